package com.belrivex.tami.tami.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.EditText;

import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.HomeScreen;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.net.TamiApi;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;
import standin.server.StandInServers;

/**
 * Account and password login from the login screen: a wrong password is refused, the right one
 * opens home, and once the account is deleted the login asks to restore it and then opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @BeforeClass
    public static void servers() {
        // Started once for the whole class, before any activity talks to the backend.
        StandInServers.start();
    }

    @Test
    public void accountLoginRestoresADeletedAccount() throws Exception {
        // Frames then wait for the clock, so endless animations on home do not keep the looper
        // busy while the test idles it.
        ShadowChoreographer.setPaused(true);
        AccountLoginActivity account = accountLogin("654321");
        assertTrue(ShadowToast.showedToast("wrong account or password"));

        ((EditText) account.findViewById(R.id.et_pwd)).setText("123456");
        HomeScreen.tap(account, R.id.ll_login);
        HomeScreen.next(HomeActivity.class);
        assertEquals("Sam", UserInfoUtils2.getNickname());

        // the account is deleted, as the settings' delete dialog deletes it
        UserBaseAo delete = new UserBaseAo();
        delete.userId = UserInfoUtils2.getUserIdString();
        List<Object> deleted = new ArrayList<>();
        TamiApi.updateBase(delete, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                deleted.add(Boolean.TRUE);
            }
        });
        // Logging in again before the deletion has landed would exercise the ordinary login
        // instead of the restore.
        StandInLogin.waitFor(() -> !deleted.isEmpty());
        accountLogin("123456");
        // The latest dialog is the restore prompt raised by the second login; home only opens
        // after its confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        HomeScreen.idle();
        HomeScreen.next(HomeActivity.class);
        assertEquals("Sam", UserInfoUtils2.getNickname());
    }

    /** The login screen, its account button, and a login with the stand-in's account 100001 (Sam). */
    private static AccountLoginActivity accountLogin(String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen fetches the country code from the backend on start, and the account
        // login is tapped only once it has arrived.
        StandInLogin.waitFor(() -> !TextUtils.isEmpty(RuntimeState.countryCode));
        HomeScreen.tap(login, R.id.iv_login_account);
        AccountLoginActivity account = HomeScreen.next(AccountLoginActivity.class);
        ((EditText) account.findViewById(R.id.et_account)).setText("100001");
        ((EditText) account.findViewById(R.id.et_pwd)).setText(password);
        HomeScreen.tap(account, R.id.ll_login);
        return account;
    }
}
