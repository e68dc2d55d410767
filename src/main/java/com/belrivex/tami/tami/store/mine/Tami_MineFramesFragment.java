/*
 * A fragment on Tami_MineStoreBaseFragment that lists the avatar frame props a user owns and
 * previews a frame over the current user's avatar. newInstance sets category 0 and the frame
 * title, and the fragment is marked as not the store. setItemData binds rows from PropDetailBean.
 * When showWearOrRemovePop is called, it opens FramesPreviewDialog, whose attachContent fills the
 * dialog's small preview area through addFramesContent. A wear click goes back through the lambda
 * to useProperty with the same bean and adapter.
 */
package com.belrivex.tami.tami.store.mine;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;

import app.base.AppContext;
import app.effect.EffectRenderer;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.ui2.R;
import app.gift.dialog.StoreLevelViewsKt;
import app.gift.dialog.WearDialogBase;
import app.ui.callbacks.ViewCallback;

import org.jetbrains.annotations.NotNull;

public class Tami_MineFramesFragment extends Tami_MineStoreBaseFragment {

    public static Fragment newInstance() {
        Fragment fragment = new Tami_MineFramesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        // Category 0 selects avatar frames for this list.
        bundle.putInt("store_category", 0);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_frame));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getStoreItemId() {
        return R.layout.daldelor_product_item_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        // Non-PropDetailBean items are ignored.
        if (item instanceof PropDetailBean) {
            PropDetailBean storeBean = (PropDetailBean) item;
            CamdyImageView img = helper.getView(R.id.iv_pic);
            TextView tv_use = helper.getView(R.id.tv_use);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            SVGAImageView svga_level = helper.getView(R.id.svga_level);
            ImageView iv_icon_level = helper.getView(R.id.iv_level);
            StoreLevelViewsKt.applyPropLevel(svga_level, iv_icon_level, storeBean);

            // Loads with a default store icon as the placeholder while the image arrives.
            ImageLoader.loadUrlWithPlaceholder(img, storeBean.propUrl, R.drawable.icon_store_item_default);
            // Only propertyLevel 4 turns on the selected state.
            helper.getView(R.id.rl_body).setSelected(storeBean.propertyLevel == 4);
            tv_name.setText(String.valueOf(storeBean.propTitle));
            trans(tv_time, storeBean.expireTime);
            // Status 1 shows the in-use label; any other value hides it.
            tv_use.setVisibility(storeBean.status == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showWearOrRemovePop(@NotNull Context mContext, @NotNull PropDetailBean propDetailBean, @NotNull BaseQuickAdapter<?, ?> adapter) {
        // The captured bean and adapter tie the dialog's wear click back to this row.
        new FramesPreviewDialog(mContext, propDetailBean, view -> useProperty(propDetailBean, adapter, view)).show();
    }

    public static class FramesPreviewDialog extends WearDialogBase {

        private ViewCallback listener;

        public FramesPreviewDialog(@NonNull Context context, PropDetailBean propDetailBean, ViewCallback listener) {
            super(context, propDetailBean);
            this.listener = listener;
        }

        @Override
        public void onWearClick(PropDetailBean propDetailBean) {
            listener.onView(tvWear);
        }

        @Override
        public void attachContent(FrameLayout previewFrame) {
            // The passed previewFrame is not used; the dialog's small content area is made visible
            // and used as the target.
            FrameLayout frameLayout = findViewById(R.id.preview_small_content);
            frameLayout.setVisibility(View.VISIBLE);
            addFramesContent(context,frameLayout,propDetail);
        }

        @Override
        public String getDialogType() {
            return context.getString(R.string.str_frame);
        }
    }

    /**
     * Builds a stack of two centered views: an 86dp avatar and, added after it so it draws on top,
     * a 120dp effect view that holds the frame.
     */
    private static void addFramesContent(Context context, FrameLayout previewFrame, PropDetailBean propDetail) {
        // Old children are removed only when a bean with a non-empty propUrl is given; otherwise
        // the new avatar and effect view are added next to whatever the frame already holds.
        if (propDetail!=null&&!TextUtils.isEmpty(propDetail.propUrl)){
            previewFrame.removeAllViews();
        }
        ImageView userImage = new ImageView(context);
        FrameLayout.LayoutParams avaParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(86), ScreenUtils.dp2px(86));
        avaParams.gravity = Gravity.CENTER;
        userImage.setLayoutParams(avaParams);
        previewFrame.addView(userImage);
        // Reads the registered user's head image and sex so that the avatar loader can pick a
        // gender-based image.
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(context).userInfo;
        ImageLoader.loadGenderAvatarUrl(userImage, userInfoBean.headImg, userInfoBean.sex);

        CamdyImageView effectView = new CamdyImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dp2px(120), ScreenUtils.dp2px(120));
        effectView.setLayoutParams(params);
        // Gravity is set on the same params object that was already attached, before the view is
        // added to the frame.
        params.gravity = Gravity.CENTER;
        previewFrame.addView(effectView);

        // With no bean, the avatar still shows, but the effect view stays empty.
        if (propDetail==null){
            return;
        }
        // EffectRenderer loads propUrl into the overlay view.
        EffectRenderer.loadUrlIntoView(context, propDetail.propUrl, effectView);
    }
}
