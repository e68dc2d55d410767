/*
 * Base for sign-in providers: login() or loginWithListener() ends any current session, stores the
 * callbacks, then hands off to the subclass's startLogin. The host activity must then forward its
 * results through onActivityResult. Subclasses fill the cached UserInfo2 from a Bundle via
 * readAuthInfo and clear it with reset(). AuthProviderFactory maps an integer type to a provider's
 * shared instance, and providers tag the results they report with those same integers.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.auth.facebook.FacebookAuth;
import app.auth.google.GoogleAuth;
import app.auth.twitter.TwitterAuth;

import auth.AuthListeners;
import auth.UserInfo2;

public abstract class AuthProvider {

    private static final int EXPIRE_SECONDS = 3600;

    /**
     * Replaced by a fresh empty instance on every reset(), so a reference obtained earlier from
     * getAuthInfo() stops reflecting later reads.
     */
    private UserInfo2 authInfo = new UserInfo2();
    /**
     * auth result callback
     */
    public AuthListeners.ResultListener loginCallback;
    /**
     * logout callback
     */
    public AuthListeners.StatusListener logoutListener;
    /**
     * Unlike the other two listeners, reset() does not clear this one.
     */
    public AuthListeners.ErrorListener listener;


    public void login(Activity activity, Intent intent, AuthListeners.ResultListener loginCallback) {
        // Ending the previous session first means any logout notification goes to the already
        // registered logoutListener before the new callback is stored.
        logout(false);
        this.loginCallback = loginCallback;
        startLogin(activity, intent);
    }
    public void loginWithListener(Activity activity, Intent intent, AuthListeners.ResultListener loginCallback, AuthListeners.ErrorListener listener) {
        logout(false);
        this.loginCallback = loginCallback;
        this.listener = listener;
        startLogin(activity, intent);
    }

    public abstract void init();

    public abstract void logout(boolean includeAuthInfo);

    public abstract void startLogin(Activity activity, Intent intent);

    public abstract void onActivityResult(final int requestCode, final int responseCode, final Intent data);

    public UserInfo2 getAuthInfo() {
        return authInfo;
    }

    /**
     * Whether a cached authentication exists and has not expired.
     */
    public boolean isAuthed() {
        if (authInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(authInfo.mUid)) {
            return false;
        }
        // A missing or unparsable string leaves its value at 0; with a zero update time the
        // elapsed span becomes the whole current epoch time.
        long expireSecond = 0;
        long durcond = 0;
        try {
            durcond = Long.valueOf(authInfo.mExpiredTime);
        } catch (Exception ignored) {

        }
        try {
            expireSecond = Long.valueOf(authInfo.mUpdateTime);
        } catch (Exception ignored) {

        }
        // Elapsed seconds since mUpdateTime must not exceed mExpiredTime minus 3600: with an
        // expiry of 7200 and an update 1000 s ago, 1000 <= 3600 gives true, while at 4000 s it
        // gives false. abs() makes a future update time count the same as a past one.
        long duration = Math.abs(System.currentTimeMillis() - expireSecond);
        // treat the authentication as expired an hour early
        return (duration / 1000) <= (durcond - EXPIRE_SECONDS);
    }

    public static class AuthProviderFactory {
        /**
         * Each case returns the provider's shared instance, so repeated calls yield the same
         * object; any other type throws RuntimeException.
         */
        public static AuthProvider create(int type) {
            switch(type) {
                case 28:
                    return FacebookAuth.getInstance();
                case 25:
                    return GoogleAuth.getInstance();
                case 3:
                    return TwitterAuth.getInstance();
                default:
                    throw new RuntimeException("unsupport auth type : " + type);
            }
        }
    }

    public void setLogoutListener(AuthListeners.StatusListener l) {
        logoutListener = l;
        // logout(true) may call reset(), which nulls logoutListener, so the listener is assigned
        // again afterwards to stay registered.
        logout(true);
        logoutListener = l;
    }

    public void reset() {
        authInfo = null;
        authInfo = new UserInfo2();
        loginCallback = null;
        logoutListener = null;
    }

    /**
     * Keys absent from the bundle leave the matching field null; keys not listed here are ignored.
     */
    public void readAuthInfo(Bundle bundle) {
        authInfo.mUid = bundle.getString("uid");
        authInfo.mName = bundle.getString("name");
        authInfo.mAcessToken = bundle.getString("accesstoken");
        authInfo.mExpiredTime = bundle.getString("expiredtime");
        authInfo.mUpdateTime = bundle.getString("updatetime");
        authInfo.mNickName = bundle.getString("nickname");
        authInfo.mAvatar = bundle.getString("avatar");
        authInfo.mGender = bundle.getString("gender");
        authInfo.mUnionId = bundle.getString("unionid");
    }
}
