/*
 * Runs the order-room screen on top of RoomActivity. The screen has one boss seat, four or eight
 * anchor seats, and a pick flow whose step is the integer state kept in RoomManager's room state.
 * Micro-list refreshes, pick-start and pick-anchor push messages, and server pick queries move
 * that state. In state 1 a highlight sweeps over the occupied anchor seats. State 2 shows the pick
 * countdown, state 3 a padding countdown after a pick, and state 4 the two-user linking view;
 * resetToInitialState brings it back to 0. Seat binding, video and gift effects go through the
 * OrderLinkHelper in seatManager, whose seatViewHolders are matched to micro entries by user id.
 * Five main-looper handlers carry the timed steps, and finish clears them all.
 */
package com.obnotro.app.room.room.main;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.common.core.base.svga.SvgaLoader;
import app.state.AppState;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import app.util.LayoutDirectionUtil;
import app.logging.Logger2;
import app.gift.GiftModel;
import app.service.ServiceLocator;
import app.room.navigator.R;
import app.room.event.MicroSpeakEvent;
import app.room.module.main.page.action.MicroAction;
import app.room.api2.RoomService2;
import app.room.dialog.BossLeaveDialog;
import app.room.module.main.page.dialog.OrderRoomGuideDialog;
import app.room.order.link.OrderLinkHelper;
import app.room.dialog2.RoomOrderInviteDialog;
import app.base.AppContext;
import agora.voice.engine.VoiceServiceImpl;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.message.pojo.ChangeRoomNum;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.PickAnchorMsg;
import com.belrivex.tami.message.pojo.PickStartMsg;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.obnotro.app.room.event.MsgFirstRemoteVideoDecoded;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.MsgVideoMute;
import com.obnotro.app.room.event.UserOfflineFromAgora;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.PickBean;
import com.obnotro.app.room.room.data.Ao.QueryPickInfoBean;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRoomActivity extends RoomActivity {

    private final String TAG = "OrderRoomActivity";

    /**
     * Index into the anchor list that the pick sweep is on. startPickAnimation sets it to -1 when
     * it finds no occupied anchor seat, and its runnable moves it forward one seat at a time.
     */
    private int anchorIndex = -1;

    /**
     * Seconds left in the pick countdown. The value is the pick info tick time in milliseconds
     * divided by 1000, so 10000 ms starts the label at 10s.
     */
    private int countdownSeconds = 0;

    /**
     * Created in initViews. Almost every other method here dereferences it, so they all need
     * initViews to have run first.
     */
    public OrderLinkHelper seatManager;

    /**
     * Outside state 4, exactly one of these two containers is visible, chosen by isNineSeatMode.
     */
    public ViewGroup seatLayout9;
    public ViewGroup seatLayout5;

    /**
     * Holds the BossLeaveDialog last shown by exitRoom or onSeatApply, so resetToInitialState can
     * close it when the flow returns to state 0.
     */
    public BossLeaveDialog pickDialog;
    /**
     * Kept so that showLinkingState can dismiss a still-open invite prompt when linking begins.
     */
    public RoomOrderInviteDialog inviteDialog;
    /**
     * Set when the sweep starts so that a second pick-start or refresh cannot run a second sweep.
     * Only resetToInitialState clears it.
     */
    public boolean pickInProgress;

    /**
     * Seconds left in the padding countdown between a pick and the linking view, taken from the
     * pick info padding time divided by 1000.
     */
    public int paddingSeconds = 0;

    /**
     * Every handler posts to the main looper, so the timed runnables touch views on the UI thread.
     * Keeping them separate lets one kind of timer be cancelled alone; for example, both
     * countdowns clear only countdownHandler.
     */
    public Handler seatAnimHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only for the single invite prompt that initViews posts.
     */
    private Handler inviteHandler = new Handler(Looper.getMainLooper());
    public Handler countdownHandler = new Handler(Looper.getMainLooper());
    public Handler svgaHandler = new Handler(Looper.getMainLooper());
    public Handler queryHandler = new Handler(Looper.getMainLooper());


    @Override
    public void initViews() {
        // The base setup runs first, before the inherited bgContainer and the micro and chat
        // recycler views are used below.
        super.initViews();
        getWindow().setBackgroundDrawableResource(R.drawable.iv_order_room_bg);
        bgContainer.setBackgroundResource(R.drawable.iv_order_room_bg);
        seatManager = new OrderLinkHelper(this);

        ViewGroup guangParent = findViewById(R.id.guang_parent);
        View.inflate(this, R.layout.layout_orderroom_guang, guangParent);
        ViewGroup llPickContent = findViewById(R.id.ll_pick_content);
        // The three state panels are inflated with no parent and then added to ll_pick_content.
        // Their layout params are set after adding, so each panel fills the width and wraps its
        // height.
        View initState5 = View.inflate(this, R.layout.layout_link_state_initial_5, null);
        View initState9 = View.inflate(this, R.layout.layout_link_state_initial_9, null);
        View nowLinkingState = View.inflate(this, R.layout.layout_link_state_linking, null);

        llPickContent.addView(initState5);
        llPickContent.addView(initState9);
        llPickContent.addView(nowLinkingState);
        initState5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initState9.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nowLinkingState.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The generic micro list is hidden because this screen shows seats through its own five-
        // and nine-seat layouts.
        findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);

        seatLayout9 = findViewById(R.id.parent_link_initial_seat_9);
        seatLayout5 = findViewById(R.id.parent_link_initial_seat_5);

        // This must come after seatLayout9 and seatLayout5 are looked up just above, because
        // initSeatViews fills their anchor containers.
        initSeatViews();
        seatManager.initRecyclerView(micRecyclerView, chatMsgRecyclerView);

        // The guide dialog is shown only once
        if (!SpUtils.getBoolean(AppContext.getContext(), PrefKeys.BOSS_RULE_SHOWN, false)) {
            new OrderRoomGuideDialog(this).show();
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.BOSS_RULE_SHOWN, true);
        }
        // The invite prompt fires once, 60 000 ms after setup. showInviteDialog then decides for
        // itself whether anything is shown, and finish removes the runnable if the activity ends
        // first.
        inviteHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInviteDialog();
            }
        },1000 * 60);
        ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
    }

    @Override
    public void exitRoom() {
        // A user in the boss role gets a confirmation dialog first. onCancel does nothing, so the
        // user stays in the room. Any other role leaves at once.
        if (RoomManager.getInstance().getRoomState().isBossRole()) {
            pickDialog = new BossLeaveDialog(false, this, new BossLeaveDialog.BossLeaveListener() {
                @Override
                public void onExit() {
                    RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
                    RoomManager.getInstance().exitRoom(context, roomAo);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            pickDialog.show();
        } else {
            RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
            RoomManager.getInstance().exitRoom(context, roomAo);
            finish();
        }
    }

    /**
     * Returns the pick flow to state 0. The helper callbacks are cancelled before the state check,
     * so pending helper work stops even when the flow is already in state 0 and the rest of the
     * method is skipped.
     */
    public void resetToInitialState() {
        seatManager.cancelAllCallbacks();

        Logger2.info("updateSeatInfo", "updateSeatInfo changeStateToInitialUI");

        if (RoomManager.getInstance().getRoomState().getState() == 0) {
            return;
        }

        findViewById(R.id.view_black_screen).setVisibility(View.GONE);
        seatManager.showMatchSuccess();

        // The state is set to 0 before the views are torn down. Anything that reads the state
        // during the calls below therefore already sees the initial step.
        RoomManager.getInstance().getRoomState().setState(0);

        pickInProgress = false;

        // Clearing every holder removes pick marks from all seats, not only the picked one.
        for (OrderSeatViewHolder microSeatHolder : seatManager.seatViewHolders) {
            microSeatHolder.clearState();
        }
        resetGuangViews();
        hidePickGirlView();


        // This brings back the seat layout for the current mode and hides the linking panel that
        // state 4 showed.
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            findViewById(R.id.parent_link_initial_seat_9).setVisibility(View.VISIBLE);
            findViewById(R.id.parent_link_initial_seat_5).setVisibility(View.GONE);
        } else {
            findViewById(R.id.parent_link_initial_seat_9).setVisibility(View.GONE);
            findViewById(R.id.parent_link_initial_seat_5).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.parent_now_linking).setVisibility(View.GONE);

        // Turns off this device's outgoing video, which the linking view had used.
        VoiceServiceImpl.getInstance().muteLocalVideo(true);

        if (pickDialog != null && pickDialog.isShowing()) {
            pickDialog.dismiss();
        }


        // The boss leaves the mic when a round ends, then refreshes the account and match-card
        // count.
        if (RoomManager.getInstance().getRoomState().isBossRole()) {
            sendSelfLeave();
            ServiceLocator.getService(TamiService.class).getAccountDetial();
            ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
        }

        // Both linked users, the pick id and the pick info state are wiped. A pick id of -1 is
        // what refreshMicroInfos reads as an unknown round, which leads owners to query the server
        // again.
        RoomManager.getInstance().getRoomState().setRightUser(null);
        RoomManager.getInstance().getRoomState().setLeftUser(null);
        RoomManager.getInstance().getRoomState().setPickId(-1L);
        RoomManager.getInstance().getRoomState().getPickInfo().setState(-1);
        Logger2.info("OrderRoomActivity", "changeStateToInitialUI 2302 end");
    }

    /**
     * Finds this user's own micro entry by building a MemberBean from the stored registration user
     * info. It then sends a MicroAction with code 2002 and the leave label for that seat. Nothing
     * is sent when the user is not on a mic.
     */
    public void sendSelfLeave() {
        if (RoomManager.getInstance().getRoomState().isSelfOnMic()) {
            MemberBean memberBean1 = new MemberBean();
            UserInfoBean infoBean1 = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo;
            memberBean1.userId = infoBean1.userId;
            memberBean1.appId = infoBean1.appId;
            memberBean1.userName = infoBean1.nickname;
            memberBean1.avatarUrl = infoBean1.headImg;
            memberBean1.gender = infoBean1.sex;
            memberBean1.age = infoBean1.getAge();
            memberBean1.starResource = infoBean1.getStarResource();
            memberBean1.uid = infoBean1.id;
            MicroBean microBean = RoomManager.getInstance().getRoomState().getMicroByMember(memberBean1);
            presenter.sendMicroAction(new MicroAction(2002, R.string.str_leave, R.drawable.live_pop_leave), microBean);
        }
    }

    public void kickOutMicro(MicroBean microBean) {
        presenter.kickOut(microBean);
    }


    /**
     * Shows the layout for the current mode and fills its anchor seat container.
     */
    private void initSeatViews() {
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            seatLayout9.setVisibility(View.VISIBLE);
            seatLayout5.setVisibility(View.GONE);
        } else {
            seatLayout5.setVisibility(View.VISIBLE);
            seatLayout9.setVisibility(View.GONE);
        }

        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            // In nine-seat mode the eight item views are added only while the container is empty,
            // so repeated calls through getChangeNum never add duplicates.
            if (((ViewGroup) seatLayout9.findViewById(R.id.parent_anchor_seat)).getChildCount() == 0) {
                for (int i = 0; i < 8; i++) {
                    View view = View.inflate(this, R.layout.haya_room_micro_item_order, null);
                    // For right-to-left layouts each item gets a fixed 92 x 92 dp size.
                    if (LayoutDirectionUtil.isRtl(AppContext.getContext())) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 92), ScreenUtils.dp2px(AppContext.getContext(), 92)));
                    }
                    ((ViewGroup) seatLayout9.findViewById(R.id.parent_anchor_seat)).addView(view);
                }
            }
        } else {
            // In five-seat mode each of the four existing slots is emptied and given a fresh item
            // on every call, so that layout is rebuilt each time instead of being reused.
            for (int i = 0; i < 4; i++) {
                View view = View.inflate(this, R.layout.haya_room_micro_item_order, null);
                if (LayoutDirectionUtil.isRtl(AppContext.getContext())) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 92), ScreenUtils.dp2px(AppContext.getContext(), 92)));
                }
                ((ViewGroup) ((ViewGroup) seatLayout5.findViewById(R.id.parent_anchor_seat)).getChildAt(i)).removeAllViews();
                ((ViewGroup) ((ViewGroup) seatLayout5.findViewById(R.id.parent_anchor_seat)).getChildAt(i)).addView(view);
            }
        }
    }

    /**
     * Moves to state 3 and runs the padding countdown after a pick. The state-3 guard turns
     * repeated pick messages for the same round into no-ops.
     */
    private void startPaddingCountdown(String anchorAppId, String anchorUserId) {
        if (RoomManager.getInstance().getRoomState().getState() == 3) {
            return;
        }
        RoomManager.getInstance().getRoomState().setState(3);

        // Sets the left user from the seat list before the countdown starts, so showLinkingState
        // can later check that both users exist.
        updatePickedUser(anchorAppId, anchorUserId);

        // The padding time is in milliseconds. For example, 5000 ms gives 5, and the label then
        // counts 5s, 4s and so on down to 0s.
        paddingSeconds = (RoomManager.getInstance().getRoomState().getPickInfo().getPaddingTime() / 1000);
        // Removes any earlier tick, including one from the pick countdown, because both countdowns
        // write to the same tv_boss_pickgirl_timedown label.
        countdownHandler.removeCallbacksAndMessages(null);

        View parent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            parent = seatLayout9.findViewById(R.id.parent_boss_pick_girl);
        } else {
            parent = seatLayout5.findViewById(R.id.parent_boss_pick_girl);
        }
        parent.setVisibility(View.VISIBLE);
        TextView tvContent = parent.findViewById(R.id.tv_pick_content);
        TextView tvTimeDown = parent.findViewById(R.id.tv_boss_pickgirl_timedown);

        tvContent.setText(AppContext.getContext().getString(R.string.str_start_sweet_video));
        tvTimeDown.setText(paddingSeconds + "s");

        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick subtracts one and reposts the same runnable through this::run after
                // 1000 ms. Once the count is 0 or below, the screen moves to the linking state
                // instead.
                paddingSeconds = paddingSeconds - 1;
                tvTimeDown.setText(paddingSeconds + "s");
                if (paddingSeconds > 0) {
                    countdownHandler.postDelayed(this::run, 1000);
                } else {
                    showLinkingState();
                }
            }
        }, 1000);

    }

    /**
     * Looks for an occupied seat (status 1) whose user matches both app id and user id, and stores
     * a UserInfoBean copy of that user as the left user. When no seat matches, the left user
     * becomes null, and showLinkingState then falls back to a reset.
     */
    private void updatePickedUser(String anchorAppId, String anchorUserId) {
        UserInfoBean pickUser = null;
        for (MicroBean microBean : RoomManager.getInstance().getRoomState().getMicroList()) {
            if (microBean.status == 1
                    && TextUtils.equals(anchorAppId, microBean.userInfo.appId)
                    && TextUtils.equals(anchorUserId, microBean.userInfo.userId)) {

                MemberBean memberBean = microBean.userInfo;
                pickUser = new UserInfoBean();
                pickUser.userId = memberBean.userId;
                pickUser.appId = memberBean.appId;
                pickUser.headImg = memberBean.avatarUrl;
                pickUser.id = memberBean.uid;
                pickUser.nickname = memberBean.userName;
                break;
            }
        }

        RoomManager.getInstance().getRoomState().setLeftUser(pickUser);
    }

    /**
     * Switches to the state-4 linking view. It needs both the right user (the boss) and the left
     * user (the picked anchor); if either is missing, the round is reset instead.
     */
    private void showLinkingState() {
        if (RoomManager.getInstance().getRoomState().getRightUser() == null
                || RoomManager.getInstance().getRoomState().getLeftUser() == null) {
            resetToInitialState();
            return;
        }

        // A repeated call while already linking returns here without doing anything, which
        // refreshMicroInfos relies on.
        if (RoomManager.getInstance().getRoomState().getState() == 4) {
            return;
        }

        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }

        // The state is set before the views change, so event handlers that fire from the helper
        // calls below already see state 4.
        RoomManager.getInstance().getRoomState().setState(4);

        findViewById(R.id.parent_link_initial_seat_9).setVisibility(View.GONE);
        findViewById(R.id.parent_link_initial_seat_5).setVisibility(View.GONE);
        findViewById(R.id.parent_now_linking).setVisibility(View.VISIBLE);

        findViewById(R.id.view_black_screen).setVisibility(View.GONE);

        // When no positive pick time is known, it is read from app config key room_picktime. A
        // missing or unparseable value keeps 25000 ms, which the helper receives as 25 seconds.
        if (RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() <= 0) {
            String value = ServiceLocator.getService(TamiService.class).getAppConfigByKey("room_picktime");
            int pickTime = 25000;
            try {
                pickTime = Integer.parseInt(value);
            } catch (Exception e) {
            }
            RoomManager.getInstance().getRoomState().getPickInfo().setPickTime(pickTime);
        }

        Logger2.info(getClass().getSimpleName(), "2302 bossSeatStartPushVideo " + RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() / 1000);
        seatManager.showLinking(RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() / 1000);
        seatManager.startLinkVideo();
        seatManager.refreshCalNum();
        seatManager.refreshPickingList();
    }

    /**
     * The query runs through queryHandler with zero delay, so finish can still remove it if the
     * activity closes before it runs.
     */
    private void scheduleQueryPickInfo() {
        queryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PickAo pickAo = new PickAo();
                pickAo.userId = UserInfoStore.getUserIdString();
                pickAo.roomId = RoomManager.getInstance().getCurrentRoomId();
                RoomService2.getInstance().queryPickInfo(pickAo, new RetrofitCallback<QueryPickInfoBean>() {
                    @Override
                    public void onSuccess(QueryPickInfoBean queryPickInfoBean) {
                        Logger2.debug("OrderRoomActivity", "2302  queryPickInfo " + new Gson().toJson(queryPickInfoBean));
                        // The response can arrive after the activity is closing, and in that case
                        // no state or view is touched.
                        if (isFinishing() || isDestroyed()) return;

                        // A pick id of -1 from the server never overwrites a known id.
                        if (queryPickInfoBean.getPickId() != -1L) {
                            RoomManager.getInstance().getRoomState().setPickId(queryPickInfoBean.getPickId());
                        }

                        // Server state 0 means picking is still open: the returned pick info
                        // replaces the stored one and the sweep starts. Server state 1 means a
                        // pick was made, and the first picked detail moves the screen straight
                        // into linking without the padding countdown.
                        if (queryPickInfoBean.getState() == 0) {
                            RoomManager.getInstance().getRoomState().setPickInfo(queryPickInfoBean);
                            startPickAnimation(RoomManager.getInstance().getRoomState().getAnchorList());
                        } else if (queryPickInfoBean.getState() == 1) {
                            Logger2.debug("OrderRoomActivity", "324\u91cc\u9762");
                            // When the padding countdown is already running, it is left to reach
                            // linking on its own.
                            if (RoomManager.getInstance().getRoomState().getState() == 3) {
                                return;
                            }
                            for (QueryPickInfoBean.PickDetail pickDetail : queryPickInfoBean.getPickDetails()) {
                                if (pickDetail.isPicked()) {
                                    updatePickedUser(pickDetail.getAppId(), pickDetail.getUserId());
                                    showLinkingState();
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }, 0);
    }

    /**
     * The helper binds seat data first, then each seat child gets its click listener.
     */
    private void bindAnchorSeats(List<MicroBean> microBeanListForAnchor, ViewGroup parent) {
        seatManager.bindSeats(microBeanListForAnchor, parent);
        bindSeatClicks(microBeanListForAnchor, parent);
    }

    /**
     * Child view i is paired with anchor list entry i, so the list has to be at least as long as
     * the container's child count.
     */
    private void bindSeatClicks(List<MicroBean> microBeanListForAnchor, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            int finalI = i;
            parent.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside state 2 every click goes to the presenter's normal seat handling.
                    if (RoomManager.getInstance().getRoomState().getState() != 2) {
                        ((RoomPresenter) presenter).onSeatClick(v, microBeanListForAnchor, finalI);
                        return;
                    }

                    // In state 2, a boss clicking an occupied seat that has a user id sends a pick
                    // request. Empty seats, seats without a user id and all other roles fall
                    // through to the presenter.
                    if (microBeanListForAnchor.get(finalI).status == 1) {
                        if (TextUtils.isEmpty(microBeanListForAnchor.get(finalI).userInfo.userId)) {
                            ((RoomPresenter) presenter).onSeatClick(v, microBeanListForAnchor, finalI);
                        } else {
                            if (RoomManager.getInstance().getRoomState().isBossRole()) {
                                requestPick(microBeanListForAnchor, finalI);
                            } else {
                                ((RoomPresenter) presenter).onSeatClick(v, microBeanListForAnchor, finalI);
                            }
                        }
                    } else {
                        ((RoomPresenter) presenter).onSeatClick(v, microBeanListForAnchor, finalI);
                    }
                }
            });
        }
    }

    /**
     * Sends the pick for one anchor seat, with the seat number, the target's app and user ids, and
     * the current pick id. Only the success path is handled here. It stores the returned pick and
     * padding times and then runs the same local flow as a pushed pick message.
     */
    private void requestPick(List<MicroBean> microBeanListForAnchor, int finalI) {
        MicroBean microBean = microBeanListForAnchor.get(finalI);
        PickAo pickAo = new PickAo();
        pickAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        pickAo.userId = UserInfoStore.getUserIdString();
        pickAo.seatNo = String.valueOf(microBean.orderNo);
        pickAo.targetAppId = String.valueOf(microBean.userInfo.appId);
        pickAo.targetUserId = microBean.userInfo.userId;
        pickAo.pickId = String.valueOf(RoomManager.getInstance().getRoomState().getPickId());
        RoomService2.getInstance().pickUser(pickAo, new RetrofitCallback<PickBean>() {
            @Override
            public void onSuccess(PickBean o) {
                RoomManager.getInstance().getRoomState().getPickInfo().setPickTime(o.getPickTime());
                RoomManager.getInstance().getRoomState().getPickInfo().setPaddingTime(o.getPaddingTime());
                showAnchorPicked(microBean.userInfo.userId, microBean.userInfo.appId);
            }
        });

    }

    /**
     * Clears every glow SVGA in the current mode's container and the boss glow. Each one is both
     * hidden and stopped, so no loop keeps running behind a hidden view.
     */
    private void resetGuangViews() {
        for (OrderSeatViewHolder microSeatHolder : seatManager.seatViewHolders) {
            microSeatHolder.resetView();
        }

        ViewGroup relGuangParent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            relGuangParent = findViewById(R.id.rel_guang_parent_9);
        } else {
            relGuangParent = findViewById(R.id.rel_guang_parent_5);
        }

        int childCount = relGuangParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            SVGAImageView svga = (SVGAImageView) relGuangParent.getChildAt(i);
            svga.setVisibility(View.GONE);
            svga.stopAnimation(true);
        }

        SVGAImageView svga;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            svga = findViewById(R.id.svga_guang_after_boss_9);
        } else {
            svga = findViewById(R.id.svga_guang_after_boss_5);
        }
        svga.setVisibility(View.GONE);
        svga.stopAnimation(true);
    }

    /**
     * Pending countdown ticks are removed before the panel is hidden. Otherwise a queued tick
     * could still rewrite the label or call scheduleQueryPickInfo or showLinkingState.
     */
    private void hidePickGirlView() {
        countdownHandler.removeCallbacksAndMessages(null);
        View parent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            parent = seatLayout9.findViewById(R.id.parent_boss_pick_girl);
        } else {
            parent = seatLayout5.findViewById(R.id.parent_boss_pick_girl);
        }
        parent.setVisibility(View.GONE);
    }

    /**
     * Binds the first boss seat found in the micro list and gives its empty and occupied views the
     * same click listener. If the list has no boss seat, nothing is bound and no listener is set.
     */
    private void bindBossSeat() {
        CopyOnWriteArrayList<MicroBean> list = RoomManager.getInstance().getRoomState().getMicroList();
        int bossIndex = 0;
        MicroBean bossBean = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isBossSeat()) {
                bossIndex = i;
                bossBean = list.get(i);
                break;
            }
        }
        int finalBossIndex = bossIndex;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An owner who cannot afford the pick price gets the diamond dialog, but only
                // while AppState.retryCount is 0. Otherwise the click goes to the presenter with
                // the boss seat's index.
                if (RoomManager.getInstance().getRoomState().isOwnerRole()) {
                    if (RoomManager.getInstance().getRoomState().getPickInfo().getPrice() > UserInfoStore.getUserInfo().gold
                            && AppState.retryCount == 0) {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(OrderRoomActivity.this, null).show();
                        return;
                    }
                    ((RoomPresenter) presenter).onSeatClick(v, RoomManager.getInstance().getRoomState().getMicroList(), finalBossIndex);
                } else {
                    // Any other role only ever sees the diamond dialog when short of gold, or a
                    // waiting toast; the presenter is never called here.
                    if (RoomManager.getInstance().getRoomState().getPickInfo().getPrice() > UserInfoStore.getUserInfo().gold) {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(OrderRoomActivity.this, null).show();
                        return;
                    }
                    ToastUtils.show(getString(R.string.str_waiting_the_girl_seat));
                }
            }
        };
        View parent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            parent = seatLayout9;
        } else {
            parent = seatLayout5;
        }
        if (bossBean != null) {
            seatManager.bindBossSeat(this, bossBean, parent.findViewById(R.id.parent_boss_seat));
            parent.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(listener);
            parent.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(listener);
        }
    }

    /**
     * Sets the right user from the first occupied boss seat that has user info. The right user
     * becomes null when there is no such seat or its user id is empty. refreshMicroInfos calls
     * this before checking the state, so its state checks see the current boss.
     */
    private void updateBossUser() {
        MicroBean pickBossBean = null;
        for (MicroBean microBean : RoomManager.getInstance().getRoomState().getMicroList()) {
            if (microBean.isBossSeat() && microBean.status == 1 && microBean.userInfo != null) {
                pickBossBean = microBean;
                break;
            }
        }

        if (pickBossBean == null || TextUtils.isEmpty(pickBossBean.userInfo.userId)) {
            RoomManager.getInstance().getRoomState().setRightUser(null);
        } else {
            UserInfoBean infoBean = new UserInfoBean();
            infoBean.userId = pickBossBean.userInfo.userId;
            infoBean.appId = pickBossBean.userInfo.appId;
            infoBean.headImg = pickBossBean.userInfo.avatarUrl;
            infoBean.id = pickBossBean.userInfo.uid;
            infoBean.nickname = pickBossBean.userInfo.userName;
            RoomManager.getInstance().getRoomState().setRightUser(infoBean);
        }
        // On every micro refresh the boss role also reloads the match-card count and account
        // details.
        if (RoomManager.getInstance().getRoomState().isBossRole()) {
            ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
            ServiceLocator.getService(TamiService.class).getAccountDetial();
        }
    }

    /**
     * Shows a pick result: the padding countdown, the glow on the picked seat, and the selection
     * marks. Note the argument order, user id first and app id second, which callers keep.
     */
    private void showAnchorPicked(String pickAnchorUserId, String anchorAppId) {
        List<MicroBean> microBeanListForAnchor = new ArrayList<>();
        for (MicroBean microBean : RoomManager.getInstance().getRoomState().getMicroList()) {
            if (microBean.isAnchorSeat()) {
                microBeanListForAnchor.add(microBean);
            }
        }

        // Holder state is cleared before the countdown starts, so marks left by the sweep do not
        // stay on other seats.
        for (OrderSeatViewHolder microSeatHolder : seatManager.seatViewHolders) {
            microSeatHolder.clearState();
        }

        // The countdown starts before the picked seat is looked up. When the user is not among the
        // occupied anchor seats, the method returns below with the countdown already running.
        startPaddingCountdown(anchorAppId, pickAnchorUserId);

        ViewGroup relGuangParent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            relGuangParent = findViewById(R.id.rel_guang_parent_9);
        } else {
            relGuangParent = findViewById(R.id.rel_guang_parent_5);
        }

        int anchorIndexToSelect = -1;

        // Matching is by user id only, and the index counts every anchor seat, empty ones
        // included. For example, a pick on the third anchor slot gives index 2, which plays the
        // third after-glow file.
        for (int i = 0; i < microBeanListForAnchor.size(); i++) {
            if (microBeanListForAnchor.get(i).status == 1
                    && microBeanListForAnchor.get(i).userInfo != null
                    && TextUtils.equals(pickAnchorUserId, microBeanListForAnchor.get(i).userInfo.userId)) {
                anchorIndexToSelect = i;
                break;
            }
        }

        if (anchorIndexToSelect == -1) {
            return;
        }

        playAfterSvga(relGuangParent, anchorIndexToSelect);

        MicroBean pickMicroBean = microBeanListForAnchor.get(anchorIndexToSelect);
        // The picked anchor's holder is marked unselected, and the holder of the user on the right
        // seat micro is marked selected.
        if (pickMicroBean.status == 1) {
            for (OrderSeatViewHolder microSeatHolder : seatManager.seatViewHolders) {
                if (TextUtils.equals(microSeatHolder.micro.userInfo.userId, pickMicroBean.userInfo.userId)) {
                    microSeatHolder.setSelected(false);
                    break;
                }
            }
        }

        for (OrderSeatViewHolder microSeatHolder : seatManager.seatViewHolders) {
            // A null right seat micro skips every holder, so nothing is marked selected.
            MicroBean nextMicro = RoomManager.getInstance().getRoomState().getRightSeatMicro();
            MicroBean microBean = microSeatHolder.micro;
            if (nextMicro == null) continue;

            if (microBean.userInfo != null && TextUtils.equals(nextMicro.userInfo.userId, microBean.userInfo.userId)) {
                microSeatHolder.setSelected(true);
                break;
            }
        }

    }

    /**
     * Runs once, a minute after setup. Nothing is shown when a right user already sits on the boss
     * seat or when the user does not have the owner role.
     */
    private void showInviteDialog() {
        if (RoomManager.getInstance().getRoomState().getRightUser() != null) {
            return;
        }
        if (!RoomManager.getInstance().getRoomState().isOwnerRole()) {
            return;
        }

        CopyOnWriteArrayList<MicroBean> microList = RoomManager.getInstance().getRoomState().getMicroList();

        // Skip the first seat and invite with the first occupied one
        List<MicroBean> microBeanList = new ArrayList<>();
        microBeanList.addAll(microList);
        // The first entry is dropped, and the seat number is its index in the shortened list plus
        // one. An occupied entry at original index 3 becomes index 2 and is sent as seat number 3,
        // so the number equals its original index.
        microBeanList.remove(0);

        InviteRoomMsg inviteRoomMsg = null;
        for (int i = 0; i < microBeanList.size(); i++) {
            MicroBean microBean = microBeanList.get(i);
            if (microBean.status == 1 && microBean.userInfo != null) {
                inviteRoomMsg = new InviteRoomMsg();
                inviteRoomMsg.seatNum = String.valueOf(i + 1);
                inviteRoomMsg.username = microBean.userInfo.userName;
                inviteRoomMsg.avatarUrl = microBean.userInfo.avatarUrl;
                break;
            }
        }

        if (inviteRoomMsg == null) {
            return;
        }

        inviteDialog = new RoomOrderInviteDialog(this, inviteRoomMsg);
        inviteDialog.show();
        inviteDialog.setTakeListener(new RoomOrderInviteDialog.OrderRoomTakeListener() {
            @Override
            public void onTake() {
                CopyOnWriteArrayList<MicroBean> list = RoomManager.getInstance().getRoomState().getMicroList();
                int bossIndex = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isBossSeat()) {
                        bossIndex = i;
                        break;
                    }
                }
                View view;
                if (!RoomManager.getInstance().getRoomState().isNineSeatMode()) {
                    view = seatLayout5.findViewById(R.id.parent_boss_seat)
                            .findViewById(R.id.parent_boss_null);
                } else {
                    view = seatLayout9.findViewById(R.id.parent_boss_seat)
                            .findViewById(R.id.parent_boss_null);
                }
                if (AppState.streamState == 0 && UserInfoStore.getUserInfo().gold < RoomManager.getInstance().getRoomState().getPickInfo().getPrice()) {
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(OrderRoomActivity.this, null).show();
                } else {
                    ((RoomPresenter) presenter).onSeatClick(view, RoomManager.getInstance().getRoomState().getMicroList(), bossIndex);
                }


            }
        });
    }


    /**
     * Plays the after-glow file for anchor index pos, but only when the container already has a
     * child at that index; the container is filled by startPickAnimation. The list has eight files
     * in nine-seat mode and four in five-seat mode, so pos picks file pos plus one.
     */
    private void playAfterSvga(ViewGroup relGuangParent, int pos) {
        List<String> svgas = new ArrayList<>();
        svgas.clear();

        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            svgas.add("guang__after9_1.svga");
            svgas.add("guang__after9_2.svga");
            svgas.add("guang__after9_3.svga");
            svgas.add("guang__after9_4.svga");
            svgas.add("guang__after9_5.svga");
            svgas.add("guang__after9_6.svga");
            svgas.add("guang__after9_7.svga");
            svgas.add("guang__after9_8.svga");
        } else {
            svgas.add("guang__after5_1.svga");
            svgas.add("guang__after5_2.svga");
            svgas.add("guang__after5_3.svga");
            svgas.add("guang__after5_4.svga");
        }

        if (pos < relGuangParent.getChildCount()) {
            SVGAImageView svga = (SVGAImageView) relGuangParent.getChildAt(pos);
            svga.setVisibility(View.VISIBLE);
            SvgaLoader.load(this, svgas.get(pos), svga);

            // Each glow is stopped and hidden after 3000 ms on svgaHandler, which finish clears.
            svgaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svga.stopAnimation(true);
                    svga.setVisibility(View.GONE);
                }
            }, 3000);
        }

        // The boss glow plays alongside the anchor glow and is hidden after the same 3000 ms.
        SVGAImageView svga;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            svga = findViewById(R.id.svga_guang_after_boss_9);
            SvgaLoader.load(this, "guang_after_9_boss.svga", svga);
        } else {
            svga = findViewById(R.id.svga_guang_after_boss_5);
            SvgaLoader.load(this, "guang_after_9_boss.svga", svga);
        }
        svga.setVisibility(View.VISIBLE);
        svgaHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                svga.stopAnimation(true);
                svga.setVisibility(View.GONE);
            }
        }, 3000);
    }
    /**
     * Works like playAfterSvga with the before-glow files, but each flash lasts only 500 ms, about
     * the length of one 300 ms sweep step.
     */
    private void playBeforeSvga(ViewGroup relGuangParent, int pos) {
        List<String> svgas = new ArrayList<>();
        svgas.clear();

        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            svgas.add("guang__before9_1.svga");
            svgas.add("guang__before9_2.svga");
            svgas.add("guang__before9_3.svga");
            svgas.add("guang__before9_4.svga");
            svgas.add("guang__before9_5.svga");
            svgas.add("guang__before9_6.svga");
            svgas.add("guang__before9_7.svga");
            svgas.add("guang__before9_8.svga");
        } else {
            svgas.add("guang__before5_1.svga");
            svgas.add("guang__before5_2.svga");
            svgas.add("guang__before5_3.svga");
            svgas.add("guang__before5_4.svga");
        }

        if (pos < relGuangParent.getChildCount()) {
            SVGAImageView svga = (SVGAImageView) relGuangParent.getChildAt(pos);
            svga.setVisibility(View.VISIBLE);
            SvgaLoader.load(this, svgas.get(pos), svga);

            svgaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svga.stopAnimation(true);
                    svga.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * Shows the pick countdown in the shared panel. The boss role is asked to pick, while everyone
     * else is told the boss is picking.
     */
    private void startCountdown() {
        countdownSeconds = (RoomManager.getInstance().getRoomState().getPickInfo().getTickTime() / 1000);
        countdownHandler.removeCallbacksAndMessages(null);

        View parent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            parent = seatLayout9.findViewById(R.id.parent_boss_pick_girl);
        } else {
            parent = seatLayout5.findViewById(R.id.parent_boss_pick_girl);
        }
        parent.setVisibility(View.VISIBLE);
        TextView tvContent = parent.findViewById(R.id.tv_pick_content);
        TextView tvTimeDown = parent.findViewById(R.id.tv_boss_pickgirl_timedown);

        if (RoomManager.getInstance().getRoomState().isBossRole()) {
            tvContent.setText(AppContext.getContext().getString(R.string.str_pick_a_girl_you_like));
        } else {
            tvContent.setText(AppContext.getContext().getString(R.string.str_boss_is_pick_a_girl));
        }

        tvTimeDown.setText(countdownSeconds + "s");

        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The label never goes below 0s. When the count reaches 0, the server is asked for
                // the pick result. A tick time under 1000 ms gives 0, so the first tick goes
                // straight to the query.
                countdownSeconds = countdownSeconds - 1;
                if (countdownSeconds >= 0) {
                    tvTimeDown.setText(countdownSeconds + "s");
                }
                if (countdownSeconds > 0) {
                    countdownHandler.postDelayed(this::run, 1000);
                } else {
                    scheduleQueryPickInfo();
                }
            }
        }, 1000);

    }

    @Override
    public void showGiftDialog(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int receiveUserOrderNo) {
        super.showGiftDialog(mActivity, rlRootView, giftModel, receiveUserOrderNo);
        // In state 4, a gift to the left or right linked seat uses that side's screen from the
        // helper, and a gift to any other seat uses the helper's micro gift dialog.
        if (RoomManager.getInstance().getRoomState().getState() == 4) {
            MicroBean leftBean = RoomManager.getInstance().getRoomState().getLeftSeatMicro();
            MicroBean rightBean = RoomManager.getInstance().getRoomState().getRightSeatMicro();

            boolean isLeftSelected = leftBean.orderNo == receiveUserOrderNo;
            boolean isRightSelected = rightBean.orderNo == receiveUserOrderNo;

            if (!isLeftSelected && !isRightSelected) {
                seatManager.showMicroGiftDialog(mActivity, rlRootView, giftModel, receiveUserOrderNo);
            } else {
                if (isLeftSelected) {
                    seatManager.showLeftGiftScreen(mActivity, rlRootView, giftModel, receiveUserOrderNo);
                } else if (isRightSelected) {
                    seatManager.showRightGiftScreen(mActivity, rlRootView, giftModel, receiveUserOrderNo);
                }
            }
        } else {

            // Outside state 4 the gift is shown from the view of the holder whose seat number
            // matches. A holder with no gift view ends the method, and when no holder matches,
            // nothing is shown.
            for (OrderSeatViewHolder holder : seatManager.seatViewHolders) {
                if (holder.micro.orderNo != receiveUserOrderNo) continue;

                View giftView = holder.getGiftView();
                if (giftView == null) return;
                ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, giftView, giftModel, receiveUserOrderNo);
                break;

            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The handlers are cleared after super.finish, so none of their queued timers or queries
        // run on a closing activity.
        seatAnimHandler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacksAndMessages(null);
        svgaHandler.removeCallbacksAndMessages(null);
        inviteHandler.removeCallbacksAndMessages(null);
        queryHandler.removeCallbacksAndMessages(null);

        if (seatManager != null) {
            seatManager.cancelAllCallbacks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeNum(ChangeRoomNum data) {
        if (TextUtils.equals(String.valueOf(data.roomId), RoomManager.getInstance().getCurrentRoomId())) {
            RoomManager.getInstance().getRoomState().getRoomInfo().roomMode = data.roomMode;
            // The seats are rebuilt for the new mode, then the anchors and the boss seat are bound
            // again the same way refreshMicroInfos does it.
            initSeatViews();
            if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
                ViewGroup parent9 = seatLayout9.findViewById(R.id.parent_anchor_seat);
                List<MicroBean> microListForAnchor = RoomManager.getInstance().getRoomState().getAnchorList();
                bindAnchorSeats(microListForAnchor, parent9);
            } else {
                ViewGroup parent5 = seatLayout5.findViewById(R.id.parent_anchor_seat);
                List<MicroBean> microListForAnchor = RoomManager.getInstance().getRoomState().getAnchorList();
                bindAnchorSeats(microListForAnchor, parent5);
            }
            bindBossSeat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData data) {
        // A face result of "true" turns the camera state on. Any other result turns it off only
        // when it comes from faceHandler.
        if (TextUtils.equals(data.KEY, EventBusBaseData.getFace)) {
            if (TextUtils.equals(data.map.get("getFace"), "true")) {
                seatManager.setCameraState(true);
            } else if (TextUtils.equals("faceHandler", data.map.get("from"))) {
                seatManager.setCameraState(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstRemoteVideoDecoded(MsgFirstRemoteVideoDecoded data) {

        // The decoded uid is checked against both linked users on its own, so the matching side's
        // video view is shown whichever user the stream belongs to.
        UserInfoBean rightBean = RoomManager.getInstance().getRoomState().getRightUser();
        if (rightBean != null && rightBean.id == data.uid) {
            seatManager.showRightVideo(data.uid);
        }

        UserInfoBean leftBean = RoomManager.getInstance().getRoomState().getLeftUser();
        if (leftBean != null && leftBean.id == data.uid) {
            seatManager.showLeftVideo(data.uid);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickAnchorMsg(PickAnchorMsg message) {
        // Handles a pick message for the current room. Channel 1 adds a toast, and the pick and
        // padding times from the message replace the stored ones before showAnchorPicked reads
        // them.
        if (TextUtils.equals(String.valueOf(message.getRoomId()), RoomManager.getInstance().getCurrentRoomId())) {
            if (message.getChannel() == 1) {
                ToastUtils.show(R.string.str_pick_system);
            }
            RoomManager.getInstance().getRoomState().getPickInfo().setState(1);
            RoomManager.getInstance().getRoomState().getPickInfo().setPickTime(message.getPickTime());
            RoomManager.getInstance().getRoomState().getPickInfo().setPaddingTime(message.getPaddingTime());

            // Only the first picked detail is used.
            for (PickAnchorMsg.PickDetail pickDetail : message.getPickDetails()) {
                if (pickDetail.isPicked()) {
                    showAnchorPicked(pickDetail.getUserId(), pickDetail.getAppId());
                    break;
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickStartMsg(PickStartMsg message) {
        // Stores the round's pick id and marks pick info state 0.
        if (TextUtils.equals(String.valueOf(message.roomId), RoomManager.getInstance().getCurrentRoomId())) {
            RoomManager.getInstance().getRoomState().setPickId(message.pickId);
            RoomManager.getInstance().getRoomState().getPickInfo().setState(0);
            QueryPickInfoBean info = RoomManager.getInstance().getRoomState().getPickInfo();
            // The sweep starts only while the stored tick time is still 0, so only the first start
            // message seen with a zero tick time starts it.
            if (info != null && info.getTickTime() == 0) {
                info.setTickTime(message.tickTime);
                startPickAnimation(RoomManager.getInstance().getRoomState().getAnchorList());
            }
        }
    }


    /**
     * Runs the state-1 highlight sweep over the occupied anchor seats. When it reaches the last
     * anchor index, the flow moves to state 2 and the pick countdown starts.
     */
    private void startPickAnimation(List<MicroBean> microBeanListForAnchor) {
        if (pickInProgress) {
            return;
        }
        pickInProgress = true;
        // The state is set right after the guard, so refreshMicroInfos cancels helper callbacks
        // for state 1 even while this method is still setting up views.
        RoomManager.getInstance().getRoomState().setState(1);
        View blackScreen = findViewById(R.id.view_black_screen);
        blackScreen.setVisibility(View.VISIBLE);
        // The black mask fades from transparent to black_50 over 500 ms.
        ValueAnimator pickMaskAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.transparent), getResources().getColor(R.color.black_50));
        pickMaskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                blackScreen.setBackgroundColor(value);
            }
        });
        pickMaskAnimator.setDuration(500);
        pickMaskAnimator.start();

        ViewGroup relGuangParent;
        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            relGuangParent = findViewById(R.id.rel_guang_parent_9);
            // The glow views are created only once per container: eight for nine-seat mode, four
            // for five-seat mode. This gives playBeforeSvga and playAfterSvga a child for every
            // anchor index.
            if (relGuangParent.getChildCount() == 0) {
                for (int i = 0; i < 8; i++) {
                    SVGAImageView imageView = new SVGAImageView(this);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    relGuangParent.addView(imageView);
                }
            }
        } else {
            relGuangParent = findViewById(R.id.rel_guang_parent_5);
            if (relGuangParent.getChildCount() == 0) {
                for (int i = 0; i < 4; i++) {
                    SVGAImageView imageView = new SVGAImageView(this);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    relGuangParent.addView(imageView);
                }
            }
        }
        relGuangParent.setVisibility(View.VISIBLE);

        // All glow views start hidden, so only the flashing seat shows a glow.
        int childCount = relGuangParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            relGuangParent.getChildAt(i).setVisibility(View.GONE);
        }


        // Start from the first occupied anchor seat
        anchorIndex = -1;
        for (int i = 0; i < microBeanListForAnchor.size(); i++) {
            MicroBean microBean = microBeanListForAnchor.get(i);
            if (microBean.status == 1
                    && microBean.userInfo != null
                    && !TextUtils.isEmpty(microBean.userInfo.userId)) {
                anchorIndex = i;
                break;
            }
        }

        // With no occupied anchor seat the sweep ends here. The state stays 1 and pickInProgress
        // stays true until a reset.
        if (anchorIndex == -1) {
            return;
        }

        for (OrderSeatViewHolder holder : seatManager.seatViewHolders) {
            MicroBean microBean = microBeanListForAnchor.get(anchorIndex);
            if (holder.micro.userInfo == null || !TextUtils.equals(holder.micro.userInfo.userId, microBean.userInfo.userId))
                continue;
            holder.startHighlight();
            holder.stopHighlight();
            playBeforeSvga(relGuangParent, anchorIndex);
            // seatViewHolders.size() - 2 is used as the last anchor index. For example, with five
            // holders the sweep stops at index 3. When the first occupied seat is already that
            // last index, the countdown starts at once.
            if (anchorIndex == seatManager.seatViewHolders.size() - 2) {
                RoomManager.getInstance().getRoomState().setState(2);
                startCountdown();
            }
            break;
        }
        ViewGroup finalRelGuangParent = relGuangParent;
        // Steps the highlight through the remaining occupied anchor seats every 300 ms
        seatAnimHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Empty seats are skipped by continue with no delay, while each occupied seat
                // flashes and reposts the runnable after 300 ms. Example with five holders and
                // anchors occupied at 0 and 2: setup flashes 0; the next step skips 1 and flashes
                // 2; the step after that reaches 3, finds it empty and the last index, and starts
                // the countdown.
                while (true) {
                    if (anchorIndex < seatManager.seatViewHolders.size() - 2) {
                        anchorIndex = anchorIndex + 1;

                        if (microBeanListForAnchor.get(anchorIndex).userInfo == null
                                || microBeanListForAnchor.get(anchorIndex).status != 1) {
                            if (anchorIndex == seatManager.seatViewHolders.size() - 2) {
                                startCountdown();
                                RoomManager.getInstance().getRoomState().setState(2);
                            }
                            continue;
                        }

                        for (OrderSeatViewHolder holder : seatManager.seatViewHolders) {
                            MicroBean microBean = microBeanListForAnchor.get(anchorIndex);
                            if (holder.micro.userInfo == null || !TextUtils.equals(holder.micro.userInfo.userId, microBean.userInfo.userId))
                                continue;
                            holder.startHighlight();
                            holder.stopHighlight();
                            playBeforeSvga(finalRelGuangParent, anchorIndex);
                            if (anchorIndex < seatManager.seatViewHolders.size() - 2) {
                                seatAnimHandler.postDelayed(this::run, 300);
                            } else if (anchorIndex == seatManager.seatViewHolders.size() - 2) {
                                startCountdown();
                                RoomManager.getInstance().getRoomState().setState(2);
                            }
                            break;
                        }
                    }
                    // The loop ends after a single flash, or once the index can no longer move
                    // forward.
                    break;
                }
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserVideoMuted(MsgVideoMute data) {
        // In the linking state only the right seat's uid is checked, and a match switches the
        // helper's mute background.
        if (RoomManager.getInstance().getRoomState().getState() == 4) {
            MicroBean microBean = RoomManager.getInstance().getRoomState().getRightSeatMicro();
            MemberBean memberBean = microBean.userInfo;
            if (memberBean != null && memberBean.uid == data.uid) {
                seatManager.setMuteBackground(data.isMute);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void microSpeak(MicroSpeakEvent msgMicroSpeak) {
        super.microSpeak(msgMicroSpeak);

    }


    @Override
    public void onSeatApply(MicroBean bean) {
        // For the boss role a seat request goes through a confirmation dialog. On confirm, the
        // seat is applied for only if the user is still on a mic. Other roles do nothing here.
        if (RoomManager.getInstance().getRoomState().isBossRole()) {
            pickDialog = new BossLeaveDialog(true, this, new BossLeaveDialog.BossLeaveListener() {
                @Override
                public void onExit() {
                    if (RoomManager.getInstance().getRoomState().isSelfOnMic()) {
                        ((RoomPresenter) presenter).applySeat(bean);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            pickDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // The handler cleanup happens in finish, not here.
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void refreshMicroInfos(MsgRoomMicroList msg) {
        super.refreshMicroInfos(msg);
        Logger2.debug(TAG, "refreshMicroInfos" + " 2302 \n" + new Gson().toJson(msg) + " \n" + " state " + RoomManager.getInstance().getRoomState().getState());
        // During the sweep (state 1) or the padding countdown (state 3), the helper's pending
        // callbacks are dropped before the seats are bound again.
        if (RoomManager.getInstance().getRoomState().getState() == 1
                || RoomManager.getInstance().getRoomState().getState() == 3) {
            seatManager.cancelAllCallbacks();
        }


        // Runs before the state checks below, because they depend on the right user it sets.
        updateBossUser();

        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            ViewGroup parent9 = seatLayout9.findViewById(R.id.parent_anchor_seat);
            List<MicroBean> microListForAnchor = RoomManager.getInstance().getRoomState().getAnchorList();
            bindAnchorSeats(microListForAnchor, parent9);
        } else {
            ViewGroup parent5 = seatLayout5.findViewById(R.id.parent_anchor_seat);
            List<MicroBean> microListForAnchor = RoomManager.getInstance().getRoomState().getAnchorList();
            bindAnchorSeats(microListForAnchor, parent5);
        }

        bindBossSeat();

        // With no micro entry on the right seat, no round can run, so the flow resets.
        if (RoomManager.getInstance().getRoomState().getRightSeatMicro() != null) {
            QueryPickInfoBean pickInfoBean = RoomManager.getInstance().getRoomState().getPickInfo();
            if (RoomManager.getInstance().getRoomState().getState() == 0) {
                // In state 0 an owner resumes a round it already knows of, either by sweeping or
                // by going straight to linking. With no pick id, the owner asks the server. Any
                // other role in state 0 resets, which only cancels helper callbacks because the
                // state is already 0.
                if (RoomManager.getInstance().getRoomState().isOwnerRole()) {
                    if (RoomManager.getInstance().getRoomState().getPickId() != -1L) {
                        if (pickInfoBean.getState() == 0) {
                            startPickAnimation(RoomManager.getInstance().getRoomState().getAnchorList());
                        } else if (pickInfoBean.getState() == 1) {
                            for (QueryPickInfoBean.PickDetail pickDetail : pickInfoBean.getPickDetails()) {
                                if (pickDetail.isPicked()) {
                                    updatePickedUser(pickDetail.getAppId(), pickDetail.getUserId());
                                    showLinkingState();
                                    break;
                                }
                            }
                        }
                    } else {
                        scheduleQueryPickInfo();
                    }
                } else {
                    resetToInitialState();
                }
            } else if (RoomManager.getInstance().getRoomState().getState() == 1
                    || RoomManager.getInstance().getRoomState().getState() == 2) {
                // Non-owners who see a refresh during the sweep or countdown are told the pick is
                // over, and their flow resets.
                if (!RoomManager.getInstance().getRoomState().isOwnerRole()) {
                    ToastUtils.show(R.string.str_girlpick_isover);
                    resetToInitialState();
                }
            } else if (RoomManager.getInstance().getRoomState().getState() == 3) {

                // A padding countdown that has lost either linked user resets.
                if (RoomManager.getInstance().getRoomState().getLeftUser() == null || RoomManager.getInstance().getRoomState().getRightUser() == null) {
                    resetToInitialState();
                }
            } else if (RoomManager.getInstance().getRoomState().getState() == 4) {
                // With both users present, showLinkingState returns at its state-4 check, so the
                // linking view stays as it is.
                if (RoomManager.getInstance().getRoomState().getLeftUser() != null && RoomManager.getInstance().getRoomState().getRightUser() != null) {
                    showLinkingState();
                } else {
                    resetToInitialState();
                }
            }
        } else {
            resetToInitialState();
        }

        seatManager.refreshPickingList();
        seatManager.refreshCalNum();

        // Remote video plays only in the linking state and is muted in every other state.
        if (RoomManager.getInstance().getRoomState().getState() == 4) {
            VoiceServiceImpl.getInstance().muteAllRemoteVideo(false);
        } else {
            VoiceServiceImpl.getInstance().muteAllRemoteVideo(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void themeChange(ThemePushInfo themePushInfo) {
        // Ignores missing URLs and repeats of the current theme.
        if (themePushInfo == null) return;

        if (themePushInfo.getThemeUrl() == null) {
            return;
        }

        if (TextUtils.equals(currentThemeUrl, themePushInfo.getThemeUrl())) {
            return;
        }

        // The URL is remembered even when it is not applied below, so a repeated push of a webp,
        // svga or mp4 theme is also ignored.
        currentThemeUrl = themePushInfo.getThemeUrl();
        String themeUrl = themePushInfo.getThemeUrl();

        // Only URLs that do not end in webp, svga or mp4 are passed to the background container.
        if (!themeUrl.endsWith("webp") && !themeUrl.endsWith("svga") && !themeUrl.endsWith("mp4")) {
            if (bgContainer != null) bgContainer.setThemeUrl(themePushInfo.getThemeUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userOfflineFromAgora(UserOfflineFromAgora data) {
        // When either linked user's uid goes offline, the helper ends the order-room link. If both
        // sides carry the same uid, finishOrderRoom is called twice.
        UserInfoBean leftBean = RoomManager.getInstance().getRoomState().getLeftUser();
        UserInfoBean rightBean = RoomManager.getInstance().getRoomState().getRightUser();

        if (leftBean != null && leftBean.id == data.uid) {
            seatManager.finishOrderRoom();
        }

        if (rightBean != null && rightBean.id == data.uid) {
            seatManager.finishOrderRoom();
        }
    }

    @Override
    public void updateLayoutForMode() {
        // The generic micro list always stays hidden. In state 4 only the linking panel shows;
        // otherwise the layout for the current mode shows.
        findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);

        if (RoomManager.getInstance().getRoomState().getState() == 4) {
            findViewById(R.id.parent_now_linking).setVisibility(View.VISIBLE);
            seatLayout5.setVisibility(View.GONE);
            seatLayout9.setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.parent_now_linking).setVisibility(View.GONE);

        if (RoomManager.getInstance().getRoomState().isNineSeatMode()) {
            seatLayout9.setVisibility(View.VISIBLE);
            seatLayout5.setVisibility(View.GONE);
        } else {
            seatLayout5.setVisibility(View.VISIBLE);
            seatLayout9.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideAllSeats() {
        // Hides every seat area, including the linking panel.
        findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        seatLayout5.setVisibility(View.GONE);
        seatLayout9.setVisibility(View.GONE);
        findViewById(R.id.parent_now_linking).setVisibility(View.GONE);
    }

    @Override
    public void onMicroLeave(int orderNo) {
        // orderNo is used as an index into the micro list. The holder whose user id matches is
        // cleared, and then the helper resets its own holder for the same micro.
        MicroBean currentBean = RoomManager.getInstance().getRoomState().getMicroList().get(orderNo);
        for (OrderSeatViewHolder holder : seatManager.seatViewHolders) {
            if (holder.micro.userInfo != null && TextUtils.equals(holder.micro.userInfo.userId, currentBean.userInfo.userId)) {
                holder.clearMic();
                break;
            }
        }
        seatManager.resetMicroHolder(currentBean);
    }

    @Override
    public void onMicroMessage(int orderNo, ChatResMessage msgMicroMessage) {
        // Finds the micro by list index, shows the message on the matching holder and passes it to
        // the helper.
        MicroBean currentBean =RoomManager.getInstance().getRoomState().getMicroList().get(orderNo);
        for (OrderSeatViewHolder holder : seatManager.seatViewHolders) {
            if (holder.micro.userInfo != null && TextUtils.equals(holder.micro.userInfo.userId, currentBean.userInfo.userId)) {
                holder.showMessage(msgMicroMessage);
                break;
            }
        }
        seatManager.updateMicroHolder(currentBean, msgMicroMessage);
        // While linked, the message also triggers a smile effect on the side whose seat number
        // matches: true for the left seat, false for the right.
        if (RoomManager.getInstance().getRoomState().getState() == 4) {
            MicroBean leftBean = RoomManager.getInstance().getRoomState().getLeftSeatMicro();
            MicroBean rightBean = RoomManager.getInstance().getRoomState().getRightSeatMicro();

            if (currentBean.orderNo == leftBean.orderNo) {
                seatManager.showSmileEffect(msgMicroMessage, true);
            }

            if (currentBean.orderNo == rightBean.orderNo) {
                seatManager.showSmileEffect(msgMicroMessage, false);
            }
        }
    }
}
