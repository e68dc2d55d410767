/*
 * Hosts the store screen as two tabs, a store list and the user's own items, each a
 * StoreOrMineFragment paged by a ViewPager linked to a TabLayout. start chooses which tab opens
 * first and passes a store type through to both fragments. The tabs use custom text views whose
 * style switches between selected and unselected as the selection changes. The activity listens on
 * the default EventBus from initView until onDestroy, and a "goCheckMine" message moves the pager
 * to the second tab.
 */
package com.belrivex.tami.tami.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.ScreenUtils;
import app.core.modules.main.R;
import app.ui3.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends BaseActivity {
    public static String EXTRA_SHOW_TYPE = "show_type";
    public static String EXTRA_SHOW_STORE_TYPE = "show_store_type";

    public static void start(Context context, int type, int storeType) {
        Intent intent = new Intent(context, StoreActivity.class);
        // Collapses type to a tab index: any positive value opens the second tab (3 becomes 1),
        // while 0 or a negative value opens the first.
        intent.putExtra(EXTRA_SHOW_TYPE, type > 0 ? 1 : 0);
        intent.putExtra(EXTRA_SHOW_STORE_TYPE, storeType);
        context.startActivity(intent);
    }

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private int showType;

    /**
     * Only affects tabs that have text and whose custom view is a TextView. Selected tabs get the
     * title style, white and size 20; unselected ones get the medium style, 60% white and size 18.
     * The text appearance is applied first so the explicit colour and size override it.
     */
    private void restyleTab(TabLayout.Tab tab, boolean isSelect) {
        if (tab != null && tab.getText() != null) {
            View tabView = tab.getCustomView();
            if (tabView != null && tabView instanceof TextView) {
                TextView textView = ((TextView) tabView);
                textView.setTextAppearance(context, isSelect ? R.style.HomeTitleText : R.style.MediumTextView);
                textView.setTextColor(getResources().getColor(isSelect ? R.color.white : R.color.white_60));
                textView.setTextSize(isSelect ? 20 : 18);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Registration is guarded so that a repeated initView does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Falls back to 28dp when the status bar height reads as 0, so the spacer view still has a
        // height.
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.dp2px(this, 28);
        }
        findViewById(R.id.statusBarHeight).setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        );
        int storeType = 0;
        Intent intent = getIntent();
        // Without the show-type extra, both values stay 0, so the first tab opens and both
        // fragments get store type 0.
        if (intent != null && intent.hasExtra(EXTRA_SHOW_TYPE)) {
            showType = intent.getIntExtra(EXTRA_SHOW_TYPE, 0);
            storeType = intent.getIntExtra(EXTRA_SHOW_STORE_TYPE, 0);
        }
        this.tabTitles.add(getString(R.string.str_store));
        this.tabTitles.add(getString(R.string.str_mine));
        // Fragment order must match tabTitles: index 0 is the store tab and index 1 the mine tab,
        // which onEventArrive relies on.
        this.fragments.add(StoreOrMineFragment.newInstance(0, storeType));
        this.fragments.add(StoreOrMineFragment.newInstance(1, storeType));

        backButton = (ImageView) findViewById(R.id.store_iv_back);
        tabLayout = (TabLayout) findViewById(R.id.store_tl_topic);
        viewPager = (ViewPager) findViewById(R.id.store_vp);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab h_2) {
                restyleTab(h_2, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab h_2) {
                restyleTab(h_2, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab h_2) {
            }
        });
        // Selection callbacks that fire before the custom views exist do nothing in restyleTab, so
        // the loop below styles the current tab explicitly after installing the views.
        viewPager.setCurrentItem(showType);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
                if (i == viewPager.getCurrentItem()) {
                    restyleTab(tab, true);
                }
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    public View createTabView(int position) {
        // Inflated without a parent; the title is set only if the layout root is a TextView, which
        // restyleTab also requires before it styles anything.
        View view = LayoutInflater.from(context).inflate(R.layout.store_tab_text, null);
        if (view instanceof TextView) {
            ((TextView) view).setText(tabTitles.get(position));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // switches to the "mine" tab, keeping the store tab's current page
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String message) {
        // Any other string posted on the bus is ignored; the size check guards the index-1 lookups
        // below.
        if (message != null
                && fragments != null && fragments.size() > 1
                && TextUtils.equals(message, "goCheckMine")) {
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
                // Both casts assume the list entries are the StoreOrMineFragment instances added
                // in initView, with the store fragment at index 0.
                int currentIndex = ((StoreOrMineFragment) fragments.get(0)).getCurrentViewPagerPosition();
                StoreOrMineFragment mineFragment = (StoreOrMineFragment) fragments.get(1);
                mineFragment.setCurrentViewPagerPosition(currentIndex);
            }
        }
    }
}
