/*
 * Walks the Facebook sign-in through the activity starts Robolectric records. The test clicks the
 * button on LoginActivity and builds the AuthActivity from the intent it started. It then takes
 * the Facebook login intent that activity started for result and feeds RESULT_OK back.
 * LoginManager.setAccount installs the account the login answers with. After the result, the work
 * that follows needs real time as well as looper time, so each test sleeps and idles until
 * LoginActivity starts HomeActivity. The second test recreates AuthActivity between starting
 * Facebook's login and receiving its result.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.login.LoginActivity;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.quvideo.auth.core.AuthActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Date;

import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInServers;

/**
 * Facebook sign-in from the login screen: the Facebook button runs the provider (type 28) in the
 * sign-in screen, the Facebook login answers, the token goes to the backend stand-in (thirdAuth)
 * and the login callbacks open home.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthProviderTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /**
     * 600 ms of real sleep separates this test's first tap from the previous test's last tap.
     */
    @Before
    public void letThePreviousTestsTapAge() throws InterruptedException {
        // all taps share one wall-clock debounce (ClickUtils)
        Thread.sleep(600);
    }

    @Test
    public void facebookButtonSignsInAndOpensHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The token expires one hour (3,600,000 ms) from now, so it is still valid while the test
        // runs.
        LoginManager.setAccount(new AccessToken("fb-token", "10001", new Date(System.currentTimeMillis() + 3600000L)),
                new Profile("10001", "Ada", "", "Lee", "Ada Lee"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.iv_login_facebook).performClick();
        // getNextStartedActivity removes the intent from the queue, so the peek loop below only
        // sees screens started later.
        Intent authIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), authIntent.getComponent().getClassName());
        // Only create() is run; the Facebook login must already have been started for result by
        // then.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, authIntent).create().get();
        Intent facebookLogin = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, facebookLogin.getAction());
        // the Facebook login screen counts as started app-wide too: only the screens after it are looked at
        shadowOf(auth).getNextStartedActivity();
        // The result intent is empty; the account comes from the setAccount call above.
        shadowOf(auth).receiveResult(facebookLogin, Activity.RESULT_OK, new Intent());
        // The sign-in screen must finish itself once it has handled the answer.
        assertTrue(auth.isFinishing());

        // At most 100 rounds of 50 ms real sleep plus 100 ms of looper time, about 5 s real and 10
        // s simulated, stopping as soon as the login screen has started something.
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Sign-in must also have stored a user id for the app.
        assertTrue(UserInfoUtils2.hasUserId(RuntimeEnvironment.getApplication()));
    }

    /** Turned (recreated) while Facebook's login is open, the sign-in screen still takes its answer and opens home. */
    @Test
    public void facebookSignInSurvivesARotation() throws Exception {
        LoginManager.setAccount(new AccessToken("fb-token", "10001", new Date(System.currentTimeMillis() + 3600000L)),
                new Profile("10001", "Ada", "", "Lee", "Ada Lee"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.iv_login_facebook).performClick();
        // Created only, as in the first test, so that the recreate below starts from the same
        // state.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, shadowOf(login).getNextStartedActivity()).create();
        Intent facebookLogin = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // Drains the Facebook screen's app-wide start record, as in the first test.
        shadowOf(controller.get()).getNextStartedActivity();
        // recreate tears the activity down and builds a new one, which must still accept the
        // result of a request made by the old instance.
        AuthActivity auth = controller.recreate().get();
        shadowOf(auth).receiveResult(facebookLogin, Activity.RESULT_OK, new Intent());
        assertTrue(auth.isFinishing());

        // Same bounded wait as in the first test.
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
