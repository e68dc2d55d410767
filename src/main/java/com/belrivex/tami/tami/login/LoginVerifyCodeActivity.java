/*
 * Runs a phone-number OTP login screen. The user picks a dialling zone through a country picker,
 * asks for an SMS code, then submits the phone number and code to a third-party auth endpoint. The
 * text watcher enables the login button only when both fields have text. A successful code request
 * starts a one-second Handler countdown, after which the get-code button shows again. A successful
 * auth saves the returned RegisterBean, fetches account detail to merge gold and VIP status, and
 * then hands off to ActivityMgr.
 */
package com.belrivex.tami.tami.login;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.MessageCodeAo;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import java.util.Locale;

import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.tami.ui.LoadingDialog2;
import app.ui2.R;
import app.ui.dialog.DeleteAccountDialog;
import app.service.api.TamiUserApi;
import app.net.TamiApi;
import app.net.purchase.PurchaseApi;
import app.base.AppContext;
import com.quvideo.xiaoying.common.MD5;
import app.common.SpUtils;

public class LoginVerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText accountEdit;
    private EditText otpEdit;
    private LinearLayout loginLayout;
    private ImageView backImage;
    private TextView countryCodeView;
    private TextView getOtpView;
    private TextView resendView;
    private TextView errorTipsView;
    /**
     * Both network requests read this zone; onActivityResult replaces it with the country picker's
     * result.
     */
    private String zone = "+91";
    /**
     * Set only when the get-code button is clicked, and read by requestMessageCode. submitLogin
     * reads the edit text again, so the number it submits can differ from the one the code went
     * to.
     */
    public String phone;
    private Handler handler = new Handler();
    /**
     * Seconds left before the get-code button comes back; startCountdown resets it to 60 each time
     * it runs.
     */
    private int countdownSeconds = 60;
    /**
     * Starts false and only the deletion dialog's confirm sets it true; nothing resets it, so
     * later retries keep asking to undelete.
     */
    private boolean undeleteFlag;

    /**
     * Sends the typed phone and OTP as a third-party auth request; it does nothing at all when
     * UserInfoUtils2 reports a Chinese region.
     */
    private void submitLogin() {
        if (UserInfoUtils2.isChineseRegion()) {
            return;
        }
        // The typed OTP is sent in the accessToken field; this local phone hides the phone field.
        String accessToken = otpEdit.getText().toString().trim();
        String phone = accountEdit.getText().toString().trim();
        UserAo userAo = new UserAo();
        userAo.accessToken = accessToken;
        userAo.zone = zone;
        userAo.phone = phone;
        userAo.accountType = 8;
        userAo.undeleteAccount = undeleteFlag;
        // The request signature is the MD5 of the app id joined to the sign secret, upper-cased;
        // requestMessageCode builds the same value.
        userAo.sign = MD5.md5(AppConfig.getCurrentAppId() + AppConfig.getSignSecret()).toUpperCase();
        userAo.device = String.valueOf(SpUtils.get(getApplicationContext(), PrefKeys.device_id, ""));
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                // account pending deletion: confirm, then retry with undeleteAccount set
                if (i == 30010850) {
                    // Showing a dialog on a finishing or destroyed activity would fail, so the
                    // callback stops here.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    new DeleteAccountDialog(LoginVerifyCodeActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            undeleteFlag = true;
                            // Calls submitLogin again with the same typed fields, now with
                            // undeleteAccount true.
                            submitLogin();
                        }
                    }).show();
                } else {
                    // Any other error code shows the inline error tip and toasts the server
                    // message.
                    errorTipsView.setVisibility(View.VISIBLE);
                    ToastUtils.show(s);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                LoadingDialog2.getInstance(context).hide();
            }

            @Override
            public void onSuccess(RegisterBean registerBean) {
                LoadingDialog2.getInstance(context).hide();
                // A null body is treated as a failed login and leaves the user on this screen.
                if (registerBean == null) {
                    errorTipsView.setVisibility(View.VISIBLE);
                    return;
                }
                handleRegisterResult(registerBean);
            }
        });
    }

    /**
     * Saves the login result, then enriches it with account detail. Every path ends in
     * ActivityMgr.loadConfigThenEnter, so a failed detail request still lets the user in.
     */
    private void handleRegisterResult(RegisterBean registerBean) {
        if (registerBean != null) {
            // cache the user's A/B result
            if (registerBean.userInfo == null) {
                // With no userInfo there is no A/B result, so an empty string overwrites any
                // cached value from a previous account.
                SpUtils.putString(PrefKeys.ABRESULT, "");
            } else {
                SpUtils.putString(PrefKeys.ABRESULT, new Gson().toJson(registerBean.userInfo.abResult));
            }
            // The bean is saved before the detail request, so the login is kept even if that
            // request fails; onSuccess saves it again after merging.
            UserInfoUtils2.saveRegisterBean(context, registerBean);
            // Without userInfo there is no userId to look up, so the detail request is skipped.
            if (registerBean.userInfo == null) {
                ActivityMgr.loadConfigThenEnter(LoginVerifyCodeActivity.this, registerBean);
                return;
            }
            AccountAo request = new AccountAo();
            request.userId = registerBean.userInfo.userId;
            // Each of the four callbacks hides the loading dialog and enters the app, so no
            // outcome leaves the user stuck here.
            PurchaseApi.getAccountDetail(request, new RetrofitCallback<AccountDetail>() {
                @Override
                public void onError(int i, String s) {
                    super.onError(i, s);
                    LoadingDialog2.getInstance(context).hide();
                    ActivityMgr.loadConfigThenEnter(LoginVerifyCodeActivity.this, registerBean);
                }

                @Override
                public void onException(Throwable throwable) {
                    super.onException(throwable);
                    LoadingDialog2.getInstance(context).hide();
                    ActivityMgr.loadConfigThenEnter(LoginVerifyCodeActivity.this, registerBean);
                }

                @Override
                public void onNoNetWork() {
                    super.onNoNetWork();
                    LoadingDialog2.getInstance(context).hide();
                    ActivityMgr.loadConfigThenEnter(LoginVerifyCodeActivity.this, registerBean);
                }

                @Override
                public void onSuccess(AccountDetail accountDetail) {
                    // Only gold and vipStatus are copied onto the stored user info; a null detail
                    // enters with the values from login.
                    if (accountDetail != null) {
                        UserInfoBean userInfoBean = registerBean.userInfo;
                        userInfoBean.gold = accountDetail.gold;
                        userInfoBean.vipStatus = accountDetail.vipStatus;
                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                        UserInfoUtils2.setAccountDetail(context, accountDetail);
                    }
                    ActivityMgr.loadConfigThenEnter(LoginVerifyCodeActivity.this, registerBean);
                    LoadingDialog2.getInstance(context).hide();
                }
            });
            // These two writes run as soon as the detail request has been issued, without waiting
            // for its callbacks; the behaviour ID uses userInfo.id, not userId.
            SpUtils.putLong(context, "first_login_success_timsamp", System.currentTimeMillis());
            UserBehaviorManager.get().setUserUniqueID(context, String.valueOf(registerBean.userInfo.id));
        }
    }

    /**
     * Swaps the get-code button for a resend label, then ticks once a second on the activity's
     * Handler until the count reaches zero.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        getOtpView.setVisibility(View.GONE);
        resendView.setVisibility(View.VISIBLE);
        // The first label uses str_get_otp_seconds with 60; every later tick uses str_resend.
        resendView.setText(getResources().getString(R.string.str_get_otp_seconds, String.valueOf(countdownSeconds)));
        Runnable countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                resendView.setText(getResources().getString(R.string.str_resend, String.valueOf(countdownSeconds)));
                // Starting at 60, the 60th tick brings the count to 0 after about 60 seconds. It
                // then stops rescheduling and brings back the get-code button.
                if (countdownSeconds <= 0) {
                    resendView.setVisibility(View.GONE);
                    getOtpView.setVisibility(View.VISIBLE);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void initData() {
        super.initData();
        accountEdit = (EditText) findViewById(R.id.et_account);
        otpEdit = (EditText) findViewById(R.id.et_otp);
        loginLayout = (LinearLayout) findViewById(R.id.ll_login);
        backImage = (ImageView) findViewById(R.id.iv_back);
        countryCodeView = (TextView) findViewById(R.id.tv_91);
        getOtpView = (TextView) findViewById(R.id.tv_getopt);
        resendView = (TextView) findViewById(R.id.tv_reset);
        errorTipsView = (TextView) findViewById(R.id.tv_error_tips);
        // One shared watcher on both fields, so editing either one recomputes the state of both
        // buttons.
        accountEdit.addTextChangedListener(textWatcher);
        otpEdit.addTextChangedListener(textWatcher);
        loginLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        getOtpView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one passed to startActivityForResult in onClick; the
        // picker returns the zone under the "contryNum" extra.
        if (requestCode == 666 && resultCode == 999) {
            zone = data.getStringExtra("contryNum");
            countryCodeView.setText(zone);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backImage)) {
            finish();
        } else if (v.equals(countryCodeView)) {
            startActivityForResult(new Intent(this, CountriesActivity.class), 666);
        } else if (v.equals(getOtpView)) {
            phone = accountEdit.getText().toString().trim();
            // A number must be longer than five characters after trimming; for example "12345" is
            // rejected with a toast and "123456" goes on to request a code.
            if (phone.length() <= 5) {
                ToastUtils.show(R.string.str_enter_correct_num);
                return;
            }
            requestMessageCode();
        } else if (v.equals(loginLayout)) {
            // Login clicks arrive only while the watcher has set the layout clickable, meaning
            // both fields are non-empty.
            submitLogin();
        }
    }

    /**
     * Asks the server to send an SMS code to the current zone and phone, in the device's language.
     * Only a successful send starts the countdown.
     */
    private void requestMessageCode() {
        MessageCodeAo messageCodeAo = new MessageCodeAo();
        messageCodeAo.sign = MD5.md5(AppConfig.getCurrentAppId() + AppConfig.getSignSecret()).toUpperCase();
        messageCodeAo.phone = phone;
        messageCodeAo.zone = zone;
        Locale locale;
        // From API level N the configuration holds a locale list, so the first entry is the
        // primary one; older levels expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }
        // Only the language part is sent; for example, English gives "en" whatever the region.
        messageCodeAo.lang = locale.getLanguage();
        TamiApi.sendMessageCode(messageCodeAo, new RetrofitCallback<Object>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(R.string.str_message_code_send_success);
                startCountdown();
            }
        });
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String account = accountEdit.getText().toString().trim();
            String optCode = otpEdit.getText().toString().trim();
            // The get-code button is only dimmed, not disabled; a click with too short a number is
            // still caught by the length check in onClick.
            if (TextUtils.isEmpty(account)) {
                getOtpView.setAlpha(0.5f);
            } else {
                getOtpView.setAlpha(1.0f);
            }
            // Both trimmed fields must be non-empty for login to be enabled; clearing either one
            // also hides a stale error tip.
            if (account.length() > 0 && optCode.length() > 0) {
                loginLayout.setAlpha(1f);
                loginLayout.setClickable(true);
            } else {
                loginLayout.setAlpha(0.5f);
                loginLayout.setClickable(false);
                errorTipsView.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void onDestroy() {
        // Removes any pending countdown tick, so the Runnable no longer touches views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
