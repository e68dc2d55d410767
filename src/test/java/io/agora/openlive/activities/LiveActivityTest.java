package io.agora.openlive.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.belrivex.service.agora.IArgoraService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.widget.TextView;

import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.mine.PersonalActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belrivex.tami.common.user.RegisterBean;

import app.dialog4.AnchorEvaluateDialog;
import app.user.UserInfoUtils2;
import com.belrivex.tami.common.user.UserInfoBean;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import app.common.SpUtils;
import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * The call screen as the profile and the match tab open it: a VIP with coins calls an anchor, or
 * is matched with one, joins the RTC channel the backend names, and hangs up; an answered call
 * ends with the anchor rating.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    /** From home, a VIP with coins opens an anchor's profile and taps its call button. */
    @Test
    public void callFromAProfileJoinsTheChannelAndHangsUp() throws Exception {
        // a VIP's call is first checked by the server
        Intent call = callFromLaylasProfile(vipAtHome());
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        assertJoinsAndHangsUp(Robolectric.buildActivity(LiveActivity.class, call).setup().get());
    }

    /**
     * From home, a VIP calls an anchor from her profile, the anchor's answer arrives over IM, the
     * VIP hangs up and likes the anchor in the rating the call screen leaves behind.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void answeredCallEndsWithTheAnchorRating() throws Exception {
        HomeActivity home = vipAtHome();
        RegisterBean vip = UserInfoUtils2.getRegisterBean(home);
        ActivityMgr.startPersonal(home, "a1001", false, "1", "Popular");
        ActivityController<PersonalActivity> profileScreen = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        PersonalActivity profile = profileScreen.get();
        TextView name = profile.findViewById(R.id.tv_name);
        runUntil(() -> "Layla".contentEquals(name.getText()));
        profile.findViewById(R.id.iv_call_me_bg).performClick();
        Intent[] call = new Intent[1];
        runUntil(() -> (call[0] = shadowOf(profile).getNextStartedActivity()) != null);
        profileScreen.pause();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, call[0]).setup();
        profileScreen.stop();
        LiveActivity live = controller.get();
        runUntil(() -> LiveActivity.isMySelfJoined(live));
        // the anchor answers on her device: the server's answer (2008) reaches the caller over IM
        UserInfoBean anchor = live.uiHelper.getOtherUserInfo();
        JsonObject accept = new JsonObject();
        accept.addProperty("cname", live.channelName);
        accept.addProperty("liveId", "l" + live.channelName);
        accept.addProperty("token", "rtc-" + live.channelName + "-" + vip.userInfo.uid);
        accept.addProperty("uid", anchor.id);
        accept.addProperty("otherUid", anchor.uid);
        accept.addProperty("userId", anchor.userId);
        accept.addProperty("appId", anchor.appId);
        accept.addProperty("nickname", anchor.nickname);
        accept.addProperty("age", "25");
        accept.addProperty("linkFreeTimeMills", "0");
        JsonObject content = new JsonObject();
        content.addProperty("extra", accept.toString());
        ((Consumer<String[]>) System.getProperties().get("standin.server.im")).accept(
                new String[]{String.valueOf(anchor.id), vip.userInfo.uid, "app:AcceptLinkMsg", content.toString()});
        runUntil(() -> live.isLinkEstablished);
        assertTrue(live.isLinkEstablished);
        assertTrue(live.findViewById(R.id.iv_gift).isShown());
        live.finish();
        // as the system does: the profile comes back over the closed call screen
        controller.pause();
        profileScreen.restart().resume();
        controller.stop().destroy();
        // the rating shows a second after the call screen closes
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AnchorEvaluateDialog);
        AnchorEvaluateDialog rating = (AnchorEvaluateDialog) ShadowDialog.getLatestDialog();
        assertEquals("Layla", ((TextView) rating.findViewById(R.id.tv_name_and_age)).getText().toString().split(",")[0]);
        rating.findViewById(R.id.iv_like).performClick();
        runUntil(() -> "Evaluation success!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Evaluation success!", ShadowToast.getTextOfLatestToast());
    }

    /** The system destroys a joined call screen without its finish, as on rotation. */
    @Test
    public void destroyedCallScreenLeavesTheChannel() throws Exception {
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, callFromLaylasProfile(vipAtHome())).setup();
        LiveActivity live = controller.get();
        runUntil(() -> LiveActivity.isMySelfJoined(live));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // the engine left the channel, so it can join another
        assertEquals(0, live.getRtcEngine().joinChannel("", "next", "", 0));
    }

    /** From home's match tab (shown where the server lets matching run), a VIP with coins taps match. */
    @Test
    public void randomMatchFromHomeJoinsTheChannelAndHangsUp() throws Exception {
        // the server's user check (showRobotMsg) as home cached it on an earlier start
        SpUtils.putString(RuntimeEnvironment.getApplication(), "robot_black_payInfo", "{\"showRobotMsg\":true,\"showHomeList\":true}");
        HomeActivity home = vipAtHome();
        home.findViewById(R.id.radomParent).performClick();
        Intent match = shadowOf(home).getNextStartedActivity();
        assertEquals("FromRandomMatch", match.getStringExtra("from"));
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, match).setup().get();
        // the search asks the server 2 s after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        live.isExitRequested = true;
        assertJoinsAndHangsUp(live);
    }

    /** Opens Layla's profile from home and taps its call button; the screen the tap starts. */
    private static Intent callFromLaylasProfile(HomeActivity home) throws Exception {
        ActivityMgr.startPersonal(home, "a1001", false, "1", "Popular");
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        runUntil(() -> "Layla".contentEquals(name.getText()));
        profile.findViewById(R.id.iv_call_me_bg).performClick();
        Intent[] call = new Intent[1];
        runUntil(() -> (call[0] = shadowOf(profile).getNextStartedActivity()) != null);
        return call[0];
    }

    private static void assertJoinsAndHangsUp(LiveActivity live) throws Exception {
        runUntil(() -> LiveActivity.isMySelfJoined(live));
        assertTrue(live.channelName.startsWith("c"));
        live.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());
        // the engine left the channel, so it can join another
        assertTrue(live.getRtcEngine().joinChannel("", "next", "", 0) == 0);
    }

    /**
     * The backend's VIP (Rita, with coins) at home, logged in on her device;
     * the engine as the start inits it once the app id is known.
     */
    private static HomeActivity vipAtHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(IArgoraService.class).init(app, "test-app-id");
        ShadowChoreographer.setPaused(true);
        // storage was granted on an earlier start
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInLogin.login("vip-device");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        // the language and preference screens home opens for a new user are left unopened
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** Home posts some steps for later: lets the clock run while replies arrive (up to 5 s). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
