package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the Rong IM SDK's user info cache: answers from the cache, else asks the app's
 * provider (caching its answer when the app asked for that).
 */
public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = cache.get(userId);
        if (userInfo == null && RongIM.sUserInfoProvider != null) {
            userInfo = RongIM.sUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && RongIM.sCacheUserInfo) {
                cache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }
}
