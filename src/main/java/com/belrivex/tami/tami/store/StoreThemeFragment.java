/*
 * Store page for room themes, built on StoreBaseFragment: it hides the base layout's centre area,
 * top background and buy button, binds each grid row, and opens a dialog when a row is clicked.
 * Items whose goodsDto.extendType is 8 show a price and open ThemePurchaseDialog; all others read
 * as not for sale and open ThemeGiftPreviewDialog. All three nested dialogs build the same
 * preview: theme_preview_layout with its RoomBgContainer given goodsDto.effect, or goodsDto.url
 * when effect is empty, sized 200 by 356 dp and centred. The position preview adds 10 dp top and
 * bottom margins, and ThemePurchaseDialog opens it through showGiftPositionPreview.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.ScreenUtils;
import app.util.ImageLoader;
import core.app.modules.main.R;
import core.app.modules.main.dialog.GiftPositionPreviewBaseDialog;
import core.app.modules.main.dialog.GiftPreviewBaseDialog;
import app.base.AppContext;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.widget.RoomBgContainer;

public class StoreThemeFragment extends StoreBaseFragment {

    /**
     * Arguments read by StoreBaseFragment: store mode on, category 3, and the theme title taken
     * from the application context, so no attached Activity is needed.
     */
    public static Fragment newInstance() {
        Fragment fragment = new StoreThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", true);
        bundle.putInt("store_category", 3);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_theme));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void addContentView(FrameLayout layCenter) {
        layCenter.setVisibility(View.GONE);
        tv_center.setVisibility(View.GONE);
        iv_top_bg.setVisibility(View.GONE);
        tv_buy.setVisibility(View.GONE);
    }

    @Override
    public int getStoreItemId() {
        return R.layout.haya_product_item_theme;
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        // The row's data is cast to Room_GiftMap; a null entry or one without goodsDto does
        // nothing.
        Room_GiftMap giftMap = (Room_GiftMap) adapter.getData().get(position);
        if (giftMap == null || giftMap.goodsDto == null) {
            return;
        }
        if (giftMap.goodsDto.extendType == 8) {
            // The purchase dialog is skipped when mContext is null or is an Activity that is
            // finishing, since a dialog cannot be shown on a closing window.
            if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                return;
            }
            new ThemePurchaseDialog(mContext, giftMap).show();
        } else {
            new ThemeGiftPreviewDialog(mContext, giftMap).show();
        }
    }

    @Override
    public void setItemData(BaseViewHolder baseViewHolder, Object item) {
        // Rows whose item is not a Room_GiftMap, or has no goodsDto, are left unchanged.
        if (item instanceof Room_GiftMap && ((Room_GiftMap) item).goodsDto != null) {
            Room_GiftMap giftMap = (Room_GiftMap) item;
            RadiusImageView iv_gift = baseViewHolder.getView(R.id.theme_item_bg);
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);
            TextView tv_price = baseViewHolder.getView(R.id.tv_price);
            ImageView iv_coins = baseViewHolder.getView(R.id.iv_coins);
            ImageLoader.loadUrl(iv_gift, giftMap.goodsDto.url);
            tv_name.setText(String.valueOf(giftMap.goodsDto.title));
            if (giftMap.goodsDto.extendType == 8) {
                iv_coins.setVisibility(View.VISIBLE);
                // Price is compared as a string, so "0" shows the free label while a price such as
                // "120" is shown as is.
                if (TextUtils.equals("0", giftMap.goodsDto.price)) {
                    tv_price.setText(mContext.getString(R.string.str_free));
                } else {
                    tv_price.setText(String.valueOf(giftMap.goodsDto.price));
                }
            } else {
                tv_price.setText(R.string.str_not_for_sale);
                iv_coins.setVisibility(View.GONE);
            }
        }
    }

    public static class ThemePurchaseDialog extends PurchaseBaseDialog {
        public ThemePurchaseDialog(@NonNull Context context, Room_GiftMap giftMap) {
            // The 12 is forwarded unchanged to PurchaseBaseDialog.
            super(context, giftMap, 12);
        }

        @Override
        public void addPreviewContent(FrameLayout layContent) {
            if (layContent == null) {
                return;
            }
            // Inflated without a parent, so explicit layout params give it its 200 by 356 dp size.
            View livePlayGiftPreviewView = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null);
            RoomBgContainer room_bg_container = livePlayGiftPreviewView.findViewById(R.id.room_bg_container);
            room_bg_container.setThemeUrl(!TextUtils.isEmpty(giftMap.goodsDto.effect) ? giftMap.goodsDto.effect : giftMap.goodsDto.url);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(200), ScreenUtils.dp2px(356));
            livePlayGiftPreviewView.setLayoutParams(layoutParams);
            // Gravity is set on the same params object already attached to the view, so it still
            // applies when the view is added below.
            layoutParams.gravity = Gravity.CENTER;
            layContent.addView(livePlayGiftPreviewView);
        }

        @Override
        public void showGiftPositionPreview(Context context, Room_GiftMap giftMap, int position) {
            // Uses the dialog's own context field; the context parameter is not read.
            new ThemeGiftPositionPreviewDialog(this.context, giftMap, position).show();
        }
    }

    public static class ThemeGiftPreviewDialog extends GiftPreviewBaseDialog {
        public ThemeGiftPreviewDialog(@NonNull Context context, Room_GiftMap giftMap) {
            super(context, giftMap);
        }

        @Override
        public void addPreviewContent(FrameLayout layContent) {
            if (layContent == null) {
                return;
            }

            View livePlayGiftPreviewView = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null);
            RoomBgContainer room_bg_container = livePlayGiftPreviewView.findViewById(R.id.room_bg_container);
            room_bg_container.setThemeUrl(!TextUtils.isEmpty(giftMap.goodsDto.effect) ? giftMap.goodsDto.effect : giftMap.goodsDto.url);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(200), ScreenUtils.dp2px(356));
            layoutParams.gravity = Gravity.CENTER;
            livePlayGiftPreviewView.setLayoutParams(layoutParams);
            layContent.addView(livePlayGiftPreviewView);
        }

        @Override
        public String getTitle() {
            return context.getString(R.string.str_theme);
        }
    }


    public static class ThemeGiftPositionPreviewDialog extends GiftPositionPreviewBaseDialog {
        public ThemeGiftPositionPreviewDialog(Context context, Room_GiftMap giftMap, int finalPosition) {
            super(context, giftMap, finalPosition);
        }

        @Override
        public void addPreviewContent(FrameLayout layContent) {
            if (layContent == null) {
                return;
            }

            View livePlayGiftPreviewView = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null);
            RoomBgContainer room_bg_container = livePlayGiftPreviewView.findViewById(R.id.room_bg_container);
            room_bg_container.setThemeUrl(!TextUtils.isEmpty(giftMap.goodsDto.effect) ? giftMap.goodsDto.effect : giftMap.goodsDto.url);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(200), ScreenUtils.dp2px(356));
            layoutParams.gravity = Gravity.CENTER;
            // The position preview adds 10 dp above and below the preview, unlike the other two
            // dialogs.
            layoutParams.topMargin = ScreenUtils.dp2px(10);
            layoutParams.bottomMargin = ScreenUtils.dp2px(10);
            livePlayGiftPreviewView.setLayoutParams(layoutParams);
            layContent.addView(livePlayGiftPreviewView);
        }
    }
}
