/*
 * Pairs two instance fields, a KEY string and a string-to-string map, with many static String
 * constants. Some constants are short numeric strings such as "1", "24" and "2019", and others
 * equal their own field names. Every value in the class is distinct, so one string matches at most
 * one constant.
 */
package com.belrivex.service.data;

import java.io.Serializable;
import java.util.HashMap;

public class EventBusBaseData implements Serializable {
    /**
     * KEY and map are the only instance state, so they alone are written when an instance is
     * serialized; the static constants belong to the class and are not part of the serialized
     * form. KEY is null until assigned.
     */
    public String KEY;
    public static String payMentActivityEvent = "payMentActivityEvent"; //支付有改变;
    /**
     * The number in a name is not its value: RejectedForLianM2006 holds "4" and
     * ExitChannelMessage2005 holds "6". Because these values are plain digit strings, a comparison
     * by text must use the same string, not the number in the name.
     */
    public static String RejectedForLianM2006 = "4";
    public static String ExitChannelMessage2005 = "6";//挂断连麦
    public static String LINKEVENT2008 = "1";
    public static String IMNUMCHANGE = "2";//更新IM消息数字示标
    public static String RobotLinkInsertMessage = "3";
    public static String AccountBalanceInsufficient = "5";//余额不足
    public static String BlockUserEvent = "BlockUserEvent";//屏蔽黑名单
    public static String AccountBalanceChanged = "7";//余额更新
    public static String StartLiveActivity = "8";//进入连麦
    public static String SpecialEffectGift = "9";

    public static String closeVipActivity = "10";//关闭VIP界面
    public static String bindPhone = "11";//绑定手机条

    public static String anchorStatusUpdate = "12";//主播状态
    public static String roomListUpdate = "13";//房间列表更新
    public static String RobotStateUpDate = "14";//机器人状态更新
    public static String CameraPermission = "15";//相机权限
    public static String signSuccess = "16";//签约成功


    public static String goRecommend = "17";
    public static String goRecommend2 = "goRecommend2";
    public static String getBeanChange = "18";//金币收益更新
    public static String BANROLEAENTERTROOM = "BANROLEAENTERTROOM";

    /**
     * CloseAllUnHomeActivity and goPopularFragment hold "24" and "42", the same digits in reverse
     * order. They are still different strings, so they never match each other.
     */
    public static String CloseAllUnHomeActivity = "24";
    public static String goPopularFragment = "42";
    public static String RongIMListRefresh = "41";//融云刷新详情
    public static String goIMList = "goIMList";

    public static String MsgRoomMicroListChange = "MsgRoomMicroListChange";//房间麦序改变
    public static String LiveRoomClickJoinMic = "LiveRoomClickJoinMic";
    public static String RoomSysTemMessage = "RoomSysTemMessage";//房间系统消息

    public static String topSupportChange = "topSupportChange";//房间top更新
    public static String roomOwnershowJoinFans = "roomOwnershowJoinFans";
    public static String hideRoomVideo = "hideRoomVideo";
    public static String roomTypeChange = "roomTypeChange";//房间类型改变
    public static String ViewPage0 = "ViewPage0";//第一个item预加载视频
    public static String videoPlayerSetCurrentItem = "35";//右移滑动到指定
    public static String clickVideo = "39";//主页双击切换到视频
    /**
     * These three names end in their own values, "2019", "2020" and "2022". No constant holds
     * "2021".
     */
    public static String message2019 = "2019";
    public static String message2020 = "2020";
    public static String message2022 = "2022";
    public static String clickBaoNum = "44";
    public static String controlFloatLucky = "controlFloatLucky";
    public static String leaveLiveToRoom = "46";
    public static String leaveRoomToLive = "47";
    public static String RefreshMsgItem = "51";
    public static String LiveRoomSeatNumChange = "LiveRoomSeatNumChange";//改变麦序人数限制
    public static String NEWAPPLY = "50";//新申请有人上麦
    public static String callInRoom = "callInRoom";
    public static String showCallClickGuide = "showCallClickGuide";//显示上麦点击视频来电引导
    public static String callAnswerInRoom = "callAnswerInRoom";
    public static String anchorInRoomStatusUpdate = "anchorInRoomStatusUpdate";
    public static String ANCHOR_INROOM_STATUS_CHANGE = "ANCHOR_INROOM_STATUS_CHANGE";
    public static String fromIMRobotRequest = "fromIMRobotRequest";
    public static String whoOpenPK = "whoOpenPK";
    public static String updateTextTag = "updateTextTag";
    public static String kickedOut = "kickedOut";
    public static String silenceState = "silenceState";

