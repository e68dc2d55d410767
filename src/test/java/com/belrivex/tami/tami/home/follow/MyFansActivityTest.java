package com.belrivex.tami.tami.home.follow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.TamiApi;
import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * The fans page of the signed-in user: once another user follows them, its first tab counts one
 * fan, as the backend reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFansActivityTest {

    @Test
    public void fansTabCountsNewFollower() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RegisterBean me = StandInLogin.login("fans-page-me");
        StandInLogin.login("fans-page-follower");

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
        StandInLogin.waitFor(() -> !followed.isEmpty());

        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), me);
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().visible().get();
        TabLayout tabs = fans.findViewById(R.id.home_tl_topic);
        StandInLogin.waitFor(() -> ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString().endsWith("·1"));

        assertEquals(2, tabs.getTabCount());
        assertEquals(true, ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString().endsWith("·1"));
    }
}
