/*
 * Runs a two-seat pairing room screen on top of RoomActivity, with the owner (anchor) seat on the
 * left card and the boss seat on the right card. Event-bus subscribers receive seat lists, pick
 * start, anchor and end pushes, video mute, decode and offline events, and socket state. They
 * update the shared RoomState held by RoomManager and redraw the cards through CPViewHelper. Pick
 * state moves from 5 (countdown or pick dialog, set in startPickCountdown) to 4 (linked video, set
 * in startBossSeatPushVideo) and back to 0 in resetPickState. muteStateMap and four main-looper
 * handlers are shared across these paths, and finish() clears the handlers.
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

import app.common.base.MatchCardCallback;
import app.common.base.event.SocketStateEvent;
import app.service.ServiceLocator;
import app.gift.GiftModel;
import app.state.AppState;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.logging.Logger2;
import app.util.DateUtils;
import app.base.AppContext;
import app.room.module.main.R;
import app.room.api2.RoomService2;
import app.room.dialog.BossLeaveDialog;
import app.room.dialog2.RoomGuideStep1Provider;
import app.room.dialog2.RoomOrderInviteDialog;
import agora.voice.engine.VoiceServiceImpl;

import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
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
import com.obnotro.app.room.gift.Room_GiftPopView;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.applyer.ApplyerCpPopView;
import com.obnotro.app.room.room.data.Ao.QueryPickInfoBean;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most handlers here dereference cpViewHelper without a null check, so they rely on initRoomViews
 * having created it first; only finish() checks it for null.
 */
public class CPRoomActivity extends RoomActivity {

    /**
     * Passed as the tag to one debug log in queryPickInfo.
     */
    public String logTag2 = "CPRoomActivity";

    /**
     * Seconds left in the non-CP pick countdown bar, taken from the pick info tick time in
     * milliseconds divided by 1000 (15000 gives 15), and decremented once per second by the
     * pickTimerHandler runnable.
     */
    private int pickCountdownSeconds = 0;
    public CPViewHelper cpViewHelper;
    /**
     * Maps a user's numeric uid, written as a decimal string, to the last known remote-video
     * state. It is true after a mute event or an offline event, and false after a first decoded
     * frame or an unmute. A missing key means no event has been seen, and both
     * startBossSeatPushVideo and refreshMicroInfos then leave the video views alone.
     */
    public HashMap<String, Boolean> muteStateMap = new HashMap<>();
    /**
     * Set by the liveActivityCreate bus event and consumed by the next onResume, which then
     * empties the left preview container once.
     */
    public boolean liveActivityCreated = false;
    /**
     * Holds whichever BossLeaveDialog was shown last: the exit confirmation from exitRoom or the
     * seat-leave confirmation from onMicroLeave. resetPickState dismisses it only while a boss
     * seat exists.
     */
    public BossLeaveDialog cpPickDialog;
    public PickDialog pickDialog;
    public RoomOrderInviteDialog inviteDialog;
    /**
     * Inflated and attached in initRoomViews; showBossSeatGuide returns early while it is null.
     */
    public View cpLinkingView;
    /**
     * Last seat-list message, stored at the start of refreshMicroInfos.
     */
    public MsgRoomMicroList microListMsg;
    /**
     * Drives the owner-busy overlay countdown. It is cancelled when a new owner call arrives, when
     * linked video starts, when an anchor user is present after a seat refresh, and in finish().
     */
    public CountDownTimer ownerCallTimer;

    /**
     * Carries only the delayed invite-dialog task posted in initRoomViews.
     */
    private Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /**
     * Delays each pick-info request by one second; finish() clears any request still pending.
     */
    public Handler queryHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the 12-second delayed refresh posted for each box result message.
     */
    public Handler boxResultHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the one-second tick chain of the non-CP pick countdown; startPickCountdown and
     * startBossSeatPushVideo clear it before the bar is restarted or hidden.
     */
    public Handler pickTimerHandler = new Handler(Looper.getMainLooper());

