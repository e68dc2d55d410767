/*
 * Runs the paired-seat screen of a multi-seat room. One card shows the picked anchor seat and one
 * shows the boss seat, and the boss picks an anchor during a timed round. Seat-list refreshes
 * arrive in refreshMicroInfos, which rebuilds the owner and boss user info in the shared
 * RoomManager room data, redraws both cards, and then treats the pick as running, finished, or
 * back to the initial UI. Pick socket messages and delayed queryPickInfo server calls move the
 * shared orderRoomState between 0 (initial), 5 (picking) and 4 (linked). startPushVideo turns both
 * cards into live video once the boss and the anchor are both known. CPViewHelper does the drawing
 * and is created in afterInject, so afterInject has to run before any handler here touches
 * mPKViewHelper.
 */
package com.obnotro.app.room.room.main;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.BossPriceChange;
import com.belrivex.tami.message.pojo.BoxResultDetailMsg;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.PickAnchorMsg;
import com.belrivex.tami.message.pojo.PickEndMsg;
import com.belrivex.tami.message.pojo.PickStartMsg;
import com.belrivex.tami.message.pojo.RoomOnwerCallMsg;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.obnotro.app.room.event.MsgFirstRemoteVideoDecoded;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.MsgVideoMute;
import com.obnotro.app.room.event.UserOfflineFromAgora;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.RoomVoiceService;
import com.obnotro.app.room.room.applyer.ApplyerCpPopView;
import com.obnotro.app.room.room.data.Ao.QueryPickInfoBean;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import core.room.app.module.R;
import d.g0.a.a.r.dialog.BossSeatLeaveDialog;
import app.room.api2.RoomService2;
import app.room.dialog2.PkSeatCallbacks;
import app.dialog2.InviteOrderRoomDialog;
import app.dialog2.RoomGuideComponent;
import app.base.AppContext;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.listeners.BoundsCallback;
import app.event.StatusCode;
import app.gift.GiftModel;
import app.prefs.PrefKeys;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util.DateUtils;
import app.agora.rtc.AgoraServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.jetbrains.annotations.Nullable;

/**
 * cp（多人）
 */
public class CPRoomFragment extends CommonRoomFragment implements PkSeatCallbacks {

    /**
     * Kept so changeStateToInitialUI can dismiss a boss leave dialog that is still open when the
     * room returns to its initial state.
     */
    public BossSeatLeaveDialog bossSeatLeaveRoomDialog;
    /**
     * Shown only to the user in the boss seat while a pick round runs; startPushVideo and
     * changeStateToInitialUI dismiss it.
     */
    public PickDialog pickDialog;
    /**
     * Seconds left in the pick countdown shown to users who are not the boss; set from the stored
     * tickTime in milliseconds divided by 1000, then lowered once per second by
     * handlerBossTimeDown.
     */
    private int intBossChoiceTime = 0;
    /**
     * Remote video mute state keyed by uid as a decimal string. It is set to false when a first
     * frame is decoded, to the event's flag on mute events, and to true when the user goes
     * offline. The map is shared with CPViewHelper, and startPushVideo and refreshMicroInfos read
     * it to decide which videos to show.
     */
    public HashMap<String, Boolean> muteHashMap = new HashMap<>();
    /**
     * Set by the liveActivityCreate bus event and read and reset in onResume, which then rebuilds
     * the left video preview.
     */
    public boolean liveActivityCrate = false;
    /**
     * Latest seat-list event passed to refreshMicroInfos.
     */
    public MsgRoomMicroList msgRoomMicroList;
    /**
     * Posts the one-time invite prompt 60 seconds after afterInject; cleared in finish.
     */
    private Handler inviteHandler = new Handler(Looper.getMainLooper());
    /**
     * Delays each queryPickInfo server call by one second; cleared in finish.
     */
    public Handler queryPickInfoHandler = new Handler(Looper.getMainLooper());
    /**
     * Delays the match-card recheck 12 seconds after a box result message; cleared in finish.
     */
    public Handler boxHandler = new Handler(Looper.getMainLooper());
    public String TAG = "CPRoomActivity";
    /**
     * Drives the one-second pick countdown; cleared when a link starts, in removeHandler and in
     * finish.
     */
    public Handler handlerBossTimeDown = new Handler(Looper.getMainLooper());
    /**
     * Draws the anchor and boss cards, seat list, video previews and link timer; created in
     * afterInject and used unchecked by most handlers after that.
     */
    public CPViewHelper mPKViewHelper;
    /**
     * Invite dialog built by showInviteDialog; startPushVideo closes it if it is still showing
     * when a link starts.
     */
    public InviteOrderRoomDialog roomInviteDialogOrderRoom;
    /**
     * Card layout inflated in afterInject into ll_pick_content; showCpGuideView1 highlights its
     * frame_boss_seat child.
     */
    public View layout_link_state_linking;

    /**
     * This room type has no quick match, so the callback is left empty.
     */
    @Override
    public void cpOpenQuickmatchDialog() {
    }

