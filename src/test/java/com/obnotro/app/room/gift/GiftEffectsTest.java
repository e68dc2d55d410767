package com.obnotro.app.room.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInLogin.onScreen;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.home.HomeActivity;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.widget.LuckGiftRankingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.BoxResultDialog;
import app.room.dialog2.BoxOpenDialog;
import app.ui2.R;
import app.user.RuntimeState;
import whh.gift.widget.AnimationGiftItemView;

/**
 * What a room shows of the gifts sent in it: the banner row of a gift with its sender and count, the
 * float banner of a float gift, the lucky gifts' ranking from the gift panel, the gem box that opens
 * once the gifts fill a level, and the gem box list of its three boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectsTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aGiftSentToTheRoomShowsItsBannerWithTheSender() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        SocketRoom.gift(me.token, "3001", "g102", 3, "a1001");

        AnimationGiftItemView[] row = new AnimationGiftItemView[1];
        SocketRoom.waitFor(() -> (row[0] = shownRow(room)) != null);
        assertNotNull("no gift banner came up", row[0]);
        assertEquals(me.userInfo.nickname, text(row[0], 1));
        assertEquals("x3", text(row[0], 3));
        // on its own background, below the room's header, the sender's avatar beside the name
        SocketRoom.waitFor(() -> row[0].getHeight() > 0);
        assertNotNull(row[0].getBackground());
        assertTrue(onScreen(row[0]).top >= onScreen(room.findViewById(R.id.iv_room_avatar)).bottom);
        assertTrue(onScreen(row[0].getChildAt(0)).right <= onScreen(row[0].getChildAt(1)).left);
    }

    @Test
    public void aFloatGiftFloatsItsBannerOverTheRoom() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        // home's animations run forever: frames wait for the test's clock
        ShadowChoreographer.setPaused(true);
        HomeActivity home = SocketRoom.home(HomeActivity.class);
        SocketRoom.waitFor(() -> RuntimeState.sessionVersion == 2);
        // the screens home started for itself are not followed here
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        LiveRoomActivity room = SocketRoom.enter(home, "3002");
        // the rocket is a float gift: everyone signed in sees who sent it
        SocketRoom.gift(me.token, "3002", "g104", 1, "a1002");

        SocketRoom.waitFor(() -> room.getWindow().getDecorView().findViewById(R.id.float_screen_send_name) != null);
        TextView sender = room.getWindow().getDecorView().findViewById(R.id.float_screen_send_name);
        assertNotNull("no float banner came up", sender);
        assertEquals(me.userInfo.nickname, sender.getText().toString());
        // on its own background, below the room's header (not over the owner's avatar), its avatar beside the names
        View banner = room.getWindow().getDecorView().findViewById(R.id.ll_common);
        SocketRoom.waitFor(() -> banner.getHeight() > 0);
        assertNotNull(banner.getBackground());
        assertTrue(onScreen(banner).top >= onScreen(room.findViewById(R.id.iv_room_avatar)).bottom);
        assertTrue(onScreen(banner.findViewById(R.id.float_screen_avatar)).right <= onScreen(sender).left);
    }

    @Test
    public void theLuckyGiftsTipOpensTheRankingOfTheRoomsWinners() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        SocketRoom.loadGifts();
        LiveRoomActivity room = SocketRoom.enter("3001");
        // a lucky gift (20 coins) wins its sender back 10
        SocketRoom.gift(me.token, "3001", "g106", 1, "a1001");

        Thread.sleep(600);
        room.findViewById(R.id.iv_gift).performClick();
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Room_GiftPopView);
        Room_GiftPopView panel = (Room_GiftPopView) ShadowDialog.getLatestDialog();
        SocketRoom.waitFor(() -> panel.tabTitles.size() > 2);
        // the events tab holds the lucky gift, whose tip leads to the ranking
        ((ViewPager) panel.findViewById(R.id.view_pager)).setCurrentItem(1);
        View ranking = panel.findViewById(R.id.lin_ranking);
        assertEquals(View.VISIBLE, ranking.getVisibility());
        Thread.sleep(600);
        ranking.performClick();

        SocketRoom.waitFor(() -> winnings(room) != null && winnings(room).getText().length() > 0);
        assertNotNull("the ranking did not open", winnings(room));
        assertEquals("10", winnings(room).getText().toString());
        TextView name = ranking(room).getView().findViewById(R.id.tv_luck_gift_rank_1_name);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith(me.userInfo.nickname.substring(0, 3)));
        // the history page lists the lucky gift sent, what it cost and what it won
        Fragment history = ((LuckGiftRankingDialog) ranking(room).getParentFragment()).mFragments.get(1);
        RecyclerView sent = history.getView().findViewById(R.id.rv_history);
        SocketRoom.waitFor(() -> sent.getChildCount() > 0);
        assertEquals("20", ((TextView) sent.getChildAt(0).findViewById(R.id.tv_cost_num)).getText().toString());
        assertEquals("10", ((TextView) sent.getChildAt(0).findViewById(R.id.tv_prize_num)).getText().toString());
    }

    @Test
    public void giftsThatFillAGemBoxLevelOpenTheBox() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        // the first level holds 1000 coins of gifts: two crowns fill it
        SocketRoom.gift(me.token, "3001", "g103", 2, "a1001");

        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BoxOpenDialog);
        assertTrue("the box did not open", ShadowDialog.getLatestDialog() instanceof BoxOpenDialog);
        Dialog opened = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        SocketRoom.waitFor(() -> opened.findViewById(R.id.tv_confirm).getHeight() > 0);
        assertOnScreen(opened.findViewById(R.id.iv_box_img));
        assertOnScreen(opened.findViewById(R.id.tv_confirm));
        opened.findViewById(R.id.tv_confirm).performClick();
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BoxResultDialog);
        BoxResultDialog result = (BoxResultDialog) ShadowDialog.getLatestDialog();
        // everyone in the room wins a tenth of the level's coins
        assertEquals("x100 ", result.coinsView.getText().toString());
        SocketRoom.waitFor(() -> result.coinsView.getHeight() > 0);
        assertOnScreen(result.coinsView);
        assertOnScreen(result.findViewById(R.id.tv_confirm));
    }

    @Test
    public void theGemBoxListShowsEachBoxAndItsPrize() throws Exception {
        SocketRoom.login("vip-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        // a tap on the room's lightning box opens its gem box list
        room.findViewById(R.id.room_box_layout).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        SocketRoom.waitFor(() -> ((TextView) list.findViewById(R.id.gem_box_cur)).getText().length() > 0);
        for (int id : new int[]{R.id.iv_box_1, R.id.iv_box_2, R.id.iv_box_3, R.id.iv_more}) {
            assertNotNull(((ImageView) list.findViewById(id)).getDrawable());
        }
        // the third box shows the third level's prize, a tenth of its 3000 coins
        list.findViewById(R.id.iv_box_3).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_box_3_bg).getVisibility());
        assertEquals("300", ((TextView) list.findViewById(R.id.tv_coins)).getText().toString());
    }

    /** A view the user sees: shown, with a size, inside its window. */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(view + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1], view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    private static AnimationGiftItemView shownRow(LiveRoomActivity room) {
        for (int id : new int[]{R.id.senGiftItemViewBottom, R.id.senGiftItemView, R.id.senGiftItemViewTop}) {
            AnimationGiftItemView row = room.findViewById(id);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        return null;
    }

    private static String text(ViewGroup row, int index) {
        return ((TextView) row.getChildAt(index)).getText().toString();
    }

    /** The ranking's first page, once the dialog shows it. */
    private static Fragment ranking(LiveRoomActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LuckGiftRankingDialog && !((LuckGiftRankingDialog) f).mFragments.isEmpty()) {
                return ((LuckGiftRankingDialog) f).mFragments.get(0);
            }
        }
        return null;
    }

    /** What the best winner won, on the ranking's first page. */
    private static TextView winnings(LiveRoomActivity room) {
        Fragment rank = ranking(room);
        return rank == null || rank.getView() == null ? null : rank.getView().findViewById(R.id.tv_luck_win_num_1);
    }
}
