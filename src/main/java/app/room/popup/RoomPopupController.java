/*
 * Owns the room screen's popups and dialogs for one activity, plus the timed prompt that invites a
 * visitor to join the room. Each popup is kept in a field so dismissPopups can close whichever are
 * showing and drop their references. The join prompt is driven by delayed runnables on a
 * main-thread handler. When one fires, shouldShowGuide checks a per-room record stored through
 * SpUtils, and the prompt's own show and dismiss callbacks clear all pending runnables. The
 * constructor writes that record first, and dismissing the prompt overwrites it with a marker for
 * the day.
 */
package app.room.popup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.RoomUnJoinGuideBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.syncwafa.RoomInfoPopupWindowView;
import com.obnotro.app.room.syncwafa.Room_AnnouncePopView;
import com.obnotro.app.room.syncwafa.Room_EditRoomView;
import com.obnotro.app.room.syncwafa.Room_PasswordView;
import com.obnotro.app.room.widget.GuideJoinRoomPop;
import com.obnotro.app.room.widget.Room_ConvertView;

import app.dialog2.RoomTargetDialog;
import app.room.dialog.ItemClickListener;
import app.room.util.R;
import app.room.util.RoomNavigator;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;
import app.base.AppContext;
import app.common.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomPopupController {

    private Room_ConvertView convertView;
    private RoomInfoPopupWindowView roomInfoPopup;
    private AppCompatActivity activity;
    private RoomMenuPopup menuPopup;
    private RoomTargetDialog themeDialog;
    private GuideJoinRoomPop guideJoinPopup;
    private Room_AnnouncePopView announcePopup;
    private Room_PasswordView passwordView;
    /**
     * Receives member taps from the room info popup; it is read at tap time, so it may be set
     * after showRoomInfo.
     */
    public RoomItemClickListener roomItemClickListener;
    /**
     * Shared by both guide schedulers; cancelGuide and dismissPopups clear everything queued on
     * it, not just one runnable.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public RoomPopupController(AppCompatActivity activity) {
        this.activity = activity;
        // Writes the day's join-guide record as soon as the controller exists, so shouldShowGuide
        // later finds this room in the list.
        recordUnJoinGuide();
    }

    private void openEditRoom() {
        Intent intent = new Intent(activity, Room_EditRoomView.class);
        activity.startActivity(intent);
    }

    /**
     * Leaves the current room through RoomManager and then finishes the activity, so it relies on
     * the room data still being loaded.
     */
    private void transferRoom() {
        RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        RoomManager.getInstance().exitRoom(activity, roomAo);
        activity.finish();
    }

    private void recordUnJoinGuide() {
        long identification = RoomManager.getInstance().getRoomData().getIdentification();
        // Only visitors are recorded: an identification above zero returns without writing.
        if (identification > 0) return;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = format.format(new Date(System.currentTimeMillis()));
        RoomUnJoinGuideBean roomUnJoinGuideBean = new RoomUnJoinGuideBean();
        roomUnJoinGuideBean.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        roomUnJoinGuideBean.currentDate = date;
        // An empty msg means the prompt has not been dismissed today, which shouldShowGuide treats
        // as still eligible.
        roomUnJoinGuideBean.msg = "";
        SpUtils.putGuideBean(AppContext.getContext(), PrefKeys.roomGuideJoin, roomUnJoinGuideBean, 0);
    }

    public void dismissPopups() {
        if (activity == null) return;
        // Each popup is closed and forgotten only if it is currently showing; a hidden one keeps
        // its reference and is reused by the methods that create on null. The menu is always
        // cleared, since dismissMenu checks the showing state itself.
        if (announcePopup != null && announcePopup.isShowing()) { announcePopup.dismiss(); announcePopup = null; }
        if (menuPopup != null) { menuPopup.dismissMenu(); menuPopup = null; }
        if (guideJoinPopup != null && guideJoinPopup.isShowing()) { guideJoinPopup.dismiss(); guideJoinPopup = null; }
        if (convertView != null && convertView.isShowing()) { convertView.dismiss(); convertView = null; }
        if (passwordView != null && passwordView.isShowing()) { passwordView.dismiss(); passwordView = null; }
        if (roomInfoPopup != null && roomInfoPopup.isShowing()) { roomInfoPopup.dismiss(); roomInfoPopup = null; }
        if (themeDialog != null && themeDialog.isShowing()) { themeDialog.dismiss(); themeDialog = null; }
        // Also drops any pending guide runnables, so the join prompt cannot appear after the
        // popups are closed.
        if (handler != null) { handler.removeCallbacksAndMessages(null); }
    }

    public void showAnnouncement() {
        String notice = RoomManager.getInstance().getRoomData().getRoomBean().announcement;
        announcePopup = new Room_AnnouncePopView(activity, RoomManager.getInstance().getRoomData().isOwnerOrAdmin(), notice);
        announcePopup.show();
    }

    /**
     * Returns false when there is no room, the user already has an identification, no guide list
     * is stored, the room is not in it, or today's entry for the room has a non-empty msg.
     * Otherwise it returns true, including when any step throws. Example: the constructor stores
     * msg "" for today, so the check passes; after the prompt is dismissed, msg becomes
     * "GuideJoinRoom" and the check fails until the date string changes.
     */
    public boolean shouldShowGuide() {
        try {
            RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
            // Dates are compared as yyyy/MM/dd strings in the device's default time zone, so the
            // record resets at local midnight.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            String date = format.format(new Date(System.currentTimeMillis()));
            if (roomBean == null) return false;
            if (roomBean.identification != 0) return false;
            CopyOnWriteArrayList<RoomUnJoinGuideBean> list = SpUtils.getGuideList(activity, PrefKeys.roomGuideJoin);
            if (list == null) return false;
            boolean record = SpUtils.containsRoom(list, roomBean.roomId);
            if (!record) return false;
            
            for (RoomUnJoinGuideBean item : list) {
                if (item.roomId.equals(roomBean.roomId)) {
                    if (TextUtils.equals(date, item.currentDate)) {
                        if (!TextUtils.isEmpty(item.msg)) return false;
                    }
                }
            }
        } catch (Exception e) {}
        
        return true;
    }

    public void showRoomInfo(String roomId, RoomAo roomAo, RoomBean roomBean) {
        // Built only on the first call; later calls show that same instance with the arguments it
        // was built with.
        if (roomInfoPopup == null) {
            roomInfoPopup = new RoomInfoPopupWindowView(activity, roomId, roomAo, roomBean);
        }
        // The listener is re-set on every call and forwards member taps to roomItemClickListener
        // if one is set.
        roomInfoPopup.setItemClickListener(new ItemClickListener<MemberBean>() {
            @Override
            public void onItemClick(MemberBean memberBean, int position) {
                if (roomItemClickListener != null) {
                    roomItemClickListener.onRoomItemClick(memberBean, position);
                }
            }
        });
        roomInfoPopup.show();
    }

    public void setRoomItemClickListener(RoomItemClickListener roomItemClickListener) {
        this.roomItemClickListener = roomItemClickListener;
    }

    public void showGuideJoinRoomPop() {
        long identification = RoomManager.getInstance().getRoomData().getIdentification();
        // Only users with an identification of zero get the prompt.
        if (identification != 0) return;
        if (guideJoinPopup == null) {
            guideJoinPopup = new GuideJoinRoomPop(activity, RoomManager.getInstance().getRoomData().getRoomBean().roomId);
        }
        // On dismiss, stores today's record with msg "GuideJoinRoom", which makes shouldShowGuide
        // return false for this room for the rest of the day.
        guideJoinPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                String date = format.format(new Date(System.currentTimeMillis()));

                RoomUnJoinGuideBean roomUnJoinGuideBean = new RoomUnJoinGuideBean();
                roomUnJoinGuideBean.setRoomId(RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                roomUnJoinGuideBean.setCurrentDate(date);
                roomUnJoinGuideBean.setMsg("GuideJoinRoom");
                StackTraceLogger.logTagged("OkHttpResult", "showGuideJoinRoomPop=" + new Gson().toJson(roomUnJoinGuideBean));
                SpUtils.putGuideBean(activity, PrefKeys.roomGuideJoin, roomUnJoinGuideBean, 1);

                cancelGuide();
            }
        });
        // Once the prompt is up, every other queued check is removed, so the 40 s and 180 s
        // runnables cannot show it twice.
        guideJoinPopup.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                cancelGuide();
            }
        });
        guideJoinPopup.show();
    }

    /**
     * Checks after 40 seconds; if the guide is not due, it also cancels every pending runnable,
     * including one queued by scheduleGuideJoinLater.
     */
    public void scheduleGuideJoin() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!shouldShowGuide()) {
                    cancelGuide();
                    return;
                }
                showGuideJoinRoomPop();
            }
        }, 40 * 1000);
    }

    /**
     * Runs the same check after 180 seconds, logging the result of shouldShowGuide first; a
     * failing check likewise clears all queued runnables.
     */
    public void scheduleGuideJoinLater() {
        handler.postDelayed(new Runnable() {
            public void run() {
                StackTraceLogger.logTagged("OkHttpResult", "showGuideJoinRoomPop2=" + shouldShowGuide());
                if (!shouldShowGuide()) {
                    cancelGuide();
                    return;
                }
                showGuideJoinRoomPop();
            }
        }, 180 * 1000);
    }

    public void showRoomManagerMenu(View anchor) {
        // The menu object is reused across calls, while showMenu builds a fresh window each time;
        // the four listeners set below replace the previous ones and are only read on tap.
        if (menuPopup == null) {
            menuPopup = new RoomMenuPopup(activity);
        }
        menuPopup.showMenu(anchor);
        menuPopup.setEditManagerClickListener(new RoomMenuPopup.EditManagerClickListener() {
            @Override
            public void onEditManagerClick() {
                RoomPopupController.openEditRoomAction(RoomPopupController.this);
            }
        });

        menuPopup.setSetPwdClickListener(new RoomMenuPopup.SetPasswordClickListener() {
            @Override
            public void onSetPassword() {
                RoomPopupController.setPasswordView(RoomPopupController.this, new Room_PasswordView(getActivity(RoomPopupController.this)));
                getPasswordView(RoomPopupController.this).show();
            }
        });

        menuPopup.setRoomTypeChangeListener(new RoomMenuPopup.RoomTypeChangeListener() {
            @Override
            public void onRoomTypeChange() {
                // A room type change is refused with a toast while the voice service is in another
                // room.
                if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
                    ToastUtils.show(R.string.str_wait_change_type);
                    return;
                }
                // Creates a new convert view each time, seeded with the room's current type, and
                // keeps it so dismissPopups can close it.
                RoomPopupController.setConvertView(RoomPopupController.this, new Room_ConvertView(getActivity(RoomPopupController.this), RoomManager.getInstance().getRoomData().getRoomBean().type));
                getConvertView(RoomPopupController.this).show();
            }
        });

        menuPopup.setRoomDataClickListener(new RoomMenuPopup.RoomDataClickListener() {
            @Override
            public void onClick() {
                TamiService service = ServiceLocator.getService(TamiService.class);
                String uriRoomData = service.getAppConfigByKey("uri_room_data");
                // Does nothing if the uri_room_data config value is empty.
                if (TextUtils.isEmpty(uriRoomData)) {
                    return;
                }
                // Appends roomId and role query parameters, so a value X becomes X?roomId=<current
                // id>&role=<user role>, then opens it in a web view.
                uriRoomData = uriRoomData + "?roomId=" + RoomManager.getInstance().getCurrentRoomId() + "&role=" + UserInfoUtils2.getUserInfo().role;
                RoomNavigator.openWebView(RoomPopupController.getActivity(RoomPopupController.this), uriRoomData, "NO_TITLE");
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners above reach the controller's activity and
     * popup fields through an explicit instance.
     */
    public static AppCompatActivity getActivity(RoomPopupController controller) {
        return controller.activity;
    }

    public static Room_ConvertView setConvertView(RoomPopupController controller, Room_ConvertView view) {
        return controller.convertView = view;
    }

    public static Room_ConvertView getConvertView(RoomPopupController controller) {
        return controller.convertView;
    }

    public static Room_PasswordView setPasswordView(RoomPopupController controller, Room_PasswordView view) {
        return controller.passwordView = view;
    }

    public static Room_PasswordView getPasswordView(RoomPopupController controller) {
        return controller.passwordView;
    }

    public static void openEditRoomAction(RoomPopupController controller) {
        controller.openEditRoom();
    }

    /**
     * Removes every callback and message on the handler, not only the guide runnables.
     */
    public void cancelGuide() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface RoomItemClickListener {
        void onRoomItemClick(MemberBean data, int type);
    }
}