    public static String guideToDatingRoom = "guideToDatingRoom";

    /**
     * MusicChange is the only final constant, so it alone is a compile-time constant that can
     * serve as a case label in a switch on strings. The other constants are mutable static fields,
     * can be reassigned at runtime, and cannot be case labels.
     */
    public static final String MusicChange = "MusicChange";

    public static String goFriendList = "33";

    public static String ExchangeDialogDismiss = "ExchangeDialogDismiss";
    public static String goToRoomAfterRecharge = "goToRoomAfterRecharge";

    public static String inviteTakeSeatSuccess = "inviteTakeSeatSuccess";
    public static String showSVIPBanner = "showSVIPBanner";
    public static String showHomeMessageAiMessage = "showHomeMessageAiMessage";
    public static String enterOtherRoomError = "enterOtherRoomError";

    public static String getFace = "getFace";

    public static String iv_bottom_guide = "iv_bottom_guide";




    public static String tabShowGuide = "tabShowGuide";
    public static String sendImageEvent = "sendImageEvent";
    public static String discoverStartPlay = "discoverStartPlay";
    public static String cpRoomStartCpVideo = "cpRoomStartCpVideo";
    public static String goPopular = "goPopular";

    public static String guideToAnchorRoom = "guideToAnchorRoom";

    public static String joinRoomFragment = "joinRoomFragment";

    //******************鉴权使用*******************
    public static String jumpToMineFragmentWithGuide = "jumpToMineFragmentWithGuide";//由实名认证页面，跳转到个人中心
    public static String goMineFragmentWithGuide = "goMineFragmentWithGuide";//个人中心跳转引导
    public static String liveActivityCreate = "liveActivityCreate";//直播页面创建
    //******************鉴权使用*******************

    public static String LiveActivityFinishShowDialog = "LiveActivityFinishShowDialog";//直播页面结束弹出dialog
    public static String callFinishShowInviteDialog = "callFinishShowInviteDialog";
    public static String getMatchCard = "getMatchCard";
    public static String CommonRoomFragmentAfterInject = "CommonRoomFragmentAfterInject";//注入结束后消息
    public static String LuckBuyVipDialog2Dismiss = "LuckBuyVipDialog2Dismiss";//幸运购买vip弹窗结束后消息
    public static String firstEnterRoom = "firstEnterRoom";//第一次进入语音房，关注房主首次引导
    public static String showUnlikeButton = "showUnlikeButton";//猜你喜欢：显示
    /**
     * The field name and value differ here: showLikeButton holds "clickLikeSuccess", so it matches
     * that text, not "showLikeButton".
     */
    public static String showLikeButton = "clickLikeSuccess";//猜你喜欢：显示
    public static String ReprotEvent = "ReprotEvent";//举报事件
    public static String refreshFreeLinkState = "refreshFreeLinkState";//刷新免费连麦状态
    public static String showLiveListGuide = "showLiveListGuide";//直播列表引导达成
    public static String getVip="getVip";
    public static String goMatchStab = "goMatchStab";

    public static String changeSeatLimitType = "changeSeatLimitType";


    public static String requestLinkRefreshState = "requestLinkRefreshState";
    public static String requestErrorFinishLive = "requestErrorFinishLive";

    public static String reEnterRoom = "reEnterRoom";


    public static String getTargetReward = "getTargetReward";

    public static String queryWalletInfo = "queryWalletInfo";


    public static String WeelyStarGirlDisMiss = "WeelyStarGirlDisMiss";//本周星秀佳丽完成任务通知

    public static String paySwitch = "paySwitch";//支付方式开关改变

    public static String onSeatStateChange = "onSeatStateChange";
    public static String changeWishGift = "changeWishGift";

    public static String showGiftPopView = "showGiftPopView";



    /**
     * This field has no initializer, so it is null on a new instance until a map is assigned.
     * HashMap is Serializable, so an assigned map is written with the instance.
     */
    public HashMap<String, String> map;
}
