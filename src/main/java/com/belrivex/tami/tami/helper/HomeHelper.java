/*
 * Holds two home-screen actions: a one-time report of the app-open event, and a find-friends room
 * lookup whose result either enters the found room or opens an invite dialog for it. Each sends a
 * server request, and its callback does the follow-up work.
 */
package com.belrivex.tami.tami.helper;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.belrivex.tami.tami.network.data.FindFriendsAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.ui2.AppInitializer;
import app.service.api.TamiUserApi;
import app.network.api.ApiRequests;

import app.base.AppContext;

public class HomeHelper {
    private static void reportAppOpen() {
        // AppInitializer.isMainProcess acts as a one-shot flag: it is cleared before the report is
        // sent, so later calls do nothing until something sets it true again.
        if(AppInitializer.isMainProcess){
            AppInitializer.isMainProcess = false;
            TamiAppEventInformAo ao = new TamiAppEventInformAo();
            ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
            ao.event = "user_open_app_process";
            // Only onSuccess is overridden, and it ignores the reply, so the event is sent with no
            // follow-up.
            TamiUserApi.reportAppEvent(ao, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }
    }

    public static void reportAppOpenIfLoggedIn() {
        // The report only goes out while RuntimeState.isMediaOverlayShown() returns true.
        if(RuntimeState.isMediaOverlayShown()){
            reportAppOpen();
        }
    }

    /**
     * 0:进房
     * 1：拉好友
     */
    public static void joinRoom(BaseActivity baseActivity,String type) {
        // Only type "0" shows the loading indicator; any other value, not just "1", skips it and
        // later opens the invite dialog instead of entering the room.
        if(type.equals("0")){
            baseActivity.showLoading();
        }
        FindFriendsAo findFriendsAo = new FindFriendsAo();
        findFriendsAo.setUserId(UserInfoUtils2.getUserIdString());
        findFriendsAo.setUid(UserInfoUtils2.getUserId());
        findFriendsAo.setRoomType(1);
        ApiRequests.requestFindFriends(findFriendsAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBeans) {
                if(roomBeans != null){
                    // A null RoomBean does nothing but hide the loading indicator; otherwise
                    // needPassword == 1 becomes the boolean password flag passed to enterRoom.
                    if(type.equals("0")){
                        /**进房*/
                            ServiceLocator.getService(RoomService.class).enterRoom(ActivityTracker.getInstance().getCurrentActivity(), roomBeans.roomId, 1
                                    , roomBeans.needPassword == 1);
                    }else {
                        /**拉好友*/
                        ServiceLocator.getService(RoomService.class).showInviteDialog(roomBeans.roomId);
                    }
                }
                baseActivity.dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                ToastUtils.show(errorMessage);
                baseActivity.dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish dismisses the indicator again, so it is hidden on every path even when
                // onSuccess or onError has already done so.
                baseActivity.dismissLoading();
            }
        });
    }
}
