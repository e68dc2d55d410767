/*
 * Shows a room's contribution ranking as a two-page pager, where page 0 is the daily list
 * (listType 0) and page 1 is the weekly list (listType 1). afterInject finds the header views and
 * wires the tab and page listeners, then builds one list view per page through createViewList.
 * Each createView starts its own contribution query. A reply fills that page's list and the
 * caller's own row, and caches the bean in dailyBean or weeklyBean. onPageSelected reads those
 * caches, so the header total follows the visible page. The static showPop explains the
 * top-supporter threshold in a popup anchored to the head row's question icon.
 */
package com.obnotro.app.room.room.rank;

import androidx.annotation.NonNull;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.widget.ErrorStatusLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.rank.RankTabAdapter;
import app.room.rank.RoomRankApi;
import app.room.create.CreateTimeHelper;
import app.service.ServiceLocator;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.base.AppContext;
import app.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoomRankFragment extends BaseFragment {

    public static final String TAG = RoomRankFragment.class.getSimpleName();

    private RtlViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView iv_which;
    private TextView tv_num;
    private TextView tv_update_time;


    @Override
    public int getLayoutId() {
        return R.layout.room_rank_pop_layout;
    }

    private View createView(int listType) {
        View rootView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.room_rank_list_layout, null);
        ErrorStatusLayout statusLayout = rootView.findViewById(R.id.room_rank_status_layout);
        RecyclerView recyclerView = rootView.findViewById(R.id.room_rank_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        // The adapter starts with a null list, which getItemCount reports as zero rows until
        // updateList supplies data.
        RankAdapter adapter = new RankAdapter(null, listType);
        recyclerView.setAdapter(adapter);
        RoomContributionAo ao = new RoomContributionAo();
        ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        ao.userId = RoomManager.getCurrentUserId();
        ao.listType = listType;
        RoomRankApi.queryRoomContribution(ao, new RetrofitCallback<RoomContributionBean>() {
            @Override
            public void onSuccess(RoomContributionBean bean) {
                if (bean != null) {
                    setSelfInfo(rootView, bean.selfInfo);
                    // ViewPager does not call onPageSelected for its first page, and a reply may
                    // arrive after its page was selected, so the total is written here when the
                    // reply's page is the one shown.
                    if (listType == 0) {
                        dailyBean = bean;
                    } else {
                        weeklyBean = bean;
                    }
                    if (viewPager.getCurrentItem() == listType) {
                        tv_num.setText(bean.getScoreTotal());
                    }
                    adapter.updateList(bean.rankList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Shows the empty state whenever no rows are bound by the end of the request, for
                // example a null bean, a null or empty rankList, or a reply that never reached
                // onSuccess.
                if (adapter.getItemCount() <= 0) {
                    statusLayout.setEmptyImage(R.drawable.live_no_joined_room);
                    statusLayout.showEmptyView();
                }
            }
        });
        return rootView;
    }

    /**
     * Creates count pages in index order, so page i queries listType i; with the two titles built
     * in afterInject that gives daily then weekly.
     */
    private List<View> createViewList(int count) {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            viewList.add(createView(i));
        }
        return viewList;
    }

    /**
     * Fills the caller's own row that sits beside the list; when selfBean is null the row keeps
     * whatever the layout shows by default.
     */
    private void setSelfInfo(View rootView, RoomContributionBean.ContributionBean selfBean) {
        TextView sortView = rootView.findViewById(R.id.room_list_item_sort);
        ImageView avatarView = rootView.findViewById(R.id.room_list_item_user_head);
        UserLevelView levelView = rootView.findViewById(R.id.room_list_item_user_level);
        TextView nameView = rootView.findViewById(R.id.room_list_item_name);
        TextView coinsView = rootView.findViewById(R.id.room_list_item_coins);
        if (selfBean != null) {
            ImageLoader.loadCircleUrl(avatarView, selfBean.avatar);
            nameView.setText(selfBean.nickName == null ? "" : selfBean.nickName);
            coinsView.setText(String.valueOf(selfBean.score));
            levelView.setUserLevel(selfBean.userGrade);
            // The conditional yields either a String or a boxed int, so rank 0 shows "-" and rank
            // 7 shows "7".
            sortView.setText(String.valueOf(selfBean.rank == 0 ? "-" : selfBean.rank));
        }
    }

    /**
     * Builds and shows a 176 by 43 dp focusable popup whose text embeds the top-supporter
     * threshold from config, and returns it so the caller can dismiss it.
     */
    public static PopupWindow showPop(View mView) {
        View popView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.pop_top_support, null);
        popView.measure(0, 0);
        PopupWindow pop = new PopupWindow(popView,
                ScreenUtils.dp2px(AppContext.getContext(), 176),
                ScreenUtils.dp2px(AppContext.getContext(), 43), true);
        pop.setBackgroundDrawable(new ColorDrawable());
        TextView textView = popView.findViewById(R.id.tv);
        String topSupportValue = ConfigManager.getConfigValue("topsupporter_value");
        // A missing or empty config value falls back to "10000", which is then formatted into the
        // message string.
        topSupportValue = TextUtils.isEmpty(topSupportValue) ? "10000" : topSupportValue;
        String text = AppContext.getContext().getString(R.string.str_satisfaction_contribution, String.valueOf(topSupportValue));
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Each star placeholder in the text is replaced by a coin icon
        Pattern pattern = Pattern.compile("★");
        // The matcher runs over the same text the builder was created from, so each match's start
        // and end index the matching character in spannable.
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ImageSpan span = new ImageSpan(AppContext.getContext(), R.drawable.iv_coin_12);
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);

        // Shifting the 176 dp popup 140 dp to the left of the anchor's left edge puts most of it
        // to the left of the anchor, directly below it.
        pop.showAsDropDown(mView,
                -ScreenUtils.dp2px(AppContext.getContext(), 140),
                ScreenUtils.dp2px(AppContext.getContext(), 0));
        return pop;
    }

    /**
     * Binds ranking rows, using the head layout only for row 0 of the daily list (listType 0);
     * every weekly row and every later daily row uses the normal layout.
     */
    public class RankAdapter extends RecyclerView.Adapter {
        public static final int TYPE_HEAD = 1;
        public static final int TYPE_NORMAL = 2;

        private List<RoomContributionBean.ContributionBean> contributionList;
        public int listType;

        public RankAdapter(List<RoomContributionBean.ContributionBean> contributionList, int listType) {
            this.contributionList = contributionList;
            this.listType = listType;
        }

        public void updateList(List<RoomContributionBean.ContributionBean> contributionList) {
            this.contributionList = contributionList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return contributionList != null ? contributionList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The weekly list has no head row, so all of its positions use TYPE_NORMAL.
            if (listType == 1) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEAD;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoomContributionBean.ContributionBean contribution = contributionList.get(position);
            if (contribution != null) {
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                ImageLoader.loadCircleUrl(rankViewHolder.avatarView, contribution.avatar);
                rankViewHolder.nameView.setText(contribution.nickName == null ? "" : contribution.nickName);
                rankViewHolder.coinsView.setText(String.valueOf(contribution.score));
                rankViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tapped contributor's personal page, passing their user id,
                        // nickname and app id, with "Room" as the source.
                        ServiceLocator.getService(TamiService.class).startPersonalPage(mContext, contribution.userId, contribution.nickName, false, contribution.appId, "Room");
                    }
                });
                // Anchors hide the user level and fans badge. Both branches set visibility because
                // holders are recycled, and a row reused from an anchor must show them again.
                if(!contribution.isAnchor()) {
                    rankViewHolder.levelView.setVisibility(View.VISIBLE);
                    rankViewHolder.fansBadgeView.setVisibility(View.VISIBLE);
                    rankViewHolder.levelView.setUserLevel(contribution.userGrade);
                    rankViewHolder.fansBadgeView.setFansLevel(contribution.fansLevel,contribution.fansTitle);
                } else {
                    rankViewHolder.levelView.setVisibility(View.GONE);
                    rankViewHolder.fansBadgeView.setVisibility(View.GONE);
                }
                // Only the head row gets the question icon listener that opens the threshold
                // popup.
                if (getItemViewType(position) == TYPE_HEAD) {
                    rankViewHolder.questionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPop(v);
                        }
                    });
                }
                // Numbering and medal icons apply only to normal rows. In the weekly list,
                // positions 0 to 2 get the gold, silver and copper icons. In the daily list, row 0
                // is the head, so rows 1 and 2 get silver and copper.
                if (getItemViewType(position) != TYPE_HEAD) {
                    rankViewHolder.sortView.setText(String.valueOf(position + 1));
                    // The number is made visible before the medal branches run, so a recycled
                    // holder that last showed a medal shows its number again at positions 3 and
                    // above. For example, position 4 displays "5".
                    rankViewHolder.sortView.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        rankViewHolder.rankIconView.setVisibility(View.VISIBLE);
                        rankViewHolder.rankIconView.setImageResource(R.drawable.iv_rank1);
                        rankViewHolder.sortView.setVisibility(View.GONE);
                    } else if (position == 1) {
                        rankViewHolder.rankIconView.setVisibility(View.VISIBLE);
                        rankViewHolder.rankIconView.setImageResource(R.drawable.live_room_rank_silver);
                        rankViewHolder.sortView.setVisibility(View.GONE);
                    } else if (position == 2) {
                        rankViewHolder.rankIconView.setVisibility(View.VISIBLE);
                        rankViewHolder.rankIconView.setImageResource(R.drawable.live_room_rank_copper);
                        rankViewHolder.sortView.setVisibility(View.GONE);
                    } else {
                        rankViewHolder.rankIconView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEAD) {
                View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.room_rank_list_item_normal, parent, false);
                return new RankViewHolder(view);
            } else {
                View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.room_rank_list_item_head, parent, false);
                return new RankViewHolder(view);
            }
        }

        /**
         * Caches the row's child views once per holder. Views missing from the inflated layout
         * come back null, for example a question icon absent from the normal row.
         */
        public class RankViewHolder extends RecyclerView.ViewHolder {

            private TextView sortView;
            private ImageView avatarView;
            private ImageView rankIconView;
            private UserLevelView levelView;
            private FansBadgeView fansBadgeView;
            private TextView nameView;
            private TextView coinsView;
            private View questionView;

            public RankViewHolder(@NonNull View itemView) {
                super(itemView);
                sortView = itemView.findViewById(R.id.room_list_item_sort);
                avatarView = itemView.findViewById(R.id.room_list_item_user_head);
                rankIconView = itemView.findViewById(R.id.room_list_item_rank);
                levelView = itemView.findViewById(R.id.room_list_item_user_level);
                fansBadgeView = itemView.findViewById(R.id.fans_list_item_level);
                nameView = itemView.findViewById(R.id.room_list_item_name);
                coinsView = itemView.findViewById(R.id.room_list_item_coins);
                questionView = itemView.findViewById(R.id.iv_question);
            }
        }
    }

    /**
     * Last reply per list, written by the query callbacks and read by onPageSelected, so swiping
     * back to a loaded page restores its total without a new request.
     */
    private RoomContributionBean dailyBean;
    private RoomContributionBean weeklyBean;

    @Override
    public void afterInject(View mView) {
        super.afterInject(mView);
        viewPager = mView.findViewById(R.id.vp_rank);
        tabLayout = mView.findViewById(R.id.tl_rank);
        iv_which = mView.findViewById(R.id.iv_rank_list_which);
        tv_num = mView.findViewById(R.id.tv_rank_num);
        tv_update_time = mView.findViewById(R.id.tv_rank_update_time);
        // The update-time label is set once here and does not change while the fragment shows.
        tv_update_time.setText(CreateTimeHelper.getTime());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's position picks between the daily and weekly icons.
                int selectPosition = tabLayout.getSelectedTabPosition();
                updateTabTextView(tab, true, selectPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected tab's own position picks its icons
                int selectPosition = tab.getPosition();
                updateTabTextView(tab, false, selectPosition);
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
                if (position == 0) {
                    iv_which.setImageResource(R.drawable.icon_list_room_main_daily);
                    // A page whose reply has not arrived yet shows "0" until its callback writes
                    // the total.
                    tv_num.setText(dailyBean != null ? dailyBean.getScoreTotal() : "0");
                } else {
                    iv_which.setImageResource(R.drawable.icon_list_room_main);
                    tv_num.setText(weeklyBean != null ? weeklyBean.getScoreTotal() : "0");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are linked before the adapter is set. Setting the adapter afterwards creates one
        // tab per page, which the loop below then customises.
        tabLayout.setupWithViewPager(viewPager);
        List<String> titles = new ArrayList<>();
        titles.add(AppContext.getContext().getString(R.string.str_daily));
        titles.add(AppContext.getContext().getString(R.string.str_weekly));
        RankTabAdapter pagerAdapter = new RankTabAdapter(AppContext.getContext(), titles, createViewList(titles.size()));
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // updateTabTextView works only on a custom view, so it has to run after
                // setCustomView.
                tab.setCustomView(pagerAdapter.createTabView(i));
                if (i == 0) {
                    // Only tab 0 is styled as selected at setup. Other tabs keep the custom view's
                    // default look until a select or unselect event restyles them.
                    updateTabTextView(tab, true, i);
                }
            }
        }
    }

    /**
     * Restyles a tab's custom view, using white bold text when selected and the 32% white colour
     * at normal weight otherwise. It then picks the daily icon for position 0 and the weekly icon
     * for any other position. Tabs with no text or no custom view are left untouched.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect, int position) {
        if (tab != null && tab.getText() != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView tv = view.findViewById(R.id.rank_tab_item_text);
                tv.setTextColor(isSelect ? Color.WHITE : AppContext.getContext().getColor(R.color.white_32));
                tv.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
                ImageView imageView = view.findViewById(R.id.rank_tab_item_image);
                if (isSelect) {
                    if (position == 0) {
                        imageView.setImageResource(R.drawable.rank_list_daily_icon);
                    } else {
                        imageView.setImageResource(R.drawable.rank_list_weekly_icon);
                    }
                } else {
                    if (position == 0) {
                        imageView.setImageResource(R.drawable.rank_list_daily_icon_unselect);
                    } else {
                        imageView.setImageResource(R.drawable.rank_list_weekly_icon_unselect);
                    }
                }

            }
        }
    }
}
