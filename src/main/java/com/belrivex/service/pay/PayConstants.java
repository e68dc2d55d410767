/*
 * Holds the payment-entry context. Mutable static fields record where a purchase flow started and
 * which robot user it involves, and final string tags name the possible entry points.
 */
package com.belrivex.service.pay;

public class PayConstants {

    /**
     * These static fields are shared across the process and start empty. Each keeps the last value
     * written until it is reassigned, so a flow that never sets it sees the previous flow's value.
     */
    public static String payFrom = "";
    public static String robotUid = "";
    public static String robotNickName = "";
    /**
     * The tags are plain strings, so editing any text, including its spelling or case, changes
     * what every string comparison against it sees.
     */
    public final static String FROM_ROBOT_LIVE = "LiveActivityFromRobot";
    public final static String FROM_LIANMAI_LIVE = "LiveActivityFromLianMai";
    public final static String FROM_CLICK_MESSAGE_VIDEO_LIVE = "LiveActivityFromClickMessageVedio";
    public final static String FROM_PERSON_LIVE="LiveActivityFromPerson";
    public final static String FROM_MATCH_LIVE = "LiveActivityfromMatch";

    public final static String FROM_MEMBERSHIP_CENTER = "From_Membership_Center";

    public final static String FROM_MINE_BUY_COINS = "FromMineFragment_Buy_Coins";
    public final static String FROM_IM_BUY_COINS = "FromIMFragment_Buy_Coins";
    public final static String FROM_UNLOCK_PRIVATE_MEDIA = "From_Unlock_PrivateImageVideo";
    public final static String FROM_IM_SEND_GIFT = "FromIMActivity_SendGift";
    public final static String FROM_VIP_CLUB = "FromVipClubActivity";
    public final static String FROM_IM_SEND_MESSAGE = "FromIMActivity_SendMessage";
    public final static String FROM_ROOM_LIST_VIDEO_TO_PIC = "FromNewRoomListAdapter_VediotoPic";
    public final static String FROM_ROOM_LIST_CARD_VIEW = "FromNewRoomListAdapter_ClickmCardView";
    public final static String FROM_ROOM_LIST_TV_DISCOVER = "FromRoomListFragmentFromTvDiscover";

}
