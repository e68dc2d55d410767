/*
 * Runs a VIP subscription purchase screen with a horizontal product list, a banner pager, a
 * one-day offer countdown and a confirm button that opens the pay dialog for the chosen product.
 * initData reads the launch extras, binds views, then loads products from the pay service's cached
 * list or, when that is empty, from a network request, keeping only items with showType 0 before
 * building the adapter. The selected index, starting at 1, drives the confirm text, the discount
 * visuals and the cancel-anytime line, and is checked against the adapter data before a purchase.
 * A Handler refreshes the countdown every second until onDestroy clears it. EventBus events finish
 * the screen when payment completes or when a close request arrives for a user who is already VIP.
 */
package com.belrivex.tami.tami.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.prefs.PrefKeys;
import app.effect.SvgaHelper;
import app.user.RuntimeState;
import app.user.SwitchFlags;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import app.util.DateUtils;
import app.tami.ui.LoadingDialog2;
import app.tami.ui.SpacingItemDecoration;
import app.ui2.FinishActivityBroadcast;
import app.tami.common.main.R;
import app.push.model.EmptyHolder;
import app.source.VipState;
import app.service.ServiceLocator;
import com.belrivex.service.tami.FromSourceHelper;
import app.common.ClickUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class  USVipActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView backIcon;
    private SVGAImageView confirmIcon;
    private VipUsAdapter adapter;
    private TextView confirmText;
    private TextView tipText;
    private TextView copyContent;
    private USVipPagerBanner pagerBanner;
    private LiveProductItem selectedProduct;
    public SVGAImageView svga82Off;
    private TextView centerText82Off;
    private TextView cancelAnytimeText;
    private TextView timeDownText;
    /**
     * Starts on position 1, the same position setupAdapter uses for the first cancel-anytime text
     * and that the item click handler treats as the free-trial item; onClick checks it against the
     * adapter data size before using it.
     */
    private int selectedIndex = 1;
    public String fromSource;
    /**
     * Read once when the activity is constructed from the pay service's cached list, then replaced
     * by the showType-0 filtered list in loadProducts, which calls size() on it.
     */
    public List<LiveProductItem> productItems = ServiceLocator.getService(IPayService.class).getSubProductItemsVip();

    /**
     * Drives only the per-second countdown runnable; onDestroy removes all of its callbacks, which
     * is what stops the loop.
     */
    private Handler handler = new Handler();

    private int fromType;
    private String anchorId;
    private String anchorName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_us;
    }

    /**
     * Set only after the network callback has built the adapter, so a later success callback
     * returns early instead of building a second adapter.
     */
    private boolean dataLoaded = false;

    /**
     * Uses the cached products when present and builds the adapter at once; otherwise the adapter
     * is built only when the network request succeeds. Either way only items with showType 0
     * survive, e.g. cached items with showType 0, 1, 0 give a two-item list.
     */
    private void loadProducts() {


        // An empty cache means products were never fetched, so this branch sends the finish-login
        // broadcast and requests the list over the network.
        if (productItems.size() == 0) {
            FinishActivityBroadcast.sendFinishLogin(this);
            // 从网络获取最新的vip
            ServiceLocator.getService(IPayService.class).requestGetSubItemsVip(context, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> liveProductItems) {
                    if (dataLoaded) return;
                    // A null result leaves dataLoaded false, so a later success callback can still
                    // build the adapter.
                    if (liveProductItems != null) {

                        productItems = liveProductItems;

                        List<LiveProductItem> list = new ArrayList<>();
                        for (int i = 0; i < productItems.size(); i++) {
                            if (productItems.get(i).showType == 0) {
                                list.add(productItems.get(i));
                            }
                        }
                        productItems = list;

                        setupAdapter(list);
                        dataLoaded = true;
                    }
                }
            });
        } else {

            List<LiveProductItem> list = new ArrayList<>();
            for (int i = 0; i < productItems.size(); i++) {
                if (productItems.get(i).showType == 0) {
                    list.add(productItems.get(i));
                }
            }

            productItems = list;
            setupAdapter(list);
        }
    }

    /**
     * Expects the views bound in initData, since it writes to confirmText and the offer views.
     * When no trial is available and there are exactly three items, it renames the middle item to
     * "1 Year" on the item object itself and hides the trial text, discount animation,
     * cancel-anytime line and countdown before the adapter is created.
     */
    private void setupAdapter(final List<LiveProductItem> items) {
        if (!RuntimeState.isTrialAvailable() && items != null && items.size() == 3) {
            items.get(1).setName("1 Year");
            confirmText.setText("Continue");
            centerText82Off.setVisibility(View.GONE);
            svga82Off.setVisibility(View.GONE);
            cancelAnytimeText.setVisibility(View.GONE);
            timeDownText.setVisibility(View.GONE);
        }

        adapter = new VipUsAdapter(items,1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Clears the highlight on the old position before marking the new one, so only one
                // item shows as selected; the adapter is also told the new position for later
                // binds.
                if (selectedIndex >= 0) {
                    USVipActivity.this.adapter.updateItemSelected(recyclerView, selectedIndex, false);
                }
                USVipActivity.this.adapter.updateItemSelected(recyclerView, position, true);
                selectedIndex = position;
                USVipActivity.this.adapter.setSelectPosition(selectedIndex);

                // Position 1 is the trial item: it gets the trial label and the discount visuals,
                // every other position gets "Continue" with them hidden.
                if (selectedIndex == 1) {
                    confirmText.setText("Start Free Trail");
                    centerText82Off.setVisibility(View.VISIBLE);
                    svga82Off.setVisibility(View.VISIBLE);
                } else {
                    confirmText.setText("Continue");
                    centerText82Off.setVisibility(View.GONE);
                    svga82Off.setVisibility(View.GONE);
                }

                // Checked after the position branch so that, without an available trial, position
                // 1 also falls back to "Continue" with the discount visuals hidden.
                if (!RuntimeState.isTrialAvailable()) {
                    confirmText.setText("Continue");
                    centerText82Off.setVisibility(View.GONE);
                    svga82Off.setVisibility(View.GONE);
                }

                if (items.size() == 3) {
                    LiveProductItem itemSelected=items.get(position);
                    // Builds the line from the item name plus the first character of its title
                    // joined to its price, so each item is expected to have a non-empty title;
                    // only three-item lists update this text.
                    cancelAnytimeText.setText(AppContext.getContext().getString(R.string.str_cancelanytime, itemSelected.getName(), itemSelected.getTitle().substring(0,1)+itemSelected.getPrice()));
                }


            }
        });
        recyclerView.setAdapter(adapter);

        // Shows the cancel-anytime text for position 1 before any click, matching the default
        // selectedIndex.
        if (items.size() == 3) {
            LiveProductItem item=items.get(1);
            cancelAnytimeText.setText(AppContext.getContext().getString(R.string.str_cancelanytime, item.getName(), item.getTitle().substring(0,1)+item.getPrice()));
        }

        // Each call posts its own repeating countdown runnable, so it runs once for each adapter
        // built.
        updateCountdown();

    }

    /**
     * Builds six fixed banners and opens the pager at a page chosen from the "from" extra. For
     * example, from = 9 gives startIndex 3, the "Unlock Free chat" banner; values without a case,
     * such as 11, fall to the default page 2.
     */
    private void setupBanners() {
        TamiBannerInfo banner1 = new TamiBannerInfo();
        banner1.configDrawable = R.drawable.iv_us_everyday_free;
        banner1.configTitle = "Everyday free diamonds";
        banner1.configDesc = "Total 220,000 diamonds!   82% OFF";


        TamiBannerInfo banner2 = new TamiBannerInfo();
        banner2.configDrawable = R.drawable.iv_us_vip_morethan;
        banner2.configTitle = "More than 59,834 have joined";
        banner2.configDesc = "Users from all over the world";

        TamiBannerInfo banner3 = new TamiBannerInfo();
        banner3.configDrawable = R.drawable.iv_us_unlimited_matches;
        banner3.configTitle = "Unlimited Matches";
        banner3.configDesc = "Untill you find your love";

        TamiBannerInfo banner4 = new TamiBannerInfo();
        banner4.configDrawable = R.drawable.iv_us_unlock_free_chat;
        banner4.configTitle = "Unlock Free chat";
        banner4.configDesc = " than 10,000+ girls";

        TamiBannerInfo banner5 = new TamiBannerInfo();
        banner5.configDrawable = R.drawable.iv_us_unlock_video_call;
        banner5.configTitle = "Unlock Video call";
        banner5.configDesc = "Get closer to the girl you like";

        TamiBannerInfo banner6 = new TamiBannerInfo();
        banner6.configDrawable = R.drawable.iv_us_see_secret_from_her;
        banner6.configTitle = "See secrets from her";
        banner6.configDesc = "Free to see the prviate videos & photos";

        List<TamiBannerInfo> list = new ArrayList<>();
        list.add(banner1);
        list.add(banner2);
        list.add(banner3);
        list.add(banner4);
        list.add(banner5);
        list.add(banner6);

        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 0);


        // banner page shown first, depending on where the page was opened from
        int startIndex = 0;
        switch (fromType) {
            case 0:
                startIndex = 2;
                break;
            case 1:
                startIndex = 2;
                break;
            case 2:
                startIndex = 1;
                break;
            case 3:
                startIndex = 0;
                break;
            case 4:
                startIndex = 2;
                break;
            case 5:
                startIndex = 2;
                break;
            case 6:
                startIndex = 0;
                break;
            case 7:
                startIndex = 0;
                break;
            case 8:
                startIndex = 1;
                break;
            case 9:
                startIndex = 3;
                break;
            case 10:
                startIndex = 3;
                break;
            case 12:
                startIndex = 3;
                break;
            default:
                startIndex = 2;
                break;
        }

        // An OutOfMemoryError while loading the banner images is swallowed, so the screen stays
        // open without the pager content instead of crashing.
        try {
           pagerBanner.setImages(list).startAt(startIndex);
        } catch (OutOfMemoryError error) {

        }
    }

    public Handler mainHandler= new Handler(Looper.getMainLooper());
    /**
     * Shows "Offer ends in ..." for 24 hours (86,400,000 ms) after the first time the offer was
     * shown, measured from a start time kept in preferences. For example, a stored start
     * 90,000,000 ms ago hides the text, while one 3,600,000 ms ago shows it and starts the
     * per-second refresh.
     */
    private void updateCountdown() {

        if (!RuntimeState.isTrialAvailable()) {
            timeDownText.setVisibility(View.GONE);
            return;
        }

        long s = SpUtils.getLong(AppContext.getContext(), PrefKeys.usVipOfferStart, 0);
        // Zero means no start was stored yet, so the current time becomes the offer start and is
        // saved for later visits.
        if (s == 0) {
            s = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.usVipOfferStart, System.currentTimeMillis());
        }

        long off = System.currentTimeMillis() - s;

        if (off > 24* 3600 * 1000) {
            timeDownText.setVisibility(View.GONE);
        } else {
            timeDownText.setVisibility(View.VISIBLE);
            String timeDown = DateUtils.formatTimeToDayEnd(s, System.currentTimeMillis());
            timeDownText.setText("Offer ends in " + timeDown);


            long start = s;

            // Reposts itself every 1000 ms with the start time captured here and keeps running
            // until onDestroy clears the handler; the 24-hour check runs only once, before the
            // first post.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String timeDown = DateUtils.formatTimeToDayEnd(start, System.currentTimeMillis());
                    timeDownText.setText("Offer ends in " + timeDown);
                    handler.postDelayed(this, 1 * 1000);
                }
            }, 1 * 1000);

        }

    }

    /**
     * Reads the extras "from" (default 0), "from2", "anchor_id" and "anchorname"; fromType 1 also
     * logs a login-members open event before the general page-open event.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        int fromType = intent.getIntExtra("from", 0);
        this.fromType = fromType;
        fromSource = intent.getStringExtra("from2");
        anchorId  = intent.getStringExtra("anchor_id");
        anchorName  = intent.getStringExtra("anchorname");

        HashMap<String, String> map = new HashMap<>();
        if (fromType == 1) {
            UserBehaviorTracker.getInstance().trackEvent(context, "Tami_login_homemembers_open_success", map);
        }

        trackMembersPageOpen();
    }

    private void trackMembersPageOpen() {
        // 会员页打开统计
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FromSourceHelper.getFromName(fromType));
        // String.valueOf turns a missing anchor extra into the text "null", so the event map never
        // holds a null value.
        map.put("anchor_id", String.valueOf(anchorId));
        map.put("anchorname",String.valueOf(anchorName));
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_memberspage_open_success", map);
    }

    private void trackExit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FromSourceHelper.getFromName(fromType));
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_memberspage_out_success", map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClose(EventBusBaseData dataBus) {
        String key = dataBus.KEY;
        // Finishes only for the close-VIP key and only when the registered user exists and is
        // already VIP; other keys and non-VIP users leave the screen open.
        if (EventBusBaseData.closeVipActivity.equals(key)) {

            UserInfoBean user = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            if (user != null && user.isVip()) {
                finish();
            }
        }
    }


    @Override
    public void initData() {
        // Runs before the views are bound so fromType and the anchor fields are set for the
        // tracking events and for setupBanners.
        readIntentExtras();

        recyclerView = findViewById(R.id.recyclerView);
        backIcon = findViewById(R.id.iv_back);
        confirmIcon = findViewById(R.id.iv_confirm);
        confirmText = findViewById(R.id.tv_confirm);
        tipText = findViewById(R.id.tv_tip);
        pagerBanner = findViewById(R.id.viewpager_tip);
        svga82Off = findViewById(R.id.svga_82off);
        centerText82Off = findViewById(R.id.tv_center_82off);
        cancelAnytimeText = findViewById(R.id.tv_cancelanytime);
        timeDownText = findViewById(R.id.tv_time_down);

        SvgaHelper.playByName(AppContext.getContext(), "vip82bg.svga",svga82Off);
        SvgaHelper.playByName(AppContext.getContext(),"vip_continue_btn.svga",confirmIcon);

        copyContent = findViewById(R.id.tv_copy_content);

        backIcon.setOnClickListener(this);
        confirmIcon.setOnClickListener(this);

        // Paired with the unregister in onDestroy; the three @Subscribe methods receive events
        // only while registered.
        EventBus.getDefault().register(this);

        // Must come after the view lookups, because the cached-list path calls setupAdapter right
        // away and that writes to confirmText and the offer views.
        loadProducts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        int padding = ScreenUtils.dp2px(AppContext.getContext(),5);
        recyclerView.addItemDecoration(new SpacingItemDecoration(padding,padding,0,0));


        // Checks the same cached list again and, when it is empty, sends the finish-login
        // broadcast and starts a second request next to the one in loadProducts. This result only
        // replaces the data of an adapter that already exists; otherwise it is dropped.
        if (ServiceLocator.getService(IPayService.class).getSubProductItemsVip().size() == 0) {
            FinishActivityBroadcast.sendFinishLogin(this);
            ServiceLocator.getService(IPayService.class).requestGetSubItemsVip(context, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> subProductItems) {
                    if (subProductItems == null) return;
                    List<LiveProductItem> list = new ArrayList<>();
                    for (int i = 0; i < subProductItems.size(); i++) {
                        if (subProductItems.get(i).showType == 0) {
                            list.add(subProductItems.get(i));
                        }
                    }
                    if (adapter != null) {
                        adapter.setNewData(list);
                    }
                }
            });
        }

        if (copyContent != null) {
            copyContent.setVisibility(View.VISIBLE);
        }

        setupBanners();
        SwitchFlags.vipPageShown = true;


        final TextView tvProtocol = findViewById(R.id.tv_user_agree);
        final TextView tvPrivacy = findViewById(R.id.tv_privacy);


        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                final IAppInfoService infoService = ServiceLocator.getService(IAppInfoService.class);
                String userProtocolUrl = infoService.getUrlProtocol();
                ActivityMgr.startWebPage(USVipActivity.this, userProtocolUrl, getString(R.string.str_user_agreement));
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                final IAppInfoService infoService = ServiceLocator.getService(IAppInfoService.class);
                String userProtocolUrl = infoService.getUrlPrivacy();
                ActivityMgr.startWebPage(USVipActivity.this, userProtocolUrl, getString(R.string.str_privacy_policy));
            }
        });

        ServiceLocator.getService(IPayService.class).queryPayWay();
    }

    /**
     * 处理第3方支付结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && data != null) {
            String response = data.getStringExtra("response");
            ServiceLocator.getService(IPayService.class).checkThirdOrderStatus(response);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are ignored, so a double tap cannot open
        // two pay dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backIcon)) {
            trackExit();
            finish();
        } else if (v.equals(confirmIcon)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            // Guards against a missing adapter or data that does not reach selectedIndex, e.g. a
            // one-item list with the default index 1 returns here.
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= selectedIndex) {
                return;
            }
            selectedProduct = (LiveProductItem) adapter.getItem(selectedIndex);
            ServiceLocator.getService(IPayService.class).showPayDialog(context, selectedProduct, fromType, anchorId, anchorName,fromSource,1);

            HashMap<String, String> map = new HashMap<>();
            // Logs the product that was actually passed to the pay dialog, with the same
            // from/anchor fields as the page-open event.
            map.put("product_id", selectedProduct.getConfigId());
            map.put("from", FromSourceHelper.getFromName(fromType));
            map.put("anchor_id", String.valueOf(anchorId));
            map.put("anchorname",String.valueOf(anchorName));
            UserBehaviorTracker.getInstance().trackEvent(context, "Tami_members_continue_click", map);

        }
    }

    @Override
    public void onDestroy() {
        // Hides the shared loading dialog so it does not stay up after this screen closes;
        // removing the handler callbacks stops every countdown runnable posted by updateCountdown.
        LoadingDialog2.getInstance(context).hide();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPause() {
        LoadingDialog2.getInstance(context).hide();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Hardware back also logs the page-out event, just as the back icon does before finish.
        super.onBackPressed();
        trackExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState eventPayFinish) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConfig(EmptyHolder eventConfig) {
        // A config refresh event makes the copy text visible again, as initData does at startup.
        if (copyContent != null) {
            copyContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getService(IPayService.class).addSignBuy();
    }
}
