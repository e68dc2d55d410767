/*
 * Appends the stored registration's token, user id and app id, a fixed language and the current
 * time to a given URL as a query string.
 */
package app.ui.widget3;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;

import app.user.UserInfoUtils2;
import app.base.AppContext;

/**
 * @description Uri拼接
 */
public class SignedUrlBuilder {

    public static String buildSignedUrl(String url) {
        RegisterBean entity = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfoBean = entity.userInfo;

        // The language parameter is always "en"; it does not follow the device locale.
        String lng = "en";

        // Starts the query with "?", so url must not already contain a query; the time value makes
        // each result distinct.
        StringBuffer sb = new StringBuffer(url)
                .append("?")
                .append("token=").append(entity.token)
                .append("&userId=").append(userInfoBean.userId)
                .append("&appId=").append(userInfoBean.appId)
                .append("&lang=").append(lng)
                .append("&time=").append(System.currentTimeMillis());

        return sb.toString();
    }
}
