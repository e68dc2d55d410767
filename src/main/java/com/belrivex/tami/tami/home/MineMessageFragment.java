/*
 * Runs the message screen. It embeds a conversation list fragment from IRongIMService and loads a
 * banner carousel through TamiApi. Banner taps open an in-app web page, an external app or a game
 * dialog. For non-VIP users it also shows a purchase icon and a one-hour countdown whose start
 * time is kept in SpUtils and refreshed every second by timehandler. afterInject looks up the
 * banner views before requestBanner uses them, and iv_buy_svip and tv_time before showBaoXiangBuy
 * uses them; an EventBus event re-runs that check later.
 */
package com.belrivex.tami.tami.home;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.GameWebPage;
import com.belrivex.tami.tami.dialog.LuckBuyVipDialog2;
import com.belrivex.tami.tami.home.data.TamiBannerAo;
import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.belrivex.tami.tami.widget.banner.LoopViewPager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.util2.AppUtils;
import app.util.ScreenUtils;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.DateUtils;
import app.ui2.R;
import app.net.TamiApi;
import app.service.ServiceLocator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息fragment
 */
public class MineMessageFragment extends BaseFragment {

    /**
     * Holds the banner page indicator dots; it is shown and hidden together with mBannerView.
     */
    private LinearLayout dotLayout;
    private LoopViewPager mBannerView;
    public ImageView iv_buy_svip;

    public TextView tv_time;
    /**
     * Countdown start time in milliseconds, kept equal to the value stored under
     * PrefKeys.BaoVIPSTARTTIME whenever it is reset.
     */
    public long aLong;
    /**
     * Bound to the main looper so the posted tick can update views; every pending callback is
     * cleared before a new loop starts and when the view or fragment is destroyed.
     */
    public Handler timehandler = new Handler(Looper.getMainLooper());
    /**
     * Reused when the fragment manager already holds a dialog tagged "gameWebPage".
     */
    public GameWebPage gameWebPage;

    /**
     * Loads or creates the stored start time, restarts it once more than an hour (3,600,000 ms)
     * has passed, then shows the remaining time and ticks every second.
     */
    private void initDiscountTime() {
        aLong = SpUtils.getLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, 0L);
        // A stored value of 0 means no start time yet, so the current time becomes the start and
        // is saved.
        if (aLong == 0) {
            aLong = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }

        // Example: start at 10:00 and now 11:05 gives 3,900,000 ms, which is over 3,600,000, so
        // the window restarts at 11:05.
        if (System.currentTimeMillis() - aLong > 3600000) {
            aLong = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }

