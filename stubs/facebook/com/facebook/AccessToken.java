// Stand-in for com.facebook.AccessToken (Facebook SDK, see FacebookException): the token of the
// logged-in user.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Only keeps the token in memory, whereas the SDK also caches it and broadcasts the
        // change.
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
