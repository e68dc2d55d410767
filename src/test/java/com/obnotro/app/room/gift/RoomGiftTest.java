package com.obnotro.app.room.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppContext;
import app.user.UserInfoUtils2;
import app.ui2.R;

/**
 * Sending a gift in a room: the VIP opens the gift panel from the chat bar, picks a gift and sends
 * it to the room; the backend takes the coins and the gift comes back through the room socket onto the
 * room's public screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aGiftSentFromThePanelCostsCoinsAndComesBackThroughTheSocket() throws Exception {
        RegisterBean me = SocketRoom.login("vip-device");
        long coins = me.userInfo.gold;
        SocketRoom.loadGifts();
        LiveRoomActivity room = SocketRoom.enter("3001");

        // a tap within half a second of the last one is dropped as a double tap
        Thread.sleep(600);
        room.findViewById(R.id.iv_gift).performClick();
        SocketRoom.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Room_GiftPopView);
        Room_GiftPopView panel = (Room_GiftPopView) ShadowDialog.getLatestDialog();
        SocketRoom.waitFor(() -> panel.tabTitles.size() > 1);
        assertTrue("the panel's tabs stay empty", panel.tabTitles.size() > 1);
        // the hot tab: pick its first gift (the rose, 10 coins) and send it
        ((ViewPager) panel.findViewById(R.id.view_pager)).setCurrentItem(0);
        RecyclerView gifts = panel.pageViews.get(0).findViewById(R.id.recyclerView);
        // the page's four columns fit the panel: no gift is cut at its right edge
        for (int i = 0; i < gifts.getChildCount(); i++) {
            assertTrue("a gift reaches past the panel", gifts.getChildAt(i).getRight() <= gifts.getWidth());
        }
        // each tile shows its gift's picture, which the image loader fetches from the backend
        ImageView picture = gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gift_image);
        SocketRoom.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue("the gift's picture is blank", picture.getDrawable() instanceof BitmapDrawable);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Thread.sleep(600);
        panel.findViewById(R.id.tv_gift_send).performClick();

        // the backend takes the coins and sends the gift to the room, the sender included
        SocketRoom.waitFor(() -> giftLine(me.userInfo.userId) != null);
        assertFalse("the panel stayed open", panel.isShowing());
        assertEquals(coins - 10, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.gold);
        ChatResMessage line = giftLine(me.userInfo.userId);
        assertNotNull("the gift did not come back through the socket", line);
        assertEquals(1, line.getGoodsNum());
        // sent to the room owner, on the first seat
        assertEquals(RoomManager.getInstance().getRoomData().getRoomBean().userName, line.getReceiverNickName());
    }

    /** The public screen's gift line this user sent. */
    private static ChatResMessage giftLine(String userId) {
        for (ChatResMessageMultiItem item : RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList()) {
            ChatResMessage message = item.getChatResMessage();
            if (message.getMsgType() == 2406 && userId.equals(message.getSenderUserId())) {
                return message;
            }
        }
        return null;
    }
}
