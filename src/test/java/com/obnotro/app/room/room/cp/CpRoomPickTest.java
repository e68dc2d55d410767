package com.obnotro.app.room.room.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.gift.Room_GiftPopView;
import com.obnotro.app.room.gift.adapter.GiftViewApdater;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.CPRoomFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ui2.R;

/**
 * The CP room entered from home: a user buys the boss seat with a boss gift from the gift panel (sent
 * once the anchor is heard in the room's voice channel), gets the pick dialog of the seated anchors,
 * picks one, and the pick comes back through the room socket, which links the boss and the anchor on
 * the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CpRoomPickTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void theBossPicksAnAnchorAndTheSocketLinksThem() throws Exception {
        SocketRoom.login("vip-device");
        SocketRoom.loadGifts();
        CPRoomFragment cp = SocketRoom.enter("3003").cpRoomFragment;
        RoomData data = RoomManager.getInstance().getRoomData();
        SocketRoom.waitFor(() -> data.cpRoomHadAnchor());

        // the free boss seat offers its boss gift: a tap opens the gift panel in its boss mode
        Thread.sleep(600);
        cp.getView().findViewById(R.id.card_boss).performClick();
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Room_GiftPopView);
        Room_GiftPopView panel = (Room_GiftPopView) ShadowDialog.getLatestDialog();
        assertTrue(panel.showFromBoss);
        // the anchor the gift goes to speaks from her seat on her own device, so the room hears her
        SocketRoom.waitFor(() -> panel.receiverMember != null);
        SocketRoom.speaks(data.getRoomAo().cname, (int) panel.receiverMember.uid);
        SocketRoom.waitFor(() -> data.userIsInAgoraChannel(String.valueOf(panel.receiverMember.uid)));
        // the panel opens on its events tab: the user turns to the hot tab, taps the boss gift (the
        // ring) and the panel's boss button
        ((ViewPager) panel.findViewById(R.id.view_pager)).setCurrentItem(0);
        RecyclerView gifts = panel.pageViews.get(0).findViewById(R.id.recyclerView);
        List<Room_GiftMap> hot = ((GiftViewApdater) gifts.getAdapter()).getData();
        int ring = 0;
        while (!"g107".equals(hot.get(ring).goodsDto.id)) {
            ring++;
        }
        gifts.findViewHolderForAdapterPosition(ring).itemView.performClick();
        Thread.sleep(600);
        panel.findViewById(R.id.tv_send_boss_gift).performClick();

        // the boss seat push seats the user; the room asks for the pick round, and the boss picks
        SocketRoom.waitFor(() -> cp.pickDialog != null && cp.pickDialog.isShowing());
        assertTrue("no pick dialog", cp.pickDialog != null && cp.pickDialog.isShowing());
        assertTrue(data.selfIsBossSeat());
        List<MicroBean> anchors = cp.pickDialog.seatAdapter.getData();
        assertEquals(2, anchors.size());
        // the owner's seat is chosen to start with; the boss picks the other anchor
        assertTrue(anchors.get(0).isPickSelect);
        RecyclerView rows = cp.pickDialog.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 400);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent).performClick();
        cp.pickDialog.findViewById(R.id.parent_pick).performClick();

        // the pick comes back through the socket (state 1) and links the boss with the anchor
        SocketRoom.waitFor(() -> data.getQueryPickInfoBean().getState() == 1);
        assertEquals(1, data.getQueryPickInfoBean().getState());
        assertEquals("a1004", data.getAnchorPickedUserInfoBean().userId);
        assertEquals(4, data.getOrederRoomState());
        assertFalse(cp.pickDialog.isShowing());
        // the two minutes of the link count down
        String left = ((TextView) cp.getView().findViewById(R.id.tv_link_time_down)).getText().toString();
        assertTrue(left, left.matches("02:00|01:5\\d"));
    }
}
