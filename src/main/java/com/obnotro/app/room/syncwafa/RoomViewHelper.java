/*
 * Manages the popups and dialogs a room screen shows, plus a main-thread Handler that decides when
 * to show the join-room guide. The constructor stores today's guide record for the room with an
 * empty msg. shouldShowGuide then allows the guide only while no record for this room and today
 * carries a non-empty msg. Dismissing the guide writes such a record. scheduleGuide and
 * scheduleGuideDelayed post checks at 40 s and 180 s, and cancelCallbacks clears every pending
 * post on the handler. showTargetList loads target cards from the server and chooses a dialog
 * based on whether the current user owns the room.
 */
package com.obnotro.app.room.syncwafa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.base.common.core.config.CacheKeys;
import app.util.StackTraceLogger;
import app.state.UserInfoStore;
import app.service.ServiceLocator;
import app.base.AppContext;
import app.library.data.local.store.GuideRecordStore;
import app.room.navigator.R;
import app.room.util.RoomNavigator;
import app.gift.dialog.ItemBinder;
import app.room.api2.RoomService2;
import app.room.dialog2.TargetCardDialog;
import app.room.dialog2.TargetUserDialog;
import app.room.core.main.popup.RoomPopupMenu;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.RoomUnJoinGuideBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.QueryTargetAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.TargetBean;
import com.obnotro.app.room.widget.GuideJoinRoomPop;
import com.obnotro.app.room.widget.Room_ConvertView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each popup field keeps the last instance shown so that dismissPopups can close it later.
 */
public class RoomViewHelper {
    private Activity activity;
    private GuideJoinRoomPop guidePop;
    public OnRoomItemClickListener roomItemClickListener;
    /**
     * Built on the main looper, so the delayed guide checks run on the UI thread and may touch
     * views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private RoomPopupMenu popupMenu;
    private Room_ConvertView convertView;
    private TargetUserDialog targetDialog;
    private Room_PasswordView passwordView;
    private Room_AnnouncePopView announcePopView;
    private RoomInfoPopupWindowView infoPopupView;

    /**
     * Reads the current room from RoomManager, so the room state must be populated before this
     * helper is constructed.
     */
    public RoomViewHelper(Activity activity) {
        this.activity = activity;
        recordUnJoinGuide();
    }

        private void launchEditRoom() {
        Intent intent = new Intent(activity, Room_EditRoomView.class);
        activity.startActivity(intent);
    }

    // 退出房间
    private void quitRoom() {
        // Exits the room through RoomManager using the current RoomAo, then finishes the activity.
        RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
        RoomManager.getInstance().exitRoom(activity, roomAo);
        activity.finish();
    }

    // 记录当前房间的引导记录
    private void recordUnJoinGuide() {
        // Rooms with a type above 0 get no guide record.
        if (RoomManager.getInstance().getRoomState().getRoomType() > 0) {
            return;
        }
        // The date is a yyyy/MM/dd string in the default time zone, and shouldShowGuide matches it
        // by plain text equality.
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        RoomUnJoinGuideBean roomUnJoinGuideBean = new RoomUnJoinGuideBean();
        roomUnJoinGuideBean.roomId = RoomManager.getInstance().getRoomState().getRoomBean().roomId;
        roomUnJoinGuideBean.currentDate = day;
        // An empty msg marks a record as not yet shown, and shouldShowGuide ignores such records
        // when deciding to block the guide.
        roomUnJoinGuideBean.msg = "";//为空
        GuideRecordStore.saveRecord(AppContext.getContext(), CacheKeys.UN_JOIN_GUIDE, roomUnJoinGuideBean, 0);
    }

    /**
     * A popup is closed and its reference dropped only while it is showing; a hidden one keeps its
     * reference. The guide popup is not handled here.
     */
    public void dismissPopups() {
        if (activity == null) return;
        if (announcePopView != null && announcePopView.isShowing()) {
            announcePopView.dismiss();
            announcePopView = null;
        }
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (passwordView != null && passwordView.isShowing()) {
            passwordView.dismiss();
            passwordView = null;
        }
        if (infoPopupView != null && infoPopupView.isShowing()) {
            infoPopupView.dismiss();
            infoPopupView = null;
        }
        if (targetDialog != null && targetDialog.isShowing()) {
            targetDialog.dismiss();
            targetDialog = null;
        }
        if (convertView != null && convertView.isShowing()) {
            convertView.dismiss();
            convertView = null;
        }

    }

    public void showAnnouncement() {
        String announcement = RoomManager.getInstance().getRoomState().getRoomBean().announcement;
        // The owner-or-admin flag is read from RoomManager when the popup is built.
        announcePopView = new Room_AnnouncePopView(activity, RoomManager.getInstance().getRoomState().isOwnerOrAdmin(), announcement);
        announcePopView.show();
    }

