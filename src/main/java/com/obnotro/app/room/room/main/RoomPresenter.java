/*
 * Presenter for a room screen that holds microphone seats. It fills the view from a RoomAo passed
 * in the intent extras and from the RoomData that RoomManager shares, then turns seat, member and
 * menu actions into requests on the RoomService2 model. Seat changes from invites, menu actions,
 * kicks, mutes and gifts all pass through sendSeatUpdate, which lets only one request run at a
 * time through the seatUpdating flag and refreshes the seat list when a reply arrives. Role checks
 * read roomAo.identification, which loadRoomMemberIdentity and a successful join overwrite.
 * onViewAttached must run first, because most handlers read roomAo or roomData without a null
 * check.
 */
package com.obnotro.app.room.room.main;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.mvp.BasePresenter;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.mine.data.Room_UserAo;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.BlockUserAo;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.Ao.RoomUserAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.micropop.ActionItem;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.util.StackTraceLogger;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.service.ServiceLocator;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.room.util.R;
import app.room.event.TypedEvent;
import app.dialog.api.UserApi;
import app.room.dialog.AddSuperAdminDialog;
import app.room.dialog.RemoveSuperAdminDialog;
import app.room.dialog2.RoomMicroContract;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import app.room.api2.RoomService2;
import app.room.service.RoomConnectionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the MVP presenter for RoomView and the listener that seat popups and menus call
 * back into, so the view's actions arrive here as the MicroActionListener methods below.
 */
public class RoomPresenter extends BasePresenter<RoomService2, RoomMicroContract.RoomView> implements RoomMicroContract.MicroActionListener {
    /**
     * Filled only by onViewAttached from the "roomAo" extra; its identification (3 super admin, 2
     * admin) drives every role check in this class.
     */
    private RoomAo roomAo;
    /**
     * Taken from RoomManager when the view attaches, so the setters below and later RoomManager
     * lookups share one RoomData.
     */
    private RoomData roomData;

    public RoomAo getRoomAo() {
        return roomAo;
    }

