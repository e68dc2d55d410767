/*
 * Groups the room's report menu actions. A popup anchored under a view offers toggling the room
 * join status, opening the report screen, and a block entry that records ids locally. Recorded
 * room and user ids are kept as JSON string lists in shared preferences, and each record posts a
 * report event on the default EventBus. The join toggle sends the opposite of the current
 * identification to the server and, on success, flips local room data and broadcasts the change;
 * all members are static and read the current room from RoomManager.
 */
package com.obnotro.app.room.room.main;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.room.util.R;
import app.room.event.TypedEvent;
import app.room.api2.RoomService2;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import app.service.ServiceLocator;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportHelper {

    /**
     * Public entry for the join toggle; the request and its result handling are in
     * updateJoinStatus.
     */
    public static void toggleRoomJoin() {
        updateJoinStatus();
    }

    /**
     * Public entry for saving reported ids through saveReportedIds.
     */
    public static void recordReport(String roomId, String userId) {
        saveReportedIds(roomId, userId);
    }

    /**
     * 保存已被举报过的房间id
     *
     * @param roomId
     * @param userId
     */
    private static void saveReportedIds(String roomId, String userId) {
        // A non-empty id is appended to its list. An empty stored string, or a stored value that
        // parses to null, starts a new single-entry list; otherwise the decoded list gets the id
        // and is written back. Example: stored ["a"] and roomId "b" become ["a","b"], and an id
        // already present is appended again.
        if (!TextUtils.isEmpty(roomId)) {
            String reportVsIdListString = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "");
            List<String> vsIdList = new ArrayList<>();
            if (TextUtils.isEmpty(reportVsIdListString)) {
                vsIdList.add(roomId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(vsIdList));
            } else {
                List<String> vsIdListCache = new Gson().fromJson(reportVsIdListString, new TypeToken<List<String>>() {
                }.getType());
                if (vsIdListCache == null) {
                    vsIdList.add(roomId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(vsIdList));
                } else {
                    vsIdListCache.add(roomId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(vsIdListCache));
                }
            }
        }
        // User ids follow the same steps under their own preference key, whether or not roomId was
        // empty.
        if (!TextUtils.isEmpty(userId)) {
            String reportVsIdListString = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
            List<String> vsIdList = new ArrayList<>();
            if (TextUtils.isEmpty(reportVsIdListString)) {
                vsIdList.add(userId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(vsIdList));
            } else {
                List<String> vsIdListCache = new Gson().fromJson(reportVsIdListString, new TypeToken<List<String>>() {
                }.getType());
                if (vsIdListCache == null) {
                    vsIdList.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(vsIdList));
                } else {
                    vsIdListCache.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(vsIdListCache));
                }
            }

        }
        // The report event is posted even when both ids were empty and nothing was saved.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(eventBusBaseData);
    }

    /**
     * Builds a focusable popup from the menu layout and shows it 15 dp below the anchor; each
     * entry closes the popup. roomId and userId go to the report screen unchanged. The block entry
     * instead records roomId with the room owner's user id from RoomBean, not the userId argument.
     */
    public static void showReportMenu(View anchor, String roomId, String userId) {
        View contentView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.dialog_pop_report_popwindow_noroom, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        final View lin_un_join_room = contentView.findViewById(R.id.lin_un_join_room);
        lin_un_join_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRoomJoin();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.lin_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TamiService tamiService = ServiceLocator.getService(TamiService.class);
                tamiService.goReportActivity(roomId, userId);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.lin_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                recordReport(roomId, RoomManager.getInstance().getRoomData().getRoomBean().userId);
            }
        });
        // Owners and admins do not get the join toggle entry.
        if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
            lin_un_join_room.setVisibility(View.GONE);
        }
        popupWindow.showAsDropDown(anchor, 0, ScreenUtils.dp2px(AppContext.getContext(), 15));
    }

    /**
     * status is 1 when identification is 0 and 0 otherwise, so it requests the opposite of the
     * current state. A server error shows its message as a toast. On success, changeJoin updates
     * local data first, so the RoomInfoUpdateBean carries the new identification, and a TypedEvent
     * built from 0 is posted after it.
     */
    private static void updateJoinStatus() {
        RoomData roomData = RoomManager.getInstance().getRoomData();
        RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
        roomJoinManageAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        roomJoinManageAo.userId = UserInfoUtils2.getUserIdString();
        roomJoinManageAo.status = roomData.getIdentification() == 0 ? 1 : 0;
        RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Map map) {
                roomData.changeJoin();
                ToastUtils.show(R.string.str_success);
                RoomInfoUpdateBean bean = new RoomInfoUpdateBean();
                bean.identification = roomData.getIdentification();
                bean.type = 1;
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(TypedEvent.create(0));
            }
        });
    }
}
