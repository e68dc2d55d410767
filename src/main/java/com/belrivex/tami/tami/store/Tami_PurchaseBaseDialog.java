/*
 * Bottom-sheet dialog for buying a gift or prop. The constructor builds the view and lets a
 * subclass fill the content frame through attachContent. It also lists the goods' detail options
 * in a three-column grid where one entry at a time is checked. The buy button creates an order for
 * the checked option; on success the dialog dismisses and passes the chosen position to the
 * subclass's onOrderSuccess. The send button instead passes the selected detail to a friend-search
 * dialog. The selection is kept both in the checked flags of the shared details list and in
 * propDetail.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.tami.purchase.data.CreateOrderAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;
import app.tami.ui.SpacingItemDecoration;
import app.ui2.R;
import app.gift.dialog.StoreLevelViewsKt;
import app.net.purchase.PurchaseApi;
import app.base.AppContext;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能描述：我是购买礼物的基础封装
 */
public abstract class Tami_PurchaseBaseDialog extends Dialog implements View.OnClickListener {

    public Room_GiftMap giftMap;
    public View contentView;
    private TextView titleView;
    private TextView amountView;
    private RecyclerView gridView;
    private FrameLayout contentLayout;
    private TextView buyButton;
    private TextView sendButton;
    public Context context;
    public GridItemAdapter adapter;
    private PropDetailBean propDetail;
    /**
     * Copied unchanged into the created order and into the friend-search dialog.
     */
    private int orderType;