    /**
     * Returns false when the room bean is missing, its identification is non-zero, or no record
     * exists for this room. Returns false when a record for this room dated today has a non-empty
     * msg. Otherwise returns true. Example: if room 42 has only the constructor's record (msg
     * empty), the result is true; after the guide is dismissed, a record with msg GuideJoinRoom
     * makes it false for the rest of that day.
     */
    public boolean shouldShowGuide() {
        try {
            RoomBean roomBean = RoomManager.getInstance().getRoomState().getRoomBean();
            String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
            if (null == roomBean) return false;
            if (roomBean.identification != 0) return false;
            CopyOnWriteArrayList<RoomUnJoinGuideBean> showRecords = GuideRecordStore.getRecords(activity, CacheKeys.UN_JOIN_GUIDE);
            if ( showRecords == null) return false;
            // With no record for this room the guide is refused, so the record written in the
            // constructor is what makes a room eligible.
            if (!GuideRecordStore.containsRoom(showRecords, roomBean.roomId)) {
                return false;
            } else {
                for (RoomUnJoinGuideBean record : showRecords) {
                    if (record.roomId.equals(roomBean.roomId) && TextUtils.equals(day, record.currentDate) && !TextUtils.isEmpty(record.msg)) return false;
                }
            }

        } catch (Exception e) {
        }
        return true;
    }


    public void showRoomInfo(String roomId, RoomAo roomAo, RoomBean value) {
        infoPopupView = new RoomInfoPopupWindowView(activity, roomId, roomAo, value);
        // The listener is read at click time, so a listener set after the popup opens still
        // receives member taps.
        infoPopupView.setItemClickListener(new ItemBinder<MemberBean>() {
            @Override
            public void bind(MemberBean item, int position) {
                if (roomItemClickListener != null) roomItemClickListener.onItemClick(item, position);
            }
        });
        infoPopupView.show();
    }

    public void setRoomItemClickListener(OnRoomItemClickListener listener) {
        roomItemClickListener = listener;
    }

