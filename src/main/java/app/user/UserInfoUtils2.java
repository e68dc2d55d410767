/*
 * Reads and updates the signed-in user's session. The RegisterBean held by RoleConfigManager is
 * the source for most getters. Changes go through saveRegisterBean, which writes the bean as JSON
 * to preferences, hands it back to RoleConfigManager and refreshes the tracker header. Other
 * per-user values live in their own preference keys: account detail, bubble, badges and the
 * sign-AI fields. Badges are also cached in a static field. Some getters fall back to defaults
 * when the bean or its userInfo is null, while others dereference directly and need a loaded
 * session.
 */
package app.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;

import app.base.AppContext;
import app.common.SpUtils;
import app.analytics.events.UserBehaviorTracker;
import app.prefs.PrefKeys;
import app.util.JsonUtils;
import app.util.PhoneInfoUtils;

/**
 * @Description: Utility class for user information and session state
 */
public class UserInfoUtils2 {

    /**
     * Null means "not yet read from preferences"; setBadges always stores a non-null value, so
     * after any set, getBadges returns this field without reading preferences.
     */
    private static String badges = null;

    public static final String KEY_USER_INFO = "perf_user_info";

    public static final String KEY_USER_DETAIL = "perf_user_detail";
    public static final String KEY_USER_BUBBLE = "perf_user_bubble";
    public static final String KEY_SIGN_AI_WANT = "perf_user_sign_ai_want";
    public static final String KEY_SIGN_AI_TAB = "perf_user_sign_ai_tab";
    public static final String KEY_BADGE_INFO = "perf_user_badge_info";

    /**
     * Constant 1; nothing here reads or compares it.
     */
    public static int getVersion() {
        return 1;
    }

    public static boolean hasUserId(Context context) {
        RegisterBean registerBean = getRegisterBean(context);
        if (registerBean != null
                && registerBean.userInfo != null
                && !TextUtils.isEmpty(registerBean.userInfo.userId)) {
            return true;
        }
        return false;
    }

