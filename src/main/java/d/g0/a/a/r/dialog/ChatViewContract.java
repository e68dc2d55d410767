/*
 * Groups two callback interfaces: ChatView for actions on the chat screen, and
 * CommentSendListener, which is told of each sent comment.
 */
package d.g0.a.a.r.dialog;

import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;

/**
 * 房间公屏：界面与发送之间的约定
 */
public interface ChatViewContract {

    interface ChatView {
        void resetEditText();

        void reEnterRoom();
    }

    interface CommentSendListener {
        void onCommentSent(RoomChatCommentAo commentAo);
    }
}