    /**
     * The popup is built once with the room id current at that time and reused on later calls.
     */
    public void showGuideJoinRoom() {
        if (guidePop == null) {
            guidePop = new GuideJoinRoomPop(activity, RoomManager.getInstance().getRoomState().getRoomBean().roomId);
        }
        guidePop.show();
        guidePop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Records today's date with a non-empty msg, so shouldShowGuide returns false for
                // this room for the rest of that day. It then clears the handler so the remaining
                // scheduled check is dropped.
                String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
                RoomUnJoinGuideBean roomUnJoinGuideBean = new RoomUnJoinGuideBean();
                roomUnJoinGuideBean.setRoomId(RoomManager.getInstance().getRoomState().getRoomBean().roomId);
                roomUnJoinGuideBean.setCurrentDate(day);
                roomUnJoinGuideBean.setMsg("GuideJoinRoom");
                StackTraceLogger.log("OkHttpResult","showGuideJoinRoomPop=" + new Gson().toJson(roomUnJoinGuideBean));
                GuideRecordStore.saveRecord(RoomViewHelper.this.activity, CacheKeys.UN_JOIN_GUIDE, roomUnJoinGuideBean, 1);
                cancelCallbacks();
            }
        });
        guidePop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clears pending posts once the guide is visible, so the other scheduled check
                // cannot queue a second show.
                cancelCallbacks();
            }
        });
    }

    /**
     * After 40 s, either shows the guide or clears every pending post, which also cancels a 180 s
     * check queued by scheduleGuideDelayed.
     */
    public void scheduleGuide() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!shouldShowGuide()) {
                    cancelCallbacks();
                } else {
                    showGuideJoinRoom();
                }
            }
        }, 40_000);
    }
   /**
    * Same check after 180 s. shouldShowGuide is evaluated twice here, once for the log and once
    * for the decision.
    */
   public void scheduleGuideDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StackTraceLogger.log("OkHttpResult","showGuideJoinRoomPop2=" + shouldShowGuide());
                if (!shouldShowGuide()) {
                    cancelCallbacks();
                } else {
                    showGuideJoinRoom();
                }
            }
        }, 180_000);
    }

    /**
     * The menu is reused across calls, and its four listeners are reattached each time it is
     * shown.
     */
    public void showMorePopup(View view) {
        if (popupMenu == null) popupMenu = new RoomPopupMenu(activity);
        popupMenu.show(view);
        popupMenu.setOnEditListener(new RoomPopupMenu.OnEditListener() {
            @Override
            public void onClick() {
                launchEditRoom();
            }
        });
        popupMenu.setOnPasswordListener(new RoomPopupMenu.OnPasswordListener() {
            @Override
            public void onClick() {
                passwordView = new Room_PasswordView(activity);
                passwordView.show();
            }
        });
        popupMenu.setOnConvertListener(new RoomPopupMenu.OnConvertListener() {
            @Override
            public void onClick() {
                // Conversion is refused with a toast while RoomManager reports the voice room as
                // mismatched.
                if (RoomManager.getInstance().isVoiceRoomMismatched()) {
                    ToastUtils.show(R.string.str_wait_change_type);
                    return;
                }
                convertView = new Room_ConvertView(activity, RoomManager.getInstance().getRoomState().getRoomBean().type);
                convertView.show();
            }
        });
        popupMenu.setOnDataListener(new RoomPopupMenu.OnDataListener() {
            @Override
            public void onClick() {
                // With no configured page URL, the tap does nothing.
                String roomDataH5 = ServiceLocator.getService(TamiService.class).getAppConfigByKey("uri_room_data");
                if (TextUtils.isEmpty(roomDataH5)) {
                    return;
                }
                // Builds the query with prefix ? and delimiter &; for example, base B, room 123
                // and role 2 give B?roomId=123&role=2.
                StringJoiner joiner = new StringJoiner("&", "?", "");
                joiner.add("roomId=" + RoomManager.getInstance().getCurrentRoomId());
                joiner.add("role=" + UserInfoStore.getUserInfo().role);
                roomDataH5 = roomDataH5 + joiner.toString();
                RoomNavigator.openWebView(activity, roomDataH5, "NO_TITLE");
            }
        });

    }

    //GUEST和房主，管理员都显示
    public void showTargetList(DialogInterface.OnDismissListener listener) {
        // Skips the request only while the non-owner dialog is showing; the owner's card dialog is
        // not checked here.
        if (targetDialog != null && targetDialog.isShowing()) return;
        QueryTargetAo queryTargetAo = new QueryTargetAo();
        queryTargetAo.userId = UserInfoStore.getUserIdString();
        queryTargetAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        // These lists are filled inside the async callback and handed to whichever dialog is
        // created.
        final List roomTargetList = new ArrayList<>();
        final List anchorTargetList = new ArrayList<>();
        final List cpRoomTargetList = new ArrayList<>();
        final List fansTargetList = new ArrayList<>();
        RoomService2.getInstance().queryTargets(queryTargetAo, new RetrofitCallback<List<TargetBean>>() {
            @Override
            public void onSuccess(List<TargetBean> targetBeans) {
                StackTraceLogger.log("OkHttpResult","targetBeans=" + new Gson().toJson(targetBeans));
                if (targetBeans != null && targetBeans.size() > 0) {
                    for (TargetBean targetBean : targetBeans) {
                        // Cards are grouped by bean type 0 to 3, and beans of any other type are
                        // dropped. For example, beans of types 1, 1 and 3 put both card lists into
                        // anchorTargetList and the third into fansTargetList.
                        if (targetBean.type == 0) {
                            roomTargetList.addAll(targetBean.cards);
                        } else if (targetBean.type == 1) {
                            anchorTargetList.addAll(targetBean.cards);
                        } else if (targetBean.type == 2) {
                            cpRoomTargetList.addAll(targetBean.cards);
                        } else if (targetBean.type == 3) {
                            fansTargetList.addAll(targetBean.cards);
                        }
                    }
                    // Only the room owner, matched by user id, gets TargetCardDialog, and only
                    // that dialog receives the caller's dismiss listener; other users get
                    // TargetUserDialog.
                    if (TextUtils.equals(UserInfoStore.getUserIdString(), RoomManager.getInstance().getRoomState().getRoomBean().userId)) {
                        TargetCardDialog targetCardDialog = new TargetCardDialog(activity, roomTargetList, anchorTargetList,
                                cpRoomTargetList, fansTargetList);
                        targetCardDialog.show();
                        targetCardDialog.setOnDismissListener(listener);
                    } else {
                        // A dialog kept from an earlier call is reused, so it keeps the lists it
                        // was built with rather than this call's results.
                        if (targetDialog == null) {
                            targetDialog = new TargetUserDialog(activity, roomTargetList, anchorTargetList, cpRoomTargetList, fansTargetList);
                        }
                        targetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (targetDialog != null) {
                                    // Clearing the field on dismiss makes the next call build a
                                    // fresh dialog and lets the guard at the top pass again.
                                    targetDialog = null;
                                }
                            }
                        });
                        targetDialog.show();
                    }
                } else {
                    // A null or empty result shows a toast instead of a dialog.
                    ToastUtils.show(R.string.str_no_target_found);
                }
            }
        });
    }

    public void cancelCallbacks() {
        // Passing null removes every callback and message on this handler, including both
        // scheduled guide checks.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the member and position tapped inside the room info popup.
     */
    public interface OnRoomItemClickListener {
        void onItemClick(MemberBean item, int position);
    }
}