    /**
     * Reconciles the pick flow with cached room state, but only while pick state is 0. With an
     * anchor seat and no pick id (-1), it asks the server. Otherwise it reuses the cached pick
     * info: state 0 starts the countdown, and state 1 links the selected user without the success
     * animation. With no anchor seat, resetPickState is called; because pick state is 0 there,
     * that call only dismisses the boss-leave dialog and returns.
     */
    private void checkPickState() {
        QueryPickInfoBean pickInfo = RoomManager.getInstance().getRoomState().getPickInfo();
        if (RoomManager.getInstance().getRoomState().getPickState() == 0) {
            boolean cpRoomHadAnchor = RoomManager.getInstance().getRoomState().hasAnchorSeat();
            if (cpRoomHadAnchor) {
                if (RoomManager.getInstance().getRoomState().getPickId()==-1) {
                    queryPickInfo();
                } else {
                    if (pickInfo.getState() == 0) {
                        startPickFlow(RoomManager.getInstance().getRoomState().getPickSeats());
                    } else if (pickInfo.getState() == 1) {
                       List<QueryPickInfoBean.PickDetail> pickDetails = pickInfo.getPickDetails();
                        for (QueryPickInfoBean.PickDetail pickDetail : pickDetails) {
                            if (pickDetail.isSelected()) {
                                mockPickedAnchor(pickDetail.getAppId(), pickDetail.getUserId(),false);
                                break;
                            }
                        }
                    }
                }
            } else {
                Logger2.debug("setBossSeatUserInfoBean  cpRoomHadAnchor false");
                resetPickState();
            }
        }

        // This check runs at any pick state, so a CP room that loses its anchor user while
        // counting down (5) or linked (4) is fully reset here.
        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
            UserInfoBean anchorUser = RoomManager.getInstance().getRoomState().getAnchorUser();
            if (anchorUser == null){
                resetPickState();
            }
        }

    }



    /**
     * Compares the cached owner seat with the seat in the live list that has the same orderNo. The
     * method returns early only when both hold the same userId. A missing owner seat, no matching
     * orderNo, an empty seat or a different user all cause the anchor user to be re-derived and
     * the left card to be redrawn.
     */
    private void checkOwnerSeatChanged() {
        MicroBean owner = RoomManager.getInstance().getRoomState().getOwnerMicro();
        if (owner != null){
            CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
            MicroBean inner = null;
            for (MicroBean microBean : seatList) {

                if (microBean.orderNo == owner.orderNo) {
                    inner = microBean;
                    break;
                }
            }
            if (inner !=null){
                if (inner.userInfo!=null){
                    if (TextUtils.equals(inner.userInfo.userId,owner.userInfo.userId)) {
                        return;
                    }
                }
            }
        }
        updateOwnerSeatUserInfo();
        updateAnchorSeatUI();
    }

    /**
     * Compares the cached boss seat with the first occupied boss seat in the list (status 1 with a
     * user), and returns when both have the same userId. With a cached boss seat, a change only
     * rebuilds the boss user and the right card. Without one, the boss side and the owner side are
     * both rebuilt, so the left card also refreshes when the boss seat empties.
     */
    private void checkBossSeatChanged() {
        MicroBean bossMicro = RoomManager.getInstance().getRoomState().getBossMicro();
        if (bossMicro!=null){
            CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
            MicroBean inner = null;
            for (MicroBean microBean : seatList) {
                if (!microBean.isBossSeat() || microBean.status!=1 || microBean.userInfo==null) {
                    continue;
                }
                inner = microBean;
                break;
            }
            if (inner !=null){
                if (inner.userInfo!=null){
                    if (TextUtils.equals(inner.userInfo.userId,bossMicro.userInfo.userId)) {
                        return;
                    }
                }
            }
            updateBossSeatUserInfo();
            updateBossSeatUI();
            return;
        }
        updateBossSeatUserInfo();
        updateBossSeatUI();
        updateOwnerSeatUserInfo();
        updateAnchorSeatUI();
    }


    /**
     * Turns a picked user into the room's anchor user. It scans occupied seats for one whose appId
     * and userId both match, and copies that seat's profile into a new UserInfoBean. If no
     * occupied seat matches, nothing changes. On a match, it redraws the owner card from the
     * cached owner seat and starts linked video; isFromStartVideo is passed on as the flag that
     * plays the link-success animation.
     */
    private void mockPickedAnchor(String appId, String userId, boolean isFromStartVideo) {
        Logger2.debug("mockPickedAnchorInfo");
        if (isDestroyed() || isFinishing()) {
            return;
        }
        UserInfoBean anchorPickedUserInfoBean = null;
        CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
        for (MicroBean microBean : seatList) {
            // Skips seats that are not occupied (status other than 1) or have no user, so a pick
            // that names someone who has since left is ignored.
            if (microBean.status != 1 || microBean.userInfo == null) {
                continue;
            }
            MemberBean user = microBean.userInfo;
            if (TextUtils.equals(appId, user.appId) && TextUtils.equals(userId, user.userId)) {
                UserInfoBean pickedUserBean = new UserInfoBean();
                pickedUserBean.userId = user.userId;
                pickedUserBean.appId = user.appId;
                pickedUserBean.headImg = user.avatarUrl;
                pickedUserBean.id = user.uid;
                pickedUserBean.nickname = user.userName;
                anchorPickedUserInfoBean = pickedUserBean;
                break;
            }
        }
        if (anchorPickedUserInfoBean != null) {
            RoomManager.getInstance().getRoomState().setAnchorUser(anchorPickedUserInfoBean);
            MicroBean  anchorMicro = RoomManager.getInstance().getRoomState().getOwnerMicro();
            updateOwnerSeatUI(anchorMicro);
            startBossSeatPushVideo(isFromStartVideo);
        }

    }


    /**
     * Opens the seat-application popup for seat orderNo 0 in guide mode, anchored to the bottom of
     * the window's decor view; showBossSeatGuide calls it after its overlay closes.
     */
    private void enterApplyerPopup() {
        MicroBean mMicroBeanItem = new MicroBean();
        mMicroBeanItem.orderNo = 0;
        ApplyerCpPopView applyerPopView = new ApplyerCpPopView(context, mMicroBeanItem, false);
        applyerPopView.setCpRoomGuide(true);
        applyerPopView.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the gift popup in guide mode; showBossSeatGuide calls this instead of the application
     * popup when takeMicMode is 0.
     */
    private void showRoomGiftPopup() {
        Room_GiftPopView room_giftPopView = new Room_GiftPopView(CPRoomActivity.this, null);
        room_giftPopView.setCpRoomGuide(true);
        room_giftPopView.show();
    }


    /**
     * Binds the right (boss) card from the first seat flagged as a boss seat, and returns for a
     * null or empty list. The click listener reads room state at click time, but the seat index is
     * captured at bind time. In a mismatched voice room outside PK mode, a click enters the other
     * room named in the PK info. Otherwise an empty boss seat opens the gift popup in boss mode,
     * and an occupied one forwards the click to the presenter with that index.
     */
    @Nullable
    private void updateBossSeatUI() {
        Logger2.debug(" setBossSeatUI ");
        int bossSeatPos = 0;
        CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
        if (null == seatList || seatList.size() == 0) {
            return;
        }
        for (int i = 0; i < seatList.size(); i++) {
            if (seatList.get(i).isBossSeat()) {
                bossSeatPos = i;
                break;
            }
        }
        // falls back to the first seat when no boss seat exists
        MicroBean bossSeatBean = seatList.get(bossSeatPos);
        // Copied into a final local because the anonymous listener below can only capture
        // effectively final variables.
        int finalBossSeatPos = bossSeatPos;
        View bossItem = findViewById(R.id.card_boss);
        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RoomManager.getInstance().isVoiceRoomMismatched()){
                    if(!RoomManager.getInstance().getRoomState().isPkMode()){
                        RoomPkInfoMsg pkInfo = RoomManager.getInstance().getRoomState().getPkInfo();
                        RoomPkInfoMsg.RoomPkBean otherRoomBean = pkInfo.getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
                        if (otherRoomBean!=null){
                            RoomManager.getInstance().enterRoomInternal((Activity) context, "",
                                    String.valueOf(otherRoomBean.roomId),otherRoomBean.streamType, false, new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                        }
                    }
                }else {
                    if (RoomManager.getInstance().getRoomState().getBossSeatUser() == null) {
                        Room_GiftPopView room_giftPopView = new Room_GiftPopView(context, null);
                        room_giftPopView.setShowFromBoss(true);
                        room_giftPopView.show();
                    } else {
                        presenter.onSeatClick(view, RoomManager.getInstance().getRoomState().getSeatList(), finalBossSeatPos);
                    }
                }

            }
        };

        if (bossSeatBean != null) {
            cpViewHelper.bindBossSeat(this, bossSeatBean, bossItem.findViewById(R.id.parent_boss_seat));
            bossItem.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(btnListener);
            bossItem.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(btnListener);
            // The same listener goes on the empty-state view, the occupied-state view and the
            // whole card, so a tap anywhere on the card behaves the same way.
            bossItem.setOnClickListener(btnListener);
        }
    }


    /**
     * Rebuilds the room's boss user from the first occupied boss seat whose user has a non-empty
     * userId, or clears it when there is none. In a CP room, it then refreshes the match-card
     * count and account details through TamiService, so these are fetched again on every boss
     * change.
     */
    private void updateBossSeatUserInfo() {
        Logger2.debug("setBossSeatUserInfoBean");
        MicroBean bossMicro = null;
        CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
        for (MicroBean microBean : seatList) {
            if (!microBean.isBossSeat() || microBean.status!=1 || microBean.userInfo==null) {
                continue;
            }
            bossMicro = microBean;
            break;
        }

        if (bossMicro != null && !TextUtils.isEmpty(bossMicro.userInfo.userId)) {
            UserInfoBean bossSeatUserInfoBean = new UserInfoBean();
            bossSeatUserInfoBean.userId = bossMicro.userInfo.userId;
            bossSeatUserInfoBean.appId = bossMicro.userInfo.appId;
            bossSeatUserInfoBean.headImg = bossMicro.userInfo.avatarUrl;
            bossSeatUserInfoBean.id = bossMicro.userInfo.uid;
            bossSeatUserInfoBean.nickname = bossMicro.userInfo.userName;
            RoomManager.getInstance().getRoomState().setBossUser(bossSeatUserInfoBean);
        } else {
            RoomManager.getInstance().getRoomState().setBossUser(null);
        }

        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
            TamiService tamiService = ServiceLocator.getService(TamiService.class);
            tamiService.queryMatchCardNum(null);
            tamiService.getAccountDetial();
        }
    }

    /**
     * Binds the left card to the first seat flagged as owner seat, whether or not it is occupied,
     * and captures its index for the presenter click. If no owner seat exists, nothing is bound
     * and the listeners set earlier stay in place.
     */
    @Nullable
    private void updateAnchorSeatUI( ) {
        CopyOnWriteArrayList<MicroBean> microList = RoomManager.getInstance().getRoomState().getSeatList();

        int pos = 0;
        MicroBean anchorMicro = null;
        for (int i=0;i<microList.size();i++) {
            if (!microList.get(i).isOwnerSeat()) {
                continue;
            }
            anchorMicro = microList.get(i);
            pos=i;
            break;
        }

        int finalAnchorSeatPos = pos;

        View.OnClickListener anchorOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSeatClick(view, RoomManager.getInstance().getRoomState().getSeatList(), finalAnchorSeatPos);
            }
        };


        View anchorItem  = findViewById(R.id.card_anchor);
        if (anchorMicro != null) {
            cpViewHelper.bindAnchorSeat(this, anchorMicro, anchorItem.findViewById(R.id.parent_boss_seat));
            anchorItem.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(anchorOnClickListener);
            anchorItem.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(anchorOnClickListener);
        }
    }

    /**
     * Binds the left card to the given seat and locates its index in the live list by orderNo. If
     * no orderNo matches, the captured index stays -1 and is still what the presenter receives on
     * click. A null argument leaves the card unbound.
     */
    @Nullable
    private void updateOwnerSeatUI(MicroBean bossMicroBean) {
        Logger2.debug("setOwnerSeatUI ");
        int bossSeatPos = -1;
        CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
        if (null == seatList || seatList.size() == 0) {
            return;
        }
        for (int i = 0; i < seatList.size(); i++) {
            if (bossMicroBean!=null && bossMicroBean.orderNo == seatList.get(i).orderNo) {
                bossSeatPos =i;
                break;
            }
        }
        int finalBossSeatPos = bossSeatPos;

        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSeatClick(view, RoomManager.getInstance().getRoomState().getSeatList(), finalBossSeatPos);
            }
        };


        View anchorItem = findViewById(R.id.card_anchor);
        if (bossMicroBean!=null){
            cpViewHelper.bindAnchorSeat(this,bossMicroBean, anchorItem.findViewById(R.id.parent_boss_seat));
            anchorItem.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_null).setOnClickListener(btnListener);
            anchorItem.findViewById(R.id.parent_boss_seat).findViewById(R.id.parent_boss_hadPerson).setOnClickListener(btnListener);
        }
    }
    /**
     * Rebuilds the room's anchor user from the first occupied owner seat (status 1 with a user),
     * or clears it when there is none. Unlike updateBossSeatUserInfo, it does not require a
     * non-empty userId.
     */
    private void updateOwnerSeatUserInfo() {
        MicroBean bossMicro= null;
        CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();
        for (MicroBean microBean : seatList) {
            if (!microBean.isOwnerSeat() || microBean.status!=1 || microBean.userInfo==null) {
                continue;
            }
            bossMicro = microBean;
            break;
        }

        if (bossMicro != null ) {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.userId = bossMicro.userInfo.userId;
            userInfoBean.appId = bossMicro.userInfo.appId;
            userInfoBean.headImg = bossMicro.userInfo.avatarUrl;
            userInfoBean.id = bossMicro.userInfo.uid;
            userInfoBean.nickname = bossMicro.userInfo.userName;
            RoomManager.getInstance().getRoomState().setAnchorUser(userInfoBean);
        } else {
            RoomManager.getInstance().getRoomState().setAnchorUser(null);
        }
    }


    /**
     * Shows a dimmed guide overlay (alpha 150) that highlights the boss-seat frame with a corner
     * radius of 20 and a padding of 10. It returns quietly if the linking view or the frame is
     * missing. It is triggered only by the getMicFirstEnterInfo string event.
     */
    private void showBossSeatGuide() {
        if (cpLinkingView == null) return;

        FrameLayout frame_boss_seat = cpLinkingView.findViewById(R.id.frame_boss_seat);
        if (frame_boss_seat == null) return;


        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(frame_boss_seat).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(10);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            // When the guide closes, the next step depends on the room's mic mode: mode 0 goes to
            // the gift popup, and any other mode goes to seat application.
            @Override
            public void onDismiss() {
                if (RoomManager.getInstance().getRoomState().getRoomInfo().takeMicMode == 0) {
                    showRoomGiftPopup();
                } else {
                    enterApplyerPopup();
                }
            }

            @Override
            public void onShown() {

            }
        });

        builder.addComponent(new RoomGuideStep1Provider());

        builder.createGuide().show(CPRoomActivity.this);
    }

    /**
     * Offers the viewer a prompt to take the boss seat, one minute after the room views are set
     * up. It does nothing once the activity is finishing, a boss user exists or no anchor seat
     * exists. It first keeps the occupied role-3 seats, then uses the first of those that has a
     * user.
     */
    private void showInviteDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (RoomManager.getInstance().getRoomState().getBossSeatUser() != null) return;

        if (!RoomManager.getInstance().getRoomState().hasAnchorSeat()) {
            return;
        }

        CopyOnWriteArrayList<MicroBean> seatList = RoomManager.getInstance().getRoomState().getSeatList();

        List<MicroBean> seats = new ArrayList<>();
        for (MicroBean bean : seatList) {
            if (bean.role != 3 || bean.status != 1) {
                continue;
            }
            seats.add(bean);
        }
        InviteRoomMsg msgBean = null;
        for (int i = 0; i < seats.size(); i++) {
            MicroBean seat = seats.get(i);

            if (seat.status != 1 || seat.userInfo == null) {
                continue;
            }

            msgBean = new InviteRoomMsg();

            // The seat number is a 1-based position among the filtered seats, not the seat's
            // orderNo. If the first filtered seat has no user and the second does, the second
            // seat's number is "2".
            msgBean.seatNum = String.valueOf(i + 1);
            msgBean.username = seat.userInfo.userName;
            msgBean.avatarUrl = seat.userInfo.avatarUrl;
            msgBean.isOwner = seat.isOwnerSeat();

            break;
        }
        if (msgBean == null) return;
        inviteDialog = new RoomOrderInviteDialog(this, msgBean);
        inviteDialog.show();
        // The listener is set after show(), but it only affects later taps on the dialog. Taking
        // the offer opens the gift popup in boss mode.
        inviteDialog.setTakeListener(new RoomOrderInviteDialog.OrderRoomTakeListener() {
            @Override
            public void onTake() {
                Room_GiftPopView room_giftPopView = new Room_GiftPopView(CPRoomActivity.this, null);
                room_giftPopView.setShowFromBoss(true);
                room_giftPopView.show();
            }
        });

    }

    /**
     * Starts the pick phase once. The state-5 guard makes repeat calls from checkPickState,
     * queryPickInfo and pick-start pushes return early. CP rooms show PickDialog, whose choice
     * links the chosen user with the success animation. Other rooms show a top bar that counts
     * down from the tick time.
     */
    private void startPickCountdown() {
        if (RoomManager.getInstance().getRoomState().getPickState() == 5) return;
        RoomManager.getInstance().getRoomState().setPickState(5);

        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
            pickDialog = new PickDialog(this, new PickDialog.PickListener() {
                @Override
                public void onPick(String userId, String appId) {
                    mockPickedAnchor(appId, userId,true);
                }
            });
            pickDialog.show();
        } else {
            findViewById(R.id.cp_pick_time_top).setVisibility(View.VISIBLE);
            pickCountdownSeconds = RoomManager.getInstance().getRoomState().getPickInfo().getTickTime() / 1000;
            // Clears any earlier tick chain before starting a new one, so two chains never
            // decrement the same counter.
            pickTimerHandler.removeCallbacksAndMessages(null);
            TextView tvPickContent = (TextView) findViewById(R.id.tv_cp_pick_content);
            TextView tvPickTime = (TextView) findViewById(R.id.tv_cp_pick_time_down);
            tvPickContent.setText(AppContext.getContext().getString(R.string.str_boss_is_pick_a_girl));
            tvPickTime.setText(pickCountdownSeconds + "s");
            // Trace from 3 seconds: after 1 s it shows 2s and reposts, then 1s, then 0s, and then
            // it hides the bar and re-queries pick info. With a tick time under 1000 ms, the
            // counter starts at 0, so the first tick reaches -1, skips the text update and
            // finishes at once.
            pickTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pickCountdownSeconds--;
                    if (pickCountdownSeconds >= 0) {
                        tvPickTime.setText(pickCountdownSeconds + "s");
                    }
                    if (pickCountdownSeconds > 0) {
                        pickTimerHandler.postDelayed(this::run, 1000);
                    } else {
                        findViewById(R.id.cp_pick_time_top ).setVisibility(View.GONE);
                        queryPickInfo();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Moves the room into linked video (pick state 4). It resets instead when the boss user, the
     * anchor user or the pick info is missing. If state is already 4, it only restarts the link
     * timer when a positive pick time is known, and it skips the dialog, video and event work
     * below. That is why getPickAnchorMsg drops the state to 0 for a newer pick.
     */
    private void startBossSeatPushVideo(boolean showMatchSVGA) {

        Logger2.info("bossSeatStartPushVideo","2302");
        if (RoomManager.getInstance().getRoomState().getBossSeatUser() == null || RoomManager.getInstance().getRoomState().getAnchorUser() == null) {
            resetPickState();
            return;
        }
        if (RoomManager.getInstance().getRoomState().getPickInfo() == null) {
            resetPickState();
            return;
        }
        if (RoomManager.getInstance().getRoomState().getPickState() == 4) {
            if (RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() > 0) {
                cpViewHelper.changeUIToLink(RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() / 1000);
            }
            return;
        }
        Logger2.debug("pickDialog dismiss");
        if (pickDialog!=null&&pickDialog.isShowing()){
            pickDialog.dismiss();
        }

        if (inviteDialog!=null&&inviteDialog.isShowing()){
            inviteDialog.dismiss();
        }

        RoomManager.getInstance().getRoomState().setPickState(4);
        // When no pick time is known, the value comes from the cp_room_picktime app config in
        // milliseconds. If that value is missing or not a number, the parse throws and the default
        // of 60000 stays, which gives a 60-second link timer.
        if (RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() <= 0) {
            String cp_room_picktimeStr = ServiceLocator.getService(TamiService.class).getAppConfigByKey("cp_room_picktime");
            int cp_room_picktime = 60000;
            try {
                cp_room_picktime = Integer.parseInt(cp_room_picktimeStr);
            } catch (Exception e) {
            }
            RoomManager.getInstance().getRoomState().getPickInfo().setPickTime(cp_room_picktime);
        }
        cpViewHelper.changeUIToLink(RoomManager.getInstance().getRoomState().getPickInfo().getPickTime() / 1000);
        cpViewHelper.showRightVideo();
        cpViewHelper.refreshLeftVideo();
        cpViewHelper.setHasSentGift(false);
        pickTimerHandler.removeCallbacksAndMessages(null);
        findViewById(R.id.cp_pick_time_top).setVisibility(View.GONE);
        cpViewHelper.refreshOrderList();

        // Outside CP rooms and PK mode, the local user's own camera stream is muted once linked
        // video starts.
        if ((!RoomManager.getInstance().getRoomState().isCpRoom()) && (!RoomManager.getInstance().getRoomState().isPkMode())) {
            VoiceServiceImpl.getInstance().muteLocalVideoStream(true);
        }
        if (showMatchSVGA){
            cpViewHelper.showLinkSuccess();
        }

        // In a CP room with a voice-only anchor, the local side switches to voice only and the
        // right video is hidden.
        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
            MicroBean ownerMicro = RoomManager.getInstance().getRoomState().getOwnerMicro();
            if (ownerMicro.voiceAnchor) {
                AppState.setLocalVoiceOnly(true);
                cpViewHelper.hideRightVideo();
            }
        }
        cpViewHelper.refreshCalPoints();
        // Outside CP rooms and PK mode, mute states cached before linking are applied again,
        // because the decode or mute events may have arrived before the users were known. A cached
        // true for the anchor calls showLeftVideo, and a cached true for the boss hides the right
        // video.
        if (!RoomManager.getInstance().getRoomState().isCpRoom() && !RoomManager.getInstance().getRoomState().isPkMode()) {
            UserInfoBean anchorUser = RoomManager.getInstance().getRoomState().getAnchorUser();
            if ( anchorUser!=null){
                long id = anchorUser.id;

                boolean containsKey = muteStateMap.containsKey(String.valueOf(id));

                Logger2.debug("onUserMuteVideo  anchorPickedUserInfoBean " + id + " containsKey  " + containsKey);

                if (containsKey) {
                    Boolean aBoolean = muteStateMap.get(String.valueOf(id));
                    if (aBoolean){
                        Logger2.debug("onUserMuteVideo  anchorPickedUserInfoBean " + id + " muted  " + aBoolean);

                        cpViewHelper.showLeftVideo();
                    }
                }
            }
            UserInfoBean bossSeatUserInfoBean = RoomManager.getInstance().getRoomState().getBossSeatUser();
            if (bossSeatUserInfoBean!=null){
                long id = bossSeatUserInfoBean.id;

                boolean containsKey = muteStateMap.containsKey(String.valueOf(id));
                Logger2.debug("onUserMuteVideo  bossSeatUserInfoBean " + id + " containsKey  " + containsKey);
                if (containsKey) {
                    Boolean aBoolean = muteStateMap.get(String.valueOf(id));
                    if (aBoolean){
                        Logger2.debug("onUserMuteVideo  bossSeatUserInfoBean " + id + " muted  " + aBoolean);
                        cpViewHelper.hideRightVideo();
                    }
                }

            }
        }
        // Announces the start of linked video on the bus, then cancels any owner-busy countdown,
        // since the overlay would cover the linked cards.
        EventBusBaseData data = new EventBusBaseData();
        data.KEY = EventBusBaseData.cpRoomStartCpVideo;
        EventBus.getDefault().post(data);
        if (ownerCallTimer!=null){
            ownerCallTimer.cancel();
            findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
        }
    }


    /**
     * Delegates to startPickCountdown, whose state-5 guard makes repeat calls return early.
     */
    private void startPickFlow(CopyOnWriteArrayList<MicroBean> orderSeats) {
        startPickCountdown();
    }

    /**
     * Builds the pairing layout after the base views exist. FLAG_SECURE keeps the window out of
     * screenshots and non-secure displays. The default micro list is hidden and replaced by the
     * linking view. CPViewHelper is created here, and most handlers depend on that.
     */
    @Override
    public void initRoomViews() {
        super.initRoomViews();
        
        getWindow().setBackgroundDrawableResource(R.drawable.iv_order_room_bg);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        ViewGroup pickParent = findViewById(R.id.ll_pick_content);
        cpLinkingView = View.inflate(this, R.layout.layout_cp_state_linking, null);
        CardView video1Parent = cpLinkingView.findViewById(R.id.card_anchor);
        CardView video2Parent = cpLinkingView.findViewById(R.id.card_boss);
        int mScreenWidth = ScreenUtils.getScreenWidth(AppContext.getContext());
        // Each card and the owner-busy overlay are half the screen wide with a 4:3 height. On a
        // 1080-pixel-wide screen, 1080 / 2 = 540 and 540 * 4 / 3 = 720, so each is 540 x 720.
        // Integer division truncates at each step.
        video1Parent.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth / 2, mScreenWidth / 2 * 4 / 3));
        cpLinkingView.findViewById(R.id.owner_called_busy_parent).setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth / 2, mScreenWidth / 2 * 4 / 3));
        video2Parent.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth / 2, mScreenWidth / 2 * 4 / 3));
        cpLinkingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pickParent.addView(cpLinkingView);

        ViewGroup guangParent = findViewById(R.id.guang_parent);

        View.inflate(this, R.layout.layout_cp_success, guangParent);

        cpViewHelper = new CPViewHelper(this);
        cpViewHelper.initOrderLinkList(microItemClickListener, microItemChildClickListener);
        cpViewHelper.resetUids();
        cpViewHelper.registerPkListener(chatFragment);

        // offer the invite dialog after one minute in the room
        mainHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInviteDialog();
            }
        }, 1 * 60 * 1000);

        TamiService tamiService = ServiceLocator.getService(TamiService.class);
        tamiService.queryMatchCardNum(null);

        bgContainer.setBackgroundResource(R.drawable.iv_order_room_bg);
        Integer napTickTime = RoomManager.getInstance().getRoomState().getRoomInfo().napTickTime;
        // A positive nap time in the room info produces a local owner-call message for the current
        // room, so the owner-busy overlay appears on entry just as it would for a pushed call. The
        // value is in seconds, because getRoomOnwerCall multiplies it by 1000.
        if ( napTickTime!=null&&napTickTime>0){
            RoomOnwerCallMsg roomOnwerCallMsg = new RoomOnwerCallMsg();
            roomOnwerCallMsg.roomId = RoomManager.getInstance().getCurrentRoomId();
            roomOnwerCallMsg.napTickTime = napTickTime;
            getRoomOnwerCall(roomOnwerCallMsg);
        }

        RoomService roomService = ServiceLocator.getService(RoomService.class);
        roomService.getUserAccountProperties();
        roomService.showGiftBossDialog();
    }

    /**
     * In a CP room, leaving needs confirmation through a BossLeaveDialog; only its exit callback
     * leaves the room and finishes the activity. In other rooms, the exit happens at once.
     */
    @Override
    public void exitRoom() {
        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
            // boss exit dialog
            cpPickDialog = new BossLeaveDialog(false,this, new BossLeaveDialog.BossLeaveListener() {
                @Override
                public void onExit() {
                    RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
                    RoomManager.getInstance().exitRoom(context, roomAo);
                    CPRoomActivity.this.finish();
                }

                @Override
                public void onCancel() {

                }
            });
            cpPickDialog.show();
        } else {
            RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
            RoomManager.getInstance().exitRoom(context, roomAo);
            finish();
        }
    }

    /**
     * Ends any pick or link and returns the room to state 0. The boss-leave dialog is dismissed
     * first, regardless of state. Everything after the state-0 check runs only from states 4 or 5,
     * so repeated calls are cheap.
     */
    public void resetPickState() {
        MicroBean boss = RoomManager.getInstance().getRoomState().getBossMicro();
        if (boss!= null&& cpPickDialog!=null&&cpPickDialog.isShowing()){
            cpPickDialog.dismiss();
        }


        if (RoomManager.getInstance().getRoomState().getPickState() == 0){
            return;
        }
        Logger2.debug("pickDialog dismiss");
        if (pickDialog!=null&&pickDialog.isShowing()){
            pickDialog.dismiss();
        }

        RoomManager.getInstance().getRoomState().setPickState(0);
        Logger2.debug("setBossSeatUserInfoBean");

        // In a CP room, the local user's own seat data is re-sent, and the account and match-card
        // counts are refreshed after the pick ends.
        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
                sendBossSeatUserInfo();

                TamiService tamiService = ServiceLocator.getService(TamiService.class);
                tamiService.getAccountDetial();
                tamiService.queryMatchCardNum(null);
        }

        // A seated anchor is kept as the anchor user, and in PK mode the local side returns to
        // voice only with the left video shown. Without a seated anchor, the anchor user is
        // cleared.
        if (RoomManager.getInstance().getRoomState().isAnchorSeated()) {
            if (RoomManager.getInstance().getRoomState().isPkMode()){
                AppState.setLocalVoiceOnly(true);
                cpViewHelper.showLeftVideo();
            }
        } else {
            RoomManager.getInstance().getRoomState().setAnchorUser(null);
        }

        RoomManager.getInstance().getRoomState().setBossUser(null);
        // Setting the pick id to -1 makes the next checkPickState ask the server rather than reuse
        // cached pick info. State -1 matches neither the 0 nor the 1 branch.
        RoomManager.getInstance().getRoomState().setPickId(-1);
        RoomManager.getInstance().getRoomState().getPickInfo().setState(-1);

        cpViewHelper.resetCpViews();
        cpViewHelper.setHasSentGift(true);


        // The local camera is re-enabled only when the owner is linked in PK mode, the side is not
        // voice only, and the connection had been muted.
        if ( RoomManager.getInstance().getRoomState().isOwnerLinked()
                && RoomManager.getInstance().getRoomState().isPkMode()
                && AppState.isLocalVoiceOnly() == false
                && cpViewHelper.connectionMuted) {
            VoiceServiceImpl.getInstance().muteLocalVideoStream( false);
            cpViewHelper.refreshLeftVideo();
        }

        cpViewHelper.setGiftSendVisible(false);
    }

    /**
     * Applies the last theme URL when both it and the background container exist; otherwise it
     * falls back to the default room background drawable.
     */
    public void refreshThemeBackground() {
        if (bgContainer !=null &&  currentThemeUrl != null) {
            bgContainer.setThemeUrl(currentThemeUrl);
        }else {
            if (bgContainer!= null){
                bgContainer.setThemeRes(R.drawable.iv_order_room_bg);
            }
        }
    }

    /**
     * Re-sends the local user's seat, and only while the user is seated. Profile fields come from
     * the stored registration data, the matching seat is found through getSeatBeanOf, and the seat
     * is tagged with event type 2002 before the presenter updates it.
     */
    public void sendBossSeatUserInfo() {
        Logger2.debug("setBossSeatUserInfoBean  2302");
        if (RoomManager.getInstance().getRoomState().isSelfOnSeat()){
            MemberBean memberBean = new MemberBean();
            UserInfoBean userInfoBean = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo;

            memberBean.userId = userInfoBean.userId;
            memberBean.appId = userInfoBean.appId;
            memberBean.userName = userInfoBean.nickname;
            memberBean.avatarUrl = userInfoBean.headImg;
            memberBean.gender = userInfoBean.sex;
            memberBean.age = userInfoBean.getAge();
            memberBean.starResource = userInfoBean.getStarResource();
            memberBean.uid = userInfoBean.id;

            MicroBean seatBeanOf = RoomManager.getInstance().getRoomState().getSeatBeanOf(memberBean);
            seatBeanOf.eventType = 2002;
            presenter.updateSeat(seatBeanOf, true);
        }
    }

    public void sendMicroUpdate(MicroBean microBean) {
        presenter.sendSeat(microBean);
    }


    /**
     * Asks the server for the current pick after a one-second delay on queryHandler. Calls are not
     * merged, so each call sends its own request. A response of state 0 replaces the cached pick
     * info and starts the countdown. A response of state 1 links the selected user without
     * animation. Other states are ignored. A pick id of -1 in the response never overwrites a
     * known id.
     */
    public void queryPickInfo() {
        Logger2.debug("2302 start queryPickInfo");
        queryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PickAo pickAo = new PickAo();
                pickAo.userId = UserInfoStore.getUserIdString();
                pickAo.roomId = RoomManager.getInstance().getCurrentRoomId();
                RoomService2.getInstance().queryPickInfo(pickAo, new RetrofitCallback<QueryPickInfoBean>() {
                    @Override
                    public void onSuccess(QueryPickInfoBean pickInfoBean) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        Logger2.debug("2302 queryPickInfo Success " + new Gson().toJson(pickInfoBean));
                        if (pickInfoBean.getPickId() != -1){
                            RoomManager.getInstance().getRoomState().setPickId(pickInfoBean.getPickId());
                        }
                        if (pickInfoBean.getState() == 0) {
                            RoomManager.getInstance().getRoomState().setPickInfo(pickInfoBean);
                            startPickFlow(RoomManager.getInstance().getRoomState().getPickSeats());
                        }else if (pickInfoBean.getState()==1){
                            // For state 1, the response's tick time is written as the pick time of
                            // the existing cached pick info; the response object itself is not
                            // cached.
                            RoomManager.getInstance().getRoomState().getPickInfo().setPickTime(pickInfoBean.getTickTime());
                            List<QueryPickInfoBean.PickDetail> pickDetails = pickInfoBean.getPickDetails();
                            for (QueryPickInfoBean.PickDetail pickDetail : pickDetails) {
                                if (pickDetail.isSelected()){
                                    mockPickedAnchor(pickDetail.getAppId(),pickDetail.getUserId(),false);
                                    Logger2.debug(logTag2,"bossSeatStartPushVideo 2302 from queryPickInfo");
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }, 1000);
    }


    @Override
    public void onRoomResume() {
        super.onRoomResume();
    }

    /**
     * Reloads the inherited micro adapter from the live seat list, if that adapter exists.
     */
    public void refreshAdapterData() {
        if (microAdapter != null) {
            microAdapter.setNewData(RoomManager.getInstance().getRoomState().getSeatList());
        }
    }

    /**
     * Twelve seconds after a box result, the match-card count is queried again. On success, the
     * boss card is redrawn only if no boss seat is cached and the activity is still alive. The
     * counts themselves are not used here, and failures are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxOpenDetailReceiver(BoxResultDetailMsg msg) {
        boxResultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getService(TamiService.class).queryMatchCardNum(new MatchCardCallback() {
                            @Override
                            public void onCardNum(int linkCardNum, int mixCardNum,int matchCardNum,int needDownload) {
                                if (!isDestroyed() && !isFinishing()) {
                                    if (RoomManager.getInstance().getRoomState().getBossMicro()!=null){
                                        return;
                                    }
                                    updateBossSeatUI();
                                }
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
            }
        }, 12000);
    }

    /**
     * Routes a gift animation by target seat orderNo. A gift to a seat other than the owner or
     * boss seat goes to the helper's usual display. A gift to the owner or boss seat is anchored
     * on the order-list holder with the same orderNo, and nothing is shown if no holder matches or
     * its view is null. Gifts to the boss seat are also not shown in a mismatched voice room.
     */
    @Override
    public void showMicroGiftScreen(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int microSeat) {
        super.showMicroGiftScreen(mActivity, rlRootView, giftModel, microSeat);
        MicroBean ownerMicro = RoomManager.getInstance().getRoomState().getOwnerMicro();
        MicroBean bossMicro = RoomManager.getInstance().getRoomState().getBossMicro();

        boolean sendOwner = ownerMicro != null && ownerMicro.orderNo == microSeat;
        boolean sendBoss = bossMicro!=null&&bossMicro.orderNo == microSeat;
        if (!sendOwner && !sendBoss) {
            cpViewHelper.showMicroGiftScreen(mActivity, rlRootView, giftModel, microSeat);
        } else if ( sendOwner|| sendBoss ){
            for (OrderSeatViewHolder orderSeatHolder : cpViewHelper.orderSeatHolders) {
                if (orderSeatHolder.micro.orderNo == microSeat) {
                    View view2 = orderSeatHolder.getView();
                    if (view2!=null){
                        if (sendBoss&&RoomManager.getInstance().isVoiceRoomMismatched()){
                            return;
                        }
                        ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, view2, giftModel, microSeat);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Cleanup runs in finish() rather than onDestroy. All four handlers are cleared so that
     * pending invite, box-result, pick-query and countdown tasks cannot run against a finished
     * activity. Helper timers and the owner-busy countdown are cancelled too.
     */
    @Override
    public void finish() {
        super.finish();
        if (cpViewHelper !=null){
            cpViewHelper.release();
        }
        if (ownerCallTimer !=null){
            ownerCallTimer.cancel();
        }
        mainHandler2.removeCallbacksAndMessages(null);
        boxResultHandler.removeCallbacksAndMessages(null);
        queryHandler.removeCallbacksAndMessages(null);
        pickTimerHandler.removeCallbacksAndMessages(null);
        if (cpViewHelper!=null){
            cpViewHelper.cancelTimers();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives plain string bus events, and only getMicFirstEnterInfo is acted on. Any exception
     * from building the guide is printed instead of crashing the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCheckCpRoomGuide(String event) {
        Logger2.debug("OkHttpResult", "\u63a5\u6536\u5230\u4fe1\u606f=" + event);
        if ("getMicFirstEnterInfo".equals(event)) {
            try {
                showBossSeatGuide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears the left preview container once after a live activity was created, then clears the
     * flag so later resumes keep the preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (liveActivityCreated){
            ((ViewGroup)findViewById(R.id.parent_video_preview_left)).removeAllViews();
        }
        liveActivityCreated = false;
    }

    /**
     * Restarts the link timer from a gift push, converting milliseconds to whole seconds (45000
     * gives 45). Null pushes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCpRoomSendGiftMsg(PickGiftBean pickGiftBean) {
        if (pickGiftBean == null) {
            return;
        }
        cpViewHelper.changeUIToLink((int)(pickGiftBean.getTickTime()/1000));
    }

    /**
     * For getFace events, a getFace value of "true" marks the connection as muted. Any other value
     * clears it only when the event comes from faceHandler, so other sources cannot clear it.
     * liveActivityCreate events set the flag that onResume reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData busBaseData) {
        if (TextUtils.equals(busBaseData.KEY, EventBusBaseData.getFace)) {
            if (TextUtils.equals(busBaseData.map.get("getFace"), "true")) {
                cpViewHelper.updateMuteConnection(true);
            } else {
                if (TextUtils.equals("faceHandler", busBaseData.map.get("from"))) {
                    cpViewHelper.updateMuteConnection(false);
                }
            }
        }else if (TextUtils.equals(busBaseData.KEY, EventBusBaseData.liveActivityCreate)){
            liveActivityCreated = true;
        }
    }

    /**
     * A first decoded remote frame marks that uid as unmuted. If the uid belongs to the boss user
     * the right video is shown, and if it belongs to the anchor user the left video is refreshed.
     * Matching uses the numeric id, not the userId string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstRemoteVideoDecoded(MsgFirstRemoteVideoDecoded event) {
        muteStateMap.put(String.valueOf(event.uid),false);
        UserInfoBean bossSeatUserInfoBean = RoomManager.getInstance().getRoomState().getBossSeatUser();
        if (bossSeatUserInfoBean!=null&&bossSeatUserInfoBean.id == event.uid){
            cpViewHelper.showRightVideo();
        }
        UserInfoBean anchorUser = RoomManager.getInstance().getRoomState().getAnchorUser();
        if (anchorUser != null && anchorUser.id == event.uid){
            cpViewHelper.refreshLeftVideo();
        }

    }

    /**
     * Handles the server's pick result for this room (the room id is compared as a string), and
     * only while a boss user exists. Channel 1 also shows a system-pick toast. The pick info is
     * marked state 1 with the pushed pick and padding times, and the selected user is then linked
     * with the success animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickAnchorMsg(PickAnchorMsg pickAnchorMsg) {
        if (!TextUtils.equals(String.valueOf(pickAnchorMsg.getRoomId()), RoomManager.getInstance().getCurrentRoomId())) return;
        if (RoomManager.getInstance().getRoomState().getBossSeatUser()==null){
            return;
        }
        Logger2.debug(" 2302 " + new Gson().toJson(pickAnchorMsg));
        if (pickAnchorMsg.getChannel() == 1) {
            ToastUtils.show(R.string.str_pick_system);
        }
        RoomManager.getInstance().getRoomState().getPickInfo().setState(1);
        RoomManager.getInstance().getRoomState().getPickInfo().setPickTime(pickAnchorMsg.getPickTime());
        RoomManager.getInstance().getRoomState().getPickInfo().setPaddingTime(pickAnchorMsg.getPaddingTime());

        // A pick id newer than the cached pick info's id drops the state to 0. That makes
        // startBossSeatPushVideo run its full setup rather than its state-4 timer shortcut. For
        // example, cached id 7 and pushed id 8 give a fresh link.
        if (pickAnchorMsg.getPickId()>RoomManager.getInstance().getRoomState().getPickInfo().getPickId()){
            RoomManager.getInstance().getRoomState().setPickState(0);
        }

        List<PickAnchorMsg.PickDetail> pickDetails = pickAnchorMsg.getPickDetails();
        for (PickAnchorMsg.PickDetail pickDetail : pickDetails) {
            if (pickDetail.isSelected()){
                mockPickedAnchor(pickDetail.getAppId(),pickDetail.getUserId(),true);
                break;
            }
        }
    }

    /**
     * Shows a long toast when a pick ends in this room; the room id is compared after converting
     * it to a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickEnd(PickEndMsg msg) {
        if (TextUtils.equals("" + msg.getRoomId(), RoomManager.getInstance().getCurrentRoomId())) {
            Toast.makeText(AppContext.getContext(), R.string.str_pick_is_over,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records the pick id for this room and marks the pick info as state 0. The countdown starts
     * only when the cached tick time is still 0, so a repeated start push with the tick time
     * already set does not restart it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickStartMsg(PickStartMsg pickStartMsg) {
        if (TextUtils.equals(String.valueOf(pickStartMsg.roomId), RoomManager.getInstance().getCurrentRoomId())) {
            Logger2.debug(" 2302 " + new Gson().toJson(pickStartMsg));
            RoomManager.getInstance().getRoomState().setPickId(pickStartMsg.pickId);
            RoomManager.getInstance().getRoomState().getPickInfo().setState(0);
            QueryPickInfoBean pickInfo = RoomManager.getInstance().getRoomState().getPickInfo();
            if ( pickInfo!=null&&pickInfo.getTickTime()==0){
                pickInfo.setTickTime(pickStartMsg.tickTime);
                startPickFlow(RoomManager.getInstance().getRoomState().getPickSeats());
            }
        }
    }

    /**
     * Shows the owner-busy overlay for this room: a blurred avatar, the avatar itself when a URL
     * exists, the owner's name and a countdown. Any earlier timer is cancelled first, so only one
     * countdown runs. A nap time of 0 or less hides the overlay at once, but a timer is still
     * created. The nap time is in seconds, so 90 gives a 90000 ms timer that ticks each second and
     * hides the overlay when it finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomOnwerCall(RoomOnwerCallMsg roomOnwerCallMsg) {
        if (TextUtils.equals(RoomManager.getInstance().getCurrentRoomId(), roomOnwerCallMsg.roomId)) {
            if (ownerCallTimer!=null){
                ownerCallTimer.cancel();
            }
            findViewById(R.id.owner_called_busy_parent).setVisibility(View.VISIBLE);
            CamdyImageView ivBg = findViewById(R.id.owner_called_iv_bg);
            String headImg = RoomManager.getInstance().getRoomState().getRoomInfo().avatarUrl;
            ImageView ivHead = findViewById(R.id.owner_called_iv_head);

            if (!TextUtils.isEmpty(headImg)) {
                ImageLoader.loadBlurredImageWith(headImg, ivBg,3,10);
                ImageLoader.loadUrl(ivHead, headImg);
            }
            ((TextView)findViewById(R.id.owner_called_tv_name)).setText(RoomManager.getInstance().getRoomState().getRoomInfo().userName);
            if (roomOnwerCallMsg.napTickTime<=0){
                findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            }

            TextView timeShow = (TextView) findViewById(R.id.owner_called_tv_time);
            timeShow.setText(DateUtils.formatMinutesSeconds((roomOnwerCallMsg.napTickTime*1000) ));
            ownerCallTimer = new CountDownTimer((roomOnwerCallMsg.napTickTime*1000), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeShow.setText(DateUtils.formatMinutesSeconds((millisUntilFinished) ));
                }
                @Override
                public void onFinish() {
                    findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
                }
            };

            ownerCallTimer.start();
        }
    }

    /**
     * Records the mute state for the uid, then updates the left or right mute view when the uid
     * matches the user on the owner seat or the boss seat. Matching uses the seats' own user data
     * rather than the stored anchor and boss users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserVideoMuted(MsgVideoMute muteBean) {
        muteStateMap.put(String.valueOf(muteBean.uid),muteBean.isMute);
        MicroBean ownerMicro = RoomManager.getInstance().getRoomState().getOwnerMicro();
        if (ownerMicro !=null && ownerMicro.userInfo !=null && ownerMicro.userInfo.uid == muteBean.uid){
            cpViewHelper.updateLeftMute(muteBean.isMute);
        }
        MicroBean bossMicro = RoomManager.getInstance().getRoomState().getBossMicro();
        if (bossMicro !=null && bossMicro.userInfo !=null && bossMicro.userInfo.uid == muteBean.uid){
            cpViewHelper.updateRightMute(muteBean.isMute);
        }
    }

    /**
     * Switches the background to the PK drawable when the container exists.
     */
    public void setPkBackground() {
        if (bgContainer!=null){
            bgContainer.setThemeRes(R.drawable.iv_room_pk_bg);
        }

    }


    /**
     * Replaces the base seat-leave handling. In a CP room, a confirmation dialog is shown, and
     * confirming leaves the seat only if the local user is still seated. In other rooms, nothing
     * happens here.
     */
    @Override
    public void onMicroLeave(MicroBean microBean) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (RoomManager.getInstance().getRoomState().isCpRoom()) {
            cpPickDialog = new BossLeaveDialog(true, this, new BossLeaveDialog.BossLeaveListener() {
                @Override
                public void onExit() {
                    if (RoomManager.getInstance().getRoomState().isSelfOnSeat()){
                        presenter.leaveSeat(microBean);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            cpPickDialog.show();
        }
    }

    /**
     * For either socket code checked here, while both a boss user and an anchor user are set, the
     * pick info is queried again to bring the pick state back in line with the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketListener(SocketStateEvent socketStateEvent) {

        int code = socketStateEvent.getCode();
        if (code == 10001 || code == 20000) {

            if (RoomManager.getInstance().getRoomState().getBossSeatUser()!=null&&
                    RoomManager.getInstance().getRoomState().getAnchorUser()!=null){
                queryPickInfo();
            }
        }

    }


    /**
     * Main reconciliation after every seat-list push, run after the base class update. The order
     * matters. Seat users are re-derived first, because the pick checks read the anchor and boss
     * users. Boss and pick handling are skipped in a mismatched voice room, which only refreshes
     * its PK info when no boss seat is cached. Without a boss seat in a normal room, the pick is
     * reset.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroInfos(MsgRoomMicroList msg) {
        super.refreshMicroInfos(msg);
        if (isDestroyed() || isFinishing()) {
            return;
        }

        Logger2.debug("refreshMicroInfos  setBossSeatUserInfoBean \n" + new Gson().toJson(msg));
        this.microListMsg = msg;
        checkOwnerSeatChanged();

        if (!RoomManager.getInstance().isVoiceRoomMismatched()) {
            checkBossSeatChanged();
        }

        if (RoomManager.getInstance().getRoomState().getBossMicro() != null) {
            if (!RoomManager.getInstance().isVoiceRoomMismatched()) {
                checkPickState();
            }
        } else {
            if (RoomManager.getInstance().isVoiceRoomMismatched()) {
                cpViewHelper.refreshPkInfo(RoomManager.getInstance().getRoomState().getPkInfo(),false);
            } else {
                resetPickState();
            }
        }
        if (pickDialog!=null&&pickDialog.isShowing()){
            pickDialog.refresh();
        }
        // A user who is not seated is forced to voice only; outside PK and CP rooms the local
        // camera stream stays muted.
        if (!RoomManager.getInstance().getRoomState().isSelfOnSeat()) {
            AppState.setLocalVoiceOnly(true);
        }
        if (!RoomManager.getInstance().getRoomState().isPkMode() && !RoomManager.getInstance().getRoomState().isCpRoom()) {
            VoiceServiceImpl.getInstance().muteLocalVideoStream( true);
        }

        MicroBean owner = RoomManager.getInstance().getRoomState().getOwnerMicro();
        MicroBean boss = RoomManager.getInstance().getRoomState().getBossMicro();
        // Order-list holders for the owner and boss seats are refreshed with the cached seat data,
        // matched by orderNo.
        for (OrderSeatViewHolder holder : cpViewHelper.orderSeatHolders) {
            if ( owner !=null){

                if (holder.micro.orderNo == owner.orderNo) {
                    holder.refresh(owner);
                }
            }
            if ( boss !=null){

                if (holder.micro.orderNo == boss.orderNo) {
                    holder.refresh(boss);
                }
            }
        }

        // In a mismatched voice room in PK mode, after the helper flagged the other side as
        // offline, both videos are restored once and the flag is cleared.
        if (RoomManager.getInstance().isVoiceRoomMismatched() && RoomManager.getInstance().getRoomState().isPkMode()) {
            if (cpViewHelper.getLastNotOnline()) {
                cpViewHelper.refreshLeftVideo();
                cpViewHelper.showRightVideo();
                cpViewHelper.setLastNotOnline(false);
            }
        }
        cpViewHelper.refreshOrderList();
        cpViewHelper.refreshCalPoints();
        // The middle view is visible only while there is no anchor user.
        if (RoomManager.getInstance().getRoomState().getAnchorUser() == null ){
            findViewById(R.id.view_middle).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.view_middle).setVisibility(View.GONE);
        }

        EventBusBaseData data = new EventBusBaseData();
        data.KEY = EventBusBaseData.MsgRoomMicroListChange;
        EventBus.getDefault().post(data);
        // An anchor user present means the owner is no longer away, so the busy overlay and its
        // countdown are stopped.
        if ( RoomManager.getInstance().getRoomState().getAnchorUser() !=null){
            findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            if (ownerCallTimer !=null){
                ownerCallTimer.cancel();
            }
        }
        // The left preview is re-attached only when a false mute state has been recorded; an
        // unknown or true state leaves it empty.
        if (cpViewHelper.getLeftChildCount() == 0) {
            // the left preview is empty while the anchor's video is known to be unmuted
            UserInfoBean anchorUser = RoomManager.getInstance().getRoomState().getAnchorUser();
            if (anchorUser!=null && muteStateMap.containsKey("" + anchorUser.id)) {
                Boolean mute = muteStateMap.get("" + anchorUser.id);
                if (mute==false){
                    cpViewHelper.refreshLeftVideo();
                }
            }
        }
    }

    /**
     * Ignores null or repeated theme URLs. Every new URL is remembered for refreshThemeBackground,
     * but here only URLs not ending in webp, svga or mp4 are applied as the background.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemePushInfo bean) {
        if (bean == null || bean.getThemeUrl() == null) return;
        if (TextUtils.equals(currentThemeUrl, bean.getThemeUrl())) return;
        currentThemeUrl = bean.getThemeUrl();

        String url = bean.getThemeUrl();
        if (!url.endsWith("webp") && ! url.endsWith("svga") && ! url.endsWith("mp4")){
            if (bgContainer !=null){
                bgContainer.setThemeUrl(bean.getThemeUrl());
            }
        }
    }


    /**
     * An offline user is recorded as muted, so cached checks treat their video as unavailable
     * until a new decode or unmute event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userOfflineFromAgora(UserOfflineFromAgora localMsg) {
        muteStateMap.put("" + localMsg.uid,true);
    }

    /**
     * The micro list stays hidden in this room; only the now-linking marker is shown.
     */
    @Override
    public void onLinkingStart() {
        super.onLinkingStart();
        findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        findViewById(R.id.cp_now_linking).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the now-linking marker and keeps the micro list hidden.
     */
    @Override
    public void onLinkingStop() {
        super.onLinkingStop();
        findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        findViewById(R.id.cp_now_linking).setVisibility(View.GONE);
    }


    /**
     * Resets the first order-list holder whose user has the same userId as the removed seat, then
     * lets the helper clear its own holder for that seat. Holders or seats without users are never
     * matched.
     */
    @Override
    public void onMicroSeatRemoved(int pos) {
        MicroBean micro = RoomManager.getInstance().getRoomState().getSeatList().get(pos);
        for (OrderSeatViewHolder holder : cpViewHelper.orderSeatHolders) {
            if (holder.micro.userInfo != null && micro.userInfo != null
                    && TextUtils.equals(holder.micro.userInfo.userId,micro.userInfo.userId )){
                holder.reset();
                break;
            }
        }
        cpViewHelper.resetMicroHolder(micro);
    }

    /**
     * Shows a chat message on the order-list holder of the sender's seat and on the helper's
     * holder. When the seat is the owner seat, the smile effect plays on the left; when it is the
     * boss seat, it plays on the right.
     */
    @Override
    public void onMicroSeatMessage(int pos, ChatResMessage data) {
        MicroBean micro = RoomManager.getInstance().getRoomState().getSeatList().get(pos);
        for (OrderSeatViewHolder holder : cpViewHelper.orderSeatHolders) {
            if (holder.micro.userInfo != null && TextUtils.equals(holder.micro.userInfo.userId,micro.userInfo.userId )){
                holder.showMessage(data);
                break;
            }
        }
        cpViewHelper.showMicroHolderMessage(micro,data);

        MicroBean leftMicro = RoomManager.getInstance().getRoomState().getOwnerMicro();
        if (leftMicro !=null&&micro.orderNo == leftMicro.orderNo){
            cpViewHelper.playSmileEffect(data,true);
        }
        MicroBean rightMicro = RoomManager.getInstance().getRoomState().getBossMicro();
        if (rightMicro!=null&&micro.orderNo == rightMicro.orderNo ){
            cpViewHelper.playSmileEffect(data,false);
        }
    }
}
