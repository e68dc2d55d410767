/*
 * Binds a phone number to the logged-in account through a one-time code. If the stored account
 * already has a mobile, the screen switches straight to a bound state. That state hides the inputs
 * and shows the saved number plus a support number taken from app config. Otherwise the user picks
 * a country code, enters a ten-character number and taps get-code, which sends the code request
 * and starts a sixty-second resend countdown on the handler. The bind button becomes active only
 * with a six-character code and a ten-character number. A successful bind saves the mobile into
 * the stored register bean, shows the bound state, stops the countdown and posts a bind event on
 * the default EventBus.
 */
package com.belrivex.tami.tami.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.MessageCodeAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.ui.widget2.CountryPickerDialog;
import app.ui.widget3.TitleBarHolder;
import app.ui2.R;
import app.user.AppConfig;
import app.user.UserInfoUtils2;

import app.base.AppContext;
import app.common.ClickUtils;

import java.util.Locale;

public class PhoneBindingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    public View getOtpButton;
    public TextView resendView;
    public TextView boundPhoneView;
    private EditText codeInput;
    public TextView countryCodeView;
    public TextView bindButton;
    private ImageView helpIcon;
    public TextView ourPhoneView;
    private EditText phoneInput;
    /**
     * Drives the resend countdown. Its callbacks are cleared on bind success, finish and destroy,
     * so no pending tick stays queued after those points.
     */
    private Handler handler = new Handler();
    /**
     * countryCode starts as +91 and is replaced by the first element of a country picked in the
     * dialog. phoneNumber is set from the input before each code request or bind, and
     * sendVerificationCode reads it.
     */
    public String phoneNumber,countryCode= "+91";

    /**
     * Seconds left before the get-code button comes back; reset to 60 when the countdown reaches
     * zero.
     */
    private int countdownSeconds = 60;

    @Override
    public void initData() {
        TitleBarHolder titleBarHolder = new TitleBarHolder(this);
        titleBarHolder.setTitle(getResources().getString(R.string.str_vip_email_service));
        titleBarHolder.hideSaveButton();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        getOtpButton = findViewById(R.id.tv_getopt);
        resendView = findViewById(R.id.tv_reset);
        bindButton = findViewById(R.id.tv_bindtoaccount);
        phoneInput = findViewById(R.id.et_phone_number);
        boundPhoneView = findViewById(R.id.tv_phone_number);
        codeInput = findViewById(R.id.et_otp);
        countryCodeView = findViewById(R.id.tv_91);
        ourPhoneView = findViewById(R.id.tv_our_phone_number);
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPickerDialog dialog = new CountryPickerDialog(PhoneBindingActivity.this, new CountryPickerDialog.OnCountrySelectedListener() {
                    @Override
                    public void onCountrySelected(String[] country) {
                        // The first array element of the picked country serves both as the visible
                        // label and as the zone sent in requests.
                        countryCodeView.setText(country[0]);
                        countryCode= country[0];
                    }
                });
                dialog.show();
            }
        });
        addInputWatchers();
        getOtpButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        ourPhoneView.setOnClickListener(this);
        // Reads the mobile from the stored register bean. A non-empty value means the account is
        // already bound, so the input flow is hidden.
        String mobile = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.mobile;
        if (!TextUtils.isEmpty(mobile)) {
            // A mobile starting with "+91" is shown as "+91 " plus the trimmed rest after its first
            // three characters, e.g. "+919876543210" becomes "+91 9876543210".
            if(mobile.startsWith("+91")){
                boundPhoneView.setText("+91 " + mobile.substring(3).trim());
            }else{
                boundPhoneView.setText(mobile);
            }
            showBoundState();

        }
    }

    private void addInputWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入文本前的状态
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入文本时的状态
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored bean is re-read on every edit, so once a mobile is saved, typing no
                // longer changes the button state.
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                if (TextUtils.isEmpty(registerBean.userInfo.mobile)) {
                    updateBindButton();
                }

                // 输入文本后的状态
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入文本前的状态
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入文本时的状态
            }

            @Override
            public void afterTextChanged(Editable s) {
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                if (TextUtils.isEmpty(registerBean.userInfo.mobile)) {
                    updateBindButton();
                }
                // 输入文本后的状态
            }
        });
    }
    /**
     * Sends the entered code and the trimmed phone with the current zone, user id and UI language.
     * An empty phone shows an error toast and sends nothing.
     */
    private void submitBinding() {
        MessageCodeAo ao = new MessageCodeAo();
        ao.zone = countryCode;
        String appid = AppConfig.getCurrentAppId();
        String secret = AppConfig.getSignSecret();
        String verify = appid + secret;
        // The sign is the upper-case MD5 of the app id followed by the sign secret. It does not
        // depend on the phone or code, so every request carries the same value.
        ao.sign = MD5.md5(verify).toUpperCase();
        ao.code = codeInput.getText().toString().trim();
        phoneNumber = phoneInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber.trim();
            ao.phone = phoneNumber;
            RegisterBean user = UserInfoUtils2.getRegisterBean(AppContext.getContext());
            UserInfoBean userInfo = user.userInfo;
            ao.userId = userInfo.userId;

            Locale locale;
            // The primary locale comes from getLocales on API 24 and later and from the older
            // locale field below that. Only its language code is sent, for example en.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = AppContext.getContext().getResources().getConfiguration().locale;
            }
            String lang = locale.getLanguage();
            ao.lang = lang;
            TamiUserApi.bindPhone(ao, new RetrofitCallback<Object>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.show(msg);
                }

                @Override
                public void onSuccess(Object data) {
                    // The saved mobile is zone, a space and the phone sent in the request,
                    // e.g. "+91 9876543210".
                    userInfo.mobile = ao.zone + " " + ao.phone;
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), user);
                    showBoundState();
                    boundPhoneView.setText(userInfo.mobile);
                    // Removes the pending countdown tick so the resend view stops updating once
                    // the number is bound.
                    handler.removeCallbacksAndMessages(null);
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.bindPhone;
                    // Posts an event keyed bindPhone on the default EventBus so its subscribers
                    // learn of the bind.
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
                }
            });
        } else {
            ToastUtils.show("PhoneNum is Error");
        }

    }

    /**
     * Hides every input control and shows the title, the bound number and the support number. The
     * support number keeps its layout text unless the app config key our_phone_number is
     * non-empty.
     */
    private void showBoundState() {
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ourPhoneView.setVisibility(View.VISIBLE);
        boundPhoneView.setVisibility(View.VISIBLE);
        getOtpButton.setVisibility(View.GONE);
        phoneInput.setVisibility(View.GONE);
        bindButton.setVisibility(View.GONE);
        codeInput.setVisibility(View.GONE);
        countryCodeView.setVisibility(View.GONE);
        findViewById(R.id.view).setVisibility(View.GONE);
        resendView.setVisibility(View.GONE);
        String phone = ServiceLocator.getService(TamiService.class).getAppConfigByKey("our_phone_number");
        if (!TextUtils.isEmpty(phone)) {
            ourPhoneView.setText(phone);
        }
    }

    /**
     * Relies on the get-code click having set phoneNumber before this runs. The request carries
     * zone, sign, phone and language, but no user id.
     */
    private void sendVerificationCode() {
        MessageCodeAo ao = new MessageCodeAo();
        ao.zone = countryCode;
        String appid = AppConfig.getCurrentAppId();
        String secret = AppConfig.getSignSecret();
        String verify = appid + secret;
        ao.sign = MD5.md5(verify).toUpperCase();
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber.trim();
        }
        ao.phone = phoneNumber;
        Locale locale;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }
        String lang = locale.getLanguage();
        ao.lang = lang;
        TamiUserApi.sendMessage(ao, new RetrofitCallback<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(R.string.str_message_code_send_success);
            }
        });
    }
    /**
     * Enables the bind button only when the trimmed code has exactly 6 characters and the trimmed
     * phone exactly 10. For example, a 5-character code leaves it unclickable at half alpha.
     */
    private void updateBindButton() {
        int codeLength = codeInput.getText().toString().trim().length();
        int phoneLength = phoneInput.getText().toString().trim().length();
        if (codeLength == 6 && phoneLength == 10) {
            bindButton.setClickable(true);
            bindButton.setAlpha(1.0f);
        } else {
            bindButton.setClickable(false);
            bindButton.setAlpha(0.5f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonebinding;
    }

    @Override
    public void finish() {
        super.finish();
        // Clears pending countdown ticks once the activity is finishing, so no tick updates views
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_getopt) {
            phoneNumber = phoneInput.getText().toString().trim();
            // A trimmed length other than 10 stops here with a toast, so no code is requested and
            // no countdown starts.
            if (phoneNumber.length() != 10) {
                ToastUtils.show(R.string.str_enter_correct_num);
                return;
            }
            sendVerificationCode();
            getOtpButton.setVisibility(View.GONE);
            resendView.setVisibility(View.VISIBLE);
            resendView.setText(getResources().getString(R.string.str_resend, String.valueOf(countdownSeconds)));
            // Each tick runs once a second and decrements the count. At zero it hides the resend
            // label, brings back get-code, disables the bind button and resets the count to 60;
            // otherwise it reposts itself. Starting from 60, the last tick comes about sixty
            // seconds after the tap.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    resendView.setText(getResources().getString(R.string.str_resend, String.valueOf(countdownSeconds)));
                    if (countdownSeconds <= 0) {
                        resendView.setVisibility(View.GONE);
                        getOtpButton.setVisibility(View.VISIBLE);
                        bindButton.setClickable(false);
                        bindButton.setAlpha(0.5f);
                        countdownSeconds = 60;
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        } else if (v.getId() == R.id.tv_bindtoaccount) {
            // If the bound-number view shows the bind-success string, this button opens the
            // feedback screen with argument 2 instead of binding again.
            if (TextUtils.equals(boundPhoneView.getText().toString(), getResources().getString(R.string.str_phone_bind_success))) {
                ActivityMgr.startFeedback(2);
            } else {
                submitBinding();
            }
        } else if (v.getId() == R.id.tv_our_phone_number) {
            // 获取系统剪贴板服务
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个包含要复制内容的 ClipData 对象
            ClipData clip = ClipData.newPlainText("Label", ourPhoneView.getText());
            // 将 ClipData 对象设置为剪贴板的内容
            clipboard.setPrimaryClip(clip);
            ToastUtils.show("copy success");
        }
    }
}
