/*
 * Builds a four-tab pager of goods categories (entry, frame, chat bubble, theme), using store
 * pages when showType is 0 and owned-item pages for any other value. newInstance packs the mode
 * and the starting tab into the arguments. afterInject reads them, fills titleList and
 * roomListFragments in matching order, and hands both to a TabPagerAdapter. It then gives each tab
 * an inflated TextView whose style follows selection, and the tab listener keeps that style in
 * step as the user switches tabs. setCurrentViewPagerPosition lets callers jump to a tab and ask
 * its page to refresh.
 */
package com.belrivex.tami.tami.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.belrivex.tami.tami.store.mine.Tami_MineBubbleFragment;
import com.belrivex.tami.tami.store.mine.Tami_MineEffectFragment;
import com.belrivex.tami.tami.store.mine.Tami_MineFramesFragment;
import com.belrivex.tami.tami.store.mine.Tami_MineThemeFragment;

import app.ui3.TabPagerAdapter;
import app.ui2.R;

import java.util.ArrayList;
import java.util.List;

public class Tami_StoreOrMineFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private RtlViewPager mViewPager;
    /**
     * Parallel to titleList: index i holds page i's fragment, and titleList index i holds the
     * label of the same tab.
     */
    private List<Fragment> roomListFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * 从 商店进入，还是从我的页面进入，商店进入，需要展示东西，我的页面进入，需要展示获取所有的道具
     */
    private int showType = 0;
    /**
     * Argument keys written by newInstance and read back in afterInject.
     */
    public static final String SHOW_TYPE = "show_type";
    public static final String SHOW_STORE_TYPE = "show_store_type";

    /**
     * storePosition becomes the starting page index; for example, newInstance(1, 3) opens the
     * owned-items pages on the theme tab, since the tabs are ordered entry 0, frame 1, chat bubble
     * 2, theme 3.
     */
    public static Fragment newInstance(int showType, int storePosition) {
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_TYPE, showType);
        bundle.putInt(SHOW_STORE_TYPE, storePosition);
        Fragment fragment = new Tami_StoreOrMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        Bundle bundle = getArguments();
        // Falls back to the first tab (entry), with showType left at 0, when no arguments were
        // set.
        int storePageIndex = 0;
        if (bundle != null) {
            showType = bundle.getInt(SHOW_TYPE);
            storePageIndex = bundle.getInt(SHOW_STORE_TYPE);
        }

        mTabLayout = (TabLayout) rootView.findViewById(R.id.store_f_tl);
        mViewPager = (RtlViewPager) rootView.findViewById(R.id.store_f_vp);
        mTabLayout.setupWithViewPager(mViewPager);
        // Clearing both lists first means a repeated afterInject on the same instance rebuilds the
        // tabs instead of appending a second set.
        titleList.clear();
        roomListFragments.clear();
        titleList.add(mContext.getString(R.string.str_entry));
        titleList.add(mContext.getString(R.string.str_frame));
        titleList.add(mContext.getString(R.string.str_chat_bubble));
        titleList.add(mContext.getString(R.string.str_theme));
        // Each title is matched back against the same string resources, so the fragment order
        // always follows titleList; the final else branch is reached only by a title that matches
        // none of the four.
        for (String title : titleList) {
            if (TextUtils.equals(title, mContext.getString(R.string.str_entry))) {
                roomListFragments.add(showType == 0 ? Tami_StoreEntranceFragment.newInstance() : Tami_MineEffectFragment.newInstance());
            } else if (TextUtils.equals(title, mContext.getString(R.string.str_frame))) {
                roomListFragments.add(showType == 0 ? Tami_StoreFramesFragment.newInstance() : Tami_MineFramesFragment.newInstance());
            } else if (TextUtils.equals(title, mContext.getString(R.string.str_chat_bubble))) {
                roomListFragments.add(showType == 0 ? Tami_StoreBubbleFragment.newInstance() : Tami_MineBubbleFragment.newInstance());
            } else if (TextUtils.equals(title, mContext.getString(R.string.str_theme))) {
                roomListFragments.add(showType == 0 ? Tami_StoreThemeFragment.newInstance() : Tami_MineThemeFragment.newInstance());
            } else {
                roomListFragments.add(showType == 0 ? Tami_StoreBaseFragment.newInstance(true, title) : Tami_StoreBaseFragment.newInstance(false, title));
            }
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), roomListFragments, titleList);
        mViewPager.setAdapter(tabPagerAdapter);
        // The selection listener is added only after this call, so the starting page's styling is
        // not done by the listener; the loop below applies it directly.
        mViewPager.setCurrentItem(storePageIndex);
        // 通过管理Tab对象 来实现Tab中自定义view的更改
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
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Custom views are attached after the adapter has produced the tabs; each tab gets a
        // TextView holding its title, and only the tab at the current page gets the selected
        // style.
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
     * Returns 0 before afterInject has found the pager.
     */
    public int getCurrentViewPagerPosition() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Selects the page first and then refreshes that page's fragment; an index at or beyond the
     * list size skips the refresh.
     */
    public void setCurrentViewPagerPosition(int viewPagerPosition) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(viewPagerPosition);
        }
        if (roomListFragments != null && roomListFragments.size() > viewPagerPosition) {
            ((Tami_StoreBaseFragment) roomListFragments.get(viewPagerPosition)).refresh();
        }
    }


    /**
     * Inflated with no parent, and the title is set only when the layout's root view is itself a
     * TextView.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_item_tab_text, null);
        if (view instanceof TextView)
            ((TextView) view).setText(titleList.get(position));
        return view;
    }

    /**
     * Selected tabs get the bold style, the shape_16r_white background and color_131b23 text;
     * unselected tabs get the medium style, the other shape and white_60 text. A null tab, a tab
     * without text, or a tab whose custom view is not a TextView is left unchanged.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab == null || tab.getText() == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView tabTextView = (TextView) customView;
            tabTextView.setTextAppearance(mContext, isSelect ? R.style.BoldTextView : R.style.MulishMediumTextView);
            tabTextView.setBackgroundResource(isSelect ? R.drawable.shape_16r_white : R.drawable.shape_white_8_radis_16);
            // Applied after setTextAppearance, so this explicit color wins over any color the
            // style sets.
            tabTextView.setTextColor(isSelect ? getResources().getColor(R.color.color_131b23) : getResources().getColor(R.color.white_60));
        }
    }
}
