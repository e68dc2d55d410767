/*
 * Keeps one shared RoomManager that holds the RoomData for the room the user is in and drives
 * entering and leaving voice rooms. Every entry method builds a RoomAo whose cname is
 * "roomId_streamType" and passes it to enterRoom. enterRoomWithPassword calls enterRoom directly;
 * the others go through enterRoomInternal, which checks EntryRoomLimiter and may ask for a
 * password first. enterRoom tears down a different current room, covers the window with a blocking
 * waiting view, calls openRoom, stores the returned RoomBean in RoomData and starts
 * LiveRoomActivity. exitRoom logs the stay, leaves the Agora channel and resets the room on the
 * server. The isEntering flag stops overlapping entries, and enterTime feeds the Total_time
 * analytics value; member, prop and gift lookups read from RoomData or from gift lists cached as
 * JSON.
 */
package com.obnotro.app.room.room;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.activitylib.AppActivityManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.util.Logger;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.applyer.ApplyerBean;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.utils.GiftUtils;
import com.obnotro.app.room.widget.dialog.RichLevelCreateRoomDialog;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.agora.rtc.AgoraServiceImpl;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.dialog.api.UserApi;
import app.effect.SvgaHelper;
import app.room.api2.RoomService2;
import d.g0.a.a.r.applyer.ApplyerApi;
import app.room.dialog.RoomPwdDialog;
import app.room.tags.RoomRequests;
import app.room.util.R;
import app.service.ServiceLocator;
import app.common.SpUtils;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.EntryRoomLimiter;
import app.util.JsonUtils;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**

 * 房间管理类

 */
public class RoomManager {


    /**
     * Created once in the constructor and never reassigned here; switching rooms calls destroy()
     * on it, so the same object is reused for the next room.
     */
    private RoomData roomData;


    /**
     * 上麦方式
     */
    public Integer takeMicMode = 0;


    /**
     * 单例
     *
     * @return
     */
    public static RoomManager getInstance() {
        // Delegates to the holder class, so the instance is built the first time this is called,
        // not when RoomManager itself is loaded.
        return RoomManagerHolder.getInstance();
    }


    public static class RoomManagerHolder {
        /**
         * The JVM runs this initializer once, when the holder class is first used, so the
         * singleton is built exactly once without explicit locking.
         */
        private static final RoomManager instance = new RoomManager();

        private RoomManagerHolder() {
        }

        public static RoomManager getInstance() {
            return instance;
        }
    }


    /**
     * Private, so the holder field is the only place an instance is created.
     */
    private RoomManager() {
        roomData = new RoomData();

    }


