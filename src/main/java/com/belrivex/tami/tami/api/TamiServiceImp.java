/*
 * Implements the TamiService contract as one façade that turns each call into a backend request, a
 * dialog or screen on the activity ActivityTracker reports as current, or both. The code itself
 * also looks this service up through ServiceLocator. Request results come back through
 * RetrofitCallback subclasses. Most of them write process-wide statics in RuntimeState, persist
 * values through SpUtils or UserInfoUtils2, and then post an EventBusBaseData on the default
 * EventBus for screens to react to. Several methods are coupled through that shared state: card
 * counts written by queryMatchCardNum gate showRecListDialog, the charge-award flag from
 * queryChargeAwardInfo picks the title in goRewardH5, and the firstRecharge preference is cleared
 * by both showInviteRoomDialog and showPurchaseSuccessDialog. The instance itself keeps only a
 * cached video player, the game web dialog it last showed and the last block state read for the
 * report popup.
 */
package com.belrivex.tami.tami.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ixdenex.live.player.api.DefaultVideoPlayerFactory;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.service.db.DBService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.bean.EnterRoomWithAction;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.bean.UriMysteryGift;
import com.belrivex.tami.common.config.ConfigBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.GameWebPage;
import com.belrivex.tami.tami.dialog.BeVipAndGetFreeCardDialog;
import com.belrivex.tami.tami.dialog.FansLevelSendGiftDialog;
import com.belrivex.tami.tami.dialog.RecListDialog;
import com.belrivex.tami.tami.dialog.TamiLiveDiamondsDialog;
import com.belrivex.tami.tami.dialog.UnFollowDialog;
import com.belrivex.tami.tami.helper.CheckRelationHelperKt;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.belrivex.tami.tami.home.GameVipActivity;
import com.belrivex.tami.tami.home.RandomFinishActivity;
import io.agora.openlive.data.AnchorShowItem;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfo;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfoBean;
import com.belrivex.tami.tami.home.data.QueryFansRecordAo;
import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.belrivex.tami.tami.home.data.QueryLikeRelationBean;
import com.belrivex.tami.tami.home.data.QueryMatchCardNumBean;
import com.belrivex.tami.tami.mine.EditFanBadgeActivity;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.network.data.AnchorAppraisalAo;
import com.belrivex.tami.tami.network.data.AnchorNotifyOnOrOffLineAo;
import com.belrivex.tami.tami.network.data.ChangeSilenceStateBean;
import com.belrivex.tami.common.user.VsUserAo;
import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.tami.search.SearchRoomUserResultActivity;
import com.belrivex.tami.tami.store.Tami_StoreActivity;
import com.belrivex.tami.tami.vip.TamiBuyVipDialog;
import com.belrivex.tami.tami.widget.CommonWebDialogFragment;
import com.belrivex.tami.tami.widget.CommonWebFragment;
import com.belrivex.tami.tami.widget.OfflineGuideView;
import com.belrivex.tami.tami.widget.UserHostInviteDialog;
import com.melveria.pay.PayHttpHelper;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.activity.ActivityTracker;
import app.activity.call.CallFlowManager;
import app.config.ConfigManager;
import app.prefs.PrefKeys;
import app.roomapi.RoomRequests;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.DateDigitUtils;
import app.util.PermissionConstants;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.main.module.feature.R;
import app.dialog4.AnchorEvaluateDialog;
import app.dialog4.BecomeHostSuccessDialog;
import app.dialog4.BuyBeanSuccessDialog;
import app.dialog4.CallNotifyPopView;
import app.dialog4.PopularUsersDialog;
import app.dialog4.PurchaseSuccessDialog;
import app.dialog4.ReportDialog;
import app.dialog4.TurnOffCallDialog;
import app.dialog4.VipJoinDialog;
import app.net.TamiApi;
import app.base.core.common.permission.PermissionRequest;
import ui.popup.ReportPopup;
import app.network.api.ApiRequests;
import tami.network.ServiceManager;
import app.service.api.TamiUserApi;
import app.listeners.BoundsCallback;
import app.ui.callbacks.ClickCallback;
import app.fans.callbacks.FansRecordCallback;
import app.fans.callbacks.IntPairCallback;
import app.fans.callbacks.RefreshCallback;
import app.service.ServiceLocator;
import app.listeners.pair.QuadCallback;
import com.ixdenex.live.player.base.VideoPlayer;
import app.room.module.main.api.RoomJoinApi;
import app.dialog2.RoomInviteDialog;
import app.common.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every method reads the current user from UserInfoUtils2 and the foreground screen from
 * ActivityTracker at call time, so the object holds no user or activity of its own; its three
 * fields are runtime caches only.
 */
public class TamiServiceImp implements TamiService, Serializable {

    /**
     * Block state of the target user as last returned by isBlockUser in showReportPopWindow; the
     * block button's click handler reads it to decide whether to block or unblock, and nothing
     * else writes it.
     */
    boolean mBlock;
    /**
     * The game web dialog last shown by showGreedy, kept so dismissGreedy can close it later; null
     * when none has been shown or after dismissal.
     */
    public GameWebPage gameWebPage;
    /**
     * Lazily created player returned by getIjkPlayer; it is replaced once it reports itself
     * released, so at most one live player is cached here.
     */
    private VideoPlayer mVideoPlayer;

    @Override
    public void getAccountDetial(boolean isVip) {
        // Refreshes the account and passes the VIP flag on to the helper; the no-argument overload
        // further down calls refreshAccount with null instead.
        TamiAccountDetailHelper.refreshAccountAndNotifyVip(isVip);
    }

    @Override
    public String getAppConfigByKey(String key) {
        // Returns the raw config string; callers such as getFreecardlinkPrice and
        // needShowRandomTopPopularDialog parse it themselves and fall back to their own defaults
        // when parsing fails.
        return ConfigManager.getConfigValue(key);
    }


