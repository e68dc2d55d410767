package com.obnotro.app.room.room.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.obnotro.app.room.gift.Room_GiftPopView;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.CPRoomFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.roomapi.RoomRequests;
import app.ui2.R;

/**
 * The CP room entered from home: a user buys the boss seat with a boss gift, gets the pick dialog
 * of the seated anchors, picks one, and the pick comes back through the room socket, which links
 * the boss and the anchor on the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CpRoomPickTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void theBossPicksAnAnchorAndTheSocketLinksThem() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        CPRoomFragment cp = SocketRoom.enter(SocketRoom.home(FragmentActivity.class), "3003").cpRoomFragment;
        RoomData data = RoomManager.getInstance().getRoomData();
        SocketRoom.waitFor(() -> data.cpRoomHadAnchor());

        // the free boss seat offers its boss gift: a tap opens the gift panel in its boss mode
        Thread.sleep(600);
        cp.getView().findViewById(R.id.card_boss).performClick();
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Room_GiftPopView);
        Room_GiftPopView panel = (Room_GiftPopView) ShadowDialog.getLatestDialog();
        assertTrue(panel.showFromBoss);
        panel.dismiss();
        // what the panel sends for the boss gift once the anchor is in the room's voice channel (no
        // second client joins the channel here)
        GiftAo gift = new GiftAo();
        gift.roomId = "3003";
        gift.userId = me.userInfo.userId;
        gift.goodsId = "g107";
        gift.goodsNum = "1";
        gift.sendType = 2;
        gift.receiverUserId = "a1003";
        gift.extendType = 20;
        RoomRequests.sendBossGift(gift, new RetrofitCallback<Map>() {
        });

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
