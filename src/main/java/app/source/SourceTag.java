/*
 * Holds app-wide mutable strings recording where a user action came from, plus constant labels for
 * entry points such as purchase, gift or room screens.
 */
package app.source;

public class SourceTag {
    /**
     * These static fields start empty and are shared by every reader, so a value stays until some
     * code overwrites it.
     */
    public static String sourcePrimary = "";
    public static String sourceSecondary ="";
    public static String sourceTertiary = "";
    public static String anchorId = "";
    public static String anchorName = "";
    public static String from = "";
    public static final String FROM_MEMBERSHIP_CENTER = "From_Membership_Center";
    public static final String FROM_MINE_FRAGMENT_BUY_COINS = "FromMineFragment_Buy_Coins";
    public static final String FROM_IM_FRAGMENT_BUY_COINS = "FromIMFragment_Buy_Coins";
    public static final String FROM_UNLOCK_PRIVATE_IMAGE_VIDEO = "From_Unlock_PrivateImageVideo";
    public static final String FROM_IM_ACTIVITY_SEND_GIFT = "FromIMActivity_SendGift";
    public static final String FROM_VIP_CLUB_ACTIVITY = "FromVipClubActivity";
    public static final String FROM_IM_ACTIVITY_SEND_MESSAGE ="FromIMActivity_SendMessage";
    public static final String FROM_NEW_ROOM_LIST_ADAPTER_VIDEO_TO_PIC = "FromNewRoomListAdapter_VediotoPic";
    public static final String FROM_NEW_ROOM_LIST_ADAPTER_CLICK_CARD_VIEW = "FromNewRoomListAdapter_ClickmCardView";
    public static final String FROM_ROOM_LIST_FRAGMENT_FROM_TV_DISCOVER = "FromRoomListFragmentFromTvDiscover";
    public static final String FROM_ROOM_LIST_FRAGMENT_FROM_TLIVE_ACTIVITY = "FromRoomListFragmentFromTLiveActivity";
    public static final String FROM_MATCH_PREVIEW = "Form_MatchPreview";
}
