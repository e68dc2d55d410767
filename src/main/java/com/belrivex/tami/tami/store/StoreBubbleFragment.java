/*
 * Builds the text-bubble tab of the store: a grid of product cells, a preview area above it, and
 * preview, purchase and result dialogs. All of these draw the sample bubble through
 * addBubbleContent. That method rebuilds a centered TextView whose background is the item's
 * nine-patch image or a default drawable. Tapping a cell redraws the preview area with that item.
 * buyItem takes the flagged item and opens the purchase dialog for extendType 8, otherwise a
 * preview-only dialog. A completed purchase opens the result dialog and then refreshes user info.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.chat.core.main.R;
import app.chat.core.main.store.PreviewBaseDialog;
import app.chat.core.main.store.ResultBaseDialog;
import app.base.AppContext;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.tami.utils.UserInfoUtils;
import com.obnotro.app.room.gift.Room_GiftMap;

import java.util.List;

public class StoreBubbleFragment extends StoreBaseFragment {


    /**
     * Clears the container first, so repeated calls replace the sample instead of stacking views.
     * A null item, as on the first layout, gives the default bubble.
     */
    private static void addBubbleContent(Context context, FrameLayout frameLayout, Room_GiftMap selectedBean) {
        frameLayout.removeAllViews();
        TextView tv = new TextView(context);
        // Width wraps the text, height is fixed at 50dp, and the view is centered in the
        // container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(50));
        layoutParams.gravity = Gravity.CENTER;
        tv.setGravity(Gravity.CENTER);
        tv.setText(context.getText(R.string.str_lets_chat));
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(14);

        tv.setLayoutParams(layoutParams);

        // With a non-empty nine-patch URL the bubble image is stretched behind the text; a null
        // item or an empty URL falls back to the bundled purchase bubble drawable.
        if (selectedBean != null && !TextUtils.isEmpty(selectedBean.goodsDto.ninePatchUrl)){
            ImageLoader.loadNinePatch(context,tv,selectedBean.goodsDto.ninePatchUrl);
        }else{
            tv.setBackgroundResource(R.drawable.bubble_normal_purchase);
        }
        frameLayout.addView(tv);
    }


    /**
     * Packs the store flag, category 9 and the tab title into the arguments. The title is resolved
     * from the application context when the instance is created, so it uses the locale active at
     * that moment.
     */
    public static Fragment newInstance(){
        Fragment fragment = new StoreBubbleFragment();
        Bundle args = new Bundle();
        args.putBoolean("store_is_store", true);
        args.putInt("store_category",9);
        args.putString("store_title", AppContext.getContext().getString(R.string.str_text_bubble));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addContentView(FrameLayout contentLayout) {
        // The initial preview area gets 40dp top and 32dp bottom padding and a default bubble,
        // because nothing has been tapped yet.
        if(contentLayout == null){
            return;
        }
        contentLayout.setPadding(0,ScreenUtils.dp2px(40),0,ScreenUtils.dp2px(32));
        addBubbleContent(mContext,contentLayout, null);
    }

    @Override
    public void buyItem(BaseQuickAdapter mAdapter) {
        // Scans every adapter item and keeps the last one with isSelected set; if none is flagged
        // the method returns without opening anything.
        Room_GiftMap selectedBean = null;
        List<Room_GiftMap> dataList = mAdapter.getData();
        for (Room_GiftMap bean: dataList) {
            if(bean.isSelected){
                selectedBean = bean;
            }
        }

        if(selectedBean == null){
            return;
        }

        // Only extendType 8 leads to the purchase dialog; any other value just previews, matching
        // the not-for-sale label set in setItemData.
        if(selectedBean.goodsDto.extendType == 8){
            // A dialog needs a live window, so the purchase path returns when the context is null
            // or its Activity is finishing.
            if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
                return;
            }
            new BubblePurchaseDialog(mContext,selectedBean).show();
        }else {
            new BubblePreviewDialog(mContext,selectedBean).show();
        }
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        // Only redraws the inline preview; isSelected on the tapped item is not changed here.
        Room_GiftMap selectedBean = (Room_GiftMap) adapter.getData().get(position);
        if(selectedBean == null || selectedBean.goodsDto == null){
            return;
        }
        if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
            return;
        }
        // Once an item is previewed, the tv_center label switches to the preview string.
        if(tv_center != null){
            tv_center.setText(mContext.getText(R.string.str_preview));
        }
        addBubbleContent(mContext,frameLayout,selectedBean);
    }

    @Override
    public int getStoreItemId() {
        return R.layout.haya_product_item_bubble;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        // Binds one cell: ll_body's selected state mirrors isSelected, so the layout can draw the
        // current pick highlighted.
        if(item instanceof Room_GiftMap){
            Room_GiftMap bean = (Room_GiftMap) item;
            ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            ImageView ivCoins = (ImageView) helper.getView(R.id.iv_coins);
            ImageLoader.loadUrl(ivPic,bean.goodsDto.url);
            tvName.setText(String.valueOf(bean.goodsDto.title));
            helper.getView(R.id.ll_body).setSelected(bean.isSelected);
            if(bean.goodsDto.extendType == 8){
                ivCoins.setVisibility(View.VISIBLE);
                // A price of exactly "0" shows the free label. For example "0" gives the free
                // text, while "120" is shown as 120.
                if(TextUtils.equals("0",bean.goodsDto.price)){
                    tvPrice.setText(mContext.getString(R.string.str_free));
                }else {
                    tvPrice.setText(String.valueOf(bean.goodsDto.price));
                }
            }else {
                // Items that are not extendType 8 hide the coin icon and show the not-for-sale
                // text.
                tvPrice.setText(R.string.str_not_for_sale);
                ivCoins.setVisibility(View.GONE);
            }
        }
    }


    /*预览*/
    public static class BubblePreviewDialog extends PreviewBaseDialog{
        public BubblePreviewDialog(@NonNull Context context, Room_GiftMap selectedBean) {
            super(context, selectedBean);
        }

        /**
         * Draws the same bubble sample as the page, inside the dialog background with 35dp
         * vertical padding.
         */
        @Override
        public void addContent(FrameLayout contentLayout){
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(35),0,ScreenUtils.dp2px(35));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addBubbleContent(context,contentLayout,giftMap);
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.str_text_bubble);
        }
    }

    /*设置成功*/
    public static class BubbleResultDialog extends ResultBaseDialog{
        public BubbleResultDialog(Context context, Room_GiftMap selectedBean, int finalDays) {
            super(context, selectedBean, finalDays);
        }

        /**
         * Reuses the bubble sample, then shows the duration from details at the inherited position
         * index. For example, a charm of 7 becomes "7" followed by the days string.
         */
        @Override
        public void addContent(FrameLayout contentLayout) {
            contentLayout.setPadding(0,ScreenUtils.dp2px(35),0,ScreenUtils.dp2px(35));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addBubbleContent(context,contentLayout,giftMap);
            if(tvDays != null) {
                tvDays.setText(giftMap.goodsDto.details.get(position).charm + getContext().getString(R.string.str_days));
            }
        }
    }

    /*购买*/
    public static class BubblePurchaseDialog extends PurchaseBaseDialog{
        public BubblePurchaseDialog(@NonNull Context context,Room_GiftMap selectedBean) {
            // Passes 13 as the third argument to PurchaseBaseDialog. The entrance and frame tabs
            // pass 11 and 7 at the same spot.
            super(context,selectedBean, 13);
        }

        @Override
        public void addContent(FrameLayout contentLayout) {
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(35),0,ScreenUtils.dp2px(35));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addBubbleContent(context,contentLayout,giftMap);
        }

        @Override
        public void showResultDialog(Context context,Room_GiftMap selectedBean, int finalDays) {
            // Builds the result dialog from this dialog's own context rather than the parameter.
            // Then it asks UserInfoUtils to refresh user info with a null argument, a step the
            // other two store tabs do not take.
            new BubbleResultDialog(this.context,selectedBean,finalDays).show();
            UserInfoUtils.refreshUserInfo(null);
        }
    }
}
