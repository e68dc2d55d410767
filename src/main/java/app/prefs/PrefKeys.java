/*
 * Holds string constants, and each field's value spells its own name exactly. Most fields are
 * public static but not final, so using code reads their current value at run time. The three
 * final ones are compile-time constants, which Java copies into each using class when that class
 * is compiled. Keys that look alike still differ in spelling, case or underscores, so they are
 * distinct strings and never stand in for one another.
 */
package app.prefs;

public class PrefKeys {


    public static String exchangeCPCard = "exchangeCPCard";

    public static String showMatchCardDialog = "showMatchCardDialog";

    public static String lastShowRoomTab = "lastShowRoomTab";

    /**
     * FilterLanguage and FilterCountry keep their capital first letter inside the string, so a
     * lowercase spelling would be a different key.
     */
    public static String FilterLanguage = "FilterLanguage";

    public static String FilterCountry = "FilterCountry";

    /**
     * lowFilterCallPrice and hithFilterCallPrice form a separate pair of strings. The second must
     * be matched exactly as written, since its value carries the same spelling as its name.
     */
    public static String lowFilterCallPrice = "lowFilterCallPrice";

    public static String hithFilterCallPrice = "hithFilterCallPrice";

    public static String linkNum = "linkNum";

    /**
     * mylanguage, myCuntry, listLanguage and listLanguageAcronym are four unrelated strings.
     * Sharing a word does not link their entries.
     */
    public static String mylanguage = "mylanguage";

    public static String myCuntry = "myCuntry";

    public static String hadOpenGoGpData = "hadOpenGoGpData";

    /**
     * reportUserIdList, REPORT_USER_ID_LIST, REPORT_UID_LIST and reportVsIdList are four distinct
     * strings, so a value stored under one is not seen under another.
     */
    public static String reportUserIdList = "reportUserIdList";

    public static String listLanguage = "listLanguage";

    /**
     * device_id and deviceIdKey are different strings and name different entries, as do googleAdId
     * and SAVE_KEY_GOOGLEADID further down.
     */
    public static String device_id = "device_id";

    public static String hadClickIVBox = "hadClickIVBox";

    public static String clickBaoNum = "clickBaoNum";

    public static String listLanguageAcronym = "listLanguageAcronym";

    /**
     * Differs from hadClickVideoState only by the trailing digit, and the two are separate keys.
     */
    public static String hadClickVideoState2 = "hadClickVideoState2";

    public static String usactivitybuyfreevip = "usactivitybuyfreevip";

    public static String usEveryDayShowVipActivity = "usEveryDayShowVipActivity";

    public static String NewUserLuckyGiftGoodsId = "NewUserLuckyGiftGoodsId";

    /**
     * BaoVIPSTARTTIME, VIPSTARTTIME and KEY_VIP_START_TIME are three separate keys despite the
     * shared words.
     */
    public static String BaoVIPSTARTTIME = "BaoVIPSTARTTIME";

    public static String bossSeatRuleDialog = "bossSeatRuleDialog";

    /**
     * One of only three final fields here. As a compile-time constant its value is inlined into
     * the classes that use it, so a change takes effect in them only after they are recompiled.
     */
    public static final String robot_black_payInfo = "robot_black_payInfo";

    public static String GetBossGiftDialogHadShow = "GetBossGiftDialogHadShow";


    public static String hadShowLiveRoomSlideGuide = "hadShowLiveRoomSlideGuide";

    /**
     * Final like robot_black_payInfo and saveAccountPic below; every other field is read from this
     * class at run time.
     */
    public static final String showAccountDialogCount = "showAccountDialogCount";

    public static final String saveAccountPic = "saveAccountPic";

    public static String everyDayShowRandomPopularTime = "everyDayShowRandomPopularTime";

    public static String everyDayShowRandomDay = "everyDayShowRandomDay";

    public static String showHomeTab = "showHomeTab";

    public static String everyDayShowWafaDialog = "everyDayShowWafaDialog";

    public static String hadClickVideoState = "hadClickVideoState";

    public static String hadClickDownWafa = "hadClickDownWafa";

    /**
     * branch_channel, branch_campaign, channel, campaign, DEEP_LINK_CHANNEL and DEEP_LINK_CAMPAIGN
     * are six distinct strings, and code must use the one whose exact spelling it means.
     */
    public static String branch_channel = "branch_channel";

