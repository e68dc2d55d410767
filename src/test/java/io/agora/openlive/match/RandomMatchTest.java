package io.agora.openlive.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.dialog.TamiLiveDiamondsDialog;
import com.belrivex.tami.tami.home.HomeActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.LiveRoomApiClient;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.ui2.R;
import app.user.UserInfoUtils2;
import feature.live.app.dialog.MatchFailedDialog;
import io.agora.openlive.activities.LiveActivity;
import io.agora.openlive.data.AppCallBackAo;
import io.agora.openlive.data.MatchAnchorBean;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * Random match from home's match entry: the server matches a VIP who can pay with a free anchor, the
 * card shows once the anchor's device is in the channel; a skip searches the next, a like makes the
 * match the call. A VIP short of coins is offered coins; with no anchor free the search gives up. A
 * non-VIP's match card pays for one match, whose like goes on to the anchor's call.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {
    private static ActivityController<LiveActivity> screen;

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void skipSearchesTheNextAndALikeMakesTheCall() throws Exception {
        LiveActivity live = matchFrom("vip-device");
        assertEquals("Layla", cardOnceTheAnchorJoins(live));
        // the card's 15 s to like or skip run down
        TextView countdown = live.findViewById(R.id.match_tv_time_down);
        runUntil(() -> countdown.length() > 0);
        assertTrue(countdown.getText().toString().startsWith("00:1"));
        // the next button shows a few seconds into the card
        runUntil(() -> live.findViewById(R.id.match_parent_next).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.match_parent_next).performClick();
        assertEquals("Mira", cardOnceTheAnchorJoins(live));
        // the card's age and the pill that asks for a like both show
        Rect age = seen(live.findViewById(R.id.match_tv_age)), pill = seen(live.findViewById(R.id.match_parent_popguide_isvip));
        assertTrue(age != null && pill != null && !Rect.intersects(age, pill));
        // some seconds into the card, a touch on the middle of its like still taps the like
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        touch(live, seen(live.findViewById(R.id.match_svga_center)));
        // the like's wait dialog closes into the call, without the incoming call's decline and accept
        runUntil(() -> live.findViewById(R.id.parent_isnotmatch).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.parent_ismatch).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.parent_match_like).getVisibility());
        assertFalse(live.findViewById(R.id.tv_onetoone_lianmai_cut).isShown());
        assertFalse(live.findViewById(R.id.tv_onetoone_lianmai_accept).isShown());
        hangUp(live);
    }

    @Test
    public void vipWithTooFewCoinsIsOfferedCoins() throws Exception {
        LiveActivity live = matchFrom("vip-low-coins-device");
        runUntil(() -> live.findViewById(R.id.tv_buy_line_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.ll_searchParent).getVisibility());
        live.findViewById(R.id.tv_buy_line_parent).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TamiLiveDiamondsDialog);
        hangUp(live);
    }

    @Test
    public void withNoAnchorFreeTheSearchGivesUp() throws Exception {
        StandInLogin.login("vip-device");
        // other matches keep every anchor busy
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            LiveRoomApiClient.matchAnchor(new UserBaseAo(), new RetrofitCallback<MatchAnchorBean>() {
                @Override
                public void onSuccess(MatchAnchorBean data) {
                    others.add(data.cname);
                }
            });
        }
        runUntil(() -> others.size() == 4);
        LiveActivity live = matchFrom("vip-device");
        // the server refuses each try; the sixth in a row, some 17 s in, tells the user
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof MatchFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MatchFailedDialog);
        hangUp(live);
        // the other matches end
        for (String cname : new ArrayList<>(others)) {
            AppCallBackAo end = new AppCallBackAo();
            end.cname = cname;
            end.eventType = "2";
            LiveRoomApiClient.appCallBackOneToOne(end, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    others.remove(cname);
                }
            });
        }
        runUntil(others::isEmpty);
    }

    @Test
    public void aMatchCardMatchesANonVipOnce() throws Exception {
        HomeActivity home = tapMatchOnHome("match-card-device", () -> RuntimeState.unreadCount == 1);
        LiveActivity live = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Layla", cardOnceTheAnchorJoins(live));
        live.findViewById(R.id.match_svga_center).performClick();
        // the like's wait dialog closes: the server is told of the like and the anchor's call opens
        runUntil(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals("FromTamiStyle", shadowOf(live).getNextStartedActivity().getStringExtra("from"));
        assertTrue(System.getProperties().get("standin.server.events").toString().contains("user_like_robot"));
        hangUp(live);
        // the next frame draws the screens the hang-up left (before that, replies wait behind its barrier)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the match used the one card: the next try offers VIP
        HomeActivity again = tapMatchOnHome("match-card-device", () -> RuntimeState.unreadCount == 0);
        assertNull(shadowOf(again).getNextStartedActivity());
        runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("TamiBuyVipDialog") != null);
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("TamiBuyVipDialog"));
    }

    /** The anchor's device joins the channel the user was matched into; the card shows her name. */
    private static String cardOnceTheAnchorJoins(LiveActivity live) throws Exception {
        TextView name = live.findViewById(R.id.tv_like_left);
        name.setText("");
        runUntil(() -> LiveActivity.isMySelfJoined(live));
        RtcEngine anchor = RtcEngine.create(RuntimeEnvironment.getApplication(), "test-app-id", new IRtcEngineEventHandler() {
        });
        anchor.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        anchor.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        anchor.enableVideo();
        anchor.joinChannel("", live.channelName, "", 0);
        runUntil(() -> name.length() > 0);
        return name.getText().toString();
    }

    /** The user at home on the device taps the match entry; the match screen opens. */
    private static LiveActivity matchFrom(String device) throws Exception {
        HomeActivity home = tapMatchOnHome(device, () -> true);
        Intent match = shadowOf(home).getNextStartedActivity();
        assertEquals("FromRandomMatch", match.getStringExtra("from"));
        return open(match);
    }

    /** The match screen, kept so the hang-up can close it as the system would. */
    private static LiveActivity open(Intent match) {
        screen = Robolectric.buildActivity(LiveActivity.class, match).setup();
        return screen.get();
    }

    /** Once home is ready, the user taps its match entry (on home's preview tab, which VIPs see too). */
    private static HomeActivity tapMatchOnHome(String device, BooleanSupplier ready) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(IArgoraService.class).init(app, "test-app-id");
        // the server's user check (showRobotMsg lets matching run) as home cached it on an earlier start
        SpUtils.putString(app, "robot_black_payInfo", "{\"showRobotMsg\":true,\"showHomeList\":true}");
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInLogin.login(device);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        runUntil(ready);
        View entry = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.radomParent);
        assertTrue(entry.isShown());
        entry.performClick();
        return home;
    }

    /** Hangs up; as the system does, the finished screen is then destroyed. */
    private static void hangUp(LiveActivity live) {
        live.isExitRequested = true;
        live.finish();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
    }

    /** Where the view shows, whole inside the window, or null. */
    private static Rect seen(View view) {
        Rect r = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(r) && r.width() == view.getWidth() && r.height() == view.getHeight() ? r : null;
    }

    /** A finger down and up at the middle of the place. */
    private static void touch(LiveActivity live, Rect at) {
        live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
    }

    /** Lets the clock run while replies arrive (up to 20 s of it). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
