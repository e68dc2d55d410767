/*
 * Builds the avatar-frame tab of the store. addFramesContent stacks a 68dp image of the signed-in
 * user's avatar under a 92dp CamdyImageView, and FrameImageLoader draws the selected frame into
 * that view around the avatar. The fragment and all three dialogs draw through it. clickItem
 * previews inline. buyItem sends the flagged item to showPurchaseDialog for extendType 8 or to
 * showPreviewDialog otherwise. Both of these skip showing when the context is null or its Activity
 * is finishing.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.UserInfoStore;
import app.chat.core.common.loader.FrameImageLoader;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.chat.core.main.R;
import app.chat.core.main.store.PreviewBaseDialog;
import app.chat.core.main.store.ResultBaseDialog;
import app.base.AppContext;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.obnotro.app.room.gift.Room_GiftMap;

import java.util.List;

/**
 * 头像框宝库
 */
public class StoreFramesFragment extends StoreBaseFragment {


    /**
     * The container is cleared only for a non-null item. The null call from addContentView appends
     * the avatar and an empty frame view to the current children.
     */
    private static void addFramesContent(Context context,FrameLayout frameLayout,Room_GiftMap selectedBean){

        if(selectedBean != null){
            frameLayout.removeAllViews();
        }


        ImageView avatar = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(68),ScreenUtils.dp2px(68));
        layoutParams.gravity = Gravity.CENTER;
        avatar.setLayoutParams(layoutParams);
        frameLayout.addView(avatar);
        // Reads the stored register bean on every call. The avatar loads headImg, with sex passed
        // to the loader alongside it.
        UserInfoBean mineBean = UserInfoStore.loadRegisterBean(context).userInfo;
        ImageLoader.loadGenderAvatarUrl(avatar, mineBean.headImg,mineBean.sex);

