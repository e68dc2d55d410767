/*
 * Receives the result of the TamiUserApi.thirdAuth call made by LoginActivity.loginWithBundle.
 * Failures show a toast, hide the loading dialog and report a failure event through the activity.
 * Error code 30010850 instead opens a DeleteAccountDialog that holds a RetryLoginRunnable built
 * from this callback, whose kept bundle lets the same login be resent. Success stores the user
 * data and records the login-success events. It then requests the account detail with an
 * AccountDetailCallback that carries this callback and the bean, and starts the socket and IM
 * connections.
 */
package com.belrivex.tami.tami.login;

import android.os.Bundle;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.helper.TamiIMRongHelper;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorManager;

import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.tami.ui.LoadingDialog2;
import app.user.UserInfoUtils2;
import app.ui2.R;
import app.ui.dialog.DeleteAccountDialog;
import app.net.purchase.PurchaseApi;
import tami.network.ServiceManager;

public class LoginResultCallback extends RetrofitCallback<RegisterBean> {
    public final LoginActivity loginActivity;
    public final Bundle bundle;

    public LoginResultCallback(LoginActivity loginActivity, Bundle bundle) {
        this.loginActivity = loginActivity;
        this.bundle = bundle;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (code == 30010850) {
            // When the activity is finishing or destroyed, this return also skips hiding the
            // loading dialog and the failure report below.
            if (loginActivity.isFinishing() || loginActivity.isDestroyed()) {
                return;
            }
            DeleteAccountDialog dialog = new DeleteAccountDialog(loginActivity, new RetryLoginRunnable(LoginResultCallback.this));
            dialog.show();
        } else {
            ToastUtils.show(msg);
        }
        LoadingDialog2.getInstance(LoginActivity.getLoginErrorLoadingContext(loginActivity)).hide();
        LoginActivity.notifyLoginFailure(loginActivity, code, msg);
    }

    @Override
    public void onException(Throwable t) {
        super.onException(t);
        ToastUtils.show(R.string.str_network_error);
        LoadingDialog2.getInstance(LoginActivity.getLoginExceptionLoadingContext(loginActivity)).hide();
        // The message can be null, and the reported reason then reads "0_null".
        LoginActivity.notifyLoginFailure(loginActivity, 0, t.getMessage());
    }

    @Override
    public void onFinish() {
        LoadingDialog2.getInstance(LoginActivity.getLoginFinishLoadingContext(loginActivity)).hide();
        super.onFinish();
    }

    @Override
    public void onNoNetWork() {
        super.onNoNetWork();
        ToastUtils.show(R.string.str_network_error);
        LoadingDialog2.getInstance(LoginActivity.getLoginNoNetworkContext(loginActivity)).hide();
        LoginActivity.notifyLoginFailure(loginActivity, 0, "Network error");

    }

    @Override
    public void onSuccess(final RegisterBean registerBean) {
        if (null != registerBean) {
            if (null == registerBean.userInfo) {
                SpUtils.putString(PrefKeys.ABRESULT, "");
            } else {
                // The A/B result is stored as JSON of userInfo.abResult. A bean without userInfo
                // stores an empty string instead.
                SpUtils.putString(PrefKeys.ABRESULT, new Gson().toJson(registerBean.userInfo.abResult));
            }

            // 注册 登录 成功，保存用户信息
            UserInfoUtils2.saveRegisterBean(LoginActivity.getSaveUserContext(loginActivity), registerBean);

            LoginActivity.notifyRegisterSuccess(loginActivity, registerBean);

            AccountAo ao = new AccountAo();
            ao.userId = registerBean.userInfo.userId;
            // The account-detail request carries this callback, so the chain can reach the
            // activity and the bundle later.
            PurchaseApi.getAccountDetail(ao, new AccountDetailCallback(LoginResultCallback.this, registerBean));

            ServiceManager.getInstance().initSocketAsync();
            TamiIMRongHelper.connectImIfNeeded();

            SpUtils.putLong(LoginActivity.getTimestampContext(loginActivity), "first_login_success_timsamp", System.currentTimeMillis());
            UserBehaviorManager.get().setUserUniqueID(LoginActivity.getBehaviorContext(loginActivity), String.valueOf(registerBean.userInfo.id));
        }
    }
}