    public static String branch_campaign = "branch_campaign";

    public static String branch_reportDeepLinkInfo = "branch_reportDeepLinkInfo";

    public static String googleAdId = "googleAdId";

    public static String userWalletInfoBalance = "userWalletInfoBalance";

    public static String buyVipTime = "buyVipTime";

    public static String openAppTimes = "openAppTimes";

    public static String localBuyVip = "localBuyVip";

    public static String hasBuyThisRechargePackage = "hasBuyThisRechargePackage";

    public static String guideToDatingEveryDayTri = "guideToDatingEveryDayTri";

    public static String callNeverNotify = "callNeverNotify";

    public static String keepNeverNotify = "keepNeverNotify";

    public static String changeNewAnchorPick = "changeNewAnchorPick";

    public static String getBagGiftFromServiceGive = "getBagGiftFromServiceGive";

    /**
     * Only the string reaches callers. Renaming the field while keeping the value changes nothing
     * at run time, but editing the value produces a new key.
     */
    public static String hadOneFreeCaht = "hadOneFreeCaht";

    public static String firstOpenCheck = "firstOpenCheck";

    /**
     * blockVsList, BLACK_LIST_VS_IDS, BLACK_LIST_USER_IDS, KEY_BLOCKED_USERS and KEY_BLOCKED_ROOMS
     * are separate strings, not aliases of one key.
     */
    public static String blockVsList = "blockVsList";

    public static String showSvipDialogEveryDay = "showSvipDialogEveryDay";

    public static String FirstShowSvipDialogDate = "FirstShowSvipDialogDate";

    public static String noLimitCall = "noLimitCall";

    public static String svipGuideView = "svipGuideView";

    public static String needShowChooseGirlLike = "needShowChooseGirlLike";

    public static String noThresholdCall = "noThresholdCall";

    public static String MESSAGE999 = "MESSAGE999";

    public static String showGoldDialog = "showGoldDialog";

    public static String INAPPLICATION = "INAPPLICATION";

    public static String SYSTEMMESSAGE = "SYSTEMMESSAGE";

    public static String HOMEGUIDE = "HOMEGUIDE";

    public static String VIPSTARTTIME = "VIPSTARTTIME";

    public static String VipActivityShowDialog = "VipActivityShowDialog";

    public static String showSlideGuideView = "showSlideGuideView";

    public static String showStatusGuideView = "showStatusGuideView";

    public static String firstIntoMatch = "firstIntoMatch";

    public static String everyDayGoIMList = "everyDayGoIMList";

    public static String selfHadRoom = "selfHadRoom";

    public static String getWafaRewardFromHttp = "getWafaRewardFromHttp";

    public static String ABRESULT = "ABRESULT";

    public static String restrictedAccessRoom = "restrictedAccessRoom";

    public static String gpdataInApp = "gpdataInApp";

    public static String gpdataSub = "gpdataSub";

    public static String appInstallTime = "appInstallTime";

    public static String firstPayStr = "firstPayStr";

    public static String sendSendSystemMessage = "sendSendSystemMessage";

    public static String isBackUser = "isBackUser";

    public static String isGPAccount = "isGPAccount";


    /**
     * firstRecharge is a prefix of firstRechargeCombo, but compared as whole strings they differ.
     * IS_FIRST_RECHARGE and the FIRST_RECHARGE_ keys are further distinct strings.
     */
    public static String firstRecharge = "firstRecharge";
    public static String firstRechargeCombo = "firstRechargeCombo";


    public static String payCount = "payCount";


    public static String hadClickGoGp = "hadClickGoGp";

    public static String hasGGoToCall = "hasGGoToCall";

    public static String secondOpenGiftPop = "secondOpenGiftPop";

    public static String firstPayDialog = "firstPayDialog";

    public static String channel = "channel";

    public static String campaign = "campaign";

    public static String CloseTodayHelper = "CloseTodayHelper";

    public static String reportVsIdList = "reportVsIdList";

    public static String firstClickRoomTab = "firstClickRoomTab";

    public static String hadOpenMainActivityFirst = "hadOpenMainActivityFirst";

    public static String giftGetBeanGuideFromService = "giftGetBeanGuideFromService";

    public static String roomGuideJoin = "roomGuideJoin";

