// Stand-in for com.facebook.login.LoginResult (Facebook SDK, see com.facebook.FacebookException).
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Holds only a token and the granted permissions; the Facebook SDK's LoginResult also reports the
 * recently denied permissions.
 */
public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> recentlyGrantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return recentlyGrantedPermissions;
    }

    @Override
    public String toString() {
        return "LoginResult{token=" + (accessToken == null ? null : accessToken.getUserId())
                + ", granted=" + recentlyGrantedPermissions + "}";
    }
}