    /**
     * 获取当前登录用户id
     *
     * @return
     */
    public static String getCurrentUserId() {
        // Returns "" rather than null when no user info is stored; callers compare with
        // TextUtils.equals, which handles "" normally.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (userInfoBean == null) {
            return "";
        }
        return userInfoBean.userId;
    }


    /**
     * 获取当前登录成员
     *
     * @return
     */
    public static MemberBean getCurrentMember() {
        // Returns a new MemberBean on each call. With no logged-in user, every field keeps its
        // default, so gender is 0 and the analytics code below reports "female".
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        MemberBean currentMember = new MemberBean();
        if (userInfoBean != null) {
            currentMember.userId = userInfoBean.userId;
            currentMember.userName = userInfoBean.nickname;
            currentMember.avatarUrl = userInfoBean.headImg;
            currentMember.gender = userInfoBean.sex;
            currentMember.age = userInfoBean.getAge();
            currentMember.uid = userInfoBean.id;
        }
        return currentMember;
    }



    /**
     * 上次调用时间
     */

    private static long lastCallTime;


    /***
     * 判断距上次调用是否仍在时间间隔内
     * @param interval
     * @return
     */
    public static boolean isWithinDuration(int interval) {
        // lastCallTime is static, so every caller shares one window. A true result does not move
        // the stamp, so the window counts from the last false result. Example with interval 500: a
        // call at 1000 returns false and stamps 1000; a call at 1300 returns true; a call at 1600
        // gives 600, not below 500, so it returns false and stamps 1600. Math.abs lets a clock
        // moved backward still count as inside the window.
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastCallTime) < interval) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }



    /**
     * 判断服务是否开启,正在运行
     *
     * @param mContext
     * @param ServiceName
     * @return
     */
    public static boolean isServiceRunning(Context mContext, String ServiceName) {
        // The "" literal is the receiver of equals, so a null name reaches the null test without
        // throwing; both cases return false.
        if (("").equals(ServiceName) || ServiceName == null)
            return false;
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are scanned. On recent Android releases this call returns
        // only the calling app's own services.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            // Matches on the fully qualified class name, which is what isVoiceServiceRunning
            // passes in.
            if (runningService.get(i).service.getClassName().toString()
                    .equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }



    public static boolean isVoiceServiceRunning(Context mContext) {

        return isServiceRunning(mContext, RoomVoiceService.class.getName());
    }

    /**
     * 当前房间发生变化后做离开房间的处理
     *
     * @param mContext
     * @param roomAo
     */
    private void leaveCurrentRoomIfChanged(Context mContext, RoomAo roomAo) {

        // The "room out" event is logged on every call, even when the target room is the current
        // one; only the teardown below depends on a change. roomData must already hold a RoomBean,
        // because its fields are read without a null check.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("Room_owner_id", roomData.getRoomBean().userId);
        params.put("Room_id", roomData.getRoomBean().roomId);
        params.put("Gender", getCurrentMember().gender == 0 ? "female" : "male");
        // Elapsed milliseconds since enterTime are divided by 1000, 60 and 24 and printed with
        // eight decimals. For example, 2,880,000 ms gives 2880, then 48, then 2.0, so the value is
        // "2.00000000".
        params.put("Total_time", String.format("%.8f", (System.currentTimeMillis() - enterTime) / 1000.0 / 60.0 / 24.0));
        UserBehaviorTracker.getInstance().trackEvent(mContext, "Page_daldelor_room_out_success", params);
        // Compares the room being left with the target room id. Only a real switch sets the client
        // role to 1, mutes local audio, leaves the channel and clears RoomData, so re-entering the
        // same room keeps the channel.
        if (!TextUtils.equals(roomData.getRoomAo().roomId, roomAo.roomId)) {//切换房间

            AgoraServiceImpl.getInstance().setClientRole(1);
            AgoraServiceImpl.getInstance().muteLocalAudioStream(true);
            AgoraServiceImpl.getInstance().leaveChannel();

            roomData.destroy();

            AppActivityManager.getInstance().stopAll(true);
        }
    }


    /**
     * 清除空的送礼数据缓存
     *
     * @param giftMaps
     */
    private void clearGiftCacheIfEmpty(String giftMaps) {
        // An empty string or the literal text "null" counts as no cache and starts a background
        // refill by tab. The caller still returns nothing on this call; the refill only helps
        // later reads.
        if (TextUtils.isEmpty(giftMaps) || TextUtils.equals("null", giftMaps)) {

            GiftUtils.fetchGiftMapsByTabs();

        }
    }

    /**
     * 是否正在进入房间
     */
    private volatile boolean isEntering = false;

    /**
     * 设置是否正在进入房间
     *
     * @param roomManager
     * @param isEntering
     */
    public static boolean setEntering(RoomManager roomManager, boolean isEntering) {
        // Static setter that takes the instance explicitly. It returns the value it assigned. The
        // field is volatile because it is also cleared from request callbacks.
        return roomManager.isEntering = isEntering;

    }

    /**
     * 移除房间进入动画
     *
     * @param activity
     */
    private void removeWaitingView(Activity activity) {
        StackTraceLogger.traceCallerLocation("OkHttpResult", "移除 进入房间dialog");
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            StackTraceLogger.traceCallerLocation("OkHttpResult", "移除 有问题额 ");
            return;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Scans from the topmost child down, stopping before index 0. Only the first view tagged
        // "RoomWaitingView" is removed, which matches the single view showWaitingView adds.
        for (int i = rootView.getChildCount() - 1; i > 0; i--) {
            View view = rootView.getChildAt(i);
            if (view.getTag() instanceof String &&
                    TextUtils.equals("RoomWaitingView", (String) view.getTag())) {
                rootView.removeView(view);
                return;
            }
        }
    }

    /**
     * Static wrapper so code outside the instance can remove the overlay.
     */
    public static void removeWaitingViewFor(RoomManager roomManager, Activity activity) {
        roomManager.removeWaitingView(activity);
    }

    /**
     * 进入房间时间
     */
    private long enterTime;

    /**
     * Returns the stored time; enterRoom calls this once the room opens successfully.
     */
    public static long setEnterTime(RoomManager roomManager, long enterTime) {
        return roomManager.enterTime = enterTime;
    }


    /**
     * 显示进入房间动画
     *
     * @param activity
     */
    private void showWaitingView(Activity activity) {
        StackTraceLogger.traceCallerLocation("OkHttpResult", "show 进入房间dialog");
        try {
            // Removes any earlier overlay first, so repeated calls never stack two waiting views
            // on the window.
            removeWaitingView(activity);
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            View waitingView = LayoutInflater.from(activity).inflate(R.layout.view_waiting_enter_room, null);
            waitingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            // This tag is the only thing removeWaitingView matches on, so both strings must stay
            // the same.
            waitingView.setTag("RoomWaitingView");
            rootView.addView(waitingView);

            SVGAImageView waitingAnim = waitingView.findViewById(R.id.waiting_anim);
            SvgaHelper.playByName(activity, "enter_room_loading.svga", waitingAnim);

            // Returning true consumes every touch, so the screen underneath cannot be used until
            // the overlay is removed.
            waitingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } catch (Exception e) {
            // Any failure while inflating or adding the view is only printed, so entering the room
            // continues without the animation.
            e.printStackTrace();
        }
    }

    /**
     * Keeps an entry when there is no room data or no goodsDto, or when showPosition contains "0".
     * Otherwise "1" is kept only in a CP room and "2" only in a chat room. For example, an entry
     * whose showPosition holds only "1" is dropped in a chat room and kept in a CP room.
     */
    private List<Room_GiftMap> filterGiftMaps(List<Room_GiftMap> giftMaps) {
        List<Room_GiftMap> list = new ArrayList<>();
        for (Room_GiftMap map : giftMaps) {

            Room_GiftBean goodsDto = map.goodsDto;
            if (roomData == null || goodsDto == null) {
                list.add(map);
                continue;
            }
            if (goodsDto.showPosition.contains("0")) {
                list.add(map);
                continue;
            }

            if (roomData.isCPRoom()) {
                if (goodsDto.showPosition.contains("1")) {
                    list.add(map);
                    continue;
                }
            } else if (roomData.isChatRoom()) {
                if (goodsDto.showPosition.contains("2")) {
                    list.add(map);
                }
            }
        }

        return list;
    }

    /**
     * Returns true when no user id is stored; it does not look at connectivity.
     */
    private static boolean isNoNetwork(Context mContext) {
        return !UserInfoUtils2.hasUserId(mContext);
    }


    private void dismissLoading(final Activity context) {
        // Only a BaseActivity that is still alive has its loading indicator dismissed; other
        // contexts are ignored.
        if (context instanceof BaseActivity && !context.isDestroyed() && !context.isFinishing()) {
            ((BaseActivity) context).dismissLoading();
        }
    }


    /**
     * 查询当前用户自己的房间信息
     *
     * @param context
     */
    public void checkMineRoom(final Context context) {
        if (isNoNetwork(context)) return;
        MemberAo ao = new MemberAo();
        // userInfo is dereferenced directly, so it must be present once the user-id check has
        // passed.
        ao.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        RoomRequests.fetchMembers(ao, new RetrofitCallback<Map>() {

            @Override
            public void onSuccess(Map map) {
                // The result is only logged; nothing in RoomData changes.
                Logger.D("checkMineRoomInfo", "onSuccess: map = " + map);

            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 当前房间有声音服务且房间号不是自己remove房间号
     *
     * @return
     */
    public boolean isVoiceServiceInOtherRoom() {
        // Returns true only when the service has a channel name, the current RoomAo has a
        // non-empty cname, and the two differ. Example: service "123_1" and room "456_1" gives
        // true, while an empty room cname gives false.
        return RoomVoiceService.getCurrentCname() != null
                && !TextUtils.isEmpty(getInstance().getRoomData().getRoomAo().cname)
                && !TextUtils.equals(RoomVoiceService.getCurrentCname(), getInstance().getRoomData().getRoomAo().cname);
    }



    /**
     * Unlike the method above, an empty or missing room cname counts as a mismatch, because
     * getCurrentCname returns "" in that case. So any service channel name with no current room
     * gives true.
     */
    public boolean isVoiceRoomMismatched() {
        return RoomVoiceService.currentCname != null
                && !TextUtils.equals(RoomVoiceService.currentCname, getCurrentCname());
    }



    /**
     * 进入房主自己的房间
     *
     * @param context
     */
    public void enterMineRoom(final Activity context) {
        if (isNoNetwork(context)) return;
        if (context instanceof BaseActivity && !context.isDestroyed() && !context.isFinishing()) {
            BaseActivity activity = (BaseActivity) context;
        }
        MemberAo ao = new MemberAo();
        ao.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        // Asks the server about the current user's own room; the reply's "cname" names that room.
        RoomRequests.fetchMembers(ao, new RetrofitCallback<Map>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success, error and no-network alike, so the loading indicator is always
                // cleared.
                dismissLoading(context);
            }

            @Override
            public void onSuccess(Map map) {
                if (map != null) {
                    String cName;
                    if (!TextUtils.isEmpty(cName = (String) map.get("cname"))) {
                        // A cname such as "8812_2" splits into room id "8812" and stream type 2,
                        // matching the way enterRoomInternal builds cname.
                        String[] strings = cName.split("_");
                        int streamType = Integer.parseInt(strings[1]);
                        // The micro list size is fixed at 10 before entering the user's own room.
                        RoomManager.getInstance().getRoomData().setIntMicroListSize(10);
                        enterRoomById(context, strings[0], streamType);
                    } else {
                        //返回null做创建房间的判断，并且直接弹出创建房间的页面
                        new RichLevelCreateRoomDialog(context, false).show();
                    }
                } else {
                    //返回null做创建房间的判断，并且直接弹出创建房间的页面
                    new RichLevelCreateRoomDialog(context, false).show();
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * 通用的进入新房间的逻辑
     *
     * @param activity
     * @param ao
     */
    public synchronized void enterRoom(final Activity activity, final RoomAo ao, Runnable runnable) {
        // Both the method lock and the isEntering flag must allow entry. A second call while a
        // request is in flight returns silently. The flag is cleared in onSuccess, onError,
        // onFinish and the catch block, so a later entry can run.
        if (isEntering) return;
        if (activity == null) return;
        isEntering = true;
        try {
            // Runs before the new request, comparing against the previous room's RoomAo still held
            // in roomData.
            leaveCurrentRoomIfChanged(activity, ao);
            //显示进入房间动画
            showWaitingView(activity);

            // Entry source 1 makes the request send expectType 3. The same source also changes
            // which errors make onError skip to the next room.
            if (getInstance().getEnterFromPos() == 1) {
                ao.expectType = 3;
            }

            RoomService2.getInstance().openRoom(ao, new RetrofitCallback<RoomBean>() {

                @Override
                public void onSuccess(final RoomBean roomBean) {
                    StackTraceLogger.traceCallerLocation("OkHttpResult", "enterRoom 接口成功");
                    isEntering = false;
                    // With a null bean the flag is cleared and no activity starts; onFinish still
                    // removes the waiting view.
                    if (roomBean == null) {
                        StackTraceLogger.traceCallerLocation("OkHttpResult", "enterRoom 接口成功 return");
                        return;
                    }
                    ao.cover = roomBean.cover;
                    ao.identification = roomBean.getIdentification();

                    // The token from the response replaces the ao's only when it is non-empty;
                    // otherwise the ao keeps the one it already had.
                    if (!TextUtils.isEmpty(roomBean.token)) {
                        ao.token = roomBean.token;
                    }
                    ao.announcement = roomBean.announcement;
                    // The bean takes the requested room id, so RoomData's bean and the ao passed
                    // to the activity carry the same id.
                    roomBean.roomId = ao.roomId;
                    // Stored before startLiveRoom, so the room data and identification are already
                    // set when the activity is launched.
                    RoomManager.getInstance().getRoomData().setRoomBean(roomBean);
                    RoomManager.getInstance().getRoomData().setIdentification(roomBean.getIdentification());

                    startLiveRoom(activity, ao, roomBean);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Room_owner_id", roomBean.userId);
                    params.put("Room_id", roomBean.roomId);
                    params.put("Gender",
                            getCurrentMember().gender == 0 ? "female" : "male");
                    // The start of the stay that exitRoom and leaveCurrentRoomIfChanged later turn
                    // into Total_time.
                    setEnterTime(RoomManager.this, System.currentTimeMillis());
                    UserBehaviorTracker.getInstance()
                            .trackEvent(activity, "Page_daldelor_room_enter_success", params);

                    // The role refresh runs before the caller's runnable and the game channel
                    // refresh.
                    refreshUserRole(AppContext.getContext());
                    if (runnable != null) {
                        runnable.run();
                    }
                    IActivityService activityService = ServiceLocator.getService(IActivityService.class);
                    activityService.refreshGameChannel();
                }


                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    isEntering = false;

                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    // With entry source 1, these two codes skip to another room. The failed room
                    // is set as the current one, the next room id is fetched and entered, then the
                    // failed id is removed, and no toast is shown.
                    if ((code == 103041175 || code == 103041016) &&
                            getInstance().getEnterFromPos() == 1) {
                        ServiceLocator.getService(RoomService.class).setNowRoomId(ao.roomId);
                        ServiceLocator.getService(RoomService.class).enterRoom(activity, ServiceLocator.getService(RoomService.class).getNextRoomId(), 1, false);
                        ServiceLocator.getService(RoomService.class).removeRoomId(ao.roomId);
                        return;
                    }
                    // Posts the event and then falls through to the chain below. This code matches
                    // neither branch, so the message is also shown as a toast.
                    if (code == 103041006) {
                        EventBusBaseData busBaseData = new EventBusBaseData();
                        busBaseData.KEY = EventBusBaseData.enterOtherRoomError;
                        EventBus.getDefault().post(busBaseData);
                    }
                    if (code == 30090003) {
                        ToastUtils.show(R.string.str_bad_network_reconnect);
                    } else if (code == 103041016) {
                        ToastUtils.show(activity, msg, Toast.LENGTH_SHORT);
                        //弹出密码输入框
                        final RoomPwdDialog pwdDialog = new RoomPwdDialog(activity);
                        pwdDialog.setViewClickListener(new RoomPwdDialog.ViewClickListener() {
                            @Override
                            public void onViewClick(View v, String pwd) {
                                // Only the confirm view retries; any other click just closes the
                                // dialog.
                                if (v.getId() == R.id.tv_confirm) {
                                    ao.password = pwd;
                                    enterRoom(activity, ao, runnable);
                                    pwdDialog.dismiss();
                                } else {
                                    pwdDialog.dismiss();
                                }
                            }
                        });
                        pwdDialog.show();
                    } else {
                        ToastUtils.show(activity, msg, Toast.LENGTH_SHORT);
                    }
                }


                @Override
                public void onException(Throwable e) {
                    // Posts a finish-live event so listeners can close the room UI. It does not
                    // clear isEntering itself.
                    super.onException(e);
                    EventBusBaseData busBaseData = new EventBusBaseData();
                    busBaseData.KEY = EventBusBaseData.requestErrorFinishLive;
                    EventBus.getDefault().post(busBaseData);
                }


                @Override
                public void onFinish() {
                    super.onFinish();
                    // The flag is cleared again here. The overlay stays for another second;
                    // removeWaitingView then skips activities that are finishing or destroyed.
                    isEntering = false;
                    // 延迟1秒移除进房动画
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeWaitingView(activity);
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            // Clearing the flag here keeps a thrown exception from blocking every later entry.
            isEntering = false;
        }
    }




    public void enterRoomByBean(final Activity activity, RoomBean roomBean) {
        // The bean's roomMode is used as the micro list size. A password prompt follows only if
        // the bean needs one and its owner is not the current user.
        getInstance().getRoomData().setIntMicroListSize(roomBean.roomMode);
        enterRoomWithUser(activity, roomBean.userId, roomBean.roomId, roomBean.streamType, roomBean.isNeedPwd());
    }

    public void enterRoomById(final Activity activity, final String roomId, final int streamType) {
        // Passing an empty owner and false means no password prompt is shown.
        enterRoomWithUser(activity, "", roomId, streamType, false);
    }


    public void enterRoomWithPassword(final Activity activity, final String roomId, final int streamType, String password, Runnable runnable) {
        // This path skips the EntryRoomLimiter check and the password dialog in enterRoomInternal
        // and sends the given password at once.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isNoNetwork(activity)) return;
        RoomAo ao = new RoomAo();
        ao.userId = UserInfoUtils2.getRegisterBean(activity).userInfo.userId;
        ao.streamType = streamType;
        ao.roomId = roomId;
        // Room "8812" with stream type 2 gives cname "8812_2".
        ao.cname = roomId + "_" + streamType;
        ao.uid = UserInfoUtils2.getRegisterBean(activity).userInfo.id;
        ao.password = password;
        enterRoom(activity, ao, runnable);
    }


    /**
     * 入口统一的方法
     *
     * @param activity
     * @param userId
     * @param roomId
     * @param streamType
     * @param hasPassword
     */
    public void enterRoomWithUser(final Activity activity, String userId, final String roomId, final int streamType, boolean hasPassword) {
        // Passes no runnable, so nothing extra runs after a successful entry.
        enterRoomInternal(activity, userId, roomId, streamType, hasPassword, null);
    }


    /**
     * 进入房间的最底层实现
     *
     * @param activity
     * @param userId
     * @param roomId
     * @param streamType
     * @param hasPassword
     */
    public void enterRoomInternal(final Activity activity, String userId, final String roomId, final int streamType, boolean hasPassword, Runnable runnable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isNoNetwork(activity)) return;

        // The limiter blocks entry only when the activity is a FragmentActivity, which the dialog
        // needs; for other activities entry goes ahead.
        if (!EntryRoomLimiter.Companion.canEnterRoom(roomId) && activity instanceof FragmentActivity) {
            RoleABanEnterRoomDialog dialog = new RoleABanEnterRoomDialog();
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "roleABanEnterRoomDialog");
            return;
        }
        final RoomAo roomAo = new RoomAo();
        roomAo.userId = UserInfoUtils2.getRegisterBean(activity).userInfo.userId;
        roomAo.streamType = streamType;
        roomAo.roomId = roomId;
        roomAo.cname = roomId + "_" + streamType;
        roomAo.uid = UserInfoUtils2.getRegisterBean(activity).userInfo.id;
        // Example: the owner entering their own locked room skips the prompt, while another user
        // entering the same room gets the dialog. An unlocked room never prompts.
        if (!TextUtils.equals(userId, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId) && hasPassword) {
            //弹出密码输入框
            final RoomPwdDialog pwdDialog = new RoomPwdDialog(activity);
            // The confirm button sets the password and enters; any other button only closes the
            // dialog.
            pwdDialog.setViewClickListener(new RoomPwdDialog.ViewClickListener() {
                @Override
                public void onViewClick(View v, String pwd) {
                    if (v.getId() == R.id.tv_confirm) {
                        roomAo.password = pwd;
                        enterRoom(activity, roomAo, runnable);
                        pwdDialog.dismiss();
                    } else {
                        pwdDialog.dismiss();
                    }
                }
            });
            // Finishing the code input also enters. If both this and confirm fire, the isEntering
            // check in enterRoom drops the second call while the first is in flight.
            pwdDialog.setInputListener(new RoomPwdDialog.CodeChangeListener() {
                @Override
                public void onCodeChanged(String pwd) {
                    roomAo.password = pwd;
                    enterRoom(activity, roomAo, runnable);
                    pwdDialog.dismiss();
                }
            });
            pwdDialog.show();
        } else {
            enterRoom(activity, roomAo, runnable);
        }
    }


    /**
     * 退出房间
     *
     * @param ao
     */
    public void exitRoom(final Context context, RoomAo ao) {

        // Logs the same "room out" event and Total_time value as leaveCurrentRoomIfChanged, and it
        // also needs roomData to hold a RoomBean.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("Room_owner_id", roomData.getRoomBean().userId);
        params.put("Room_id", roomData.getRoomBean().roomId);
        params.put("Gender", getCurrentMember().gender == 0 ? "female" : "male");
        params.put("Total_time", String.format("%.8f", (System.currentTimeMillis() - enterTime) / 1000.0 / 60.0 / 24.0));
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Page_daldelor_room_out_success", params);


        // Same teardown order as a room switch: set the client role to 1, mute local audio, then
        // leave the channel.
        AgoraServiceImpl.getInstance().setClientRole(1);
        AgoraServiceImpl.getInstance().muteLocalAudioStream(true);
        AgoraServiceImpl.getInstance().leaveChannel();

        if (context != null) {
            // The passed context is only tested for null; the service is stopped through the
            // application context.
            AppContext.getContext().stopService(new Intent(AppContext.getContext(), RoomVoiceService.class));
        }
        Intent intent = new Intent("ACTION_HAYA_ROOM_CLOSE");
        // A local broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);

        // The reset runs asynchronously. Silent mode is cleared only on success, while stopAll
        // below runs at once without waiting for the reply.
        RoomService2.getInstance().resetRoom(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object object) {

                RuntimeState.isSilentMode = false;
            }
        });
        AppActivityManager.getInstance().stopAll(true);


    }

    public void openLiveRoomDirect(Context context, RoomAo ao) {
        // Unlike startLiveRoom, this always adds FLAG_ACTIVITY_NEW_TASK and passes type "1"
        // instead of a type from a RoomBean.
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("roomAo", ao);
        intent.putExtra("type", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public boolean isUnranked(int grade) {
        // Zero and negative grades both count, so the -1 that getAnchorGrade returns for an
        // unknown member is treated as unranked.
        return grade <= 0;
    }


    public boolean hasMicOrder(int uid) {
        // A uid of 0 always counts as having an order. Otherwise a seat lookup result of -1 means
        // the user holds no order.
        if (uid == 0) return true;
        return roomData != null && roomData.getMicroOrderNoByUid(uid) != -1;
    }


    public boolean isOwnerOrAdmin() {
        if (roomData != null) {
            // Values 2 and 3 count; enterRoom stores this value from the RoomBean.
            int identification = roomData.getIdentification();
            return identification == 2
                    || identification == 3;
        }
        return false;
    }

    /**
     * PK 信息在（匹配、进行、结算）即为 PK 房
     */
    public boolean isPkRoom() {
        return getRoomData() != null && getRoomData().getRoomPkInfoMsg() != null;
    }

    /**
     * PK 正在进行：state 30 为已结束
     */
    public boolean isPking() {
        return isPkRoom() && getRoomData().getRoomPkInfoMsg().state != 30;
    }

    public RoomData getRoomData() {
        return roomData;
    }

    public String getCurrentRoomId() {
        // Reads through the singleton rather than this instance; the stored RoomBean must not be
        // null.
        RoomManager instance = getInstance();
        RoomData roomData = instance.getRoomData();
        if (roomData != null) {
            return roomData.getRoomBean().roomId;
        }
        return "";
    }

    public String getCurrentCname() {
        // Returns "" when there is no RoomAo, which isVoiceRoomMismatched relies on.
        if (roomData != null && roomData.getRoomAo() != null) {
            return roomData.getRoomAo().cname;
        }
        return "";
    }


    public void startLiveRoom(final Context context, RoomAo ao, RoomBean info) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("roomAo", ao);
        intent.putExtra("type", String.valueOf(info.type));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }




    /**
     * 进入房间来源
     */
    private int enterFromPos;

    /**
     * 设置进入房间来源
     *
     * @param enterFromPos
     */
    public void setEnterFromPos(int enterFromPos) {
        this.enterFromPos = enterFromPos;
        // Logs where the entry source was set, since enterRoom changes behaviour based on it.
        StackTraceLogger.traceCallerMethod("setEnterRoomFromPos  " + enterFromPos);
    }

    public int getEnterFromPos() {
        return enterFromPos;
    }

    public void setTakeMicMode(Integer takeMicMode) {
        this.takeMicMode = takeMicMode;
    }

    public void checkApplyers() {
        // Queries the first page of 10 applicants for the current room; status 2 triggers the
        // owner notification.
        ApplyerApi.queryApplyers(getInstance().getRoomData().getRoomBean().roomId, 1, 10, new RetrofitCallback<ApplyerBean>() {
            @Override
            public void onSuccess(ApplyerBean applyerBean) {
                if (applyerBean == null) return;
                if (applyerBean.status == 2) {
                    notifyRoomClosed(RoomManager.this);
                }
            }
        });
    }

    public static void notifyRoomClosed(RoomManager roomManager) {
        roomManager.sendOwnerNotify();
    }

    private void sendOwnerNotify() {
        // Sends seat event 2012 for the current user with order 0; the reply is ignored.
        MicroAo ao = new MicroAo();
        ao.eventType = 2012;
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.orderNo = 0;
        RoomService2.getInstance().updateSeatInfo(ao, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
            }
        });
    }

    public void refreshUserRole(final Context context) {
        Room_UserEditAo ao = new Room_UserEditAo();
        ao.userId = getCurrentUserId();
        // Asynchronously refreshes the stored role from the server's user record; a null reply
        // leaves it unchanged.
        UserApi.queryUser(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                if (data != null) {
                    UserInfoUtils2.setRole(context, data.role);
                }
            }
        });
    }


    public int getNobleLevel(String userId) {
        if (roomData != null) {
            List<MemberBean> memberBeans = roomData.getMemberBeans();
            // Linear scan that returns the first member with this id, or 0 if none matches.
            for (MemberBean memberBean : memberBeans) {
                if (TextUtils.equals(memberBean.userId, userId)) {
                    return memberBean.nobleLevel;
                }
            }
        }
        return 0;
    }


    public int getAnchorGrade(String userId) {
        if (roomData != null) {
            List<MemberBean> memberBeans = roomData.getMemberBeans();
            // Returns -1 when the user is not in the member list, unlike getNobleLevel, which
            // returns 0.
            for (MemberBean memberBean : memberBeans) {
                if (TextUtils.equals(memberBean.userId, userId)) {
                    return memberBean.anchorGrade;
                }
            }
        }
        return -1;
    }

    public int getMemberGrade(String userId) {
        if (roomData != null) {
            List<MemberBean> memberBeans = roomData.getMemberBeans();
            for (MemberBean memberBean : memberBeans) {
                if (TextUtils.equals(memberBean.userId, userId)) {
                    return memberBean.userGrade;
                }
            }
        }
        return -1;
    }


    public void setAnchorGrade(String userId, int grade) {
        if (roomData != null) {
            List<MemberBean> memberBeans = roomData.getMemberBeans();
            // Updates every entry with a matching id, not just the first one the getters would
            // return.
            for (MemberBean memberBean : memberBeans) {
                if (TextUtils.equals(memberBean.userId, userId)) {
                    memberBean.anchorGrade = grade;
                }
            }
        }
    }


    public List<PropDetailBean> getMemberTitleDetails(String userId) {
        if (roomData != null) {
            List<MemberBean> memberBeans = roomData.getMemberBeans();
            // Returns null when no member matches, so callers must handle null as well as an empty
            // list.
            for (MemberBean memberBean : memberBeans) {
                if (TextUtils.equals(memberBean.userId, userId)) {
                    return memberBean.titleDetails;
                }
            }
        }
        return null;
    }


    public void setTitleDetails(List<PropDetailBean> titleDetails, String userId) {
        if (roomData != null) {
            List<MemberBean> memberBeans = roomData.getMemberBeans();
            // Like setAnchorGrade, this updates all matching entries.
            for (MemberBean memberBean : memberBeans) {
                if (TextUtils.equals(memberBean.userId, userId)) {
                    memberBean.titleDetails = titleDetails;
                }
            }
        }
    }


    public String getPropEffectUrl() {
        if (roomData != null) {
            RoomBean roomBean = roomData.getRoomBean();
            if (roomBean != null) {
                List<RoomBean.PropDetailsBean> propDetails = roomBean.propDetails;
                // Only the first prop detail is used: its effect if present, otherwise its URL.
                if (propDetails != null && propDetails.size() > 0) {
                    if (roomBean.propDetails.get(0).propEffect != null) {
                        return roomBean.propDetails.get(0).propEffect;
                    }
                    return roomBean.propDetails.get(0).propUrl;
                }
            }
        }
        return null;
    }


    public Room_GiftBean getFansGift() {
        // Reads the same cached gift list as getGiftMaps, but unfiltered.
        String cacheFans = SpUtils.getString(AppContext.getContext(), "giftMaps0", "");
        List<Room_GiftMap> giftMapsFanGift = JsonUtils.parseList(cacheFans,
                Room_GiftMap.class);
        if (giftMapsFanGift != null && giftMapsFanGift.size() > 0) {
            for (int i = 0; i < giftMapsFanGift.size(); i++) {
                // Entries with no goodsDto are skipped, and the scan goes on to later entries.
                if (giftMapsFanGift.get(i).goodsDto == null){
                    continue;
                }
                if (giftMapsFanGift.get(i).goodsDto.isFansGift()) {
                    return giftMapsFanGift.get(i).goodsDto;
                }
            }
        }
        // Also reached when the cache has entries but none is a fans gift; the refill only starts
        // if the cached string is empty or "null".
        clearGiftCacheIfEmpty(cacheFans);
        return null;
    }


    public List<Room_GiftMap> getGiftMaps() {
        String giftMaps = SpUtils.getString(AppContext.getContext(), "giftMaps0", "");
        List<Room_GiftMap> giftMapList = JsonUtils.parseList(giftMaps,
                Room_GiftMap.class);
        if (giftMapList != null && giftMapList.size() > 0) {
            // Non-empty lists are filtered for the current room type; an empty or unparseable
            // cache returns null.
            return filterGiftMaps(giftMapList);
        }
        clearGiftCacheIfEmpty(giftMaps);
        return null;
    }

    public List<Room_GiftMap> getGiftMapsBox() {
        // Box gifts use their own cache key. An empty result returns the parsed list itself, which
        // may be empty or null, instead of null.
        String giftMaps = SpUtils.getString(AppContext.getContext(), "giftMapsBox0", "");
        List<Room_GiftMap> giftMapList = JsonUtils.parseList(giftMaps,
                Room_GiftMap.class);
        if (giftMapList != null && giftMapList.size() > 0) {
            return filterGiftMaps(giftMapList);
        }
        clearGiftCacheIfEmpty(giftMaps);
        return giftMapList;
    }

    public List<Room_GiftMap> getGiftMapsEvents() {
        // Same flow as getGiftMapsBox, reading the events gift cache key.
        String giftMaps = SpUtils.getString(AppContext.getContext(), "giftMapsEvents0", "");
        List<Room_GiftMap> giftMapList = JsonUtils.parseList(giftMaps,
                Room_GiftMap.class);
        if (giftMapList != null && giftMapList.size() > 0) {
            return filterGiftMaps(giftMapList);
        }
        clearGiftCacheIfEmpty(giftMaps);
        return giftMapList;
    }

}
