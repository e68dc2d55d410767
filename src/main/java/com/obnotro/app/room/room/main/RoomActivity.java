/*
 * Runs the voice chat room screen. It wires the header, the seat grid, the member avatar strip,
 * the topic panel and the chat fragment. It then reacts to events posted on the default EventBus
 * by redrawing seats, playing gift, speaking and entry effects, and updating room details. Taps
 * travel through onClick and the adapter listeners to the RoomPresenter, which answers through the
 * RoomContract view methods such as showMemberPop and updateRoomInfo. Most handlers read shared
 * state straight from the RoomManager singleton's RoomState. initView must run before any handler
 * touches a view, and finish undoes the service binding, handlers, EventBus registration and
 * global AppState flags.
 */
package com.obnotro.app.room.room.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivex.tami.common.ActivityStack;
import analytics.event.Analytics;
import core.common.base.app.dialog.AppDialog;
import app.util.ImageLoader;
import app.base.core.common.permission.PermissionRequest;
import app.prefs.PrefKeys;
import app.state.AppState;
import app.state.EnvConfig;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import core.common.base.app.utils.ImageUtils;
import app.util.LayoutDirectionUtil;
import app.logging.Logger2;
import app.util.PermissionConstants;
import app.util.ThreadUtils;
import app.util.DateUtils;
import app.gift.GiftModel;
import app.service.ServiceLocator;
import app.base.AppContext;
import app.room.navigator.R;
import app.room.util.RoomNavigator;
import core.room.app.main.anchor.api.AnchorRoleApi;
import core.room.app.main.audio.AudioEngine;
import app.push.model.EventCarrier;
import app.room.navigator.event.EventHolder;
import app.room.event.MicroSpeakEvent;
import app.room.navigator.event.SeatMicroEvent;
import app.room.msg.ChatDataSource;
import app.gift.dialog.ItemBinder;
import app.room.msg.RoomState;
import app.room.api2.RoomService2;
import app.room.order.link.RoomContract;
import core.room.app.main.live.menu.MicroAction;
import core.room.app.main.live.menu.MicroActionPopup;
import core.room.app.main.live.menu.RoomPopupWindow;
import core.room.app.main.live.topic.TopicService;
import core.room.app.main.user.api.RoomApiClient;
import core.room.app.main.widget.KeyboardHeightUtil;
import core.room.app.main.widget.MessageDialog;
import app.room.dialog2.RideAnimationQueue;
import app.common.ClickUtils;
import app.common.SpUtils;
import agora.voice.engine.VoiceServiceImpl;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.mvp.BaseMVPActivity;
import com.belrivex.tami.common.base.mvp.BasePresenter;
import com.belrivex.tami.common.bean.EnterRoomWithAction;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.NokaliteEditAo;
import com.belrivex.tami.common.user.NokaliteGoddessDetail;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.CalLowestEvent;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.EnterRoom;
import com.belrivex.tami.message.pojo.GiftMessage;
import com.belrivex.tami.message.pojo.RoomInviteStart;
import com.belrivex.tami.message.pojo.ThemePushInfo;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.belrivex.tami.message.pojo.TopicMessage;
import com.belrivex.tami.message.pojo.UserPoints;
import com.obnotro.app.room.event.MsgRoomMicroList;
import com.obnotro.app.room.event.Room_MsgRoomMemberList;
import com.obnotro.app.room.gift.Room_GiftPopView;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.RoomVoiceService;
import com.obnotro.app.room.room.WrapGridLayoutManager;
import com.obnotro.app.room.room.chat.BecomeFansDialog;
import com.obnotro.app.room.room.chat.FansListDialog;
import com.obnotro.app.room.room.chat.RoomChatFragment;
import com.obnotro.app.room.room.data.Ao.GatherAO;
import com.obnotro.app.room.room.data.Ao.GetAnchorRoleAo;
import com.obnotro.app.room.room.data.Ao.GhostReport;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.EventBusBean.ApplyOnSeatInvite;
import com.obnotro.app.room.room.data.EventBusBean.MentionUserBean;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.GetAnchorRoleBean;
import com.obnotro.app.room.room.data.KickOutReanBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.member.InvitePopView;
import com.obnotro.app.room.room.member.MemberPopView;
import com.obnotro.app.room.room.member.OnLineMemberPopView;
import com.obnotro.app.room.room.member.RoomInfoPopView;
import com.obnotro.app.room.room.rank.RoomRankPop;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.obnotro.app.room.syncwafa.RoomViewHelper;
import com.obnotro.app.room.widget.AppImageScreenDialog;
import com.obnotro.app.room.widget.CalculateResultDialog;
import com.obnotro.app.room.widget.MyRelavivityLayout;
import com.obnotro.app.room.widget.RoomBgContainer;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the MVP view for RoomPresenter and as the single click listener for the header buttons.
 * Many package-visible static accessors below hand its protected context and presenter to the
 * anonymous callbacks.
 */
public class RoomActivity extends BaseMVPActivity<RoomPresenter> implements View.OnClickListener, RoomContract.RoomView {
    private RelativeLayout rootLayout;
    public FrameLayout contentFrame;
    /**
     * Neither field is assigned in this class; updateRoomInfo detaches contentView from
     * contentFrame on every refresh in which contentFrame is non-null.
     */
    public View contentView;
    private RelativeLayout callLayout;
    private ImageView roomAvatar;
    /**
     * Adapter positions double as seat order numbers: giftReceiver and refreshMyUserInfo look up
     * view holders by MicroBean.orderNo.
     */
    public MicroAdapter microAdapter;
    private ImageView roomClose;
    private ImageView roomNotify;
    private ImageView roomManagerIcon;
    private ImageView roomShare;
    private ImageView closeRoom;
    private ImageView inviteLoading;
    /**
     * Dismissed in onPause when set; nothing in this class assigns it.
     */
    private AppDialog activeDialog;

    private WrapGridLayoutManager microLayoutManager;
    private LinearLayoutManager memberLayoutManager;

    private MemberAvatarAdapter memberAdapter;
    private TextView memberCount;
    private CamdyImageView livingGif;
    private RecyclerView memberRecycler;
    /**
     * Created on the first startVoiceService call and reused after that, so repeated binds share
     * one connection; finish unbinds it.
     */
    private RoomVoiceConnection voiceConnection;
    /**
     * Drives the 30-second room polling loop started in initView; finish clears all of its
     * callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    private SVGAImageView roomJoin;
    private ImageView joinFans;
    private View memberInfoView;
    private TextView rankText;
    private LinearLayout roomListEntrance;

    private TextView roomName;
    private TextView roomId;
    private TextView roomData;
    private LinearLayout roomInfoGroup;
    private ImageView roomLocked;
    private ImageView roomLockedBg;
    /**
     * The binder of RoomVoiceService, cast to ChatDataSource. It stays null until
     * onServiceConnected runs, which is why each use checks for null first.
     */
    private ChatDataSource roomService;
    public RoomChatFragment chatFragment;
    private View constraintHeader;
    /**
     * Set when the user leaves this room for a live screen, and cleared when the leaveLiveToRoom
     * event arrives, at which point a seat is applied for again.
     */
    public boolean reenterPending = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. It carries the invite popup show and dismiss and the delayed seat reapply,
     * and finish clears it.
     */
    public Handler delayedHandler = new Handler();
    private TextView superAdminBlock;
    private AppImageScreenDialog imageScreenDialog;
    private ImageView roomTarget;
    public RoomBgContainer bgContainer;

    private MessageDialog tipDialog;
    private TextView welcomeView;
    private LinearLayout topicLayout;
    private ImageView topicAvatar;
    private ImageView topicScale;
    private ImageView topicClose;
    private TextView topicTitle;
    private TextView topicDesc;
    private TextView topicNext;
    private LinearLayout topicDetailLayout;
    private View topicLine;
    /**
     * Holds the last non-null topic passed to updateTopic. sendTopicOperation needs it for the
     * "next topic" request, which sends its topicId.
     */
    private TopicDetailData topicDetail;
    private RoomInfoPopView roomInfoPop;
    private MemberPopView memberPop;
    private OnLineMemberPopView onlineMemberPop;
    private RoomViewHelper roomViewHelper;
    private SVGAImageView nobleSvga;
    /**
     * Built lazily in roomEnter the first time an arrival carries a ride URL, and set back to null
     * by releaseRoom.
     */
    private RideAnimationQueue rideEffect;
    /**
     * Set to the logged-in user's id each time showMemberPop runs. The block and report callbacks
     * read it through getCurrentUserIdOf.
     */
    private String currentUserId;

