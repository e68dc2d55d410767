package com.belrivex.tami.tami.home.follow;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.TamiApi;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * The following list of the messages tab: an anchor the user follows (the follow call the profile's
 * follow button makes) is listed, by name, from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFriendsFollowingFragmentTest {

    @Test
    public void followedAnchorIsListed() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        StandInLogin.login("following-list-device");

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
        StandInLogin.waitFor(() -> !followed.isEmpty());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFriendsFollowingFragment following = new MyFriendsFollowingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, following).commitNow();
        // the list asks page after page until one comes back empty
        StandInLogin.waitFor(() -> following.getPageNo() > 2);

        List<String> names = new ArrayList<>();
        for (FansFollowBean bean : following.getMAdapter().getData()) {
            names.add(bean.getNickName());
        }
        assertEquals(List.of("Layla"), names);
    }
}
