/*
 * Hosts the room home screen: a status bar spacer, a tab strip over a ViewPager of room list
 * pages, and header buttons for search, games and a ranking web page. afterInject fills parallel
 * title and fragment lists before setViewPage wires the tabs, adapter and starting page, so both
 * lists must be complete first. There is one page, or three when
 * RuntimeState.isMediaOverlayShown() is true. A shared FilterLayout forwards filter changes to the
 * live and party pages and is hidden on the third page. Showing the fragment after more than five
 * minutes hidden refreshes the visible page. onResume syncs the user's role and records whether a
 * saved own-room entry exists.
 */
package com.obnotro.app.room.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.bean.HomeTabChooseBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.filter.FilterLayout;
import com.obnotro.app.room.home.data.JoinActivityAo;
import com.obnotro.app.room.home.data.VsUserAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.widget.PickCardGiftDialog;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.util.RoomNavigator;
import app.room.api.RoomApiClient;
import app.service.ServiceLocator;
import app.ui3.FragmentTitlePagerAdapter;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class Room_RoomSquareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Prefix of the shared preferences key that holds the user's own room record; see
     * getRoomInfoKey.
     */
    public static final String MINE_ROOM_INFO = "mine_room_info_";
    private TamiRoomLiveFragment mTamiRoomLiveFragment;
    private ViewPager mViewPager;
    private ImageView iv_search;
    private ImageView iv_rank;
    private TabLayout tabLayout;
    /**
     * Pages and titles are matched by index, so both lists must grow together; getTabView reads
     * titleStr by tab position.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private Room_PartyFragment1 mRoomPartyFragment;
    private List<String> titleStr = new ArrayList<>();
    private FilterLayout filterLayout;
    /**
     * Time of the last hide in milliseconds. It stays 0 until the first hide, and onHiddenChanged
     * treats 0 as never hidden.
     */
    private long lastHiddenTime = 0;
    public JoinActivityAo joinActivityAo = new JoinActivityAo();

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        int height = ScreenUtils.getStatusBarHeight(getActivity());
        // A reported status bar height of 0 falls back to 28 dp instead of collapsing the spacer.
        height = height == 0 ? ScreenUtils.dp2px(getActivity(), 28) : height;
        rootView.findViewById(R.id.statusBarHeight).setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height));
        titleStr.add(getString(R.string.str_live));
        // The party and join titles are added only in this mode, matching the two extra fragments
        // added below.
        if (RuntimeState.isMediaOverlayShown()) {
            titleStr.add(getString(R.string.str_party));
            titleStr.add(getString(R.string.str_join));
        }

        mTamiRoomLiveFragment = new TamiRoomLiveFragment();
        mRoomPartyFragment = new Room_PartyFragment1();

        mFragments.add(mTamiRoomLiveFragment);
        if (RuntimeState.isMediaOverlayShown()) {
            mFragments.add(mRoomPartyFragment);
            mFragments.add(Room_MineRoomFragment.newInstance());
        }
        tabLayout = (TabLayout) rootView.findViewById(R.id.home_tl_topic);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        iv_search = (ImageView) rootView.findViewById(R.id.home_main_search);
        iv_rank = (ImageView) rootView.findViewById(R.id.home_main_rank);
        if (RuntimeState.isMediaOverlayShown()) {
            iv_rank.setVisibility(View.VISIBLE);
        } else {
            iv_rank.setVisibility(View.GONE);
        }
        filterLayout = (FilterLayout) rootView.findViewById(R.id.filter_view);

        ((ImageView) rootView.findViewById(R.id.home_main_game)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).goVipGameActivity(getActivity());
            }
        });


        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).goSearchActivity(getActivity());
            }
        });
        setViewPage();
        // The first-visit flag is cleared before the guest count and paid checks. The gift dialog
        // is therefore considered only once, on the first visit under the primary app id, even if
        // it is not shown then.
        if (AppConfig.isPrimaryAppId() && SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstClickRoomTab, true)) {
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstClickRoomTab, false);
            if (RuntimeState.maxGuestCount != 0 && !UserInfoUtils2.isPaid()) {
                new PickCardGiftDialog(getActivity()).show();
            }
        }
        iv_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty config value makes the tap do nothing. Otherwise the stored user id,
                // id, token, language and app id are appended after a "?" and the result opens in
                // a web view.
                String url = ConfigManager.getConfigValue("rich_charm_rank");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                url = url + "?userId=" + registerBean.userInfo.userId
                        + "&uid=" + registerBean.userInfo.id
                        + "&token=" + registerBean.token
                        + "&lang=" + registerBean.userInfo.lang
                        + "&appId=" + registerBean.userInfo.appId;
                RoomNavigator.openWebView(getActivity(), url, "NO_TITLE");
            }
        });
        // Both the live and party pages are notified on every filter change, whichever page is
        // showing.
        filterLayout.setFilterListener(filterBean -> {
            if (mTamiRoomLiveFragment != null) {
                mTamiRoomLiveFragment.onFilter();
            }
            if (mRoomPartyFragment != null) {
                mRoomPartyFragment.onFilter();
            }
        });
    }

    private String getRoomInfoKey() {
        // Combines the build flag, the prefix, the user id and the region flag. For example,
        // false, 42 and true give "false_mine_room_info_42_true", so each user, build and region
        // keeps its own record.
        return AppConfig.isQaBuild() + "_" + MINE_ROOM_INFO + UserInfoUtils2.getRegisterBean(mContext).userInfo.userId + "_" + AppConfig.isIndiaRegion();
    }

    private void setViewPage() {
        // updateTabTextView skips tabs without a custom view, so any selection event that fires
        // before the custom views exist does nothing. That is why tab 0 is styled by hand in the
        // loop below.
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
        // Linking first lets the TabLayout build its tabs from the adapter set on the next lines;
        // the custom view loop depends on those tabs existing.
        tabLayout.setupWithViewPager(mViewPager);
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), mFragments, titleStr);
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive in overlay mode, so switching tabs does not
        // recreate their lists.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third page, present only in overlay mode. The filter bar is
                // hidden there and shown on any other page.
                if (position == 2) {
                    filterLayout.setVisibleState(false);
                } else {
                    filterLayout.setVisibleState(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));

                if (i == 0) {
                    updateTabTextView(tab, true);
                }
            }
        }
        int firstTab = firstSelectTab();
        // A configured index outside the tab range falls back to the first tab; for example, 2
        // with only one tab gives 0.
        if (firstTab >= tabLayout.getTabCount() || firstTab < 0) {
            firstTab = 0;
        }
        mViewPager.setCurrentItem(firstTab);

    }

    /**
     * Paid users read new_home_tab_choose and others read new_home_tab_choose_before_recharge; the
     * JSON's room tab index is returned. Any exception while parsing or reading it, including a
     * null result from Gson, ends in 0. For paid users an empty value skips parsing entirely.
     */
    private int firstSelectTab() {
        String json;
        if (UserInfoUtils2.isPaid()) {
            json = ConfigManager.getConfigValue("new_home_tab_choose");
            if (!TextUtils.isEmpty(json)) {
                try {
                    HomeTabChooseBean homeTabChooseBean = new Gson().fromJson(json, HomeTabChooseBean.class);
                    return homeTabChooseBean.getRoomTab();
                } catch (Exception e) {
                    // fall back to the first tab
                }
            }
        } else {
            json = ConfigManager.getConfigValue("new_home_tab_choose_before_recharge");
            try {
                HomeTabChooseBean homeTabChooseBean = new Gson().fromJson(json, HomeTabChooseBean.class);
                return homeTabChooseBean.getRoomTab();
            } catch (Exception e) {
                // fall back to the first tab
            }
        }

        return 0;
    }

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
            // The style is applied first so the color and size set after it take effect. Selected
            // tabs get white text at 22 sp, unselected tabs the white_60 color at 18 sp.
            tv.setTextAppearance(mContext, R.style.MediumTextView);
            tv.setTextColor(getResources().getColor(isSelect ? R.color.white : R.color.white_60));
            tv.setTextSize(isSelect ? 22 : 18);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_fragment_square;
    }

    /**
     * 绘制首页自定义样式tab
     */
    public View getTabView(int position) {
        // Inflated without a parent. The title comes from titleStr at the same index as the tab,
        // so the two lists must stay aligned.
        View v = LayoutInflater.from(mContext).inflate(R.layout.square_tab_text, null);
        if (v instanceof TextView) {
            ((TextView) v).setText(titleStr.get(position));
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        v.getId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: hidden at time t and shown at t plus 301,000 ms exceeds the 300,000 ms limit
        // and refreshes, while t plus 299,000 ms does nothing. lastHiddenTime is not reset on
        // show.
        if (hidden) {
            lastHiddenTime = System.currentTimeMillis();
        } else {
            // Showing the fragment with no earlier hide skips the timing check.
            if (lastHiddenTime == 0) {
                return;
            }
            long current = System.currentTimeMillis();
            long limit = 5 * 60 * 1000;//5分钟刷新一次
            if (current - lastHiddenTime > limit) {
                switchRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the current user's info by their own id, then copies only the role into the
        // stored register bean and saves it.
        VsUserAo ao = new VsUserAo();
        ao.vsId = String.valueOf(UserInfoUtils2.getUserId());
        RoomApiClient.requestUserVsInfo(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                registerBean.userInfo.role = userInfoBean.role;
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
            }
        });
        // selfHadRoom becomes true exactly when the saved JSON under the per-user key parses to a
        // RoomBean, and false otherwise.
        String roomInfo = SpUtils.getString(mContext, getRoomInfoKey(), "");//自己创建房间的信息存在sp里
        RoomBean bean = JsonUtils.fromJson(roomInfo, RoomBean.class);
        if (bean == null) {
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.selfHadRoom, false);
        } else {
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.selfHadRoom, true);
        }
    }

    /**
     * Refreshes only the page in view. Page 0 refreshes through the live fragment's inner list.
     * Page 1 refreshes the party fragment once its vp is non-null and it holds room list
     * fragments. Any other page is left alone.
     */
    public void switchRefresh() {
        if (mViewPager == null) return;
        if (mViewPager.getCurrentItem() == 0) {
            if (mTamiRoomLiveFragment != null && mTamiRoomLiveFragment.getRoomLiveFragment() != null) {
                mTamiRoomLiveFragment.getRoomLiveFragment().onRefresh();
            }
        } else if (mViewPager.getCurrentItem() == 1) {
            if (mRoomPartyFragment != null && mRoomPartyFragment.vp != null && mRoomPartyFragment.getRoomListFragments().size() > 0) {
                mRoomPartyFragment.getPartyFragment().onRefresh();
            }
        }
    }
}
