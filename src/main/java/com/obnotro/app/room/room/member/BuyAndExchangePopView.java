/*
 * Bottom-anchored dialog with two tabs, a gem purchase page and an exchange page, held in a
 * ViewPager whose tabs use inflated text views. show() registers the dialog on EventBus. It closes
 * itself when a VipState event arrives, or an EventBusBaseData carrying the exchange-dismiss key;
 * dismiss and onDismiss both unregister it. The first tab shown comes from pos, which show()
 * switches to the exchange tab when either of two RuntimeState flags is set. show() then clears
 * those flags.
 */
package com.obnotro.app.room.room.member;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.service.data.EventBusBaseData;

import app.base.AppContext;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.room.util.R;
import app.source.VipState;
import app.ui.widget.FragmentTabAdapter;
import app.user.RuntimeState;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyAndExchangePopView extends DialogFragment {
    private View view;
    /**
     * Used to inflate the tab views; when the no-argument constructor was used, onCreateView fills
     * it from getActivity().
     */
    public Activity activity;
    /**
     * Index of the tab shown first: 0 is the purchase page, 1 the exchange page; afterInject reads
     * it when the view is built.
     */
    public int pos = 0;
    private List<Fragment> mFragments = new ArrayList<>();
    public ViewPager mViewPager;
    private List<String> titleStr = new ArrayList<>();
    public BuyAndExchangePopView(){
    }

    public BuyAndExchangePopView(Activity activity){
        this.activity = activity;
    };

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Titles and fragments are added in the same order, so index 0 pairs the purchase page with
     * its title and index 1 the exchange page with its title; getTabView relies on that pairing.
     */
    private void afterInject(View view) {
        titleStr.add(AppContext.getContext().getString(R.string.str_buy_coins));
        titleStr.add(AppContext.getContext().getString(R.string.str_exchange));
        /** first panel */
        mFragments.add(new BuyGemsFragment());//购买钻石

        mFragments.add(new ExchangeFragment());//兑换豆

        TabLayout mTabLayout = (TabLayout) view.findViewById(R.id.tl_topic);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPage);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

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
        // The tab count and the tab texts come from the adapter set next, so the custom-view loop
        // below must run after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager(), getContext(), mFragments, titleStr);
        mViewPager.setAdapter(tabAdapter);
        // pos is 1 here if show() switched it before the view was created.
        mViewPager.setCurrentItem(pos);

        // The default tab views are replaced with inflated text views, each styled as selected or
        // not here; later changes go through the tab listener above.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                updateTabTextView(tab, i == mViewPager.getCurrentItem());
            }
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyAndExchangePopView.this.dismiss();
            }
        });
    }

    /**
     * Does nothing unless the tab has text and a TextView custom view. The appearance is applied
     * first, so the explicit color and size after it take precedence: 20sp dark text when
     * selected, 18sp grey text otherwise.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (tab != null && tab.getText() != null) {
            View tabView = tab.getCustomView();
            if (tabView != null && tabView instanceof TextView) {
                TextView tv = (TextView) tabView;
                tv.setTextAppearance(AppContext.getContext(), selected ? R.style.HomeTitleText : R.style.RobotRegularTextView);
                tv.setTextColor(getResources().getColor(selected ? R.color.color_131B23 : R.color.color_848C9B));
                tv.setTextSize(selected ? 20 : 18);
            }
        }
    }

    @Override
    public void dismiss() {
        // Unregisters before the dialog closes, so the subscriber methods below stop receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // onDismiss also runs when the dialog is cancelled without dismiss(); the isRegistered
        // check avoids a second unregister when dismiss() has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss(dialog);
    }

    /**
     * The content of the VipState event is ignored; any such event closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuy(VipState vipState){
        StackTraceLogger.traceCallerMethod("BuyAndExchange  TamiEventPayFinish  ");
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusBaseData eventBusBaseData){
        // BuyGemsFragment posts this key right after opening the pay dialog, which makes this
        // dialog close.
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ExchangeDialogDismiss)) {
            dismiss();
        }
    }

    public View getTabView(int position) {
        // Inflated through activity with no parent; position must be within titleStr, which holds
        // two entries.
        View view = LayoutInflater.from(activity).inflate(R.layout.square_tab_text, null);
        if (view instanceof TextView) {
            TextView tab_text = ((TextView) view);
            tab_text.setText(titleStr.get(position));
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor, for example when the system recreates the fragment.
        if (activity == null) {
            activity = getActivity();
        }
        view = inflater.inflate(R.layout.dialog_room_buy_exchange, container, false);
        afterInject(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. It is given a transparent background, bottom
        // gravity, full width, a 418dp height and no dimming behind it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtils.dp2px(AppContext.getContext(), 418);
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any exception from showing is caught and logged; if super.show throws, the EventBus
        // registration below never happens.
        try {
            super.show(manager, tag);
            // The dialog must be registered for its subscriber methods to be called; registration
            // happens only after super.show has succeeded.
            EventBus.getDefault().register(this);
            StackTraceLogger.traceCallerMethod("BuyAndExchange  showSuccess  register");
            // Either flag opens the exchange tab: pos covers a view not built yet, and the null
            // check covers one already built. The flags are then cleared, so a later show is not
            // redirected by them again.
            if (RuntimeState.isAudioOnly || RuntimeState.isFullscreen) {
                pos = 1;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
                SpUtils.put(AppContext.getContext(), PrefKeys.giftGetBeanGuideFromService, true);
                RuntimeState.isAudioOnly = false;
                RuntimeState.isFullscreen = false;
            }
        } catch (Exception e) {
            StackTraceLogger.traceCallerMethod("BuyAndExchange  Exception  "+e.getMessage());
        }

    }
}
