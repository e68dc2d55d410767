/*
 * Shows a user profile page: header, photos, region, online status, rank, badges, gifts and the
 * chat, call, follow, room and report actions. initData reads the intent extras, binds the views
 * and starts several network loads whose callbacks fill the page independently. The chains are
 * detail → status → renderProfile, account → others' info → honor tags, gifts, and fans level.
 * goddessDetail stays null until the first detail response, so click handlers and helpers check it
 * before use. EventBus subscribers registered in initData and removed in onDestroy close the page,
 * flip the follow state, replace photos or refresh the header.
 */
package com.belrivex.tami.tami.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.Utils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.belrivex.tami.common.widget.UserLevelOrCharmBigView;
import com.belrivex.tami.common.widget.UserSexOrCountryView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.helper.CheckRelationHelperKt;
import com.belrivex.tami.tami.home.follow.QueryRelationHelperKt;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoAo;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoBean;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiEventPhotoEdit;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.mine.edit.EditUserInfoActivity;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.tami.vip.SecretPicPager;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.member.PersonalRequestHHelperKt;
import com.obnotro.service.badge.IBadgeService;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.analytics.events.UserBehaviorTracker;
import app.activity.call.CallFlowManager;
import app.config.ConfigManager;
import app.roomapi.RoomRequests;
import app.user.AppConfig;
import app.user.RoleConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.LevelIconHelper;
import app.util.PermissionConstants;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.tami.ui.SpacingItemDecoration;
import app.core.module.common.widget.StarLevelView;
import app.core.module.tami.R;
import app.dialog4.MatchDialog;
import app.push.model.EventCarrier;
import app.net.TamiApi;
import app.base.core.common.permission.PermissionRequest;
import app.ui.widget2.AnchorPicAdapter;
import app.ui.widget2.GiftWallAdapter;
import app.service.api.TamiUserApi;
import com.belrivex.tami.tami.widget.banner.BannerClickListener;
import app.util3.ViewUtils;
import app.core.listeners.RankCallBack;
import app.ui.callbacks.ClickCallback;
import app.service.ServiceLocator;
import app.fans.callbacks.RefreshCallback;
import app.base.AppContext;
import app.videochat.room.module.gift.GiftRequests;
import app.room.purchase.PurchaseRequests;
import app.dialog.api.UserApi;
import app.common.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import daldelor.badge.call.impl.BadgeBigMemberInfoLayout;