    public Tami_PurchaseBaseDialog(@NonNull Context context, Room_GiftMap giftMap, int orderType) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.giftMap = giftMap;
        this.orderType = orderType;
        // initView runs inside the constructor, so attachContent is called before a subclass's own
        // field initializers and constructor body have run.
        initView();
    }

    public void initView() {
        contentView = View.inflate(getContext(), R.layout.daldelor_dialog_product_purchase_base, null);
        setContentView(contentView);

        // Anchors the sheet to the bottom edge, full width, with height following the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        contentLayout = contentView.findViewById(R.id.purchase_base_content_layout);
        attachContent(contentLayout);
        amountView = contentView.findViewById(R.id.purchase_base_amount);
        titleView = contentView.findViewById(R.id.tv_diwali);
        gridView = contentView.findViewById(R.id.purchase_base_grid);
        buyButton = contentView.findViewById(R.id.purchase_base_buy);
        sendButton = contentView.findViewById(R.id.purchase_base_send);
        gridView.setLayoutManager(new GridLayoutManager(context, 3));
        int space = ScreenUtils.dp2px(AppContext.getContext(), 15);
        gridView.addItemDecoration(new SpacingItemDecoration(0, space, 0, 0));
        // The adapter uses this same list, so the checked flags written here and in the click
        // listener are what the grid renders and what createOrder reads.
        List<PropDetailBean> details = giftMap.goodsDto.details;
        if (details != null && details.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            // After this loop every entry is unchecked except the first, which is checked and held
            // in propDetail; three entries end with flags 1, 0, 0.
            for (int i = 0; i < details.size(); i++) {
                details.get(i).checked = 0;
                details.get(0).checked = 1;
                propDetail = details.get(0);
            }
            adapter = new GridItemAdapter(context, details);
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the already checked item does nothing. Otherwise the tapped entry
                    // becomes the only checked one and becomes propDetail, and its price is shown
                    // rounded by formatPrice.
                    if (((PropDetailBean) adapter.getData().get(position)).checked == 1) return;
                    for (int i = 0; i < details.size(); i++) {
                        if (position == i) {
                            details.get(i).checked = 1;
                            propDetail = details.get(i);
                            amountView.setText(formatPrice(details.get(i).price));
                        } else {
                            details.get(i).checked = 0;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }

        // Until a grid item is tapped, the amount shows the goods-level price as plain text rather
        // than through formatPrice.
        amountView.setText(String.valueOf(giftMap.goodsDto.price));
        titleView.setText(String.valueOf(giftMap.goodsDto.title));

        SVGAImageView svgaImageView = findViewById(R.id.svga_level);
        ImageView image = findViewById(R.id.iv_level);
        StoreLevelViewsKt.applyGiftLevel(svgaImageView, image, giftMap);
        // Tapping the content frame itself closes the dialog.
        findViewById(R.id.purchase_base_content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buyButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * Called once from initView with the frame the subclass should fill.
     */
    public abstract void attachContent(FrameLayout content);

    /**
     * position is the index, in the goods' details list, of the entry that was checked when the
     * order was sent.
     */
    public abstract void onOrderSuccess(Context context, Room_GiftMap giftMap,
                                           int position);

    /**
     * Does nothing when the goods had no details, because the adapter is only created for a
     * non-empty list.
     */
    public void createOrder() {
        if (adapter != null) {
            // 创建订单
            int position = 0;
            // Falls back to index 0 if no entry is flagged as checked.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).checked == 1) {
                    position = i;
                    break;
                }
            }
            CreateOrderAo ao = new CreateOrderAo();
            ao.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
            ao.goodsId = giftMap.goodsDto.details.get(position).propId;
            ao.payWay = 5;
            ao.orderType = orderType;
            // Copied into an effectively final local so the anonymous callback can use it.
            int finalPosition = position;
            PurchaseApi.createOrder(ao, new RetrofitCallback<Order>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    // this error code opens the diamond dialog instead of a toast
                    if (code == 3002003) {
                        dismiss();
                        showDiamondDialog();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                }

                @Override
                public void onSuccess(Order order) {
                    // Dismisses first, then notifies the subclass with the ordered position.
                    dismiss();
                    onOrderSuccess(context, giftMap, finalPosition);
                }
            });


        }
    }

    /**
     * Skipped when context is null or is an Activity that is finishing; a non-Activity context
     * still shows the dialog.
     */
    public void showDiamondDialog() {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            TamiService service = ServiceLocator.getService(TamiService.class);
            Dialog dialog = service.getDiamondDialog(context, null);
            dialog.show();
        }
    }

    /**
     发送给好友
     */
    public void showSearchFriends() {
        // Hands over the current selection, which is null when the goods had no details, then
        // closes this dialog.
        Tami_SearchFriendToSendGiftPopView view = new Tami_SearchFriendToSendGiftPopView(context, giftMap,propDetail, orderType);
        view.show();
        dismiss();

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; buy and send are the listeners registered in initView.
        if (v.getId() == R.id.purchase_base_buy) {
            createOrder();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }else if(v.getId() == R.id.purchase_base_send){
            showSearchFriends();
        }
    }

    /**
     * Rounds half up to a whole number: 12.5 gives "13", 12.4 gives "12", and null, NaN or
     * infinity give "0". Building the BigDecimal from String.valueOf uses the printed decimal, so
     * 0.1 is read as 0.1 rather than its binary expansion.
     */
    public static String formatPrice(Double price) {
        if (price == null || Double.isInfinite(price) || Double.isNaN(price)) return "0";
        return new BigDecimal(String.valueOf(price)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Shows each detail's charm value followed by the days string, with the tick image and checked
     * state following the checked flag.
     */
    public static class GridItemAdapter extends BaseQuickAdapter<PropDetailBean, BaseViewHolder> {
        private Context context;

        public GridItemAdapter(Context context, List<PropDetailBean> list) {
            super(R.layout.purchase_tag_item_base, list);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, PropDetailBean item) {
            CheckedTextView view = helper.getView(R.id.tv_room_tag);
            ImageView viewSelect = helper.getView(R.id.iv_select);
            view.setText(item.charm + context.getString(R.string.str_days));
            if (item.checked == 1) {
                viewSelect.setVisibility(View.VISIBLE);
                view.setChecked(true);
            } else {
                viewSelect.setVisibility(View.GONE);
                view.setChecked(false);
            }
        }
    }
}
