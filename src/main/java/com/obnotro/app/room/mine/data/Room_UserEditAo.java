/*
 * Request parameters for editing a user profile, such as nickname, avatar, sex and birthday, along
 * with linked app and user ids. Each new object fills lang from the device's current language.
 */
package com.obnotro.app.room.mine.data;

import android.os.Build;

import com.belrivex.tami.common.user.BaseAo;

import app.base.AppContext;

import java.util.Locale;

public class Room_UserEditAo extends BaseAo {

    public String userId;
    public String type;
    public String nickname;
    public String headImg;
    public Integer sex;
    public String birthday;
    public String vsId;
    public String anchorAppId;
    public String anchorUserId;
    public String othersAppId;
    public String othersUserId;
    public String countryCode;

    public String lang;

    {
        //获取手机语言
        Locale locale;
        // From Android 7.0 (API 24) the primary locale is the first entry of the configuration's
        // locale list; older versions read the single configuration.locale. Either way AppContext
        // must already hold a context, and lang gets the language code only, such as "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }
        lang = locale.getLanguage();
    }
}
