/*
 * Store screen with two tabs, Store and Mine, each a Tami_StoreOrMineFragment hosted in a
 * ViewPager. launchStore packs the starting tab and a store type into the intent. initData reads
 * them, builds both fragments, links the tabs to the pager, installs styled custom tab views and
 * sets up the back and filter buttons. Picking a filter stores its index and posts a
 * StoreFilterBean on the default EventBus. The activity is itself registered on that bus from
 * initData until onDestroy; a "goCheckMine" string makes it switch to Mine and carry over the
 * Store fragment's inner pager position.
 */
package com.belrivex.tami.tami.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.tami.store.data.StoreFilterBean;
import com.belrivex.tami.tami.store.data.StorePopMenuBean;

import app.util.ScreenUtils;
import app.core.base.main.R;
import app.gift.dialog.PopupLocationKt;
import app.gift.dialog.StorePopupMenu;
import app.ui3.TabPagerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tami_StoreActivity extends BaseActivity {
    /**
     * Intent key for the starting tab; launchStore only ever writes 0 or 1 under it.
     */
    public static String EXTRA_SHOW_TYPE = "show_type";
    public static String EXTRA_SHOW_STORE_TYPE = "show_store_type";
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the last option picked in the filter popup; it starts at 0, the first entry of the
     * list built in initData.
     */
    public int filterIndex = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private int showType;
    private ImageView filterButton;

    /**
     * The callback runs when an option is picked: it records the index and posts it on the default
     * bus. The popup is then placed at the x and y offsets that computePopupPosition derives from
     * the filter button and the popup's content view, measured from the top-start corner.
     */
    private void showFilterPopup(List<StorePopMenuBean> filterList) {
        StorePopupMenu popupMenu = new StorePopupMenu(context, filterList, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer index) {
                filterIndex = index;
                EventBus.getDefault().post(new StoreFilterBean(index));
                return null;
            }
        });
        int[] pos = PopupLocationKt.computePopupPosition(filterButton, popupMenu.getContentView(), 15);
        popupMenu.showAtLocation(filterButton, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }


    /**
     * Restyles only tabs that have text and a TextView as their custom view; a tab with no custom
     * view yet is left unchanged. The text appearance is applied first, so the explicit color and
     * size set after it override what the style sets.
     */
    private void applyTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null && tab.getText() != null) {
            View customView = tab.getCustomView();
            if (customView != null && customView instanceof TextView) {
                TextView textView = (TextView) customView;
                textView.setTextAppearance(context, isSelected ? R.style.HomeTitleText : R.style.MediumTextView);
                textView.setTextColor(getResources().getColor(isSelected ? R.color.white : R.color.white_60));
                textView.setTextSize(isSelected ? 20f : 18f);
            }
        }
    }

    /**
     * Inflates the tab layout without a parent and sets the title at the same position; if the
     * inflated root is not a TextView it is returned without text.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_tab_text, null);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(tabTitles.get(position));
        }
        return view;
    }

    public static void launchStore(Context context, int showType, int showStoreType) {
        Intent mIntent = new Intent(context, Tami_StoreActivity.class);
        // Any positive showType becomes 1 and anything else becomes 0, so showType 3 opens the
        // Mine tab and -1 opens the Store tab; initData uses this value directly as the pager
        // index.
        mIntent.putExtra(EXTRA_SHOW_TYPE, showType > 0 ? 1 : 0);
        mIntent.putExtra(EXTRA_SHOW_STORE_TYPE, showStoreType);
        context.startActivity(mIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void initData(){
        super.initData();
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Falls back to 28dp when the system reports a height of 0, so the spacer view below is
        // never flat.
        if (statusBarHeight == 0){
            //自定义状态栏高度
            statusBarHeight = ScreenUtils.dp2px(this, 28);
        }
        View statusBar = findViewById(R.id.statusBarHeight);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(lp);

        Intent intent = getIntent();
        int showStoreType = 0;
        // Without the show-type extra, both the start tab and the store type stay 0.
        if (intent != null && intent.hasExtra(EXTRA_SHOW_TYPE)) {
            this.showType = intent.getIntExtra(EXTRA_SHOW_TYPE, 0); //0 商店  1 商店我的
            showStoreType = intent.getIntExtra(EXTRA_SHOW_STORE_TYPE, 0);
        }

        tabTitles.add(getString(R.string.str_store));
        tabTitles.add(getString(R.string.str_mine));
        // Titles and fragments are added in the same order, so index 0 is Store and index 1 is
        // Mine in both lists; onEventArrive depends on this order.
        fragments.add(Tami_StoreOrMineFragment.newInstance(0, showStoreType));
        fragments.add(Tami_StoreOrMineFragment.newInstance(1, showStoreType));

        backButton = findViewById(R.id.store_iv_back);
        tabLayout = findViewById(R.id.store_tl_topic);
        viewPager = findViewById(R.id.store_vp);
        filterButton = findViewById(R.id.store_filter);


        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The start tab is selected before the custom views exist, so the listener's styling finds
        // no TextView; the loop below styles the current tab by hand.
        viewPager.setCurrentItem(this.showType);

        // 设置每个Tab的自定义视图
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
                if (i == viewPager.getCurrentItem()) {
                    applyTabStyle(tab, true);
                }
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tami_StoreActivity.this.finish();
            }
        });

        // Four filter options in a fixed order, with only the first built with true. The list is
        // built once and reused each time the popup opens, and the position picked in it is the
        // index that filterIndex and StoreFilterBean carry.
        StorePopMenuBean storePopMenuBean = new StorePopMenuBean(true, getString(R.string.str_default));
        StorePopMenuBean storePopMenuBean1 = new StorePopMenuBean(false, getString(R.string.str_high_level));
        StorePopMenuBean storePopMenuBean2 = new StorePopMenuBean(false, getString(R.string.str_low_level));
        StorePopMenuBean storePopMenuBean3 = new StorePopMenuBean(false, getString(R.string.str_available_for_sale));
        List<StorePopMenuBean> filterList = new ArrayList<>();
        filterList.add(storePopMenuBean);
        filterList.add(storePopMenuBean1);
        filterList.add(storePopMenuBean2);
        filterList.add(storePopMenuBean3);


        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(filterList);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initData, so the bus stops delivering strings to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(final String info) {
        if (info != null) {
            // Both fragments must exist before indexes 0 and 1 are read below.
            if (fragments == null || fragments.size() <= 1) {
                return;
            }
            if (TextUtils.equals(info, "goCheckMine")) {
                if (null != viewPager) {
                    // Switches to Mine, then reads the Store fragment's inner pager position and
                    // passes it to the Mine fragment's setter; for example, Store sitting on
                    // position 2 hands 2 to Mine.
                    viewPager.setCurrentItem(1);
                    int viewPagerPosition = ((Tami_StoreOrMineFragment) fragments.get(0)).getCurrentViewPagerPosition();
                    ((Tami_StoreOrMineFragment) fragments.get(1)).setCurrentViewPagerPosition(viewPagerPosition);
                }
            }
        }
    }
}
