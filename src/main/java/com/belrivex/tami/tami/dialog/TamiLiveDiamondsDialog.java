/*
 * Shows a bottom-up purchase dialog that lists diamond products in a two-column grid, tracks one
 * selected item and hands it to the pay service on confirm. The two constructors that call
 * initViews inflate the layout, load and filter the product list (fetching it from the network
 * when empty), request charge-reward info to set the reward icon and countdown, and wire the click
 * listeners. Showing and dismissing both run 200 ms scale-and-fade animations, and every dismiss
 * goes through dismissWithAnimation, which calls the real Dialog.dismiss only when the fade-out
 * ends. The dismiss listener then shows a SpecialGoldDialog to unpaid users unless the confirm
 * path cleared shouldShowTipOnDismiss, and forwards to any caller-supplied listener.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.service.pay.VipBonusItem;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfo;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.ClickUtils;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.config.ConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.DateUtils;
import app.ui2.R;
import app.dialog4.SpecialGoldDialog;
import app.net.TamiApi;

import java.util.List;

public class TamiLiveDiamondsDialog extends Dialog implements View.OnClickListener {
    public static final int DEFAULT_CODE = 11111;
    public RecyclerView recyclerView;
    private PurchaseAdapter purchaseAdapter;
    public List<LiveProductItem> productItems;
    private View contentView;
    private View dialogLayout;
    private TextView tvConfirmPrice;
    public ImageView ivReward;
    public TextView tvRewardDownTime;
    private boolean isDismissing;
    /**
     * Starts at 0 so the first product counts as selected, matching the price that initProductList
     * writes into tvConfirmPrice for item 0.
     */
    private int selectedPosition = 0;
    /**
     * Caller-supplied listener, called after the internal dismiss handling set up in initViews.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Cleared only by the confirm button, so closing through the close button still offers the tip
     * dialog.
     */
    private boolean shouldShowTipOnDismiss = true;

    public TamiLiveDiamondsDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TamiLiveDiamondsDialog(@NonNull Context context, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        this.dismissListener = dismissListener;
        initViews();
    }

    /**
     * Calls only the superclass constructor; no layout, product list or listeners are set up,
     * which leaves dialogLayout and contentView null for dismissWithAnimation to handle.
     */
    public TamiLiveDiamondsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TamiLiveDiamondsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void setupClickListeners() {
        ivReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).goRewardH5();
            }
        });
        findViewById(R.id.cl_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown and the dialog stays open.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    //购买
                    if (purchaseAdapter.getData().size() <= selectedPosition) {
                        return;
                    }
                    // selectedPosition was range-checked just above, so this reads the product the
                    // user last tapped, or item 0 by default.
                    LiveProductItem skuItemBean = purchaseAdapter.getItem(selectedPosition);
                    if (skuItemBean == null) {
                        return;
                    }
                    // Must be cleared before dismiss, because dismiss runs the OnDismissListener,
                    // which would otherwise open the tip dialog on top of the pay dialog.
                    shouldShowTipOnDismiss = false;
                    ServiceLocator.getService(IPayService.class).showPayDialog(ActivityTracker.getInstance().getCurrentActivity(),skuItemBean,11,"","",null, 0);
                    // Goes through the overridden dismiss, so the pay dialog opens while this one
                    // animates out.
                    dismiss();
                } else {
                    ToastUtils.show(AppContext.getContext(), AppContext.getContext().getString(R.string.str_network_error), 0);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_diamonds_dialog, null, false);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        // The transparent window background lets the layout's own rounded box and the fade
        // animations show without a default frame behind them.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be closed with Back or an outside tap, only through the close or
        // confirm buttons.
        setCancelable(false);
        dialogLayout = contentView.findViewById(R.id.ll_dialog);
        tvConfirmPrice = contentView.findViewById(R.id.tv_confirm_price);
        initProductList();
        TextView tvDiamonds = findViewById(R.id.tv_diamonds);
        // Shows the user's current diamond balance once at creation; it is not refreshed while the
        // dialog stays open.
        tvDiamonds.setText(UserInfoUtils2.getGold() + "");
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shouldShowTipOnDismiss) {
                    showDiamondsTipDialog();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        ivReward = contentView.findViewById(R.id.iv_reward);
        tvRewardDownTime = findViewById(R.id.tv_reward_down_time);
        loadRewardInfo();
        setupClickListeners();
    }


    /**
     * Builds the product grid: it loads products from the pay service, drops some for unpaid
     * users, shows the first price and asks the network for products when the list ends up empty.
     */
    private void initProductList() {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        this.productItems = ServiceLocator.getService(IPayService.class).getProductItemsWithOnlyCheckAndShowType0();
        if (!UserInfoUtils2.isPaid()) {  //根据配置项来判断
            String noShowID = ServiceLocator.getService(TamiService.class).getAppConfigByKey("pay_notshow_dialog");
            // Walks backwards so that removing index i never shifts the items still to be checked.
            for (int i = productItems.size()-1; i >= 0; i--) {
                // An item is removed when the configured string contains its config id; an empty
                // or missing config keeps every item.
                if (!TextUtils.isEmpty(noShowID) && noShowID.contains(productItems.get(i).getConfigId())) { //若包含屏蔽的id，则过滤掉
                    productItems.remove(i);
                }
            }
        }
        purchaseAdapter = new PurchaseAdapter(productItems);
        if (productItems.size() > 0) {
            LiveProductItem skuItemBean = productItems.get(0);
            tvConfirmPrice.setText(ServiceLocator.getService(IPayService.class).getPriceById(skuItemBean));
        }
        purchaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Clears the highlight on the old cell before highlighting the tapped one;
               // updateItemSelection also updates the confirm price for each call, so the tapped
               // item's price wins.
               if (selectedPosition >= 0) {
                   updateItemSelection(selectedPosition,false);
               }
                updateItemSelection(position, true);
                selectedPosition = position;
            }
        });
        // Two columns per row; the decoration below adds only a 2 dp right gap to each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(AppContext.getContext(), 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = ScreenUtils.dp2px(AppContext.getContext(), 0.0F);
                outRect.right = ScreenUtils.dp2px(AppContext.getContext(), 2.0F);
                outRect.top = ScreenUtils.dp2px(AppContext.getContext(), 0.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recyclerView.setAdapter(purchaseAdapter);
        // Falls back to a network request when the cached list is empty, for example after every
        // item was filtered out above.
        if (productItems == null || productItems.isEmpty()) {
            ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(getContext(), new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> skuItemBeans) {
                    if (purchaseAdapter == null) {
                        return;
                    }
                    // The fetched list is passed through productItemCheck before display, and its
                    // first item sets the confirm price, matching the default selectedPosition of
                    // 0.
                    List<LiveProductItem> productItemCheck = ServiceLocator.getService(IPayService.class).productItemCheck(skuItemBeans);
                    if (productItemCheck.size() > 0) {
                        LiveProductItem skuItemBean = productItemCheck.get(0);
                        tvConfirmPrice.setText(ServiceLocator.getService(IPayService.class).getPriceById(skuItemBean));
                    }
                    // Replaces the adapter's data only; the productItems field still holds the
                    // old, empty list.
                    purchaseAdapter.setNewData(productItemCheck);
                }

            });
        }


    }

    /**
     * Sets the selected state on the cell at selectPosition and, when the position is inside the
     * adapter data, shows that product's price on the confirm button.
     */
    private void updateItemSelection(int selectPosition,boolean lastItemSelected) {
        if (recyclerView != null) {
            // Returns null for cells that are off-screen or not laid out; those pick up the right
            // state later in convert, which compares each item's index with selectedPosition.
            BaseViewHolder lastViewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(selectPosition);
            if (lastViewHolder != null) {
                lastViewHolder.itemView.setSelected(lastItemSelected);
                lastViewHolder.getView(R.id.tv_price).setSelected(lastItemSelected);
                lastViewHolder.getView(R.id.tv_amount).setSelected(lastItemSelected);
            }

        }
        if (purchaseAdapter == null || purchaseAdapter.getData() == null) {
            return;
        }
        if (selectPosition < 0 || selectPosition >= purchaseAdapter.getData().size()) {
            return;
        }
        LiveProductItem item = purchaseAdapter.getItem(selectPosition);
        tvConfirmPrice.setText(ServiceLocator.getService(IPayService.class).getPriceById(item));

    }



    /**
     * Queries the charge-award status without details and uses it to choose the reward icon, its
     * visibility and the countdown text.
     */
    private void loadRewardInfo() {
        QueryChargeAwardInfo qbCoinInfo = new QueryChargeAwardInfo();
        qbCoinInfo.queryDetail = false;
        qbCoinInfo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryChargeAward(qbCoinInfo, new RetrofitCallback<QueryChargeAwardInfoBean>() {

            @Override
            public void onSuccess(QueryChargeAwardInfoBean queryChargeAwardInfoBean) {
                if (queryChargeAwardInfoBean != null) {
                    // The countdown is stored in RuntimeState, and a value of 0 hides the
                    // countdown text.
                    RuntimeState.nextRequestTime = queryChargeAwardInfoBean.countDown;
                    RuntimeState.roomInitDone = queryChargeAwardInfoBean.newChargeAward;
                    if (RuntimeState.nextRequestTime == 0) {
                        tvRewardDownTime.setVisibility(View.GONE);
                    } else {
                        tvRewardDownTime.setVisibility(View.VISIBLE);
                    }
                    boolean isNewUser = TextUtils.equals("1", ConfigManager.getConfigValue("newuser_reward"));
                    boolean isOldUser = TextUtils.equals("1", ConfigManager.getConfigValue("olduser_reward"));
                    // newChargeAward picks the new-user icon and the newuser_reward flag;
                    // otherwise the old-user icon and the olduser_reward flag. For example,
                    // newChargeAward true with newuser_reward not equal to "1" hides both the icon
                    // and the countdown.
                    if (RuntimeState.roomInitDone) {
                        ivReward.setImageResource(R.drawable.iv_reward_new);
                        if (isNewUser) {
                            ivReward.setVisibility(View.VISIBLE);
                        } else {
                            ivReward.setVisibility(View.GONE);
                            tvRewardDownTime.setVisibility(View.GONE);
                        }
                    } else {
                        ivReward.setImageResource(R.drawable.iv_reward_old);
                        if (isOldUser) {
                            ivReward.setVisibility(View.VISIBLE);
                        } else {
                            ivReward.setVisibility(View.GONE);
                            tvRewardDownTime.setVisibility(View.GONE);
                        }
                    }
                    // The formatted text is set even when the countdown view was hidden above.
                    String downTime = DateUtils.formatDurationHoursMinutes(RuntimeState.nextRequestTime);
                    tvRewardDownTime.setText(downTime);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
        }
    }

    @Override
    public void show() {
        try {
            // Skips showing when the dialog is already visible or its Activity is finishing.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (isShowing() ||
                    (owner instanceof Activity && ((Activity) owner).isFinishing())) {
                return;
            }
            // Activity.isDestroyed only exists from API 17, hence the version check before calling
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            // 安全地显示对话框
            try {
                // The inner catch lets the open animations still start when super.show throws.
                super.show();
            } catch (Exception e) {
                // 忽略可能的异常
            }
            // The box grows from 80% to 100% around its own center over 200 ms.
            ScaleAnimation pop = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            pop.setDuration(200L);
            dialogLayout.startAnimation(pop);
            // Runs alongside the scale animation, so the content fades in while the box grows.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(200L);
            contentView.startAnimation(fadeIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only to users who have not paid; it uses the tracked current activity because this
     * dialog is closing.
     */
    private void showDiamondsTipDialog() {
        if (UserInfoUtils2.isPaid()) {
            return;
        }
        SpecialGoldDialog specialGoldDialog = new SpecialGoldDialog(ActivityTracker.getInstance().getCurrentActivity());
        specialGoldDialog.show();
    }


    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public void dismissWithAnimation(final Runnable callback) {
        // Ignores repeated dismiss calls while the exit animation runs, so one fade-out cannot be
        // restarted and dismiss is not called twice.
        if (isDismissing) {
            return;
        }
        // Covers dialogs built through the constructors that skip initViews, where there is
        // nothing to animate; it dismisses at once and still runs the callback.
        if (dialogLayout == null || contentView == null) {
            super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }
        isDismissing = true;
        // Mirrors the show animation: the box shrinks from 100% to 80% around its center over 200
        // ms while the whole content fades out.
        ScaleAnimation popOut = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        popOut.setDuration(200L);
        dialogLayout.startAnimation(popOut);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(200L);
        contentView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Calls Dialog.dismiss directly, since calling this class's dismiss would re-enter
                // dismissWithAnimation; this is the point where the OnDismissListener fires.
                TamiLiveDiamondsDialog.super.dismiss();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public class PurchaseAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {

        public PurchaseAdapter(List<LiveProductItem> skuItemBeans) {
            super(R.layout.home_purchase_item2, skuItemBeans);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the cell gets the grid's layout
            // params.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_purchase_item2, parent, false);
            return new BaseViewHolder(inflate);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            ((TextView) helper.getView(R.id.tv_amount_fake)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加删除线
            helper.setText(R.id.tv_amount, "" + item.getItemCount());
            helper.setText(R.id.tv_price, ServiceLocator.getService(IPayService.class).getPriceById(item));
            // An original count of 0 hides the struck-through amount.
            if (item.getItemOrigCount() != 0) {
                helper.setVisible(R.id.tv_amount_fake, true);
                helper.setText(R.id.tv_amount_fake, "" + item.getItemOrigCount());
            } else {
                helper.setVisible(R.id.tv_amount_fake, false);
            }
            if (!TextUtils.isEmpty(item.desc)) {
                Gson gson  = new Gson();
                try {
                    // desc holds JSON for a VipBonusItem; a purchaseLimitTimes of 1 shows the
                    // iv_only_bg badge.
                    VipBonusItem vipBonusItem = gson.fromJson(item.desc,VipBonusItem.class);
                    if(vipBonusItem.purchaseLimitTimes == 1){
                        helper.getView(R.id.iv_only_bg).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_only_bg).setVisibility(View.GONE);
                    }

                    // Adds both card counts for the badge; for example, linkCardNum 2 and
                    // mixCardNum 1 show "+3", and a sum of 0 hides the row.
                    int sumCards = vipBonusItem.linkCardNum + vipBonusItem.mixCardNum;
                    if (sumCards > 0) {
                        helper.getView(R.id.rl_card_num).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_card_num, "+" + sumCards);
                    } else {
                        helper.getView(R.id.rl_card_num).setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    helper.getView(R.id.rl_card_num).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.rl_card_num).setVisibility(View.GONE);

            }
            // The highlight is recomputed from the item's position on every bind, so recycled
            // cells match selectedPosition; indexOf returns the first equal item in the list.
            helper.itemView.setSelected(selectedPosition == mData.indexOf(item));
            helper.getView(R.id.tv_price).setSelected(selectedPosition == mData.indexOf(item));
            helper.getView(R.id.tv_amount).setSelected(selectedPosition == mData.indexOf(item) ? true : false);
        }
    }

}
