package app.prefs;

/**
 * Only the string value identifies an entry. Renaming a field keeps the key, while editing a value
 * makes it a different key.
 */
public class PrefKeys {


    /**
     * Every value here matches its field name exactly, including case and spelling. Keeping new
     * entries that way keeps keys unique, because field names in one class already are.
     */
    public static String exchangeCPCard = "exchangeCPCard";

    public static String showMatchCardDialog = "showMatchCardDialog";

    public static String lastShowRoomTab = "lastShowRoomTab";

    public static String FilterLanguage = "FilterLanguage";

    public static String FilterCountry = "FilterCountry";

    public static String lowFilterCallPrice = "lowFilterCallPrice";

    public static String hithFilterCallPrice = "hithFilterCallPrice";

    public static String linkNum = "linkNum";

    public static String mylanguage = "mylanguage";

    public static String myCuntry = "myCuntry";

    public static String hadOpenGoGpData = "hadOpenGoGpData";

    /**
     * This is a separate key from reportVsIdList.
     */
    public static String reportUserIdList = "reportUserIdList";

    public static String listLanguage = "listLanguage";

    public static String device_id = "device_id";

    public static String hadClickIVBox = "hadClickIVBox";

    public static String clickBaoNum = "clickBaoNum";

    public static String listLanguageAcronym = "listLanguageAcronym";

    /**
     * This is a separate key from hadClickVideoState; the suffix keeps the two entries distinct.
     */
    public static String hadClickVideoState2 = "hadClickVideoState2";

    public static String usactivitybuyfreevip = "usactivitybuyfreevip";

    public static String usEveryDayShowVipActivity = "usEveryDayShowVipActivity";

    public static String NewUserLuckyGiftGoodsId = "NewUserLuckyGiftGoodsId";

    /**
     * This is a separate key from VIPSTARTTIME; the two never name the same entry.
     */
    public static String BaoVIPSTARTTIME = "BaoVIPSTARTTIME";

    public static String bossSeatRuleDialog = "bossSeatRuleDialog";

    /**
     * The final fields are compile-time constants, so Java copies their values into calling
     * classes. Changing one takes effect there only after those classes are recompiled. The
     * non-final fields are read at run time and can be reassigned.
     */
    public static final String robot_black_payInfo = "robot_black_payInfo";

    public static String GetBossGiftDialogHadShow = "GetBossGiftDialogHadShow";


    public static String hadShowLiveRoomSlideGuide = "hadShowLiveRoomSlideGuide";

    public static final String showAccountDialogCount = "showAccountDialogCount";

    public static final String saveAccountPic = "saveAccountPic";

    public static String everyDayShowRandomPopularTime = "everyDayShowRandomPopularTime";

    public static String everyDayShowRandomDay = "everyDayShowRandomDay";

    public static String showHomeTab = "showHomeTab";

    public static String everyDayShowWafaDialog = "everyDayShowWafaDialog";

    public static String hadClickVideoState = "hadClickVideoState";

    public static String hadClickDownWafa = "hadClickDownWafa";

    /**
     * The branch_ prefix keeps these keys apart from channel and campaign below.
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

    public static String hadOneFreeCaht = "hadOneFreeCaht";

    public static String firstOpenCheck = "firstOpenCheck";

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
     * These are two independent keys despite the shared prefix.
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

}
