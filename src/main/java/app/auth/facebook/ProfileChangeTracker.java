/*
 * Waits for the Facebook SDK to report a new current profile after login. On that change it stops
 * the tracker stored in the FacebookLoginCallback, makes the new profile current and lets the
 * callback finish the login with it.
 */
package app.auth.facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import app.util.LogUtil;

public class ProfileChangeTracker extends ProfileTracker {

    public final FacebookLoginCallback loginCallback;

    public ProfileChangeTracker(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        LogUtil.log("facebook - profile1", currentProfile.getFirstName());
        if (null != loginCallback.getProfileTracker()) {
            loginCallback.getProfileTracker().stopTracking();
            loginCallback.setProfileTracker(null);
        }
        Profile.setCurrentProfile(currentProfile);
        loginCallback.finishLogin();
    }
}
