package com.obnotro.app.room.room.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.RoomCalBean;
import com.obnotro.app.room.room.main.CPMicroAdapter;
import com.obnotro.app.room.room.main.CPRoomFragment;
import com.obnotro.app.room.widget.CalculateResultDialog;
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
import standin.server.StandInLogin;

/**
 * The seat counter of the CP room entered from home: while the owner's gift counter runs, a gift
 * to a seated anchor counts on their seat (pushed by the room socket), their seat's counter lists
 * who sent it, and switching the counter off shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public class CpRoomSeatCounterTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aGiftCountsOnTheSeatWhoseCounterListsItsSender() throws Exception {
        RegisterBean owner = StandInLogin.login("cp-owner-device");
        SocketRoom.call(owner.token, "counterSwitch", Map.of("roomId", "3003", "state", 1, "counterTime", 300));
        RegisterBean me = SocketRoom.login("vip-device");
        CPRoomFragment cp = SocketRoom.enter("3003").cpRoomFragment;
        CPMicroAdapter seats = cp.mPKViewHelper.microAdapter;
        // the anchor on the third seat heads the CP room's seat row
        SocketRoom.waitFor(() -> !seats.getData().isEmpty() && seats.getData().get(0).userInfo != null
                && "a1004".equals(seats.getData().get(0).userInfo.userId));
        assertEquals(1, AppActivityManager.getInstance().counterState);

        // a heart (50 coins) to the anchor, as the gift panel sends it
        GiftAo gift = new GiftAo();
        gift.userId = me.userInfo.userId;
        gift.roomId = "3003";
        gift.goodsId = "g102";
        gift.goodsNum = "1";
        gift.sendType = 2;
        gift.receiverUserId = "a1004";
        RoomRequests.sendGiftVc(gift, new RetrofitCallback<Map>() {
        });
        SocketRoom.waitFor(() -> seats.getData().get(0).giftPoints == 50);
        RecyclerView row = cp.getView().findViewById(R.id.recyclerView_order_link);
        row.measure(0, 0);
        row.layout(0, 0, 1080, 400);
        View seat = row.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("50", ((TextView) seat.findViewById(R.id.tv_cal_max_num)).getText().toString());

        // the seat's counter lists who sent what
        seat.findViewById(R.id.ll_micro_first_layout).performClick();
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomCalPop);
        RecyclerView senders = ShadowDialog.getLatestDialog().findViewById(R.id.rv_support_ranking);
        SocketRoom.waitFor(() -> senders.getAdapter().getItemCount() == 1);
        RoomCalBean sender = ((List<RoomCalBean>) ((RoomCalPop.RoomCalAdapter) senders.getAdapter()).getData()).get(0);
        assertEquals(me.userInfo.nickname, sender.nickname);
        assertEquals("50", sender.giftValue);
        ShadowDialog.getLatestDialog().dismiss();

        // the owner switches the counter off: the room shows the result
        SocketRoom.call(owner.token, "counterSwitch", Map.of("roomId", "3003", "state", 0));
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalculateResultDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CalculateResultDialog);
        assertEquals(0, AppActivityManager.getInstance().counterState);
        // its close draws and closes it
        ImageView close = ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_results);
        assertNotNull(close.getDrawable());
        close.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
