/*
 * BaseAo request carrying profile edits such as nickname, head image, birthday, sex and language.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class UserEditAo extends BaseAo {
    public String userId;
    public String countryCode;
    public String birthday;
    public String multiLang;
    public String headImg;
    public String nickname;
    public String extendInfo;
    public String want;
    public Integer sex;

    /**
     * Sets productId and appKey from BaseAo back to null after BaseAo's own construction has run.
     */
    public UserEditAo() {
        productId = null;
        appKey = null;
    }
}
