package com.obnotro.app.room.room.chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.google.gson.Gson;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.SocketRoom;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.main.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui2.R;
import standin.server.StandInLogin;

/**
 * The room's public screen: a line typed in the room shows there once, and a line another member
 * sends (naming this user) comes in through the room socket.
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
