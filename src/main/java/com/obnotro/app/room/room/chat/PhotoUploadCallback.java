/*
 * Receives the result of a chat photo upload for one message. A delivered value is treated as the
 * photo URL and passed to a PhotoSendTask through ThreadUtils.execute, while an error event is
 * reported to analytics with its code and text. The three public fields are the state
 * PhotoSendTask reads and writes.
 */
package com.obnotro.app.room.room.chat;

import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;

import app.listeners.message.MessageListener;
import app.util.ThreadUtils;
import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;

import java.util.HashMap;

public class PhotoUploadCallback implements MessageListener {

    public final RoomChatFragment fragment;
    public final ChatResMessage chatResMessage;
    public final RoomChatCommentAo commentAo;

    public PhotoUploadCallback(RoomChatFragment fragment, ChatResMessage chatResMessage, RoomChatCommentAo commentAo) {
        this.fragment = fragment;
        this.chatResMessage = chatResMessage;
        this.commentAo = commentAo;
    }

    @Override
    public void onMessage(String key, String value) {

        ThreadUtils.execute(new PhotoSendTask(this, value));

    }

    @Override
    public void onCodeChanged(int code) {
    }

    @Override
    public void onEventWithCode(String event, int code, String values) {

        HashMap<String, String> maps = new HashMap<>();
        // For example, code 500 with text timeout gives the reason uploadFailed:500;msg:timeout.
        maps.put("reason", "uploadFailed:" + code + ";msg:" + values);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_photo_send_failed", maps);

    }
}
