/*
 * Drives the in-room PK feature on top of the live room's window decor view: invites, the waiting
 * phase, the running match and its end effects. Server messages come in through onPkInfo, which
 * creates the main PK view and its small floating copy, filters stale vote counts, plays the start
 * animation and punishment overlay, and restarts the match countdown. The waiting phase runs its
 * own one-second timer; updateStatus tears it down and, for statuses 1 to 3, queries the server
 * and posts any result on EventBus. Every view is added to and removed from the same root, and
 * hideAll resets the shared static pkActive and currentPkInfo flags.
 */
package com.obnotro.app.room.rook_pk;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.belrivex.tami.message.pojo.RoomPkSwitchMsg;
import app.room.event.MicroSpeakEvent;
import com.obnotro.app.room.rook_pk.bean.InvitePkBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkViewTag;
import com.obnotro.app.room.rook_pk.ui.ChooseRoomPop;
import com.obnotro.app.room.rook_pk.ui.InvitationRoomPop;
import com.obnotro.app.room.rook_pk.ui.PkPunishView;
import com.obnotro.app.room.rook_pk.ui.RoomDragView;
import com.obnotro.app.room.rook_pk.ui.RoomPkInvitePop;
import com.obnotro.app.room.rook_pk.ui.RoomPkWaitingPop;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.effect.SvgaHelper;
import app.user.UserInfoUtils2;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.DateUtils;
import app.room.feature.base.pk.ChooseRoomListener;
import app.room.pk.PkAnimationsKt;
import app.room.feature.base.pk.PkTimerCallback;
import app.room.pk.RoomPkInfoListener;
import app.room.pk.RoomPkListener;
import app.room.pk.api.RoomPkApi;
import app.agora.rtc.AgoraServiceImpl;
import app.common.SpUtils;
import com.opensource.svgaplayer.SVGACallback;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RoomPkHelper {

    public static final String TAG = "RoomPkHelper";
    /**
     * Must be a LiveRoomActivity: the constructor casts it, and the dialogs and popups cast it to
     * Activity to reach the decor view.
     */
    private Context context;
    /**
     * Timer for the waiting phase, started by startPkTimer and disposed by updateStatus and
     * release.
     */
    private Disposable countDownDisposable;
    /**
     * Timer for the running match countdown, replaced by each startCountDown call; hideAll leaves
     * it running, and its ticks null-check dragView.
     */
    private Disposable remainDisposable;
    /**
     * Set to null in release before hideAll, so no callbacks reach it during teardown.
     */
    private RoomPkListener listener;

    /**
     * Static, so it is shared by every helper instance: set true at the end of showDragView and
     * false in hideAll when a root view exists.
     */
    public static boolean pkActive;
    /**
     * Static cache read by isPollChanged and muteInvitedUser; both return early while it is null,
     * and hideAll resets it.
     */
    public static RoomPkInfoMsg currentPkInfo;

    //主视图
    private RoomDragView dragView;
    //缩小的小窗
    private RoomPkTempView tempView;
    // 房间等待窗口
    private RoomPkWaitView waitView;

    //pk邀请视图
    private RoomPkInviteView inviteView;

    /**
     * Recreated on each showPkInvitePop call; the choose-room and invitation callbacks dismiss it
     * when they finish.
     */
    private RoomPkInvitePop invitePop;

    // 等待界面
    private RoomPkWaitingPop waitingPop;

    /**
     * The activity window's decor view, taken once in the constructor; every PK view, overlay and
     * animation is attached here.
     */
    private ViewGroup rootView;


    /**
     * UIDs whose remote audio was muted by muteInvitedUser. The set keeps each UID once, so each
     * is muted only once; onMicroUpdate unmutes and removes a UID once it appears on a mic.
     */
    private final HashSet<Long> invitedUids = new HashSet<>();
    /**
     * Runs runnable at once when there is no message, no punish list, or option -1. Otherwise it
     * shows the punish panel from mid-screen down for 6 seconds, then onPunishDone removes the
     * panel and runs runnable. Any exception also runs runnable, so callers always get their
     * follow-up.
     */
    private void showPunishThenRun(final RoomPkInfoMsg roomPkInfoMsg, Runnable runnable) {
        try {
            if (roomPkInfoMsg == null) {
                runnable.run();
                return;
            }
            List<RoomPkInfoMsg.PunishBean> pkPunishList = roomPkInfoMsg.pkPunishList;
            if (pkPunishList == null || pkPunishList.size() <= 0 || roomPkInfoMsg.pkPunishOption == -1) {
                runnable.run();
            } else {
                PkPunishView pkPunishView = new PkPunishView(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pkPunishView.setLayoutParams(layoutParams);
                pkPunishView.setPunishInfo(pkPunishList, roomPkInfoMsg.pkPunishOption);
                rootView.addView(pkPunishView);
                // Shifting it down by half the screen height places the panel's top edge at the
                // vertical middle, e.g. 1000 px on a 2000 px screen.
                pkPunishView.setTranslationY(ScreenUtils.getScreenHeight(context) >> 1);
                ThreadUtils.postDelayed(() -> onPunishDone(pkPunishView, runnable), 6000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            runnable.run();
        }
    }


    /**
     * Opens the room picker for the chosen duration and mode. Inviting a room closes the invite
     * popup and enters the waiting phase with that invite; matching does nothing here.
     */
    private void showChooseRoomPop(long pkTime, int pkMode) {
        ChooseRoomPop chooseRoomPop = new ChooseRoomPop(context, pkTime, pkMode);
        chooseRoomPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        chooseRoomPop.setListener(new ChooseRoomListener() {
            @Override
            public void onCancel() {
                //关闭邀请pop
                if (invitePop != null) {
                    invitePop.dismiss();
                }
            }

            @Override
            public void onInvite(@NonNull InvitePkBean invitePkBean) {
                if (invitePop != null) {
                    invitePop.dismiss();
                }
                showPkWaiting(invitePkBean, null);
            }

            @Override
            public void onMatch(@NonNull RoomPkMatchBean matchBean) {
            }
        });
    }


    /**
     * Counts down pkResultRemain seconds on the main thread, disposing any earlier waiting timer
     * first. intervalRange emits 1..n starting at once, so onTick receives n-1 down to 0: with 31
     * it gets 30, 29, … 0, then complete fires.
     */
    private void startPkTimer(long pkResultRemain, final PkTimerCallback callback) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        countDownDisposable = Flowable
                .intervalRange(1L, pkResultRemain, 0L, 1L, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(aLong -> callback.onTick(pkResultRemain - aLong))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        callback.complete();
                    }
                })
                .subscribe();
    }


    /**
     * Entry point for every PK info message. It ensures the PK views exist unless the state is 40,
     * drops a 2323 message whose votes are lower than the cached ones, and runs the per-type
     * effects. It then pushes the message into both views, restarts the match countdown, clears
     * any waiting UI with updateStatus(0), and reports onPkEnd when the state is 30.
     */
    public void onPkInfo(RoomPkInfoMsg roomPkInfoMsg) {
        if (roomPkInfoMsg == null) {
            return;
        }
        // The views exist only after showDragView; onPkStart fires only on the call that creates
        // them, not on later updates.
        if (dragView == null || tempView == null) {
            if (roomPkInfoMsg.state != 40) {
                showDragView();
                if (listener != null) {
                    listener.onPkStart(roomPkInfoMsg);
                }
            }
        }
        RoomPkInfoMsg.RoomPkBean selfRoomBean = roomPkInfoMsg.getSelfRoomBean(RoomManager.getInstance().getCurrentRoomId());
        RoomPkInfoMsg.RoomPkBean otherRoomBean = roomPkInfoMsg.getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
        // A 2323 message is a vote update. If the cache shows a higher count for either side, the
        // message is older than what is shown and is discarded.
        if (roomPkInfoMsg.msgType == 2323) {
            if (selfRoomBean != null && otherRoomBean != null && isPollChanged(selfRoomBean.poll, otherRoomBean.poll)) {
                return;
            }
        }
        if (roomPkInfoMsg.msgType == 2321 && roomPkInfoMsg.state == 10) {

        } else if (roomPkInfoMsg.msgType == 2321 && roomPkInfoMsg.state == 20) {
            // The start animation itself hides the main view and chains the punishment overlay
            // when the message has one.
            showBigSvga(roomPkInfoMsg);
            if (selfRoomBean != null) {
                showRoomToast(String.valueOf(selfRoomBean.roomId), context.getString(app.room.util.R.string.str_freedom_fire_party));
            }
        } else if (roomPkInfoMsg.msgType == 2322) {
            // showRoomToast has an empty body, so these toast branches currently have no visible
            // effect.
            if (selfRoomBean != null && (selfRoomBean.state == 1 || selfRoomBean.state == 3)) {
                if (!TextUtils.isEmpty(roomPkInfoMsg.redPacketToast)) {
                    showRoomToast(String.valueOf(selfRoomBean.roomId), roomPkInfoMsg.redPacketToast);
                }
            }
        }
        if (dragView != null) {
            dragView.setRoomPkInfoMsg(roomPkInfoMsg);
        }
        if (tempView != null) {
            tempView.setRoomPkInfoMsg(roomPkInfoMsg);
        }
        if (dragView != null) {
            startCountDown(roomPkInfoMsg);
        }
        // Any PK info ends the waiting phase: the wait view, the wait timer and the waiting popup
        // are cleared.
        updateStatus(0);
        if (roomPkInfoMsg.state == 30) {
            if (listener != null) {
                listener.onPkEnd();
            }
        }
    }

    /**
     * Plays vsbig.svga once, full screen over the room, but only while the live room activity is
     * alive. When the message has a punishment, the main view stays INVISIBLE (still laid out)
     * during the animation and is shown again only after the punish panel's 6 seconds.
     */
    public void showBigSvga(RoomPkInfoMsg roomPkInfoMsg) {
        if(context == null || !(context instanceof LiveRoomActivity)){
            return;
        }
        if (((LiveRoomActivity) context).isFinishing()) {
            return;
        }
        if (roomPkInfoMsg.hasPunish()) {
            if (dragView != null) {
                dragView.setVisibility(View.INVISIBLE);
            }
        }
        SVGAImageView svgaView = new SVGAImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaView.setLayoutParams(layoutParams);
        rootView.addView(svgaView);
        svgaView.setLoops(1);
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                // The SVGA view is removed after its single loop, so a new view is created and
                // attached on each call.
                if (rootView != null && svgaView != null) {
                    svgaView.clearAnimation();
                    svgaView.clear();
                    rootView.removeView(svgaView);
                }
                if (roomPkInfoMsg.hasPunish()) {
                    showPunishThenRun(roomPkInfoMsg, new Runnable() {
                        @Override
                        public void run() {
                            if (dragView != null) {
                                dragView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStep(final int frame, final double percentage) {

            }
        });
        SvgaHelper.playByName(context, "vsbig.svga", svgaView);
    }

    /**
     * 两个参数都为空时倒计时为31秒
     */
    public void showPkWaiting(InvitePkBean invitePkBean, final RoomPkMatchBean roomPkMatchBean) {
        // The timeout in seconds is expireTime in milliseconds divided by 1000, plus one; e.g.
        // expireTime 30000 gives 31, which startPkTimer shows as 30s down to 0s. An invite takes
        // precedence over a match when both are given.
        long tickTime = 31L;
        if (invitePkBean != null) {
            tickTime = invitePkBean.expireTime / 1000 + 1;
        } else if (roomPkMatchBean != null) {
            tickTime = roomPkMatchBean.expireTime / 1000 + 1;
        }

        // Clears any earlier waiting phase (wait view, timer, popup) so only one runs at a time.
        updateStatus(0);
        if (waitView == null) {
            waitView = new RoomPkWaitView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.dp2px(100), ScreenUtils.dp2px(72));
            waitView.setLayoutParams(layoutParams);
        }

        if (rootView != null) {
            rootView.addView(waitView);
        }
        // Places the wait view 120 dp in from the trailing screen edge and at half height. In
        // right-to-left layouts the negative offset mirrors it to the left side.
        if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
            waitView.setTranslationX(-ScreenUtils.getScreenWidth(context) + ScreenUtils.dp2px(120));
        } else {
            waitView.setTranslationX(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(120));
        }
        waitView.setTranslationY(ScreenUtils.getScreenHeight(context) >> 1);
        // Type 0 marks a random match; 1 covers an invite or the default case.
        waitView.setType(roomPkMatchBean == null ? 1 : 0);
        // When the timer runs out, updateStatus(1) asks the server whether the PK started and
        // shows the timeout state if it did not.
        startPkTimer(tickTime, new PkTimerCallback() {
            @Override
            public void onTick(long tickTime) {
                // waitingPop is only assigned further down in this method, so each tick checks for
                // null.
                if(waitingPop!=null && waitingPop.getTimeView()!=null){
                    waitingPop.setTime(tickTime + "s");
                }
                if(waitView!=null) {
                    waitView.setTime(tickTime + "s");
                }
            }

            @Override
            public void complete() {
                updateStatus(1);
            }
        });
        // Tapping the small wait view brings the waiting popup back after it has been dismissed.
        waitView.setOnHandUpListener(new RoomPkWaitView.OnHandUpListener() {
            @Override
            public void onHandUp() {
                if(waitingPop!=null) {
                    waitingPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            }
        });

        waitingPop = new RoomPkWaitingPop(context, invitePkBean, roomPkMatchBean);
        waitingPop.setListener(new RoomPkWaitingPop.OnWaitingListener() {
            @Override
            public void onCancel() {
                updateStatus(2);
            }

            @Override
            public void onReselect(long pkTime, int pkMode) {
                // Reselect goes back to the duration/mode popup when no duration or mode was kept,
                // and otherwise goes straight to the room picker.
                if (pkTime == 0 || pkMode == -1) {
                    //pkTime为0或mode为-1时回到选择模式
                    showPkInvitePop(false);
                } else {
                    //展示选择邀请房间页面
                    showChooseRoomPop(pkTime, pkMode);
                }
            }

            @Override
            public void onFinish() {
                updateStatus(3);
            }
        });
        waitingPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Shows an incoming PK invite as a 68 dp banner just above the navigation bar. It is skipped
     * while the main PK view exists and a tagged PK view is attached; otherwise any earlier banner
     * is replaced. Matching from the banner moves into the waiting phase; replying or closing just
     * removes it.
     */
    public void showPkInvite(RoomPkInviteMsg roomPkInviteMsg) {
        if (hasPkInviteView()) {
            return;
        }
        removeInviteView();
        inviteView = new RoomPkInviteView(context);
        inviteView.setRoomPkInviteMsg(roomPkInviteMsg);
        inviteView.setOnPkInviteListener(new RoomPkInviteView.OnPkInviteListener() {
            @Override
            public void onMatched(@NonNull RoomPkMatchBean matchBean) {
                removeInviteView();
                showPkWaiting(null, matchBean);
            }

            @Override
            public void onReply(boolean agree) {
                removeInviteView();
            }

            @Override
            public void close() {
                removeInviteView();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(68));
        inviteView.setLayoutParams(layoutParams);
        // This tag is what hasPkInviteView looks for among the root's children.
        inviteView.setTag(new RoomPkViewTag());
        rootView.addView(inviteView);
        inviteView.setTranslationX(0);
        // Bottom-aligned: screen height minus 70 dp minus the navigation bar, which leaves 2 dp of
        // space below the 68 dp banner.
        inviteView.setTranslationY(ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(70) - ScreenUtils.getNavigationBarHeight(context));
        PkAnimationsKt.startSlideInAnimation(context, inviteView);
    }

    /**
     * The banner is released before it is detached, and the field is cleared so showPkInvite can
     * create a fresh one.
     */
    private void removeInviteView() {
        try {
            if (rootView == null) {
                return;
            }
            if (inviteView != null) {
                inviteView.release();
                rootView.removeView(inviteView);
                inviteView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void removeWaitView() {
        try {
            if (rootView == null || waitView == null) {
                return;
            }
            rootView.removeView(waitView);
            waitView.release();
            waitView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the match countdown display from a server message. States of 40 and above and
     * message types other than 2321 or 0 are ignored. Elapsed time since startLocalTime counts
     * only when it is under 5 seconds; larger gaps are treated as 0.
     */
    public void startCountDown(final RoomPkInfoMsg roomPkInfoMsg) {
        if (roomPkInfoMsg.state >= 40) {
            return;
        }
        if (roomPkInfoMsg.msgType != 2321 && roomPkInfoMsg.msgType != 0) {
            return;
        }

        long tickTime = System.currentTimeMillis() - roomPkInfoMsg.startLocalTime;
        if (tickTime < 5000L) {
            tickTime = System.currentTimeMillis() - roomPkInfoMsg.startLocalTime;
        } else {
            // 大于5秒的一律重置为0
            tickTime = 0;
        }

        // Remaining whole seconds plus one. E.g. tickTime 300000 and elapsed 2400 give 1 +
        // 297600/1000 = 298, so the ticks below show 297 down to 0.
        final long targetTime = 1 + (roomPkInfoMsg.tickTime - tickTime) / 1000;
        if (remainDisposable != null) {
            remainDisposable.dispose();
            remainDisposable = null;
        }
        String log = "startCountDown: 4 remainTime = " + targetTime;
        remainDisposable = Flowable.intervalRange(1L, targetTime, 0L, 1L, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick shows targetTime minus the tick index, formatted by DateUtils,
                        // on both the listener and the main view's time label.
                        String hoursMinutesSeconds = DateUtils.getSecondsSpentTime(targetTime - aLong);
                        if (listener != null) {
                            listener.onCountDown(hoursMinutesSeconds);
                        }
                        if (dragView != null) {
                            dragView.getPkTimeView().setText(hoursMinutesSeconds);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    // On completion both displays are set to "00:00" so they end on zero whatever
                    // the formatter produced for the last tick.
                    @Override
                    public void run() throws Exception {
                        if (listener != null) {
                            listener.onCountDown("00:00");
                        }
                        if (dragView != null) {
                            dragView.getPkTimeView().setText("00:00");
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Rebuilds the main PK view and its minimized copy. hideAll runs first, so with a root view
     * both are always new instances. The main view is attached at half screen height. The small
     * view starts GONE at the trailing edge, and the two swap visibility through the scale and
     * hand-up callbacks. Nothing is created if the activity is not a live room or is finishing.
     */
    public void showDragView() {
        hideAll();
        if(context == null || !(context instanceof LiveRoomActivity)){
            return;
        }
        if (((LiveRoomActivity) context).isFinishing()) {
            return;
        }
        //主窗口
        if (dragView == null) {
            dragView = new RoomDragView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dragView.setLayoutParams(layoutParams);
            dragView.setTag(new RoomPkViewTag());
            dragView.setOnPkViewListener(new RoomDragView.PkViewListener() {
                @Override
                public void onMuteChanged(boolean volumeMute, int remoteRoomMicUid) {
                    if (listener != null) {
                        listener.onMuteChanged(volumeMute);
                    }
                    // The listener is told about the mute change first; a zero UID means there is
                    // no remote mic user to act on.
                    if (remoteRoomMicUid == 0) {
                        return;
                    }
                    // Remote audio is muted through Agora only while not all remote
                    // audio is muted. The listener is told either way.
                    if (!AgoraServiceImpl.getInstance().getUsageTracker().isMuteAllRemoteAudio()) {
                        //执行静麦
                        AgoraServiceImpl.getInstance().setStreamMuted(remoteRoomMicUid, volumeMute);
                    }

                }

                @Override
                public void close() {
                    // Closing a chat-type PK posts a switch message with empty values before the
                    // views are torn down.
                    if (dragView != null && dragView.getRoomPkInfoMsg().isChatPk()) {
                        EventBus.getDefault().post(new RoomPkSwitchMsg(0, null, null, null));
                    }
                    hideAll();
                }

                @Override
                public void onGiftClick() {
                    EventBus.getDefault().post("showRoomChatFragmentGiftPop");
                }

                @Override
                public void onScaleClick() {
                    tempView.setVisibility(View.VISIBLE);
                    dragView.setVisibility(View.GONE);
                }
            });
        }

        //缩小的小窗
        if (tempView == null) {
            tempView = new RoomPkTempView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.dp2px(100), ScreenUtils.dp2px(50));
            tempView.setLayoutParams(layoutParams);
            // A different tag than the main view, so the small window is not counted by
            // hasPkInviteView.
            tempView.setTag(new RoomPkTempTag());
            tempView.setOnHandUpListener(new RoomPkTempView.OnHandUpListener() {
                @Override
                public void onHandUp() {
                    tempView.setVisibility(View.GONE);
                    dragView.setVisibility(View.VISIBLE);
                    dragView.setVISIBLE();

                }
            });
            tempView.setVisibility(View.GONE);
        }
        rootView.addView(dragView);
        rootView.addView(tempView);
        dragView.setTranslationX(0);
        dragView.setTranslationY(ScreenUtils.getScreenHeight(context) >> 1);
        if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
            tempView.setTranslationX(-ScreenUtils.getScreenWidth(context) + ScreenUtils.dp2px(120));
        } else {
            tempView.setTranslationX(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(120));
        }
        tempView.setTranslationY(ScreenUtils.getScreenHeight(context) >> 1);
        // Set only after both views are attached; hideAll clears it.
        pkActive = true;
    }


    /**
     * The context is cast to LiveRoomActivity here, so any other context type fails at
     * construction.
     */
    public RoomPkHelper(Context context, RoomPkListener listener) {
        this.context = context;
        this.listener = listener;
        rootView = (ViewGroup) ((LiveRoomActivity) context).getWindow().getDecorView();
    }

    /**
     * Called with the current mic list. It unmutes the first muted UID found on a mic, then stops,
     * so at most one UID is unmuted per call. It returns early when nothing is muted.
     */
    public void onMicroUpdate(List<MicroBean> microBeanList) {
        if (invitedUids.size() == 0) {
            return;
        }
        if (microBeanList == null) {
            return;
        }
        for (MicroBean microBean : microBeanList) {
            MemberBean userInfo = microBean.userInfo;
            if (userInfo == null) {
                continue;
            }

            if (invitedUids.contains(userInfo.uid)) {
                invitedUids.remove(microBean.userInfo.uid);
                AgoraServiceImpl.getInstance().setStreamMuted((int) microBean.userInfo.uid, false);
                break;
            }
        }
    }

    /**
     * Ends the waiting phase in every case: the wait view is removed, its timer disposed and the
     * popup stopped. Status 0 also dismisses and drops the popup. Statuses 1 to 3 keep it and
     * query the server: a result is stamped with the local time and posted on EventBus, while
     * status 1 with an error or an empty result shows the popup's timeout screen.
     */
    public void updateStatus(final int status) {
        removeWaitView();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        if (waitingPop != null) {
            waitingPop.stopWaiting();
        }

        if (status == 0) {
            if (waitingPop != null) {
                waitingPop.dismiss();
                waitingPop = null;
            }
        } else if (status == 1 || status == 2 || status == 3) {
            final RoomPkAo roomPkAo = new RoomPkAo();
            roomPkAo.roomId = RoomManager.getInstance().getCurrentRoomId();
            roomPkAo.userId = UserInfoUtils2.getUserIdString();
            RoomPkApi.queryPkInfo(roomPkAo, new RetrofitCallback<RoomPkInfoMsg>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (status == 1 && waitingPop != null) {
                        // 超时
                        waitingPop.showTimeout();
                        waitingPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }

                @Override
                public void onSuccess(RoomPkInfoMsg roomPkInfoMsg) {
                    if (roomPkInfoMsg != null) {
                        // startCountDown measures elapsed time from this stamp, so a message
                        // handled within 5 seconds counts down from the moment the reply arrived.
                        roomPkInfoMsg.startLocalTime = System.currentTimeMillis();
                        EventBus.getDefault().post(roomPkInfoMsg);
                    } else if (status == 1 && waitingPop != null) {
                        waitingPop.showTimeout();
                        waitingPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        }
    }


    /**
     * Opens the PK setup flow. The introduction dialog is shown at most once, and only outside
     * chat rooms and when requested; its confirm button re-enters with false to skip it. A waiting
     * phase already in progress is shown again instead of starting a new setup.
     */
    public void showPkInvitePop(boolean needShowPkIntroduce) {

        boolean isVoiceRoom = RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData().isChatRoom();

        if (!isVoiceRoom && needShowPkIntroduce && !SpUtils.getBoolean(AppContext.getContext(), "has_show_room_pk_intruduce", false)) {
            RoomPkIntroduceDialog roomPkIntroduceDialog = new RoomPkIntroduceDialog(context, new RoomPkIntroduceDialog.Listener.Callback() {
                @Override
                public void onStartPk() {
                    // 确认
                    showPkInvitePop(false);
                }
            });

            roomPkIntroduceDialog.show();
            // The flag is stored as soon as the dialog opens, so the introduction does not come
            // back even if it is dismissed without starting.
            SpUtils.putBoolean(AppContext.getContext(), "has_show_room_pk_intruduce", true);
            return;
        }

        if (waitingPop != null && waitingPop.isWaiting()) {
            waitingPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            return;
        }

        if (invitePop != null) {
            invitePop = null;
        }
        invitePop = new RoomPkInvitePop(context);
        invitePop.setListener(new RoomPkInvitePop.OnSelectInvitePkListener() {
            @Override
            public void onTimeConfirmed(long pkTime, int pkMode) {
                // 展示选择房间页面
                showChooseRoomPop(pkTime, pkMode);
            }

            @Override
            public void onInvitationClicked() {
                //展示InvitationRoomPop
                InvitationRoomPop invitationRoomPop = new InvitationRoomPop(context);
                invitationRoomPop.setListener(new RoomPkInfoListener() {
                    @Override
                    public void onRoomPkInfo(@NonNull RoomPkInfoMsg roomPkInfoMsg) {
                        // Any PK info delivered by the invitation list closes the setup popup.
                        invitePop.dismiss();
                    }
                });
                invitationRoomPop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onMatched(RoomPkMatchBean pkMatchBean) {
                invitePop.dismiss();
                showPkWaiting(null, pkMatchBean);
            }

        });
        // Time options are loaded before showing, so the popup opens with its duration choices
        // requested.
        invitePop.loadTimeOptions();
        invitePop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Teardown for the owning screen: both timers are disposed and the listener cleared before
     * hideAll, so onPkViewRemoved is not delivered. Then the invite banner and wait view are
     * removed.
     */
    public void release() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        if (remainDisposable != null) {
            remainDisposable.dispose();
            remainDisposable = null;
        }
        listener = null;
        hideAll();
        removeInviteView();
        removeWaitView();
    }

    /**
     * Removes the main view, small view and invite banner and resets the static flags, all only
     * when a root view exists. onPkViewRemoved fires and the muted-UID set is emptied only when a
     * main view was actually removed. Exceptions are printed and swallowed, so callers carry on.
     */
    public void hideAll() {
        try {
            if (rootView != null) {
                if (dragView != null) {
                    rootView.removeView(dragView);
                    dragView = null;
                    if (listener != null) {
                        listener.onPkViewRemoved();
                    }
                    invitedUids.clear();
                }
                if (tempView != null) {
                    rootView.removeView(tempView);
                    tempView = null;
                }
                if (inviteView != null) {
                    rootView.removeView(inviteView);
                    inviteView.release();
                    inviteView = null;
                }
                pkActive = false;
                currentPkInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without a main PK view or root. Otherwise it scans the root's direct children
     * for a RoomPkViewTag, which both the main view and the invite banner carry.
     */
    public boolean hasPkInviteView() {
        if (dragView == null) {
            return false;
        }
        if (rootView == null) {
            return false;
        }
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View childAt = rootView.getChildAt(i);
            if (childAt.getTag() instanceof RoomPkViewTag) {
                return true;
            }
        }
        return false;
    }


    /**
     * The follow-up runs only while a root view exists, so after teardown the punishment's
     * completion is dropped.
     */
    private void onPunishDone(PkPunishView pkPunishView, Runnable runnable) {
        if (rootView != null) {
            rootView.removeView(pkPunishView);
            runnable.run();
        }
    }

    /**
     * 缓存中的票数大于传入的票数时返回true，用于过滤
     * @param poolA 己方票数
     * @param poolB 对方票数
     */
    private boolean isPollChanged(long poolA, long poolB) {
        if (currentPkInfo == null) {
            return false;
        }
        RoomPkInfoMsg.RoomPkBean selfRoomBean = currentPkInfo.getSelfRoomBean(RoomManager.getInstance().getCurrentRoomId());
        RoomPkInfoMsg.RoomPkBean otherRoomBean = currentPkInfo.getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
        if (selfRoomBean == null || otherRoomBean == null) {
            return false;
        }
        if (selfRoomBean.poll > poolA || otherRoomBean.poll > poolB) {
            return true;
        }
        return false;
    }


    /**
     * Feeds the speaking volume into the main view, but only with a PK message present, when
     * RoomManager reports a voice-room mismatch, and in state 20 or 30. Only the first entry of
     * the speaking map is used: its key is checked against the mic order and its value is passed
     * as the volume.
     */
    public void onMicroSpeak(MicroSpeakEvent msgMicroSpeak) {
        if (dragView == null) {
            return;
        }
        if (dragView.getRoomPkInfoMsg() == null) {
            return;
        }

        if (!RoomManager.getInstance().isVoiceRoomMismatched()) {
            return;
        }

        int pkState = dragView.getRoomPkInfoMsg().state;
        if (pkState != 20 && pkState != 30) {
            return;
        }
        if (msgMicroSpeak.sparseIntArray == null || msgMicroSpeak.sparseIntArray.size() <= 0) {
            return;
        }
        boolean roomPkUser = RoomManager.getInstance().hasMicOrder(msgMicroSpeak.sparseIntArray.keyAt(0));
        int pkVolume = msgMicroSpeak.sparseIntArray.valueAt(0);
        dragView.setVolume(roomPkUser, pkVolume);
    }

    /**
     * Mutes a user's remote audio unless they are the other room's owner. It needs cached PK info
     * with a non-zero owner id. The set keeps each UID once, so a repeated call for the same user
     * does not mute again.
     */
    public void muteInvitedUser(long uid) {
        if (currentPkInfo == null) {
            return;
        }
        int otherRoomOwnerId = currentPkInfo.getOtherRoomOwnerId(RoomManager.getInstance().getCurrentRoomId());
        if (otherRoomOwnerId == 0) {
            return;
        }
        if (uid != otherRoomOwnerId) {
            if (invitedUids.add(uid)) {
                AgoraServiceImpl.getInstance().setStreamMuted((int) uid, true);
            }
        }
    }

    private void showRoomToast(String roomId, String message) {
        //暂无UI
    }

}
