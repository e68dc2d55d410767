/*
 * Base for a lazily loaded grid of items shown in one of two modes chosen by its arguments: store
 * mode lists gifts for sale, and mine mode lists props the user owns. afterInject reads the
 * arguments and wires the views and a three-column adapter. lazyInit and swipe-to-refresh both
 * call queryProductByCategory, and each query ends in completeQuery, which shows either the list
 * or an empty state. Subclasses supply the item layout, item binding and content view, and may
 * override buyItem, useProperty and clickItem, which run after the tapped item becomes the only
 * selected one.
 */
package com.belrivex.tami.tami.store;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gift.api.GiftApi;
import app.state.UserInfoStore;

import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.util.DateUtils;
import app.core.modules.main.R;
import app.core.modules.main.data.remote.AccountApi;
import app.core.modules.main.store.ItemConvertListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.widget.ResizableImageView;
import com.belrivex.tami.tami.store.data.AllAccountAo;
import com.belrivex.tami.tami.store.data.AllPropBean;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.widget.ErrorStatusLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class StoreBaseFragment extends LazyBaseFragment {
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    public FrameLayout frameLayout;
    private RecyclerView rv_List;
    private BaseQuickAdapter storeBaseAdapter;
    private ErrorStatusLayout statusLayout;
    private List<Room_GiftMap> dataList = new ArrayList<>();
    public ResizableImageView iv_top_bg;
    public TextView tv_buy;
    public TextView tv_center;
    /**
     * Set once from the arguments in afterInject; it decides the adapter type, which query runs,
     * the item cast in the click handler and the empty-state text.
     */
    private boolean isStore = true;
    /**
     * Sent as the category filter in both queries; stays -1 when no argument overrides it.
     */
    private int category = -1;
    private String title = "";

    /**
     * Called from each query's onFinish, so it reflects whatever the adapter holds at that moment.
     * With no items, the empty text names the title: in store mode, title "Frames" gives "No
     * Frames", while mine mode uses a formatted string resource.
     */
    private void completeQuery() {
        if (storeBaseAdapter != null && storeBaseAdapter.getData() != null && storeBaseAdapter.getData().size() > 0) {
            statusLayout.showContent();
        } else {
            statusLayout.setEmptyImageResId(R.drawable.live_no_data_new);
            if (isStore) {
                statusLayout.setEmptyText("No " + title);
            } else {
                statusLayout.setEmptyText(mContext.getString(R.string.str_you_dont_have_any_yet, title));
            }
            statusLayout.showEmpty();
        }
    }

    /**
     * Always builds a StoreFramesFragment with category -1; the title feeds both the header text
     * and the empty-state message.
     */
    public static Fragment newInstance(boolean isStore, String title) {
        Fragment fragment = new StoreFramesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(STORE_IS_STORE, isStore);
        bundle.putInt(STORE_CATEGORY, -1);
        bundle.putString(STORE_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void queryMine() {
        AllAccountAo vo = new AllAccountAo();
        // Category and uid are sent as strings, so category -1 becomes "-1".
        vo.category = String.valueOf(category);
        vo.userId = UserInfoStore.getUserIdString();
        vo.uid = String.valueOf(UserInfoStore.getUid());
        AccountApi.queryAllAccount(vo, new RetrofitCallback<AllPropBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                completeQuery();
            }

            @Override
            public void onSuccess(AllPropBean data) {
                if (data != null) {
                    List<PropDetailBean> details = new ArrayList<>();
                    // Flattens each prop's detail list into one list, skipping props with null or
                    // empty details; if data is null, the adapter keeps its previous items.
                    for (AllPropBean.PropBean prop : data.props) {
                        if (prop.propDetails != null && prop.propDetails.size() > 0) {
                            details.addAll(prop.propDetails);
                        }
                    }
                    storeBaseAdapter.setNewData(details);
                }
            }
        });
    }

    private void queryProductByCategory() {
        // The spinner is turned on here and turned off in the chosen query's onFinish.
        mSwipeRefreshLayout.setRefreshing(true);
        if (isStore) {
            queryStore();
        } else {
            queryMine();
        }
    }

    private void queryStore() {
        GiftAo vo = new GiftAo();
        vo.userId = UserInfoStore.loadRegisterBean(mContext).userInfo.userId;
        vo.goodsSecondCategory = category;
        GiftApi.queryGifts(vo, new RetrofitCallback<List<Room_GiftMap>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                completeQuery();
            }

            @Override
            public void onSuccess(List<Room_GiftMap> data) {
                if (data != null && storeBaseAdapter != null) {
                    // dataList is refilled with copies of the result's entries, while the adapter
                    // is given the response list itself.
                    dataList.clear();
                    dataList.addAll(data);
                    storeBaseAdapter.setNewData(data);
                }
            }
        });
    }

    public static final String STORE_IS_STORE = "store_is_store";
    public static final String STORE_CATEGORY = "store_category";
    public static final String STORE_TITLE = "store_title";

    @Override
    public void afterInject(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isStore = bundle.getBoolean(STORE_IS_STORE, true);
            category = bundle.getInt(STORE_CATEGORY, -1);
            title = bundle.getString(STORE_TITLE, "");
        }
        frameLayout = (FrameLayout) v.findViewById(R.id.purchase_base_content_layout);
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) v.findViewById(R.id.store_swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#25D4D0"));
        statusLayout = (ErrorStatusLayout) v.findViewById(R.id.store_status_layout);
        iv_top_bg = (ResizableImageView) v.findViewById(R.id.iv_top_bg);
        tv_buy = (TextView) v.findViewById(R.id.tv_buy);
        tv_center = (TextView) v.findViewById(R.id.tv_center);
        // The header joins the select string resource, a space and the title, so the arguments
        // must be read before this line.
        tv_center.setText(getResources().getText(R.string.str_select_an) + " " + title);
        // The subclass receives the content frame before the list and adapter are set up.
        addContentView(frameLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryProductByCategory();
            }
        });
        rv_List = (RecyclerView) v.findViewById(R.id.store_list_rv);
        // Both modes use a three-column grid; only the adapter class and its item type differ.
        rv_List.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (isStore) {
            // The adapter starts with no data, and items arrive from the first query in lazyInit;
            // each row's binding is forwarded to the subclass through setItemData.
            storeBaseAdapter = new StoreBaseAdapter(getStoreItemId(), null);
            ((StoreBaseAdapter) storeBaseAdapter).setOnConvertListener(new ItemConvertListener() {
                @Override
                public void onConvert(BaseViewHolder helper, Object object) {
                    setItemData(helper, object);
                }
            });
        } else {
            storeBaseAdapter = new MineBaseAdapter(getStoreItemId(), null);
            ((MineBaseAdapter) storeBaseAdapter).setOnConvertListener(new ItemConvertListener() {
                @Override
                public void onConvert(BaseViewHolder helper, Object object) {
                    setItemData(helper, object);
                }
            });
        }
        rv_List.setAdapter(storeBaseAdapter);
        storeBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While offline, a tap only shows a network-error toast, so the selection state
                // stays unchanged.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (isStore) {
                    Room_GiftMap item = (Room_GiftMap) adapter.getData().get(position);
                    // Clears every item's flag before setting the tapped one, so only one item is
                    // selected; the casts depend on the mode matching the adapter's item type.
                    for ( Object object : adapter.getData()) {
                        ((Room_GiftMap) object).isSelected = false;
                    }
                    item.isSelected = true;
                    buyItem(storeBaseAdapter);
                } else {
                    PropDetailBean item = (PropDetailBean) adapter.getData().get(position);
                    for (Object object : adapter.getData()) {
                        ((PropDetailBean) object).isSelected = false;
                    }
                    item.isSelected = true;
                    useProperty(item, storeBaseAdapter);
                }
                // Rebinds all rows after the hook so the new selection flags are drawn, then calls
                // clickItem last.
                adapter.notifyDataSetChanged();
                clickItem(adapter, view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_buy;
    }

    @Override
    public void lazyInit(View v) {
        queryProductByCategory();
    }

    /**
     * Layout resource for each grid item, given to whichever adapter afterInject creates.
     */
    public abstract int getStoreItemId();

    /**
     * Binds one row; object is a Room_GiftMap in store mode and a PropDetailBean in mine mode.
     */
    public abstract void setItemData(BaseViewHolder helper, Object object);

    /**
     * Receives the purchase_base_content_layout frame during afterInject so the subclass can place
     * its own views in it.
     */
    public abstract void addContentView(FrameLayout content);

    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Lets callers reload the current mode's list, with the refresh spinner shown.
     */
    public void refresh() {
        queryProductByCategory();
    }
    public void useProperty(PropDetailBean prop, BaseQuickAdapter adapter) {
    }

    public void useFramePropDetail(BaseQuickAdapter adapter, PropDetailBean prop) {
    }

    public void buyItem(BaseQuickAdapter adapter) {
    }

    /**
     * A null or empty string is shown as "permanent". Otherwise the text is parsed with the
     * pattern below, and its epoch milliseconds go to DateUtils.formatDaysAndHours. If parsing
     * fails, the TextView keeps its previous text.
     */
    public void trans(TextView tvTime, String string) {
        if (TextUtils.isEmpty(string)) {
            tvTime.setText("permanent");
        } else {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            try {
                Date date = sdf.parse(string);
                tvTime.setText(DateUtils.formatDaysAndHours(date.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards row binding to a listener; if none is set, rows stay as inflated.
     */
    public static class StoreBaseAdapter extends BaseQuickAdapter<Room_GiftMap, BaseViewHolder> {
        public ItemConvertListener onConvertListener;

        public StoreBaseAdapter(int layoutResId, List<Room_GiftMap> dataList) {
            super(layoutResId, dataList);
        }

        @Override
        public void convert(BaseViewHolder helper, Room_GiftMap item) {
            if (onConvertListener != null) {
                onConvertListener.onConvert(helper, item);
            }
        }

        public void setOnConvertListener(ItemConvertListener onConvertListener) {
            this.onConvertListener = onConvertListener;
        }
    }

    /**
     * Works like StoreBaseAdapter, but holds PropDetailBean items for mine mode.
     */
    public static class MineBaseAdapter extends BaseQuickAdapter<PropDetailBean, BaseViewHolder> {
        public ItemConvertListener onConvertListener;

        public MineBaseAdapter(int layoutResId, List<PropDetailBean> dataList) {
            super(layoutResId, dataList);
        }

        @Override
        public void convert(BaseViewHolder helper, PropDetailBean item) {
            if (onConvertListener != null) {
                onConvertListener.onConvert(helper, item);
            }
        }

        public void setOnConvertListener(ItemConvertListener onConvertListener) {
            this.onConvertListener = onConvertListener;
        }
    }
}
