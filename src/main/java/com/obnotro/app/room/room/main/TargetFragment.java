/*
 * Fetches targets for the current user and room through RoomService2.queryTargets, then builds a
 * tabbed pager of target pages. The response's cards are grouped by type, and the whole response
 * is serialised into json, which is handed to the child pages. showUI builds two pages, new-anchor
 * and weekly, when a type-4 or type-5 card has state 1; otherwise it builds one weekly page and
 * hides the tab strip. TargetPagerAdapter reads mFragments and titleStr directly. onClick uses
 * titleStr's size and the selected position to build the rule page address. rootView is set in
 * onCreateView and read by showUI.
 */
package com.obnotro.app.room.room.main;

import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.QueryTargetAo;
import com.obnotro.app.room.room.data.TargetBean;
import com.obnotro.app.room.widget.NewAnchorTargetFragment;
import com.obnotro.app.room.widget.WeekTargetFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.util.UrlConfig;
import app.user.UserInfoUtils2;
import app.service.ServiceLocator;
import app.room.module.core.R;
import app.room.api2.RoomService2;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class TargetFragment extends LazyBaseFragment implements View.OnClickListener {
    /**
     * Pages and their titles correspond by index, and the adapter, the tab views and onClick all
     * read them. showUI clears and refills both lists.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    public List<String> titleStr = new ArrayList<>();
    public View rootView;
    private WeekTargetFragment weekTargetFragment;
    private NewAnchorTargetFragment newAnchorTargetFragment;
    private TabLayout tabLayout;
    /**
     * The whole query response as JSON, including beans of every type. It is passed to the child
     * page constructors.
     */
    private String json;
    private CountDownTimer startDownTimer;
    /**
     * Index of the last selected tab, updated by the tab listener. When there are two tabs, 0 is
     * the new-anchor page.
     */
    public int position;
    private long currentTime = 0;
    private long totalTime = 0;

    private void initView() {
        // The request identifies the user and the room the user is currently in.
        QueryTargetAo queryTargetAo = new QueryTargetAo();
        queryTargetAo.userId = UserInfoUtils2.getUserIdString();
        queryTargetAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        // onSuccess fills one list per card type. showUI reads only the lists for types 4 and 5.
        List<TargetBean.Card> llRT = new ArrayList<>();
        List<TargetBean.Card> llAT = new ArrayList<>();
        List<TargetBean.Card> llCPRT = new ArrayList<>();
        List<TargetBean.Card> llFT = new ArrayList<>();
        List<TargetBean.Card> llNewAnchorTargetList = new ArrayList<>();
        List<TargetBean.Card> llNewFansTargetList = new ArrayList<>();
        RoomService2.getInstance().queryTargets(queryTargetAo, new RetrofitCallback<List<TargetBean>>() {
            @Override
            public void onSuccess(List<TargetBean> targetBeanList) {
                // The callback can arrive after the screen has closed. Returning here keeps it
                // from touching views of a finishing or destroyed activity.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (targetBeanList != null && targetBeanList.size() > 0) {
                    for (TargetBean item : targetBeanList) {
                        // Type codes 0 to 5 each route a bean's cards to one list. Beans of any
                        // other type go into no list but still appear in json.
                        if (item.type == 0) {
                            llRT.addAll(item.cards);
                        } else if (item.type == 1) {
                            llAT.addAll(item.cards);
                        } else if (item.type == 2) {
                            llCPRT.addAll(item.cards);
                        } else if (item.type == 3) {
                            llFT.addAll(item.cards);
                        } else if (item.type == 4) {
                            llNewAnchorTargetList.addAll(item.cards);
                        } else if (item.type == 5) {
                            llNewFansTargetList.addAll(item.cards);
                        }
                    }
                    Gson gson = new Gson();
                    json = gson.toJson(targetBeanList);
                    showUI(llNewAnchorTargetList, llNewFansTargetList);
                }else {
                    // A null or empty response only shows a toast, and no pages are built.
                    ToastUtils.show(R.string.str_no_target_found);
                }
            }
        });
        if (getArguments() == null) return;
        if (getArguments() == null) return;
    }

    /**
     * Stores the given string under the argument key "json" on a new instance.
     */
    public static TargetFragment newInstance(String target_json) {
        Bundle args = new Bundle();
        TargetFragment fragment = new TargetFragment();
        args.putString("json", target_json);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing first keeps a repeated call from adding a second set of pages and titles.
     */
    private void showUI(List<TargetBean.Card> llNewAnchorTargetList, List<TargetBean.Card> llNewFansTargetList) {
        mFragments.clear();
        titleStr.clear();
        TargetBean.Card nCard = null;
        TargetBean.Card nCard2 = null;
        // Each loop keeps the last card in state 1, but only whether any such card exists matters
        // below.
        for (TargetBean.Card card : llNewAnchorTargetList) {
            if (card.state == 1) nCard = card;
        }
        for (TargetBean.Card card : llNewFansTargetList) {
            if (card.state == 1) nCard2 = card;
        }
        tabLayout = rootView.findViewById(R.id.tl_topic);
        // If either list has a card in state 1, there are two pages with the new-anchor page
        // first. For example, one type-5 card in state 1 is enough. Otherwise there is a single
        // weekly page.
        if (nCard != null || nCard2 != null) {
            titleStr.add(AppContext.getContext().getString(R.string.str_new_anchor));
            titleStr.add(AppContext.getContext().getString(R.string.str_weekly));
            newAnchorTargetFragment = new NewAnchorTargetFragment(json);
            mFragments.add(newAnchorTargetFragment);
            weekTargetFragment = new WeekTargetFragment(json);
            mFragments.add(weekTargetFragment);
        }  else {
            titleStr.add(AppContext.getContext().getString(R.string.str_weekly));
            weekTargetFragment = new WeekTargetFragment(json);
            mFragments.add(weekTargetFragment);
            // With one page the tab strip is hidden, and onClick then sees titleStr with size 1.
            tabLayout.setVisibility(View.GONE);
        }
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPage);
        // The adapter reads mFragments and titleStr when it is queried, so both are filled before
        // this line.
        viewPager.setAdapter(new TargetPagerAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // are attached after it. The loop below highlights the tab that matches the current page.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView());
                if (i == viewPager.getCurrentItem()) {
                    updateTabTextView(tab, true);
                } else {
                    updateTabTextView(tab, false);
                }
            }
        }
        // The rule icon is made visible only for anchors, but its click listener is attached
        // either way.
        if (UserInfoUtils2.getUserInfo().isUserAnchor()) {
            rootView.findViewById(R.id.iv_rule).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.iv_rule).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_target_test;
    }

    @Override
    public void lazyInit(View rootView) {
        initView();
    }

    public class TargetPagerAdapter extends FragmentPagerAdapter {

        public TargetPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        @NonNull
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
     * The text comes from titleStr at the tab's position, so titleStr and the tabs must line up.
     * Both text views get the same text and only their visibility is swapped.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) return;
        int position = tab.getPosition();
        if (tab.getCustomView() != null) {
            TextView tv_select = tab.getCustomView().findViewById(R.id.tv_select);
            TextView tv_not_select = tab.getCustomView().findViewById(R.id.tv_not_select);
            tv_select.setText(titleStr.get(position));
            tv_not_select.setText(titleStr.get(position));
            if (isSelected) {
                tv_select.setVisibility(View.VISIBLE);
                tv_not_select.setVisibility(View.GONE);
            } else {
                tv_select.setVisibility(View.GONE);
                tv_not_select.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getTabView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.target_custom_tab_layout_text, null);
    }

    /**
     * The address is the rule URL plus the current time in milliseconds, role, anchorRole and a
     * newAnchor flag. With one tab the flag is false. With two tabs it is true only while tab 0,
     * the new-anchor page, is selected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_rule) {
            if (titleStr.size() == 1) {
                String ruleUrl = UrlConfig.getLinkTargetRuleUrl();
                UserInfoBean bean = UserInfoUtils2.getUserInfo();
                String url = ruleUrl + "?time=" + System.currentTimeMillis() + "&role=" + bean.role + "&anchorRole=" + bean.anchorRole + "&newAnchor=" + false;
                ServiceLocator.getService(TamiService.class).startWebView(getContext(), url, "NO_TITLE");
            } else {
                String ruleUrl = UrlConfig.getLinkTargetRuleUrl();
                UserInfoBean bean = UserInfoUtils2.getUserInfo();
                String url = ruleUrl + "?time=" + System.currentTimeMillis() + "&role=" + bean.role + "&anchorRole=" + bean.anchorRole + "&newAnchor=" + (position == 0 ? true : false);
                ServiceLocator.getService(TamiService.class).startWebView(getContext(), url, "NO_TITLE");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_room_target_test, container, false);
        return rootView;
    }
}
