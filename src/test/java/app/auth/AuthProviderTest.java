package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.quvideo.auth.core.AuthActivity;
import com.quvideo.auth.core.AuthServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import app.base.AppContext;
import auth.AuthListeners;

/**
 * Facebook sign-in (type 28) through the sign-in service: the Facebook login answers and the
 * caller gets the token and account in its result bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthProviderTest {

    @Test
    public void facebookLoginReachesResultListener() {
        AppContext.init(org.robolectric.RuntimeEnvironment.getApplication());
        LoginManager.setAccount(new AccessToken("fb-token", "10001", new Date(System.currentTimeMillis() + 3600000L)),
                new Profile("10001", "Ada", "", "Lee", "Ada Lee"));
        final Bundle[] result = new Bundle[1];
        final int[] snsIds = new int[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new AuthServiceImpl().auth(28, host, new AuthListeners.ResultListener() {
            @Override
            public void onResult(int snsId, Bundle bundle) {
                snsIds[0] = snsId;
                result[0] = bundle;
            }

            @Override
            public void onErrorCode(int snsId, int errorCode, String message) {
            }

            @Override
            public void onCancelled(int snsId) {
            }
        });
        Intent authIntent = shadowOf(host).getNextStartedActivity();
        AuthActivity authActivity = Robolectric.buildActivity(AuthActivity.class, authIntent).create().get();
        Intent loginIntent = shadowOf(authActivity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, loginIntent.getAction());

        shadowOf(authActivity).receiveResult(loginIntent, Activity.RESULT_OK, new Intent());

        assertEquals(28, snsIds[0]);
        assertEquals("fb-token", result[0].getString("accesstoken"));
        assertEquals("10001", result[0].getString("uid"));
        assertEquals("Ada Lee", result[0].getString("name"));
        assertTrue(authActivity.isFinishing());
    }
}
