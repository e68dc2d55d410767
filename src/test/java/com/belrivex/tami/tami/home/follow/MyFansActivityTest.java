package com.belrivex.tami.tami.home.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.RegisterBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui2.R;
import app.user.UserInfoUtils2;
import standin.server.StandInLogin;

/**
 * The fans page: once a user joins another's fans club with the fans gift, the owner's fans tab
 * counts one fan, and the member's star tab counts and lists the club's owner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFansActivityTest {

    @Test
    public void joinedFansClubShowsOnBothFansPages() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RegisterBean owner = StandInLogin.login("fans-page-me");
        RegisterBean member = StandInLogin.login("fans-page-follower");

        // the member sends the owner the fans gift (the call the gift panel's send makes)
        StandInLogin.sendGift(member, owner, "g105");

        MyFansActivity stars = Robolectric.buildActivity(MyFansActivity.class).setup().visible().get();
        waitForTitle(stars, 1);
        ((ViewPager) stars.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView list = stars.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        StandInLogin.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(owner.userInfo.nickname, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        UserInfoUtils2.saveRegisterBean(RuntimeEnvironment.getApplication(), owner);
        waitForTitle(Robolectric.buildActivity(MyFansActivity.class).setup().visible().get(), 0);
    }

    /** The tab's title comes to count one. */
    private static void waitForTitle(MyFansActivity fans, int tab) throws InterruptedException {
        TextView title = (TextView) ((TabLayout) fans.findViewById(R.id.home_tl_topic)).getTabAt(tab).getCustomView();
        StandInLogin.waitFor(() -> title.getText().toString().endsWith("·1"));
        assertTrue(title.getText().toString().endsWith("·1"));
    }
}
