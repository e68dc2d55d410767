/*
 * Builds the entrance-effect tab of the store. addEffectContent inflates an effect layout, holding
 * an SVGA view and a loading image, into a container. When an item is given, it clears the
 * container, spins the loading image and hands both views to EffectLoader to play the item's
 * effect. clickItem previews the tapped item inline. buyItem takes the flagged item and opens the
 * purchase dialog for extendType 8, otherwise a preview dialog. The purchase dialog opens the
 * result dialog, which draws through the same method and adds the duration text.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.core.common.loader.EffectLoader;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.chat.core.main.R;
import app.chat.core.main.store.PreviewBaseDialog;
import app.chat.core.main.store.ResultBaseDialog;
import app.base.AppContext;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.obnotro.app.room.gift.Room_GiftMap;

import java.util.List;

public class StoreEntranceFragment extends StoreBaseFragment {



    /**
     * The container is cleared only when an item is given. With null, as in the first call from
     * addContentView, the inflated layout is added to whatever the container already holds.
     */
    private static void addEffectContent(Context context,FrameLayout frameLayout,Room_GiftMap selectedBean){

        if(selectedBean != null){
            frameLayout.removeAllViews();
        }


        // Inflated with a null parent, so the XML root's layout params are not applied; the fixed
        // 88 by 156dp params below are set by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.entrance_effect_success_layout, null);
        SVGAImageView iv = view.findViewById(R.id.iv_pic_svga);
        ImageView loading = view.findViewById(R.id.effect_loading);
        TextView tv_days = view.findViewById(R.id.tv_days);
        // The days text in this shared layout stays hidden in the preview; the result dialog
        // writes the duration to its own tvDays.
        tv_days.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(88),ScreenUtils.dp2px(156));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        frameLayout.addView(view);

        // An endless linear spin of 0 to 359 degrees around the view's center, one turn every
        // 1500ms, used as the loading indicator.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1500);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);


        // The spinner and loader start only for an item with a non-empty effect. Otherwise the
        // frame is left without an effect, and the loading image keeps its visibility from the
        // layout.
        if(selectedBean != null && !TextUtils.isEmpty(selectedBean.goodsDto.effect)){
            loading.setVisibility(View.VISIBLE);
            loading.startAnimation(animationSet);
            EffectLoader.loadEffect(context,selectedBean.goodsDto.effect,iv,loading);
        }

    }

    /**
     * Packs the store flag, category 6 and the localized entrance-effect title into the arguments
     * bundle.
     */
    public static Fragment newInstance(){
        Fragment fragment = new StoreEntranceFragment();
        Bundle args = new Bundle();
        args.putBoolean("store_is_store", true);
        args.putInt("store_category",6);
        args.putString("store_title", AppContext.getContext().getString(R.string.str_entrance_effect));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void addContentView(FrameLayout contentLayout) {
        // The initial effect frame gets 10dp top and 8dp bottom padding, with no effect loaded.
        if(contentLayout == null){
            return;
        }

        contentLayout.setPadding(0,ScreenUtils.dp2px(10),0,ScreenUtils.dp2px(8));
        addEffectContent(mContext,contentLayout,null);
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

        // extendType 8 opens the purchase dialog after the context check; any other value opens
        // the preview dialog.
        if(selectedBean.goodsDto.extendType == 8){
            if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
                return;
            }
            new EntrancePurchaseDialog(mContext,selectedBean).show();
        }else {
            new EntrancePreviewDialog(mContext,selectedBean).show();
        }
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        Room_GiftMap selectedBean = (Room_GiftMap) adapter.getData().get(position);
        // The null check on frameLayout matters because addEffectContent calls removeAllViews and
        // addView on it for a non-null item.
        if(selectedBean == null || selectedBean.goodsDto == null || frameLayout == null){
            return;
        }
        if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())){
            return;
        }
        // The tv_center label switches to the preview string once an item is shown.
        if(tv_center != null){
            tv_center.setText(mContext.getText(R.string.str_preview));
        }
        addEffectContent(mContext,frameLayout,selectedBean);
    }

    @Override
    public int getStoreItemId() {
        // Uses the generic product cell layout, which the frames tab shares.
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
            // Shows the default store icon as a placeholder for the item image.
            ImageLoader.loadUrlWithPlaceholder(ivPic,bean.goodsDto.url,R.drawable.icon_store_item_default);
            tvName.setText(String.valueOf(bean.goodsDto.title));
            helper.getView(R.id.ll_body).setSelected(bean.isSelected);
            // Only extendType 8 shows the coin icon and a price. A price of exactly "0" shows the
            // free text, so "0" reads as free and "50" as 50.
            if(bean.goodsDto.extendType == 8){
                ivCoins.setVisibility(View.VISIBLE);
                if(TextUtils.equals("0",bean.goodsDto.price)){
                    tvPrice.setText(mContext.getString(R.string.str_free));
                }else {
                    tvPrice.setText(String.valueOf(bean.goodsDto.price));
                }
            }else {
                tvPrice.setText(R.string.str_not_for_sale);
                ivCoins.setVisibility(View.GONE);
            }
        }
    }




    /*预览*/
    public static class EntrancePreviewDialog extends PreviewBaseDialog{

        public EntrancePreviewDialog(@NonNull Context context, Room_GiftMap selectedBean) {
            super(context, selectedBean);
        }

        /**
         * Draws the effect sample inside the dialog background with 16dp vertical padding.
         */
        @Override
        public void addContent(FrameLayout contentLayout){
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(16),0,ScreenUtils.dp2px(16));

            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addEffectContent(context,contentLayout,giftMap);
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.str_entrance_effect);
        }
    }

    /*设置成功*/
    public static class EntranceResultDialog extends ResultBaseDialog{

        public EntranceResultDialog(Context context, Room_GiftMap selectedBean, int finalDays) {
            super(context, selectedBean, finalDays);
        }

        /**
         * Draws the effect sample, then fills tvDays with the charm of details at the inherited
         * position, followed by the days string. For example, 30 becomes "30" plus the suffix.
         */
        @Override
        public void addContent(FrameLayout contentLayout) {
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(16),0,ScreenUtils.dp2px(16));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addEffectContent(context,contentLayout,giftMap);
            if(tvDays != null) {
                tvDays.setText(giftMap.goodsDto.details.get(position).charm + getContext().getString(R.string.str_days));
            }
        }
    }

    /*购买*/
    public static class EntrancePurchaseDialog extends PurchaseBaseDialog{

        public EntrancePurchaseDialog(@NonNull Context context,Room_GiftMap selectedBean) {
            // Passes 11 as the third argument to PurchaseBaseDialog. The bubble and frame tabs
            // pass 13 and 7.
            super(context,selectedBean, 11);
        }

        @Override
        public void addContent(FrameLayout contentLayout) {
            if(contentLayout == null){
                return;
            }
            contentLayout.setPadding(0,ScreenUtils.dp2px(16),0,ScreenUtils.dp2px(16));
            contentLayout.setBackgroundResource(R.drawable.ic_product_purchase_base_dialog_bg);
            addEffectContent(context,contentLayout,giftMap);
        }


        /**
         * Opens the result dialog with this dialog's own context instead of the context parameter.
         */
        @Override
        public void showResultDialog(Context context,Room_GiftMap selectedBean, int finalDays) {
            new EntranceResultDialog(this.context,selectedBean, finalDays).show();
        }
    }
}
