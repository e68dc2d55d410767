/*
 * Shows a room's contribution ranking in a full-width popup with two pages, daily and weekly,
 * switched by tabs. The constructor inflates the layout and wires the tabs and pager. It builds
 * one list page per tab, and each page starts its own contribution request, using its page index
 * as the list type. Each request's callback fills that page's list and the page's own-user row,
 * and stores the result in dailyRank or weeklyRank. The page-change listener reads those fields to
 * update the header score and icon.
 */
package com.obnotro.app.room.room.rank;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.ImageLoader;
import app.room.navigator.R;
import app.room.rank.RankApi;
import app.room.core.navigator.msg.rank.RankPagerAdapter;
import app.room.core.navigator.time.UpdateTime;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.widget.ErrorStatusLayout;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomRankPop extends PopupWindow {
    public static final String TAG = RoomRankPop.class.getSimpleName();

    private RtlViewPager viewPager;
    private TabLayout tabLayout;

    private ImageView closeButton;

    private ImageView listIcon;
    private TextView rankNumText;
    private TextView updateTimeText;
    private Context context;
    /**
     * Results of the two requests; each stays null until its response arrives, and the page
     * listener shows "0" for a null one.
     */
    private RoomContributionBean dailyRank;
    private RoomContributionBean weeklyRank;

    public RoomRankPop(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_rank_pop_layout, null);
        setContentView(view);
        view.measure(0, 0);
        setOutsideTouchable(false);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as back; the background drawable is
        // what PopupWindow uses for its own touch and key dismissal handling.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.waka_bottom_ver_pop);

        viewPager = view.findViewById(R.id.vp_rank);
        tabLayout = view.findViewById(R.id.tl_rank);
        closeButton = view.findViewById(R.id.tv_room_rank_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listIcon = view.findViewById(R.id.iv_rank_list_which);
        rankNumText = view.findViewById(R.id.tv_rank_num);
        updateTimeText = view.findViewById(R.id.tv_rank_update_time);
        // Set once at construction; it is not refreshed while the popup stays open.
        updateTimeText.setText(UpdateTime.getUpdateTime());
        // Selection changes only restyle the custom tab views; reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is daily and any other page is weekly, matching the tab order built below
                // and the list type passed in createRankViews.
                if (position == 0) {
                    // daily
                    listIcon.setImageResource(R.drawable.icon_list_room_main_daily);
                    rankNumText.setText(dailyRank != null ? dailyRank.getScoreTotal() : "0");
                } else {
                    // weekly
                    listIcon.setImageResource(R.drawable.icon_list_room_main);
                    rankNumText.setText(weeklyRank != null ? weeklyRank.getScoreTotal() : "0");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called before setAdapter, so the tabs exist only after the adapter is attached; the
        // styling loop therefore runs after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        List<String> tabs = new ArrayList<>();
        tabs.add(this.context.getString(R.string.str_daily));
        tabs.add(this.context.getString(R.string.str_weekly));

        RankPagerAdapter rankPagerAdapter = new RankPagerAdapter(this.context, tabs, createRankViews(tabs.size()));
        viewPager.setAdapter(rankPagerAdapter);
        // Swaps in custom tab views, then styles tab 0 by hand: it was already selected before its
        // custom view existed, when updateTabStyle had nothing to style, and no later selection
        // event fires for it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(rankPagerAdapter.createTabView(i));
                if (i == 0) {
                    updateTabStyle(tab, true);
                }
            }
        }
    }

    /**
     * 创建ListRank
     */
    private View createRankListView(final int listType) {
        // The request starts here, when the popup is built, not when it is shown. Both pages'
        // responses can arrive in either order.
        final View view = LayoutInflater.from(context).inflate(R.layout.room_rank_list_layout, null);
        final ErrorStatusLayout statusLayout = view.findViewById(R.id.room_rank_status_layout);
        RecyclerView recyclerView = view.findViewById(R.id.room_rank_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final RankAdapter adapter = new RankAdapter(null);
        recyclerView.setAdapter(adapter);
        RoomContributionAo roomContributionAo = new RoomContributionAo();
        roomContributionAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        roomContributionAo.userId = RoomManager.getCurrentUserId();
        roomContributionAo.listType = listType;
        RankApi.requestContribution(roomContributionAo, new RetrofitCallback<RoomContributionBean>() {
            @Override
            public void onSuccess(RoomContributionBean contributionBean) {
                if (null != contributionBean) {
                    // This runs before setBeans, while the adapter still has no rows, so these id
                    // lookups on the page root cannot match views inside list rows.
                    bindUserItem(view, contributionBean.selfInfo);
                    if (listType == 0) {
                        // daily rank
                        dailyRank = contributionBean;
                        // Only the daily result writes the header directly, because page 0 is the
                        // one visible at first; the weekly total reaches the header through the
                        // page listener.
                        rankNumText.setText(dailyRank.getScoreTotal());
                    } else {
                        // weekly rank
                        weeklyRank = contributionBean;
                    }
                    // A null rankList is allowed, because getItemCount treats null as zero rows.
                    adapter.setBeans(contributionBean.rankList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Shows the empty state whenever the list has no rows at finish. For example, a
                // response with an empty or null rankList leaves the count at 0.
                if (adapter.getItemCount() <= 0) {
                    statusLayout.setEmptyImageResId(R.drawable.live_no_joined_room);
                    statusLayout.showEmpty();
                }
            }
        });
        return view;
    }

    private List<View> createRankViews(int count) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            views.add(createRankListView(i));
        }
        return views;
    }

    /**
     * An inner class, so it inflates rows with the popup's context. Row 0 uses the head layout and
     * every other row uses the normal layout.
     */
    public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
        public static final int TYPE_HEAD = 1;
        public static final int TYPE_NORMAL = 2;

        private List<RoomContributionBean.ContributionBean> beans;

        public RankAdapter(List<RoomContributionBean.ContributionBean> beans) {
            this.beans = beans;
        }


        public void setBeans(List<RoomContributionBean.ContributionBean> beans) {
            this.beans = beans;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Null beans count as zero rows, which is the state right after construction with
            // null.
            return beans != null ? beans.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
            // A null entry is skipped, so its holder keeps whatever content it showed last.
            RoomContributionBean.ContributionBean bean = beans.get(position);
            if (bean != null) {
                ImageLoader.loadUrl(holder.headImage, bean.avatar);
                holder.nameText.setText(bean.nickName != null ? bean.nickName : "");
                holder.coinsText.setText(String.valueOf(bean.score));
                holder.levelView.setUserLevel(bean.userGrade);

                // The head row gets no sort number or badge. Positions 1 and 2 show the silver and
                // copper badges. Others hide the badge, so a recycled holder doesn't keep one. For
                // example, position 4 shows "5" with no badge.
                if (getItemViewType(position) != TYPE_HEAD) {
                    holder.sortText.setText(String.valueOf(position + 1));
                    if (position == 1) {
                        holder.rankImage.setVisibility(View.VISIBLE);
                        holder.rankImage.setImageResource(R.drawable.live_room_rank_silver);
                    } else if (position == 2) {
                        holder.rankImage.setVisibility(View.VISIBLE);
                        holder.rankImage.setImageResource(R.drawable.live_room_rank_copper);
                    } else {
                        holder.rankImage.setVisibility(View.GONE);
                    }
                }
            }
        }

        @NonNull
        @Override
        public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEAD) {
                View view = LayoutInflater.from(context).inflate(R.layout.room_rank_list_item_normal, parent, false);
                return new RankViewHolder(view);
            } else {
                //首行视图
                View view = LayoutInflater.from(context).inflate(R.layout.room_rank_list_item_head, parent, false);
                return new RankViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first position is the head type, so at most one head row exists per list.
            return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
        }

        public class RankViewHolder extends RecyclerView.ViewHolder {
            private TextView sortText;
            private ImageView headImage;
            private ImageView rankImage;
            private UserLevelView levelView;
            private TextView nameText;
            private TextView coinsText;

            public RankViewHolder(@NonNull View itemView) {
                super(itemView);
                sortText = itemView.findViewById(R.id.room_list_item_sort);
                headImage = itemView.findViewById(R.id.room_list_item_user_head);
                rankImage = itemView.findViewById(R.id.room_list_item_rank);
                levelView = itemView.findViewById(R.id.room_list_item_user_level);
                nameText = itemView.findViewById(R.id.room_list_item_name);
                coinsText = itemView.findViewById(R.id.room_list_item_coins);
            }
        }

    }

    /**
     * Fills the viewer's own row within a page by looking up the same ids the list rows use; a
     * null bean leaves the row untouched.
     */
    private void bindUserItem(View itemView, RoomContributionBean.ContributionBean contributionBean) {
        TextView sortText = itemView.findViewById(R.id.room_list_item_sort);
        ImageView headImage = itemView.findViewById(R.id.room_list_item_user_head);
        UserLevelView levelView = itemView.findViewById(R.id.room_list_item_user_level);
        TextView nameText = itemView.findViewById(R.id.room_list_item_name);
        TextView coinsText = itemView.findViewById(R.id.room_list_item_coins);
        if (null != contributionBean) {
            ImageLoader.loadUrl(headImage, contributionBean.avatar);
            nameText.setText(contributionBean.nickName != null ? contributionBean.nickName : "");
            coinsText.setText(String.valueOf(contributionBean.score));
            levelView.setUserLevel(contributionBean.userGrade);
            int rank = contributionBean.rank;
            // A rank of 0 is shown as "-", while rank 7 shows "7". The ternary yields an Object,
            // so String.valueOf uses its toString.
            sortText.setText(String.valueOf(rank == 0 ? "-" : rank));
        }
    }

    /**
     * Returns without change when the tab, its text or its custom view is missing. Otherwise it
     * makes the title black and bold when selected, and grey and normal when not.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isTabSelected) {
        if (null == tab || null == tab.getText()) return;
        View view = tab.getCustomView();
        if (null != view) {
            final TextView titleTextView = view.findViewById(R.id.rank_tab_item_text);
            titleTextView.setTextColor(isTabSelected ? Color.BLACK : Color.parseColor("#95949C"));
            titleTextView.setTypeface(Typeface.defaultFromStyle(isTabSelected ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