/**
 * 个人信息页面
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the account callback: the frame comes from the first prop effect, and the avatar
     * from the account's head image and sex.
     */
    private UserAvatarFrameView avatarFrameView;
    private ImageView backButton;
    private TextView descriptionText;
    private BadgeBigMemberInfoLayout badgeInfoLayout;
    private UserLevelOrCharmBigView levelView;
    private UserLevelOrCharmBigView charmView;
    private TextView followText;
    private ImageView followIcon;
    private TextView centerNameText;
    /**
     * Top banner whose image list is albumList; every path that sets it puts the head image, or
     * the cover when the head is empty, at index 0.
     */
    private SecretPicPager picPager;
    /**
     * Made visible in initData only when the logged-in user is VIP, and not changed afterwards.
     */
    private Group callMeGroup;
    private ImageView editButton;
    private TextView nameText;
    private View cityDivider;
    private LinearLayout regionLayout;
    private LinearLayout followLayout;
    private TextView countryText;
    private TextView cityText;
    public ImageView flagView;
    private TextView onlineText;
    private ImageView onlineDot;
    private UserSexOrCountryView ageSexView;

    private RecyclerView secretRecycler;
    private RecyclerView giftRecycler;
    private TextView secretCountText;
    private TextView commentCountText;
    private TextView callPriceText;
    private TextView callPriceTextAlt;
    private View bottomBar;

    private ImageView secretArrowView;
    private ImageView albumArrowView;
    private TextView secretDetailText;
    private TextView albumDetailText;
    private TextView commentDetailText;
    /**
     * Its data is passed as the "albums" extra to the editor; it is refreshed by setAlbums and
     * starts with null data.
     */
    private SecretPicAdapter albumAdapter;
    /**
     * Drives secretRecycler; built over secretList in initViews and told the profile detail in
     * renderProfile.
     */
    private AnchorPicAdapter secretAdapter;
    /**
     * The list handed to secretAdapter at construction; setSecrets clears and refills it in place,
     * then notifies the adapter.
     */
    private List<TamiSecretPicBean> secretList;
    /**
     * The banner's current images, replaced on each render or album update and read by the banner
     * click listener to open the full pager.
     */
    private List<TamiSecretPicBean> albumList;

    private ImageView messageButton;
    /**
     * Either this paid call button or freeCardCallView is shown, never both; renderProfile picks
     * one from free-card eligibility, status and availability.
     */
    private View paidCallView;
    private View freeCardCallView;

    /**
     * The profiled user's id from the "userId" extra; on one's own profile it is reset to the
     * session user's id after an edit or user update event.
     */
    private String anchorUserId;
    private String targetAppId;
    /**
     * The "from" extra; it decides free-card eligibility and is sent with call and album
     * analytics.
     */
    private String fromSource;
    /**
     * nickname, age, headImg and gender are only filled from the session user on one's own
     * profile, for fillProfile and the header.
     */
    private String nickname;
    private String age;
    private String headImg;
    public int gender;
    /**
     * True when the session user's id equals anchorUserId; it hides calls, the bottom bar and the
     * edit button, and skips the room search.
     */
    private boolean isSelf = false;
    /**
     * Set only by the showUnlikeButton and showLikeButton events; a tap on follow sends unlike
     * when true and like when false.
     */
    public boolean isLiked;
    /**
     * Recomputed from the session user on every click before it is read by the banner listener.
     */
    private String vipCategory;
    /**
     * From the "canEdit" extra, defaulting to false; when true the edit button opens the editor
     * instead of the report dialog.
     */
    public boolean canEdit;
    /**
     * Null until the first detail response, or replaced by a fallback built from the session user
     * when the response is null.
     */
    public TamiGoddessDetail goddessDetail;

    /**
     * Created with the activity on the main thread, so runnables posted to it, such as the delayed
     * like dialog, run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Set at the end of initData; onDestroy subtracts it from the current time for the screen-view
     * duration.
     */
    private long startTime;

    /**
     * Request code for the editor; onActivityResult acts on it only on one's own profile and with
     * RESULT_OK.
     */
    private static final int REQUEST_EDIT_USER = 1006;
    /**
     * Dismissed in onStop if it is still showing.
     */
    public PopupWindow popupWindow;

    /**
     * The session user, read in initData and re-read after an edit or an EventCarrier event.
     */
    private UserInfoBean myUserInfo;

    /**
     * Tapping it copies vsId; idText or superIdLayout is shown depending on the detail's
     * specialId.
     */
    private LinearLayout idLayout;
    private FrameLayout superIdLayout;
    private TextView idText;
    private TextView superIdText;

    // 在房间显示
    private LinearLayout inRoomLayout;
    // 直播
    private LinearLayout inLiveLayout;
    public CamdyImageView inRoomIcon;

    // 富豪榜
    private RelativeLayout richRankLayout;
    // 魅力榜
    private RelativeLayout charmRankLayout;
    // 富豪榜Text
    private TextView richRankText;
    // 魅力榜Text
    private TextView charmRankText;
    // 榜单切换
    private ViewFlipper rankFlipper;

    /**
     * A tap here is handled exactly like a tap on freeCardCallView.
     */
    private SVGAImageView callBgView;
    /**
     * Honor tags row: loadGoddessDetail clears it, then the star, charge, new-user and agency tags
     * are appended by callbacks in the order their responses arrive.
     */
    private FlexboxLayout honorLayout;
    private LinearLayout secretTitleLayout;
    private LinearLayout albumTitleLayout;
    private TextView albumCountText;
    private TextView unusedTextOne;
    private TextView unusedTextTwo;
    private TextView unusedTextThree;
    private TextView unusedTextFour;
    private View unusedView;
    private LinearLayout giftTitleLayout;
    private GiftWallAdapter giftAdapter;
    /**
     * Ensures the profile-open event is tracked once per activity even though renderProfile can
     * run several times.
     */
    private boolean profileOpened;
    /**
     * Set by the fans-level response; while it is null the call-keep dialog callback does nothing.
     */
    private AnchorLimitFansLevelBean fansLevel;

    @Override
    public int getLayoutId() {
        return R.layout.live_onetoone_girl_detail;
    }

    /**
     * 新人标签
     */
    private View createUserTag() {
        // Builds a 36×14 dp new-user tag with a 4 dp margin on its end side: the right margin in
        // left-to-right layouts, the left margin in right-to-left ones.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_role_new_user);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(36), ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(context)) {
            params.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            params.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Same construction as the new-user tag, but 54 dp wide with the agency drawable.
     */
    private View createAgencyTagView() {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.iv_agency);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(54), ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(context)) {
            params.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            params.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * 新人充值标签
     */
    private View createChargeTag() {
        // Same construction as the new-user tag, but 71 dp wide with the new-charge drawable.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_role_new_charge);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(71), ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(context)) {
            params.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            params.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Redraws the header from the session user after an edit. It reads goddessDetail, so that must
     * already be set. It resets the banner to a single head or cover image, and for an anchor it
     * reloads the detail, whose chain ends in renderProfile replacing these values.
     */
    private void fillProfile() {
        TamiSecretPicBean picBean = new TamiSecretPicBean();
        if (Utils.isEmpty(goddessDetail.getHeadImg())) {
            picBean.url = goddessDetail.getCover();
        } else {
            picBean.url = goddessDetail.getHeadImg();
        }
        albumList = new ArrayList<>();
        albumList.add(picBean);
        picPager.setImages(albumList).startAt(0);

        nameText.setText(nickname);
        ageSexView.setAgeAndSex(age, gender);
        centerNameText.setText(nickname);
        // The description comes from the session user's extendInfo here, not from goddessDetail.
        descriptionText.setText(myUserInfo.extendInfo);

        if (myUserInfo.isAnchor()) {
            loadGoddessDetail(anchorUserId);
        }
    }

    /**
     * Starts the batch status query and then calls renderProfile at once, so the first render uses
     * the status goddessDetail already holds; the response later rewrites only the status text,
     * the dot and the cache.
     */
    private void loadRoleStatus() {
        BatchQueryRoleAndStateInfoAo ao = new BatchQueryRoleAndStateInfoAo();
        ao.ids = goddessDetail.vsId;
        // The ids field carries the single vsId, and time is sent as "0".
        ao.time = String.valueOf(0);
        ao.userId = UserInfoUtils2.getUserIdString();
        TamiUserApi.batchQueryRoleAndStateInfo(ao, new RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>>() {
            @Override
            public void onSuccess(List<BatchQueryRoleAndStateInfoBean> beans) {
                // A null or empty answer leaves the status views as renderProfile drew them.
                if (beans == null || beans.size() <= 0) {
                    return;
                }
                boolean vip = UserInfoUtils2.isVip();
                // For non-VIP users the first entry's state is forced to "0". A server state of
                // "2" (offline) therefore still shows the online text and green dot.
                if (!vip) {
                    beans.get(0).state = "0";
                }
                // Only the first entry is used; a state that is not an integer makes parseInt
                // throw here.
                goddessDetail.setStatus(Integer.parseInt(beans.get(0).state));
                // Caches the status as a string under vsId in the process-wide RuntimeState map.
                RuntimeState.cachedUsers.put(goddessDetail.vsId, String.valueOf(goddessDetail.getStatus()));
                switch (goddessDetail.getStatus()) {
                    case 0:
                        onlineText.setText(getResources().getString(R.string.str_online));
                        onlineDot.setBackground(getDrawable(R.drawable.live_onetoone_dot_green));
                        break;
                    case 1:
                        onlineText.setText(getResources().getString(R.string.str_busy));
                        onlineDot.setBackground(getDrawable(R.drawable.live_onetoone_dot_red));
                        break;
                    case 2:
                        onlineText.setText(getResources().getString(R.string.str_offline));
                        onlineDot.setBackground(getDrawable(R.drawable.live_onetoone_dot_gray));
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs synchronously, before the query's callback.
        renderProfile();
    }

    /**
     * Reports a like event. Both appId and robotAppId are the session user's appId, and robotUid
     * is the profile's vsId. On success the mutual-like dialog appears after 3000 ms.
     */
    private void reportLikeRobotEvent() {
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        TamiAppEventInformAo tamiAppEventInformAo = new TamiAppEventInformAo();
        tamiAppEventInformAo.appId = userInfo.appId;
        tamiAppEventInformAo.userId = registerBean.userInfo.userId;
        tamiAppEventInformAo.event = "user_like_robot";
        HashMap<String, String> para = new HashMap<>();
        para.put("robotAppId", userInfo.appId);
        para.put("robotUid", String.valueOf(goddessDetail.vsId));
        tamiAppEventInformAo.extra = new Gson().toJson(para);
        TamiUserApi.reportAppEvent(tamiAppEventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // 延迟弹出互相喜欢的对话框
                getHandler(PersonalActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // sendLikeNotice catches its own exceptions, so a failure there does not
                        // propagate into the handler.
                        showLikeNotice(PersonalActivity.this);
                    }
                }, 3000L);
            }
        });
    }

    /**
     * Does nothing until the detail has loaded, because the event needs the anchor id and name.
     */
    private void trackLikeClick() {
        if (goddessDetail == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", goddessDetail.vsId);
        map.put("anchorname", goddessDetail.getNickName());
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_anchor_like_click", map);
    }

    /**
     * Not liked: pink "follow" pill with the follow icon. Liked: grey "following" text on a light
     * pill with the icon hidden. The layout is visible in both cases.
     */
    private void updateFollowButton() {
        if (!isLiked) {
            followLayout.setVisibility(View.VISIBLE);
            followIcon.setVisibility(View.VISIBLE);
            followLayout.setBackgroundResource(R.drawable.shape_ff5495_ff3280);
            followText.setText(R.string.str_follow);
            followText.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.white));
            followIcon.setImageResource(R.drawable.ic_follow_list);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            followIcon.setVisibility(View.GONE);
            followText.setText(R.string.str_following);
            followText.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.color_afb9c3));
            followLayout.setBackgroundResource(R.drawable.shape_20r_f4f6f9);
        }
    }

    private void setLevelIcon(ImageView ivLevel, int level) {
        LevelIconHelper.setLevelIcon(level, ivLevel);
    }

    /**
     * Opens the IM conversation with the profile user. It needs both vsId and nickname, and shows
     * a data-error toast otherwise.
     */
    private void startChat() {
        if (goddessDetail == null) return;
        if (TextUtils.isEmpty(goddessDetail.vsId) || TextUtils.isEmpty(goddessDetail.getNickName())) {
            ToastUtils.show(R.string.str_data_error);
            return;
        }
        // Non-VIP users go straight to the conversation without the relation check.
        if (!UserInfoUtils2.isVip()) {
            ServiceLocator.getService(IRongIMService.class).startConversation(activity, goddessDetail.vsId, goddessDetail.getNickName());
            return;
        }
        // For VIP users the conversation opens only if checkRelationAndRun invokes this Runnable.
        CheckRelationHelperKt.checkRelationAndRun(goddessDetail.appId, goddessDetail.getUserId(), goddessDetail.isAnchor(), new Runnable() {
            @Override
            public void run() {
                AccountAo ao = new AccountAo();
                UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(PersonalActivity.this).userInfo;
                if (userInfoBean != null) {
                    ao.userId = userInfoBean.userId;
                }
                // Logs the whole detail as JSON under the "OkHttpResult" tag before the
                // conversation opens.
                StackTraceLogger.logTagged("OkHttpResult", "detail" + new Gson().toJson(goddessDetail));
                ServiceLocator.getService(IRongIMService.class).startConversation(activity, goddessDetail.vsId, goddessDetail.getNickName());
            }
        });
    }

    /**
     * Call entry for anchors and family users. Storage permission comes first, then an optional
     * call-keep dialog, then either the free-card path through startLive or the paid flow.
     */
    private void startCall() {
        if (goddessDetail == null) return;
        // Without storage permission it only starts the request and returns; the proxy fragment's
        // callbacks are empty, so this tap does not start a call.
        if (!hasStoragePermission()) {
            storagePermissionTask();
            return;
        }

        // A free-card call needs both eligibility for fromSource and a card available for this
        // price and anchor.
        boolean freeCardCall = RoleConfigManager.INSTANCE.isFreeCardEligible(fromSource)
                && CallFlowManager.manager.isFreeCardAvailable(fromSource, goddessDetail.getPrice(), goddessDetail.vsId);
        if (freeCardCall) {
            // The free card is marked on the service before the dialog decision, so it is set even
            // if the dialog then takes over.
            ServiceLocator.getService(TamiService.class).setUserFreeCard(fromSource);
        }
        RoomService roomService = ServiceLocator.getService(RoomService.class);
        // When this returns true a dialog is shown, and the call proceeds only from its callback.
        boolean show = roomService.showCallKeepDialog(this, new RefreshCallback() {
            @Override
            public void onRefresh() {
                // Without a fans-level answer the callback returns and no call starts.
                if (fansLevel == null) {
                    return;
                }
                int currentFansLevelNeedTime = fansLevel.linkMinMinutes;
                TamiService tamiService = ServiceLocator.getService(TamiService.class);
                // Returns whether the notify pop was shown. If it was, the call starts from the
                // pop's callback; if not, the call starts right away below.
                boolean currentLevelTip = tamiService.showCallNotifyPop(
                        PersonalActivity.this,
                        (int) goddessDetail.getPrice(),
                        currentFansLevelNeedTime,
                        goddessDetail.getHeadImg(),
                        goddessDetail.getNickName(),
                        new RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        startVideoCall(PersonalActivity.this);
                    }
                });
                if (!currentLevelTip) {
                    startVideoCall(PersonalActivity.this);
                }
            }
        });
        // The dialog owns the rest of the flow.
        if (show) {
            return;
        }
        // The free-card path goes straight to startLive and skips CallFlowManager.startCall.
        if (freeCardCall) {
            startLive();
        } else if (goddessDetail != null && !TextUtils.isEmpty(goddessDetail.vsId)) {
            // The paid flow takes the intent's ids and the price cast to int, which drops any
            // fractional part; its click callback ends in startLive.
            CallFlowManager.manager.startCall(
                    anchorUserId,
                    targetAppId,
                    PersonalActivity.this,
                    (int)goddessDetail.getPrice(),
                    goddessDetail.getHeadImg(),
                    goddessDetail.getNickName(),
                    new ClickCallback() {
                        @Override
                        public void onClick() {
                            startVideoCall(PersonalActivity.this);
                        }
                    }
            );
        }
    }

    /**
     * Loads the profile detail for userId. On success it sets goddessDetail, the follow
     * visibility, the id style, the star tag and the IM user info, then starts the status and
     * render chain. The account load is issued right after the request, without waiting for it.
     */
    private void loadGoddessDetail(final String userId) {
        // Cleared first so a reload, for example from fillProfile, does not duplicate the tags;
        // the account and user-info callbacks add theirs again.
        honorLayout.removeAllViews();
        TamiEditAo requestData = new TamiEditAo();
        requestData.userId = userId;
        requestData.appId = targetAppId;
        requestData.consumerAppId = AppConfig.getCurrentAppId();
        // The consumer ids and token come from the session; getRegisterBean must return non-null
        // here, as initData checked.
        requestData.consumerUserId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        requestData.token = UserInfoUtils2.getRegisterBean(PersonalActivity.this).token;
        TamiUserApi.getAngleInfo(requestData, new RetrofitCallback<TamiGoddessDetail>() {
            @Override
            public void onSuccess(TamiGoddessDetail tamiGoddessDetail) {
                // A null response is replaced by a detail built from the session user, with that
                // user's head image as the only cover; parseInt throws if the age string is not
                // numeric.
                if (tamiGoddessDetail == null) {
                    TamiGoddessDetail fallbackDetail = new TamiGoddessDetail();
                    List<String> set = new ArrayList<>();
                    set.add(myUserInfo.headImg);
                    fallbackDetail.setUserId(myUserInfo.userId);
                    fallbackDetail.setDescription(myUserInfo.extendInfo);
                    fallbackDetail.setNickName(myUserInfo.nickname);
                    fallbackDetail.setAge(Integer.parseInt(myUserInfo.getAge()));
                    fallbackDetail.setDescription(myUserInfo.extendInfo);
                    fallbackDetail.setGender(myUserInfo.sex);
                    fallbackDetail.setHeadImg(myUserInfo.headImg);
                    fallbackDetail.vsId = String.valueOf(myUserInfo.id);
                    fallbackDetail.setCovers(set);
                    goddessDetail = fallbackDetail;
                } else {
                    goddessDetail = tamiGoddessDetail;
                }
                // The follow button is hidden only on an editable own profile. Otherwise a
                // like-relation query is sent, and the button changes only when a showLikeButton
                // or showUnlikeButton event reaches getEventBus.
                if (canEdit && isSelfProfile(PersonalActivity.this)) {
                    followLayout.setVisibility(View.GONE);
                } else {
                    ServiceLocator.getService(TamiService.class).queryLikeRelation(goddessDetail.appId, goddessDetail.getUserId());
                }
                // A true specialId shows the super-id frame and hides the plain id text; false
                // does the opposite.
                if (goddessDetail.specialId) {
                    getIdText(PersonalActivity.this).setVisibility(View.GONE);
                    getSuperIdLayout(PersonalActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getIdText(PersonalActivity.this).setVisibility(View.VISIBLE);
                    getSuperIdLayout(PersonalActivity.this).setVisibility(View.GONE);
                }

                if (goddessDetail.isAnchor()) {
                    StarLevelView starLevelView = new StarLevelView();
                    // The star level is read from the response object tamiGoddessDetail, not from
                    // goddessDetail.
                    View starView = starLevelView.createView(tamiGoddessDetail.starLevel4Real, PersonalActivity.this);
                    honorLayout.addView(starView);
                }

                // Registers the profile's vsId, name and avatar with the IM service so
                // conversations show them.
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getHeadImg());
                // Runs loadRoleStatus, which in turn renders the profile.
                refreshStatus(PersonalActivity.this);
            }
        });
        // Uses the same userId and targetAppId as the detail request.
        loadAccountDetail(requestData.userId, requestData.appId);
    }

    /**
     * Loads the detail and binds the relation counts. Rich and charm rank orders arrive in one
     * callback, and the flipper is shown when at least one of them is non-null.
     */
    private void loadRankInfo() {
        loadGoddessDetail(String.valueOf(anchorUserId));
        View relationContainer = findViewById(R.id.ll_relation);
        QueryRelationHelperKt.bindRelationCounts(anchorUserId, targetAppId, relationContainer, this, true, new RankCallBack() {
            @Override
            public void onRanksLoaded(@Nullable Integer richOrder, @Nullable Integer charmOrder) {

                boolean showRank = richOrder != null || charmOrder != null;
                if (showRank) {
                    rankFlipper.setVisibility(View.VISIBLE);
                    // Only the charm rank is present: the rich rank is hidden and the charm rank
                    // shown.
                    if (richOrder == null) {
                        richRankLayout.setVisibility(View.GONE);
                        charmRankLayout.setVisibility(View.VISIBLE);
                    } else {
                        String order = richOrder.toString();
                        // A rich order of 5 fills the str_top_rank_s format with "5".
                        richRankText.setText(String.format(getString(R.string.str_top_rank_s), order));
                    }

                    // Only the rich rank is present, for example rich 5 and charm null: the rich
                    // rank is shown and the charm rank hidden, so the flipper holds one visible
                    // child.
                    if (charmOrder == null) {
                        richRankLayout.setVisibility(View.VISIBLE);
                        charmRankLayout.setVisibility(View.GONE);
                    } else {
                        String order = charmOrder.toString();
                        charmRankText.setText(String.format(getString(R.string.str_top_rank_s), order));
                    }

                    // Only when both ranks exist does the flipper alternate between them, every
                    // 3000 ms.
                    if (richOrder != null && charmOrder != null) {
                        rankFlipper.startFlipping();
                        rankFlipper.setFlipInterval(3000);
                    }

                } else {
                    rankFlipper.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts the video-call or live flow. It tracks the click, sets the shared pending-message
     * marker, hands off to the call service and then reports a details_page_call event.
     */
    private void startLive() {
        HashMap<String, String> map = new HashMap<>();
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(context);
        // The user category comes from the session user's VIP flag.
        map.put("user_category", registerBean.userInfo.isVip() ? "vip" : "not vip");
        map.put("anchorid", anchorUserId);
        map.put("anchorname", goddessDetail.getNickName());
        map.put("from", fromSource);
        UserBehaviorTracker.getInstance().trackEvent(PersonalActivity.this, "Tami_home_anchor_video_click", map);
        AccountAo requestData = new AccountAo();
        RegisterBean bean = UserInfoUtils2.getRegisterBean(PersonalActivity.this);
        UserInfoBean userInfo = bean.userInfo;
        if (userInfo != null) {
            requestData.userId = userInfo.userId;
        }
        // Written to shared RuntimeState before the call service is invoked.
        RuntimeState.pendingMessage = "fromPersonActivity";

        // The status is appended to the event name; status 1 gives "ClickGoLiveLocalOnlineState1".
        UserBehaviorTracker.getInstance().trackEventDefault(
                "ClickGoLiveLocalOnlineState" + goddessDetail.getStatus(),
                null);

        // VIP users go through the pre-link-up check; others open the live activity directly, both
        // tagged "FromMySelfCall".
        if (UserInfoUtils2.isVip()) {
            ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(activity, goddessDetail.vsId, "FromMySelfCall", null);
        } else {
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(activity, goddessDetail.vsId, "FromMySelfCall");
        }

        final TamiAppEventInformAo tamiAppEventInformAo = new TamiAppEventInformAo();
        tamiAppEventInformAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        tamiAppEventInformAo.event = "details_page_call";
        HashMap<String, String> para = new HashMap<>();
        para.put("robotAppId", goddessDetail.appId);
        para.put("robotUid", String.valueOf(goddessDetail.vsId));
        String json = new Gson().toJson(para);
        tamiAppEventInformAo.extra = json;
        // The report's success result is ignored.
        TamiUserApi.reportAppEvent(tamiAppEventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });


    }

    /**
     * EasyPermissions re-invokes this annotated method after a grant for request code 123, which
     * matches the code in the request below.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        // Asks for the storage group with code 123; "FillUserInfo" and 1002 are passed through to
        // the request as they stand.
        PermissionRequest permissionRequest = new PermissionRequest(PermissionConstants.STORAGE,
                123, "FillUserInfo", 1002);

        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(permissionRequest,
                new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    }
                });
        // Adds the proxy fragment over the content view. commitNowAllowingStateLoss runs
        // synchronously and does not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, proxyFragment).commitNowAllowingStateLoss();
    }

    /**
     * Checks that all storage permissions are held.
     */
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);
    }

    /**
     * Entry point: reads the extras, checks the session, binds views and listeners, then starts
     * the loads and registers for events. The page closes at once when there is no session or no
     * user id.
     */
    @Override
    public void initData() {
        anchorUserId = getIntent().getStringExtra("userId");
        fromSource = getIntent().getStringExtra("from");
        targetAppId = getIntent().getStringExtra("targetAppId");
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        // 获取Session中的个人信息
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(this);
        // No session means there is no viewer identity, so the page closes; the return stops any
        // view binding.
        if (registerBean == null) {
            finish();
            return;
        }
        myUserInfo = registerBean.userInfo;
        if (myUserInfo.userId == null) {
            finish();
            return;
        }
        // equals on the session id is safe when the "userId" extra is missing; isSelf then stays
        // false.
        if (myUserInfo.userId.equals(anchorUserId)) {
            isSelf = true;

        }
        avatarFrameView = findViewById(R.id.user_avatar_frame);
        richRankText = findViewById(R.id.tv_rich_rank_num);
        charmRankText = findViewById(R.id.tv_charm_rank_num);
        richRankLayout = findViewById(R.id.rl_rich_rank);
        charmRankLayout = findViewById(R.id.rl_charm_rank);
        rankFlipper = findViewById(R.id.rank_vlp);

        // bindView
        backButton = findViewById(R.id.iv_back);
        centerNameText = findViewById(R.id.tv_center);
        picPager = findViewById(R.id.secretPicPager);
        editButton = findViewById(R.id.iv_edit);
        nameText = findViewById(R.id.tv_name);
        callMeGroup = findViewById(R.id.call_me_group);
        descriptionText = findViewById(R.id.live_onetoone_girl_descript);
        cityDivider = findViewById(R.id.view_between_city);
        flagView = findViewById(R.id.iv_country);
        countryText = findViewById(R.id.tv_country);
        cityText = findViewById(R.id.tv_city);
        regionLayout = findViewById(R.id.ll_region);
        onlineText = findViewById(R.id.tv_online);
        onlineDot = findViewById(R.id.iv_online);
        badgeInfoLayout = findViewById(R.id.badge_info);
        levelView = findViewById(R.id.view_level);
        charmView = findViewById(R.id.view_charm);
        followLayout = findViewById(R.id.ll_follow);
        followText = findViewById(R.id.tv_follow);
        followIcon = findViewById(R.id.iv_follow);
        ageSexView = findViewById(R.id.tv_age);
        messageButton = findViewById(R.id.iv_message);
        freeCardCallView = findViewById(R.id.iv_freecard_call);
        paidCallView = findViewById(R.id.parent_bottom_rightcall);
        callBgView = findViewById(R.id.iv_call_me_bg);
        bottomBar = findViewById(R.id.rl_btn);

        idLayout = findViewById(R.id.ll_id);
        superIdLayout = findViewById(R.id.fl_super_id);
        idText = findViewById(R.id.tv_id);
        superIdText = findViewById(R.id.tv_super_id);
        callPriceText = findViewById(R.id.tv_call_me_price);
        callPriceTextAlt = findViewById(R.id.tv_call_me_price1);

        inRoomLayout = findViewById(R.id.ll_in_room);
        inLiveLayout = findViewById(R.id.ll_in_live);
        inRoomIcon = findViewById(R.id.iv_in_room);
        honorLayout = findViewById(R.id.lin_honor);

        // set prop
        idLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        callBgView.setOnClickListener(this);
        freeCardCallView.setOnClickListener(this);
        inRoomLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        inLiveLayout.setOnClickListener(this);
        richRankLayout.setOnClickListener(this);
        charmRankLayout.setOnClickListener(this);

        // The call-me group shows only for VIP users.
        if (UserInfoUtils2.isVip()) {
            callMeGroup.setVisibility(View.VISIBLE);
        } else {
            callMeGroup.setVisibility(View.GONE);
        }

        // Must run before EventBus registration and the loads, because photo events and
        // renderProfile use secretList and secretAdapter, which are created here.
        initViews();

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadRankInfo();

        // Measured after the loads are issued, so the screen-view duration starts here.
        startTime = System.currentTimeMillis();
        loadFansLevel();
    }

    /**
     * Fetches the fans-level rule between the viewer and this anchor; a null answer keeps the
     * previous value, which is null at first.
     */
    private void loadFansLevel() {
        AnchorLimitFansLevelAo ao = new AnchorLimitFansLevelAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.anchorUserId = anchorUserId;
        ao.anchorAppId = targetAppId;

        RoomRequests.queryAnchorLimitFansLevel(ao, new RetrofitCallback<AnchorLimitFansLevelBean>() {
            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (anchorLimitFansLevelBean == null) {
                    return;
                }
                fansLevel = anchorLimitFansLevelBean;
            }
        });
    }

    /**
     * Binds the photo, secret and gift sections under ll_parent_adapter, sets up the horizontal
     * secret list and the five-column gift grid, then loads the gifts once.
     */
    private void initViews() {
        View rv = findViewById(R.id.ll_parent_adapter);
        LinearLayout albumTitleLayout = rv.findViewById(R.id.ll_album_tilte);
        this.albumTitleLayout = albumTitleLayout;
        this.secretTitleLayout = rv.findViewById(R.id.ll_secret_title);
        this.albumCountText = rv.findViewById(R.id.tv_album_nums);
        this.secretArrowView = rv.findViewById(R.id.iv_secret_girl_detail);
        this.albumArrowView = rv.findViewById(R.id.iv_album);
        this.giftTitleLayout = rv.findViewById(R.id.ll_gift_title);
        this.secretDetailText = rv.findViewById(R.id.tv_secret_girl_detail);
        this.albumDetailText = rv.findViewById(R.id.tv_album_girl_detail);
        this.commentDetailText = rv.findViewById(R.id.tv_comment_girl_detail);
        this.secretRecycler = rv.findViewById(R.id.recyclerView_secret);
        this.secretCountText = rv.findViewById(R.id.tv_secret_nums); // 秘密照片计数
        this.commentCountText = rv.findViewById(R.id.tv_commont_nums);
        this.giftRecycler = rv.findViewById(R.id.recyclerView_gift);

        // The album title row is hidden here and not shown again by this class.
        albumTitleLayout.setVisibility(View.GONE);

        LinearLayoutManager llm0 = new LinearLayoutManager(context);
        llm0.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        secretRecycler.setLayoutManager(llm);
        // Starts with null data; setAlbums later gives it the covers.
        albumAdapter = new SecretPicAdapter(R.layout.daldelor_imageview_big, null);
        // Built over a fresh secretList, passed raw as an ArrayList, with the flag true and the
        // profile user's id.
        secretAdapter = new AnchorPicAdapter(PersonalActivity.this,
                (ArrayList) (secretList = new ArrayList<TamiSecretPicBean>()),
                true, anchorUserId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // 18 dp converted to pixels for the secret items' spacing, passed as the decoration's
        // second argument.
        int itemSpacing = ScreenUtils.dp2px(AppContext.getContext(), 18); // 将18dp转换为像素
        secretRecycler.addItemDecoration(new SpacingItemDecoration(0, itemSpacing, 0, 0));

        // This horizontal manager replaces the one set before it.
        secretRecycler.setLayoutManager(linearLayoutManager);
        secretRecycler.setAdapter(secretAdapter);

        // 布局优化
        giftRecycler.setHasFixedSize(true);
        // With nested scrolling off, the grid does not scroll by itself and moves with the page.
        giftRecycler.setNestedScrollingEnabled(false);
        // 布局效果,每行展示几个
        giftRecycler.setLayoutManager(new GridLayoutManager(context, 5));

        giftAdapter = new GiftWallAdapter(R.layout.personal_gift_wall_item);
        giftRecycler.setAdapter(giftAdapter);
        loadGifts();
    }

    /**
     * Requests the account with category 0. Success stores newCharge and the charge tag, loads the
     * others' info, and sets the badges, avatar frame and avatar. A null answer still loads the
     * others' info.
     */
    private void loadAccountDetail(String userId, String appId) {
        Room_AccountAo requestData = new Room_AccountAo();
        requestData.userId = userId;
        requestData.appId = appId;
        requestData.category = 0;
        PurchaseRequests.getAccountIntegral(requestData, new RetrofitCallback<Room_AccountDetail>() {
            @Override
            public void onSuccess(Room_AccountDetail account) {
                // Even without account data, level, charm and the new-user and agency tags are
                // still loaded.
                if (account == null) {
                    PersonalActivity.loadUserInfoFor(PersonalActivity.this, PersonalActivity.getAnchorUserId(PersonalActivity.this), PersonalActivity.getAppId(PersonalActivity.this));
                    return;
                }
                // Stored before loadOthersUserInfo is called, so that callback can skip the
                // new-user tag when the charge tag is shown.
                PersonalActivity.setNewCharge(PersonalActivity.this, account.newCharge);
                if (account.newCharge) {
                    honorLayout.addView(getNewChargeTag(PersonalActivity.this));
                }

                PersonalActivity.loadUserInfoFor(PersonalActivity.this,
                        PersonalActivity.getAnchorUserId(PersonalActivity.this), PersonalActivity.getAppId(PersonalActivity.this));
                badgeInfoLayout.setBadgeInfo(account.badgeCount, account.badges,
                        getAppId(PersonalActivity.this), getAnchorUserId(PersonalActivity.this));
                List<PropDetailBean> list = account.propDetails;
                // Only the first prop's effect is used as the frame; an empty list or a missing
                // effect hides the frame.
                if (list != null && (list.size() > 0) && account.propDetails.get(0) != null && account.propDetails.get(0).propEffect != null) {
                    avatarFrameView.setUserFrame(account.propDetails.get(0).propEffect);
                } else {
                    avatarFrameView.setFrameVisible(false);
                }
                avatarFrameView.setUserAvatar(account.headImg, account.sex);
            }
        });
    }

    /**
     * Fetches the profile user as seen by the viewer. It sets level and charm, loads contribution
     * and charm, and adds the new-user and agency tags; a null answer changes nothing.
     */
    private void loadOthersUserInfo(final String userId, String appId) {
        Room_UserEditAo requestData = new Room_UserEditAo();
        requestData.userId = UserInfoUtils2.getUserIdString();
        requestData.othersUserId = userId;
        requestData.othersAppId = appId;
        UserApi.queryUserOthers(requestData, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean account) {
                if (account != null) {
                    // Both views are drawn at scale 1.0.
                    levelView.setUserLevelView(account.level, 1.0F);
                    charmView.setUserCharmView(account.charmLevel, 1.0F);
                    PersonalRequestHHelperKt.loadContributionAndCharm(levelView, charmView, userId, appId);
                    // A new user who also has the new-charge flag gets only the charge tag.
                    // newUser=true with newCharge=false adds the new-user tag.
                    if (account.newUser && !hasNewCharge(PersonalActivity.this)) {
                        getHonorLayout(PersonalActivity.this).addView(getNewUserTag(PersonalActivity.this));
                    }
                    // Family members also get the agency tag, after any new-user tag.
                    if (account.isFamily()) {
                        getHonorLayout(PersonalActivity.this).addView(getAgencyTag(PersonalActivity.this));
                    }
                }
            }
        });
    }

    /**
     * Handles the shared events on the main thread. ReprotEvent closes the page, showUnlikeButton
     * marks the profile as liked, showLikeButton marks it as not liked, and any other key is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {
        if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.ReprotEvent)) {
            finish();
        } else if (baseEventBusData.KEY.equals(EventBusBaseData.showUnlikeButton)) {
            isLiked = true;
            updateFollowButton();
        } else if (baseEventBusData.KEY.equals(EventBusBaseData.showLikeButton)) {
            isLiked = false;
            updateFollowButton();
        }
    }

    /**
     * Photo edits from the editor: a null list leaves that section untouched, while a non-null one
     * replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(TamiEventPhotoEdit upAnchorInfoAo) {
        if (upAnchorInfoAo.albums != null) {
            setAlbums(upAnchorInfoAo.albums);
        }
        if (upAnchorInfoAo.secrets != null) {
            setSecrets(upAnchorInfoAo.secrets);
        }
    }

    /**
     * Only on one's own profile, after the editor returns RESULT_OK, the session user is re-read
     * and the header redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑自己信息
        if (isSelf) {
            if (requestCode == REQUEST_EDIT_USER &&
                    resultCode == Activity.RESULT_OK) {
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(this);
                // The session is re-read because the editor may have changed it; anchorUserId
                // follows the session id.
                myUserInfo = registerBean.userInfo;
                anchorUserId = myUserInfo.userId;
                nickname = myUserInfo.nickname;
                age = myUserInfo.getAge();
                headImg = myUserInfo.headImg;
                gender = myUserInfo.sex;
                fillProfile();
            }
        }
    }

    /**
     * These static accessors let anonymous callbacks and helpers read or change the activity's
     * private fields through an instance.
     */
    public static boolean isSelfProfile(PersonalActivity activity) {
        return activity.isSelf;
    }

    public static LinearLayout getFollowLayout(PersonalActivity activity) {
        return activity.followLayout;
    }

    public static TextView getIdText(PersonalActivity activity) {
        return activity.idText;
    }

    public static FrameLayout getSuperIdLayout(PersonalActivity activity) {
        return activity.superIdLayout;
    }

    public static FlexboxLayout getHonorLayout(PersonalActivity activity) {
        return activity.honorLayout;
    }

    public static ImageView getOnlineDot(PersonalActivity activity) {
        return activity.onlineDot;
    }

    public static List getAlbumList(PersonalActivity activity) {
        return activity.albumList;
    }

    public static ViewFlipper getRankFlipper(PersonalActivity activity) {
        return activity.rankFlipper;
    }

    public static RelativeLayout getRichRankLayout(PersonalActivity activity) {
        return activity.richRankLayout;
    }

    public static RelativeLayout getCharmRankLayout(PersonalActivity activity) {
        return activity.charmRankLayout;
    }

    public static TextView getRichRankText(PersonalActivity activity) {
        return activity.richRankText;
    }

    public static TextView getCharmRankText(PersonalActivity activity) {
        return activity.charmRankText;
    }

    public static GiftWallAdapter getGiftAdapter(PersonalActivity activity) {
        return activity.giftAdapter;
    }

    /**
     * Set by the account callback and read by the others'-info callback to decide the new-user
     * tag.
     */
    private boolean newCharge = false;

    public static LinearLayout getInLiveLayout(PersonalActivity activity) {
        return activity.inLiveLayout;
    }

    public static LinearLayout getInRoomLayout(PersonalActivity activity) {
        return activity.inRoomLayout;
    }

    public static UserInfoBean getMyUserInfo(PersonalActivity activity) {
        return activity.myUserInfo;
    }

    public static UserLevelOrCharmBigView getLevelView(PersonalActivity activity) {
        return activity.levelView;
    }

    public static UserLevelOrCharmBigView getCharmView(PersonalActivity activity) {
        return activity.charmView;
    }

    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setNewCharge(PersonalActivity activity, boolean b) {
        activity.newCharge = b;
        return b;
    }

    public static boolean hasNewCharge(PersonalActivity activity) {
        return activity.newCharge;
    }

    public static String getFromSource(PersonalActivity activity) {
        return activity.fromSource;
    }

    public static String getAnchorUserId(PersonalActivity activity) {
        return activity.anchorUserId;
    }

    public static String getAppId(PersonalActivity activity) {
        return activity.targetAppId;
    }

    public static String getVipCategory(PersonalActivity activity) {
        return activity.vipCategory;
    }

    public static Context getAppContext(PersonalActivity activity) {
        return activity.context;
    }

    /**
     * Called by the call-flow callbacks; it runs the same path as the free-card call.
     */
    public static void startVideoCall(PersonalActivity activity) {
        activity.startLive();
    }

    public static TextView getOnlineText(PersonalActivity activity) {
        return activity.onlineText;
    }

    public static View getAgencyTag(PersonalActivity activity) {
        return activity.createAgencyTagView();
    }

    public static Handler getHandler(PersonalActivity activity) {
        return activity.handler;
    }

    public static UserAvatarFrameView getAvatarFrameView(PersonalActivity activity) {
        return activity.avatarFrameView;
    }

    public static View getNewUserTag(PersonalActivity activity) {
        return activity.createUserTag();
    }

    /**
     * Reached from the delayed runnable in reportLikeRobotEvent.
     */
    public static void showLikeNotice(PersonalActivity activity) {
        activity.sendLikeNotice();
    }

    public static BadgeBigMemberInfoLayout getBadgeInfoLayout(PersonalActivity activity) {
        return activity.badgeInfoLayout;
    }

    /**
     * Called by the account callback whether or not the account data was null.
     */
    public static void loadUserInfoFor(PersonalActivity activity, String userId, String appId) {
        activity.loadOthersUserInfo(userId, appId);
    }

    public static View getNewChargeTag(PersonalActivity activity) {
        return activity.createChargeTag();
    }

    /**
     * Routes taps to chat, call, room, clipboard, follow, badge, rank pages, edit or report. Quick
     * repeat taps are dropped before anything else runs.
     */
    @Override
    public void onClick(View v) {
        // Prevents double taps from, for example, starting two calls or opening two editors.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Read later by the banner listener, so it reflects the VIP state at the last tap.
        vipCategory = UserInfoUtils2.getRegisterBean(context).userInfo.isVip() ? "vip" : "not vip";
        // 点击返回键
        if (v.equals(backButton)) {
            this.finish();
        }
        // 点编辑或者举报按钮
        else if (v.equals(editButton)) {
            // The editor gets the album and secret adapter data; its result is handled in
            // onActivityResult with code 1006.
            if (canEdit) {
                Intent intent = new Intent(context, EditUserInfoActivity.class);
                // The double cast through Object turns the adapter's list into an ArrayList so it
                // can be put as an extra.
                ArrayList<Object> albums = (ArrayList<Object>) (Object) albumAdapter.getData();
                ArrayList<Object> secrets = (ArrayList<Object>) (Object) secretAdapter.getData();
                intent.putExtra("albums", albums);
                intent.putExtra("secrets", secrets);
                startActivityForResult(intent, REQUEST_EDIT_USER);
            } else if (goddessDetail != null) {
                TamiService tamiService = ServiceLocator.getService(TamiService.class);
                tamiService.showReportDialog(goddessDetail.vsId, goddessDetail.getUserId());
            }
        }
        // 点击消息按钮，进入聊天界面
        else if (v.equals(messageButton)) {
            startChat();
        }
        // 点击通话按钮
        else if (v.equals(callBgView) || v.equals(freeCardCallView)) {
            // One's own profile cannot be called.
            if (isSelf) {
                return;
            }
            if (goddessDetail == null) return;
            // Users who are neither anchor nor family: a non-VIP viewer goes to startLive, and a
            // VIP viewer gets nothing. Anchors and family users take startCall.
            if (!goddessDetail.isAnchor() && !goddessDetail.isFamily()) {
                if (!UserInfoUtils2.isVip()) {
                    startLive();
                }
                return;
            }
            startCall();
        }

        // 点击房间和直播
        else if (v.equals(inRoomLayout) || v.equals(inLiveLayout)) {
            if (goddessDetail == null) return;
            try {
                // Looks up vsId; renderProfile puts entries under the room's uid. No entry, or an
                // empty type, means there is no room to enter.
                AnchorInRoomStatus inRoomStatus = RuntimeState.anchorStatusMap.get(goddessDetail.vsId);
                if (inRoomStatus == null || TextUtils.isEmpty(inRoomStatus.type)) {
                    return;
                }
                RoomService roomService = ServiceLocator.getService(RoomService.class);
                // needPassword "1" means a password is required; a null value throws and is caught
                // below.
                boolean needPwd = inRoomStatus.needPassword.equals("1");
                // Passes the room id with mode 1; context is cast to Activity.
                roomService.enterRoom((Activity) context, inRoomStatus.roomId, 1, needPwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 点击ID细节
        else if (v.equals(idLayout)) {
            if (goddessDetail == null) return;
            //创建一个ClipboardManager类型的对象
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个ClipData及其内容
            ClipData mClipData = ClipData.newPlainText("Label", goddessDetail.vsId);
            clipboardManager.setPrimaryClip(mClipData);
            ToastUtils.show(getResources().getString(R.string.str_copy_succeeded));
        }

        // 点击关注细节
        else if (v.equals(followLayout)) {
            // Only sends the request; isLiked and the button change when the matching EventBus
            // event arrives.
            if (isLiked) {
                ServiceLocator.getService(TamiService.class)
                        .clickNotFollow(targetAppId, anchorUserId);
            } else {
                ServiceLocator.getService(TamiService.class)
                        .clickLike(targetAppId, anchorUserId);
            }
        }

        // 点击badge inflayout细节
        else if (v.equals(badgeInfoLayout)) {
            // Opens the badge page for the profile user.
            ServiceLocator.getService(IBadgeService.class).openBadgeActivity(this, anchorUserId, targetAppId);
        }
        // 富豪榜
        else if (v.equals(richRankLayout)) {
            // The same configured rank URL is used for both lists: rankNo=0 is the rich list,
            // rankNo=1 the charm list.
            ActivityMgr.openWebPage(this, ConfigManager.getConfigValue("rich_charm_rank") + "?rankNo=0", "NO_TITLE");
        }
        // 魅力榜
        else if (v.equals(charmRankLayout)) {
            ActivityMgr.openWebPage(this, ConfigManager.getConfigValue("rich_charm_rank") + "?rankNo=1", "NO_TITLE");
        }
    }

    /**
     * Unregisters from EventBus and tracks the time spent on the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        HashMap<String, String> map = new HashMap<>();
        long endTime = System.currentTimeMillis();
        // Whole seconds by integer division; 95,400 ms gives 95.
        long useTime = (endTime - startTime) / 1000;
        map.put("time", String.valueOf(useTime));
        // Anchor fields are sent only when the detail loaded with a non-empty vsId.
        if (goddessDetail != null && !TextUtils.isEmpty(goddessDetail.vsId)) {
            map.put("anchor_id", goddessDetail.vsId);
            map.put("anchorname", goddessDetail.getNickName());
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_anchor_screenview", map);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Closes the popup when the page is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Redraws the secret list each time the page resumes, for example after returning from another
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        secretAdapter.notifyDataSetChanged();
    }

    /**
     * 渲染个人信息详情
     */
    private void renderProfile() {
        // Draws the profile from goddessDetail, including photos, region, status, call buttons,
        // the bottom bar and the room status. It returns at once on a finishing or destroyed page,
        // because it may run from a network callback.
        if (isFinishing() || isDestroyed()) return;
        // The main block runs only if the cover or the head image is non-null; an empty string
        // still passes this null check.
        if (goddessDetail.getCover() != null || goddessDetail.getHeadImg() != null) {
            secretAdapter.setGoddessDetail(goddessDetail);

            if (TextUtils.isEmpty(goddessDetail.getDescription())) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(goddessDetail.getDescription());
            }

            // In right-to-left layouts the arrows and back button are mirrored, and the texts are
            // right-aligned. The edit icon is mirrored only when it is the report icon.
            if (RtlLayoutUtils.isRtlLayout(context)) {
                secretArrowView.setRotation(180);
                albumArrowView.setRotation(180);
                backButton.setRotation(180);
                if (!canEdit) {
                    editButton.setRotation(180);
                }
                albumDetailText.setGravity(Gravity.RIGHT);
                secretDetailText.setGravity(Gravity.RIGHT);
                commentDetailText.setGravity(Gravity.RIGHT);
                descriptionText.setGravity(Gravity.RIGHT);
            }
            // Both city and region empty hides the region row. If exactly one is empty, the
            // divider becomes INVISIBLE, keeping its space but hiding it.
            if (TextUtils.isEmpty(goddessDetail.city) && TextUtils.isEmpty(goddessDetail.regionName)) {
                regionLayout.setVisibility(View.GONE);
            } else {
                regionLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(goddessDetail.city) || TextUtils.isEmpty(goddessDetail.regionName)) {
                    cityDivider.setVisibility(View.INVISIBLE);
                } else {
                    cityDivider.setVisibility(View.VISIBLE);
                }
                // 国家
                if (TextUtils.isEmpty(goddessDetail.flagUrl)) {
                    countryText.setVisibility(View.GONE);
                    flagView.setVisibility(View.GONE);
                } else {
                    countryText.setVisibility(View.VISIBLE);
                    flagView.setVisibility(View.VISIBLE);
                    countryText.setText(goddessDetail.getRegionName());
                    ImageLoader.loadThumbnail(flagView, goddessDetail.flagUrl);
                }

                // 城市
                if (TextUtils.isEmpty(goddessDetail.city)) {
                    cityText.setVisibility(View.GONE);
                } else {
                    cityText.setVisibility(View.VISIBLE);
                    cityText.setText(goddessDetail.city);
                }
            }

            // 0 is online (green), 1 busy (red) and 2 offline (grey); any other value leaves the
            // previous text and dot.
            switch (goddessDetail.getStatus()) {
                case 0:
                    onlineText.setText(getResources().getString(R.string.str_online));
                    onlineDot.setBackground(getDrawable(R.drawable.live_onetoone_dot_green));
                    break;
                case 1:
                    onlineText.setText(getResources().getString(R.string.str_busy));
                    onlineDot.setBackground(getDrawable(R.drawable.live_onetoone_dot_red));
                    break;
                case 2:
                    onlineText.setText(getResources().getString(R.string.str_offline));
                    onlineDot.setBackground(getDrawable(R.drawable.live_onetoone_dot_gray));
                    break;
                default:
                    break;
            }

            // The first banner image is the head image, or the cover when the head is empty.
            TamiSecretPicBean picBean = Utils.isEmpty(goddessDetail.getHeadImg()) ? new TamiSecretPicBean(goddessDetail.getCover()) : new TamiSecretPicBean(goddessDetail.getHeadImg());
            albumList = new ArrayList<>();
            albumList.add(picBean);
            picPager.setImages(albumList)
                    .startAt(0);

            picPager.setMargin();

            // A tap opens the full picture pager at the tapped position with the current
            // albumList, then tracks the click; an empty list does nothing.
            picPager.setOnImageClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    if (getAlbumList(PersonalActivity.this) != null && getAlbumList(PersonalActivity.this).size() > 0) {
                        ActivityMgr.startSecretPicturePager(activity, goddessDetail, (ArrayList<TamiSecretPicBean>) getAlbumList(PersonalActivity.this), position,
                                AppContext.getContext().getResources().getString(R.string.str_albums), goddessDetail.getAppId(),
                                goddessDetail.getUserId(), getVipCategory(PersonalActivity.this), goddessDetail.getNickName(),
                                getFromSource(PersonalActivity.this), goddessDetail.vsId);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_category", getVipCategory(PersonalActivity.this));
                        map.put("anchorid", getAnchorUserId(PersonalActivity.this));
                        map.put("anchorname", goddessDetail.getNickName());
                        UserBehaviorTracker.getInstance().trackEvent(getAppContext(PersonalActivity.this), "Tami_home_anchor_album_photo_click", map);
                    }
                }
            });

            centerNameText.setText(goddessDetail.getNickName());
            nameText.setText(goddessDetail.getNickName());
            ageSexView.setAgeAndSex(goddessDetail.getAge() + "", goddessDetail.getGender());
            // String concatenation never yields an empty string, so this block runs for every
            // price.
            if (!TextUtils.isEmpty(goddessDetail.getPrice() + "")) {
                callPriceText.setText(goddessDetail.getPrice() + "");
                callPriceTextAlt.setText(goddessDetail.getPrice() + "");
                // The free-card button shows only for an eligible source, a status other than busy
                // (1) or offline (2), and an available card. A busy anchor always gets the paid
                // button.
                if (RoleConfigManager.INSTANCE.isFreeCardEligible(fromSource)) {
                    if (goddessDetail.getStatus() == 1 || goddessDetail.getStatus() == 2) {
                        freeCardCallView.setVisibility(View.GONE);
                        paidCallView.setVisibility(View.VISIBLE);
                    } else {
                        // 看下是否可拨打
                        boolean callAvailable = CallFlowManager.manager.isFreeCardAvailable(fromSource, goddessDetail.getPrice(), goddessDetail.vsId);
                        if (callAvailable) {
                            freeCardCallView.setVisibility(View.VISIBLE);
                            paidCallView.setVisibility(View.GONE);
                        } else {
                            freeCardCallView.setVisibility(View.GONE);
                            paidCallView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    freeCardCallView.setVisibility(View.GONE);
                    paidCallView.setVisibility(View.VISIBLE);
                }
            }

            // With no covers, the list becomes the single head image, or the cover.
            if (goddessDetail.getCovers() == null || goddessDetail.getCovers().size() == 0) {
                List<String> set = new ArrayList<>();
                if (Utils.isEmpty(goddessDetail.getHeadImg())) {
                    set.add(goddessDetail.getCover());
                } else {
                    set.add(goddessDetail.getHeadImg());
                }
                goddessDetail.setCovers(set);
            }
            List<String> covers = goddessDetail.getCovers();
            List<TamiSecretPicBean> albums = new ArrayList<>();
            for (int i = 0; i < covers.size(); i++) {
                String cover = covers.get(i);
                TamiSecretPicBean tamiSecretPicBean = new TamiSecretPicBean(cover);
                albums.add(tamiSecretPicBean);
            }
            // setAlbums puts the head image in front. Covers [c1, c2] give a banner of [head, c1,
            // c2].
            setAlbums(albums);
            setSecrets(goddessDetail.getSecrets());
        }

        // An editable profile shows the edit icon and hides the bar. One's own profile hides both.
        // Others see the report icon and the bar.
        if (canEdit) {
            bottomBar.setVisibility(View.GONE);
            editButton.setImageResource(R.drawable.live_onetoone_edit_goddess);
        } else if (isSelf) {
            // 自己看自己的
            editButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.iv_report_heng);
            bottomBar.setVisibility(View.VISIBLE);
        }
        // Runs last and sets the bar again from isSelf alone, so its result is the one that stays.
        updateBottomBarVisibility();

        if (!profileOpened) {
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_anchor_profile_open_success", null);
            profileOpened = true;
        }

        // Looks up the room the profiled user is in, to show the in-room or in-live entry.
        if(!isSelf) {
            try {
                RoomAo requestData = new RoomAo();
                requestData.users = new ArrayList<>();
                // parseInt is inside the try, so a non-numeric vsId ends the search silently.
                requestData.users.add(Integer.parseInt(goddessDetail.vsId));
                TamiApi.searchRooms(requestData, new RetrofitCallback<List<RoomBean>>() {
                    @Override
                    public void onSuccess(List<RoomBean> roomBeans) {
                        // The callback may arrive after the page has closed.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (roomBeans != null && roomBeans.size() > 0) {
                            RoomBean roomBean = roomBeans.get(0);
                            // A room id that is empty or the text "null" counts as no room.
                            if (!TextUtils.isEmpty(roomBean.roomId) && !TextUtils.equals(roomBean.roomId ,"null")) {
                                AnchorInRoomStatus status = new AnchorInRoomStatus();
                                status.needPassword = roomBean.needPassword + "";
                                status.type = roomBean.type + "";
                                status.appId = roomBean.appId;
                                status.userId = roomBean.userId;
                                status.uid = roomBean.uid + "";
                                status.roomId = roomBean.roomId;
                                status.roomMode = roomBean.roomMode+ "";
                                status.ownerAppId = roomBean.ownerAppId + "";
                                status.ownerUserId = roomBean.ownerUserId + "";
                                // The status is cached under the room's uid for the room click
                                // handler.
                                RuntimeState.anchorStatusMap.put(roomBean.uid + "", status);
                                ImageLoader.loadFrescoResource(R.drawable.icon_in_party,  inRoomIcon);

                                // The in-room and in-live entries are shown only when the session
                                // version is 2; live rooms show the live entry, other rooms the
                                // room entry.
                                if (RuntimeState.sessionVersion == 2) {
                                    if (status.isLive()) {
                                        getInLiveLayout(PersonalActivity.this).setVisibility(View.VISIBLE);
                                        getInRoomLayout(PersonalActivity.this).setVisibility(View.GONE);

                                    } else {
                                        getInLiveLayout(PersonalActivity.this).setVisibility(View.GONE);
                                        getInRoomLayout(PersonalActivity.this).setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    getInLiveLayout(PersonalActivity.this).setVisibility(View.GONE);
                                    getInRoomLayout(PersonalActivity.this).setVisibility(View.GONE);
                                }
                            } else {
                                getInLiveLayout(PersonalActivity.this).setVisibility(View.GONE);
                                getInRoomLayout(PersonalActivity.this).setVisibility(View.GONE);
                                // With no room, the vsId entry is removed so a later tap cannot
                                // enter a stale room.
                                if (RuntimeState.anchorStatusMap.containsKey(goddessDetail.vsId)) {
                                    RuntimeState.anchorStatusMap.remove(goddessDetail.vsId);
                                }
                            }
                        } else {
                            getInLiveLayout(PersonalActivity.this).setVisibility(View.GONE);
                            getInRoomLayout(PersonalActivity.this).setVisibility(View.GONE);
                            if (RuntimeState.anchorStatusMap.containsKey(goddessDetail.vsId)) {
                                RuntimeState.anchorStatusMap.remove(goddessDetail.vsId);
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        // Both id texts get the display id; specialId chose which one is visible.
        idText.setText(goddessDetail.getDisplayId());
        superIdText.setText(goddessDetail.getDisplayId());
    }

    /**
     * Shows the bar, sliding in from one bar-height below its place over 800 ms.
     */
    private void showBottomBarWithAnimation() {
        bottomBar.setVisibility(View.VISIBLE);
        // 从下方滑入
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(800L);
        bottomBar.startAnimation(animation);
    }

    /**
     * Hides the bottom bar on one's own profile and shows it otherwise; it does nothing before the
     * detail has loaded.
     */
    private void updateBottomBarVisibility() {
        if (goddessDetail == null) {
            return;
        }
        boolean hideInputLayout = isSelf;
        if (hideInputLayout) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The banner changes only for a non-empty list. albumList becomes the argument itself, with
     * the head image inserted at 0, so the caller's list and the adapter data include the head
     * too. A null or empty list still resets the adapter.
     */
    private void setAlbums(List<TamiSecretPicBean> albums) {
        if (picPager != null && albums != null && albums.size() > 0) {
            albumList = albums;

            TamiSecretPicBean picBean = Utils.isEmpty(goddessDetail.getHeadImg()) ? new TamiSecretPicBean(goddessDetail.getCover()) : new TamiSecretPicBean(goddessDetail.getHeadImg());
            albumList.add(0, picBean);
            picPager.setImages(albumList).startAt(0);
        }
        if (albumAdapter != null) {
            albumAdapter.setNewData(albums);
        }
    }

    public static RecyclerView getGiftRecycler(PersonalActivity activity) {
        return activity.giftRecycler;
    }

    public static LinearLayout getGiftTitleLayout(PersonalActivity activity) {
        return activity.giftTitleLayout;
    }

    /**
     * Refills secretList in place and notifies the adapter. An empty or null list hides the title
     * and the list; otherwise both show, with the count.
     */
    private void setSecrets(List<TamiSecretPicBean> secrets) {
        if (secretAdapter != null) {
            secretList.clear();
            if (secrets != null && !secrets.isEmpty()) {
                secretList.addAll(secrets);
                secretTitleLayout.setVisibility(View.VISIBLE);
                secretRecycler.setVisibility(View.VISIBLE);
                secretCountText.setText(String.valueOf(secrets.size()));
            } else {
                secretTitleLayout.setVisibility(View.GONE);
                secretRecycler.setVisibility(View.GONE);
            }
            secretAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a mutual-like tip to the profile user, then shows the match dialog; its button opens
     * the conversation. Any exception is swallowed.
     */
    private void sendLikeNotice() {
        // 发送提示，弹出【match】对话框
        try {
            ServiceLocator.getService(IRongIMService.class).sendTipContent(String.valueOf(goddessDetail.vsId), getString(R.string.you_like_both));
            // 再弹出对话框
            MatchDialog matchDialog = new MatchDialog(PersonalActivity.this);
            matchDialog.setAvatars(goddessDetail.getHeadImg());
            matchDialog.setContentText(String.format(getResources().getString(R.string.like_eachother), goddessDetail.getNickName()));
            matchDialog.show();
            matchDialog.setEnsureListener(new MatchDialog.EnsureListener() {
                @Override
                public void onClick() {
                    if (goddessDetail == null) return;
                    matchDialog.dismiss();
                    IRongIMService ircService = ServiceLocator.getService(IRongIMService.class);
                    ircService.startConversation(PersonalActivity.this.activity, goddessDetail.vsId, goddessDetail.getNickName());
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Inner adapter for album images; each item shows its URL resized, and the play icon is always
     * hidden.
     */
    public class SecretPicAdapter extends BaseQuickAdapter<TamiSecretPicBean, BaseViewHolder> {

        public SecretPicAdapter(int layoutResId, List<TamiSecretPicBean> data) {
            super(layoutResId, data);
        }
        @Override
        public void convert(BaseViewHolder helper, TamiSecretPicBean item) {
            CamdyImageView imageView = helper.getView(R.id.imageView);
            ImageLoader.loadResizedUrl(imageView, item.url);
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the profile user's gift wall. Unless a media overlay is shown, gifts whose ids appear
     * in the comma-separated "gift_examine" config are removed before display.
     */
    private void loadGifts() {

        GiftAo giftAo = new GiftAo();
        giftAo.userId = anchorUserId;
        giftAo.appId = targetAppId;

        GiftRequests.queryGifts(giftAo, new RetrofitCallback<List<Room_GiftBean>>() {
            @Override
            public void onSuccess(List<Room_GiftBean> giftBeans) {
                // An empty or null answer keeps the gift section as it was.
                if (giftBeans != null && giftBeans.size() > 0) {
                    if (!RuntimeState.isMediaOverlayShown()) {
                        // 删去配置中列出的审核礼物
                        String giftExamine = ConfigManager.getConfigValue("gift_examine");
                        if (!TextUtils.isEmpty(giftExamine)) {
                            String[] ids = giftExamine.split(",");
                            // Walks backwards so removals do not shift the indexes still to be
                            // visited. With ids "3,7" and gifts [3,5,7], gift 7 goes at i=2 and
                            // gift 3 at i=0, leaving [5].
                            for (int i = giftBeans.size() - 1; i >= 0; i--) {
                                for (int j = ids.length - 1; j >= 0 ; j--) {
                                    // The size check skips the remaining ids once the item at i
                                    // has been removed in the same pass.
                                    if (giftBeans.size() > i && TextUtils.equals(giftBeans.get(i).id, ids[j])) {
                                        giftBeans.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    getGiftRecycler(PersonalActivity.this).setVisibility(View.VISIBLE);
                    getGiftTitleLayout(PersonalActivity.this).setVisibility(View.VISIBLE);
                    getGiftAdapter(PersonalActivity.this).setNewData(giftBeans);
                }
            }
        });

    }

    /**
     * Called after each detail load; it re-queries the status and re-renders the profile.
     */
    public static void refreshStatus(PersonalActivity activity) {
        activity.loadRoleStatus();
    }

    public static AnchorLimitFansLevelBean getFansLevel(PersonalActivity activity) {
        return activity.fansLevel;
    }

    /**
     * Stores the fans-level answer and returns it.
     */
    public static AnchorLimitFansLevelBean setFansLevel(PersonalActivity activity, AnchorLimitFansLevelBean responseBean) {
        activity.fansLevel = responseBean;
        return responseBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(EventCarrier e) {
        // The event can arrive before initData has bound the views, so it is ignored then.
        // Afterwards age and gender are read from the session user.
        if (ageSexView == null) {
            return;
        }
        // The session user is refreshed on every profile, but the fields below change only on
        // one's own profile.
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(this);
        myUserInfo = registerBean.userInfo;
        if (!isSelf) {
            return;
        }
        // On your own profile, an EventCarrier makes anchorUserId the logged-in user's id.
        anchorUserId = myUserInfo.userId;
        nickname = myUserInfo.nickname;
        age = myUserInfo.getAge();
        headImg = myUserInfo.headImg;
        gender = myUserInfo.sex;
        // Only the header texts are redrawn; the banner, status and detail-based views stay as
        // they are.
        nameText.setText(nickname);
        ageSexView.setAgeAndSex(age, gender);
        descriptionText.setText(myUserInfo.extendInfo);
        centerNameText.setText(nickname);
    }
}