    public static String isGuideCpRoom = "isGuideCpRoom";

    public static String isFirstShowTargetView = "isFirstShowTargetView";

    public static String everySayHiPopShow = "everySayHiPopShow";

    public static String giftGetBeanGuide_Show = "giftGetBeanGuide_Show";

    public static String robotHuiCallDay = "robotHuiCallDay";

    public static String KEY_BLOCKED_ROOMS = "KEY_BLOCKED_ROOMS";

    public static String KEY_BLOCKED_USERS = "KEY_BLOCKED_USERS";

    /**
     * popularDialogShowDate and popularDialogShowCount are paired by name only, and nothing in
     * this class ties their entries together.
     */
    public static String popularDialogShowDate = "popularDialogShowDate";

    public static String popularDialogShowCount = "popularDialogShowCount";

    public static String SPECIAL_GOLD_START_TIME = "SPECIAL_GOLD_START_TIME";

    public static String BLACK_LIST_VS_IDS = "BLACK_LIST_VS_IDS";

    public static String BLACK_LIST_USER_IDS = "BLACK_LIST_USER_IDS";

    public static String NO_LIMIT_CALL_CLICKED = "NO_LIMIT_CALL_CLICKED";

    /**
     * SAY_HI_DATE and lastSayHiDate at the end of the class are different strings.
     */
    public static String SAY_HI_DATE = "SAY_HI_DATE";

    public static String TARGET_TIPS_SHOWN = "TARGET_TIPS_SHOWN";

    public static String BOSS_RULE_SHOWN = "BOSS_RULE_SHOWN";

    public static String REPORT_UID_LIST = "REPORT_UID_LIST";

    public static String REPORT_USER_ID_LIST = "REPORT_USER_ID_LIST";

    public static String imTokenKey = "imTokenKey";

    public static String SESSION = "SESSION";

    /**
     * discountStartKey and DISCOUNT_START_KEY differ in case and underscores, so they are two
     * keys, not one.
     */
    public static String discountStartKey = "discountStartKey";

    public static String usVipOfferStart = "usVipOfferStart";

    public static String pendingFlag = "pendingFlag";

    public static String deviceIdKey = "deviceIdKey";

    public static String KEY_LANGUAGE_PAGE_SHOWN = "KEY_LANGUAGE_PAGE_SHOWN";

    public static String SHOW_TIP_GUIDE = "SHOW_TIP_GUIDE";

    public static String FIRST_OPEN_TIME = "FIRST_OPEN_TIME";

    public static String WAFA_HTTP = "WAFA_HTTP";

    public static String FIRST_RECHARGE_EXT_TIMES = "FIRST_RECHARGE_EXT_TIMES";

    public static String FIRST_RECHARGE_EXT_ABLE = "FIRST_RECHARGE_EXT_ABLE";

    public static String IS_FIRST_RECHARGE = "IS_FIRST_RECHARGE";

    public static String FIRST_RECHARGE_ITEM_AVAILABLE = "FIRST_RECHARGE_ITEM_AVAILABLE";

    public static String HOME_OPENED = "HOME_OPENED";

    public static String DEEP_LINK_CAMPAIGN = "DEEP_LINK_CAMPAIGN";

    public static String DEEP_LINK_CHANNEL = "DEEP_LINK_CHANNEL";

    public static String DEEP_LINK_REPORTED = "DEEP_LINK_REPORTED";

    /**
     * hadShowSlideGuide, showSlideGuideView and hadShowLiveRoomSlideGuide are three distinct
     * strings.
     */
    public static String hadShowSlideGuide = "hadShowSlideGuide";

    public static String SAVE_KEY_GOOGLEADID = "SAVE_KEY_GOOGLEADID";

    public static String DISCOUNT_START_KEY = "DISCOUNT_START_KEY";

    public static String FIRST_REPLY_KEY = "FIRST_REPLY_KEY";

    public static String FIRST_SYSTEM_MESSAGE = "FIRST_SYSTEM_MESSAGE";

    public static String KEY_VIP_COUNT = "KEY_VIP_COUNT";

    public static String KEY_VIP_START_TIME = "KEY_VIP_START_TIME";

    public static String KEY_FREE_LINK = "KEY_FREE_LINK";

    public static String lastSayHiDate = "lastSayHiDate";
}
