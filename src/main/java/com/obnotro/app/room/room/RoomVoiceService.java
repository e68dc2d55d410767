/*
 * Runs as an Android service that keeps the user attached to one voice room. Each start takes the
 * room from the intent and joins the RTC channel. It then fetches room info, seats, members and PK
 * state, starts a 60-second ranking poll and starts a one-minute room-check timer. Socket messages
 * arrive as EventBus events; their handlers update the RoomData held by RoomManager, post UI
 * events again and apply the local audio state again through updateMicState. Engine callbacks
 * arrive through streamEventListener. Recovery goes through checkRoomState and reconnectRoom, each
 * kept to one request at a time by a volatile flag, and onDestroy undoes the registrations, timers
 * and polling.
 */
package com.obnotro.app.room.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.game.RoomGameAo;
import com.app.activitylib.game.RoomGameBean;
import com.app.activitylib.game.view.RoomGameEvent;
import com.app.activitylib.music.ui.MusicAddActivity;
import com.app.activitylib.music.ui.MusicListActivity;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.message.pojo.BanCanceled;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.CloseMic;
import com.belrivex.tami.message.pojo.EmbraceWheat;
import com.belrivex.tami.message.pojo.KickedRoom;
import com.belrivex.tami.message.pojo.LeftWheat;
import com.belrivex.tami.message.pojo.LeftWheatByAnchor;
import com.belrivex.tami.message.pojo.LockedWheat;
import com.belrivex.tami.message.pojo.LockedWheatCancel;
import com.belrivex.tami.message.pojo.MicSortListChanged;
import com.belrivex.tami.message.pojo.OnWheat;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkSwitchMsg;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.pojo.UserLevelChanged;
import com.belrivex.tami.message.pojo.UserListChanged;
import com.obnotro.app.room.event.MsgFirstRemoteVideoDecoded;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.MsgVideoMute;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.event.UserOfflineFromAgora;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomDataWrapper;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.room.rank.RoomContributionAo;
import com.obnotro.app.room.room.rank.RoomContributionBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.selterel.vivalite.retrofit.entity.base.DataWrapper;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.base.core.common.permission.PermissionRequest;
import app.prefs.PrefKeys;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.tami.ui.TipsDialog;
import app.event.StatusCode;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import app.base.AppContext;
import app.room.module.main.R;
import app.dialog2.ConfirmDialog;
import app.room.event.MicroPositionEvent;
import app.room.event.MicroSpeakEvent;
import app.room.event.SwitchEvent;
import app.room.event.TypedEvent;
import app.room.event.UserStatus;
import app.dialog.UserLevelChangedDialog;
import app.room.pk.api.RoomPkApi;
import app.room.dialog.RoomPwdDialog;
import app.room.dialog.RoomServiceBinder;
import app.room.api2.RoomService2;
import app.room.tags.RoomRequests;
import app.room.rank.RoomRankApi;
import app.room.service.RoomConnectionManager;
import app.video.api.EngineEventListener;
import app.video.api.VideoEngine;
import app.agora.rtc.AgoraServiceImpl;
import app.voice.model.StreamEvent;
import app.voice.model.UserVoiceState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every onStartCommand with a non-null intent reruns the whole entry sequence, so starting the
 * service again for the same room rejoins the channel and queries everything again.
 */
public class RoomVoiceService extends Service {
    /**
     * Listens for the two local secret-room actions; registerSecretReceiver creates it from
     * onCreate, and unregisterSecretReceiver removes it in onDestroy.
     */
    private BroadcastReceiver secretRoomReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private String logTag = RoomVoiceService.class.getSimpleName();
    /**
     * Captured once in onCreate; several methods read RoomManager.getInstance().getRoomData()
     * afresh instead, and the two only agree while RoomManager keeps returning the object captured
     * here.
     */
    public RoomData roomData;
    /**
     * Most network methods first read this again from RoomData, so it follows whatever RoomAo is
     * current there; isNotCurrentRoom compares incoming socket room ids against its roomId.
     */
    public RoomAo roomAo;
    /**
     * Taken from the "userInfo" extra of the latest start intent; closeSecretRoom skips the close
     * request and tears everything down at once when this is null.
     */
    private UserInfoBean userInfo;
    /**
     * reconnectTimer restarts itself from onFinish to form a one-minute repeating check;
     * inviteTimer drives the countdown of the seat invitation dialog and is replaced for each new
     * invitation.
     */
    private CountDownTimer reconnectTimer, idleTimer, inviteTimer;
    /**
     * Reused while its owning activity stays current; showPasswordDialog creates a new one when
     * the current activity changes.
     */
    private RoomPwdDialog passwordDialog;
    /**
     * Held weakly and compared by identity with the current activity to decide whether
     * passwordDialog can be reused.
     */
    private WeakReference<Activity> passwordDialogOwner;
    /**
     * cancelAlarm cancels only when both this and alarmIntent are non-null.
     */
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * Created lazily by the first onBind and detached in onDestroy.
     */
    private RoomServiceBinder serviceBinder;
    /**
     * Name of the RTC channel that RoomPkEvent last switched to; it is static, so it outlives a
     * single service instance, and onStartCommand clears it so that the next switch is not skipped
     * as a repeat.
     */
    public static String currentCname;
    /**
     * Subscription of the contribution-ranking poll; startRankPolling disposes the previous one
     * before creating a new one, and onDestroy disposes it.
     */
    public Disposable roomContributionDisposable;
    // gift messages held back per "senderUserId_goodsId" until the combo ends
    public HashMap<String, ChatResMessage> giftMessageCache = new HashMap<>();
    /**
     * Set when going live in silent mode releases the user's seat; the return path clears it and
     * submits the mic only if it was set.
     */
    public boolean leftForLive = false;

    /**
     * Static so callers outside the service can read the active channel name without a service
     * reference; it is null until a PK switch happens after the latest start.
     */
    public static String getCurrentCname() {
        return currentCname;
    }

    /**
     * Runs once per service instance, before any onStartCommand, so the engine, listeners and
     * receivers exist by the time a room is entered.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.D(logTag, "Service onCreate: ");
        // The engine is initialised before the listener is added, so the listener is attached to a
        // ready engine.
        RoomConnectionManager.getInstance().initAgora();

        AgoraServiceImpl.getInstance().addListener(streamEventListener);


        // greenrobot EventBus throws when a subscriber registers twice, so registration is guarded
        // by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The room data is captured here and used by the socket handlers as their shared store for
        // seats, members and chat.
        roomData = RoomManager.getInstance().getRoomData();
        initData();

        registerSecretReceiver();

    }



    private void initData() {

    }

    /**
     * Reconnects the socket only when RoomConnectionManager reports it as disconnected;
     * onStartCommand calls this before joining the channel.
     */
    @NotNull
    private RoomConnectionManager ensureRtcEngine() {
        RoomConnectionManager manager = RoomConnectionManager.getInstance();
        if (!manager.isConnected()) {
            manager.reconnect();
        }
        return manager;
    }

    /**
     * Asks the server whether the user is still validly in the room and, if not, re-enters it. The
     * synchronized keyword together with enterRoomRequesting allows one check in flight; calls are
     * ignored while one is pending and when the room id is null, empty or "-1". The timer, socket
     * status codes 10001 and 20000, and engine event 21 for the local uid all call this.
     */
    private synchronized void checkRoomState() {
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || TextUtils.isEmpty(roomAo.roomId) || TextUtils.equals("-1", roomAo.roomId)) {
            return;
        }
        if (enterRoomRequesting) {
            return;
        }
        // The flag is cleared in every terminal callback (success, error, finish, exception, no
        // network), so a failed request cannot block later checks.
        enterRoomRequesting = true;
        RoomService2.getInstance().checkRoomValid(roomAo, new RetrofitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                //false时调用重新进入房间
                enterRoomRequesting = false;

                // A null or false validity answer is treated as having been dropped from the room;
                // it is logged to analytics with the room id before reconnectRoom runs.
                if (aBoolean == null || !aBoolean) {
                    Logger.D(logTag, "onSuccess: reEnterRoom");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("roomid", roomAo.roomId);
                    UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this, "daldelor_abnormalexit", hashMap);
                    reconnectRoom();
                }
                // These refreshes run after every successful check, not only after a re-entry, so
                // seats and members are brought up to date once a minute.
                queryRoomInfo(false);
                queryMicroSeats();
                queryRoomMembers();
                if (!RoomConnectionManager.getInstance().isConnected()) {
                    RoomConnectionManager.getInstance().reconnect();
                }

            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                Logger.D(logTag, "onError: ");
                enterRoomRequesting = false;
                // Among errors, only code 103041005 while the local microphone is on leads to a
                // re-entry and refresh; any other error only clears the flag.
                if (code == 103041005 && RuntimeState.isMicrophoneOn) {
                    reconnectRoom();
                    queryRoomInfo(false);
                    queryMicroSeats();
                    queryRoomMembers();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.D(logTag, "onFinish: ");
                enterRoomRequesting = false;
            }

