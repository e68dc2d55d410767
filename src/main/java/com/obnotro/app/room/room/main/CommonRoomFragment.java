/*
 * Runs the shared room screen. afterInject binds the header views, the five-column seat grid
 * (MicroAdapter), the child RoomChatFragment and a full-width RoomGiftView laid over the
 * activity's content frame, then starts the presence poll, rank, banner, level and top-supporter
 * requests. Main-thread EventBus subscribers route seat lists, speaking volumes, gifts, entries,
 * themes, room-info changes and string commands into those views. Voice-channel work such as seat
 * queries and re-entry goes through iDataService, the binder that RoomServiceConnection receives.
 * Room state is read from the RoomManager singleton rather than held here, and RoomPresenter
 * carries out seat actions chosen in popups. finish() must run before the activity goes away: it
 * exits the room where needed, unbinds the service, unregisters from EventBus, clears the
 * fragment's handler queues and ends with the run-once destroy().
 */
package com.obnotro.app.room.room.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.mvp.BaseMvpFragment;
import com.belrivex.tami.common.base.mvp.BasePresenter;
import com.belrivex.tami.common.bean.EnterRoomWithAction;
import com.belrivex.tami.common.bean.OpenGiftPopEvent;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.TamiEditAo;
import com.belrivex.tami.common.user.DaldeLorGoddessDetail;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.message.pojo.AnchorHonorExpChange;
import com.belrivex.tami.message.pojo.CalLowestEvent;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.EnterRoom;
import com.belrivex.tami.message.pojo.GiftMessage;
import com.belrivex.tami.message.pojo.RoomInviteStart;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.pojo.UserPoints;
import com.belrivex.tami.message.pojo.WishGiftMsg;
import com.tencent.qgame.animplayer.AnimView;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.gift.receiver.controller.RoomGiftView;
import com.obnotro.app.room.gift.wish.WishGiftHelper;
import com.obnotro.app.room.home.data.Room_BannerAo;
import com.obnotro.app.room.home.data.Room_BannerInfo;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.HayaRoomExitDialog;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.RoomPKGuideCountDown;
import com.obnotro.app.room.room.RoomVoiceService;
import com.obnotro.app.room.room.WrapGridLayoutManager;
import com.obnotro.app.room.room.call.CallAnswerInRoomHelper;
import com.obnotro.app.room.room.call.CallInRoomHelper;
import com.obnotro.app.room.room.chat.FansListDialog;
import com.obnotro.app.room.room.chat.RoomChatFragment;
import com.obnotro.app.room.room.chat.TakeMicroFansLevelLimitDialog;
import com.obnotro.app.room.room.data.Ao.GatherAO;
import com.obnotro.app.room.room.data.Ao.GhostReport;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.QueryLevelInfoAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.ApplyOnSeatInvite;
import com.obnotro.app.room.room.data.EventBusBean.MentionUserBean;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.KickOutReanBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;
import com.obnotro.app.room.room.data.RankInfo4CharmBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.obnotro.app.room.room.member.InviteCPDialog;
import com.obnotro.app.room.room.member.InvitePopView;
import com.obnotro.app.room.room.member.MemberPopView;
import com.obnotro.app.room.room.member.OnLineMemberPopView;
import com.obnotro.app.room.room.micropop.ActionItem;
import com.obnotro.app.room.room.rank.Online_ContributionDialogFragment;
import com.obnotro.app.room.room.rank.RoomContributionAo;
import com.obnotro.app.room.room.rank.RoomContributionBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.obnotro.app.room.widget.AppImageScreenDialog;
import com.obnotro.app.room.widget.CalculateResultDialog;
import com.obnotro.app.room.widget.RoomActivityView;
import com.obnotro.app.room.widget.RoomBgContainer;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.gift.GiftModel;
import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.base.core.common.permission.PermissionRequest;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.RoleConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.DateDigitUtils;
import app.util.ImageLoader;
import app.util.PermissionConstants;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util.EntryRoomLimiter;
import app.util.ThreadUtils;
import app.base.AppContext;
import app.room.R;
import app.room.util.RoomNavigator;
import app.room.dialog.ItemClickListener;
import app.room.dialog.NobleUtils;
import app.room.dialog.RoomServiceCallback;
import app.room.core.StayInRoomTimeHelper;
import app.room.api2.RoomService2;
import app.room.dialog2.HonorView;
import app.room.dialog2.RoomMicroContract;
import d.g0.a.a.r.dialog.ApplyTipDialog;
import com.obnotro.app.room.room.chat.BecomeFansDialog;
import app.ui.popmenu.ActionPopupMenu;
import app.ui.popmenu.GuardedPopupWindow;
import app.room.rank.RoomRankApi;
import app.room.event.MicroPositionEvent;
import app.room.event.MicroSpeakEvent;
import app.room.event.TypeEvent;
import app.room.event.TypedEvent;
import app.room.api.RoomApiClient;
import app.room.popup.RoomPopupController;
import app.room.service.RoomConnectionManager;
import app.dialog.api.UserApi;
import app.dialog2.ConfirmDialog;
import app.dialog2.RideEffectPlayer;
import app.dialog2.SoftKeyboardWatcher;
import app.room.dialog4.InviteTakeSeatDialog;
import app.agora.rtc.AgoraServiceImpl;
import app.common.ClickUtils;
import app.common.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1.公屏+礼物
 * 2.所有事件接收
 * 3.房间弹窗
 */
