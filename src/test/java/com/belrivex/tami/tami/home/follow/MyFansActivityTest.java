package com.belrivex.tami.tami.home.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.client.ApiClient;
import app.base.AppContext;
import app.net.TamiApi;
import app.service.api.TamiUserApi;
import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInServers;
import tami.network.SignatureInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The fans page of the signed-in user: once another user follows them, its first tab counts one
 * fan, as the backend reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFansActivityTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void fansTabCountsNewFollower() throws Exception {
        // what the app's start does for these screens: the context holder, the image loader and
        // the backend client pointed at the stand-in by the hosts setting
        AppContext.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApiClient.start(ApiClient.config().setDebug(true).setProHost(System.getProperty("tami.baseUrl"))
                .setInterceptor(new SignatureInterceptor()));
        RegisterBean me = login("fans-page-me");
        login("fans-page-follower");

        // the follower follows "me" (the call the profile's follow button makes)
        QueryLikeRelationAo follow = new QueryLikeRelationAo();
        follow.userId = UserInfoUtils2.getUserIdString();
        follow.anchorUserId = me.userInfo.userId;
        follow.anchorAppId = me.userInfo.appId;
        List<Object> followed = new ArrayList<>();
        TamiApi.deleteLikeRelation(follow, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                followed.add(Boolean.TRUE);
            }
        });
        waitFor(() -> !followed.isEmpty());

        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), me);
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().visible().get();
        TabLayout tabs = fans.findViewById(R.id.home_tl_topic);
        waitFor(() -> ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString().endsWith("·1"));

        assertEquals(2, tabs.getTabCount());
        assertEquals(true, ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString().endsWith("·1"));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static RegisterBean login(String device) throws Exception {
        UserAo userAo = new UserAo();
        userAo.accountType = 7;
        userAo.accessToken = "quick login";
        userAo.device = device;
        List<RegisterBean> user = new ArrayList<>();
        TamiUserApi.thirdAuth(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                user.add(registerBean);
            }
        });
        waitFor(() -> !user.isEmpty());
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), user.get(0));
        return user.get(0);
    }
}
