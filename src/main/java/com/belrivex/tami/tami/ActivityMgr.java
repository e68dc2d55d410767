/*
 * Builds and starts Intents for the app's screens, either from a Context or Activity the caller
 * passes or from the top of ActivityStack; the stack-based methods skip the jump when that top
 * activity is null, destroyed or finishing. After login, loadConfigThenEnter saves the register
 * bean, fetches the remote configs, caches them and sets the shared AppState.roomType, then goes
 * through startHomeByLogin to startHome. The tab mode is shared state: it lives in
 * AppState.roomType and is kept in prefs under ratio_of_wakaTabMode, so later runs reuse it. Web
 * pages can get the common app and user parameters added by buildUrlWithParams.
 */
package com.belrivex.tami.tami;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.SpUtils;
import com.belrivex.tami.common.ActivityStack;
import app.config.ConfigManager;
import app.util.StackTraceLogger;
import app.base.AppContext;
import app.prefs.PrefKeys;
import app.net.TamiApi;
import app.state.AppState;
import app.state.EnvConfig;
import app.state.UserInfoStore;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import tami.network.ServiceManager;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.config.ConfigBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.home.FeedbackActivity;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.login.LoginActivity;
import com.belrivex.tami.tami.mine.PersonalActivity;
import com.belrivex.tami.tami.mine.PhoneBindingActivity;
import com.belrivex.tami.tami.mine.PlayerActivity;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.mine.edit.EditAlbumActivity;
import com.belrivex.tami.tami.purchase.PurchaseActivity;
import com.belrivex.tami.tami.store.Tami_StoreActivity;
import com.belrivex.tami.tami.vip.PhotoListActivity;
import com.belrivex.tami.tami.vip.SecretPicturePagerActivity;
import com.belrivex.tami.tami.vip.USVipActivity;
import com.belrivex.tami.tami.vip.VipActivity;
import com.belrivex.tami.tami.vip.VipCenterActivity;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;


/**
 * Holds no state of its own; every method is static and works through ActivityStack, AppState,
 * prefs and ConfigManager.
 */
public class ActivityMgr {

