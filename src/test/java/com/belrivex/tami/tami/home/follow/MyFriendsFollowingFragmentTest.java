package com.belrivex.tami.tami.home.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.facebook.drawee.backends.pipeline.Fresco;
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
import app.user.UserInfoUtils2;
import standin.server.StandInServers;
import tami.network.SignatureInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The following list of the messages tab: an anchor the user follows (the follow call the profile's
 * follow button makes) is listed, by name, from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFriendsFollowingFragmentTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.start();
    }

    @Test
    public void followedAnchorIsListed() throws Exception {
        // what the app's start does for these screens: the context holder, the image loader and
        // the backend client pointed at the stand-in by the hosts setting
        AppContext.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApiClient.start(ApiClient.config().setDebug(true).setProHost(System.getProperty("tami.baseUrl"))
                .setInterceptor(new SignatureInterceptor()));
        login("following-list-device");

        QueryLikeRelationAo follow = new QueryLikeRelationAo();
        follow.userId = UserInfoUtils2.getUserIdString();
        follow.anchorUserId = "a1001";
        follow.anchorAppId = "1";
        List<Object> followed = new ArrayList<>();
        TamiApi.deleteLikeRelation(follow, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                followed.add(Boolean.TRUE);
            }
        });
        waitFor(() -> !followed.isEmpty());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFriendsFollowingFragment following = new MyFriendsFollowingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, following).commitNow();
        waitFor(() -> following.getMAdapter().getData().size() > 0);

        // the list's first page; the stand-in does not page this list, so a later page repeats it
        Set<String> names = new HashSet<>();
        for (FansFollowBean bean : following.getMAdapter().getData()) {
            names.add(bean.getNickName());
        }
        assertEquals(Collections.singleton("Layla"), names);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Quick login against the backend stand-in, keeping the user the requests sign with. */
    private static void login(String device) throws Exception {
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
    }
}
