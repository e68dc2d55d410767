/*
 * Defines a fixed vocabulary of event-name strings as public static final String fields with
 * literal values, so every field is a compile-time constant that callers read directly. The class
 * holds no methods and no mutable state, so no call order applies. Keys fall into families by
 * prefix, such as "Tami_", "tami_", "DaldeLor_", "daldelor_", "Page_daldelor_", "Ludo_", "room_"
 * and unprefixed camelCase names. Many suffixes appear under both a Tami and a DaldeLor prefix,
 * some pairs differ only in letter case, and a few fields share one value, so the exact literal
 * decides which key is produced, not the field name.
 */
package app.analytics.events;

/**
 * 所有的监听key
 */
public class TrackingEvents {
    //登录页面
    public static final String TAMI_LOGIN_LOGIN_GOOGLE_CLICK = "Tami_login_login_google_click";
    /**
     * These literals are constant variables, so javac copies their text into every class that
     * reads them. A changed value here reaches an already compiled caller only after that caller
     * is rebuilt too.
     */
    public static final String TAMI_LOGIN_LOGIN_FACEBOOK_CLICK = "Tami_login_login_facebook_click";
    /**
     * The Tami_ login keys have click keys for each provider but no success key per provider. The
     * DaldeLor_ login block further down adds "google_success" and "facebook_success" keys, and
     * those have no Tami_ twin.
     */
    public static final String TAMI_LOGIN_LOGIN_PHONE_CLICK = "Tami_login_login_phone_click";
    /**
     * "Tami_login_login_success" repeats "login" and is a different string from TAMI_LOGIN_SUCCESS
     * ("Tami_login_success"). Any count grouped by exact name keeps the two apart.
     */
    public static final String TAMI_LOGIN_LOGIN_SUCCESS = "Tami_login_login_success";
    public static final String TAMI_LOGIN_LOGIN_FAILURE = "Tami_login_login_failure";
    public static final String TAMI_LOGIN_INPUTINFORMATION_SUCCESS = "Tami_login_inputinformation_success";
    /**
     * This members payment-cancel key sits among the login keys. Its DaldeLor_ twin is
     * TAMI_PRO_MEMBERS_PAYMENT_METHOD_CANCEL.
     */
    public static final String TAMI_MEMBERS_PAYMENT_METHOD_CANCEL = "Tami_members_payment_method_cancel";
    public static final String TAMI_LOGINPAGE_VISIT = "Tami_loginpage_visit";
    public static final String TAMI_LOGIN_QUICKLOGIN_CLICK = "Tami_login_quicklogin_click";
    public static final String TAMI_LOGIN_SUCCESS = "Tami_login_success";
    /**
     * This value begins with the full text of TAMI_HOME_PAGEVIEW. A
     * startsWith("Tami_home_pageview") filter therefore takes in both the page view and this error
     * key.
     */
    public static final String TAMI_HOME_PAGEVIEW_ERROR = "Tami_home_pageview_error";
    /**
     * Three separate home-view strings exist: this one, TAMI_HOME_VIEW ("Tami_home_view") and
     * TAMI_VIEW_HOME ("Tami_view_home"). No comparison that respects case treats any two of them
     * as the same key.
     */
    public static final String TAMI_HOME_PAGEVIEW = "Tami_home_pageview"; //首页
    /**
     * The keys from here down to the video-unlock success share the "Tami_home_anchor_" prefix. So
     * do TAMI_HOME_ANCHOR_LIKE_CLICK, TAMI_HOME_ANCHOR_SCREENVIEW and TAMI_HOME_ANCHOR_VIEW
     * further down, so a prefix filter reaches keys outside this group.
     */
    public static final String TAMI_HOME_ANCHOR_CLICK = "Tami_home_anchor_click";  //首页
    public static final String TAMI_HOME_ANCHOR_CHAT_CLICK = "Tami_home_anchor_chat_click";  //首页
    public static final String TAMI_HOME_ANCHOR_VIDEO_CLICK = "Tami_home_anchor_video_click";  //首页
    public static final String TAMI_HOME_WINDOW_VIEW = "Tami_home_window_view";  //首页
    public static final String TAMI_HOME_WINDOW_CLICK = "Tami_home_window_click";  //首页
    public static final String TAMI_HOME_ANCHOR_ALBUM_PHOTO_CLICK = "Tami_home_anchor_album_photo_click";  //首页
    /**
     * The secrets keys form a grid: photo or video, each with an open click, an unlock click and
     * an unlock success. The photo and video halves of the grid differ only in that one word.
     */
    public static final String TAMI_HOME_ANCHOR_SECRETS_PHOTO_CLICK = "Tami_home_anchor_secrets_photo_click";  //首页
    public static final String TAMI_HOME_ANCHOR_SECRETS_VIDEO_CLICK = "Tami_home_anchor_secrets_video_click";  //首页
    public static final String TAMI_HOME_ANCHOR_SECRETS_PHOTOUNLOCK_CLICK = "Tami_home_anchor_secrets_photounlock_click";  //首页
    public static final String TAMI_HOME_ANCHOR_SECRETS_PHOTOUNLOCK_SUCCESS = "Tami_home_anchor_secrets_photounlock_success";  //首页
    public static final String TAMI_HOME_ANCHOR_SECRETS_VIDEOUNLOCK_CLICK = "Tami_home_anchor_secrets_videounlock_click";  //首页
    public static final String TAMI_HOME_ANCHOR_SECRETS_VIDEOUNLOCK_SUCCESS = "Tami_home_anchor_secrets_videounlock_success";  //首页

    //会员页面
    public static final String TAMI_MEMBERSPAGE_OPEN_SUCCESS = "Tami_memberspage_open_success";
    /**
     * The members keys use two stems. The open and out keys begin "Tami_memberspage_", while pay,
     * failure and continue begin "Tami_members_". A filter on "Tami_members_" does not match
     * "Tami_memberspage_", because the character after "members" differs.
     */
    public static final String TAMI_MEMBERS_PAY_SUCCESS = "Tami_members_pay_success";
    public static final String TAMI_MEMBERS_PAY_FAILED = "Tami_members_pay_failed";
    public static final String TAMI_MEMBERSPAGE_OUT_SUCCESS = "Tami_memberspage_out_success";
    public static final String TAMI_MEMBERS_CONTINUE_CLICK = "Tami_members_continue_click";
    public static final String TAMI_MEMBERS_PAY_CLICK = "Tami_members_pay_click";
    //钻石页面
    public static final String TAMI_DIAMONDS_CONTINUE_CLICK = "Tami_Diamonds_continue_click";
    /**
     * Each diamonds value capitalizes "Diamonds", while TAMI_PAY_DIAMOND_SUCCESS uses lower-case
     * singular "diamond". No comparison that respects case matches one spelling against the other.
     */
    public static final String TAMI_DIAMONDS_PAY_CLICK = "Tami_Diamonds_pay_click";
    public static final String TAMI_DIAMONDS_PAYMENT_METHOD_CANCEL = "Tami_Diamonds_payment_method_cancel";
    public static final String TAMI_DIAMONDS_OPEN_SUCCESS = "Tami_Diamonds_open_success";
    public static final String TAMI_DIAMONDS_PAY_SUCCESS = "Tami_Diamonds_pay_success";
    public static final String TAMI_DIAMONDS_PAY_FAILED = "Tami_Diamonds_pay_failed";
    public static final String TAMI_DIAMONDS_OUT_SUCCESS = "Tami_Diamonds_out_success";
    /**
     * The part after "Tami_pay_" switches to camelCase. String.equals and a switch on strings both
     * respect case, so "dockyFinish" must be kept as written.
     */
    public static final String TAMI_PAY_DOCKY_FINISH = "Tami_pay_dockyFinish";
    //IM
    public static final String TAMI_IM_MESSAGE_VIEW = "Tami_im_message_view";
    /**
     * These robot IM keys parallel TAMI_IM_MESSAGE_CLICK and TAMI_IM_REPLY_CLICK further down. The
     * "robot_" segment alone separates the two sets.
     */
    public static final String TAMI_ROBOT_IM_MESSAGE_CLICK = "Tami_robot_im_message_click";
    public static final String TAMI_ROBOT_IM_REPLY_CLICK = "Tami_robot_im_reply_click";
    //AI
    public static final String TAMI_ROBOT_VIDEOCALL_VIEW = "Tami_robot_videocall_view";
    public static final String TAMI_ROBOT_VIDEOCALL_ACCEPT_CLICK = "Tami_robot_videocall_accept_click";
    public static final String TAMI_ROBOT_VIDEOCALL_DECLINE_CLICK = "Tami_robot_videocall_decline_click";
    /**
     * The Zrobot values put a capital Z before "robot" ("Tami_Zrobot_"). TAMI_GET_ROBOT_Z and
     * TAMI_CLICK_ACCEPT_ROBOT_Z put the Z at the end instead, so the two styles share no common
     * prefix.
     */
    public static final String TAMI_ZROBOT_VIEW = "Tami_Zrobot_view";
    public static final String TAMI_ZROBOT_SPIN_CLICK = "Tami_Zrobot_spin_click";
    public static final String TAMI_ZROBOT_CALL_CLICK = "Tami_Zrobot_call_click";
    public static final String TAMI_ZROBOT_CALL_SUCCESS = "Tami_Zrobot_call_success";
    //IM
    public static final String TAMI_IM_CLICK = "Tami_IM_click";
    /**
     * These values spell "IM" in upper case, while TAMI_IM_MESSAGE_VIEW and TAMI_IM_MESSAGE_CLICK
     * use "im". The literal fixes the case; the heading above it does not.
     */
    public static final String TAMI_IM_AVATAR_CLICK = "Tami_IM_avatar_click";
    //成人 新用户引导页
    public static final String TAMI_GUIDE_AGE_CONTINUE_CLICK = "Tami_guide_age_continue_click";
    /**
     * The guide keys name the steps age, relationship, body and start talking. Each value holds
     * one step's name only. Nothing in this class records the order of the steps.
     */
    public static final String TAMI_GUIDE_RELATIONSHIP_CONTINUE_CLICK = "Tami_guide_relationship_continue_click";
    public static final String TAMI_GUIDE_BODY_CONTINUE_CLICK = "Tami_guide_body_continue_click";
    public static final String TAMI_GUIDE_START_TALKING_CLICK = "Tami_guide_start_talking_click";
    /**
     * This key sits under the guide heading, but its value has no "guide" segment. A filter on
     * "Tami_guide_" does not catch it.
     */
    public static final String TAMI_ANCHOR_PROFILE_OPEN_SUCCESS = "Tami_anchor_profile_open_success";
    //im
    public static final String TAMI_IM_CHATPAGE_VIEW = "Tami_IM_chatpage_view";
    /**
     * This key sits in the IM group, but its value starts with "Tami_home_anchor_". Headings here
     * group the fields loosely and change no value.
     */
    public static final String TAMI_HOME_ANCHOR_SCREENVIEW = "Tami_home_anchor_screenview";
    public static final String TAMI_ROBOT_IM_SEND_SUCCESS = "Tami_robot_im_send_success";
    /**
     * The value starts with "Tami_login_", so a filter on that prefix counts it with the login
     * keys even though it is declared among the IM keys.
     */
    public static final String TAMI_LOGIN_HOMEMEMBERS_OPEN_SUCCESS = "Tami_login_homemembers_open_success";
    public static final String TAMI_IM_CHATPAGE_PHOTO_CLICK = "Tami_IM_chatpage_photo_click";
    public static final String TAMI_IM_CHATPAGE_VOICE_CLICK = "Tami_IM_chatpage_voice_click";
    /**
     * The value is "Tami_IM_videocall_click" and lacks the "chatpage" segment of the two keys
     * above it. TAMI_IM_VIDEOCALL_CLICK holds "Tami_im_videocall_click", so the two differ only in
     * the case of "IM". They stay distinct under equals() and merge under equalsIgnoreCase().
     */
    public static final String TAMI_IM_CHATPAGE_VIDEOCALL_CLICK = "Tami_IM_videocall_click";
    /**
     * This value differs from TAMI_HOME_LIKE_CLICK ("Tami_home_like_click") by the "anchor_"
     * segment, so the two like events are counted apart.
     */
    public static final String TAMI_HOME_ANCHOR_LIKE_CLICK = "Tami_home_anchor_like_click";
    /**
     * The VIP window has three keys under the "Tami_IM_vipwindow_" prefix: view, cancel and
     * subscribe. A prefix filter returns all three.
     */
    public static final String TAMI_IM_VIPWINDOW_VIEW = "Tami_IM_vipwindow_view";
    public static final String TAMI_IM_VIPWINDOW_CANCEL_CLICK = "Tami_IM_vipwindow_cancel_click";
    public static final String TAMI_IM_VIPWINDOW_SUBSCRIBE_CLICK = "Tami_IM_vipwindow_subscribe_click";
    public static final String TAMI_PERMISSION_VIEW = "Tami_permission_view";
    /**
     * Message view, click and receive share the "Tami_im_message_" stem in lower-case "im". The
     * upper-case "Tami_IM_" keys above fall outside that stem.
     */
    public static final String TAMI_IM_MESSAGE_CLICK = "Tami_im_message_click";
    public static final String TAMI_IM_REPLY_CLICK = "Tami_im_reply_click";
    /**
     * This value differs from TAMI_ROBOT_VIDEOCALL_ACCEPT_CLICK only in "im_" versus "robot_". The
     * two accept events are separate keys.
     */
    public static final String TAMI_IM_VIDEOCALL_ACCEPT_CLICK = "Tami_im_videocall_accept_click";
    public static final String TAMI_IM_VIDEOCALL_CLICK = "Tami_im_videocall_click";
    public static final String TAMI_IM_MESSAGE_RECEIVE = "Tami_im_message_receive";
    /**
     * Success, delay and end share "Tami_videocall_". TAMI_VIDEO_HANGUP_CLICK uses "video_"
     * without "call", so a filter on "Tami_videocall_" leaves the hang-up key out.
     */
    public static final String TAMI_VIDEOCALL_SUCCESS = "Tami_videocall_success";
    /**
     * The string names a delay but holds no number or unit. This class carries no duration, and
     * TAMI_HOME_TIME_DELAY works the same way.
     */
    public static final String TAMI_VIDEOCALL_DELAY = "Tami_videocall_delay";
    public static final String TAMI_VIDEOCALL_END = "Tami_videocall_end";
    public static final String TAMI_VIDEO_HANGUP_CLICK = "Tami_video_hangup_click";
    /**
     * This value joins "starttalking" into one word, while TAMI_GUIDE_START_TALKING_CLICK writes
     * "start_talking". A search for one spelling misses the other.
     */
    public static final String TAMI_HOME_STARTTALKING_CLICK = "Tami_home_starttalking_click";
    public static final String TAMI_HOME_ANCHOR_VIEW = "Tami_home_anchor_view";

