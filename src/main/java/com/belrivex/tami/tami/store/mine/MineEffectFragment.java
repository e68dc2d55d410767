/*
 * Lists entrance-effect props and previews the tapped effect as an SVGA animation in a fixed-size
 * card, with a rotating loading image while it loads. It then wears or removes the effect through
 * the account API. addContentView adds an empty card, and clickItem swaps in the tapped item's
 * animation; both go through addEffectContent. setItemData binds each row. useProperty sends the
 * wear or unwear request and, on success, resets every row's status and flips the shared button.
 * Neither outcome saves anything to UserInfoStore.
 */
package com.belrivex.tami.tami.store.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.UserInfoStore;
import app.base.AppContext;
import core.base.common.lib.image.SvgaLoader;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import core.base.common.res.R;
import core.service.api.app.net.account.AccountApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.store.StoreBaseFragment;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

public class MineEffectFragment extends StoreBaseFragment {

    @Override
    public void addContentView(FrameLayout frameLayout) {
        if (frameLayout != null) {
            // 10 dp top and 8 dp bottom padding surround the 156 dp tall card.
            frameLayout.setPadding(0, ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(8));

            // With a null bean the card shows no animation and the loader image is never started.
            addEffectContent(mContext, frameLayout, null);

            if (tv_buy != null) {
                tv_buy.setText(getResources().getText(R.string.str_wear));
            }
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new MineEffectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        // Sets store_is_store to false and store_category to 5, with the entrance-effect title.
        bundle.putInt("store_category", 5);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_entrance_effect));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        PropDetailBean productBean = (PropDetailBean) adapter.getData().get(position);
        // Only a null propEffect is rejected here. An empty one reaches addEffectContent, which
        // then clears the old views and starts no load.
        if (productBean != null && productBean.propEffect != null && frameLayout != null) {
            if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
                addEffectContent(mContext, frameLayout, productBean);
            }
        }
    }

    /**
     * Inflates with a null parent, so the card's size comes only from the params set below.
     */
    private static void addEffectContent(Context context, FrameLayout frameLayout, PropDetailBean productBean) {
        // Views are removed for any tapped item. The null call from addContentView appends to
        // whatever the layout already holds.
        if (productBean != null) {
            frameLayout.removeAllViews();
        }

        View effectView = LayoutInflater.from(context).inflate(R.layout.entrance_effect_success_layout, null);
        SVGAImageView effectPic = (SVGAImageView) effectView.findViewById(R.id.iv_pic_svga);
        ImageView effectLoading = (ImageView) effectView.findViewById(R.id.effect_loading);
        TextView tv_days = (TextView) effectView.findViewById(R.id.tv_days);
        // The days label is hidden in every preview card.
        tv_days.setVisibility(View.GONE);
        // The params start with WRAP_CONTENT width, which the next line overwrites to 88 dp; the
        // height stays 156 dp.
        FrameLayout.LayoutParams effectLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(156));
        effectLayoutParams.width = ScreenUtils.dp2px(88);
        effectLayoutParams.gravity = Gravity.CENTER;
        effectView.setLayoutParams(effectLayoutParams);
        frameLayout.addView(effectView);

        RotateAnimation rotateAnimation;
        AnimationSet animationSet = new AnimationSet(true);
        // The loader turns from 0 to 359 degrees around its own centre (pivot 0.5, 0.5 of its
        // size) every 1500 ms and repeats forever.
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1500);
        // AnimationSet(true) makes its child share this linear interpolator, so the spin speed
        // stays constant.
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);

        // The animation is built on every call but started only when there is an effect URL.
        // SvgaLoader receives both the player view and the loader image.
        if (productBean != null && !TextUtils.isEmpty(productBean.propEffect)) {
            effectLoading.setVisibility(View.VISIBLE);
            effectLoading.startAnimation(animationSet);
            SvgaLoader.loadSvga(context, productBean.propEffect, effectPic, effectLoading);
        }
    }

    @Override
    public int getStoreItemId() {
        return R.layout.haya_product_item_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        if (item instanceof PropDetailBean) {
            PropDetailBean productBean = (PropDetailBean) item;
            CamdyImageView iv_pic = helper.getView(R.id.iv_pic);
            TextView tv_use = helper.getView(R.id.tv_use);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            ImageLoader.loadImage(iv_pic, productBean.propUrl, R.drawable.icon_store_item_default);
            View ivCard = helper.getView(R.id.ll_body);
            // isSelected drives the card's selected look; status 1 shows tv_use on the worn
            // effect.
            ivCard.setSelected(productBean.isSelected);
            tv_name.setText(String.valueOf(productBean.propTitle));
            trans(tv_time, productBean.expireTime);
            tv_use.setVisibility(productBean.status == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void useProperty(final PropDetailBean propDetailBean, final BaseQuickAdapter adapter){
        Room_AccountAo propAccountAo = new Room_AccountAo();
        propAccountAo.propId = propDetailBean.propId;
        propAccountAo.propType = propDetailBean.propType;
        propAccountAo.category = propDetailBean.category;
        // userId is read from the stored register bean on every call.
        propAccountAo.userId = UserInfoStore.loadRegisterBean(mContext).userInfo.userId;
        // Status 1 means worn, so this branch removes the effect; any other status wears it.
        if(propDetailBean.status == 1){
            AccountApi.unwearProperty(propAccountAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // The list and button change only inside onSuccess, and only when an adapter
                    // was passed.
                    if(adapter!=null){
                        List<PropDetailBean> data = adapter.getData();
                        // Every row goes to 0, so after removing, no row shows tv_use.
                        for(int i=0;i<data.size();i++){
                            data.get(i).status=0;
                        }
                        adapter.notifyDataSetChanged();
                        // setText with a resource id resolves the string through the button's own
                        // context.
                        tv_buy.setText(R.string.str_wear);
                        tv_buy.setBackgroundResource(R.drawable.button_7c40ff_bg_24);
                        ToastUtils.show(propDetailBean.propTitle+" removed");
                    }

                }
            });
        }else{
            AccountApi.wearProperty(propAccountAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    if(adapter!=null){
                        List<PropDetailBean> data = adapter.getData();
                        for(int i=0;i<data.size();i++){
                            // Example: rows A (status 1) and B (status 0). Wearing B sets both to
                            // 0 and then B to 1, so only B keeps the worn mark.
                            data.get(i).status=0;
                        }
                        propDetailBean.status=1;
                        adapter.notifyDataSetChanged();
                        tv_buy.setText(R.string.str_remove);
                        tv_buy.setBackgroundResource(R.drawable.shape_24r_e3a529);
                        ToastUtils.show(propDetailBean.propTitle+" wearing");
                    }

                }
            });
        }
    }
}