    @Override
    public void anchorAppraisal(int type, String userAppId, String userUid, String anchorAppId, String anchorUid, String liveId, int score) {
        // Copies every argument unchanged into the appraisal request; only success is handled here
        // with a fixed toast, and errors get whatever the base RetrofitCallback does.
        AnchorAppraisalAo anchorAppraisalAo = new AnchorAppraisalAo();
        anchorAppraisalAo.type = type;
        anchorAppraisalAo.liveId = liveId;
        anchorAppraisalAo.userAppId = userAppId;
        anchorAppraisalAo.userUid = userUid;
        anchorAppraisalAo.anchorAppId = anchorAppId;
        anchorAppraisalAo.anchorUid = anchorUid;
        anchorAppraisalAo.score = score;
        TamiApi.submitAppraisal(anchorAppraisalAo, new RetrofitCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("Evaluation success!");
            }
        });
    }

    @Override
    public void canSendMsg(String verifiedAppId, String verifiedUserId, boolean isAnchor, Runnable runnable) {
        // Whether and when the runnable runs is decided entirely by checkRelationAndRun, which
        // receives the ids and the isAnchor flag unchanged.
        CheckRelationHelperKt.checkRelationAndRun(verifiedAppId, verifiedUserId,
                isAnchor, runnable);
    }

    @Override
    public void changeSilenceState(final int state) {
        // Sends the new presence state for the stored user; the state is applied locally only
        // after the server accepts it, so a failed request leaves RuntimeState and the UI
        // unchanged.
        AnchorNotifyOnOrOffLineAo anchorNotifyOnOrOffLineAo = new AnchorNotifyOnOrOffLineAo();
        anchorNotifyOnOrOffLineAo.state = state;
        // The user id comes from the persisted register bean, so this call expects a logged-in
        // user whose register bean and userInfo are present.
        anchorNotifyOnOrOffLineAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        TamiApi.notifyAnchorOnline(anchorNotifyOnOrOffLineAo, new RetrofitCallback<ChangeSilenceStateBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);

            }

            @Override
            public void onSuccess(ChangeSilenceStateBean o) {
                // State 0 means online (see the note below). The turn-off dialog is shown only
                // when there is a usable activity; the state and silenceState event always follow.
                if (state == 0) {
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_you_will_receive_the_call));
                } else {
                    // Any non-zero state counts as silent here; the dialog needs a current
                    // activity that ActivityTracker considers valid, otherwise it is skipped
                    // without retry.
                    if (!ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                        new TurnOffCallDialog(ActivityTracker.getInstance().getCurrentActivity(), null).show();
                    }
                }
                //在线状态  0-表示在线，1-表示静默
                RuntimeState.setNetworkState(state);
                // The state is stored in RuntimeState before the silenceState event is posted, so
                // subscribers reading RuntimeState in their handler already see the new value.
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.silenceState;
                org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);

            }
        });
    }

    @Override
    public void clickLike(String anchorAppId, String anchorUserId) {

        // Builds the relation request from the logged-in user and the anchor ids and sends it
        // through deleteLikeRelation; on success it shows the like toast and posts
        // showUnlikeButton, the same event queryLikeRelation posts when a follow relation exists.
        QueryLikeRelationAo likeRelationAo = new QueryLikeRelationAo();
        String ownerId = UserInfoUtils2.getUserIdString();

        likeRelationAo.userId = ownerId;
        likeRelationAo.anchorAppId = anchorAppId;
        likeRelationAo.anchorUserId = anchorUserId;
        TamiApi.deleteLikeRelation(likeRelationAo, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Server errors show the server's own message, loss of network shows the fixed
                // network-error string, and exceptions get only the base handling with no toast.
                Toast.makeText(AppContext.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                Toast.makeText(AppContext.getContext(), R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                Toast.makeText(AppContext.getContext(), R.string.live_onetoone_Like_success, Toast.LENGTH_SHORT).show();
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.showUnlikeButton;
                org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
            }
        });
    }

    @Override
    public void clickNotFollow(String anchorAppId, String anchorUserId) {
        // Same request shape as clickLike, sent through updateLikeRelation; success posts
        // showLikeButton with no toast, so the caller's button flips only after the server
        // confirms.
        QueryLikeRelationAo likeRelationAo = new QueryLikeRelationAo();
        String ownerId = UserInfoUtils2.getUserIdString();
        likeRelationAo.userId = ownerId;
        likeRelationAo.anchorAppId = anchorAppId;
        likeRelationAo.anchorUserId = anchorUserId;
        TamiApi.updateLikeRelation(likeRelationAo, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                Toast.makeText(AppContext.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                Toast.makeText(AppContext.getContext(), R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {

                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.showLikeButton;
                org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
            }
        });
    }

    @Override
    public void dismissGreedy() {
        // Dismisses with state loss allowed, so it works even after the host activity has saved
        // its state; the field is cleared so a second call does nothing.
        if (null != gameWebPage) {
            gameWebPage.dismissAllowingStateLoss();
            gameWebPage = null;
        }
    }


    @Override
    public void fansLevelCompare(String anchorUserId, String anchorAppId, IntPairCallback onGetAnchorLinkResult) {

        // With no callback there is nobody to report to, so the request is not sent at all.
        if (onGetAnchorLinkResult == null) {
            return;
        }
        AnchorLimitFansLevelAo ao = new AnchorLimitFansLevelAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.anchorUserId = anchorUserId;
        ao.anchorAppId = anchorAppId;
        RoomRequests.queryAnchorLimitFansLevel(ao, new RetrofitCallback<AnchorLimitFansLevelBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // The pair (-1, -1) marks every failure the code handles here: server error, no
                // network and a null body on success.
                onGetAnchorLinkResult.onPair(-1, -1);

            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                onGetAnchorLinkResult.onPair(-1, -1);
            }

            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (null == anchorLimitFansLevelBean) {
                    onGetAnchorLinkResult.onPair(-1, -1);
                    return;
                }
                // The pair is ordered as minimum link minutes first and required fans level
                // second, for example (3, 5) when the anchor requires 3 minutes and fans level 5.
                onGetAnchorLinkResult.onPair(anchorLimitFansLevelBean.linkMinMinutes, anchorLimitFansLevelBean.linkFansLevel);
            }
        });
    }


    @Override
    public Dialog getBeVipAndFreeCardDialog(int presnets) {
        // Built on the current tracked activity with the count passed through; the caller is
        // responsible for showing the returned dialog.
        return new BeVipAndGetFreeCardDialog(ActivityTracker.getInstance().getCurrentActivity(), presnets);
    }


    @Override
    public Dialog getBuyBeanSuccessDialogNormal(int coinNum) {
        Dialog buySuccessDialog = new BuyBeanSuccessDialog(ActivityTracker.getInstance().getCurrentActivity(), coinNum);
        return buySuccessDialog;
    }

    @Override
    public Dialog getDiamondDialog(Context context, DialogInterface.OnDismissListener listener) {
        // The dismiss listener is only attached when given; the three-argument overload further
        // down additionally passes a second listener into the dialog constructor.
        Dialog dialog = new TamiLiveDiamondsDialog(context);
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        return dialog;
    }

    @Override
    public Dialog getFansLevelSendGiftDialog(Context context, String userId, String targetUserId, String targetAppId, ClickCallback sendFansGiftListener) {
        return new FansLevelSendGiftDialog(context, userId, targetUserId, targetAppId, sendFansGiftListener);
    }


    @Override
    public int getFreecardlinkPrice() {
        // Falls back to 300 when the config value is missing or not an integer, because
        // Integer.parseInt throws on both and the catch keeps the default.
        String price = getAppConfigByKey("freecardlinkPrice");
        int priceInt = 300;
        try {
            // For example a config of "450" returns 450, while "abc" or a missing key returns 300.
            priceInt = Integer.parseInt(price);
        } catch (Exception e) {
        }
        return priceInt;
    }

    @Override
    public Object getIjkPlayer() {
        // Creates a player on first use and again whenever the cached one reports it has been
        // released, so callers may get a different instance after releasing the previous one; an
        // unreleased cached player is returned as is.
        VideoPlayer player;
        if (mVideoPlayer != null) {
            if (mVideoPlayer.hasRealease()) {
                player = new DefaultVideoPlayerFactory().create(0, 0);
                player.init(AppContext.getContext(), true);
                mVideoPlayer = player;
            }
        } else {
            player = new DefaultVideoPlayerFactory().create(0, 0);
            player.init(AppContext.getContext(), true);
            mVideoPlayer = player;
        }
        return mVideoPlayer;
    }


    @Override
    public String getMatchPrice() {
        // Returned as the raw config string with no parsing or default, unlike
        // getFreecardlinkPrice.
        return ConfigManager.getConfigValue("matchPrice");
    }


    @Override
    public Dialog getRandomToPopularDialog(Activity context) {
        return new PopularUsersDialog(context);
    }

    @Override
    public void getVipDialog(Activity context) {

        // Logs who called before delegating, which helps trace the many entry points into the VIP
        // dialog.
        StackTraceLogger.traceCallerMethod("getVipDialog");

        // Same as the three-argument overload with from 0 and no runnable to attach.
        getVipDialog(context, 0, null);
    }

    @Override
    public void getWalletInfo() {

        // The value 2 is passed to the wallet request as it stands; only a non-null success body
        // changes anything.
        ApiRequests.requestWalletInfo(2, new RetrofitCallback<WalletInfoBean>() {


            @Override
            public void onSuccess(WalletInfoBean walletInfoBean) {
                if (walletInfoBean != null) {
                    // The balance is written both into the persisted register bean and into its
                    // own preference key, so readers of either source see the same value.
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    registerBean.userInfo.walletInfobean = walletInfoBean.balance;
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    SpUtils.put(AppContext.getContext(), PrefKeys.userWalletInfoBalance, walletInfoBean.balance);
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.queryWalletInfo;
                    // Posted only after both writes, so subscribers to queryWalletInfo can re-read
                    // the stored balance and get the new one.
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
                }

            }
        });
    }

    @Override
    public Fragment getWebFragment(String url, int bgColor) {
        // The url is first passed through buildUrlWithParams before the web fragment is created
        // with the given background colour.
        return CommonWebFragment.Companion.newInstance(ActivityMgr.buildUrlWithParams(url), bgColor);
    }

    @Override
    public void goApplyHostWeb() {

        // Does nothing when no usable activity is in front, since the web page is opened on the
        // current activity.
        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
            return;
        }

        RegisterBean entity = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        String url;
        // Anchors go to the configured host-center link, everyone else to the become-host link,
        // decided by isUserAnchor on the stored user info.
        boolean isHost = UserInfoUtils2.getUserInfo().isUserAnchor();
        if (isHost) {
            url = ConfigManager.getConfigValue("link_host_center");
        } else {
            url = ConfigManager.getConfigValue("link_become_host");
        }
        // The query string is concatenated without encoding and begins with "?", so the configured
        // link must not already carry a query; the result looks like
        // link?userId=A&uid=B&nickname=C&headImg=D&token=E&appId=F.
        String param = "?userId=" + entity.userInfo.userId +
                "&uid=" + entity.userInfo.id +
                "&nickname=" + entity.userInfo.nickname +
                "&headImg=" + entity.userInfo.headImg +
                "&token=" + entity.token +
                "&appId=" + entity.userInfo.appId;

        // "NO_TITLE" is passed to openH5Url as the title argument as it stands.
        ActivityMgr.openH5Url(ActivityTracker.getInstance().getCurrentActivity(), url + param, "NO_TITLE");
    }

    @Override
    public void goPlayerActivity(Activity activity, String playUrl) {
        ActivityMgr.playVideo(activity, playUrl);
    }


    @Override
    public void goRandomRoomOpenGreedy() {


        // Asks the server for a room to join for the current user; an empty reply shows a toast,
        // otherwise the room is entered and a follow-up action is delivered once a room screen is
        // in front.
        JoinRoomAo joinRoomAo = new JoinRoomAo();
        joinRoomAo.userId = UserInfoUtils2.getUserIdString();
        joinRoomAo.uid = UserInfoUtils2.getUserId();


        RoomJoinApi.requestJoinRoom(joinRoomAo, new RetrofitCallback<InviteRoomMsg>() {
            @Override
            public void onSuccess(InviteRoomMsg joinRoomBean) {
                // Both a null body and a blank roomId are treated as no room available.
                if (joinRoomBean == null || android.text.TextUtils.isEmpty(joinRoomBean.roomId)) {
                    ToastUtils.show("There are currently no suitable rooms.");
                } else {
                    // needPassword is mapped to a boolean by comparing with 1, so any other value
                    // enters without a password prompt; the 1 before it is passed as it stands.
                    ServiceLocator.getService(RoomService.class).enterRoom(ActivityTracker.getInstance().getCurrentActivity(), joinRoomBean.roomId,
                            1, joinRoomBean.needPassword == 1, new Runnable() {
                                @Override
                                public void run() {

                                    // Wait until one of the room screens is in front before posting the action
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                            // Compares the current activity's local class name
                                            // against the three room screens by exact string, so
                                            // renaming or moving one of those activities stops
                                            // this check from matching.
                                            if (activity != null && (activity.getLocalClassName().equals("com.obnotro.app.room.room.main.RoomActivity") ||
                                                    activity.getLocalClassName().equals("com.obnotro.app.room.room.main.CPRoomActivity") ||
                                                    activity.getLocalClassName().equals("com.obnotro.app.room.room.main.OrderRoomActivity"))) {

                                                // A sticky post keeps the event available to a
                                                // subscriber that registers after this moment, such
                                                // as a room screen still finishing its setup.
                                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EnterRoomWithAction(11));

                                            } else {
                                                // Re-posts this same runnable every 500 ms with no
                                                // attempt limit until one of the room screens is
                                                // current.
                                                ThreadUtils.postDelayed(this, 500);
                                            }
                                        }
                                    }, 500);

                                }
                            });
                }
            }
        });


    }

    @Override
    public void goReportActivity(String vsId, String userId) {
        // Reporting is done through the in-place report dialog rather than a separate screen, with
        // the same ids passed through.
        showReportDialog(vsId, userId);
    }

    @Override
    public void goRewardH5() {

        // Stops when there is no usable activity or when the h5_recharge_reward config is empty.
        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
            return;
        }
        String h5Url = ConfigManager.getConfigValue("h5_recharge_reward");
        if (TextUtils.isEmpty(h5Url)) return;
        String title;
        // newChargeAwardFlag is written by queryChargeAwardInfo, so the exclusive-rewards title
        // appears only after that query has reported a new charge award.
        if (RuntimeState.newChargeAwardFlag) {
            title = AppContext.getContext().getString(R.string.str_exclusive_rewards);
        } else {
            title = AppContext.getContext().getString(R.string.str_super_rewards);
        }
        ActivityMgr.openWebPage(ActivityTracker.getInstance().getCurrentActivity(), h5Url, title);
    }

    @Override
    public void goSearchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchRoomUserResultActivity.class));
    }

    @Override
    public void goThemeSelect(Activity activity) {
        // The two integer arguments are passed to launchStore as they stand.
        Tami_StoreActivity.launchStore(activity, 1, 3);
    }

    @Override
    public void goVipGameActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GameVipActivity.class));
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    @Override
    public void handlerCAMERA_AND_AUDIOTask(Activity activity) {
        PermissionRequest request = new PermissionRequest(PermissionConstants.CAMERA_AND_AUDIO,
                123, "FillUserInfo", 1002);
        // The permission request is run by a proxy fragment added on top of the activity's
        // content; both callbacks are empty, so the result is not acted on here, and the activity
        // must be a FragmentActivity or the cast throws.
        Fragment fragment = XYPermissionProxyFragment.newInstance(request, new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
            }

            @Override
            public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
            }
        });
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public boolean hasCAMERA_AND_AUDIOPermission(Activity activity) {
        // Checks the same permission set that handlerCAMERA_AND_AUDIOTask requests.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, PermissionConstants.CAMERA_AND_AUDIO);
    }

    @Override
    public void joinUserAnchorSuccess(String id) {


        // Refreshes the user's role from the server in the background while the success dialog is
        // shown straight away, so the dialog never waits for the role update.
        VsUserAo vsUserAo = new VsUserAo();
        vsUserAo.vsId = String.valueOf(UserInfoUtils2.getUserId());
        ApiRequests.requestUserVsid(vsUserAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                // Only the role field is copied from the reply into the stored register bean; all
                // other stored user data stays as it was.
                registerBean.userInfo.role = userInfoBean.role;
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
            }
        });
        // The role refresh is already in flight; only the dialog is skipped when no usable
        // activity is in front.
        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
            return;
        }
        BecomeHostSuccessDialog dialog = new BecomeHostSuccessDialog(ActivityTracker.getInstance().getCurrentActivity(), id);
        dialog.show();
    }

    @Override
    public boolean needShowRandomTopPopularDialog() {
        // The limit is read through the TamiService registered in ServiceLocator rather than this
        // instance directly, and defaults to 1 when missing or not an integer.
        String rtpLimit = ServiceLocator.getService(TamiService.class).getAppConfigByKey("random_to_popular_times");
        int result = 1;
        StackTraceLogger.logTagged("OkHttpResult", "random_to_popular_times  " + rtpLimit);
        try {
            result = Integer.parseInt(rtpLimit);
        } catch (Exception e) {
        }
        // Only reads the stored daily count (default 1), never increments it; for example limit
        // "3" with stored count 2 returns true, and stored count 4 returns false.
        int currentNum = SpUtils.getInt(AppContext.getContext(), PrefKeys.everyDayShowRandomPopularTime, 1);
        return currentNum <= result;
    }

    @Override
    public void query4ServerMock() {
        // Reloads the remote config list and replaces the in-memory copy; a null or empty reply
        // leaves the cached config and Agora untouched.
        TamiApi.loadConfigs(new RetrofitCallback<List<ConfigBean<String>>>() {
            @Override
            public void onSuccess(List<ConfigBean<String>> configBeans) {
                if (configBeans != null && configBeans.size() > 0) {

                    // The list is also stored as JSON under the "AppConfig" preference key so it
                    // is available before the next successful load.
                    SpUtils.putString(AppContext.getContext(), "AppConfig", new Gson().toJson(configBeans));
                    ConfigManager.configs = configBeans;
                    // Agora is initialised only after ConfigManager.configs holds the new list, so
                    // its setup can read fresh config values.
                    ServiceManager.getInstance().initAgora();
                }
            }
        });
    }

    @Override
    public void queryChargeAwardInfo(RefreshCallback tamiServiceListener) {

        // Delegates to the private request method; the listener may be null.
        queryChargeAwardInfoHttp(tamiServiceListener);
    }

    private void queryChargeAwardInfoHttp(RefreshCallback tamiServiceListener) {
        QueryChargeAwardInfo queryChargeAwardInfo = new QueryChargeAwardInfo();
        // Requests the summary without details for the current user.
        queryChargeAwardInfo.queryDetail = false;
        queryChargeAwardInfo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryChargeAward(queryChargeAwardInfo, new RetrofitCallback<QueryChargeAwardInfoBean>() {
            @Override
            public void onSuccess(QueryChargeAwardInfoBean queryChargeAwardInfoBean) {
                if (queryChargeAwardInfoBean != null) {
                    // These statics feed goRewardH5, which chooses its title from
                    // newChargeAwardFlag.
                    RuntimeState.chargeAwardCountDown = queryChargeAwardInfoBean.countDown;
                    RuntimeState.newChargeAwardFlag = queryChargeAwardInfoBean.newChargeAward;
                }
                // The listener is refreshed on every success, including a null body where the
                // statics stay unchanged.
                if (tamiServiceListener != null) {
                    tamiServiceListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void queryFansRecord(String userId, String appId, String anchorUserId, String anchorAppId, int queryType, FansRecordCallback
            fansRecordBeanListener) {

        // All ids and the query type are passed through unchanged; the listener is called only for
        // a non-null successful reply, and not at all on failure.
        QueryFansRecordAo queryFansRecordAo = new QueryFansRecordAo();
        queryFansRecordAo.userId = userId;
        queryFansRecordAo.appId = appId;
        queryFansRecordAo.anchorAppId = anchorAppId;
        queryFansRecordAo.anchorUserId = anchorUserId;
        queryFansRecordAo.queryType = queryType;
        TamiApi.queryFansRecord(queryFansRecordAo, new RetrofitCallback<QueryFansRecordBean>() {

            @Override
            public void onSuccess(QueryFansRecordBean queryFansRecordBean) {
                if (queryFansRecordBean != null) {
                    fansRecordBeanListener.onFansRecords(queryFansRecordBean);
                }
            }
        });
    }

    @Override
    public void queryLikeRelation(String anchorAppId, String anchorUserId) {

        // Maps the server's followRelation to the button events: true posts showUnlikeButton,
        // false posts showLikeButton, and a null reply posts nothing.
        QueryLikeRelationAo likeRelationAo = new QueryLikeRelationAo();
        likeRelationAo.userId = UserInfoUtils2.getUserIdString();
        likeRelationAo.anchorAppId = anchorAppId;
        likeRelationAo.anchorUserId = anchorUserId;
        TamiApi.queryLikeRelation(likeRelationAo, new RetrofitCallback<QueryLikeRelationBean>() {

            @Override
            public void onSuccess(QueryLikeRelationBean queryLikeRelationBean) {
                if (queryLikeRelationBean != null) {

                    if (queryLikeRelationBean.followRelation) {
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.showUnlikeButton;
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
                    } else {
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.showLikeButton;
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
                    }
                }
            }
        });
    }


    @Override
    public void queryMatchCardNum() {
        // Stores the current user's card counts in RuntimeState; this variant takes only
        // linkCardNum as volumeLevel, while the listener variant adds mixCardNum.
        final UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryMatchCardNum(userBaseAo, new RetrofitCallback<QueryMatchCardNumBean>() {
            @Override
            public void onSuccess(QueryMatchCardNumBean queryMatchCardNumBean) {

                RuntimeState.unreadCount = queryMatchCardNumBean.matchCardNum;
                RuntimeState.bitrate = queryMatchCardNumBean.downloaded;

                RuntimeState.volumeLevel = queryMatchCardNumBean.linkCardNum;
                // Zero link cards triggers refreshFreeLinkState so free-link UI can update; any
                // positive count posts nothing.
                if (RuntimeState.volumeLevel == 0) {
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.refreshFreeLinkState;
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);

                }
            }
        });

    }

    @Override
    public void queryPayConfigExt() {
        // Pay channel loading lives entirely in PayHttpHelper.
        PayHttpHelper.loadPayChannelConfig();
    }


    @Override
    public void robotACallFromStatusAndSelfCall(String vsId) {

        // Users who are VIP and hold at least 200 gold are skipped; robotAEvent uses a strict
        // greater-than 200 for the same kind of check.
        if (UserInfoUtils2.isVip() && UserInfoUtils2.getGold() >= 200) return;
        // How many robot link beans are already stored for this vsId; goLiveActivityByARobot
        // inserts a new one each time it starts a robot live, so this count grows per vsId.
        int currentRobotLinkBeanNum  = ServiceLocator.getService (DBService.class).queryRobotLinkBeanNum(vsId);
        final String linkBeanNum = ConfigManager.getConfigValue ("robotAcallNum");
        // Cap on robot links per vsId, 2 unless robotAcallNum parses to an integer; with the
        // default, the third attempt for the same vsId stops here.
        int linkBeanNumberLimit = 2;
        try {
            linkBeanNumberLimit = Integer.parseInt(linkBeanNum);
        }catch (Exception e ){
        }

        if( currentRobotLinkBeanNum < linkBeanNumberLimit){
            String configStrlive = ConfigManager.getConfigValue("robotACallFromStatusAndSelfCall");
            Random random = new Random();
            // Probability threshold defaults to 80 and is overwritten by the
            // robotACallFromStatusAndSelfCall config when it parses.
            int probabilityLive = 80;
            int currentProbabilityLive = 0;
            try {
                // The draw happens before parsing, so a parse failure keeps a real draw against
                // the default 80 rather than the initial 0.
                currentProbabilityLive = random.nextInt(100);
                probabilityLive = Integer.parseInt(configStrlive);
            }catch (Exception e){

            }
            // nextInt(100) yields 0 to 99 and the test is inclusive, so a threshold of 80 passes
            // 81 of 100 draws and any threshold of 99 or more always passes.
            if (currentProbabilityLive <= probabilityLive ) {
                goLiveActivityByARobot(vsId);
            }
        }
    }

    @Override
    public void robotAEvent(String vsId) {

        // A vsId already recorded as a robot AB bean is never reported again.
        if(ServiceLocator.getService (DBService.class).isRobotABBean(vsId)){
            return;
        }
        //会员和钻石大于200的不计入
        if( UserInfoUtils2.isVip() && UserInfoUtils2.getGold() > 200) return;
        int currentRobotLinkBeanNum  = ServiceLocator.getService (DBService.class).queryRobotLinkBeanNum(vsId);
        // Threshold defaults to 100 when robotGMessage is missing or not an integer, and with the
        // inclusive test below every draw from 0 to 99 then passes.
        final String configStr = ConfigManager.getConfigValue("robotGMessage");
        Random random = new Random();
        int probability = 100;
        int currentProbability = 0;
        try {
            currentProbability = random.nextInt(100);
            probability = Integer.parseInt(configStr);
        }catch (Exception e){

        }
        // For example a config of "30" passes draws 0 to 30, 31 of 100 outcomes, before the user
        // lookup is started.
        if (currentProbability <= probability ) {

            // The event is built only after the user info callback supplies the robot's appId and
            // id, which go into the event's extra data.
            ServiceLocator.getService (IArgoraService.class).getUserInfo (vsId, new QuadCallback() {
                @Override
                public void onQuad(String nickname, String userId, String appId, String id) {
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    UserInfoBean userInfo = registerBean.userInfo;

                    TamiAppEventInformAo tamiAppEventInformAo = new TamiAppEventInformAo();
                    tamiAppEventInformAo.appId = userInfo.appId;
                    tamiAppEventInformAo.userId = registerBean.userInfo.userId;
                    // The event name is fixed and the extra field holds a JSON object with
                    // robotAppId and robotUid.
                    tamiAppEventInformAo.event = "link_exactly_G";

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("robotAppId",appId);
                    hashMap.put("robotUid",id);
                    tamiAppEventInformAo.extra = new Gson().toJson(hashMap);
                    // The robot id is recorded in the database before the report is sent,
                    // independent of whether the report succeeds.
                    ServiceLocator.getService (DBService.class).inserRobotABBean( id);
                    TamiUserApi.reportAppEvent(tamiAppEventInformAo, new RetrofitCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setUserFreeCard(String form) {
        // Both call flags are cleared first so that at most one of them is true afterwards; a form
        // that is neither voice nor video leaves both false.
        RuntimeState.voiceCalling = false;
        RuntimeState.videoCalling = false;
        CallFlowManager callTypeChecker = CallFlowManager.manager;
        if (callTypeChecker.isVoiceCall(form)) {
            RuntimeState.voiceCalling = true;
        } else if (callTypeChecker.isVideoCall(form)) {
            RuntimeState.videoCalling = true;
        }
    }


    @Override
    public void showAnchorEvaluateDialog(String userId, String vsAppId, String vsId, String orderId, String img, String name, String age, DialogInterface.OnDismissListener dismissListener) {
        // A Handler built with no Looper binds to the calling thread's Looper, so this method must
        // be called on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The check runs after the 1 second delay, so the dialog attaches to whichever
                // activity is in front by then, and only if it is an AppCompatActivity.
                if (ActivityTracker.getInstance().getCurrentActivity() != null && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                    final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    if (activity instanceof AppCompatActivity) {
                        try {
                            AppCompatActivity mActivity = (AppCompatActivity) activity;

                            TamiGoddessDetail fansAngelBean = new TamiGoddessDetail();
                            fansAngelBean.appId=vsAppId;
                            fansAngelBean.vsId = vsId;
                            fansAngelBean.setNickName(name);
                            // The age string is parsed inside the try, so a non-numeric age means
                            // no dialog is shown and nothing is reported.
                            fansAngelBean.setAge(Integer.parseInt(age));
                            fansAngelBean.setUserId(userId);
                            fansAngelBean.setHeadImg(img);
                            AnchorEvaluateDialog anchorEvaluateDialog = new AnchorEvaluateDialog(mActivity, fansAngelBean, orderId);
                            anchorEvaluateDialog.setOnDismissListener(dismissListener);
                            anchorEvaluateDialog.show();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public boolean showCallNotifyPop(Activity activity, int price, RefreshCallback listener) {
        // Returns false without showing anything when the user opted out with callNeverNotify or
        // RuntimeState.linkMinMinutes is 1.
        boolean showCallNotify = true;
        // For example linkMinMinutes 3 with no opt-out shows the popup and returns true, while
        // linkMinMinutes 1 returns false.
        if (SpUtils.getBoolean(activity, PrefKeys.callNeverNotify, false) || RuntimeState.linkMinMinutes == 1) {
            showCallNotify = false;
        } else {
            CallNotifyPopView callNotifyPopView = new CallNotifyPopView(activity);
            callNotifyPopView.setPriceInfo(price, RuntimeState.linkMinMinutes);
            callNotifyPopView.setListener(listener);
            try {
                // A failure to show the popup is swallowed, and the method still returns true.
                callNotifyPopView.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
            }
        }
        return showCallNotify;
    }

    @Override
    public boolean showCallNotifyPop(Activity activity, int price, int linkMinMinutes, String headImg, String nickName, RefreshCallback listener) {
        boolean showCallNotify = true;
        // Same rule as the overload above, but the minimum minutes come from the argument instead
        // of RuntimeState, and the popup also gets the profile image and nickname.
        if (SpUtils.getBoolean(activity, PrefKeys.callNeverNotify, false) || linkMinMinutes == 1) {
            showCallNotify = false;
        } else {
            CallNotifyPopView callNotifyPopView = new CallNotifyPopView(activity);
            callNotifyPopView.setPriceInfo(price, linkMinMinutes);
            callNotifyPopView.setProfile(headImg, nickName);
            callNotifyPopView.setListener(listener);
            try {
                callNotifyPopView.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
            }
        }
        return showCallNotify;
    }


    @Override
    public void showFriendPopWindow(View view, String vsId, String userId) {
        // The popup is handled entirely by ReportPopup; showReportPopWindow below builds its own
        // popup instead.
        ReportPopup.show(view, vsId, userId);
    }

    @Override
    public void showGreedy(FragmentActivity activity, String url) {
        // Delegates with an empty paramsConfig.
        showGreedy(activity, url, "");

    }

    @Override
    public void showInviteRoomDialog() {

        // The invitation is offered only while the firstRecharge preference is true;
        // showPurchaseSuccessDialog clears the same flag, so whichever runs first consumes it.
        boolean isFirst = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstRecharge, false);
        StackTraceLogger.logTagged("OkHttpResult", "firstRecharge=" + isFirst);
        if (!isFirst) {
            return;
        }
        if (RoomManager.getInstance().getRoomData().isInTheRoom()) {
            return;
        }

        // Skipped on the live screen, matched by simple class name; a current activity is required
        // here since its class is read directly.
        if (ActivityTracker.getInstance().getCurrentActivity().getClass().getSimpleName().equals("LiveActivity")) {
            return;
        }
        // The flag is cleared before the request is sent, so even a failed request or a reply with
        // no room uses up the one invitation.
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstRecharge, false);

        JoinRoomAo joinRoomAo = new JoinRoomAo();
        joinRoomAo.userId = UserInfoUtils2.getUserIdString();
        joinRoomAo.uid = UserInfoUtils2.getUserId();


        RoomJoinApi.requestJoinRoom(joinRoomAo, new RetrofitCallback<InviteRoomMsg>() {
            @Override
            public void onSuccess(final InviteRoomMsg roomMsg) {
                // Waits one second after the reply and then shows the invite on whatever activity
                // is current at that point.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                        new RoomInviteDialog(activity, roomMsg).show();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void showMysteryGiftWeb(String selectGiftId) {

        // The uri_mystery_gift config is parsed as JSON into a UriMysteryGift; a value that yields
        // null ends the call, and nothing is shown unless the current activity is a
        // FragmentActivity.
        String mysteryGiftConfig = ConfigManager.getConfigValue("uri_mystery_gift");
        UriMysteryGift uriMysteryGift = new Gson().fromJson(mysteryGiftConfig, UriMysteryGift.class);
        if (uriMysteryGift == null) return;
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity instanceof FragmentActivity) {

            // The gift id is appended as the only query parameter before buildUrlWithParams adds
            // its own, and the dialog size comes from the config's width and height.
            String finalUrl = uriMysteryGift.getUrl() + "?selectGiftId=" + selectGiftId;
            CommonWebDialogFragment fragment = CommonWebDialogFragment.Companion.newInstance(ActivityMgr.buildUrlWithParams(finalUrl), uriMysteryGift.getWidth(), uriMysteryGift.getHeight());
            fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "CommonWebDialogFragment");

        }
    }


    @Override
    public void showPurchaseSuccessDialog(final int beans) {


        // Polls every 2 seconds, with no attempt limit, until a suitable screen is in front, then
        // shows the purchase dialog once.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {


                final Activity activity = ActivityTracker.getInstance().getCurrentActivity();

                // A screen qualifies if it is a BaseActivity or is one of the live or conversation
                // activities matched by local class name; anything else, or no activity,
                // reschedules the poll.
                if (activity == null ||
                        (!(activity instanceof BaseActivity) &&
                                !activity.getLocalClassName().equals("io.agora.openlive.activities.LiveActivity") &&
                                !activity.getLocalClassName().equals("io.rong.imkit.rongim.ConversationActivity")
                        )) {


                    // Re-posts this same runnable so the check repeats after another 2 seconds.
                    ThreadUtils.postDelayed(this, 2000);
                } else {
                    try {
                        if (activity.isDestroyed() || activity.isFinishing()) {
                            ThreadUtils.postDelayed(this, 2000);
                        } else {

                            // The stored scroll offset is handed to the dialog and then reset to
                            // 0, so it applies to a single dialog only.
                            int offset = RuntimeState.scrollOffset;
                            AppCompatActivity mActivity = (AppCompatActivity) activity;
                            PurchaseSuccessDialog purchaseSuccessDialog = new PurchaseSuccessDialog(mActivity, beans, offset);
                            purchaseSuccessDialog.show();

                            // After showing, the offset is cleared and the firstRecharge flag is
                            // set to false, which also stops a later showInviteRoomDialog; a
                            // failed AppCompatActivity cast is caught and ends polling with no
                            // dialog.
                            RuntimeState.scrollOffset = 0;
                            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstRecharge, false);
                        }
                    } catch (java.lang.Exception e) {

                    }
                }
            }
        }, 2000);
    }

    @Override
    public void showRecListDialog() {

        // volumeLevel is the link card count written by either queryMatchCardNum overload; the
        // list is offered only when it is above zero.
        if (RuntimeState.volumeLevel > 0) {

            StackTraceLogger.traceCallerLocation("showRecListDialog", "showRecListDialog");

            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                new RecListDialog(ActivityTracker.getInstance().getCurrentActivity()).show();
            }
        }
    }

    @Override
    public void showReportDialog(String vsId, String userId) {

        // Shows the report dialog only on a current activity that is neither destroyed nor
        // finishing, and swallows any failure to build or show it.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {

            try {

                new ReportDialog(activity, vsId, userId).show();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showReportPopWindow(final View view, final String targetVsId, final String targetUserId, final String targetAppId) {

        // Asks the room service whether the target is blocked, then builds a two-row popup: the
        // top row reports, the bottom row toggles the block state.
        ServiceLocator.getService (RoomService.class).isBlockUser(AppConfig.getCurrentAppId(),
                UserInfoUtils2.getUserIdString(),
                targetAppId,
                targetUserId,
                new RetrofitCallback<Map>() {
                    @Override
                    public void onSuccess(Map map) {

                        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                            return;
                        }
                        // The isBlock value from the reply is stored in the field so the click
                        // handler below knows which way to toggle.
                        mBlock = (boolean) map.get("isBlock");
                        View contentView = LayoutInflater.from(AppContext.getContext()).inflate
                                (R.layout.layout_room_reportperson_popwindow, null);
                        contentView.measure(0, 0);
                        // The popup is 150 dp by 90 dp and focusable, so it takes input focus
                        // while open.
                        final PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtils.dp2px(AppContext.getContext(), 150),
                                ScreenUtils.dp2px(AppContext.getContext(), 90), true);
                        // Setting a background drawable lets the focusable popup close when the
                        // user touches outside it.
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        ImageView blockImage = (ImageView) contentView.findViewById(R.id.iv_block);
                        TextView blockText = (TextView) contentView.findViewById(R.id.tv_block_content);

                        class ReportClickListener implements View.OnClickListener {

                            @Override
                            public void onClick(View v) {
                                // The report row goes through the TamiService registered in
                                // ServiceLocator, which leads to showReportDialog, and then closes
                                // the popup.
                                ServiceLocator.getService (TamiService.class).goReportActivity(targetVsId, targetUserId);
                                popupWindow.dismiss();
                            }
                        }
                        contentView.findViewById(R.id.viewtop).setOnClickListener(new ReportClickListener());
                        // A blocked target shows the unblock icon and text; otherwise the block
                        // icon and text are shown.
                        if (mBlock) {
                            blockImage.setImageResource(R.drawable.iv_unblock);
                            blockText.setText(AppContext.getContext().getString(R.string.str_unblock));
                        } else {
                            blockImage.setImageResource(R.drawable.iv_block);
                            blockText.setText(AppContext.getContext().getString(R.string.str_block));
                        }
                        contentView.findViewById(R.id.viewbottom).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the opposite of the stored state: with mBlock false the
                                // request blocks the user, with mBlock true it unblocks.
                                ServiceLocator.getService (RoomService.class).blockUser(!mBlock, AppConfig.getCurrentAppId(),
                                        UserInfoUtils2.getUserIdString(), targetAppId, targetUserId, new RetrofitCallback<Map>() {

                                            @Override
                                            public void onSuccess(Map map) {

                                                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                                eventBusBaseData.KEY = EventBusBaseData.BlockUserEvent;
                                                HashMap<String, String> data = new HashMap<>();
                                                // The event carries the new state as a string, for
                                                // example "true" after blocking a previously
                                                // unblocked user.
                                                data.put("block", String.valueOf(!mBlock));
                                                eventBusBaseData.map = data;
                                                org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);

                                                // mBlock still holds the state from before the
                                                // request, so a previously blocked user is removed
                                                // from the IM blacklist and a previously unblocked
                                                // one is added.
                                                if (mBlock) {
                                                    ServiceLocator.getService (IRongIMService.class).removeFromBlacklist(targetVsId);
                                                } else {
                                                    ServiceLocator.getService (IRongIMService.class).addToBlacklist(targetVsId);
                                                }

                                                // The blacklist update above happens even when no
                                                // usable activity remains; only the toast and
                                                // dismissal are skipped.
                                                if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                                                    return;
                                                }


                                                if (mBlock) {
                                                    ToastUtils.show(R.string.str_unblock_successfully);
                                                } else {
                                                    ToastUtils.show(R.string.str_block_successfully);
                                                }
                                                popupWindow.dismiss();
                                            }
                                        });
                            }
                        });

                        try {
                            // The x offset of minus 150 dp plus the anchor width lines up the
                            // right edges of the 150 dp popup and the anchor, for example minus
                            // 110 dp for a 40 dp wide anchor, and the popup sits 15 dp below it.
                            popupWindow.showAsDropDown(view, -ScreenUtils.dp2px(AppContext.getContext(), 150) + view.getWidth(), ScreenUtils.dp2px(AppContext.getContext(), 15));
                        } catch (Exception e) {

                        }


                    }
                });
    }

    @Override
    public void showUnFollowDialog(FragmentManager fragmentManager, String appId, String userId) {

        // The dialog is shown with the tag "UnFollowDialog" on the given fragment manager.
        UnFollowDialog.newInstance(appId, userId).show(fragmentManager, "UnFollowDialog");
    }

    @Override
    public void showUserHostDialog(final String name, final String age, final String friendNum, final String headImg, final String vsId, final String appId) {
        // Checked on the calling thread, but the activity is read again inside the posted
        // runnable, which can run after the front screen has changed.
        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
            return;
        }

        // Posting to the main Looper lets this method be called from any thread while the dialog
        // is still built on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserHostInviteDialog userHostDialog = new UserHostInviteDialog(ActivityTracker.getInstance().getCurrentActivity(), name, age, friendNum, headImg, vsId, appId);
                userHostDialog.show();
            }
        });
    }

    @Override
    public void showVipDialog(Activity activity, String form) {
        // The dialog is shown immediately on the given activity with the form passed through.
        VipJoinDialog vipJoinDialog = new VipJoinDialog(activity, form);
        vipJoinDialog.show();
    }

    @Override
    public void startEditFanBadgeActivity() {

        // Opens the badge editor from the current tracked activity, which must be non-null.
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        activity.startActivity(new Intent(activity, EditFanBadgeActivity.class));
    }


    @Override
    public void startFeedbackActivity(int from) {
        ActivityMgr.startFeedback(from);
    }


    @Override
    public void startGoRandomFinishActivity(String userId, String appId, final Activity activity, final HashMap<String, String> hashMap, final boolean needShowVipDialog, final RefreshCallback tamiServiceListener) {

        // Fetches the user's detail with the consumer's own app id, user id and token, then opens
        // the random-finish screen with that detail.
        TamiEditAo tamiEditAo = new TamiEditAo();
        tamiEditAo.userId = userId;
        tamiEditAo.appId = appId;
        tamiEditAo.consumerAppId = AppConfig.getCurrentAppId();
        tamiEditAo.consumerUserId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        tamiEditAo.token = UserInfoUtils2.getRegisterBean(AppContext.getContext()).token;
        TamiUserApi.getAngleInfo(tamiEditAo, new RetrofitCallback<TamiGoddessDetail>() {
            @Override
            public void onSuccess(final TamiGoddessDetail item) {
                // The reply is used only if the calling activity is still alive and the detail is
                // non-null; otherwise nothing happens and the listener is not called.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (item != null) {
                        // With a randomVideo entry the secrets become a single item whose image is
                        // the head image, or the cover when the head image is empty, and whose
                        // video is that entry.
                        if (hashMap != null && !TextUtils.isEmpty(hashMap.get("randomVideo"))) {
                            ArrayList<TamiSecretPicBean> arrayList = new ArrayList<>();
                            TamiSecretPicBean tamiSecretPicBean = new TamiSecretPicBean();
                            if (!TextUtils.isEmpty(item.getHeadImg())) {
                                tamiSecretPicBean.url = item.getHeadImg();
                            } else {
                                tamiSecretPicBean.url = item.getCover();
                            }

                            tamiSecretPicBean.videoAddress = hashMap.get("randomVideo");
                            arrayList.add(tamiSecretPicBean);
                            item.setSecrets(arrayList);
                        } else {
                            // A map without randomVideo clears the secrets, while a null map
                            // leaves the secrets as the server sent them.
                            if (hashMap != null) {
                                item.setSecrets(null);
                            }
                        }

                        // Sets a marker in RuntimeState naming the screen about to open.
                        RuntimeState.draftText = "RandomFinishActivity";
                        String jsonbean = new Gson().toJson(item);
                        Intent intent = new Intent(activity, RandomFinishActivity.class);
                        // The whole detail travels as Gson JSON in the "myItem" extra, so the
                        // receiving screen must parse it back with the same field names.
                        intent.putExtra("myItem", jsonbean);
                        intent.putExtra("needShowVipDialog", needShowVipDialog);
                        // Started for a result with request code 100, and the listener is
                        // refreshed right after the start, without waiting for the result.
                        activity.startActivityForResult(intent, 100);
                        tamiServiceListener.onRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void startHomeActivity(Context context, int from) {
        // The from value is passed to startHomeClearTask as it stands.
        ActivityMgr.startHomeClearTask(context, from);
    }

    @Override
    public void startLogin(Context context) {
        ActivityMgr.startLogin(context);
    }

    /**
     * startNormalWebview and startWebView both route to openH5Url, while
     * startNormalWebviewAndParam uses openWebPage and startWebNotParam uses startWebPage; the
     * handling of the url differs only inside ActivityMgr.
     */
    @Override
    public void startNormalWebview(Context context, String url, String title) {
        ActivityMgr.openH5Url(context, url, title);
    }

    @Override
    public void startNormalWebviewAndParam(Context context, String url, String title) {

        ActivityMgr.openWebPage(context, url, title);
    }

    @Override
    public void startOfflineGuideView(List<String[]> anchorItemList, DialogInterface.OnDismissListener listener) {

        // Each string array is read by position as vsid, appId, head image, nickname, age and
        // price, so every array needs at least six entries.
        List<AnchorShowItem> anchorShowItemList = new ArrayList<>();
        for (String[] betaTransParam : anchorItemList) {
            AnchorShowItem anchorShowItem = new AnchorShowItem();
            anchorShowItem.setVsid(betaTransParam[0]);
            anchorShowItem.setAppId(betaTransParam[1]);

            anchorShowItem.setHeadImg(betaTransParam[2]);
            anchorShowItem.setNickName(betaTransParam[3]);
            // Age and price are parsed before the try block, so a non-numeric value throws to the
            // caller and no guide is shown.
            anchorShowItem.setAge(Integer.parseInt(betaTransParam[4]));
            anchorShowItem.setPrice(Integer.parseInt(betaTransParam[5]));
            anchorShowItemList.add(anchorShowItem);
        }

        try {
            OfflineGuideView callReminderDialog = new OfflineGuideView(anchorShowItemList);
            callReminderDialog.setOnDismissListener(listener);
            // The guide is added as a fragment with state loss allowed, and only when the current
            // activity is alive and is an AppCompatActivity.
            if (ActivityTracker.getInstance().getCurrentActivity() != null && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity instanceof AppCompatActivity) {
                    ((AppCompatActivity) activity)
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .add(callReminderDialog, OfflineGuideView.class.getSimpleName())
                            .commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void startPersonalPage(Context activity, String userId, String anchorname, boolean canEdit, String targetAppId) {

        // This overload always passes "IM" as the form; the six-argument overload below lets the
        // caller choose it.
        ActivityMgr.startPersonal(activity, userId, canEdit, targetAppId, "IM");
    }

    @Override
    public void startPurchaseActivity(Context mActivity, String userId, int from) {

        // The purchase screen opens from the current tracked activity rather than the context
        // argument, and only when that activity is alive.
        if (ActivityTracker.getInstance().getCurrentActivity() != null && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
            ActivityMgr.startPurchase(ActivityTracker.getInstance().getCurrentActivity(), userId, from);
        }
    }

    @Override
    public void startStoreActivity() {
        ActivityMgr.startStore();
    }

    @Override
    public void startVipActivity() {
        ActivityMgr.startNewVip();
    }

    @Override
    public void startWebNotParam(Context context, String url, String title) {
        ActivityMgr.startWebPage(context, url, title);
    }

    @Override
    public void startWebView(Context context, String url, String title) {
        ActivityMgr.openH5Url(context, url, title);
    }


    private boolean hasStoragePermission(Activity activity) {
        // Same check as hasCAMERA_AND_AUDIOPermission but for the storage permission set.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE);
    }


    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void storagePermissionTask(Activity activity) {
        // Mirrors handlerCAMERA_AND_AUDIOTask for storage, with the same request code and tag and
        // the same empty callbacks, and requires a FragmentActivity.
        PermissionRequest request = new PermissionRequest(PermissionConstants.STORAGE,
                123, "FillUserInfo", 1002);
        Fragment fragment = XYPermissionProxyFragment.newInstance(request, new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
            }
        });
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }


    private void goLiveActivityByARobot(String vsId) {

        // Starts a robot live for vsId at most four times a day, counting in a preference stored
        // as the current date, an underscore and a count.
        StackTraceLogger.logTagged("robotACallFromStatusAndSelfCall", "goLiveActivityByARobot  ");
        // The stored value is "<date>_<count>"; at most four robot calls per day
        String conutDay = SpUtils.getString(AppContext.getContext(), PrefKeys.robotHuiCallDay, "");
        // The date check uses contains, so a stored value for another day skips the limit check
        // entirely and the count starts over later.
        if (conutDay.contains(DateDigitUtils.getCurrentDateSlash())) {
            String[] count = conutDay.split("_");
            if (count.length == 2) {
                String c = count[1];
                try {
                    int num = Integer.parseInt(c);
                    // For example a stored value of today's date followed by "_4" returns here,
                    // while "_3" lets the call go on.
                    if (num >= 4) {
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }


        VsUserAo vsUserAo = new VsUserAo();
        vsUserAo.vsId = vsId;
        ApiRequests.requestUserVsid(vsUserAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {

                // Proceeds only when RuntimeState.cachedUsers maps vsId to the string "0"; a
                // missing key or any other value does nothing after the reply.
                if (RuntimeState.cachedUsers.containsKey(vsId)) {
                    if (android.text.TextUtils.equals("0", RuntimeState.cachedUsers.get(vsId))
                    ) {


                        //在数据库中插入当前通过的机器人linkBean
                        ServiceLocator.getService (DBService.class).insertRobotLinkBean(vsId);
                        // The link bean just inserted raises the count that
                        // robotACallFromStatusAndSelfCall compares against robotAcallNum for this
                        // vsId.
                        StackTraceLogger.logTagged("robotACallFromStatusAndSelfCall", "startLiveFromRobot  ");
                        ServiceLocator.getService (IArgoraService.class).startLiveFromRobot(AppContext.getContext(), vsId, userInfoBean.privateVideoUrl, userInfoBean.headImg,
                                false, "", "", "", false, false);
                        // The counter is read again after the live has started, since the earlier
                        // read happened before the asynchronous user lookup.
                        String conutDay1 = SpUtils.getString(AppContext.getContext(), PrefKeys.robotHuiCallDay, "");
                        if (conutDay1.contains(DateDigitUtils.getCurrentDateSlash())) {
                            String[] count1 = conutDay1.split("_");
                            if (count1.length == 2) {
                                String c1 = count1[1];
                                try {
                                    int num = Integer.parseInt(c1);
                                    // Counts up to 3 are incremented, so today's value moves from
                                    // "_3" to "_4" and the early return above then blocks further
                                    // calls that day.
                                    if (num <= 3) {
                                        SpUtils.putString(AppContext.getContext(), PrefKeys.robotHuiCallDay, DateDigitUtils.getCurrentDateSlash() + "_" + (num + 1));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // The first robot live of a new day, or a value with no date, resets
                            // the stored value to today with count 1.
                            SpUtils.putString(AppContext.getContext(), PrefKeys.robotHuiCallDay, DateDigitUtils.getCurrentDateSlash() + "_" + 1);
                        }

                    }
                }
            }
        });

    }

    @Override
    public void getAccountDetial() {
        // Same refresh as the one-argument overload but without a VIP flag, passing null to
        // refreshAccount.
        TamiAccountDetailHelper.refreshAccount(null);
    }

    @Override
    public void showGreedy(FragmentActivity activity, String url, String paramsConfig) {
        // Reuses a game page already registered under the "gameWebPage" tag and otherwise creates
        // one, storing it in the field for dismissGreedy; any failure while showing is swallowed.
        try {
            FragmentManager gameWebPageManager = activity.getSupportFragmentManager();
            gameWebPage = (GameWebPage) gameWebPageManager.findFragmentByTag("gameWebPage");
            if (gameWebPage == null) {
                gameWebPage = new GameWebPage(url, paramsConfig);
            }
            // Shown under the same tag it is looked up by, so the next call finds this instance
            // instead of creating another.
            gameWebPage.show(gameWebPageManager, "gameWebPage");
        } catch (Exception e) {

        }
    }

    @Override
    public void startPersonalPage(Context activity, String userId, String anchorname, boolean canEdit, String targetAppId, String form) {

        // Passes the caller's form through; anchorname is not forwarded to startPersonal.
        ActivityMgr.startPersonal(activity, userId, canEdit, targetAppId, form);

    }

    @Override
    public Dialog getDiamondDialog(Context context, DialogInterface.OnDismissListener listener1, DialogInterface.OnDismissListener listener2) {
        // listener2 goes into the dialog's constructor while listener1, when given, becomes the
        // ordinary dismiss listener.
        Dialog dialog = new TamiLiveDiamondsDialog(context, listener2);
        if (listener1 != null) {
            dialog.setOnDismissListener(listener1);
        }
        return dialog;
    }

    @Override
    public void getVipDialog(Activity context, int from, Runnable run) {
        // The dialog is shown only when the context is a FragmentActivity; the runnable is
        // attached after show, and even when nothing was shown.
        TamiBuyVipDialog tamiBuyVipDialog = new TamiBuyVipDialog();
        if (context instanceof FragmentActivity) {
            tamiBuyVipDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "TamiBuyVipDialog");
        }
        if (run != null) {
            tamiBuyVipDialog.setRun(run);
        }
    }

    @Override
    public void queryMatchCardNum(BoundsCallback listener) {
        // Triggers the room service's account properties load alongside the card query; its
        // outcome is not awaited here.
        ServiceLocator.getService (RoomService.class).getUserAccountProperties();
        final UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryMatchCardNum(userBaseAo, new RetrofitCallback<QueryMatchCardNumBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Every failure path the code handles calls onReset, so the listener always hears
                // back unless the success body itself fails.
                if (listener != null) {
                    listener.onReset();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                if (listener != null) {
                    listener.onReset();
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                if (listener != null) {
                    listener.onReset();
                }
            }

            @Override
            public void onSuccess(QueryMatchCardNumBean queryMatchCardNumBean) {

                RuntimeState.unreadCount = queryMatchCardNumBean.matchCardNum;
                RuntimeState.bitrate = queryMatchCardNumBean.downloaded;
                // Unlike the no-argument overload, volumeLevel here is the sum of link and mix
                // cards, for example 2 link cards plus 1 mix card gives 3, which then lets
                // showRecListDialog show.
                RuntimeState.volumeLevel = queryMatchCardNumBean.linkCardNum + queryMatchCardNumBean.mixCardNum;
                RuntimeState.pageIndex = queryMatchCardNumBean.pickCardNum;
                RuntimeState.maxGuestCount = queryMatchCardNumBean.cpCardNum;
                if (listener != null) {
                    // The listener receives link, mix and match card counts followed by the
                    // downloaded value, in that order.
                    listener.onBoundsChanged(queryMatchCardNumBean.linkCardNum, queryMatchCardNumBean.mixCardNum, queryMatchCardNumBean.matchCardNum, queryMatchCardNumBean.downloaded);
                }
            }
        });
    }

    @Override
    public Dialog showTodayDiamondsDialog(String bean) {
        // Always returns null, so callers must handle a null dialog.
        return null;
    }
}
