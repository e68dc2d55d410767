/*
 * Lists bubble props and previews the tapped bubble in a frame, then wears or removes it through
 * the account API. addContentView draws a default preview, and clickItem redraws it from the
 * tapped item's nine-patch; both go through addBubbleContent, which clears the frame first.
 * setItemData binds each row. useProperty sends the wear or unwear request and, on success,
 * rewrites every row's status, the shared button and the stored bubble. The frame, context, button
 * and trans helper are inherited from StoreBaseFragment.
 */
package com.belrivex.tami.tami.store.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.UserInfoStore;
import app.base.AppContext;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import core.base.common.res.R;
import core.service.api.app.net.account.AccountApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.store.StoreBaseFragment;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

public class MineBubbleFragment extends StoreBaseFragment {

    @Override
    public void addContentView(FrameLayout frameLayout) {
        if (frameLayout != null) {
            // 40 dp top and 32 dp bottom padding surround the 50 dp tall preview.
            frameLayout.setPadding(0, ScreenUtils.dp2px(40), 0, ScreenUtils.dp2px(32));

            // With a null bean, addBubbleContent falls back to the built-in bubble drawable, so
            // the preview is never blank before a tap.
            addBubbleContent(mContext, frameLayout, null);

            if (tv_buy != null) {
                tv_buy.setText(getResources().getText(R.string.str_wear));
            }
        }
    }

    public static Fragment newInstance() {
        Fragment fragment = new MineBubbleFragment();
        Bundle bundle = new Bundle();
        // Sets store_is_store to false and store_category to 9, and resolves the title once from
        // the application context.
        bundle.putBoolean("store_is_store", false);
        bundle.putInt("store_category", 9);
        bundle.putString("store_title", AppContext.getContext().getString(R.string.str_text_bubble));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        PropDetailBean productBean = (PropDetailBean) adapter.getData().get(position);
        // Items without a nine-patch URL are ignored, so a tap never swaps the preview back to the
        // default bubble. Non-Activity contexts pass the next check; only a finishing Activity is
        // skipped.
        if (productBean != null && !TextUtils.isEmpty(productBean.propNinePatch)) {
            if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
                addBubbleContent(mContext, frameLayout, productBean);
            }
        }
    }

    /**
     * Static, so it works only from the passed context and frame. removeAllViews runs on every
     * call, so the frame ends up holding exactly one preview TextView.
     */
    private static void addBubbleContent(Context context, FrameLayout frameLayout, PropDetailBean productBean) {
        frameLayout.removeAllViews();

        TextView textView = new TextView(context);
        // Width wraps the label while height is fixed at 50 dp, so the background is sized to the
        // text's width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(50));
        layoutParams.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setText(context.getText(R.string.str_lets_chat));
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setTextSize(14);
        textView.setLayoutParams(layoutParams);

        if (productBean != null && !TextUtils.isEmpty(productBean.propNinePatch)) {
            ImageLoader.loadNinePatch(context, textView, productBean.propNinePatch);
        } else {
            textView.setBackgroundResource(R.drawable.bubble_normal_purchase);
        }

        frameLayout.addView(textView);
    }

    @Override
    public int getStoreItemId() {
        return R.layout.haya_product_item_bubble_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object item) {
        if (item instanceof PropDetailBean) {
            PropDetailBean productBean = (PropDetailBean) item;
            CamdyImageView iv_pic = helper.getView(R.id.iv_pic);
            TextView tv_use = helper.getView(R.id.tv_use);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            ImageLoader.loadWebpUrl(iv_pic, productBean.propUrl);
            tv_name.setText(String.valueOf(productBean.propTitle));
            View ivCard = helper.getView(R.id.ll_body);
            // isSelected drives the card's selected look; status 1 marks the worn bubble and shows
            // tv_use, and any other value hides it.
            ivCard.setSelected(productBean.isSelected);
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
        // Status 1 means the bubble is worn, so this branch removes it; any other status wears it.
        if(propDetailBean.status == 1){
            AccountApi.unwearProperty(propAccountAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // List, button and stored-bubble changes happen only inside onSuccess, and
                    // only when an adapter was passed.
                    if(adapter!=null){
                        List<PropDetailBean> data = adapter.getData();
                        for(int i=0;i<data.size();i++){
                            data.get(i).status=0;
                        }
                        adapter.notifyDataSetChanged();
                        // Saving null clears the stored bubble after it is removed.
                        UserInfoStore.saveUserBubble(AppContext.getContext(),null);
                        tv_buy.setText(AppContext.getContext().getText(R.string.str_wear));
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
                            // Example: rows A (status 1) and B (status 0). Wearing B resets both
                            // to 0 and then sets B to 1, so A loses its tv_use mark and B gains
                            // it.
                            data.get(i).status=0;
                        }
                        propDetailBean.status=1;
                        adapter.notifyDataSetChanged();
                        tv_buy.setText(AppContext.getContext().getText(R.string.str_remove));
                        tv_buy.setBackgroundResource(R.drawable.shape_24r_e3a529);
                        // The nine-patch URL becomes the stored bubble; the remove branch stores
                        // null instead.
                        UserInfoStore.saveUserBubble(AppContext.getContext(),propDetailBean.propNinePatch);
                        ToastUtils.show(propDetailBean.propTitle+" wearing");
                    }

                }
            });
        }
    }
}
