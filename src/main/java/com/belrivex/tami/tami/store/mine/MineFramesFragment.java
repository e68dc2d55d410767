/*
 * Lists avatar-frame props and previews the tapped frame drawn over the user's own avatar, then
 * wears or removes it through the account API. addContentView builds the avatar with an empty
 * frame view, and clickItem rebuilds it with the tapped item's image; both go through
 * addFramesContent. setItemData binds each row. useProperty sends the wear or unwear request and,
 * on success, resets every row's status, marks the worn one and flips the shared button.
 */
package com.belrivex.tami.tami.store.mine;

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
import app.base.AppContext;
import core.base.common.lib.image.NetImageLoader;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import core.base.common.res.R;
import core.service.api.app.net.account.AccountApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.store.StoreBaseFragment;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

public class MineFramesFragment extends StoreBaseFragment {

    @Override
    public void addContentView(FrameLayout frameLayout) {
        if (frameLayout != null) {
            // 16 dp top and 12 dp bottom padding surround the 92 dp frame.
            frameLayout.setPadding(0, ScreenUtils.dp2px(16), 0, ScreenUtils.dp2px(12));

            // With a null bean the avatar shows with an empty frame view and nothing is removed
            // first.
            addFramesContent(mContext, frameLayout, null);

            if (tv_buy != null) {
                tv_buy.setText(getResources().getText(R.string.str_wear));
            }
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new MineFramesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        // Sets store_is_store to false and store_category to 0, with the frames title.
        bundle.putInt("store_category", 0);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_frames));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        PropDetailBean productBean = (PropDetailBean) adapter.getData().get(position);
        // Only items with a propUrl redraw, and such a bean makes addFramesContent clear the old
        // preview before adding the new one.
        if (productBean != null && !TextUtils.isEmpty(productBean.propUrl)) {
            if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
                addFramesContent(mContext, frameLayout, productBean);
            }
        }
    }

    /**
     * Static; it clears the frame only for a bean with a URL, so any other call adds its views
     * after whatever the frame already holds.
     */
    private static void addFramesContent(Context context, FrameLayout frameLayout, PropDetailBean productBean) {
        if (productBean != null && !TextUtils.isEmpty(productBean.propUrl)) {
            frameLayout.removeAllViews();
        }

        // 头像
        ImageView iv_ava = new ImageView(context);
        // A 68 dp avatar centred under a 92 dp frame leaves (92 - 68) / 2 = 12 dp of frame on each
        // side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(68), ScreenUtils.dp2px(68));
        layoutParams.gravity = Gravity.CENTER;
        iv_ava.setLayoutParams(layoutParams);
        frameLayout.addView(iv_ava);

        // The avatar URL and sex both come from the stored register bean and are passed together
        // to loadGenderAvatarUrl.
        UserInfoBean userInfoBean = UserInfoStore.loadRegisterBean(context).userInfo;
        ImageLoader.loadGenderAvatarUrl(iv_ava, userInfoBean.headImg, userInfoBean.sex);

        //头像框
        CamdyImageView iv_frame = new CamdyImageView(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(92), ScreenUtils.dp2px(92));
        iv_frame.setLayoutParams(frameLayoutParams);
        // Setting gravity after setLayoutParams still applies, because the view holds this same
        // params object and is laid out only after addView.
        frameLayoutParams.gravity = Gravity.CENTER;
        // Added after the avatar, so FrameLayout draws the frame on top of it.
        frameLayout.addView(iv_frame);

        // A null bean leaves the frame view empty over the avatar.
        if(productBean == null){
            return;
        }

        NetImageLoader.load(context, productBean.propUrl, iv_frame);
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
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_use = helper.getView(R.id.tv_use);
            TextView tv_time = helper.getView(R.id.tv_time);
            ImageLoader.loadImage(iv_pic, productBean.propUrl, R.drawable.icon_store_item_default);
            View ivCard = helper.getView(R.id.ll_body);
            // isSelected drives the card's selected look; status 1 shows tv_use on the worn frame.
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
        // Status 1 means worn, so this branch removes the frame; any other status wears it.
        if(propDetailBean.status == 1){
            AccountApi.unwearProperty(propAccountAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // The list and button change only inside onSuccess, and only when an adapter
                    // was passed.
                    if(adapter!=null){
                        List<PropDetailBean> data = adapter.getData();
                        for(int i=0;i<data.size();i++){
                            data.get(i).status=0;
                        }
                        adapter.notifyDataSetChanged();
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
                        // Example: rows A (status 1) and B (status 0). Wearing B sets both to 0
                        // and then B to 1, leaving exactly one worn row.
                        for(int i=0;i<data.size();i++){
                            data.get(i).status=0;
                        }
                        propDetailBean.status=1;
                        tv_buy.setText(R.string.str_remove);
                        tv_buy.setBackgroundResource(R.drawable.shape_24r_e3a529);
                        // The rows redraw after the button update, so the new tv_use marks appear
                        // together with the remove label.
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(propDetailBean.propTitle+" wearing");
                    }

                }
            });
        }
    }
}
