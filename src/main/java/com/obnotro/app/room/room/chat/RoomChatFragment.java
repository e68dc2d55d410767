/*
 * Drives the chat and control strip of a room screen. It covers a chat list bound to the message
 * list held by RoomData, a comment bar that tracks one @-mention, and mic and speaker toggles that
 * feed AgoraServiceImpl. It also runs a treasure box with a per-second countdown, a call-the-host
 * button, banners, PK dialogs and a short-lived game-result strip. afterInject looks up the views,
 * registers the fragment on EventBus and a local broadcast receiver, and starts network requests
 * whose callbacks fill those views; after that, work arrives as main-thread EventBus events and as
 * clicks routed through one onClick, and many events append ChatResMessageMultiItem entries
 * through RoomData.addChatMessages instead of touching the adapter. Flags such as mOnSeat, canGet,
 * openBoxTime and roomGoodDetail are shared between those handlers, and destroy, run from
 * onDestroyView, unregisters receivers, cancels its handlers' pending callbacks and releases
 * helpers and popups.
 */
package com.obnotro.app.room.room.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.bean.CalStateBean;
import com.app.activitylib.game.IGameManager;
import com.app.activitylib.game.view.RoomGameEvent;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.pk.PKDialog;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.mvp.BaseMvpFragment;
import com.belrivex.tami.common.base.mvp.BasePresenter;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.guideview.GuideView;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiEditAo;
import com.belrivex.tami.common.user.DaldeLorGoddessDetail;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.util.Logger;
import com.belrivex.tami.message.pojo.BoxLevleMessage;
import com.belrivex.tami.message.pojo.BoxResultDetailMsg;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.GameResultMessage;
import com.belrivex.tami.message.pojo.KickedRoomOther;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.LuckyCoinsResult;
import com.belrivex.tami.message.pojo.PkInfoMessage;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkInviteMsg;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import app.room.event.MicroSpeakEvent;
import com.obnotro.app.room.game.pk.GamePkInfo;
import com.obnotro.app.room.game.pk.RoomGamePkDialog;
import com.obnotro.app.room.game.pk.RoomGamePkHelper;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.gift.Room_GiftPopView;
import com.obnotro.app.room.gift.Room_SmilePopView;
import com.obnotro.app.room.gift.blind_box.BlindBoxGiftDetailDialog;
import com.obnotro.app.room.home.MessageActivity;
import com.obnotro.app.room.home.data.JoinActivityAo;
import com.belrivex.tami.tami.home.data.JoinActivityCardBean;
import com.obnotro.app.room.home.data.LuckyAwardBean;
import com.obnotro.app.room.home.data.Room_BannerAo;
import com.obnotro.app.room.home.data.Room_BannerInfo;
import com.obnotro.app.room.home.data.SendLuckyGiftBean;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.pk.PkActivity;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.obnotro.app.room.rook_pk.RoomPkHelper;
import com.obnotro.app.room.rook_pk.RoomPkIntroduceDialog;
import com.obnotro.app.room.rook_pk.bean.InvitePkBean;
import com.obnotro.app.room.rook_pk.bean.RoomPeddingBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.applyer.ApplyerCpPopView;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.room.data.EventBusBean.ComFloatEvent;
import com.obnotro.app.room.room.data.EventBusBean.MentionUserBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.obnotro.app.room.room.main.BaseTakePhotoActivity;
import com.obnotro.app.room.room.main.LiveRoomActivity;
import com.obnotro.app.room.room.member.InviteCPDialog;
import com.obnotro.app.room.room.topic.TopicChoosePop;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.obnotro.app.room.utils.GiftUtils;
import com.obnotro.app.room.widget.RecyclerViewAtViewPager2;
import com.obnotro.app.room.widget.RoomBoxLayout;
import com.obnotro.app.room.widget.WrapContentLinearLayoutManager;
import com.obnotro.app.room.widget.banner.LoopViewPager;
import com.obnotro.app.room.widget.photoview.BrowserImageActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.lucky.LuckyTaskUtils;
import app.activity.model.ActivityStatusInfo;
import app.ui.callback.ItemActionListener;
import app.ui.callback.ActivitySelectListener;
import app.ui.callback.ConfirmListener;
import app.activity.popup.SayHiPopup;
import app.activity.lib.luckycoins.LuckyCoinsDetailDialog;
import app.activity.lib.music.listener.MusicPlayListener;
import app.agora.rtc.AgoraServiceImpl;
import app.common.ClickUtils;
import app.util.ScreenUtils;
import app.common.SpUtils;
import app.base.AppContext;
import app.room.util.R;
import app.room.util.RoomNavigator;
import app.room.event.TypedEvent;
import app.room.event.StatusEvent;
import app.room.event.SwitchEvent;
import app.room.event.UserStatus;
import app.room.event.ValueFlagEvent;
import app.room.api.RoomApiClient;
import app.dialog.api.UserApi;
import app.room.pk.RoomPkListener;
import app.room.purchase.PurchaseRequests;
import app.room.api2.RoomService2;
import d.g0.a.a.r.applyer.ApplyerApi;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import d.g0.a.a.r.dialog.ChatViewContract;
import app.room.floatview.PopLevelManager;
import app.room.dialog2.BoxOpenDialog;
import app.room.dialog2.RoomMicroContract;
import app.room.service.RoomConnectionManager;
import app.room.config.UserRegisterSaver;
import app.dialog2.SeatTipsDialog;
import app.dialog2.GoodsBoxDialog;
import app.dialog2.OpenBoxTimeDialog;
import app.dialog2.SoftKeyboardWatcher;
import app.roomapi.RoomRequests;
import app.activity.call.CallFlowManager;
import app.prefs.PrefKeys;
import app.keyboard.InputMethodUtils;
import app.base.core.common.permission.PermissionRequest;
import com.elnerex.mobile.xyuserbehavior.userbehaviorutils.UserBehaviorLog;
import app.effect.SvgaHelper;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.listeners.BoundsCallback;
import app.ui.callbacks.ClickCallback;
import app.source.VipState;
import app.fans.callbacks.FansRecordCallback;
import app.service.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mahal.com.oss.OSSHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the presenter's ChatView contract and acts as the single View.OnClickListener for
 * most controls; onClick tells the sources apart by comparing the clicked view with stored fields,
 * so a view wired in initListener also needs a branch there.
 */
public class RoomChatFragment extends BaseMvpFragment<RoomChatPresenter> implements ChatViewContract.ChatView, View.OnClickListener {
    public GuideView guideView1;
    private static final String TAG = "RoomChatFragment";
    private LinearLayout mLlNewMessageTip;
    private LinearLayout mLlSendMsg;
    private RecyclerViewAtViewPager2 mChatRecyclerView;
    private View mViewClickToHideSoftInput;
    private LinearLayout mLlBottomChat;
    private LinearLayout mLlBottomChatSend;
    private EditText mEditText;
    private EditText mEditTextFake;
    private LinearLayout mLlMicro;
    private LinearLayout mLlVoice;
    private ImageView mIvMicro;
    private ImageView mIvVoice;
    private ImageView mIvSmile;
    private LinearLayoutManager mLinearLayoutManager;
    private ChatListAdapter mChatListAdapter;
    /**
     * Set to the list returned by RoomData.getChatResMessageMultiItemList and handed to the
     * adapter, so entries added through RoomData.addChatMessages show up here; scroll code treats
     * mData.size() - 1 as the last index, and setChatListData fetches the list again after a
     * clean.
     */
    private List<ChatResMessageMultiItem> mData;
    /**
     * Local mic switch state, seeded from RoomData in afterInject and flipped by clickMicro only
     * while the user is seated and the room has not muted the mic.
     */
    private boolean mMicroOpen;
    private boolean mVoiceOpen = true;
    /**
     * Set only by msgMicroUser from UserStatus, where 1 means seated. It decides the mic icon, the
     * voice engine role, the smile icon's alpha, and whether tapping the treasure box opens
     * SeatTipsDialog instead of claiming.
     */
    private boolean mOnSeat = false;
    public TextView tv_win_des;
    public View view_click_game_item;
    private ApplyerCpPopView applyerCpPopView;
    private View rootView;
    private LocalBroadcastManager mLbm;
    private BroadcastReceiver mReceiver;
    /**
     * Stored by setIdentification, while getIdentification reads the value from RoomData instead
     * of this field.
     */
    private int identification;
    /**
     * Stays -1 until afterInject picks 0 (primary app id and room type 0) or 1; jionActivity
     * returns at once unless this is 0, which keeps the treasure box requests out of other rooms.
     */
    private int roomType = -1;//房间类型
    private boolean cpRoom;
    RoomAo mRoomCreateAo;
    /**
     * Holds the person being mentioned: mentionSomeone replaces it with a one-element list, and
     * the text watcher and resetEditText clear it. sendMsgClick copies it into the outgoing
     * message as otherPeople.
     */
    private List<ChatResMessage.QPeople> mMentionpeopleList = new ArrayList<>();//被@某人
    /**
     * Character span of the highlighted mention inside mEditText, refreshed from the first
     * ForegroundColorSpan by the text watcher; both this and the start index are 0 when no mention
     * is active.
     */
    private int mLastMentionIndexEnd = 0;//@某人文字结束位置
    private int mLastMentionIndexStart = 0;//@某人文字开始位置
    private OnMemberInfoClickListener mOnMemberInfoClick;

    private RelativeLayout rl_music;
    private RelativeLayout rl_lucky;
    private LinearLayout ll_smile;
    public Animation mAnimation = null;

    private RelativeLayout rl_pk;
    private RelativeLayout rl_box;
    private RoomBoxLayout roomBoxLayout;
    private RelativeLayout rl_im_message;
    private SVGAImageView mIvGift;
    private ImageView mIvPK;
    private LinearLayout ll_banner;
    private LoopViewPager mBannerView;
    private LinearLayout dotLayout;
    private TextView tv_topic;
    private List<PropDetailBean> mTitleDetails;
    private FrameLayout iv_recharge;
    private TextView tv_box_time;
    private ImageView iv_box_text;
    /**
     * Created in afterInject; it owns the lucky wheel and music floats, and canBackPressed and
     * destroy go through it.
     */
    private PopLevelManager popLevelManager;
    private RoomGamePkHelper mRoomGamePkHelper;
    private TextView mTvMessageNum;
    private ImageView ivCall;
    /**
     * True when the live room has more than one micro seat; recomputed only by
     * liveRoomChangeSeatNum and read by isLiveRoomNotHadSeat.
     */
    private boolean liveRoomShowSeat = true;//直播间麦位数大于1

    /**
     * Dialog for the current PK id; pkInfoReceiver replaces it when a message carries a different
     * id, and onDismissed clears it once that PK has ended.
     */
    private PKDialog pkDialog;
    public ImageView iv_game_item_url;

    /**
     * 房间pk实体和ui操作实体
     */
    private RoomPkHelper roomPkHelper;
    private RoomPkListener roomPkListener;
    private LinearLayout ll_activity;
    private ImageView iv_activity;
    public String fromGoLive = "";
    public View parent_game_show;
    /**
     * Host pricing details from getAnchorInfo, kept only when the price is above zero; while it is
     * null, callAnchor returns early and getFreeCardState returns false.
     */
    public DaldeLorGoddessDetail roomGoodDetail; //视频主播头像和价格
    /**
     * Created only for non-owners outside chat rooms; it reposts one runnable every 3 s to swap
     * the call icon, and destroy clears it.
     */
    public Handler callAnimHandler;
    private AnimatorSet animatorSet;//呼叫效果动画集合
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment; it carries the treasure-box countdown ticks, which jionActivity
     * removes before starting a new chain.
     */
    public Handler openBoxTimeHandler = new Handler();
    private ImageView iv_call_no_threshold;
    /**
     * Flipped after each 3 s swap; true means the next swap shows the host's avatar, false means
     * the white call icon.
     */
    public boolean showCallBg = true;
    /**
     * Seconds left before the box can be claimed, -1 before the first countdown. The tick runnable
     * lowers it by one each second, and onClick passes it to OpenBoxTimeDialog while it is above
     * 0.
     */
    private long openBoxTime = -1;
    /**
     * Copy of openBoxTime saved by setLastTime. A value of 0 or more makes the next type-0
     * response resume from it instead of the server countdown, and a claim response resets it to
     * -1.
     */
    private long lastOpenBoxTime = -1;
    public RoomMicroContract.RoomView iView;
    /**
     * True when tapping the box should claim it. It is set when the countdown reaches 0 or when
     * the user is not seated, and cleared by every successful jionActivity response.
     */
    private boolean canGet = false;
    /**
     * True from the moment the lucky-award guide is set up until a "luckAwardFinish" string event
     * arrives; showSayHiPop does nothing while it is set.
     */
    private boolean isShowGiftGuide = false;
    /**
     * Count of consecutive failed muteAllRemoteAudioStreams calls in setVoiceStatus; a success
     * resets it to 0.
     */
    private int retryTime = 0;
    /**
     * Shared main-looper handler used by the voice retries, the mention keyboard setup and the
     * game-result hide. Each caller removes only its own runnable, and destroy clears all of them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private Runnable mHideGameResultRunnable;
    /**
     * Countdown shown under ll_count_down; onCountDown cancels the previous timer before starting
     * another, so only one runs at a time.
     */
    public CountDownTimer mTimer;

    /**
     * Fans-level limits for calling the host, from queryAnchorFansLimit; showNoLimitCall needs
     * both this and roomGoodDetail before it changes the threshold badge.
     */
    private AnchorLimitFansLevelBean anchorLimitFansLevelBeans;


    /**
     * Standard fragment factory. The bundle is expected to hold a RoomAo under "roomAo", which
     * afterInject reads back and which is later used for room id checks and image messages.
     */
    public static RoomChatFragment newInstance(Bundle bundle) {
        RoomChatFragment fragment = new RoomChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_chat;
    }