        // The frame view is 92dp, 24dp wider than the avatar, which leaves a 12dp ring on each
        // side.
        CamdyImageView frameView = new CamdyImageView(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(92),ScreenUtils.dp2px(92));
        frameView.setLayoutParams(frameParams);
        // Gravity is set after setLayoutParams but still takes effect: the view holds this same
        // params object, and it is changed before addView.
        frameParams.gravity = Gravity.CENTER;
        frameLayout.addView(frameView);
        // With no item, the empty frame view stays, so the avatar shows bare.
        if(selectedBean == null){
            return;
        }
        FrameImageLoader.loadImage(context,selectedBean.goodsDto.effect,frameView);
    }

    /**
     * Packs the store flag, category 2 and the localized frames title into the arguments bundle.
     */
    public static Fragment newInstance(){
        Fragment fragment = new StoreFramesFragment();
        Bundle args = new Bundle();
        args.putBoolean("store_is_store", true);
        args.putInt("store_category",2);
        args.putString("store_title", AppContext.getContext().getString(R.string.str_frames));
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void addContentView(FrameLayout contentLayout) {
        // The initial preview gets 16dp top and 12dp bottom padding, showing the avatar without a
        // frame.
        if(contentLayout == null){
            return;
        }

        contentLayout.setPadding(0,ScreenUtils.dp2px(16),0,ScreenUtils.dp2px(12));
        addFramesContent(mContext,contentLayout,null);
    }

    @Override
    public void buyItem(BaseQuickAdapter mAdapter) {
        // Keeps the last adapter item with isSelected set; with none flagged, nothing is opened.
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

        // The context checks run inside the two show methods, not here.
        if(selectedBean.goodsDto.extendType == 8){
            showPurchaseDialog(selectedBean);
        }else {
            showPreviewDialog(selectedBean);
        }
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        Room_GiftMap selectedBean = (Room_GiftMap) adapter.getData().get(position);
        if(selectedBean == null || selectedBean.goodsDto == null){
            return;
        }
        if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
            return;
        }
        // The tv_center label switches to the preview string once an item is shown.
        if(tv_center != null){
            tv_center.setText(mContext.getText(R.string.str_preview));
        }
        addFramesContent(mContext,frameLayout,selectedBean);
    }

    @Override
    public int getStoreItemId() {
        // Shares the generic product cell layout with the entrance tab.
        return R.layout.haya_product_item;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        if(item instanceof Room_GiftMap){
            Room_GiftMap bean = (Room_GiftMap) item;
            ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            ImageView ivCoins = (ImageView) helper.getView(R.id.iv_coins);
            // The default store icon serves as a placeholder for the item image.
            ImageLoader.loadUrlWithPlaceholder(ivPic,bean.goodsDto.url,R.drawable.icon_store_item_default);
            tvName.setText(String.valueOf(bean.goodsDto.title));
            helper.getView(R.id.ll_body).setSelected(bean.isSelected);
            // Only extendType 8 shows the coin icon and a price. A price of exactly "0" shows the
            // free text; any other string is shown as given.
            if(bean.goodsDto.extendType == 8){
                ivCoins.setVisibility(View.VISIBLE);
                if(TextUtils.equals("0",bean.goodsDto.price)){
                    tvPrice.setText(mContext.getString(R.string.str_free));
                }else {
                    tvPrice.setText(String.valueOf(bean.goodsDto.price));
                }
            }else {
                // Other extendType values hide the coin icon and show the not-for-sale text.
                tvPrice.setText(R.string.str_not_for_sale);
                ivCoins.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Private, while showPurchaseDialog is public. Both return without showing anything when there
     * is no usable window.
     */
    private void showPreviewDialog(Room_GiftMap selectedBean){
        if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
            return;
        }
        new FramesPreviewDialog(mContext,selectedBean).show();
    }

    public void showPurchaseDialog(Room_GiftMap selectedBean){
        if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
            return;
        }
        new FramesPurchaseDialog(mContext,selectedBean).show();
    }

    public static class FramesPreviewDialog extends PreviewBaseDialog {

        public FramesPreviewDialog(@NonNull Context context, Room_GiftMap selectedBean) {
            super(context, selectedBean);
        }

        /**
         * Draws the avatar and frame inside the dialog background with 14dp vertical padding.
         */
        @Override
        public void addContent(FrameLayout contentLayout){
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(14),0,ScreenUtils.dp2px(14));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addFramesContent(context,contentLayout,giftMap);
        }

        @Override
        public String getTitle() {
            // The dialog title uses the frames string, as does the tab title.
            return context.getString(R.string.str_frames);
        }
    }

    public static class FramesPurchaseDialog extends PurchaseBaseDialog {

        public FramesPurchaseDialog(@NonNull Context context, Room_GiftMap giftMap) {
            // Passes 7 as the third argument to PurchaseBaseDialog. The bubble and entrance tabs
            // pass 13 and 11.
            super(context, giftMap, 7);
        }

        @Override
        public void addContent(FrameLayout contentLayout){
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(14),0,ScreenUtils.dp2px(14));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addFramesContent(context,contentLayout,giftMap);
        }

        @Override
        public void showResultDialog(Context context, Room_GiftMap selectedBean, int finalDays) {
            // Opens the result dialog with this dialog's own context instead of the context
            // parameter.
            new FramesResultDialog(this.context,selectedBean, finalDays).show();
        }
    }

    public static class FramesResultDialog extends ResultBaseDialog {

        public FramesResultDialog(Context context, Room_GiftMap selectedBean, int finalDays) {
            super(context, selectedBean, finalDays);
        }

        /**
         * Draws the avatar and frame, then shows the charm of details at the inherited position
         * with the days string appended. For example, 15 becomes "15" followed by the suffix.
         */
        @Override
        public void addContent(FrameLayout contentLayout) {
            contentLayout.setPadding(0,ScreenUtils.dp2px(14),0,ScreenUtils.dp2px(14));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addFramesContent(context,contentLayout,giftMap);
            if(tvDays != null) {
                tvDays.setText(giftMap.goodsDto.details.get(position).charm + getContext().getString(R.string.str_days));
            }
        }
    }
}
