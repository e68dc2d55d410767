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
        StandInLogin.waitFor(() -> following.getMAdapter().getData().size() > 0);

        // the list's first page; the stand-in does not page this list, so a later page repeats it
        Set<String> names = new HashSet<>();
        for (FansFollowBean bean : following.getMAdapter().getData()) {
            names.add(bean.getNickName());
        }
        assertEquals(Collections.singleton("Layla"), names);
    }
}