    /**
     * Holds the last theme URL applied, so themeChange can skip a push that repeats it.
     */
    public String themeUrl;
    private RecyclerView microRecycler;
    /**
     * Wraps the tapped member in a fresh MicroBean so that the presenter's seat-based handler can
     * serve the avatar strip. A position at or past the list size is ignored.
     */
    public BaseQuickAdapter.OnItemClickListener memberItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            List<MemberBean> memberBeans = baseQuickAdapter.getData();
            if (memberBeans != null && memberBeans.size() > position) {
                MemberBean memberBean = memberBeans.get(position);
                MicroBean microBean = new MicroBean();
                microBean.userInfo = memberBean;
                presenter.onMemberItemClick(microBean);
            }
        }
    };
    /**
     * A tap on a whole seat cell passes the full seat list and the position to the presenter.
     */
    public BaseQuickAdapter.OnItemClickListener microItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            presenter.onSeatItemClick(view, adapter.getData(), position);
        }
    };
    /**
     * Child views of a seat cell are dispatched by id. The image behaves like a tap on the whole
     * seat, while the normal and first-seat layouts open the RoomCalPop of an occupied seat.
     */
    public BaseQuickAdapter.OnItemChildClickListener microItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            int id = view.getId();
            List<MicroBean> microBeans = baseQuickAdapter.getData();
            // An adapter with no seats makes any child click a no-op.
            if (microBeans.size() <= 0)
                return;
            MicroBean microBean = microBeans.get(position);
            if (id == R.id.fl_image) {
                presenter.onSeatItemClick(view, baseQuickAdapter.getData(), position);
            } else {
                // Only an occupied seat opens the popup; a seat with no MicroBean or no userInfo
                // is skipped.
                if (id == R.id.ll_micro_normal_layout || id == R.id.ll_micro_first_layout) {
                    if (microBean == null || microBean.userInfo == null)
                        return;
                    RoomCalPop calPop = new RoomCalPop(RoomActivity.this, microBean);
                    calPop.show();
                }
            }
        }
    };
    /**
     * Becomes true in releaseRoom and never goes back to false. Async callbacks read it through
     * isLeaving so that they do not touch a room that is closing.
     */
    private boolean leaving = false;
    /**
     * Holds the time in milliseconds of the last banner shown; 0 means no banner yet, which forces
     * the full slide-in path.
     */
    private long lastWelcomeTime = 0;
    /**
     * Holds the activity only through a WeakReference, so posted welcome timers do not keep a
     * finished activity alive. finish clears its callbacks.
     */
    private ActivityHandler uiHandler = new ActivityHandler(this);
    /**
     * Fades the welcome banner out over 600 ms and hides it once the fade ends. showWelcomeMessage
     * posts it 2 s after the latest arrival.
     */
    private final Runnable hideWelcomeTask = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(600);
            getWelcomeView(RoomActivity.this).startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getWelcomeView(RoomActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };
    /**
     * Maps "roomId_uid" to the time the uid was last reported as a ghost. For example, room r1 and
     * uid 42 give the key "r1_42", which gives each room its own throttle.
     */
    private HashMap<String, Long> ghostReportTimes = new HashMap<>();
    private String logTag = "RoomActivity";
    /**
     * Hides the target tips banner after 8 s; finish clears it.
     */
    public Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Called by RoomVoiceConnection once the service binds; it returns the same object it stores.
     */
    public static ChatDataSource setRoomService(RoomActivity roomActivity, ChatDataSource roomService) {
        roomActivity.roomService = roomService;
        return roomService;
    }

    /**
     * Called from finish to drop the chat fragment and popup references and to let RoomViewHelper
     * dismiss the popups it owns.
     */
    private void clearViewRefs() {
        this.chatFragment = null;
        this.onlineMemberPop = null;
        this.roomInfoPop = null;
        this.memberPop = null;
        if (this.roomViewHelper != null) {
            this.roomViewHelper.dismissPopups();
        }
    }

    /**
     * This accessor and the many like it below return the protected context or presenter
     * unchanged; the names only tell apart the call sites.
     */
    public static Context getActivityContext(RoomActivity acty) {
        return acty.context;
    }

    public static void callHandleInviteStart(RoomActivity acty, RoomInviteStart invite) {
        acty.handleInviteStart(invite);
    }

    public static BasePresenter getPresenterForManager(RoomActivity acty) {
        return acty.presenter;
    }

    public static BasePresenter getPresenterForMemberMenu(RoomActivity acty) {
        return acty.presenter;
    }

    /**
     * Routes every header button to onClick, which dispatches by view id. It must run after
     * initView has found these views, or it would throw NullPointerException on a null field.
     */
    private void bindClickListeners() {
        this.joinFans.setOnClickListener(this);
        this.roomJoin.setOnClickListener(this);
        this.callLayout.setOnClickListener(this);
        this.roomClose.setOnClickListener(this);
        this.roomNotify.setOnClickListener(this);
        this.roomManagerIcon.setOnClickListener(this);
        this.roomShare.setOnClickListener(this);
        this.memberInfoView.setOnClickListener(this);
        this.superAdminBlock.setOnClickListener(this);
        this.roomInfoGroup.setOnClickListener(this);
        this.closeRoom.setOnClickListener(this);
        this.roomTarget.setOnClickListener(this);
    }

    /**
     * Synchronized on the activity. It submits the current room and user ids through
     * RoomService2.submitMicro and refreshes the seats on success.
     */
    private synchronized void updateMicroStatus() {
        MicroAo microAo = new MicroAo();
        microAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        microAo.userId = RoomManager.getCurrentUserId();
        RoomState roomState = RoomManager.getInstance().getRoomState();
        if (roomState != null) {
            HashMap hashMap = new HashMap();
            for (MicroBean microBean : roomState.getMics()) {
                if (microBean.status == 0) {
                    hashMap.put("status", "1");
                    break;
                }
            }
            if (hashMap.size() == 0)
                hashMap.put("status", "0");
        }
        // The error path does nothing once the room is leaving or finishing, so no dialog or toast
        // is raised over a closing screen.
        RoomService2.submitMicro(microAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                if (RoomActivity.isLeaving(RoomActivity.this) || RoomActivity.this.isFinishing())
                    return;
                // This one server error code opens the diamond dialog from TamiService instead of
                // showing the server message as a toast.
                if (i == 103041061) {
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(RoomActivity.this, null).show();
                    return;
                }
                Toast.makeText(AppContext.getContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map map) {
                RoomActivity.this.refreshData();
            }
        });
    }

    /**
     * onClick calls this with 3 to close the topic and with 2 to move to the next one. Only type 2
     * sends the current topicId; other types send null. Type 2 with no topic loaded returns
     * without a request. A success result is ignored and an error shows the server message.
     */
    private synchronized void sendTopicOperation(final int operType) {
        if (this.topicDetail == null && operType == 2)
            return;
        TopicService.operate(operType, operType == 2 ? String.valueOf(this.topicDetail.topicId) : null, new RetrofitCallback<Integer>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                Toast.makeText(RoomActivity.getContextForToast(RoomActivity.this), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Integer map) {
            }
        });
    }

    private void showWelcomeMessage(final EnterRoom enterRoom) {
        // Finds the banner view lazily, since roomEnter may call here before anything else has
        // looked it up.
        if (this.welcomeView == null) {
            this.welcomeView = (TextView) findViewById(R.id.tv_enter_room_welcome);
        }
        // a new arrival within 2 seconds only replaces the text and restarts the hide timer
        if (this.lastWelcomeTime != 0 && System.currentTimeMillis() - this.lastWelcomeTime < 2000) {
            this.welcomeView.setText(getString(R.string.str_enter_room_welcome, new Object[]{
                    enterRoom.getUserName()
            }));
            this.lastWelcomeTime = System.currentTimeMillis();
            this.uiHandler.removeCallbacks(this.hideWelcomeTask);
            this.uiHandler.postDelayed(this.hideWelcomeTask, 2000);
            return;
        }
        // On the first-show path the banner becomes visible, gets a click handler, slides in and
        // schedules its own hide.
        this.lastWelcomeTime = System.currentTimeMillis();
        this.welcomeView.setVisibility(View.VISIBLE);
        this.welcomeView.setText(getString(R.string.str_enter_room_welcome, new Object[]{
                enterRoom.getUserName()
        }));
        // Tapping the banner fetches the arriving user's profile and then opens the member popup.
        // Fast repeated taps are dropped by ClickUtils.
        this.welcomeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View param1View) {
                if (ClickUtils.isFastClick())
                    return;
                final MemberBean memberBean = new MemberBean();
                memberBean.userId = enterRoom.getUserId();
                memberBean.userName = enterRoom.getUserName();
                memberBean.avatarUrl = enterRoom.getAvaterUrl();
                Room_UserEditAo room_UserEditAo = new Room_UserEditAo();
                room_UserEditAo.othersUserId = enterRoom.getUserId();
                // When the profile comes back null, the popup still opens with only the id, name
                // and avatar taken from the EnterRoom event.
                RoomApiClient.queryUserInfo(room_UserEditAo, new RetrofitCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean user) {
                        if (user != null) {
                            memberBean.gender = user.sex;
                            memberBean.age = user.getAge();
                            memberBean.starResource = user.getStarResource();
                            memberBean.uid = user.id;
                        }
                        RoomActivity rommActivity = RoomActivity.this;
                        if (rommActivity == null || rommActivity.isFinishing())
                            return;
                        // A manager who taps a user other than themselves and the owner gets the
                        // presenter's action menu. Without a menu holder, or for anyone else, the
                        // popup opens with no actions.
                        if (rommActivity.isRoomOwner() && !memberBean.isSelf(RoomManager.getCurrentUserId(), EnvConfig.getServiceId()) && !memberBean.isOwner(memberBean)) {
                            RoomPresenter roomPresenter = rommActivity.getRoomPresenter();
                            if (roomPresenter != null && roomPresenter.getMenuHolder() != null) {
                                rommActivity.showMemberPop(roomPresenter.getMenuHolder().getActions(), memberBean);
                                return;
                            }
                            rommActivity.showMemberPop(null, memberBean);
                            return;
                        }
                        rommActivity.showMemberPop(null, memberBean);
                    }
                });
            }
        });
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;
        // In a right-to-left layout the banner slides in from one width to the right; otherwise it
        // comes from one width to the left. Both end at offset 0 while fading in over the same 600
        // ms.
        if (LayoutDirectionUtil.isRtl(this)) {
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        translateAnimation.setDuration(600);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        this.welcomeView.startAnimation(animationSet);
        // The first hide is scheduled 2000 ms after the show, and later arrivals push it back.
        this.uiHandler.postDelayed(this.hideWelcomeTask, 2000);
    }

    /**
     * Delegates to RoomViewHelper, which is created in initView; it is reached only through the
     * notify button once the views exist.
     */
    private void showRoomNotice() {
        roomViewHelper.showAnnouncement();
    }

    private void sendNokaliteWelcome() {
        RoomBean roomBean = RoomManager.getInstance().getRoomState().getRoom();
        if (TextUtils.equals(roomBean.userId, UserInfoStore.getUserIdString()))
            return;
        NokaliteEditAo nokaliteEditAo = new NokaliteEditAo();
        nokaliteEditAo.appId = roomBean.appId;
        nokaliteEditAo.userId = roomBean.userId;
        nokaliteEditAo.consumerAppId = UserInfoStore.loadRegisterBean(this).userInfo.appId;
        nokaliteEditAo.consumerUserId = UserInfoStore.loadRegisterBean(this).userInfo.userId;
        nokaliteEditAo.token = UserInfoStore.loadRegisterBean(this).token;
        RoomApiClient.queryGoddessDetail(nokaliteEditAo, new RetrofitCallback<NokaliteGoddessDetail>() {
            @Override
            public void onSuccess(NokaliteGoddessDetail nokaliteGoddessDetail) {
                if (nokaliteGoddessDetail == null)
                    return;
                String str2 = RoomManager.getInstance().getRoomState().getRoomAo().roomId;
                ChatResMessage chatResMessage = new ChatResMessage(1);
                chatResMessage.setMsgType(1);
                chatResMessage.setUserName(nokaliteGoddessDetail.getNickName());
                chatResMessage.setSenderAppId(nokaliteGoddessDetail.getAppId());
                chatResMessage.setSenderUserId(nokaliteGoddessDetail.getUserId());
                chatResMessage.setUserId(nokaliteGoddessDetail.getUserId());
                // Uses the head image when there is one and falls back to the cover picture
                // otherwise.
                if (!TextUtils.isEmpty(nokaliteGoddessDetail.getHeadImg())) {
                    chatResMessage.setAvater(nokaliteGoddessDetail.getHeadImg());
                } else {
                    chatResMessage.setAvater(nokaliteGoddessDetail.getCover());
                }
                chatResMessage.setAge("" + nokaliteGoddessDetail.getAge());
                chatResMessage.setGenderFlag(nokaliteGoddessDetail.getGender());
                // vsId must parse as a decimal int, because Integer.parseInt throws
                // NumberFormatException on any other text.
                if (!TextUtils.isEmpty(nokaliteGoddessDetail.vsId))
                    chatResMessage.setUid(Integer.parseInt(nokaliteGoddessDetail.vsId));
                // Joining the SpannableString with a String keeps only its text. For a nickname
                // "Ana" the content becomes "@Ana " plus a space plus the welcome string.
                SpannableString spannableString = new SpannableString("@" + UserInfoStore.getNickname() + " ");
                // A room of type two gets the couple-room greeting; every other type gets the
                // chat-room greeting.
                if (RoomManager.getInstance().getRoomState().isTypeTwo()) {
                    chatResMessage.setContent(spannableString + " " + RoomActivity.this.getString(R.string.str_welcome_to_cproom));
                } else {
                    chatResMessage.setContent(spannableString + " " + RoomActivity.this.getString(R.string.str_welcome_to_chatroom));
                }
                chatResMessage.setRoomId(str2);
                UserInfoBean userInfoBean = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo;
                // The mentioned person is the current user, tagged with the room status so the
                // chat row can show their role.
                ChatResMessage.QPeople qPeople = new ChatResMessage.QPeople();
                qPeople.setUserId(userInfoBean.userId);
                qPeople.setAppId(userInfoBean.appId);
                qPeople.setUserName(userInfoBean.nickname);
                qPeople.setAge(userInfoBean.age);
                qPeople.setAvatarUrl(userInfoBean.headImg);
                qPeople.setGenderFlag(userInfoBean.sex);
                qPeople.setUid(userInfoBean.id);
                qPeople.setIdentification(RoomManager.getInstance().getRoomState().getRoomStatus());
                List<ChatResMessage.QPeople> list = new ArrayList<>();
                list.add(qPeople);
                chatResMessage.setOtherPeople(list);
                chatResMessage.setStarResource(UserInfoStore.loadRegisterBean(getActivityContext(RoomActivity.this)).userInfo.getStarResource());
                EventBus.getDefault().post(chatResMessage);
            }
        });
    }

    /**
     * Opens a member's personal page only when the anchor-role query returns a non-empty role and
     * a TamiService is registered.
     */
    private void openPersonalPage(final MemberBean memberBean) {
        GetAnchorRoleAo getAnchorRoleAo = new GetAnchorRoleAo();
        getAnchorRoleAo.anchorAppId = memberBean.appId;
        getAnchorRoleAo.anchorUserId = memberBean.userId;
        AnchorRoleApi.queryAnchorRole(getAnchorRoleAo, new RetrofitCallback<GetAnchorRoleBean>() {
            @Override
            public void onSuccess(GetAnchorRoleBean getAnchorRoleBean) {
                if (getAnchorRoleBean == null || TextUtils.isEmpty(getAnchorRoleBean.anchorRole))
                    return;
                if (ServiceLocator.getService(TamiService.class) != null)
                    ((TamiService) ServiceLocator.getService(TamiService.class)).startPersonalPage(getContextForPersonalPageAlt(RoomActivity.this), memberBean.userId, memberBean.userName, false, memberBean.appId);
            }
        });
    }

    public static BasePresenter getPresenterForMemberItem(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForMicroItem(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    // reports speaking uids that hold no seat, at most once per uid every two minutes
    private synchronized void reportGhostUsers(SparseIntArray sparseIntArray) {
        // A null or empty volume array returns before the seat list is read.
        if (sparseIntArray == null || sparseIntArray.size() <= 0)
            return;
        List<MicroBean> microBeans = this.microAdapter.getData();
        List<Integer> uids = new ArrayList<>();
        List<Integer> tempUids = new ArrayList<>();
        // Key 0 stands for the local user in the volume array, so it is left out of the ghost
        // check.
        for (int i = 0; i < sparseIntArray.size(); i++) {
            if (sparseIntArray.keyAt(i) != 0)
                uids.add(Integer.valueOf(sparseIntArray.keyAt(i)));
        }
        // Gathers the uid of every seated user. The String round trip turns the uid field into an
        // Integer that compares equal to the speaker keys.
        for (MicroBean microBean : microBeans) {
            if (microBean != null && microBean.userInfo != null)
                tempUids.add(Integer.valueOf(Integer.parseInt(String.valueOf(microBean.userInfo.uid))));
        }
        // What is left are the speakers who hold no seat. For example, keys {0, 11, 42} and seated
        // {11} leave {42}.
        uids.removeAll(tempUids);
        List<Integer> ghostUids = new ArrayList<>();
        String roomId = RoomManager.getInstance().getCurrentRoomId();
        for (Integer integer : uids) {
            boolean removeable;
            // A uid that has been reported before qualifies again only once more than 120000 ms
            // have passed since that report. A stored null value never qualifies.
            if (this.ghostReportTimes.containsKey(roomId + "_" + integer)) {
                Long long_1 = this.ghostReportTimes.get(roomId + "_" + integer);
                removeable = (long_1 != null && System.currentTimeMillis() - long_1.longValue() > 120000L);
            } else {
                removeable = true;
            }
            if (removeable) {
                ghostUids.add(integer);
                // The time is stored when the uid is chosen, before the request is sent, so a
                // failed request still holds off the next report for two minutes.
                this.ghostReportTimes.put(roomId + "_" + integer, Long.valueOf(System.currentTimeMillis()));
            }
        }
        // Sends all newly chosen uids in one request, and sends none when the list is empty.
        if (ghostUids.size() > 0) {
            GhostReport ghostReport = new GhostReport();
            ghostReport.userId = UserInfoStore.getUserIdString();
            ghostReport.roomId = roomId;
            ghostReport.uids = ghostUids;
            RoomServiceProxy.reportGhost(ghostReport);
        }
    }

    public static Context getContextForAtTrack(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    /**
     * The callers pass the reporting user's id first and the reported user's id second.
     */
    private void reportUser(String str1, String str2) {
        RoomNavigator.openReport(this, str1, str2);
    }

    public static BasePresenter getPresenterForRejoinAction(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForBlockCheck(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    private boolean hasSpeakPermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.AUDIO);
    }

    public static RoomInfoPopView getRoomInfoPopOf(RoomActivity roomActivity) {
        return roomActivity.roomInfoPop;
    }

    /**
     * Wires the topic buttons, the keyboard listener and the chat member callbacks, then asks for
     * microphone permission when it is missing. It runs from initView after the chat fragment has
     * been added.
     */
    private void bindListeners() {
        this.topicClose.setOnClickListener(this);
        this.topicScale.setOnClickListener(this);
        this.topicNext.setOnClickListener(this);
        this.roomListEntrance.setOnClickListener(this);

        // Keyboard changes go to onKeyboardShown and onKeyboardHidden, which are empty here and
        // can be overridden.
        KeyboardHeightUtil.register(this, new KeyboardHeightUtil.KeyboardListener() {
            @Override
            public void onKeyboardShown(int i) {
                RoomActivity.this.onKeyboardShown();
            }

            @Override
            public void onKeyboardHidden(int i) {
                RoomActivity.this.onKeyboardHidden();
            }
        });
        // chatFragment exists only when the launching intent had extras, so without extras no
        // member callbacks are set.
        if (this.chatFragment != null)
            this.chatFragment.setOnMemberInfoClick(new RoomChatFragment.MemberInfoClickListener() {
                @Override
                public void onMemberInfoClick(MemberBean memberBean) {
                    if (ClickUtils.isFastClick())
                        return;
                    if (memberBean == null)
                        return;
                    // Uses the same rule as the welcome banner: a manager gets the action menu,
                    // except for themselves and the owner.
                    if (((RoomPresenter) getPresenterForManager(RoomActivity.this)).isManager() && !memberBean.isSelf(RoomManager.getCurrentUserId(), EnvConfig.getServiceId()) && !memberBean.isOwner(memberBean)) {
                        RoomActivity.this.showMemberPop(((RoomPresenter) getPresenterForMemberMenu(RoomActivity.this)).getMenuHolder().getActions(), memberBean);
                        return;
                    }
                    RoomActivity.this.showMemberPop(null, memberBean);
                }

                @Override
                public void onMemberInfoLongClick(MemberBean memberBean) {
                    if (memberBean == null)
                        return;
                    MentionUserBean mentionUserBean = new MentionUserBean();
                    mentionUserBean.nickName = memberBean.userName;
                    mentionUserBean.userId = memberBean.userId;
                    mentionUserBean.appId = memberBean.appId;
                    mentionUserBean.age = memberBean.age;
                    mentionUserBean.avatarUrl = memberBean.avatarUrl;
                    mentionUserBean.genderFlag = memberBean.gender;
                    mentionUserBean.uid = memberBean.uid;
                    mentionUserBean.identification = memberBean.identification;
                    mentionUserBean.spannableString = new SpannableString("@" + mentionUserBean.nickName + " ");
                    EventBus.getDefault().post(mentionUserBean);
                    HashMap<String, String> str = new HashMap<>();
                    str.put("roomid", RoomManager.getInstance().getCurrentRoomId());
                    Analytics.getInstance().trackEvent(RoomActivity.getContextForAtTrack(RoomActivity.this), "waka_at_people", str);
                }
            });
        // Once the permission is granted, the audio engine is released and initialised again
        // before the voice starts, so it is rebuilt with the new permission. A denial changes
        // nothing.
        if (!hasSpeakPermission()) {
            checkSpeakPermission(new XYPermissionProxyFragment.PermissionCallback() {
                @Override
                public void onPermissionsGranted(int param1Int, @NonNull List<String> param1List) {
                    AudioEngine.getInstance().release();
                    AudioEngine.getInstance().init();
                    RoomActivity.this.startVoice();
                }

                @Override
                public void onPermissionsDenied(int param1Int, @NonNull List<String> param1List) {
                }
            });
        }
    }

    public static MemberPopView getMemberPopOf(RoomActivity roomActivity) {
        return roomActivity.memberPop;
    }

    /**
     * Runs from initView and again on the "userInfoChange" string event. The close and next
     * controls show only in special mode; 0 is View.VISIBLE and 8 is View.GONE.
     */
    private void initTopicViews() {
        this.topicLayout = (LinearLayout) findViewById(R.id.room_main_topic_layout);
        this.topicAvatar = (ImageView) findViewById(R.id.room_topic_avatar);
        this.topicScale = (ImageView) findViewById(R.id.room_topic_scale);
        this.topicClose = (ImageView) findViewById(R.id.room_topic_close);
        this.topicTitle = (TextView) findViewById(R.id.room_topic_title);
        this.topicDesc = (TextView) findViewById(R.id.room_topic_desc);
        this.topicNext = (TextView) findViewById(R.id.room_topic_next);
        this.topicDetailLayout = (LinearLayout) findViewById(R.id.room_topic_detail_layout);
        this.topicLine = (View) findViewById(R.id.room_topic_line);
        boolean bool = RoomManager.getInstance().isSpecialMode();
        this.topicClose.setVisibility(bool ? 0 : 8);
        this.topicNext.setVisibility(bool ? 0 : 8);
        findViewById(R.id.room_topic_next_line).setVisibility(bool ? 0 : 8);
    }

    public static OnLineMemberPopView getOnlineMemberPopOf(RoomActivity roomActivity) {
        return roomActivity.onlineMemberPop;
    }

    public static Context getContextForAtEvent(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    public static Context getContextForAtPeople(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    public static BasePresenter getPresenterForRole(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    /**
     * Adds a proxy fragment over android.R.id.content to run the request.
     * commitNowAllowingStateLoss attaches it at once and does not throw after the state is saved.
     * Request code 128 matches the annotation.
     */
    @AfterPermissionGranted(128)
    private void audioPermissionTask(XYPermissionProxyFragment.PermissionCallback listener) {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.AUDIO, 128, "speak",
                1002), listener);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    public static String getCurrentUserIdOf(RoomActivity roomActivity) {
        return roomActivity.currentUserId;
    }

    public static BasePresenter getPresenterForSeatClick(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForBlock(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static void callReportUser(RoomActivity acty, String str1, String str2) {
        acty.reportUser(str1, str2);
    }

    /**
     * When the server returns a non-null invite state, handleInviteStart shows the popup and
     * starts the loading spinner.
     */
    public void loadGatherInvite() {
        GatherAO gatherAO = new GatherAO();
        gatherAO.userId = UserInfoStore.getUserIdString();
        gatherAO.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomServiceProxy.gatherInvite(gatherAO, new RetrofitCallback<RoomInviteStart>() {
            @Override
            public void onSuccess(RoomInviteStart map) {
                if (map != null)
                    RoomActivity.callHandleInviteStart(RoomActivity.this, map);
            }
        });
    }

    /**
     * Sends the same request as loadGatherInvite but lets the caller handle the result.
     */
    public void requestGatherInvite(RetrofitCallback<RoomInviteStart> callback) {
        GatherAO gatherAO = new GatherAO();
        gatherAO.userId = UserInfoStore.getUserIdString();
        gatherAO.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomServiceProxy.gatherInvite(gatherAO, callback);
    }

    public static Context getContextForPersonalPageAlt(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    // every 30 seconds checks whether the user is still listed in a room
    private void startRoomPolling() {
        // Each run schedules the next one before making its request, so a failed or slow request
        // does not stop the loop. Only finish stops it, by clearing mainHandler.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RoomActivity.this.mainHandler.postDelayed(this, 30000L);
                RoomAo roomAo = new RoomAo();
                roomAo.users = new ArrayList<>();
                UserInfoBean userInfoBean = UserInfoStore.getUserInfo();
                // The user's numeric id is narrowed to int for the request.
                roomAo.users.add(Integer.valueOf((int) userInfoBean.id));
                RoomService2.getInstance().getRoomList(roomAo, new RetrofitCallback<List<RoomBean>>() {
                    @Override
                    public void onSuccess(List<RoomBean> roomBeans) {
                        // An empty or null list while the screen is alive means the user is no
                        // longer in any room. The chat connection is then restarted and the seats
                        // are reloaded.
                        if ((roomBeans == null || roomBeans.size() <= 0) && !RoomActivity.this.isFinishing() && !RoomActivity.this.isDestroyed()) {
                            RoomActivity.this.pauseAndRefreshChat();
                            if (RoomActivity.getRoomServiceOf(RoomActivity.this) != null) {
                                RoomActivity.getRoomServiceOf(RoomActivity.this).pause();
                                RoomActivity.getRoomServiceOf(RoomActivity.this).loadMore();
                            }
                        }
                    }
                });
            }
        }, 30000L);
    }

    public static BasePresenter getPresenterForPopAction(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForRemove(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForCloseMic(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForInvite(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    /**
     * State 1 shows the invite popup. The spinner repeat count is two thirds of expireTime with
     * integer division; for example, 30 gives 20 repeats, which is 21 turns of 1.5 s, or 31.5 s.
     */
    private void handleInviteStart(RoomInviteStart roomInviteStart) {
        if (roomInviteStart.state == 1)
            showInviteStartPopup();
        int i = roomInviteStart.expireTime * 2 / 3;
        playRotateAnimation(this.inviteLoading, i);
    }

    public static Context getContextForInvite(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    public static BasePresenter getPresenterForOnline(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    /**
     * Toggles between the expanded and the collapsed topic panel. INVISIBLE is used for the title
     * so it keeps its space while the details are open.
     */
    private void toggleTopicDetail() {
        if (this.topicDetailLayout.getVisibility() == View.VISIBLE) {
            this.topicScale.setImageResource(R.drawable.icon_scale_black_open);
            this.topicDetailLayout.setVisibility(View.GONE);
            this.topicLine.setVisibility(View.GONE);
            this.topicTitle.setVisibility(View.VISIBLE);
        } else {
            this.topicScale.setImageResource(R.drawable.icon_scale_black);
            this.topicDetailLayout.setVisibility(View.VISIBLE);
            this.topicLine.setVisibility(View.VISIBLE);
            this.topicTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lets callbacks check whether releaseRoom has already run.
     */
    public static boolean isLeaving(RoomActivity roomActivity) {
        return roomActivity.leaving;
    }

    /**
     * A null detail keeps the topic shown before and only refreshes the next button. The button
     * counts the other topics, so 4 topics read 3. One topic or none disables the button and dims
     * it to 0.4.
     */
    private void updateTopic(TopicDetailData detailData) {
        if (detailData != null) {
            this.topicDetail = detailData;
            ImageUtils.loadAvatar(this.topicAvatar, detailData.selectorAvatar);
            this.topicTitle.setText(detailData.topic);
            this.topicDesc.setText(detailData.topic);
            this.roomData.setText(detailData.tag);
        }
        // Reads the shared topic list, which must not be null for size() to succeed.
        int size = RoomManager.getInstance().getRoomState().topicDetails.size();
        if (size <= 1) {
            this.topicNext.setText(getString(R.string.str_none));
            this.topicNext.setClickable(false);
            this.topicNext.setAlpha(0.4F);
        } else {
            this.topicNext.setText(getString(R.string.str_topics, Integer.valueOf(size - 1)));
            this.topicNext.setClickable(true);
            this.topicNext.setAlpha(1.0F);
        }
    }

    public static TextView getWelcomeView(RoomActivity roomActivity) {
        return roomActivity.welcomeView;
    }

    public static void callShowWelcomeMessage(RoomActivity roomActivity, EnterRoom enterRoom) {
        roomActivity.showWelcomeMessage(enterRoom);
    }

    public static Context getContextForToast(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    public static BasePresenter getPresenterForReenterCheck(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static BasePresenter getPresenterForReenter(RoomActivity roomActivity) {
        return roomActivity.presenter;
    }

    public static Context getContextForRideDialog(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    /**
     * Shows the popup when it is closed and dismisses it when it is open. A chosen action goes to
     * the presenter with the tapped seat, and the popup then closes.
     */
    private void toggleMicroActionPopup(final MicroActionPopup popup, View view, final MicroBean microBean) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            popup.show(view);
            popup.setOnItemClickListener(new ItemBinder<MicroAction>() {
                @Override
                public void bind(MicroAction item, int position) {
                    ((RoomPresenter) RoomActivity.getPresenterForPopAction(RoomActivity.this)).onMicroAction(item, microBean);
                    popup.dismiss();
                }
            });
        }
    }

    public static RelativeLayout getCallLayoutOf(RoomActivity roomActivity) {
        return roomActivity.callLayout;
    }

    public static Context getContextForRtl(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    public static RecyclerView getMicroRecyclerOf(RoomActivity roomActivity) {
        return roomActivity.microRecycler;
    }

    public static Context getContextForPrefs(RoomActivity roomActivity) {
        return roomActivity.context;
    }

    public static void callSendNokaliteWelcome(RoomActivity roomActivity) {
        roomActivity.sendNokaliteWelcome();
    }

    public static ChatDataSource getRoomServiceOf(RoomActivity roomActivity) {
        return roomActivity.roomService;
    }

    /**
     * A count of 0 hides the view at once. Any other count spins the view about its centre count +
     * 1 times at 1.5 s per turn at a steady speed, and hides it when the spin ends.
     */
    private void playRotateAnimation(final View view, int count) {
        if (count == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(count);
        animation.setDuration(1500L);
        animation.setStartOffset(10L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public static RoomViewHelper getRoomViewHelperOf(RoomActivity roomActivity) {
        return roomActivity.roomViewHelper;
    }

    /**
     * Shown only while the context exists and is not a finishing activity. Confirming asks the
     * presenter to close the seat's mic.
     */
    @Override
    public void showCloseMicroDialog(final MicroBean microBean) {
        Context context = this.context;
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final MessageDialog dialog = new MessageDialog(this.context);
            dialog.setTitle(R.string.str_tips);
            dialog.setMessage(R.string.str_room_tip_micro_close);
            dialog.setPositiveButton(R.string.str_confirm, new MessageDialog.OnPositiveClickListener() {
                @Override
                public void onClick() {
                    ((RoomPresenter) RoomActivity.getPresenterForCloseMic(RoomActivity.this)).closeMicro(microBean);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.str_cancel, new MessageDialog.OnNegativeClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds a new styled popup with the given actions on each call and passes it to
     * toggleMicroActionPopup.
     */
    @Override
    public void showMicroActions(View view, List<MicroAction> items, MicroBean microBean) {
        toggleMicroActionPopup(new MicroActionPopup.Builder(this).setItems(items).setBackgroundColor(getResources().getColor(R.color.white_p90))
                .setTextColor(getResources().getColor(R.color.color_263238)).setFocusable(true).setRadius(36.0F).build(), view, microBean);
    }

    @Override
    public void initView() {
        // The window flags and the background are set before super.initView, so the screen stays
        // on from its first frame.
        int rootViewId = R.id.rl_room_root_view;
        ((MyRelavivityLayout) findViewById(rootViewId)).setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.drawable.live_room_bg_default);
        super.initView();
        // Global flags that mark the room page as active for code outside this class.
        AppState.inRoomPage = true;
        AppState.inLivePage = false;
        this.superAdminBlock = (TextView) findViewById(R.id.tv_super_admin_block);
        this.roomAvatar = (ImageView) findViewById(R.id.iv_room_avatar);
        this.roomLockedBg = (ImageView) findViewById(R.id.iv_room_locked_bg);
        this.roomLocked = (ImageView) findViewById(R.id.iv_room_locked);
        this.roomName = (TextView) findViewById(R.id.tv_room_name);
        this.roomId = (TextView) findViewById(R.id.tv_room_id);
        this.roomData = (TextView) findViewById(R.id.tv_room_data);
        this.callLayout = (RelativeLayout) findViewById(R.id.ll_call);
        this.inviteLoading = (ImageView) findViewById(R.id.iv_invite_loading);
        this.roomJoin = (SVGAImageView) findViewById(R.id.iv_room_join);
        this.joinFans = (ImageView) findViewById(R.id.iv_join_fans);
        this.roomClose = (ImageView) findViewById(R.id.iv_room_close);
        this.closeRoom = (ImageView) findViewById(R.id.iv_close_room);
        this.roomShare = (ImageView) findViewById(R.id.iv_room_share);
        this.roomNotify = (ImageView) findViewById(R.id.iv_room_notify);
        (this.roomManagerIcon = (ImageView) findViewById(R.id.iv_room_manager))
                .setVisibility(RoomManager.getInstance().getRoomState().isRoomOwner() ? View.VISIBLE : View.GONE);
        this.bgContainer = (RoomBgContainer) findViewById(R.id.room_bg_container);
        this.roomInfoGroup = (LinearLayout) findViewById(R.id.room_info_group);
        this.rankText = (TextView) findViewById(R.id.tv_room_list_extrance);
        this.roomTarget = (ImageView) findViewById(R.id.iv_room_target);
        this.roomListEntrance = (LinearLayout) findViewById(R.id.ll_room_list_extrance);
        this.memberCount = (TextView) findViewById(R.id.tv_room_member_count);
        this.livingGif = (CamdyImageView) findViewById(R.id.iv_living_gif);
        this.memberRecycler = (RecyclerView) findViewById(R.id.recyclerView_member);
        this.microRecycler = (RecyclerView) findViewById(R.id.recyclerView_micro);
        this.constraintHeader = findViewById(R.id.constraint_header);
        this.memberInfoView = findViewById(R.id.ll_room_member_info);
        this.rootLayout = (RelativeLayout) findViewById(rootViewId);
        // The topic views have to exist before bindListeners attaches their click handlers.
        initTopicViews();
        (this.memberLayoutManager = new LinearLayoutManager(this.context)).setOrientation(0);
        // The avatar strip scrolls sideways; setOrientation(0) is LinearLayoutManager.HORIZONTAL.
        this.memberRecycler.setLayoutManager(this.memberLayoutManager);
        (this.memberAdapter = new MemberAvatarAdapter(R.layout.a_room_member_item, null)).setOnItemClickListener(this.memberItemClickListener);
        this.memberRecycler.setAdapter(this.memberAdapter);
        // Lays the seats out five to a row.
        WrapGridLayoutManager manager = this.microLayoutManager = new WrapGridLayoutManager(this.context, 5);
        this.microRecycler.setLayoutManager(manager);
        (this.microAdapter = new MicroAdapter(null)).setOnItemClickListener(this.microItemClickListener);
        this.microAdapter.setOnItemChildClickListener(this.microItemChildClickListener);
        // RecyclerView requires stable ids to be set before the adapter has observers, so this has
        // to come before setAdapter; set afterwards it throws IllegalStateException.
        this.microAdapter.setHasStableIds(true);
        this.microRecycler.setAdapter(this.microAdapter);
        // The chat fragment is built from the intent extras and replaces any fragment with the
        // same tag that is already in the container.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.chatFragment = RoomChatFragment.newInstance(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, this.chatFragment, RoomChatFragment.class.getSimpleName());
            transaction.commit();
        }
        bindClickListeners();
        bindListeners();
        // EventBus throws when an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showSayHiPopIfNeeded();
        // RoomViewHelper must exist before startRoomPolling and showTargetTips, and before any tap
        // that shows room info or the more menu.
        this.roomViewHelper = new RoomViewHelper(this);
        startRoomPolling();
        AppState.roomActive = true;
        showTargetTips();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_room;
    }

    /**
     * Dims the activity window; the guide popup passes 0.3 to dim it and 1.0 to restore it.
     * FLAG_DIM_BEHIND stays set once added.
     */
    public void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * When the permission is already held, the callback runs at once with request code 0 and an
     * empty list, and no request is made.
     */
    public void checkSpeakPermission(final XYPermissionProxyFragment.PermissionCallback listener) {
        if (!hasSpeakPermission()) {
            audioPermissionTask(listener);
        } else {
            listener.onPermissionsGranted(0, new ArrayList<>());
        }
    }

    /**
     * Works like checkSpeakPermission but for both camera and microphone.
     */
    public void checkCameraAndAudioPermission(final XYPermissionProxyFragment.PermissionCallback listener) {
        if (!hasCameraAndAudioPermission()) {
            audioCAMERA_AND_AUDIOPermissionTask(listener);
        } else {
            listener.onPermissionsGranted(0, new ArrayList<>());
        }
    }

    /**
     * Runs its body at most once because leaving is checked and then set. It clears the gift data
     * and the activity manager and drops the ride queue.
     */
    public void releaseRoom() {
        if (this.leaving) {
            return;
        }
        this.leaving = true;
        ServiceLocator.getService(RoomService.class).destoryGiftData();
        AppActivityManager.getInstance().reset();
        this.rideEffect = null;
    }

    /**
     * The presenter reads the intent before it is returned, so its room data is ready when the
     * view first calls it.
     */
    @Override
    public BasePresenter createPresenter() {
        BasePresenter<RoomService2, RoomActivity> presenter = new RoomPresenter();
        presenter.parseIntent(getIntent());
        return presenter;
    }

    /**
     * Tells RoomManager that the user left this room and then finishes the activity.
     */
    public void exitRoom() {
        RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
        RoomManager.getInstance().exitRoom(this.context, roomAo);
        finish();
    }

    public RoomPresenter getRoomPresenter() {
        return presenter;
    }

    public boolean hasCameraAndAudioPermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.CAMERA_AND_AUDIO);
    }

    /**
     * Returns the presenter's manager flag, and false while there is no presenter.
     */
    public boolean isRoomOwner() {
        BasePresenter currentPresenter = presenter;
        if (currentPresenter == null) {
            return false;
        }
        return ((RoomPresenter) currentPresenter).isManager();
    }

    /**
     * The owner and existing fans see the fan list; everyone else sees the become-a-fan dialog.
     */
    public void showFansDialog() {
        if (RoomManager.getInstance().getRoomState().isRoomOwner()) {
            new FansListDialog(this).show();
        } else if (RoomManager.getInstance().getRoomState().getRoom().fans) {
            new FansListDialog(this).show();
        } else {
            new BecomeFansDialog(this).show();
        }
    }

    /**
     * Being sticky, an invite posted before this activity registered is still delivered on
     * registration. The 600 ms delay lets the room finish setting up first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void applyOnSeatInfo(ApplyOnSeatInvite string) {
        ThreadUtils.postDelayed(() -> scheduleApplyOnSeat(), 600L);
    }

    /**
     * Works like audioPermissionTask but asks for camera and audio together under the same request
     * code.
     */
    @AfterPermissionGranted(128)
    public void audioCAMERA_AND_AUDIOPermissionTask(XYPermissionProxyFragment.PermissionCallback listener) {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.CAMERA_AND_AUDIO, 128, "speak",
                1002), listener);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Does nothing until the voice service has bound and set roomService.
     */
    @Override
    public void refreshData() {
        if (this.roomService != null) {
            this.roomService.refreshSeats();
        }
    }

    @Override
    public void finish() {
        // The order matters: the room is exited before super.finish, and teardown comes after, so
        // nothing posted later finds a live screen.
        Logger2.debug("NowTime  " + System.currentTimeMillis());
        ActivityStack.getInstance().removeActivity(this);
        RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
        RoomManager.getInstance().exitRoom(this.context, roomAo);
        super.finish();
        releaseRoom();
        // unbindService throws IllegalArgumentException when the connection is not bound; that
        // exception, and any other, is swallowed here.
        try {
            if (this.voiceConnection != null) {
                unbindService(this.voiceConnection);
            }
        } catch (Exception exception) {}
        // Stops the voice service explicitly, since unbinding alone does not end a service that
        // was also started.
        AppContext.getContext().stopService(new Intent(AppContext.getContext(), RoomVoiceService.class));
        EventBus.getDefault().unregister(this);
        AppActivityManager.getInstance().reset();
        // References are dropped and every handler is cleared, so no delayed task runs against the
        // finished screen.
        clearViewRefs();
        if (this.microAdapter != null) {
            this.microAdapter.release();
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.delayedHandler != null) {
            this.delayedHandler.removeCallbacksAndMessages(null);
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        Logger2.debug("NowTime  " + System.currentTimeMillis());
        AppState.roomActive = false;
        this.delayHandler.removeCallbacksAndMessages(null);
        // Resets the global seat and gift indexes to -1, marking that no room is active.
        AppState.currentMicroOrder = -1;
        AppState.currentSeatIndex = -1;
        AppState.currentGiftIndex = -1;
    }

    @Override
    public void onBlockChanged(boolean isBlock) {
        // Updates the block state only while the member popup is on screen.
        if (this.memberPop != null && this.memberPop.isShowing()) {
            this.memberPop.setBlocked(isBlock);
        }
    }

    /**
     * Restarts the chat connection and then reloads the seats; before the service binds it does
     * nothing.
     */
    public void pauseAndRefreshChat() {
        if (this.roomService != null) {
            this.roomService.reconnect();
            this.roomService.refreshSeats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusBaseData) {
        // Back from a live screen: the voice event handler is registered again and chat and seats
        // are refreshed. A pending re-entry applies for a seat after 1 s, but only when the exact
        // class is RoomActivity, which leaves subclasses out.
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.leaveLiveToRoom)) {
            VoiceServiceImpl.getInstance().clearEventListeners();
            VoiceServiceImpl.getInstance().registerEventHandler();
            pauseAndRefreshChat();
            if (this.reenterPending) {
                this.reenterPending = false;
                if (getClass().getSimpleName().equals("RoomActivity")) {
                    this.delayedHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (RoomActivity.getPresenterForReenterCheck(RoomActivity.this) != null) {
                                ((RoomPresenter) RoomActivity.getPresenterForReenter(RoomActivity.this)).applyOnSeat();
                            }
                        }
                    }, 1000L);
                }
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.leaveRoomToLive)) {
            // Leaving for a live screen: the voice channel is left, the user's own seat is found
            // and closed with event type 2002, and re-entry is marked as pending.
            VoiceServiceImpl.getInstance().leaveChannel();
            MemberBean memberBean = new MemberBean();
            UserInfoBean userInfo = UserInfoStore.loadRegisterBean(this).userInfo;
            memberBean.userId = userInfo.userId;
            memberBean.userName = userInfo.nickname;
            memberBean.appId = userInfo.appId;
            memberBean.avatarUrl = userInfo.headImg;
            memberBean.gender = userInfo.sex;
            memberBean.age = userInfo.getAge();
            memberBean.starResource = userInfo.getStarResource();
            memberBean.uid = userInfo.id;
            MicroBean microBean = RoomManager.getInstance().getRoomState().findMicOfMember(memberBean);
            microBean.eventType = 2002;
            this.presenter.closeMicro(microBean);
            this.reenterPending = true;
            VoiceServiceImpl.getInstance().clearEventListeners();
            resetRoomInfo();
        } else if (TextUtils.equals(EventBusBaseData.ReprotEvent, eventBusBaseData.KEY)) {
            finish();
        } else if (TextUtils.equals(EventBusBaseData.inviteTakeSeatSuccess, eventBusBaseData.KEY)) {
            onTakeMicResult(true);
        } else if (TextUtils.equals(EventBusBaseData.roomTypeChange, eventBusBaseData.KEY)) {
            // Assumes the event map holds a "roomId" entry. A type change for the current room
            // exits and finishes.
            if (eventBusBaseData.map.get("roomId").equals(RoomManager.getInstance().getCurrentRoomId())) {
                RoomAo roomAo = RoomManager.getInstance().getRoomState().getRoomAo();
                RoomManager.getInstance().exitRoom(this.context, roomAo);
                finish();
            }
        } else if (TextUtils.equals(EventBusBaseData.reEnterRoom, eventBusBaseData.KEY)) {
            pauseAndRefreshChat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftReceiver(final GiftMessage giftMessage) {
        // Copies the push into a GiftModel for the effect dialog.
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
        // Send type "2" targets one receiver at a seat, "1" can target several seated users, and
        // any other value plays a full-screen effect.
        if ("2".equals(giftMessage.getSendType())) {
            // -1 means the receiver holds no seat, so the effect plays with a null anchor view.
            int microIndex = RoomManager.getInstance().getRoomState().getMicroIndexOf(giftMessage.getReceiverUserId());
            if (-1 != microIndex) {
                if (this.microAdapter != null && this.microAdapter.getData().size() > microIndex) {
                    if (this.microRecycler != null) {
                        // A seat that is on screen anchors the effect to its cell. An off-screen
                        // seat goes to showGiftAnimation, which is empty here.
                        BaseViewHolder holder = (MicroAdapter.MicroHolder) this.microRecycler.findViewHolderForLayoutPosition(microIndex);
                        if (holder != null) {
                            View convertView = holder.getConvertView();
                            ServiceLocator.getService(RoomService.class)
                                    .showGiftScreenDialg((FragmentActivity) this.activity, this.rootLayout, convertView, giftModel, microIndex);
                            return;
                        }
                        showGiftAnimation((FragmentActivity) this.activity, this.rootLayout, giftModel, microIndex);
                        return;
                    }
                }
                // A seated receiver whose index is past the adapter list, or with no adapter or
                // recycler, gets no effect.
                return;
            }
            ServiceLocator.getService(RoomService.class).showGiftScreenDialg((FragmentActivity) this.activity, this.rootLayout, null, giftModel, microIndex);
        } else if ("1".equals(giftMessage.getSendType())) {
            // A gift that is not of goods type "0" and has a special-effect URL plays one
            // full-screen effect instead of one per seat.
            if (!"0".equals(giftModel.goodsType) && !TextUtils.isEmpty(giftModel.goodsSpeUrl)) {
                ServiceLocator.getService(RoomService.class).showGiftScreenDialg((FragmentActivity) this.activity, this.rootLayout, giftModel);
            } else {
                List<GiftMessage.UserOfMicListStruct> userOfMicListStruct = giftMessage.userOfMicListStruct;
                CopyOnWriteArrayList<MicroBean> mics = RoomManager.getInstance().getRoomState().getMics();
                CopyOnWriteArrayList<MicroBean> receivers = new CopyOnWriteArrayList<>();
                // Picks the seated users named in the push. The inner break stops at the first
                // match, so a seat is added at most once.
                for (MicroBean microBean : mics) {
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
                    if (microBean.status == 1 && this.microAdapter != null) {
                        int orderNo = microBean.orderNo;
                        // orderNo is used as the adapter position, and seats beyond the list are
                        // skipped.
                        if (this.microAdapter.getData().size() <= orderNo) {
                            continue;
                        }
                        BaseViewHolder holder = (MicroAdapter.MicroHolder) this.microRecycler.findViewHolderForLayoutPosition(orderNo);
                        View convertView;
                        if (holder != null) {
                            convertView = holder.getConvertView();
                        } else {
                            showGiftAnimation((FragmentActivity) this.activity, this.rootLayout, giftModel, microBean.orderNo);
                            convertView = null;
                        }
                        if (convertView == null) {
                            continue;
                        }
                        ServiceLocator.getService(RoomService.class)
                                .showGiftScreenDialg((FragmentActivity) this.activity, this.rootLayout, convertView, giftModel, microBean.orderNo);
                    }
                }
            }
        } else {
            ServiceLocator.getService(RoomService.class).showGiftScreenDialg((FragmentActivity) this.activity, this.rootLayout, giftModel);
        }
    }

    @Override
    public void showRemoveMicroDialog(final MicroBean microBean) {
        // Same guard as showCloseMicroDialog: no dialog for a missing or finishing context.
        Context context = this.context;
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final MessageDialog dialog = new MessageDialog(this.context);
            dialog.setTitle(R.string.str_tips);
            // The user name is HTML-escaped before being put into the coloured font tag, so markup
            // in a name shows as plain text.
            dialog.setMessageText(Html.fromHtml(String.format(getString(R.string.str_room_tip_micro_down),
                    " <font color=#7D41FF>" + TextUtils.htmlEncode(String.valueOf(microBean.userInfo.userName)) + "</font>")));
            dialog.setPositiveButton(R.string.str_remove, new MessageDialog.OnPositiveClickListener() {
                @Override
                public void onClick() {
                    ((RoomPresenter) RoomActivity.getPresenterForRemove(RoomActivity.this)).removeMicro(microBean);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.str_cancel, new MessageDialog.OnNegativeClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Does nothing until the voice service binds.
     */
    public void startVoice() {
        if (this.roomService != null) {
            this.roomService.startVoice();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleAction(final EnterRoomWithAction action) {
        // Runs after 500 ms so the chat fragment is attached. Types 6 and 10 open the gift panel
        // on tabs 2 and 0. Types 1, 2, 3, 8 and 11 go on to the greedy panel. Any other type only
        // clears the sticky event.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ActivityBean> list = AppActivityManager.getInstance().getAllActivities();
                new ActivityBean();
                int redirectType = action.redirectType;
                if (redirectType != 1 && redirectType != 2 && redirectType != 3) {
                    if (redirectType == 6) {
                        if (RoomActivity.this.chatFragment != null) {
                            RoomActivity.this.chatFragment.showGiftViewD(2);
                        }
                        EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
                        return;
                    }
                    if (redirectType != 8) {
                        if (redirectType == 10) {
                            if (RoomActivity.this.chatFragment != null) {
                                RoomActivity.this.chatFragment.showGiftViewD(0);
                            }
                            EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
                            return;
                        }
                        if (redirectType != 11) {
                            EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
                            return;
                        }
                    }
                }
                // While the activity manager lists exactly two activities, performClick1 is called
                // and this same runnable tries again every 500 ms. The sticky event is kept until
                // a later pass gets through.
                if (list.size() == 2) {
                    if (RoomActivity.this.chatFragment != null) {
                        RoomActivity.this.chatFragment.performClick1();
                    }
                    ThreadUtils.postDelayed(this, 500L);
                    return;
                }
                // Maps the redirect type to a greedy panel code: 1 to 9, 2 and 11 to 12, 3 to 10,
                // and 8 to 11.
                RoomChatFragment fragment = RoomActivity.this.chatFragment;
                if (fragment != null) {
                    int type = action.redirectType;
                    if (type == 1) {
                        fragment.showGreedy(null, 9);
                    } else if (type == 2) {
                        fragment.showGreedy(null, 12);
                    } else if (type == 3) {
                        fragment.showGreedy(null, 10);
                    } else if (type == 8) {
                        fragment.showGreedy(null, 11);
                    } else if (type == 11) {
                        fragment.showGreedy(null, 12);
                    }
                }
                // Removing the sticky event stops it from being delivered again on the next
                // registration.
                EventBus.getDefault().removeStickyEvent(EnterRoomWithAction.class);
            }
        }, 500L);
    }

    public void refreshChatList() {
        if (this.chatFragment != null) {
            this.chatFragment.setChatListData();
        }
    }

    @Override
    public void showKickOutDialog(final MicroBean microBean) {
        // The chosen reason type is sent with the kick request, and the dialog closes.
        new KickOutReasonDialog(this.context, microBean, new KickOutReasonDialog.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(Dialog dialog, KickOutReanBean kickOutReanBean) {
                ((RoomPresenter) RoomActivity.getPresenterForRejoinAction(RoomActivity.this)).kickOut(microBean, kickOutReanBean.type);
                dialog.dismiss();
            }
        }).show();
    }

    public void updateSuperAdminVisibility() {
        // Shows the block entry only for a logged-in user who is a super admin.
        UserInfoBean userInfoBean = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo;
        if (userInfoBean.isSuperAdmin()) {
            this.superAdminBlock.setVisibility(View.VISIBLE);
        } else {
            this.superAdminBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void startVoiceService(RoomAo roomAo) {
        // The room object travels to the service in the intent extras.
        Intent intent = new Intent(this, RoomVoiceService.class);
        intent.putExtra("roomAo", roomAo);
        // From API 26 a service started in the background must be a foreground service, and
        // Android expects it to call startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        if (this.voiceConnection == null)
            this.voiceConnection = new RoomVoiceConnection();
        // BIND_AUTO_CREATE keeps the service alive while it is bound. The binder reaches
        // onServiceConnected in RoomVoiceConnection.
        bindService(intent, (ServiceConnection) this.voiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showRoomInfo(String str) {
        // Both the room details and the click listener are given to RoomViewHelper, and a member
        // tap opens the popup with no actions.
        this.roomViewHelper.showRoomInfo(str, presenter.getRoomAo(), presenter.getRoomBean());
        roomViewHelper.setItemClickListener(new RoomViewHelper.OnRoomItemClickListener() {
            @Override
            public void onItemClick(MemberBean memberBean, int group) {
                RoomActivity.this.showMemberPop(null, memberBean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void microPlayEmoj(ChatResMessage chatResMessage) {
        List<MicroBean> microBeans = this.microAdapter.getData();
        int microPosition = -1;
        // Finds the seat of the sender's uid when it is occupied. The loop does not break, so with
        // duplicate uids the last seat wins.
        for (int i = 0; i < microBeans.size(); i++) {
            MicroBean microBean = microBeans.get(i);
            MemberBean memberBean = microBean.userInfo;
            if (memberBean != null && chatResMessage.getUid() == memberBean.uid &&
                microBean.status == 1)
                microPosition = i;
        }
        if (microPosition >= 0)
            if (TextUtils.equals(chatResMessage.getUserId(), UserInfoStore.loadRegisterBean(this).userInfo.userId)) {
                if (chatResMessage.asy == 1) {
                    onMicroMessage(microPosition, chatResMessage);
                    MicroAdapter.MicroHolder microHolder = (MicroAdapter.MicroHolder) this.microRecycler.findViewHolderForLayoutPosition(microPosition);
                    if (microHolder != null)
                        microHolder.playEffectMessage(chatResMessage);
                }
            } else {
                onMicroMessage(microPosition, chatResMessage);
                MicroAdapter.MicroHolder microHolder = (MicroAdapter.MicroHolder) this.microRecycler.findViewHolderForLayoutPosition(microPosition);
                if (microHolder != null)
                    microHolder.playEffectMessage(chatResMessage);
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void microSpeak(MicroSpeakEvent msgMicroSpeak) {
        // Each key is a speaker uid and each value is that speaker's volume reading, which must be
        // above 1 to count as speaking.
        for (int forI = 0; forI < msgMicroSpeak.sparseIntArray.size(); forI++) {
            int joinPeopleNo = msgMicroSpeak.sparseIntArray.keyAt(forI);
            int speakCount = msgMicroSpeak.sparseIntArray.valueAt(forI);
            List<MicroBean> microBeans = this.microAdapter.getData();
            boolean foundSeat = false;
            for (int pos = 0; pos < microBeans.size(); pos++) {
                MicroBean microBean = microBeans.get(pos);
                MemberBean memberBean = microBean.userInfo;
                // key 0 is the local user
                if (joinPeopleNo == 0 && microBean.isSelf(RoomManager.getCurrentUserId()) && speakCount > 1) {
                    // A seated local user gets the speak animation; a local user with no seat
                    // makes the chat scroll to the bottom and logs an analytics event.
                    if (microBean.status == 1) {
                        MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) this.microRecycler.findViewHolderForLayoutPosition(pos);
                        if (holder != null)
                            holder.playSpeakAnimation();
                        onSpeakStart(pos);
                    } else {
                        if (this.roomService != null) {
                            this.roomService.scrollToBottom();
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("roomInfo", RoomManager.getInstance().getRoomState().getRoom().toString());
                        Analytics.getInstance().trackEvent(this.context, "micro_speak", hashMap);
                    }
                    foundSeat = true;
                    break;
                }
                // A remote speaker in an occupied seat gets the animation and the onSpeakStart
                // hook.
                if (memberBean != null && memberBean.uid == joinPeopleNo && speakCount > 1 && microBean.status == 1) {
                    MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) this.microRecycler.findViewHolderForLayoutPosition(pos);
                    if (holder != null)
                        holder.playSpeakAnimation();
                    onSpeakStart(pos);
                    foundSeat = true;
                    break;
                }
                // A seated uid that is quiet, or whose seat is not in state 1, still counts as
                // found, so it is not muted below.
                if (memberBean != null && memberBean.uid == joinPeopleNo) {
                    foundSeat = true;
                    break;
                }
            }
            // A uid with no seat has its room-PK voice muted in the chat fragment; key 0 is left
            // out of this step.
            if (!foundSeat &&
                this.chatFragment != null && joinPeopleNo != 0) {
                this.chatFragment.muteRoomPkUserVoice(joinPeopleNo);
            }
            // In room types zero and one, a speaker with no seat is also muted at the voice
            // engine.
            if (!(foundSeat) && (RoomManager.getInstance().getRoomState().isTypeZero() || RoomManager.getInstance().getRoomState().isTypeOne()))
                VoiceServiceImpl.getInstance().muteRemoteAudio(joinPeopleNo, true);
        }
        // The same volume array goes on to the ghost report, which uses its own two-minute
        // throttle.
        reportGhostUsers(msgMicroSpeak.sparseIntArray);
    }

    public void showMicroMessageFragment(MicroBean microBean) {
        if (this.chatFragment != null) {
            // Hides the applicant list and then hands the seat to the chat fragment.
            this.chatFragment.showApplyer(false);
            this.chatFragment.setMicroBean(microBean);
        }
    }

    @Override
    public void onActivityResult(int i, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        // Only request code 65220 is forwarded to the chat fragment, while the room info popup
        // receives every result.
        if (i == 65220 && this.chatFragment != null)
            this.chatFragment.onActivityResult(i, resultCode, intent);
        if (this.roomInfoPop != null)
            this.roomInfoPop.onActivityResult(i, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        Logger2.debug("NowTime  " + System.currentTimeMillis());
        // The chat fragment can consume a back press first, for example to close its own panels.
        if (this.chatFragment != null &&
                !this.chatFragment.canBackPressed())
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With no fragment back stack, a back press leaves the room instead of only closing the
        // screen.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            exitRoom();
            return;
        }
        if (!isFinishing())
            fragmentManager.popBackStack();
    }

    @Override
    public void onClick(View view) {
        // ClickUtils drops fast repeated taps before the id is checked.
        if (ClickUtils.isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.iv_room_close || id == R.id.iv_close_room) {
            exitRoom();
            return;
        }
        if (id == R.id.iv_room_notify) {
            showRoomNotice();
            return;
        }
        if (id == R.id.iv_room_join) {
            if (presenter != null) {
                presenter.joinRoom();
            }
            return;
        }
        if (id == R.id.iv_join_fans) {
            showFansDialog();
            return;
        }
        if (id == R.id.ll_room_member_info) {
            if (presenter != null) {
                presenter.showMemberInfo();
            }
            return;
        }
        if (id == R.id.room_info_group) {
            // Room info opens only after the room id has loaded.
            if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomState().getRoom().roomId))
                showRoomInfo(RoomManager.getInstance().getRoomState().getRoom().roomId);
            return;
        }
        if (id == R.id.room_topic_scale) {
            toggleTopicDetail();
            return;
        }
        if (id == R.id.room_topic_close) {
            sendTopicOperation(3);
            return;
        }
        // Matches updateTopic: "next" asks the server only when more than one topic exists.
        if (id == R.id.room_topic_next) {
            if (RoomManager.getInstance().getRoomState().topicDetails.size() > 1)
                sendTopicOperation(2);
            return;
        }
        if (id == R.id.tv_super_admin_block) {
            // The block view needs a room id, so without one the user is asked to try again.
            if (TextUtils.isEmpty(RoomManager.getInstance().getRoomState().getRoom().roomId)) {
                ToastUtils.show(this.context, R.string.str_try_again, Toast.LENGTH_SHORT);
                return;
            }
            (new BlockDetailView(this.context, RoomManager.getInstance().getRoomState().getRoom().roomId)).show();
            return;
        }
        if (id == R.id.ll_room_list_extrance) {
            RoomRankPop roomRankPop = new RoomRankPop(this);
            roomRankPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            return;
        }
        if (id == R.id.ll_call) {
            // A call button whose alpha is not exactly 1.0 shows the used-up toast; a room with a
            // password shows a different toast.
            if (this.callLayout.getAlpha() != 1.0F) {
                ToastUtils.show(this.context, R.string.str_the_number_of_callings_today_has_been_used_up, Toast.LENGTH_SHORT);
                return;
            }
            if (RoomManager.getInstance().getRoomState().getRoom().isNeedPwd()) {
                ToastUtils.show(this.context, R.string.str_please_remove_the_room_pwd_first, Toast.LENGTH_SHORT);
                return;
            }
            return;
        }
        if (id == R.id.iv_room_share) {
            return;
        }
        if (id == R.id.iv_room_manager) {
            roomViewHelper.showMorePopup(roomManagerIcon);
            return;
        }
        if (id == R.id.iv_room_target) {
            roomViewHelper.showTargetList(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("VoiceEngineEventHandler", "roomActivity Destroy");
    }

    @Override
    public void onPause() {
        // Open dialogs are dismissed before the activity pauses so they do not outlive its window.
        if (this.activeDialog != null)
            this.activeDialog.dismiss();
        if (this.tipDialog != null)
            this.tipDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the voice event handler again on each resume so that this screen receives
        // engine events after another screen held them.
        VoiceServiceImpl.getInstance().clearEventListeners();
        VoiceServiceImpl.getInstance().registerEventHandler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEventArrive(String str) {
        // Every String posted on the bus also reaches refreshFans, which subscribes to the same
        // type.
        if (str != null)
            if (TextUtils.equals(str, "applyOnSeat")) {
                // Only the OrderRoomActivity subclass, with stream state 0, checks the user's gold
                // against the pick price and opens the diamond dialog when it is short.
                if (getClass().getSimpleName().equals("OrderRoomActivity") && AppState.streamState == 0) {
                    if (UserInfoStore.getUserInfo().gold < RoomManager.getInstance().getRoomState().getPickInfo().getPrice()) {
                        ServiceLocator.getService(TamiService.class).getDiamondDialog(this, null).show();
                        return;
                    }
                }
                // A type-two room opens the gift panel in boss mode instead of asking for a seat.
                if (RoomManager.getInstance().getRoomState().isTypeTwo()) {
                    Room_GiftPopView room_GiftPopView = new Room_GiftPopView(this, null);
                    room_GiftPopView.setShowFromBoss(true);
                    room_GiftPopView.show();
                    return;
                }
                if (presenter != null) {
                    presenter.applyOnSeat();
                }
            } else if (TextUtils.equals(str, "showApplyer")) {
                if (chatFragment != null)
                    chatFragment.showApplyer(false);
            } else if (TextUtils.equals(str, "userInfoChange")) {
                initTopicViews();
                loadGatherInvite();
            } else if (TextUtils.equals(str, "rankListRefresh")) {
                // Shows the week total and redraws both lists so rank badges update.
                rankText.setText(RoomManager.getInstance().getRoomState().contribution.getWeekTotal());
                if (microAdapter != null) microAdapter.notifyDataSetChanged();
                if (memberAdapter != null) memberAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(str, "refresh seat")) {
                refreshData();
            }
    }

    private void scheduleApplyOnSeat() {
        RoomBean roomBean = RoomManager.getInstance().getRoomState().getRoom();
        // Take-mic mode 0 submits the seat request at once. The sticky invite is cleared either
        // way so it is not replayed.
        if (roomBean.takeMicMode == 0) {
            updateMicroStatus();
        }
        EventBus.getDefault().removeStickyEvent(ApplyOnSeatInvite.class);
    }

    @Override
    public void showMemberPop(final List<MicroAction> actionItems, @NonNull final MemberBean member) {
        // Closes the online list and any earlier member popup, so only one member popup is shown
        // at a time.
        if (this.onlineMemberPop != null)
            this.onlineMemberPop.dismiss();

        if (this.memberPop != null) {
            this.memberPop.dismiss();
            this.memberPop = null;
        }
        this.memberPop = new MemberPopView(this);
        this.memberPop.setActions(actionItems);
        this.memberPop.show();
        // Changes the passed member in place: the room owner is tagged with identification 2.
        if (TextUtils.equals(presenter.getRoomBean().userId, member.userId))
            member.identification = 2;
        // Records the viewer's id for the block and report callbacks and hands the viewer and
        // target pair to the presenter.
        this.currentUserId = UserInfoStore.loadRegisterBean(this.context).userInfo.userId;
        presenter.setTargetUser(this.currentUserId, member.userId);
        this.memberPop.setOwner(presenter.isCurrentUserOwner());
        this.memberPop.setMember(member);
        this.memberPop.setListener(new MemberPopView.MemberPopListener() {

            @Override
            public void onMentionClick() {
                // Closes every room popup, then posts the mention for the chat input.
                if (RoomActivity.getRoomInfoPopOf(RoomActivity.this) != null)
                    RoomActivity.getRoomInfoPopOf(RoomActivity.this).dismiss();
                if (RoomActivity.getOnlineMemberPopOf(RoomActivity.this) != null)
                    RoomActivity.getOnlineMemberPopOf(RoomActivity.this).dismiss();
                RoomActivity.getMemberPopOf(RoomActivity.this).dismiss();
                MentionUserBean mentionUserBean = new MentionUserBean();
                mentionUserBean.nickName = member.userName;
                mentionUserBean.userId = member.userId;
                mentionUserBean.appId = member.appId;
                mentionUserBean.age = member.age;
                mentionUserBean.avatarUrl = member.avatarUrl;
                mentionUserBean.genderFlag = member.gender;
                mentionUserBean.uid = member.uid;
                mentionUserBean.identification = member.identification;
                mentionUserBean.spannableString = new SpannableString("@" + mentionUserBean.nickName + " ");
                EventBus.getDefault().post(mentionUserBean);
                HashMap<String, String> hashMap = new HashMap<>();
                Analytics.getInstance().trackEvent(RoomActivity.getContextForAtEvent(RoomActivity.this), "waka_at_people", hashMap);
            }

            @Override
            public void onBlockToggle(boolean isBlock) {
                // true maps to request type 2 and false to type 1.
                int type = (isBlock) ? 2 : 1;
                ((RoomPresenter) RoomActivity.getPresenterForBlock(RoomActivity.this)).updateBlockState(RoomActivity.getCurrentUserIdOf(RoomActivity.this), member.userId, type);
            }

            @Override
            public void onActionClick(MicroAction action, int integer) {
                // Finds the member's seat in RoomState, so the action applies to the seat the
                // member holds now.
                MicroBean microBean = RoomManager.getInstance().getRoomState().findMicOfMember(member);
                ((RoomPresenter) RoomActivity.getPresenterForBlockCheck(RoomActivity.this)).onMicroAction(action, microBean);
                if (RoomActivity.getRoomInfoPopOf(RoomActivity.this) != null)
                    RoomActivity.getRoomInfoPopOf(RoomActivity.this).dismiss();
                RoomActivity.getMemberPopOf(RoomActivity.this).dismiss();
            }

            @Override
            public void onReport() {
                if (ClickUtils.isFastClick())
                    return;
                RoomActivity.callReportUser(RoomActivity.this, RoomActivity.getCurrentUserIdOf(RoomActivity.this), member.userId);
            }

            @Override
            public void onRoleChange(int param1Int, MemberBean param1MemberBean) {
                ((RoomPresenter) RoomActivity.getPresenterForRole(RoomActivity.this)).changeMemberRole(param1Int, param1MemberBean);
                if (RoomActivity.getMemberPopOf(RoomActivity.this) != null)
                    RoomActivity.getMemberPopOf(RoomActivity.this).dismiss();
            }

            @Override
            public void onAvatarClick() {
                if (ServiceLocator.getService(TamiService.class) != null)
                    ((TamiService) ServiceLocator.getService(TamiService.class)).startPersonalPage(RoomActivity.getContextForAtPeople(RoomActivity.this), member.userId, member.userName, false, member.appId);
                if (RoomActivity.getMemberPopOf(RoomActivity.this) != null)
                    RoomActivity.getMemberPopOf(RoomActivity.this).dismiss();
            }
        });
    }

    public void showGiftPanel() {
        if (this.chatFragment != null)
            this.chatFragment.showGiftViewD();
    }

    public void showMicroGuide() {
        // The guide shows once per user, keyed by the user id in preferences.
        boolean bool = SpUtils.getBoolean(this, "PREF_ROOM_GUIDE_MICRO_VIEW" + UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.userId, false);
        if (bool)
            return;
        if (this.microRecycler == null) {
            return;
        }
        // Anchors to the seat at position 1, and gives up when that cell is not laid out.
        RecyclerView.ViewHolder viewHolder = this.microRecycler.findViewHolderForLayoutPosition(1);
        if (viewHolder == null)
            return;
        final View target = viewHolder.itemView;
        final PopupWindow popupWindow = new RoomPopupWindow(this.context);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        final View popupView = layoutInflater.inflate(R.layout.a_room_guide, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) popupView.findViewById(R.id.tv_room_guide_micro)).setText(this.presenter
                .isCurrentUserOwner() ? R.string.str_guide_room_homeowner_message : R.string.str_guide_room_user_message);
        popupView.findViewById(R.id.tv_next)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View param1View) {
                        popupWindow.dismiss();
                    }
                });
        // The window is dimmed before the show. Dismissing restores full alpha and then opens the
        // gift panel.
        setWindowAlpha(0.3F);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0F);
                if (chatFragment != null)
                    chatFragment.showGiftViewD();
            }
        });
        // Posted to the target view so the popup is shown after layout. In right-to-left layouts
        // it anchors to seat 4 instead; if that seat is missing, the dim is undone and the
        // preference is left unset, so the guide can appear again later.
        target.post(new Runnable() {
            @Override
            public void run() {
                if (LayoutDirectionUtil.isRtl(getContextForRtl(RoomActivity.this))) {
                    RecyclerView.ViewHolder viewHolder = getMicroRecyclerOf(RoomActivity.this).findViewHolderForLayoutPosition(4);
                    if (viewHolder == null) {
                        setWindowAlpha(1.0F);
                        return;
                    }
                    popupWindow.showAsDropDown(viewHolder.itemView,
                            popupView.getWidth(), -viewHolder.itemView.getHeight(),
                            Gravity.START);
                } else {
                    popupWindow.showAsDropDown(target,
                            -popupView.getWidth(), -target.getHeight(),
                            Gravity.START);
                }
                SpUtils.putBoolean(getContextForPrefs(RoomActivity.this),
                        "PREF_ROOM_GUIDE_MICRO_VIEW" + UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.userId, true);
            }
        });
    }

    public void showInviteStartPopup() {
        if (this.callLayout == null) {
            return;
        }
        // Shows a short invite notice under the call button. It appears on the next main-loop pass
        // and is dismissed 2 s later.
        final PopupWindow popupWindow = new RoomPopupWindow(this.context);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View view = layoutInflater.inflate(R.layout.a_room_invite_start, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.delayedHandler.post(new Runnable() {
            @Override
            public void run() {
                if (LayoutDirectionUtil.isRtl(getContextForRideDialog(RoomActivity.this))) {
                    // Offsets are in pixels: 133 to the left in right-to-left layouts and 100
                    // otherwise, both 20 below the anchor.
                    popupWindow.showAsDropDown(getCallLayoutOf(RoomActivity.this), -133, 20, Gravity.START);
                } else {
                    popupWindow.showAsDropDown(getCallLayoutOf(RoomActivity.this), -100, 20, Gravity.START);
                }
            }
        });
        this.delayedHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Any exception thrown by dismiss is swallowed, for example after the window has
                // gone away.
                try {
                    popupWindow.dismiss();
                } catch (Exception exception) {}
            }
        }, 2000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFans(String getFans) {
        // The "Fans" string swaps the join animation for the fan icon, which reflects the room's
        // current fans flag.
        if ("Fans".equals(getFans)) {
            this.roomJoin.setVisibility(SVGAImageView.GONE);
            if (this.roomViewHelper != null)
                this.roomViewHelper.cancelCallbacks();
            this.joinFans.setVisibility(View.VISIBLE);
            if (RoomManager.getInstance().getRoomState().getRoom().fans) {
                this.joinFans.setImageDrawable(this.context.getResources().getDrawable(R.drawable.room_join_fans));
            } else {
                this.joinFans.setImageDrawable(this.context.getResources().getDrawable(R.drawable.room_un_join_fans));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroInfos(MsgRoomMicroList msgRoomMicroList) {
        // Replaces the whole seat list and lets the chat fragment recheck the user's own seat.
        if (this.microAdapter != null)
            this.microAdapter.setNewData(msgRoomMicroList.microBeans);
        if (this.chatFragment != null)
            this.chatFragment.checkMicro(msgRoomMicroList.microBeans);
        // When the room's voice is open, each occupied seat is unmuted, which undoes mutes applied
        // earlier by microSpeak.
        for (MicroBean microBean : msgRoomMicroList.microBeans) {
            if (microBean.status == 1 && microBean.userInfo != null &&
                    RoomManager.getInstance().getRoomState().isOpenVoice())
                VoiceServiceImpl.getInstance().muteRemoteAudio((int) microBean.userInfo.uid, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMicroItem(SeatMicroEvent update) {
        // Replaces a single seat only when its position lies inside the current list.
        if (this.microAdapter != null && this.microAdapter.getData() != null && this.microAdapter.getData().size() > update.position) {
            this.microAdapter.setData(update.position, update.microBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyUserInfo(EventCarrier userInfoUpdateEvent) {
        MicroBean myMicro = RoomManager.getInstance().getRoomState().getSelfMic();
        // Redraws the user's own seat with the seat as payload, and the avatar strip when the user
        // is seated.
        if (myMicro != null && this.microAdapter != null)
            this.microAdapter.notifyItemChanged(myMicro.orderNo, myMicro);
        RoomManager.getInstance().getRoomState().getSelfMember();
        if (myMicro != null && this.memberAdapter != null)
            this.memberAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoom(EventHolder event) {
        Logger2.info("tag", "refreshRoom");
        // Redraws the header from RoomState and hides the join animation.
        RoomState roomState = RoomManager.getInstance().getRoomState();
        this.roomJoin.setVisibility(SVGAImageView.GONE);
        updateRoomInfo(roomState.getRoom(), roomState.getRoomStatus());
        if (this.roomViewHelper != null)
            this.roomViewHelper.cancelCallbacks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoomMemberInfo(Room_MsgRoomMemberList event) {
        CopyOnWriteArrayList<MemberBean> memberBeans = event.memberBeans;
        if (memberBeans != null) {
            // Room type 1 and type 2 each get their own icon; any other type gets the chat icon.
            if (RoomManager.getInstance().getRoomState().getRoom().type == 1) {
                ImageLoader.loadResource(R.drawable.room_list_off_line_dating, this.livingGif);
            } else if (RoomManager.getInstance().getRoomState().getRoom().type == 2) {
                ImageLoader.loadResource(R.drawable.room_list_off_line_cp, this.livingGif);
            } else {
                ImageLoader.loadResource(R.drawable.room_list_off_line_chat, this.livingGif);
            }
            int totalNum = event.totalNum;
            // A totalNum of 0 falls back to the size of the list that was received.
            if (totalNum == 0) {
                this.memberCount.setText(String.valueOf(memberBeans.size()));
            } else {
                this.memberCount.setText(String.valueOf(totalNum));
            }
            if (this.memberAdapter != null) {
                this.memberAdapter.setNewData(memberBeans);
            }
            ViewGroup.LayoutParams layoutParams = this.memberRecycler.getLayoutParams();
            // Sizes the strip for at most six 36 dp avatars; for example, 10 members give 216 dp
            // and 2 members give 72 dp.
            int i = Math.min(memberBeans.size(), 6);
            layoutParams.width = ScreenUtils.dp2px(this.context, i * 36);
            this.memberRecycler.setLayoutParams(layoutParams);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void roomEnter(final EnterRoom enterRoom) {
        // Sticky, so an arrival posted before registration is still handled. Arrivals for other
        // rooms are ignored.
        if (!RoomManager.getInstance().getCurrentRoomId().equals(enterRoom.getRoomId()))
            return;
        // The user's own arrival is welcomed 2 s late, after the room has settled; other arrivals
        // show at once.
        if (TextUtils.equals(enterRoom.getUserId(), UserInfoStore.getUserIdString())) {
            this.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RoomActivity.callShowWelcomeMessage(RoomActivity.this, enterRoom);
                }
            }, 2000L);
        } else {
            showWelcomeMessage(enterRoom);
        }
        // Arrivals with a ride URL are queued for the ride animation, so rides play one after
        // another.
        if (enterRoom.rideUrl != null) {
            if (nobleSvga == null) {
                nobleSvga = (SVGAImageView) RoomActivity.this.findViewById(R.id.noble_svgaImageView);
            }
            if (rideEffect == null) {
                rideEffect = new RideAnimationQueue(this, nobleSvga);
            }
            rideEffect.enqueue(enterRoom);
        }
        // Clearing the sticky event stops the same arrival from being replayed on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(EnterRoom.class);
    }

    /**
     * Receives the voice service binder. It then stores it, posts the room announcement to chat
     * with message type 2310, sends the owner's welcome, and schedules the guide.
     */
    public class RoomVoiceConnection implements ServiceConnection {
        private RoomVoiceConnection() {}

        @Override
        public void onServiceConnected(ComponentName param1ComponentName, IBinder param1IBinder) {
            RoomActivity.setRoomService(RoomActivity.this, (ChatDataSource) param1IBinder);
            ChatResMessage chatResMessage = new ChatResMessage(1);
            chatResMessage.setMsgType(2310);
            // The announcement is posted only when the launching intent carried a "roomAo" extra.
            RoomAo observableField = (RoomAo) RoomActivity.this.getIntent().getExtras().get("roomAo");
            if (observableField != null) {
                chatResMessage.setContent(observableField.announcement);
                chatResMessage.setRoomId(observableField.roomId);
                EventBus.getDefault().post(chatResMessage);
            }
            RoomActivity.callSendNokaliteWelcome(RoomActivity.this);
            if (RoomActivity.getRoomViewHelperOf(RoomActivity.this) != null)
                RoomActivity.getRoomViewHelperOf(RoomActivity.this).scheduleGuideDelayed();
        }

        @Override
        public void onServiceDisconnected(ComponentName param1ComponentName) {}
    }

    /**
     * Holds the activity only weakly, so posted messages do not keep a finished screen in memory.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<RoomActivity> activityRef;

        public ActivityHandler(RoomActivity activity) {
            this.activityRef = new WeakReference<RoomActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            RoomActivity activity = this.activityRef.get();
            super.handleMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectTopic(TopicMessage topicMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChangeReceiver(RoomInfoUpdateBean roomInfoUpdateBean) {
        // Types 1, 2, 3, 4 and 6 update the identity, name, tag, cover and lock state in both the
        // presenter and the header; any other type does nothing.
        if (roomInfoUpdateBean.type == 1) {
            this.presenter.setIdentity(roomInfoUpdateBean.identification);
        } else if (roomInfoUpdateBean.type == 2) {
            this.presenter.setTitle(roomInfoUpdateBean.roomName);
            roomName.setText(roomInfoUpdateBean.roomName);
        } else if (roomInfoUpdateBean.type == 3) {
            this.presenter.setTag(roomInfoUpdateBean.roomTagName);
            roomData.setText(roomInfoUpdateBean.roomTagName);
        } else if (roomInfoUpdateBean.type == 4) {
            this.presenter.setCover(roomInfoUpdateBean.roomCover);
            ImageUtils.loadCover(this.roomAvatar, roomInfoUpdateBean.roomCover);
        } else if (roomInfoUpdateBean.type == 6) {
            if (roomInfoUpdateBean.isNeedPwd) {
                roomLocked.setVisibility(View.VISIBLE);
                roomLockedBg.setVisibility(View.VISIBLE);
            } else {
                roomLocked.setVisibility(View.GONE);
                roomLockedBg.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInviteStart(RoomInviteStart roomInviteStart) {
        // Unlike handleInviteStart, this shows the popup whatever the invite state, and runs the
        // spinner only when the event is non-null.
        showInviteStartPopup();
        if (roomInviteStart != null) {
            int i = roomInviteStart.expireTime * 2 / 3;
            playRotateAnimation(this.inviteLoading, i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUserPoints(CalLowestEvent calLowestEvent) {
        // Shows the results dialog and logs it only when at least one score came back.
        if (calLowestEvent != null) {
            List<UserPoints> userPoints = calLowestEvent.userPoints;
            if (userPoints != null && userPoints.size() > 0) {
                new CalculateResultDialog(this, userPoints).show();
                HashMap<String, String> map = new HashMap<>();
                map.put("Room_id", RoomManager.getInstance().getRoomState().getRoom().roomId);
                Analytics.getInstance().logEvent("waka_calculate_result", map);
            }
        }
    }

    public void showSayHiPopIfNeeded() {
        // Shows the say-hi popup 3 s after entry unless the stored date equals today's date; this
        // method does not write that date.
        String str1 = SpUtils.getString(this, PrefKeys.SAY_HI_DATE, "");
        String str2 = DateUtils.getTodayDate();
        if (TextUtils.equals(str2, str1))
            return;
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RoomActivity.this.chatFragment != null)
                    RoomActivity.this.chatFragment.showSayHiPop();
            }
        }, 3000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(final ThemePushInfo themeBean) {
        // A mismatched voice room shows the fixed PK background and ignores the pushed theme.
        if (RoomManager.getInstance().isVoiceRoomMismatched()) {
            if (this.bgContainer != null)
                this.bgContainer.setThemeRes(R.drawable.iv_room_pk_bg);
            return;
        }
        if (themeBean != null &&
                themeBean.getThemeUrl() != null) {
            // Skips a push whose URL equals the last one applied, so the same background is not
            // loaded again.
            if (TextUtils.equals(this.themeUrl, themeBean.getThemeUrl()))
                return;
            this.themeUrl = themeBean.getThemeUrl();
            if (this.bgContainer != null)
                this.bgContainer.setThemeUrl(themeBean.getThemeUrl());
        }
    }

    @Override
    public void showOnlineMembers(String roomId, final List<MicroAction> actions) {
        // Opens the online list at the bottom. A tap follows the same manager rule as the other
        // member lists.
        this.onlineMemberPop = new OnLineMemberPopView(this.context);
        this.onlineMemberPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        Spanned text = Html.fromHtml(String.format("<font color=#7D41FF>" + this.context.getString(R.string.str_online_user) + ": %s</font>", 0));
        onlineMemberPop.setTitleText(text);
        onlineMemberPop.setRoomId(roomId);
        onlineMemberPop.setItemBinder(new ItemBinder<MemberBean>() {
            @Override
            public void bind(MemberBean t, int position) {
                if (t == null) {
                    return;
                }
                if (((RoomPresenter) getPresenterForOnline(RoomActivity.this)).isManager() && !t.isSelf(RoomManager.getCurrentUserId(), EnvConfig.getServiceId()) && !t.isOwner(t)) {
                    RoomActivity.this.showMemberPop(actions, t);
                    return;
                }
                RoomActivity.this.showMemberPop(null, t);
            }
        });
    }

    public void showTargetTips() {
        // Runs only when the room status is two, and only the first time: the flag defaults to
        // true and is set to false right after the list is shown.
        if (!RoomManager.getInstance().getRoomState().isStatusTwo())
            return;
        if (SpUtils.getBoolean(this, PrefKeys.TARGET_TIPS_SHOWN, true)) {
            this.roomViewHelper.showTargetList(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The tips banner appears after the target list closes, and hides on a tap or
                    // after 8 s.
                    final RelativeLayout tips = (RelativeLayout) RoomActivity.this.findViewById(R.id.rl_target_tips);
                    tips.setVisibility(View.VISIBLE);
                    tips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tips.setVisibility(View.GONE);
                        }
                    });
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tips.setVisibility(View.GONE);
                        }
                    }, 8000L);
                }
            });
            SpUtils.putBoolean(this, PrefKeys.TARGET_TIPS_SHOWN, false);
        }
    }

    @Override
    public void onLeaveRoom() {
        // Sends a local broadcast that the room was left and then finishes.
        Intent intent1 = new Intent("ACTION_HAYA_ROOM_BACK");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
        finish();
    }

    @Override
    public void updateRoomInfo(RoomBean obj, int identification) {
        // Refreshes the header from the room bean: cover with 8 px rounded corners, lock icons,
        // title, first tag and id.
        if (this.contentFrame != null)
            this.contentFrame.removeView(this.contentView);
        ImageUtils.loadRoundCover(this.roomAvatar, obj.cover, 8);
        if (obj.isNeedPwd()) {
            roomLocked.setVisibility(View.VISIBLE);
            roomLockedBg.setVisibility(View.VISIBLE);
        } else {
            roomLocked.setVisibility(View.GONE);
            roomLockedBg.setVisibility(View.GONE);
        }
        this.roomName.setText(obj.title);
        this.roomData.setText(obj.getTagFirst());
        this.roomId.setText("ID:" + obj.roomId);
        // Identification 2 or 3, or being a fan, shows the joined icon; identification 0 shows the
        // join animation; anything else shows the not-joined icon.
        if (identification == 2 || identification == 3) {
            this.joinFans.setVisibility(View.VISIBLE);
            this.joinFans.setImageDrawable(this.context.getResources().getDrawable(R.drawable.room_join_fans));
        } else if (obj.fans) {
            this.joinFans.setVisibility(View.VISIBLE);
            this.joinFans.setImageDrawable(this.context.getResources().getDrawable(R.drawable.room_join_fans));
        } else if (identification == 0) {
            this.roomJoin.setVisibility(SVGAImageView.VISIBLE);
            this.joinFans.setVisibility(SVGAImageView.GONE);
        } else {
            this.roomJoin.setVisibility(SVGAImageView.GONE);
            this.joinFans.setVisibility(View.VISIBLE);
            this.joinFans.setImageDrawable(this.context.getResources().getDrawable(R.drawable.room_un_join_fans));
        }
        if (this.chatFragment != null)
            this.chatFragment.setIdentification(identification);
        if (this.roomViewHelper != null)
            this.roomViewHelper.cancelCallbacks();
    }

    @Override
    public void showInvitePop(final MicroBean micro, final String roomId) {
        final InvitePopView invitePop = new InvitePopView(this.context, micro.orderNo);
        invitePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        invitePop.setRoomId(roomId);
        invitePop.setItemBinder(new ItemBinder<MemberBean>() {
            @Override
            public void bind(MemberBean memberBean, int position) {
                // Marks the seat with event type 2003 before sending the invite, logs the room id,
                // and closes the list.
                micro.eventType = 2003;
                ((RoomPresenter) RoomActivity.getPresenterForInvite(RoomActivity.this)).inviteToMic(micro, memberBean.userId, memberBean.appId);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("roomid", roomId);
                Analytics.getInstance().trackEvent(RoomActivity.getContextForInvite(RoomActivity.this), "waka_invite_people", hashMap);
                invitePop.dismiss();
            }
        });
    }

    @Override
    public void onTakeMicResult(boolean isTakeMic) {
        Logger2.info("OkHttpResult", "isTakeMic=" + isTakeMic);
        // A successful take-mic schedules the seat guide. A failure records the time in the chat
        // fragment, which is then refreshed in both cases.
        if (isTakeMic) {
            this.roomViewHelper.scheduleGuide();
        }
        if (this.chatFragment != null) {
            if (!isTakeMic) {
                this.chatFragment.setLastTime();
            }
            this.chatFragment.jionActivity(0);
        }
    }

    /**
     * These hooks are empty in this class; being public, a subclass can override them to add
     * behaviour.
     */
    public void resetRoomInfo() { }

    public void showGiftAnimation(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int orderNo) { }

    @Override
    public void onRefreshDone() { }

    public void onSeatApply(MicroBean microBean) { }

    public void onKeyboardShown() { }

    public void onKeyboardHidden() { }

    public void onSpeakStart(int pos) { }

    public void onMicroMessage(int pos, ChatResMessage chatResMessage) { }
}
