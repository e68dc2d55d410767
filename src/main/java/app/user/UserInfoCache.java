/*
 * Process-wide in-memory map from user id to UserInfoBean, with no expiry or eviction;
 * containsUserInfo separates an id stored with a null bean from a missing id.
 */
package app.user;

import com.belrivex.tami.common.user.UserInfoBean;

import java.util.HashMap;

/**
 * @Description: In-memory cache for user information
 */
public class UserInfoCache {

    private static HashMap<String, UserInfoBean> userInfoCache = new HashMap<>();

    public static boolean containsUserInfo(String userId) {
        return userInfoCache.containsKey(userId);
    }

    public static UserInfoBean getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    public static void putUserInfo(String userId, UserInfoBean userInfoBean) {
        userInfoCache.put(userId, userInfoBean);
    }
}
