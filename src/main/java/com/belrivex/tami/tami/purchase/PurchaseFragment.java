/*
 * Shows a grid of product items taken from the pay service, lets the user pick one, and passes the
 * picked item to the pay service's payment dialog. afterInject reads the launch arguments and
 * wires the views. It fills the adapter from cached items, or from an asynchronous request when
 * none are cached, and shows the user's balance. The shared fields selectPosition and count tie
 * the handlers to the adapter: selectPosition marks the highlighted cell, and count sets both the
 * grid's column count and each cell's width. The fragment joins the default EventBus at setup,
 * leaves it in onDestroy, and closes itself when a VipState event arrives.
 */
package com.belrivex.tami.tami.purchase;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.UserBehaviorTracker;
import app.user.UserInfoUtils2;
import app.core.business.res.R;
import app.source.VipState;
import app.service.ServiceLocator;
import com.belrivex.service.tami.FromSourceHelper;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.ClickUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private TextView tvConfirm;

    private TextView tvRemain;

    private ImageView mBtnClose;

    private PurchaseAdapter adapter;

    private List<SkuDetails> skuList;

    private LiveProductItem liveProductItem;

    private GridLayoutManager layoutManager;

    /**
     * Index of the highlighted item in the adapter. It starts at 0, so the first item is
     * preselected, and both convert (when binding) and onClick (when paying) read it.
     */
    private int selectPosition = 0;

    private int from;

    /**
     * Grid column count: 3 when more than four items are known, otherwise 2. onCreateDefViewHolder
     * divides the available width by it, so it must be set before any cell is created.
     */
    private int count;

    private String anchorname;

    private String anchorUserId;

    /**
     * Sets the selected state directly on an item's root, price and amount views, but only if that
     * holder is currently laid out; cells off screen get the right state later from convert.
     */
    private void itemSwitch(int position, boolean isSelect) {
        if (recyclerView != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(isSelect);
                viewHolder.getView(R.id.tv_price).setSelected(isSelect);
                viewHolder.getView(R.id.tv_amount).setSelected(isSelect);
            }
        }
    }

    private void reportEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", FromSourceHelper.getFromName(from));
        // String.valueOf turns a missing id or name into the text "null" rather than dropping the
        // key.
        params.put("anchor_id", String.valueOf(anchorUserId));
        params.put("anchorname", String.valueOf(anchorname));
        UserBehaviorTracker.getInstance().trackEvent(mContext, "Tami_Diamonds_open_success", params);
    }

    private void reportExit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", FromSourceHelper.getFromName(from));
        UserBehaviorTracker.getInstance().trackEvent(mContext, "Tami_Diamonds_out_success", params);
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        Bundle bundle = getArguments();
        // These reads need the fragment to have been given an argument Bundle; from falls back to
        // 0 when its key is absent.
        anchorUserId = bundle.getString("anchorUserId");
        anchorname = bundle.getString("anchorname");
        from = bundle.getInt("from", 0);

        // The guard avoids a second registration, which EventBus rejects with an exception, if
        // setup runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Tapping the backdrop logs the exit event and then pops this fragment off the back stack.
        view.findViewById(R.id.img_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportExit();
                getFragmentManager().popBackStack();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_pop_purchase);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);

        tvRemain = (TextView) view.findViewById(R.id.tv_balance);
        mBtnClose = (ImageView) view.findViewById(R.id.iv_close);
        mBtnClose.setOnClickListener(this);
        skuList = ServiceLocator.getService(IPayService.class).getSkuList();
        // Cached items may be null or empty; both cases trigger the network request further down,
        // and the adapter starts with whatever came back here.
        List<LiveProductItem> list = ServiceLocator.getService(IPayService.class).getProductItemsBeans();
        adapter = new PurchaseAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old highlight is cleared before the new one is set, so only one cell looks
                // selected.
                if (selectPosition >= 0) {
                    itemSwitch(selectPosition, false);
                }
                itemSwitch(position, true);
                selectPosition = position;
            }
        });
        count = 2;
        if (list != null) {
            // For example, six items give 3 columns and four items give 2.
            count = list.size() > 4 ? 3 : 2;
        }
        layoutManager = new GridLayoutManager(mContext, count);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Gives every cell 5dp of space on the left and right and 10dp above.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = ScreenUtils.dp2px(mContext, 5);
                outRect.right = ScreenUtils.dp2px(mContext, 5);
                outRect.top = ScreenUtils.dp2px(mContext, 10);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // With nothing cached, items are fetched asynchronously; the callback updates count and
        // the span count before setNewData, so the cells it creates use the new width.
        if (list == null || list.isEmpty()) {
            ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(mContext, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> itemsBeans) {
                    if (adapter != null) {
                        if (itemsBeans != null) {
                            // A null response leaves count at its earlier value.
                            count = itemsBeans.size() > 4 ? 3 : 2;
                        }
                        layoutManager.setSpanCount(count);
                        adapter.setNewData(itemsBeans);
                    }
                }
            });
        }
        // Shows the stored gold balance and posts the user info on the default EventBus for other
        // subscribers; both steps are skipped when no user info is stored.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (tvRemain != null && userInfoBean != null) {
            tvRemain.setText(userInfoBean.gold + "");
            EventBus.getDefault().post(userInfoBean);
        }
        // The open event is logged once per setup, after the views are ready.
        reportEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.popview_purchase;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only the confirm button is handled here. It needs a network connection, a selected index
        // inside the current list, and a non-null item before anything is logged or paid.
        if (view.equals(tvConfirm)) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.show(mContext, getContext().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            // Covers an empty or shorter list, for example selectPosition 0 with zero items.
            if (adapter.getItemCount() <= selectPosition) {
                return;
            }
            liveProductItem = adapter.getItem(selectPosition);
            if (liveProductItem == null)
                return;
            HashMap<String, String> params = new HashMap<>();
            params.put("product_id", liveProductItem.getConfigId());
            params.put("from", FromSourceHelper.getFromName(from));
            params.put("anchor_id", String.valueOf(anchorUserId));
            params.put("anchorname", String.valueOf(anchorname));
            UserBehaviorTracker.getInstance().trackEvent(mContext, "Tami_Diamonds_continue_click", params);
            // The selected item, the source, and the anchor's id and name are passed to the pay
            // service's dialog; the last two arguments are fixed to null and 0.
            ServiceLocator.getService(IPayService.class)
                    .showPayDialog(mContext, liveProductItem, from, anchorUserId, anchorname, null, 0);
        }
    }

    /**
     * Binds product items to grid cells sized from the screen width and the current column count.
     */
    public class PurchaseAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {

        public PurchaseAdapter(List<LiveProductItem> data) {
            super(R.layout.home_purchase_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            ((TextView) helper.getView(R.id.tv_amount_fake)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_amount, "" + item.getItemCount());
            // The price cell shows the item's title followed directly by its price, with no
            // separator.
            helper.setText(R.id.tv_price, item.getTitle() + item.getPrice());
            // The original count is shown struck through only when it is non-zero; zero hides that
            // view.
            if (item.getItemOrigCount() != 0) {
                helper.setVisible(R.id.tv_amount_fake, true);
                helper.setText(R.id.tv_amount_fake, "" + item.getItemOrigCount());
            } else {
                helper.setVisible(R.id.tv_amount_fake, false);
            }
            // The highlight is recomputed on every bind from selectPosition, which keeps recycled
            // cells correct; mData.indexOf returns the position of the first equal item.
            helper.itemView.setSelected(selectPosition == mData.indexOf(item));
            helper.getView(R.id.tv_price).setSelected(selectPosition == mData.indexOf(item));
            helper.getView(R.id.tv_amount).setSelected(selectPosition == mData.indexOf(item));
        }

        /**
         * Inflates the cell here instead of relying on the adapter's default, so that every cell
         * gets a fixed size.
         */
        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int layoutResId) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_purchase_item, parent, false);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // screen width minus the horizontal margins of the popup
            int availableWidth = ScreenUtils.getScreenWidth(PurchaseFragment.this.getContext())
                    - ScreenUtils.dp2px(PurchaseFragment.this.getContext(), 84);

            // Example: a 1080px screen at density 3 gives 1080 - 252 = 828px available; with 3
            // columns each cell is 276px wide and 828 / 4 = 207px high, since height ignores
            // count.
            int itemWidth = availableWidth / count;
            int itemHeight = availableWidth / 4;
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            rootView.setLayoutParams(layoutParams);
            return new BaseViewHolder(rootView);
        }
    }

    public void logSubscribeEvent(String orderId, String currency, double price) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in afterInject, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whenever a VipState event is posted, and closes this screen by
     * popping the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState eventPayFinish) {
        getFragmentManager().popBackStack();
    }
}