        if (System.currentTimeMillis() - aLong > 3600000) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            String time = DateUtils.formatTimeToHourEnd(aLong, System.currentTimeMillis());
            tv_time.setText(time);
            // Dropping earlier callbacks keeps a single tick loop when this runs again, for
            // example from the clickBaoNum event.
            timehandler.removeCallbacksAndMessages(null);
            timehandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The same hourly rollover on every tick makes the countdown start over while
                    // the screen stays open.
                    if (System.currentTimeMillis() - aLong > 3600000) {
                        aLong = System.currentTimeMillis();
                        SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());

                    }
                    String time = DateUtils.formatTimeToHourEnd(aLong, System.currentTimeMillis());
                    tv_time.setText(time);
                    // The loop reposts itself only while the user is not VIP; once VIP, it stops
                    // and hides both the timer and the icon.
                    if (!UserInfoUtils2.isVip()) {
                        timehandler.postDelayed(this, 1000);
                    } else {
                        tv_time.setVisibility(View.GONE);
                        iv_buy_svip.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }
    }

    /**
     * 用外部应用打开链接
     *
     * @param url
     */
    public static void rateNow(String url) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // When no installed app can handle the link, nothing happens.
        if (intent.resolveActivity(AppContext.getContext().getPackageManager()) != null) {
            AppContext.getContext().startActivity(intent);
        }
    }

    /**
     * 横幅
     */
    private void requestBanner() {
        // The device id falls back to an empty string when none is stored.
        String device = String.valueOf(SpUtils.getString(getContext(), PrefKeys.device_id, ""));

        TamiBannerAo tamiReqAo = new TamiBannerAo();
        tamiReqAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        // The banner language is fixed to "ar" and does not follow the device locale, unlike the
        // game URL in showGreedy.
        String current = "ar";
        tamiReqAo.lang = current;
        tamiReqAo.modelCode = 1;
        tamiReqAo.device = device;
        tamiReqAo.version = AppUtils.getVersionName(mContext);
        tamiReqAo.appType = 2;
        TamiApi.loadBanners(tamiReqAo, new RetrofitCallback<List<TamiBannerInfo>>() {
            @Override
            public void onError(int code, String msg) {
                // Any request error hides both the carousel and its dots.
                super.onError(code, msg);
                mBannerView.setVisibility(View.GONE);
                dotLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final List<TamiBannerInfo> data) {
                // The response can arrive after the activity has ended, so views are only touched
                // while it is alive.
                if (getActivity() != null && !getActivity().isDestroyed()
                        && !getActivity().isFinishing()) {
                    if (data != null && data.size() > 0) {
                        if (data.size() > 0) {
                            mBannerView.setData(data, true, data.size() > 0);

                            if (data.size() > 0) {
                                // The data is set even when this flag is false, but then
                                // visibility and dots are left unchanged.
                                if (!RuntimeState.isMediaOverlayShown()) {
                                    return;
                                }
                                mBannerView.setVisibility(View.VISIBLE);
                                dotLayout.setVisibility(View.VISIBLE);
                                mBannerView.setupDots(R.drawable.daldelor_banner_dot_focus,
                                        R.drawable.daldelor_banner_dot, dotLayout);
                            }
                        }

                    } else {
                        // A null or empty list hides the carousel and its dots.
                        mBannerView.setVisibility(View.GONE);
                        dotLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The listener is attached right away, whatever the request result.
        mBannerView.setClickListener(new LoopViewPager.OnBannerClickListener() {
            @Override
            public void onBannerClick(TamiBannerInfo bean) {
                // Banner type picks the target: 100 opens an in-app page, 101 an external app, 102
                // the game dialog, and any other type also opens an in-app page.
                if (bean.type == 100) {
                    // H5
                    ActivityMgr.openH5Url(getContext(), bean.url, "");
                } else if (bean.type == 101) {
                    // Any exception from rateNow is ignored so that a tap never crashes the
                    // screen.
                    try {
                        rateNow(bean.url);
                    } catch (Exception e) {
                    }
                } else if (bean.type == 102) {
                    // 游戏
                    showGreedy(bean.url);
                } else {
                    ActivityMgr.openH5Url(getContext(), bean.url, "");
                }
            }
        });
    }

    /**
     * Returns true only when no clickBaoNum value is stored, after hiding the icon and timer.
     * Returns false otherwise, including for the tertiary app id, where no view is changed.
     */
    private boolean showBaoXiangBuy() {
        if (AppConfig.isTertiaryAppId()) {
            return false;
        }
        if (TextUtils.isEmpty(SpUtils.getString(AppContext.getContext(), PrefKeys.clickBaoNum, ""))) {
            iv_buy_svip.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            return true;
        }
        iv_buy_svip.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);

        String baoNum = SpUtils.getString(AppContext.getContext(), PrefKeys.clickBaoNum, "0");
        // Only "0", "1" and "2" choose an image; any other stored value keeps the current image.
        switch (baoNum) {
            case "0":
                iv_buy_svip.setImageResource(R.drawable.iv_baotop_0);
                break;
            case "1":
                iv_buy_svip.setImageResource(R.drawable.iv_baotop_1);
                break;
            case "2":
                iv_buy_svip.setImageResource(R.drawable.iv_baotop_2);
                break;
        }
        // The countdown starts only after the icon and timer have been made visible.
        initDiscountTime();
        return false;
    }

    private void showGreedy(String url) {
        // From API 24 the first locale of the locale list is used; older versions read the single
        // configuration locale.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                AppContext.getContext().getResources().getConfiguration().getLocales().get(0) :
                AppContext.getContext().getResources().getConfiguration().locale;

        // An empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String gs = url;
        if (url.contains("?")) {
            gs = gs + "&";
        } else {
            gs = gs + "?";
        }
        gs += "appId=";
        gs += AppConfig.getCurrentAppId();
        gs += "&userId=";
        gs += UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        gs += "&roomId=";
        gs += "0";
        gs += "&token=";
        gs += UserInfoUtils2.getRegisterBean(AppContext.getContext()).token;
        gs += "&version=";
        gs += "10010";
        gs += "&lang=";
        gs += locale.getLanguage();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // A fragment found by tag keeps the URL it was created with; gs is only used when a new
        // GameWebPage is constructed.
        gameWebPage = (GameWebPage) fragmentManager.findFragmentByTag("gameWebPage");
        if (gameWebPage == null) {
            gameWebPage = new GameWebPage(gs);
        }
        try {
            // Any failure of show is ignored, and no dialog appears.
            gameWebPage.show(fragmentManager, "gameWebPage");
        } catch (Exception ex) {
        }
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mBannerView = (LoopViewPager) getView().findViewById(R.id.lvp_banner);

        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // Sizes the spacer view to exactly the status bar height.
        view.findViewById(R.id.statusBarHeight).setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

        ConstraintLayout.LayoutParams rl = (ConstraintLayout.LayoutParams) mBannerView.getLayoutParams();
        // The height is the screen width minus 32 dp, times 95/328. Example: width 1080 px at
        // density 3 gives (1080 − 96) × 95 / 328 = 285 px.
        rl.height = ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 32.0F)) * 95 / 328);
        rl.bottomMargin = ScreenUtils.dp2px(12);
        mBannerView.setLayoutParams(rl);

        dotLayout = ((LinearLayout) getView().findViewById(R.id.ll_pager_dot_layout));
        int padding = ScreenUtils.dp2px(getContext(), 5.0F);
        dotLayout.setPadding(padding, 0, padding, 0);
        // 初始化融云会话列表页面
        IRongIMService rc = ServiceLocator.getService(IRongIMService.class);
        Fragment conversationListFragment = rc.getConversationListFragment();
        FragmentManager childManager = getChildFragmentManager();
        // Adds the list only when the container is empty, so a recreated view does not stack a
        // second conversation list.
        if (childManager.findFragmentById(R.id.fragmentLayout) == null) {
            FragmentTransaction fragmentManager = childManager.beginTransaction();
            fragmentManager.add(R.id.fragmentLayout, conversationListFragment);
            // commitAllowingStateLoss lets the transaction go through even after the host state
            // has been saved.
            fragmentManager.commitAllowingStateLoss();
        }
        // 横幅
        requestBanner();

        iv_buy_svip = ((ImageView) view.findViewById(R.id.iv_buy_svip));
        tv_time = ((TextView) view.findViewById(R.id.tv_time));
        iv_buy_svip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckBuyVipDialog2 luckBuyVipDialog2 = new LuckBuyVipDialog2(getActivity());
                luckBuyVipDialog2.show();
            }
        });

        // VIP users never see the icon or timer; otherwise showBaoXiangBuy decides what to show.
        if (UserInfoUtils2.isVip()) {
            iv_buy_svip.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
        } else {
            if (showBaoXiangBuy()) {
                return;
            }
        }

    }

    /**
     * Delivered on the main thread so showBaoXiangBuy can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {
        if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.clickBaoNum)) {
            showBaoXiangBuy();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_minemessage;
    }

    @Override
    public void onDestroyView() {
        // Stops the tick before the views go away, so the runnable does not touch tv_time
        // afterwards.
        timehandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and clears the handler once more, because the fragment may
        // outlive its view.
        EventBus.getDefault().unregister(this);
        timehandler.removeCallbacksAndMessages(null);
    }
}
