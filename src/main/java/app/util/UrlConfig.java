/*
 * Resolves the web page addresses the app opens, picking between production and QA hosts through
 * AppConfig.isQaBuild() or reading them from ConfigManager. Each getter stands alone and checks
 * the build flag on every call, so nothing is cached.
 */
package app.util;

import app.config.ConfigManager;
import app.user.AppConfig;

/**
 * 控制WebUrl
 */
public class UrlConfig {

    private final static String TARGET_RULE_URL_QA = "http://h5-qa.service.example/vm/traget-rule/v1.0.3/index.html";
    private final static String TARGET_RULE_URL = "http://h5.service.example/vm/traget-rule/v1.0.1/index.html";
    /**
     * Only the lucky-box pair of these private addresses is returned by a getter.
     */
    private final static String LUCKY_BOX_HELP_URL_QA = "http://h5-qa.service.example/vm/lucky-box/help/index.html";
    private final static String LUCKY_BOX_HELP_URL = "http://h5.service.example/vm/lucky-box/help/index.html";

    public static final String FAMILY_URL = "http://h5.service.example/family-admin/v1/family.html";
    public static final String ANCHOR_URL = "http://h5.service.example/family-admin/v1/anchor.html";
    public static final String FAMILY_URL_QA = "http://h5-qa.service.example/family-admin/v1/family.html";
    public static final String ANCHOR_URL_QA = "http://h5-qa.service.example/family-admin/v1/anchor.html";

    public static final String USER_LEVEL_URL_QA = "http://h5-qa.service.example/vm/user-level/v1/index.html";
    public static final String USER_LEVEL_URL = "http://h5.service.example/vm/user-level/v1/index.html";
    public static final String WALLET_URL_QA = "http://h5-qa.service.example/vm/wallet/v1.0.1/index.html";
    public static final String WALLET_URL = "http://h5.service.example/vm/wallet/v1.0.1/index.html";
    /**
     * The anchor-rank and SVIP-invite addresses end in "?" so callers can append query parameters
     * directly.
     */
    public static final String ANCHOR_RANK_URL = "http://h5.service.example/vm/anchor-rank/v1/index.html?";
    public static final String ANCHOR_RANK_URL_QA = "http://h5-qa.service.example/vm/anchor-rank/v1/index.html?";
    public static final String VIP_SERVICE_URL = "http://h5.service.example/vm/vip-service/v1/index.html";
    public static final String VIP_SERVICE_URL_QA = "http://h5-qa.service.example/vm/vip-service/v1/index.html";
    public static final String SVIP_INVITE_URL = "http://h5.service.example/vm/SVIP-invite/v1/index.html?";
    /**
     * The QA SVIP invite page uses a different path segment and lowercase name than production, so
     * switching between the two is more than a host swap.
     */
    public static final String SVIP_INVITE_URL_QA = "http://h5-qa.service.example/noka/svip-invite/v1/index.html?";

    /**
     * getFansRuleUrl reads the "FANS_RULE" config value instead of returning these constants.
     */
    public final static String FAN_RULES_URL = "http://h5.service.example/vm/vm-rules/fan-rules/v1.0.1/index.html";
    public final static String FAN_RULES_URL_QA = "http://h5-qa.service.example/vm/vm-rules/fan-rules/v1.0.1/index.html";

    /**
     * Returns the QA page when isQaBuild() is true and the production page otherwise;
     * getAnchorUrl, getFamilyUrl and getSvipInviteUrl follow the same pattern.
     */
    public static String getAnchorRankUrl() {
        String url = ANCHOR_RANK_URL;
        if(AppConfig.isQaBuild()) {
            url = ANCHOR_RANK_URL_QA;
        }
        return url;
    }

    public static String getAnchorUrl() {
        String url = ANCHOR_URL;
        if(AppConfig.isQaBuild()) {
            url = ANCHOR_URL_QA;
        }
        return url;
    }

    public static String getFamilyUrl() {
        String url = FAMILY_URL;
        if(AppConfig.isQaBuild()) {
            url = FAMILY_URL_QA;
        }
        return url;
    }

    /**
     * No QA/production switch is applied here; the result is whatever ConfigManager holds for this
     * key.
     */
    public static String getFansRuleUrl() {
        return ConfigManager.getConfigValue("FANS_RULE");
    }

    public static String getSvipInviteUrl() {
        String url = SVIP_INVITE_URL;
        if(AppConfig.isQaBuild()) {
            url = SVIP_INVITE_URL_QA;
        }
        return url;
    }

    /**
     * Read from the config under "link_target_rule"; the private target-rule constants above are
     * not consulted.
     */
    public static String getLinkTargetRuleUrl() {
        return ConfigManager.getConfigValue("link_target_rule");
    }

    /**
     * Returns directly from each branch rather than through a local, making the same QA/production
     * choice.
     */
    public static String getLuckyBoxHelpUrl(){
        if(AppConfig.isQaBuild()) {
            return LUCKY_BOX_HELP_URL_QA;
        }
        return LUCKY_BOX_HELP_URL;
    }

    public static String getVipServiceUrl(){
        if(AppConfig.isQaBuild()) {
            return VIP_SERVICE_URL_QA;
        }
        return VIP_SERVICE_URL;
    }

}
