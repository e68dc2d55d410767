/*
 * Bottom-sheet dialog that offers first-recharge packages, lets the user pick one, starts payment
 * for it and then switches to a purchased state. onCreate inflates the layout, registers with
 * EventBus, wires the views in initViews and fetches the packages in loadRechargeData. The result
 * of that fetch fills configList and the shared adapter. The item click listener and the pay
 * button both read configList and selectedPosition, so the checked flag on each bean and that
 * index have to stay in step. A VipState event delivered to payFinish narrows the list to the
 * chosen package, clears the first-recharge preference flags and offers a follow-up action, while
 * dismiss unregisters from EventBus.
 */
package com.obnotro.app.room.gift;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.recharge.MoneyConfigExtBOSBean;
import com.app.activitylib.recharge.RechargeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.BaseAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.api.GameRequests;
import app.room.util.R;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import app.user.AppConfig;
import app.util.ImageLoader;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.source.VipState;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstRechargePopView extends Dialog {

    private RecyclerView recyclerView;
    private ImageView closeImage;
    private Context context;
    private FirstRechargeAdapter adapter;
    private LinearLayout payLayout;
    /**
     * Index into configList of the checked package. It starts at 0 to match the first package that
     * loadRechargeData marks checked, and the pay button reads it to build the product.
     */
    private int selectedPosition = 0;
    /**
     * Packages from the server, replaced wholesale by loadRechargeData. It stays empty if the
     * request fails or returns nothing, and then the click and pay handlers return early.
     */
    private List<MoneyConfigExtBOSBean> configList = new ArrayList<>();
    /**
     * Holds only the purchased package once payFinish runs, so the adapter can show that package
     * alone while configList still holds every package.
     */
    private List<MoneyConfigExtBOSBean> paidList = new ArrayList<>();
    /**
     * Price of the checked package as last read, set both by loadRechargeData and by the item
     * click listener.
     */
    private String price;
    private TextView payText, purchaseSuccessText, yourGetText, payFinishGetText;

    /**
     * Uses the bottom_dialog style. Views do not exist until onCreate runs on the first show.
     */
    public FirstRechargePopView(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
    }

    /**
     * Asks the server for the first-recharge packages with an empty BaseAo request. On success the
     * first package is checked, its price goes on the pay button and the adapter gets the list. A
     * null response or an empty list leaves the dialog without rows. This must run after
     * initViews, because the callback writes to payText and adapter.
     */
    private void loadRechargeData() {
        GameRequests.queryFirstCharge(new BaseAo(), new RetrofitCallback<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean rechargeBean) {
                if (rechargeBean == null) {
                    return;
                }

                configList = rechargeBean.moneyConfigExtBOS;
                if (configList == null || configList.size() == 0) {
                    return;
                }

                // the first package is preselected
                configList.get(0).setCheck(true);
                MoneyConfigExtBOSBean firstRechargeBean = configList.get(0);
                MoneyConfigExtBOSBean.MoneyConfigBoBean moneyConfigBoBean = firstRechargeBean.getMoneyConfigBo();
                price = moneyConfigBoBean.getPrice();

                // A trailing .00 is dropped for display: "99.00" becomes "99", while "99.50" stays
                // as it is.
                if (!TextUtils.isEmpty(price) && price.endsWith(".00")) {
                    price = price.replace(".00", "");
                }

                payText.setText(price);

                adapter.setNewData(configList);
            }
        });
    }

    /**
     * Returns early if the dialog is already visible, so a second call does not show it again. The
     * window is sized after super.show so that the attributes apply to the shown window. Any
     * exception thrown while showing or sizing is caught and dropped, so the caller gets no sign
     * of failure.
     */
    @Override
    public void show() {

        if (isShowing()) {
            return;
        }
        try {
            super.show();
            setupWindow();
        } catch (Exception e) {

        }
    }

    /**
     * Stretches the window to full width and 90% of the screen height, anchored to the bottom. On
     * a 2000 px tall screen the height is (int)(2000 * 0.9) = 1800 px.
     */
    private void setupWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.9);
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    /**
     * Looks up views in the inflated layout, so it must run after setContentView. The adapter
     * starts with no data until loadRechargeData fills it. This method also installs the listeners
     * for selecting a package, closing the dialog and paying.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.rv_first_recharge_content);
        payLayout = findViewById(R.id.lin_recharge_pay);
        closeImage = findViewById(R.id.iv_close_pop);
        payText = findViewById(R.id.tv_recharge_pay);
        purchaseSuccessText = findViewById(R.id.tv_purchase_success);
        yourGetText = findViewById(R.id.tv_your_get);
        payFinishGetText = findViewById(R.id.tv_recharge_pay_finish_get);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FirstRechargeAdapter(R.layout.item_pop_first_charge, null);
        recyclerView.setAdapter(adapter);

        TextView rechargeInrText = findViewById(R.id.tv_recharge_inr);
        // The currency of this label follows the app id, the same test the adapter uses for its
        // price units.
        if (AppConfig.isPrimaryAppId()) {
            rechargeInrText.setText(AppContext.getContext().getString(R.string.str_recharge_price));
        } else {
            rechargeInrText.setText(AppContext.getContext().getString(R.string.str_recharge_price_usd));
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Moves the checked flag from the old index to the clicked one. Clicking the row
                // that is already checked just keeps it checked. notifyDataSetChanged then rebinds
                // every row, so backgrounds and colors follow the new flags.
                if (selectedPosition != position) {
                    configList.get(selectedPosition).setCheck(false);
                    configList.get(position).setCheck(true);
                } else {
                    configList.get(position).setCheck(true);
                }

                selectedPosition = position;
                FirstRechargePopView.this.adapter.notifyDataSetChanged();

                if (configList == null || configList.size() == 0) {
                    return;
                }

                String price = configList.get(position).getMoneyConfigBo().getPrice();
                // The field keeps the raw price string, while the button shows the trimmed form.
                FirstRechargePopView.this.price = price;
                if (!TextUtils.isEmpty(price)
                        && price.endsWith(".00")) {
                    price = price.replace(".00", "");
                }

                payText.setText(price);
            }
        });

        closeImage.setOnClickListener(v -> dismiss());

        // Builds a product from the checked package and hands it to the pay service's dialog.
        // Without network it shows a toast and stops, and without packages it does nothing. No
        // result comes back here; the dialog only enters its purchased state through payFinish.
        payLayout.setOnClickListener(v -> {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, context.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }

            if (configList == null || configList.size() == 0) {
                return;
            }

            MoneyConfigExtBOSBean.MoneyConfigBoBean moneyConfigBoBean = configList.get(selectedPosition).getMoneyConfigBo();
            LiveProductItem item = new LiveProductItem();
            item.setConfigId(moneyConfigBoBean.getConfigId());
            item.setItemCount(moneyConfigBoBean.getItemCount());
            // The price string is parsed as a double, so "99.00" gives 99.0. A non-numeric price
            // throws NumberFormatException here.
            item.setPrice(Double.parseDouble(moneyConfigBoBean.getPrice()));
            item.setItemType(moneyConfigBoBean.getItemType());

            IPayService payService = ServiceLocator.getService(IPayService.class);
            payService.showPayDialog(context, item, 0, "", "", null, 0);
        });
    }

    /**
     * Unregisters from EventBus before closing, so payFinish stops receiving events once the
     * dialog is gone. The isRegistered check stops a repeated dismiss from unregistering twice.
     */
    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.dismiss();
    }

    /**
     * Order matters here. The layout must be set before initViews looks up views, and initViews
     * must create the adapter and payText before the callback in loadRechargeData uses them.
     * Registration happens here so that payFinish receives VipState events while the dialog is
     * open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_first_recharge);

        EventBus.getDefault().register(this);

        initViews();
        loadRechargeData();
    }

    /**
     * Runs on the main thread for each posted VipState event and switches the dialog to its
     * purchased state. The selected bean is marked payFinish = 1 and becomes the only row, the pay
     * button is hidden and the claim text is shown. Both first-recharge preference flags are set
     * to false, and the string event "payFinishFirstRecharge" is posted for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState eventPayFinish) {
        purchaseSuccessText.setVisibility(View.VISIBLE);
        yourGetText.setVisibility(View.VISIBLE);
        recyclerView.removeAllViews();
        // only the purchased package stays in the list
        paidList.clear();
        // Uses selectedPosition as it stands when the event arrives, so the package checked at
        // that moment is the one kept.
        MoneyConfigExtBOSBean bean = configList.get(selectedPosition);
        bean.payFinish = 1;
        paidList.add(bean);
        recyclerView.removeAllViews();
        adapter.setNewData(paidList);
        payLayout.setVisibility(View.GONE);
        payFinishGetText.setVisibility(View.VISIBLE);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstRechargeCombo, false);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstRecharge, false);
        EventBus.getDefault().post("payFinishFirstRecharge");

        // Tapping the claim text opens the invite-room dialog from TamiService and then closes
        // this dialog.
        payFinishGetText.setOnClickListener(v -> {
            TamiService tamiService = ServiceLocator.getService(TamiService.class);
            tamiService.showInviteRoomDialog();
            dismiss();
        });
    }

    /**
     * Binds one package row. The checked flag picks between the highlighted and the plain colors
     * and backgrounds. payFinish = 1 switches the row to its purchased look and hides its price
     * block.
     */
    public static class FirstRechargeAdapter extends BaseQuickAdapter<MoneyConfigExtBOSBean, BaseViewHolder> {

        public FirstRechargeAdapter(int layoutResId, List<MoneyConfigExtBOSBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MoneyConfigExtBOSBean item) {
            ConstraintLayout constraintLayout = helper.getView(R.id.cons_recharge_info);
            LinearLayout linearLayout = helper.getView(R.id.lin_first_recharge_price);
            TextView firstRechargeText = helper.getView(R.id.tv_item_title);
            TextView newPriceText = helper.getView(R.id.tv_new_price);
            TextView oldPriceText = helper.getView(R.id.tv_old_price);
            TextView diamondNumText = helper.getView(R.id.tv_recharge_diamond_num);
            TextView getRewardsText = helper.getView(R.id.tv_get_rewards);
            ImageView showImage = helper.getView(R.id.iv_show_recharge);
            LinearLayout linearLayoutRewards = helper.getView(R.id.lin_get_rewards);
            ImageView leftImage = helper.getView(R.id.line_left);
            ImageView rightImage = helper.getView(R.id.line_right);
            TextView needPayMoneyText = helper.getView(R.id.tv_money);
            TextView oldPriceUnitText = helper.getView(R.id.tv_old_price_unit);
            // Currency symbols follow the app id: the primary app uses str_price_unit, and every
            // other app uses a literal dollar sign.
            if (AppConfig.isPrimaryAppId()) {
                oldPriceUnitText.setText(AppContext.getContext().getString(R.string.str_price_unit));
                needPayMoneyText.setText(AppContext.getContext().getString(R.string.str_price_unit));
            } else {
                needPayMoneyText.setText("$");
                oldPriceUnitText.setText("$");
            }

            // The row icon depends on list position. Positions 0 and 1 get their own icons, and
            // every later row shares the third.
            int position = helper.getLayoutPosition();
            if (position == 0) {
                showImage.setImageResource(R.drawable.ic_recharge_1);
            } else if (position == 1) {
                showImage.setImageResource(R.drawable.ic_recharge_2);
            } else {
                showImage.setImageResource(R.drawable.ic_recharge_3);
            }

            ViewGroup.LayoutParams lp = showImage.getLayoutParams();
            lp.width = app.util.ScreenUtils.dp2px(mContext, 20);
            lp.height = app.util.ScreenUtils.dp2px(mContext, 20);

            ViewGroup.LayoutParams params = showImage.getLayoutParams();
            params.width = app.util.ScreenUtils.dp2px(mContext, 40);
            params.height = app.util.ScreenUtils.dp2px(mContext, 40);
            MoneyConfigExtBOSBean.MoneyConfigBoBean moneyConfigBoBean = item.getMoneyConfigBo();
            firstRechargeText.setText(moneyConfigBoBean.getName());
            String price = moneyConfigBoBean.getPrice();
            String oldPrice = moneyConfigBoBean.getOrigPrice();
            // Both prices drop a trailing .00 for display, so an original price of "199.00" shows
            // as "199".
            if (!TextUtils.isEmpty(price)
                    && price.endsWith(".00")) {
                price = price.replace(".00", "");
            }
            if (!TextUtils.isEmpty(oldPrice)
                    && oldPrice.endsWith(".00")) {
                oldPrice = oldPrice.replace(".00", "");
            }
            newPriceText.setText(price);
            oldPriceText.setText(oldPrice);
            // setFlags replaces the paint's flags. The old price is drawn struck through with
            // anti-aliasing, and any other paint flags are cleared.
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The item count is shown with an x prefix, so 60 becomes "x60".
            diamondNumText.setText("x" + moneyConfigBoBean.getItemCount());
            List<MoneyConfigExtBOSBean.GiftListBean> giftListBeans = item.getGiftList();

            // Without gifts the method returns here, so the checked and purchased styling further
            // down is not applied to such a row.
            if (giftListBeans == null || giftListBeans.size() == 0) {
                return;
            }

            // The reward container is cleared before it is filled, since a reused row may still
            // hold views from an earlier binding.
            LinearLayout layoutRewards = helper.getView(R.id.rv_rewords);
            layoutRewards.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layoutRewards.removeAllViews();

            for (int i = 0; i < giftListBeans.size(); i++) {
                MoneyConfigExtBOSBean.GiftListBean giftList = giftListBeans.get(i);
                View linearLayoutRewardsView = LayoutInflater.from(mContext).inflate(R.layout.item_item_pop_first_charge_rewards, null);
                // Each reward view gets zero width and weight 1, so all rewards share the row's
                // width equally; with three rewards each one takes a third.
                LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                linearLayoutRewardsView.setLayoutParams(paramsLinear);
                paramsLinear.gravity = Gravity.CENTER;
                ImageView bossImage = linearLayoutRewardsView.findViewById(R.id.iv_boss_view);
                ImageView rewardsImage = linearLayoutRewardsView.findViewById(R.id.iv_rewards_info);
                TextView rewardsNumText = linearLayoutRewardsView.findViewById(R.id.tv_reward_num);

                ViewGroup.LayoutParams layoutParams = rewardsImage.getLayoutParams();
                layoutParams.height = app.util.ScreenUtils.dp2px(20);
                layoutParams.width = app.util.ScreenUtils.dp2px(20);

                ViewGroup.LayoutParams rewardsParams = rewardsImage.getLayoutParams();
                rewardsParams.height = app.util.ScreenUtils.dp2px(44);
                rewardsParams.width = app.util.ScreenUtils.dp2px(44);
                rewardsNumText.setText("x" + giftList.getGiftNum());

                // A non-null expiry turns the count into a day count, so giftNum 7 shows "x7
                // Days".
                if (giftList.getExpire() != null) {
                    rewardsNumText.setText("x" + giftList.getGiftNum() + " Days");
                }

                // The null check comes first, because comparing a null Integer with 20 would throw
                // while unboxing. Type 20 shows the overlay image, and any other or null type
                // hides it.
                if (giftList.getExtendType() != null && giftList.getExtendType() == 20) {
                    bossImage.setVisibility(View.VISIBLE);
                    rewardsImage.setLayoutParams(layoutParams);
                } else {
                    bossImage.setVisibility(View.GONE);
                    rewardsImage.setLayoutParams(rewardsParams);
                }

                // A purchased package hides the overlay whatever the gift type.
                if (item.payFinish == 1) {
                    bossImage.setVisibility(View.GONE);
                }

                ImageLoader.loadUrlResized(rewardsImage, giftList.getGiftUrl());
                // The reward count color follows the checked flag, so rewards match the row
                // highlight.
                if (item.isCheck()) {
                    rewardsNumText.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                } else {
                    rewardsNumText.setTextColor(mContext.getResources().getColor(R.color.color_ba6f8e));
                }

                layoutRewards.addView(linearLayoutRewardsView);
            }

            // Checked rows get the highlighted background, white text and the first set of
            // dotted-line images. Unchecked rows get the plain variants.
            if (item.isCheck()) {
                constraintLayout.setBackgroundResource(R.drawable.recharge_item_choose);
                linearLayoutRewards.setBackgroundResource(R.drawable.shape_r16_ff4189);
                firstRechargeText.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                diamondNumText.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                getRewardsText.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                leftImage.setImageResource(R.drawable.line_dotted_left_1);
                rightImage.setImageResource(R.drawable.line_dotted_right_1);
                showImage.setLayoutParams(params);
            } else {
                constraintLayout.setBackgroundResource(R.drawable.recharge_item_un_choose);
                linearLayoutRewards.setBackgroundResource(R.drawable.shape_r16_ffd2e3);
                firstRechargeText.setTextColor(mContext.getResources().getColor(R.color.color_ba6f8e));
                diamondNumText.setTextColor(mContext.getResources().getColor(R.color.color_ba6f8e));
                getRewardsText.setTextColor(mContext.getResources().getColor(R.color.color_ba6f8e));
                leftImage.setImageResource(R.drawable.line_dotted_left_2);
                rightImage.setImageResource(R.drawable.line_dotted_right_2);
                showImage.setLayoutParams(lp);
            }

            // The purchased state overrides the background chosen above and hides the price block,
            // so this step must come after the checked branch.
            if (item.payFinish == 1) {
                constraintLayout.setBackgroundResource(R.drawable.recharge_item_choose_pay_finish);
                linearLayout.setVisibility(View.GONE);
            }
        }
    }
}