    /**
     * Public entry for the tab-mode roll; ConfigManager.configs should already hold the fetched
     * ratios, as loadConfigThenEnter ensures.
     */
    public static void initTabMode(Activity activity, UserInfoBean cUser) {
        resolveWakaTabMode(activity, cUser);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // Opaque drawables get RGB_565, which has no alpha channel and uses 2 bytes per pixel;
        // anything with transparency needs ARGB_8888 to keep it.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Bitmap.createBitmap throws if the intrinsic width or height is zero or less, which
        // drawables with no intrinsic size (they report -1) would cause.
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        // A drawable only paints inside its bounds, so they are set to the full bitmap size before
        // drawing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // The configured value is a percentage; a random roll below it selects tab mode 2
    private static void resolveWakaTabMode(Activity activity, UserInfoBean cUser) {
        // -1 means no mode has been stored yet. A stored value is reused as is, except a stored 0
        // for a user who is now VIP, which is rolled again with the VIP ratio.
        int roomType = SpUtils.getInt(activity, "ratio_of_wakaTabMode" ,-1);
        if (roomType == -1){
            if (!cUser.isVip()){
                AppState.roomType = 0;
                try {
                    // nextInt(100) yields 0 to 99, so with a config of 30 a roll of 10 gives 20
                    // and mode 2, while a roll of 45 gives -15 and mode 0. A config of 0 never
                    // selects mode 2 and 100 always does. A missing or non-numeric value makes
                    // parseInt throw, which lands on 0.
                    int ratio = Integer.parseInt(ConfigManager.getConfigValue("ratio_of_wakaTabMode_beforebuy"))  - new Random().nextInt(100);
                    if (ratio > 0){
                        AppState.roomType = 2;
                    }else{
                        AppState.roomType = 0;
                    }
                }catch (Exception e){
                    AppState.roomType = 0;
                }
            }else{
                try {
                    // VIP users use the other ratio key and fall back to mode 1 instead of 0 when
                    // the roll loses; only a parse failure gives them 0.
                    int ratio = Integer.parseInt(ConfigManager.getConfigValue("ratio_of_wakaTabMode")) - new Random().nextInt(100);
                    if (ratio > 0){
                        AppState.roomType = 2;
                    }else{
                        AppState.roomType = 1;
                    }
                }catch (Exception e){
                    AppState.roomType = 0;
                }
            }
            // Persisting the result makes the roll happen once per install, so later calls take
            // the stored branch.
            SpUtils.putInt(activity, "ratio_of_wakaTabMode", AppState.roomType);
        } else if (cUser.isVip() && roomType == 0) {
            // A user rolled as non-VIP with mode 0 who has since become VIP gets a fresh roll
            // here; a stored 1 or 2 is never rolled again.
            try {
                int ratio = Integer.parseInt(ConfigManager.getConfigValue("ratio_of_wakaTabMode")) - new Random().nextInt(100);
                if(ratio > 0){
                    AppState.roomType = 2;
                }else{
                    AppState.roomType = 1;
                }
            }catch (Exception e){
                AppState.roomType = 0;
            }
            SpUtils.putInt(activity, "ratio_of_wakaTabMode", AppState.roomType);
        }else {
            // Any stored value other than -1 lands here, except 0 for a VIP user.
            AppState.roomType = roomType;
        }
    }

    public static void startPhoneBinding() {
        // 如果当前Activity为空 就不进行跳转
        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }
        // The live top activity is used as the Context, so the new screen joins its task and no
        // NEW_TASK flag is needed.
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), PhoneBindingActivity.class);
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
    }

    public static void startEditAlbum(Activity context) {
        Intent intent = new Intent(context, EditAlbumActivity.class);
        context.startActivity(intent);
    }

    public static void startFeedback(int type) {
        // 如果当前Activity为空 就不进行跳转
        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), FeedbackActivity.class);
        // The int type is passed under "from".
        intent.putExtra("from", type);
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
    }

    public static void startHome(Activity activity) {
        String simpleName = "WelcomeActivity";
        // Only an activity whose simple class name is WelcomeActivity is finished, so it does not
        // stay behind home in the back stack; any other caller stays under home.
        if (TextUtils.equals(simpleName, activity.getClass().getSimpleName())) {
            activity.finish();
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    public static void startHomeTask(Context context, int type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("from", type);
        // ACTION_MAIN with the LAUNCHER category and these flags make the same kind of intent a
        // launcher icon sends.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Opens home as the only screen of a new task; "from" tells home where the user came from.
     */
    public static void startHomeClearTask(Context context, int type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("from", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startHomeByLogin(Activity activity) {
        // Only the first launch after install takes this branch; it clears the flag and finishes
        // the calling activity whatever the config says.
        if (UserInfoStore.isFirstInstall(activity)) {
            boolean bGay = false;
            try {
                String strValue = ConfigManager.getConfigValue("user_intro");
                String param = "startHomeByLogin: " + strValue;
                // Only the exact string yes skips startHome here; no, null or any other value goes
                // home. When it is yes, the calling activity is still finished below without home
                // being started here.
                if ("yes".equals(strValue)) {
                    bGay = true;
                } else if ("no".equals(strValue)) {
                    bGay = false;
                } else {
                    bGay = false;
                }
                if (!bGay) {
                    startHome(activity);
                }
                UserInfoStore.clearFirstInstallFlag(activity);
            } catch (Exception e) {
                startHome(activity);
            }

            UserInfoStore.clearFirstInstallFlag(activity);
            activity.finish();
        } else {
            startHome(activity);
        }
    }

    public static void loadConfigThenEnter(final Activity activity, final RegisterBean registerBean) {
        // The bean is saved before the null check, so a bean without userInfo is still stored.
        UserInfoStore.saveRegisterBean(activity, registerBean);
        // With a null bean or null userInfo no config request is made and no screen is started.
        if (registerBean != null && registerBean.userInfo != null) {
            TamiApi.loadConfigs(new RetrofitCallback<List<ConfigBean<String>>>() {
                @Override
                public void onSuccess(List<ConfigBean<String>> data) {
                    UserInfoBean cUser = registerBean.userInfo;
                    // The config is cached in prefs and set on ConfigManager before initTabMode,
                    // because the tab mode roll reads its ratios from ConfigManager. Agora is set
                    // up from it as the start's config query does, so a fresh login has it too.
                    if (data != null && data.size() > 0) {
                        SpUtils.putString(activity, "AppConfig", new Gson().toJson(data));
                        ConfigManager.configs = data;
                        ServiceManager.getInstance().initAgora();
                        initTabMode(activity, cUser);
                    } else {
                        // With an empty or null config list there are no ratios to roll with, so a
                        // first run gets 0 for non-VIP and 1 for VIP, never 2; a stored mode is
                        // kept.
                        int roomType = SpUtils.getInt(activity, "ratio_of_wakaTabMode", -1);
                        if (roomType == -1) {
                            if (!cUser.isVip()) {
                                AppState.roomType = 0;
                            } else {
                                AppState.roomType = 1;
                            }
                            SpUtils.putInt(activity, "ratio_of_wakaTabMode", AppState.roomType);
                        } else {
                            AppState.roomType = roomType;
                        }
                    }
                    // Runs only after AppState.roomType is set, so home sees the chosen tab mode.
                    startHomeByLogin(activity);
                }

                @Override
                public void onError(int errorCode, String message) {
                    // Each failure callback still enters the app after the base handling;
                    // AppState.roomType is not set on these paths and keeps its earlier value.
                    super.onError(errorCode, message);
                    startHomeByLogin(activity);
                }

                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    startHomeByLogin(activity);
                }

                @Override
                public void onNoNetWork() {
                    super.onNoNetWork();
                    startHomeByLogin(activity);
                }
            });
        }
    }

    public static void startLogin(Context context) {
        // With a null context nothing happens, and the cached user and session are not cleared
        // either.
        if (context != null) {
            // The user cache and session are wiped through the application context before login
            // opens, so the next screen starts with no logged-in user.
            UserInfoStore.clearUserCache(AppContext.getContext());
            SpUtils.putString(AppContext.getContext(), PrefKeys.SESSION, "");

            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
            // return to screens of the old session.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //公用的WebPage打开界面
    public static void startWebPage(Context context, String url, String title) {
        // The URL is logged before the page opens, including any parameters already appended by
        // openWebPage.
        StackTraceLogger.log("H5URL", "url  " + url);
        Intent intent = new Intent(context, CommonWebPage.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    /**
     * Passes the URL through unchanged, unlike openWebPage, which appends the common parameters
     * first.
     */
    public static void openH5Url(Context context, String url, String title) {
        startWebPage(context, url, title);
    }

    //带公共参数的WebPage
    public static void openWebPage(Context context, String url, String title) {
        // Needs a saved register bean with userInfo, since buildUrlWithParams reads ids and token
        // from it.
        startWebPage(context, buildUrlWithParams(url), title);
    }

    /**
     * Appends the common H5 parameters (app id, user ids, token, roomId 0, version, UI language)
     * with "?" or "&", whichever the URL needs.
     */
    public static String buildUrlWithParams(String url) {
        // A null register bean or userInfo makes the field reads below throw NullPointerException,
        // so this needs a logged-in user.
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // A URL ending in page?a=1 gets &appId=..., while one ending in page gets ?appId=...,
        // keeping a single query string.
        String flag = url.contains("?") ? "&" : "?";
        return url + flag + "appId=" + AppConfig.getCurrentAppId()
                + "&uid=" + registerBean.userInfo.id
                + "&userId=" + registerBean.userInfo.userId
                + "&token=" + registerBean.token
                + "&roomId=0&version=10010&lang="
                + AppContext.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Same extras as startWebPage plus webview_postdata, so the page can be loaded with a POST
     * body instead of a plain GET.
     */
    public static void startWebPageWithPost(Context context, String url, String title, String postdata) {
        Intent intent = new Intent(context, CommonWebPage.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_postdata", postdata);
        context.startActivity(intent);
    }

    public static void startPersonal(Context activity, String userId, boolean isEdit, String anchorId, String from) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("canEdit", isEdit);
        // anchorId is sent under the key targetAppId, not under an anchor key.
        intent.putExtra("targetAppId", anchorId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void startPhotoList(Activity context, ArrayList<TamiSecretPicBean> secrets, String title, String anchorAppId, String anchorUserId, String user_category, String anchorname, String from, String vsId) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        // The same extra names are reused by startSecretPicturePager, except that this one carries
        // no position or detail.
        intent.putExtra("secrets", secrets);
        intent.putExtra("title", title);
        intent.putExtra("anchorAppId", anchorAppId);
        intent.putExtra("anchorUserId", anchorUserId);
        intent.putExtra("anchorname", anchorname);
        intent.putExtra("user_category", user_category);
        intent.putExtra("from", from);
        intent.putExtra("vsId", vsId);
        context.startActivity(intent);
    }

    public static void playVideo(Activity context, String mUrl) {
        playVideoWithCover(context, mUrl, "");
    }

    public static void playVideoWithCover(Activity context, String mUrl, String coverUrl) {
        startPlayer(context, mUrl, coverUrl, false);
    }

    public static void startPlayer(Activity activity, String mUrl, String coverUrl, boolean isUnlock) {
        // A null or empty URL shows a short toast and opens no player.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.show(activity, "please wait", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("videoUrl", mUrl);
        intent.putExtra("coverUrl", coverUrl);
        // Extras are matched by exact string, so a reader of this flag must use the key spelled
        // isUnLcok.
        intent.putExtra("isUnLcok", isUnlock);
        activity.startActivity(intent);
    }

    public static void startPurchase(Activity context, String anchorId, int position) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("anchorUserId", anchorId);
        // The anchor name is always sent empty, and "from" is an int here while other screens get
        // a String.
        intent.putExtra("anchorname", "");
        intent.putExtra("from", position);
        context.startActivity(intent);
    }

    public static void startSecretPicturePager(Activity context, TamiGoddessDetail goddess, ArrayList<TamiSecretPicBean> secrets, int position, String title, String anchorAppId, String anchorUserId, String user_category, String anchorname, String from, String vsid) {
        Intent intent = new Intent(context, SecretPicturePagerActivity.class);
        // The detail object travels as a Gson JSON string under mDetail, so the receiver has to
        // parse it back with Gson.
        String json = new Gson().toJson(goddess);
        intent.putExtra("mDetail", json);
        intent.putExtra("secrets", secrets);
        intent.putExtra("position", position);
        intent.putExtra("anchorAppId", anchorAppId);
        intent.putExtra("anchorUserId", anchorUserId);
        intent.putExtra("user_category", user_category);
        intent.putExtra("anchorname", anchorname);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("vsId", vsid);
        context.startActivity(intent);
    }

    public static void startStore() {
        // 如果当前Activity为空 就不进行跳转
        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), Tami_StoreActivity.class);
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
    }

    public static void startNewVip() {
        // 如果当前Activity为空 就不进行跳转
        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }
        // A non-domestic environment opens VipActivity and a domestic one opens USVipActivity.
        if(!EnvConfig.isDomestic()){
            Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VipActivity.class);
            ActivityStack.getInstance().getTopActivity().startActivity(intent);
        }else{
            Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), USVipActivity.class);
            ActivityStack.getInstance().getTopActivity().startActivity(intent);
        }
    }

    public static void startVipCenter() {
        // 如果当前Activity为空 就不进行跳转
        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }
        // Uses the same top-of-stack guard as the other no-argument starters, so a call with no
        // live activity does nothing.
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VipCenterActivity.class);
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
    }

}