    @Override
    public void onViewAttached() {
        // With no intent or no extras nothing is initialised and both fields stay null, which the
        // handlers that read roomAo.roomId depend on being set.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            this.roomAo = (RoomAo) intent.getExtras().get("roomAo");
            this.roomData = RoomManager.getInstance().getRoomData();
            // Live rooms skip the seat list; member list, room info, chat, service binding and
            // super admin state are refreshed either way.
            if (!RoomManager.getInstance().getRoomData().isLiveRoom()) {
                this.view.refreshMicroInfos(new MsgRoomMicroList(this.roomData.getMicroBeans()));
            }
            this.view.refreshRoomMemberInfo(new Room_MsgRoomMemberList(this.roomData.getMemberBeans()));
            this.view.refreshRoomInfo(this.roomData.getRoomBean(), this.roomData.getIdentification());
            this.view.refreshChatFragment();
            this.view.startAndBindRoomService(this.roomAo);
            this.view.refreshSuperAdmin();
            // Only managers query gather info, and their role comes from the identification
            // carried in the intent's roomAo at this point.
            if (isRoomManager()) {
                this.view.queryGatherInfo();
            }
            // The flag is stored only when the content review call succeeds, so a failed call is
            // retried on the next attach.
            if (!SpUtils.getBoolean(AppContext.getContext(), "user_contentReview", false)) {
                requestContentReview();
            }
        }
    }

    @Override
    public RoomService2 createModel() {
        return RoomService2.getInstance();
    }

    public RoomBean currentRoomBean() {
        return roomData.getRoomBean();
    }

    public boolean isRoomSuperAdmin() {
        // A null roomAo or null identification counts as not super admin; only the value 3 passes.
        return roomAo != null && roomAo.identification != null && roomAo.identification == 3;
    }

    public boolean isRoomAdmin() {
        // Only identification 2 passes; 3 is handled by isRoomSuperAdmin, and isRoomManager
        // accepts either.
        return roomAo != null && roomAo.identification != null && roomAo.identification == 2;
    }

    public boolean isRoomManager() {
        return isRoomSuperAdmin() || isRoomAdmin();
    }

    public void setRoomCover(String cover) {
        // Writes go into the shared RoomBean in place, so anything holding the same RoomData sees
        // the new cover without a reload; setRoomTitle and setRoomTag work the same way.
        roomData.getRoomBean().cover = cover;
    }

    public void setRoomIdentification(int identification) {
        // Changes the identification in RoomData, not in roomAo, so isRoomAdmin and
        // isRoomSuperAdmin are unaffected.
        roomData.setIdentification(identification);
    }

    public void setRoomTitle(String title) {
        roomData.getRoomBean().title = title;
    }

    public void setRoomTag(String tag) {
        roomData.getRoomBean().tag = tag;
    }

    @Override
    public void onMicroInvite(MicroBean microBean, String targetUserId, String appId) {
        if (microBean == null) {
            return;
        }
        // The event type comes from the seat bean and the target from the arguments; because this
        // goes through sendSeatUpdate, the invite is dropped while another seat update is in
        // flight.
        MicroAo seat = new MicroAo();
        seat.eventType = microBean.eventType;
        seat.userId = RoomManager.getCurrentUserId();
        seat.roomId = roomAo.roomId;
        seat.orderNo = microBean.orderNo;
        seat.targetUserId = targetUserId;
        seat.targetAppId = appId;
        sendSeatUpdate(seat);
    }

    public void showRoomOwnerGift2() {
        view.showRoomOwnerGift();
    }

    @Override
    public void showMicroPop(final View view, List<MicroBean> list, final int i) {
        // Bounds guard: with a list of 3 seats, i = 3 returns here; a negative index is not
        // checked.
        if (list == null || list.size() <= i) {
            return;
        }
        // Drops a second tap that comes too soon after the previous one, so one tap does not start
        // two seat flows.
        if (ClickUtils.isFastClick()) {
            return;
        }
        final MicroBean microBean = list.get(i);
        // Status 1 opens the occupant's member popup, status 2 opens the invite menu for managers,
        // and any other status goes through the audio permission check before the seat is handled.
        if (microBean.status == 1) {
            onMicroLock(microBean);
        } else if (microBean.status == 2) {
            showOwnerMicroPop(view, microBean);
        } else {
            try {

                this.view.checkAudioPermission(new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int i, @NonNull List<String> list) {
                        // Exceptions from the seat flow are logged and reported to the user here;
                        // those around the permission request are swallowed.
                        try {
                            // A user who already holds the boss seat or is anchor-picked keeps the
                            // current connection; everyone else re-initialises the audio
                            // connection and rejoins before the click is handled.
                            if (RoomManager.getInstance().getRoomData().selfIsBossSeat() || RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                                RoomPresenter.this.handleSeatClick(view, microBean);
                                return;
                            }
                            RoomConnectionManager.getInstance().initAgora();
                            RoomPresenter.this.view.reJoin();
                            RoomPresenter.this.handleSeatClick(view, microBean);
                        } catch (Exception e) {
                            StackTraceLogger.logTagged("RoomPresenter", "seat click failed: " + e);
                            ToastUtils.show(R.string.str_try_again);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int i, @NonNull List<String> list) {

                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void showRoleDialog(int i, final MemberBean memberBean) {
        // The model is needed by updateMemberRole, so no dialog opens without it.
        if (isTrue(model == null)) {
            return;
        }
        // i = 1 opens the remove dialog and i = 3 the add dialog; any other value shows nothing.
        // The same i is sent to the server as the role once the dialog's Runnable runs.
        if (i == 1) {
            new RemoveSuperAdminDialog(ActivityTracker.getInstance().getCurrentActivity(), new Runnable() {
                @Override
                public void run() {
                    RoomPresenter.this.updateMemberRole(i, memberBean);
                }
            }).show();
        } else if (i == 3) {
            new AddSuperAdminDialog(ActivityTracker.getInstance().getCurrentActivity(), new Runnable() {
                @Override
                public void run() {
                    RoomPresenter.this.updateMemberRole(i, memberBean);
                }
            }).show();
        }
    }

    private void updateMemberRole(int i, MemberBean memberBean) {
        // The operator is the current user and the target is the member's user and app id; roomAo
        // must already be set.
        RoomUserAo ao = new RoomUserAo();
        ao.roomId = roomAo.roomId;
        ao.operatorUserId = RoomManager.getCurrentUserId();
        ao.beOperatedUserId = memberBean.userId;
        ao.beOperatedAppId = memberBean.appId;
        ao.role = i;
        model.setRoomUser(ao, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object obj) {
                ToastUtils.show(R.string.str_success);
                // The local flag is toggled instead of copied from the role sent: identification 3
                // becomes 1, and any other value (for example 1) becomes 3.
                memberBean.identification = memberBean.identification == 3 ? 1 : 3;
            }
        });
    }

    private void handleSeatClick(View view, MicroBean microBean) {
        if (isTrue(model == null) || isTrue(this.view == null)) {
            return;
        }
        // Identities are refreshed from the server before deciding, so a role changed elsewhere is
        // respected. The current user id comes from the stored RegisterBean.
        loadRoomMemberIdentity(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId, microBean, new RetrofitCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The reply arrives asynchronously, so the view may have been detached in the
                // meantime.
                if (RoomPresenter.this.isTrue(RoomPresenter.this.model == null) || RoomPresenter.this.isTrue(RoomPresenter.this.view == null)) {
                    return;
                }
                // Managers get the seat menu. Otherwise, when INT_TAKE_MICRO_MODE is not 1, the
                // user takes the seat at once with event 2001; in mode 1 the owner seat is refused
                // with a toast and other seats open the apply popup.
                if (isRoomManager()) {
                    RoomPresenter.this.view.showMicroPopWin(view, RoomPresenter.this.model.getMicroMenu(microBean), microBean);
                } else if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE.intValue() != 1) {
                    microBean.eventType = 2001;
                    RoomPresenter.this.onMicroKick(microBean);
                } else if (microBean.isOwnerSeat()) {
                    ToastUtils.show(R.string.str_only_the_roomhostcanseat);
                } else {
                    RoomPresenter.this.view.showApplyPop(microBean);
                }
            }
        });
    }

    private void showOwnerMicroPop(View view, MicroBean microBean) {
        // Non-managers tapping a status 2 seat get no response.
        if (isTrue(model == null) || isTrue(this.view == null) || !isRoomManager()) {
            return;
        }
        this.view.showMicroPopWin(view, model.getInviteMenu(), microBean);
    }

    /**
     * Asks the server for the identities of the current user and, when the seat is occupied, of
     * its occupant. It writes the result into roomAo and into the seat's userInfo, then forwards
     * the raw list to the callback from onSuccess, even when the list is null or empty.
     */
    private void loadRoomMemberIdentity(String selfid, MicroBean microBean, RetrofitCallback callback) {
        RoomUserAo ao = new RoomUserAo();
        // The room id comes from the RoomData held by RoomManager, not from this presenter's
        // roomAo field.
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomAo().roomId;
        Map selfUser = new HashMap();
        selfUser.put("appId", AppConfig.getCurrentAppId());
        selfUser.put("userId", selfid);
        // The current user is always first in the list; the occupant is added only when the seat
        // has a user with a non-null id.
        List<Map> users = new ArrayList<>();
        users.add(selfUser);
        if (microBean != null && microBean.userInfo != null && microBean.userInfo.userId != null) {
            Map microUser = new HashMap();
            microUser.put("appId", microBean.userInfo.appId);
            microUser.put("userId", microBean.userInfo.userId);
            users.add(microUser);
        }
        ao.users = users;
        RoomService2.getInstance().queryRoomUsers(ao, new RetrofitCallback<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> list) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        RoomBean bean = list.get(i);
                        // The current user's row wins through the else-if, so when the occupant is
                        // the current user only roomAo is updated and the seat's userInfo is left
                        // alone.
                        if (TextUtils.equals(bean.userId, selfid) && RoomPresenter.this.getRoomAo() != null) {
                            RoomPresenter.this.getRoomAo().identification = bean.getIdentification();
                            if (bean.isSuperAdmin == 1) {
                                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                                // The role is a comma-separated string. ",7" is appended and
                                // persisted when the server reports isSuperAdmin == 1 and the
                                // role does not already contain 7.
                                if (registerBean.userInfo.role == null || !Arrays.asList(registerBean.userInfo.role.split(",")).contains("7")) {
                                    registerBean.userInfo.role += ",7";
                                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                                }
                            }
                        } else if (microBean != null && microBean.userInfo != null && TextUtils.equals(microBean.userInfo.userId, bean.userId)) {
                            microBean.userInfo.identification = bean.getIdentification();
                        }
                    }
                }
                if (callback != null) callback.onSuccess(list);
            }
        });

    }

    private void reportRoomJoined() {
        // Reports the join for analytics with the room id; it is called only after a successful
        // join request.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("ROOM ID", roomAo.roomId);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Page_daldelor_Related_Joined_Sucess", ext);
    }

    /**
     * Set while a seat update is in flight and cleared on every reply path; volatile so a reply
     * thread's reset is seen by the next caller.
     */
    public volatile boolean seatUpdating = false;

    private boolean isTrue(boolean b) {
        return b;
    }

    /**
     * 发起上麦或者下麦请求，上一个请求未完成时忽略
     */
    private synchronized void sendSeatUpdate(final MicroAo micro) {
        // Logs the caller location and the room's order state before any guard, so dropped calls
        // are traced too.
        StackTraceLogger.traceCallerLocation("updateSeatInfo", "2302 updateSeat  " + RoomManager.getInstance().getRoomData().getOrederRoomState());
        if (isTrue(model == null) || isTrue(view == null)) return;
        if (seatUpdating) return;
        seatUpdating = true;
        // Each callback clears seatUpdating before any early return, so a detached view cannot
        // leave later seat updates blocked.
        model.updateSeatInfo(micro, new RetrofitCallback<Map>() {
            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                seatUpdating = false;
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                seatUpdating = false;
                ToastUtils.show(R.string.str_try_again);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                seatUpdating = false;
            }

            @Override
            public void onError(final int errCode, final String errorMsg) {
                super.onError(errCode, errorMsg);
                seatUpdating = false;
                // After a rejection the seat list is reloaded so the UI matches the server again,
                // and then the error code picks the follow-up.
                if (isTrue(model == null) || isTrue(view == null)) return;
                view.queryRoomSeatInfoList();
                // 103041005 asks the view to re-enter the room, 103041061 opens the diamond dialog
                // if the current activity is still alive, 103041167 opens the fans dialog with 0,
                // 103041171 opens the fans level dialog, and any other code shows the server's
                // message.
                if (errCode == 103041005) {
                    if (view != null) {
                        view.reEnterRoom();
                    }
                } else if (errCode == 103041061) {
                    Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                    if (currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                        return;
                    }
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(currentActivity, null).show();
                } else if (errCode == 103041167) {
                    if (view != null) {
                        view.showMicroFansDialog(0, errorMsg);
                    }
                } else if (errCode == 103041171) {
                    if (view != null) {
                        view.showFansNotEnoughLevelDialog(errorMsg);
                    }
                } else {
                    ToastUtils.show(errorMsg);
                }
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onSuccess(Map genResult) {
                seatUpdating = false;
                if (isTrue(model == null) || isTrue(view == null)) return;
                view.queryRoomSeatInfoList();
                String sex;
                // Event 2001 records when the user went on the seat and marks them seated, 2002
                // reports how long they stayed and marks them off the seat, and every other event
                // (invite, mute, gift, lock) only refreshes the seat list.
                if (micro.eventType == 2001) {
                    HashMap<String, String> ext = new HashMap<>(3);
                    ext.put("Room_owner_id", roomData.getRoomBean().userId);
                    ext.put("Room_id", roomData.getRoomBean().roomId);
                    // Gender 0 is reported as "female" and any other value as "male".
                    sex = RoomManager.getCurrentMember().gender != 0 ? "male" : "female";
                    ext.put("Gender", sex);
                    RoomManager.getInstance().getRoomData().saveUpMicroTime();
                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "fb_mobile_add_to_cart", ext);
                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Page_daldelor_room_takemic_success", ext);
                    if (view != null) {
                        view.changeSelfOnSeatStatusSuccess(true);
                    }
                } else if (micro.eventType == 2002) {
                    HashMap<String, String> ext = new HashMap<>(4);
                    ext.put("Room_owner_id", roomData.getRoomBean().userId);
                    ext.put("Room_id", roomData.getRoomBean().roomId);
                    sex = RoomManager.getCurrentMember().gender != 0 ? "male" : "female";
                    ext.put("Gender", sex);
                    // Elapsed milliseconds are divided by 1000, then 60, then 24 and printed with
                    // 8 decimals: 1,440,000 ms gives 1440, then 24, then 1, so "1.00000000".
                    ext.put("Total_time", String.format("%.8f", (System.currentTimeMillis() - RoomManager.getInstance().getRoomData().getUpMicroTime()) / 1000.0 / 60.0 / 24.0));
                    // The start time is saved again after the duration is computed, so the next
                    // report measures from this point.
                    RoomManager.getInstance().getRoomData().saveUpMicroTime();
                    UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Page_daldelor_room_leavemic_success", ext);
                    if (view != null) {
                        view.changeSelfOnSeatStatusSuccess(false);
                    }
                }
            }
        });
    }

    private void requestContentReview() {
        Room_UserAo userAo = new Room_UserAo();
        // The review request carries only the current user id; only success stores the flag that
        // onViewAttached checks.
        userAo.userId = UserInfoUtils2.getUserIdString();
        UserApi.contentReview(userAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                SpUtils.putBoolean(AppContext.getContext(), "user_contentReview", true);
            }
        });
    }

    /**
     * 观众上麦
     */
    private synchronized void takeSeat() {
        // Returns before any analytics when the room was never initialised.
        if (null == roomAo) return;
        MicroAo seat = new MicroAo();
        seat.roomId = roomAo.roomId;
        seat.userId = RoomManager.getCurrentUserId();
        if (roomData != null) {
            HashMap<String, String> eventMap = new HashMap<>();
            List<MicroBean> memberBeans = roomData.getMicroBeans();
            // The analytics status is "1" when at least one seat has status 0 and "0" otherwise;
            // for example, with all seats at status 1 the loop adds nothing and "0" is stored. A
            // null roomData skips the analytics but still submits the seat request.
            for (MicroBean bean : memberBeans) {
                if (bean.status == 0) {
                    eventMap.put("status", "1");
                    break;
                }
            }
            if (eventMap.size() == 0) {
                eventMap.put("status", "0");
            }

            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_seat_click", eventMap);
        }
        if (null == model) {
            return;
        }
        // submitMicro does not go through sendSeatUpdate, so the seatUpdating guard does not apply
        // to this request.
        model.submitMicro(seat, new RetrofitCallback<Map>() {
            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                // Only 103041061 gets the diamond dialog, and only when the current activity is
                // alive; every other error shows the server message as a short toast.
                if (errCode == 103041061) {
                    Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                    if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                        return;
                    }
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(currentActivity, null).show();
                } else {
                    Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Map genResult) {
                if (view != null) {
                    view.changeSelfOnSeatStatusSuccess(true);
                    view.queryRoomSeatInfoList();
                }
            }
        });
    }

    @Override
    public void onMicroLock(MicroBean microBean) {
        if (isTrue(model == null) || isTrue(view == null)) return;
        if (microBean == null || microBean == null) return;
        // On the user's own seat, admins get the self seat menu and others the leave menu while
        // seated; when not seated the profile popup has no menu.
        if (microBean.isSelf(RoomManager.getCurrentUserId())) {
            if (microBean.isAtSeat()) {
                if (isRoomAdmin()) {
                    view.showMemberInfoPop(model.getSelfSeatMenu(microBean), microBean.userInfo);
                } else {
                    view.showMemberInfoPop(model.getGuestLeaveMenu(microBean), microBean.userInfo);
                }
            } else {
                view.showMemberInfoPop(null, microBean.userInfo);
            }
            return;
        }

        // Admins use their cached role directly; everyone else, super admins included, refreshes
        // identities first, because super admin menus depend on the occupant's fresh
        // identification.
        if (isRoomAdmin()) {
            if (microBean.isAtSeat()) {
                view.showMemberInfoPop(model.getHostSeatMenu(microBean), microBean.userInfo);
            } else {
                view.showMemberInfoPop(model.getKickOnlyMenu(), microBean.userInfo);
            }
        } else {
            loadRoomMemberIdentity(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId, microBean, new RetrofitCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (null == view || null == model || null == microBean.userInfo)
                        return;

                    // Super admins get management menus only for normal members; other members'
                    // popups show the profile with no menu.
                    if (isRoomSuperAdmin() && microBean.userInfo.isNormal()) {
                        if (microBean.isAtSeat()) {
                            view.showMemberInfoPop(model.getHostSeatMenu(microBean), microBean.userInfo);
                        } else {
                            view.showMemberInfoPop(model.getKickOnlyMenu(), microBean.userInfo);
                        }

                    } else {
                        view.showMemberInfoPop(null, microBean.userInfo);
                    }
                }
            });

        }
    }

    @Override
    public void onMicroKick(MicroBean microBean) {
        // Sends whatever event type is already set on the seat bean, so callers set eventType
        // before calling; a null bean sends nothing.
        StackTraceLogger.traceCallerMethod("updateSeatInfomicroBean");
        if (microBean != null) {
            MicroAo seat = new MicroAo();
            seat.eventType = microBean.eventType;
            seat.userId = RoomManager.getCurrentUserId();
            // The room id comes from RoomManager's RoomBean, so this works even when roomAo is
            // null.
            seat.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            seat.orderNo = microBean.orderNo;
            MemberBean memberBean = microBean.userInfo;
            // When the seat has no userInfo, the target falls back to the app and user id stored
            // on the seat bean itself.
            seat.targetAppId = memberBean == null ? microBean.appId : memberBean.appId;
            seat.targetUserId = memberBean == null ? microBean.userId : memberBean.userId;
            sendSeatUpdate(seat);
        }
    }


    @Override
    public void onCloseRequested() {
        if (isTrue(model == null)) return;
        if (roomAo == null) {
            return;
        }
        // Nothing happens for a null room id or the id "-1", or when RoomData says the attention
        // option is not shown.
        if ((roomAo.roomId != null) && (!TextUtils.equals(roomAo.roomId, "-1"))) {
            if (!roomData.isShowAttention()) {
                return;
            }
            RoomJoinManageAo ao = new RoomJoinManageAo();
            ao.roomId = roomAo.roomId;
            ao.userId = RoomManager.getCurrentUserId();
            // Status 1 is sent when identification is 0, and 0 for any other identification.
            ao.status = roomData.getIdentification() == 0 ? 1 : 0;
            model.setRoomJoinManage(ao, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map genResult) {
                    if (view == null) {
                        return;
                    }
                    if (roomData != null) {
                        // changeJoin updates RoomData before identification is read back from it
                        // on the next line.
                        roomData.changeJoin();
                    }
                    if (roomAo != null && roomData != null) {
                        // roomAo gets 1 when RoomData now holds 0, and 0 otherwise; role checks
                        // that use 2 or 3 are false after this.
                        roomAo.identification = roomData.getIdentification() == 0 ? 1 : 0;
                        ChatResMessage message = new ChatResMessage(1);
                        message.setRoomId(roomAo.roomId);
                        message.setContent(AppContext.getContext().getResources().getString(R.string.str_welcome_s_join_room, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.nickname));
                        message.setMsgType(-1);
                        RoomChatCommentAo roomChatCommentAo = new RoomChatCommentAo();
                        Gson gson = new Gson();

                        // The deep copy lets asy be set to 0 only on the JSON sent to the server,
                        // while the original message posted on EventBus keeps its own value.
                        ChatResMessage message2 = DeepCopyUtil.copy(message);
                        message2.asy = 0;
                        roomChatCommentAo.msg = gson.toJson(message2);
                        roomChatCommentAo.roomId = roomAo.roomId;
                        roomChatCommentAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
                        org.greenrobot.eventbus.EventBus.getDefault().post(message);
                        // The welcome text always appears locally through EventBus; it is sent to
                        // the server only when the room's messageState is 0.
                        if (RoomManager.getInstance().getRoomData().getRoomBean().messageState == 0) {
                            sendRoomChatComment(roomChatCommentAo);
                        }
                        ToastUtils.show(R.string.str_join_room_successfully);
                        reportRoomJoined();
                        org.greenrobot.eventbus.EventBus.getDefault().post(TypedEvent.create(0));
                        if (null != view && null != roomData) {
                            // Room info is refreshed last, so the view shows the identification
                            // set above.
                            view.refreshRoomInfo(roomData.getRoomBean(), roomData.getIdentification());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onMicroSeatChanged(MicroBean microBean, int reason) {
        if (isTrue(model == null) || isTrue(view == null)) return;
        // The seat must have non-null userInfo, because its user and app id become the kick
        // target; roomAo supplies the room id and uid.
        RoomAo kickAo = new RoomAo();
        kickAo.userId = RoomManager.getCurrentUserId();
        MemberBean memberBean = microBean.userInfo;
        kickAo.targetUserId = memberBean.userId;
        kickAo.targetAppId = memberBean.appId;
        kickAo.eventType = microBean.eventType;
        kickAo.roomId = roomAo.roomId;
        kickAo.uid = roomAo.uid;
        kickAo.reasonType = reason;
        model.kickOutUser(kickAo, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                // With a view present, 103041005 re-enters the room and stops; with no view it
                // falls through to the other checks and shows the message.
                if (errCode == 103041005) {
                    if (view != null) {
                        view.reEnterRoom();
                        return;
                    }
                }
                // 103041004 strips the super admin role from the stored user and saves the new
                // role before showing the server message.
                if (errCode == 103041004) {
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    if (registerBean != null) {
                        UserInfoBean userInfo = registerBean.userInfo;
                        userInfo.removeSuperAdmin();
                        UserInfoUtils2.setRole(AppContext.getContext(), userInfo.role);
                    }
                    ToastUtils.show(errorMsg);
                } else if (errCode == 103041052) {
                    ToastUtils.show(R.string.str_can_not_kick_out_other_admins);
                } else {
                    ToastUtils.show(errorMsg);
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
            }

            @Override
            public void onSuccess(Object obj) {
                // Success gives no feedback in the UI, only the analytics event with the room id.
                HashMap<String, String> ext = new HashMap<>();
                ext.put("roomid", kickAo.roomId);
                UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_room_kickout_success", ext);
            }
        });
    }

    public void sendRoomChatComment(RoomChatCommentAo ao) {
        if (isTrue(model == null)) return;
        // Every failure path shows a toast; success does nothing, since the caller has already
        // posted the message locally.
        model.sendChatComment(ao, new RetrofitCallback<Map>() {
            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                ToastUtils.show(errorMsg);
                // 103041005 first shows the server message and then asks the view to re-enter the
                // room.
                if (errCode == 103041005) {
                    if (view != null) {
                        view.reEnterRoom();
                    }
                }
            }

            @Override
            public void onSuccess(Map genResult) {
            }
        });
    }






    @Override
    public void onMicroMuteChanged(MicroBean microBean, boolean isMute) {
        StackTraceLogger.traceCallerMethod("updateSeatInfomicroBean");
        if (microBean != null) {
            MicroAo seat = new MicroAo();
            // Built like onMicroKick, with extraTag set to 1 as the only difference in the
            // request.
            seat.extraTag = 1;
            seat.eventType = microBean.eventType;
            seat.userId = RoomManager.getCurrentUserId();
            seat.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            seat.orderNo = microBean.orderNo;
            MemberBean memberBean = microBean.userInfo;
            seat.targetAppId = memberBean == null ? microBean.appId : memberBean.appId;
            seat.targetUserId = memberBean == null ? microBean.userId : memberBean.userId;
            sendSeatUpdate(seat);
        }
    }

    @Override
    public void onRoomInfoChanged(String myId, String requestUserId) {
        if (isTrue(model == null)) return;
        // The current user is the owner of the block entry and requestUserId its subject, and the
        // request goes to unblockUser.
        BlockUserAo ao = new BlockUserAo();
        ao.userId = myId;
        ao.blockUserId = requestUserId;
        model.unblockUser(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                StackTraceLogger.logTagged("OkHttpResult", "onError:" + errorMsg);
            }

            @Override
            public void onSuccess(Map genResult) {
                if (genResult != null) {
                    // The reply's "isBlock" value is cast to boolean and passed on to the view's
                    // block indicator.
                    boolean contains = (boolean) genResult.get("isBlock");
                    if (view != null) {
                        view.setBlockStatus(contains);
                    }
                }
            }
        });
    }

    @Override
    public void onMicroActionSelected(ActionItem item, @NonNull MicroBean microBean) {
        // The menu tag is copied into eventType before dispatch, so onMicroKick sends the chosen
        // action as the event type.
        microBean.eventType = item.getTag();
        switch (item.getTag()) {
            case 2001://点击麦位被上下麦
                onMicroKick(microBean);
                return;
            case 2002://点击麦位被上下麦
                StackTraceLogger.traceCallerLocation("updateSeatInfo", "updateSeatInfo  onMicroAction");
                // A user leaving the boss seat while the order state is non-zero gets a
                // confirmation dialog instead of an immediate seat update.
                if (RoomManager.getInstance().getRoomData().selfIsBossSeat() && RoomManager.getInstance().getRoomData().getOrederRoomState() != 0) {
                    view.showBossSeatLeaveRoomDialog(microBean);
                    return;
                } else {
                    onMicroKick(microBean);
                    return;
                }
            case 2003://邀请上麦
                // The invite view opens only when roomAo is set, because it needs the room id.
                if (roomAo != null) {
                    view.showInviteView(microBean, roomAo.roomId);
                }
                return;
            case 1004://踢出房间
                view.showKickOutDialog(microBean);
                return;
            case 2006://锁定麦位
                view.showMicroLockDialog(microBean);
                return;
            case 2010:
                view.showKickSeatDialog(microBean);
                return;
            // Tags 2007, 2008 and 2009 open no dialog and send the seat update right away; unknown
            // tags do nothing.
            case 2007:
            case 2008:
            case 2009:
                onMicroKick(microBean);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSeatsRefresh() {
        // Needs the model for the kick-out menu and roomAo for the room id before the online
        // member list opens.
        if (isTrue(model == null) || isTrue(view == null) || isTrue(roomAo == null))
            return;
        view.showOnlineMember(roomAo.roomId, model.getKickOutMenu());
    }

    @Override
    public void onSuperAdminChanged() {
        if (view == null) {
            return;
        }
        // takeSeat runs only after audio permission is granted; denial does nothing.
        view.checkAudioPermission(new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int i, @NonNull List<String> list) {
                takeSeat();
            }

            @Override
            public void onPermissionsDenied(int i, @NonNull List<String> list) {

            }
        });
    }

    @Override
    public void onMicroOwnerGift(MicroBean microBean) {
        // The seat must have a non-null userInfo, and roomAo must be set; the request goes through
        // sendSeatUpdate, so it is dropped while another update is running.
        MicroAo seat = new MicroAo();
        seat.eventType = microBean.eventType;
        seat.userId = RoomManager.getCurrentUserId();
        seat.roomId = roomAo.roomId;
        seat.orderNo = microBean.orderNo;
        seat.targetUserId = microBean.userInfo.userId;
        seat.targetAppId = microBean.userInfo.appId;
        sendSeatUpdate(seat);
    }

    @Override
    public void onMicroFansRequired(String myId, String requestUserId, final int type) {
        if (isTrue(model == null)) return;
        BlockUserAo ao = new BlockUserAo();
        ao.userId = myId;
        ao.blockUserId = requestUserId;
        ao.type = type;
        // type is sent with the request and also picks the success toast: 2 shows the unblock
        // message and anything else the block message; every error shows the same failure toast.
        model.blockUser(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int errCode, String errorMsg) {
                super.onError(errCode, errorMsg);
                ToastUtils.show(R.string.str_failed);
            }

            @Override
            public void onSuccess(Map genResult) {
                if (type == 2) {
                    ToastUtils.show(R.string.str_unblock_successfully);
                } else {
                    ToastUtils.show(R.string.str_block_successfully);
                }
            }
        });
    }
}
