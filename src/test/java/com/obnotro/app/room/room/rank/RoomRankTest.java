package com.obnotro.app.room.room.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.CommonWebPage;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.config.ConfigManager;
import app.service.ServiceLocator;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room's contribution rank, opened from the rank entry of the room screen, lists who sent gifts
 * in the room with what they sent; the rank flipper opens the charm rank page.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRankTest {

    @Test
    public void theRankEntryListsTheRoomsGiftSenders() throws Exception {
        RegisterBean sender = StandInLogin.login("rank-sender");
        SocketRoom.call(sender.token, "enterRoom", Map.of("roomId", "3001"));
        SocketRoom.call(sender.token, "sendBossGift", Map.of("roomId", "3001", "goodsId", "g102", "goodsNum", 2,
                "sendType", 2, "receiverUserId", "a1001"));
        SocketRoom.login("rank-viewer");
        // what the start does for a signed-in user (WelcomeActivity): load the app's config
        ServiceLocator.getService(TamiService.class).query4ServerMock();
        StandInLogin.waitFor(() -> !ConfigManager.getConfigValue("rich_charm_rank").isEmpty());
        LiveRoomActivity room = SocketRoom.enter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "3001");

        room.findViewById(R.id.ll_room_list_extrance).performClick();
        StandInLogin.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("RoomRankAndOnLinePop") != null);
        Online_ContributionDialogFragment ranks = (Online_ContributionDialogFragment) room.getSupportFragmentManager().findFragmentByTag("RoomRankAndOnLinePop");
        assertNotNull("no rank dialog", ranks);
        TextView[] first = new TextView[1];
        StandInLogin.waitFor(() -> {
            // the rank pages sit in a pager, which puts them in when the dialog is laid out
            View window = ranks.getDialog().getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            RecyclerView list = rankList(window);
            if (list != null) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
                list.getAdapter().bindViewHolder(row, 0);
                first[0] = row.itemView.findViewById(R.id.room_list_item_name);
            }
            return first[0] != null;
        });
        assertNotNull("the rank stayed empty", first[0]);
        assertEquals(sender.userInfo.nickname, first[0].getText().toString());

        // the rank flipper beside it, which shows the owner's week rank, opens the charm rank page
        ranks.dismiss();
        ViewFlipper flipper = room.findViewById(R.id.view_flipper);
        StandInLogin.waitFor(() -> flipper.getChildCount() > 0);
        // the owner, whom the rank sender gave the room's only gifts, ranks first
        assertEquals(room.getString(R.string.str_no) + "1", ((TextView) flipper.findViewById(R.id.tv_room_rank)).getText().toString());
        Thread.sleep(600);
        flipper.performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertNotNull("the flipper opened nothing", page);
        assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webview_url");
        assertTrue(url, url.startsWith(ConfigManager.getConfigValue("rich_charm_rank") + "?") && url.contains("&rankNo=1&"));
    }

    /** The first rank list of the dialog that has rows. */
    private static RecyclerView rankList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.room_rank_list_rv && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = rankList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
