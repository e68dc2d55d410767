/*
 * The first time afterInject runs, builds four child fragments with their titles in a ViewPager
 * linked to a TabLayout, in the fixed order messages, friends, following, followers.
 * RoleConfigManager's relation type is an offset into the last three pages. A pending relation is
 * consumed once the pager is built and again whenever the fragment becomes visible.
 */
package com.belrivex.tami.tami.home.follow;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.tami.home.MineMessageFragment;

import app.ui2.R;
import app.ui3.FragmentTitlePagerAdapter;
import app.user.RoleConfigManager;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab 2: the conversations page and the friends, following and followers lists, one tab
 * each.
 */
public class MsgTabFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_tab;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // The list is built once; the kept root view comes back with its pager already set.
        if (viewPager != null) {
            return;
        }
        // The spacer gets the status bar's height so the tabs start below the status bar.
        view.findViewById(R.id.statusBarHeight).getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        tabLayout = view.findViewById(R.id.home_tl_topic);
        viewPager = view.findViewById(R.id.view_pager);

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add(getString(R.string.str_message));
        fragments.add(new MineMessageFragment());
        titles.add(getString(R.string.str_friends));
        fragments.add(new MyFriendsAllFragment());
        titles.add(getString(R.string.str_following));
        fragments.add(new MyFriendsFollowingFragment());
        titles.add(getString(R.string.str_followers));
        fragments.add(new MyFriendsFollowerFragment());

        // With the offscreen limit equal to the page count, all four pages stay alive, so
        // switching tabs does not rebuild a list and lose its scroll position.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        viewPager.setAdapter(new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        openPendingRelation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // viewPager is null until the first afterInject, so a visibility change before that skips
        // the jump instead of failing.
        if (!hidden && viewPager != null) {
            openPendingRelation();
        }
    }

    /** A relation count tapped on a profile opens its list here (page 0 is the messages). */
    private void openPendingRelation() {
        // A negative value means nothing is pending. Relation 0 opens page 1 (friends), 1 opens
        // following and 2 opens followers; e.g. 2 gives setCurrentItem(3). The value is reset to
        // -1 so the same request is not replayed on the next show.
        int relationType = RoleConfigManager.getRelationType();
        if (relationType >= 0) {
            viewPager.setCurrentItem(relationType + 1);
            RoleConfigManager.setRelationType(-1);
        }
    }
}
