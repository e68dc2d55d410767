/*
 * Facebook login through the Facebook SDK: a lazily created singleton registers a
 * FacebookLoginCallback on the SDK's LoginManager and requests read permissions. The host must
 * pass activity results to onActivityResult, which forwards them to the CallbackManager.
 * Authentication state comes from the SDK's current access token rather than from the base class's
 * cached fields.
 */
package app.auth.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import app.auth.AuthProvider;
import app.util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class FacebookAuth extends AuthProvider {
    private static final String TAG = "a";
    private static List<String> permissions = Arrays.asList("public_profile", "basic_info");
    /**
     * Not used here as an activity request code; FacebookLoginCallback reports it as the error
     * code for authorization failures.
     */
    public int requestCode = 110;
    private volatile static FacebookAuth instance;
    private CallbackManager callbackManager;

    private FacebookAuth() {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static FacebookAuth getInstance() {
        if (instance == null) {
            synchronized (FacebookAuth.class) {
                if (instance == null) {
                    instance = new FacebookAuth();
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean isAuthed() {
        LogUtil.log(TAG, "isAuthed");
        AccessToken token = AccessToken.getCurrentAccessToken();
        // True only for a present, unexpired SDK token; the base class's cached UserInfo2 is not
        // consulted.
        if (null != token && !token.isExpired()) {
            return true;
        }
        return false;
    }

    @Override
    public void logout(boolean include) {
        LogUtil.log(TAG, "logout");
        LoginManager.getInstance().logOut();
        // Notified even when include is false, and before any reset clears the listener.
        if (null != logoutListener) {
            logoutListener.onStatus(28);
        }
        if (include) {
            reset();
        }
    }

    @Override
    public void startLogin(Activity activity, Intent intent) {
        LogUtil.log(TAG, "auth");
        // The CallbackManager is created once and reused, so results from any later login still
        // reach it; a new FacebookLoginCallback is registered on each call.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().setDefaultAudience(DefaultAudience.FRIENDS);
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the first startLogin are dropped.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
