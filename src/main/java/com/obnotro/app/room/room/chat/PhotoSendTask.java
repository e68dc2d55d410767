/*
 * Turns an uploaded photo URL into a chat comment and hands it to the fragment's presenter. It
 * deep-copies the callback's template message so the template itself is not altered, and marks the
 * copy as type 1 with the URL as content. It then serializes only @Expose fields into the shared
 * commentAo and fills in the room and user ids before calling onCommentSent.
 */
package com.obnotro.app.room.room.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrivex.tami.message.pojo.ChatResMessage;

import d.g0.a.a.r.dialog.DeepCopyUtil;
import app.user.UserInfoUtils2;

public class PhotoSendTask implements Runnable {
    private final PhotoUploadCallback uploadCallback;
    private final String url;

    public PhotoSendTask(PhotoUploadCallback callback, String value) {
        this.uploadCallback = callback;
        this.url = value;
    }

    @Override
    public void run() {
        ChatResMessage newMessage = DeepCopyUtil.copy(uploadCallback.chatResMessage);

        newMessage.asy = 0;
        newMessage.setMsgType(1);
        newMessage.setContent(url);

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        uploadCallback.commentAo.msg = gson.toJson(newMessage);
        uploadCallback.commentAo.roomId = uploadCallback.fragment.mRoomCreateAo.roomId;
        uploadCallback.commentAo.contentType = 1;
        uploadCallback.commentAo.userId = UserInfoUtils2.getRegisterBean(uploadCallback.fragment.getContext()).userInfo.userId;

        uploadCallback.fragment.mPresenter.onCommentSent(uploadCallback.commentAo);
    }
}
