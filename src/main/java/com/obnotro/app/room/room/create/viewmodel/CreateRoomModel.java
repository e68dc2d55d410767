/*
 * Creates a voice room and works out which room types the current user may open, and publishes
 * every outcome through LiveData that the UI observes. createRoom fills a RoomAo from the stored
 * register bean. It then posts true or false to createResult, and posts the server-given name to
 * roomName when one comes back. getRoomTypes starts an anchor-role request only on its first call
 * and may save the returned role; loadRoomTypes then filters three fixed types by the user's owner
 * flags. topics is created only inside getRoomTypes, so getTopics returns null before that call.
 */
package com.obnotro.app.room.room.create.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.create.ChatRoomTypeBean;
import com.obnotro.app.room.room.data.Ao.GetAnchorRoleAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.GetAnchorRoleBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.user.UserInfoUtils2;
import app.room.util.R;
import app.room.api.RoomApiClient;
import app.room.tags.RoomRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateRoomModel extends ViewModel {
    /**
     * Receives true when the create call returns a body, and false on a null body, an error or an
     * exception; values are posted from the callback.
     */
    public MutableLiveData<Boolean> createResult = new MutableLiveData<>();
    public MutableLiveData<String> roomName = new MutableLiveData<>();
    private MutableLiveData<List<TopicDetailData>> topics;
    private MutableLiveData<List<ChatRoomTypeBean>> roomTypes;
    private MutableLiveData<Integer> micCount;
    private MutableLiveData<Integer> seatCount;

    /**
     * 创建房间
     */
    public void createRoom(String topic, int type, String title) {
        RoomAo createRoomAo = new RoomAo();
        // Cover, userId and uid all come from the stored register bean's userInfo, so that bean
        // and its userInfo must exist before this runs.
        createRoomAo.cover = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.headImg;
        createRoomAo.type = type;
        // The topic argument fills the request's title and the title argument fills its topic, so
        // callers must pass them in this order.
        createRoomAo.title = topic;
        createRoomAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        createRoomAo.uid = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id;
        createRoomAo.topic = title;
        createRoomAo.tag = "";
        RoomRequests.fetchRoomStatus(createRoomAo, new RetrofitCallback<Map>() {
            @Override public void onSuccess(Map data) {
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Page_daldelor_room_Create_success", new HashMap<>());
                if (data != null) {
                    // Only a non-empty cname sets the microphone list size to 5 on RoomManager and
                    // posts the name; createResult is posted true either way.
                    String cname = (String) data.get("cname");
                    if (!TextUtils.isEmpty(cname)) {
                        RoomManager.getInstance().getRoomData().setIntMicroListSize(5);
                        // postValue works from any thread, unlike setValue, so the callback can
                        // deliver results wherever it runs.
                        roomName.postValue(cname);
                    }
                    createResult.postValue(true);
                } else {
                    // A null body shows a toast and reports false through createResult.
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_network_error));
                    createResult.postValue(false);
                }
            }

            @Override public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.show(AppContext.getContext(), msg, 0);
                createResult.postValue(false);
            }

            // An exception posts false without showing a toast of its own.
            @Override public void onException(Throwable e) {
                super.onException(e);
                createResult.postValue(false);
            }
        });
    }


    /**
     * Created lazily and set to 0 on first access; because setValue is used here, that first call
     * must be made on the main thread.
     */
    public MutableLiveData<Integer> getSeatCount() {
        if (seatCount == null) {
            seatCount = new MutableLiveData<>();
            seatCount.setValue(0);
        }
        return seatCount;
    }

    /**
     * Same lazy pattern as getSeatCount, starting at 0.
     */
    public MutableLiveData<Integer> getMicCount() {
        if (micCount == null) {
            micCount = new MutableLiveData<>();
            micCount.setValue(0);
        }
        return micCount;
    }

    /**
     * The first call creates roomTypes and topics and sends one anchor-role request; later calls
     * return the same LiveData without a new request. The list arrives later through
     * loadRoomTypes, which runs on success, error and exception alike.
     */
    public MutableLiveData<List<ChatRoomTypeBean>> getRoomTypes() {
        if (roomTypes == null) {
            roomTypes = new MutableLiveData<>();
            topics = new MutableLiveData<>();
            GetAnchorRoleAo getAnchorRoleAo = new GetAnchorRoleAo();
            getAnchorRoleAo.anchorAppId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.appId;
            getAnchorRoleAo.anchorUserId = UserInfoUtils2.getUserIdString();
            RoomApiClient.requestAnchorRole(getAnchorRoleAo, new RetrofitCallback<GetAnchorRoleBean>() {
                @Override public void onSuccess(GetAnchorRoleBean data) {
                    // A response with an empty anchorRole, like errors and exceptions, loads the
                    // types from the role already stored.
                    if (data != null && !TextUtils.isEmpty(data.anchorRole)) {
                        // A non-empty role is written into the stored register bean before
                        // loadRoomTypes reads the user info.
                        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        registerBean.userInfo.anchorRole = data.anchorRole;
                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(),registerBean);
                    }
                    loadRoomTypes();
                }

                @Override public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    loadRoomTypes();
                }

                @Override public void onException(Throwable e) {
                    super.onException(e);
                    loadRoomTypes();
                }
            });
        }
        return roomTypes;
    }

    public MutableLiveData<List<TopicDetailData>> getTopics() {
        return topics;
    }

    /**
     * Needs roomTypes to exist, so it must run after getRoomTypes has created it. Types are added
     * in the order Chat, Dating, CP, each only if its owner flag is set. For example, an owner of
     * chat and CP rooms gets [Chat(0), CP(2)], and a user with no flags gets an empty list.
     */
    public void loadRoomTypes() {
        ChatRoomTypeBean chat = new ChatRoomTypeBean();
        chat.type = "Chat";
        chat.typeId = 0;
        ChatRoomTypeBean dating = new ChatRoomTypeBean();
        dating.type = "Dating";
        dating.typeId = 1;
        ChatRoomTypeBean cp = new ChatRoomTypeBean();
        cp.type = "CP";
        cp.typeId = 2;
        List<ChatRoomTypeBean> beans = new ArrayList<>();
        UserInfoBean userInfo = UserInfoUtils2.getUserInfo();
        if (userInfo.isChatRoomOwner()) {
            beans.add(chat);
        }
        if (userInfo.isDatingRoomOwner()) {
            beans.add(dating);
        }
        if (userInfo.isCPRoomOwner()) {
            beans.add(cp);
        }
        roomTypes.postValue(beans);
    }
}