    /**
     * Only isRegister == 0 counts as unregistered; a missing bean or userInfo returns false, so a
     * missing session is not reported as unregistered.
     */
    public static boolean isUnregistered() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        if (registerBean != null
                && registerBean.userInfo != null
                && registerBean.userInfo.isRegister == 0) {
            return true;
        }
        return false;
    }

    /**
     * Needs a loaded bean with userInfo; unlike isSuperAdmin there is no null fallback. The same
     * holds for isFemale, isVip, getGold and the other direct getters below.
     */
    public static boolean isAnchor() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        return registerBean.userInfo.isAnchor();
    }

    public static boolean isFemale() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        // Sex code 0 is treated as female, using the same field updateUserProfile writes.
        return registerBean.userInfo.sex == 0;
    }

    public static int getUserGrade() {
        return getUserInfo().userGrade;
    }

    public static boolean isVip() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        return registerBean.userInfo.isVip();
    }

    public static boolean isSuperAdmin() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        if (registerBean != null && registerBean.userInfo != null) {
            return registerBean.userInfo.isSuperAdmin();
        }
        return false;
    }

    public static long getGold() {
        return getRegisterBean(AppContext.getContext()).userInfo.gold;
    }

    public static int getLevel() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        if (registerBean != null
                && registerBean.userInfo != null) {
            return registerBean.userInfo.level;
        }
        return 0;
    }

    public static String getHeadImg() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        if (registerBean != null
                && registerBean.userInfo != null) {
            return registerBean.userInfo.headImg;
        }
        return "";
    }

    public static String getNickname() {
        return getRegisterBean(AppContext.getContext()).userInfo.nickname;
    }

    public static String getAppId() {
        return getRegisterBean(AppContext.getContext()).userInfo.appId;
    }

    public static boolean isFirstInstall(Context context) {
        // Defaults to true, so a fresh install reads as first install until clearFirstInstall
        // writes false under this same key.
        return SpUtils.getBoolean(context, "fisrtInstall", true);
    }

    public static boolean isFirstInstallShowDialogLike(Context context) {
        return SpUtils.getBoolean(context, "firstInstallShowDialogLike", true);
    }

    /**
     * Any of three signals can switch the result on: stored country cn/tw/hk, stored language zh,
     * or SIM country cn/tw/hk. Once true it is never set back to false. For example, stored
     * country "us" with language "zh" returns true without checking the SIM or network.
     */
    public static boolean isChineseRegion() {
        boolean isChinese;
        String country = SpUtils.getString(PrefKeys.myCuntry, "");
        String language = SpUtils.getString(PrefKeys.mylanguage, "");
        if (!country.equalsIgnoreCase("cn") && !country.equalsIgnoreCase("tw") && !country.equalsIgnoreCase("hk")) {
            isChinese = false;
        } else {
            isChinese = true;
        }

        // Language overrides the country result only upwards; "en" with country "cn" stays true.
        if (language.equalsIgnoreCase("zh")) {
            isChinese = true;
        }
        String simCountryCode = PhoneInfoUtils.getSimCountryCode();
        if ("cn".equalsIgnoreCase(simCountryCode)
                || "tw".equalsIgnoreCase(simCountryCode)
                || "hk".equalsIgnoreCase(simCountryCode)) {
            isChinese = true;
        }

        // Fall back to the network check when neither settings nor SIM point to a Chinese region
        if (!isChinese) {
            isChinese = PhoneInfoUtils.isChineseNetwork();
        }
        return isChinese;
    }

    public static String getMultiLang() {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        if (registerBean != null
                && registerBean.userInfo != null) {
            return registerBean.userInfo.multiLang;
        }
        return "";
    }

    public static String getUserIdString() {
        return getRegisterBean(AppContext.getContext()).userInfo.userId;
    }

    public static String getToken() {
        return getRegisterBean(AppContext.getContext()).token;
    }

    public static boolean isLoggedIn() {
        // Login state comes from RoleConfigManager, not from whether a user id is stored (compare
        // hasUserId).
        return RoleConfigManager.INSTANCE.isLoggedIn();
    }

    public static void clearFirstInstall(Context context) {
        SpUtils.putBoolean(context, "fisrtInstall", false);
    }

    public static void clearFirstInstallShowDialogLike(Context context) {
        SpUtils.putBoolean(context, "firstInstallShowDialogLike", false);
    }

    public static UserInfoBean getUserInfo() {
        return getRegisterBean(AppContext.getContext()).userInfo;
    }

    /**
     * Turns isUnregistered false by setting isRegister to 1; a missing session means nothing is
     * saved.
     */
    public static void markRegistered(Context context) {
        RegisterBean registerBean = getRegisterBean(context);
        if (registerBean != null
                && registerBean.userInfo != null) {
            registerBean.userInfo.isRegister = 1;
            saveRegisterBean(context, registerBean);
        }
    }

    public static void updateUserProfile(Context context, String headImg,
                                         String nickname, int sex, String birthday) {
        RegisterBean registerBean = getRegisterBean(context);
        if (registerBean != null
                && registerBean.userInfo != null) {
            registerBean.userInfo.headImg = headImg;
            registerBean.userInfo.nickname = nickname;
            registerBean.userInfo.sex = sex;
            registerBean.userInfo.birthday = birthday;
            saveRegisterBean(context, registerBean);
        }
    }

    /**
     * Clears the manager, the saved bean JSON, the bubble and the badges. Account detail and the
     * sign-AI keys are left in preferences.
     */
    public static void clearUserData(Context context) {
        RoleConfigManager.INSTANCE.clear();
        SpUtils.putString(context, KEY_USER_INFO, "");
        SpUtils.putString(context, KEY_USER_BUBBLE, "");
        setBadges(null);
    }

    public static void setBadges(String badgs) {
        // Null is stored as "" so the field never returns to its "not loaded" null state.
        badges = badgs == null ? "" : badgs;
        SpUtils.putString(AppContext.getContext(), KEY_BADGE_INFO, badges);
    }

    public static void setUserBubble(Context context, String userBubble) {
        SpUtils.putString(context, KEY_USER_BUBBLE, TextUtils.isEmpty(userBubble) ? "" : userBubble);
    }

    public static void setNobleLevel(Context context, int noblelevel) {
        RegisterBean registerBean = getRegisterBean(context);
        if (registerBean != null
                && registerBean.userInfo != null) {
            registerBean.userInfo.nobleLevel = noblelevel;
            saveRegisterBean(context, registerBean);
        }
    }

    public static void setNobleExpire(Context context, long noblevalue) {
        RegisterBean registerBean = getRegisterBean(context);
        if (registerBean != null
                && registerBean.userInfo != null) {
            registerBean.userInfo.nobleExpire = noblevalue;
            saveRegisterBean(context, registerBean);
        }
    }

    /**
     * Reads the bean through the application context but saves with the given context; it needs a
     * loaded bean with userInfo.
     */
    public static void setRole(Context context, String role) {
        RegisterBean registerBean = getRegisterBean(AppContext.getContext());
        registerBean.userInfo.role = role;
        saveRegisterBean(context, registerBean);
    }

    public static RegisterBean getRegisterBean(Context context) {
        return RoleConfigManager.INSTANCE.getRegisterBean(context);
    }

    public static long getUserId() {
        return getRegisterBean(AppContext.getContext()).userInfo.id;
    }

    public static String getAppIdForTracking() {
        return getRegisterBean(AppContext.getContext()).userInfo.appId;
    }

    public static String getBadges() {
        if (badges == null) {
            badges = SpUtils.getString(AppContext.getContext(), KEY_BADGE_INFO, "");
        }
        return badges;
    }

    public static String getSignAiTab() {
        return SpUtils.getString(AppContext.getContext(), KEY_SIGN_AI_TAB, "");
    }

    public static String getSignAiWant() {
        return SpUtils.getString(AppContext.getContext(), KEY_SIGN_AI_WANT, "");
    }

    public static void setSignAiTab(String userTab) {
        SpUtils.putString(AppContext.getContext(), KEY_SIGN_AI_TAB, TextUtils.isEmpty(userTab) ? "" : userTab);
    }

    public static void setSignAiWant(String userWant) {
        SpUtils.putString(AppContext.getContext(), KEY_SIGN_AI_WANT, TextUtils.isEmpty(userWant) ? "" : userWant);
    }

    /**
     * Counts as paid only when payStatus is above 0; with no stored detail, getAccountDetail
     * returns a new default AccountDetail.
     */
    public static boolean isPaid() {
        AccountDetail accountDetail = getAccountDetail(AppContext.getContext());
        return accountDetail.payStatus > 0;
    }

    public static AccountDetail getAccountDetail(Context context) {
        String str = SpUtils.getString(context, KEY_USER_DETAIL, "");
        // An empty stored string yields a fresh instance instead of parsing, so callers such as
        // isPaid get a non-null object when nothing was saved.
        if (str.equals("")) {
            return new AccountDetail();
        }
        return JsonUtils.fromJson(str, AccountDetail.class);
    }

    public static String getBubble() {
        String str = SpUtils.getString(AppContext.getContext(), KEY_USER_BUBBLE, "");
        // Setters store "" for empty input and this maps it back to null, so callers can test for
        // null alone.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }

    public static void setAccountDetail(Context context, AccountDetail accountDetail) {
        SpUtils.putString(context, KEY_USER_DETAIL, JsonUtils.toJson(accountDetail));
    }

    public static void saveRegisterBean(Context context, RegisterBean registerBean) {
        // Order matters: the JSON is persisted and RoleConfigManager gets the new bean before
        // updateHeadInfo runs, because that method reads the bean back through getRegisterBean
        // when it builds the header.
        SpUtils.putString(context, KEY_USER_INFO, JsonUtils.toJson(registerBean));
        RoleConfigManager.INSTANCE.setRegisterBean(registerBean);
        UserBehaviorTracker.getInstance().updateHeadInfo(context);
    }

    /** Ties the signed-in user's account to the behaviour log, once home opens. */
    public static void bindActivity(Activity activity) {
        UserInfoBean user = getUserInfo();
        // The user id goes into the SDK's device-id parameter; it needs a loaded session, since
        // getUserInfo does not check for null.
        UserBehaviorTracker.getInstance().updateAccount(activity, user.nickname, user.userId);
    }

    /** The purpose question (what the user wants here) is for users, not for anchors. */
    public static boolean shouldAskPreference() {
        return !isAnchor();
    }
}