    @Override
    public BasePresenter initPresenter() {
        return new RoomChatPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers through LocalBroadcastManager with the application context, and
     * unRegisterLocalBroadcastReceiver in destroy removes the receiver. Only the
     * "FriendAddPushMsg" action is handled, by reading the stored message counter again.
     */
    private void registerBroadCast() {
        mLbm = LocalBroadcastManager.getInstance(AppContext.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FriendAddPushMsg");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FriendAddPushMsg")) {
                    refreshCount(); //刷新消息计数
                }
            }
        };
        mLbm.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reads the persisted counter under "IMNUMCHANGE" (default "0"), mirrors it into
     * RuntimeState.receivedGiftCount and updates the badge. Example: a stored "150" shows "99+"
     * with the red activity icon, "7" shows "7", and "0" clears the text and restores the plain
     * icon. The value must be a decimal integer string, since Integer.parseInt reads it. Nothing
     * happens until mTvMessageNum has been found.
     */
    private void refreshCount() {
        if (mTvMessageNum != null) {
            String countStr = SpUtils.getString(mContext, "IMNUMCHANGE", "0");
            int count = Integer.parseInt(countStr);
            int msgCount = count;
            RuntimeState.receivedGiftCount = msgCount;
            if (count == 0) {
                iv_activity.setImageResource(R.drawable.live_room_activity_icon);
                mTvMessageNum.setText("");
            } else {
                iv_activity.setImageResource(R.drawable.live_room_activity_icon_red);
                mTvMessageNum.setText(msgCount > 99 ? "99+" : String.valueOf(msgCount));
            }
        }
    }

    /**
     * Runs once the layout is inflated. The order of steps matters because later steps read views
     * and state set by earlier ones.
     */
    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        Bundle bundle = getArguments();
        rootView = view;
        if (bundle != null) {
            // Stays null when there are no arguments; checkRoom then returns false, and
            // sendMsgPicClick needs it to be set.
            mRoomCreateAo = (RoomAo) bundle.get("roomAo");
        }
        // EventBus throws if the same subscriber is registered twice, so the check lets this run
        // again when the view is recreated while the fragment instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerBroadCast();
        mChatRecyclerView = view.findViewById(R.id.rv_room_comment_list);
        mViewClickToHideSoftInput = view.findViewById(R.id.view_click_to_hide_softinput);
        iv_call_no_threshold = view.findViewById(R.id.iv_call_no_threshold);
        mLlNewMessageTip = view.findViewById(R.id.ll_new_message_tip);
        mLlBottomChat = view.findViewById(R.id.ll_bottom_chat);
        mLlBottomChatSend = view.findViewById(R.id.ll_bottom_chat_send);
        mEditText = view.findViewById(R.id.et_comment);
        // The watcher is attached before any text is set, so every later setText, including the
        // mention setup, passes through the mention-span logic.
        mEditText.addTextChangedListener(getWatcher());
        mEditTextFake = view.findViewById(R.id.et_comment_fake);
        mLlSendMsg = view.findViewById(R.id.ll_send_msg);
        mLlMicro = view.findViewById(R.id.ll_micro);
        mIvMicro = view.findViewById(R.id.iv_micro);
        mIvVoice = view.findViewById(R.id.iv_voice);
        mIvGift = view.findViewById(R.id.iv_gift);
        ll_smile = view.findViewById(R.id.ll_smile);
        ll_activity = view.findViewById(R.id.ll_activity);
        iv_activity = view.findViewById(R.id.iv_activity);
        iv_recharge = view.findViewById(R.id.fl_recharge);
        mIvSmile = view.findViewById(R.id.iv_smile);
        mLlVoice = view.findViewById(R.id.ll_voice);
        iv_box_text = view.findViewById(R.id.iv_box_text);
        tv_box_time = view.findViewById(R.id.tv_box_time);
        rl_lucky = view.findViewById(R.id.rl_float_wheel);
        rl_pk = view.findViewById(R.id.rl_float_pk);
        rl_music = view.findViewById(R.id.rl_float_music);
        roomBoxLayout = view.findViewById(R.id.room_box_layout);
        roomBoxLayout.setOnClickListener(v -> showGiftBox());
        rl_box = view.findViewById(R.id.rl_box);
        rl_box.setOnClickListener(this);
        tv_topic = view.findViewById(R.id.tv_topic);
        ivCall = view.findViewById(R.id.iv_call);
        rl_im_message = view.findViewById(R.id.rl_im_message);
        mTvMessageNum = view.findViewById(R.id.tv_message_num);
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_zoom_in_and_out);
        ll_banner = view.findViewById(R.id.ll_banner);
        mBannerView = view.findViewById(R.id.lvp_banner);
        dotLayout = view.findViewById(R.id.ll_pager_dot_layout);
        mIvPK = view.findViewById(R.id.iv_pk);
        // The PK icon shows only for the room owner; the owner check is done once here and not
        // refreshed.
        if (RoomManager.getInstance().getRoomData().isRoomowner()) {
            mIvPK.setVisibility(View.VISIBLE);
        } else {
            mIvPK.setVisibility(View.GONE);
        }
        // Mic and voice state come from RoomData so a recreated view keeps the earlier choices;
        // setMicroStatus and setVoiceStatus then push them to the icons and the voice engine.
        mMicroOpen = RoomManager.getInstance().getRoomData().isOpenMicro();
        setMicroStatus();
        mVoiceOpen = RoomManager.getInstance().getRoomData().isOpenVoice();
        setVoiceStatus();
        // The treasure box is only offered for the primary app id in type 0 rooms, where
        // jionActivity(0) asks the server for the box state. Other rooms hide the box and set
        // roomType to 1, so later jionActivity calls return at once.
        if (AppConfig.isPrimaryAppId() && RoomManager.getInstance().getRoomData().getRoomBean().type == 0) {
            roomType = 0;
            jionActivity(0);
        } else {
            rl_box.setVisibility(View.GONE);
            roomType = 1;
        }

        //设置聊天列表
        mData = RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList();
        // The adapter's row click opens the profile of the first person in the message's
        // otherPeople list. Messages without such a person do nothing, and ClickUtils.isFastClick
        // drops rapid repeats.
        mChatListAdapter = new ChatListAdapter(mData);
        mChatListAdapter.setOnCustomItemClickListener(new ChatListAdapter.OnCustomItemClickListener() {
            @Override
            public void onItemClick(ChatResMessageMultiItem item) {
                if (ClickUtils.isFastClick())
                    return;
                MemberBean memberBean = new MemberBean();
                List<ChatResMessage.QPeople> otherPeople = item.getChatResMessage().getOtherPeople();
                if (otherPeople != null && !otherPeople.isEmpty()) {
                    memberBean.age = otherPeople.get(0).getAge();
                    memberBean.avatarUrl = otherPeople.get(0).getAvatarUrl();
                    memberBean.userName = otherPeople.get(0).getUserName();
                    memberBean.gender = otherPeople.get(0).getGenderFlag();
                    memberBean.uid = otherPeople.get(0).getUid();
                    memberBean.userId = otherPeople.get(0).getUserId();
                    memberBean.appId = otherPeople.get(0).getAppId();
                    memberBean.identification = otherPeople.get(0).getIdentification();
                    memberBean.starResource = item.getChatResMessage().getStarResource();
                    if (null != mOnMemberInfoClick) {
                        mOnMemberInfoClick.onClick(memberBean);
                    }
                }
            }
        });
        // Item prefetch is turned off on the custom layout manager. The list is attached before
        // its height is adjusted, so setmChatRecyclerViewHeight works on the live view.
        mLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mLinearLayoutManager.setItemPrefetchEnabled(false);
        mChatRecyclerView.setLayoutManager(mLinearLayoutManager);
        mChatRecyclerView.setAdapter(mChatListAdapter);
        if(!RoomManager.getInstance().getRoomData().isLiveRoom()){
            setmChatRecyclerViewHeight(4);
        }
        // PopLevelManager must exist before initActivityData, whose listeners call updateFloat and
        // updateMusicFloat on it.
        popLevelManager = new PopLevelManager(getActivity());

        // initListener installs child-click listeners on mChatListAdapter, so it must follow the
        // adapter's creation above.
        initListener();
        initActivityData();
        refreshCount();
        loadData();
        initBanner();
        requestBanner();
        if (RoomManager.getInstance().getRoomData().isCPLiveRoom()) {
            rootView.findViewById(R.id.ll_float_view_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_float_view_layout).setVisibility(View.VISIBLE);
        }
        if (parent_game_show == null) {
            parent_game_show = rootView.findViewById(R.id.parent_game_show);
        }
        // One second after setup, the game-result strip is hidden and the list returns to the 4 dp
        // top margin, whatever the layout showed at first.
        parent_game_show.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent_game_show.setVisibility(View.GONE);
                setmChatRecyclerViewHeight(4);
            }
        }, 1000);
        //非房主且非聊天房时展示呼叫
        if (!RoomManager.getInstance().getRoomData().isRoomOwner() && !RoomManager.getInstance().getRoomData().isChatRoom()) {
            // For viewers outside chat rooms, the call button pulses (startCallAnim) and every 3 s
            // alternates between the host's avatar and a white call icon. The runnable reposts
            // itself until destroy clears callAnimHandler. Owners and chat rooms hide the call
            // button and its threshold badge.
            rootView.findViewById(R.id.ll_call_new).setVisibility(View.VISIBLE);
            startCallAnim();
            callAnimHandler = new Handler();
            callAnimHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showCallBg) {
                        ImageLoader.loadCircleUrl(ivCall, RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl);
                    } else {
                        ImageLoader.loadResourceWithPlaceholder(ivCall, R.drawable.iv_call_white_room);
                    }
                    showCallBg = !showCallBg;
                    callAnimHandler.postDelayed(this, 3000);
                }
            }, 3000);

        } else {
            iv_call_no_threshold.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_call_new).setVisibility(View.GONE);
        }
        // These start requests whose callbacks meet in showNoLimitCall and callAnchor; whichever
        // of the fans-limit and host-detail responses arrives last can update the badge.
        // showRoomGamePk(null) only creates the helper.
        queryAnchorFansLimit();
        getAnchorInfo();
        liveRoomChangeSeatNum();
        showRoomGamePk(null);
    }

    /**
     * Every String event reaches this method, handleExitGame and luckAwardFinish alike, and each
     * filters by value, so a new string key needs a case in one of them. Null strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String s) {
        if (s == null) return;
        switch (s) {
            // The introduction dialog is skipped in chat rooms. Once it has been shown,
            // "has_show_room_pk_intruduce" is stored as true, and its start button goes through
            // the same checks as the PK icon.
            case "showRoomPkIntroduce":
                if (RoomManager.getInstance().getRoomData() != null && !RoomManager.getInstance().getRoomData().isChatRoom()) {
                    new RoomPkIntroduceDialog(mContext, new RoomPkIntroduceDialog.Listener.Callback() {

                        @Override
                        public void onStartPk() {
                            showRoomPk();
                        }
                    }).show();
                    SpUtils.putBoolean(AppContext.getContext(), "has_show_room_pk_intruduce", true);
                }
                break;
            case "changeTakeMicMode":

                // The message object is created before the request so the callback can fill it;
                // nothing is added if the user query fails or returns null.
                ChatResMessage cm = new ChatResMessage(1);
                Room_UserEditAo ao = new Room_UserEditAo();
                ao.othersUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
                ao.othersAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
                UserApi.queryUserOthers(ao, new RetrofitCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (null != userInfoBean) {
                            String nickName = userInfoBean.nickname;
                            String showText;
                            // takeMicMode 0 picks the free-mode text and any other value the
                            // apply-mode text, each prefixed by the room owner's nickname from the
                            // query result.
                            if (AppActivityManager.getInstance().takeMicMode == 0)
                                showText = nickName + " " + AppContext.getContext().getString(R.string.str_switched_to_free_mode);
                            else
                                showText = nickName + " " + AppContext.getContext().getString(R.string.str_switched_to_apply_mode);
                            // Type -1 is used for both the message and the list item, giving a
                            // local system line that is added through RoomData like any other
                            // message.
                            cm.setMsgType(-1);
                            cm.setContent(showText);
                            ChatResMessageMultiItem message = new ChatResMessageMultiItem(-1, cm);
                            RoomManager.getInstance().getRoomData().addChatMessages(message);
                        }
                    }
                });

                break;
            case "apply_queue_refresh":
            // Both keys share one branch: an open applyer popup reloads and then closes, and
            // nothing happens when it is closed or not yet created.
            case "statusChange":
                if (applyerCpPopView != null && applyerCpPopView.isShowing()) {
                    applyerCpPopView.reload();
                    applyerCpPopView.dismiss();
                }
                break;

            case "showRoomChatFragmentGiftPop":
                showGiftViewD();
                break;
            case "go_purchase":
                RoomNavigator.openPurchase((Activity) mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the treasure-box state (type 0) or claims the box (type 1), passing type as
     * recType. Calls within 1000 ms of the previous one are dropped, and nothing runs unless
     * roomType is 0. The response's extra field is decoded from JSON to JoinActivityCardBean,
     * which drives either the countdown display or the reward dialog.
     */
    public void jionActivity(int type) {
        if (roomType != 0)
            return;
        if (System.currentTimeMillis() - lastJionActivityTime < 1000) {
            return;
        }
        JoinActivityAo joinActivityAo = new JoinActivityAo();
        joinActivityAo.userId = UserInfoUtils2.getUserIdString();
        joinActivityAo.activityType = 56;
        JoinActivityAo.ExtraBean extraBean = new JoinActivityAo.ExtraBean();
        extraBean.recType = type;
        joinActivityAo.extra = JsonUtils.toJson(extraBean);
        // The timestamp is taken before the request, so the 1000 ms window starts when the request
        // is sent and applies even if it later fails. Example: claims at t=0 and t=400 ms send
        // only the first.
        lastJionActivityTime = System.currentTimeMillis();
        RoomApiClient.requestJoinActivity(joinActivityAo, new RetrofitCallback<SendLuckyGiftBean>() {
            @Override
            public void onSuccess(SendLuckyGiftBean extra) {
                // Any successful response clears canGet and stops the box-text animation, even if
                // the activity is gone; the views are only touched after the activity check below.
                if (canGet) {
                    canGet = false;
                }

                if (mAnimation != null && iv_box_text != null) {
                    mAnimation.cancel();
                    iv_box_text.clearAnimation();
                }
                if (getActivity() == null
                        || getActivity().isDestroyed()
                        || getActivity().isFinishing()) {
                    return;
                }
                if (extra != null) {
                    JoinActivityCardBean card = JsonUtils.fromJson(extra.extra,
                            JoinActivityCardBean.class);
                    if (card != null) {
                        // Removing the pending ticks first keeps a single countdown chain when
                        // responses arrive back to back.
                        openBoxTimeHandler.removeCallbacksAndMessages(null);
                        if (type == 0) {
                            rl_box.setVisibility(View.VISIBLE);
                            // Seated users see a countdown. Other users see the free icon with
                            // canGet set to true, but onClick still stops them with SeatTipsDialog
                            // while mOnSeat is false. A seated user whose countDown is 0 or less
                            // gets no view change here.
                            if (mOnSeat) {
                                if (card.countDown > 0) {
                                    tv_box_time.setVisibility(View.VISIBLE);
                                    iv_box_text.setVisibility(View.GONE);
                                    // Example: setLastTime saved 42 and the server reports 300, so
                                    // the countdown restarts at 42; with no saved value (-1) it
                                    // starts at 300. A saved 0 goes straight to the ready state.
                                    if (lastOpenBoxTime >= 0) {
                                        openBoxTime = lastOpenBoxTime;
                                    } else {
                                        openBoxTime = (card.countDown);
                                    }
                                    if (openBoxTime == 0) {
                                        iv_box_text.setImageResource(R.drawable.icon_gem_box_2_get);
                                        if (mAnimation != null) {
                                            iv_box_text.setAnimation(mAnimation);
                                            mAnimation.start();
                                        }
                                        iv_box_text.setVisibility(View.VISIBLE);
                                        tv_box_time.setVisibility(View.GONE);
                                        lastOpenBoxTime = 0;
                                        canGet = true;
                                    } else {
                                        // formatMinutesSeconds takes milliseconds, so seconds are
                                        // multiplied by 1000; for example, openBoxTime 125 passes
                                        // 125000. The runnable then subtracts one each second and
                                        // reposts itself while the value is above 0; at 0 it swaps
                                        // to the pulsing get icon and sets canGet.
                                        tv_box_time.setText(DateUtils.formatMinutesSeconds(openBoxTime * 1000));
                                        openBoxTimeHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                openBoxTime = openBoxTime - 1;
                                                tv_box_time.setText(DateUtils.formatMinutesSeconds(openBoxTime * 1000));
                                                if (openBoxTime > 0) {
                                                    openBoxTimeHandler.postDelayed(this, 1000);
                                                } else {
                                                    iv_box_text.setImageResource(R.drawable.icon_gem_box_2_get);
                                                    if (mAnimation != null) {
                                                        iv_box_text.setAnimation(mAnimation);
                                                        mAnimation.start();
                                                    }
                                                    iv_box_text.setVisibility(View.VISIBLE);
                                                    tv_box_time.setVisibility(View.GONE);
                                                    lastOpenBoxTime = 0;
                                                    canGet = true;
                                                }
                                            }
                                        }, 1000);
                                    }
                                }
                            } else {
                                tv_box_time.setVisibility(View.GONE);
                                iv_box_text.setVisibility(View.VISIBLE);
                                iv_box_text.setImageResource(R.drawable.icon_gem_box_2_free);
                                canGet = true;
                            }
                        } else {
                            // A claim response (type 1) clears the saved countdown so the next
                            // status query uses the server's value, then shows the reward dialog.
                            lastOpenBoxTime=-1;
                            GoodsBoxDialog goodsBox = new GoodsBoxDialog(getActivity(), card.goodsType, card.goodsNum);
                            goodsBox.setGetListener(new GoodsBoxDialog.GetListener() {
                                @Override
                                public void onClick() {
                                    goodsBox.dismiss();
                                    // goodsType 1 opens game subcategory 12 and goodsType 30 posts
                                    // goPopular; other types only close the dialog.
                                    if (card.goodsType == 1) {
                                        showGreedy(null, 12);
                                    } else if (card.goodsType == 30) {
                                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                        eventBusBaseData.KEY = EventBusBaseData.goPopular;
                                        EventBus.getDefault().post(eventBusBaseData);
                                    }
                                }
                            });
                            goodsBox.setCloseListener(new GoodsBoxDialog.CloseListener() {
                                @Override
                                public void onClick() {
                                    goodsBox.dismiss();
                                }
                            });
                            // Every dismissal, whether by either button or otherwise, queries the
                            // box again with type 0 so the next countdown starts; the 1000 ms
                            // throttle applies to that call too.
                            goodsBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    jionActivity(0);
                                }
                            });
                            goodsBox.show();
                        }
                    } else {
                        // A response whose extra does not decode, or a null response, hides the
                        // box.
                        rl_box.setVisibility(View.GONE);
                    }
                } else {
                    rl_box.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Sets the user's join status to 1 for the room named in the message. On success,
     * identification becomes 1 in both RoomData and its RoomAo, a TypedEvent of type 0 is posted,
     * and the clicked row is removed if its position is still inside the adapter's data. The
     * analytics event is sent right away, before the result is known.
     */
    private void flowRoom(ChatResMessageMultiItem item, int position, View view) {
        RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
        String roomId = item.getChatResMessage().getRoomId();
        roomJoinManageAo.roomId = roomId;
        roomJoinManageAo.userId = RoomManager.getCurrentUserId();
        roomJoinManageAo.status = 1;
        RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                RoomManager.getInstance().getRoomData().setIdentification(1);
                RoomManager.getInstance().getRoomData().getRoomAo().identification = 1;
                ToastUtils.show(R.string.str_join_room_successfully);
                TypedEvent event = TypedEvent.create(0);
                EventBus.getDefault().post(event);

                if (mChatListAdapter != null && mChatListAdapter.getData().size() > position) {
                    mChatListAdapter.remove(position);
                }
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", String.valueOf(roomId));
        UserBehaviorLog.onKVEvent(AppContext.getContext(), "daldelor_room_join_click", map);
    }

    /**
     * Builds the query from the room owner's ids and the current user's ids and token. A detail is
     * stored only when its price is above zero; callAnchor then sets up the call button if the
     * activity is still alive, and any exception there is dropped.
     */
    private void getAnchorInfo() {
        RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        TamiEditAo tamiEditAo = new TamiEditAo();
        tamiEditAo.appId = roomBean.appId;
        tamiEditAo.userId = roomBean.userId;
        UserInfoBean userInfo = registerBean.userInfo;
        tamiEditAo.consumerAppId = userInfo.appId;
        tamiEditAo.consumerUserId = userInfo.userId;
        tamiEditAo.token = registerBean.token;
        UserApi.getAngleInfoByUserId(tamiEditAo, new RetrofitCallback<DaldeLorGoddessDetail>() {
            @Override
            public void onSuccess(DaldeLorGoddessDetail tamiGoddessDetail) {
                if (tamiGoddessDetail != null && tamiGoddessDetail.getPrice() > 0) {
                    roomGoodDetail = tamiGoddessDetail;
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        try {
                            callAnchor();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps one PKDialog per PK id: a message with a different id drops the old reference and
     * builds a new dialog, while the same id only updates it. The floating PK entry is hidden
     * while the dialog shows. After dismissal the entry reappears unless currentEnd says the PK is
     * over, in which case the dialog is dropped too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkInfoReceiver(final PkInfoMessage infoBean) {
        if (pkDialog != null) {
            Logger.debug(TAG, "pkInfoReceiver: 测试");
            if (pkDialog.getPkId() != infoBean.getPkId()) {
                pkDialog = null;
            }
        }
        if (pkDialog == null) {
            pkDialog = new PKDialog(mContext, infoBean);
            pkDialog.create();
            pkDialog.setPkListener(new PKDialog.OnPkEventListener() {
                @Override
                public void sendCoins(PkInfoMessage.UsersBean users) {
                    // Gifting a PK participant posts a RoomGiftDialogBean with channelType 0,
                    // which showGiftDialog turns into the shared gift popup aimed at that user.
                    if (ClickUtils.isFastClick())
                        return;
                    if (users != null) {
                        MemberBean memberBean = new MemberBean();
                        memberBean.userName = users.getNickname();
                        memberBean.userId = users.getUserId();
                        memberBean.avatarUrl = users.getHeadImg();
                        memberBean.appId = users.getAppId();

                        RoomGiftDialogBean roomGiftDialogBean = new RoomGiftDialogBean();
                        roomGiftDialogBean.channelType = 0;
                        roomGiftDialogBean.memberBean = memberBean;
                        EventBus.getDefault().post(roomGiftDialogBean);
                    }
                }

                @Override
                public void onShown() {
                    rl_pk.setVisibility(View.GONE);
                }

                @Override
                public void onDismissed(boolean currentEnd) {
                    rl_pk.setVisibility(currentEnd ? View.GONE : View.VISIBLE);
                    if (currentEnd) {
                        pkDialog = null;
                    }
                }
            });
        }
        pkDialog.updatePkInfo(infoBean);
    }

    private TextWatcher getWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including setText calls made here and in mentionSomeone, and
            // blank text returns at once. If the trimmed text has become shorter than the
            // mention's end, the edit cut into the mention. The text is then cut back to where the
            // mention starts, and the mention is dropped.
            @Override
            public void afterTextChanged(Editable s) {
                String commentStr = mEditText.getText().toString().trim();

                if (TextUtils.isEmpty(commentStr)) return;

                // Example: the mention "@Ann " spans 0 to 5 in "@Ann hi". Deleting back to "@An"
                // gives length 3, which is below 5, so the text becomes substring(0, 0), the empty
                // string. The nested watcher call for that text returns early, and the mention
                // list and indices reset.
                if (commentStr.length() < mLastMentionIndexEnd) {
                    if (commentStr.length() >= mLastMentionIndexStart) {
                        String cutStr = commentStr.substring(0, mLastMentionIndexStart);
                        mEditText.setText(cutStr);
                        mEditText.setSelection(cutStr.length());
                    }
                    mMentionpeopleList.clear();
                    mLastMentionIndexEnd = 0;
                    mLastMentionIndexStart = 0;
                }

                // While a mention is held, its bounds are refreshed from the first
                // ForegroundColorSpan, which follows the highlighted name as text is typed before
                // or after it.
                if (mMentionpeopleList.size() >= 1) {

                    ForegroundColorSpan[] styles = s.getSpans(0, commentStr.length(), ForegroundColorSpan.class);
                    if (styles.length > 0) {
                        ForegroundColorSpan style_span = styles[0];
                        int start = s.getSpanStart(style_span);
                        int end = s.getSpanEnd(style_span);
                        mLastMentionIndexEnd = end;
                        mLastMentionIndexStart = start;
                    }
                }
                // The send button is only clickable when the text holds something other than
                // spaces; initListener starts it disabled.
                if (TextUtils.isEmpty(commentStr) || TextUtils.isEmpty(commentStr.replace(" ", ""))) {
                    mLlSendMsg.setClickable(false);
                    mLlSendMsg.setBackgroundResource(R.drawable.live_room_message_disable_send_bg);
                } else {
                    mLlSendMsg.setClickable(true);
                    mLlSendMsg.setBackgroundResource(R.drawable.live_room_message_send_bg);
                }
            }
        };
        return textWatcher;
    }

    /**
     * Opens the purchase screen through TamiService for the current user, with 0 as the last
     * argument.
     */
    private void goPurchase(String from) {
        TamiService tamiService = ServiceLocator.getService(TamiService.class);
        tamiService.startPurchaseActivity(getActivity(), UserInfoUtils2.getUserIdString(), 0);
    }

    /**
     * Fetches the account detail for categories "0,9" and caches what other code reads later:
     * title details for outgoing messages, noble level and expiry, the chat bubble, and the stored
     * register info.
     */
    private void loadData() {

        Room_AccountAo roomAccountAo = new Room_AccountAo();
        roomAccountAo.userId = UserInfoUtils2.getUserIdString();
        roomAccountAo.appId = UserInfoUtils2.getAppId() != null ? UserInfoUtils2.getAppId() : AppConfig.getDefaultAppId();
        roomAccountAo.categorys = "0,9";
        PurchaseRequests.getAccountDetail(roomAccountAo, new RetrofitCallback<Room_AccountDetail>() {
            @Override
            public void onSuccess(Room_AccountDetail detailInfo) {
                if (detailInfo != null) {
                    mTitleDetails = detailInfo.titleDetails;
                    UserInfoUtils2.setNobleLevel(AppContext.getContext(), detailInfo.nobleLevel);
                    UserInfoUtils2.setNobleExpire(AppContext.getContext(), detailInfo.nobleExpire);
                    String propNinePatch = null;
                    List<PropDetailBean> propDetails;
                    propDetails = detailInfo.propDetails;
                    // The loop keeps the nine-patch of the last category-9 prop, so with several
                    // such props the last one wins; with none, setUserBubble receives null.
                    if (null != propDetails && propDetails.size() > 0) {
                        for (PropDetailBean p : propDetails) {
                            if (p.category == 9)
                                propNinePatch = p.propNinePatch;
                        }
                    }
                    UserInfoUtils2.setUserBubble(AppContext.getContext(), propNinePatch);

                    // Gold, multiLang and payStatus are written into the cached register bean and
                    // saved back, so later reads of the register info see the new values.
                    RegisterBean info = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    if (info != null) {
                        info.userInfo.gold = detailInfo.gold;
                        info.userInfo.multiLang = detailInfo.multiLang;
                        info.userInfo.payStatus = detailInfo.payStatus;
                        UserRegisterSaver.saveRegisterInfo(AppContext.getContext(), info);
                    }
                }
            }
        });
    }
    /**
     * Sets the mic icon from mOnSeat, mMicroOpen and the room mute flag. Not seated shows the seat
     * icon, seated with the mic open and not muted shows the open icon, and anything else shows
     * the muted icon. It then sets the voice engine role and video muting; any exception, for
     * example from getActivity() returning null, skips the rest silently.
     */
    private void refreshMicroUI(boolean isMute) {
        try {
            if (!mOnSeat) {
                mIvMicro.setBackground(getActivity().getResources().getDrawable(R.drawable.live_room_seat));
            } else {
                if (mMicroOpen && !isMute) {
                    mIvMicro.setBackground(getActivity().getResources().getDrawable(R.drawable.live_room_mic_open));
                } else {
                    mIvMicro.setBackground(getActivity().getResources().getDrawable(R.drawable.live_room_mic_mute));
                }
            }
            // The role passed to setClientRole is 2 when seated and 1 otherwise.
            int role = 1;
            if (mOnSeat) {
                role = 2;
            }

            AgoraServiceImpl.getInstance().setClientRole(role);
            // CP rooms mute the local video only in voice mode. Chat rooms always mute local and
            // all remote video. Live rooms always mute video.
            if (RoomManager.getInstance().getRoomData().isCPRoom()) {
                if (RuntimeState.isVoiceMode()) {
                    AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                }
            } else if (RoomManager.getInstance().getRoomData().isChatRoom()) {
                AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(true);
            } else if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
                AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * setUserInfo's result decides whether the activity entry is shown; getUserInfoForActivity may
     * pass null if RoomData is incomplete.
     */
    private void initActivityData() {
        if (AppActivityManager.getInstance().setUserInfo(getUserInfoForActivity())) {
            ll_activity.setVisibility(View.VISIBLE);
        } else {
            ll_activity.setVisibility(View.GONE);
        }
        AppActivityManager.getInstance().showLuckyWheel(mContext);
        AppActivityManager.getInstance().setLuckyWheelListener(new ItemActionListener() {
            @Override
            public void onNameSelected(String url) {
                RoomNavigator.openWebView(getActivity(), url, mContext.getString(R.string.lucky_title));
            }

            // A tap on the lucky wheel float moves it through PopLevelManager, then posts
            // controlFloatLucky with the type as a string in the map.
            @Override
            public void onItemClick(View clickedView, int type) {
                popLevelManager.updateFloat(clickedView, type, rl_lucky);
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.controlFloatLucky;
                eventBusBaseData.map = new HashMap<>();
                eventBusBaseData.map.put("type", String.valueOf(type));
                EventBus.getDefault().post(eventBusBaseData);
            }

            @Override
            public void onCancel() {

            }

            // The wheel's refresh action opens the purchase screen.
            @Override
            public void onRefresh() {

                goPurchase("game_luck_wheel");
            }

        });
        // a wheel of this room still up when the screen is reopened shows here with its chip
        AppActivityManager.getInstance().showLuckyWheelIfActivity(mContext);
        // Music state changes only reposition the music float.
        AppActivityManager.getInstance().setMusicPlayListener(new MusicPlayListener() {
            @Override
            public void onStateChanged(int type) {
                popLevelManager.updateMusicFloat(type, rl_music);
            }
        });
    }

    /**
     * Packs room state into the generic ActivityStatusInfo fields: count gets the identification,
     * title the room id, subtitle the current user id, and status the room type. Any exception
     * returns null.
     */
    private ActivityStatusInfo getUserInfoForActivity() {
        try {
            ActivityStatusInfo s = new ActivityStatusInfo();
            s.count = RoomManager.getInstance().getRoomData().getIdentification();
            s.title = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            s.subtitle = RoomManager.getCurrentUserId();
            s.status = RoomManager.getInstance().getRoomData().getRoomBean().type;
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Page changes need no action; the dot container gets 1 dp of padding on each side.
     */
    private void initBanner() {
        mBannerView.setOnMyPageChangeListener(new LoopViewPager.OnMyPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {

            }
        });
        int paddingsize = ScreenUtils.dp2px(mContext, 1.0F);
        dotLayout.setPadding(paddingsize, 0, paddingsize, 0);
    }

    /**
     * Requests the banner list for the current user, language and device; modelCode, version and
     * appType are fixed values sent as given.
     */
    private void requestBanner() {
        String deviceId = RoomConnectionManager.getInstance().getDeviceId();
        Room_BannerAo ao = new Room_BannerAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.lang = ScreenUtils.getLanguage();
        ao.modelCode = 2;
        ao.device = deviceId;
        ao.version = "10010";
        ao.appType = 2;
        RoomApiClient.requestBannerList(ao, new RetrofitCallback<List<Room_BannerInfo>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            // Empty or null lists leave the banner row as it was. Type 103 banners survive only if
            // both the first-open-check and first-recharge-combo prefs are true and the user is
            // VIP. Example: with both prefs true, a non-VIP user turns types [1, 103, 5] into [1,
            // 5], while a VIP user keeps all three.
            @Override
            public void onSuccess(List<Room_BannerInfo> room_bannerInfos) {
                List<Room_BannerInfo> finalBanners = new ArrayList<>();
                List<Room_BannerInfo> originalBanners = room_bannerInfos;
                if (originalBanners == null || originalBanners.size() == 0) return;
                boolean isFirstOpenCheck = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstOpenCheck, false);
                boolean isFirstRechargeCombo = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstRechargeCombo, false);

                boolean queryTaskInfo = isFirstOpenCheck && isFirstRechargeCombo;
                if (queryTaskInfo) {
                    finalBanners.addAll(room_bannerInfos);
                } else {
                    for (int i = 0; i < room_bannerInfos.size(); i++) {
                        if (room_bannerInfos.get(i).type != 103)
                            finalBanners.add(room_bannerInfos.get(i));
                    }
                }

                if (!UserInfoUtils2.isVip()) {
                    for (int i = finalBanners.size() - 1; i >= 0; i--) {
                        if (finalBanners.get(i).type == 103) {
                            finalBanners.remove(i);
                        }
                    }
                }

                // Observable.just with observeOn(AndroidSchedulers.mainThread()) runs the view
                // update on the main thread, whichever thread delivers the callback. Looping and
                // dots are used only when there is more than one banner, and an empty filtered
                // list hides the row.
                Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (null == finalBanners || finalBanners.size() <= 0) {
                            ll_banner.setVisibility(View.GONE);
                        } else {
                            ll_banner.setVisibility(View.VISIBLE);
                            mBannerView.setData(finalBanners, true, finalBanners.size() > 1, "daldelor_roomevent_click");
                            if (finalBanners.size() > 1) {
                                mBannerView.setDotIndicator(R.drawable.app_banner_dot_focus_2, R.drawable.app_banner_dot_2, dotLayout);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Wires the shared click listener, the list's scroll and child-click listeners, the IME send
     * action and keyboard visibility. It must run after the adapter exists.
     */
    private void initListener() {

        iv_recharge.setOnClickListener(this);
        tv_topic.setOnClickListener(this);
        rl_im_message.setOnClickListener(this);
        rl_music.setOnClickListener(this);
        rl_lucky.setOnClickListener(this);
        rl_pk.setOnClickListener(this);
        mLlNewMessageTip.setOnClickListener(this);
        mLlSendMsg.setOnClickListener(this);
        mLlSendMsg.setClickable(false);
        mLlMicro.setOnClickListener(this);
        mLlVoice.setOnClickListener(this);
        mIvGift.setOnClickListener(this);
        ll_smile.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
        mViewClickToHideSoftInput.setOnClickListener(this);
        mIvPK.setOnClickListener(this);
        mChatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclryView, int newState) {
                super.onScrollStateChanged(recyclryView, newState);

                // When scrolling stops with the last item completely visible, the new-message tip
                // is hidden; this matches the tip shown by roomChatReceiver.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition == mData.size() - 1) {
                        mLlNewMessageTip.setVisibility(View.GONE);
                    }
                }
            }
        });
        mChatListAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        mChatListAdapter.setOnItemChildLongClickListener(getOnItemChildLongClickListener());
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action sends the comment; returning false leaves the IME's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMsgClick();
                }
                return false;
            }
        });
        // When the keyboard hides, the real input bar is swapped for the collapsed one, the typed
        // text is copied into the fake field so it stays visible, and the list jumps to the newest
        // message. When the keyboard shows, the bars swap back and the tap-catcher view that hides
        // the keyboard appears.
        SoftKeyboardWatcher.register(getActivity(), new SoftKeyboardWatcher.KeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardSize) {
                mLlBottomChat.setVisibility(View.VISIBLE);
                mLlBottomChatSend.setVisibility(View.GONE);
                mEditTextFake.setText(mEditText.getText().toString());
                mChatRecyclerView.scrollToPosition(mData.size() - 1);
                mViewClickToHideSoftInput.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int oldkeyboardSize) {
                mLlBottomChat.setVisibility(View.GONE);
                mLlBottomChatSend.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
                mViewClickToHideSoftInput.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the PK waiting view when there is a pending invite (only the first one is used) or a
     * match; with neither, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomPeddingReceiver(final RoomPeddingBean roomPeddingBean) {
        if (roomPeddingBean == null) return;
        InvitePkBean inviteInfo = null;
        List<InvitePkBean> inviteInfos = roomPeddingBean.inviteInfos;
        if (inviteInfos != null && inviteInfos.size() > 0) {
            inviteInfo = inviteInfos.get(0);
        }
        RoomPkMatchBean matchInfo = roomPeddingBean.matchInfo;
        if (inviteInfo != null || matchInfo != null) {
            initRoomPkHelper();
            roomPkHelper.showPkWaiting(inviteInfo, matchInfo);
        }
    }

    /**
     * Creates the helper lazily with the listener set at that moment, so registerRoomPkListener
     * has to run before the first PK event or call for the helper to receive it.
     */
    private void initRoomPkHelper() {
        if (roomPkHelper == null) {
            roomPkHelper = new RoomPkHelper(mContext, roomPkListener);
        }
    }

    /**
     * Seat updates are forwarded only while a PK invite view exists.
     */
    public void checkMicro(List<MicroBean> microBeans) {
        if (roomPkHelper != null && roomPkHelper.hasPkInviteView()) {
            roomPkHelper.onMicroUpdate(microBeans);
        }
    }

    /**
     * True only when the fragment knows its room and rid names a different one; callers use it to
     * ignore messages meant for other rooms. A null mRoomCreateAo gives false, so nothing is
     * filtered.
     */
    public boolean checkRoom(String rid) {
        return mRoomCreateAo != null && !TextUtils.equals(rid, mRoomCreateAo.roomId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomPkInviteMsg(RoomPkInviteMsg pkInviteMsg) {
        // Because && binds tighter than ||, the invite is shown if it has a non-zero inviteId and
        // a roomId, or if it is a guide invite on its own.
        if (pkInviteMsg != null && (pkInviteMsg.inviteId != 0 && pkInviteMsg.roomId != null
                || pkInviteMsg.isGuideInvite())) {
            initRoomPkHelper();
            roomPkHelper.showPkInvite(pkInviteMsg);
        }
    }

    /**
     * Creates the helper even for a null message, but applies the update only for non-null
     * messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void RoomPkInfoReceiver(final RoomPkInfoMsg roomPkInfoMsg) {
        initRoomPkHelper();
        if (roomPkInfoMsg != null)
            roomPkHelper.onPkInfo(roomPkInfoMsg);
    }

    public RoomPkHelper getRoomPkHelper() {
        return roomPkHelper;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExitGame(String s) {
        // Only the "handleExitGame" string closes the game through TamiService.
        if (TextUtils.equals("handleExitGame", s)) {
            ServiceLocator.getService(TamiService.class).dismissGreedy();
        }
    }

    @NotNull
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the adapter data, or -1, are ignored, and fast repeated taps
                // are dropped before the child view id selects the action.
                if (adapter.getData() == null || adapter.getData().size() <= position || position == -1)
                    return;
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int id = view.getId();
                // The avatar tap prefers the sender user id and falls back to the message user id;
                // the profile opens only when userMark is 0 and a listener is set.
                if (id == R.id.user_chat_avatar) {
                    ChatResMessageMultiItem item = (ChatResMessageMultiItem) adapter.getData().get(position);
                    MemberBean memberBean = new MemberBean();
                    memberBean.age = item.getChatResMessage().getAge();
                    memberBean.avatarUrl = item.getChatResMessage().getAvater();
                    memberBean.userName = item.getChatResMessage().getUserName();
                    memberBean.gender = item.getChatResMessage().getGenderFlag();
                    memberBean.uid = item.getChatResMessage().getUid();
                    if (!TextUtils.isEmpty(item.getChatResMessage().getSenderUserId())) {
                        memberBean.userId = item.getChatResMessage().getSenderUserId();
                    } else {
                        memberBean.userId = item.getChatResMessage().getUserId();
                    }

                    memberBean.appId = item.getChatResMessage().getSenderAppId();
                    memberBean.identification = item.getChatResMessage().getIdentification();
                    memberBean.starResource = item.getChatResMessage().getStarResource();
                    String a = "       otherPeople.get(0).getAppId() = getSenderAppId = " + item.getChatResMessage().getSenderAppId();
                    if (item.getChatResMessage().getUserMark() == 0 && null != mOnMemberInfoClick) {
                        mOnMemberInfoClick.onClick(memberBean);
                    }
                    return;
                } else if (id == R.id.tv_content) {
                    // Tapping the text opens the first mentioned person, the same as the row
                    // click.
                    ChatResMessageMultiItem item = (ChatResMessageMultiItem) adapter.getData().get(position);
                    MemberBean memberBean = new MemberBean();
                    List<ChatResMessage.QPeople> otherPeople = item.getChatResMessage().getOtherPeople();
                    if (otherPeople != null && !otherPeople.isEmpty()) {
                        memberBean.age = otherPeople.get(0).getAge();
                        memberBean.appId = otherPeople.get(0).getAppId();
                        memberBean.avatarUrl = otherPeople.get(0).getAvatarUrl();
                        memberBean.userName = otherPeople.get(0).getUserName();
                        memberBean.gender = otherPeople.get(0).getGenderFlag();
                        memberBean.uid = otherPeople.get(0).getUid();
                        memberBean.userId = otherPeople.get(0).getUserId();
                        memberBean.identification = otherPeople.get(0).getIdentification();
                        memberBean.starResource = item.getChatResMessage().getStarResource();
                        if (null != mOnMemberInfoClick) {
                            mOnMemberInfoClick.onClick(memberBean);
                        }
                    }
                    return;
                } else if (id == R.id.tv_mystery_content) {//盲盒文字
                    ChatResMessage chatResMessage = ((ChatResMessageMultiItem) adapter.getData().get(position)).getChatResMessage();
                    if (chatResMessage == null)
                        return;

                    //送盲盒
                    if (TextUtils.equals(chatResMessage.getSendType(), "0")
                            || TextUtils.equals(chatResMessage.getSendType(), "1")) {
                        // The blind-box detail opens only for sendType "0" or "1"; other values do
                        // nothing.
                        BlindBoxGiftDetailDialog.Companion.newInstance(chatResMessage)
                                .show(getChildFragmentManager(), "BlindBoxGiftDetailDialog");
                    }
                } else if (id == R.id.ll_goExchange) {//去换购
                    // RuntimeState.isAudioOnly is set unless the service-side guide pref is set,
                    // and isFullscreen is always set, before the gift view opens.
                    if (!SpUtils.getBoolean(AppContext.getContext(), PrefKeys.giftGetBeanGuideFromService, false)) {
                        RuntimeState.isAudioOnly = true;
                    }
                    RuntimeState.isFullscreen = true;
                    showGiftViewD();
                } else if (id == R.id.see_detail) {
                } else if (id == R.id.tv_join) {
                    List data = adapter.getData();
                    if (data != null && data.size() > position) {
                        ChatResMessageMultiItem item = (ChatResMessageMultiItem) data.get(position);
                        // flowRoom receives the clicked position so the row can be removed after a
                        // successful join.
                        flowRoom(item, position, view);
                    }
                } else if (id == R.id.ll_guide_send_gift) {
                    showGiftViewD();
                } else if (id == R.id.msg_photo_pic) {
                    List data = adapter.getData();
                    if (data != null && data.size() > position) {
                        ChatResMessageMultiItem item = (ChatResMessageMultiItem) data.get(position);
                        // The message content is the image path; the view's on-screen position and
                        // size go along so BrowserImageActivity can start from that spot.
                        String path = item.getChatResMessage().getContent();
                        Intent intent = new Intent(mContext, BrowserImageActivity.class);
                        intent.putExtra("path", path);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        intent.putExtra("left", location[0]);
                        intent.putExtra("top", location[1]);
                        intent.putExtra("height", view.getHeight());
                        intent.putExtra("width", view.getWidth());
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.ll_announcement) {
                } else if (id == R.id.item_lucky_coins_detail) {
                    // The content holds a LuckyCoinsResult as JSON; if it does not decode, no
                    // dialog is shown.
                    LuckyCoinsResult luckyCoinsResult = JsonUtils.fromJson(((ChatResMessageMultiItem) (adapter.getData().get(position))).getChatResMessage().getContent(), LuckyCoinsResult.class);
                    if (luckyCoinsResult != null) {
                        LuckyCoinsDetailDialog luckyCoinsDetailDialog = new LuckyCoinsDetailDialog(mContext, luckyCoinsResult);
                        luckyCoinsDetailDialog.show();
                    }
                } else if (id == R.id.system_msg_agree) { //同意上麦申请
                    ChatResMessageMultiItem chatResMessageMultiItem = (ChatResMessageMultiItem) adapter.getData().get(position);
                    String userId = chatResMessageMultiItem.getChatResMessage().getUserId();
                    String targetAppId = chatResMessageMultiItem.getChatResMessage().getTargetAppId();
                    int seatType = chatResMessageMultiItem.getChatResMessage().getSeatType();
                    // Approves the seat request for this message's user and app id. The room id is
                    // parsed with Integer.parseInt, so it must be a decimal string.
                    ApplyerApi.updateApplyer(targetAppId, userId, Integer.parseInt(RoomManager.getInstance().getRoomData().getRoomBean().roomId), 1, seatType, new RetrofitCallback<Object>() {
                        @Override
                        public void onError(int retCode, String msg) {
                            super.onError(retCode, msg);
                            // For these two codes the row is rewritten instead of only showing a
                            // toast. The text starts as the left-the-list string. It becomes the
                            // already-on-the-seat string if the user is among the micro members or
                            // the code is 103041078. Other errors only show the server message in
                            // a toast.
                            if (retCode == 103041076 || retCode == 103041078) {
                                String str = AppContext.getContext().getString(R.string.str_has_left_list);
                                for (MemberBean m : RoomManager.getInstance().getRoomData().getMicroMembers()) {
                                    if (m.userId.equals(chatResMessageMultiItem.getChatResMessage().getUserId())) {
                                        str = getString(R.string.str_have_already_on_the_seat);
                                        break;
                                    }
                                }
                                if (retCode == 103041078) {
                                    str = AppContext.getContext().getString(R.string.str_have_already_on_the_seat);
                                }
                                String toastStr = chatResMessageMultiItem.getChatResMessage().getNickName() + " " + str;
                                // The row is rewritten in place as extendType 11 with a fresh
                                // MsgId, and RefreshMsgItem is posted with that id so getEventBus
                                // redraws this row.
                                chatResMessageMultiItem.getChatResMessage().setContent(str);
                                chatResMessageMultiItem.getChatResMessage().setExtendType(11);
                                chatResMessageMultiItem.getChatResMessage().setMsgId(getGeneratID());
                                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                eventBusBaseData.KEY = EventBusBaseData.RefreshMsgItem;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("MsgId", chatResMessageMultiItem.getChatResMessage().getMsgId());
                                eventBusBaseData.map = map;
                                EventBus.getDefault().post(eventBusBaseData);
                                ToastUtils.show(mContext, toastStr, 0);
                            } else {
                                ToastUtils.show(mContext, msg, 0);
                            }
                        }

                        @Override
                        public void onSuccess(Object object) {
                            // On success the row gets the same rewrite as above. The take-mic
                            // analytics event is then logged with mode "free" when
                            // INT_TAKE_MICRO_MODE is 0, otherwise "apply".
                            ToastUtils.show(R.string.str_success);
                            String str = getString(R.string.str_have_already_on_the_seat);
                            chatResMessageMultiItem.getChatResMessage().setContent(str);
                            chatResMessageMultiItem.getChatResMessage().setExtendType(11);

                            chatResMessageMultiItem.getChatResMessage().setMsgId(getGeneratID());
                            EventBusBaseData eventBusBaseData = new EventBusBaseData();
                            eventBusBaseData.KEY = EventBusBaseData.RefreshMsgItem;

                            HashMap<String, String> map = new HashMap<>();
                            map.put("MsgId", chatResMessageMultiItem.getChatResMessage().getMsgId());
                            eventBusBaseData.map = map;
                            EventBus.getDefault().post(eventBusBaseData);

                            HashMap<String, String> extra = new HashMap<>(4);
                            extra.put("Room_owner_id", RoomManager.getInstance().getRoomData().getRoomBean().userId);//房主id
                            extra.put("Room_id", RoomManager.getInstance().getRoomData().getRoomBean().roomId);//直播间id
                            String value = RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0 ? "free" : "apply";
                            extra.put("mode", value);//上麦方式
                            UserBehaviorLog.onKVEvent(mContext, "Page_daldelor_room_takemic_success", extra);
                        }
                    });
                }
            }
        };
    }

    /**
     * Joins a 13-character timestamp and three random digits. Example: 14:05:09.123 on 7 March
     * gives "0307020509123" plus, say, "482"; "hh" is the 12-hour clock, so hour 14 becomes 02.
     */
    public static String getGeneratID() {
        return getDate("MMddhhmmssSSS") + getRandomNum(3);
    }

    // 产生num位随机数
    public static String getRandomNum(int num) {
        // Each pass adds one digit from 0 to 9, taken from Math.random() * 10 truncated; a num of
        // 0 or less returns "".
        String str = "";
        for (int i = 0; i < num; i++) {
            int getNum = (int) (Math.random() * 10);
            str = str + getNum;
        }
        return str;
    }

    /**
     * Formats the current time with a new SimpleDateFormat on each call, using the default locale
     * and time zone.
     */
    public static String getDate(String dateFormat) {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);//设置日期格式
        return df.format(date);
    }

    @NotNull
    private BaseQuickAdapter.OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing an avatar builds the same member as a tap, but it always uses the
                // message user id and skips the userMark check. It returns false, so the press is
                // not marked as consumed.
                if (view.getId() == R.id.user_chat_avatar) {
                    ChatResMessageMultiItem item = (ChatResMessageMultiItem) adapter.getData().get(position);
                    MemberBean memberBean = new MemberBean();
                    memberBean.age = item.getChatResMessage().getAge();
                    memberBean.avatarUrl = item.getChatResMessage().getAvater();
                    memberBean.userName = item.getChatResMessage().getUserName();
                    memberBean.gender = item.getChatResMessage().getGenderFlag();
                    memberBean.uid = item.getChatResMessage().getUid();
                    memberBean.userId = item.getChatResMessage().getUserId();
                    memberBean.appId = item.getChatResMessage().getSenderAppId();
                    memberBean.identification = item.getChatResMessage().getIdentification();
                    memberBean.starResource = item.getChatResMessage().getStarResource();
                    if (null != mOnMemberInfoClick) {
                        mOnMemberInfoClick.onLongClick(memberBean);
                    }
                }

                return false;
            }
        };
    }

    /**
     * Delegates to hideLuckyWheel and returns its result; returns true when the manager was never
     * created.
     */
    public boolean canBackPressed() {
        if (popLevelManager != null) {
            return popLevelManager.hideLuckyWheel();
        }
        return true;
    }

    private void startCallAnim() {
        // Each ObjectAnimator repeats forever, scaling the call icon from 1 to 0.8 and back to 1
        // over 900 ms with deceleration; cancelCallAnim stops it.
        animatorSet = new AnimatorSet();
        scaleX = ObjectAnimator.ofFloat(ivCall, "scaleX", 1f, 0.8f, 1f);
        scaleY = ObjectAnimator.ofFloat(ivCall, "scaleY", 1f, 0.8f, 1f);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Implemented by the host screen: onClick receives members from avatar, text and row taps, and
     * onLongClick receives them from avatar long presses.
     */
    public interface OnMemberInfoClickListener {
        void onClick(MemberBean member);

        void onLongClick(MemberBean member);
    }

    public OnMemberInfoClickListener getOnMemberInfoClick() {
        return mOnMemberInfoClick;
    }

    public void setOnMemberInfoClick(OnMemberInfoClickListener onMemberInfoClick) {
        this.mOnMemberInfoClick = onMemberInfoClick;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroy();
    }

    /**
     * Undoes afterInject: stops the animations, closes popups, releases the PK and activity
     * helpers, and unregisters EventBus and the broadcast receiver. It also clears pending
     * callbacks on the three handlers, so no tick, retry or hide runs after the views are
     * released.
     */
    public void destroy() {
        cancelCallAnim();// 取消呼叫动画

        if (getActivity() != null) {
            if (null != applyerCpPopView && applyerCpPopView.isShowing()) {
                applyerCpPopView.dismiss();
                applyerCpPopView = null;
            }
            // The gift popup is released before it is dismissed and then dropped, so
            // showGiftDialog builds a new one if events arrive again.
            if (room_giftPopView != null) {
                room_giftPopView.release();
                if (room_giftPopView.isShowing()) {
                    room_giftPopView.dismiss();
                }
                room_giftPopView = null;
            }
        }
        if (roomPkHelper != null) {
            roomPkHelper.release();
        }

        ServiceLocator.getService(TamiService.class).dismissGreedy();

        unRegisterLocalBroadcastReceiver();
        EventBus.getDefault().unregister(this);
        AppActivityManager.getInstance().release();
        if (popLevelManager != null) {
            popLevelManager.removeLuckyWheel();
        }
        if (callAnimHandler != null) {
            callAnimHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        openBoxTimeHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (mChatListAdapter != null) {
            // The adapter is given an empty list of its own before its reference is dropped, so
            // the chat list kept by the room data stays intact.
            mChatListAdapter.setNewData(new ArrayList<>());
            mChatListAdapter = null;
        }
        // The gift SVGA view is stopped, cleared and set to null; stickyString looks it up again
        // if needed.
        if (mIvGift != null) {
            mIvGift.stopAnimation(true);
            mIvGift.clearAnimation();
            mIvGift.clear();
            mIvGift = null;
        }
    }

    /**
     * The checks run in order, and the first failure shows a toast and returns: a PK invite
     * already open, then a room with a password, then an occupied boss seat. Only after all three
     * pass does the invite popup open. initRoomPkHelper makes sure roomPkHelper is not null past
     * the first check.
     */
    private void showRoomPk() {
        initRoomPkHelper();
        if (roomPkHelper != null && roomPkHelper.hasPkInviteView()) {
            Toast.makeText(mContext, mContext.getString(R.string.str_you_have_start_a_pk), Toast.LENGTH_SHORT).show();
            return;
        }
        if (RoomManager.getInstance().getRoomData().getRoomBean().isNeedPwd()) {
            Toast.makeText(mContext, mContext.getString(R.string.str_remove_pwd_before_pk), Toast.LENGTH_SHORT).show();
            return;
        }
        if (RoomManager.getInstance().getRoomData().getBossSeatMicroBean() != null) {
            Toast.makeText(mContext, mContext.getString(R.string.str_after_pick_process_over), Toast.LENGTH_SHORT).show();
            return;
        }
        roomPkHelper.showPkInvitePop(true);
    }

    /**
     * Opens the gem box for this room through IActivityService.
     */
    private void showGiftBox() {
        ServiceLocator.getService(IActivityService.class).showGemBox(getActivity(), RoomManager.getInstance().getRoomData().getRoomBean().roomId);
    }

    /**
     * channelType 1 builds a separate popup each time and sets showFromBoss. Every other type
     * reuses room_giftPopView: 0 sets the receiver, 3 the lucky award, 4 the tab, 5 the CP-room
     * guide, and 2 only shows it. A popup that is already showing is reconfigured but not shown
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGiftDialog(RoomGiftDialogBean bean) {
        StackTraceLogger.logTagged("OkHttpResult", "type=" + bean.channelType);
        if (bean.channelType == 1) {
            Room_GiftPopView giftPopView = new Room_GiftPopView(mContext);
            giftPopView.setShowFromBoss(bean.showFromBoss);
            giftPopView.show();
        } else {
            if (room_giftPopView == null) {
                room_giftPopView = new Room_GiftPopView(mContext);
            }
            if (bean.channelType == 0) {
                room_giftPopView.setReceiver(bean.memberBean);
            } else if (bean.channelType == 3) {
                room_giftPopView.setLuckyAward(bean.luckyAwardBean);
            } else if (bean.channelType == 4) {
                room_giftPopView.setTabIndex(bean.tabIndex);
            } else if (bean.channelType == 5) {
                room_giftPopView.setCpRoomGuide(true);
            }
            if (!room_giftPopView.isShowing()) {
                room_giftPopView.show();
            }
        }
    }

    /**
     * Dispatches on KEY. The first two checks use TextUtils.equals and the rest use KEY.equals, so
     * any event that reaches those needs a non-null KEY. Most branches read their values from map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusBaseData) {
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.LiveRoomSeatNumChange)) {
            if (RoomManager.getInstance().getRoomData().isLiveRoom())
                liveRoomChangeSeatNum();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.LiveRoomClickJoinMic)) {
            clickMicro();
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.IMNUMCHANGE)) {
            // The new counter is persisted first, so refreshCount, which reads "IMNUMCHANGE", gets
            // the same value. The display matches refreshCount: anything above 99 shows "99+".
            String imNumChange = eventBusBaseData.map.get("num");
            SpUtils.putString(mContext, "IMNUMCHANGE", imNumChange);
            int msgCount = Integer.parseInt(imNumChange);
            RuntimeState.receivedGiftCount = msgCount;
            if (msgCount != 0) {
                if (msgCount > 99) {
                    mTvMessageNum.setText("99+");
                } else {
                    mTvMessageNum.setText(String.valueOf(msgCount));
                }
                iv_activity.setImageResource(R.drawable.live_room_activity_icon_red);
            } else {
                iv_activity.setImageResource(R.drawable.live_room_activity_icon);
                mTvMessageNum.setText("");
            }
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.NEWAPPLY)) {
            // A seat application becomes a local 3108 message carrying the applicant and seat
            // type; a seat type that does not parse becomes 0. Its agree button is handled by the
            // system_msg_agree branch.
            String userId = eventBusBaseData.map.get("userId");
            String nickName = eventBusBaseData.map.get("nickName");
            String seatType = eventBusBaseData.map.get("seatType");
            ChatResMessage chatResMessage = new ChatResMessage(1);
            chatResMessage.setMsgType(3108);
            chatResMessage.setUserId(userId);
            chatResMessage.setNickName(nickName);
            chatResMessage.setTargetAppId(eventBusBaseData.map.get("targetId"));
            int type = 0;
            try {
                type = Integer.parseInt(seatType);
            } catch (Exception exception) {
            }
            chatResMessage.setSeatType(type);
            ChatResMessageMultiItem item = new ChatResMessageMultiItem(3108, chatResMessage);
            RoomManager.getInstance().getRoomData().addChatMessages(item);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.RefreshMsgItem)) {
            try {
                // Finds rows in RoomData's list by MsgId and notifies their positions; rows with a
                // null MsgId are skipped, and any exception is ignored.
                String msgID = eventBusBaseData.map.get("MsgId");
                List<ChatResMessageMultiItem> list = RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList();
                for (ChatResMessageMultiItem item : list) {
                    if (item.getChatResMessage().getMsgId() != null && item.getChatResMessage().getMsgId().equals(msgID)) {
                        int position = list.indexOf(item);
                        mChatListAdapter.notifyItemChanged(position);
                    }
                }
            } catch (Exception e) {

            }
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.whoOpenPK)) {
            // Both this branch and the room system message branch add a 103041011 message whose
            // content is the map's "content" value; the system message is added only for the
            // current room.
            String nickName = eventBusBaseData.map.get("content");
            ChatResMessage chatResMessage = new ChatResMessage(1);
            chatResMessage.setMsgType(103041011);
            chatResMessage.setContent(nickName);
            ChatResMessageMultiItem item = new ChatResMessageMultiItem(103041011, chatResMessage);
            RoomManager.getInstance().getRoomData().addChatMessages(item);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.RoomSysTemMessage)) {
            if (TextUtils.equals(eventBusBaseData.map.get("roomId"), RoomManager.getInstance().getCurrentRoomId())) {
                String nickName = eventBusBaseData.map.get("content");
                ChatResMessage chatResMessage = new ChatResMessage(1);
                chatResMessage.setMsgType(103041011);
                chatResMessage.setContent(nickName);
                ChatResMessageMultiItem item = new ChatResMessageMultiItem(103041011, chatResMessage);
                RoomManager.getInstance().getRoomData().addChatMessages(item);
            }
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.getMatchCard)) {//实时去查询匹配卡数量
            // The match-card query, and a status update for this room's host (uid compared as a
            // string), both run callAnchor again so the free or paid call state is refreshed.
            StackTraceLogger.logTagged("getMatchCard", "getMatchCard   ");
            callAnchor();
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorInRoomStatusUpdate)) {
            String id = eventBusBaseData.map.get("uid");
            if (TextUtils.equals(id, "" + RoomManager.getInstance().getRoomData().getRoomBean().uid)) {
                callAnchor();
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.sendImageEvent)) {
            // width and height arrive as strings and are parsed before the image message is sent.
            HashMap<String, String> map = eventBusBaseData.map;
            String filePath = map.get("filePath");
            String width = map.get("width");
            String height = map.get("height");
            sendMsgPicClick(filePath, Integer.parseInt(width), Integer.parseInt(height));
        }
    }

    /**
     * Sets up the call button from roomGoodDetail, returning early while it is null or the views
     * are missing. With a free card, the free icon shows and the fans-level badge is hidden;
     * otherwise showNoLimitCall decides the badge. The click listener is replaced on every call
     * and checks the free-card state again at click time. Any exception is printed and ignored.
     */
    private void callAnchor() {
        try {
            if (roomGoodDetail == null)
                return;
            if (cpRoom) {
                fromGoLive = "FromCpRoomCall";
            } else {
                fromGoLive = "FromMySelfCall";
            }
            TextView tv_call_type = rootView.findViewById(R.id.tv_call_type);
            if (tv_call_type == null)
                return;
            if (getContext() == null)
                return;

            if (getFreeCardState()) {  // free card
                iv_call_no_threshold.setVisibility(View.GONE);
                ((ImageView) rootView.findViewById(R.id.iv_call_new)).setImageResource(R.drawable.iv_call_new_free);
                tv_call_type.setText(getContext().getString(R.string.str_free));
            } else {  // not  free card
                showNoLimitCall();
                ((ImageView) rootView.findViewById(R.id.iv_call_new)).setImageResource(R.drawable.iv_call_new_notfree);
                tv_call_type.setText(getContext().getString(R.string.str_call));
            }

            rootView.findViewById(R.id.ll_call_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ClickUtils.isFastClick())
                        return;

                    // In live and CP rooms, a call is refused while a PK is running.
                    if (RoomManager.getInstance().getRoomData().isLiveRoom() || RoomManager.getInstance().getRoomData().isCPRoom()) {
                        if (RoomManager.getInstance().isPking()) {
                            ToastUtils.show(R.string.wait_end_pk);
                            return;
                        }
                    }

                    // RuntimeState.cachedUsers holds a status string per vsId: "1" shows the busy
                    // toast, "2" the offline toast, and any other value lets the call continue.
                    if (RuntimeState.cachedUsers.get(roomGoodDetail.vsId) != null) {
                        if (Objects.equals(RuntimeState.cachedUsers.get(roomGoodDetail.vsId), "1")) {
                            ToastUtils.show(getContext().getString(R.string.str_the_girl_is_busy));
                            return;
                        }
                        if (Objects.equals(RuntimeState.cachedUsers.get(roomGoodDetail.vsId), "2")) {
                            ToastUtils.show(getContext().getString(R.string.str_the_girl_is_offline));
                            return;
                        }
                    }

                    StackTraceLogger.logTagged("tags", "主播设置门槛11=" + getFreeCardState());
                    // Records the origin with the room type appended; for example, type 0 gives
                    // "fromRoomChatFragment0".
                    RuntimeState.pendingMessage = "fromRoomChatFragment" + RoomManager.getInstance().getRoomData().getRoomBean().type;
                    if (getFreeCardState()) {
                        try {

                            // The free card is marked as used for "Room" before the live screen
                            // opens with fromGoLive; errors are printed and swallowed.
                            ServiceLocator.getService(TamiService.class).setUserFreeCard("Room");
                            IArgoraService ser_agora = ServiceLocator.getService(IArgoraService.class);
                            ser_agora.goLiveActivity((Activity) mContext, roomGoodDetail.vsId, fromGoLive);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (roomGoodDetail != null && !TextUtils.isEmpty(roomGoodDetail.vsId)) {
                            // The paid path hands the owner ids, the price cast to int, and the
                            // host's avatar and name to CallFlowManager. Its callback opens the
                            // live screen with "FromMySelfCall". An empty vsId does nothing.
                            CallFlowManager.manager.startCall(RoomManager.getInstance().getRoomData().getRoomBean().userId, RoomManager.getInstance().getRoomData().getRoomBean().appId, getActivity(), (int) roomGoodDetail.getPrice(),
                                    roomGoodDetail.getHeadImg(), roomGoodDetail.getNickName(), new ClickCallback() {
                                        @Override
                                        public void onClick() {
                                            IArgoraService ser_agora = ServiceLocator.getService(IArgoraService.class);
                                            ser_agora.goLiveActivity((Activity) mContext, roomGoodDetail.vsId, "FromMySelfCall");
                                        }
                                    });
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消呼叫动画
     */
    private void cancelCallAnim() {
        // The animators are set to null after cancelling, so startCallAnim can build fresh ones.
        if (animatorSet != null) animatorSet.cancel();
        if (scaleX != null) {
            scaleX.cancel();
            scaleX = null;
        }
        if (scaleY != null) {
            scaleY.cancel();
            scaleY = null;
        }

    }

    /**
     * userStatus 1 means seated and any other value means not seated. A live room without a usable
     * seat keeps the smile icon fully opaque; elsewhere the icon is dimmed to 0.5 while the user
     * is not seated. refreshMicroUI then updates the mic icon and the engine role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgMicroUser(UserStatus userStatus) {
        if (userStatus.userStatus == 1) {
            mOnSeat = true;
        } else {
            mOnSeat = false;
        }
        boolean isLiveRoomNotHadSeat = isLiveRoomNotHadSeat();
        if (isLiveRoomNotHadSeat) {
            mIvSmile.setAlpha(1f);
        } else {
            mIvSmile.setAlpha(mOnSeat == true ? 1f : 0.5f);
        }
        refreshMicroUI(RoomManager.getInstance().getRoomData().isMicroMute());
    }

    /**
     * Reads the list from RoomData again, hands it to the adapter and jumps to the last item; it
     * is called when a clean replaces the list.
     */
    public void setChatListData() {
        mData = RoomManager.getInstance().getRoomData().getChatResMessageMultiItemList();
        if (mChatListAdapter != null) {
            mChatListAdapter.setNewData(mData);
            mChatRecyclerView.scrollToPosition(mData.size() - 1);
        }
    }

    /**
     * A clean event reloads the list, and value 1 jumps to the end. Otherwise the last row is
     * notified, and the view follows new messages only if the user was at or next to the bottom.
     * Example: with 50 rows and a last fully visible position of 48, 48 >= 48 so it scrolls to 49;
     * at position 45 the new-message tip shows instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomChatReceiver(final ValueFlagEvent valueEvent) {
        if (mLinearLayoutManager == null) return;
        if (valueEvent.clean) {
            setChatListData();
        } else {
            if (valueEvent.value == 1) {
                mChatRecyclerView.scrollToPosition(mData.size() - 1);
            } else {
                //当前最后显示一个的位置
                int position = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                //是否本身看过最后一个位置
                boolean seeTheLast = position >= mData.size() - 2 ? true : false;

                //通知适配器数据变化
                mChatListAdapter.notifyItemChanged(mData.size() - 1);

                if (seeTheLast) {
                    mChatRecyclerView.scrollToPosition(mData.size() - 1);
                } else {
                    mLlNewMessageTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Compares the clicked view against the stored fields; the first match wins.
     */
    @Override
    public void onClick(View view) {
        if (view == mLlNewMessageTip) {
            newMessageTipClick();
        } else if (view == mLlSendMsg) {
            sendMsgClick();
        } else if (view == mLlMicro) {//上下麦按钮
            clickMicro();
        } else if (view == mLlVoice) {
            // The speaker toggle flips mVoiceOpen and applies it again; setVoiceStatus retries the
            // engine call if needed.
            mVoiceOpen = !mVoiceOpen;
            setVoiceStatus();
        } else if (view == mViewClickToHideSoftInput) {
            hideSoftInputIfNeed();
        } else if (view == mIvGift) {
            showGiftViewD();
        } else if (view.equals(ll_smile)) {
            // In a live room without a usable seat, the smile button does nothing.
            boolean isLiveRoomNotHadSeat = isLiveRoomNotHadSeat();
            if (isLiveRoomNotHadSeat) {
                return;
            }
            showSmileView();
        } else if (view.equals(mIvPK)) {
            showRoomPk();
        } else if (view.equals(ll_activity)) {
            // The category number from the activity dialog selects the action: 3 photo, 5 smile, 6
            // topic, 7 PK dialog or PkActivity, 8, 100 and 101 a game by subcategory, 10 CP
            // invite, 11 seat queue, 12 clean screen, 13 public-message toggle, 14 room PK, 16
            // game PK, and 996 messages. Other categories are ignored.
            AppActivityManager.getInstance().showActivityDialog(mContext, new ActivitySelectListener() {
                @Override
                public void onActivitySelected(ActivityBean activityBean) {
                    if (activityBean.getCategory() == 3) {
                        HashMap<String, String> hashMap = null;
                        UserBehaviorLog.onKVEvent(mContext, "daldelor_room_photo_click", hashMap);
                        showPhotoChooser();
                    } else if (activityBean.getCategory() == 5) {
                        showSmileView();
                    } else if (activityBean.getCategory() == 6) {
                        showTopicChoosePop();
                    } else if (activityBean.getCategory() == 7) {
                        // An existing PK dialog reopens unless it was force-dismissed; otherwise
                        // the PK screen starts.
                        if (pkDialog != null && !pkDialog.forceDismissed) {
                            pkDialog.show();
                        } else {
                            PkActivity.start(mContext);
                        }
                    } else if (activityBean.getCategory() == 8 || activityBean.getCategory() == 100 || activityBean.getCategory() == 101) {
                        showGreedy(null, activityBean.getGameSubcategory());
                    } else if (activityBean.getCategory() == 10) {
                        InviteCPDialog inviteCPDialog = new InviteCPDialog(getActivity(), RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                        inviteCPDialog.show(getFragmentManager(), "");
                    } else if (activityBean.getCategory() == 11) {
                        showApplyer(false);
                    } else if (activityBean.getCategory() == 12) {
                        cleanScreen();
                    } else if (activityBean.getCategory() == 13) {
                        updatePublicMsg();
                    } else if (activityBean.getCategory() == 14) {
                        showRoomPk();
                    } else if (activityBean.getCategory() == 16) {
                        RoomGamePkDialog roomGamePkDialog = new RoomGamePkDialog();
                        roomGamePkDialog.show(getChildFragmentManager(), "RoomGamePkDialog");
                        // The game PK dialog reports the created game through this callback, which
                        // shows it through RoomGamePkHelper.
                        roomGamePkDialog.setRunnable(new RetrofitCallback<GamePkInfo>() {
                            @Override
                            public void onSuccess(GamePkInfo gamePkInfo) {
                                showRoomGamePk(gamePkInfo);
                            }
                        });
                    } else if (activityBean.getCategory() == 996) {
                        Intent intent = new Intent(mContext, MessageActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else if (view.equals(rl_music)) {
            AppActivityManager.getInstance().showMusicPopup((Activity) mContext);
        } else if (view.equals(rl_lucky)) {
            AppActivityManager.getInstance().showLuckyWheel(true);

        } else if (view.equals(rl_im_message)) {
            Intent intent = new Intent(mContext, MessageActivity.class);
            startActivity(intent);
        } else if (view.equals(tv_topic)) {
            showTopicChoosePop();
        } else if (view.equals(rl_box)) {
            // A user who is not seated sees the seat tip first. A seated user with canGet claims
            // the box. With time left, a dialog shows the countdown and claims on dismissal if the
            // countdown finished meanwhile. With neither, for example before the first response,
            // nothing happens.
            if (!mOnSeat) {
                new SeatTipsDialog(getActivity()).show();
                return;
            }
            if (canGet) {
                jionActivity(1);
            } else if (openBoxTime > 0) {
                OpenBoxTimeDialog openBoxTimeDialog = new OpenBoxTimeDialog(getActivity(), openBoxTime);
                openBoxTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (canGet) {
                            jionActivity(1);
                        }
                    }
                });
                openBoxTimeDialog.show();
            }
        } else if (view.equals(rl_pk)) {
            if (pkDialog != null) {
                pkDialog.show();
            }
        }
    }

    /**
     * Creates the seat queue popup once, with a MicroBean of orderNo 0, and reuses it; autoTakeMic
     * changes only when the popup is not already showing.
     */
    public void showApplyer(boolean autoTakeMic) {
        FragmentActivity activity = getActivity();
        if(applyerCpPopView == null) {
            MicroBean microBeand = new MicroBean();
            microBeand.orderNo = 0;
            applyerCpPopView = new ApplyerCpPopView(activity,microBeand,false);
        }
        if(!applyerCpPopView.isShowing()) {
            applyerCpPopView.setAutoTakeMic(autoTakeMic);
            applyerCpPopView.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Flips the room's public message switch: 0 becomes 1 and any other value becomes 0. The local
     * RoomBean changes only after the server accepts.
     */
    private void updatePublicMsg() {
        RoomData roomData = RoomManager.getInstance().getRoomData();
        if(roomData == null)
            return;
        final RoomBean roomBean = roomData.getRoomBean();
        final RoomAo co = new RoomAo();
        co.roomId = roomBean.roomId;
        co.messageState = roomBean.messageState == 0 ? 1 : 0;
        RoomServiceProxy.updateRoomInfo(co, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                roomBean.messageState = co.messageState;
            }
        });
    }

    /**
     * Asks the server to clear the chat; only errors are handled here, with a toast showing the
     * server message.
     */
    private void cleanScreen() {
        RoomService2.getInstance().cleanChat(new RetrofitCallback<Object>() {
            @Override
            public void onError(int retCode, String msg) {
                super.onError(retCode, msg);
                ToastUtils.show(mContext, msg, 0);
            }

            @Override
            public void onSuccess(Object object) {

            }
        });
    }

    /**
     * Applies the voice toggle to the icon and RoomData, then to AgoraServiceImpl.muteAllRemoteAudioStreams
     * with the inverse flag. A false result is retried every 200 ms.
     */
    private void setVoiceStatus() {
        // Returns without action before attach, or once more than 20 failed attempts have been
        // made. Example: if every call fails, entries with retryTime 0 through 20 make 21 attempts
        // about 200 ms apart, and then the retries stop.
        if (getActivity() == null)
            return;
        if (retryTime > 20)
            return;
        if (mVoiceOpen) {
            mIvVoice.setBackground(getActivity().getResources().getDrawable(R.drawable.live_room_voice_open));
        } else {
            mIvVoice.setBackground(getActivity().getResources().getDrawable(R.drawable.live_room_voice_mute));
        }
        // RoomData is updated before the engine call, so a recreated view keeps the choice even
        // while retries are pending.
        RoomManager.getInstance().getRoomData().setOpenVoice(mVoiceOpen);
        boolean success = AgoraServiceImpl.getInstance().muteAllRemoteAudioStreams(!mVoiceOpen);
        Logger.info(TAG, "按钮状态：" + mVoiceOpen + " ； 关闭/开启 远程音频流:" + success);
        if (!success) {
            retryTime++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "关闭/开启 远程音频流未成功，再次调用, 重试次数：" + retryTime);
                    setVoiceStatus();
                }
            }, 200);
        } else {
            retryTime = 0;
        }
    }

    /**
     * When seated, this flips the mic unless the room has muted it. When not seated, free mode
     * (INT_TAKE_MICRO_MODE 0) and owners or admins post "applyOnSeat", and everyone else gets the
     * seat queue.
     */
    private void clickMicro() {
        if (mOnSeat) {
            if (RoomManager.getInstance().getRoomData().isMicroMute()) {
                return;
            }
            mMicroOpen = !mMicroOpen;
            setMicroStatus();
        } else {
            //自由
            if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                EventBus.getDefault().post("applyOnSeat");
            } else if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
                EventBus.getDefault().post("applyOnSeat");
            } else {
                showApplyer(false);
            }
        }
    }

    /**
     * The icon is always refreshed, but a room-muted mic leaves RoomData and the SwitchEvent
     * untouched, so mMicroOpen is not published while muted.
     */
    private void setMicroStatus() {
        boolean isMicroMute = RoomManager.getInstance().getRoomData().isMicroMute();
        refreshMicroUI(isMicroMute);
        if (isMicroMute) return;

        RoomManager.getInstance().getRoomData().setOpenMicro(mMicroOpen);
        EventBus.getDefault().post(new SwitchEvent(mMicroOpen));
    }

    /**
     * liveRoomShowSeat must be set before isLiveRoomNotHadSeat reads it. Example: a non-owner in a
     * live room with one seat gets the hi icon and no mic or speaker buttons. With two seats, both
     * buttons come back and the smile icon is dimmed until the user is seated.
     */
    private void liveRoomChangeSeatNum() {
        int siz = RoomManager.getInstance().getRoomData().getMicroBeans().size();
        liveRoomShowSeat = siz > 1;
        boolean isLiveRoomNotHadSeat = isLiveRoomNotHadSeat();
        if (isLiveRoomNotHadSeat) {
            mIvSmile.setImageResource(R.drawable.iv_room_hi);
            mLlMicro.setVisibility(View.GONE);
            mLlVoice.setVisibility(View.GONE);
        } else {
            mIvSmile.setImageResource(R.drawable.live_room_smile_click);
            mLlMicro.setVisibility(View.VISIBLE);
            mLlVoice.setVisibility(View.VISIBLE);
        }
        if (isLiveRoomNotHadSeat) {
            mIvSmile.setAlpha(1f);
        } else {
            mIvSmile.setAlpha(mOnSeat == true ? 1f : 0.5f);
        }
        setmChatRecyclerViewHeight(4);
        if (RoomManager.getInstance().getRoomData().isCPLiveRoom()) {
            rootView.findViewById(R.id.ll_float_view_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_float_view_layout).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts reEnterRoom only while the fragment is attached to an activity.
     */
    public void reEnterRoom() {
        if (getActivity() != null) {
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.reEnterRoom;
            EventBus.getDefault().post(eventBusBaseData);
        }
    }

    /**
     * Does nothing if the receiver was never registered.
     */
    private void unRegisterLocalBroadcastReceiver() {
        if (mLbm != null && mReceiver != null) {
            mLbm.unregisterReceiver(mReceiver);
        }
    }

    /**
     * iView is used by roomLudoEvent for type 1 events, so it must be set before those arrive.
     */
    public void setIVeiw(RoomMicroContract.RoomView iView) {
        this.iView = iView;
    }

    /**
     * Passes the seat to the queue popup only if the popup exists; otherwise the seat is not kept.
     */
    public void setMicroBean(MicroBean microBean) {
        if (applyerCpPopView != null) {
            applyerCpPopView.setMicroBean(microBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(StatusEvent payFinish) {
        refreshBenefit();
    }

    /**
     * A VIP change requests the banners again, so type 103 entries are filtered against the new
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState eventPayFinish) {
        requestBanner();
    }

    /**
     * Cancels any running timer first, and state 0 hides the strip. Otherwise, a timeOption above
     * 0 seconds starts a timer of (timeOption + 1) * 1000 ms that ticks every second. For example,
     * 30 gives 31000 ms, so the first tick shows about 30 s. On finish it shows "00:00" and hides
     * the strip 2 s later. Nothing happens while mRoomView is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDown(CalStateBean calStateBean) {
        if (mRoomView != null) {
            LinearLayout ll_countdown = mRoomView.findViewById(R.id.ll_count_down);
            TextView tvCountDown = mRoomView.findViewById(R.id.tv_count_down);
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (calStateBean != null) {
                if (calStateBean.getState() == 0) {
                    ll_countdown.setVisibility(View.GONE);
                } else {
                    if (calStateBean.getTimeOption() > 0) {
                        ll_countdown.setVisibility(View.VISIBLE);
                        mTimer = new CountDownTimer((calStateBean.getTimeOption() + 1) * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvCountDown.setText(DateUtils.getSecondsSpentTime(millisUntilFinished / 1000));

                            }

                            @Override
                            public void onFinish() {
                                tvCountDown.setText("00:00");
                                this.cancel();

                                ThreadUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_countdown.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }
                        };
                        mTimer.start();
                    } else {
                        ll_countdown.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Opens the activity menu as if the user had tapped it.
     */
    public void performClick1() {
        ll_activity.performClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxOpenDetailReceiver(BoxResultDetailMsg boxResultDetailMsg) {
        startOpenBox(boxResultDetailMsg);
    }

    /**
     * Without a free card, or before roomGoodDetail has loaded, the call label is reset and the
     * badge is checked again. With a free card, the match-card counts are fetched and callAnchor
     * runs on each change.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getFreeCardState()) {
            ServiceLocator.getService(TamiService.class).queryMatchCardNum(new BoundsCallback() {
                @Override
                public void onBoundsChanged(int linkCard, int mixCard, int matchCard, int megaCard) {
                    callAnchor();
                }

                @Override
                public void onReset() {

                }
            });
            iv_call_no_threshold.setVisibility(View.GONE);
        } else {
            showNoLimitCall();
            TextView tv_call_type = rootView.findViewById(R.id.tv_call_type);
            tv_call_type.setText(getContext().getString(R.string.str_call));
        }
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    /**
     * Reads the identification from RoomData, not from the field set by setIdentification.
     */
    public int getIdentification() {
        return RoomManager.getInstance().getRoomData().getIdentification();
    }

    /**
     * Plays a one-loop full-screen SVGA animation over the room activity's content view. When it
     * finishes, it removes the view and shows BoxOpenDialog with the result. Box levels 0, 1 and 2
     * pick box1, box2 and box3, and other levels start no animation. It only runs inside a
     * LiveRoomActivity that is not finishing.
     */
    private void startOpenBox(BoxResultDetailMsg boxResultDetailMsg) {
        if (mContext == null || !(mContext instanceof LiveRoomActivity)) {
            return;
        }
        ViewGroup contentView = (ViewGroup) ((LiveRoomActivity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        if (((LiveRoomActivity) mContext).isFinishing()) {
            return;
        }
        SVGAImageView svgaView = new SVGAImageView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaView.setLayoutParams(layoutParams);
        contentView.addView(svgaView);
        svgaView.setLoops(1);
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // If the activity finished during playback, the callback returns without removing
                // the view or opening the dialog.
                if (((LiveRoomActivity) mContext).isFinishing() || ((LiveRoomActivity) mContext).isDestroyed())
                    return;
                if (contentView != null && svgaView != null) {
                    contentView.removeView(svgaView);
                    svgaView.clear();
                    svgaView.clearAnimation();

                    BoxOpenDialog dialog = new BoxOpenDialog(mContext, boxResultDetailMsg);
                    dialog.show();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }
        });
        switch (boxResultDetailMsg.getBoxLevel()) {
            case 0:
                SvgaHelper.playByName(mContext, "box1.svga", svgaView);
                break;
            case 1:
                SvgaHelper.playByName(mContext, "box2.svga", svgaView);
                break;
            case 2:
                SvgaHelper.playByName(mContext, "box3.svga", svgaView);
                break;
        }
    }

    /**
     * Sticky, so an award posted before registration is still received. After 500 ms, a guide
     * overlay points at the gift icon; tapping it hides the guide and opens the gift popup with
     * channelType 3 and the award. The sticky event is removed either way, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void stickyString(final LuckyAwardBean luckyAwardBean) {
        ThreadUtils.postDelayed(() -> {
            if (luckyAwardBean != null) {
                try {
                    // The icon is looked up again because destroy sets mIvGift to null; errors are
                    // only printed.
                    if (mIvGift == null) {
                        mIvGift = getView().findViewById(R.id.iv_gift);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isShowGiftGuide = true;
                // mIvGift.post waits until the icon is laid out, so GuideView can find its
                // position.
                mIvGift.post(() -> {
                    View guideView = LayoutInflater.from(mContext).inflate(R.layout.guide_view_layout1, null);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    relativeLayoutParams.bottomMargin = ScreenUtils.dp2px(52);
                    relativeLayoutParams.setMarginEnd(ScreenUtils.dp2px(50));
                    guideView1 = new GuideView.Builder(mContext)
                            .setTargetView(mIvGift)
                            .setCustomGuideView(guideView)
                            .setCustomLayoutParams(relativeLayoutParams)
                            .setShape(2)
                            .setOnGuideClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickUtils.isFastClick())
                                        return;
                                    guideView1.hide();
                                    RoomGiftDialogBean giftDialogBean = new RoomGiftDialogBean();
                                    giftDialogBean.channelType = 3;
                                    giftDialogBean.luckyAwardBean = luckyAwardBean;
                                    EventBus.getDefault().post(giftDialogBean);
                                }
                            })
                            .build();
                    guideView1.show();
                });
            }
            EventBus.getDefault().removeStickyEvent(LuckyAwardBean.class);
        }, 500);
    }

    /**
     * Also sticky, and removed after handling. Type 1 opens the game given by the parsed gameType;
     * type 3 asks LiveRoomActivity to show the gift popup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void comFloatEvent(ComFloatEvent comFloatEvent) {
        if (comFloatEvent.type == 1) {
            showGreedy(null, Integer.parseInt(comFloatEvent.gameType));
        } else if (comFloatEvent.type == 3) {//展开收缩礼物栏
            if (mContext instanceof LiveRoomActivity) {
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.showGiftPopView;
                EventBus.getDefault().post(eventBusBaseData);
            }
        }
        EventBus.getDefault().removeStickyEvent(ComFloatEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getComFloatBean(GameResultMessage message) {
        // Only the previous 10-second hide is removed from the shared handler, so pending voice
        // retries from setVoiceStatus and a pending mention setup still run.
        if (mHideGameResultRunnable != null) {
            handler.removeCallbacks(mHideGameResultRunnable);
        }
        if (parent_game_show == null) {
            parent_game_show = rootView.findViewById(R.id.parent_game_show);
        }
        // The strip appears and the list's top margin grows to 54 dp to make room; the hide
        // runnable restores 4 dp.
        parent_game_show.setVisibility(View.VISIBLE);
        setmChatRecyclerViewHeight(54);
        if (iv_game_item_url == null) {
            iv_game_item_url = rootView.findViewById(R.id.iv_game_item_url);
        }
        ImageLoader.loadUrlResized(iv_game_item_url, message.gameUrl);
        if (tv_win_des == null) {
            tv_win_des = rootView.findViewById(R.id.tv_win_des);
        }
        tv_win_des.setText(message.desc);

        // The view is looked up once; the click listener is set for every result so it opens
        // the latest game.
        if (view_click_game_item == null) {
            view_click_game_item = rootView.findViewById(R.id.view_click_game_item);
        }
        view_click_game_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this message, so the game type of the latest result opens.
                showGreedy(null, message.gameType);
            }
        });
        // The result strip stays 10 s. A newer result restarts the timer because the previous
        // hide is removed at the top.
        mHideGameResultRunnable = new Runnable() {
            @Override
            public void run() {
                View parent_game_show1 = parent_game_show;
                if (parent_game_show1 != null) {
                    parent_game_show1.setVisibility(View.GONE);
                    setmChatRecyclerViewHeight(4);
                }
            }
        };
        handler.postDelayed(mHideGameResultRunnable, 10000);

        List<ImageView> list = new ArrayList<>();

        ImageView iv_0 = rootView.findViewById(R.id.iv_0);
        ImageView iv_1 = rootView.findViewById(R.id.iv_1);
        ImageView iv_2 = rootView.findViewById(R.id.iv_2);
        ImageView iv_3 = rootView.findViewById(R.id.iv_3);

        list.add(iv_0);
        list.add(iv_1);
        list.add(iv_2);
        list.add(iv_3);

        if (message.winUserList != null) {
            // There are four avatar slots. Winners past the fourth are not shown, and slots past
            // the list size are hidden.
            for (int i = 0; i < 4; i++) {
                if (i < message.winUserList.size()) {
                    list.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlResized(list.get(i), message.winUserList.get(i));
                } else {
                    list.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Non-live rooms get a list 260 dp wide and full height, with martop as the top margin plus 12
     * dp left and 56 dp bottom margins. Live rooms get a list 220 dp tall pinned to the bottom:
     * 260 dp wide without a usable seat, 240 dp with seats. Example: martop 54 gives a 54 dp top
     * margin after dp2px.
     */
    private void setmChatRecyclerViewHeight(int martop) {
        if(!RoomManager.getInstance().getRoomData().isLiveRoom()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 260), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.dp2px(AppContext.getContext(), martop);
            params.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 12);
            params.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 56);
            mChatRecyclerView.setLayoutParams(params);
        } else if (isLiveRoomNotHadSeat()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 260), ScreenUtils.dp2px(AppContext.getContext(), 220));
            params.topMargin = ScreenUtils.dp2px(AppContext.getContext(), martop);
            params.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 12);
            params.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 56);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mChatRecyclerView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 240), ScreenUtils.dp2px(AppContext.getContext(), 220));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = ScreenUtils.dp2px(AppContext.getContext(), martop);
            params.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 12);
            params.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 56);
            mChatRecyclerView.setLayoutParams(params);
        }
    }

    /**
     * Saves the remaining countdown; the next type-0 box response resumes from it instead of the
     * server value.
     */
    public void setLastTime() {
        lastOpenBoxTime = openBoxTime;
    }


    /**
     * Shows the lucky coins popup and forwards the info to LuckyTaskUtils as a red packet message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liuckyCoinsInfoReceiver(final LuckyCoinsInfo infoBean) {
        AppActivityManager.getInstance().showLuckyCoins(mContext, infoBean);
        LuckyTaskUtils.postRedPacketMessage(infoBean);
    }

    /**
     * Passes game state updates on to the lucky wheel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameInfoReceiver(final UpdateGameInfoBean infoBean) {
        AppActivityManager.getInstance().updateLuckyWheelStatus(mContext, infoBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckAwardFinish(String message) {
        // Ends the gift guide period, so showSayHiPop may run again.
        if ("luckAwardFinish".equals(message)) {
            isShowGiftGuide = false;
        }
    }

    /**
     * Time of the last jionActivity request in milliseconds since the epoch; it is 0 until the
     * first call, so the first request always passes the throttle.
     */
    public long lastJionActivityTime;


    /**
     * Clears the input with resetEditText and holds the one person to mention. After 200 ms, the
     * keyboard is forced open, and the whole spannable name is coloured and set as the text with
     * the cursor at its end. The watcher then records the span as the mention's bounds. An empty
     * name leaves the field empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mentionSomeone(final MentionUserBean mentionUser) {
        mEditText.requestFocus();
        resetEditText();
        ChatResMessage.QPeople qPeople = new ChatResMessage.QPeople();
        qPeople.setUserId(mentionUser.userId);
        qPeople.setAppId(mentionUser.appId);
        qPeople.setUserName(mentionUser.nickName);
        qPeople.setAge(mentionUser.age);
        qPeople.setAvatarUrl(mentionUser.avatarUrl);
        qPeople.setGenderFlag(mentionUser.genderFlag);
        qPeople.setUid((int) mentionUser.uid);
        qPeople.setIdentification(mentionUser.identification);
        mMentionpeopleList = new ArrayList<ChatResMessage.QPeople>();
        mMentionpeopleList.add(qPeople);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEditText == null) return;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                int length = mentionUser.spannableString.length();
                if (length > 0) {
                    //把@人的名字部分设置成高亮色
                    mentionUser.spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_F3AD6C)),
                            0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mEditText.setText(mentionUser.spannableString);
                    mEditText.setSelection(length);
                }
            }
        }, 200);
    }

    /**
     * Sends the typed comment. Fast taps and blank text are ignored, and when public messages are
     * off (state 1), only owners, admins and super admins may send.
     */
    private void sendMsgClick() {
        if (ClickUtils.isFastClick())
            return;
        String commentStr = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) return;
        String roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        RoomData roomData = RoomManager.getInstance().getRoomData();
        RoomService roomService = ServiceLocator.getService(RoomService.class);
        if (roomService.getRoomPublicMsgState() == 1
                && !roomData.isOwnerOrAdmin() && !UserInfoUtils2.isSuperAdmin()) {
            Toast.makeText(AppContext.getContext(), AppContext.getContext().getString(R.string.str_the_room_public_msg_is_disable),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(getContext()).userInfo;
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", String.valueOf(roomId));
        UserBehaviorLog.onKVEvent(AppContext.getContext(), "daldelor_room_send_msg", map);

        // Sender profile, bubble, badges, level and identification come from cached user info;
        // fans fields are added only when the room bean marks the user as a fan.
        RoomChatCommentAo ao = new RoomChatCommentAo();
        ChatResMessage cm = new ChatResMessage(1);
        cm.setMsgType(1);
        cm.setUserName(userInfoBean.nickname);
        cm.setUserId(userInfoBean.userId);
        cm.setAvater(userInfoBean.headImg);
        cm.setAge(userInfoBean.getAge());
        cm.setGenderFlag(userInfoBean.sex);
        cm.setUid(userInfoBean.id);
        cm.setSenderAppId(userInfoBean.appId);
        cm.setSenderUserId(userInfoBean.userId);
        cm.setContent(mEditText.getText().toString());
        cm.setUserGrade(userInfoBean.level);
        cm.setBubbleUrl(UserInfoUtils2.getBubble());
        cm.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
        cm.badges = JsonUtils.parseList(UserInfoUtils2.getBadges(), ChatResMessage.BadgeMsgBean.class);
        cm.newUser = RuntimeState.isReconnecting;
        cm.newCharge = userInfoBean.newCharge;
        if (roomData.getRoomBean().fans) {
            cm.fansLevel = roomData.getRoomBean().fansLevel;
            cm.fansTitle = roomData.getRoomBean().fansTitle;
        }
        cm.charmLevel = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.charmLevel;
        cm.anchor = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.isAnchor();

        if (mTitleDetails != null) {
            cm.setTitleDetails(mTitleDetails);
        }

        cm.setIdentification(RoomManager.getInstance().getRoomData().getIdentification());
        cm.setRoomId(roomId);
        cm.setNobleLevel(UserInfoUtils2.getVersion());
        // The mention list is copied, so clearing it later does not change the sent message.
        List<ChatResMessage.QPeople> peopleList = new ArrayList<ChatResMessage.QPeople>();
        peopleList.addAll(mMentionpeopleList);
        cm.setOtherPeople(peopleList);
        cm.setStarResource(UserInfoUtils2.getRegisterBean(mContext).userInfo.getStarResource());
        // A deep copy with asy set to 0 is serialized with a Gson that keeps only @Expose fields.
        // The original cm is posted on EventBus for the local echo, then the presenter sends the
        // request and the keyboard is hidden. The content is the untrimmed text.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ChatResMessage sendMessage = DeepCopyUtil.copy(cm);
        sendMessage.asy = 0;
        ao.msg = gson.toJson(sendMessage);
        ao.roomId = roomId;
        ao.userId = userInfoBean.userId;

        EventBus.getDefault().post(cm);
        mPresenter.onCommentSent(ao);//发送评论
        InputMethodUtils.hideKeyboard(mEditText, mContext);
    }

    /**
     * Posts the image message locally first, with the file path as content, type 2555, contentType
     * 1 and the image size, then uploads the file. PhotoUploadCallback receives this fragment, the
     * message and the request object to finish sending. The room id comes from mRoomCreateAo, so
     * the arguments must have included it.
     */
    private void sendMsgPicClick(String filePath, int width, int height) {
        RoomChatCommentAo ao = new RoomChatCommentAo();
        ChatResMessage chatResMessage = new ChatResMessage(1);
        chatResMessage.setMsgType(2555);
        chatResMessage.setUserName(UserInfoUtils2.getRegisterBean(getContext()).userInfo.nickname);
        chatResMessage.setUserId(UserInfoUtils2.getRegisterBean(getContext()).userInfo.userId);
        chatResMessage.setAvater(UserInfoUtils2.getRegisterBean(getContext()).userInfo.headImg);
        chatResMessage.setAge(UserInfoUtils2.getRegisterBean(getContext()).userInfo.getAge());
        chatResMessage.setGenderFlag(UserInfoUtils2.getRegisterBean(getContext()).userInfo.sex);
        chatResMessage.setSenderAppId(UserInfoUtils2.getRegisterBean(getContext()).userInfo.appId);
        chatResMessage.setSenderUserId(UserInfoUtils2.getRegisterBean(getContext()).userInfo.userId);
        chatResMessage.setUid(UserInfoUtils2.getRegisterBean(getContext()).userInfo.id);
        chatResMessage.setContent(filePath);
        chatResMessage.contentType = 1;
        ChatResMessage.ExtendExtra extendExtra = new ChatResMessage.ExtendExtra();
        extendExtra.width = width;
        extendExtra.height = height;
        chatResMessage.extendExtra = extendExtra;
        chatResMessage.setIdentification(getIdentification());
        chatResMessage.setRoomId(mRoomCreateAo.roomId);
        chatResMessage.setStarResource(UserInfoUtils2.getRegisterBean(mContext).userInfo.getStarResource());
        chatResMessage.setUserGrade(UserInfoUtils2.getUserGrade());
        chatResMessage.newUser = RuntimeState.isReconnecting;
        chatResMessage.badges = JsonUtils.parseList(UserInfoUtils2.getBadges(), ChatResMessage.BadgeMsgBean.class);
        chatResMessage.newCharge = UserInfoUtils2.getRegisterBean(getContext()).userInfo.newCharge;
        chatResMessage.fansLevel = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.fansLevel;
        chatResMessage.fansTitle = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.fansTitle;
        chatResMessage.charmLevel = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.charmLevel;
        chatResMessage.anchor = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.isAnchor();

        EventBus.getDefault().post(chatResMessage);

        OSSHelper.getInstance().uploadHeadImage(filePath, new PhotoUploadCallback(this,chatResMessage,ao));

    }

    /**
     * 输入法处于激活状态时隐藏键盘
     */
    private void hideSoftInputIfNeed() {
        // Hides the keyboard only while the input method reports itself as active.
        final InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    //刷新礼物表情礼物栏
    private void refreshGift1(final List<Room_GiftMap> giftMaps) {
        // Shows the emoji popup with the given gifts unless the activity is finishing or
        // destroyed. After a send, the smile button is disabled and dimmed for 2.8 s. In live
        // rooms without a usable seat it stays opaque and enabled instead.
        if (mContext != null) {
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing())) {
                return;
            }
            if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                return;
            }
            Room_SmilePopView room_smilePopView = new Room_SmilePopView(mContext, giftMaps, null);
            room_smilePopView.show();
            room_smilePopView.setSmileSendListener(new Room_SmilePopView.SmileSendListener() {
                @Override
                public void onSmileSent() {
                    if (mIvSmile != null) {
                        boolean isLiveRoomNotHadSeat = isLiveRoomNotHadSeat();
                        if (isLiveRoomNotHadSeat) {
                            mIvSmile.setAlpha(1f);
                        } else {
                            ll_smile.setClickable(false);
                            mIvSmile.setAlpha(0.5f);
                            mIvSmile.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ll_smile.setClickable(true);
                                    if (mIvSmile != null) {
                                        mIvSmile.setAlpha(1f);
                                    }
                                }
                            }, 2800);
                        }
                    }
                }
            });
        }
    }

    /**
     * Jumps to the last message and hides the tip.
     */
    private void newMessageTipClick() {
        mChatRecyclerView.scrollToPosition(mData.size() - 1);
        mLlNewMessageTip.setVisibility(View.GONE);
    }

    /**
     * Part of ChatView; it clears the field and the mention state together, so old bounds do not
     * cut the next text.
     */
    @Override
    public void resetEditText() {
        mEditText.setText("");
        mMentionpeopleList.clear();
        mLastMentionIndexEnd = 0;
        mLastMentionIndexStart = 0;
    }

    /**
     * Type 1 opens the member popup through iView when inside LiveRoomActivity, type 5 opens a
     * game by subcategory, and type 7 opens the purchase screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLudoEvent(RoomGameEvent ludoEvent) {
        if (ludoEvent == null) return;
        int type = ludoEvent.getType();
        if (type == 1) {
            if (mContext instanceof LiveRoomActivity && ludoEvent.getUserId() != null) {
                MemberBean memberBean = new MemberBean();
                memberBean.userId = ludoEvent.getUserId();
                memberBean.avatarUrl = ludoEvent.getAvatarUrl();
                memberBean.userName = ludoEvent.getUserName();
                iView.showMemberInfoPop(null, memberBean);
            }
        } else if (type == 5) {
            showGreedy(null, ludoEvent.getSubCategory());
        } else if (type == 7) {
            goPurchase("roomGame");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketBoxLevleMessage(BoxLevleMessage boxLevleMessage) {
        // Box level updates for other rooms are ignored.
        if(checkRoom(boxLevleMessage.roomId)) return;
        roomBoxLayout.updateBoxLevel(boxLevleMessage);
    }

    /**
     * Stores the whole KickedRoomOther as JSON in the content of a 103041014 message added to the
     * chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKickOutOther(KickedRoomOther kickedRoomOther) {
        ChatResMessage cm = new ChatResMessage(1);
        cm.setMsgType(103041014);
        cm.setContent(new Gson().toJson(kickedRoomOther));
        ChatResMessageMultiItem message = new ChatResMessageMultiItem(103041014, cm);
        RoomManager.getInstance().getRoomData().addChatMessages(message);
    }

    /**
     * True only when host details are loaded and CallFlowManager reports a free card usable for
     * "Room" at this price and vsId; exceptions give false.
     */
    public boolean getFreeCardState() {
        try {
            if (roomGoodDetail == null)
                return false;
            return CallFlowManager.manager.isFreeCardAvailable("Room", roomGoodDetail.getPrice(), roomGoodDetail.vsId);
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Asks for this host's fans-level limits for the current user; a null response keeps the
     * previous value.
     */
    private void queryAnchorFansLimit() {
        AnchorLimitFansLevelAo anchorLimitFansLevelAo = new AnchorLimitFansLevelAo();
        anchorLimitFansLevelAo.userId = UserInfoUtils2.getUserIdString();
        anchorLimitFansLevelAo.anchorUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        anchorLimitFansLevelAo.anchorAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        RoomRequests.queryAnchorLimitFansLevel(anchorLimitFansLevelAo, new RetrofitCallback<AnchorLimitFansLevelBean>() {
            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (anchorLimitFansLevelBean == null) return;
                anchorLimitFansLevelBeans = anchorLimitFansLevelBean;
                showNoLimitCall();
            }
        });
    }

    /**
     * The threshold badge shows when the host requires a fans level above 0, CallFlowManager
     * allows a link for the vsId, the user's fans level is below the requirement, and no free card
     * is available. Example: with a requirement of 3, user level 1 shows the badge and user level
     * 3 hides it. Nothing changes until both the limits and the host details are loaded.
     */
    private void showNoLimitCall(){
        if (anchorLimitFansLevelBeans != null && roomGoodDetail != null) {
            if (anchorLimitFansLevelBeans.linkFansLevel > 0 && CallFlowManager.manager.isLinkAllowed(roomGoodDetail.vsId)){
                ServiceLocator.getService(TamiService.class).queryFansRecord(UserInfoUtils2.getUserIdString(), UserInfoUtils2.getAppId(),RoomManager.getInstance().getRoomData().getRoomBean().userId, RoomManager.getInstance().getRoomData().getRoomBean().appId,0,  new FansRecordCallback() {
                    @Override
                    public void onFansRecords(QueryFansRecordBean queryFansRecordBean) {
                        if(queryFansRecordBean == null) return;
                        if(queryFansRecordBean.fansLevel < anchorLimitFansLevelBeans.linkFansLevel && !getFreeCardState())
                            iv_call_no_threshold.setVisibility(View.VISIBLE);
                        else
                            iv_call_no_threshold.setVisibility(View.GONE);
                    }
                });

            }else {
                iv_call_no_threshold.setVisibility(View.GONE);
            }
        }

    }


    private void refreshBenefit() {
    }

    /**
     * Opens the game for subCategory through IGameManager.
     */
    public void showGreedy(String sendUid, int subCategory) {
        IGameManager.Companion.getInstance().showGame(subCategory);
    }

    /**
     * 直播房间内房主或麦位数不足时为true
     */
    private boolean isLiveRoomNotHadSeat() {
        // liveRoomShowSeat is updated only by liveRoomChangeSeatNum, from afterInject or a
        // LiveRoomSeatNumChange event in live rooms, so this reflects the seat count at that last
        // call.
        return (RoomManager.getInstance().getRoomData().isLiveRoom() && (RoomManager.getInstance().getRoomData().isRoomowner() || !liveRoomShowSeat));
    }

    /**
     * Only seated users may send emoji. The gifts come from the "giftMaps1" preference; if it is
     * empty, they are fetched and nothing shows on this tap.
     */
    private void showSmileView() {
        if (!mPresenter.hasSelfMicroSeat()) {
            ToastUtils.show(R.string.str_you_can_use_it_after_you_sitting);
            return;
        }

        GiftAo ao = new GiftAo();
        ao.userId = UserInfoUtils2.getRegisterBean(mContext).userInfo.userId;
        ao.goodsSecondCategory = 1;
        String giftMapsStr = SpUtils.getString(mContext, "giftMaps1", "");
        List<Room_GiftMap> giftMaps1 = JsonUtils.parseList(giftMapsStr, Room_GiftMap.class);
        if (giftMaps1 != null && giftMaps1.size() > 0) {
            refreshGift1(giftMaps1);
        } else {
            GiftUtils.fetchCategoryOneGiftMaps();
        }
    }


    /**
     * Opens the topic picker at the bottom of the activity window.
     */
    private void showTopicChoosePop() {
        new TopicChoosePop(mContext).showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 需要显示的房间GiftPopView最好只用一个
     */
    private Room_GiftPopView room_giftPopView;

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getActivity(), PermissionConstants.STORAGE);
    }
    /**
     * channelType 2 only shows the shared gift popup as currently configured.
     */
    public void showGiftViewD(){
        RoomGiftDialogBean bean = new RoomGiftDialogBean();
        bean.channelType = 2;
        EventBus.getDefault().post(bean);
    }
    public void showGiftViewD(int tabIndx){
        // Drops fast repeats and destroyed or finishing activities, then asks for the gift popup
        // opened on tabIndx through channelType 4.
        if (ClickUtils.isFastClick())
            return;
        if(mContext == null || ((Activity)mContext).isDestroyed() || ((Activity)mContext).isFinishing())
            return;
        RoomGiftDialogBean bean = new RoomGiftDialogBean();
        bean.channelType = 4;
        bean.tabIndex = tabIndx;
        EventBus.getDefault().post(bean);
    }

    /**
     * Not shown while the gift guide is active. On confirm, "hi" is sent through sendMsgClick. The
     * popup closes itself after 5 s, and today's date is stored under lastSayHiDate.
     */
    public void showSayHiPop() {
        if (mContext != null && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()
                && !isShowGiftGuide) {
            SayHiPopup sayHiPop = new SayHiPopup(mContext, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    mEditText.setText("hi");
                    sendMsgClick();
                }
            });
            sayHiPop.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, ScreenUtils.dp2px(mContext, 62));
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sayHiPop != null && sayHiPop.isShowing()) {
                        sayHiPop.dismiss();
                    }
                }
            }, 5000);
            String today = DateUtils.getTodayDate();
            SpUtils.putString(AppContext.getContext(), PrefKeys.lastSayHiDate, today);
        }
    }

    /**
     * The host activity is cast to BaseTakePhotoActivity, which opens the chooser for one photo;
     * without storage permission, the proxy fragment asks first.
     */
    private void showPhotoChooser() {
        if (hasStoragePermission()) {
            ((BaseTakePhotoActivity) getActivity()).choosePhoto(1);
        } else {
            storagePermissionTask();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void microSpeak(MicroSpeakEvent msgMicroSpeak) {
        // Speaking updates go to the PK helper only when it exists.
        if (roomPkHelper != null) {
            roomPkHelper.onMicroSpeak(msgMicroSpeak);
        }
    }

    public void muteRoomPkUserVoice(int uid, boolean mute) {
        // Nothing is done in chat PKs; while a PK invite view is open, the helper mutes the
        // invited user.
        RoomPkInfoMsg roomPkInfoMsg = RoomManager.getInstance().getRoomData().getRoomPkInfoMsg();
        if (roomPkInfoMsg.isChatPk()) return;
        if (roomPkHelper != null && roomPkHelper.hasPkInviteView()) {
            roomPkHelper.muteInvitedUser(uid);
        } else if (!mute) {

            int otherOwnerId = roomPkInfoMsg.getOtherRoomOwnerId(RoomManager.getInstance().getCurrentRoomId());
            if (uid == otherOwnerId)
                return;
            AgoraServiceImpl.getInstance().setStreamMuted(uid, true);
        }
    }

    /**
     * Adds a permission proxy fragment into rl_permission with commitNowAllowingStateLoss, so it
     * runs even after state has been saved. A grant opens the photo chooser and a denial does
     * nothing. Request code 123 matches the annotation.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment permissionProxyFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002),
                new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        ((BaseTakePhotoActivity) getActivity()).choosePhoto(1);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                });
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_permission, permissionProxyFragment).commitNowAllowingStateLoss();
    }

    /**
     * Read only when roomPkHelper is first built.
     */
    public void registerRoomPkListener(RoomPkListener roomPkListener) {
        this.roomPkListener = roomPkListener;
    }


    private void showRoomGamePk(GamePkInfo gamePkInfo) {
        // Returns when there is no context or the fragment is detached. Otherwise it builds the
        // helper once and shows a game PK only for non-null info.
        if (getContext() == null || isDetached()) return;
        if (mRoomGamePkHelper == null) {
            mRoomGamePkHelper = new RoomGamePkHelper(getContext(), this);
        }
        if (gamePkInfo != null) {
            mRoomGamePkHelper.show(gamePkInfo);
        }
    }

}
