/*
 * A fragment on Tami_MineStoreBaseFragment that lists chat bubble props the user owns and previews
 * them in a dialog. newInstance sets the arguments (not the store, category 9, bubble title),
 * getStoreItemId supplies the row layout, and setItemData fills each row from a PropDetailBean.
 * When showWearOrRemovePop is called, it opens BubblePreviewDialog. That dialog draws a sample
 * chat line in the chosen bubble, and its wear click sends tvWear back into useProperty along with
 * the same bean and adapter.
 */
package com.belrivex.tami.tami.store.mine;

import androidx.annotation.NonNull;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.CamdyImageView;

import app.base.AppContext;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.ui2.R;
import app.gift.dialog.StoreLevelViewsKt;
import app.gift.dialog.WearDialogBase;
import app.ui.callbacks.ViewCallback;

import org.jetbrains.annotations.NotNull;

public class Tami_MineBubbleFragment extends Tami_MineStoreBaseFragment {
    /**
     * The three argument keys are the only settings passed; category 9 tells this list apart from
     * frames (0), themes (1) and entry effects (5).
     */
    public static Fragment newInstance() {
        Fragment fragment = new Tami_MineBubbleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        bundle.putInt("store_category", 9);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_chat_bubble));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStoreItemId() {
        return R.layout.daldelor_product_item_bubble_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        // Rows whose item is not a PropDetailBean are left exactly as the holder already shows
        // them.
        if (!(item instanceof PropDetailBean)) {
            return;
        }
        PropDetailBean storeBean = (PropDetailBean) item;
        CamdyImageView iv = helper.getView(R.id.iv_pic);
        TextView tv_use = helper.getView(R.id.tv_use);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        SVGAImageView svga_level = helper.getView(R.id.svga_level);
        ImageView iv_icon_level = helper.getView(R.id.iv_level);
        // The level badge is handled entirely by applyPropLevel, which gets both the SVGA view and
        // the static icon view.
        StoreLevelViewsKt.applyPropLevel(svga_level, iv_icon_level, storeBean);

        ImageLoader.loadUrlResized(iv, storeBean.propUrl);
        tv_name.setText(String.valueOf(storeBean.propTitle));
        // The row body is marked selected only when propertyLevel is exactly 4; every other level
        // leaves it unselected.
        helper.getView(R.id.rl_body).setSelected(storeBean.propertyLevel == 4);
        trans(tv_time, storeBean.expireTime);
        // The "in use" label shows only for status 1; any other status hides it with GONE, so it
        // takes up no space.
        tv_use.setVisibility(storeBean.status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWearOrRemovePop(@NotNull Context mContext, @NotNull PropDetailBean propDetailBean, @NotNull BaseQuickAdapter<?, ?> adapter) {
        // The lambda captures propDetailBean and adapter, so a later wear click acts on the row
        // that opened the dialog.
        new BubblePreviewDialog(mContext, propDetailBean, view -> useProperty(propDetailBean, adapter, view)).show();
    }

    /**
     * Preview dialog whose only tie back to the fragment is the ViewCallback given to its
     * constructor.
     */
    public static class BubblePreviewDialog extends WearDialogBase {

        private ViewCallback listener;

        public BubblePreviewDialog(@NonNull Context context, PropDetailBean propDetailBean, ViewCallback listener) {
            super(context, propDetailBean);
            this.listener = listener;
        }

        @Override
        public void onWearClick(PropDetailBean propDetailBean) {
            // Passes the dialog's own tvWear view to the callback, which hands it to useProperty.
            listener.onView(tvWear);
        }

        @Override
        public void attachContent(FrameLayout previewFrame) {
            // The passed previewFrame is not used; the bubble is drawn in the small content area
            // of the dialog layout, which starts hidden and is made visible here.
            FrameLayout frameLayout = findViewById(R.id.preview_small_content);
            frameLayout.setVisibility(View.VISIBLE);
            addBubbleContent(context,frameLayout,propDetail);
        }

        @Override
        public String getDialogType() {
            return context.getString(R.string.str_chat_bubble);
        }
    }

    /**
     * Clears the target, then adds one centered TextView 160dp wide that holds a sample greeting
     * in white 14sp text, so the bubble background can be seen around real text.
     */
    private static void addBubbleContent(Context context, FrameLayout layout, PropDetailBean propDetail) {
        layout.removeAllViews();
        TextView child = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dp2px(160), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        child.setGravity(Gravity.CENTER);
        child.setText(context.getText(R.string.str_hello_let_chat));
        child.setTextColor(context.getResources().getColor(R.color.white));
        child.setTextSize(14);
        child.setLayoutParams(params);
        // The remote nine-patch is used only when a bean exists and propNinePatch is non-empty; a
        // null bean or an empty value falls back to the built-in bubble drawable.
        if (propDetail!=null&&!TextUtils.isEmpty(propDetail.propNinePatch)){
            ImageLoader.loadBackground(context,child,propDetail.propNinePatch);
        }else {
            child.setBackgroundResource(R.drawable.bubble_normal_purchase);
        }
        layout.addView(child);
    }
}
