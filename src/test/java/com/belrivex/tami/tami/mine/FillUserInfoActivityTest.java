/*
 * Checks the sex the profile form saves when the user has none. The test stores a user whose sex
 * is -1, opens the form and checks that the male option is highlighted. It then taps next and
 * reads the profile back from the backend to see what was saved.
 */
package com.belrivex.tami.tami.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.home.HomeScreen;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.api.UserApi;
import app.user.UserInfoUtils2;
import lib.live.app.home.R;
import standin.server.StandInLogin;

/**
 * The profile form after registration: next saves on the backend the avatar, nickname, sex and
 * birthday it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FillUserInfoActivityTest {

    /** A user who never chose a sex sees male chosen; next without touching it saves male. */
    @Test
    public void nextSavesTheSexShownWhenNoneWasChosen() throws Exception {
        RegisterBean user = StandInLogin.login("fill-info-device");
        // -1 stands for no choice here; saving the bean makes the form open on this user.
        user.userInfo.sex = -1;
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user);
        FillUserInfoActivity fill = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();
        HomeScreen.idle();
        assertEquals(fill.getResources().getColor(R.color.color_78A0FF), fill.maleView.getCurrentTextColor());

        HomeScreen.tap(fill, R.id.tv_next);
        // The dialog shown by next stays up while the save runs, so its closing marks the save's
        // reply.
        StandInLogin.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<UserInfoBean> saved = new ArrayList<>();
        // Reading the user back from the backend, rather than from the local bean, shows what next
        // actually sent.
        UserApi.queryUser(new Room_UserEditAo(), new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean info) {
                saved.add(info);
            }
        });
        StandInLogin.waitFor(() -> !saved.isEmpty());
        // 1 is the sex value expected for the male option seen highlighted above.
        assertEquals(1, saved.get(0).sex);
    }
}
