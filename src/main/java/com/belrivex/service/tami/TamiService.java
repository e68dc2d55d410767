/*
 * Declares a broad app-level contract: web view launchers, personal page and activity navigation,
 * VIP, diamond, purchase and fans-level dialogs, match card and price queries, reporting, camera
 * and audio permissions, and call notifications. Many entries come as overloads that add one or
 * more parameters, and several return a Dialog, Fragment or Object to the caller.
 */
package com.belrivex.service.tami;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.listeners.BoundsCallback;
import app.fans.callbacks.FansRecordCallback;
import app.fans.callbacks.RefreshCallback;
import app.service.ServiceImpl;
import app.ui.callbacks.ClickCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@ServiceImpl("com.belrivex.tami.tami.api.TamiServiceImp")
public interface TamiService extends Serializable {

    void queryLikeRelation(String uid, String targetId);

    /**
     * The second showGreedy adds a direction string; dismissGreedy is declared as the matching
     * close call.
     */
    void showGreedy(FragmentActivity mActivity, String random_voice_chat_timer_style);

    void showGreedy(FragmentActivity mActivity, String random_voice_chat_timer_style, String direction);

    void dismissGreedy();

    /**
     * Void, with the can flag supplied by the caller and a Runnable callBack, so nothing is
     * returned.
     */
    void canSendMsg(String userId, String receiveId, final boolean can, Runnable callBack);

    void showReportPopWindow(View statusBarHeight, String strTargetId, String code, String typeName);

    /**
     * Four launchers share the (Context, title, url) shape: startNormalWebview,
     * startNormalWebviewAndParam, startWebView and startWebNotParam; only their names tell them
     * apart here.
     */
    void startNormalWebview(Context context, String title, String url);

    void startNormalWebviewAndParam(Context context, String title, String url);

    /**
     * Overloaded by a no-argument getAccountDetial further down; this one takes a state flag.
     */
    void getAccountDetial(boolean state);

    void getWalletInfo();

    /**
     * The second getVipDialog adds an int type and a Runnable callBack; showVipDialog and
     * startVipActivity are separate entry points.
     */
    void getVipDialog(final Activity activity);

    void getVipDialog(final Activity activity, int int_type, Runnable callBack);

    void getAccountDetial();

    void queryChargeAwardInfo(RefreshCallback callBack);

    void goRandomRoomOpenGreedy();

    void showInviteRoomDialog();

    void showFriendPopWindow(View statusBarHeight, String strId, String strName);

    /**
     * Returns the Dialog; the second overload takes two dismiss listeners instead of one.
     */
    Dialog getDiamondDialog(Context mActivity, DialogInterface.OnDismissListener dismissListener);

    Dialog getDiamondDialog(Context mActivity, DialogInterface.OnDismissListener diamondNotEnoughCancelListener, DialogInterface.OnDismissListener diamondNotEnoughCancelListener2);

    Dialog getFansLevelSendGiftDialog(Context context, String fansId, String fansName, String giftName, ClickCallback callback);

    /**
     * Prices come back in different types: an int here and a String from getMatchPrice.
     */
    int getFreecardlinkPrice();

    String getMatchPrice();

    /**
     * Returns a Dialog for buyNum, while showPurchaseSuccessDialog takes the same count and
     * returns nothing.
     */
    Dialog getBuyBeanSuccessDialogNormal(int buyNum);

    void showPurchaseSuccessDialog(int buyNum);

    void showRecListDialog();

    void showReportDialog(String reportItem, String strTargetId);

    void showUnFollowDialog(FragmentManager supportFragmentManager, String userHeadAvatar, String userNickName);

    /**
     * Overloaded by a later startPersonalPage that takes the same five parameters and adds
     * headPickUrl.
     */
    void startPersonalPage(Context personalPageContext, String urlId, String userName, boolean showShare, String userCodeStr);

    void startStoreActivity();

    /**
     * Void, so the comparison result can reach the caller only through the IntPairCallback.
     */
    void fansLevelCompare(String from, String to, final app.fans.callbacks.IntPairCallback callback);

