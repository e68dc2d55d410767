package com.app.activitylib.luckybox.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.AppActivityManagerTest;
import com.app.activitylib.game.IGameManager;
import com.app.activitylib.luckybox.weight.LuckyWheelViewGroup;
import com.app.activitylib.luckybox.weight.LuckyWinView;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.tami.tami.home.HomeActivity;
import com.obnotro.app.room.room.HayaRoomExitDialog;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The lucky wheel: the room owner picks it in the room's activity menu, keeps the first chip and
 * starts; the backend opens the game and the wheel shows over the room. A guest joins, the owner's
 * start button turns on, and a tap (confirmed) spins the wheel. Hide folds it into the room's Wheel
 * chip, and a tap on the chip brings it back. When the last player is drawn, the winner's card
 * covers the wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyViewHelperTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ownerStartsTheWheelFromTheMenu() throws Exception {
        String guest = StandInLogin.login("lucky-guest").token;
        // the room socket the login connects, which brings the backend's pushes
        SocketRoom.login("room-owner-device");
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");
        StandInLogin.waitFor(() -> room.findViewById(R.id.ll_activity).getVisibility() == View.VISIBLE);
        // the game list home loads once logged in
        ServiceLocator.getService(IActivityService.class).initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());
        room.findViewById(R.id.ll_activity).performClick();
        View wheel = AppActivityManagerTest.entry(R.id.activity_list_rv_game, room.getString(R.string.lucky_title));
        assertNotNull("the owner's menu has no wheel", wheel);

        wheel.performClick();
        PopupWindow chips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView about = chips.getContentView().findViewById(R.id.gift_choose_introduce);
        assertNotNull(about.getDrawable());
        assertTrue(about.performClick());
        chips.getContentView().findViewById(R.id.tv_gift_choose_start).performClick();

        ViewGroup decor = (ViewGroup) room.getWindow().getDecorView();
        StandInLogin.waitFor(() -> wheelOf(decor) != null);
        assertNotNull("the wheel did not show", wheelOf(decor));
        assertEquals(View.VISIBLE, wheelOf(decor).getVisibility());
        // on the 360x640dp screen the wheel leaves the room's header (its exit button) clear
        int[] wheelAt = new int[2], exitAt = new int[2];
        wheelOf(decor).getLocationInWindow(wheelAt);
        room.findViewById(R.id.iv_room_close).getLocationInWindow(exitAt);
        assertTrue("the wheel covers the room's header", wheelAt[1] >= exitAt[1] + room.findViewById(R.id.iv_room_close).getHeight());

        // the guest joins on his own device; the backend pushes the game to the room
        SocketRoom.request(guest, "vivalive-activity", "updateGameInfo", Map.of("roomId", "3001", "eventType", 3002, "category", 1));
        StandInLogin.waitFor(() -> AppActivityManager.getInstance().getUpdateGameInfo().getPlayerInfo().size() == 2);
        LuckyWheelViewGroup shown = (LuckyWheelViewGroup) wheelOf(decor);
        // past the start button's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LuckyWheelViewGroup.getStartView(shown).performClick();
        assertNotNull("the start button did not answer", ShadowDialog.getLatestDialog());
        // two of nine have joined: the confirm's button says what it does, start the wheel
        Button confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(room.getString(R.string.lucky_wheel_start), confirm.getText().toString());
        confirm.performClick();
        StandInLogin.waitFor(() -> LuckyWheelViewGroup.getStartView(shown).getVisibility() == View.GONE);
        // the countdown before the first spin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertNotEquals(0f, LuckyWheelViewGroup.getLotteryView(shown).getRotation(), 0f);

        // Hide folds the running wheel into the room's Wheel chip, which turns; a tap on the chip
        // brings the same wheel back with its players
        View chip = room.findViewById(R.id.rl_float_wheel);
        shown.findViewById(R.id.im_function_scale).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(View.VISIBLE, chip.getVisibility());
        assertNotEquals(0f, chip.findViewById(R.id.im_lucky_float).getRotation(), 0f);
        chip.performClick();
        assertSame(shown, wheelOf(decor));
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(2, LuckyWheelViewGroup.getGameInfo(shown).getPlayerInfo().size());
        // the owner's chat says once that he started the wheel (the room's push of the start is for the others)
        StandInLogin.runUntil(() -> startLines() > 1);
        assertEquals(1, startLines());
        // the draw ends on the stand-in's wall clock: wait for it, so a later test finds no wheel running in the room
        untilTheDrawEnds(decor);
    }

    /**
     * When the last player is drawn the winner's card covers the wheel; once the players have seen
     * the draw the stand-in ends the game: the wheel and the room's Wheel chip go.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDrawEndsWithTheWinnersCardAndTheWheelGoes() throws Exception {
        LiveRoomActivity room = ownerStartsTheWheelWithAGuest();
        ViewGroup decor = (ViewGroup) room.getWindow().getDecorView();
        LuckyWheelViewGroup shown = (LuckyWheelViewGroup) wheelOf(decor);
        View chip = room.findViewById(R.id.rl_float_wheel);
        // the app's clock runs ahead of the stand-in's wall clock: the countdown, then the spin that
        // draws the guest or the owner out, leaving the last player, well before the game's end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        StandInLogin.waitFor(() -> LuckyWheelViewGroup.getLotteryView(shown).getDrawList().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, chip.getVisibility());
        // the winner's card covers the wheel, on the screen, holding the player the backend paid
        LuckyWinView card = (LuckyWinView) shown.findViewWithTag("win");
        assertTrue("no winner's card on the wheel", card != null && card.isShown() && card.getWidth() > 0);
        assertEquals(StandInLogin.onScreen(shown), StandInLogin.onScreen(card));
        assertTrue(new Rect(0, 0, decor.getWidth(), decor.getHeight()).contains(StandInLogin.onScreen(card)));
        List<UpdateGameInfoBean.GameResultBean> result = AppActivityManager.getInstance().getUpdateGameInfo().getGameResult();
        UpdateGameInfoBean.PlayerInfoBean winner = ReflectionHelpers.getField(card, "winner");
        assertEquals(result.get(result.size() - 1).getUserId(), winner.getUserId());

        untilTheDrawEnds(decor);
        assertNull(decor.findViewWithTag("lucky_wheel"));
        assertEquals(View.GONE, chip.getVisibility());
    }

    /** The owner puts the wheel up in his room, a guest joins and the owner starts it (confirmed). */
    private static LiveRoomActivity ownerStartsTheWheelWithAGuest() throws Exception {
        String guest = StandInLogin.login("lucky-guest").token;
        SocketRoom.login("room-owner-device");
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");
        StandInLogin.waitFor(() -> room.findViewById(R.id.ll_activity).getVisibility() == View.VISIBLE);
        putTheWheelUp(room);
        ViewGroup decor = (ViewGroup) room.getWindow().getDecorView();
        SocketRoom.request(guest, "vivalive-activity", "updateGameInfo", Map.of("roomId", "3001", "eventType", 3002, "category", 1));
        StandInLogin.waitFor(() -> AppActivityManager.getInstance().getUpdateGameInfo().getPlayerInfo().size() == 2);
        LuckyWheelViewGroup shown = (LuckyWheelViewGroup) wheelOf(decor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LuckyWheelViewGroup.getStartView(shown).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInLogin.waitFor(() -> LuckyWheelViewGroup.getStartView(shown).getVisibility() == View.GONE);
        return room;
    }

    /** The owner picks the wheel in his room's activity menu and starts it on the first chip; it shows. */
    private static void putTheWheelUp(LiveRoomActivity room) throws InterruptedException {
        ServiceLocator.getService(IActivityService.class).initGameInfo();
        StandInLogin.waitFor(() -> !IGameManager.Companion.getInstance().getGameInfoBeanList().isEmpty());
        room.findViewById(R.id.ll_activity).performClick();
        AppActivityManagerTest.entry(R.id.activity_list_rv_game, room.getString(R.string.lucky_title)).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gift_choose_start).performClick();
        StandInLogin.waitFor(() -> wheelOf((ViewGroup) room.getWindow().getDecorView()) != null);
    }

    /** Lets the app's clock run with the wall clock until the game's end has closed the wheel (up to 20 s). */
    private static void untilTheDrawEnds(ViewGroup decor) throws InterruptedException {
        for (int i = 0; i < 4 && decor.findViewWithTag("lucky_wheel") != null; i++) {
            StandInLogin.runUntil(() -> decor.findViewWithTag("lucky_wheel") == null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWheelStaysWithItsRoom() throws Exception {
        String guest = StandInLogin.login("lucky-guest").token;
        String owner = SocketRoom.login("room-owner-device").token;
        ShadowChoreographer.setPaused(true);
        HomeActivity home = SocketRoom.home(HomeActivity.class);
        LiveRoomActivity room = SocketRoom.enter(home, "3001");
        putTheWheelUp(room);

        // Back, "Keep the room", and a tap on home's float opens the room again: its wheel shows there with its chip
        Thread.sleep(600);
        leave(room, R.id.keep);
        View badge = HomeActivity.getMiniRoomDialog(home).getView();
        SocketRoom.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        Thread.sleep(600);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home started before (its own screens)
        }
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        LiveRoomActivity again = SocketRoom.open(home, "3001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View wheel = wheelOf((ViewGroup) again.getWindow().getDecorView());
        assertNotNull("the reopened room has no wheel", wheel);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_float_wheel).getVisibility());

        // Exit, then Music Corner: no wheel of 3001 there
        Thread.sleep(600);
        leave(again, R.id.exit);
        LiveRoomActivity other = SocketRoom.enter(home, "3002");
        // meanwhile 3001's game goes on there: a guest joins and its owner starts it
        SocketRoom.request(guest, "vivalive-activity", "updateGameInfo", Map.of("roomId", "3001", "eventType", 3002, "category", 1));
        SocketRoom.request(owner, "vivalive-activity", "updateGameInfo", Map.of("roomId", "3001", "eventType", 3003, "category", 1));
        StandInLogin.runFor(500);
        assertNull("3001's wheel shows in 3002", wheelOf((ViewGroup) other.getWindow().getDecorView()));
        assertEquals(View.GONE, other.findViewById(R.id.rl_float_wheel).getVisibility());
        // 3001's draw plays out on the stand-in's clock (13 s with two players), so a later test can put a wheel up there
        Thread.sleep(15_000);
    }

    /** The room's Back, and a choice on its exit sheet. */
    private static void leave(LiveRoomActivity room, int choice) throws InterruptedException {
        room.findViewById(R.id.iv_room_close).performClick();
        SocketRoom.waitFor(() -> room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("HayaRoomExitDialog") != null);
        ((HayaRoomExitDialog) room.commonRoomFragment.getChildFragmentManager().findFragmentByTag("HayaRoomExitDialog")).getView().findViewById(choice).performClick();
        assertTrue(room.isFinishing());
    }

    private static long startLines() {
        return RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList().stream()
                .filter(line -> line.getChatResMessage().getMsgType() == 8000).count();
    }

    private static View wheelOf(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof LuckyWheelViewGroup) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aGameWithoutChipsOpensItsChoiceAndStartWaits() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the backend lists the game with an empty chip list
        com.app.activitylib.luckybox.bean.ActivityBean game = new com.app.activitylib.luckybox.bean.ActivityBean();
        ReflectionHelpers.setField(game, "chip", "[]");
        app.activity.popup.GiftChoosePopup chips = new app.activity.popup.GiftChoosePopup(screen, game);
        boolean[] started = {false};
        chips.setListener(new app.activity.popup.GiftChoosePopup.GiftPopListener() {
            @Override
            public void onGiftConfirmed(boolean joinSelf, com.app.activitylib.luckybox.bean.GiftChooseBean gift) {
                started[0] = true;
            }

            @Override
            public void onGiftMessage(String message) {
            }
        });
        chips.showAtLocation(screen.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);

        chips.getContentView().findViewById(R.id.tv_gift_choose_start).performClick();
        assertTrue(chips.isShowing());
        assertTrue("a game started with no chip", !started[0]);
    }
}
