/*
 * A bottom dialog that shows target pages built from a JSON list passed in through newInstance.
 * When onCreateView runs, it inflates the layout and calls initView, which parses the list and
 * picks either one weekly page or a new-anchor page plus a weekly page. initView then wires a
 * ViewPager and TabLayout whose tabs use a custom two-text view. The rule button opens a web page
 * whose query depends on the page count and the selected tab. onStart then pins the window to the
 * bottom at 80% of the screen height.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.room.data.TargetBean;

import app.base.AppContext;
import app.util.UrlConfig;
import app.user.UserInfoUtils2;
import app.service.ServiceLocator;
import app.room.util.R;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class Room_TargetView_NewAndWeek extends DialogFragment implements View.OnClickListener {
    public View rootView;
    private ImageView resize_imageView;
    private String json;
    /**
     * mFragments and titleStr are parallel lists where the same index gives a page and its title;
     * the adapter and updateTabTextView both index them by tab position, so they must stay the
     * same length and order.
     */
    public  List<Fragment> mFragments = new ArrayList<>();
    public List<String> titleStr = new ArrayList<>();
    private NewAnchorTargetFragment newAnchorTargetFragment;
    private WeekTargetFragment weekTargetFragment;
    private TabLayout tabLayout;
    private CountDownTimer startDownTimer;
    /**
     * Index of the most recently selected tab, kept by the tab listener and read by onClick; it
     * starts at 0.
     */
    public int position;
    private long currentTime = 0L;
    private long totalTime = 0L;

    private void initView() {
        // Without arguments the layout is returned unfilled, with no pages, tabs or rule click
        // listener.
        if (getArguments() == null) {
            return;
        }
        json = getArguments().getString("json");
        List<TargetBean> targetBeans = new Gson().fromJson(json, new TypeToken<ArrayList<TargetBean>>() {}.getType());
        List<TargetBean.Card> cardsOfType4 = new ArrayList<>();
        List<TargetBean.Card> cardsOfType5 = new ArrayList<>();
        // Cards from every bean of type 4 are merged into one list and those of type 5 into
        // another; beans of any other type are ignored.
        for (TargetBean bean : targetBeans) {
            if (bean.type == 4) {
                cardsOfType4.addAll(bean.cards);
            } else if (bean.type == 5) {
                cardsOfType5.addAll(bean.cards);
            }
        }
        // The last card with state 1 in each group is the active one
        TargetBean.Card activeCardType5 = null;
        TargetBean.Card activeCardType4 = null;
        for (TargetBean.Card card : cardsOfType4) {
            if (card.state == 1) {
                activeCardType4 = card;
            }
        }
        for (TargetBean.Card card : cardsOfType5) {
            if (card.state == 1) {
                activeCardType5 = card;
            }
        }
        tabLayout = rootView.findViewById(R.id.tl_topic);
        // For example, if no card of type 4 or 5 has state 1, or neither type is present, only the
        // weekly page exists and the tab strip is hidden; otherwise the new-anchor page sits at
        // index 0 and the weekly page at 1. Both page fragments receive the same full JSON.
        if (activeCardType4 == null && activeCardType5 == null) {
            titleStr.add(AppContext.getContext().getString(R.string.str_weekly));
            weekTargetFragment = new WeekTargetFragment(json);
            mFragments.add(weekTargetFragment);
            tabLayout.setVisibility(View.GONE);
        } else {
            titleStr.add(AppContext.getContext().getString(R.string.str_new_anchor));
            titleStr.add(AppContext.getContext().getString(R.string.str_weekly));
            newAnchorTargetFragment = new NewAnchorTargetFragment(json);
            mFragments.add(newAnchorTargetFragment);
            weekTargetFragment = new WeekTargetFragment(json);
            mFragments.add(weekTargetFragment);
        }

        ViewPager viewPager = rootView.findViewById(R.id.viewPage);
        viewPager.setAdapter(new TargetPagerAdapter(getChildFragmentManager()));
        // A limit of 2 covers both possible pages, so neither is destroyed while swiping between
        // them.
        viewPager.setOffscreenPageLimit(2);
        resize_imageView = rootView.findViewById(R.id.resize_imageView);

        // The listener is added before setupWithViewPager, so the first tab's selection during
        // setup records position; at that moment the tabs have no custom view yet, so the text
        // update does nothing.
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
        tabLayout.setupWithViewPager(viewPager);
        // The custom views are attached only after the tabs exist and one is already selected, so
        // each tab's selected or unselected text state is applied here by hand.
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
        rootView.findViewById(R.id.iv_rule).setOnClickListener(this);
    }

    public static Room_TargetView_NewAndWeek newInstance(String json){
       Bundle args = new Bundle();
       Room_TargetView_NewAndWeek fragment = new Room_TargetView_NewAndWeek();
       args.putString("json",json);
       fragment.setArguments(args);
       return fragment;
    }

    /**
     * The custom view holds two TextViews with the same title, and selection only toggles which
     * one is visible; a tab without a custom view is left unchanged.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
    if (tab == null) {
        return;
    }
    int position = tab.getPosition();
    if (tab.getCustomView() != null) {
        TextView textViewSelect = tab.getCustomView().findViewById(R.id.tv_select);
        TextView textViewNotSelect = tab.getCustomView().findViewById(R.id.tv_not_select);
        textViewSelect.setText(titleStr.get(position));
        textViewNotSelect.setText(titleStr.get(position));
        if (selected) {
            textViewSelect.setVisibility(View.VISIBLE);
            textViewNotSelect.setVisibility(View.GONE);
        } else {
            textViewSelect.setVisibility(View.GONE);
            textViewNotSelect.setVisibility(View.VISIBLE);
        }
    }
}

    /**
     * The adapter reads the outer lists directly and returns the prebuilt fragment instances, so
     * both lists must be filled before setAdapter is called.
     */
    public class TargetPagerAdapter extends FragmentPagerAdapter {

    public TargetPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        notifyDataSetChanged();
    }

    @Override
    public @NonNull Fragment getItem(int position) {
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

    @Override
    public void dismiss() {
    // Any exception from these steps is caught and dropped, so a failure in super.dismiss skips
    // the page and timer cleanup that follows.
    try {
        super.dismiss();
        if (null != weekTargetFragment) {
            weekTargetFragment.dismiss();
        }
        if (null != newAnchorTargetFragment) {
            newAnchorTargetFragment.dismiss();
        }
        if (startDownTimer != null) {
            startDownTimer.cancel();
            startDownTimer = null;
        }
    } catch (Exception ex) {
    }
}

    public View getTabView() {
        // The view is inflated with no parent, so the tab decides its layout when it adopts the
        // view.
        View same = LayoutInflater.from(getContext()).inflate(R.layout.target_custom_tab_layout_text, null);
        return same;
    }

    @Override
    public void onClick(View v) {
        // With one title (weekly only), newAnchor is always false. With two titles, it is true
        // only when the new-anchor tab at index 0 was last selected; for example, selecting the
        // weekly tab (position 1) sends false. The time parameter carries the current time in
        // milliseconds.
        if (v.getId() == R.id.iv_rule){
            if (titleStr.size() == 1){
                String url = UrlConfig.getLinkTargetRuleUrl();
                UserInfoBean userInfoBean = UserInfoUtils2.getUserInfo();
                url = url + "?time=" + System.currentTimeMillis() + "&role=" + userInfoBean.role + "&anchorRole=" + userInfoBean.anchorRole + "&newAnchor=" + "false";
                ServiceLocator.getService(TamiService.class).startWebView(getContext(), url, "NO_TITLE");
            }else {
                String url = UrlConfig.getLinkTargetRuleUrl();
                UserInfoBean userInfoBean = UserInfoUtils2.getUserInfo();
                url = url + "?time=" + System.currentTimeMillis() + "&role=" + userInfoBean.role + "&anchorRole=" + userInfoBean.anchorRole + "&newAnchor=" + (position == 0);
                ServiceLocator.getService(TamiService.class).startWebView(getContext(), url, "NO_TITLE");
            }
        }else  if (v.getId() == R.id.body_view) {
            this.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // rootView must be assigned before initView runs, because initView looks up every child view
    // through it.
    rootView = inflater.inflate(R.layout.dialog_room_target_test, container, false);
    initView();
    return rootView;
}

    @Override
    public void onStart() {
    super.onStart();
    // The window gets a transparent background, bottom gravity, full width and no dimming. Its
    // height is 0.8 of the screen height, so a 2000-pixel screen gives 1600. These sizes are
    // applied only when the activity and its window manager are available.
    Window window = getDialog().getWindow();
    if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.dimAmount = 0;
                lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.8);
                window.setAttributes(lp);
            }
        }
    }
}
}
