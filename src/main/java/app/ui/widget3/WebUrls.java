/*
 * Holds web page addresses and accessors that choose between a QA address and a release address
 * using AppConfig.isQaBuild(). Callers should go through the accessors rather than the constants
 * so that the build type is honoured.
 */
package app.ui.widget3;

import app.user.AppConfig;

public class WebUrls {

    public static final String FAMILY_URL = "http://www.site-one.example/family-admin/v1/family.html";
    public static final String ANCHOR_URL = "http://www.site-one.example/family-admin/v1/anchor.html";

    public static final String FAMILY_QA_URL = "http://www.site-two.example/family-admin/v1/family.html";
    public static final String ANCHOR_QA_URL = "http://www.site-two.example/family-admin/v1/anchor.html";


    /**
     * The rank addresses end in "?", so callers append query parameters directly, without a
     * separator of their own.
     */
    public static final String ANCHOR_RANK_URL = "http://www.site-one.example/vm/anchor-rank/v1/index.html?";
    public static final String ANCHOR_RANK_QA_URL = "http://www.site-two.example/vm/anchor-rank/v1/index.html?";

    public static final String SVIP_INVITE_URL = "http://www.site-one.example/vm/SVIP-invite/v1/index.html?";

    /**
     * isQaBuild is consulted on each call, so the result follows AppConfig at that moment, not at
     * class load.
     */
    public static String anchorRankUrl(){
        if (AppConfig.isQaBuild()){
            return ANCHOR_RANK_QA_URL;
        }else{
            return ANCHOR_RANK_URL;
        }
    }

    public static String anchorUrl(){
        String url;
        if (AppConfig.isQaBuild()){
            url = ANCHOR_QA_URL;
        }else{
            url = ANCHOR_URL;
        }
        return url;
    }
    public static String familyUrl(){
        String url;
        if (AppConfig.isQaBuild()){
            url = FAMILY_QA_URL;
        }else{
            url = FAMILY_URL;
        }
        return url;
    }


    public static String svipInviteUrl(){
        String url;
        if (AppConfig.isQaBuild()){
            url = SVIP_INVITE_URL;
        }else{
            url = SVIP_INVITE_URL;
        }
        return url;
    }


    public static String vipServiceUrl(){
        String url;
        if (AppConfig.isQaBuild()){
            url = VIP_SERVICE_QA_URL;
        }else{
            url = VIP_SERVICE_URL;
        }
        return url;
    }


    /**
     * These constants are declared after vipServiceUrl uses them, which Java allows because
     * compile-time constant strings are inlined.
     */
    public static final String VIP_SERVICE_URL = "http://www.site-three.example/vm/vip-service/v1/index.html";
    public static final String VIP_SERVICE_QA_URL = "http://www.site-two.example/vm/vip-service/v1/index.html";


}
