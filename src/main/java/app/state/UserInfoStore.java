/*
 * Static pass-throughs to UserInfoUtils2: each method forwards its arguments and returns the
 * result unchanged, so every read and write of the stored user goes through that class.
 * getDefaultCode alone does more, reading nobleLevel from the bean that getUserInfo returns.
 */
package app.state;

import android.content.Context;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;

import app.user.UserInfoUtils2;

/**
 * The signed-in user's stored data, as UserInfoUtils2 keeps it.
 */
public class UserInfoStore {

    public static RegisterBean loadRegisterBean(Context context) {
        return UserInfoUtils2.getRegisterBean(context);
    }

    public static void saveRegisterBean(Context context, RegisterBean registerBean) {
        UserInfoUtils2.saveRegisterBean(context, registerBean);
    }

    /**
     * Returns whatever UserInfoUtils2 holds; this class adds no caching or null handling.
     */
    public static UserInfoBean getUserInfo() {
        return UserInfoUtils2.getUserInfo();
    }

    public static String getUserIdString() {
        return UserInfoUtils2.getUserIdString();
    }

    public static long getUid() {
        return UserInfoUtils2.getUserId();
    }

    public static String getNickname() {
        return UserInfoUtils2.getNickname();
    }

    public static boolean isVip() {
        return UserInfoUtils2.isVip();
    }

    public static int getDefaultCode() {
        // Reads the user info bean directly, so UserInfoUtils2.getUserInfo must return a non-null
        // bean here.
        return UserInfoUtils2.getUserInfo().nobleLevel;
    }

    public static boolean isFirstInstall(Context context) {
        return UserInfoUtils2.isFirstInstall(context);
    }

    public static void clearFirstInstallFlag(Context context) {
        UserInfoUtils2.clearFirstInstall(context);
    }

    public static void clearUserCache(Context context) {
        UserInfoUtils2.clearUserData(context);
    }

    public static void saveUserBubble(Context context, String bubble) {
        UserInfoUtils2.setUserBubble(context, bubble);
    }
}
