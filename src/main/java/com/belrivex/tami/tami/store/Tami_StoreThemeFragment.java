/*
 * Fills the theme category of the store: it binds each theme row and, on click, opens a purchase
 * dialog for goods with extendType 8 or a preview dialog for all others. The preview and purchase
 * dialogs both call addThemeContent to show a sample of the theme at screen width. After a
 * successful order, the purchase dialog opens ThemeDetailPreview, which shows a small centered
 * sample and the day count of the chosen option. newInstance supplies the store-mode, category and
 * title arguments.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.obnotro.app.room.gift.Room_GiftMap;

import app.base.AppContext;
import app.gift.dialog.GiftPreviewDialog;
import app.gift.dialog.GiftPurchaseDialog;
import app.gift.dialog.StoreLevelViewsKt;
import app.ui2.R;
import app.util.ImageLoader;
import app.util.ScreenUtils;

public class Tami_StoreThemeFragment extends Tami_StoreBaseFragment {
    @Override
    public void clickItem(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position indexes the adapter's data list; a null item or an item without goodsDto makes
        // the click do nothing.
        Room_GiftMap item = (Room_GiftMap) baseQuickAdapter.getData().get(position);
        if (item != null && item.goodsDto != null) {
            if (item.goodsDto.extendType == 8) {
                // The purchase dialog opens only when the context is non-null and, if that context
                // is an Activity, the Activity is not finishing.
                if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
                    new ThemePurchaseDialog(mContext, item).show();
                }
            } else {
                new ThemeGiftPreviewDialog(mContext, item).show();
            }
        }
    }

    @Override
    public int getStoreItemId() {
        return R.layout.daldelor_product_item_theme;
    }

    @Override
    public void setItemData(BaseViewHolder baseViewHolder, Object object) {
        // Rows with no goodsDto are left unchanged, as clickItem skips them.
        if (object instanceof Room_GiftMap && ((Room_GiftMap) object).goodsDto != null) {
            Room_GiftMap entity = (Room_GiftMap) object;
            RadiusImageView itemBg = baseViewHolder.getView(R.id.theme_item_bg);
            TextView nameTx = baseViewHolder.getView(R.id.tv_name);
            TextView priceTx = baseViewHolder.getView(R.id.tv_price);
            ImageView coinIv = baseViewHolder.getView(R.id.iv_coins);
            ImageLoader.loadThumbnail(itemBg, entity.goodsDto.url);
            nameTx.setText(String.valueOf(entity.goodsDto.title));
            SVGAImageView levelSVGA = baseViewHolder.getView(R.id.svga_level);
            ImageView ivLevel = baseViewHolder.getView(R.id.iv_level);

            View rlBody = baseViewHolder.getView(R.id.rl_body);
            StoreLevelViewsKt.applyGiftLevel(levelSVGA, ivLevel, entity);
            // extendType 8 shows a diamond price in 16sp text, where a price of 0 shows the free
            // label and 150 shows "150"; every other type shows the event-limited label and icon
            // in smaller 12sp grey text.
            if (entity.goodsDto.extendType == 8) {
                coinIv.setImageResource(R.drawable.icon_diamond_32);
                priceTx.setTextColor(Color.parseColor("#FFF9B121"));
                priceTx.setTextSize(16);
                if (entity.goodsDto.price == 0) {
                    priceTx.setText(mContext.getString(R.string.str_free));
                } else {
                    priceTx.setText(String.valueOf(entity.goodsDto.price));
                }
            } else {
                priceTx.setTextSize(12);
                priceTx.setTextColor(androidx.core.content.ContextCompat.getColor(AppContext.getContext(), R.color.color_bdbdbd));
                priceTx.setText(R.string.str_event_limited);
                coinIv.setImageResource(R.drawable.ic_event_limit);
            }
            // Turns on rl_body's selected state only for items whose store gift level is 4, and
            // turns it off for all others, so recycled rows don't keep a stale state.
            rlBody.setSelected(entity.getStoreGiftLevel() == 4);
        }
    }

    /**
     * Stores true for store mode, category 3 and the localized theme title under the store_*
     * argument keys.
     */
    public static Fragment newInstance() {
        Fragment fragment = new Tami_StoreThemeFragment();
        Bundle args = new Bundle();
        args.putBoolean("store_is_store", true);
        args.putInt("store_category", 3);
        args.putString("store_title", AppContext.getContext().getString(R.string.str_theme));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the effect URL when it is non-empty and the plain url otherwise, inside a view sized
     * to a fixed 300:532 ratio.
     */
    private static void addThemeContent(Context context, FrameLayout container, Room_GiftMap entity) {
        View view = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null);
        Tami_StoreBgContainer storeBgContainer = view.findViewById(R.id.room_bg_container);
        storeBgContainer.setBackground(null);
        storeBgContainer.setThemeUrl(TextUtils.isEmpty(entity.goodsDto.effect) ? entity.goodsDto.url : entity.goodsDto.effect, true);

        int w = 300;
        int h = 532;
        // The 60dp taken off the screen width matches the 30dp start and end margins set below.
        int dw = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(60);
        // Multiplying before dividing keeps integer precision; for example, a 1080px screen at
        // density 3 gives dw = 1080 - 180 = 900 and dh = 900 * 532 / 300 = 1596.
        int dh = dw * h / w;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dh);
        params.setMarginStart(ScreenUtils.dp2px(30));
        params.setMarginEnd(ScreenUtils.dp2px(30));
        params.bottomMargin = ScreenUtils.dp2px(10);
        view.setLayoutParams(params);
        container.addView(view);
    }

    public static class ThemeGiftPreviewDialog extends GiftPreviewDialog {

        public ThemeGiftPreviewDialog(@NonNull Context context, Room_GiftMap giftMap) {
            super(context, giftMap);
        }

        @Override
        public void fillContent(FrameLayout contentContainer) {
            if (contentContainer != null)
                addThemeContent(context, contentContainer, giftMap);
        }

        @Override
        public String getDialogTitle() {
            return context.getString(R.string.str_theme);
        }
    }

    public static class ThemeDetailPreview extends GiftPurchaseDialog {

        /**
         * position selects the goodsDto.details entry whose charm value is shown as the number of
         * days.
         */
        public ThemeDetailPreview(Context context, Room_GiftMap giftMap, int position) {
            super(context, giftMap, position);
        }

        @Override
        public void fillContent(FrameLayout flContentContainer) {
            if (flContentContainer != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null);
                Tami_StoreBgContainer storeBgContainer = view.findViewById(R.id.room_bg_container);
                storeBgContainer.setThemeUrl(TextUtils.isEmpty(giftMap.goodsDto.effect) ? giftMap.goodsDto.url : giftMap.goodsDto.effect, true);
                // A fixed 120x174dp centered sample, smaller than the full-width view
                // addThemeContent builds.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dp2px(120), ScreenUtils.dp2px(174));
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                flContentContainer.addView(view);
                if (dayText != null) {
                    // With a charm of 7, this shows "x7" followed by a space and the days label.
                    dayText.setText("x" + giftMap.goodsDto.details.get(position).charm + " " + getContext().getString(R.string.str_days));
                }
            }
        }
    }

    public static class ThemePurchaseDialog extends Tami_PurchaseBaseDialog {

        public ThemePurchaseDialog(@NonNull Context context, Room_GiftMap giftMap) {
            super(context, giftMap, 12);
        }

        @Override
        public void attachContent(FrameLayout contentContainer) {
            if (contentContainer != null) {
                addThemeContent(context, contentContainer, giftMap);
            }
        }

        @Override
        public void onOrderSuccess(Context mContext, Room_GiftMap giftMap, int position) {
            // Opens the detail preview for the purchased option's position, using the dialog's own
            // context field rather than the mContext parameter.
            new ThemeDetailPreview(context, giftMap, position).show();
        }
    }
}
