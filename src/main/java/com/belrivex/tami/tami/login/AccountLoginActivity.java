/*
 * Handles sign-in with an account and a password typed into two fields. initData wires the views:
 * edits in either field set the login button to full or half opacity, and a tap at full opacity
 * passes the trimmed texts to loginAccount. loginAccount needs a country already saved from the
 * server-IP lookup, then sends a signed auth request. On success it stores the register result,
 * fetches gold and VIP status, and enters the app through ActivityMgr.loadConfigThenEnter. A
 * deleted-account error opens a dialog; confirming it sets undeleteFlag and repeats the same
 * login.
 */
package com.belrivex.tami.tami.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import app.base.AppContext;
import app.prefs.PrefKeys;
import app.tami.ui.LoadingDialog2;
import app.user.UserInfoUtils2;
import app.util.PhoneInfoUtils;
import app.core.module.main.R;
import app.ui.dialog.DeleteAccountDialog;
import app.service.api.TamiUserApi;
import app.net.purchase.PurchaseApi;
import app.service.ServiceLocator;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;

import java.util.Map;

/*
 * 账号登录
 * */
public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as fields so onClick can tell these two views apart, since every other listener here is
     * anonymous.
     */
    private TextView userAgreementView;
    private TextView privacyView;

    //确认恢复已删除的账户后置为 true
    private boolean undeleteFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_account;
    }

    /**
     * Asks the server for the country of the device IP and stores the returned isoCode through
     * PhoneInfoUtils.saveServerCountry. A null map stores nothing. The login is not restarted from
     * here.
     */
    private void fetchIsoCode() {
        UserAo accountAo = new UserAo();
        accountAo.ip = NetworkUtils.getIpAddress();
        TamiUserApi.getCountry(accountAo, new RetrofitCallback<Map<String, String>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Map<String, String> s) {
                if (s != null) {
                    PhoneInfoUtils.saveServerCountry(s.get("isoCode"));
                }
            }
        });
    }

    /**
     * id and token are the trimmed account and password texts from initData. The same pair is
     * reused when the user agrees to restore a deleted account.
     */
    private void loginAccount(String id, String token) {
        // With no server-side country saved yet, this call only starts the lookup and returns, so
        // the request runs on a later tap once the value exists.
        if (TextUtils.isEmpty(PhoneInfoUtils.getCountryByServerIp())) {
            fetchIsoCode();
            return;
        }

        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        UserAo accountAo = new UserAo();
        // The sign is the uppercased MD5 string of the app id concatenated with the app secret,
        // computed again on each attempt.
        accountAo.sign = MD5.md5(appInfoService.getAppId() + appInfoService.getAppSecret()).toUpperCase();
        accountAo.accountType = 10;
        accountAo.accessToken = token;
        accountAo.accountId = id;
        // False on the first try and true only after the restore dialog is confirmed. This class
        // never sets it back to false, so later attempts from the same screen also send true.
        accountAo.undeleteAccount = undeleteFlag;
        // An unset device id falls back to the empty default.
        accountAo.device = String.valueOf(SpUtils.getString(getApplicationContext(), "device_id", ""));
        TamiUserApi.thirdAuth(accountAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onFinish() {
                // Error paths below also hide the dialog directly, so it can be hidden twice for
                // one request.
                LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
                super.onFinish();
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                // 账户已删除时询问是否恢复，确认后重新登录
                if (errCode == 30010850) {
                    // Android cannot show a dialog once the activity's window is finishing or
                    // destroyed, so the restore prompt is skipped then.
                    if (AccountLoginActivity.this.isFinishing() || AccountLoginActivity.this.isDestroyed()) {
                        return;
                    }
                    new DeleteAccountDialog(AccountLoginActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            // Set before retrying so that the repeated request asks the server to
                            // restore the account.
                            undeleteFlag = true;
                            loginAccount(id, token);
                        }
                    }).show();
                } else {
                    ToastUtils.show(msg);
                }
                LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                ToastUtils.show(R.string.str_network_error);
                LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show(R.string.str_network_error);
                LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
            }

            @Override
            public void onSuccess(RegisterBean registerBean) {
                // A null body is ignored: nothing is stored and the screen stays open.
                if (registerBean != null) {
                    if (registerBean.userInfo == null) {
                        // The cached AB result is cleared to an empty string when no user info
                        // came back. Otherwise it is replaced by the JSON of userInfo.abResult.
                        SpUtils.putString(PrefKeys.ABRESULT, "");
                    } else {
                        SpUtils.putString(PrefKeys.ABRESULT, new Gson().toJson(registerBean.userInfo.abResult));
                    }
                    // These writes run even when userInfo is null, so the account flag and
                    // register bean are saved before the early return below.
                    SpUtils.putBoolean(AppContext.getContext(), PrefKeys.isGPAccount, true);
                    UserInfoUtils2.saveRegisterBean(AccountLoginActivity.this.context, registerBean);
                    if (registerBean.userInfo == null) {
                        LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
                        return;
                    }

                    // The detail lookup is keyed by userInfo.userId. Gold and vipStatus from the
                    // reply are copied into the bean, which is then saved a second time.
                    AccountAo detailAo = new AccountAo();
                    detailAo.userId = registerBean.userInfo.userId;
                    PurchaseApi.getAccountDetail(detailAo, new RetrofitCallback<AccountDetail>() {
                        @Override
                        public void onSuccess(AccountDetail accountDetail) {
                            if (accountDetail != null) {
                                registerBean.userInfo.gold = accountDetail.gold;
                                registerBean.userInfo.vipStatus = accountDetail.vipStatus;
                                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                                UserInfoUtils2.setAccountDetail(AccountLoginActivity.this.context, accountDetail);
                            }
                            // Each of the four detail callbacks hides the dialog and enters the
                            // app with the bean. A failed lookup therefore only leaves gold and
                            // VIP status as the auth call returned them.
                            LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
                            ActivityMgr.loadConfigThenEnter(AccountLoginActivity.this, registerBean);
                        }

                        @Override
                        public void onError(int errCode, String msg) {
                            super.onError(errCode, msg);
                            LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
                            ActivityMgr.loadConfigThenEnter(AccountLoginActivity.this, registerBean);
                        }

                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
                            ActivityMgr.loadConfigThenEnter(AccountLoginActivity.this, registerBean);
                        }

                        @Override
                        public void onNoNetWork() {
                            super.onNoNetWork();
                            LoadingDialog2.getInstance(AccountLoginActivity.this.context).hide();
                            ActivityMgr.loadConfigThenEnter(AccountLoginActivity.this, registerBean);
                        }
                    });

                    // 记录首次登录成功时间
                    SpUtils.putLong(AccountLoginActivity.this.context, "first_login_success_timsamp", System.currentTimeMillis());
                    // 统计上传信息
                    UserBehaviorManager.get().setUserUniqueID(
                            AccountLoginActivity.this.context, String.valueOf(registerBean.userInfo.id));
                }


            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The button's opacity doubles as its enabled state. The watchers set 1 when both trimmed
        // fields are non-empty and 0.5 otherwise. For example, account "abc" with password "   "
        // trims to an empty password and gives 0.5.
        View btnLoging = findViewById(R.id.ll_login);
        userAgreementView = findViewById(R.id.tv_user_agree);
        privacyView = findViewById(R.id.tv_privacy);
        EditText accountEditText = findViewById(R.id.et_account);
        EditText pwdEditText = findViewById(R.id.et_pwd);
        userAgreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        // The no-account text just closes this screen, the same as the back icon.
        findViewById(R.id.tv_noaccont_quick_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher reads both fields, so editing either one re-evaluates the pair.
                String account = accountEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                if (account.length() > 0 && pwd.length() > 0) {
                    btnLoging.setAlpha(1);
                } else {
                    btnLoging.setAlpha((float) 0.5);
                }
            }
        });
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = accountEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                if (account.length() > 0 && pwd.length() > 0) {
                    btnLoging.setAlpha(1);
                } else {
                    btnLoging.setAlpha((float) 0.5);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLoging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only at alpha exactly 1. Before any edit, that value comes from the
                // layout.
                if (btnLoging.getAlpha() != 1) {
                    return;
                }
                String account = accountEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                // The password text goes in as the token argument.
                loginAccount(account, pwd);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // View equality is identity here, matching the two stored TextViews. Clicks on any other
        // view fall through and do nothing.
        if (v.equals(userAgreementView)) {
            ActivityMgr.openH5Url(this, ServiceLocator.getService(IAppInfoService.class).getUrlProtocol(), getString(R.string.str_user_agreement));
        } else if (v.equals(privacyView)) {// 隐私政策
            ActivityMgr.openH5Url(this, ServiceLocator.getService(IAppInfoService.class).getUrlPrivacy(), getString(R.string.str_privacy_policy));
        }
    }
}
