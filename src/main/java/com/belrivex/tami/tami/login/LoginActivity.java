/*
 * Runs the login screen: Google, Facebook, quick and account login, the agreement and privacy
 * pages, and a country and pay-switch fetch on start. Google and Facebook go through
 * AuthServiceImpl. Its result bundle, like the quick-login bundle, reaches loginWithBundle, which
 * builds a UserAo and calls TamiUserApi.thirdAuth with a LoginResultCallback. That callback, and
 * the callbacks it chains, reach this activity's private state through the public static
 * accessors, most of which return its context. snsId and undeleteFlag carry state from a login
 * attempt into the request it builds, and secretClickCount gates login in the Chinese region.
 */
package com.belrivex.tami.tami.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quvideo.auth.core.AuthServiceImpl;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.bean.LanguageBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.belrivex.tami.tami.purchase.data.ConfigAo;
import com.belrivex.tami.tami.widget.LanguageDialog;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import auth.AuthListeners;
import app.util2.AppUtils;
import app.common.ClickUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.prefs.PrefKeys;
import app.tami.ui.LoadingDialog2;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.PhoneInfoUtils;
import app.util.StackTraceLogger;
import app.ui2.R;
import app.ui2.FinishActivityBroadcast;
import app.net.purchase.PurchaseApi;
import app.service.api.TamiUserApi;
import app.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView googleLoginView;
    private ImageView facebookLoginView;
    private ImageView phoneLoginView;
    private TextView userAgreementView;
    private TextView privacyView;
    private TextView quickLoginView;
    /**
     * Auth id of the login being started: 25 or 28 from startSnsAuth, or 0 for quick login.
     * getAccountType maps it to the request's account type.
     */
    private int snsId;
    /**
     * Receiver armed by a phone-login tap. It is kept so that it is unregistered once, either by
     * itself or by onDestroy, and the field is nulled after each unregister.
     */
    private BroadcastReceiver finishReceiver;

    /**
     * Sent as UserAo.undeleteAccount. Only RetryLoginRunnable sets it, always to true, and nothing
     * here sets it back to false.
     */
    private boolean undeleteFlag = false;
    /**
     * Number of taps on the launch image. loginWithBundle needs at least 5 in the Chinese region.
     */
    private int secretClickCount;
    /**
     * Created on the first launch-image tap and never set back to null, so it runs only once.
     */
    private CountDownTimer clickResetTimer;
    private View accountLoginView;

    // Static accessors used by the login callbacks of this package
    public static Context getSuccessLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getAccountContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getNetworkErrorToastContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getErrorLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getNoNetworkLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getExceptionLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getTimestampContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getBehaviorContext(LoginActivity activity) {
        return activity.context;
    }

    /**
     * Stores the flag that the next loginWithBundle copies into its request, and returns the same
     * value.
     */
    public static boolean setUndeleteFlag(LoginActivity activity, boolean undelete) {
        activity.undeleteFlag = undelete;
        return undelete;
    }

    public static Context getLoginErrorLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static void notifyLoginFailure(LoginActivity activity, int errorCode, String message) {
        activity.reportLoginFailure(errorCode, message);
    }

    public static Context getLoginExceptionLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getLoginNoNetworkContext(LoginActivity activity) {
        return activity.context;
    }

    public static Context getLoginFinishLoadingContext(LoginActivity activity) {
        return activity.context;
    }

    public static void startLogin(LoginActivity activity, Bundle bundle) {
        activity.loginWithBundle(bundle);
    }

    public static Context getSaveUserContext(LoginActivity activity) {
        return activity.context;
    }

    public static void notifyRegisterSuccess(LoginActivity activity, RegisterBean registerBean) {
        activity.handleRegisterSuccess(registerBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // The country lookup starts first because its response fills RuntimeState.countryCode,
        // which the quick-login branch requires.
        fetchCountryCode();

        googleLoginView = findViewById(R.id.iv_login_google);
        facebookLoginView = findViewById(R.id.iv_login_facebook);
        phoneLoginView = findViewById(R.id.iv_login_phone);
        userAgreementView = findViewById(R.id.tv_user_agree);
        privacyView = findViewById(R.id.tv_privacy);
        quickLoginView = findViewById(R.id.tv_quick_login);

        accountLoginView = findViewById(R.id.iv_login_account);
        accountLoginView.setOnClickListener(this);
        googleLoginView.setOnClickListener(this);
        facebookLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        quickLoginView.setOnClickListener(this);

        UserBehaviorTracker.getInstance().trackEvent(LoginActivity.this, "Tami_loginpage_visit", new HashMap<>());

        // Must run after accountLoginView has been found above, since it makes that view visible.
        loadPaySwitch();


        findViewById(R.id.iv_launch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickResetTimer == null) {
                    // A 5000 ms window with 1000 ms ticks that do nothing. When it ends, a count
                    // below 5 is cleared and a count of 5 or more is kept. Example: 3 taps within
                    // five seconds drop back to 0, while 5 taps stay, and later taps keep adding
                    // because no new timer is made.
                    clickResetTimer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onFinish() {
                            if (secretClickCount < 5) {
                                secretClickCount = 0;
                            }
                        }

                        @Override
                        public void onTick(long l) {

                        }
                    };
                    clickResetTimer.start();
                }

                secretClickCount += 1;
                // The toast appears only when the count reaches exactly 5. Further taps raise it
                // past 5 silently.
                if (secretClickCount == 5) {
                    ToastUtils.show("Success");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils reports as too fast is ignored, whatever view it came from.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.equals(googleLoginView)) {
            trackLoginClick(googleLoginView);
            // The loading dialog is shown after auth starts. The auth listener's error and cancel
            // paths hide it, and so does LoginResultCallback.
            startSnsAuth(25);
            LoadingDialog2.getInstance(context).show();
        } else if (view.equals(facebookLoginView)) {
            trackLoginClick(facebookLoginView);
            startSnsAuth(28);
            LoadingDialog2.getInstance(context).show();
        } else if (view.equals(phoneLoginView)) {
            trackLoginClick(phoneLoginView);
            // Phone login only arms the finish receiver here. A later finish-login broadcast
            // closes this screen.
            registerFinishReceiver();
        } else if (view.equals(userAgreementView)) {
            ActivityMgr.openH5Url(this, ServiceLocator.getService(IAppInfoService.class).getUrlProtocol(), getString(R.string.str_user_agreement));
        } else if (view.equals(privacyView)) {
            ActivityMgr.openH5Url(this, ServiceLocator.getService(IAppInfoService.class).getUrlPrivacy(), getString(R.string.str_privacy_policy));
        } else if (view.equals(quickLoginView)) {

            // The network and country checks run before the loading dialog is shown, so these
            // early exits leave no dialog to hide. A missing country exits with no message.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(R.string.str_network_error);
                return;
            }

            if (TextUtils.isEmpty(RuntimeState.countryCode)) {
                return;
            }

            LoadingDialog2.getInstance(context).show();
            trackLoginClick(quickLoginView);

            Bundle mBundle = new Bundle();
            // getAccountType reads snsId. It is reset to 0 here, which gives type 7.
            snsId = 0;
            // This literal text is sent as the access token in the UserAo.
            mBundle.putString("accesstoken", "quick login");
            loginWithBundle(mBundle);
        }else if (view.equals(accountLoginView)){
            // Account login opens its own screen and shows no loading dialog here.
            Intent mIntent = new Intent(this, AccountLoginActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog2.getInstance(context).hide();
        if (finishReceiver != null) {
            // Removes a phone-login receiver that never fired. Nulling the field matches what the
            // receiver does for itself.
            FinishActivityBroadcast.unregisterFinishReceiver(this, finishReceiver);
            finishReceiver = null;
        }
    }

    @Override
    public void onPause() {
        // Hides the loading dialog on every pause, before the base class handles the pause.
        LoadingDialog2.getInstance(context).hide();
        super.onPause();
    }

    private void showLanguageDialog() {

        if (AppConfig.shouldShowLanguageDialog()) {
            LanguageDialog languageDialog = new LanguageDialog(this, new LanguageDialog.CallBack() {
                @Override
                public void selected(LanguageBean bean) {
                    // The chosen bean's title becomes the runtime language code, its app id is
                    // saved with the value 5, and has_show_language_dialog is stored as true.
                    RuntimeState.languageCode = bean.getTitle();
                    AppConfig.saveAppId(bean.getAppId(), 5);
                    SpUtils.putBoolean(AppContext.getContext(), "has_show_language_dialog", true);
                }
            });

            languageDialog.show();
        }
    }

    private int getAccountType() {
        // 28 is the Facebook auth id, 25 the Google one
        int type = 7;
        // Example: startSnsAuth(25) leaves snsId at 25, giving type 4. Quick login resets it to 0,
        // which matches neither branch and keeps type 7.
        if (snsId == 28) {
            type = 1;
        } else if (snsId == 25) {
            type = 4;
        }
        return type;
    }

    private void startSnsAuth(int mSnsId) {
        // snsId is stored before auth starts because loginWithBundle, run from onResult, reads it
        // through getAccountType.
        snsId = mSnsId;
        new AuthServiceImpl().auth(snsId, LoginActivity.this, new AuthListeners.ResultListener() {
            @Override
            public void onErrorCode(int i, int i1, String s) {
                // Error and cancel both show the failure toast and hide the dialog. Only onResult
                // goes on to the server login.
                Toast.makeText(context, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onResult(int i, Bundle bundle) {
                loginWithBundle(bundle);
            }

            @Override
            public void onCancelled(int i) {
                Toast.makeText(context, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
                LoadingDialog2.getInstance(context).hide();
            }
        });
    }

    private void loginWithBundle(Bundle bundle) {
        // In the Chinese region login stays locked until the launch image has been tapped five times
        if (UserInfoUtils2.isChineseRegion() && secretClickCount < 5) {
            // The dialog shown by the click is hidden here because no request follows, and so no
            // callback would hide it.
            LoadingDialog2.getInstance(context).hide();
            return;
        }

        IAppInfoService service = ServiceLocator.getService(IAppInfoService.class);
        String accessToken = bundle.getString("accesstoken");
        UserAo userAo = new UserAo();
        // The sign is the MD5 of the app id followed by the app secret, in upper case.
        userAo.sign = MD5.md5(service.getAppId() + service.getAppSecret()).toUpperCase();
        userAo.accountType = getAccountType();
        userAo.accessToken = accessToken;
        // A missing device id is sent as an empty string.
        userAo.device = String.valueOf(SpUtils.getString(getApplicationContext(), "device_id", ""));
        // True only after RetryLoginRunnable has run, which resends this same bundle.
        userAo.undeleteAccount = undeleteFlag;
        userAo.aaid = SpUtils.getString(context, PrefKeys.SAVE_KEY_GOOGLEADID, "");
        String logMessage = "GOOGLEADID 登录 " + userAo.aaid;
        // The callback keeps the bundle so that a retry can resend the same token.
        TamiUserApi.thirdAuth(userAo, new LoginResultCallback(this, bundle));
    }

    private void registerFinishReceiver() {
        // A receiver from an earlier phone tap is removed first, so at most one is registered at a
        // time.
        if (finishReceiver != null) {
            FinishActivityBroadcast.unregisterFinishReceiver(this, finishReceiver);
            finishReceiver = null;
        }
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the finish-login action acts. The receiver removes itself before finishing,
                // so onDestroy finds nothing left to unregister.
                if ("intent.action.finish.login.activity".equals(intent.getAction())) {
                    if (finishReceiver != null) {
                        FinishActivityBroadcast.unregisterFinishReceiver(LoginActivity.this, finishReceiver);
                        finishReceiver = null;
                    }
                    // Skips finish() when the screen is already finishing.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }
        };
        FinishActivityBroadcast.registerFinishLoginReceiver(LoginActivity.this, finishReceiver);
    }

    private void trackLoginClick(View v) {
        // A view other than the four login buttons sends the event with an empty key.
        String key = "";
        if (v.equals(googleLoginView)) {
            key = "Tami_login_login_google_click";
        } else if (v.equals(facebookLoginView)) {
            key = "Tami_login_login_facebook_click";
        } else if (v.equals(phoneLoginView)) {
            key = "Tami_login_login_phone_click";
        } else if (v.equals(quickLoginView)) {
            key = "Tami_login_quicklogin_click";
        }
        UserBehaviorTracker.getInstance().trackEvent(LoginActivity.this, key, new HashMap<String, String>());
    }

    private void reportLoginFailure(int errorCode, String message) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("device", String.valueOf(SpUtils.getString(context, "device_id", "")));
        // The reason joins the code and message. Example: code 0 with "Network error" gives
        // "0_Network error".
        eventMap.put("reason", errorCode + "_" + message);
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_login_login_failure", eventMap);
    }

    /**
     * 登录成功事件埋点
     */
    private void trackLoginSuccess(RegisterBean registerBean) {
        HashMap<String, String> eventMap = new HashMap<>();
        // isRegister 0 reports behavior "first", and any other value reports "active".
        String action = registerBean.userInfo.isRegister == 0 ? "first" : "active";
        eventMap.put("behavior", action);
        eventMap.put("source", registerBean.userInfo.source);
        eventMap.put("device", String.valueOf(SpUtils.getString(context, "device_id", "")));
        UserBehaviorTracker.getInstance().trackEvent(LoginActivity.this, "Tami_login_login_success", eventMap);
    }

    /**
     * 登录成功操作处理
     */
    private void handleRegisterSuccess(RegisterBean registerBean) {
        // A null bean or null userInfo records neither event.
        if (registerBean == null || registerBean.userInfo == null) {
            return;
        }
        trackLoginSuccess(registerBean);
        // The registration method is always reported as "device".
        trackFbRegistration("device");
    }

    /**
     * 支付开关
     **/
    private void loadPaySwitch() {
        //默认都可显示
        accountLoginView.setVisibility(View.VISIBLE);
            ConfigAo ao = new ConfigAo();
            // An error goes only to the base handling, so nothing is stored.
            PurchaseApi.getAuditSwitch(ao, new RetrofitCallback<Map<String, Integer>>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(Map<String, Integer> integerMap) {
                    if (null != integerMap) {
                        // A missing key gives null, which is stored as the text "null". Example:
                        // paySwitch 1 is stored as "1" under "payversion_" plus the app channel.
                        Integer paySwitch = integerMap.get("paySwitch");
                        StackTraceLogger.logTagged("tag", "paySwitch=" + paySwitch);
                        SpUtils.putString(AppContext.getContext(), "payversion_" + AppUtils.getAppChannel(AppContext.getContext()), String.valueOf(paySwitch));
                    }
                }

            });
    }

    /**
     * 上报注册成功
     */
    public void trackFbRegistration(String eventType) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("fb_registration_method", eventType);
        UserBehaviorTracker.getInstance().trackEvent(context, "fb_mobile_complete_registration", eventMap);
    }

    private void fetchCountryCode() {
        String countryCode = PhoneInfoUtils.getCountryByServerIp();
        // A country already known from the server IP skips the request and goes straight to the
        // language dialog.
        if (!TextUtils.isEmpty(countryCode)) {
            showLanguageDialog();
            return;
        }
        UserAo userAo = new UserAo();
        // Otherwise the device's IP is sent so the server can look the country up.
        userAo.ip = NetworkUtils.getIpAddress();
        TamiUserApi.getCountry(userAo, new RetrofitCallback<Map<String, String>>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                // A null map leaves the country unset and shows no language dialog.
                if (null == stringStringMap) {
                    return;
                }
                String countryCode = stringStringMap.get("isoCode");
                // The isoCode is saved through PhoneInfoUtils and copied to
                // RuntimeState.countryCode, which quick login checks before it sends anything.
                PhoneInfoUtils.saveServerCountry(countryCode);
                RuntimeState.countryCode = countryCode;
                showLanguageDialog();
            }
        });
    }

}
