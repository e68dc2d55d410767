package com.obnotro.app.room.widget;

import static org.junit.Assert.assertEquals;

import com.belrivex.tami.common.user.RegisterBean;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.common.SpUtils;
import app.ui2.R;

/**
 * The guide that asks a visitor of a room to join it: its join button joins the room on the backend,
 * whether or not the gift catalogue has come with the room's fans gift.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJoinRoomPopTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void theJoinButtonJoinsTheRoomWithoutAFansGift() throws Exception {
        RegisterBean me = SocketRoom.login("guide-join-device");
        LiveRoomActivity room = SocketRoom.enter("3001");
        // the gift catalogue has not come yet: there is no fans gift to offer
        SpUtils.putString(room, "giftMaps0", "");
        GuideJoinRoomPop guide = new GuideJoinRoomPop(room, "3001");
        guide.show();

        guide.findViewById(R.id.lin_join_room).performClick();
        SocketRoom.waitFor(() -> "Joined the room".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Joined the room", ShadowToast.getTextOfLatestToast());
        // a member of the room, no longer a visitor
        assertEquals(1, SocketRoom.call(me.token, "queryRoomInfo", Map.of("roomId", "3001"))
                .getAsJsonObject("data").get("identification").getAsInt());
    }
}
