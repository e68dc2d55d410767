/*
 * Builds and submits a photo chat comment once an upload has produced its URL. run turns a copy of
 * the callback's chat message into a type-1 message holding the URL. It then serializes that
 * message into the callback's comment object, fills in the room and user fields, and hands the
 * same object to the fragment's presenter.
 */
package com.obnotro.app.room.room.chat;

import app.room.dialog.ObjectCopier;
import app.state.UserInfoStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;

public class SendPhotoTask implements Runnable {
    public final PhotoUploadCallback callback;
    public final String url;

    public SendPhotoTask(PhotoUploadCallback photoUploadCallback, String url) {
        this.callback = photoUploadCallback;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatResMessage chatResMessage = ObjectCopier.deepCopy(this.callback.chatMessage);
        chatResMessage.asy = 0;
        chatResMessage.setMsgType(1);
        chatResMessage.setContent(this.url);
        RoomChatCommentAo roomChatCommentAo = this.callback.commentAo;
        // Only fields annotated with @Expose reach the JSON, so any field without the annotation
        // is left out of msg.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        // The comment object belongs to the callback and is changed in place, so the presenter
        // receives this same instance.
        roomChatCommentAo.msg = gson.toJson(chatResMessage);
        this.callback.commentAo.roomId = this.callback.fragment.mRoomCreateAo.roomId;
        this.callback.commentAo.contentType = 1;
        // The user id comes from the stored registration data, looked up through the fragment's
        // context.
        this.callback.commentAo.userId = UserInfoStore.loadRegisterBean(this.callback.fragment.getContext()).userInfo.userId;
        ((RoomChatPresenter) this.callback.fragment.mPresenter).onComment(this.callback.commentAo);
    }
}
