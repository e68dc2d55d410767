/*
 * Builds a tabbed pager that shows either store pages or the user's owned-item pages for entrance
 * effects, frames and text bubbles, plus themes when the current user is an anchor. afterInject
 * reads the two arguments written by newInstance, fills a title list, then maps each title to a
 * page fragment and hands both lists to TabPagerAdapter. It then gives each tab a custom text view
 * whose look is switched by a tab-selection listener. The title list and fragment list stay
 * index-aligned, and getTabView and setCurrentViewPagerPosition both rely on that by indexing them
 * with a tab position.
 */
package com.belrivex.tami.tami.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.UserInfoStore;
import core.app.modules.main.R;
import app.ui3.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.tami.store.mine.MineBubbleFragment;
import com.belrivex.tami.tami.store.mine.MineEffectFragment;
import com.belrivex.tami.tami.store.mine.MineFramesFragment;
import com.belrivex.tami.tami.store.mine.MineThemeFragment;
import com.belrivex.tami.tami.widget.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoreOrMineFragment extends BaseFragment {

    public static final String SHOW_TYPE = "show_type"; //0 商城 1 我的
    public static final String SHOW_STORE_TYPE = "show_store_type"; //默认显示的页
    private RtlViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * Parallel to titleList: the fragment at index i is the page for the title at index i.
     */
    private List<Fragment> roomListFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * Stays 0 (store pages) when no arguments were set; any other value selects the owned-item
     * pages.
     */
    private int showType = 0;

    public static Fragment newInstance(int showType, int storePageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_TYPE, showType);
        bundle.putInt(SHOW_STORE_TYPE, storePageType);
        Fragment fragment = new StoreOrMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restyles one tab as selected or unselected; it only acts once afterInject has given the tab
     * a custom view that is a TextView, and tabs without text are skipped.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab == null || tab.getText() == null) {
            return;
        }
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        if (tabView instanceof TextView) {
            TextView tv = (TextView) tabView;
            tv.setTextAppearance(mContext,
                isSelect ? R.style.BoldTextView : R.style.MulishMediumTextView);
            tv.setBackgroundResource(isSelect ? R.drawable.shape_white_12_radis_16 : R.drawable.shape_white_6_radis_16);
            tv.setTextColor(isSelect ? getResources().getColor(R.color.color_de57ff) :
                getResources().getColor(R.color.white_32));
        }
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        Bundle bundleObj = getArguments();
        int storePageType = 0;
        if (bundleObj != null) {
            showType = bundleObj.getInt(SHOW_TYPE);
            storePageType = bundleObj.getInt(SHOW_STORE_TYPE);
        }

        mTabLayout = view.findViewById(R.id.store_f_tl);
        mViewPager = view.findViewById(R.id.store_f_vp);
        // Linked before the adapter exists, so the tabs are created from the adapter's page titles
        // once setAdapter runs below.
        mTabLayout.setupWithViewPager(mViewPager);

        // The lists are fields, so they are cleared first; if afterInject runs again, entries
        // would otherwise be added twice.
        titleList.clear();
        roomListFragments.clear();
        titleList.add(mContext.getString(R.string.str_entrance_effect));
        titleList.add(mContext.getString(R.string.str_frames));
        titleList.add(mContext.getString(R.string.str_text_bubble));
        if (UserInfoStore.getUserInfo().isUserAnchor()) {
            titleList.add(mContext.getString(R.string.str_theme));
        }

        // Titles are matched by comparing localized strings, and each becomes a store or owned
        // fragment by showType; for example showType 1 with the frames title adds
        // MineFramesFragment, and an unmatched title falls back to a StoreBaseFragment.
        for (String title : titleList) {
            if (TextUtils.equals(title, mContext.getString(R.string.str_entrance_effect))) {
                roomListFragments.add(showType == 0 ? StoreEntranceFragment.newInstance() : MineEffectFragment.newInstance());
            } else if (TextUtils.equals(title, mContext.getString(R.string.str_frames))) {
                roomListFragments.add(showType == 0 ? StoreFramesFragment.newInstance() : MineFramesFragment.newInstance());
            } else if (TextUtils.equals(title, mContext.getString(R.string.str_text_bubble))) {
                roomListFragments.add(showType == 0 ? StoreBubbleFragment.newInstance() : MineBubbleFragment.newInstance());
            } else if (TextUtils.equals(title, mContext.getString(R.string.str_theme))) {
                roomListFragments.add(showType == 0 ? StoreThemeFragment.newInstance() : MineThemeFragment.newInstance());
            } else {
                roomListFragments.add(showType == 0 ? StoreBaseFragment.newInstance(true, title) :
                    StoreBaseFragment.newInstance(false, title));
            }
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), roomListFragments, titleList);
        mViewPager.setAdapter(tabPagerAdapter);
        // storePageType is a tab index in titleList order: 0 effects, 1 frames, 2 bubbles, 3
        // themes (present only for anchors).
        mViewPager.setCurrentItem(storePageType);
        // Added after setCurrentItem, so the first selection fires no callback; the loop below
        // styles the starting tab itself.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        /** 创建每个按钮的view，更新文字样式**/
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                if (i == mViewPager.getCurrentItem()) {
                    updateTabTextView(tab, true);
                } else {
                    updateTabTextView(tab, false);
                }
            }
        }
    }

    /**
     * Inflates one tab label with no parent and sets its text from titleList, so index must be
     * below titleList.size().
     */
    public View getTabView(int index) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.store_item_tab_text, null);
        if (layout instanceof TextView) {
            ((TextView) layout).setText(titleList.get(index));
        }
        return layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Returns 0 until afterInject has found the pager.
     */
    public int getCurrentViewPagerPosition() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Moves the pager to position, then calls refresh on the page fragment at that index when the
     * list is long enough.
     */
    public void setCurrentViewPagerPosition(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }

        if (roomListFragments != null && roomListFragments.size() > position) {
            ((StoreBaseFragment) roomListFragments.get(position)).refresh();
        }
    }
}
