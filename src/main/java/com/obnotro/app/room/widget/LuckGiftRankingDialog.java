/*
 * Bottom dialog with two tabs, a lucky-gift ranking page and a lucky-gift history page, switched
 * by a TabLayout bound to a ViewPager. onCreateView takes the activity as context, inflates the
 * layout and fills the parallel title and fragment lists before wiring the pager, so the lists are
 * populated before the adapter is queried. Each tab gets a custom text view whose style and color
 * follow selection. onStart sizes the window to full width and three quarters of the screen
 * height.
 */
package com.obnotro.app.room.widget;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnotro.app.room.gift.luckgiftrank.LuckGiftHistoryFragment;
import com.obnotro.app.room.gift.luckgiftrank.RankFragment;

import app.room.util.R;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LuckGiftRankingDialog extends DialogFragment {
    private TabLayout tab_luck_gift;
    private ViewPager rtl_luck_view_pager;
    private Context mContext;
    /**
     * Pages and their titles are parallel lists. Position i in the adapter reads both, so they
     * must keep the same length and order.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    public List<String> titleStr = new ArrayList<>();
    private View view;

    /**
     * Title order and fragment order must match: index 0 is the ranking and index 1 is the
     * history.
     */
    private void afterInject(){
        titleStr.add(mContext.getString(R.string.str_luck_gift_rank));
        titleStr.add(mContext.getString(R.string.str_luck_gift_history));
        mFragments.add(RankFragment.getInstance());
        mFragments.add(LuckGiftHistoryFragment.getInstance());
        initView();
    }

    private void initView(){
        tab_luck_gift = view.findViewById(R.id.tab_luck_gift);
        rtl_luck_view_pager = view.findViewById(R.id.rtl_luck_view_pager);

        LuckGiftPagerAdapter luckGiftPagerAdapter = new LuckGiftPagerAdapter(getChildFragmentManager());
        rtl_luck_view_pager.setAdapter(luckGiftPagerAdapter);
        // A limit of 2 keeps both pages alive while swiping between them.
        rtl_luck_view_pager.setOffscreenPageLimit(2);
        // The listener is attached before setupWithViewPager. Callbacks that arrive before the
        // custom views are set return early in updateTabTextView, which is why tab 0 is styled
        // explicitly in the loop below.
        tab_luck_gift.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        tab_luck_gift.setupWithViewPager(rtl_luck_view_pager);

        // Replaces each tab's default view with the custom text view. This must run after
        // setupWithViewPager, which recreates the tabs from the adapter's titles.
        for (int i = 0; i < tab_luck_gift.getTabCount(); i++) {
            TabLayout.Tab tab = tab_luck_gift.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                if (i == 0) {
                    updateTabTextView(tab, true);
                }
            }
        }

    }

    /**
     * Creates a new dialog on each call and shows it under the tag "tag".
     */
    public static void showDialog(FragmentManager fm){
        LuckGiftRankingDialog luckGiftRankingDialog = new LuckGiftRankingDialog();
        luckGiftRankingDialog.show(fm,"tag");
    }

    /**
     * Does nothing for tabs without text or without a custom view, and changes only custom views
     * that are TextViews. Selected tabs get the select text style and color_FFFFFF; unselected
     * tabs get the unselect style and white_60. The color is set after setTextAppearance so it
     * overrides any color from the style.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (tab != null && tab.getText() != null) {
            View tabCustom = tab.getCustomView();
            if (tabCustom == null) {
                return;
            }
            if (tabCustom instanceof TextView){
                TextView tvTabTitle = (TextView)tabCustom;
                tvTabTitle.setTextAppearance(mContext, selected ? R.style.TabLayout_select_textSize : R.style.TabLayout_unselect_textSize);
                tvTabTitle.setTextColor( selected ? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.white_60));
            }
        }
    }

    /**
     * Serves pages and titles straight from the dialog's lists, so getCount() follows
     * mFragments.size().
     */
    public class LuckGiftPagerAdapter extends FragmentPagerAdapter {
        public LuckGiftPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleStr.get(position);
        }
    }

    /**
     * Text is set only when the inflated root is itself a TextView; any other root is returned
     * unchanged.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_text, null);
        if (v instanceof TextView){
            TextView tvTabTitle = (TextView)v;
            tvTabTitle.setText(titleStr.get(position));
        }
        return v;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.dialog_luck_gift_ranking, container, false);
        afterInject();
        return view;
    }

    @Override
    public void onDestroy() {
        // Empties both lists when the fragment is destroyed, so they no longer hold the page
        // fragments.
        super.onDestroy();
        if (mFragments !=null)mFragments.clear();
        if (titleStr!=null)titleStr.clear();
    }

    @Override
    public void onStart() {
        // Runs each time the dialog starts, setting a transparent background, bottom gravity, full
        // width, no dimming and a height of 75% of the screen. For example, a screen height of
        // 2000 px gives 1500. Sizing is skipped when there is no activity or window manager.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            if(getActivity() != null){
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null){
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.dimAmount=0f;
                    lp.height = (int)(ScreenUtils.getScreenHeight(mContext)*0.75);
                    window.setAttributes(lp);
                }
            }
        }
    }
}
