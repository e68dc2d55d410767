/*
 * A fragment on Tami_MineStoreBaseFragment that lists the entry effect props a user owns and
 * previews the selected one full size. newInstance marks the list as not the store, with category
 * 5 and the entry title. setItemData binds each PropDetailBean row. When showWearOrRemovePop is
 * called, it opens EffectPreviewDialog, which inflates the shared theme preview layout to play the
 * effect. A wear click in the dialog calls useProperty with the original bean, adapter and the
 * dialog's tvWear view.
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
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.store.Tami_StoreBgContainer;

import app.base.AppContext;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.ui2.R;
import app.gift.dialog.StoreLevelViewsKt;
import app.gift.dialog.WearDialogBase;
import app.ui.callbacks.ViewCallback;

import org.jetbrains.annotations.NotNull;

public class Tami_MineEffectFragment extends Tami_MineStoreBaseFragment {

    public static Fragment newInstance() {
        Fragment fragment = new Tami_MineEffectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        // Category 5 picks out entry effects; the sibling lists use 0 for frames, 1 for themes and
        // 9 for bubbles.
        bundle.putInt("store_category", 5);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_entry));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStoreItemId() {
        return R.layout.daldelor_product_item_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        // Items of any other type are skipped without touching the row.
        if (item instanceof PropDetailBean) {
            PropDetailBean storeBean = (PropDetailBean) item;
            CamdyImageView img = helper.getView(R.id.iv_pic);
            TextView tv_use = helper.getView(R.id.tv_use);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            SVGAImageView svga_level = helper.getView(R.id.svga_level);
            ImageView iv_icon_level = helper.getView(R.id.iv_level);
            StoreLevelViewsKt.applyPropLevel(svga_level, iv_icon_level, storeBean);

            // Unlike the bubble and theme lists, the image load gives a default store icon as the
            // placeholder.
            ImageLoader.loadUrlWithPlaceholder(img, storeBean.propUrl, R.drawable.icon_store_item_default);

            // Selected state is on only for propertyLevel 4.
            helper.getView(R.id.rl_body).setSelected(storeBean.propertyLevel == 4);
            tv_name.setText(String.valueOf(storeBean.propTitle));
            trans(tv_time, storeBean.expireTime);
            // The in-use label is visible only for status 1, otherwise GONE.
            tv_use.setVisibility(storeBean.status == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showWearOrRemovePop(@NotNull Context mContext, @NotNull PropDetailBean propDetailBean, @NotNull BaseQuickAdapter<?, ?> adapter) {
        // The bean and adapter captured here are what useProperty receives when the dialog reports
        // a wear click.
        new EffectPreviewDialog(mContext, propDetailBean, view -> {
            useProperty(propDetailBean, adapter, view);
        }).show();
    }

    public static class EffectPreviewDialog extends WearDialogBase {

        private ViewCallback listener;

        public EffectPreviewDialog(@NonNull Context context, PropDetailBean propDetailBean, ViewCallback listener) {
            super(context, propDetailBean);
            this.listener = listener;
        }

        @Override
        public void onWearClick(PropDetailBean propDetailBean) {
            // Forwards tvWear, inherited from WearDialogBase, to the fragment's callback.
            listener.onView(tvWear);
        }

        @Override
        public void attachContent(FrameLayout previewFrame) {
            // A null frame means nothing is inflated or added.
            if (previewFrame != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null, false);
                Tami_StoreBgContainer container = view.findViewById(R.id.room_bg_container);
                // propEffect is preferred and propUrl is used only when propEffect is null or
                // empty; the flag passed is false, while the theme preview passes true for the
                // same call.
                container.setThemeUrl(!TextUtils.isEmpty(propDetail.propEffect) ? propDetail.propEffect : propDetail.propUrl,false);

                // preview height keeps a 300:532 ratio to the available width
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(60)) * 532 / 300);
                // With a 1080px wide screen at density 3, dp2px(60) is 180, so the height is (1080
                // - 180) * 532 / 300 = 1596px; the 30dp start and end margins add up to the 60dp
                // taken off the width.
                params.setMarginStart(ScreenUtils.dp2px(30));
                params.setMarginEnd(ScreenUtils.dp2px(30));
                // This 32dp bottom margin is the one layout difference from the theme preview,
                // which sets none.
                params.bottomMargin = ScreenUtils.dp2px(32);
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                previewFrame.addView(view);
            }
        }

        @Override
        public String getDialogType() {
            return context.getString(R.string.str_entry);
        }
    }
}
