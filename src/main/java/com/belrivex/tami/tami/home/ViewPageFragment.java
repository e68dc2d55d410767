/*
 * Builds a home screen with a two-page tab pager holding a Popular list and a Call list, and picks
 * the starting page from remote config according to whether the user has paid. It also wires up a
 * filter bar, a rank web link, tab text styling and a random-match button. That button checks VIP
 * status, the shared RuntimeState counters and gold before it starts a live session or offers a
 * purchase dialog. EventBus events, registered in onCreateView and unregistered in onDestroy,
 * switch pages, refresh the free-card count, toggle a guide image and reload both lists. A page
 * asked for before the view exists is stored in pos and posPending, then applied at view creation.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.bean.HomeTabChooseBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.belrivex.tami.tami.ActivityMgr;
import com.obnotro.app.room.filter.FilterBean;
import com.obnotro.app.room.filter.FilterLayout;

import app.base.AppContext;
import app.config.ConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import app.core.common.main.R;
import app.dialog4.MatchCardRuleDialog;
import app.dialog4.PopularUsersDialog;
import app.ui3.FragmentTitlePagerAdapter;
import app.service.ServiceLocator;
import app.effect.SvgaHelper;
import app.analytics.events.UserBehaviorTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewPageFragment extends BaseFragment {
    /**
     * Page 0 of the pager; it also gets filter changes and VIP refresh events.
     */
    public AnchorPopularListFragment anchorPopularListFragment;
    /**
     * Page 1 of the pager, titled "Call"; it gets the same filter and refresh calls as page 0.
     */
    public AnchorStarFragment anchorTopGirlsListFragment;
    /**
     * Kept in step with titleStr by index; both lists live on the fragment instance, so they
     * survive view recreation.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleStr = new ArrayList<>();
    private RtlViewPager mViewPager;
    public ImageView iv_free;
    public TextView tv_freecard_num;
    /**
     * Page index applied in onCreateView; any value outside 0..tabCount-1 is reset to 0 there.
     */
    public int pos = 0;
    /**
     * Set when a page is asked for while no ViewPager exists. It makes onCreateView keep pos
     * instead of the config choice, and is cleared straight after.
     */
    private boolean posPending;
    /**
     * Sent as the "from" parameter of the random-match analytics events.
     */
    public String from = "ViewPageFragment";

    /**
     * Reads a JSON config value chosen by paid status and returns its call tab index. Any parse or
     * null failure leaves 0, the Popular page. For example, if getCallTab returns 1, the Call page
     * opens first.
     */
    private int firstSelectTab() {
        int paid = 0;
        if (UserInfoUtils2.isPaid()) {
            final String tabChoose = ConfigManager.getConfigValue("new_home_tab_choose");
            if (!TextUtils.isEmpty(tabChoose)) {
                try {
                    paid = new Gson().fromJson(tabChoose, HomeTabChooseBean.class).getCallTab();
                } catch (final Exception ignore) {
                }
            }
        } else {
            // Unlike the paid branch, there is no emptiness check here. Gson returns null for a
            // null or empty string, so getCallTab throws and the catch keeps 0.
            final String tabChoose = ConfigManager.getConfigValue("new_home_tab_choose_before_recharge");
            try {
                paid = new Gson().fromJson(tabChoose, HomeTabChooseBean.class).getCallTab();
            } catch (final Exception ignore) {
            }
        }
        return paid;
    }

    public View rootView;
    public TabLayout tabLayout;
    private TextView tv_language;
    private String language;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_square, container, false);
        // onCreateView can run again on the same instance while the registration from the first
        // call is still active until onDestroy. EventBus throws on a second register, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int statusHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // Sizes the spacer view to the status bar height so content starts below the bar.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        convertView.findViewById(R.id.statusBarHeight).setLayoutParams(layoutParams);

        // Without this guard, a recreated view would add the two titles and pages again, giving
        // duplicate tabs.
        if (mFragments.isEmpty()) {
            titleStr.add("Popular");
            titleStr.add("Call");
            anchorPopularListFragment = new AnchorPopularListFragment();
            anchorTopGirlsListFragment = new AnchorStarFragment();
            mFragments.add(anchorPopularListFragment);
            mFragments.add(anchorTopGirlsListFragment);
        }
        tabLayout = convertView.findViewById(R.id.home_tl_topic);
        mViewPager = convertView.findViewById(R.id.view_pager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentTitlePagerAdapter mAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), mFragments, titleStr);

        // setupWithViewPager listens for adapter changes, so setting the adapter next builds the
        // tabs from titleStr. They must exist before tabLayoutTextChange asks for tab 0.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mAdapter);
        // With two pages, a limit of 2 keeps both page fragments alive while the other is shown.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (anchorPopularListFragment != null) {
                    }
                } else if (position == 1) {
                    if (anchorTopGirlsListFragment != null) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setViewPageListener();
        FilterLayout filterView = convertView.findViewById(R.id.filter_view);
        // Any filter choice makes both lists reload through onFilter, not only the visible one.
        filterView.setFilterListener(new FilterLayout.FilterListener() {
            @Override
            public void onFilterSelected(@NonNull FilterBean filterBean) {
                if (anchorPopularListFragment != null) {
                    anchorPopularListFragment.onFilter();
                }

                if (anchorTopGirlsListFragment != null) {
                    anchorTopGirlsListFragment.onFilter();
                }
            }
        });
        convertView.findViewById(R.id.iv_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config value is used as a base URL with the rankNo=1 query appended.
                String url = ConfigManager.getConfigValue("rich_charm_rank") + "?rankNo=1";
                ActivityMgr.openWebPage(getContext(), url, "NO_TITLE");
            }
        });

        // Must run after the adapter is set, since it reads tab 0 directly.
        tabLayoutTextChange(getActivity(), tabLayout);
        // Example: the config says 5 with two tabs, so the range check below resets pos to 0. A
        // pending request from setCurrent2 gives pos 2, which is also reset to 0 with two tabs.
        if (!posPending) {
            this.pos = firstSelectTab();
        }
        posPending = false;
        if (pos >= tabLayout.getTabCount() || pos < 0) {
            pos = 0;
        }
        mViewPager.setCurrentItem(pos);

        // Looked up before showRadomUI, which writes the card count into tv_freecard_num.
        this.iv_free = convertView.findViewById(R.id.iv_free);
        this.tv_freecard_num = convertView.findViewById(R.id.tv_freecard_num);

        showRadomUI(convertView);

        // Kept for onResume and the event handler, which look up views after creation.
        rootView = convertView;

        // Setting a listener makes the view clickable, so taps on it are consumed and do not reach
        // views beneath it.
        convertView.findViewById(R.id.view_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Like view_black, this view consumes taps, but it also shows a hint toast.
        rootView.findViewById(R.id.view_black_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("Choose a girl you like");
            }
        });

        return convertView;
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Logs two click events, then starts a live session for the current user id. Once
     * RuntimeState.retryCount reaches 3, VIP users get PopularUsersDialog instead, while non-VIP
     * users still go live.
     */
    private void goMatch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new", map);

        // Reads the registered user's bean; its id is turned into a string for the live screen.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;

        UserBehaviorTracker.getInstance().trackEventDefault("Tami_home_random_click", null);
        // Example: with retryCount 2, any user goes live. With 3 and VIP, the dialog opens.
        if (RuntimeState.retryCount < 3) {
            // Set before each launch so the live screen can read which screen started it.
            RuntimeState.pendingMessage = "ViewPageFragment";
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), userInfoBean.id + "", "FromRandomMatch");

        } else {
            if (UserInfoUtils2.isVip()) {
                PopularUsersDialog dialog = new PopularUsersDialog(getActivity());
                dialog.show();
            } else {
                RuntimeState.pendingMessage = "ViewPageFragment";
                ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), userInfoBean.id + "", "FromRandomMatch");
            }
        }
    }

    private void setViewPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Shows the random-match group, card count and animation only for non-VIP users. It installs
     * the click rules and writes the current free-card count. onResume repeats the visibility part
     * so that a VIP change while paused is shown.
     */
    private void showRadomUI(View convertView) {
        if (!UserInfoUtils2.isVip()) {
            convertView.findViewById(R.id.radomParent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_match_se).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.radomParent).setVisibility(View.GONE);
            convertView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_match_se).setVisibility(View.GONE);
        }

        convertView.findViewById(R.id.radomParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without match cards, non-VIP users are offered VIP; VIP users short of gold are offered diamonds
                if (!UserInfoUtils2.isVip() && RuntimeState.unreadCount == 0) {
                    ServiceLocator.getService(TamiService.class).getVipDialog(getActivity(), 0, null);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum", String.valueOf(RuntimeState.unreadCount));
                    map.put("UserGold", String.valueOf(UserInfoUtils2.getGold()));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new_fail", map);
                    return;
                }
                // Only VIP users reach this check, since non-VIP users with zero cards returned
                // above. Example: gold 40 and pageLimit 60 with no cards opens the diamond dialog.
                // A VIP user with any cards goes to goMatch whatever their gold.
                if (UserInfoUtils2.isVip() && RuntimeState.unreadCount == 0 && UserInfoUtils2.getGold() < RuntimeState.pageLimit) {
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(getActivity(), null).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum", String.valueOf(RuntimeState.unreadCount));
                    map.put("UserGold", String.valueOf(UserInfoUtils2.getGold()));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new_fail", map);
                    return;
                }
                goMatch();
            }
        });

        SVGAImageView iv_match_se = convertView.findViewById(R.id.iv_match_se);

        // Plays the named SVGA animation in the match icon, whether or not the icon is visible.
        SvgaHelper.playByName(AppContext.getContext(), "matchcard.svga", iv_match_se);

        convertView.findViewById(R.id.constraintLayout_cardnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchCardRuleDialog dialog = new MatchCardRuleDialog(getActivity());
                dialog.show();
            }
        });

        // Reads the shared count once; later changes arrive through the getMatchCard event.
        this.tv_freecard_num.setText("Free ×" + RuntimeState.unreadCount);

    }

    /**
     * Styles a tab when it is selected or unselected, inflating its custom view the first time it
     * is touched. Tab 0 is styled as selected up front because the listener only fires on later
     * changes. If pos is not 0, the later setCurrentItem unselects tab 0 and selects the new tab
     * through this listener.
     */
    private void tabLayoutTextChange(final Activity context, TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom layout must contain android.R.id.text1 and R.id.iv_select, which
                // updateTabTextView looks up.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.home_custom_tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                updateTabTextView(tab, context, textView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.home_custom_tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                updateTabTextView(tab, context, textView, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.home_custom_tab_layout_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        updateTabTextView(tab, context, textView, true);
    }

    /**
     * A tab at position 2 shows a selected or unselected image instead of text. All other tabs
     * show text at 20 sp white when selected and 16 sp in the white_60 color otherwise. The style
     * is applied first so that the color and size set after it take effect.
     */
    private static void updateTabTextView(TabLayout.Tab tab, Activity context, TextView textView, boolean select) {
        if (tab.getPosition() == 2) {
            textView.setVisibility(View.GONE);
            tab.getCustomView().findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
            ImageView iv_select = tab.getCustomView().findViewById(R.id.iv_select);
            if (select) {
                iv_select.setImageResource(R.drawable.iv_cp_select);
            } else {
                iv_select.setImageResource(R.drawable.iv_cp_not_select);
            }
        } else {
            tab.getCustomView().findViewById(R.id.iv_select).setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setTextAppearance(context, R.style.MediumTextView);
            textView.setTextColor(context.getResources().getColor(select ? R.color.white : R.color.white_60));
            textView.setTextSize(select ? 20 : 16);
        }
    }

    /**
     * Ends the registration made in onCreateView; the guard there stops a double registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Tracks whether the fragment sits between onResume and onPause.
     */
    private boolean resume;

    @Override
    public void onPause() {
        super.onPause();
        resume = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        resume = true;

        // Re-checks VIP status on each resume, because it may change while another screen is open.
        if (!UserInfoUtils2.isVip()) {
            rootView.findViewById(R.id.radomParent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_match_se).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.radomParent).setVisibility(View.GONE);
            rootView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_match_se).setVisibility(View.GONE);
        }


    }

    /**
     * Runs on the main thread because it changes views. The first three checks call equals on KEY,
     * so they need a non-null KEY; the later checks use TextUtils.equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {
        if (baseEventBusData.KEY.equals(EventBusBaseData.goPopularFragment)) {
            mViewPager.setCurrentItem(0);
        } else if (baseEventBusData.KEY.equals(EventBusBaseData.getMatchCard)) {
            // Re-reads the shared count, since this event signals that it changed.
            this.tv_freecard_num.setText("Free ×" + RuntimeState.unreadCount);
        } else if (baseEventBusData.KEY.equals(EventBusBaseData.ViewPage0)) {
            try {
                if (this.mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                } else {
                    // No pager yet, so page 0 is stored and flagged so that onCreateView applies
                    // it instead of the config choice.
                    this.pos = 0;
                    posPending = true;
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.iv_bottom_guide)) {
            // Only the exact value "VISIBLE" shows the guide; any other value, or a missing one,
            // hides it.
            if (TextUtils.equals(baseEventBusData.map.get("state"), "VISIBLE")) {
                rootView.findViewById(R.id.iv_bottom_guide).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.iv_bottom_guide).setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.getVip)) {
            // Both lists are refreshed together, and only when both exist.
            if (anchorPopularListFragment != null && anchorTopGirlsListFragment != null) {
                anchorPopularListFragment.refreshData();
                anchorTopGirlsListFragment.refreshData();
            }
        }
    }

    /**
     * Asks for page index 2. Without a pager, the index is stored for the next view creation,
     * where any value at or above the tab count falls back to 0.
     */
    public void setCurrent2() {
        try {
            if (this.mViewPager != null) {
                mViewPager.setCurrentItem(2);
            } else {
                this.pos = 2;
                posPending = true;
            }
        } catch (Exception e) {
        }
    }

}
