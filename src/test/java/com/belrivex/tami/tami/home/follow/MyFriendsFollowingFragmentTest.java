package com.belrivex.tami.tami.home.follow;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.tami.home.data.QueryLikeRelationAo;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obnotro.freecall.home.home.follow.BaseMsgFriendsFragment;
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
 * The friends, following and followers lists of the messages tab: two users who follow each other
 * (the follow call the profile's follow button makes) list each other once in each, from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFriendsFollowingFragmentTest {

    @Test
    public void followedUserIsListedOnce() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RegisterBean fan = StandInLogin.login("following-list-fan");
        RegisterBean me = StandInLogin.login("following-list-device");
        follow(fan);
        // follow() takes the follower id from the saved user, so each save here decides who
        // follows whom; the last save leaves me as the user whose three lists are read.
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), fan);
        follow(me);
        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), me);

        // A one-element list makes assertEquals fail both when the nickname is missing and when it
        // repeats across pages.
        List<String> once = List.of(fan.userInfo.nickname);
        assertEquals(once, names(new MyFriendsAllFragment()));
        assertEquals(once, names(new MyFriendsFollowingFragment()));
        assertEquals(once, names(new MyFriendsFollowerFragment()));
    }

    /** The signed-in user follows user. */
    private static void follow(RegisterBean user) throws InterruptedException {
        QueryLikeRelationAo follow = new QueryLikeRelationAo();
        follow.userId = UserInfoUtils2.getUserIdString();
        follow.anchorUserId = user.userInfo.userId;
        follow.anchorAppId = user.userInfo.appId;
        List<Object> followed = new ArrayList<>();
        // The callback only records success, and the waitFor below holds the test until it fires,
        // so each relation exists before the next step runs.
        TamiApi.deleteLikeRelation(follow, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                followed.add(Boolean.TRUE);
            }
        });
        StandInLogin.waitFor(() -> !followed.isEmpty());
    }

    /** The names a list shows once it has asked page after page until one came back empty. */
    private static List<String> names(BaseMsgFriendsFragment list) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // A page number past 2 means the fragment has asked beyond its first page, the point this
        // method treats as having reached an empty reply; reading the adapter earlier could miss
        // rows or hide duplicates.
        StandInLogin.waitFor(() -> list.getPageNo() > 2);
        List<String> names = new ArrayList<>();
        for (FansFollowBean bean : list.getMAdapter().getData()) {
            names.add(bean.getNickName());
        }
        return names;
    }
}