    //礼物页面
    public static final String TAMI_PRO_ALL_PAY = "DaldeLor_all_pay";
    /**
     * TAMI_PRO_ALL_PAY, just above, holds a DaldeLor_ value. The gift keys from here on return to
     * the Tami_ prefix.
     */
    public static final String TAMI_GIFTPAGE_SEND_CLICK = "Tami_giftpage_send_click";
    /**
     * Unlike the other chatpage keys, which begin "Tami_IM_chatpage_", this one uses lower-case
     * "im". A filter on "Tami_IM_chatpage_" misses it.
     */
    public static final String TAMI_IM_CHATPAGE_GIFT_CLICK = "Tami_im_chatpage_gift_click";
    public static final String TAMI_GIFTPAGE_RECHARGE_CLICK = "Tami_giftpage_recharge_click";
    public static final String TAMI_VIDEOCALL_GIFT_CLICK = "Tami_videocall_gift_click";
    /**
     * Several distinct VIP payment-success strings exist: this one, its "_hadUserInfo" extension
     * below, TAMI_MEMBERS_PAY_SUCCESS, and the two GP vip keys. The first is a prefix of the
     * second, so startsWith("Tami_pay_vip_success") counts both.
     */
    public static final String TAMI_PAY_VIP_SUCCESS = "Tami_pay_vip_success";
    public static final String TAMI_PAY_VIP_SUCCESS_HAD_USER_INFO = "Tami_pay_vip_success_hadUserInfo";
    public static final String TAMI_PAY_DIAMOND_SUCCESS = "Tami_pay_diamond_success";
    /**
     * "Tami_network_error" and TAMI_NETWORK_ERROR_LOWERCASE ("tami_network_error") differ only in
     * their first letter. equals() gives false and equalsIgnoreCase() gives true, so any merging
     * depends on how keys are compared.
     */
    public static final String TAMI_NETWORK_ERROR = "Tami_network_error";
    /**
     * From here through TAMI_CHATTING_VIEW, the Tami_ suffixes reappear in the same order under
     * DaldeLor_, starting at TAMI_PRO_GP_PAY_SUCCESS_VIP0. The GP keys form a grid: vip or bean,
     * crossed with a numbered PaySuccess or a SignSuccess/SignFali "_Our" key.
     */
    public static final String TAMI_GP_PAY_SUCCESS_VIP0 = "Tami_GP_PaySuccess_vip0";
    public static final String TAMI_GP_PAY_SUCCESS_VIP1 = "Tami_GP_PaySuccess_vip1";
    public static final String TAMI_GP_SIGN_SUCCESS_VIP_OUR = "Tami_GP_SignSuccess_vip_Our";
    /**
     * The value spells "SignFali", as do the other three sign-failure strings in both prefixes. A
     * search for "SignFail" finds none of them.
     */
    public static final String TAMI_GP_SIGN_FAIL_VIP_OUR = "Tami_GP_SignFali_vip_Our";
    public static final String TAMI_GP_PAY_SUCCESS_BEAN0 = "Tami_GP_PaySuccess_bean0";
    public static final String TAMI_GP_PAY_SUCCESS_BEAN1 = "Tami_GP_PaySuccess_bean1";
    public static final String TAMI_GP_SIGN_SUCCESS_BEAN_OUR = "Tami_GP_SignSuccess_bean_Our";
    public static final String TAMI_GP_SIGN_FAIL_BEAN_OUR = "Tami_GP_SignFali_bean_Our";
    public static final String TAMI_HOME_VIEW = "Tami_home_view";
    public static final String TAMI_HOME_LIKE_CLICK = "Tami_home_like_click";
    /**
     * The swipe direction is part of the key itself, so left and right are two event names rather
     * than one name with a direction value.
     */
    public static final String TAMI_HOME_SWIPE_LEFT = "Tami_home_swipe_left";
    public static final String TAMI_HOME_SWIPE_RIGHT = "Tami_home_swipe_right";
    public static final String TAMI_HOME_TIME_DELAY = "Tami_home_time_delay";
    /**
     * Matched view, accept and skip put the noun first. TAMI_LIKE_RANDOM and TAMI_SKIP_RANDOM put
     * the verb first ("Tami_like_random"), so "skip" keys share no common prefix.
     */
    public static final String TAMI_MATCHED_VIEW = "Tami_matched_view";
    public static final String TAMI_MATCHED_ACCEPT_CLICK = "Tami_matched_accept_click";
    public static final String TAMI_MATCHED_SKIP_CLICK = "Tami_matched_skip_click";
    public static final String TAMI_CHATTING_VIEW = "Tami_chatting_view";
    //daldelor 埋点
    public static final String MESSAGE_2005_FROM_IM = "message2005FromIM";
    /**
     * The message keys form a grid of four numbers, 2005 to 2008, each with a FROM_IM and a
     * FROM_SOCKET form. The numbers appear only as text, and the values carry no Tami_ prefix.
     */
    public static final String MESSAGE_2006_FROM_IM = "message2006FromIM";
    public static final String MESSAGE_2007_FROM_IM = "message2007FromIM";
    public static final String MESSAGE_2008_FROM_IM = "message2008FromIM";
    public static final String MESSAGE_2005_FROM_SOCKET = "message2005FromSocket";
    public static final String MESSAGE_2006_FROM_SOCKET = "message2006FromSocket";
    public static final String MESSAGE_2007_FROM_SOCKET = "message2007FromSocket";
    public static final String MESSAGE_2008_FROM_SOCKET = "message2008FromSocket";
    /**
     * Of the four page-view keys minepage, gamepage, roompage and messagepage, only minepage and
     * messagepage have DaldeLor_ twins: TAMI_PRO_MINEPAGE_VIEW and TAMI_PRO_MESSAGEPAGE_VIEW.
     */
    public static final String TAMI_MINEPAGE_VIEW = "Tami_minepage_view";
    public static final String TAMI_GAMEPAGE_VIEW = "Tami_gamepage_view";
    public static final String TAMI_ROOMPAGE_VIEW = "Tami_roompage_view";
    public static final String TAMI_MESSAGEPAGE_VIEW = "Tami_messagepage_view";
    /**
     * "openLiveActivity" is a separate string from TAMI_GO_LIVE_ACTIVITY ("Tami_GoLiveActivity")
     * and from TAMI_OPEN_LIVE_ACTIVITY_FROM_LIAN_MAI. Prefix and case differ among all three.
     */
    public static final String OPEN_LIVE_ACTIVITY = "openLiveActivity";
    /**
     * The success keys write "LiveActivityGetUserInfoByVsIdSuccess" with no separator. The request
     * key LIVE_ACTIVITY_GET_USER_INFO_BY_VS_ID writes "LiveActivity_getUserInfoByVsId", with an
     * underscore and a lower-case "get". So no shared prefix links a request key to its success
     * key, and the same holds for the link-price pair.
     */
    public static final String LIVE_ACTIVITY_GET_USER_INFO_BY_VS_ID_SUCCESS = "LiveActivityGetUserInfoByVsIdSuccess";
    public static final String LIVE_ACTIVITY_GET_LINK_PRICE_SUCCESS = "LiveActivityGetLinkPriceSuccess";
    /**
     * This success key drops "LiveActivity" altogether, while its request key
     * LIVE_ACTIVITY_GET_USER_FREE_VIDEO_STATUS keeps "LiveActivity_". The pair shares only the
     * "etUserFreeVideoStatus" text.
     */
    public static final String GET_USER_FREE_VIDEO_STATUS_SUCCESS = "getUserFreeVideoStatusSuccess";
    public static final String LIVE_ACTIVITY_SHOW_REAL_UI = "LiveActivityshowRealUI";
    /**
     * This value and TAMI_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_LIAN_MAI end in "LianMai".
     * TAMI_GO_LIVE_ACTIVITY_FROM_LIAN_MAIN ends in "LianMain", so the two forms never compare
     * equal.
     */
    public static final String TAMI_OPEN_LIVE_ACTIVITY_FROM_LIAN_MAI = "Tami_OpenLiveActivityFromLianMai";
    /**
     * Each accept source (view, robot, LianMai, match) has its own key. The source lives in the
     * name, and all four share the prefix "Tami_LiveActivity_AcceptClick".
     */
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_CLICK_VIEW = "Tami_LiveActivity_AcceptClickView";
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_ROBOT = "Tami_LiveActivity_AcceptClickFromRobot";
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_LIAN_MAI = "Tami_LiveActivity_AcceptClickFromLianMai";
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_MATCH = "Tami_LiveActivity_AcceptClickFromMatch";
    /**
     * The accept-link keys write "Linkrequest" with a lower-case r and join the outcome directly
     * ("acceptLinkrequestsuccess"). The base text is therefore a prefix of both outcome keys.
     */
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST = "Tami_LiveActivity_acceptLinkrequest";
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST_SUCCESS = "Tami_LiveActivity_acceptLinkrequestsuccess";
    public static final String TAMI_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST_FAIL = "Tami_LiveActivity_acceptLinkrequestfail";
    public static final String TAMI_GET_PUSH_LINK_MESSAGE = "Tami_GetPushLinkMessage";
    public static final String TAMI_GET_ENTER_LINK_MESSAGE_PARAMS_IS_ERROR = "Tami_GetEnterLinkMessageParamsIsError";
    /**
     * Two keys cover the two sides of entering: "MySelf" and "Other". Both end in
     * "EnterAgoraSuccess".
     */
    public static final String TAMI_MY_SELF_ENTER_AGORA_SUCCESS = "Tami_MySelfEnterAgoraSuccess";
    public static final String TAMI_OTHER_ENTER_AGORA_SUCCESS = "Tami_OtherEnterAgoraSuccess";
    /**
     * "onFirstRemoteVideoDecoded" differs from ROOM_ON_FIRST_REMOTE_VIDEO_DECODED only by the
     * "room_" prefix. ON_USER_OFFLINE and ROOM_ON_USER_OFFLINE differ in the same way.
     */
    public static final String ON_FIRST_REMOTE_VIDEO_DECODED = "onFirstRemoteVideoDecoded";
    /**
     * The success and fail values here begin "Tami_". LIVE_ACTIVITY_REQUEST_LINK_SUCCESS and
     * LIVE_ACTIVITY_REQUEST_LINK_FAIL hold the same text without it, so each outcome has two
     * separate keys.
     */
    public static final String TAMI_LIVE_ACTIVITY_REQUEST_LINK = "Tami_LiveActivityRequestLink";
    public static final String TAMI_LIVE_ACTIVITY_REQUEST_LINK_SUCCESS = "Tami_LiveActivityRequestLinkSuccess";
    public static final String TAMI_LIVE_ACTIVITY_REQUEST_LINK_FAIL = "Tami_LiveActivityRequestLinkFail";
    /**
     * "Tami_recharge_Error" has a capital E. The DaldeLor_ twin keeps that case.
     */
    public static final String TAMI_RECHARGE_ERROR = "Tami_recharge_Error";
    public static final String TAMI_LOGIN_HAD_THREE_APP = "Tami_Login_HadThreeApp";
    /**
     * The go-live keys use mixed separators: "Tami_GoLiveActivityFromRobot",
     * "Tami_GoLiveActivity_FromLianMain" and "Tami_GoLiveActivity_From". For example,
     * startsWith("Tami_GoLiveActivity_From") is true for the LianMain key and the bare From key,
     * but false for FromRobot.
     */
    public static final String TAMI_GO_LIVE_ACTIVITY = "Tami_GoLiveActivity";
    public static final String TAMI_GO_LIVE_ACTIVITY_FROM_ROBOT = "Tami_GoLiveActivityFromRobot";
    public static final String TAMI_GO_LIVE_ACTIVITY_FROM_LIAN_MAIN = "Tami_GoLiveActivity_FromLianMain";
    public static final String TAMI_LIVE_ACTIVITY_ON_CREATE = "Tami_LiveActivityOnCreate";
    public static final String TAMI_LIVE_ACTIVITY_RESUME = "Tami_LiveActivityResume";
    /**
     * The "BecauseNoData" value extends the plain cut-center text, so
     * startsWith("LiveActivity_clickCutCenter") counts both keys.
     */
    public static final String LIVE_ACTIVITY_CLICK_CUT_CENTER = "LiveActivity_clickCutCenter";
    public static final String LIVE_ACTIVITY_CLICK_CUT_CENTER_BECAUSE_NO_DATA = "LiveActivity_clickCutCenterBecauseNoData";
    /**
     * These three request keys pair with the success keys above. Their values put "_" after
     * "LiveActivity" and start the method part in lower case.
     */
    public static final String LIVE_ACTIVITY_GET_USER_FREE_VIDEO_STATUS = "LiveActivity_getUserFreeVideoStatus";
    public static final String LIVE_ACTIVITY_GET_USER_INFO_BY_VS_ID = "LiveActivity_getUserInfoByVsId";
    public static final String LIVE_ACTIVITY_GET_LINK_PRICE = "LiveActivity_getLinkPrice";
    /**
     * "Tami_NotIsBlackUser" does not begin with "Tami_Is", so a filter on "Tami_IsBlackUser"
     * catches only the positive key.
     */
    public static final String TAMI_IS_BLACK_USER = "Tami_IsBlackUser";
    public static final String TAMI_NOT_IS_BLACK_USER = "Tami_NotIsBlackUser";
    /**
     * "Tami_Reply_IM_Success" is not a prefix of the SendRobot key. The two reply successes share
     * only "Tami_Reply_IM_" and the trailing "_Success".
     */
    public static final String TAMI_REPLY_IM_SUCCESS = "Tami_Reply_IM_Success";
    public static final String TAMI_REPLY_IM_SEND_ROBOT_SUCCESS = "Tami_Reply_IM_SendRobot_Success";
    public static final String TAMI_PLAYER_ERROR = "Tami_Player_Error";
    public static final String TAMI_GET_ROBOT_Z = "Tami_GetRobotZ";
    public static final String TAMI_CLICK_ACCEPT_ROBOT_Z = "Tami_ClickAcceptRobotZ";
    public static final String TAMI_AGORA_EVENT_HANDLER_ERROR = "Tami_AgoraEventHandlerError";
    public static final String TAMI_REJECTED_FOR_LIAN_M = "Tami_RejectedForLianM";
    /**
     * This value carries no Tami_ prefix, unlike the next field. It equals
     * GET_2008_IS_NOT_AT_LIVE_ACTIVITY_ALIAS, and Java interns equal string literals, so ==
     * between the two fields is true. The two also cannot both label cases in one switch.
     */
    public static final String GET_2008_IS_NOT_AT_LIVE_ACTIVITY = "get2008IsNotAtLiveActivity";
    public static final String TAMI_GET_2008_LIVE_ACTIVITY_ON_DESTROY = "Tami_get2008LiveActivityOnDestroy";
    public static final String TAMI_LIVE_ACTIVITY_GET_IM_REJECTED_LINK = "Tami_LiveActivityGetIMRejectedLink";
    public static final String TAMI_LIVE_ACTIVITY_TOKEN_DOUBLE = "Tami_LiveActivityToken_Double";
    /**
     * The 2007 key starts with upper-case "Tami_Get" and says "IsLiveActivity". The 2008 key above
     * starts with lower-case "get" and says "IsNotAtLiveActivity", so the two do not mirror each
     * other in form.
     */
    public static final String TAMI_GET_2007_IS_LIVE_ACTIVITY = "Tami_Get2007IsLiveActivity";
    public static final String TAMI_LANGUAGE_CLICK = "Tami_language_click";// 国家选择页面点击事件
    public static final String TAMI_LANGUAGE_SELECT_ACTIVITY_ERROR = "Tami_languageSelectActivity_Error";// 国家选择页面错误信息
    /**
     * Both anchor-apk keys have a "NotLiveActivity" variant that extends the base text. A prefix
     * match on a base value therefore also counts its variant.
     */
    public static final String TAMI_GET_CLICK_ACCEPT_IM_FROM_ANCHOR_APK = "Tami_GetClickAcceptIMFromAnchorApk";
    public static final String TAMI_GET_CLICK_ACCEPT_IM_FROM_ANCHOR_APK_NOT_LIVE_ACTIVITY = "Tami_GetClickAcceptIMFromAnchorApkNotLiveActivity";
    public static final String TAMI_GET_2008_IM_FROM_ANCHOR_APK = "Tami_Get2008IMFromAnchorApk";
    public static final String TAMI_GET_2008_IM_FROM_ANCHOR_APK_NOT_LIVE_ACTIVITY = "Tami_Get2008IMFromAnchorApkNotLiveActivity";
    /**
     * "Tami_home_random_click" and TAMI_CLICK_RANDOM_NEW ("Tami_click_random_new") are separate
     * events and share only "Tami_".
     */
    public static final String TAMI_HOME_RANDOM_CLICK = "Tami_home_random_click";
    /**
     * Three join-channel strings exist with different values: this one, JOIN_CHANNEL
     * ("JoinChannel") and ROOM_JOIN_CHANNEL ("room_joinChannel").
     */
    public static final String TAMI_HAD_JOIN_CHANNEL = "Tami_HadJoinChannel";
    public static final String TAMI_VIEW_HOME = "Tami_view_home";
    public static final String TAMI_LIKE_RANDOM = "Tami_like_random";
    public static final String TAMI_SKIP_RANDOM = "Tami_skip_random";
    /**
     * The fail value extends the text of TAMI_CLICK_RANDOM_NEW, so
     * startsWith("Tami_click_random_new") counts attempts and failures together.
     */
    public static final String TAMI_CLICK_RANDOM_NEW = "Tami_click_random_new";
    public static final String TAMI_CLICK_RANDOM_NEW_FAIL = "Tami_click_random_new_fail";
    public static final String TAMI_GO_LIVE_ACTIVITY_FROM = "Tami_GoLiveActivity_From";
    /**
     * The IM error keys begin with "IM" and end with "MessageError". REQUEST_FOR_LIAN_M_ERROR ends
     * in "Error" but begins with "Request", so a filter on "IM" misses it.
     */
    public static final String IM_ACCEPT_LINK_MESSAGE_ERROR = "IMAcceptLinkMessageError";
    public static final String IM_EXIT_ROOM_MESSAGE_ERROR = "IMExitRoomMessageError";
    public static final String IM_PAY_MESSAGE_ERROR = "IMPayMessageError";
    public static final String IM_REJECTED_LINK_MESSAGE_ERROR = "IMRejectedLinkMessageError";
    public static final String REQUEST_FOR_LIAN_M_ERROR = "RequestForLianMError";
    public static final String IM_ROBOT_LINK_MESSAGE_ERROR = "IMRobotLinkMessageError";
    /**
     * The number 2005 appears here only as text. It has no link to MESSAGE_2005_FROM_IM beyond the
     * shared digits.
     */
    public static final String EXIT_CHANNEL_MESSAGE_2005 = "ExitChannelMessage2005";
    public static final String ON_USER_OFFLINE = "onUserOffline";
    public static final String APP_CALL_BACK_ONE_TO_ONE = "appCallBackOneToOne";
    public static final String JOIN_CHANNEL = "JoinChannel";
    /**
     * The 2 s and 20 s bounds exist only as text in these two names. No numeric field here carries
     * them.
     */
    public static final String MESSAGE_2007_TIME_LESS_THAN_2S = "message2007TimeLessThan2s";
    public static final String MESSAGE_2007_TIME_MORE_THAN_20S = "message2007TimeMoreThan20s";
    /**
     * Accept-link keys appear in three forms: this Tami_ request, the Anchor-prefixed success and
     * error keys below, and TAMI_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST. All are distinct strings.
     */
    public static final String TAMI_REQUEST_ACCEPT_LINK = "Tami_RequestAcceptLink";
    public static final String ANCHOR_REQUEST_ACCEPT_LINK_SUCCESS = "AnchorRequestAcceptLinkSuccess";
    public static final String ANCHOR_REQUEST_ACCEPT_LINK_ERROR = "AnchorRequestAcceptLinkError";
    /**
     * This value differs from TAMI_LIVE_ACTIVITY_REQUEST_LINK_SUCCESS only by the missing "Tami_"
     * prefix, so the two are separate keys.
     */
    public static final String LIVE_ACTIVITY_REQUEST_LINK_SUCCESS = "LiveActivityRequestLinkSuccess";
    public static final String LIVE_ACTIVITY_REQUEST_LINK_FAIL = "LiveActivityRequestLinkFail";
    /**
     * Refuse has four keys (plain, Success, Error, Exception) and cancel has three, with no
     * Exception form. Each outcome value extends its base, so startsWith("refuseLinkRequest")
     * counts all four refuse keys.
     */
    public static final String REFUSE_LINK_REQUEST = "refuseLinkRequest";
    public static final String REFUSE_LINK_REQUEST_SUCCESS = "refuseLinkRequestSuccess";
    public static final String REFUSE_LINK_REQUEST_ERROR = "refuseLinkRequestError";
    public static final String REFUSE_LINK_REQUEST_EXCEPTION = "refuseLinkRequestException";
    public static final String CANCEL_LINK_REQUEST = "cancelLinkRequest";
    public static final String CANCEL_LINK_REQUEST_SUCCESS = "cancelLinkRequestSuccess";
    public static final String CANCEL_LINK_REQUEST_ERROR = "cancelLinkRequestError";
    /**
     * Matching has request and success keys here but no failure key. TAMI_MATCH_FAILED lives in a
     * different prefix family.
     */
    public static final String MATCH_ANCHOR_SUCCESS = "matchAnchorSuccess";
    public static final String MATCH_ANCHOR_REQUEST = "matchAnchorRequest";
    public static final String REQUEST_LINK_CNAME_AND_2008_NOT_SAME = "requestLinkCnameAnd2008NotSame";
    public static final String REQUEST_NET_WORK_TIME = "requestNetWorkTime";
    public static final String ANCHOR_APP_LIST = "AnchorAppList";
    public static final String CLICK_IV_TAMICLUB = "clickiv_tamiclub";
    /**
     * With TAMI_NETWORK_ERROR and the two lower-case forms further down, there are four
     * network-error strings: two letter cases times plain or "byself". None of them has a
     * DaldeLor_ twin.
     */
    public static final String TAMI_NETWORK_ERROR_BYSELF = "Tami_network_error_byself";
    //埋点
    public static final String TAMI_MATCH_FAILED = "Tami_match_failed";
    public static final String TAMI_MATCH_LIKE_FAILED = "Tami_match_like_failed";
    /**
     * "Tami_status_play_Finish" has a capital F while "success" stays lower case. The DaldeLor_
     * twin keeps the same mix.
     */
    public static final String TAMI_STATUS_PLAY_SUCCESS = "Tami_status_play_success";
    public static final String TAMI_STATUS_PLAY_FINISH = "Tami_status_play_Finish";
    /**
     * These wafa keys have DaldeLor_ twins in TAMI_PRO_WAFA_*. The DaldeLor_ "Arabic_wafa" keys
     * further down have no Tami_ twin.
     */
    public static final String TAMI_WAFA_AD_CLICK = "Tami_wafa_ad_click";
    public static final String TAMI_WAFA_SHOWED = "Tami_wafa_showed";
    public static final String TAMI_WAFA_DOWNLOAD_CLICK = "Tami_wafa_download_click";
    /**
     * This is the last Tami_ key that the DaldeLor_ mirror block repeats. The fragment, UPI and
     * online-state keys after it have no DaldeLor_ form.
     */
    public static final String TAMI_MATCH_PLAYVIDEO_SUCCESS = "Tami_match_playvideo_success";
    /**
     * These camelCase values have no brand prefix. The three "Show" keys differ only in the
     * fragment name before "FragmentShow".
     */
    public static final String VIEW_PAGE_FRAGMENT_SELECT = "ViewPageFragmentSelect";
    public static final String ANCHOR_STAR_FRAGMENT_SHOW = "AnchorStarFragmentShow";
    public static final String ANCHOR_POPULAR_LIST_FRAGMENT_SHOW = "AnchorPopularListFragmentShow";
    public static final String CP_LIST_FRAGMENT_SHOW = "CpListFragmentShow";
    /**
     * The "_InPhone" value extends the plain app-count text, so startsWith("UPi_Pay_AppNum")
     * counts both keys.
     */
    public static final String UPI_PAY_APP_NUM = "UPi_Pay_AppNum";
    public static final String UPI_PAY_APP_NUM_IN_PHONE = "UPi_Pay_AppNum_InPhone";
    public static final String CLICK_GO_LIVE_LOCAL_ONLINE_STATE = "ClickGoLiveLocalOnlineState";
    /**
     * From here the room and explore keys use an all-lower-case "tami_" prefix. Their counterparts
     * use "daldelor_", not "DaldeLor_".
     */
    public static final String TAMI_NEW_CLICK = "tami_new_click";
    /**
     * Join and gift each come as an "_explore" key and a "_click" key. The same four suffixes
     * appear in the daldelor_ room keys.
     */
    public static final String TAMI_ROOM_KICKOUT_SUCCESS = "tami_room_kickout_success";
    public static final String TAMI_ROOM_BENEFIT_CLICK = "tami_room_benefit_click";
    public static final String TAMI_ROOM_BENEFIT_RECHARGE_CLICK = "tami_room_benefit_recharge_click";
    public static final String TAMI_EXPLOREPAGE_COUNTRY_CLICK = "tami_explorepage_country_click";
    public static final String TAMI_ROOM_JOIN_EXPLORE = "tami_room_join_explore";
    public static final String TAMI_ROOM_GIFT_EXPLORE = "tami_room_gift_explore";
    public static final String TAMI_ROOM_JOIN_CLICK = "tami_room_join_click";
    public static final String TAMI_ROOM_GIFT_CLICK = "tami_room_gift_click";
    public static final String TAMI_ROOM_SEND_MSG = "tami_room_send_msg";
    /**
     * After the lower-case "tami_" prefix, "IM" stays upper case. The daldelor_ twin does the
     * same.
     */
    public static final String TAMI_IM_CONTACTS_CLICK = "tami_IM_contacts_click";
    /**
     * The value differs from TAMI_NETWORK_ERROR_BYSELF only in its first letter.
     * equalsIgnoreCase() treats the two as one key, while equals() does not.
     */
    public static final String TAMI_NETWORK_ERROR_BYSELF_LOWERCASE = "tami_network_error_byself";
    public static final String TAMI_NETWORK_ERROR_LOWERCASE = "tami_network_error";
    /**
     * From here to TAMI_PRO_MATCH_PLAYVIDEO_SUCCESS, the keys repeat Tami_ suffixes from above
     * under the "DaldeLor_" prefix. The prefix alone separates the two sets.
     */
    public static final String TAMI_PRO_GP_PAY_SUCCESS_VIP0 = "DaldeLor_GP_PaySuccess_vip0";
    /**
     * The "SignFali" spelling and the vip/bean numbering of the Tami_ GP keys carry over
     * unchanged. Only the "DaldeLor_" prefix tells each key from its Tami_ twin.
     */
    public static final String TAMI_PRO_GP_PAY_SUCCESS_VIP1 = "DaldeLor_GP_PaySuccess_vip1";
    public static final String TAMI_PRO_GP_SIGN_SUCCESS_VIP_OUR = "DaldeLor_GP_SignSuccess_vip_Our";
    public static final String TAMI_PRO_GP_SIGN_FAIL_VIP_OUR = "DaldeLor_GP_SignFali_vip_Our";
    public static final String TAMI_PRO_GP_PAY_SUCCESS_BEAN0 = "DaldeLor_GP_PaySuccess_bean0";
    public static final String TAMI_PRO_GP_PAY_SUCCESS_BEAN1 = "DaldeLor_GP_PaySuccess_bean1";
    public static final String TAMI_PRO_GP_SIGN_SUCCESS_BEAN_OUR = "DaldeLor_GP_SignSuccess_bean_Our";
    public static final String TAMI_PRO_GP_SIGN_FAIL_BEAN_OUR = "DaldeLor_GP_SignFali_bean_Our";
    public static final String TAMI_PRO_HOME_VIEW = "DaldeLor_home_view";
    public static final String TAMI_PRO_HOME_LIKE_CLICK = "DaldeLor_home_like_click";
    public static final String TAMI_PRO_HOME_SWIPE_LEFT = "DaldeLor_home_swipe_left";
    public static final String TAMI_PRO_HOME_SWIPE_RIGHT = "DaldeLor_home_swipe_right";
    public static final String TAMI_PRO_HOME_TIME_DELAY = "DaldeLor_home_time_delay";
    public static final String TAMI_PRO_MATCHED_VIEW = "DaldeLor_matched_view";
    public static final String TAMI_PRO_MATCHED_ACCEPT_CLICK = "DaldeLor_matched_accept_click";
    public static final String TAMI_PRO_MATCHED_SKIP_CLICK = "DaldeLor_matched_skip_click";
    public static final String TAMI_PRO_CHATTING_VIEW = "DaldeLor_chatting_view";
    public static final String TAMI_PRO_MINEPAGE_VIEW = "DaldeLor_minepage_view";
    public static final String TAMI_PRO_MESSAGEPAGE_VIEW = "DaldeLor_messagepage_view";
    public static final String TAMI_PRO_OPEN_LIVE_ACTIVITY_FROM_LIAN_MAI = "DaldeLor_OpenLiveActivityFromLianMai";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_CLICK_VIEW = "DaldeLor_LiveActivity_AcceptClickView";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_ROBOT = "DaldeLor_LiveActivity_AcceptClickFromRobot";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_LIAN_MAI = "DaldeLor_LiveActivity_AcceptClickFromLianMai";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_CLICK_FROM_MATCH = "DaldeLor_LiveActivity_AcceptClickFromMatch";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST = "DaldeLor_LiveActivity_acceptLinkrequest";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST_SUCCESS = "DaldeLor_LiveActivity_acceptLinkrequestsuccess";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ACCEPT_LINK_REQUEST_FAIL = "DaldeLor_LiveActivity_acceptLinkrequestfail";
    public static final String TAMI_PRO_GET_PUSH_LINK_MESSAGE = "DaldeLor_GetPushLinkMessage";
    public static final String TAMI_PRO_GET_ENTER_LINK_MESSAGE_PARAMS_IS_ERROR = "DaldeLor_GetEnterLinkMessageParamsIsError";
    public static final String TAMI_PRO_MY_SELF_ENTER_AGORA_SUCCESS = "DaldeLor_MySelfEnterAgoraSuccess";
    public static final String TAMI_PRO_OTHER_ENTER_AGORA_SUCCESS = "DaldeLor_OtherEnterAgoraSuccess";
    public static final String TAMI_PRO_LIVE_ACTIVITY_REQUEST_LINK = "DaldeLor_LiveActivityRequestLink";
    public static final String TAMI_PRO_LIVE_ACTIVITY_REQUEST_LINK_SUCCESS = "DaldeLor_LiveActivityRequestLinkSuccess";
    public static final String TAMI_PRO_LIVE_ACTIVITY_REQUEST_LINK_FAIL = "DaldeLor_LiveActivityRequestLinkFail";
    public static final String TAMI_PRO_RECHARGE_ERROR = "DaldeLor_recharge_Error";
    public static final String TAMI_PRO_LOGIN_HAD_THREE_APP = "DaldeLor_Login_HadThreeApp";
    public static final String TAMI_PRO_GO_LIVE_ACTIVITY = "DaldeLor_GoLiveActivity";
    public static final String TAMI_PRO_GO_LIVE_ACTIVITY_FROM_ROBOT = "DaldeLor_GoLiveActivityFromRobot";
    /**
     * The value keeps the "LianMain" ending of its Tami_ twin, so it still differs by that final
     * letter from TAMI_PRO_OPEN_LIVE_ACTIVITY_FROM_LIAN_MAI.
     */
    public static final String TAMI_PRO_GO_LIVE_ACTIVITY_FROM_LIAN_MAIN = "DaldeLor_GoLiveActivity_FromLianMain";
    public static final String TAMI_PRO_LIVE_ACTIVITY_ON_CREATE = "DaldeLor_LiveActivityOnCreate";
    public static final String TAMI_PRO_LIVE_ACTIVITY_RESUME = "DaldeLor_LiveActivityResume";
    public static final String TAMI_PRO_IS_BLACK_USER = "DaldeLor_IsBlackUser";
    public static final String TAMI_PRO_NOT_IS_BLACK_USER = "DaldeLor_NotIsBlackUser";
    public static final String TAMI_PRO_REPLY_IM_SUCCESS = "DaldeLor_Reply_IM_Success";
    public static final String TAMI_PRO_REPLY_IM_SEND_ROBOT_SUCCESS = "DaldeLor_Reply_IM_SendRobot_Success";
    public static final String TAMI_PRO_PLAYER_ERROR = "DaldeLor_Player_Error";
    public static final String TAMI_PRO_GET_ROBOT_Z = "DaldeLor_GetRobotZ";
    public static final String TAMI_PRO_CLICK_ACCEPT_ROBOT_Z = "DaldeLor_ClickAcceptRobotZ";
    public static final String TAMI_PRO_AGORA_EVENT_HANDLER_ERROR = "DaldeLor_AgoraEventHandlerError";
    public static final String TAMI_PRO_REJECTED_FOR_LIAN_M = "DaldeLor_RejectedForLianM";
    /**
     * This holds the same string as GET_2008_IS_NOT_AT_LIVE_ACTIVITY. Unlike its neighbours it has
     * no DaldeLor_ prefix, so it never makes a separate DaldeLor key.
     */
    public static final String GET_2008_IS_NOT_AT_LIVE_ACTIVITY_ALIAS = "get2008IsNotAtLiveActivity";
    public static final String TAMI_PRO_GET_2008_LIVE_ACTIVITY_ON_DESTROY = "DaldeLor_get2008LiveActivityOnDestroy";
    public static final String TAMI_PRO_LIVE_ACTIVITY_GET_IM_REJECTED_LINK = "DaldeLor_LiveActivityGetIMRejectedLink";
    public static final String TAMI_PRO_LIVE_ACTIVITY_TOKEN_DOUBLE = "DaldeLor_LiveActivityToken_Double";
    public static final String TAMI_PRO_GET_2007_IS_LIVE_ACTIVITY = "DaldeLor_Get2007IsLiveActivity";
    public static final String TAMI_PRO_LANGUAGE_CLICK = "DaldeLor_language_click";// 国家选择页面点击事件
    public static final String TAMI_PRO_LANGUAGE_SELECT_ACTIVITY_ERROR = "DaldeLor_languageSelectActivity_Error";// 国家选择页面错误信息
    public static final String TAMI_PRO_GET_CLICK_ACCEPT_IM_FROM_ANCHOR_APK = "DaldeLor_GetClickAcceptIMFromAnchorApk";
    public static final String TAMI_PRO_GET_CLICK_ACCEPT_IM_FROM_ANCHOR_APK_NOT_LIVE_ACTIVITY = "DaldeLor_GetClickAcceptIMFromAnchorApkNotLiveActivity";
    public static final String TAMI_PRO_GET_2008_IM_FROM_ANCHOR_APK = "DaldeLor_Get2008IMFromAnchorApk";
    public static final String TAMI_PRO_GET_2008_IM_FROM_ANCHOR_APK_NOT_LIVE_ACTIVITY = "DaldeLor_Get2008IMFromAnchorApkNotLiveActivity";
    public static final String TAMI_PRO_HOME_RANDOM_CLICK = "DaldeLor_home_random_click";
    public static final String TAMI_PRO_HAD_JOIN_CHANNEL = "DaldeLor_HadJoinChannel";
    public static final String TAMI_PRO_VIEW_HOME = "DaldeLor_view_home";
    public static final String TAMI_PRO_LIKE_RANDOM = "DaldeLor_like_random";
    public static final String TAMI_PRO_SKIP_RANDOM = "DaldeLor_skip_random";
    public static final String TAMI_PRO_CLICK_RANDOM_NEW = "DaldeLor_click_random_new";
    public static final String TAMI_PRO_CLICK_RANDOM_NEW_FAIL = "DaldeLor_click_random_new_fail";
    public static final String TAMI_PRO_GO_LIVE_ACTIVITY_FROM = "DaldeLor_GoLiveActivity_From";
    /**
     * The mirror jumps here from the go-live key to the request-accept key. The unprefixed
     * IM-error, refuse, cancel and match-anchor keys between the two Tami_ originals have no
     * DaldeLor_ form.
     */
    public static final String TAMI_PRO_REQUEST_ACCEPT_LINK = "DaldeLor_RequestAcceptLink";
    public static final String TAMI_PRO_MATCH_FAILED = "DaldeLor_match_failed";
    public static final String TAMI_PRO_MATCH_LIKE_FAILED = "DaldeLor_match_like_failed";
    public static final String TAMI_PRO_STATUS_PLAY_SUCCESS = "DaldeLor_status_play_success";
    public static final String TAMI_PRO_STATUS_PLAY_FINISH = "DaldeLor_status_play_Finish";
    public static final String TAMI_PRO_WAFA_AD_CLICK = "DaldeLor_wafa_ad_click";
    public static final String TAMI_PRO_WAFA_SHOWED = "DaldeLor_wafa_showed";
    public static final String TAMI_PRO_WAFA_DOWNLOAD_CLICK = "DaldeLor_wafa_download_click";
    public static final String TAMI_PRO_MATCH_PLAYVIDEO_SUCCESS = "DaldeLor_match_playvideo_success";
    /**
     * This value starts with lower-case "daldelor_", while TAMI_PRO_LOGINPAGE_VISIT uses
     * "DaldeLor_". Both are login-page keys but have different prefixes.
     */
    public static final String TAMI_PRO_LOGINPAGE_LANGUAGE = "daldelor_loginpage_language";
    /**
     * These two unprefixed keys use different first-letter case: "UpdateDialogShow" versus
     * "updateVersionAnchor".
     */
    public static final String UPDATE_DIALOG_SHOW = "UpdateDialogShow";
    public static final String UPDATE_VERSION_ANCHOR = "updateVersionAnchor";
    /**
     * The room lifecycle keys (create, enter, takemic, leavemic, out) begin with
     * "Page_daldelor_room_". For example, startsWith("daldelor_room_") is false for all of them,
     * and "Create" here is capitalized.
     */
    public static final String PAGE_TAMI_PRO_ROOM_CREATE_SUCCESS = "Page_daldelor_room_Create_success";
    public static final String PAGE_TAMI_PRO_ROOM_ENTER_SUCCESS = "Page_daldelor_room_enter_success";
    public static final String PAGE_TAMI_PRO_ROOM_LEAVEMIC_SUCCESS = "Page_daldelor_room_leavemic_success";
    public static final String PAGE_TAMI_PRO_ROOM_OUT_SUCCESS = "Page_daldelor_room_out_success";
    /**
     * The duration keys name a span but hold no number. The same holds for
     * TAMI_PRO_TAKE_MIC_DURATION.
     */
    public static final String TAMI_PRO_STAY_ROOM_DURATION = "daldelor_stay_room_duration";
    public static final String TAMI_PRO_ROOMEVENT_CLICK = "daldelor_roomevent_click";
    /**
     * From here through TAMI_PRO_IM_CONTACTS_CLICK, the daldelor_ keys repeat the tami_ room and
     * explore keys in the same order. The two lower-case tami_ network-error keys have no
     * daldelor_ twin, and the roomevent key above has no tami_ twin.
     */
    public static final String TAMI_PRO_NEW_CLICK = "daldelor_new_click";
    public static final String TAMI_PRO_ROOM_KICKOUT_SUCCESS = "daldelor_room_kickout_success";
    public static final String TAMI_PRO_ROOM_BENEFIT_CLICK = "daldelor_room_benefit_click";
    public static final String TAMI_PRO_ROOM_BENEFIT_RECHARGE_CLICK = "daldelor_room_benefit_recharge_click";
    public static final String TAMI_PRO_EXPLOREPAGE_COUNTRY_CLICK = "daldelor_explorepage_country_click";
    public static final String TAMI_PRO_ROOM_JOIN_EXPLORE = "daldelor_room_join_explore";
    public static final String TAMI_PRO_ROOM_GIFT_EXPLORE = "daldelor_room_gift_explore";
    public static final String TAMI_PRO_ROOM_JOIN_CLICK = "daldelor_room_join_click";
    public static final String TAMI_PRO_ROOM_GIFT_CLICK = "daldelor_room_gift_click";
    public static final String TAMI_PRO_ROOM_SEND_MSG = "daldelor_room_send_msg";
    public static final String TAMI_PRO_IM_CONTACTS_CLICK = "daldelor_IM_contacts_click";
    public static final String TAMI_PRO_FIRSTPAGE_MATCH_CLICK = "daldelor_firstpage_match_click";
    public static final String TAMI_PRO_ROOM_GATHER_CLICK = "daldelor_room_gather_click";
    /**
     * Push receive, exposure and accept click use the same suffixes as the LUDO_PUSH_* keys. Only
     * the "daldelor_" or "Ludo_" prefix tells the two sets apart.
     */
    public static final String TAMI_PRO_PUSH_RECEIVE = "daldelor_push_receive";
    public static final String TAMI_PRO_PUSH_EXPOSURE = "daldelor_push_exposure";
    public static final String TAMI_PRO_PUSH_ACCEPT_CLICK = "daldelor_push_accept_click";
    public static final String TAMI_PRO_ROOM_SHARE_CLICK = "daldelor_room_share_click";
    public static final String TAMI_PRO_ROOM_INVITE_CLICK = "daldelor_room_invite_click";
    public static final String TAMI_PRO_IM_JOIN_CLICK = "daldelor_IM_join_click";
    public static final String TAMI_PRO_FIRSTPAGE_RANKING_CLICK = "daldelor_firstpage_ranking_click";
    public static final String TAMI_PRO_CHATROOMPAGE_EXPOSURE = "daldelor_chatroompage_exposure";
    public static final String PAGE_TAMI_PRO_ROOM_TAKEMIC_SUCCESS = "Page_daldelor_room_takemic_success";
    /**
     * Each "_was" value extends its base value, so startsWith("daldelor_invite_people") counts
     * both invite keys. The at-people pair behaves the same way.
     */
    public static final String TAMI_PRO_INVITE_PEOPLE_WAS = "daldelor_invite_people_was";
    public static final String TAMI_PRO_INVITE_PEOPLE = "daldelor_invite_people";
    public static final String TAMI_PRO_TAKE_MIC_DURATION = "daldelor_take_mic_duration";
    public static final String TAMI_PRO_AT_PEOPLE = "daldelor_at_people";
    public static final String TAMI_PRO_AT_PEOPLE_WAS = "daldelor_at_people_was";
    /**
     * The payment steps are request, create order, success and failed. The create-order value is
     * spelled "daldelor_creater_order", so a search for "create_order" does not find it.
     */
    public static final String TAMI_PRO_PAY_REQUEST = "daldelor_pay_request";
    public static final String TAMI_PRO_PAY_FAILED = "daldelor_pay_failed";
    public static final String TAMI_PRO_CREATE_ORDER = "daldelor_creater_order";
    public static final String TAMI_PRO_PAY_SUCCESS = "daldelor_pay_success";
    public static final String PAGE_TAMI_PRO_ROOM_RECHARGE_SUCCESS = "Page_daldelor_room_recharge_success";
    /**
     * The value ends in "_seccess". For example, endsWith("_success") is true for
     * PAGE_TAMI_PRO_ROOM_RECHARGE_SUCCESS but false here, so a suffix filter counts only the room
     * recharge.
     */
    public static final String PAGE_TAMI_PRO_MY_RECHARGE_SUCCESS = "Page_daldelor_my_recharge_seccess";
    /**
     * Gift events span two prefixes. The send click and send failure begin
     * "Page_daldelor_room_gift_send_", while the send and receive keys begin "daldelor_".
     */
    public static final String PAGE_TAMI_PRO_ROOM_GIFT_SEND_CLICK = "Page_daldelor_room_gift_send_click";
    public static final String TAMI_PRO_SEND_GIFT = "daldelor_send_gift";
    public static final String PAGE_TAMI_PRO_ROOM_GIFT_SEND_FAILED = "Page_daldelor_room_gift_send_failed";
    public static final String TAMI_PRO_RECEIVE_GIFT = "daldelor_receive_gift";
    public static final String TAMI_PRO_MIC_EMOJI = "daldelor_mic_emoji";
    public static final String PAGE_TAMI_PRO_IM_RELATION_CONNECT = "Page_daldelor_IM_Relation_Connect";
    public static final String PAGE_TAMI_PRO_BANNER_CLICK = "Page_daldelor_Banner_Click";
    public static final String PAGE_TAMI_PRO_ROOM_TRACK_CLICK = "Page_daldelor_RoomTrack_Click";
    /**
     * The value ends in "Sucess". A filter on "Success" catches
     * PAGE_TAMI_PRO_IM_RECEIVED_SENT_SUCCESS but not this key.
     */
    public static final String PAGE_TAMI_PRO_RELATED_JOINED_SUCCESS = "Page_daldelor_Related_Joined_Sucess";
    public static final String PAGE_TAMI_PRO_IM_RECEIVED_SENT_SUCCESS = "Page_daldelor_IM_Received_Sent_Success";
    public static final String TAMI_PRO_FRIEND_ADD = "daldelor_friend_add";
    /**
     * The success and fail values extend "daldelor_profile_create", so a prefix match on that text
     * counts all three profile keys.
     */
    public static final String TAMI_PRO_PROFILE_CREATE = "daldelor_profile_create";
    public static final String TAMI_PRO_PROFILE_CREATE_SUCCESS = "daldelor_profile_create_success";
    public static final String TAMI_PRO_PROFILE_CREATE_FAIL = "daldelor_profile_create_fail";
    /**
     * The value is "daldelor_gendor". Lookups by the field name's spelling will not find it.
     */
    public static final String TAMI_PRO_GENDER = "daldelor_gendor";
    /**
     * "Sent" and "Received" are capitalized after "IM_", while TAMI_PRO_IM_MSG_EXPOSURE keeps
     * "msg" in lower case.
     */
    public static final String TAMI_PRO_IM_SENT = "daldelor_IM_Sent";
    /**
     * This differs from TAMI_PRO_ROBOT_IM_REPLY_CLICK ("DaldeLor_robot_im_reply_click") only in
     * letter case. To equals() and to a switch they are two separate keys.
     */
    public static final String TAMI_PRO_ROBOT_IM_REPLY_CLICK_LOWERCASE = "daldelor_robot_im_reply_click";
    public static final String TAMI_PRO_IM_RECEIVED = "daldelor_IM_Received";
    public static final String TAMI_PRO_IM_MSG_EXPOSURE = "daldelor_IM_msg_exposure";
    public static final String TAMI_PRO_IM_FIRSTRECHARGE_CLICK = "daldelor_IM_firstrecharge_click";
    public static final String TAMI_PRO_IM_FIRSTRECHARGE_EXPOSURE = "daldelor_IM_firstrecharge_exposure";
    /**
     * The lucky-wheel keys are create, join and waitingstart. The last one is declared further
     * down but shares the "daldelor_lucky_wheel_" prefix.
     */
    public static final String TAMI_PRO_LUCKY_WHEEL_CREATE = "daldelor_lucky_wheel_create";
    public static final String TAMI_PRO_LUCKY_WHEEL_JOIN = "daldelor_lucky_wheel_join";
    public static final String TAMI_PRO_ABNORMAL_EXIT = "daldelor_abnormalexit";
    public static final String TAMI_PRO_ENTERROOM_RECONNECT_FAILED = "daldelor_enterroom_reconnect_failed";
    /**
     * startsWith("daldelor_socket_") matches the two reconnect keys, disconnected, and connection
     * failed. It does not match TAMI_PRO_ENTERROOM_RECONNECT_FAILED.
     */
    public static final String TAMI_PRO_SOCKET_RECONNECT_FAILED = "daldelor_socket_reconnect_failed";
    public static final String TAMI_PRO_SOCKET_RECONNECT_SUCCESS = "daldelor_socket_reconnect_success";
    public static final String TAMI_PRO_SOCKET_DISCONNECTED = "daldelor_socket_disconnected";
    public static final String TAMI_PRO_SOCKET_CONNECTION_FAILED = "daldelor_socket_connection_failed";
    public static final String TAMI_PRO_VOICE_CODE_ERROR = "daldelor_voice_code_error";
    public static final String TAMI_PRO_MICRO_LEAVE_EXCEPTION = "daldelor_micro_leave_exception";
    public static final String TAMI_PRO_GET_SIM_SUCCESS = "daldelor_get_sim_success";
    /**
     * The success value contains "upload_" but the failed value does not. A filter on
     * "daldelor_modify_head_image_upload_" therefore catches only the success key.
     */
    public static final String TAMI_PRO_MODIFY_HEAD_IMAGE_CLICK = "daldelor_modify_head_image_click";
    public static final String TAMI_PRO_MODIFY_HEAD_IMAGE_UPLOAD_SUCCESS = "daldelor_modify_head_image_upload_success";
    public static final String TAMI_PRO_MODIFY_HEAD_IMAGE_FAILED = "daldelor_modify_head_image_failed";
    public static final String TAMI_PRO_ROOM_MUSIC_CLICK = "daldelor_room_music_click";
    public static final String TAMI_PRO_ROOM_MUSIC_UPLOAD = "daldelor_room_music_upload";
    public static final String TAMI_PRO_ROOM_MUSIC_PLAY = "daldelor_room_music_play";
    public static final String TAMI_PRO_ROOM_LEVELUP_EXPOSURE = "daldelor_room_levelup_exposure";
    /**
     * "daldelor_room_luckycoins_send" is a prefix of both send-outcome values. A prefix match on
     * the send key's text counts three keys.
     */
    public static final String TAMI_PRO_ROOM_LUCKYCOINS_CLICK = "daldelor_room_luckycoins_click";
    public static final String TAMI_PRO_ROOM_LUCKYCOINS_SEND = "daldelor_room_luckycoins_send";
    public static final String TAMI_PRO_ROOM_LUCKYCOINS_SEND_SUCCESS = "daldelor_room_luckycoins_send_success";
    public static final String TAMI_PRO_ROOM_LUCKYCOINS_SEND_FAILED = "daldelor_room_luckycoins_send_failed";
    public static final String TAMI_PRO_ROOM_LUCKYCOINS_EXPOSURE = "daldelor_room_luckycoins_exposure";
    public static final String TAMI_PRO_ROOM_LUCKYCOINS_GRAB = "daldelor_room_luckycoins_grab";
    public static final String TAMI_PRO_ROOM_PHOTO_CLICK = "daldelor_room_photo_click";
    public static final String TAMI_PRO_ROOM_PHOTO_SEND_SUCCESS = "daldelor_room_photo_send_success";
    public static final String TAMI_PRO_ROOM_PHOTO_SEND_FAILED = "daldelor_room_photo_send_failed";
    public static final String TAMI_PRO_LUCKY_WHEEL_WAITINGSTART = "daldelor_lucky_wheel_waitingstart";
    public static final String TAMI_PRO_ROOM_SEAT_CLICK = "daldelor_room_seat_click";
    public static final String TAMI_PRO_SET_NETWORKTEST_FINISHED = "daldelor_set_networktest_finished";
    public static final String TAMI_PRO_ROOM_PUBLICMSG_LOST = "daldelor_room_publicmsg_lost";
    public static final String TAMI_PRO_ROOM_CHOOSETOPIC_SUCCESS = "daldelor_room_choosetopic_success";
    public static final String TAMI_PRO_ROOM_PK_START = "daldelor_room_pk_start";
    public static final String TAMI_PRO_DOMAIN_URL_CHANNEL = "daldelor_domain_url_channel";
    /**
     * This key uses the stem "calculator", while TAMI_PRO_CALCULATE_RESULT uses "calculate". The
     * two share only "daldelor_calculat".
     */
    public static final String TAMI_PRO_CALCULATOR_START = "daldelor_calculator_start";
    public static final String TAMI_PRO_GUARD_PROTECT = "daldelor_guard_protect";
    /**
     * This is the same string as TAMI_PRO_SEND_GIFT ("daldelor_send_gift"). Either constant yields
     * one key, and both cannot label cases in the same switch.
     */
    public static final String TAMI_PRO_SEND_GIFT_ALIAS = "daldelor_send_gift";
    public static final String TAMI_PRO_CPHOME_UNLOCK = "daldelor_CPhome_unlock";
    public static final String TAMI_PRO_CPHOME_CPINVITATION_SUCCESS = "daldelor_CPhome_CPinvitation_success";
    public static final String TAMI_PRO_CPHOME_CPINVITATION_FAIL = "daldelor_CPhome_CPinvitation_fail";
    /**
     * This holds the same text as TAMI_PRO_CPHOME_CPINVITATION_FAIL. Either field produces one
     * key, == between them is true, and both cannot label cases in one switch.
     */
    public static final String TAMI_PRO_CPHOME_CPINVITATION_FAIL_ALIAS = "daldelor_CPhome_CPinvitation_fail";
    public static final String LUDO_PUSH_RECEIVE = "Ludo_push_receive";
    public static final String LUDO_PUSH_EXPOSURE = "Ludo_push_exposure";
    public static final String LUDO_PUSH_ACCEPT_CLICK = "Ludo_push_accept_click";
    /**
     * Same text as LUDO_PUSH_ACCEPT_CLICK, so the two fields name one key and cannot both be case
     * labels in one switch.
     */
    public static final String LUDO_PUSH_ACCEPT_CLICK_ALIAS = "Ludo_push_accept_click";
    public static final String LUDO_IM_JOIN_CLICK = "Ludo_IM_join_click";
    /**
     * startsWith("Ludo_private_") catches the private click, match and female keys. It does not
     * catch LUDO_MATCH_FEMALE.
     */
    public static final String LUDO_START = "Ludo_start";
    public static final String LUDO_PRIVATE_CLICK = "Ludo_private_click";
    public static final String LUDO_PRIVATE_MATCH = "Ludo_private_match";
    public static final String LUDO_PRIVATE_FEMALE = "Ludo_private_female";
    public static final String LUDO_MATCH_FEMALE = "Ludo_match_female";
    public static final String TAMI_PRO_CALCULATE_RESULT = "daldelor_calculate_result";
    /**
     * This matches PAGE_TAMI_PRO_ROOM_TAKEMIC_SUCCESS except that the middle segment is "Hayya"
     * instead of "daldelor". The two are separate keys.
     */
    public static final String PAGE_HAYYA_ROOM_TAKEMIC_SUCCESS = "Page_Hayya_room_takemic_success";
    public static final String WITHDRAW_ENOUGH_VIEW = "withdraw_enough_view";
    public static final String WITHDRAW_ENOUGH_CLICK = "withdraw_enough_click";
    /**
     * The DaldeLor_ robot video-call keys are split. The view and decline keys are here, and the
     * accept key is TAMI_PRO_ROBOT_VIDEOCALL_ACCEPT_CLICK, after the gift keys below.
     */
    public static final String TAMI_PRO_ROBOT_VIDEOCALL_VIEW = "DaldeLor_robot_videocall_view";
    public static final String TAMI_PRO_ROBOT_VIDEOCALL_DECLINE_CLICK = "DaldeLor_robot_videocall_decline_click";
    /**
     * The "Arabic_" segment is the only difference between TAMI_PRO_ARABIC_WAFA_DOWNLOAD_CLICK and
     * TAMI_PRO_WAFA_DOWNLOAD_CLICK. Neither Arabic key has a Tami_ twin.
     */
    public static final String TAMI_PRO_ARABIC_WAFA_PAGE = "DaldeLor_Arabic_wafa_page";
    public static final String TAMI_PRO_ARABIC_WAFA_DOWNLOAD_CLICK = "DaldeLor_Arabic_wafa_download_click";
    //登录页面
    public static final String TAMI_PRO_LOGIN_LOGIN_GOOGLE_CLICK = "DaldeLor_login_login_google_click";
    /**
     * The DaldeLor_ login group repeats the Tami_ login keys, including the members payment-cancel
     * key in the same position. It adds the two provider success keys, which have no Tami_ form.
     */
    public static final String TAMI_PRO_LOGIN_LOGIN_FACEBOOK_CLICK = "DaldeLor_login_login_facebook_click";
    public static final String TAMI_PRO_LOGIN_LOGIN_GOOGLE_SUCCESS = "DaldeLor_login_login_google_success";
    public static final String TAMI_PRO_LOGIN_LOGIN_FACEBOOK_SUCCESS = "DaldeLor_login_login_facebook_success";
    public static final String TAMI_PRO_LOGIN_LOGIN_PHONE_CLICK = "DaldeLor_login_login_phone_click";
    public static final String TAMI_PRO_LOGIN_LOGIN_SUCCESS = "DaldeLor_login_login_success";
    public static final String TAMI_PRO_LOGIN_LOGIN_FAILURE = "DaldeLor_login_login_failure";
    public static final String TAMI_PRO_LOGIN_INPUTINFORMATION_SUCCESS = "DaldeLor_login_inputinformation_success";
    public static final String TAMI_PRO_MEMBERS_PAYMENT_METHOD_CANCEL = "DaldeLor_members_payment_method_cancel";
    public static final String TAMI_PRO_LOGINPAGE_VISIT = "DaldeLor_loginpage_visit";
    public static final String TAMI_PRO_LOGIN_QUICKLOGIN_CLICK = "DaldeLor_login_quicklogin_click";
    public static final String TAMI_PRO_LOGIN_SUCCESS = "DaldeLor_login_success";
    public static final String TAMI_PRO_HOME_PAGEVIEW_ERROR = "DaldeLor_home_pageview_error";
    /**
     * The DaldeLor_ home keys from the page-view error through the video-unlock success repeat the
     * Tami_ home block in the same order. The pageview-error value again begins with this key's
     * full text.
     */
    public static final String TAMI_PRO_HOME_PAGEVIEW = "DaldeLor_home_pageview"; //首页
    public static final String TAMI_PRO_HOME_ANCHOR_CLICK = "DaldeLor_home_anchor_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_CHAT_CLICK = "DaldeLor_home_anchor_chat_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_VIDEO_CLICK = "DaldeLor_home_anchor_video_click";  //首页
    public static final String TAMI_PRO_HOME_WINDOW_VIEW = "DaldeLor_home_window_view";  //首页
    public static final String TAMI_PRO_HOME_WINDOW_CLICK = "DaldeLor_home_window_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_ALBUM_PHOTO_CLICK = "DaldeLor_home_anchor_album_photo_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_SECRETS_PHOTO_CLICK = "DaldeLor_home_anchor_secrets_photo_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_SECRETS_VIDEO_CLICK = "DaldeLor_home_anchor_secrets_video_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_SECRETS_PHOTOUNLOCK_CLICK = "DaldeLor_home_anchor_secrets_photounlock_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_SECRETS_PHOTOUNLOCK_SUCCESS = "DaldeLor_home_anchor_secrets_photounlock_success";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_SECRETS_VIDEOUNLOCK_CLICK = "DaldeLor_home_anchor_secrets_videounlock_click";  //首页
    public static final String TAMI_PRO_HOME_ANCHOR_SECRETS_VIDEOUNLOCK_SUCCESS = "DaldeLor_home_anchor_secrets_videounlock_success";  //首页
    //会员页面
    public static final String TAMI_PRO_MEMBERSPAGE_OPEN_SUCCESS = "DaldeLor_memberspage_open_success";
    /**
     * The members and memberspage stems of the Tami_ keys carry over unchanged under DaldeLor_.
     */
    public static final String TAMI_PRO_MEMBERS_PAY_SUCCESS = "DaldeLor_members_pay_success";
    public static final String TAMI_PRO_MEMBERS_PAY_FAILED = "DaldeLor_members_pay_failed";
    public static final String TAMI_PRO_MEMBERSPAGE_OUT_SUCCESS = "DaldeLor_memberspage_out_success";
    public static final String TAMI_PRO_MEMBERS_CONTINUE_CLICK = "DaldeLor_members_continue_click";
    public static final String TAMI_PRO_MEMBERS_PAY_CLICK = "DaldeLor_members_pay_click";
    //钻石页面
    public static final String TAMI_PRO_DIAMONDS_CONTINUE_CLICK = "DaldeLor_Diamonds_continue_click";
    /**
     * "Diamonds" keeps its capital D here, while TAMI_PRO_PAY_DIAMOND_SUCCESS uses lower-case
     * "diamond".
     */
    public static final String TAMI_PRO_DIAMONDS_PAY_CLICK = "DaldeLor_Diamonds_pay_click";
    public static final String TAMI_PRO_DIAMONDS_PAYMENT_METHOD_CANCEL = "DaldeLor_Diamonds_payment_method_cancel";
    public static final String TAMI_PRO_DIAMONDS_OPEN_SUCCESS = "DaldeLor_Diamonds_open_success";
    public static final String TAMI_PRO_DIAMONDS_PAY_SUCCESS = "DaldeLor_Diamonds_pay_success";
    public static final String TAMI_PRO_DIAMONDS_PAY_FAILED = "DaldeLor_Diamonds_pay_failed";
    public static final String TAMI_PRO_DIAMONDS_OUT_SUCCESS = "DaldeLor_Diamonds_out_success";
    public static final String TAMI_PRO_PAY_DOCKY_FINISH = "DaldeLor_pay_dockyFinish";
    //IM
    public static final String TAMI_PRO_IM_MESSAGE_VIEW = "DaldeLor_im_message_view";
    public static final String TAMI_PRO_ROBOT_IM_MESSAGE_CLICK = "DaldeLor_robot_im_message_click";
    public static final String TAMI_PRO_ROBOT_IM_REPLY_CLICK = "DaldeLor_robot_im_reply_click";
    //AI
    public static final String TAMI_PRO_ZROBOT_VIEW = "DaldeLor_Zrobot_view";
    /**
     * The capital Z of "Zrobot" carries over from the Tami_ keys. TAMI_PRO_GET_ROBOT_Z still puts
     * the Z at the end.
     */
    public static final String TAMI_PRO_ZROBOT_SPIN_CLICK = "DaldeLor_Zrobot_spin_click";
    public static final String TAMI_PRO_ZROBOT_CALL_CLICK = "DaldeLor_Zrobot_call_click";
    public static final String TAMI_PRO_ZROBOT_CALL_SUCCESS = "DaldeLor_Zrobot_call_success";
    //IM
    public static final String TAMI_PRO_IM_CLICK = "DaldeLor_IM_click";
    public static final String TAMI_PRO_IM_AVATAR_CLICK = "DaldeLor_IM_avatar_click";
    //成人 新用户引导页
    public static final String TAMI_PRO_GUIDE_AGE_CONTINUE_CLICK = "DaldeLor_guide_age_continue_click";
    /**
     * The guide step names match the Tami_ guide keys one for one. Only the prefix differs.
     */
    public static final String TAMI_PRO_GUIDE_RELATIONSHIP_CONTINUE_CLICK = "DaldeLor_guide_relationship_continue_click";
    public static final String TAMI_PRO_GUIDE_BODY_CONTINUE_CLICK = "DaldeLor_guide_body_continue_click";
    public static final String TAMI_PRO_GUIDE_START_TALKING_CLICK = "DaldeLor_guide_start_talking_click";
    public static final String TAMI_PRO_ANCHOR_PROFILE_OPEN_SUCCESS = "DaldeLor_anchor_profile_open_success";
    //im
    public static final String TAMI_PRO_IM_CHATPAGE_VIEW = "DaldeLor_IM_chatpage_view";
    /**
     * The home-anchor screenview key sits in the IM group here too. Its value begins
     * "DaldeLor_home_anchor_".
     */
    public static final String TAMI_PRO_HOME_ANCHOR_SCREENVIEW = "DaldeLor_home_anchor_screenview";
    public static final String TAMI_PRO_ROBOT_IM_SEND_SUCCESS = "DaldeLor_robot_im_send_success";
    public static final String TAMI_PRO_LOGIN_HOMEMEMBERS_OPEN_SUCCESS = "DaldeLor_login_homemembers_open_success";
    public static final String TAMI_PRO_IM_CHATPAGE_PHOTO_CLICK = "DaldeLor_IM_chatpage_photo_click";
    public static final String TAMI_PRO_IM_CHATPAGE_VOICE_CLICK = "DaldeLor_IM_chatpage_voice_click";
    /**
     * As with the Tami_ pair, this value ("DaldeLor_IM_videocall_click") drops "chatpage" and
     * differs from TAMI_PRO_IM_VIDEOCALL_CLICK only in the case of "IM".
     */
    public static final String TAMI_PRO_IM_CHATPAGE_VIDEOCALL_CLICK = "DaldeLor_IM_videocall_click";
    public static final String TAMI_PRO_HOME_ANCHOR_LIKE_CLICK = "DaldeLor_home_anchor_like_click";
    public static final String TAMI_PRO_IM_VIPWINDOW_VIEW = "DaldeLor_IM_vipwindow_view";
    public static final String TAMI_PRO_IM_VIPWINDOW_CANCEL_CLICK = "DaldeLor_IM_vipwindow_cancel_click";
    public static final String TAMI_PRO_IM_VIPWINDOW_SUBSCRIBE_CLICK = "DaldeLor_IM_vipwindow_subscribe_click";
    public static final String TAMI_PRO_PERMISSION_VIEW = "DaldeLor_permission_view";
    public static final String TAMI_PRO_IM_MESSAGE_CLICK = "DaldeLor_im_message_click";
    public static final String TAMI_PRO_IM_REPLY_CLICK = "DaldeLor_im_reply_click";
    public static final String TAMI_PRO_IM_VIDEOCALL_ACCEPT_CLICK = "DaldeLor_im_videocall_accept_click";
    public static final String TAMI_PRO_IM_VIDEOCALL_CLICK = "DaldeLor_im_videocall_click";
    public static final String TAMI_PRO_IM_MESSAGE_RECEIVE = "DaldeLor_im_message_receive";
    public static final String TAMI_PRO_VIDEOCALL_SUCCESS = "DaldeLor_videocall_success";
    public static final String TAMI_PRO_VIDEOCALL_DELAY = "DaldeLor_videocall_delay";
    public static final String TAMI_PRO_VIDEOCALL_END = "DaldeLor_videocall_end";
    public static final String TAMI_PRO_VIDEO_HANGUP_CLICK = "DaldeLor_video_hangup_click";
    public static final String TAMI_PRO_HOME_STARTTALKING_CLICK = "DaldeLor_home_starttalking_click";
    public static final String TAMI_PRO_HOME_ANCHOR_VIEW = "DaldeLor_home_anchor_view";
    /**
     * TAMI_PRO_IM_CHATPAGE_GIFT_CLICK, just below, keeps the lower-case "im" of its Tami_ twin. A
     * filter on "DaldeLor_IM_chatpage_" misses it.
     */
    public static final String TAMI_PRO_GIFTPAGE_SEND_CLICK = "DaldeLor_giftpage_send_click";
    public static final String TAMI_PRO_IM_CHATPAGE_GIFT_CLICK = "DaldeLor_im_chatpage_gift_click";
    public static final String TAMI_PRO_GIFTPAGE_RECHARGE_CLICK = "DaldeLor_giftpage_recharge_click";
    public static final String TAMI_PRO_VIDEOCALL_GIFT_CLICK = "DaldeLor_videocall_gift_click";
    public static final String TAMI_PRO_PAY_VIP_SUCCESS = "DaldeLor_pay_vip_success";
    public static final String TAMI_PRO_PAY_VIP_SUCCESS_HAD_USER_INFO = "DaldeLor_pay_vip_success_hadUserInfo";
    public static final String TAMI_PRO_PAY_DIAMOND_SUCCESS = "DaldeLor_pay_diamond_success";
    public static final String TAMI_PRO_ROBOT_VIDEOCALL_ACCEPT_CLICK = "DaldeLor_robot_videocall_accept_click";
    /**
     * The ten "room_on" values keep camelCase after a lower-case "room_" prefix. ROOM_JOIN_CHANNEL
     * ("room_joinChannel") lacks the "on", so startsWith("room_on") leaves it out.
     */
    public static final String ROOM_ON_USER_MUTE_VIDEO = "room_onUserMuteVideo";
    public static final String ROOM_ON_FIRST_REMOTE_VIDEO_FRAME = "room_onFirstRemoteVideoFrame";
    public static final String ROOM_ON_FIRST_REMOTE_VIDEO_DECODED = "room_onFirstRemoteVideoDecoded";
    public static final String ROOM_ON_JOIN_CHANNEL_SUCCESS = "room_onJoinChannelSuccess";
    /**
     * "ReJoin" has a capital J, so a case-sensitive search for "Rejoin" does not find this key.
     */
    public static final String ROOM_ON_REJOIN_CHANNEL_SUCCESS = "room_onReJoinChannelSuccess";
    public static final String ROOM_ON_USER_JOINED = "room_onUserJoined";
    public static final String ROOM_ON_USER_OFFLINE = "room_onUserOffline";
    public static final String ROOM_ON_CLIENT_ROLE_CHANGED = "room_onClientRoleChanged";
    public static final String ROOM_ON_USER_MUTE_AUDIO = "room_onUserMuteAudio";
    public static final String ROOM_ON_LEAVE_CHANNEL = "room_onLeaveChannel";
    public static final String ROOM_JOIN_CHANNEL = "room_joinChannel";
    /**
     * Common, live and CP rooms each get their own unprefixed enter key. The room kind lives in
     * the name, not in a separate value.
     */
    public static final String ENTER_COMMON_ROOM = "enterCommonRoom";
    public static final String ENTER_LIVE_ROOM = "enterLiveRoom";
    public static final String ENTER_CP_ROOM = "enterCpRoom";
    public static final String TAMI_PRO_PHONE_INFO = "DaldeLor_phoneInfo";
    /**
     * The value ends in upper-case "_NEW", and this key has no Tami_ form.
     */
    public static final String TAMI_PRO_APP_SIGN_ERROR_NEW = "DaldeLor_AppSignError_NEW";
}
