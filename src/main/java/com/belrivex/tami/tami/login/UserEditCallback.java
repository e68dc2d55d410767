/*
 * Ends the post-login chain once the profile update has been sent. On success it reloads the saved
 * RegisterBean, saves it again, posts EventCarrier.of(0) on the default EventBus and enters the
 * home screen with the AccountDetailCallback bean. An error only shows a network-error toast and
 * does not enter.
 */
package com.belrivex.tami.tami.login;

import android.widget.Toast;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.user.UserInfoUtils2;
import app.ui2.R;
import app.push.model.EventCarrier;
import org.greenrobot.eventbus.EventBus;

public class UserEditCallback extends RetrofitCallback<Object> {
    public final AccountDetailCallback accountDetailCallback;

    public UserEditCallback(AccountDetailCallback accountDetailCallback) {
        this.accountDetailCallback = accountDetailCallback;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        Toast.makeText(LoginActivity.getNetworkErrorToastContext(accountDetailCallback.loginCallback.loginActivity), R.string.str_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Object o) {
        final RegisterBean updateBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), updateBean);
        EventBus.getDefault().post(EventCarrier.of(0));
        // Enters with the bean held by AccountDetailCallback, not with the copy reloaded above.
        ActivityMgr.loadConfigThenEnter(accountDetailCallback.loginCallback.loginActivity,accountDetailCallback.registerBean);
    }

}
