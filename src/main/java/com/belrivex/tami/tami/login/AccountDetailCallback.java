/*
 * Handles the account-detail response that follows a successful login, and decides how the app
 * moves on to the home screen through ActivityMgr.loadConfigThenEnter. An error, an exception, no
 * network or a null detail hides the loading dialog and enters with the RegisterBean as the login
 * returned it. A non-null detail first copies gold, VIP and pay status into that bean, saves it
 * and stores the detail. It then sends the profile fields through TamiUserApi.updateUser, and
 * UserEditCallback handles entry from there.
 */
package com.belrivex.tami.tami.login;

import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.tami.ui.LoadingDialog2;
import app.user.UserInfoUtils2;
import app.service.api.TamiUserApi;

public class AccountDetailCallback extends RetrofitCallback<AccountDetail> {
    public final LoginResultCallback loginCallback;
    public final RegisterBean registerBean;

    public AccountDetailCallback(LoginResultCallback loginCallback, RegisterBean registerBean) {
        this.loginCallback = loginCallback;
        this.registerBean = registerBean;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        LoadingDialog2.getInstance(LoginActivity.getErrorLoadingContext(loginCallback.loginActivity)).hide();
        // 出错时也进入首页
        ActivityMgr.loadConfigThenEnter(loginCallback.loginActivity,registerBean);
    }

    @Override
    public void onException(Throwable t) {
        super.onException(t);
        LoadingDialog2.getInstance(LoginActivity.getExceptionLoadingContext(loginCallback.loginActivity)).hide();
        ActivityMgr.loadConfigThenEnter(loginCallback.loginActivity,registerBean);
    }

    @Override
    public void onNoNetWork() {
        super.onNoNetWork();
        LoadingDialog2.getInstance(LoginActivity.getNoNetworkLoadingContext(loginCallback.loginActivity)).hide();
        ActivityMgr.loadConfigThenEnter(loginCallback.loginActivity,registerBean);
    }

    @Override
    public void onSuccess(final AccountDetail accountDetail) {
        LoadingDialog2.getInstance(LoginActivity.getSuccessLoadingContext(loginCallback.loginActivity)).hide();
        // A null detail saves nothing and enters the home screen with the bean as the login
        // returned it.
        if (accountDetail != null) {
            // The bean is updated before saveRegisterBean so the stored copy carries the new gold,
            // VIP and pay values.
            registerBean.userInfo.gold = accountDetail.gold;
            registerBean.userInfo.vipStatus = accountDetail.vipStatus;
            registerBean.userInfo.payStatus = accountDetail.payStatus;
            UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
            UserInfoUtils2.setAccountDetail(LoginActivity.getAccountContext(loginCallback.loginActivity), accountDetail);
            // The update request is filled from the profile fields the login returned, so it
            // resends them unchanged. Entering the home screen now waits for UserEditCallback and
            // is not done in this branch.
            final UserEditAo userEditAo = new UserEditAo();
            userEditAo.headImg = registerBean.userInfo.headImg;
            userEditAo.nickname = registerBean.userInfo.nickname;
            userEditAo.sex = registerBean.userInfo.sex;
            userEditAo.birthday = registerBean.userInfo.birthday;
            userEditAo.userId = registerBean.userInfo.userId;
            userEditAo.extendInfo = registerBean.userInfo.extendInfo;
            TamiUserApi.updateUser(userEditAo,new UserEditCallback(this));
        } else {
            ActivityMgr.loadConfigThenEnter(loginCallback.loginActivity,registerBean);
        }
    }
}
