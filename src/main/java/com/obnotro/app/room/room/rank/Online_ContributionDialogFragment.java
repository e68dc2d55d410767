/*
 * Dialog holding a view pager with two pages: the online member list and a room rank page, each
 * under a custom tab header. The constructor values choose the opening page and supply the online
 * count and weekly total shown in the headers. initUI builds the pages, links the tabs to the
 * pager, installs custom header views and styles each one as selected or not. A tab listener
 * restyles headers on every change, and member taps from the list page are relayed to this
 * dialog's listener.
 */
package com.obnotro.app.room.room.rank;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseDialogFragment;
import com.belrivex.tami.common.widget.RtlViewPager;

import app.room.dialog.ItemClickListener;
import app.base.AppContext;
import app.ui3.FragmentTitlePagerAdapter;
import app.room.util.R;

import java.util.ArrayList;
import java.util.List;

public class Online_ContributionDialogFragment extends BaseDialogFragment {

    private ItemClickListener mItemClickListener;
    private RtlViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Index of the page to open: 0 for the member list, 1 for the rank page, matching the order in
     * which fragments are added.
     */
    public int from;
    public int onLineNum;
    public String weekTotal;

    public Online_ContributionDialogFragment(int from, int onLineNum, String weekTotal) {
        this.from = from;
        this.onLineNum = onLineNum;
        this.weekTotal = weekTotal;
    }

    @Override
    public void initView() {
        initUI();
    }

    private void initUI() {
        viewPager = getContentView().findViewById(R.id.vp_parent);
        tabLayout = getContentView().findViewById(R.id.tl_rank);
        List<Fragment> fragments = new ArrayList<>();
        OnLineMemberFragment onLineMemberFragment = new OnLineMemberFragment();
        // The relay reads mItemClickListener at tap time, so a listener set after the view is
        // built still receives taps.
        onLineMemberFragment.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(obj, position);
                }
            }
        });
        fragments.add(onLineMemberFragment);
        fragments.add(new RoomRankFragment());
        List<String> tabs = new ArrayList<>();
        // Titles stay empty because every tab gets a custom view below; the list still needs one
        // entry per fragment, which is two here.
        tabs.add("");
        tabs.add("");

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, tabs);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The pager is moved before the tab listener is attached and before custom views exist, so
        // this first selection is not styled by the listener. The loop below styles it instead.
        viewPager.setCurrentItem(from);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // setupWithViewPager made one tab per page. Each tab gets its custom header here, and only
        // the tab at index from starts in the selected style.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
                if (i == from) {
                    updateTabTextView(tabAt, true);
                } else {
                    updateTabTextView(tabAt, false);
                }
            }
        }

    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        View customParent = tab.getCustomView();
        if (customParent == null) {
            return;
        }

        // A header containing ll_parent gets the rank styling; one without it gets the
        // member-count styling.
        if (customParent.findViewById(R.id.ll_parent) == null) {
            updateTabTextView0(isSelect, customParent);
        } else {
            updateTabTextView1(isSelect, customParent);
        }
    }

    /**
     * 在线用户
     */
    private void updateTabTextView0(boolean isSelect, View customParent) {
        TextView tvName;
        // Both states rewrite the count from onLineNum. Selected uses white bold, unselected uses
        // white_60 medium, and fonts change only on API 26 and above, where Resources.getFont is
        // available.
        if (isSelect) {
            tvName = customParent.findViewById(R.id.tv_online_user);
            TextView tvNum = customParent.findViewById(R.id.tv_online_user_num);
            tvNum.setText(onLineNum + "");
            if (Build.VERSION.SDK_INT >= 26) {
                tvName.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_bold));
                tvNum.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_bold));
            }
            tvName.setTextColor(Color.WHITE);
            tvNum.setTextColor(Color.WHITE);
        } else {
            tvName = customParent.findViewById(R.id.tv_online_user);
            TextView tvNum = customParent.findViewById(R.id.tv_online_user_num);
            tvNum.setText(onLineNum + "");
            tvName.setTextColor(AppContext.getContext().getColor(R.color.white_60));
            tvNum.setTextColor(AppContext.getContext().getColor(R.color.white_60));
            if (Build.VERSION.SDK_INT >= 26) {
                tvName.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_medium));
                tvNum.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_medium));
            }
        }
    }

    /**
     * 贡献榜单
     */
    private void updateTabTextView1(boolean isSelect, View customParent) {

        TextView tvName;
        TextView tvRank;
        LinearLayout layout;
        ImageView ivRank;
        tvRank = customParent.findViewById(R.id.tv_contribution);
        layout = customParent.findViewById(R.id.ll_parent);
        ivRank = customParent.findViewById(R.id.iv_rank);
        tvName = customParent.findViewById(R.id.iv_rank_num);

        // Selected shows the ffcc48 shape behind the header, unselected a transparent background.
        // The icon is the same drawable in both states, and weekTotal is rewritten each time.
        if (isSelect) {
            layout.setBackgroundResource(R.drawable.shape_ffcc48);
            ivRank.setImageResource(R.drawable.iv_rank_select);
            tvName.setTextColor(Color.WHITE);
            tvName.setText(weekTotal);
            tvRank.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 26) {
                tvRank.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_bold));
                tvName.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_bold));
            }
        } else {
            layout.setBackgroundResource(R.color.transparent);
            ivRank.setImageResource(R.drawable.iv_rank_select);
            tvName.setTextColor(AppContext.getContext().getColor(R.color.white_60));
            tvName.setText(weekTotal);
            tvRank.setTextColor(AppContext.getContext().getColor(R.color.white_60));
            if (Build.VERSION.SDK_INT >= 26) {
                tvRank.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_medium));
                tvName.setTypeface(AppContext.getContext().getResources().getFont(R.font.mulish_medium));
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.room_rank_and_online_pop_layout;
    }


    /**
     * Position 0 inflates the member header; any other position inflates the rank header with
     * weekTotal already filled. The view is inflated without a parent, and TabLayout attaches it.
     */
    public View getTabView(int position) {
        View v;
        if (position == 0) {
            v = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.room_tab_item_0, null);
        } else {
            v = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.room_tab_item_1, null);
            TextView tv = v.findViewById(R.id.iv_rank_num);
            tv.setText(weekTotal);
        }
        return v;
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
