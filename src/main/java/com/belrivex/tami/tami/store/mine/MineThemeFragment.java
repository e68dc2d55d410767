/*
 * Lists the user's owned themes and lets them wear or remove one. newInstance packs the arguments
 * for a non-store, category 1 listing titled with the theme string, and addContentView hides the
 * header parts the store view uses. setItemData binds each row. A click finds the selected bean
 * and opens a preview dialog. Its confirm button calls useProperty, which sends a remove or wear
 * request and, on success, rewrites every item's status, restyles the button and refreshes the
 * list.
 */
package com.belrivex.tami.tami.store.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import shared.app.base.listener.OnViewClickListener;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import shared.app.modules.main.R;
import shared.app.modules.main.api.account.AccountApi;
import shared.app.modules.main.dialog.PropPreviewBase;
import app.base.AppContext;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.store.StoreBaseFragment;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.widget.RoomBgContainer;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

public class MineThemeFragment extends StoreBaseFragment {

    /**
     * Builds the fragment with its arguments already set, so callers don't need to know the
     * argument keys or values.
     */
    public static Fragment newInstance() {
        Fragment fragment = new MineThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("store_is_store", false);
        bundle.putInt("store_category", 1);
        bundle.putString("store_title",
                AppContext.getContext().getString(R.string.str_theme));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void addContentView(FrameLayout layout) {
        // Hides the content container, centre text, top background and buy button, leaving only
        // the list.
        layout.setVisibility(View.GONE);
        tv_center.setVisibility(View.GONE);
        iv_top_bg.setVisibility(View.GONE);
        tv_buy.setVisibility(View.GONE);
    }

    /**
     * The preview is built from the first bean whose isSelected flag is set, found by scanning the
     * adapter data. The position argument is not read, and nothing opens when no bean is selected.
     */
    @Override
    public void clickItem(final BaseQuickAdapter adapter, View view, final int position) {
        if (mContext == null) {
            return;
        }

        // Showing a dialog on a finishing Activity would fail, so the click is dropped in that
        // case.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }

        PropDetailBean selected = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((PropDetailBean)adapter.getData().get(i)).isSelected) {
                selected = (PropDetailBean) adapter.getData().get(i);
                break;
            }
        }

        if (selected == null) {
            return;
        }

        // selected is reassigned above and so can't be captured by the anonymous listener; this
        // final copy can.
        final PropDetailBean propDetailBean = selected;
        ThemePreviewDialog previewDialog = new ThemePreviewDialog(mContext, selected, new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The dialog's confirm view is handed over as the TextView that useProperty
                // restyles after the request succeeds.
                useProperty(propDetailBean, adapter, (TextView) view);
            }
        });
        previewDialog.show();
    }

    @Override
    public int getStoreItemId() {
        return R.layout.haya_product_item_theme_mine;
    }

    @Override
    public void setItemData(BaseViewHolder helper, Object itemData) {
        // Items that are not PropDetailBean leave the row's views unbound.
        if (!(itemData instanceof PropDetailBean)) {
            return;
        }

        PropDetailBean bean = (PropDetailBean) itemData;
        RadiusImageView imageView = helper.getView(R.id.theme_item_bg);
        TextView useView = helper.getView(R.id.tv_use);
        TextView nameView = helper.getView(R.id.tv_name);
        TextView timeView = helper.getView(R.id.tv_time);

        ImageLoader.loadUrl(imageView, bean.propUrl);
        nameView.setText(bean.propTitle != null ? bean.propTitle : "");
        trans(timeView, bean.expireTime);
        // status 1 marks the theme that is currently worn
        useView.setVisibility(bean.status == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The current status picks the request: status 1 means the theme is worn and sends removeProp,
     * and any other value sends wearProp. The request carries the bean's prop id, type and
     * category plus the logged-in user's id.
     */
    public void useProperty(final PropDetailBean propDetailBean, final BaseQuickAdapter adapter,
                            final TextView tv_wear) {
        Room_AccountAo room_accountAo = new Room_AccountAo();
        room_accountAo.propId = propDetailBean.propId;
        room_accountAo.propType = propDetailBean.propType;
        room_accountAo.category = propDetailBean.category;
        // The user id is read from the stored registration data on each call rather than cached.
        room_accountAo.userId = UserInfoStore.loadRegisterBean(mContext).userInfo.userId;

        if (propDetailBean.status == 1) {
            AccountApi.removeProp(room_accountAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    if (null != adapter) {
                        List<PropDetailBean> list = adapter.getData();
                        for(int i=0;i<list.size();i++){
                            // Every item is reset to 0, so after a removal no theme in the list
                            // shows as worn.
                            list.get(i).status = 0;
                         }
                        tv_wear.setText(R.string.str_wear);
                        tv_wear.setBackgroundResource(R.drawable.button_7c40ff_bg_24);
                        ToastUtils.show(propDetailBean.propTitle + " removed");
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            AccountApi.wearProp(room_accountAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    if (null != adapter) {
                        List<PropDetailBean> list = adapter.getData();
                        // Clearing all items before marking this one keeps at most one worn theme.
                        // For example, statuses 1,0,0 become 0,0,1 when the third item is worn.
                        for(int i=0;i<list.size();i++){
                            list.get(i).status = 0;
                        }
                        propDetailBean.status = 1;
                        tv_wear.setText(R.string.str_remove);
                        tv_wear.setBackgroundResource(R.drawable.shape_24r_e3a529);
                        ToastUtils.show(propDetailBean.propTitle + " wearing");
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * A preview dialog whose confirm action is delegated to the listener given at construction.
     */
    public static class ThemePreviewDialog extends PropPreviewBase {
        private OnViewClickListener listener;

        public ThemePreviewDialog(@NonNull Context context, PropDetailBean propDetailBean,
                                  OnViewClickListener l) {
            super(context, propDetailBean);
            listener = l;
        }

        @Override
        public void onConfirmClick(PropDetailBean propDetailBean) {
            listener.onViewClick(confirmView);
        }

        @Override
        public void addPreviewView(FrameLayout container) {
            if (container != null) {
                // The view is inflated with no parent, so its layout params are set by hand below
                // before adding it.
                View view = LayoutInflater.from(context).inflate(R.layout.theme_preview_layout, null);
                RoomBgContainer roomBgContainer = view.findViewById(R.id.room_bg_container);
                // The effect URL is preferred for the room background. When it is null or empty,
                // the plain prop URL is used instead.
                roomBgContainer.setThemeUrl(!TextUtils.isEmpty(propDetail.propEffect) ?
                        propDetail.propEffect : propDetail.propUrl);

                // The preview is a fixed 200 by 356 dp frame centred in the container.
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(200),
                        ScreenUtils.dp2px(356));
                viewParams.gravity = Gravity.CENTER;
                view.setLayoutParams(viewParams);
                container.addView(view);
            }
        }

        @Override
        public String getTitle() {
            // Returns the same theme string that newInstance uses for the fragment title.
            return context.getString(R.string.str_theme);
        }
    }
}