    void query4ServerMock();

    void startFeedbackActivity(int feedbackType);

    void startHomeActivity(Context mContext, int id);

    /**
     * Each element of the list is a String array; the dismissListener is the only way back to the
     * caller.
     */
    void startOfflineGuideView(List<String[]> helpGuideStepList, DialogInterface.OnDismissListener dismissListener);

    boolean needShowRandomTopPopularDialog();

    /**
     * The no-argument version returns nothing; the overload below takes a BoundsCallback to report
     * through.
     */
    void queryMatchCardNum();

    void queryMatchCardNum(BoundsCallback cardNumCallback);

    void clickNotFollow(String anchorAppId, String anchorUserId);

    void anchorAppraisal(int rating, String fromid, String toid, String roomid, String starStr, String comment, int selectTab);

    void robotACallFromStatusAndSelfCall(String robotAMessage);

    Dialog getRandomToPopularDialog(Activity mActivity);

    void showMysteryGiftWeb(String url);

    void clickLike(String userId, String anchor_id);

    /**
     * Void, so fans records can only come back through the FansRecordCallback.
     */
    void queryFansRecord(String userId, String anchor_id, String current_time, String stamp, int i, FansRecordCallback tamiFragment);

    void showAnchorEvaluateDialog(String userId, String anchor_id, String channelId, String itemName, String user_level, String headPic, String themeId, DialogInterface.OnDismissListener onDismissListener);

    void startPersonalPage(Context context, String userId, String userName, boolean showShare, String userCodeStr, String headPickUrl);

    /**
     * Check and handler for the same camera and audio permission pair, both taking the Activity.
     */
    boolean hasCAMERA_AND_AUDIOPermission(Activity mActivity);

    void handlerCAMERA_AND_AUDIOTask(Activity mActivity);

    void showVipDialog(Activity context, String source);

    void setUserFreeCard(String freeCardModel);

    void changeSilenceState(int isSilenced);

    void queryPayConfigExt();

    /**
     * Both overloads return a boolean and take a RefreshCallback; the second adds call status,
     * anchor id and nick name.
     */
    boolean showCallNotifyPop(Activity context, int from, RefreshCallback callback);

    boolean showCallNotifyPop(Activity context, int from, int callStatus, String anchorId, String nickName, RefreshCallback callback);

    void joinUserAnchorSuccess(String userId);

    void showUserHostDialog(String charDeskAnchorId, String charDeskAnchorNickname, String charDeskAnchorAvatar, String roomId, String seatsId, String vUserId);

    void robotAEvent(String robotAMessage);

    void goRewardH5();

    void startEditFanBadgeActivity();


    void goApplyHostWeb();

    void goReportActivity(String push, String userId);

    void goPlayerActivity(Activity activity, String roomId);

    void goSearchActivity(Activity mActivity);

    void goThemeSelect(Activity mActivity);

    Dialog showTodayDiamondsDialog(String nCnt);

    void goVipGameActivity(Activity mActivity);

    /**
     * Returns Object, so callers must cast to use the player.
     */
    Object getIjkPlayer();

    void startLogin(Context mActivity);

    /**
     * paramsMap is a HashMap of string keys to string values; MatchSuccess and the RefreshCallback
     * come last.
     */
    void startGoRandomFinishActivity(String callId, String roleId, Activity mActivity, HashMap<String, String> paramsMap, boolean MatchSuccess, RefreshCallback callback);

    void startVipActivity();

    Fragment getWebFragment(String url, int type);

    void startWebView(Context context, String title, String url);

    void startWebNotParam(Context context, String title, String url);

    Dialog getBeVipAndFreeCardDialog(int buyPrice);

    void startPurchaseActivity(Context context, String dailyBigShow, int needMoreSpend);

    /**
     * Returns a String for a config key, unlike RoomService.getVaueByKey, which returns Object.
     */
    String getAppConfigByKey(String key);
}
