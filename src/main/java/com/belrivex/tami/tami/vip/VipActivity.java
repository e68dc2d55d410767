/*
 * Shows the VIP subscription screen: a horizontal list of pay products filtered to showType 0, a
 * five-page banner whose first page depends on the "from" extra, a 24-hour offer countdown, and a
 * confirm button that opens the pay dialog for the selected product. initData reads the intent
 * extras and reports the page-open event first, then binds views, registers with EventBus and
 * loads products, either from the pay service's cached list or by a network request. setupAdapter
 * builds the list and starts the countdown only once products exist. selectPosition is shared by
 * the click listener, itemSwitch, convert and onClick, so the highlighted card is the one that
 * gets bought. EventBus events for a finished payment or a close request end the screen, and
 * finish then schedules a follow-up dialog for users who are not VIP.
 */
package com.belrivex.tami.tami.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.base.AppContext;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import app.common.ClickUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import app.service.ServiceLocator;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.service.pay.LiveProductItem;
import app.source.VipState;
import com.belrivex.service.pay.VipBonusItem;
import com.belrivex.service.tami.FromSourceHelper;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.tami.ActivityMgr;
import app.analytics.events.UserBehaviorTracker;
import com.belrivex.tami.common.base.BaseActivity;
import app.util.ScreenUtils;
import app.util.DateUtils;
import app.prefs.PrefKeys;
import app.effect.SvgaHelper;
import com.belrivex.tami.common.user.UserInfoBean;
import app.user.UserInfoUtils2;
import app.user.SwitchFlags;
import app.tami.ui.LoadingDialog2;
import com.belrivex.tami.tami.R;
import com.belrivex.tami.tami.event.ConfigRefreshEvent;
import app.dialog4.LuckBoxDialog;
import com.belrivex.tami.tami.dialog.LuckBuyVipDialog2;
import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private VipPackageAdapter adapter;
    private ImageView backButton;
    private SVGAImageView confirmView;
    private TextView copyContentView;
    private TextView discountTimeView;
    private VipPagerBanner bannerView;
    /**
     * Entry-point code from the "from" extra; it picks the banner start page and is sent, by name,
     * with every analytics event here.
     */
    private int from;
    public String from2;
    private String anchorId;
    private String anchorname;
    /**
     * Index into the adapter data of the highlighted card. It starts at 0, so the first card is
     * preselected and is the one bought if the user never taps.
     */
    private int selectPosition = 0;
    private LiveProductItem liveProductItem;


    /**
     * Read from the pay service when the activity object is constructed; loadSubProductItems swaps
     * it for a filtered copy, so afterwards it holds only showType 0 items.
     */
    List<LiveProductItem> subProductItems = ServiceLocator.getService(IPayService.class).getSubProductItemsVip();
    /**
     * Bound to the constructing thread's looper, the main thread for an activity; it drives the
     * countdown ticks, and onDestroy clears it.
     */
    private Handler mHandler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        // Must run before the views are used, because it fills from, from2 and the anchor fields
        // and sends the open event that the later code does not repeat.
        readIntentExtras();
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.iv_back);
        confirmView = findViewById(R.id.tv_confirm);
        discountTimeView = findViewById(R.id.tv_time_down);
        bannerView = findViewById(R.id.viewpager_tip);
        copyContentView = findViewById(R.id.tv_copy_content);
        backButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Paired with the unregister in onDestroy; the three @Subscribe methods below receive
        // nothing without it.
        EventBus.getDefault().register(this);
        // Builds the adapter at once when products are cached, or starts a request. The layout
        // manager set next still applies, since the adapter is attached to the same RecyclerView.
        loadSubProductItems();
        LinearLayoutManager linearLayOutManager = new LinearLayoutManager(context);
        linearLayOutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayOutManager);
        // When the cache is empty, this request is sent alongside the one in loadSubProductItems.
        // If that one's callback has already created the adapter, this result gets the same
        // showType 0 filter and replaces the adapter's data; otherwise it is dropped.
        if(ServiceLocator.getService(IPayService.class).getSubProductItemsVip().size() == 0) {
            LoadingDialog2.getInstance(this).show();
            ServiceLocator.getService(IPayService.class).requestGetSubItemsVip(context,new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> list) {
                    if(list == null){
                        return;
                    }
                    List<LiveProductItem> rList = new ArrayList<>();
                    for (int i = 0; i< list.size(); i++){
                        if(list.get(i).showType == 0){
                            rList.add(list.get(i));
                        }
                    }
                    if (adapter != null) {
                        adapter.setNewData(rList);
                    }
                }
            });
        }

        if (copyContentView != null) {
            copyContentView.setVisibility(View.VISIBLE);
        }
        setupBanner();
        // Static flag recording that this page has been shown.
        SwitchFlags.vipPageShown = true;
        // An OutOfMemoryError while loading the button animation is swallowed, so the page still
        // opens without it.
        try {
            SvgaHelper.playByName(AppContext.getContext(), "vip_continue_bg.svga", confirmView);
        }catch (OutOfMemoryError error){

        }

        TextView tv_user_agree = findViewById(R.id.tv_user_agree);
        TextView tv_privacy = findViewById(R.id.tv_privacy);
        tv_user_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
                ActivityMgr.startWebPage(VipActivity.this, appInfoService.getUrlProtocol(), getString(R.string.str_user_agreement));
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
                ActivityMgr.startWebPage(VipActivity.this, appInfoService.getUrlPrivacy(), getString(R.string.str_privacy_policy));
            }
        });

        // Both queries are fired without waiting; nothing in this method uses their results.
        ServiceLocator.getService(TamiService.class).queryPayConfigExt();
        ServiceLocator.getService(IPayService.class).queryPayWay();
    }

    // The offer countdown runs for 24 hours from the first time it was shown
    private void initDiscountTime() {
        // A stored 0 means the offer has never been shown. The first call stores the current time,
        // and later visits reuse it, so the 24 hours survive leaving and reopening the page.
        long starttime = SpUtils.getLong(AppContext.getContext(), PrefKeys.discountStartKey, 0);
        if (starttime == 0) {
            starttime = System.currentTimeMillis();
            // Reads the clock a second time, so the stored value can be a few milliseconds later
            // than starttime.
            SpUtils.putLong(AppContext.getContext(), PrefKeys.discountStartKey, System.currentTimeMillis());
        }
        final long finalStartTime = starttime;
        long current = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int and is widened for the long comparison.
        // For example, a start stored 25 hours ago gives 90,000,000 > 86,400,000, so the label is
        // hidden and no timer is posted.
        if(current - finalStartTime > 24 * 60 * 60 * 1000){
            discountTimeView.setVisibility(View.GONE);
        }else{
            discountTimeView.setVisibility(View.VISIBLE);
            // The text is set immediately so the label is not blank during the first second before
            // the runnable fires.
            String countdownStr = DateUtils.formatTimeToDayEnd(finalStartTime, System.currentTimeMillis());
            discountTimeView.setText("Offer ends in " + countdownStr);
            // Reposts itself every 1000 ms with no stop condition of its own; only
            // removeCallbacksAndMessages in onDestroy ends it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String countdownStr = DateUtils.formatTimeToDayEnd(finalStartTime, System.currentTimeMillis());
                    discountTimeView.setText("Offer ends in " + countdownStr);
                    mHandler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Set after the first successful callback builds the adapter, so a repeated callback on that
     * request cannot rebuild it.
     */
    private boolean subItemsLoaded = false;
    private void loadSubProductItems() {
        // With an empty cache, shows loading and fetches asynchronously; otherwise filters and
        // builds the adapter synchronously.
        if (subProductItems.size() == 0) {
            LoadingDialog2.getInstance(this).show();
            ServiceLocator.getService(IPayService.class).requestGetSubItemsVip(context, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> list) {
                    // Hidden before the early returns, so a null list or a repeated callback still
                    // dismisses the loading dialog.
                    LoadingDialog2.getInstance(VipActivity.this).hide();
                    if (subItemsLoaded) {
                        return;
                    }
                    if (list == null) {
                        return;
                    }
                    subProductItems = list;
                    // Keeps only showType 0 items, in order; for example, showType values [0, 1,
                    // 0] keep the first and third items.
                    List<LiveProductItem> rList = new ArrayList<>();
                    for (int i = 0; i < subProductItems.size(); i++) {
                        if (subProductItems.get(i).showType == 0) {
                            rList.add(subProductItems.get(i));
                        }
                    }
                    subProductItems = rList;
                    setupAdapter(subProductItems);
                    subItemsLoaded = true;
                }
            });
        } else {
            // Builds a new filtered list and points the field at it; the service's own list object
            // is not changed here.
            List<LiveProductItem> rList = new ArrayList<>();
            for (int i = 0; i < subProductItems.size(); i++) {
                if (subProductItems.get(i).showType == 0) {
                    rList.add(subProductItems.get(i));
                }
            }
            subProductItems = rList;
            setupAdapter(subProductItems);
        }
    }

    /**
     * Creates a fresh adapter on each call. The selection survives because selectPosition lives in
     * the activity, not in the adapter.
     */
    private void setupAdapter(List<LiveProductItem> list) {
        adapter = new VipPackageAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the old card's highlight before marking the tapped one. itemSwitch skips
                // cards whose holder is not laid out, and convert applies the right state when
                // those cards are bound again.
                if (selectPosition >= 0) {
                    itemSwitch(selectPosition, false);
                }
                itemSwitch(position, true);
                selectPosition = position;
            }
        });
        recyclerView.setAdapter(adapter);
        // The countdown starts only here, so it appears only once a product list has been set up.
        initDiscountTime();
    }

    private void setupBanner() {
        TamiBannerInfo bannerdata1 = new TamiBannerInfo();
        bannerdata1.configDrawable = R.drawable.indian_1new;
        bannerdata1.configTitle=getResources().getString(R.string.str_vip_banner_text_1a);
        bannerdata1.configDesc=getResources().getString(R.string.str_vip_banner_text_1b);

        TamiBannerInfo bannerdata2 = new TamiBannerInfo();
        bannerdata2.configDrawable = R.drawable.indian_2new;
        bannerdata2.configTitle=getResources().getString(R.string.str_vip_banner_text_2a);
        bannerdata2.configDesc=getResources().getString(R.string.str_vip_banner_text_2b);

        TamiBannerInfo bannerdata3 = new TamiBannerInfo();
        bannerdata3.configDrawable = R.drawable.indian_3new;
        bannerdata3.configTitle=getResources().getString(R.string.str_vip_banner_text_3a);
        bannerdata3.configDesc=getResources().getString(R.string.str_vip_banner_text_3b);

        TamiBannerInfo bannerdata4 = new TamiBannerInfo();
        bannerdata4.configDrawable = R.drawable.indian_4new;
        bannerdata4.configTitle=getResources().getString(R.string.str_vip_banner_text_4a);
        bannerdata4.configDesc=getResources().getString(R.string.str_vip_banner_text_4b);

        TamiBannerInfo bannerdata5 = new TamiBannerInfo();
        bannerdata5.configDrawable = R.drawable.indian_5new;
        bannerdata5.configTitle=getResources().getString(R.string.str_vip_banner_text_5a);
        bannerdata5.configDesc=getResources().getString(R.string.str_vip_banner_text_5b);

        List<TamiBannerInfo> bannerDatas = new ArrayList<>();
        bannerDatas.add(bannerdata1);
        bannerDatas.add(bannerdata2);
        bannerDatas.add(bannerdata3);
        bannerDatas.add(bannerdata4);
        bannerDatas.add(bannerdata5);
        // Reads the same "from" extra that readIntentExtras already stored, so the value does not
        // change.
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        int index = 0;
        // The entry point decides which banner page is shown first
        switch (from) {
            // For example, from 8 starts on the third page (index 2), from 12 on the fourth (index
            // 3), and any unlisted value, including the default 0, on the second (index 1). The
            // fifth page is never the start.
            case 2:
            case 8:
                index = 2;
                break;
            case 3:
            case 6:
            case 7:
                index = 0;
                break;
            case 9:
            case 10:
            case 12:
                index = 3;
                break;
            default:
                index = 1;
                break;
        }
        // startAt is called on the result of setImageUrlList. An OutOfMemoryError while loading
        // the banner images is swallowed, leaving the banner unstarted.
        try {
            bannerView.setImageUrlList(bannerDatas).startAt(index);
        }catch (OutOfMemoryError error){

        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        from2 = intent.getStringExtra("from2");
        anchorId = intent.getStringExtra("anchor_id");
        anchorname = intent.getStringExtra("anchorname");

        HashMap<String, String> map = new HashMap<>();

        // Only entry code 1 also sends the home login event, with an empty parameter map.
        if (from == 1) {
            UserBehaviorTracker.getInstance().trackEvent(context, "Tami_login_homemembers_open_success", map);
        }
        // The page-open event is sent for every entry code, including 1.
        reportEvent();
    }

    private void reportEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FromSourceHelper.getFromName(from));
        // String.valueOf turns a missing extra into the text "null" rather than leaving the key
        // out.
        map.put("anchor_id", String.valueOf(anchorId));
        map.put("anchorname", String.valueOf(anchorname));
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_memberspage_open_success", map);
    }

    /**
     * Toggles a card's two layouts directly on its bound holder, without notifying the adapter. It
     * returns silently when the card has no holder, for example when it is scrolled away, and
     * relies on convert to apply selectPosition when the card is bound again.
     */
    private void itemSwitch(int position, boolean select) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return;
        }
        if (select) {
            // The cast holds because onCreateDefViewHolder only ever creates BaseViewHolder
            // instances.
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.getView(R.id.ll_selected).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_not_select).setVisibility(View.GONE);
        } else {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.getView(R.id.ll_selected).setVisibility(View.GONE);
            holder.getView(R.id.ll_not_select).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Hides the loading dialog whenever the screen leaves the foreground, so a pending load
        // cannot leave it showing.
        LoadingDialog2.getInstance(context).hide();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LoadingDialog2.getInstance(context).hide();
        bannerView.stopAutoPlay();
        bannerView = null;
        // A null token removes every pending callback and message, which ends the self-reposting
        // countdown runnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Unregisters only after super.onDestroy, so events can still arrive until then.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The back button, the payment event and the close event all end here. For users who are
        // not VIP, a dialog is posted 300 ms later and shown over whichever activity is then on
        // top.
        if(!UserInfoUtils2.isVip()){
            // Posted on handler rather than mHandler, so the clearing in onDestroy does not cancel
            // it, and the dialog still appears after this activity is gone.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        // An empty or missing clickBaoNum value picks LuckBoxDialog; any other
                        // value picks LuckBuyVipDialog2.
                        String str = SpUtils.getString(AppContext.getContext(),PrefKeys.clickBaoNum,"");
                        if(TextUtils.isEmpty(str)){
                            new LuckBoxDialog(ActivityStack.getInstance().getTopActivity()).show();
                        }else{
                            new LuckBuyVipDialog2(ActivityStack.getInstance().getTopActivity()).show();
                        }
                    }catch (Exception e){}catch (OutOfMemoryError error){}
                }
            },300);
        }
    }

    public void logSubscribeEvent(String sku, String orderId, double price) {

    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped by ClickUtils before any handling.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.equals(backButton)) {
            // The back button reports the exit event before closing the page.
            reportExit();
            finish();
        } else if (view.equals(confirmView)) {
            // Without a network connection, no pay dialog opens and no click event is sent.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            // adapter is null until products load, so the button does nothing while the list is
            // still loading.
            if (adapter == null || adapter.getData() == null) {
                return;
            }
            // selectPosition must index an existing item; with 3 items, only positions 0 to 2
            // pass.
            if (adapter != null && adapter.getData().size() > selectPosition) {
                liveProductItem = (LiveProductItem) adapter.getItem(selectPosition);
                // The pay dialog gets the selected product together with the entry code, anchor
                // details and from2 read from the intent.
                ServiceLocator.getService(IPayService.class).showPayDialog(context, liveProductItem, from, anchorId, anchorname, from2,1);

                // The click event is sent after the dialog is requested, keyed by the product's
                // config id and the same entry details.
                HashMap<String,String> map2 = new HashMap<>();
                map2.put("product_id",liveProductItem.getConfigId());
                map2.put("from", FromSourceHelper.getFromName(from));
                map2.put("anchor_id", String.valueOf(anchorId));
                map2.put("anchorname", String.valueOf(anchorname));
                UserBehaviorTracker.getInstance().trackEvent(context,
                        "Tami_members_continue_click",
                        map2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button, the system back key reports the exit after the default back
        // handling has run.
        super.onBackPressed();
        reportExit();
    }

    private void reportExit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FromSourceHelper.getFromName(from));
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_memberspage_out_success", map);
    }

    /**
     * Any VipState event closes the page without its contents being read. finish still checks
     * isVip, so whether the follow-up dialog appears depends on the VIP state at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClose(EventBusBaseData eventBusBaseData) {
        // Only the closeVipActivity key is handled, and the page closes only when the stored
        // registration's user info exists and reports VIP; otherwise it stays open.
        if (EventBusBaseData.closeVipActivity.equals(eventBusBaseData.KEY)) {
            UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            if (userInfoBean != null && userInfoBean.isVip()) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConfig(ConfigRefreshEvent configRefreshEvent) {
        // Repeats the visibility set in initData each time a ConfigRefreshEvent arrives.
        if (copyContentView != null) {
            copyContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class, so convert can read the activity's selectPosition.
     */
    public class VipPackageAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {
        public VipPackageAdapter(List<LiveProductItem> list) {
            super(R.layout.dateu_vip_package_item_new, list);
        }

        /**
         * Overridden only to force each card's width; it inflates the same layout as the one
         * passed to super.
         */
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View contentView = inflater.inflate(R.layout.dateu_vip_package_item_new, parent, false);
            ViewGroup.LayoutParams layoutParams = null;
            // Three packages fit side by side across the screen
            int width = (AppContext.getContext().getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(AppContext.getContext(), 20)) / 3;
            // For example, a 1080 px screen at density 3 gives (1080 - 60) / 3
            // = 340 px per item.
            layoutParams = new android.view.ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Plain ViewGroup.LayoutParams with a fixed width and a wrap-content height replace
            // those inflate generated from the parent.
            contentView.setLayoutParams(layoutParams);
            return new BaseViewHolder(contentView);
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveProductItem item) {
            // Each card has a selected and an unselected layout, and both get identical values, so
            // toggling visibility alone switches the look.
            holder.setText(R.id.tv_discount, item.getDiscount() + "% Off");
            // The first character of the title is put before the price; for example, title "X
            // Plan" with price "99" shows "X99".
            holder.setText(R.id.tv_name, item.getTitle().substring(0, 1) + item.getPrice());
            holder.setText(R.id.tv_desc, item.getTitle());
            holder.setText(R.id.tv_number, item.getName());

            holder.setText(R.id.tv_discount_2, item.getDiscount() + "% Off");
            holder.setText(R.id.tv_name_2, item.getTitle().substring(0, 1) + item.getPrice());
            holder.setText(R.id.tv_desc_2, item.getTitle());
            holder.setText(R.id.tv_number_2, item.getName());

            // desc is JSON parsed into VipBonusItem for the diamond and match-card counts; a
            // missing or unparseable desc shows 0 for both.
            if (!TextUtils.isEmpty(item.desc)) {
                Gson gson = new Gson();
                try {
                    VipBonusItem vipBonusItem = gson.fromJson(item.desc, VipBonusItem.class);
                    holder.setText(R.id.tv_diamonds_reward, vipBonusItem.diamondNum + "");
                    holder.setText(R.id.tv_match_reward, vipBonusItem.matchCardNum + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.setText(R.id.tv_diamonds_reward, "0");
                    holder.setText(R.id.tv_match_reward, "0");
                }
            } else {
                holder.setText(R.id.tv_diamonds_reward, "0");
                holder.setText(R.id.tv_match_reward, "0");
            }

            // The layout is chosen from selectPosition on every bind, so recycled holders match
            // the current selection. indexOf returns the first matching item, so equal items would
            // share the first one's index.
            if (selectPosition == mData.indexOf(item)) {
                holder.getView(R.id.ll_selected).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_not_select).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_selected).setVisibility(View.GONE);
                holder.getView(R.id.ll_not_select).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Main-looper handler used only by finish's delayed dialog, kept apart from mHandler and not
     * cleared in onDestroy.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so it repeats each time the page returns from a web page or
        // another activity.
        ServiceLocator.getService(IPayService.class).addSignBuy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 with a result Intent is handled, and resultCode is not checked.
        // The "response" extra, which may be null, is passed on to checkThirdOrderStatus.
        if(requestCode == 999 && data != null){
            String response = data.getStringExtra("response");
            ServiceLocator.getService(IPayService.class).checkThirdOrderStatus(response);
        }
    }
}