            @Override
            public void onException(Throwable tr) {
                super.onException(tr);
                Logger.D(logTag, "onException: ");
                enterRoomRequesting = false;
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                Logger.D(logTag, "onNoNetWork: ");
                enterRoomRequesting = false;
            }
        });
    }

    /**
     * Asks the user whether to rejoin the channel. It needs a live, non-finishing current activity
     * and returns silently otherwise.
     */
    private void showReenterDialog() {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(currentActivity);
        confirmDialog.setTitle(R.string.str_tips);
        confirmDialog.setDescriptionRes(R.string.str_room_jonin_try);
        confirmDialog.setStartButton(R.string.str_ok, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                //重新进入房间
                reenterRtcChannel();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setEndButton(R.string.str_cancel, new ConfirmDialog.OnEndClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and
        // TYPE_SYSTEM_ALERT is used only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0新特性
            confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        confirmDialog.show();
    }

    /**
     * Tags the seat with event type 2005 and sends it through requestMicro; the invitation dialog
     * uses this on cancel and when its countdown runs out.
     */
    private void inviteMicro(final MicroBean microBean, String token) {
        microBean.eventType = 2005;
        requestMicro(microBean, token);
    }
    /**
     * The stream listener calls this when the joining uid equals the local user's id. It marks the
     * room with eventStatus 1 and eventType 1002 and pushes it through updateRoom; the response is
     * ignored.
     */
    private void notifyOneToOneAccept() { //同意
        StackTraceLogger.logTagged("appCallBackOneToOne", "appCallBackOneToOne 娃哈哈");
        if (roomAo != null) {
            roomAo.eventStatus = 1;
            roomAo.eventType = 1002;
            RoomRequests.updateRoom(roomAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }

    }
    /**
     * The counterpart of notifyOneToOneAccept for engine event code 2. It sends eventType 1003
     * with the same eventStatus 1 and ignores the response.
     */
    private void notifyOneToOneReject() {//拒绝
        StackTraceLogger.logTagged("appCallBackOneToOne", "appCallBackOneToOne 娃哈哈 不");
        if (roomAo != null) {
            roomAo.eventStatus = 1;
            roomAo.eventType = 1003;
            RoomRequests.updateRoom(roomAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }

    }

    /**
     * Each start with an intent clears currentCname, installs the RoomAo from the extras and joins
     * the channel. It then runs the info, seat, member, ranking and PK queries and (re)starts the
     * one-minute check timer.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            currentCname = null;
            RoomAo roomAoNew = (RoomAo) intent.getSerializableExtra("roomAo");
            userInfo = (UserInfoBean) intent.getSerializableExtra("userInfo");
            // The stored RoomAo is replaced only when the extra carries a non-empty room id, so a
            // start without one keeps the previous room.
            if (roomAoNew != null && !TextUtils.isEmpty(roomAoNew.roomId)) {
                roomData.setRoomAo(roomAoNew);
                StackTraceLogger.logTagged("VoiceEngineEventHandler", "setRoomAo  " + roomAoNew.roomId);
            }
            roomAo = roomData.getRoomAo();

            // Derives a default channel name from the room id, for example roomId "5012" gives
            // cname "5012_1"; a cname that is already set is kept.
            if (TextUtils.isEmpty(roomAo.cname) && !TextUtils.isEmpty(roomAo.roomId)) {
                roomAo.cname = roomAo.roomId + "_1";
            }

            // The engine connection is checked before the channel join and the queries, which
            // depend on it.
            ensureRtcEngine();

            reenterRtcChannel();

            // Passing true makes queryRoomInfo also query PK state and post the initial
            // TypedEvent.
            queryRoomInfo(true);
            queryMicroSeats();
            queryRoomMembers();
            onConfirmTopic();
            //获取贡献排行榜
            startRankPolling();
            queryPkInfo();

            // Any timer from an earlier start is cancelled first, so repeated starts do not stack
            // several one-minute loops.
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
            // re-checks the room state once a minute
            reconnectTimer = new CountDownTimer(1000 * 60, 1000 * 60) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // With no network, onFinish shows a toast and returns without restarting, so
                    // the periodic check stops until reconnectRoom restarts the timer.
                    if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        ToastUtils.show(R.string.str_network_error);
                        return;
                    }
                    roomAo = roomData.getRoomAo();
                    checkRoomState();
                    // Restarting from onFinish is what makes this one-shot CountDownTimer fire
                    // every minute.
                    reconnectTimer.start();
                }
            };

            reconnectTimer.start();

            // Music list and add screens are closed whenever a room is entered.
            ActivityTracker.getInstance().finishActivitiesOfClass(MusicListActivity.class);
            ActivityTracker.getInstance().finishActivitiesOfClass(MusicAddActivity.class);

        }
        // Service's default result is START_STICKY (or START_STICKY_COMPATIBILITY on old targets),
        // so a restart by the system may deliver a null intent, and then the whole block above is
        // skipped.
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void onEnterRoomWithUserApi26(RoomAo roomAoNew, UserInfoBean userInfo) {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void onEnterRoomApi26(RoomAo roomAoNew) {
    }

    /**
     * Returns the same binder for every bind until onDestroy detaches it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (serviceBinder == null) {
            serviceBinder = new RoomServiceBinder(this);
        }
        return serviceBinder;
    }

    /**
     * Fetches the room's current RoomBean and stores it. Before replacing the stored bean, it
     * compares the new bean against it and broadcasts any change of room type or password
     * requirement. With init true it also checks PK state and may start a room game.
     */
    public void queryRoomInfo(boolean init) {
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || TextUtils.isEmpty(roomAo.roomId) || TextUtils.equals("-1", roomAo.roomId)) {
           return;
       }
        RoomService2.getInstance().getRoomInfo(roomAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBeanNew) {
                if (roomBeanNew != null && roomData != null) {
                    // A refreshed bean without an owner name keeps the name from the previous bean
                    // rather than blanking it.
                    if (TextUtils.isEmpty(roomBeanNew.userName) &&
                            !TextUtils.isEmpty(roomData.getRoomBean().userName)) {
                        roomBeanNew.userName = roomData.getRoomBean().userName;
                    }
                    //如果类型变了，通知房间类型变化
                    if (RoomManager.getInstance().getRoomData().getRoomBean().type != roomBeanNew.type) {
                        EventBusBaseData baseData = new EventBusBaseData();
                        baseData.KEY = EventBusBaseData.roomTypeChange;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("roomId", roomBeanNew.roomId);
                        map.put("type", roomBeanNew.type + "");
                        map.put("password", roomBeanNew.password);
                        baseData.map = map;
                        EventBus.getDefault().post(baseData);
                    }
                    // A change of password requirement is posted as a RoomInfoUpdateBean of type 6
                    // carrying the new flag.
                    if (RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd() != roomBeanNew.isNeedPwd()) {
                        RoomInfoUpdateBean infoUpdateBean = new RoomInfoUpdateBean();
                        infoUpdateBean.type = 6;
                        infoUpdateBean.isNeedPwd = roomBeanNew.isNeedPwd();
                        EventBus.getDefault().post(infoUpdateBean);
                    }
                    roomData.setRoomBean(roomBeanNew);
                    //房间倒计时
                    AppActivityManager.getInstance().setCounterStateWithTime(roomBeanNew.counterLeft, roomBeanNew.counterState);
                    //房间上麦模式
                    RoomManager.getInstance().getRoomData().setIntTakeMicroMode(roomBeanNew.takeMicMode);
                    // Every refresh posts the theme effect URL again, even when it has not
                    // changed.
                    EventBus.getDefault().post(new ThemePushInfo(RoomManager.getInstance().getPropEffectUrl()));
                    if (init) {
                        // The game event is posted only when the PK query returns no PK info, so
                        // an active PK takes precedence over starting a game.
                        queryRoomPk(new Runnable() {
                            @Override
                            public void run() {
                                // needCpGuide returns true at most once per service instance; when
                                // it does, the game start is skipped.
                                if (!needCpGuide() && roomBeanNew.gameCategory != 0) {
                                    RoomGameEvent roomGameEvent = new RoomGameEvent();
                                    roomGameEvent.setType(5);
                                    roomGameEvent.setSubCategory(roomBeanNew.gameCategory);
                                    EventBus.getDefault().post(roomGameEvent);
                                }
                            }
                        });
                        EventBus.getDefault().post(TypedEvent.create(0));
                    }
                }
            }
        });
    }

    /**
     * Queries PK state for the current room. A non-null result is stamped with the local receive
     * time and posted. The runnable runs only when the server answers with no PK info and is not
     * run on any error.
     */
    private void queryRoomPk(Runnable runnable) {
        RoomPkAo roomPkAo = new RoomPkAo();
        roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        roomPkAo.userId = UserInfoUtils2.getUserIdString();
        RoomPkApi.queryPkInfo(roomPkAo, new RetrofitCallback<RoomPkInfoMsg>() {
            @Override
            public void onSuccess(RoomPkInfoMsg roomPkInfoMsg) {
                if (roomPkInfoMsg != null) {
                    StackTraceLogger.logTagged("PKEvent", " 接口  EventBus");
                    roomPkInfoMsg.startLocalTime = System.currentTimeMillis();
                    EventBus.getDefault().post(roomPkInfoMsg);
                } else {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Posts the PK info message only when the server returns one; errors and null results are
     * ignored.
     */
    private void queryPkInfo() {

        RoomServiceProxy.queryPkInfo(RoomManager.getInstance().getCurrentRoomId(), new RetrofitCallback<PkInfoMessage>() {
            @Override
            public void onSuccess(PkInfoMessage pkInfoMessage) {
                if (pkInfoMessage != null) {
                    EventBus.getDefault().post(pkInfoMessage);
                }

            }
        });


    }

    /**
     * Asks the server to start a room game and posts a type-5 RoomGameEvent only for a non-zero
     * sub-category.
     */
    private void queryRoomGame() {
        RoomGameAo roomGameAo = new RoomGameAo();
        roomGameAo.setUserId(UserInfoUtils2.getUserIdString());
        roomGameAo.setVoiceRoomId(RoomManager.getInstance().getCurrentRoomId());
        RoomServiceProxy.startRoomGame(roomGameAo, new RetrofitCallback<RoomGameBean>() {
            @Override
            public void onSuccess(RoomGameBean roomGameBean) {
                if (roomGameBean != null && roomGameBean.getSubCategory() != 0) {
                    RoomGameEvent roomGameEvent = new RoomGameEvent();
                    roomGameEvent.setType(5);
                    roomGameEvent.setSubCategory(roomGameBean.getSubCategory());
                    EventBus.getDefault().post(roomGameEvent);
                }
            }
        });
    }

    /**
     * Replaces any running poll, clearing the cached ranking, then polls the room's top
     * contributors. With an initial delay of 0 and a 60-second period, the first request goes out
     * at once and then once a minute.
     */
    private void startRankPolling() {

        if (roomContributionDisposable != null) {
            roomContributionDisposable.dispose();
            RoomManager.getInstance().getRoomData().roomContributionBean = null;
            roomContributionDisposable = null;
        }
        roomContributionDisposable = Observable.interval(0L, 60L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        Logger.D(logTag, "accept: Observable ");
                        RoomContributionAo roomContributionAo = new RoomContributionAo();
                        // The room id is assigned and tested in one expression; polls with an
                        // empty room id send nothing but the interval keeps running.
                        if (!TextUtils.isEmpty(roomContributionAo.roomId =
                                RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                            RoomRankApi.queryTopContributionList(roomContributionAo, new RetrofitCallback<RoomContributionBean>() {
                                @Override
                                public void onSuccess(RoomContributionBean roomContributionBean) {
                                    if (roomContributionBean != null) {
                                        RoomManager.getInstance().getRoomData().roomContributionBean
                                                = roomContributionBean;
                                        // The refresh signal is a plain String post, so it also
                                        // reaches EventArriveByString here, which only acts on
                                        // "confirmTopic".
                                        EventBus.getDefault().post("rankListRefresh");
                                    }

                                }
                            });
                        }

                    }
                });

    }

    /**
     * Loads the full seat list from the server and stores it as a CopyOnWriteArrayList. Each seat
     * gets a MemberBean built from its own flat user fields, so it has the same userInfo shape as
     * seats built from socket messages. A null or empty answer leaves the stored seats unchanged.
     */
    public void queryMicroSeats() {
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || TextUtils.isEmpty(roomAo.roomId) || TextUtils.equals("-1", roomAo.roomId)) {
            StackTraceLogger.logTagged("queryRoomSeatInfoList", "queryRoomSeatInfoListisnull       " + (roomAo == null ? null : roomAo.roomId));
            return;
        }
        MemberAo memberAo = new MemberAo();
        memberAo.roomId = roomAo.roomId;
        RoomService2.getInstance().getMicroList(memberAo, new RetrofitCallback<List<MicroBean>>() {
            @Override
            public void onSuccess(List<MicroBean> microBeans) {
                if (microBeans != null && !microBeans.isEmpty()) {
                    CopyOnWriteArrayList<MicroBean> beans = new CopyOnWriteArrayList<>();
                    for (int i = 0; i < microBeans.size(); i++) {
                        MicroBean item = microBeans.get(i);
                        MemberBean userInfo = new MemberBean();
                        userInfo.userName = item.userName;
                        userInfo.avatarUrl = item.avatarUrl;
                        userInfo.userId = item.userId;
                        userInfo.appId = item.appId;
                        userInfo.age = item.age;
                        userInfo.identification = item.identification;
                        userInfo.uid = item.uid;
                        userInfo.gender = item.gender;
                        userInfo.nobleLevel = item.nobleLevel;
                        item.userInfo = userInfo;
                        beans.add(item);
                    }
                    roomData.setMicroList(beans);
                    StackTraceLogger.logTagged("2302","2302 queryRoomSeatInfoList \n"+new Gson().toJson(microBeans));
                    EventBus.getDefault().post(new MsgRoomMicroList(beans));
                    //更新麦位 状态
                    updateMicState(8);
                    notifyMicStatus();
                }
            }
        });
    }

    /**
     * Sends a seat update without handling the response; synchronized only orders how the requests
     * are started, not their results.
     */
    private synchronized void postMicroAo(final MicroAo microAo) {
        RoomService2.getInstance().updateSeatInfo(microAo, new RetrofitCallback<Map>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onSuccess(Map RoomSecretActivitymap) {

            }

        });
    }

    /**
     * Marks the seat as occupied and posts it before asking for microphone permission, so the UI
     * shows the seat taken at once. The server request goes out only after permission is granted,
     * and the engine and channel are set up again first so audio is ready.
     */
    private void takeMicroSeat(final MicroBean microBean, final String token) {
        microBean.status = 1;
        microBean.onSeatFlag = false;
        EventBus.getDefault().post(new MicroPositionEvent(microBean.orderNo, microBean));
        microBean.eventType = 2004;
        checkAudioPermission(new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                RoomConnectionManager.getInstance().initAgora();
                reenterRtcChannel();
                requestMicro(microBean, token);

            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            }
        });

    }

    /**
     * Sends a seat action for the given seat and token, using the seat's eventType. The action is
     * dropped when there is no valid room or when the seat has no userInfo, because the target ids
     * come from it. Success reloads the seats; for the accept type 2004 it also records analytics
     * and posts inviteTakeSeatSuccess.
     */
    public void requestMicro(MicroBean microBean, String token) {
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || TextUtils.isEmpty(roomAo.roomId) || TextUtils.equals("-1", roomAo.roomId)) {
            return;
        }
        if (microBean.userInfo == null) {
            return;
        }
        MicroAo microAo = new MicroAo();
        microAo.eventType = microBean.eventType;
        microAo.userId = RoomManager.getCurrentUserId();
        microAo.roomId = roomAo.roomId;
        microAo.orderNo = microBean.orderNo;
        microAo.token = token;
        microAo.targetAppId = microBean.userInfo.appId;
        microAo.targetUserId = microBean.userInfo.userId;
        RoomService2.getInstance().updateSeatInfo(microAo, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map RoomSecretActivitymap) {
                queryMicroSeats();
                if (microBean.eventType == 2004) {
                    RoomManager.getInstance().getRoomData().getRoomBean();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("roomid", roomAo.roomId);
                    UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this, "daldelor_invite_people_was", hashMap);
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.inviteTakeSeatSuccess;
                    EventBus.getDefault().post(eventBusBaseData);
                }


            }

        });
    }

    /**
     * Sends the seat's eventType for this seat. Target ids fall back to the seat's own appId and
     * userId when it has no userInfo, and the room id comes from the RoomBean rather than the
     * RoomAo.
     */
    public void sendMicroEvent(MicroBean microBean) {
        if (microBean != null) {
            MicroAo microAo = new MicroAo();
            microAo.eventType = microBean.eventType;
            microAo.userId = RoomManager.getCurrentUserId();
            microAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            MemberBean userInfo = microBean.userInfo;
            microAo.targetAppId = userInfo == null ? microBean.appId : userInfo.appId;
            microAo.targetUserId = userInfo == null ? microBean.userId : userInfo.userId;
            microAo.orderNo = microBean.orderNo;
            postMicroAo(microAo);
        }
    }


    /**
     * This only joins a channel when both the current member and roomAo exist. The remote stream
     * and face detection switches at the end run in every case.
     */
    public void reenterRtcChannel() {
        MemberBean me = RoomManager.getCurrentMember();
        if (me != null && roomAo != null) {
            // The engine is initialised lazily here because this can run before onStartCommand has
            // prepared it, for example from the invitation accept path.
            VideoEngine rtcEngine = AgoraServiceImpl.getInstance();
            if (!rtcEngine.isInitialized()) {
                RoomConnectionManager.getInstance().initAgora();
            }
            // Video is disabled for chat rooms and enabled for every other room type.
            if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                rtcEngine.enableVideo(false);
            } else {
                rtcEngine.enableVideo(true);
            }
            // While the voice service is attached to another room, the saved PK token and channel
            // are used instead of the room's own.
            if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {

                RoomPkInfoMsg roomPkInfoMsg = RoomManager.getInstance().getRoomData().getRoomPkInfoMsg();
                // The uid goes through String.valueOf and Integer.parseInt, so its text form must
                // be a valid int, or this throws NumberFormatException.
                rtcEngine.joinChannel(roomPkInfoMsg.token, roomPkInfoMsg.cname, Integer.parseInt(String.valueOf(me.uid)));
                StackTraceLogger.logTagged("AgoraEventHandler", "重新进入 Pk channel  " + roomPkInfoMsg.cname);

            } else {
                rtcEngine.joinChannel(roomAo.token, roomAo.cname, Integer.parseInt(String.valueOf(me.uid)));
                StackTraceLogger.logTagged("AgoraEventHandler", "重新进入 notPk channel  " + roomAo.cname);

            }
            boolean openVoice = RoomManager.getInstance().getRoomData().isOpenVoice();
            AgoraServiceImpl.getInstance().muteAllRemoteAudioStreams(!openVoice);
        }


        // Remote audio is muted whenever voice is turned off in the room data, and this runs even
        // when no channel was joined above.
        boolean openVoice = RoomManager.getInstance().getRoomData().isOpenVoice();
        AgoraServiceImpl.getInstance().muteAllRemoteAudioStreams(!openVoice);


        // CP and live rooms join with all remote video unmuted. CP and order rooms always enable
        // face detection.
        if (RoomManager.getInstance().getRoomData().isCPRoom() || RoomManager.getInstance().getRoomData().isLiveRoom()) {
            AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(false);
        }
        if (RoomManager.getInstance().getRoomData().isCPRoom() || RoomManager.getInstance().getRoomData().isOrderRoom()) {
            AgoraServiceImpl.getInstance().enableFaceDetection(true);
        }

    }


    /**
     * Checks the audio permission group with EasyPermissions against the service context.
     */
    private boolean hasAudioPermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.AUDIO);
    }

    /**
     * 权限相关任务
     */
    @AfterPermissionGranted(128)
    private void audioPermissionTask(XYPermissionProxyFragment.PermissionCallback listener) {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(
                new PermissionRequest(PermissionConstants.AUDIO, 128, "speak", 1002),
                listener);
        ((AppCompatActivity) ActivityTracker.getInstance().getCurrentActivity()).getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    /**
     * When the permission is already held, the callback runs synchronously with request code 0 and
     * an empty list instead of the real values.
     */
    public void checkAudioPermission(XYPermissionProxyFragment.PermissionCallback listener) {
        if (!hasAudioPermission()) {
            audioPermissionTask(listener);
        } else {
            listener.onPermissionsGranted(0, new ArrayList<>());
        }
    }

    /**
     * Closes the secret chat and leaves the room. When userInfo is null, everything is torn down
     * at once without a request. Otherwise one close request at a time is sent, and the teardown
     * (finish the room activity, leave the channel, stop RoomService, destroy room data) runs in
     * onFinish.
     */
    private synchronized void closeSecretRoom(RoomAo secretRoomAo) {
        if (userInfo == null) {
            ActivityTracker.getInstance().finishActivitiesOfClass(LiveRoomActivity.class);
            AgoraServiceImpl.getInstance().leaveChannel();
            stopService(new Intent(AppContext.getContext(), RoomService.class));
            RoomManager.getInstance().getRoomData().destroy();
            return;
        }
        if (secretRoomEntering) {
            return;
        }
        // The flag is cleared in every callback and on any exception while building the request,
        // so a failed attempt cannot block later closes.
        secretRoomEntering = true;
        try {
            secretRoomAo.userId = UserInfoUtils2.getUserIdString();
            secretRoomAo.uid = UserInfoUtils2.getUserId();
            // The close request reuses the current room's channel name and targets the user from
            // the start intent.
            secretRoomAo.cname = roomAo.cname;
            secretRoomAo.targetUserId = userInfo.userId;
            secretRoomAo.targetAppId = userInfo.appId;
            RoomService2.getInstance().closeChat(secretRoomAo, new RetrofitCallback<Map>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    secretRoomEntering = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    secretRoomEntering = false;
                    ActivityTracker.getInstance().finishActivitiesOfClass(LiveRoomActivity.class);
                    AgoraServiceImpl.getInstance().leaveChannel();
                    stopService(new Intent(AppContext.getContext(), RoomService.class));
                    RoomManager.getInstance().getRoomData().destroy();
                }

                @Override
                public void onSuccess(Map RoomSecretActivitymap) {
                    secretRoomEntering = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            secretRoomEntering = false;
        }
    }

    /**
     * Opens the live room screen for the current RoomAo; nothing happens when roomAo is null.
     */
    private void openLiveRoom() {
        if (roomAo != null) {
            Intent intent = new Intent(this, LiveRoomActivity.class);
            intent.putExtra("roomAo", roomAo);
            intent.putExtra("userInfo", userInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfo);
            bundle.putSerializable("roomAo", roomAo);
            intent.putExtra("type", String.valueOf(RoomManager.getInstance().getRoomData().getRoomBean().type));
            intent.setClass(this, LiveRoomActivity.class);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The part of cname before the first underscore must parse as an int, so "5012_1"
            // passes, while a non-numeric prefix throws before the activity starts.
            Integer.parseInt(roomAo.cname.split("_")[0]);
            startActivity(intent);
        }
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this process reach
     * the receiver.
     */
    public void registerSecretReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_HAYA_ROOM_CLOSE_SECRET");
        filter.addAction("ACTION_HAYA_ROOM_ENTER_SECRET");
        secretRoomReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = "onReceive: " + intent.getAction();
                // A close request builds a fresh RoomAo marked active and hands it to
                // closeSecretRoom, which fills in the user and channel fields.
                if (intent.getAction().equals("ACTION_HAYA_ROOM_CLOSE_SECRET")) {
                    RoomAo closeRoomAo = new RoomAo();
                    closeRoomAo.active = Boolean.TRUE;
                    closeSecretRoom(closeRoomAo);
                } else if (intent.getAction().equalsIgnoreCase("ACTION_HAYA_ROOM_ENTER_SECRET")) {
                    intent.getStringExtra("targetId");
                    openLiveRoom();
                }
            }
        };
        localBroadcastManager.registerReceiver(secretRoomReceiver, filter);
    }

    /**
     * Safe to call before registration, since both references are checked for null.
     */
    private void unregisterSecretReceiver() {
        if (localBroadcastManager != null && secretRoomReceiver != null) {
            localBroadcastManager.unregisterReceiver(secretRoomReceiver);
        }
    }


    @Override
    public void onDestroy() {
        // Teardown order: the binder is detached, the receiver removed, all timers cancelled and
        // the ranking poll disposed. The service then leaves the foreground, detaches the engine
        // listener, destroys the room data and finally unregisters from EventBus.
        super.onDestroy();
        if (serviceBinder != null) {
            serviceBinder.detach();
            serviceBinder = null;
        }

        unregisterSecretReceiver();
        Logger.D(logTag, "Service onDestroy: ");
        if (inviteTimer != null) {
            inviteTimer.cancel();
            inviteTimer = null;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        if (roomContributionDisposable != null) {

            roomContributionDisposable.dispose();
        }
        // Passing true also removes the notification if the service was running in the foreground.
        stopForeground(true);

        AgoraServiceImpl.getInstance().removeListener(streamEventListener);
        if (roomData != null) {
            roomData.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消定时器
     */
    public void cancelAlarm() {
        // Any exception while cancelling is caught and logged rather than passed to the caller.
        try {
            if (alarmManager != null && alarmIntent != null) {
                alarmManager.cancel(alarmIntent);
            }
            Logger.D(logTag, "am is Canceled.");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.D(logTag, "am is not Canceled: " + e.toString());
        }
    }

    /**
     * Handles a forced drop from the seat. The user is switched to the audience state, remote
     * audio is muted, the user's own seat is cleared in RoomData, and the updated list is posted.
     * The reason text goes only to analytics, together with the uid and room id when roomAo
     * exists.
     */
    public void leaveMicro(String reason) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (roomAo != null) {
            hashMap.put("uid", String.valueOf(roomAo.uid));
            hashMap.put("roomId", String.valueOf(roomAo.roomId));
        }
        hashMap.put("reason", reason);
        setupLocalStream();
        AgoraServiceImpl.getInstance().muteAllRemoteAudioStreams(true);
        RoomData roomData = RoomManager.getInstance().getRoomData();
        roomData.downMicroSelf();
        StackTraceLogger.logTagged(getClass().getSimpleName(),"2302 leaveMicro");
        EventBus.getDefault().post(new MsgRoomMicroList(roomData.getMicroBeans()));
        notifyMicStatus();
        UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this, "daldelor_micro_leave_exception", hashMap);
    }

    // switches the local user to the audience role with local audio muted
    private void setupLocalStream() {
        // The room owner is skipped entirely, so an owner keeps the current stream state even
        // after leaving a seat.
        if (RuntimeState.isRoomOwner) {
            return;
        }
        // Uses mixing argument 1 here, against 2 in openMicroStream; chat rooms also mute local
        // and remote video.
        AgoraServiceImpl.getInstance().adjustAudioMixingVolume(1);
        AgoraServiceImpl.getInstance().muteLocalAudioStream(true);

          if (RoomManager.getInstance().getRoomData().isChatRoom()) {
              AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
              AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(true);
          }
    }

    /**
     * Mirror of setupLocalStream for an open mic: mixing argument 2 and unmuted local audio. Chat
     * rooms keep video muted both ways.
     */
    private void openMicroStream() {
        Logger.D(logTag, "microOpen: ");
        AgoraServiceImpl.getInstance().adjustAudioMixingVolume(2);
        AgoraServiceImpl.getInstance().muteLocalAudioStream(false);
        if (RoomManager.getInstance().getRoomData().isChatRoom()) {
            AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
            AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(true);
        }

    }


    /**
     * Applies the local audio state from the user's own seat. The flag is only logged. For an
     * occupied seat (status 1): a muted seat mutes both stream and recording; an open mic in
     * RoomData unmutes both; otherwise the stream stays on but recording is muted. An empty own
     * seat, or no own seat at all, falls back to setupLocalStream.
     */
    private void updateMicState(int flag) {
        Logger.D(logTag, "microSwitch: flag = " + flag);
        for (MicroBean item : roomData.getMicroBeans()) {
            if (item.isSelf(RoomManager.getCurrentUserId())) {
                if (item.status == 1) {
                    if (item.isMute()) {
                        AgoraServiceImpl.getInstance().muteLocalAudioStream(true);
                        AgoraServiceImpl.getInstance().muteRecordingSignal(true);
                    } else if (RoomManager.getInstance().getRoomData().isOpenMicro()) {
                        //可通话
                        AgoraServiceImpl.getInstance().muteLocalAudioStream(false);
                        AgoraServiceImpl.getInstance().muteRecordingSignal(false);
                    } else {
                        //禁麦
                        AgoraServiceImpl.getInstance().muteLocalAudioStream(false);
                        AgoraServiceImpl.getInstance().muteRecordingSignal(true);
                    }
                } else {
                    setupLocalStream();
                }
                // Only the first seat that matches the current user is considered.
                return;
            }
        }
        setupLocalStream();
    }

    @Nullable
    private MicroBean getMicroBeanAt(int orderNo) {
        if (orderNo < 0 || orderNo >= roomData.getMicroBeans().size()) {
            return null;
        }
        return roomData.getMicroBeans().get(orderNo);
    }

    /**
     * Sets a seat's mute flag, posts the changed seat and applies the local audio state again, in
     * case the seat is the user's own. An out-of-range seat is ignored.
     */
    private void setMicMute(int orderNo, int mute) {
        MicroBean microBean = getMicroBeanAt(orderNo);

        if (microBean != null) {
            microBean.mute = mute;

            MicroPositionEvent microPositionEvent = new MicroPositionEvent(orderNo, microBean);
            EventBus.getDefault().post(microPositionEvent);

            updateMicState(6);
        }
    }

    /**
     * A lifted ban sets the seat's mute flag to 0; messages for other rooms are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroOpen(BanCanceled banCanceled) {
        if (isNotCurrentRoom(banCanceled.getRoomId())) return;
        setMicMute(banCanceled.getOrderNo(), 0);
    }

    /**
     * A mic close sets the seat's mute flag to 1; messages for other rooms are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroClose(CloseMic closeMic) {
        if (isNotCurrentRoom(closeMic.getRoomId())) return;
        setMicMute(closeMic.getOrderNo(), 1);
    }

    /**
     * Receives every String posted on EventBus, including the service's own "rankListRefresh", and
     * acts only on "confirmTopic".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventArriveByString(final String str) {
        if (TextUtils.equals(str,"confirmTopic")){
            onConfirmTopic();
        }
    }

    private void onConfirmTopic() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusBaseData) {

        // Going live in silent mode frees the user's seat and clears the engine's event handlers.
        // leftForLive remembers this so that returning re-submits the mic.
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.leaveRoomToLive)) {
            // Only silent mode does this; otherwise going live leaves the seat and engine handlers
            // untouched.
            if (RuntimeState.isSilentMode) {
                AgoraServiceImpl.getInstance().stopAudioMixing();
                // A MemberBean is built from the registered user's profile so that RoomData can
                // find this user's seat.
                MemberBean me = new MemberBean();
                UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                me.userId = userInfoBean.userId;
                me.appId = userInfoBean.appId;
                me.userName = userInfoBean.nickname;
                me.avatarUrl = userInfoBean.headImg;
                me.gender = userInfoBean.sex;
                me.age = userInfoBean.getAge();
                me.starResource = userInfoBean.getStarResource();
                me.uid = userInfoBean.id;
                MicroBean myMicroSeat = RoomManager.getInstance().getRoomData().getMicroBean(me);
                // Event type 2002 is sent for the user's current seat through sendMicroEvent.
                myMicroSeat.eventType = 2002;
                RoomVoiceService.this.sendMicroEvent(myMicroSeat);
                leftForLive = true;
                AgoraServiceImpl.getInstance().clearEventHandlers();
            }


        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.leaveLiveToRoom) && RuntimeState.isSilentMode) {
            // Engine handlers are registered again before the reconnect, since they were cleared
            // when the user went live.
            AgoraServiceImpl.getInstance().registerEventHandler();
            reconnectRoom();
            if (leftForLive) {
                leftForLive = false;
                // The mic is submitted one second after the reconnect is started, and only if the
                // user left for a live session; the flag is reset first so that a later return
                // does not submit again.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryMicroList();
                    }
                }, 1000L);
            }


        }
    }


    /**
     * Any SwitchEvent makes the local mic state be worked out again from the seat list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void microOpen(SwitchEvent msgMicroSwitch) {
        updateMicState(9);
    }

    /**
     * Copies the lock status onto the seat, posts the seat, and updates mic state and on-seat
     * status, since locking can remove the user from speaking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroLock(LockedWheat lockWheat) {
        if (isNotCurrentRoom(lockWheat.getRoomId())) return;
        MicroBean item = getMicroBeanAt(lockWheat.getOrderNo());
        if (item != null) {
            item.status = lockWheat.getStatus();
            MicroPositionEvent microPositionEvent = new MicroPositionEvent(lockWheat.getOrderNo(), item);
            EventBus.getDefault().post(microPositionEvent);
            updateMicState(2);
            notifyMicStatus();
        }
    }

    /**
     * Unlocking also clears the seat's mute flag, so a freed seat starts unmuted; unlike locking,
     * it does not call notifyMicStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroUnLock(LockedWheatCancel lockWheat) {
        if (isNotCurrentRoom(lockWheat.getRoomId())) return;
        MicroBean item = getMicroBeanAt(lockWheat.getOrderNo());
        if (item != null) {
            item.status = lockWheat.getStatus();
            item.mute = 0;
            MicroPositionEvent microPositionEvent = new MicroPositionEvent(lockWheat.getOrderNo(), item);
            EventBus.getDefault().post(microPositionEvent);
            updateMicState(1);
        }
    }

    /**
     * Removes a user from a seat on the host's order. The toast appears only when the removed user
     * is the current one, but the seat status is updated for anyone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroKickOut(final LeftWheatByAnchor leftWheat) {
        if (isNotCurrentRoom(leftWheat.getRoomId())) return;
        if (TextUtils.equals(leftWheat.getUserId(), RoomManager.getCurrentUserId())) {
            ToastUtils.show(R.string.str_room_tip_kicked_out_seat);
        }
        MicroBean item = getMicroBeanAt(leftWheat.getOrderNo());
        if (item != null) {
            item.status = leftWheat.getStatus();
            MicroPositionEvent microPositionEvent = new MicroPositionEvent(leftWheat.getOrderNo(), item);
            EventBus.getDefault().post(microPositionEvent);
            updateMicState(5);
            notifyMicStatus();
        }
    }

    /**
     * Same bounds rule as getMicroBeanAt, checked inline: an orderNo outside the stored list is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroDown(LeftWheat leftWheat) {
        if (isNotCurrentRoom(leftWheat.getRoomId())) return;
        int orderNo = leftWheat.getOrderNo();
        if (orderNo < 0 || orderNo >= roomData.getMicroBeans().size()) {
            return;
        }
        MicroBean microBean = roomData.getMicroBeans().get(orderNo);
        if (microBean != null) {
            microBean.status = leftWheat.getStatus();
            MicroPositionEvent microPositionEvent = new MicroPositionEvent(leftWheat.getOrderNo(), microBean);
            EventBus.getDefault().post(microPositionEvent);
            updateMicState(4);
            notifyMicStatus();
        }
    }

    /**
     * Shows an invitation to take a seat, with a five-second countdown. The owner never receives
     * it, and it is skipped when the seat no longer exists or the user already sits on it.
     * Accepting takes the seat, or opens the gift dialog for seat type 2; cancelling and running
     * out of time both send the 2005 response through inviteMicro.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroInvited(final EmbraceWheat embraceWheat) {
        if (RuntimeState.isRoomOwner) return;
        if (isNotCurrentRoom(embraceWheat.getRoomId())) return;
        MicroBean microBean = getMicroBeanAt(embraceWheat.getOrderNo());
        if (microBean == null) return;
        MemberBean seatUser = microBean.userInfo;
        // already sitting on the invited seat
        if (seatUser != null && microBean.status == 1 && TextUtils.equals(seatUser.userId, embraceWheat.getUserId())) {
            return;
        }
        embraceWheat.isOnSeatFlag();
        // The dialog is built on whatever activity is current when the message arrives.
        ConfirmDialog confirmDialog = new ConfirmDialog(ActivityTracker.getInstance().getCurrentActivity());
        // Any countdown from an earlier invitation is cancelled, so only the newest invitation can
        // finish automatically.
        if (inviteTimer != null) {
            inviteTimer.cancel();
        }
        // the invitation is declined automatically after five seconds
        inviteTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onFinish() {
                confirmDialog.dismiss();
                inviteMicro(microBean, embraceWheat.getToken());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are shown on the accept button; for example 3200 ms left shows
                // "(3s)".
                String seconds = String.valueOf((int) (millisUntilFinished / 1000L));
                confirmDialog.setStartText(RoomVoiceService.this.getString(R.string.str_agree) + " (" + seconds + "s)");
            }
        };
        confirmDialog.setTitle(R.string.str_tips);
        confirmDialog.setDescriptionRes(R.string.str_room_tip_invited_to_micro);
        confirmDialog.setStartButton(R.string.str_agree, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                // Seat type 2 is not taken directly: a gift dialog is posted with channelType 1
                // and showFromBoss set, and the invitation is closed without any seat request.
                if (embraceWheat.seatType == 2) {
                    RoomGiftDialogBean giftDialogBean = new RoomGiftDialogBean();
                    giftDialogBean.channelType = 1;
                    giftDialogBean.showFromBoss = true;
                    EventBus.getDefault().post(giftDialogBean);
                    if (inviteTimer != null) {
                        inviteTimer.cancel();
                    }
                    confirmDialog.dismiss();
                    return;
                }
                // Accepting starts the permission check and seat request; the countdown is
                // cancelled so that it cannot also send a decline.
                takeMicroSeat(microBean, embraceWheat.getToken());
                if (inviteTimer != null) {
                    inviteTimer.cancel();
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setEndButton(R.string.str_cancel, new ConfirmDialog.OnEndClickListener() {
            @Override
            public void onClick() {
                inviteMicro(microBean, embraceWheat.getToken());
                if (inviteTimer != null) {
                    inviteTimer.cancel();
                }
                confirmDialog.dismiss();
            }
        });
        inviteTimer.start();
        confirmDialog.show();
    }

    /**
     * Places a user on a seat: the message content is parsed as JSON into the seat's MemberBean,
     * and the seat is stored and posted. Then the local mic state and on-seat status are applied
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroUp(final OnWheat onWheat) {
        if (isNotCurrentRoom(onWheat.getRoomId())) return;
        Gson gson = new Gson();
        int microItemPosition = onWheat.getOrderNo();
        MicroBean microBean = getMicroBeanAt(microItemPosition);
        if (microBean != null) {
            microBean.status = onWheat.getStatus();
            microBean.userInfo = gson.fromJson(onWheat.content, MemberBean.class);
            roomData.setMicroItem(microItemPosition, microBean);
            //更改麦位状态
            MicroPositionEvent microPositionEvent = new MicroPositionEvent(onWheat.getOrderNo(), microBean);
            EventBus.getDefault().post(microPositionEvent);
            updateMicState(3);
            notifyMicStatus();
        }
    }

    /**
     * Acts only when the kicked user is the current one in the current room. It closes the room
     * screen, posts kickedOut with the message as JSON and exits the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scoketRoomKickedOut(KickedRoom roomKick) {
        if (isNotCurrentRoom(roomKick.getRoomId())) return;
        if (!roomKick.getUserId().equals(RoomManager.getCurrentUserId())) return;
        ActivityTracker.getInstance().finishActivitiesOfClass(LiveRoomActivity.class);
        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.kickedOut;
        HashMap<String, String> map = new HashMap<>();
        map.put("data", new Gson().toJson(roomKick));
        baseData.map = map;
        EventBus.getDefault().post(baseData);
        RoomManager.getInstance().exitRoom(AppContext.getContext(),RoomManager.getInstance().getRoomData().getRoomAo());
        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) return;
    }

    /**
     * Routes one chat message into RoomData by type. Types -1, 3002005, 2, 2406, 9000 and 2412 are
     * added as they are, 2310 also updates the announcement, and 3107 needs non-null content. Type
     * 3002007 (gifts) is merged while a combo runs. Any other type from the current user is shown
     * only when asy is 1, while messages from others are always shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomChatReceiver(ChatResMessage message) {
        if (isNotCurrentRoom(message.getRoomId())) {
            Logger.D(logTag, "roomChatReceiver: return");
            return;
        }

        ChatResMessageMultiItem messageMultiItem = new ChatResMessageMultiItem(message.getMsgType(), message);
        if (message.getMsgType() == -1) {
            //本地文本
            ChatResMessage chatResMessage = new ChatResMessage(1);
            chatResMessage.setMsgType(-1);
            chatResMessage.setContent(message.getContent());
            roomData.addChatMessages(messageMultiItem);

        } else if (message.getMsgType() == 3002005) {
            roomData.addChatMessages(messageMultiItem);
        } else if (message.getMsgType() == 2310) {
            // 公告消息
            handleAnnouncement(message);
        } else if (message.getMsgType() == 2 || message.getMsgType() == 2406) {
            roomData.addChatMessages(messageMultiItem);
        } else if (message.getMsgType() == 3002007) {
            // 礼物消息：连送中的先累计，结束后再显示
            if (!TextUtils.isEmpty(message.goodsId) && !TextUtils.isEmpty(message.getSenderUserId()) &&
                    RuntimeState.effectNameMap.containsKey(message.getSenderUserId() + "_" + message.goodsId)) {
                StackTraceLogger.traceCallerMethod("3002007  DataHandler.roomShowGiftItem.containsKey RoomVoice  " +
                        message.getSenderUserId() + "_" + message.goodsId);
                if (giftMessageCache.containsKey(message.getSenderUserId() + "_" + message.goodsId)) {
                    ChatResMessage oldMsg = giftMessageCache.get(message.getSenderUserId() + "_" + message.goodsId);
                    oldMsg.getBeanFromOthter += message.getBeanFromOthter;
                    giftMessageCache.put(message.getSenderUserId() + "_" + message.goodsId, oldMsg);
                    StackTraceLogger.traceCallerMethod("3002007  hashmap RoomVoice containsKey allbean " + oldMsg.getBeanFromOthter + "     "
                            + message.getSenderUserId() + "_" + message.goodsId);

                } else {
                    giftMessageCache.put(message.getSenderUserId() + "_" + message.goodsId, message);
                    StackTraceLogger.traceCallerMethod("3002007  hashmap RoomVoice not containsKey " + message.getSenderUserId() + "_" + message.goodsId);

                }
                return;
            } else {

                // Once the effect key is gone, the next message for that key shows the cached
                // total and drops the cache entry. The triggering message itself is not shown. A
                // cached total of 0 returns without showing or removing anything.
                if (giftMessageCache.containsKey(message.getSenderUserId() + "_" + message.goodsId)) {
                    ChatResMessage oldMsg = giftMessageCache.get(message.getSenderUserId() + "_" + message.goodsId);
                    if (oldMsg.getBeanFromOthter == 0) {
                        return;
                    }
                    ChatResMessageMultiItem oldMsgForDraw = new ChatResMessageMultiItem(message.getMsgType(), oldMsg);
                    giftMessageCache.remove(message.getSenderUserId() + "_" + message.goodsId);
                    roomData.addChatMessages(oldMsgForDraw);
                    StackTraceLogger.traceCallerMethod("3002007  hashmap sendEnd containsKey allbean " + oldMsg.getBeanFromOthter + "     "
                            + message.getSenderUserId() + "_" + message.goodsId);

                } else {
                    // A gift with no cached combo is shown only when it carries beans and content.
                    if (message.getBeanFromOthter == 0 || TextUtils.isEmpty(message.getContent())) {
                        return;
                    }
                    roomData.addChatMessages(messageMultiItem);
                }
            }

        } else if (message.getMsgType() == 9000) {
            roomData.addChatMessages(messageMultiItem);
        } else if (message.getMsgType() == 3107) {
            if (messageMultiItem.getChatResMessage().getContent() == null) {
                return;
            }
            roomData.addChatMessages(messageMultiItem);
        } else if (message.getMsgType() == 2412) {
            roomData.addChatMessages(messageMultiItem);
        } else {
            if (TextUtils.equals(messageMultiItem.getChatResMessage().getUserId(),
                    UserInfoUtils2.getRegisterBean(this).userInfo.userId)) {
                // A message from the current user is shown only when asy is 1; with contentType 1
                // it is shown as item type 2555 whatever its msgType.
                if (messageMultiItem.getChatResMessage().asy == 1) {
                    if (message.contentType == 1) {
                        messageMultiItem.setItemType(2555);

                    }
                    roomData.addChatMessages(messageMultiItem);

                }

            } else {


                // For other users, only msgType 1 with contentType 1 becomes item type 2555.
                if (message.getMsgType() == 1 && message.contentType == 1) {
                    messageMultiItem.setItemType(2555);
                }
                roomData.addChatMessages(messageMultiItem);

            }


        }

    }

    /**
     * Stores the text as the room's announcement before adding it to chat as type 2310, so the
     * room header and chat show the same text.
     */
    private void handleAnnouncement(ChatResMessage message) {
        ChatResMessageMultiItem messageMultiItem = new ChatResMessageMultiItem(2310, message);
        RoomManager.getInstance().getRoomData().getRoomBean().announcement = message.getContent();
        roomData.addChatMessages(messageMultiItem);
    }


    /**
     * Rebuilds the whole seat list from a socket snapshot. Seat, user and prop fields are copied
     * into new objects, and the new list replaces the stored one. Then the list is posted and the
     * local mic state and on-seat status are applied again. A null or empty snapshot is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMicroList(MicSortListChanged changed) {
        if (isNotCurrentRoom(changed.getRoomId())) return;
        List<MicSortListChanged.MicSort> maiList = changed.getMaiList();
        if (maiList == null || maiList.isEmpty()) return;
        CopyOnWriteArrayList<MicroBean> microList = new CopyOnWriteArrayList<>();
        for (int i = 0; i < maiList.size(); i++) {
            MicSortListChanged.MicSort micSort = maiList.get(i);
            MicroBean microBean = new MicroBean();
            microBean.type = micSort.type;
            microBean.role = micSort.role;
            microBean.orderNo = micSort.getOrderNo();
            microBean.mute = micSort.getMute();
            microBean.status = micSort.getStatus();
            microBean.giftPoints = micSort.getGiftPoints();
            microBean.voiceAnchor = micSort.voiceAnchor;
            MemberBean userInfo = new MemberBean();
            userInfo.avatarUrl = micSort.getAvatarUrl();
            userInfo.userId = micSort.getUserId();
            userInfo.appId = micSort.getAppId();
            userInfo.userName = micSort.getUserName();
            userInfo.uid = micSort.getUid();
            userInfo.gender = micSort.getGender();
            userInfo.age = micSort.getAge();
            userInfo.identification = micSort.getIdentification();
            userInfo.nobleLevel = micSort.getNobleLevel();
            microBean.userInfo = userInfo;
            List<PropDetailBean> propDetails = new ArrayList<>();
            if (micSort.getPropDetails() != null && !micSort.getPropDetails().isEmpty()) {
                for (int j = 0; j < micSort.getPropDetails().size(); j++) {
                    PropDetailBean detailBean = new PropDetailBean();
                    PropDetailBean item = micSort.getPropDetails().get(j);
                    detailBean.propId = item.propId;
                    detailBean.charm = item.charm;
                    detailBean.propEffect = item.propEffect;
                    detailBean.propTitle = item.propTitle;
                    detailBean.propType = item.propType;
                    detailBean.propUrl = item.propUrl;
                    propDetails.add(detailBean);
                }
            }
            microBean.propDetails = propDetails;
            microList.add(microBean);
        }
        roomData.setMicroList(microList);
        StackTraceLogger.logTagged(getClass().getSimpleName(),"2302 MicSortListChanged \n"+new Gson().toJson(microList));
        EventBus.getDefault().post(new MsgRoomMicroList(microList));
        updateMicState(7);
        notifyMicStatus();

    }


    /**
     * Replaces the member list from a socket snapshot and posts it with the server's total count,
     * which can exceed the list size. A null or empty list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketUserList(final UserListChanged userListChanged) {
        if (isNotCurrentRoom(userListChanged.getRoomId())) return;
        List<UserListChanged.User> userList = userListChanged.getUserList();
        if (userList == null || userList.isEmpty()) return;
        CopyOnWriteArrayList<MemberBean> memberBeans = new CopyOnWriteArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            UserListChanged.User user = userList.get(i);
            MemberBean memberBean = new MemberBean();
            memberBean.avatarUrl = user.getAvatarUrl();
            memberBean.identification = user.getIdentification();
            memberBean.userName = user.getUserName();
            memberBean.userId = user.getUserId();
            memberBean.appId = user.getAppId();
            memberBean.gender = user.getGender();
            memberBean.age = user.getAge();
            memberBean.uid = user.getUid();
            memberBean.nobleLevel = user.getNobleLevel();
            memberBean.roomGiftValue = user.getRoomGiftValue();
            memberBeans.add(memberBean);
        }
        Room_MsgRoomMemberList roomMemberList = new Room_MsgRoomMemberList(memberBeans);
        int totalNum = userListChanged.getTotalNum();
        roomMemberList.totalNum = totalNum;
        EventBus.getDefault().post(roomMemberList);
        roomData.setMemberBeans(memberBeans);
    }

    /**
     * Loads the first page of up to 200 members. Two success overloads split the work: the list
     * overload stores a non-empty list, and the wrapper overload posts the list with its total
     * count.
     */
    public void queryRoomMembers() {
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || TextUtils.isEmpty(roomAo.roomId) || TextUtils.equals("-1", roomAo.roomId)) {
            return;
        }
        MemberAo memberAo = new MemberAo();
        memberAo.roomId = roomAo.roomId;
        memberAo.pageNo = 1;
        memberAo.pageSize = 200;

        RoomService2.getInstance().getMembersConcurrent(memberAo, new RetrofitCallback<CopyOnWriteArrayList<MemberBean>>() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<MemberBean> memberBeans) {
                if (memberBeans != null && !memberBeans.isEmpty()) {
                    roomData.setMemberBeans(memberBeans);
                }
            }

            @Override
            public void onSuccess(DataWrapper<CopyOnWriteArrayList<MemberBean>> t) {
                super.onSuccess(t);
                if (t != null) {
                    // The wrapper is cast to RoomDataWrapper to read the total count; the data is
                    // posted even when empty, while the list overload stores it only when
                    // non-empty.
                    RoomDataWrapper<CopyOnWriteArrayList<MemberBean>> wrapper = (RoomDataWrapper<CopyOnWriteArrayList<MemberBean>>) t;
                    int total = wrapper.getTotalCount();
                    CopyOnWriteArrayList<MemberBean> data = wrapper.getData();
                    Room_MsgRoomMemberList roomMemberList = new Room_MsgRoomMemberList(data);
                    roomMemberList.totalNum = total;
                    Logger.D(logTag, "onSuccess: totalNum:" + total);
                    EventBus.getDefault().post(roomMemberList);
                }
            }
        });
    }

    /**
     * Exits the room before anything else, so the exit happens even when no activity can show the
     * dialog. errorCode is a string resource id for the message. The OK button closes every live
     * room screen.
     */
    private void showErrorDialog(int errorCode) {
        RoomManager.getInstance().exitRoom(this, roomAo);
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // An open room screen releases its resources before the dialog appears over it.
        if (activity instanceof LiveRoomActivity) {
            ((LiveRoomActivity) activity).releaseRoomResources();
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(R.string.str_tips);
        confirmDialog.setDescriptionRes(errorCode);
        confirmDialog.setStartButton(R.string.str_ok, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                ActivityTracker.getInstance().finishActivitiesOfClass(LiveRoomActivity.class);
            }
        });
        confirmDialog.show();
    }

    /**
     * Also exits the room first; OK then calls reconnectRoom to re-enter it.
     */
    private void showRetryDialog(int errorCode) {
        RoomManager.getInstance().exitRoom(this, roomAo);
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(R.string.str_tips);
        confirmDialog.setDescriptionRes(errorCode);
        confirmDialog.setStartButton(R.string.str_ok, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                reconnectRoom();
            }
        });
        confirmDialog.show();
    }

    /**
     * Asks for the room password and retries entry with it; it needs a live activity that is
     * neither finishing nor destroyed.
     */
    private void showPasswordDialog() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // One password dialog is created per activity and reused while that activity is current.
        // Its entered codes are cleared before each show.
        if (passwordDialog == null || passwordDialogOwner == null || passwordDialogOwner.get() != activity) {
            passwordDialog = new RoomPwdDialog(activity);
            passwordDialogOwner = new WeakReference<>(activity);
            passwordDialog.setViewClickListener(new RoomPwdDialog.ViewClickListener() {
                @Override
                public void onViewClick(View view, String code) {
                    // Closing the password dialog goes to the leave-room prompt instead of
                    // dismissing; any other click uses the code that was entered.
                    if (view.getId() == R.id.iv_close) {
                        showLeaveMicDialog();
                    } else {
                        roomAo.password = code;
                        reconnectRoom();
                        passwordDialog.dismiss();
                    }
                }
            });

            passwordDialog.setInputListener(new RoomPwdDialog.CodeChangeListener() {
                @Override
                public void onCodeChanged(String psw) {
                    roomAo.password = psw;
                    reconnectRoom();
                    passwordDialog.dismiss();
                }
            });
        }
        if (!passwordDialog.isShowing()) {
            passwordDialog.clearCodes();
            passwordDialog.show();
        }
    }

    /**
     * Records an analytics exposure and shows the reward dialog; it needs a live current activity.
     */
    private void showLevelUpDialog(String rewardUrl) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this,
                "daldelor_room_levelup_exposure", new HashMap<String, String>());
        UserLevelChangedDialog dialog = new UserLevelChangedDialog(activity, rewardUrl);
        dialog.show();
    }

    /**
     * Offers to leave a locked room. Confirming exits the room and finishes the activity if it is
     * the room screen. Cancelling opens the password dialog again, so the two dialogs alternate
     * until a password is accepted or the user leaves.
     */
    public void showLeaveMicDialog() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TipsDialog dialog = new TipsDialog.Builder(activity)
                .setTitle(activity.getString(R.string.str_tips))
                .setContent(activity.getString(R.string.str_room_tip_micro_lock))
                .setPositiveButton(activity.getString(R.string.str_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 退出房间
                        RoomManager.getInstance().exitRoom(activity, roomAo);
                        if(activity instanceof LiveRoomActivity){
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.lucky_wheel_tips_close_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPasswordDialog();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Posts UserStatus(0) when the user is not on the link. It then posts UserStatus(1) if the
     * user holds an occupied seat, so both can be posted from one call.
     */
    private void notifyMicStatus() {
        if (!RoomManager.getInstance().getRoomData().isOnTheLink()) {
            EventBus.getDefault().post(new UserStatus(0));
        }
        for (MicroBean bean : roomData.getMicroBeans()) {
            if (bean.status == 1) {
                if (bean.isSelf(RoomManager.getCurrentUserId())) {
                    EventBus.getDefault().post(new UserStatus(1));
                    return;
                }
            }
        }

    }

    /**
     * Socket status codes 10001 and 20000 start a room validity check; 10002 only shows a
     * bad-network toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketListener(StatusCode event) {
        switch (event.getStatus()) {
            case 10001:
            case 20000:
                checkRoomState();
                break;
            case 10002: {
                ToastUtils.show(R.string.str_bad_network_reconnect);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Re-enters the room through openRoom, one request at a time, skipping rooms whose id is
     * missing or "-1". Success stores the new channel token (an empty token keeps the old one),
     * reloads the seats, rejoins the channel and restarts the one-minute timer from zero.
     */
    public synchronized void reconnectRoom() {
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || TextUtils.isEmpty(roomAo.roomId) || TextUtils.equals("-1", roomAo.roomId)) {
            return;
        }
        if (reconnecting) return;

        reconnecting = true;
        RoomService2.getInstance().openRoom(roomAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                reconnecting = false;
                if (roomBean != null && !TextUtils.isEmpty(roomBean.token)) {
                    roomAo.token = roomBean.token;
                }
                queryMicroSeats();
                reenterRtcChannel();
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer.start();
                }

                // report whether the socket is connected again ten seconds later
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("roomid", roomAo.roomId);
                        if (!RoomConnectionManager.getInstance().isConnected()) {
                            UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this, "daldelor_socket_reconnect_failed", hashMap);
                        } else {
                            UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this, "daldelor_socket_reconnect_success", hashMap);
                        }
                    }
                }, 10 * 1000);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                reconnecting = false;
                // Error 30090003 shows a toast; 103041040 and 103041006 exit through the error
                // dialog with different messages. 103041016 shows the server's message and the
                // password dialog, and stops the periodic check while the password is awaited.
                // Every error is logged to analytics with its message.
                if (errorCode == 30090003) {
                    ToastUtils.show(R.string.str_bad_network_reconnect);
                } else if (errorCode == 103041040) {
                    showErrorDialog(R.string.str_block);
                } else if (errorCode == 103041006) {
                    showErrorDialog(R.string.str_room_tip_kicked_out_room);
                } else if (errorCode == 103041016) {
                    ToastUtils.show(AppContext.getContext(), errorMessage, 0);
                    showPasswordDialog();
                    if (reconnectTimer != null) {
                        reconnectTimer.cancel();
                    }
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("roomid", roomAo.roomId);
                hashMap.put("from", errorMessage);
                UserBehaviorTracker.getInstance().trackEvent(RoomVoiceService.this, "daldelor_enterroom_reconnect_failed", hashMap);
            }

            @Override
            public void onException(Throwable tr) {
                super.onException(tr);
                reconnecting = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                reconnecting = false;
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                reconnecting = false;
            }
        });

    }


    /**
     * Each level change shows the level-up dialog over the current activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLevelChanage(UserLevelChanged userLevelChanged) {
        showLevelUpDialog(userLevelChanged.getRewardUrl());
    }


    /**
     * Submits the user's mic for the current room. If the server answers 103041014 and the user
     * owns the room, the mixing argument is set to 2.
     */
    private void queryMicroList() {

        MicroAo microAo = new MicroAo();
        microAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        microAo.userId = RoomManager.getCurrentUserId();
        if (roomData != null) {
            HashMap<String, String> map = new HashMap<>();
            for (MicroBean microBean : roomData.getMicroBeans()) {
                if (microBean.status == 0) {
                    map.put("status", "1");
                    break;
                }
            }
            if (map.size() == 0) {
                map.put("status", "0");
            }
        }

        RoomService2.getInstance().submitMicro(microAo, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map RoomSecretActivitymap) {
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (code == 103041014 && RoomManager.getInstance().getRoomData().isRoomowner()) {
                    AgoraServiceImpl.getInstance().adjustAudioMixingVolume(2);
                }
            }
        });
    }


    /**
     * Makes needCpGuide one-shot for the life of this service instance.
     */
    private boolean cpGuideChecked = false;

    /**
     * Returns true only on its first call per instance, and then only in a CP room whose guide has
     * not been shown, where the owner is on the mic, the boss seat is empty and bossGiftCount is
     * above 0. In that case it also posts "getMicFirstEnterInfo".
     */
    private boolean needCpGuide() {
        if (cpGuideChecked) return false;
        cpGuideChecked = true;
        if (!RoomManager.getInstance().getRoomData().isCPRoom()) return false;

        boolean isGuideCpRoom = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.isGuideCpRoom, false);
        StackTraceLogger.logTagged("OkHttpResult", "接收到信息= isGuideCpRoom" + isGuideCpRoom);
        if (isGuideCpRoom) return false;
        boolean isRoomOwnerOnSeat = RoomManager.getInstance().getRoomData().OwnerSeatInMic();
        boolean nullUser = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() == null;
        StackTraceLogger.logTagged("OkHttpResult", "接收到信息=房主在麦=" + isRoomOwnerOnSeat + ",boss麦无人=" + nullUser);
        if (!isRoomOwnerOnSeat || !nullUser) return false;
        StackTraceLogger.logTagged("OkHttpResult", "接收到信息= boss礼物 =" + RuntimeState.bossGiftCount);
        if (RuntimeState.bossGiftCount <= 0) return false;
        EventBus.getDefault().post("getMicFirstEnterInfo");
        return true;
    }

    /**
     * Drops re-entrant calls while a state change is being handled.
     */
    public volatile boolean streamStateChanging = false;

    /**
     * Engine state 13 while the socket is disconnected forces the user off the seat through
     * leaveMicro; any other state does nothing.
     */
    public synchronized void handleStreamStateChange(StreamEvent event) {
        if (streamStateChanging) return;
        streamStateChanging = true;
        if (!RoomConnectionManager.getInstance().isConnected() && event.getState() == 13) {
            leaveMicro("stateChanaged:13");
        }
        streamStateChanging = false;

    }

    /**
     * Maps engine events to app actions: channel joins and leaves feed the one-to-one status and
     * the RoomData channel-user list. Video mute, volume and first-frame events are posted again
     * as app events. Code 10 goes to handleStreamStateChange, and code 21 for the local uid starts
     * a validity check.
     */
    public EngineEventListener streamEventListener = new EngineEventListener() {

        @Override
        public void onEvent(StreamEvent event) {
            Logger.D("voice", "onReceivedStreamEvent: " + event.toString());
            switch (event.getCode()) {
                case 0:
                    // Reason "123" makes the service leave the channel; any reason other than "0"
                    // is logged to analytics.
                    if ("123".equals(String.valueOf(event.getReason()))) {
                        AgoraServiceImpl.getInstance().leaveChannel();
                    }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("reason", String.valueOf(event.getReason()));
                    if (!"0".equals(String.valueOf(event.getReason()))) {
                        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_voice_code_error", hashMap);
                    }

                    break;
                case 1:
                    //本地用户加入频道
                    if (event.getUid() == UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id) {
                        notifyOneToOneAccept();
                    }

                    RoomManager
                            .getInstance()
                            .getRoomData()
                            .userJoinAgoraChannel(String.valueOf(event.getUid()));
                    break;
                case 2:
                    notifyOneToOneReject();
                    break;
                case 3:
                    MsgVideoMute msgVideoMute = new MsgVideoMute();
                    msgVideoMute.uid = event.getUid();
                    msgVideoMute.isMute = event.isMuted();
                    EventBus.getDefault().post(msgVideoMute);
                    break;
                case 7:
                    Logger.D(logTag, "onReceivedStreamEvent: " + event.getVolumeByUid());
                    MicroSpeakEvent microSpeakEvent = new MicroSpeakEvent(event.getVolumeByUid());
                    EventBus.getDefault().post(microSpeakEvent);
                    break;
                case 10:
                    Logger.D(logTag, "onReceivedStreamEvent: " + event.getState());
                    handleStreamStateChange(event);
                    break;
                case 21:
                    if (event.getUid() == UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.id) {
                        checkRoomState();
                    }
                    break;
                case 12:
                    UserOfflineFromAgora userOfflineFromAgora = new UserOfflineFromAgora();
                    userOfflineFromAgora.uid = event.getUid();
                    EventBus.getDefault().post(userOfflineFromAgora);
                    RoomManager.getInstance().getRoomData().deleteUserInAgoraChannel(String.valueOf(userOfflineFromAgora.uid));
                    break;
                case 13:
                    MsgFirstRemoteVideoDecoded msgFirstRemoteVideoDecoded = new MsgFirstRemoteVideoDecoded();
                    // For this event the uid is carried in the role field of StreamEvent.
                    msgFirstRemoteVideoDecoded.uid = event.getRole();
                    EventBus.getDefault().post(msgFirstRemoteVideoDecoded);
                    break;
                case 14:
                    int width = event.getRole();
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.getFace;
                    HashMap<String, String> map = new HashMap<>();
                    eventBusBaseData.map = map;
                    // A width of 0 returns from onEvent without posting getFace.
                    if (width == 0) {
                        return;
                    }
                    map.put("getFace", "true");
                    StackTraceLogger.logTagged("getFace", " getFace true");
                    EventBus.getDefault().post(eventBusBaseData);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * True only when a room is known and the message is for a different room. For example, with
     * roomAo "5012", a message for "5012" gives false and is handled, and "6000" gives true; with
     * a null roomAo every message is handled.
     */
    public boolean isNotCurrentRoom(String rid) {
        return roomAo != null && !TextUtils.equals(rid, roomAo.roomId);
    }

    /**
     * Set by checkRoomState while its validity request is pending.
     */
    public volatile boolean enterRoomRequesting = false;
    /**
     * Set by reconnectRoom while openRoom is pending.
     */
    public volatile boolean reconnecting = false;

    /**
     * Set by closeSecretRoom while its close request is pending.
     */
    private volatile boolean secretRoomEntering = false;

    /**
     * Moves the audio between the room's channel and a PK channel. A switch message with
     * crossHostSwitch 1 joins the PK channel; any other message returns to the room's own channel.
     * Repeat switches to the current channel are skipped by comparing with currentCname. Music is
     * stopped and marked pending, the old channel is left, and then the saved voice state is
     * applied again after the join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RoomPkEvent(final RoomPkSwitchMsg roomPkSwitchMsg) {

        // Effects are paused for every switch message, even ones that return early below.
        RuntimeState.isEffectPaused = true;

        // The owner does not switch channels here, and a room without a token or channel name is
        // ignored.
        if (RuntimeState.isRoomOwner) return;
        if (RoomManager.getInstance().getRoomData() == null) return;
        roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        if (roomAo == null || roomAo.token == null || roomAo.cname == null) return;

        if (roomPkSwitchMsg != null && roomPkSwitchMsg.crossHostSwitch == 1) {
            // switch to the PK channel
            if (roomPkSwitchMsg.cname == null || roomPkSwitchMsg.token == null
                    || TextUtils.equals(currentCname, roomPkSwitchMsg.cname)) {
                return;
            }
            if (AppActivityManager.getInstance().playingMusic) {
                AppActivityManager.getInstance().stopMusic();
                AppActivityManager.getInstance().pendingFlag = true;
            }
            AgoraServiceImpl.getInstance().leaveChannel();
            AppActivityManager.getInstance().stopAll(true);

            // The user id is cast to int for the join; currentCname is updated and the callback
            // runs only when the join reports success.
            boolean result = AgoraServiceImpl.getInstance().joinChannel(roomPkSwitchMsg.token, roomPkSwitchMsg.cname, (int) UserInfoUtils2.getUserId());

            if (result) {
                currentCname = roomPkSwitchMsg.cname;
                // The tracker holds the mute, recording, remote-audio and mixing-role state from
                // before the switch, and it is applied again so the user's settings follow them
                // into the new channel.
                UserVoiceState temp = AgoraServiceImpl.getInstance().getUsageTracker();
                if (temp != null) {
                    AgoraServiceImpl.getInstance().muteLocalAudioStream(temp.isMute());
                    AgoraServiceImpl.getInstance().muteRecordingSignal(temp.isAdjustRecordingSignalVolume());
                    AgoraServiceImpl.getInstance().muteAllRemoteAudioStreams(temp.isMuteAllRemoteAudio());
                    AgoraServiceImpl.getInstance().adjustAudioMixingVolume(temp.getRole());
                    if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                        AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                        AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(true);
                    }
                }
                if (roomPkSwitchMsg.runnable != null) {
                    roomPkSwitchMsg.runnable.run();
                }

            }
        } else {
            // back to the room's own channel
            if (TextUtils.equals(currentCname, roomAo.cname)) {
                return;
            }
            if (AppActivityManager.getInstance().playingMusic) {
                AppActivityManager.getInstance().stopMusic();
                AppActivityManager.getInstance().pendingFlag = true;
            }
            AgoraServiceImpl.getInstance().leaveChannel();
            AppActivityManager.getInstance().stopAll(true);
            // currentCname is set before rejoining, and reenterRtcChannel picks the PK or the
            // room's own token according to RoomManager, and then the callback runs whether or not
            // the join worked.
            currentCname = roomAo.cname;
            reenterRtcChannel();
            UserVoiceState temp = AgoraServiceImpl.getInstance().getUsageTracker();
            if (temp != null) {
                AgoraServiceImpl.getInstance().muteLocalAudioStream(temp.isMute());
                AgoraServiceImpl.getInstance().muteRecordingSignal(temp.isAdjustRecordingSignalVolume());
                AgoraServiceImpl.getInstance().muteAllRemoteAudioStreams(temp.isMuteAllRemoteAudio());
                AgoraServiceImpl.getInstance().adjustAudioMixingVolume(temp.getRole());
                if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                    AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                    AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(true);
                }
            }
            if (roomPkSwitchMsg != null && roomPkSwitchMsg.runnable != null) {
                roomPkSwitchMsg.runnable.run();
            }
        }


    }

    /**
     * Receives the same StatusCode events as onSocketListener and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketMsgSocketStatusEvent(StatusCode event) {


    }

}
