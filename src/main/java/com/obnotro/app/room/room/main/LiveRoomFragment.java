/*
 * Runs the live-room screen on top of the shared room fragment: it sets up the video controller,
 * two seat panels (a normal one and one used while RoomManager reports the voice service is in
 * another room), the banner, the text tag and a countdown overlay shown while the owner is called
 * away. Most updates arrive as EventBus events handled on the main thread, and each handler picks
 * the panel or video view from that same voice-service check. afterInject assigns the helpers the
 * handlers depend on, so it must run before any event reaches them. finish undoes the session: it
 * releases the PK helper, cancels matching, stops the countdown, restores voice mode and clears
 * queued callbacks.
 */
package com.obnotro.app.room.room.main;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.app.activitylib.AppActivityManager;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.PickAnchorMsg;
import com.belrivex.tami.message.pojo.PickEndMsg;
import com.belrivex.tami.message.pojo.PickStartMsg;
import com.belrivex.tami.message.pojo.RoomOnwerCallMsg;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.obnotro.app.room.event.MsgFirstRemoteVideoDecoded;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.MsgVideoMute;
import com.obnotro.app.room.event.UserOfflineFromAgora;
import com.obnotro.app.room.rook_pk.RoomPkCloseDialog;
import com.obnotro.app.room.rook_pk.RoomPkHelper;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.chat.RoomChatFragment;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.micropop.ActionItem;
import com.obnotro.app.room.room.texttag.AddTextTagHelper;
import com.obnotro.app.room.room.texttag.TextTagBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.agora.rtc.AgoraServiceImpl;
import app.base.AppContext;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util.DateUtils;
import app.gift.GiftModel;
import app.source.VipState;
import app.service.ServiceLocator;
import app.event.StatusCode;
import app.room.lib.core.R;
import app.room.event.UserStatus;
import app.room.dialog2.CpRoomMicroPanel;
import app.room.dialog2.PkSeatCallbacks;
import app.room.dialog2.PkVideoController;
import app.room.dialog2.RoomMicroPanel;
import app.room.pk.api.RoomPkApi;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomFragment extends CommonRoomFragment implements PkSeatCallbacks {
    public String TAG = "CPRoomActivity";
    /**
     * True while the owner-called-away overlay is up for the current room; cleared once the
     * owner's remote video is decoded, and while true refreshMicroInfos does not switch the anchor
     * view to the no-face state.
     */
    private boolean getOnwerCall;
    /**
     * Bound to the looper of the thread that builds the fragment; its pending callbacks are
     * dropped in both finish and removeHandler.
     */
    public Handler cpQuickMatchHandler = new Handler(Looper.myLooper());
    /**
     * Assigned in afterInject; most handlers below call it without a null check, so they rely on
     * afterInject having run first.
     */
    public PkVideoController liveViewHelper;
    public RoomBannerHelper roomBannerHelper;
    public RoomMicroPanel liveMicroAdapterHelper;
    //PK Start 连麦时
    public CpRoomMicroPanel livePKMicroAdapterHelper;
    /**
     * Last seat count seen by refreshMicroInfos; it starts at 0, so the first refresh with any
     * seats, say 9, counts as a change and fires the seat-number event.
     */
    public int roomSeatNum; //麦位人数
    /**
     * Mute state keyed by the uid as a decimal string, true meaning muted or offline; the same map
     * is handed to PkVideoController, so both sides see every update.
     */
    public HashMap<String, Boolean> muteHashMap = new HashMap<>();
    /**
     * Created lazily by updateTextTag on the first non-null tag and reused afterwards.
     */
    public AddTextTagHelper mAddTextTagHelper;
    public boolean userHadFollowAnchor;

    /**
     * Only one countdown runs at a time: any previous timer is cancelled before a new one is
     * assigned, and an anchor taking the seat cancels it too.
     */
    public CountDownTimer countDownTimerCallBusy;
    public Handler startHandler = new Handler(Looper.getMainLooper());
    public Handler giftHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest seat list received by refreshMicroInfos.
     */
    public MsgRoomMicroList msgRoomMicroList;
    public PickDialog pickDialog;

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays for as long as this activity shows it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        //默认隐藏麦位列表View
        rootView.findViewById(R.id.recyclerView_micro).setVisibility(View.GONE);
        // The PK state layout is inflated without a parent and given full-width layout params
        // before it is added to the pick container.
        ViewGroup pickParentView = rootView.findViewById(R.id.ll_pick_content);
        View roomPickStateView = View.inflate(getActivity(), R.layout.layout_live_state_pk, null);
        roomPickStateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        pickParentView.addView(roomPickStateView);

        ViewGroup liveFaceStateView = rootView.findViewById(R.id.view_liveface_state);
        View liveFaceView = View.inflate(getActivity(), R.layout.layout_liveroom_face, null);
        liveFaceStateView.addView(liveFaceView);

        CardView rlAnchor = roomPickStateView.findViewById(R.id.card_anchor);
        CardView rlBoss = roomPickStateView.findViewById(R.id.card_boss);
        // Each of the two cards is half the screen wide with a 4:3 height, e.g. a 1080 px screen
        // gives 540 x 720 cards.
        int widthUserInfo = ScreenUtils.getScreenWidth(AppContext.getContext()) / 2;
        rlAnchor.setLayoutParams(new FrameLayout.LayoutParams(widthUserInfo, widthUserInfo * 4 / 3));
        rlBoss.setLayoutParams(new FrameLayout.LayoutParams(widthUserInfo, widthUserInfo * 4 / 3));

        // The shared mute map is passed in here, so mute events recorded by this fragment are
        // visible to the controller.
        liveViewHelper = new PkVideoController(rootView, muteHashMap, getActivity(), this);
        //注册连麦状态监听
        liveViewHelper.registerPkListener(roomChatFragment, this);

        // A positive nap time in the room bean means the owner is already away on entry; a message
        // is built with the current room id so the room check in getRoomOnwerCall passes and the
        // overlay starts at once.
        Integer napTickTime = RoomManager.getInstance().getRoomData().getRoomBean().napTickTime;
        if (null != napTickTime && napTickTime > 0) {
            RoomOnwerCallMsg roomOnwerCallMsg = new RoomOnwerCallMsg();
            roomOnwerCallMsg.roomId = RoomManager.getInstance().getCurrentRoomId();
            roomOnwerCallMsg.napTickTime = napTickTime;
            getRoomOnwerCall(roomOnwerCallMsg);
        }

        roomBannerHelper = new RoomBannerHelper(rootView);
        roomBannerHelper.initBanner();
        // ViewStub.inflate replaces the stub in its parent, so this runs once per view; inflating
        // the same stub again throws.
        ViewStub seatViewStub = (ViewStub) (rootView.findViewById(R.id.viewStub_live_seat));
        seatViewStub.inflate();
        // Both panels are built from the same rootView and presenter, after the seat stub has been
        // inflated.
        liveMicroAdapterHelper = new RoomMicroPanel(rootView, getActivity(), mPresenter);
        livePKMicroAdapterHelper = new CpRoomMicroPanel(rootView, getActivity(), mPresenter);


        rootView.findViewById(R.id.ll_live_top_right).setVisibility(View.VISIBLE);
        SVGAImageView svga = rootView.findViewById(R.id.svga_live);
        svga.setImageResource(R.drawable.icon_inroom_live);

        // Tapping the floating wheel only raises the lucky-wheel animation flag on the activity
        // manager.
        rootView.findViewById(R.id.iv_liveroom_luck_wheel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivityManager.getInstance().setLuckyWheelAnim(true);
            }
        });
    }

    @Override
    public void finish() {
        // The PK helper is released before the superclass finish runs.
        RoomChatFragment chatFragment = this.roomChatFragment;
        if (chatFragment != null) {
            RoomPkHelper pkHelper = chatFragment.getRoomPkHelper();
            if (pkHelper != null) {
                pkHelper.release();
            }
        }
        super.finish();
        // Passing true makes the cancel-match success callback skip its UI update, since the page
        // is closing.
        cancelMatch(true);
        if (countDownTimerCallBusy != null) {
            countDownTimerCallBusy.cancel();
        }
        // Restores voice mode, which refreshMicroInfos turns off when the current user is the
        // picked anchor.
        RuntimeState.setVoiceMode(true);
        cpQuickMatchHandler.removeCallbacksAndMessages(null);
        StackTraceLogger.traceCallerLocation("LiveRoomFragment", " Finish ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusBaseData) {
        // Events are told apart by their KEY string, and only the first matching branch runs.
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.changeSeatLimitType)) {
            //刷新加入按钮
            liveMicroAdapterHelper.refreshJoinMicBackground();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.getFace)) {
            // The face state turns on when the map's getFace is "true"; it turns off only when the
            // map's from is "faceHandler", and any other sender is ignored.
            if (TextUtils.equals(eventBusBaseData.map.get("getFace"), "true")) {
                liveViewHelper.onFaceStateChanged(true);
            } else if (TextUtils.equals("faceHandler", eventBusBaseData.map.get("from"))) {
                liveViewHelper.onFaceStateChanged(false);
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.changeSeatLimitType)) {
            updateFansUI();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.updateTextTag)) {
            // The tag comes as JSON under "textTag" and is parsed with Gson; an event without that
            // key changes nothing.
            String textTagStr = eventBusBaseData.map.get("textTag");
            if (textTagStr != null) {
                Gson gson = new Gson();
                TextTagBean tagBean = gson.fromJson(textTagStr, TextTagBean.class);
                updateTextTag(tagBean);
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.liveActivityCreate)) {
            // Another live activity is starting, so the RTC engine's event handlers and the local
            // preview are cleared.
            AgoraServiceImpl.getInstance().clearEventHandlers();
            liveViewHelper.clearVideoPreview();
        }else if(TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.controlFloatLucky)){
            // The wheel is made visible first and then hidden again for type "5" or "6"; any other
            // type, e.g. "3", leaves it showing.
            String dialogName = eventBusBaseData.map.get("type");
            View floatLuckyView = rootView.findViewById(R.id.iv_liveroom_luck_wheel);
            floatLuckyView.setVisibility(View.VISIBLE);
            switch (dialogName){
                case "5":
                case "6":
                    floatLuckyView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickEnd(PickEndMsg pickFinishMsg) {
        // The numeric room id is turned into a string with "" + so it can be compared with the
        // current room id; pick-end messages for other rooms show no toast.
        if (TextUtils.equals("" + pickFinishMsg.getRoomId(), RoomManager.getInstance().getCurrentRoomId())) {
            Toast.makeText(AppContext.getContext(), R.string.str_pick_is_over, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomOnwerCall(RoomOnwerCallMsg roomOnwerCallMsg) {
        // Messages for other rooms are ignored.
        if (TextUtils.equals(RoomManager.getInstance().getCurrentRoomId(), roomOnwerCallMsg.roomId)) {
            getOnwerCall = true;
            // Any earlier countdown is stopped so two timers never write to the same text view.
            if (countDownTimerCallBusy != null) {
                countDownTimerCallBusy.cancel();
            }
            rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.VISIBLE);
            CamdyImageView ivBackground = rootView.findViewById(R.id.owner_called_iv_bg);
            String headImg = RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl;
            ImageView ivHead = rootView.findViewById(R.id.owner_called_iv_head);
            // With no owner avatar, both the blurred background and the head image keep whatever
            // they showed before.
            if (!TextUtils.isEmpty(headImg)) {
                ImageLoader.loadBlurredImageWith(headImg, ivBackground, 3, 10);
                ImageLoader.loadUrlResized(ivHead, headImg);
            }
            TextView tvName = rootView.findViewById(R.id.owner_called_tv_name);
            tvName.setText(RoomManager.getInstance().getRoomData().getRoomBean().userName);
            // A nap time of zero or less hides the overlay again straight away.
            if (roomOnwerCallMsg.napTickTime <= 0) {
                rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            }
            TextView tvMinute = rootView.findViewById(R.id.owner_called_tv_time);
            // napTickTime is in seconds and is scaled to milliseconds, e.g. 90 becomes 90000 ms,
            // both for the first label and for the timer length.
            tvMinute.setText(AppContext.getContext().getString(R.string.str_i_willbacksoon, DateUtils.formatMinutesSeconds(roomOnwerCallMsg.napTickTime * 1000)));
            // The timer ticks once a second to rewrite the remaining time and hides the overlay
            // when it finishes.
            countDownTimerCallBusy = new CountDownTimer(roomOnwerCallMsg.napTickTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvMinute.setText(AppContext.getContext().getString(R.string.str_i_willbacksoon, DateUtils.formatMinutesSeconds(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
                }
            };
            countDownTimerCallBusy.start();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserVideoMuted(MsgVideoMute msgVideoMute) {

        // Every mute change is recorded, whoever it belongs to, so later video decisions can look
        // it up by uid.
        muteHashMap.put(msgVideoMute.uid + "", msgVideoMute.isMute);
        //房主的媒体流状态
        if (RoomManager.getInstance().getRoomData().getRoomBean().uid == msgVideoMute.uid) {
            liveViewHelper.onMuteChanged(msgVideoMute.isMute);
        }
        // For the user in the boss seat, muting shows the boss preview and unmuting refreshes the
        // boss seat view.
        UserInfoBean bossUserInfo = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
        if (bossUserInfo != null && bossUserInfo.id == msgVideoMute.uid) {
            if (msgVideoMute.isMute) {
                liveViewHelper.showBossPreview();
            } else {
                liveViewHelper.refreshBossSeat();
            }
        }
    }

    /**
     * 离开麦位
     */
    @Override
    public void leaveSeat() {
        // Only a user who is on the link can leave; the member bean is rebuilt from the registered
        // user's profile so room data can find that user's own seat.
        if (RoomManager.getInstance().getRoomData().isOnTheLink()) {
            MemberBean bean = new MemberBean();
            UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            bean.userId = userInfo.userId;
            bean.appId = userInfo.appId;
            bean.userName = userInfo.nickname;
            bean.avatarUrl = userInfo.headImg;
            bean.gender = userInfo.sex;
            bean.age = userInfo.getAge();
            bean.starResource = userInfo.getStarResource();
            bean.uid = userInfo.id;
            MicroBean selfMicroBean = RoomManager.getInstance().getRoomData().getMicroBean(bean);
            // Leaving goes through the same leave action item the presenter receives from the seat
            // pop-up.
            mPresenter.onMicroActionSelected(new ActionItem(2002, R.string.str_leave, R.drawable.live_pop_leave), selfMicroBean);
        }
    }

    /**
     * 麦位用户状态变化
     *
     * @param userStatus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgMicroUser(UserStatus userStatus) {
        // Both panels are updated whichever one is showing, so the hidden one is current when the
        // mode switches.
        if (liveMicroAdapterHelper != null) liveMicroAdapterHelper.onSeatStateChange(userStatus);
        if (livePKMicroAdapterHelper != null) livePKMicroAdapterHelper.onSeatStateChange(userStatus);
    }

    @Override
    public boolean onBackPressedRetrun() {
        // Returning true consumes the back press; a picked anchor cannot leave while the order
        // room state is 4, and gets a toast instead.
        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4) {
                ToastUtils.show(R.string.str_you_cannot_leave_during);
                return true;
            }

        }
        // When the owner presses back while the voice service is in another room, a close dialog
        // is shown; confirming asks the server to close the PK, and the page stays open either
        // way.
        if (RoomManager.getInstance().getRoomData().isOwner() && RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            RoomPkCloseDialog closeDialog = new RoomPkCloseDialog(mContext, () -> {
                RoomPkAo ao = new RoomPkAo();
                ao.roomId = RoomManager.getInstance().getCurrentRoomId();
                ao.userId = UserInfoUtils2.getUserIdString();
                RoomPkApi.closePk(ao, new RetrofitCallback<Object>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Each callback returns at once if the activity is destroyed, so no toast
                        // or view change is made on a dead screen.
                        if (isActivityDestroy()) return;
                        super.onError(errorCode, errorMessage);
                        ToastUtils.show(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isActivityDestroy()) return;
                        RoomChatFragment f = roomChatFragment;
                        if (f != null) {
                            // A successful close hides all PK views through the chat fragment's PK
                            // helper, if both exist.
                            RoomPkHelper helper = f.getRoomPkHelper();
                            if (helper != null) {
                                helper.hideAll();
                            }
                        }
                    }
                });
            });
            closeDialog.show();
            return true;
        }
        // false hands the back press to the default handling.
        return false;
    }

    @Override
    public void onDataStart() {
        super.onDataStart();
        //如果自己是房主
        if (TextUtils.equals(RoomManager.getInstance().getRoomData().getRoomBean().userId, UserInfoUtils2.getUserIdString())) {
            if (null != mPresenter)
                mPresenter.onSuperAdminChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StackTraceLogger.traceCallerLocation("OkHttpResult", "LiveRoomFragment  onDestroy");

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StackTraceLogger.traceCallerLocation("OkHttpResult", "LiveRoomFragment  onDestroyView");

    }

    /**
     * 获取到远端的房主直播信息，立马隐藏黑屏幕
     *
     * @param msgFirstRemoteVideoDecoded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstRemoteVideoDecoded(MsgFirstRemoteVideoDecoded msgFirstRemoteVideoDecoded) {
        // The room owner returns here, so none of the remote-video handling below runs for the
        // owner.
        if (RuntimeState.isRoomOwner) {
            return;
        } else {
            EventBusBaseData busBaseData = new EventBusBaseData();
            busBaseData.KEY = EventBusBaseData.hideRoomVideo;
            EventBus.getDefault().post(busBaseData);
        }
        // A decoded frame means the stream is live, so this uid is marked as not muted.
        muteHashMap.put(msgFirstRemoteVideoDecoded.uid + "", false);
        UserInfoBean bossUserInfo = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
        // A boss-seat user whose video starts gets the boss seat refreshed.
        if (bossUserInfo != null && bossUserInfo.id == msgFirstRemoteVideoDecoded.uid) {
            liveViewHelper.refreshBossSeat();
        }

        UserInfoBean anchorUserInfo = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        // When the owner's own stream decodes outside the other-room mode, the live video is shown
        // and the owner-call flag cleared; the overlay and countdown are dropped only if a picked
        // anchor is set.
        if (!RoomManager.getInstance().isVoiceServiceInOtherRoom() && RoomManager.getInstance().getRoomData().getRoomBean().uid == msgFirstRemoteVideoDecoded.uid) {
            liveViewHelper.showLiveVideo(msgFirstRemoteVideoDecoded.uid);
            getOnwerCall = false;
            if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() != null) {
                rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
                if (countDownTimerCallBusy != null) {
                    countDownTimerCallBusy.cancel();
                }
            }
        } else if (anchorUserInfo != null && anchorUserInfo.id == msgFirstRemoteVideoDecoded.uid) {
            liveViewHelper.setLiveUid((int) anchorUserInfo.id);
            liveViewHelper.showOwnerVideo();
        }
    }

    @Override
    public void onMicroItemClick(MicroBean bean) {
        // A seat tap is sent to the presenter's lock handling.
        mPresenter.onMicroLock(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside the other-room mode, the video is re-attached only when a live uid has been set,
        // i.e. is not 0, after clearing the old preview.
        if (!RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            if (liveViewHelper != null && liveViewHelper.getCurrentLiveUid() != 0) {
                liveViewHelper.clearVideoPreview();
                liveViewHelper.showLiveVideo(liveViewHelper.getCurrentLiveUid());
            }
        } else {
            // In the other-room mode both previews are cleared and the boss seat and owner video
            // are shown again.
            liveViewHelper.clearPreviews();
            liveViewHelper.refreshBossSeat();
            liveViewHelper.showOwnerVideo();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketListener(StatusCode event) {
        int status = event.getStatus();
        // Pick info is queried again only for status 10001 or 20000 and only while both a
        // boss-seat user and a picked anchor exist.
        if ((status == 10001 || status == 20000) && RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() != null && RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() != null) {
            queryPickInfo();
        }
    }

    @Override
    public void orderRoomShowGiftScreenDialog(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int orderNo) {
        super.orderRoomShowGiftScreenDialog(mActivity, rlRootView, giftModel, orderNo);
        // The first seat whose orderNo matches is used; if none matches, only the superclass
        // animation runs.
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        MicroBean mBean = null;
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBeans.get(i).orderNo == orderNo) {
                mBean = microBeans.get(i);
                break;
            }
        }
        if (mBean == null) {
            return;
        }
        UserInfoBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        // A gift to the picked anchor, matched by userId, flies to the anchor card in the
        // other-room mode and to the room avatar otherwise.
        if ((mBean.userInfo != null && anchorBean != null) ? mBean.userInfo.userId.equals(anchorBean.userId) : false) {
            if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
                View cardAnchor = rootView.findViewById(R.id.card_anchor);
                ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, cardAnchor, giftModel, orderNo);
            } else {
                ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, ivRoomAvatar, giftModel, orderNo);
            }
        } else {
            // Gifts to any other seat target that seat's view in whichever panel fits the current
            // mode.
            View viewByOrderNo = RoomManager.getInstance().isVoiceServiceInOtherRoom() ? livePKMicroAdapterHelper.getConvertViewByOrderNo(orderNo) : liveMicroAdapterHelper.getConvertViewByOrderNo(orderNo);
            ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, viewByOrderNo, giftModel, orderNo);
        }
    }

    /**
     * 支付完成之后刷新banner
     *
     * @param payFinish
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState payFinish) {
        // After a payment the banners are reloaded, if the banner helper exists.
        if (roomBannerHelper != null) {
            roomBannerHelper.loadBanners();
        }
    }

    public void pkEnd() {
        // The normal seat list is shown again when PK ends and hidden when it starts.
        liveMicroAdapterHelper.recyclerView.setVisibility(View.VISIBLE);
    }

    public void pkStart() {
        liveMicroAdapterHelper.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void refreshMicroBeansWhenPk() {
        //更新麦位list；
        if (microAdapter != null) {
            // The adapter gets the room data's current seat list; nothing happens while the
            // adapter is null.
            microAdapter.setNewData(RoomManager.getInstance().getRoomData().getMicroBeans());
        }
    }

    //初始化房间的内容，主要是麦位的刷新
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroInfos(MsgRoomMicroList msgRoomMicroList) {
        super.refreshMicroInfos(msgRoomMicroList);
        // The whole seat list is logged as JSON on every refresh.
        StackTraceLogger.traceCallerLocation("refreshMicroInfos", "queryRoomSeatInfoList  " + new Gson().toJson(msgRoomMicroList));
        this.msgRoomMicroList = msgRoomMicroList;
        // Both panels get the same list so either can be shown without another refresh.
        liveMicroAdapterHelper.setMicros(msgRoomMicroList.microBeans);
        livePKMicroAdapterHelper.setMicros(msgRoomMicroList.microBeans);
        liveMicroAdapterHelper.updateJoinMicVisibility();
        // roomMode is set to the seat count, e.g. a list of 9 seats sets it to 9.
        RoomManager.getInstance().getRoomData().getRoomBean().roomMode = RoomManager.getInstance().getRoomData().getMicroBeans().size();
        // This sets or clears the picked-anchor user info that the checks below read, so it has to
        // come before them.
        setOwnerUserInfo();
        // With no anchor seat, the no-face view is shown unless the owner-call overlay is active,
        // and the text tag and top-right controls are hidden.
        if (RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean() == null) {
            if (!getOnwerCall) {
                liveViewHelper.showAnchorNoFace();
            }
            if (mAddTextTagHelper != null) mAddTextTagHelper.hideTextTag();
            rootView.findViewById(R.id.ll_live_top_right).setVisibility(View.GONE);
        } else {
            if (mAddTextTagHelper != null) mAddTextTagHelper.showTextTag();
            if (!RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
                // When the current user is the picked anchor, voice mode is switched off and the
                // anchor view reset; finish switches voice mode back on.
                if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                    RuntimeState.setVoiceMode(false);
                    liveViewHelper.resetAnchorView();
                } else {
                    liveViewHelper.hideNoFaceText();
                }
            }
            rootView.findViewById(R.id.ll_live_top_right).setVisibility(View.VISIBLE);
        }

        // An anchor on the seat ends any owner-call overlay and its countdown.
        if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() != null) {
            rootView.findViewById(R.id.owner_called_busy_parent).setVisibility(View.GONE);
            if (countDownTimerCallBusy != null) {
                countDownTimerCallBusy.cancel();
            }
        }
        liveViewHelper.refreshGiftPoints();

        // The seat-number event, the owner's "applyOnSeat" post and the banner and wheel toggles
        // fire only when the count differs from the last refresh, e.g. 9 to 6.
        if (roomSeatNum != RoomManager.getInstance().getRoomData().getMicroBeans().size()) {
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.LiveRoomSeatNumChange;
            EventBus.getDefault().post(eventBusBaseData);

            //当麦位数量变化时，房主发送通知
            if (RoomManager.getInstance().getRoomData().isRoomowner()) {
                EventBus.getDefault().post("applyOnSeat");
            }
            // A CP live room shows the banner and luck wheel, and any other room hides both.
            if (RoomManager.getInstance().getRoomData().isCPLiveRoom()) {
                roomBannerHelper.showBanner();
                rootView.findViewById(R.id.luck_wheel_parent).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.luck_wheel_parent).setVisibility(View.GONE);
                roomBannerHelper.hideBanner();
            }

        }

        // Stored after the comparison so the next refresh compares against this list.
        roomSeatNum = RoomManager.getInstance().getRoomData().getMicroBeans().size();


    }

    /**
     * Finds the first seat whose occupant's userId equals the room owner's userId and whose status
     * is 1, then stores that occupant as the picked anchor, mapping avatarUrl to headImg and uid
     * to id; with no such seat the picked anchor is cleared.
     */
    private void setOwnerUserInfo() {
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        MicroBean mBean = null;
        for (int i = 0; i < microBeans.size(); i++) {
            MicroBean bean = microBeans.get(i);
            if (bean.userInfo != null && TextUtils.equals(bean.userInfo.userId, RoomManager.getInstance().getRoomData().getRoomBean().userId)) {
                if (bean.status == 1 && bean.userInfo != null) {
                    mBean = bean;
                    break;
                }
            }
        }
        if (mBean != null) {
            UserInfoBean anchorPickBean = new UserInfoBean();
            anchorPickBean.userId = mBean.userInfo.userId;
            anchorPickBean.appId = mBean.userInfo.appId;
            anchorPickBean.headImg = mBean.userInfo.avatarUrl;
            anchorPickBean.id = mBean.userInfo.uid;
            anchorPickBean.nickname = mBean.userInfo.userName;
            RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(anchorPickBean);
        } else {
            RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(null);
        }
    }

    @Override
    public void refreshRoomInfo(RoomBean roomBean, int id) {
        super.refreshRoomInfo(roomBean, id);
        // The room bean carries the text tag as a JSON string, which is parsed with Gson; an empty
        // string leaves the current tag in place.
        if (!TextUtils.isEmpty(roomBean.textTag)) {
            //更新文本标签
            Gson gson = new Gson();
            TextTagBean tagBean = gson.fromJson(roomBean.textTag, TextTagBean.class);
            updateTextTag(tagBean);
        }
    }

    @Override
    public void removeHandler() {
        super.removeHandler();
        // Clears this class's match handler in addition to whatever the superclass removes.
        if (cpQuickMatchHandler != null) {
            cpQuickMatchHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void softKeyBoardHide() {
        super.softKeyBoardHide();
    }

    @Override
    public void softKeyBoardShow() {
        super.softKeyBoardShow();
    }

    @Override
    public void speadkPosition(int position) {
        // position indexes the room's seat list directly, so it must be within range or get()
        // throws; both panels redraw that seat.
        MicroBean microBean = RoomManager.getInstance().getRoomData().getMicroBeans().get(position);
        liveMicroAdapterHelper.refreshMicroHolder(microBean);
        livePKMicroAdapterHelper.refreshMicroHolder(microBean);
    }

    @Override
    public void startPlay(int position, ChatResMessage chatResMessage) {
        // The chat message is drawn on the seat at position in the panel that matches the current
        // mode.
        if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            livePKMicroAdapterHelper.updateMicroMessageAt(position, chatResMessage);
        } else {
            liveMicroAdapterHelper.updateMicroMessageAt(position, chatResMessage);
        }
    }

    /**
     * 主题变化时设置房间背景
     *
     * @param themeBean
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemePushInfo themeBean) {
        // The other-room mode uses the PK background and every other case the live background.
        if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            if (fl_bgContainer != null) {
                fl_bgContainer.setThemeRes(R.drawable.iv_room_pk_bg);
            }
        } else {
            fl_bgContainer.setThemeRes(R.drawable.iv_live_bg);
        }
    }

    @Override
    public void updateFansUI() {
        // The fans tip shows exactly when the room bean says so.
        if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
            tv_room_fans_tips.setVisibility(View.VISIBLE);
        } else {
            tv_room_fans_tips.setVisibility(View.GONE);
        }
    }

    public void updateTextTag(TextTagBean textTag) {
        // A null tag is ignored and leaves any existing tag as it is.
        if (textTag == null) {
            return;
        }
        if (mAddTextTagHelper == null) {
            mAddTextTagHelper = new AddTextTagHelper(rlRootView);
        }
        mAddTextTagHelper.setTextTag(textTag);
    }

    /**
     * 用户的媒体流掉线了
     *
     * @param userOffline
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userOfflineFromAgora(UserOfflineFromAgora userOffline) {
        // A user whose media stream drops is treated as muted in the shared map.
        muteHashMap.put(userOffline.uid + "", true);
    }

    /**
     * Same leave flow as leaveSeat(), but marks the seat with leaveFromFace before handing it to
     * the presenter.
     */
    public void leaveSeat(boolean fromFaceDown) {
        if (RoomManager.getInstance().getRoomData().isOnTheLink()) {
            MemberBean bean = new MemberBean();
            UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            bean.userId = userInfo.userId;
            bean.appId = userInfo.appId;
            bean.userName = userInfo.nickname;
            bean.avatarUrl = userInfo.headImg;
            bean.gender = userInfo.sex;
            bean.age = userInfo.getAge();
            bean.starResource = userInfo.getStarResource();
            bean.uid = userInfo.id;
            MicroBean selfMicroBean = RoomManager.getInstance().getRoomData().getMicroBean(bean);
            selfMicroBean.leaveFromFace = true;
            mPresenter.onMicroActionSelected(new ActionItem(2002, R.string.str_leave, R.drawable.live_pop_leave), selfMicroBean);
        }
    }


    /**
     * Asks the server to cancel PK matching for the current user and room; on success, unless
     * called while finishing, the chat fragment's PK helper is set to status 3.
     */
    private void cancelMatch(boolean isActivityFinish) {
        RoomPkAo ao = new RoomPkAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();

        RoomPkApi.cancelPkMatch(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                if (isActivityDestroy()) return;
                RoomChatFragment f;
                if (!isActivityFinish && (f = roomChatFragment) != null) {
                    RoomPkHelper roomPkHelper = f.getRoomPkHelper();
                    if (roomPkHelper != null) {
                        // The activity is checked again just before updating the helper, since the
                        // reply can arrive after the screen has gone.
                        if (getActivity() == null || getActivity().isDestroyed() || isActivityFinish) {
                            return;
                        }
                        roomPkHelper.updateStatus(3);
                    }
                }
            }
        });
    }

    @Override
    public void startPK() {
    }

    @Override
    public void endPK() {
    }

    @Override
    public void cpOpenQuickmatchDialog() {
    }

    /**
     * Pick start, pick anchor and pick gift events are subscribed so EventBus delivers them to
     * this fragment, but these handlers take no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickStartMsg(PickStartMsg msgStart) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPickAnchorMsg(PickAnchorMsg msgAnchor) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCpRoomSendGiftMsg(PickGiftBean pickGiftBean) {
    }

    @Override
    public void queryPickInfo() {
    }

    @Override
    public void changeStateToInitialUI() {
    }
}
