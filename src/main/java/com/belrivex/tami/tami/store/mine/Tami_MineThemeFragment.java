/*
 * A fragment on Tami_MineStoreBaseFragment that lists the room theme props a user owns and
 * previews the chosen background. newInstance sets category 1 and the theme title, and the list is
 * marked as not the store. It uses its own row layout with a rounded background image. When
 * showWearOrRemovePop is called, it opens ThemePreviewDialog, which inflates the shared theme
 * preview layout into the dialog's frame. A wear click reaches useProperty through the captured
 * lambda.
 */
package com.belrivex.tami.tami.store.mine;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.store.Tami_StoreBgContainer;

import app.base.AppContext;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.ui2.R;
import app.gift.dialog.StoreLevelViewsKt;
import app.gift.dialog.WearDialogBase;
import app.ui.callbacks.ViewCallback;

import org.jetbrains.annotations.NotNull;

public class Tami_MineThemeFragment extends Tami_MineStoreBaseFragment {

    public static Fragment newInstance() {
        Fragment fragment = new Tami_MineThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        // Category 1 selects room themes.
        bundle.putInt("store_category", 1);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_theme));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStoreItemId() {
        return R.layout.daldelor_product_item_theme_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        if (item instanceof PropDetailBean) {
            PropDetailBean storeBean = (PropDetailBean) item;
            // Theme rows use a RadiusImageView background instead of the CamdyImageView used by
            // the other lists.
            RadiusImageView img =helper.getView(R.id.theme_item_bg);
            TextView tv_use = helper.getView(R.id.tv_use);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time= helper.getView(R.id.tv_time);
            SVGAImageView svga_level = helper.getView(R.id.svga_level);
            ImageView iv_icon_level = helper.getView(R.id.iv_level);
            StoreLevelViewsKt.applyPropLevel(svga_level,iv_icon_level,storeBean);
            ImageLoader.loadUrlResized(img,storeBean.propUrl);
            String propTitle = storeBean.propTitle;
            // A null or empty title shows as an empty string; the other lists use String.valueOf,
            // which turns a null title into the text "null".
            tv_name.setText(!TextUtils.isEmpty(propTitle)?propTitle:"");
            trans(tv_time,storeBean.expireTime);
            tv_use.setVisibility(storeBean.status==1?View.VISIBLE:View.GONE);
            // Selected state is on only for propertyLevel 4.
            helper.getView(R.id.rl_body).setSelected(storeBean.propertyLevel == 4);
        }
    }

    @Override
    public void showWearOrRemovePop(@NotNull Context mContext, @NotNull PropDetailBean propDetailBean, @NotNull BaseQuickAdapter<?, ?> adapter) {
        // The bean and adapter are captured for the dialog's wear click.
        new ThemePreviewDialog(mContext, propDetailBean, view -> useProperty(propDetailBean, adapter, view)).show();
    }

    public static class ThemePreviewDialog extends WearDialogBase {

        private ViewCallback listener;

        public ThemePreviewDialog(@NonNull Context context, PropDetailBean propDetailBean, ViewCallback listener) {
            super(context, propDetailBean);
            this.listener = listener;
        }

        @Override
        public void onWearClick(PropDetailBean propDetailBean) {
            // Passes tvWear to the callback, so useProperty gets the dialog's button view.
            listener.onView(tvWear);
        }

        @Override
        public void attachContent(FrameLayout previewFrame) {

            // Nothing is added when the frame is null.
            if (previewFrame != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null, false);
                Tami_StoreBgContainer container = view.findViewById(R.id.room_bg_container);
                // Uses propEffect when it is non-empty and falls back to propUrl otherwise; true
                // is passed here, while the entry effect preview passes false.
                container.setThemeUrl(!TextUtils.isEmpty(propDetail.propEffect) ? propDetail.propEffect : propDetail.propUrl,true);

                // preview height keeps a 300:532 ratio to the available width
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(60)) * 532 / 300);
                // Example: a 720px screen at density 2 gives (720 - 120) * 532 / 300 = 1064px of
                // height; the 30dp margins on each side match the 60dp subtracted, and unlike the
                // effect preview there is no bottom margin.
                params.setMarginStart(ScreenUtils.dp2px(30));
                params.setMarginEnd(ScreenUtils.dp2px(30));
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                previewFrame.addView(view);
            }
        }

        @Override
        public String getDialogType() {
            return context.getString(R.string.str_theme);
        }
    }
}