    /**
     * boss 麦位有人麦位
     */
    private void bossHadPerson() {
        // Brings the pick state up to date when the boss seat is occupied. Pick data is read only
        // while orderRoomState is 0. If the room has an anchor and a known pickId, a bean state of
        // 0 restarts the picking countdown and a state of 1 replays the first picked anchor. If
        // there is no pickId, the server is asked. If there is no anchor at all, the screen is
        // reset.
        QueryPickInfoBean queryPickInfoBean = RoomManager.getInstance().getRoomData().getQueryPickInfoBean();
        if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 0) {  //CP房有主播，无选择中，无选择完毕状态
            if (RoomManager.getInstance().getRoomData().cpRoomHadAnchor()) {
                // A pickId of -1 means no round is known locally; changeStateToInitialUI writes -1
                // when it resets.
                if (RoomManager.getInstance().getRoomData().getPickId() != -1) {
                    if (queryPickInfoBean.getState() == 0) {  //在选择中
                        startShowPickAnimation(RoomManager.getInstance().getRoomData().getAnchorSeatList());
                    } else if (queryPickInfoBean.getState() == 1) {  //  选择结束状态
                        for (QueryPickInfoBean.PickDetail pickDetail : queryPickInfoBean.getPickDetails()) {
                            if (pickDetail.isPicked()) {
                                // Only the first picked detail is used, and passing false skips
                                // the link success animation on this replay.
                                mockPickedAnchorInfo(pickDetail.getAppId(), pickDetail.getUserId(), false);
                                break;
                            }
                        }
                    }
                } else {
                    // No local round id, so the server is queried after one second; its answer can
                    // start the countdown or replay a finished pick.
                    queryPickInfo();
                }
            } else {
                StackTraceLogger.traceCallerMethod("setBossSeatUserInfoBean  cpRoomHadAnchor false");
                changeStateToInitialUI();
            }
        }
        // This runs whatever the state: a boss-seat user with no picked anchor goes back to the
        // initial UI, which also takes them off the seat unless the state is already 0.
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {  //自己的麦位
            if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() == null) {  //主播未选中【无主播】
                //主播未选中，BOSS坑位有人
                changeStateToInitialUI();
            }
        }
    }

    /**
     * Keeps the anchor (left) card in step after a seat refresh. It looks in the new list for the
     * seat with the same orderNo as the previously picked anchor seat. Only when that seat still
     * holds the same userId is the card left alone. Example: the old anchor was user "a" on
     * orderNo 2 and seat 2 now holds "b", so the anchor info is rebuilt and the card redrawn.
     */
    private void handleLeft() {
        MicroBean miceBeanOld = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        if (miceBeanOld != null) {
            CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
            MicroBean newMicroBean = null;
            for (MicroBean microBean : microBeans) {
                if (microBean.orderNo == miceBeanOld.orderNo) {
                    newMicroBean = microBean;
                    break;
                }
            }
            if (newMicroBean != null) {
                // Same seat and same user: nothing is rebuilt, so an unchanged card is not redrawn
                // on every refresh.
                if (newMicroBean.userInfo != null && TextUtils.equals(newMicroBean.userInfo.userId, miceBeanOld.userInfo.userId)) { //主播麦位未变化
                } else {
                    // The seat changed hands or emptied, so the shared anchor info is rebuilt from
                    // the current list and the card rebound.
                    setOwnerUserInfo();
                    setOwnerSeatUI();
                }
            } else {
                // The old anchor seat's orderNo is no longer in the list, so the anchor card is
                // rebuilt from scratch.
                setOwnerUserInfo();
                setOwnerSeatUI();
            }
        } else {
            setOwnerUserInfo();
            setOwnerSeatUI();
        }
    }

    /**
     * Keeps the boss (right) card in step, like handleLeft, but it matches the first occupied boss
     * seat instead of an orderNo. The card is left alone only when that seat's userId equals the
     * previous boss's. With no previous boss seat, both the boss and the owner card are rebuilt.
     */
    private void handleRight() {
        MicroBean miceBeanOld = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        if (miceBeanOld != null) {
            CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
            MicroBean newMicroBean = null;
            for (MicroBean microBean : microBeans) {
                // An occupied seat has status 1 and a userInfo; setBossUserInfo uses the same
                // test.
                if (microBean.isBossSeat() && microBean.status == 1 && microBean.userInfo != null) {
                    newMicroBean = microBean;
                    break;
                }
            }
            if (newMicroBean != null) {
                if (newMicroBean.userInfo != null && TextUtils.equals(newMicroBean.userInfo.userId, miceBeanOld.userInfo.userId)) { //老板麦位未变化
                } else {
                    setBossUserInfo();
                    setBossSeatUI();
                }
            } else {
                setBossUserInfo();
                setBossSeatUI();
            }
        } else {
            setBossUserInfo();
            setBossSeatUI();
            setOwnerUserInfo();
            setOwnerSeatUI();
        }
    }

    /**
     * Opens the seat application popup at the bottom of the window for a fresh seat with orderNo
     * 0, flagged as coming from the guide; used after the guide when takeMicMode is not 0.
     */
    private void openApplySeatPopView() {
        MicroBean microBean = new MicroBean();
        microBean.orderNo = 0;
        ApplyerCpPopView applyerCpPopView = new ApplyerCpPopView(mContext, microBean, false);
        applyerCpPopView.setCpRoomGuide(true);
        applyerCpPopView.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts a gift-dialog request with channelType 5 and the guide flag for an event-bus
     * subscriber to open.
     */
    private void openRoomGiftPopView() {
        RoomGiftDialogBean entity = new RoomGiftDialogBean();
        entity.channelType = 5;
        entity.cpRoomGuide = true;
        EventBus.getDefault().post(entity);
    }

    /**
     * Binds the boss card to the first seat flagged isBossSeat. The index starts at 0, so if no
     * seat is flagged the first seat in the list is drawn. An empty or null list returns before
     * anything is bound. The click listener captures that index for the seat popup.
     */
    @Nullable
    private void setBossSeatUI() {
        StackTraceLogger.traceCallerMethod(" setBossSeatUI ");
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        if (microBeans == null || microBeans.size() == 0) {
            return;
        }
        int bossIndex = 0;
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBeans.get(i).isBossSeat()) {
                bossIndex = i;
                break;
            }
        }
        MicroBean bossMicroBean = microBeans.get(bossIndex);
        int position = bossIndex;
        View.OnClickListener bossSeatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are handled in this order. While voice is connected to another room, a user
                // who is not the picked anchor is moved into that room. Otherwise an empty boss
                // seat opens the gift dialog, and an occupied seat opens the seat popup at the
                // captured index.
                if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
                    //进入包房
                    if (!RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                        // Looks up the PK entry for the room other than the current one; if there
                        // is none the tap does nothing.
                        RoomPkInfoMsg.RoomPkBean roomPkBean = RoomManager.getInstance().getRoomData().getRoomPkInfoMsg().getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
                        if (roomPkBean != null) {
                            // The completion runnable is empty, so nothing extra runs after the
                            // room switch.
                            RoomManager.getInstance().enterRoomInternal((Activity) mContext, "", String.valueOf(roomPkBean.roomId), roomPkBean.streamType, false, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                } else if (RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() == null) {  //老板无人
                    RoomGiftDialogBean entity = new RoomGiftDialogBean();
                    // Channel 1 is the one the existing label marks as the intention seat;
                    // showInviteDialog posts the same request.
                    entity.channelType = 1; //意向麦
                    entity.showFromBoss = true;
                    EventBus.getDefault().post(entity);
                } else {
                    mPresenter.showMicroPop(v, RoomManager.getInstance().getRoomData().getMicroBeans(), position);
                }
            }
        };
        // card_boss is found through rootView because afterInject added the inflated card layout
        // into the root hierarchy.
        View cardBoss = rootView.findViewById(R.id.card_boss);
        if (bossMicroBean != null) {
            mPKViewHelper.updateBossSeat(getActivity(), bossMicroBean, cardBoss.findViewById(R.id.parent_boss_seat));
            cardBoss.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(bossSeatClickListener);
            cardBoss.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(bossSeatClickListener);
            // The empty sublayout, the occupied sublayout and the card itself share one listener,
            // so a tap anywhere on the card is handled the same way.
            cardBoss.setOnClickListener(bossSeatClickListener);
        }
    }

    /**
     * Copies the first occupied boss seat's member into a new UserInfoBean (userId, appId, avatar
     * as headImg, uid as id, userName as nickname) and stores it as the shared boss info. It
     * stores null when there is no such seat or its userId is empty. When the current user is the
     * boss, match-card counts and account details are also refreshed.
     */
    private void setBossUserInfo() {
        StackTraceLogger.traceCallerMethod("setBossSeatUserInfoBean");
        MicroBean bossMicroBean = null;
        for (MicroBean microBean : RoomManager.getInstance().getRoomData().getMicroBeans()) {
            if (microBean.isBossSeat() && microBean.status == 1 && microBean.userInfo != null) {
                bossMicroBean = microBean;
                break;
            }
        }
        // The loop already ensured userInfo is non-null, so only an empty userId has to be
        // rejected here.
        if (bossMicroBean != null && !TextUtils.isEmpty(bossMicroBean.userInfo.userId)) {
            MemberBean memberBean = bossMicroBean.userInfo;
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.userId = memberBean.userId;
            userInfoBean.appId = memberBean.appId;
            userInfoBean.headImg = memberBean.avatarUrl;
            userInfoBean.id = memberBean.uid;
            userInfoBean.nickname = memberBean.userName;
            RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(userInfoBean);
        } else {
            RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(null);
        }
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
            ServiceLocator.getService(TamiService.class).getAccountDetial();
        }
    }

    /**
     * Binds the anchor card to the first seat flagged isOwnerSeat. Unlike setBossSeatUI, nothing
     * is drawn and no listener is attached when no such seat exists. The listener opens the seat
     * popup at that seat's index in the shared list.
     */
    @Nullable
    private void setOwnerSeatUI() {
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        int ownerIndex = 0;
        MicroBean ownerMicroBean = null;
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBeans.get(i).isOwnerSeat()) {
                ownerMicroBean = microBeans.get(i);
                ownerIndex = i;
                break;
            }
        }
        int position = ownerIndex;
        View.OnClickListener ownerSeatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showMicroPop(v, RoomManager.getInstance().getRoomData().getMicroBeans(), position);
            }
        };
        View cardAnchor = rootView.findViewById(R.id.card_anchor);
        if (ownerMicroBean != null) {
            // The anchor card reuses the boss-seat layout ids (parent_boss_seat, parent_boss_null,
            // parent_boss_hadPerson), looked up inside card_anchor.
            mPKViewHelper.updateAnchorSeat(getActivity(), ownerMicroBean, cardAnchor.findViewById(R.id.parent_boss_seat));
            cardAnchor.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(ownerSeatClickListener);
            cardAnchor.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(ownerSeatClickListener);
        }
    }

    /**
     * Same copy as setBossUserInfo, for the first occupied owner seat, stored as the picked-anchor
     * info; there is no userId check and no account refresh.
     */
    private void setOwnerUserInfo() {
        MicroBean ownerMicroBean = null;
        for (MicroBean microBean : RoomManager.getInstance().getRoomData().getMicroBeans()) {
            if (microBean.isOwnerSeat() && microBean.status == 1 && microBean.userInfo != null) {
                ownerMicroBean = microBean;
                break;
            }
        }
        if (ownerMicroBean != null) {
            MemberBean memberBean = ownerMicroBean.userInfo;
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.userId = memberBean.userId;
            userInfoBean.appId = memberBean.appId;
            userInfoBean.headImg = memberBean.avatarUrl;
            userInfoBean.id = memberBean.uid;
            userInfoBean.nickname = memberBean.userName;
            RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(userInfoBean);
        } else {
            RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(null);
        }
    }

    /**
     * Shows a one-time guide that dims the screen (alpha 150) around the boss seat frame with
     * corner 20 and padding 10. It returns quietly if afterInject has not yet inflated the card
     * layout or the frame is missing. When the guide is dismissed, a takeMicMode of 0 opens the
     * gift dialog and any other mode opens the seat application popup.
     */
    private void showCpGuideView1() {
        if (layout_link_state_linking == null) {
            return;
        }
        FrameLayout frameBossSeat = (FrameLayout) layout_link_state_linking.findViewById(R.id.frame_boss_seat);
        if (frameBossSeat == null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(frameBossSeat).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                //引导结束后按上麦模式打开送礼或申请上麦
                if (RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0) {
                    openRoomGiftPopView();
                } else {
                    openApplySeatPopView();
                }
            }

            @Override
            public void onShown() {
            }
        });
        builder.addComponent(new RoomGuideComponent());
        builder.createGuide().show(getActivity());
    }

    /**
     * Schedules a pick-info request one second later. A success that arrives after the activity is
     * destroyed is dropped. A real pickId (not -1) is stored and used as the shared bean if none
     * exists yet. A state of 0 replaces the shared bean and starts the countdown. A state of 1
     * copies tickTime into the stored pickTime, replays the first picked anchor without animation,
     * and starts the link timer in seconds.
     */
    @Override
    public void queryPickInfo() {
        StackTraceLogger.traceCallerMethod("2302 start queryPickInfo");
        queryPickInfoHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PickAo pickAo = new PickAo();
                pickAo.userId = UserInfoUtils2.getUserIdString();
                pickAo.roomId = RoomManager.getInstance().getCurrentRoomId();
                RoomService2.getInstance().queryPickInfo(pickAo, new RetrofitCallback<QueryPickInfoBean>() {
                    @Override
                    public void onSuccess(QueryPickInfoBean pickInfoBean) {
                        if (isActivityDestroy()) {
                            return;
                        }
                        StackTraceLogger.traceCallerMethod("2302 queryPickInfo Success " + new Gson().toJson(pickInfoBean));
                        // -1 means the server has no active round, so the stored pickId and bean
                        // are kept.
                        if (pickInfoBean.getPickId() != -1) {
                            if (RoomManager.getInstance().getRoomData().getQueryPickInfoBean() == null) {
                                RoomManager.getInstance().getRoomData().setQueryPickInfoBean(pickInfoBean);
                            }
                            RoomManager.getInstance().getRoomData().setPickId(pickInfoBean.getPickId());
                        }
                        // State 0 replaces the whole bean so the countdown reads the server's
                        // tickTime; state 1 keeps any existing bean and only updates its pickTime.
                        if (pickInfoBean.getState() == 0) {  //在选择中
                            RoomManager.getInstance().getRoomData().setQueryPickInfoBean(pickInfoBean);
                            startShowPickAnimation(RoomManager.getInstance().getRoomData().getAnchorSeatList());
                        } else if (pickInfoBean.getState() == 1) {//选择结束
                            if (RoomManager.getInstance().getRoomData().getQueryPickInfoBean() == null) {
                                RoomManager.getInstance().getRoomData().setQueryPickInfoBean(pickInfoBean);
                            }
                            // The previous lines make sure the bean exists; startPushVideo later
                            // reads this pickTime to set the link countdown.
                            RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setPickTime(pickInfoBean.getTickTime());
                            for (QueryPickInfoBean.PickDetail pickDetail : pickInfoBean.getPickDetails()) {
                                if (pickDetail.isPicked()) {
                                    mockPickedAnchorInfo(pickDetail.getAppId(), pickDetail.getUserId(), false);
                                    StackTraceLogger.logTagged(TAG, "bossSeatStartPushVideo 2302 from queryPickInfo");
                                    break;
                                }
                            }
                            // Milliseconds to whole seconds: a tickTime of 45000 starts a
                            // 45-second link timer.
                            int pickTime = pickInfoBean.getTickTime() / 1000;
                            if (mPKViewHelper != null) {
                                mPKViewHelper.changeUIToLink(pickTime);
                            }
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void finish() {
        // super runs first, then helper state is reset, the busy countdown is cancelled and all
        // four handlers are emptied, so no delayed query, invite, box or countdown runnable fires
        // after finish.
        super.finish();
        if (mPKViewHelper != null) {
            mPKViewHelper.resetUids();
        }
        if (countDownTimerCallBusy != null) {
            countDownTimerCallBusy.cancel();
        }
        inviteHandler.removeCallbacksAndMessages(null);
        boxHandler.removeCallbacksAndMessages(null);
        queryPickInfoHandler.removeCallbacksAndMessages(null);
        handlerBossTimeDown.removeCallbacksAndMessages(null);
        if (mPKViewHelper != null) {
            mPKViewHelper.stopAllTimers();
        }

    }

    /**
     * Stores the new boss seat price in the shared room bean before the boss gift list is
     * reloaded, so the reload sees the new price; the same price decides whether the guide shows
     * (50 or less).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBossPriceChange(BossPriceChange bossPriceChange) {
        RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice = bossPriceChange.bossSeatPrice;
        if (mPKViewHelper != null) {
            mPKViewHelper.loadBossGifts();
        }
    }

    /**
     * Any String posted on the bus arrives here. The guide is shown only for
     * "getMicFirstEnterInfo" when the boss seat price is 50 or less. If showing it throws, the
     * isGuideCpRoom preference is set to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCheckCpRoomGuide(String type) {
        StackTraceLogger.logTagged("OkHttpResult", "接收到信息=" + type);
        if ("getMicFirstEnterInfo".equals(type)
                && RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice <= 50) {
            try {
                showCpGuideView1();
            } catch (Exception e) {
                e.printStackTrace();
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.isGuideCpRoom, true);
            }
        }
    }

    /**
     * 指定时间没点挂电话
     *
     * @param roomOnwerCallMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomOnwerCall(RoomOnwerCallMsg roomOnwerCallMsg) {
        // Only messages for the current room are handled. Any earlier countdown is cancelled
        // first, so only one countdown runs. The owner-busy overlay then shows the blurred room
        // avatar, head and name with a countdown of napTickTime seconds. Example: napTickTime 90
        // shows 90000 ms formatted, updates every second, and hides the overlay at the end.
        if (TextUtils.equals(RoomManager.getInstance().getCurrentRoomId(), roomOnwerCallMsg.roomId)) {
            if (countDownTimerCallBusy != null) {
                countDownTimerCallBusy.cancel();
            }
            rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.VISIBLE);
            CamdyImageView imageView = rootView.findViewById(R.id.owner_called_iv_bg);

            String avatarUrl = RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl;
            ImageView imgHead = rootView.findViewById(R.id.owner_called_iv_head);
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadBlurredImageWith(avatarUrl, imageView, 3, 10);
                ImageLoader.loadUrlResized(imgHead, avatarUrl);
            }

            TextView tvName = rootView.findViewById(R.id.owner_called_tv_name);
            tvName.setText(RoomManager.getInstance().getRoomData().getRoomBean().userName);
            // A non-positive napTickTime hides the overlay at once; the timer below is still
            // created with that duration, and its onFinish hides the overlay again.
            if (roomOnwerCallMsg.napTickTime <= 0) {
                rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            }
            TextView timeView = rootView.findViewById(R.id.owner_called_tv_time);
            // The full time is written before the timer starts, so it shows before the first tick
            // a second later.
            timeView.setText(DateUtils.formatMinutesSeconds(roomOnwerCallMsg.napTickTime * 1000));

            countDownTimerCallBusy = new CountDownTimer(roomOnwerCallMsg.napTickTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeView.setText(DateUtils.formatMinutesSeconds(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
                }
            }.start();
        }
    }

    /**
     * Owner-busy countdown; cancelled by a new call message, once an anchor is picked, when a link
     * starts, and in finish.
     */
    public CountDownTimer countDownTimerCallBusy;

    @Override
    public void startPK() {
        if (fl_bgContainer != null) {
            fl_bgContainer.setThemeRes(R.drawable.iv_room_pk_bg);
        }
    }

    @Override
    public void endPK() {
        if (fl_bgContainer != null && themeUrl != null
                && !themeUrl.endsWith("webp") && !themeUrl.endsWith("svga") && !themeUrl.endsWith("mp4")) {
            fl_bgContainer.setThemeUrl(themeUrl);
            return;
        }
        if (fl_bgContainer != null) {
            fl_bgContainer.setThemeRes(R.drawable.iv_order_room_bg);
        }
    }

    @Override
    public void speadkPosition(int microPosiiton) {
        MicroBean microBeanNew = RoomManager.getInstance().getRoomData().getMicroBeans().get(microPosiiton);
        for (OrderSeatViewHolder orderSeatViewHolder : mPKViewHelper.seatViewHolders) {
            if (orderSeatViewHolder.microBean.userInfo == null) {
                continue;
            }
            if (microBeanNew.userInfo != null && TextUtils.equals(orderSeatViewHolder.microBean.userInfo.userId, microBeanNew.userInfo.userId)) {
                orderSeatViewHolder.playSpeakAnimation();
                break;
            }
        }
        mPKViewHelper.refreshMicroMute(microBeanNew);
    }

    @Override
    public void startPlay(int microPosiiton, ChatResMessage chatResMessage) {
        MicroBean microBeanNew = RoomManager.getInstance().getRoomData().getMicroBeans().get(microPosiiton);
        for (OrderSeatViewHolder orderSeatViewHolder : mPKViewHelper.seatViewHolders) {
            if (orderSeatViewHolder.microBean.userInfo != null && microBeanNew.userInfo != null
                    && TextUtils.equals(orderSeatViewHolder.microBean.userInfo.userId, microBeanNew.userInfo.userId)) {
                orderSeatViewHolder.playGiftEffect(chatResMessage);
                break;
            }
        }
        mPKViewHelper.refreshMicroChat(microBeanNew, chatResMessage);
        MicroBean ownerMicroBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        if (ownerMicroBean != null && microBeanNew.orderNo == ownerMicroBean.orderNo) {  //主播麦位
            mPKViewHelper.showSmileEffect(chatResMessage, true);
        }
        MicroBean bossMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        if (bossMicroBean != null && microBeanNew.orderNo == bossMicroBean.orderNo) {  //Boss麦位
            mPKViewHelper.showSmileEffect(chatResMessage, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusBaseData) {
        if (TextUtils.equals(EventBusBaseData.getFace, eventBusBaseData.KEY)) {
            if (TextUtils.equals("true", (CharSequence) eventBusBaseData.map.get("getFace"))) {
                mPKViewHelper.onMuteStateChanged(true);
            } else if (TextUtils.equals("faceHandler", (CharSequence) eventBusBaseData.map.get("from"))) {
                mPKViewHelper.onMuteStateChanged(false);
            }
        } else if (TextUtils.equals(EventBusBaseData.liveActivityCreate, eventBusBaseData.KEY)) {
            liveActivityCrate = true;
        } else if (TextUtils.equals(EventBusBaseData.changeSeatLimitType, eventBusBaseData.KEY)) {
            if (mPKViewHelper.microAdapter != null) {
                mPKViewHelper.microAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstRemoteVideoDecoded(MsgFirstRemoteVideoDecoded msgFirstRemoteVideoDecoded) {
        muteHashMap.put(String.valueOf(msgFirstRemoteVideoDecoded.uid), false);

        UserInfoBean userInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
        if (userInfoBean != null && userInfoBean.id == msgFirstRemoteVideoDecoded.uid) {
            mPKViewHelper.showBossSeatVideo();
        }
        UserInfoBean ownerUserInfoBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        if (ownerUserInfoBean != null && ownerUserInfoBean.id == msgFirstRemoteVideoDecoded.uid) {
            mPKViewHelper.showOwnerVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserVideoMuted(MsgVideoMute msgVideoMute) {
        muteHashMap.put(String.valueOf(msgVideoMute.uid), msgVideoMute.isMute);

        MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        if (microBean != null && microBean.userInfo != null && microBean.userInfo.uid == msgVideoMute.uid) {
            mPKViewHelper.setLeftVideoMuted(msgVideoMute.isMute);
        }
        MicroBean bossMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        if (bossMicroBean != null && bossMicroBean.userInfo != null && bossMicroBean.userInfo.uid == msgVideoMute.uid) {
            mPKViewHelper.setBossVideoMuted(msgVideoMute.isMute);
        }
    }

    /**
     * Scans every seat for an occupied one (status 1) whose user matches appId and userId. From
     * it, the anchor info is built and stored, the anchor card is redrawn through the seat
     * overload, and the link is started. Nothing happens when no seat matches. showMatchSVGA is
     * true for live pick messages and the boss's own pick, and false when replaying a query
     * result.
     */
    private void mockPickedAnchorInfo(String appId, String userId, boolean showMatchSVGA) {
        StackTraceLogger.traceCallerMethod("mockPickedAnchorInfo");
        CopyOnWriteArrayList<MicroBean> anchorSeatList = RoomManager.getInstance().getRoomData().getMicroBeans();
        UserInfoBean pickedAnchorUserInfoBean = null;
        for (MicroBean bean1 : anchorSeatList) {
            if (bean1.status == 1
                    && TextUtils.equals(appId, bean1.userInfo.appId)
                    && TextUtils.equals(userId, bean1.userInfo.userId)) {
                MemberBean memberBean = bean1.userInfo;
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.userId = memberBean.userId;
                userInfoBean.appId = memberBean.appId;
                userInfoBean.headImg = memberBean.avatarUrl;
                userInfoBean.id = memberBean.uid;
                userInfoBean.nickname = memberBean.userName;
                pickedAnchorUserInfoBean = userInfoBean;
                break;
            }
        }
        if (pickedAnchorUserInfoBean != null) {
            RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(pickedAnchorUserInfoBean);
            setOwnerSeatUI(RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean());  //更新播主的用户信息
            startPushVideo(showMatchSVGA);
        }
    }

    /**
     * Starts the linked state only when both the boss info and the anchor info exist; otherwise,
     * or when no pick bean is stored, it resets to the initial UI. If orderRoomState is already 4,
     * it only restarts the link timer when pickTime is above zero and returns, so a repeated pick
     * message does not run the setup twice.
     */
    private void startPushVideo(boolean needStartAnimation) {  //开启推流
        StackTraceLogger.traceCallerLocation("bossSeatStartPushVideo", "2302");
        if (RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() != null
                && RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() != null) {
            if (RoomManager.getInstance().getRoomData().getQueryPickInfoBean() == null) {
                changeStateToInitialUI();
                return;
            }
            if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4) {   //选择结束
                if (RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getPickTime() > 0) {   //计时中
                    mPKViewHelper.changeUIToLink(RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getPickTime() / 1000);
                }
                return;
            }
            StackTraceLogger.traceCallerMethod("pickDialog dismiss");
            if (pickDialog != null && pickDialog.isShowing()) {
                pickDialog.dismiss();
            }
            if (roomInviteDialogOrderRoom != null && roomInviteDialogOrderRoom.isShowing()) {
                roomInviteDialogOrderRoom.dismiss();
            }
            // Entering state 4 here makes later calls take the early-return path above until the
            // state is reset.
            RoomManager.getInstance().getRoomData().setOrederRoomState(4);
            // A missing pickTime falls back to the app config "cp_room_picktime" in milliseconds,
            // or 60000 when parsing fails (a null value also fails); for example "90000" gives a
            // 90-second timer.
            if (RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getPickTime() <= 0) {
                int timeout = 60000;
                String cp_room_picktime = ServiceLocator.getService(TamiService.class).getAppConfigByKey("cp_room_picktime");
                try {
                    timeout = Integer.parseInt(cp_room_picktime);
                } catch (Exception e) {
                }
                RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setPickTime(timeout); //默认60s,正常不应该走进来
            }
            mPKViewHelper.changeUIToLink((RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getPickTime()) / 1000);

            mPKViewHelper.showBossSeatVideo();
            mPKViewHelper.showOwnerVideo();
            mPKViewHelper.setGiftSent(false);
            // The pick is over, so the viewer countdown stops and its banner hides.
            handlerBossTimeDown.removeCallbacksAndMessages(null);
            rootView.findViewById(R.id.cp_pick_time_top).setVisibility(View.GONE);
            mPKViewHelper.refreshMicroList();
            // Viewers who are neither the boss nor the picked anchor stop sending local video.
            if (!RoomManager.getInstance().getRoomData().selfIsBossSeat() && !RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                //不推流
                AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
            }
            if (needStartAnimation  //开启动画
            ) {
                mPKViewHelper.showLinkSuccess();
            }
            // A boss paired with a voice-only anchor switches to voice mode and hides the boss
            // video.
            if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                if (RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean().voiceAnchor) {
                    RuntimeState.setVoiceMode(true);
                    mPKViewHelper.hideBossSeatVideo();
                }
            }
            mPKViewHelper.updateCalPoints();
            // For viewers, a stored mute flag of true makes the anchor card call
            // showAnchorSeatVideo and the boss card hide its video; uids with no entry are left as
            // they are.
            if (!RoomManager.getInstance().getRoomData().selfIsBossSeat() && !RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                UserInfoBean anchorPickedUserInfoBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
                if (anchorPickedUserInfoBean != null) {
                    long uid = anchorPickedUserInfoBean.id;
                    boolean containsKey = muteHashMap.containsKey(String.valueOf(uid));
                    StackTraceLogger.traceCallerMethod("onUserMuteVideo  anchorPickedUserInfoBean " + uid + " containsKey  " + containsKey);
                    if (containsKey) {
                        Boolean mute = muteHashMap.get(String.valueOf(uid));
                        if (mute) {  //被禁用了【禁麦】
                            StackTraceLogger.traceCallerMethod("onUserMuteVideo  anchorPickedUserInfoBean " + uid + " muted  " + mute);
                            mPKViewHelper.showAnchorSeatVideo();
                        }
                    }
                }
                UserInfoBean bossUserInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
                if (bossUserInfoBean != null) {
                    long uid = bossUserInfoBean.id;
                    boolean containsKey = muteHashMap.containsKey(String.valueOf(uid));
                    StackTraceLogger.traceCallerMethod("onUserMuteVideo  bossSeatUserInfoBean " + uid + " containsKey  " + containsKey);
                    if (containsKey) {
                        Boolean mute = muteHashMap.get(String.valueOf(uid));
                        if (mute) {  //被禁用了【禁麦】
                            StackTraceLogger.traceCallerMethod("onUserMuteVideo  bossSeatUserInfoBean " + uid + " muted  " + mute);
                            mPKViewHelper.hideBossSeatVideo();
                        }
                    }
                }
            }
            // Announces the start of the CP video on the event bus under the key
            // cpRoomStartCpVideo.
            EventBusBaseData mEventBusBaseData = new EventBusBaseData();
            mEventBusBaseData.KEY = EventBusBaseData.cpRoomStartCpVideo;
            EventBus.getDefault().post(mEventBusBaseData);
            // Once linked, a running owner-busy countdown is cancelled and its overlay hidden.
            if (countDownTimerCallBusy != null) {
                countDownTimerCallBusy.cancel();
                rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            }
        } else {
            changeStateToInitialUI();
        }
    }

    private void startShowPickAnimation(CopyOnWriteArrayList<MicroBean> anchorSeatList) {
        // Delegates to showPickTextView.
        showPickTextView();
    }

    private void showPickTextView() {
        // The state-5 guard means repeated start messages show the pick UI only once per round.
        if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 5) {  //选择中
            return;
        }
        RoomManager.getInstance().getRoomData().setOrederRoomState(5); //选择中
        // The boss gets the pick dialog, and choosing an anchor links with animation. Everyone
        // else gets a banner counting down from tickTime/1000 seconds. Example: tickTime 30000
        // shows "30s", and after 30 ticks reaches 0, hides the banner and queries pick info.
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            pickDialog = new PickDialog(this, getActivity(), new PickDialog.PickListener() {
                @Override
                public void onPick(String userId, String appId) {
                    mockPickedAnchorInfo(appId, userId, true);
                }
            });
            pickDialog.show();
        } else {
            rootView.findViewById(R.id.cp_pick_time_top).setVisibility(View.VISIBLE);  //倒计时
            intBossChoiceTime = RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getTickTime() / 1000;
            handlerBossTimeDown.removeCallbacksAndMessages(null);
            TextView tv_cp_pick_time_down = rootView.findViewById(R.id.tv_cp_pick_time_down);
            TextView tv_cp_pick_content = rootView.findViewById(R.id.tv_cp_pick_content);
            tv_cp_pick_content.setText(AppContext.getContext().getString(R.string.str_boss_is_pick_a_girl));
            tv_cp_pick_time_down.setText(intBossChoiceTime + "s");
            handlerBossTimeDown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Decrements first and shows only non-negative values. A tickTime under 1000
                    // starts at 0, so the first tick reaches -1, shows nothing and queries right
                    // away.
                    intBossChoiceTime--;
                    if (intBossChoiceTime >= 0) {
                        tv_cp_pick_time_down.setText(intBossChoiceTime + "s");
                    }
                    if (intBossChoiceTime > 0) {
                        handlerBossTimeDown.postDelayed(this, 1000);
                    } else {
                        rootView.findViewById(R.id.cp_pick_time_top).setVisibility(View.GONE);
                        queryPickInfo();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void exitRoom() {
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            bossSeatLeaveRoomDialog = new BossSeatLeaveDialog(false, getActivity(), new BossSeatLeaveDialog.LeaveListener() {
                @Override
                public void onExit() {
                    RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
                    RoomManager.getInstance().exitRoom(mContext, roomAo);
                    getActivity().finish();
                }

                @Override
                public void onCancel() {
                }
            });
            bossSeatLeaveRoomDialog.show();
        } else {
            RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
            RoomManager.getInstance().exitRoom(mContext, roomAo);
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickAnchorMsg(PickAnchorMsg pickAnchorMsg) {
        // Handled only for the current room while a boss is known. Channel 1 shows the system-pick
        // toast. The stored bean takes state 1 plus the message's pickTime and paddingTime.
        if (TextUtils.equals(String.valueOf(pickAnchorMsg.getRoomId()), RoomManager.getInstance().getCurrentRoomId())) {  //当前房间
            if (RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() == null) {
                return;
            }
            StackTraceLogger.traceCallerMethod(" 2302 " + new Gson().toJson(pickAnchorMsg));
            if (pickAnchorMsg.getChannel() == 1) {
                ToastUtils.show(R.string.str_pick_system);
            }
            RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setState(1);
            RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setPickTime(pickAnchorMsg.getPickTime());
            RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setPaddingTime(pickAnchorMsg.getPaddingTime());
            // A newer pickId resets the state to 0 so startPushVideo does the full link setup
            // instead of its early return for state 4; for example, stored 7 and message 8 means a
            // full setup.
            if (pickAnchorMsg.getPickId() > RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getPickId()) {
                RoomManager.getInstance().getRoomData().setOrederRoomState(0);
            }

            // Only the first picked detail is linked, with animation.
            for (PickAnchorMsg.PickDetail pickDetail : pickAnchorMsg.getPickDetails()) {
                if (pickDetail.isPicked()) {
                    mockPickedAnchorInfo(pickDetail.getAppId(), pickDetail.getUserId(), true);
                    break;
                }
            }
        }
    }

    /**
     * 选择提醒BOSS
     * 选择开始
     *
     * @param pickStartMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickStartMsg(PickStartMsg pickStartMsg) {
        if (TextUtils.equals(String.valueOf(pickStartMsg.roomId), RoomManager.getInstance().getCurrentRoomId())) {
            StackTraceLogger.traceCallerMethod(" 2302 " + new Gson().toJson(pickStartMsg));
            // A new round is any pickId that differs from the stored one; the stored pickId is
            // then overwritten and the bean's state set to 0.
            boolean newPickRound = RoomManager.getInstance().getRoomData().getPickId() != pickStartMsg.pickId;
            RoomManager.getInstance().getRoomData().setPickId(pickStartMsg.pickId);
            QueryPickInfoBean queryPickInfoBean1 = RoomManager.getInstance().getRoomData().getQueryPickInfoBean();
            if (queryPickInfoBean1 != null) {
                queryPickInfoBean1.setState(0);
            }
            // The pick animation starts for a new round or when no tickTime is stored yet, so a
            // repeated start message for the same round does not restart it.
            if (queryPickInfoBean1 != null && (newPickRound || queryPickInfoBean1.getTickTime() == 0)) {
                queryPickInfoBean1.setTickTime(pickStartMsg.tickTime);
                startShowPickAnimation(RoomManager.getInstance().getRoomData().getAnchorSeatList());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickEnd(PickEndMsg pickEndMsg) {
        if (TextUtils.equals("" + pickEndMsg.getRoomId(), RoomManager.getInstance().getCurrentRoomId())) {
            // Shows only a long toast; the pick state is left for other messages and queries to
            // change.
            Toast.makeText(AppContext.getContext(), R.string.str_pick_is_over, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void changeStateToInitialUI() {//leave room disconnect
        if (RoomManager.getInstance().getRoomData().getBossSeatMicroBean() != null) {
            if (bossSeatLeaveRoomDialog != null && bossSeatLeaveRoomDialog.isShowing()) {
                bossSeatLeaveRoomDialog.dismiss();
            }
        }
        if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 0) {  //初始状态
            return;
        }
        StackTraceLogger.traceCallerMethod("pickDialog dismiss");
        if (pickDialog != null && pickDialog.isShowing()) {
            pickDialog.dismiss();
        }
        RoomManager.getInstance().getRoomData().setOrederRoomState(0);
        StackTraceLogger.traceCallerMethod("setBossSeatUserInfoBean");
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            //取消坑位
            leaveSeat();
            ServiceLocator.getService(TamiService.class).getAccountDetial();
            ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
        }

        // An anchor who owns the room stays on the card, and if that is the current user they
        // switch to voice mode; any other anchor is cleared.
        if (RoomManager.getInstance().getRoomData().pickAnchorIsRoomOwner()) {
            if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                RuntimeState.setVoiceMode(true);
                mPKViewHelper.showAnchorSeatVideo();
            }
        } else {
            RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(null);
        }
        RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(null);
        RoomManager.getInstance().getRoomData().setPickId(-1);
        // A state of -1 marks the bean as neither picking (0) nor picked (1).
        RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setState(-1);
        mPKViewHelper.resetLinkUI();  //回到初始化
        mPKViewHelper.setGiftSent(true);
        // The owner who is also the picked anchor and not in voice mode starts sending local video
        // again, unless the helper has the connection hidden.
        if ((RoomManager.getInstance().getRoomData().selfIsMasterSeat()
                && RoomManager.getInstance().getRoomData().selfIsAnchorPicked())
                && !RuntimeState.isVoiceMode()
        ) {
            if (!mPKViewHelper.hideConnection) {
                AgoraServiceImpl.getInstance().muteLocalVideoStream(false); //开启主播推流
                mPKViewHelper.showOwnerVideo();
            }
        }
        mPKViewHelper.showSendGiftLayout(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxOpenDetailReceiver(BoxResultDetailMsg boxResultDetailMsg) {
        boxHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(TamiService.class).queryMatchCardNum(new BoundsCallback() {
                    @Override
                    public void onBoundsChanged(int linkCardNum, int mixCardNum, int matchCardNum, int matchCardDownloaded) {
                        if (getActivity() != null
                                && !getActivity().isDestroyed()
                                && !getActivity().isFinishing()) {
                            if (RoomManager.getInstance().getRoomData().getBossSeatMicroBean() == null) {
                                setBossSeatUI();
                            }
                        }
                    }

                    @Override
                    public void onReset() {

                    }
                });
            }
        }, 12000);

    }

    @Override
    public void refreshMicroBeansWhenPk() {
        if (microAdapter != null) {
            microAdapter.setNewData(RoomManager.getInstance().getRoomData().getMicroBeans());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroInfos(MsgRoomMicroList msgRoomMicroList) { //刷新服务器数据
        // The superclass updates the shared seat data first, so every step below reads the new
        // list.
        super.refreshMicroInfos(msgRoomMicroList);
        StackTraceLogger.logTagged("PKEvent", "   refreshMicroInfos  进入");

        this.msgRoomMicroList = msgRoomMicroList;
        // The anchor card is always rebuilt, but the boss card only when voice is not in another
        // room; in that case the boss side comes from PK info instead.
        handleLeft();
        if (!RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            handleRight();
        }

        // With a boss seat and local voice, pick state is checked in bossHadPerson. Without a boss
        // seat, PK info fills the boss card while voice is in another room, and otherwise the room
        // resets to the initial UI.
        if (RoomManager.getInstance().getRoomData().getBossSeatMicroBean() != null) {
            if (!RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
                bossHadPerson();
            }
        } else { //Boss 无坑位
            if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {   //包麦中
                StackTraceLogger.logTagged("PKEvent", " cpRoomIsPk  refreshMicroInfos  currentchannel " + RoomVoiceService.getCurrentCname() + "  " + RoomManager.getInstance().getRoomData().getRoomAo().cname);
                mPKViewHelper.applyPkInfoToBoss(RoomManager.getInstance().getRoomData().getRoomPkInfoMsg(), false);
            } else {
                changeStateToInitialUI();
            }
        }

        // Keeps the open pick dialog's seat choices in step with the new list.
        if (pickDialog != null && pickDialog.isShowing()) {
            pickDialog.refreshSeats();
        }
        // Users no longer on a seat go to voice mode, and non-participants stop sending local
        // video.
        if (!RoomManager.getInstance().getRoomData().isOnTheLink()) {
            RuntimeState.setVoiceMode(true);
        }
        if (!RoomManager.getInstance().getRoomData().selfIsAnchorPicked()
                &&
                !RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            //不推流
            AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
        }
        /**
         * 更新
         * Boss 和【头像麦位】
         */
        MicroBean anchorPicedMicoBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        // Rebinds the seat holders whose orderNo matches the anchor or boss seat, so their views
        // use the new seat objects.
        MicroBean bossSeatMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        for (OrderSeatViewHolder orderSeatViewHolder : mPKViewHelper.seatViewHolders) {
            if (anchorPicedMicoBean != null && orderSeatViewHolder.microBean.orderNo == anchorPicedMicoBean.orderNo) {
                orderSeatViewHolder.bindMicro(anchorPicedMicoBean);
            }
            if (bossSeatMicroBean != null && orderSeatViewHolder.microBean.orderNo == bossSeatMicroBean.orderNo) {
                orderSeatViewHolder.bindMicro(bossSeatMicroBean);
            }
        }
        // In another room's voice channel, the picked anchor shows both videos again once the
        // helper's last-not-online flag is set, then clears the flag.
        if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            //判断订阅流
            if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                if (mPKViewHelper.isLastNotOnline()) {
                    mPKViewHelper.showOwnerVideo();
                    mPKViewHelper.showBossSeatVideo();
                    mPKViewHelper.setLastNotOnlineFlag(false);
                }
            }
        }
        mPKViewHelper.refreshMicroList();
        mPKViewHelper.updateCalPoints();
        // The middle placeholder is visible only while no anchor is picked.
        if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() == null) {
            rootView.findViewById(R.id.view_middle).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.view_middle).setVisibility(View.GONE);
        }
        // Tells other bus subscribers that the seat list changed, after all local updates are
        // done.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.MsgRoomMicroListChange;
        EventBus.getDefault().post(eventBusBaseData);

        // A picked anchor ends the owner-busy overlay and its countdown.
        if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() != null) {
            rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            if (countDownTimerCallBusy != null) {
                countDownTimerCallBusy.cancel();
            }
        }

        // If the left preview is empty and the owner's uid is recorded as unmuted, the owner video
        // is shown again; unknown uids are skipped.
        if (mPKViewHelper.getLeftChildCount() == 0) {
            UserInfoBean ownerUserInfoBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
            if (ownerUserInfoBean != null) {
                if (muteHashMap.containsKey(ownerUserInfoBean.id + "")) {
                    if (!muteHashMap.get(ownerUserInfoBean.id + "")) {
                        mPKViewHelper.showOwnerVideo();
                    }
                }
            }
        }
    }

    private void showInviteDialog() {
        // Runs 60 seconds after injection. It stops if the activity is gone, a boss is already
        // seated, or the room has no anchor.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() != null) {
            return;
        }
        if (!RoomManager.getInstance().getRoomData().cpRoomHadAnchor()) {
            return;
        }
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        List<MicroBean> anchorSeatList = new ArrayList<>();
        for (MicroBean microBean : microBeans) {
            // Collects occupied seats with role 3 and invites for the first one that has a user.
            if (microBean.role == 3 && microBean.status == 1) {
                anchorSeatList.add(microBean);
            }
        }
        InviteRoomMsg inviteRoomMsg = null;
        for (int i = 0; i < anchorSeatList.size(); i++) {
            MicroBean microBean = anchorSeatList.get(i);
            if (microBean.status != 1
                    || microBean.userInfo == null) {
                continue;
            }
            inviteRoomMsg = new InviteRoomMsg();
            // seatNum is the 1-based position in the filtered list, not the orderNo: occupied
            // role-3 seats at orderNo 2 and 5 give the first one "1".
            inviteRoomMsg.seatNum = String.valueOf(i + 1); //从1开始
            inviteRoomMsg.username = microBean.userInfo.userName;   //用户名
            inviteRoomMsg.avatarUrl = microBean.userInfo.avatarUrl; //用户头像
            inviteRoomMsg.isOwner = microBean.isOwnerSeat();
            break;
        }
        if (inviteRoomMsg != null) {
            roomInviteDialogOrderRoom = new InviteOrderRoomDialog(getActivity(), inviteRoomMsg);
            roomInviteDialogOrderRoom.show();
            // Accepting posts the same channel-1 gift request as tapping an empty boss seat.
            roomInviteDialogOrderRoom.setClickListener(new InviteOrderRoomDialog.OnTakeListener() {
                @Override
                public void onTake() {
                    RoomGiftDialogBean entity = new RoomGiftDialogBean();
                    entity.channelType = 1; //意向麦
                    entity.showFromBoss = true;
                    EventBus.getDefault().post(entity);
                }
            });
        }
    }

    @Override
    public void leaveSeat() {
        StackTraceLogger.traceCallerMethod("setBossSeatUserInfoBean  2302");
        //当前用户是否在麦上
        if (RoomManager.getInstance().getRoomData().isOnTheLink()) {
            //构造MemberBean
            MemberBean memberBean = new MemberBean();
            UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            memberBean.userId = userInfoBean.userId;
            memberBean.appId = userInfoBean.appId;
            memberBean.userName = userInfoBean.nickname;
            memberBean.avatarUrl = userInfoBean.headImg;
            memberBean.gender = userInfoBean.sex;
            memberBean.age = userInfoBean.getAge();
            memberBean.starResource = userInfoBean.getStarResource();
            memberBean.uid = userInfoBean.id;

            MicroBean microBean = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
            microBean.eventType = 2002;
            mPresenter.onMicroMuteChanged(microBean, true);
        }
    }

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        // FLAG_SECURE stops screenshots and display on non-secure outputs for this window, and the
        // default seat list is hidden because the cards replace it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rootView.findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);

        ViewGroup layout_link_state_linking_parent = rootView.findViewById(R.id.ll_pick_content);
        layout_link_state_linking = View.inflate(getActivity(), R.layout.layout_cp_state_linking, null);
        CardView card_anchor = layout_link_state_linking.findViewById(R.id.card_anchor);
        CardView card_boss = layout_link_state_linking.findViewById(R.id.card_boss);

        // Each card is half the screen wide and 4:3 tall: a 1080-px screen gives 540 × 720. The
        // owner-busy overlay gets the same size so it covers the anchor card.
        int cardWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) / 2;
        int cardHeight = cardWidth * 4 / 3;
        card_anchor.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));
        layout_link_state_linking.findViewById(R.id.owner_called_busy_parent).setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));
        card_boss.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));
        layout_link_state_linking.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout_link_state_linking_parent.addView(layout_link_state_linking);

        ViewGroup guang_parent = rootView.findViewById(R.id.guang_parent);
        View.inflate(rootView.getContext(), R.layout.layout_cp_success, guang_parent);
        // The helper is built only after the card layout and the success overlay are in the
        // hierarchy, because it looks views up in rootView.
        mPKViewHelper = new CPViewHelper(rootView, this, muteHashMap, getActivity(), this);
        mPKViewHelper.setupOrderLinkList(onMicroItemClickListener, onMicItemchildClickListener);
        mPKViewHelper.bindSeatClicks();
        mPKViewHelper.registerPkListener(roomChatFragment);
        inviteHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInviteDialog();
            }
        }, 60 * 1000);

        ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
        // A positive napTickTime stored on the room bean is replayed as a call message, so the
        // owner-busy overlay also appears when entering the room.
        Integer napTickTime = RoomManager.getInstance().getRoomData().getRoomBean().napTickTime;
        if (napTickTime != null && napTickTime > 0) {
            RoomOnwerCallMsg roomOnwerCallMsg = new RoomOnwerCallMsg();
            roomOnwerCallMsg.roomId = RoomManager.getInstance().getCurrentRoomId();
            roomOnwerCallMsg.napTickTime = napTickTime;
            getRoomOnwerCall(roomOnwerCallMsg);
        }
    }

    @Override
    public void leaveRoomToLive() {
        super.leaveRoomToLive();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onMicroItemClick(MicroBean microBean) {
        // A seat item tap goes to the presenter's lock handling.
        mPresenter.onMicroLock(microBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a live activity was created while the fragment was away, the left preview is
        // cleared and the owner video added again, but only when an anchor seat exists; the flag
        // is reset on every resume.
        if (liveActivityCrate && RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean() != null) {
            ((ViewGroup) rootView.findViewById(R.id.parent_video_preview_left)).removeAllViews();
            mPKViewHelper.showOwnerVideo();
        }
        liveActivityCrate = false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(final ThemePushInfo themeBean) {
        // Null URLs and the current URL are ignored. themeUrl is stored first so endPK can restore
        // it. Still images are applied directly, and urls ending in webp, svga or mp4 fall back to
        // the default drawable.
        if (themeBean != null && themeBean.getThemeUrl() != null) {
            if (TextUtils.equals(themeUrl, themeBean.getThemeUrl())) {
                return;
            }
            themeUrl = themeBean.getThemeUrl();
            String newThemeUrl = themeBean.getThemeUrl();
            if (!newThemeUrl.endsWith("webp") && !newThemeUrl.endsWith("svga") && !newThemeUrl.endsWith("mp4")) {
                if (fl_bgContainer != null) {
                    fl_bgContainer.setThemeUrl(themeBean.getThemeUrl());
                }
            } else {
                fl_bgContainer.setThemeRes(R.drawable.iv_order_room_bg);
            }
        }
    }

    @Override
    public void updateFansUI() {
        // Redraws the helper's seat list, then shows the fans tip only when the room bean's
        // showFansBg is true.
        if (mPKViewHelper.microAdapter != null) {
            mPKViewHelper.microAdapter.notifyDataSetChanged();
        }
        if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
            tv_room_fans_tips.setVisibility(View.VISIBLE);
        } else {
            tv_room_fans_tips.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userOfflineFromAgora(UserOfflineFromAgora userOfflineFromAgora) {
        // An offline user is recorded as muted; the mute checks in startPushVideo and
        // refreshMicroInfos then act on that entry.
        muteHashMap.put(userOfflineFromAgora.uid + "", true);
    }

    @Override
    public void softKeyBoardHide() {
        super.softKeyBoardHide();

        // The seat list is hidden again after the superclass handler runs, and the linking view
        // comes back.
        rootView.findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        rootView.findViewById(R.id.cp_now_linking).setVisibility(View.VISIBLE);
    }

    @Override
    public void softKeyBoardShow() {
        super.softKeyBoardShow();

        // While the keyboard is up, both the seat list and the linking view stay hidden.
        rootView.findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        rootView.findViewById(R.id.cp_now_linking).setVisibility(View.GONE);

    }

    @Override
    public void orderRoomShowGiftScreenDialog(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int orderNo) {
        // Gifts sent to the anchor or boss seat attach the gift screen to that seat holder's root
        // view. The boss seat shows nothing while voice is in another room. Gifts to other seats
        // go through CPViewHelper.showGiftToMicro.
        super.orderRoomShowGiftScreenDialog(mActivity, rlRootView, giftModel, orderNo);
        MicroBean anchorPicedMicoBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        boolean showGiftScreenForOwnerSeat = anchorPicedMicoBean != null && anchorPicedMicoBean.orderNo == orderNo;
        MicroBean bossSeatMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        boolean showGiftScreenForBossSeat = bossSeatMicroBean != null && bossSeatMicroBean.orderNo == orderNo;
        if (showGiftScreenForOwnerSeat || showGiftScreenForBossSeat) {  //是老板发送或者主播发送
            for (OrderSeatViewHolder orderSeatViewHolder : mPKViewHelper.seatViewHolders) {
                if (orderSeatViewHolder.microBean.orderNo == orderNo) {  //查找 RootView
                    View view = orderSeatViewHolder.getRootView();  //气泡挂载
                    if (view != null) {
                        if (showGiftScreenForBossSeat) {
                            if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {

                            } else {
                                ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, view, giftModel, orderNo);
                            }
                        } else {
                            ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, view, giftModel, orderNo);
                        }
                    }
                    break;
                }
            }
        } else {
            mPKViewHelper.showGiftToMicro(mActivity, rlRootView, giftModel, orderNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCpRoomSendGiftMsg(PickGiftBean pickGiftBean) { //接收socket消息表示赠送了一个礼物
        // A gift socket message restarts the link timer from its tickTime in seconds; 60000 gives
        // 60.
        if (pickGiftBean == null) {
            return;
        }
        mPKViewHelper.changeUIToLink(pickGiftBean.getTickTime() / 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onSocketListener(StatusCode s) {
        int status = s.getStatus();
        // The existing label marks these two status codes as reconnects. While both boss and
        // anchor are known, pick info is queried again to resync the link timer.
        if (status == 10001 || status == 20000) { //重连
            if (RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() != null
                    && RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() != null) {
                queryPickInfo();
            }
        }
    }

    @Override
    public void removeHandler() {
        // Also clears the pick countdown the superclass does not know about.
        super.removeHandler();
        if (handlerBossTimeDown != null) {
            handlerBossTimeDown.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showBossSeatLeaveRoomDialog(MicroBean microBeanSpeak) {  //BOSS麦位退出
        // Only the boss gets the confirmation dialog (flag true). Confirming kicks the given seat
        // through the presenter if the user is still on a seat, and cancel does nothing.
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {  //自己Boss
            bossSeatLeaveRoomDialog = new BossSeatLeaveDialog(true, getActivity(), new BossSeatLeaveDialog.LeaveListener() {
                @Override
                public void onExit() {
                    if (RoomManager.getInstance().getRoomData().isOnTheLink()) {
                        mPresenter.onMicroKick(microBeanSpeak);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            bossSeatLeaveRoomDialog.show();
        }
    }

    /**
     * Binds the anchor card to a given seat and finds its orderNo in the shared list to get the
     * popup index, which stays -1 when no seat matches. An empty list returns early, and a null
     * seat draws nothing. mockPickedAnchorInfo calls it with the picked seat.
     */
    @Nullable
    private void setOwnerSeatUI(MicroBean microBean) {
        StackTraceLogger.traceCallerMethod("setOwnerSeatUI ");
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        if (microBeans == null || microBeans.size() == 0) {
            return;
        }
        int ownerIndex = -1;
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBean != null && microBean.orderNo == microBeans.get(i).orderNo) {
                ownerIndex = i;
                break;
            }
        }
        int position = ownerIndex;
        View.OnClickListener ownerSeatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showMicroPop(v, RoomManager.getInstance().getRoomData().getMicroBeans(), position);
            }
        };
        View cardAnchor = rootView.findViewById(R.id.card_anchor);
        if (microBean != null) {
            mPKViewHelper.updateAnchorSeat(getActivity(), microBean, cardAnchor.findViewById(R.id.parent_boss_seat));
            cardAnchor.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(ownerSeatClickListener);
            cardAnchor.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(ownerSeatClickListener);
        }
    }
}
