/*
 * Hands a registration bean and its context to UserInfoUtils2 for saving, and exposes a default
 * source constant.
 */
package app.room.config;

import android.content.Context;

import com.belrivex.tami.common.user.RegisterBean;

import app.user.UserInfoUtils2;

public class UserRegisterSaver {
    public static final String DEFAULT_SOURCE = "d";
    /**
     * 保存注册信息。
     */
    public static void saveRegisterInfo(Context context, RegisterBean registerBean) {
        UserInfoUtils2.saveRegisterBean(context, registerBean);
    }

}
