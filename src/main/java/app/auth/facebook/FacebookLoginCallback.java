/*
 * Receives the outcome of a Facebook login and turns it into the provider's callbacks, tagged with
 * 28. On success it may have to wait for the SDK to publish the user's profile, using a
 * ProfileChangeTracker that calls finishLogin later. The token, user id and name are then packed
 * into a Bundle, copied into the provider's cached info and passed to loginCallback. Every outcome
 * ends with facebookAuth.reset(), which clears loginCallback, so each login reports at most once.
 */
package app.auth.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.util.LogUtil;

import java.util.Date;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final FacebookAuth facebookAuth;

    /**
     * Holds the tracker while waiting for a profile; ProfileChangeTracker stops it and clears this
     * field once the profile arrives.
     */
    private ProfileTracker profileTracker;

    public FacebookLoginCallback(final FacebookAuth facebookAuth) {
        this.facebookAuth = facebookAuth;
    }

    ProfileTracker getProfileTracker() {
        return profileTracker;
    }

    void setProfileTracker(ProfileTracker profileTracker) {
        this.profileTracker = profileTracker;
    }

    void finishLogin() {
        handleSuccess();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LogUtil.log(FacebookAuth.getTag(), "onSuccess loginResult=" + loginResult.toString());
        Profile profile = Profile.getCurrentProfile();
        // Right after login the SDK may not have loaded the profile yet, so completion is deferred
        // until the tracker sees it instead of reporting without a name.
        if (null == profile) {
            profileTracker = new ProfileChangeTracker(FacebookLoginCallback.this);
        } else {
            LogUtil.log("facebook - profile2", profile.getFirstName());
            handleSuccess();
        }

    }

    private void handleSuccess() {
        if (facebookAuth.loginCallback != null) {
            Profile profile = Profile.getCurrentProfile();
            LogUtil.log(FacebookAuth.getTag(), "onSuccess profile=" + profile);
            String name = "";
            if (null != profile) {
                name = profile.getName();
                LogUtil.log(FacebookAuth.getTag(), "onSuccess name=" + name);
                // The fallback joins the name parts with no separator and skips a null middle
                // name: first Ann and last Lee give AnnLee.
                if (TextUtils.isEmpty(name)) {
                    String middleName = profile.getMiddleName();
                    name = profile.getFirstName() + (null == middleName ? "" : middleName) + profile.getLastName();
                    LogUtil.log(FacebookAuth.getTag(), "onSuccess firstname=" + name);
                }
            }
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            String t = accessToken.getToken();
            Date exp = accessToken.getExpires();
            String uid = accessToken.getUserId();
            Bundle bundle = new Bundle();
            bundle.putString("accesstoken", t);
            // Expiry and update time are both stored as strings of epoch milliseconds.
            bundle.putString("expiredtime", String.valueOf(exp.getTime()));
            bundle.putString("uid", uid);
            bundle.putString("name", name);
            bundle.putString("nickname", name);
            bundle.putString("gender", "");
            bundle.putString("avatar", "");
            bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
            // location and description reach the callback only; readAuthInfo does not read them.
            bundle.putString("location", "");
            bundle.putString("description", "");

            if (null != facebookAuth.loginCallback) {
                // Cached info is filled before the callback runs, so the callback can read
                // getAuthInfo(); the reset below then replaces it with an empty instance.
                facebookAuth.readAuthInfo(bundle);
                facebookAuth.loginCallback.onResult(28, bundle);
            }
        }

        // Runs even when no callback is registered, so a deferred finishLogin also clears the
        // provider state.
        facebookAuth.reset();
    }

    @Override
    public void onCancel() {
        LogUtil.log(FacebookAuth.getTag(), "onCancel");
        if (null != facebookAuth.loginCallback) {
            facebookAuth.loginCallback.onCancelled(28);
        }
        facebookAuth.reset();
    }

    @Override
    public void onError(FacebookException exception) {
        LogUtil.log(FacebookAuth.getTag(), "onError exception=" + exception);
        // Generic failures report 1; authorization failures drop any existing SDK token so the
        // next attempt starts signed out, and they report the provider's requestCode.
        int code = 1;
        if (exception instanceof FacebookAuthorizationException) {
            if (null != AccessToken.getCurrentAccessToken()) {
                LoginManager.getInstance().logOut();
            }
            code = facebookAuth.requestCode;
        }
        if (null != facebookAuth.loginCallback) {
            facebookAuth.loginCallback.onErrorCode(28, code, exception.getMessage());
        }
        facebookAuth.reset();
    }

}
