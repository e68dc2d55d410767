/*
 * Gem purchase page: shows the user's gold and wallet balances, a first-recharge banner, and a
 * three-column grid of products, with a confirm button that opens the pay dialog for the chosen
 * item. Products come from the pay service's list; when that list is empty, they are requested and
 * the adapter's data is replaced when the request succeeds. selectPosition is shared by the click
 * listener, itemSwitch and the adapter's convert, so highlights survive rebinding. The page
 * registers on EventBus in afterInject and unregisters in onDestroy. It refreshes the wallet text
 * on a queryWalletInfo event and hides the banner on a payFinishFirstRecharge string.
 */
package com.obnotro.app.room.room.member;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.service.pay.VipBonusItem;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.config.ConfigManager;
import app.room.util.R;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyGemsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LiveProductItem liveProductItem;
    private PurchaseAdapter adapter;
    /**
     * Starts at 0, so the first product is highlighted and used by confirm until the user taps
     * another.
     */
    private int selectPosition = 0;
    public TextView tv_dou;

    /**
     * Only touches a view holder currently laid out at pos; if none exists nothing happens, and
     * convert sets the state from selectPosition when that item is bound later.
     */
    private void itemSwitch(int pos, boolean isSelect) {
        if (recyclerView != null) {
            BaseViewHolder viewHolderNew = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(pos);
            if (viewHolderNew != null) {
                View itemView = viewHolderNew.itemView;
                itemView.setSelected(isSelect);
                viewHolderNew.getView(R.id.tv_price).setSelected(isSelect);
                viewHolderNew.getView(R.id.tv_amount).setSelected(isSelect);
            }
        }
    }

    private ImageView iv_first_recharge;

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // Paired with the unregister in onDestroy; it lets the two subscriber methods below
        // receive events.
        EventBus.getDefault().register(this);
        TextView tv_bean = (TextView) view.findViewById(R.id.tv_bean);
        tv_dou = (TextView) view.findViewById(R.id.tv_dou);
        iv_first_recharge = (ImageView) view.findViewById(R.id.iv_first_recharge);
        UserInfoBean userInfo = UserInfoUtils2.getUserInfo();
        // gold fills tv_bean and walletInfobean fills tv_dou, each through String.valueOf.
        tv_bean.setText(String.valueOf(userInfo.gold));
        tv_dou.setText(String.valueOf(userInfo.walletInfobean));
        // This list may be empty; the adapter keeps it as its data, and the request below fills it
        // in that case.
        List<LiveProductItem> liveProductItems = ServiceLocator.getService(IPayService.class).getProductItemsWithOnlyCheckAndShowType0();
        adapter = new PurchaseAdapter(liveProductItems);
        if (liveProductItems.size() > 0) {
            liveProductItem = liveProductItems.get(0);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old highlight is cleared before the new one is set, so tapping the
                // already-selected item leaves it selected.
                if (selectPosition >= 0) {
                    itemSwitch(selectPosition, false);
                }
                itemSwitch(position, true);
                selectPosition = position;
            }
        });

        // The request is made only when no products were available; the result passes through
        // productItemCheck before it replaces the adapter's data.
        if (liveProductItems.isEmpty()) {
            ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(mContext, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> _productItems) {
                    if (adapter != null) {
                        List<LiveProductItem> productItemsNew = ServiceLocator.getService(IPayService.class).productItemCheck(_productItems);//刷新展示的数据
                        adapter.setNewData(productItemsNew);
                    }
                }
            });
        }

        view.findViewById(R.id.cl_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first; when there is no connection, a toast is shown and
                // nothing else happens.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Stops when the selection is past the data, e.g. an empty list with
                // selectPosition 0 gives 0 <= 0 and returns.
                if (adapter.getData().size() <= selectPosition) {
                    return;
                }
                liveProductItem = adapter.getItem(selectPosition);
                if (liveProductItem == null) return;
                StackTraceLogger.logTagged("tag", "liveProductItem=" + new Gson().toJson(liveProductItem));
                ServiceLocator.getService(IPayService.class).showPayDialog(mContext, liveProductItem, 0, "", "", null, 0);

                // BuyAndExchangePopView listens for this key and closes itself, leaving the pay
                // dialog in front.
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.ExchangeDialogDismiss;
                EventBus.getDefault().post(eventBusBaseData);
            }
        });
        showFirstRecharge();

        // The wallet text is refreshed by getEventBusData when a queryWalletInfo event arrives.
        ServiceLocator.getService(TamiService.class).getWalletInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusData) {
        // User info is read again, so tv_dou shows the wallet value current at the time of the
        // event.
        if (TextUtils.equals(eventBusData.KEY, EventBusBaseData.queryWalletInfo)) {
            UserInfoBean userInfo = UserInfoUtils2.getUserInfo();
            tv_dou.setText(String.valueOf(userInfo.walletInfobean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstRechargeShowEvent(String event) {
        // Only this exact string hides the banner; other String events are ignored.
        if ("payFinishFirstRecharge".equals(event)) {
            iv_first_recharge.setVisibility(View.GONE);
        }
    }

    private void showFirstRecharge() {

        // TextUtils.equals treats a null config value as unequal, so a missing key reads as false,
        // as does any value other than "1".
        boolean newuser_reward = TextUtils.equals("1", ConfigManager.getConfigValue("newuser_reward"));
        boolean olduser_reward = TextUtils.equals("1", ConfigManager.getConfigValue("olduser_reward"));
        // When roomInitDone is set, the new-user banner image and the newuser_reward flag are
        // used; otherwise the old-user image and the olduser_reward flag.
        if (RuntimeState.roomInitDone) {
            iv_first_recharge.setImageResource(R.drawable.iv_reward_banner_new);
            if (newuser_reward) {
                iv_first_recharge.setVisibility(View.VISIBLE);
            } else {
                iv_first_recharge.setVisibility(View.GONE);
            }
        } else {  //老用户的情况
            iv_first_recharge.setImageResource(R.drawable.iv_reward_banner_old);
            if (olduser_reward) {
                iv_first_recharge.setVisibility(View.VISIBLE);
            } else {
                iv_first_recharge.setVisibility(View.GONE);
            }
        }
        // Tapping the banner calls goRewardH5 on TamiService.
        iv_first_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).goRewardH5();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because registration happens only once afterInject has run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Inner class, so convert can read the fragment's selectPosition.
     */
    public class PurchaseAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {

        public PurchaseAdapter(List<LiveProductItem> data) {
            super(R.layout.room_dialog_purchase_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            TextView tvFake = (TextView) helper.getView(R.id.tv_amount_fake);
            // setFlags replaces the paint's flags with the strike-through flag alone, crossing out
            // the original amount.
            tvFake.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_amount, item.getItemCount() + "");

            String tv_gold_dollar = ServiceLocator.getService(IPayService.class).getPriceById(item);
            helper.setText(R.id.tv_price, tv_gold_dollar);

            // An original count of 0 means there is no crossed-out amount to show.
            if (item.getItemOrigCount() != 0) {
                helper.setVisible(R.id.tv_amount_fake, true);
                helper.setText(R.id.tv_amount_fake, item.getItemOrigCount() + "");
            } else {
                helper.setVisible(R.id.tv_amount_fake, false);
            }
            // desc is parsed as a VipBonusItem. A purchase limit of 1 shows the iv_only_bg image,
            // and the card badge shows linkCardNum plus mixCardNum, e.g. 2 + 3 shows "+5". A total
            // of 0, or a parse error, hides the badge.
            if (!TextUtils.isEmpty(item.desc)) {
                Gson gson = new Gson();
                VipBonusItem vipBonusItem;
                try {
                    vipBonusItem = gson.fromJson(item.desc, VipBonusItem.class);
                    if (vipBonusItem.purchaseLimitTimes == 1) {
                        helper.getView(R.id.iv_only_bg).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_only_bg).setVisibility(View.INVISIBLE);
                    }
                    int total = vipBonusItem.linkCardNum + vipBonusItem.mixCardNum;
                    if (total > 0) {
                        helper.getView(R.id.rl_card_num).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_card_num, "+" + total);
                    } else {
                        helper.getView(R.id.rl_card_num).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.getView(R.id.rl_card_num).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.rl_card_num).setVisibility(View.GONE);
            }

            // indexOf uses equals, so with equal items the first matching index decides. Each
            // rebind recomputes the highlight from selectPosition, which keeps recycled views
            // consistent.
            helper.itemView.setSelected(selectPosition == mData.indexOf(item));
            helper.getView(R.id.tv_price).setSelected(selectPosition == mData.indexOf(item));
            helper.getView(R.id.tv_amount).setSelected(selectPosition == mData.indexOf(item));

        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflates the same item layout that was given to the constructor, attaching to the
            // parent's layout params without adding the view to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_dialog_purchase_item, parent, false);
            return new BaseViewHolder(view);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_buygems;
    }
}
