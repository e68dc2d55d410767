// Stand-in for com.facebook.login.LoginManager (Facebook SDK, see com.facebook.FacebookException).
// There is no Facebook app or server here: a login starts the login intent, and its result
// (delivered to the CallbackManager) answers with the account set by setAccount (a test or the start
// sets it); RESULT_CANCELED cancels, and no account set is an authorization error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    private static volatile AccessToken answerToken;
    private static volatile Profile answerProfile;
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> callback;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private Set<String> permissions = new LinkedHashSet<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The account the next login answers with (null: logins fail). */
    public static void setAccount(AccessToken token, Profile profile) {
        answerToken = token;
        answerProfile = profile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = new LinkedHashSet<>(permissions);
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public boolean onActivityResult(CallbackManager from, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || from != callbackManager || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (answerToken == null) {
            callback.onError(new FacebookAuthorizationException("No Facebook account to log in with"));
        } else {
            AccessToken.setCurrentAccessToken(answerToken);
            Profile.setCurrentProfile(answerProfile);
            callback.onSuccess(new LoginResult(answerToken, permissions));
        }
        return true;
    }
}
