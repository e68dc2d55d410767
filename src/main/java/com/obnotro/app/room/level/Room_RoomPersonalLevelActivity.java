/*
 * Hosts level pages in a tabbed pager. start() stores a page index under FROM_KEY; initData reads
 * it into fromSource, then initViews binds the views and builds the pager, and bindBackClick makes
 * the back button finish the activity. bindBackClick has to follow initViews because backButton is
 * only assigned there. Tab selection restyles labels through styleTab.
 */
package com.obnotro.app.room.level;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui3.FragmentTitlePagerAdapter;
import app.room.util.R;
import app.util.ScreenUtils;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.widget.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

public class Room_RoomPersonalLevelActivity extends BaseActivity {
    /**
     * Intent extra key for the starting page index written by start() and read in initData.
     */
    public static final String FROM_KEY = "room_level_from";

    private RtlViewPager viewPager;

    private TabLayout tabLayout;

    private ImageView backButton;

    /**
     * Stays 0 when the intent lacks FROM_KEY; otherwise takes the stored int, or -1 if the extra
     * is not an int.
     */
    private int fromSource;

    private View bgView;

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, Room_RoomPersonalLevelActivity.class);
        intent.putExtra(FROM_KEY, from);
        context.startActivity(intent);
    }

    private void bindBackClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        bgView = findViewById(R.id.view_bg_gaint);
        backButton = findViewById(R.id.level_iv_back);
        tabLayout = findViewById(R.id.level_tl_topic);
        viewPager = findViewById(R.id.level_vp);
        initPager();
    }

    private void initPager() {
        // Declared final so the page listener below can pass fragmentList to onPageChosen.
        final List<Fragment> fragmentList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        fragmentList.add(Room_RoomLevelFragment.newInstance());
        titleList.add(getString(R.string.str_personal_level));
        titleList.add(getString(R.string.str_room_level));

        FragmentTitlePagerAdapter pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false);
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
                onPageChosen(position, fragmentList);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Selects the requested page, then calls onPageChosen directly because the page listener
        // may not fire when that page is already current; fragmentList.get requires fromSource in
        // 0..size-1, so only 0 with the single fragment added here.
        viewPager.setCurrentItem(fromSource);
        onPageChosen(fromSource, fragmentList);
    }

    private void onPageChosen(int position, List<Fragment> fragmentList) {
        Fragment fragment = fragmentList.get(position);
    }

    /**
     * Rebuilds the tab label as a span each time: selected tabs get 18 sp bold, others 16 sp
     * normal. toString drops earlier spans, so repeated calls do not stack styles.
     */
    private void styleTab(TabLayout.Tab tab, boolean selected) {
        if (tab == null || tab.getText() == null) {
            return;
        }
        String tabLabel = tab.getText().toString().trim();
        SpannableString textSpan = new SpannableString(tabLabel);

        AbsoluteSizeSpan spSpan;
        StyleSpan styleSpan;
        if (selected) {
            // AbsoluteSizeSpan with dip false takes pixels, hence the sp2px conversion.
            spSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 18), false);
            styleSpan = new StyleSpan(Typeface.BOLD);
        } else {
            spSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 16), false);
            styleSpan = new StyleSpan(Typeface.NORMAL);
        }
        // Both spans cover the whole trimmed label; SPAN_EXCLUSIVE_EXCLUSIVE keeps them from
        // growing if text is inserted at the edges.
        textSpan.setSpan(spSpan, 0, tabLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(styleSpan, 0, tabLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(textSpan);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(FROM_KEY)) {
            fromSource = intent.getIntExtra(FROM_KEY, -1);
        }
        initViews();
        bindBackClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_personal_level;
    }
}
