/*
 * Forwards a chat comment and its callback to the RoomService2 singleton and adds nothing of its
 * own.
 */
package d.g0.a.a.r.dialog;

import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.Map;

import app.room.api2.RoomService2;

/**
 * 发送房间公屏消息
 */
public class ChatCommentSender {

    public void sendComment(RoomChatCommentAo commentAo, RetrofitCallback<Map> callback) {
        RoomService2.getInstance().sendChatComment(commentAo, callback);
    }
}
