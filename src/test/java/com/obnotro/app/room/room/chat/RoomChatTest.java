package com.obnotro.app.room.room.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.google.gson.Gson;
import com.obnotro.app.room.gift.Room_SmilePopView;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.utils.GiftUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.AppContext;
import app.common.SpUtils;
import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room's public screen: a line typed in the room shows there once, a line another member
 * sends (naming this user) comes in through the room socket, and a seated member's emoji from the
 * chat bar's panel shows there.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    @After
    public void close() {
        SocketRoom.close();
    }

    @Test
    public void aTypedLineShowsOnThePublicScreenOnce() throws Exception {
        SocketRoom.login("room-chat-sender");
        LiveRoomActivity room = SocketRoom.enter("3001");

        ((EditText) room.findViewById(R.id.et_comment)).setText("hello room");
        room.findViewById(R.id.ll_send_msg).performClick();
        // the backend sends the line back to the room, the sender included
        SocketRoom.waitFor(() -> false);

        assertEquals(1, lines("hello room").size());
    }

    @Test
    public void aLineFromAnotherMemberNamingThisUserComesInThroughTheSocket() throws Exception {
        RegisterBean other = StandInLogin.login("room-chat-other");
        SocketRoom.call(other.token, "enterRoom", Map.of("roomId", "3001"));
        RegisterBean me = SocketRoom.login("room-chat-named");
        SocketRoom.enter("3001");

        // the other member's app sends its line as the app writes it: text and the people it names
        ChatResMessage line = new ChatResMessage(1);
        line.setMsgType(1);
        line.setContent("@" + me.userInfo.nickname + " welcome");
        ChatResMessage.QPeople named = new ChatResMessage.QPeople();
        named.setUserId(me.userInfo.userId);
        List<ChatResMessage.QPeople> people = new ArrayList<>();
        people.add(named);
        line.setOtherPeople(people);
        SocketRoom.call(other.token, "sendMsg", Map.of("roomId", "3001", "msg", new Gson().toJson(line)));

        SocketRoom.waitFor(() -> !lines("@" + me.userInfo.nickname + " welcome").isEmpty());
        List<ChatResMessage> shown = lines("@" + me.userInfo.nickname + " welcome");
        assertEquals(1, shown.size());
        assertEquals(other.userInfo.userId, shown.get(0).getUserId());
        assertEquals(me.userInfo.userId, shown.get(0).getOtherPeople().get(0).getUserId());
    }

    @Test
    public void aPictureWhoseHeightIsNotKnownShowsOnThePublicScreen() throws Exception {
        RegisterBean other = StandInLogin.login("room-chat-other");
        SocketRoom.call(other.token, "enterRoom", Map.of("roomId", "3001"));
        SocketRoom.login("room-chat-named");
        LiveRoomActivity room = SocketRoom.enter("3001");

        // the other member's app sends a picture it could not measure: its height is 0
        ChatResMessage picture = new ChatResMessage(1);
        picture.setMsgType(1);
        picture.contentType = 1;
        picture.setContent(other.userInfo.headImg);
        picture.extendExtra = new ChatResMessage.ExtendExtra();
        picture.extendExtra.width = 120;
        SocketRoom.call(other.token, "sendMsg", Map.of("roomId", "3001", "msg", new Gson().toJson(picture)));

        RecyclerView chat = room.findViewById(R.id.rv_room_comment_list);
        SocketRoom.waitFor(() -> chat.findViewById(R.id.msg_photo_pic) != null);
        View shown = chat.findViewById(R.id.msg_photo_pic);
        assertNotNull("the picture did not show", shown);
        assertTrue(shown.getLayoutParams().width > 0);
    }

    @Test
    public void aSeatedMemberSendsAnEmojiFromTheChatBar() throws Exception {
        RegisterBean owner = SocketRoom.login("room-owner-device");
        // what home does at its start (HomeActivity): load the emojis
        GiftUtils.fetchCategoryOneGiftMaps();
        SocketRoom.waitFor(() -> !SpUtils.getString(AppContext.getContext(), "giftMaps1", "").isEmpty());
        // the owner sits on the first seat
        LiveRoomActivity room = SocketRoom.enter("3001");

        View button = room.findViewById(R.id.ll_smile);
        button.performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof Room_SmilePopView);
        View window = panel.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 1080, window.getMeasuredHeight());
        RecyclerView emojis = panel.findViewById(R.id.recyclerView_smile);
        assertEquals("Smile", ((TextView) emojis.getChildAt(0).findViewById(R.id.smile_title)).getText().toString());
        emojis.getChildAt(0).performClick();

        // the emoji shows on the public screen and goes to the room; the button rests while it plays
        assertFalse(panel.isShowing());
        SocketRoom.waitFor(() -> !button.isClickable());
        assertFalse(button.isClickable());
        boolean shown = false;
        for (ChatResMessageMultiItem item : RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList()) {
            shown |= item.getChatResMessage().getMsgType() == 2600 && owner.userInfo.userId.equals(item.getChatResMessage().getUserId());
        }
        assertTrue(shown);
    }

    /** The public screen's lines with this text. */
    private static List<ChatResMessage> lines(String text) {
        List<ChatResMessage> found = new ArrayList<>();
        for (ChatResMessageMultiItem item : RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList()) {
            if (text.equals(item.getChatResMessage().getContent())) {
                found.add(item.getChatResMessage());
            }
        }
        return found;
    }
}