public class CommonRoomFragment extends BaseMvpFragment<RoomPresenter>
        implements RoomMicroContract.RoomView, View.OnClickListener, HonorView {

    /**
     * 发送欢迎词
     */
    private void SendWelcomeMsg() {
        // When the local user owns the room, no welcome is sent. Otherwise the owner's profile is
        // fetched, so the welcome line shows in chat as if the owner sent it.
        RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
        if (TextUtils.equals(roomBean.userId, UserInfoUtils2.getUserIdString())) {
            return;
        }

        // The request names the room owner as the target (appId/userId) and the local user as the
        // consumer, with the local session token taken from the register bean.
        TamiEditAo ao = new TamiEditAo();
        ao.appId = roomBean.appId;
        ao.userId = roomBean.userId;
        ao.consumerAppId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.appId;
        ao.consumerUserId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        ao.token = UserInfoUtils2.getRegisterBean(AppContext.getContext()).token;
        UserApi.getAngleInfoByUserId(ao, new RetrofitCallback<DaldeLorGoddessDetail>() {
            @Override
            public void onSuccess(DaldeLorGoddessDetail detailGoddess) {
                // The callback can arrive after the screen has closed, so a null profile or a
                // finishing activity ends it before any message is built.
                if (detailGoddess == null) {
                    return;
                }
                if (isActivityDestroy()) return;
                String roomId = RoomManager.getInstance().getRoomData().getRoomAo().roomId;
                // Type 1 is set both in the constructor and through setMsgType. Every
                // ChatResMessage posted on EventBus also reaches microPlayEmoj in this class,
                // which acts only if the sender's uid sits in an occupied seat.
                ChatResMessage chatResMessage = new ChatResMessage(1);
                chatResMessage.setMsgType(1);

                chatResMessage.setUserName(detailGoddess.getNickName());
                chatResMessage.setSenderAppId(detailGoddess.getAppId());
                chatResMessage.setSenderUserId(detailGoddess.getUserId());
                chatResMessage.setUserId(detailGoddess.getUserId());
                // When the owner's head image is empty, the cover image is used as the avatar.
                chatResMessage.setAvater(TextUtils.isEmpty(detailGoddess.getHeadImg()) ? detailGoddess.getCover() : detailGoddess.getHeadImg());
                chatResMessage.setAge(detailGoddess.getAge() + "");
                chatResMessage.setGenderFlag(detailGoddess.getGender());
                // vsId is parsed only when it is non-empty. A non-numeric value would throw
                // NumberFormatException inside this callback, and the message would then not be
                // posted.
                if (!TextUtils.isEmpty(detailGoddess.vsId)) {
                    chatResMessage.setUid(Integer.parseInt(detailGoddess.vsId));
                }

                // The text starts with an @mention of the local user. For nickname "nick" the
                // content becomes "@nick " + " " + the welcome string. Room types are tested in
                // order CP, then live, then chat, and chat is the fallback.
                SpannableString atString = new SpannableString("@" + UserInfoUtils2.getNickname() + " ");
                if (RoomManager.getInstance().getRoomData().isCPRoom()) {
                    chatResMessage.setContent(atString + " " + AppContext.getContext().getString(R.string.str_welcome_to_cproom));
                } else if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
                    chatResMessage.setContent(atString + " " + AppContext.getContext().getString(R.string.str_welcome_to_liveroom));
                } else {
                    chatResMessage.setContent(atString + " " + AppContext.getContext().getString(R.string.str_welcome_to_chatroom));
                }

                chatResMessage.setRoomId(roomId);
                UserInfoBean detail = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                // The local user is added as the single "other people" entry. That lets the chat
                // render the @mention with the user's name, avatar, age, gender, uid and current
                // room identification.
                ChatResMessage.QPeople otherPeople = new ChatResMessage.QPeople();
                otherPeople.setUserId(detail.userId);
                otherPeople.setAppId(detail.appId);
                otherPeople.setUserName(detail.nickname);
                otherPeople.setAge(detail.age);
                otherPeople.setAvatarUrl(detail.headImg);
                otherPeople.setGenderFlag(detail.sex);
                // detail.id is narrowed to int here. Ids above Integer.MAX_VALUE would wrap and no
                // longer match uids in the seat list.
                otherPeople.setUid((int) detail.id);
                otherPeople.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
                List<ChatResMessage.QPeople> otherPeopleList = new ArrayList<>();
                otherPeopleList.add(otherPeople);
                chatResMessage.setOtherPeople(otherPeopleList);
                chatResMessage.setStarResource(UserInfoUtils2.getRegisterBean(mContext).userInfo.getStarResource());
                EventBus.getDefault().post(chatResMessage);
            }
        });
    }

    /**
     * Inflated layout root, assigned in afterInject. roomEnter polls every 50 ms until this is set
     * before touching entry views.
     */
    public View rootView;

    /**
     * Shown or hidden by updateFansUI, depending on whether the room bean reports a fans-only
     * background.
     */
    public TextView tv_room_fans_tips;
    /**
     * Visible only when refreshSuperAdmin finds the registered user is a super admin. A tap opens
     * BlockDetailView for the current room.
     */
    private LinearLayout tv_super_admin_block;

    private TextView tvRoomId;
    private TextView tvRoomData;
    public FrameLayout root;
    public View errorView;

    public ImageView ivRoomAvatar;

    /**
     * Background container. themeChange sets either a URL theme or, for PK rooms, a fixed drawable
     * on it.
     */
    public RoomBgContainer fl_bgContainer;

    /**
     * The lock image and its background always change visibility together, in refreshRoomInfo and
     * for type 6 room-info updates.
     */
    private ImageView iv_room_locked_bg;
    private ImageView iv_room_locked;

    private TextView tvRoomName;

    /**
     * Join button for identification 0. refreshFans, refreshRoom and refreshRoomInfo hide it once
     * the user's role changes.
     */
    private View ivRoomJoin;
    private ImageView iv_join_fans;
    private ImageView ivRoomClose;
    private ImageView iv_room_manager;
    //    锁麦 关麦 等功能放在这里，弹窗管理器管理
    private RoomPopupController roomViewHelper;

    private LinearLayout room_info_group;

    private LinearLayout ll_room_rank;
    private View iv_report;


    private TextView tv_room_list;

    /**
     * Seat grid. Layout positions are used as seat orderNo values throughout, so the order of the
     * adapter data must match seat order.
     */
    private RecyclerView recyclerViewMicro;

    /**
     * Built from the activity extras in afterInject. It stays null when the intent has no extras,
     * so every use below checks it first.
     */
    public RoomChatFragment roomChatFragment;

    public MicroAdapter microAdapter;

    private View memberView;
    private View ivConvene;
    private LinearLayout rl_room_member;
    private TextView tvRoomMemberCount;

    private LinearLayoutManager memberLayoutManager;

    private View cl_support_parent;
    private ImageView iv_top_support;

    /**
     * Created only when the wish card was not closed today. It may be null in destroy and in the
     * changeWishGift branch, which both check it.
     */
    public WishGiftHelper mWishGiftHelper;

    /**
     * Cached once in afterInject. The leaveLiveToRoom and enterOtherRoomError branches re-enter by
     * this id, and onDestroy reports stay time against it.
     */
    private String roomId; // 当前房间id
    /**
     * Last theme URL applied. themeChange ignores pushes whose URL equals it, so the background is
     * not reloaded for repeats.
     */
    public String themeUrl;

    /**
     * Intent used both to start and to bind the voice service. It carries the roomAo extra.
     */
    private Intent voiceService;
    /**
     * Main-looper handler for the 30-second presence poll. finish and removeHandler clear its
     * queue, which is the only thing that stops the self-reposting runnable.
     */
    public Handler queryUserInRoomHandler = new Handler(Looper.getMainLooper());
    private AnimView noble_mp4;
    private SVGAImageView noble_svga;
    /**
     * Ride-effect player, created lazily on the first entry that has a rideUrl and reused after
     * that. finish releases it and destroy clears it.
     */
    private RideEffectPlayer carScreenDialog;
    /**
     * Activity banner added to the activity's content frame rather than rootView. Because of that,
     * viewNul has to remove it from the window explicitly.
     */
    private RoomActivityView roomActivityView;
    /**
     * Decided once in afterInject. When true, mStayInRoomTimeHelper exists and onDestroy stops it
     * and reports the stay time.
     */
    private boolean needRoleA;
    /**
     * Set when the leaveRoomToLive event takes the user off a seat. On the way back,
     * leaveLiveToRoom uses it to apply for a seat again.
     */
    public boolean hasLeaveMic = false;

    public RelativeLayout rlRootView;
    private RoomGiftView giftView;

    /**
     * Online total from the latest member list, with the list size as fallback. It is passed to
     * both rank/online dialogs.
     */
    private int totalOnlineNum;
    /**
     * Weekly contribution total text, filled by the "rankListRefresh" string event and shown in
     * the rank dialog.
     */
    private String totalWeek;

    private ViewFlipper mViewFlipper;
    private LinearLayout lin_room_target;


    /**
     * Drops references to the chat fragment and member popups, dismisses popups held by the popup
     * controller, and removes the banner view from the window. finish and onDestroy both call it;
     * the null checks let the second call skip work already done.
     */
    private void viewNul() {
        roomChatFragment = null;

        mOnLinePopView = null;

        memberPopView = null;
        if (roomViewHelper != null)
            roomViewHelper.dismissPopups();
        if (roomActivityView != null) {
            // The cast assumes mContext is an Activity. Any exception is printed, and
            // roomActivityView then stays assigned because the null assignment comes after
            // removeView.
            try {
                ((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content)).removeView(roomActivityView);
                roomActivityView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void editNotify() {
        RoomPopupController.openEditRoomAction(roomViewHelper);
    }


    @Override
    public int getLayoutId() {
        return R.layout.a_activity_room;
    }

    @Override
    public void afterInject(View view) {
        // True only for role-A users who are not anchors, and only while RoleConfigManager is not
        // enabled. Only in that case does a stay timer start.
        needRoleA = UserInfoUtils2.getUserInfo().isRoleA() && !UserInfoUtils2.getUserInfo().isUserAnchor() && !RoleConfigManager.INSTANCE.isEnabled();

        if (needRoleA) {
            mStayInRoomTimeHelper = new StayInRoomTimeHelper(getActivity());
        }

        this.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;

        // Tells other components, through EventBus, that this fragment's injection has begun. It
        // is posted before any view is bound.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.CommonRoomFragmentAfterInject;
        EventBus.getDefault().post(eventBusBaseData);
        StackTraceLogger.traceCallerMethod("afterInject");
        this.rootView = view;

        // The wish card comes back each day. The stored close date is compared with today's
        // slash-formatted date, so closing it hides it only until the date changes.
        String today = DateDigitUtils.getCurrentDateSlash();
        String todayHelper = SpUtils.getString(PrefKeys.CloseTodayHelper, "");
        if (!TextUtils.equals(todayHelper, today)) {
            ViewStub vsWishCard = view.findViewById(R.id.vs_wish_card);
            mWishGiftHelper = new WishGiftHelper(getActivity(), vsWishCard, view);
        }

        mViewFlipper = view.findViewById(R.id.view_flipper);
        cl_support_parent = view.findViewById(R.id.cl_support_parent);
        iv_top_support = view.findViewById(R.id.iv_top_support);
        rlRootView = view.findViewById(R.id.rl_room_root_view);
        rlRootView.setFitsSystemWindows(true);
        // Keeps the screen awake while the room activity is showing.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        super.afterInject(view);
        RuntimeState.isSilentMode = false;

        tv_room_fans_tips = view.findViewById(R.id.tv_room_fans_tips);
        tv_super_admin_block = view.findViewById(R.id.tv_super_admin_block);
        ivRoomAvatar = view.findViewById(R.id.iv_room_avatar);
        iv_room_locked_bg = view.findViewById(R.id.iv_room_locked_bg);
        iv_room_locked = view.findViewById(R.id.iv_room_locked);
        tvRoomName = view.findViewById(R.id.tv_room_name);
        tvRoomId = view.findViewById(R.id.tv_room_id);
        tvRoomData = view.findViewById(R.id.tv_room_data);
        ivRoomJoin = view.findViewById(R.id.tv_room_join);
        iv_join_fans = view.findViewById(R.id.iv_join_fans);
        ivRoomClose = view.findViewById(R.id.iv_room_close);
        iv_room_manager = view.findViewById(R.id.iv_room_manager);
        // The manager icon depends on owner/admin status only at injection time. Nothing else in
        // this class changes its visibility.
        iv_room_manager.setVisibility(RoomManager.getInstance().getRoomData().isOwnerOrAdmin() ? View.VISIBLE : View.GONE);
        fl_bgContainer = (RoomBgContainer) view.findViewById(R.id.room_bg_container);
        room_info_group = view.findViewById(R.id.room_info_group);

        tv_room_list = view.findViewById(R.id.tv_room_list_extrance);
        ll_room_rank = view.findViewById(R.id.ll_room_list_extrance);
        tvRoomMemberCount = view.findViewById(R.id.tv_room_member_count);

        recyclerViewMicro = view.findViewById(R.id.recyclerView_micro);
        memberView = view.findViewById(R.id.ll_room_member_info);
        lin_room_target = view.findViewById(R.id.iv_room_target);
        lin_room_target.setOnClickListener(this);
        rl_room_member = view.findViewById(R.id.rl_room_member);
        iv_report = view.findViewById(R.id.iv_report);
        ivConvene = view.findViewById(R.id.iv_convene_1);

        giftView = new RoomGiftView(mContext);
        // The gift banner view is attached to the activity's content FrameLayout, full width and
        // vertically centred, so gift banners sit above the whole room layout.
        FrameLayout root = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = (Gravity.CENTER_VERTICAL);
        giftView.setLayoutParams(params);
        root.addView(giftView);
        // Five seats per row. The adapter starts with no data, and refreshMicroInfos fills it when
        // a MsgRoomMicroList event arrives.
        gridLayoutManager = new WrapGridLayoutManager(mContext, 5);
        recyclerViewMicro.setLayoutManager(gridLayoutManager);
        microAdapter = new MicroAdapter(null);
        microAdapter.setOnItemClickListener(onMicroItemClickListener);
        microAdapter.setOnItemChildClickListener(onMicItemchildClickListener);
        // Stable ids are enabled before setAdapter, because RecyclerView rejects the change once
        // an observer is registered.
        microAdapter.setHasStableIds(true);
        recyclerViewMicro.setAdapter(microAdapter);

        // The chat fragment is created only when the activity intent carries extras, and it
        // receives them as arguments. If building or committing it throws, the hosting activity
        // finishes.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            try {
                StackTraceLogger.traceCallerMethod("afterInject  替换里面");
                roomChatFragment = RoomChatFragment.newInstance(getActivity().getIntent().getExtras());
                roomChatFragment.setIVeiw(this);
                FragmentTransaction its = getChildFragmentManager().beginTransaction();
                its.replace(R.id.fragment_container, roomChatFragment, RoomChatFragment.class.getSimpleName());
                its.commit();
            } catch (Exception e) {
                getActivity().finish();
            }
        }

        // Listeners are attached after the chat fragment exists, because initListener wires the
        // fragment's member clicks.
        addOnClick();
        initListener();
        // EventBus throws on a second registration of the same subscriber, so the check keeps
        // re-injection safe. Sticky events such as EnterRoom and ApplyOnSeatInvite are delivered
        // as soon as this call runs.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        showSaiHiPopView();
        roomViewHelper = new RoomPopupController((AppCompatActivity) getActivity());
        // The presence poll, the charm rank and the banner requests start here. The poll also
        // refreshes the charm rank every 30 seconds.
        queryUsersRoomInfo();
        queryRankInfo4Charm();
        queryActivityBanner();

        // Set here for the life of the room screen. finish and onDestroy set it back to false.
        RuntimeState.isMicrophoneOn = true;
        showTargetDialog();
        // One-shot flag: after a call ends inside the room flow, the owner's avatar and name are
        // shown once, then the flag is cleared so a re-created fragment does not repeat it.
        if (RuntimeState.showAfterCallEnter) {
            ServiceLocator.getService(IRongIMService.class).showAfterCallEnterRoom(RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl,
                    RoomManager.getInstance().getRoomData().getRoomBean().userName);
            RuntimeState.showAfterCallEnter = false;

        }


        queryLevelInfo();

        RoomPKGuideCountDown roomPKGuideCountDown = new RoomPKGuideCountDown(this);
        roomPKGuideCountDown.start();
        getTopSupportUser();
        // The banner strip is shown only in live rooms.
        if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
            rootView.findViewById(R.id.view_banner).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.view_banner).setVisibility(View.GONE);
        }

        // 20秒后回调邀请上麦弹窗
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // All conditions are checked when the 20-second delay ends, not when it is posted.
                // The invite shows only if the user holds no seat (mic status 0), is not on a
                // link, and roomMode is above 1.
                if (RoomManager.getInstance().getRoomData().getMicStatus() == 0 && !RoomManager.getInstance().getRoomData().isOnTheLink() && RoomManager.getInstance().getRoomData().getRoomBean().roomMode > 1) {
                    if (getActivity() == null) return;
                    InviteTakeSeatDialog inviteTakeSeatDialog = new InviteTakeSeatDialog(getActivity(), new Runnable() {
                        @Override
                        public void run() {

                            // In take-mic mode 0, or for an owner/admin, the "applyOnSeat" string
                            // is posted and onStringEventArrive routes it by room type. Other
                            // users get the applicant list in the chat fragment instead.
                            if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                                EventBus.getDefault().post("applyOnSeat");
                            } else if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
                                EventBus.getDefault().post("applyOnSeat");
                            } else if (roomChatFragment != null) {
                                roomChatFragment.showApplyer(false);
                            }
                        }
                    });
                    inviteTakeSeatDialog.show();
                }
            }
        },20000);
        // Only the room owner sees the convene button. It opens InviteCPDialog for the current
        // room id.
        if (RoomManager.getInstance().getRoomData().isOwner()){
            ivConvene.setVisibility(View.VISIBLE);
        }else{
            ivConvene.setVisibility(View.GONE);
        }
        ivConvene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteCPDialog inviteCPDialog = new InviteCPDialog(getActivity(),RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                inviteCPDialog.show(getActivity().getSupportFragmentManager(),"");
            }
        });
    }

    public void showTargetDialog() {
    }

    /**
     * Requests contribution list type 0 for this room. If the first entry is flagged topSupporter,
     * its avatar is shown in the support badge; an empty or null result hides the badge. A first
     * entry without the flag leaves the badge as it was.
     */
    private void getTopSupportUser() {
        RoomContributionAo ao = new RoomContributionAo();
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.userId = RoomManager.getCurrentUserId();
        ao.listType = 0;
        RoomRankApi.queryRoomContribution(ao, new RetrofitCallback<RoomContributionBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(RoomContributionBean roomContributionBean) {
                if (isActivityDestroy()) return;
                if (roomContributionBean != null) {

                    if (roomContributionBean.rankList != null && roomContributionBean.rankList.size() > 0) {
                        RoomContributionBean.ContributionBean contributionBean = roomContributionBean.rankList.get(0);
                        if (contributionBean.topSupporter) {
                            cl_support_parent.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrlResized(iv_top_support, contributionBean.avatar);
                        }
                    } else {

                        cl_support_parent.setVisibility(View.GONE);
                    }
                } else {
                    cl_support_parent.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Every view here is routed to onClick(View), which dispatches on view id and drops fast
     * repeat taps.
     */
    private void addOnClick() {
        mViewFlipper.setOnClickListener(this);
        iv_join_fans.setOnClickListener(this);
        ivRoomJoin.setOnClickListener(this);
        ivRoomClose.setOnClickListener(this);
        iv_room_manager.setOnClickListener(this);
        memberView.setOnClickListener(this);
        tv_super_admin_block.setOnClickListener(this);
        room_info_group.setOnClickListener(this);
        cl_support_parent.setOnClickListener(this);
        iv_report.setOnClickListener(this);
        tvRoomMemberCount.setOnClickListener(this);
    }

    /**
     * Sticky, so an invite posted before this fragment registers, as the leaveLiveToRoom path
     * does, is still delivered. After 600 ms it applies for a seat only when takeMicMode is 0 and
     * the fans background is off. The sticky event is removed either way, so it is not replayed to
     * a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void applyOnSeatInfo(ApplyOnSeatInvite applyOnSeatInvite) {
        ThreadUtils.postDelayed(() -> {
            if (RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0
                    && !RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
                applyOnSeat();
            }
            EventBus.getDefault().removeStickyEvent(ApplyOnSeatInvite.class);
        }, 600);
    }


    /**
     * Live rooms return at once, because they queue through liveRoomApplySeat instead. On success
     * the seat list is reloaded through the voice service. On error, code 103041061 opens the
     * diamond dialog and any other code shows the server message as a toast.
     */
    private synchronized void applyOnSeat() {
        if(RoomManager.getInstance().getRoomData().isLiveRoom()){
            return;
        }
        MicroAo ao = new MicroAo();
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();
        ao.userId = RoomManager.getCurrentUserId();
        RoomData roomData = RoomManager.getInstance().getRoomData();
        if (roomData != null) {
            HashMap<String, String> properties = new HashMap<>();
            boolean hasADownSeat = false;
            List<MicroBean> microBeanList = roomData.getMicroBeans();
            for (int i = 0; i < microBeanList.size(); i++) {
                MicroBean microBean = microBeanList.get(i);
                if (microBean.status == 0) {
                    hasADownSeat = true;
                    break;
                }
            }
            if (!hasADownSeat) {
                properties.put("status", "0");
            } else {
                properties.put("status", "1");
            }
        }

        RoomService2.submitMicro(ao, new RetrofitCallback<Map>() {
            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                // The activity may have finished while the request was in flight, so the dialog or
                // toast is skipped then.
                if (isActivityDestroy()) return;
                if (errorCode == 103041061) {
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(CommonRoomFragment.this.getActivity(), null).show();
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Map roomBeanRetrofitResult) {
                if (isActivityDestroy()) return;
                queryRoomSeatInfoList();
            }
        });
    }

    private ConfirmDialog closeDialog;

    @Override
    public void showCloseDialog() {
    }


    private ConfirmDialog kickDialog;

    /**
     * Wires the rank entry, the anchor-star group, keyboard show/hide hooks and the chat
     * fragment's member callbacks. If microphone permission is missing, it also requests it and
     * restarts the voice engine once it is granted.
     */
    private void initListener() {

        ll_room_rank.setOnClickListener(this);
        rootView.findViewById(R.id.ll_top_anchor_star_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryLevelInfoFromClick();
            }
        });


        SoftKeyboardWatcher.register(getActivity(), new SoftKeyboardWatcher.KeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                softKeyBoardHide();

            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                softKeyBoardShow();

            }
        });


        if (roomChatFragment != null) {
            roomChatFragment.setOnMemberInfoClick(new RoomChatFragment.OnMemberInfoClickListener() {
                @Override
                public void onClick(MemberBean info) {
                    if (info == null)
                        return;

                    // Room managers get the kick-out menu, except for themselves and the owner.
                    // Everyone else gets a plain member card with no actions.
                    if (!mPresenter.isRoomManager()
                            || info.isSelf(RoomManager.getCurrentUserId(), AppConfig.getCurrentAppId())
                            || info.isOwner(info)) {
                        showMemberInfoPop(null, info);
                    } else {
                        showMemberInfoPop(mPresenter.createModel().getKickOutMenu(), info);
                    }
                }

                @Override
                public void onLongClick(MemberBean member) {
                    // A long press on a chat member posts a MentionUserBean that starts with
                    // "@name ", so the input box can insert the mention. An analytics event
                    // records the room id.
                    if (member == null)
                        return;
                    MentionUserBean mentionUserBean = new MentionUserBean();
                    mentionUserBean.nickName = member.userName;
                    mentionUserBean.userId = member.userId;
                    mentionUserBean.appId = member.appId;
                    mentionUserBean.age = member.age;
                    mentionUserBean.avatarUrl = member.avatarUrl;
                    mentionUserBean.genderFlag = member.gender;
                    mentionUserBean.uid = member.uid;
                    mentionUserBean.identification = member.identification;
                    SpannableString spanStr = new SpannableString("@" + mentionUserBean.nickName + " ");
                    mentionUserBean.spannableString = spanStr;
                    EventBus.getDefault().post(mentionUserBean);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("roomid", RoomManager.getInstance().getCurrentRoomId());
                    UserBehaviorTracker.getInstance().trackEvent(mContext, "daldelor_at_people", params);
                }
            });
        }
        // Although named for the camera, hasCameraPermission checks only the AUDIO permission
        // group. After a grant, the connection manager is released and the engine re-initialised
        // before reJoin asks the service to leave its session.
        if (!hasCameraPermission()) {
            checkAudioPermission(new XYPermissionProxyFragment.PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    RoomConnectionManager.getInstance().release();
                    RoomConnectionManager.getInstance().initAgora();
                    reJoin();
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                }
            });
        }
    }


    /**
     * 排麦
     */
    private void liveRoomApplySeat() {

        // Picks the first seat whose orderNo is not 0 and whose status is 0; seat 0 is never
        // chosen. If no seat qualifies, nothing is sent and the user gets no feedback.
        MicroBean microBean = null;
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        for (int i = 0; i < microBeans.size(); i++) {
            MicroBean mb = microBeans.get(i);
            if (mb.orderNo != 0 && mb.status == 0) {
                microBean = mb;
                break;
            }
        }
        if (microBean != null) {
            MicroAo ao = new MicroAo();
            ao.eventType = 2001;
            ao.userId = UserInfoUtils2.getUserIdString();
            ao.seatType = 0;
            ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            ao.orderNo = microBean.orderNo;

            // Success needs no handling here. Errors map to a toast for code 103041129,
            // ApplyTipDialog type 1 for 103041167/103041168, the fans-level dialog for
            // 103041171/103041172, and otherwise the server message as a toast.
            RoomService2.getInstance().updateSeatInfo(ao, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map map) {
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (code == 103041129) {
                        ToastUtils.show(mContext, "You are already in the queue", Toast.LENGTH_SHORT);
                    } else if (code == 103041168 || code == 103041167) {
                        new ApplyTipDialog(mContext, 1, msg).show();
                    } else if (code == 103041172 || code == 103041171) {
                        new TakeMicroFansLevelLimitDialog(mContext, msg).show();
                    } else {
                        ToastUtils.show(mContext, msg, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onNoNetWork() {
                    super.onNoNetWork();
                    ToastUtils.show(R.string.str_network_error);

                }
            });
        }


    }

    /**
     * Only the first banner returned is shown, as a RoomActivityView added to the activity's
     * content frame. viewNul removes it again. An empty or null list adds nothing.
     */
    private void queryActivityBanner() {
        Room_BannerAo room_bannerAo = new Room_BannerAo();
        room_bannerAo.userId = UserInfoUtils2.getUserIdString();
        room_bannerAo.lang = ScreenUtils.getLanguage();
        room_bannerAo.modelCode = 7;
        room_bannerAo.device = RoomConnectionManager.getInstance().getDeviceId();
        room_bannerAo.version = "10010";
        room_bannerAo.appType = 2;
        RoomApiClient.requestBannerList(room_bannerAo, new RetrofitCallback<List<Room_BannerInfo>>() {
            @Override
            public void onSuccess(List<Room_BannerInfo> room_bannerInfos) {
                if (room_bannerInfos != null && room_bannerInfos.size() > 0) {
                    roomActivityView = new RoomActivityView(mContext, room_bannerInfos.get(0));
                    ((ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content)).addView(roomActivityView);
                }
            }
        });
    }


    /**
     * Opens the star/target dialog on tab 0 right away and refreshes the level data at the same
     * time. The static nowQueryLevelInfoBean is overwritten even with null, before the null check,
     * so other readers can see null.
     */
    private void queryLevelInfoFromClick() {
        StarAndTargetFragmentDialog.newInstance(0).show(getChildFragmentManager(), "starAndTargetFragmentDialog");

        QueryLevelInfoAo ao = new QueryLevelInfoAo();
        ao.targetAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        ao.targetUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        ao.userId = UserInfoUtils2.getUserIdString();

        RoomService2.getInstance().queryLevelInfo(ao, new RetrofitCallback<QueryLevelInfoBean>() {
            @Override
            public void onSuccess(QueryLevelInfoBean queryLevelInfoBean) {
                if (isActivityDestroy()) return;
                QueryLevelInfoBean.nowQueryLevelInfoBean = queryLevelInfoBean;
                if (queryLevelInfoBean == null)
                    return;
                else
                    initHonorView(queryLevelInfoBean, ao);

            }
        });

    }


    /**
     * Returns without a request when the owner's appId or userId is empty. The flipper gets a
     * weekly-rank view only while it has no children, so later calls from the 30-second poll never
     * change the rank text already shown.
     */
    private void queryRankInfo4Charm() {


        QueryLevelInfoAo ao = new QueryLevelInfoAo();
        ao.targetAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        ao.targetUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        if (TextUtils.isEmpty(ao.targetAppId) || TextUtils.isEmpty(ao.targetUserId)) {
            return;
        }
        ao.userId = UserInfoUtils2.getUserIdString();

        RoomService2.getInstance().getCharmRank(ao, new RetrofitCallback<RankInfo4CharmBean>() {
            @Override
            public void onSuccess(RankInfo4CharmBean queryLevelInfoBean) {
                if (isActivityDestroy()) return;
                if (queryLevelInfoBean == null) {
                    return;
                }

                if (mViewFlipper.getChildCount() == 0) {
                    View thirdView = getLayoutInflater().inflate(R.layout.include_view_flipper, null);
                    ImageView module_icon = thirdView.findViewById(R.id.iv_room_rank);
                    TextView moudle_text = (TextView) thirdView.findViewById(R.id.tv_room_rank);
                    module_icon.setImageResource(R.drawable.iv_num_week);
                    // The label is the "str_no" string followed by the week rank. For example,
                    // weekRank 5 is appended as "5" right after the string.
                    moudle_text.setText(AppContext.getContext().getString(R.string.str_no) + (queryLevelInfoBean.weekRank));
                    mViewFlipper.addView(thirdView);
                }

            }
        });
    }

    /**
     * Every 30 seconds, with the first run 30 seconds after start, asks the server which room the
     * local user is in. The runnable re-posts itself before the request, so a failed request does
     * not stop the loop; only clearing queryUserInRoomHandler does.
     */
    private void queryUsersRoomInfo() {
        queryUserInRoomHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryUserInRoomHandler.postDelayed(this, 30000);
                RoomAo roomAo = new RoomAo();
                roomAo.users = new ArrayList<>();
                UserInfoBean userInfo = UserInfoUtils2.getUserInfo();
                roomAo.users.add((int) userInfo.id);
                RoomService2.getInstance().getRoomList(roomAo, new RetrofitCallback<List<RoomBean>>() {
                    @Override
                    public void onSuccess(List<RoomBean> roomBeans) {
                        if (isActivityDestroy()) return;
                        // An empty answer means the server no longer sees the user in any room.
                        // Owners are left alone; anyone else re-enters through the voice service,
                        // and has the mic disabled and leaves the seat. The charm rank is
                        // refreshed only in the other cases, because an owner's empty result
                        // returns first.
                        if (roomBeans == null || roomBeans.size() <= 0) {
                            if (RuntimeState.isRoomOwner) {
                                return;
                            }
                            reEnterRoom();
                            if (iDataService != null) {
                                iDataService.setMicEnabled(false);
                                iDataService.leaveMicSeat();
                            }
                        }

                        queryRankInfo4Charm();
                    }
                });
            }
        }, 30000);
    }


    public void softKeyBoardShow() {
    }

    public void softKeyBoardHide() {
    }

    /**
     * Shows at most the first three members, each with avatar and gift value. A null or empty list
     * leaves the previous row in place rather than clearing it. Positions 0, 1 and 2 each get
     * their own badge background and text colour, and a gift value of 0 hides that member's label.
     */
    private void refreshRealRoomMemberInfo(CopyOnWriteArrayList<MemberBean> members) {
        if (rl_room_member == null || members == null || members.size() == 0) return;
        rl_room_member.removeAllViews();
        int size = members.size();
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_top_room_member, rl_room_member, false);
            TextView tv = view.findViewById(R.id.tv);
            RadiusImageView iv = view.findViewById(R.id.iv_top);
            ImageLoader.loadThumbnailCircle(iv, members.get(i).avatarUrl);
            tv.setText(members.get(i).getRoomGiftValue());
            if (members.get(i).roomGiftValue == 0) {
                tv.setVisibility(View.GONE);
            }
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.shape_22r_g_f7ad4b_ffc578);
                tv.setTextColor(Color.parseColor("#FFB54C00"));
            } else if (i == 1) {
                tv.setBackgroundResource(R.drawable.shape_22r_g_acb6bd_cddbe0_a4b3b9);
                tv.setTextColor(Color.parseColor("#FF555B5C"));
            } else if (i == 2) {
                tv.setBackgroundResource(R.drawable.shape_22r_g_dd7e40_f19c64);
                tv.setTextColor(Color.parseColor("#FF923D00"));
            }
            rl_room_member.addView(view);
        }
    }

    /**
     * Returns true when back was consumed by showing the exit dialog, which happens for chat rooms
     * with an attached host. It returns false, letting the caller handle back, for other room
     * types or when showing the dialog throws.
     */
    public boolean onBackPressedRetrun() {
        if (RoomManager.getInstance().getRoomData().isChatRoom() && getHost() != null) {
            try {
                FragmentManager fm = getChildFragmentManager();
                new HayaRoomExitDialog().show(fm, "HayaRoomExitDialog");
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. It queues the 20-second seat invite, the entry-banner wait and the
     * LiveRoomActivity re-apply.
     */
    public Handler handler = new Handler();


    /**
     * Maps "roomId_uid" to the last report time in milliseconds. Entries are kept for the
     * fragment's lifetime, so a uid seen again within two minutes is not reported twice.
     */
    private HashMap<String, Long> ghostHashMap = new HashMap<>();

    // Reports speakers that are heard in the channel but hold no seat, at most once every two minutes per room and uid
    private synchronized void ghostReport(SparseIntArray sparseIntArray) {
        if (sparseIntArray == null || sparseIntArray.size() <= 0) {
            return;
        }
        // Seated uids come from every adapter entry that has userInfo, whatever its status.
        List<MicroBean> microBeans = microAdapter.getData();
        List<Integer> uids = new ArrayList<>();//上麦的用户
        List<Integer> uids2ints = new ArrayList<>();
        for (int i = 0; i < sparseIntArray.size(); i++) {
            // Key 0 is skipped, because microSpeak treats uid 0 as the local user.
            if (sparseIntArray.keyAt(i) != 0) {
                uids2ints.add(sparseIntArray.keyAt(i));
            }
        }

        for (MicroBean microBean : microBeans) {
            if (microBean != null && microBean.userInfo != null) {
                uids.add(Integer.parseInt(String.valueOf(microBean.userInfo.uid)));
            }
        }
        // What remains is the set of uids heard but not seated. For example, heard {0, 101, 202}
        // with seated {101} leaves {202}.
        uids2ints.removeAll(uids);

        List<Integer> ghost = new ArrayList<>();
        String roomId = RoomManager.getInstance().getCurrentRoomId();
        for (Integer integer : uids2ints) {
            if (ghostHashMap.containsKey(roomId + "_" + integer)) {
                //判断时长
                Long aLong = ghostHashMap.get(roomId + "_" + integer);
                long nowTime = System.currentTimeMillis();
                // A repeat uid is reported only when more than 120000 ms have passed. For example,
                // first report at t=0: hearing it again at t=90 s is skipped, while at t=130 s it
                // is reported and its time reset. The continue stops a second timestamp write
                // either way.
                if (aLong != null && (nowTime - aLong) > (2 * 60 * 1000)) {
                    ghostHashMap.put(roomId + "_" + integer, nowTime);
                    ghost.add(integer);
                }
                continue;
            }
            ghostHashMap.put(roomId + "_" + integer, System.currentTimeMillis());
            ghost.add(integer);
        }
        if (ghost.size() > 0) {
            GhostReport ghostReport = new GhostReport();
            ghostReport.userId = UserInfoUtils2.getUserIdString();
            ghostReport.roomId = roomId;
            ghostReport.uids = ghost;
            RoomServiceProxy.reportGhost(ghostReport);
        }
    }

    /**
     * Guard so the release work in destroy runs only once, however many times finish or other
     * callers reach it.
     */
    private boolean isDestroyed = false;

    public void destroy() {

        if (isDestroyed) return;
        isDestroyed = true;

        if (mWishGiftHelper != null) {
            mWishGiftHelper.release();
        }
        // Releases gift data in the room service and the activity manager; the ride player
        // reference is dropped after finish has released it.
        ServiceLocator.getService(RoomService.class).destoryGiftData();
        AppActivityManager.getInstance().release();
        carScreenDialog = null;
    }


    public void startPlay(final int pos, final ChatResMessage chatResMessage) {
    }

    /**
     * Holds the fragment weakly, so queued messages and the entry banner's hide runnable do not
     * keep a destroyed fragment reachable.
     */
    private FragmentHandler myHandler = new FragmentHandler(this);


    /**
     * Time of the last entry banner shown or refreshed. 0 means none yet, which forces the full
     * animation.
     */
    private long lastTime = 0;

    /**
     * Receives the voice service binder. On connection it stores the binder as iDataService, posts
     * the room announcement as a type-2310 chat message, sends the owner's welcome and schedules
     * the join guide. A disconnect leaves iDataService unchanged.
     */
    public class RoomServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            iDataService = (RoomServiceCallback) binder;
            ChatResMessage chatResMessage = new ChatResMessage(1);
            chatResMessage.setMsgType(2310);
            // The announcement comes from the roomAo extra on the activity intent, not from the
            // service intent, and is posted only when that extra is present.
            RoomAo ao = (RoomAo) getActivity().getIntent().getExtras().get("roomAo");
            if (ao != null) {
                chatResMessage.setContent(ao.announcement);
                chatResMessage.setRoomId(ao.roomId);
                EventBus.getDefault().post(chatResMessage);
            }
            SendWelcomeMsg();
            if (roomViewHelper != null) {
                roomViewHelper.scheduleGuideJoinLater();
            }
        }

    }


    public static class FragmentHandler extends Handler {
        private final WeakReference<CommonRoomFragment> fragmentRef;

        public FragmentHandler(CommonRoomFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonRoomFragment fragment = fragmentRef.get();
            super.handleMessage(msg);
        }
    }

    /**
     * Exists only when needRoleA is true. onDestroy uses it only under the same condition.
     */
    private StayInRoomTimeHelper mStayInRoomTimeHelper;
    private String TAG = "RoomActivity";

    /**
     * Starts the voice service on every call, but binds only when the global
     * RuntimeState.isVideoEnabled is false. The flag is set before binding and cleared in finish
     * before unbinding, so only one bind is active across room screens.
     */
    @Override
    public void startAndBindRoomService(RoomAo roomAo) {
        if (getActivity() == null) return;

        voiceService = new Intent(getActivity(), RoomVoiceService.class);
        voiceService.putExtra("roomAo", roomAo);
        getActivity().startService(voiceService);
        if (roomServiceConnection == null) {
            roomServiceConnection = new RoomServiceConnection();
        }
        if (!RuntimeState.isVideoEnabled) {
            RuntimeState.isVideoEnabled = true;
            getActivity().bindService(voiceService, roomServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public BasePresenter initPresenter() {
        // The presenter gets the activity intent before mPresenter is assigned, so it can read the
        // room extras during its own setup.
        BasePresenter<RoomService2, RoomMicroContract.RoomView> p = new RoomPresenter();
        p.setIntent(getActivity().getIntent());
        return p;
    }

    public RoomPresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The engine's event handler is registered again on every resume, over the listeners the
        // engine keeps; the engine stays in its channel.
        AgoraServiceImpl.getInstance().clearEventHandlers();
        AgoraServiceImpl.getInstance().registerEventHandler();
    }

    private RoomServiceConnection roomServiceConnection;

    /**
     * In a live room, the first exit ever only posts the live-list slide guide and returns,
     * without leaving. The preference written here makes every later exit leave normally through
     * RoomManager and finish the activity.
     */
    public void exitRoom() {
        if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
            if (!SpUtils.getBoolean(AppContext.getContext(), PrefKeys.hadShowLiveRoomSlideGuide, false)) {
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadShowLiveRoomSlideGuide, true);
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.showLiveListGuide;
                EventBus.getDefault().post(eventBusBaseData);
                return;
            }
        }
        RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
        RoomManager.getInstance().exitRoom(mContext, roomAo);
        getActivity().finish();
    }

    /** Drops the callbacks queued on the fragment's handlers; the room types add their own. */
    public void removeHandler() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        queryUserInRoomHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Full teardown. Chat rooms are not exited through RoomManager here; other room types are.
     * Clearing isVideoEnabled before unbinding lets the next startAndBindRoomService bind again,
     * and the catch absorbs an unbind for a connection that was never bound.
     */
    public void finish() {
        AppActivityManager.getInstance().stopped = true;
        RuntimeState.isEnded = false;
        memberPopView = null;
        StackTraceLogger.traceCallerMethod("NowTime  " + System.currentTimeMillis());
        RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();

        if (!RoomManager.getInstance().getRoomData().isChatRoom()) {
            RoomManager.getInstance().exitRoom(mContext, roomAo);
        }

        try {
            if (roomServiceConnection != null) {
                RuntimeState.isVideoEnabled = false;
                getActivity().unbindService(roomServiceConnection);
            }
        } catch (Exception e ) {

        }
        // Unregistering before views are released keeps incoming events from reaching views that
        // are being torn down below.
        EventBus.getDefault().unregister(this);
        AppActivityManager.getInstance().release();
        viewNul();
        if (microAdapter != null) {
            microAdapter.releaseHolders();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        queryUserInRoomHandler.removeCallbacksAndMessages(null);

        StackTraceLogger.traceCallerMethod("NowTime  " + System.currentTimeMillis());
        RuntimeState.isMicrophoneOn = false;
        // All four handlers are cleared, so the poll, the seat invite, the banner hide and any
        // queued live-room re-apply cannot run after teardown.
        rl_targetHandler.removeCallbacksAndMessages(null);
        if (roomChatFragment != null)
            roomChatFragment.destroy();
        if (carScreenDialog != null)
            carScreenDialog.release();
        // destroy runs last and is guarded, so calling finish again repeats only the idempotent
        // parts.
        destroy();
    }

    /**
     * Updates the entry banner first, then plays a ride effect when the entry carries a rideUrl.
     * The SVGA and MP4 views and the player are looked up or created only once.
     */
    private void enterRoomUI(EnterRoom enterRoom) {
        dealwithEnterRoom(enterRoom);
        if (enterRoom.rideUrl != null) {
            if (noble_svga == null) {
                noble_svga = (SVGAImageView) rootView.findViewById(R.id.noble_svgaImageView);
            }

            if (noble_mp4 == null) {
                noble_mp4 = (AnimView) rootView.findViewById(R.id.noble_playerView);
            }
            if (carScreenDialog == null) {
                carScreenDialog = new RideEffectPlayer(getActivity(), noble_svga, noble_mp4);
            }
            carScreenDialog.showRide(enterRoom);
        }

    }

    /**
     * Sticky, so an entry posted before registration is still delivered. Entries for another room
     * id are ignored. While rootView is unset, a runnable re-checks every 50 ms; the sticky event
     * is removed right away even when display is deferred.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void roomEnter(EnterRoom enterRoom) {
        if (!TextUtils.equals(RoomManager.getInstance().getCurrentRoomId(), enterRoom.getRoomId())) {
            return;
        }

        if (rootView == null) {//需要延迟加载
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rootView == null)
                        handler.postDelayed(this, 50);
                    else
                        enterRoomUI(enterRoom);
                }
            }, 50);
        } else {
            enterRoomUI(enterRoom);
        }
        EventBus.getDefault().removeStickyEvent(EnterRoom.class);
    }


    private LinearLayout mLlEnterRoomWelcome;
    private TextView mTvEnterRoomWelcome;
    private ImageView mIvEnterRoom;
    private FansBadgeView mFansEnterRoom;


    /**
     * Entry views are looked up on first use. Within 2000 ms of the previous entry, the text is
     * replaced and the hide timer restarted instead of animating again. Example: entries at 0, 1.5
     * and 3 s: the first slides in, the second moves the hide to 3.5 s, the third moves it to 5 s.
     */
    private void dealwithEnterRoom(EnterRoom enterRoom) {
        if (mLlEnterRoomWelcome == null) {
            mLlEnterRoomWelcome = (LinearLayout) rootView.findViewById(R.id.ll_enter_room_welcome);
            mTvEnterRoomWelcome = (TextView) rootView.findViewById(R.id.tv_enter_room_welcome);
            mIvEnterRoom = (ImageView) rootView.findViewById(R.id.iv_enter_room);
            mFansEnterRoom = (FansBadgeView) rootView.findViewById(R.id.fans_enter_room);
        }


        String fansTitle = enterRoom.fansTitle;
        if (fansTitle != null) {
            mFansEnterRoom.setFansLevel(enterRoom.fansLevel, fansTitle);
            ImageLoader.loadCircleUrl(mIvEnterRoom, enterRoom.getAvaterUrl());
        }

        if (lastTime == 0 || System.currentTimeMillis() - lastTime >= 2000) {//首次或者距上次至少2秒
            lastTime = System.currentTimeMillis();
            //显示欢迎进入直播间UI
            mLlEnterRoomWelcome.setVisibility(View.VISIBLE);
            showWelcomeEnter(enterRoom);

            // Tapping the banner loads the entrant's profile. Super admins get the kick-out menu
            // for anyone other than themselves and the owner; everyone else gets a plain member
            // card.
            mLlEnterRoomWelcome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick()) return;
                    MemberBean memberBean = new MemberBean();
                    memberBean.userId = enterRoom.getUserId();
                    memberBean.userName = enterRoom.getUserName();
                    memberBean.avatarUrl = enterRoom.getAvaterUrl();
                    Room_UserEditAo ao = new Room_UserEditAo();
                    ao.othersUserId = enterRoom.getUserId();
                    if (!TextUtils.isEmpty(enterRoom.getAppId())) {
                        ao.othersAppId = enterRoom.getAppId();
                    }
                    UserApi.queryUserOthers(ao, new RetrofitCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // The profile fills in gender, age, star resource and uid. A null
                            // profile still opens the card, using only the id, name and avatar
                            // taken from the entry.
                            if (isActivityDestroy()) return;
                            if (userInfoBean != null) {
                                memberBean.gender = userInfoBean.sex;
                                memberBean.age = userInfoBean.getAge();
                                memberBean.starResource = userInfoBean.getStarResource();
                                memberBean.uid = userInfoBean.id;
                            }
                            Activity activity = getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (!isSuperAdmin() || memberBean.isSelf(RoomManager.getCurrentUserId(), AppConfig.getCurrentAppId()) || memberBean.isOwner(memberBean)) {
                                showMemberInfoPop(null, memberBean);
                            } else {
                                RoomPresenter roomPresenter = getPresenter();
                                // If the presenter or its model is missing, the card is shown
                                // without actions instead of failing.
                                if (roomPresenter == null || roomPresenter.createModel() == null) {
                                    showMemberInfoPop(null, memberBean);
                                } else {
                                    List<ActionItem> kickoutMenu = roomPresenter.createModel().getKickOutMenu();
                                    showMemberInfoPop(kickoutMenu, memberBean);
                                }
                            }

                        }
                    });


                }
            });
            AnimationSet aniSet = new AnimationSet(true);
            TranslateAnimation translateAnim;
            // In right-to-left layouts the banner slides in from one width to the right; otherwise
            // from one width to the left. The slide runs together with a 600 ms fade-in, and
            // myRunnable hides the banner 2000 ms later.
            if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
            }
            translateAnim.setDuration(600);


            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(600);


            aniSet.addAnimation(alphaAnimation);
            aniSet.addAnimation(translateAnim);
            mLlEnterRoomWelcome.startAnimation(aniSet);
            myHandler.postDelayed(myRunnable, 2000);
        } else {//两次进入间隔小于2000毫秒，只刷新内容并延长显示
            showWelcomeEnter(enterRoom);
            lastTime = System.currentTimeMillis();
            myHandler.removeCallbacks(myRunnable);
            myHandler.postDelayed(myRunnable, 2000);
        }

    }

    /**
     * The fans badge and avatar are shown only when the entry has a fans title. The background
     * follows the entrant's noble level through NobleUtils.
     */
    private void showWelcomeEnter(EnterRoom enterRoom) {
        String fansTitle = enterRoom.fansTitle;
        if (fansTitle != null) {
            mFansEnterRoom.setFansLevel(enterRoom.fansLevel, fansTitle);
            ImageLoader.loadCircleUrl(mIvEnterRoom, enterRoom.getAvaterUrl());
            mFansEnterRoom.setVisibility(View.VISIBLE);
            mIvEnterRoom.setVisibility(View.VISIBLE);
        } else {
            mFansEnterRoom.setVisibility(View.GONE);
            mIvEnterRoom.setVisibility(View.GONE);
        }

        mTvEnterRoomWelcome.setText(AppContext.getContext().getString(R.string.str_enter_room_welcome, enterRoom.getUserName()));

        mLlEnterRoomWelcome.setBackgroundResource(NobleUtils.getNobleEnterBg(enterRoom.nobleLevel));
    }


    /**
     * Fades the banner out over 600 ms and sets it GONE when the fade ends, so the next full entry
     * starts from a hidden view.
     */
    private final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(600);
            mLlEnterRoomWelcome.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlEnterRoomWelcome.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * Volumes are keyed by uid, with 0 meaning the local user. Volume above 1 counts as speaking.
     * A seated speaker with status 1 gets the speaking animation. A local user speaking without an
     * occupied seat notifies the service through onMicSpeak and records an analytics event. A
     * remote uid with a seat counts as matched even when it is silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void microSpeak(MicroSpeakEvent msgMicroSpeak) {
        for (int i = 0; i < msgMicroSpeak.sparseIntArray.size(); i++) {
            int uid = msgMicroSpeak.sparseIntArray.keyAt(i);
            int value = msgMicroSpeak.sparseIntArray.valueAt(i);
            List<MicroBean> microBeanList = microAdapter.getData();
            boolean hasMatchedSelf = false;
            for (int j = 0; j < microBeanList.size(); j++) {
                MicroBean microBean = microBeanList.get(j);
                MemberBean microUser = microBean.userInfo;
                if (uid == 0 && microBean.isSelf(RoomManager.getCurrentUserId()) && value > 1) {
                    if (microBean.status == 1) {
                        // The holder is null when that seat is not laid out; the animation is then
                        // skipped, but speadkPosition is still called.
                        MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerViewMicro.findViewHolderForLayoutPosition(j);
                        if (holder != null)
                            holder.playSpeakAnimation();
                        speadkPosition(j);
                    } else {
                        if (iDataService != null) {
                            iDataService.onMicSpeak();
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("roomInfo", RoomManager.getInstance().getRoomData().getRoomBean().toString());
                        UserBehaviorTracker.getInstance().trackEvent(mContext, "micro_speak", params);
                    }
                    hasMatchedSelf = true;
                    break;
                }
                if (microUser != null && microUser.uid == uid && value > 1 && microBean.status == 1) {
                    hasMatchedSelf = true;
                    MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerViewMicro.findViewHolderForLayoutPosition(j);
                    if (holder != null)
                        holder.playSpeakAnimation();
                    speadkPosition(j);
                    break;
                }
                if (microUser != null && microUser.uid == uid) {
                    hasMatchedSelf = true;
                    break;
                }
            }
            // A non-zero uid that holds no seat is passed to the chat fragment's PK mute handler.
            // The flag is always false at this point.
            if (!hasMatchedSelf) {
                if (roomChatFragment != null && uid != 0) {
                    roomChatFragment.muteRoomPkUserVoice(uid, hasMatchedSelf);
                }
            }
        }
        // Runs after each volume batch, so unseated speakers are reported at most once every two
        // minutes.
        ghostReport(msgMicroSpeak.sparseIntArray);
    }

    public void speadkPosition(final int pos) {
    }

    private void startAnimAvatar(final View view, final int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInviteStart(RoomInviteStart roomInviteStart) {
        showInviteStartView();
        if(roomInviteStart != null){
            int start = roomInviteStart.expireTime * 2/3;
        }

    }

    public void showInviteStartView() {

    }

    /**
     * Sends the local "ACTION_HAYA_ROOM_BACK" broadcast before finishing the activity, so
     * receivers registered with LocalBroadcastManager see it first.
     */
    @Override
    public void backRoom() {
        Intent meInfoBroadcast = new Intent("ACTION_HAYA_ROOM_BACK");
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(meInfoBroadcast);
        getActivity().finish();
    }

    /**
     * Dims the whole window by changing its alpha. showGuideView uses 0.3 while its popup is shown
     * and 1 when it is dismissed.
     */
    public void backgroundAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Runs for every ChatResMessage. The last seat with status 1 whose uid matches the sender is
     * chosen. The user's own messages play only when asy is 1; anyone else's always play. The
     * holder may be null off screen, and then only startPlay runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void microPlayEmoj(ChatResMessage chatResMessage) {
        List<MicroBean> microBeanList = microAdapter.getData();
        int indexNo = -1;
        for (int k = 0; k < microBeanList.size(); k++) {
            MicroBean microBean = microBeanList.get(k);
            MemberBean memberBean = microBean.userInfo;
            if (memberBean != null && chatResMessage.getUid() == memberBean.uid && microBean.status == 1) {
                indexNo = k;
            }
        }
        if (indexNo >= 0) {
            if (TextUtils.equals(chatResMessage.getUserId(), UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId)) {
                if (chatResMessage.asy == 1) {
                    startPlay(indexNo, chatResMessage);
                    MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerViewMicro.findViewHolderForLayoutPosition(indexNo);
                    if (holder != null)
                        holder.playGiftEffect(chatResMessage);
                }
            } else {
                startPlay(indexNo, chatResMessage);
                MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerViewMicro.findViewHolderForLayoutPosition(indexNo);
                if (holder != null)
                    holder.playGiftEffect(chatResMessage);
            }
        }
    }

    /**
     * The adapter position is taken from the seat's orderNo, with the bean passed as payload. This
     * relies on seat order matching adapter order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyUserInfo(TypeEvent userInfoUpdateEvent) {
        MicroBean microBean = RoomManager.getInstance().getRoomData().refreshMyUserInfo();
        if (microBean != null) {
            RecyclerView.Adapter adapter = microAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(microBean.orderNo, microBean);
            }
        }

    }

    /**
     * Super admin here means the presenter reports room-manager rights. It is false before the
     * presenter exists.
     */
    public boolean isSuperAdmin() {
        if (mPresenter == null) return false;
        return mPresenter.isRoomManager();
    }

    /**
     * Re-binds every seat so fans-only decorations change, and shows the fans tip when the room
     * bean has the fans background on.
     */
    public void updateFansUI() {
        microAdapter.notifyDataSetChanged();
        if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
            tv_room_fans_tips.setVisibility(View.VISIBLE);
        } else {
            tv_room_fans_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Binder from RoomServiceConnection. It is null until the service connects, so every caller
     * checks it.
     */
    private RoomServiceCallback iDataService;


    /**
     * 麦上用户礼物弹框
     */
    public void orderRoomShowGiftScreenDialog(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int position) {
    }

    /**
     * Builds the effect model from the message; type 2411 is marked special. For send type "2"
     * (one receiver), the effect anchors to the receiver's seat, or plays without an anchor when
     * the receiver holds no seat (orderNo -1). Type "1" targets users on seats. Any other type
     * plays a room-wide effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftReceiver(final GiftMessage giftMessage) {
        GiftModel giftModel = new GiftModel();
        giftModel.senderHeadImg = giftMessage.getSenderHeadImg();
        giftModel.senderNickName = giftMessage.getSenderNickName();
        giftModel.senderUserId = giftMessage.getSenderUserId();
        giftModel.goodsImgUrl = giftMessage.getGoodsImgUrl();
        giftModel.receiverNickName = giftMessage.getReceiverNickName();
        giftModel.goodsId = giftMessage.getGoodsId();
        giftModel.goodsNum = giftMessage.getGoodsNum();
        giftModel.goodsType = giftMessage.getGoodsType();
        giftModel.effectDuration = giftMessage.getEffectDuration();
        giftModel.goodsSpeUrl = giftMessage.getGoodsSpeUrl();
        giftModel.totalTime = giftMessage.totalTime;
        giftModel.goodsExtra = giftMessage.goodsExtra;
        giftModel.totalRebate = giftMessage.getTotalRebate();
        giftModel.totalPrice = giftMessage.totalPrice;
        if (giftMessage.getMsgType() == 2411) {
            giftModel.isSpecialMsg = true;
        }
        if ("2".equals(giftMessage.getSendType())) {
            int microOrderNo = RoomManager.getInstance().getRoomData().getMicroOrderNo(giftMessage.getReceiverUserId());
            if (-1 != microOrderNo) {
                // orderNo is used as a layout position, so values outside the adapter data end the
                // handler before the banner is shown as well.
                if (microAdapter == null || microAdapter.getData().size() <= microOrderNo) {
                    return;
                }
                if (recyclerViewMicro == null) {
                    return;
                }
                MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerViewMicro.findViewHolderForLayoutPosition(microOrderNo);
                // A null holder means the seat view is not laid out; the effect then goes to
                // orderRoomShowGiftScreenDialog.
                if (holder != null) {
                    View convertView = holder.getConvertView();
                    ServiceLocator.getService(RoomService.class).showGiftScreenDialg(getActivity(), rlRootView, convertView, giftModel, microOrderNo);
                } else {
                    orderRoomShowGiftScreenDialog(getActivity(), rlRootView, giftModel, microOrderNo);
                }
            } else {
                ServiceLocator.getService(RoomService.class).showGiftScreenDialg(getActivity(), rlRootView, null, giftModel, microOrderNo);
            }
        } else if ("1".equals(giftMessage.getSendType())) {
            // When goodsType is not "0" and a special-effect URL exists, one full-screen effect
            // plays. Otherwise each occupied seat whose userId is in the message's receiver list
            // gets its own anchored effect.
            if (!"0".equals(giftModel.goodsType) && !TextUtils.isEmpty(giftModel.goodsSpeUrl)) {
                ServiceLocator.getService(RoomService.class).showGiftScreenDialg(getActivity(), rlRootView, giftModel);
            } else {
                List<GiftMessage.UserOfMicListStruct> userOfMicListStruct = giftMessage.userOfMicListStruct;
                CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
                CopyOnWriteArrayList<MicroBean> receivers = new CopyOnWriteArrayList<>();
                // Receivers are collected in seat order. The inner break adds each seat at most
                // once, even if its user appears twice in the message.
                for (MicroBean microBean : microBeans) {
                    for (GiftMessage.UserOfMicListStruct struct : userOfMicListStruct) {
                        if (microBean.status == 1) {
                            MemberBean userInfo = microBean.userInfo;
                            if (userInfo != null && struct != null && TextUtils.equals(userInfo.userId, struct.userId)) {
                                receivers.add(microBean);
                                break;
                            }
                        }
                    }
                }
                for (MicroBean microBean : receivers) {
                    if (microBean.status == 1 && microAdapter != null) {
                        if (microAdapter.getData().size() <= microBean.orderNo) {
                            continue;
                        }
                        MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerViewMicro.findViewHolderForLayoutPosition(microBean.orderNo);
                        View convertView;
                        if (holder != null) {
                            convertView = holder.getConvertView();
                        } else {
                            orderRoomShowGiftScreenDialog(getActivity(), rlRootView, giftModel, microBean.orderNo);
                            convertView = null;
                        }
                        // Seats without a bound holder are skipped after the fallback call, so no
                        // unanchored effect plays for them.
                        if (convertView == null) {
                            continue;
                        }
                        ServiceLocator.getService(RoomService.class).showGiftScreenDialg(getActivity(), rlRootView, convertView, giftModel, microBean.orderNo);
                    }
                }
            }
        } else {
            ServiceLocator.getService(RoomService.class).showGiftScreenDialg(getActivity(), rlRootView, giftModel);
        }
        // The banner is shown for every gift type, after the effect. The receiver name is the
        // single receiver for type "2", the "all on mic" string for "1", and "all in the room"
        // otherwise.
        if (giftView == null) {
            return;
        }
        GiftModel bannerModel = new GiftModel();
        bannerModel.senderHeadImg = giftMessage.getSenderHeadImg();
        bannerModel.senderNickName = giftMessage.getSenderNickName();
        bannerModel.senderUserId = giftMessage.getSenderUserId();
        bannerModel.goodsImgUrl = giftMessage.getGoodsImgUrl();
        bannerModel.goodsExtra = giftMessage.goodsExtra;
        bannerModel.totalRebate = giftMessage.getTotalRebate();
        bannerModel.totalPrice = giftMessage.totalPrice;
        if ("2".equals(giftMessage.getSendType())) {
            bannerModel.receiverNickName = giftMessage.getReceiverNickName();
        } else if ("1".equals(giftMessage.getSendType())) {
            bannerModel.receiverNickName = AppContext.getContext().getString(R.string.str_all_on_mic);
        } else {
            bannerModel.receiverNickName = AppContext.getContext().getString(R.string.str_all_in_the_room);
        }
        bannerModel.goodsId = giftMessage.getGoodsId();
        bannerModel.goodsNum = giftMessage.getGoodsNum();
        int nobleLevel = giftMessage.nobleLevel;
        // A noble level of 0 in the message falls back to the level RoomManager knows for the
        // sender.
        bannerModel.nobleLevel = nobleLevel == 0 ? RoomManager.getInstance().getNobleLevel(bannerModel.senderUserId) : nobleLevel;
        bannerModel.totalTime = giftMessage.totalTime;
        // The unit price is the total divided by the count; for example, totalPrice 300 and
        // goodsNum 3 give 100.
        bannerModel.unitPrice = bannerModel.totalPrice / bannerModel.goodsNum;
        giftView.showGift(bannerModel, giftMessage);
    }

    /**
     * Sticky redirect, handled 500 ms after delivery. Types 6 and 10 open the gift panel on tab 2
     * or 0. Types 1, 2, 3, 8 and 11 open showGreedy with codes 9, 12, 10, 11 and 12. Any other
     * type just clears the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleAction(EnterRoomWithAction enterRoomWithAction) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ActivityBean> activityBeans = AppActivityManager.getInstance().getAllActivities();
                new ActivityBean();
                int redirectType = enterRoomWithAction.redirectType;
                switch (redirectType) {
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                    case 11:
                        break;
                    case 6:
                        if (roomChatFragment != null) {
                            roomChatFragment.showGiftViewD(2);
                        }
                        EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
                        return;
                    case 10:
                        if (roomChatFragment != null) {
                            roomChatFragment.showGiftViewD(0);
                        }
                        EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
                        return;
                    default:
                        EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
                        return;
                }
                // While exactly two activities are listed, it calls performClick1 and checks again
                // every 500 ms, with no limit. The sticky event stays until a pass gets past this
                // check.
                if (activityBeans.size() == 2) {
                    if (roomChatFragment != null) {
                        roomChatFragment.performClick1();
                    }
                    ThreadUtils.postDelayed(this, 500);
                    return;
                }
                if (roomChatFragment != null) {
                    switch (redirectType) {
                        case 1:
                            roomChatFragment.showGreedy(null, 9);
                            break;
                        case 2:
                            roomChatFragment.showGreedy(null, 12);
                            break;
                        case 3:
                            roomChatFragment.showGreedy(null, 10);
                            break;
                        case 8:
                            roomChatFragment.showGreedy(null, 11);
                            break;
                        case 11:
                            roomChatFragment.showGreedy(null, 12);
                            break;
                    }
                }
                EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
            }
        }, 500);
    }

    /**
     * Without cached level data, it runs a full query. If the real stage level changed, it
     * re-queries but still patches the cached stage fields right away. The star view is redrawn
     * only when a query returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAnchorHonorExpChange(AnchorHonorExpChange anchorHonorExpChange) {
        if (TextUtils.equals(anchorHonorExpChange.roomId, RoomManager.getInstance().getCurrentRoomId())) {
            if (queryLevelInfoBean == null) {
                queryLevelInfo();
                return;
            }
            if (queryLevelInfoBean.curStageLevel4Real != anchorHonorExpChange.curStageLevel4Real) {
                queryLevelInfo();
            }
            queryLevelInfoBean.curStageLevel4Real = anchorHonorExpChange.curStageLevel4Real;
            queryLevelInfoBean.curStageExp = anchorHonorExpChange.curStageExp;
            queryLevelInfoBean.curStageExpLimit = anchorHonorExpChange.expLimit;
        }
    }

    /**
     * Sticky, so a request made before the room opened still shows the gift panel. Sources 0, 1
     * and 2 open it, and the event is removed for any source.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void openGiftPopEvent(OpenGiftPopEvent event) {
        if (event != null) {
            int from = event.from;
            if (from == 0 || from == 1 || from == 2) {
                showGiftPopView();
            }
            EventBus.getDefault().removeStickyEvent(OpenGiftPopEvent.class);
        }
    }

    /**
     * EventBus delivers each posted String to both this method and onStringEventArrive; only
     * "Fans" acts here. It swaps the join button for the fans icon, whose image follows the room
     * bean's fans flag, and cancels the join guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFans(String getFans) {
        if ("Fans".equals(getFans)) {
            ivRoomJoin.setVisibility(View.GONE);
            if (roomViewHelper != null) {
                roomViewHelper.cancelGuide();
            }
            iv_join_fans.setVisibility(View.VISIBLE);
            if (RoomManager.getInstance().getRoomData().getRoomBean().fans) {
                iv_join_fans.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_join_fans));
            } else {
                iv_join_fans.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_un_join_fans));
            }
        }
    }

    /**
     * Type 1 updates only the presenter's identification. Types 2, 3 and 4 update the presenter
     * and then the title, tag or cover view. Type 6 toggles the lock icons. Other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChangeReceiver(RoomInfoUpdateBean roomInfoUpdateBean) {
        int type = roomInfoUpdateBean.type;
        if (type == 1) {
            mPresenter.setRoomIdentification(roomInfoUpdateBean.identification);
        } else if (type == 2) {
            mPresenter.setRoomTitle(roomInfoUpdateBean.roomName);
            tvRoomName.setText(roomInfoUpdateBean.roomName);
        } else if (type == 3) {
            mPresenter.setRoomTag(roomInfoUpdateBean.roomTagName);
            tvRoomData.setText(roomInfoUpdateBean.roomTagName);
        } else if (type == 4) {
            mPresenter.setRoomCover(roomInfoUpdateBean.roomCover);
            ImageLoader.loadCircleUrl(ivRoomAvatar, roomInfoUpdateBean.roomCover);
        } else if (type == 6) {
            if (roomInfoUpdateBean.isNeedPwd) {
                iv_room_locked.setVisibility(View.VISIBLE);
                iv_room_locked_bg.setVisibility(View.VISIBLE);
            } else {
                iv_room_locked.setVisibility(View.GONE);
                iv_room_locked_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The result dialog and its analytics event appear only when the event carries at least one
     * user's points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUserPoints(CalLowestEvent calLowestEvent) {
        if (calLowestEvent != null) {
            List<UserPoints> userPoints = calLowestEvent.userPoints;
            if (userPoints != null && userPoints.size() > 0) {
                new CalculateResultDialog(getActivity(), userPoints).show();
                HashMap<String, String> params = new HashMap<>();
                params.put("Room_id", RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                UserBehaviorTracker.getInstance().trackEventDefault("daldelor_calculate_result", params);
            }
        }
    }

    /**
     * PK rooms always use the fixed PK background and ignore pushed themes. Otherwise a null URL
     * is ignored, and a URL equal to the current themeUrl does not reload the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(final ThemePushInfo themeBean) {
        if (RoomManager.getInstance().isPkRoom()) {
            if (fl_bgContainer != null) {
                fl_bgContainer.setThemeRes(R.drawable.iv_room_pk_bg);
            }
            return;
        }
        String themeLog = "ThemePushInfo " + themeBean.getThemeUrl();
        if (themeBean.getThemeUrl() != null) {
            if (TextUtils.equals(themeUrl, themeBean.getThemeUrl())) {
                return;
            }
            themeUrl = themeBean.getThemeUrl();
            if (fl_bgContainer != null) {
                fl_bgContainer.setThemeUrl(themeBean.getThemeUrl());
            }
        }
    }

    /**
     * Shown once per user, because the preference key ends with the user's id. It needs seat 1 to
     * be laid out. When it is dismissed, the window brightness is restored and the gift panel
     * opens.
     */
    public void showGuideView() {
        if (SpUtils.getBoolean(AppContext.getContext(), "PREF_ROOM_GUIDE_MICRO_VIEW" + UserInfoUtils2.getRegisterBean(getContext()).userInfo.userId, false))
            return;
        if (recyclerViewMicro == null) return;
        RecyclerView.ViewHolder viewHolder1 = recyclerViewMicro.findViewHolderForLayoutPosition(1);
        if (viewHolder1 == null) return;
        final View anchor = viewHolder1.itemView;
        final PopupWindow popupWindow = new GuardedPopupWindow(mContext);
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = mInflater.inflate(R.layout.a_room_guide, null);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView textView = (TextView) contentView.findViewById(R.id.tv_room_guide_micro);
        // Room admins and ordinary users get different guide texts.
        textView.setText(mPresenter.isRoomAdmin() ? R.string.str_guide_room_homeowner_message : R.string.str_guide_room_user_message);
        contentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        backgroundAlpha(0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (roomChatFragment != null)
                    roomChatFragment.showGiftViewD();
            }
        });
        // Posting to the anchor delays showing until the grid has laid out. In right-to-left
        // layouts it anchors to seat 4 and returns early if that seat is not bound; the preference
        // is then not written, so the guide tries again next time.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (RtlLayoutUtils.isRtlLayout(mContext)) {
                    RecyclerView.ViewHolder viewHolder4 = recyclerViewMicro.findViewHolderForLayoutPosition(4);
                    if (viewHolder4 == null) return;
                    popupWindow.showAsDropDown(viewHolder4.itemView, contentView.getWidth(), -viewHolder4.itemView.getHeight(), Gravity.START);
                } else {
                    popupWindow.showAsDropDown(anchor, -contentView.getWidth(), -anchor.getHeight(), Gravity.START);
                }
                SpUtils.putBoolean(mContext, "PREF_ROOM_GUIDE_MICRO_VIEW" + UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId, true);
            }
        });
    }


    @Override
    public void showBossSeatLeaveRoomDialog(MicroBean microBean) {
    }

    @Override
    public void showRoomOwnerGift() {
    }

    /**
     * Granted immediately when AUDIO permission is held, with request code 0 and an empty list.
     * Otherwise the proxy permission fragment asks and answers through the same callback.
     */
    @Override
    public void checkAudioPermission(final XYPermissionProxyFragment.PermissionCallback permissionListener) {

        if (!hasCameraPermission()) {
            audioPermissionTask(permissionListener);
        } else {
            permissionListener.onPermissionsGranted(0, new ArrayList<String>());
        }
    }

    /**
     * Same pattern as checkAudioPermission, but checks the CAMERA_AND_AUDIO group together.
     */
    @Override
    public void checkCemeraAudioPermission(final XYPermissionProxyFragment.PermissionCallback permissionListener) {
        if (!hasCAMERA_AND_AUDIOPermission()) {
            audioCAMERA_AND_AUDIOPermissionTask(permissionListener);
        } else {
            permissionListener.onPermissionsGranted(0, new ArrayList<String>());
        }
    }

    @Override
    public void showFansNotEnoughLevelDialog(String msg) {
        new TakeMicroFansLevelLimitDialog(getActivity(), msg).show();
    }

    @Override
    public void queryPickInfo() {
    }


    @Override
    public void refreshChatFragment() {
        if (roomChatFragment != null) {
            roomChatFragment.setChatListData();
        }
    }

    /**
     * Caches the level bean for getAnchorHonorExpChange and draws the star rating from the real
     * current level.
     */
    @Override
    public void initHonorView(QueryLevelInfoBean queryLevelInfoBean, QueryLevelInfoAo ao) {
        this.queryLevelInfoBean = queryLevelInfoBean;
        setAnchorStar(queryLevelInfoBean.curLevel4Real);
    }

    public QueryLevelInfoBean queryLevelInfoBean;

    /**
     * Two levels make one star. Odd levels show a half: level 7 gives xx 3 and f 3.5, shown as
     * "3.5". Even levels keep f at 0 and show xx: level 6 shows "3", level 0 shows "0". The
     * progress bar is set to level × 10, so level 7 sets 70.
     */
    private void setAnchorStar(int nowlevel) {
        int xx = nowlevel / 2;
        float f;
        if (nowlevel % 2 != 0) {
            f = xx + 0.5F;
        } else {
            f = 0.0F;
        }
        TextView s = rootView.findViewById(R.id.tv_star_top);
        if (f == 0) {
            s.setText(AppContext.getContext().getString(R.string.str_star_num, String.valueOf(xx)));
        } else {
            s.setText(AppContext.getContext().getString(R.string.str_star_num, String.valueOf(f)));
        }

        ((ProgressBar) rootView.findViewById(R.id.anchor_honor_progressbar_livetop)).setProgress(nowlevel * 10);

    }


    /**
     * Toggles the menu: a showing menu is dismissed, otherwise it is shown and each pick goes to
     * the presenter with the seat, then closes the menu.
     */
    private void showPopMenu(final ActionPopupMenu popupMenu, final View anchor, final MicroBean microBean) {
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.show(anchor);
            popupMenu.setOnItemClickListener(new ItemClickListener<ActionItem>() {
                @Override
                public void onItemClick(ActionItem item, int position) {
                    getPresenter().onMicroActionSelected(item, microBean);
                    popupMenu.dismiss();
                }
            });
        }
    }

    /**
     * Despite its name, this checks only the AUDIO permission group, with the activity as context.
     */
    private boolean hasCameraPermission() {
        boolean permission = EasyPermissions.hasPermissions(getActivity(), PermissionConstants.AUDIO);

        return permission;
    }

    /**
     * Repeat taps within ClickUtils' fast-click window are dropped before any dispatch.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_room_close) {
            // Chat rooms ask through the exit dialog. If showing it throws, the code falls through
            // to exitRoom and leaves directly.
            if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                FragmentManager fm = getChildFragmentManager();
                DialogFragment hayaFrament = new HayaRoomExitDialog();
                try {
                    hayaFrament.show(fm, "HayaRoomExitDialog");
                    return;
                } catch (Exception e) {
                }
            }
            exitRoom();
        } else if (id == R.id.tv_room_join) {
            if (mPresenter != null) {
                ReportHelper.toggleRoomJoin();
            }
        } else if (id == R.id.iv_join_fans) {
            joinFans();
        } else if (id == R.id.ll_room_member_info || id == R.id.tv_room_member_count) {
            if (mPresenter != null) {
                mPresenter.onSeatsRefresh();
            }
        } else if (id == R.id.room_info_group) {
            if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                showRoomInfo(RoomManager.getInstance().getRoomData().getRoomBean().roomId);
            }
        } else if (id == R.id.tv_super_admin_block) {
            if (TextUtils.isEmpty(RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                ToastUtils.show(mContext, R.string.str_try_again, Toast.LENGTH_SHORT);
                return;
            }
            new BlockDetailView(mContext, RoomManager.getInstance().getRoomData().getRoomBean().roomId).show();
        } else if (id == R.id.ll_room_list_extrance || id == R.id.cl_support_parent) {
            final Online_ContributionDialogFragment rankDialog = new Online_ContributionDialogFragment(1, totalOnlineNum, totalWeek);
            rankDialog.show(getActivity().getSupportFragmentManager(), "RoomRankAndOnLinePop");
            rankDialog.setOnItemClickListener(new ItemClickListener<MemberBean>() {
                @Override
                public void onItemClick(MemberBean memberBean, int position) {
                    if (memberBean == null)
                        return;
                    rankDialog.dismiss();
                    showMemberInfoPop(null, memberBean);
                }
            });
        } else if (id == R.id.iv_room_manager) {
            roomViewHelper.showRoomManagerMenu(iv_room_manager);
        } else if (id == R.id.iv_room_target) {
            StarAndTargetFragmentDialog.newInstance(1).show(getChildFragmentManager(), "starAndTargetFragmentDialog");
        } else if (id == R.id.view_flipper) {
            RoomNavigator.openRoomRank(1, getActivity());
        } else if (id == R.id.iv_report) {
            ReportHelper.showReportMenu(v, RoomManager.getInstance().getCurrentRoomId(), RoomManager.getInstance().getRoomData().getRoomBean().userId);
        }
    }

    /**
     * Only state 1 shows the invite view.
     */
    private void refreshRoomInvite(RoomInviteStart roomInviteStart) {
        if (roomInviteStart.state == 1) {

            showInviteStartView();
        }

        int start = roomInviteStart.expireTime * 2/3;
    }

    /**
     * Uses the application context, unlike hasCameraPermission, so it works even when the fragment
     * is detached.
     */
    public boolean hasCAMERA_AND_AUDIOPermission() {
        boolean permission = EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.CAMERA_AND_AUDIO);
        return permission;
    }


    @AfterPermissionGranted(128)
    private void audioPermissionTask(XYPermissionProxyFragment.PermissionCallback callBack) {
        // Adds a proxy fragment into R.id.rel_permission with request code 128, then waits for its
        // callback. commitNowAllowingStateLoss runs the add at once, even after state has been
        // saved.
        XYPermissionProxyFragment mPermissionFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.AUDIO, 128, "speak", 1002), callBack);
        getChildFragmentManager().beginTransaction().add(R.id.rel_permission, mPermissionFragment).commitNowAllowingStateLoss();
    }

    @AfterPermissionGranted(128)
    public void audioCAMERA_AND_AUDIOPermissionTask(XYPermissionProxyFragment.PermissionCallback callBack) {
        XYPermissionProxyFragment mPermissionFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.CAMERA_AND_AUDIO, 128, "speak", 1002), callBack);
        getChildFragmentManager().beginTransaction().add(R.id.rel_permission, mPermissionFragment).commitNowAllowingStateLoss();
    }

    /**
     * Returns true only when an answered in-room call was active and has just been hung up;
     * callers can treat that as consuming the action.
     */
    public boolean hasCall() {
        if (mCallAnswerInRoomHelper != null && mCallAnswerInRoomHelper.isCallActive()) {
            mCallAnswerInRoomHelper.hangUpCall();
            return true;
        }
        return false;
    }

    private CallAnswerInRoomHelper mCallAnswerInRoomHelper;

    /**
     * Central dispatcher for EventBusBaseData keys. Only the first matching branch runs, so of the
     * two reEnterRoom checks only the earlier one is ever reached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusBaseData) {
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.roomOwnershowJoinFans)) {
            joinFans();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.topSupportChange)) {
            getTopSupportUser();
        } else if (TextUtils.equals(EventBusBaseData.showGiftPopView, eventBusBaseData.KEY)) {
            showGiftPopView();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.leaveLiveToRoom)) {
            // When effects are paused, the whole room is rebuilt: finish, then re-enter by the
            // cached roomId. If the user had left the seat, a sticky ApplyOnSeatInvite is posted
            // so the new fragment's applyOnSeatInfo applies again after 600 ms.
            if (RuntimeState.isEffectPaused) {
                finish();
                RoomManager.getInstance().enterRoomById(getActivity(), roomId, 1);
                if (hasLeaveMic) {
                    EventBus.getDefault().postSticky(new ApplyOnSeatInvite());
                }

                RuntimeState.isEffectPaused = false;
            } else {
                // Otherwise the engine handlers are reset and the engine reset to the default app
                // id before the service re-enters. In LiveRoomActivity only, a user who had left
                // the seat re-applies through the presenter and has the mic re-enabled one second
                // later.
                AgoraServiceImpl.getInstance().clearEventHandlers();
                AgoraServiceImpl.getInstance().initWithDefaultAppId();
                reEnterRoom();


                if (hasLeaveMic) {//下麦

                    hasLeaveMic = false;
                    if (getActivity().getClass().getSimpleName().equals("LiveRoomActivity")) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPresenter != null) {
                                    mPresenter.onSuperAdminChanged();
                                    iDataService.setMicEnabled(true);
                                }
                            }

                        }, 1000);
                    }

                }
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.leaveRoomToLive)) {
            // Going to a live room: mixing stops, the user's own seat is found from their profile,
            // and it is passed to onMicroKick with eventType 2002. hasLeaveMic remembers this for
            // the return trip.
            RuntimeState.isEffectLoaded = true;
            AgoraServiceImpl.getInstance().stopAudioMixing();
            MemberBean memberBean = new MemberBean();
            UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            memberBean.userId = userInfoBean.userId;
            memberBean.userName = userInfoBean.nickname;
            memberBean.appId = userInfoBean.appId;
            memberBean.avatarUrl = userInfoBean.headImg;
            memberBean.gender = userInfoBean.sex;
            memberBean.age = userInfoBean.getAge();
            memberBean.starResource = userInfoBean.getStarResource();
            memberBean.uid = userInfoBean.id;
            MicroBean microBean = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
            microBean.eventType = 2002;
            mPresenter.onMicroKick(microBean);
            hasLeaveMic = true;
            AgoraServiceImpl.getInstance().clearEventHandlers();
            leaveRoomToLive();
        } else if (TextUtils.equals(EventBusBaseData.ReprotEvent, eventBusBaseData.KEY)) {
            // A report event exits the room and closes the activity for any room type.
            RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
            RoomManager.getInstance().exitRoom(mContext, roomAo);
            getActivity().finish();

        } else if (TextUtils.equals(EventBusBaseData.inviteTakeSeatSuccess, eventBusBaseData.KEY)) {
            changeSelfOnSeatStatusSuccess(true);
        } else if (TextUtils.equals(EventBusBaseData.roomTypeChange, eventBusBaseData.KEY)) {
            // A room-type change closes the screen only when it concerns the current room id.
            if (eventBusBaseData.map.get("roomId").equals(RoomManager.getInstance().getCurrentRoomId())) {
                RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
                RoomManager.getInstance().exitRoom(mContext, roomAo);
                getActivity().finish();
            }
        } else if (TextUtils.equals(EventBusBaseData.reEnterRoom, eventBusBaseData.KEY)) {
            reEnterRoom();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.changeSeatLimitType)) {
            updateFansUI();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.reEnterRoom)) {
            reEnterRoom();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.changeWishGift)) {
            //切换礼物
            if (mWishGiftHelper != null) {
                // The new wish gift arrives as JSON under the "data" key and is parsed with Gson
                // into WishGiftMsg.
                String data = eventBusBaseData.map.get("data");
                WishGiftMsg wishGiftMsg = new Gson().fromJson(data, WishGiftMsg.class);
                mWishGiftHelper.updateWishGift(wishGiftMsg.data);
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.callAnswerInRoom)) {
            // The call helpers are created on first use and reused, with the map payload passed
            // each time.
            if (mCallAnswerInRoomHelper == null) {
                mCallAnswerInRoomHelper = new CallAnswerInRoomHelper(this, rlRootView);
            }
            mCallAnswerInRoomHelper.handleAnswer(eventBusBaseData.map);
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.callInRoom)) {
            if (mCallInRoomHelper == null) {
                mCallInRoomHelper = new CallInRoomHelper(this, rootView);
            }
            mCallInRoomHelper.handleCall(eventBusBaseData.map);

        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.firstEnterRoom)) {

            // First entry repaints the header from RoomManager's room bean and identification.
            RoomData roomData = RoomManager.getInstance().getRoomData();
            refreshRoomInfo(roomData.getRoomBean(), roomData.getIdentification());
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.enterOtherRoomError)) {
            RoomManager.getInstance().enterRoomById(getActivity(), roomId, 1);
        }
    }

    public void leaveRoomToLive() {
    }

    @Override
    public void reJoin() {
        // Asks the bound service to exit its session. It does nothing before the service connects.
        if (iDataService != null) {
            iDataService.exitRoom();
        }
    }

    @Override
    public void reEnterRoom() {
        // Re-entry happens only through the bound service; without a connection the request is
        // dropped.
        if (iDataService != null) {
            iDataService.reEnterRoom();
        }

    }

    /**
     * 上麦 or 下麦
     *
     * @param isTakeMic
     */
    @Override
    public void changeSelfOnSeatStatusSuccess(boolean isTakeMic) {
        StackTraceLogger.logTagged("OkHttpResult", "isTakeMic=" + isTakeMic);
        // Taking a seat schedules the join guide. Leaving resets the chat fragment's last time,
        // and both cases call jionActivity(0).
        if (isTakeMic) {
            roomViewHelper.scheduleGuideJoin();
        }
        if (roomChatFragment != null) {
            if (!isTakeMic) {
                roomChatFragment.setLastTime();
            }
            roomChatFragment.jionActivity(0);

        }
    }

    private CallInRoomHelper mCallInRoomHelper;

    public void showGiftPopView() {
        if (roomChatFragment != null) {
            roomChatFragment.showGiftViewD();
        }
    }

    @Override
    public void showMicroFansDialog(int type, String errorMessage) {
        new ApplyTipDialog(getActivity(), type, errorMessage).show();
    }


    /**
     * Non-VIP users get the VIP dialog and nothing else. Owners and admins, and users already in
     * the fans group, see the fans list; others get the become-fans dialog.
     */
    public void joinFans() {
        if (!UserInfoUtils2.isVip()) {
            ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
            return;
        }
        if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
            new FansListDialog(getActivity()).show();
        } else {
            if (RoomManager.getInstance().getRoomData().getRoomBean().fans) {
                new FansListDialog(getActivity()).show();
            } else {
                new BecomeFansDialog(getActivity()).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoom(TypedEvent typedEvent) {
        // Hides the join button, repaints the header from RoomManager and cancels the join guide.
        StackTraceLogger.logTagged("tag", "refreshRoom");
        RoomData roomData = RoomManager.getInstance().getRoomData();
        ivRoomJoin.setVisibility(View.GONE);
        refreshRoomInfo(roomData.getRoomBean(), roomData.getIdentification());
        if (roomViewHelper != null) {
            roomViewHelper.cancelGuide();
        }
    }

    @Override
    public void refreshSuperAdmin() {
        // Visibility comes from the registered user's super-admin flag, not from this room's
        // roles.
        if (UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.isSuperAdmin()) {
            tv_super_admin_block.setVisibility(View.VISIBLE);
        } else {
            tv_super_admin_block.setVisibility(View.GONE);
        }

    }

    /**
     * Skipped when the stored date equals today. Otherwise the chat fragment shows the say-hi
     * popup three seconds later, provided it exists then.
     */
    public void showSaiHiPopView() {

        String sayHiPop = SpUtils.getString(AppContext.getContext(), PrefKeys.everySayHiPopShow, "");
        if (TextUtils.equals(DateDigitUtils.getCurrentDateSlash(), sayHiPop))
            return;
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (roomChatFragment != null) {
                    roomChatFragment.showSayHiPop();
                }
            }
        }, 3000);

    }

    /**
     * Removes any error view, re-binds seats, then stores the identification before drawing the
     * header. Identification 2 is what showMemberInfoPop assigns to the room owner.
     */
    @Override
    public void refreshRoomInfo(RoomBean roomBean, int identification) {

        if (root != null) {
            root.removeView(errorView);
        }
        updateFansUI();
        RoomManager.getInstance().getRoomData().setIdentification(identification);

        ImageLoader.loadRoundedUrlWithDp(ivRoomAvatar, roomBean.cover, 8);
        if (roomBean.isNeedPwd()) {
            iv_room_locked.setVisibility(View.VISIBLE);
            iv_room_locked_bg.setVisibility(View.VISIBLE);
        } else {
            iv_room_locked.setVisibility(View.GONE);
            iv_room_locked_bg.setVisibility(View.GONE);
        }
        tvRoomName.setText(roomBean.title);
        tvRoomData.setText(roomBean.getTagFirst());
        tvRoomId.setText("ID:" + roomBean.roomId);

        // Identifications 2 and 3 always show the joined fans icon; 2 also hides the join parent.
        // Identification 0 shows the join button. Any other value shows the fans icon, joined or
        // not as roomBean.fans says.
        if (identification == 2 || identification == 3) {

            if (identification == 2)
                rootView.findViewById(R.id.joinparent).setVisibility(View.GONE);
            iv_join_fans.setVisibility(View.VISIBLE);
            iv_join_fans.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_join_fans));

            ivRoomJoin.setVisibility(View.GONE);


        } else {

            if (roomBean.fans) {

                if (identification == 0) {
                    ivRoomJoin.setVisibility(View.VISIBLE);
                    iv_join_fans.setVisibility(View.GONE);
                } else {
                    iv_join_fans.setVisibility(View.VISIBLE);
                    ivRoomJoin.setVisibility(View.GONE);
                    iv_join_fans.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_join_fans));
                }

            } else {
                if (identification == 0) {
                    ivRoomJoin.setVisibility(View.VISIBLE);
                    iv_join_fans.setVisibility(View.GONE);
                } else {
                    ivRoomJoin.setVisibility(View.GONE);
                    iv_join_fans.setVisibility(View.VISIBLE);
                    iv_join_fans.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_un_join_fans));
                }

            }
        }

        if (roomChatFragment != null) {
            roomChatFragment.setIdentification(identification);
        }
        if (roomViewHelper != null) {
            roomViewHelper.cancelGuide();
        }
    }

    private WrapGridLayoutManager gridLayoutManager;

    /**
     * A null result hides the star group and shows the target entry. Otherwise the star group is
     * shown and drawn. The static bean is updated in both cases.
     */
    public void queryLevelInfo() {

        final QueryLevelInfoAo ao = new QueryLevelInfoAo();
        ao.targetAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        ao.targetUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        ao.userId = UserInfoUtils2.getUserIdString();


        RoomService2.getInstance().queryLevelInfo(ao, new RetrofitCallback<QueryLevelInfoBean>() {
            @Override
            public void onSuccess(QueryLevelInfoBean queryLevelInfoBean) {
                if (isActivityDestroy()) return;
                QueryLevelInfoBean.nowQueryLevelInfoBean = queryLevelInfoBean;
                if (queryLevelInfoBean == null) {
                    rootView.findViewById(R.id.ll_top_anchor_star_new).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_room_target).setVisibility(View.VISIBLE);

                } else {
                    rootView.findViewById(R.id.ll_top_anchor_star_new).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_room_target).setVisibility(View.GONE);

                    initHonorView(queryLevelInfoBean, ao);
                }


            }
        });
    }

    private AppImageScreenDialog appImageScreenDialog;


    /**
     * Network callbacks across this class call this first, because the activity can be finishing
     * or destroyed when a response arrives.
     */
    public boolean isActivityDestroy() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    @Override
    public void showRoomInfo(String roomId) {
        // The popup controller shows the room card from the presenter's room data. Picking a
        // listed member opens the plain member card.
        roomViewHelper.showRoomInfo(roomId, mPresenter.getRoomAo(), mPresenter.currentRoomBean());
        roomViewHelper.setRoomItemClickListener(new RoomPopupController.RoomItemClickListener() {
            @Override
            public void onRoomItemClick(MemberBean memberBean, int position) {
                showMemberInfoPop(null, memberBean);
            }
        });
    }


    @Override
    public void queryGatherInfo() {
        GatherAO ao = new GatherAO();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();
        // Reuses the gather request's RoomInviteStart result, so a state-1 reply shows the invite
        // view.
        RoomServiceProxy.sendGather(ao, new RetrofitCallback<RoomInviteStart>() {
            @Override
            public void onSuccess(RoomInviteStart m) {
                if (isActivityDestroy()) return;
                if (m != null) {
                    refreshRoomInvite(m);
                }
            }
        });
    }


    /**
     * Same gather request, but the caller's callback handles the result instead of
     * refreshRoomInvite.
     */
    public void queryGatherInfo(RetrofitCallback<RoomInviteStart> r) {
        GatherAO ao = new GatherAO();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomServiceProxy.sendGather(ao, r);
    }

    @Override
    public void showApplyPop(final MicroBean microBean) {
        // Shows the applicant list and passes the seat chosen for the application to the chat
        // fragment.
        if (roomChatFragment != null) {

            roomChatFragment.showApplyer(false);

            roomChatFragment.setMicroBean(microBean);
        }
    }


    /*    isBlock 是否封禁
     */
    @Override
    public void setBlockStatus(boolean isBlock) {
        // Only a card that is showing is updated; a closed or missing card ignores the status.
        MemberPopView memberPopView = this.memberPopView;

        if(memberPopView!= null && memberPopView.isShowing()){
            this.memberPopView.setBlock(isBlock);
        }

    }

    @Override
    public void showKickSeatDialog(final MicroBean microBean) {

        // Shown only while mContext is not a finishing activity. The user's name is inserted in
        // coloured HTML into the formatted tip, and Remove passes the seat to onMicroOwnerGift.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setTitle(R.string.str_tips);
            dialog.setDescriptionSpanned(Html.fromHtml(String.format(AppContext.getContext().getString(R.string.str_room_tip_micro_down), " <font color=#7D41FF>" + microBean.userInfo.userName + "</font>")));
            dialog.setStartButton(R.string.str_remove, new ConfirmDialog.OnStartClickListener() {
                @Override
                public void onClick() {
                    mPresenter.onMicroOwnerGift(microBean);
                    dialog.dismiss();
                }
            });

            dialog.setEndButton(R.string.str_cancel, new ConfirmDialog.OnEndClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showKickOutDialog(final MicroBean microBean) {
        // The chosen reason's type goes with the seat to the presenter, then the dialog closes.
        new KickOutReasonDialog(mContext, microBean, new KickOutReasonDialog.KickOutListener() {
            @Override
            public void onReasonChosen(Dialog dialog, KickOutReanBean reanBean) {
                getPresenter().onMicroSeatChanged(microBean, reanBean.type);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go only to the chat fragment; the base class is not called here.
        if (roomChatFragment != null) {
            roomChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Under the same condition that created it, the stay timer is stopped and the stay time
        // passed to EntryRoomLimiter with the cached roomId.
        if (needRoleA) {
            mStayInRoomTimeHelper.stop();
            EntryRoomLimiter.Companion.d(roomId, mStayInRoomTimeHelper.getStayTime());
        }
        viewNul();
        RuntimeState.isMicrophoneOn = false;
        StackTraceLogger.logTagged("VoiceEngineEventHandler", "roomActivity Destroy");
    }

    @Override
    public void onPause() {
        // Both dialogs are dismissed before pausing, when they have been created.
        if (closeDialog != null) {
            closeDialog.dismiss();
        }
        if (kickDialog != null) {
            kickDialog.dismiss();
        }

        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Main-looper handler that finish clears together with the other handlers.
     */
    public Handler rl_targetHandler = new Handler(Looper.getMainLooper());
    private MemberPopView memberPopView;
    private OnLineMemberPopView mOnLinePopView;
    /**
     * Child clicks on a seat: the avatar frame opens the presenter's seat popup, and the name
     * layouts open RoomCalPop for seats that have a user. An empty list is ignored.
     */
    public BaseQuickAdapter.OnItemChildClickListener onMicItemchildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            final int id = view.getId();
            List<MicroBean> microBeans = adapter.getData();
            if (microBeans.size() <= 0) return;
            MicroBean microBean = microBeans.get(position);
            if (id == R.id.fl_image) {
                getPresenter().showMicroPop(view, adapter.getData(), position);
            } else if (id == R.id.ll_micro_normal_layout || id == R.id.ll_micro_first_layout) {

                if (microBean != null && microBean.userInfo != null) {
                    RoomCalPop workPop = new RoomCalPop(getActivity(), microBean);
                    workPop.show();
                }
            }
        }
    };

    public BaseQuickAdapter.OnItemClickListener onMicroItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A tap anywhere on a seat item opens the same presenter popup as the avatar child
            // click.
            getPresenter().showMicroPop(view, adapter.getData(), position);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroItem(MicroPositionEvent msgMicroUpdate) {
        // Replaces one seat only when its position lies inside the current data; out-of-range
        // updates are dropped.
        if (microAdapter != null) {
            if (microAdapter.getData() != null && microAdapter.getData().size() > msgMicroUpdate.position) {
                microAdapter.setData(msgMicroUpdate.position, msgMicroUpdate.micro);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroInfos(MsgRoomMicroList microBeanList) {
        // Replaces the whole seat list and tells the chat fragment. When room voice is open, each
        // occupied seat's stream is unmuted by uid.
        if (microAdapter != null) {
            microAdapter.setNewData(microBeanList.microBeans);
        }
        if (roomChatFragment != null) {
            roomChatFragment.checkMicro(microBeanList.microBeans);
        }
        for (MicroBean microBean : microBeanList.microBeans) {
            if (microBean.status == 1 && microBean.userInfo != null && RoomManager.getInstance().getRoomData().isOpenVoice()) {
                AgoraServiceImpl.getInstance().setStreamMuted((int) microBean.userInfo.uid, false);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEventArrive(String data) {
        if (data != null) {
            if (TextUtils.equals(data, "applyOnSeat")) {
                // In OrderRoomActivity on page 0, a user whose gold is below the CP gift price
                // gets the diamond dialog and no seat request. The price is 50 when the gift bean
                // is missing or its price does not parse.
                if (getActivity().getClass().getSimpleName().equals("OrderRoomActivity")) {
                    int giftPrice = 50;
                    try {
                        if (RoomManager.getInstance().getRoomData().getRoomCpGiftBean() != null)
                            giftPrice = Integer.parseInt(RoomManager.getInstance().getRoomData().getRoomCpGiftBean().getGiftPrice());
                    } catch (Exception e) {

                    }
                    if (RuntimeState.pageIndex == 0 && UserInfoUtils2.getUserInfo().gold < giftPrice) {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(getActivity(),null).show();
                        return;
                    }
                }

                // CP rooms open the gift dialog from the boss seat, live rooms queue through
                // liveRoomApplySeat, and other rooms go through the presenter.
                if (RoomManager.getInstance().getRoomData().isCPRoom()) {
                    RoomGiftDialogBean eventBean = new RoomGiftDialogBean();
                    eventBean.channelType = 1;
                    eventBean.showFromBoss = true;
                    EventBus.getDefault().post(eventBean);
                } else if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
                    liveRoomApplySeat();
                } else if (mPresenter != null) {
                    mPresenter.onSuperAdminChanged();
                }


            } else if (TextUtils.equals(data, "showApplyer")) {
                roomChatFragment.showApplyer(false);
            } else if (TextUtils.equals(data, "userInfoChange")) {
                queryGatherInfo();

            } else if (TextUtils.equals(data, "rankListRefresh")) {
                // Updates the weekly total label and the cached total for the rank dialogs, then
                // re-binds seats.
                tv_room_list.setText(RoomManager.getInstance().getRoomData().roomContributionBean.getWeekTotal());
                totalWeek = RoomManager.getInstance().getRoomData().roomContributionBean.getWeekTotal();
                if (microAdapter != null) {
                    microAdapter.notifyDataSetChanged();
                }
            } else if (TextUtils.equals(data, "refresh seat")) {
                queryRoomSeatInfoList();

            }

        }
    }


    @Override
    public void queryRoomSeatInfoList() {
        // Seat lists come back through the service as MsgRoomMicroList events; before it connects,
        // the query is dropped.
        if (iDataService != null) {
            iDataService.queryRoomSeatInfoList();
        }
    }

    /**
     * @param microBean
     */
    @Override
    public void showMicroLockDialog(final MicroBean microBean) {
        // Same liveness guard as the kick dialog. Confirm passes the seat to onMicroKick.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setTitle(R.string.str_tips);
            dialog.setDescriptionRes(R.string.str_room_tip_micro_close);
            dialog.setStartButton(R.string.str_confirm, new ConfirmDialog.OnStartClickListener() {
                @Override
                public void onClick() {
                    getPresenter().onMicroKick(microBean);
                    dialog.dismiss();
                }
            });
            dialog.setEndButton(R.string.str_cancel, new ConfirmDialog.OnEndClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showInviteView(final MicroBean microBean, String roomId) {
        // The invite popup is scoped to this seat's orderNo. Picking a member sets eventType 2003
        // on the seat before the presenter sends the invite.
        final InvitePopView invitePopView = new InvitePopView(getActivity(), roomId, microBean.orderNo);
        invitePopView.show(getActivity().getSupportFragmentManager(), "");
        invitePopView.setOnItemClickListener(new ItemClickListener<MemberBean>() {
            @Override
            public void onItemClick(MemberBean memberBean, int position) {
                microBean.eventType = 2003;
                mPresenter.onMicroInvite(microBean, memberBean.userId, memberBean.appId);
                invitePopView.dismiss();
            }
        });
    }


    @Override
    public void showMemberInfoPop(final List<ActionItem> items, @NonNull final MemberBean memberBean) {
        // Any online list or previous card is closed first, and each call builds a new
        // MemberPopView.
        if (mOnLinePopView != null) {
            mOnLinePopView.dismiss();
        }
        if (memberPopView != null) {
            memberPopView.dismiss();
            memberPopView = null;

        }
        memberPopView = new MemberPopView(getActivity());
        memberPopView.setActionItems(items);

        memberPopView.show();

        // The room owner is always marked with identification 2, whatever the member bean carried.
        if (TextUtils.equals(mPresenter.currentRoomBean().userId, memberBean.userId)) {
            memberBean.identification = 2;
        }

        // The login id is cached in a field because the block and report callbacks below read it
        // later.
        loginUserId = UserInfoUtils2.getRegisterBean(mContext).userInfo.userId;
        mPresenter.onRoomInfoChanged(loginUserId, memberBean.userId);
        memberPopView.setOwner(mPresenter.isRoomAdmin());
        memberPopView.showMember(memberBean);
        memberPopView.setOnPopActionListener(new MemberPopView.OnPopActionListener() {
            @Override
            public void onMentionClick() {
                if (mOnLinePopView != null) {
                    mOnLinePopView.dismiss();
                }
                memberPopView.dismiss();
                MentionUserBean mentionUserBean = new MentionUserBean();
                mentionUserBean.nickName = memberBean.userName;
                mentionUserBean.userId = memberBean.userId;
                mentionUserBean.appId = memberBean.appId;
                mentionUserBean.age = memberBean.age;
                mentionUserBean.avatarUrl = memberBean.avatarUrl;
                mentionUserBean.genderFlag = memberBean.gender;
                mentionUserBean.uid = memberBean.uid;
                mentionUserBean.identification = memberBean.identification;
                SpannableString spanStr = new SpannableString("@" + mentionUserBean.nickName + " ");
                mentionUserBean.spannableString = spanStr;
                EventBus.getDefault().post(mentionUserBean);
                UserBehaviorTracker.getInstance().trackEvent(mContext, "daldelor_at_people", new HashMap<>());
            }

            @Override
            public void onBlockClick(boolean isBlock) {
                // Blocking sends status 2 and unblocking sends status 1.
                int status = isBlock ? 2 : 1;
                getPresenter().onMicroFansRequired(loginUserId, memberBean.userId, status);
            }

            @Override
            public void onActionItemClick(ActionItem item, int position) {
                // The action applies to this member's seat as RoomManager finds it by member.
                MicroBean microBean = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
                getPresenter().onMicroActionSelected(item, microBean);
                memberPopView.dismiss();
            }

            @Override
            public void onReportClick() {
                if (ClickUtils.isFastClick()) return;
                gotoReportActivity(loginUserId, memberBean.userId);
            }

            @Override
            public void onAdminChange(int role, MemberBean mb) {
                getPresenter().showRoleDialog(role, mb);
                if (memberPopView != null) {
                    memberPopView.dismiss();
                }
            }

            @Override
            public void onAvatarClick() {
                if (ServiceLocator.getService(TamiService.class) != null) {
                    ServiceLocator.getService(TamiService.class).startPersonalPage(mContext, memberBean.userId, memberBean.userName, false,memberBean.appId, "Room");
                }
                if (memberPopView != null) {
                    memberPopView.dismiss();
                }
            }
        });

    }

    private void gotoReportActivity(String loginUserId, String reportedUserId) {
        RoomNavigator.openReport(getActivity(), loginUserId, reportedUserId);
    }

    private String loginUserId;

    @Override
    public void showOnlineMember(String roomId, final List<ActionItem> actionItems) {

        // The combined dialog opens on tab 0 here. Managers get the action menu for members other
        // than themselves and the owner.
        final Online_ContributionDialogFragment rankDialog = new Online_ContributionDialogFragment(0, totalOnlineNum, totalWeek);
        rankDialog.show(getActivity().getSupportFragmentManager(), "roomRankAndOnLinePop");
        rankDialog.setOnItemClickListener(new ItemClickListener<MemberBean>() {
            @Override
            public void onItemClick(MemberBean memberBean, int position) {
                if (memberBean == null)
                    return;
                rankDialog.dismiss();
                if (!mPresenter.isRoomManager()
                        || memberBean.isSelf(RoomManager.getCurrentUserId(), AppConfig.getCurrentAppId())
                        || memberBean.isOwner(memberBean)) {
                    showMemberInfoPop(null, memberBean);
                } else {
                    showMemberInfoPop(actionItems, memberBean);
                }
            }
        });

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoomMemberInfo(Room_MsgRoomMemberList msgRoomMemberList) {
        // A totalNum of 0 falls back to the list size: totalNum 0 with 12 members shows "12" and
        // stores 12. The top-three row is refreshed from the same list.
        CopyOnWriteArrayList<MemberBean> memberInfos = msgRoomMemberList.memberBeans;
        if (memberInfos != null) {
            totalOnlineNum = msgRoomMemberList.totalNum;
            if (totalOnlineNum == 0) {
                tvRoomMemberCount.setText(String.valueOf(memberInfos.size()));
                totalOnlineNum = memberInfos.size();
            } else {
                tvRoomMemberCount.setText(String.valueOf(totalOnlineNum));
            }
            refreshRealRoomMemberInfo(memberInfos);
        }
    }


    @Override
    public void showMicroPopWin(View v, List<ActionItem> actionItems, MicroBean microBean) {
        // Builds a rounded, light popup menu from the presenter's actions; showPopMenu then shows
        // it or toggles it.
        ActionPopupMenu popupMenu = new ActionPopupMenu
                .PopupBuilder(getActivity())
                .setItems(actionItems)
                .setBackgroundColor(getResources().getColor(R.color.white_p90))
                .setTextColor(getResources().getColor(R.color.color_263238))
                .setCancelable(true)
                .setCornerRadius(36.0f)
                .build();
        showPopMenu(popupMenu, v, microBean);
    }


}
