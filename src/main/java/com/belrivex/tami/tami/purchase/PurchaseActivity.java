/*
 * Shows a two-column grid of coin products that the pay service supplies, lets the user pick one
 * and opens the pay service's payment dialog for it, and shows the gold balance from the locally
 * cached user info. initData wires up the views, fills the adapter from the service's cached
 * product list, and requests a fresh list only when the cached SKU list is null or empty. The grid
 * selection lives in selectedPosition, which both the click listener and the adapter's convert
 * read, so highlights survive view recycling. EventBus events for payment completion and first
 * recharge update the balance and the reward banner while the screen is registered.
 */
package com.belrivex.tami.tami.purchase;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.obnotro.app.room.gift.FirstRechargePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import app.user.UserInfoUtils2;
import app.tami.ui.LoadingDialog2;
import app.dialog4.SpecialGoldDialog;
import app.core.common.ui.R;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import com.belrivex.service.tami.FromSourceHelper;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.source.VipState;
import app.user.RuntimeState;
import app.config.ConfigManager;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView balanceText;
    private ImageView backButton;
    private ImageView rewardBanner;

    /**
     * Starts at 0, so the first product is highlighted and purchasable before any tap; it is a
     * layout position in the adapter's current data.
     */
    private int selectedPosition = 0;
    private PurchaseAdapter adapter;
    private List<SkuDetails> skuDetails = new ArrayList<>();
    private LiveProductItem selectedProduct;
    private int fromSource;
    private String anchorUserId;
    private String anchorname;
    public FirstRechargePopView firstRechargeView;
    /**
     * Bound to the main looper so the delayed dialog posted from onDestroy still runs after this
     * activity is gone.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void initData() {

        // The anchor extras may be absent; the tracking code wraps them in String.valueOf, so a
        // missing extra is sent as the text "null".
        anchorUserId = getIntent().getStringExtra("anchorUserId");

        anchorname = getIntent().getStringExtra("anchorname");

        fromSource = getIntent().getIntExtra("from", 0);
        // Registered before any view lookup; onDestroy unregisters, so the payFinish and banner
        // events only reach a live screen.
        EventBus.getDefault().register(this);

        balanceText = findViewById(R.id.tv_balance);
        backButton = findViewById(R.id.iv_back);
        confirmButton = findViewById(R.id.tv_confirm);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        rewardBanner = findViewById(R.id.iv_first_recharge);
        // This list is only used below to decide whether the product list must be fetched from the
        // network.
        skuDetails = ServiceLocator.getService(IPayService.class).getSkuList();
        List<LiveProductItem> productItemsBeans = ServiceLocator.getService(IPayService.class).getProductItemsBeans();
        List<LiveProductItem> productItems = new ArrayList<>();
        // Only products with showType 0 are listed here; every other type is dropped both now and
        // when the network result arrives.
        for (int i = 0; i < productItemsBeans.size(); i++) {
            if (productItemsBeans.get(i).showType == 0) {
                productItems.add(productItemsBeans.get(i));
            }
        }
        adapter = new PurchaseAdapter(productItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the old highlight first, because the two holders are updated separately
                // and both could otherwise stay selected.
                if (selectedPosition >= 0) {
                    setViewHolderSelected(selectedPosition, false);
                }
                setViewHolderSelected(position,true);
                selectedPosition = position;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each cell 5dp on both sides (10dp between columns) and 16dp above, which
                // the cell width calculation in onCreateDefViewHolder allows for.
                outRect.left = ScreenUtils.dp2px(context, 5);
                outRect.right = ScreenUtils.dp2px(context, 5);
                outRect.top = ScreenUtils.dp2px(context, 16);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // A null or empty SKU list triggers a fresh request; the result replaces the adapter data
        // with the showType 0 items, leaving selectedPosition unchanged.
        if (skuDetails == null || skuDetails.isEmpty())  {
            ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(context, new RetrofitCallback<List<LiveProductItem>>() {

                @Override
                public void onSuccess(List<LiveProductItem> productItems) {
                    if (adapter != null) {
                        List<LiveProductItem> productItemsNew = new ArrayList<>();
                        for (int i = 0; i < productItems.size(); i++) {
                            if (productItems.get(i).showType == 0) {
                                productItemsNew.add(productItems.get(i));
                            }
                        }
                        adapter.setNewData(productItemsNew);
                    }
                }
            });
        }
        trackOpenSuccess();

        UserInfoBean bean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (balanceText != null && bean != null) {
            // Shows the cached gold at once; refreshAccountBalance replaces it when the account
            // refresh succeeds.
            balanceText.setText(bean.gold + "");
        }
        ServiceLocator.getService(IPayService.class).queryPayWay();
        refreshAccountBalance();
        // Any exception from addSignBuy is swallowed here so the screen still finishes setting up
        // the reward banner.
        try {
            ServiceLocator.getService(IPayService.class).addSignBuy();
        } catch (Exception e) {

        }
        setupRewardBanner();
    }

    /**
     * findViewHolderForLayoutPosition returns null for a cell that is off screen; that cell is
     * skipped and convert applies the right state when it is bound again.
     */
    private void setViewHolderSelected(int selectPosition,boolean isSelected) {
        if (recyclerView != null) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(selectPosition);
            if (baseViewHolder != null) {
                baseViewHolder.itemView.setSelected(isSelected);
                baseViewHolder.getView(R.id.tv_price).setSelected(isSelected);
                baseViewHolder.getView(R.id.tv_amount).setSelected(isSelected);
            }
        }
    }

    public void onPayOrderCreated(String orderId, String currency, double amount) {

    }

    /**
     * 打点记录打开购买界面
     */
    private void trackOpenSuccess() {
        // Sends where the screen was opened from and the anchor extras as the open event.
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FromSourceHelper.getFromName(fromSource));
        map.put("anchor_id", String.valueOf(anchorUserId));
        map.put("anchorname", String.valueOf(anchorname));
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_Diamonds_open_success", map);
    }

    /**
     * 打点记录退出购买界面
     */
    private void trackOutSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", FromSourceHelper.getFromName(fromSource));
        UserBehaviorTracker.getInstance().trackEvent(context, "Tami_Diamonds_out_success", map);
    }

    /**
     * Binds each product to a grid cell; the selection state comes from the outer
     * selectedPosition, not from the item itself.
     */
    public class PurchaseAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {

        public PurchaseAdapter(List<LiveProductItem> data) {
            super(R.layout.home_purchase_item, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, LiveProductItem productItem) {
            ((TextView)baseViewHolder.getView(R.id.tv_amount_fake)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            baseViewHolder.setText(R.id.tv_amount, productItem.getItemCount() + "");

            // A missing title is replaced with "₹" on the item itself, so later binds and any
            // other reader of this item see that symbol.
            if (TextUtils.isEmpty(productItem.getTitle())) {
                productItem.title = "₹";
            }

            baseViewHolder.setText(R.id.tv_price, productItem.getTitle() + productItem.getPrice());

            // A nonzero original count is shown struck out next to the real count; zero hides the
            // view so a recycled cell keeps no old value.
            if (productItem.getItemOrigCount() != 0) {
                baseViewHolder.setVisible(R.id.tv_amount_fake, true);
                baseViewHolder.setText(R.id.tv_amount_fake, productItem.getItemOrigCount() + "");
            } else {
                baseViewHolder.setVisible(R.id.tv_amount_fake, false);
            }

            // indexOf compares items with equals and returns the first match, giving the position
            // that is checked against selectedPosition.
            baseViewHolder.itemView.setSelected(selectedPosition == mData.indexOf(productItem));
            baseViewHolder.getView(R.id.tv_price).setSelected(selectedPosition == mData.indexOf(productItem));
            baseViewHolder.getView(R.id.tv_amount).setSelected(selectedPosition == mData.indexOf(productItem));
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_purchase_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Cell size comes from screen width less 74dp; for example 1080px at density 3 gives
            // 1080 − 222 = 858, so width 429 and height 214 with integer division, a 2:1 cell.
            int totalW = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 74);
            int width = totalW / 2;
            layoutParams.width = width;
            layoutParams.height = totalW / 4;
            view.setLayoutParams(layoutParams);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 is handled: its "response" extra goes to the pay service to check
        // the order status.
        if ( requestCode == 999) {
            if (data != null) {
                String result = data.getStringExtra("response");
                ServiceLocator.getService(IPayService.class).checkThirdOrderStatus(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is tracked here; the on-screen back button does not pass through this
        // method, so onClick tracks it separately.
        super.onBackPressed();
        trackOutSuccess();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            trackOutSuccess();
            finish();
        } else if (v.equals(confirmButton)) {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }

            // Guards against a selection beyond the list, which can happen after the network
            // result replaces the data with fewer items.
            if (adapter.getData().size() <= selectedPosition) {
                return;
            }

            selectedProduct = adapter.getItem(selectedPosition);
            if (selectedProduct == null) return;

            HashMap<String, String> map = new HashMap<>();
            map.put("product_id", selectedProduct.getConfigId());
            map.put("from", FromSourceHelper.getFromName(fromSource));
            map.put("anchor_id", String.valueOf(anchorUserId));
            map.put("anchorname", String.valueOf(anchorname));
            UserBehaviorTracker.getInstance().trackEvent(context, "Tami_Diamonds_continue_click", map);

            // Payment itself is left to the pay service's dialog; this screen only passes the
            // product, the source and the anchor data.
            ServiceLocator.getService(IPayService.class).showPayDialog(context, selectedProduct, fromSource, anchorUserId, anchorname, null, 0);
        }
    }

    @Override
    public void onDestroy() {
        // The pop view and the shared loading dialog are closed before super.onDestroy so they do
        // not outlive the activity's window.
        if (firstRechargeView != null) {
            firstRechargeView.dismiss();
            firstRechargeView = null;
        }

        LoadingDialog2.getInstance(context).hide();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // For users who have not paid, the first exit only sets the preference flag; each later
        // exit posts a SpecialGoldDialog 300ms later.
        if (!UserInfoUtils2.isPaid()) {
            if (!SpUtils.getBoolean(AppContext.getContext(), PrefKeys.showGoldDialog, false)) {
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showGoldDialog, true);
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built on whatever activity the tracker reports as current
                        // when the delay ends, not on this one.
                        new SpecialGoldDialog(ActivityTracker.getInstance().getCurrentActivity()).show();
                    }
                },300);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called again on every resume, without the try/catch used in initData.
        ServiceLocator.getService(IPayService.class).addSignBuy();
    }


    private void refreshAccountBalance() {
        TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
            @Override
            public void onSuccess() {
                // The refresh callback can arrive after the activity closes, so it returns before
                // touching any view in that case.
                if (isDestroyed() || isFinishing()) return;
                LoadingDialog2.getInstance(context).hide();
                UserInfoBean bean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                if (balanceText != null && bean != null) {
                    balanceText.setText(bean.gold + "");
                }
            }
        });
    }

    private void setupRewardBanner() {
        // Banner setup only runs when sessionVersion is 2; otherwise the banner keeps its layout
        // defaults and gets no click listener.
        if (RuntimeState.sessionVersion == 2) {
            boolean newStorePop = TextUtils.equals("1", ConfigManager.getConfigValue("newuser_reward"));
            boolean oldStorePop = TextUtils.equals("1", ConfigManager.getConfigValue("olduser_reward"));

            // When roomInitDone is set, the new banner image is used and shown only if the
            // "newuser_reward" config is "1"; otherwise the old image and "olduser_reward" decide.
            if (RuntimeState.roomInitDone) {
                rewardBanner.setImageResource(R.drawable.iv_reward_banner_new);
                if (newStorePop) {
                    rewardBanner.setVisibility(View.VISIBLE);
                } else {
                    rewardBanner.setVisibility(View.GONE);
                }
            } else {
                rewardBanner.setImageResource(R.drawable.iv_reward_banner_old);
                if (oldStorePop) {
                    rewardBanner.setVisibility(View.VISIBLE);
                } else {
                    rewardBanner.setVisibility(View.GONE);
                }
            }

            rewardBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.getService(TamiService.class).goRewardH5();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstRechargeShowEvent(String eventType) {
        if ("payFinishFirstRecharge".equals(eventType)) {
            rewardBanner.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState eventPayFinish) {
        RuntimeState.isSpeaking = false;

        UserInfoBean bean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (balanceText != null && bean != null) {
            balanceText.setText(bean.gold + "");
        }
    }
}
