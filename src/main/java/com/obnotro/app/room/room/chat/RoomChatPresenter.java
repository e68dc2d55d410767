/*
 * Links the RoomChatFragment view to a ChatCommentSender model. It sends chat comments and reports
 * each outcome by toast and analytics event, and it can tell whether the current user holds an
 * active mic seat. The base class supplies the view and model fields, with model coming from
 * createModel, and both are null-checked before use.
 */
package com.obnotro.app.room.room.chat;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.mvp.BasePresenter;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.MicroBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import d.g0.a.a.r.dialog.ChatViewContract;
import d.g0.a.a.r.dialog.ChatCommentSender;
import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.util.StackTraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomChatPresenter extends BasePresenter<ChatCommentSender, RoomChatFragment> implements ChatViewContract.CommentSendListener {

    @Override
    public void onViewAttached() {
    }

    @Override
    public ChatCommentSender createModel() {
        return new ChatCommentSender();
    }

    /**
     * Scans the room's mic seats for one owned by the current user with status 1; a null or empty
     * list, or a self seat with any other status, gives false. Example: seats [other user, self
     * with status 0] return false.
     */
    public boolean hasSelfMicroSeat() {

        List<MicroBean> micros = RoomManager.getInstance().getRoomData().getMicroBeans();

        if (micros == null || micros.isEmpty()) {
            return false;
        }

        for (int i = 0; i < micros.size(); i++) {
            MicroBean microBean = micros.get(i);

            if (microBean.isSelf(RoomManager.getCurrentUserId())) {
                if (microBean.status == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onCommentSent(RoomChatCommentAo commentAo) {

        StackTraceLogger.traceCallerMethod("SendMsgFrom");

        // The input box is cleared before the model check, so it is reset even when nothing is
        // sent.
        if (view != null) {
            view.resetEditText();
        }

        if (model == null) {
            return;
        }

        // Every failure path (server error, no network, exception) tracks the same failure event
        // with its own reason; for example, code 500 with message busy gives code:500;msg:busy.
        // Success tracks the success event with no parameters.
        model.sendComment(commentAo,

                new RetrofitCallback<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_photo_send_success", null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Super runs first, then the server message is toasted before the re-entry
                        // check.
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                        // This error code makes the user re-enter the room
                        if(code == 103041005) {
                            if(view != null) {
                                view.reEnterRoom();
                            }
                        }
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("reason", "code:" + code + ";msg:" + msg);
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_photo_send_failed", maps);
                    }

                    @Override
                    public void onNoNetWork() {
                        super.onNoNetWork();
                        // The no-network and exception cases show the same generic network error
                        // string instead of a server message.
                        ToastUtils.show(R.string.str_network_error);
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("reason", "noNetWork");
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_photo_send_failed", maps);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        ToastUtils.show(R.string.str_network_error);
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("reason", "exception:" + e.getMessage());
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_photo_send_failed", maps);
                    }
                }
        );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
