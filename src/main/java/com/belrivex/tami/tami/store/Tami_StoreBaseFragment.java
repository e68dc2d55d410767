/*
 * Lists either store gifts or the user's owned props in a two-column grid, chosen by the
 * store_is_store argument, and leaves item drawing and the click and buy reactions to subclasses.
 * afterInject reads the arguments, builds the matching adapter and routes every bind to
 * setItemData. lazyInit and pull-to-refresh then call queryProductByCategory, which picks
 * queryStore or queryMine. Each query keeps the server list unfiltered in originGiftMap or
 * originPropDetailBean, and filterStore or filterMine copy it, reorder it by the host activity's
 * filterIndex and hand it to the adapter. A StoreFilterBean event reapplies the filter to the kept
 * list without a new request.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.tami.store.data.AllAccountAo;
import com.belrivex.tami.tami.store.data.AllPropBean;
import com.belrivex.tami.tami.store.data.StoreFilterBean;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.widget.ErrorStatusLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.DateUtils;
import app.net.purchase.PurchaseApi;
import app.gift.api.GiftApi;
import app.effect.SvgaHelper;
import app.gift.dialog.ItemBinder;
import app.base.AppContext;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class Tami_StoreBaseFragment extends LazyBaseFragment {
    public static final String STORE_IS_STORE = "store_is_store";
    public static final String STORE_CATEGORY = "store_category";
    public static final String STORE_TITLE = "store_title";
    //原始数据 用于进行筛选
    public List<PropDetailBean> originPropDetailBean = null;
    /**
     * Store-mode counterpart of the list above; it stays null until a gift query succeeds, and the
     * StoreFilterBean handler only reaches filterStore while originPropDetailBean is null.
     */
    public List<Room_GiftMap> originGiftMap = null;
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rv_List;
    private ErrorStatusLayout statusLayout;
    /**
     * Defaults to store mode when no arguments are given; it decides both the adapter type and
     * which query queryProductByCategory runs.
     */
    private boolean isStore = true;
    /**
     * Sent as the category of both queries; -1 is used when the argument is absent and is also
     * what newInstance passes.
     */
    private int category = -1;
    private String title = "";
    /**
     * Holds a StoreBaseAdapter in store mode and a MineBaseAdapter otherwise; the click handler
     * and both filters cast its items to match that mode.
     */
    private BaseQuickAdapter storeBaseAdapter;

    @Override
    public void afterInject(View view) {
        // The guard keeps a repeated afterInject on the same instance from registering twice;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            isStore = arguments.getBoolean(STORE_IS_STORE, true);
            category = arguments.getInt(STORE_CATEGORY, -1);
            title = arguments.getString(STORE_TITLE, "");
        }
        mSwipeRefreshLayout = view.findViewById(R.id.store_swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#D35AFF"));
        statusLayout = view.findViewById(R.id.store_status_layout);
        // Pull-to-refresh reruns the same query as lazyInit and refresh.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryProductByCategory();
            }
        });
        rv_List = view.findViewById(R.id.store_list_rv);
        rv_List.setLayoutManager(new GridLayoutManager(mContext, 2));

        // Both branches send binding to setItemData, so a subclass receives a Room_GiftMap in
        // store mode and a PropDetailBean otherwise.
        if (isStore) {
            storeBaseAdapter = new StoreBaseAdapter(getStoreItemId(), null);
            ((StoreBaseAdapter) storeBaseAdapter).setOnConvertListener(new ItemBinder() {
                @Override
                public void bindItem(BaseViewHolder helper, Object item) {
                    setItemData(helper, item);
                }
            });
        } else {
            storeBaseAdapter = new MineBaseAdapter(getStoreItemId(), null);
            ((MineBaseAdapter) storeBaseAdapter).setOnConvertListener(new ItemBinder() {
                @Override
                public void bindItem(BaseViewHolder helper, Object item) {
                    setItemData(helper, item);
                }
            });
        }
        rv_List.setAdapter(storeBaseAdapter);
        storeBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no network no selection changes and no hook runs; only the error toast is
                // shown.
                boolean entwork = NetworkUtils.isNetworkAvailable(mContext);
                if (entwork) {
                    if (isStore) {
                        // Store mode clears every selection flag, marks the tapped gift, then
                        // calls buyItem with the whole adapter so the hook can find the chosen
                        // item by its flag.
                        Room_GiftMap giftMap = (Room_GiftMap) adapter.getData().get(position);
                        for (Object o : adapter.getData()) {
                            ((Room_GiftMap) o).isSelected = false;
                        }
                        giftMap.isSelected = true;
                        buyItem(storeBaseAdapter);
                    } else {
                        // Mine mode only moves the selection flag; buyItem is not called here.
                        PropDetailBean bean = (PropDetailBean) adapter.getData().get(position);
                        for (Object o : adapter.getData()) {
                            ((PropDetailBean) o).isSelected = false;
                        }
                        bean.isSelected = true;
                    }
                    // Runs after the flags are updated, in both modes.
                    clickItem(adapter, view, position);
                } else {
                    ToastUtils.show(mContext, getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Hook for subclasses, called only in store mode after the tapped gift is marked selected.
     */
    public void buyItem(BaseQuickAdapter adapter) {
    }

    /**
     * Shows the empty view when the adapter holds no items and the content otherwise, so it
     * reflects whatever the last filter call put into the adapter.
     */
    private void completeQuery() {
        if (storeBaseAdapter == null || storeBaseAdapter.getData() == null || storeBaseAdapter.getData().size() <= 0) {
            statusLayout.setEmptyText(mContext.getString(R.string.str_empty));
            statusLayout.showEmptyView();
        } else {
            statusLayout.showContent();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_buy;
    }


    /**
     * Creates a Tami_StoreFramesFragment with category -1 in both modes.
     */
    public static Fragment newInstance(boolean isStore, String title) {
        Fragment fragment = new Tami_StoreFramesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(STORE_IS_STORE, isStore);
        bundle.putInt(STORE_CATEGORY, -1);
        bundle.putString(STORE_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyInit(View view) {
        queryProductByCategory();
    }

    private void queryProductByCategory() {
        // Shows the refresh spinner before the request; each query's onFinish hides it again and
        // updates the empty or content view.
        mSwipeRefreshLayout.setRefreshing(true);
        if (isStore) {
            queryStore();
        } else {
            queryMine();
        }
    }

    public abstract void setItemData(BaseViewHolder helper, Object item);

    private void queryMine() {
        AllAccountAo accountAo = new AllAccountAo();
        // The category goes out as a string here, while queryStore sends it as an int.
        accountAo.category = String.valueOf(category);
        accountAo.userId = UserInfoUtils2.getUserIdString();
        accountAo.uid = String.valueOf(UserInfoUtils2.getUserId());
        PurchaseApi.getAllProperties(accountAo, new RetrofitCallback<AllPropBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                completeQuery();
            }

            @Override
            public void onSuccess(AllPropBean allPropBean) {
                // A null response leaves the previous list and adapter untouched. Props with a
                // null or empty detail list are skipped and the rest are flattened in server
                // order, e.g. props holding 2, 0 and 3 details give 5 entries.
                if (allPropBean != null) {
                    List<PropDetailBean> details = new ArrayList<>();
                    for (AllPropBean.PropBean prop : allPropBean.props) {
                        if (prop.propDetails != null && prop.propDetails.size() > 0) {
                            details.addAll(prop.propDetails);
                        }
                    }
                    originPropDetailBean = details;
                    filterMine();
                }
            }
        });

    }

    private void queryStore() {
        GiftAo ao = new GiftAo();
        ao.userId = UserInfoUtils2.getRegisterBean(mContext).userInfo.userId;
        ao.goodsSecondCategory = category;
        GiftApi.queryGifts(ao, new RetrofitCallback<List<Room_GiftMap>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                completeQuery();
            }

            @Override
            public void onSuccess(List<Room_GiftMap> giftMaps) {
                // A null list leaves the previous data in place.
                if (giftMaps != null && storeBaseAdapter != null) {
                    originGiftMap = giftMaps;
                    filterStore();
                }
            }
        });

    }

    private void filterMine() {
        // Filtering only happens inside Tami_StoreActivity, which owns filterIndex; in any other
        // host the adapter is never filled and completeQuery shows the empty view.
        if (getActivity() instanceof Tami_StoreActivity) {
            int index = ((Tami_StoreActivity) getActivity()).filterIndex; //1 降序 2升序 3活动

            // Works on a copy so originPropDetailBean keeps server order for the next filter
            // change; an index other than 1, 2 or 3 shows that order unchanged.
            List<PropDetailBean> data = new ArrayList<>(originPropDetailBean);
            switch (index) {
                case 1://1 降序 2升序 3活动
                    // Descending by propertyLevel: levels 3, 1, 2 become 3, 2, 1. Collections.sort
                    // is stable, so equal levels keep their server order.
                    Collections.sort(data, new Comparator<PropDetailBean>() {
                        @Override
                        public int compare(PropDetailBean storeBean, PropDetailBean t1) {
                            int i = storeBean.propertyLevel - t1.propertyLevel;
                            if (i < 0) {
                                return 1;
                            } else if (i > 0) {
                                return -1;
                            }

                            return i;
                        }
                    });
                    break;
                case 2://1 降序 2升序 3活动
                    // Ascending by propertyLevel: levels 3, 1, 2 become 1, 2, 3.
                    Collections.sort(data, new Comparator<PropDetailBean>() {
                        @Override
                        public int compare(PropDetailBean storeBean, PropDetailBean t1) {
                            int i = storeBean.propertyLevel - t1.propertyLevel;
                            if (i < 0) {
                                return -1;
                            } else if (i > 0) {
                                return 1;
                            }
                            return i;
                        }
                    });
                    break;
                case 3://1 降序 2升序 3活动
                    // Items with giftExtendType 8 move to the front and both groups keep their
                    // server order, e.g. types 0, 8, 0, 8 give both 8s first, then both 0s.
                    List<PropDetailBean> special = new ArrayList<>();
                    List<PropDetailBean> normal = new ArrayList<>();
                    for (PropDetailBean giftMap : originPropDetailBean) {
                        if (giftMap.giftExtendType == 8) {
                            special.add(giftMap);
                        } else {
                            normal.add(giftMap);
                        }
                    }
                    data = new ArrayList<>();
                    data.addAll(special);
                    data.addAll(normal);
                    break;
            }

            storeBaseAdapter.setNewData(data);
            storeBaseAdapter.notifyDataSetChanged();
        }
    }

    private void filterStore() {
        if (getActivity() instanceof Tami_StoreActivity) {
            int index = ((Tami_StoreActivity) getActivity()).filterIndex; //1 降序 2升序 3活动

            // Same copy-then-reorder scheme as filterMine, keyed on getStoreGiftLevel instead of
            // propertyLevel.
            List<Room_GiftMap> data = new ArrayList<>(originGiftMap);
            switch (index) {
                case 1://1 降序 2升序 3活动
                    Collections.sort(data, new Comparator<Room_GiftMap>() {
                        @Override
                        public int compare(Room_GiftMap storeBean, Room_GiftMap t1) {
                            int i = storeBean.getStoreGiftLevel() - t1.getStoreGiftLevel();
                            if (i < 0) {
                                return 1;
                            } else if (i > 0) {
                                return -1;
                            }

                            return i;
                        }
                    });
                    break;
                case 2://1 降序 2升序 3活动
                    Collections.sort(data, new Comparator<Room_GiftMap>() {
                        @Override
                        public int compare(Room_GiftMap storeBean, Room_GiftMap t1) {
                            int i = storeBean.getStoreGiftLevel() - t1.getStoreGiftLevel();
                            if (i < 0) {
                                return -1;
                            } else if (i > 0) {
                                return 1;
                            }
                            return i;
                        }
                    });
                    break;
                case 3://1 降序 2升序 3活动
                    List<Room_GiftMap> special = new ArrayList<>();
                    List<Room_GiftMap> normal = new ArrayList<>();
                    for (Room_GiftMap giftMap : originGiftMap) {
                        // A gift with no goodsDto counts as normal and goes into the back group.
                        if (giftMap.goodsDto != null && giftMap.goodsDto.extendType == 8) {
                            special.add(giftMap);
                        } else {
                            normal.add(giftMap);
                        }
                    }
                    data = new ArrayList<>();
                    data.addAll(special);
                    data.addAll(normal);
                    break;
            }

            storeBaseAdapter.setNewData(data);
            storeBaseAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StoreFilterBean(StoreFilterBean data) {
        if (originPropDetailBean != null) {
            filterMine();
        } else if (originGiftMap != null) {
            filterStore();
        }
    }

    public abstract int getStoreItemId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in afterInject.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty or null expiry shows permanent; otherwise the text is parsed as yyyy-MM-dd HH:mm:ss in
     * the default time zone and its epoch milliseconds go to DateUtils.formatDaysAndHours. On a
     * parse failure the TextView keeps its previous text.
     */
    public void trans(TextView tvTime, String expireTme) {
        if (TextUtils.isEmpty(expireTme)) {
            tvTime.setText("permanent");
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date startTime = dateFormat.parse(expireTme);
                tvTime.setText(DateUtils.formatDaysAndHours(startTime.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    //当选择某个框 或者礼物的时候 可以进行一些自定义的逻辑处理
    public void useFramePropDetail(BaseQuickAdapter quickAdapter, PropDetailBean propDetailBean) {

    }

    public void refresh() {
        queryProductByCategory();
    }

    /**
     * Delegates every bind to convertListener; rows stay unbound while no listener is set.
     */
    public static class MineBaseAdapter extends BaseQuickAdapter<PropDetailBean, BaseViewHolder> {
        public MineBaseAdapter(int layoutResId, List<PropDetailBean> data) {
            super(layoutResId, data);
        }

        public ItemBinder convertListener;

        @Override
        public void convert(BaseViewHolder helper, PropDetailBean item) {
            if (convertListener != null) {
                convertListener.bindItem(helper, item);
            }
        }

        public void setOnConvertListener(ItemBinder convertListener) {
            this.convertListener = convertListener;
        }
    }

    public static class StoreBaseAdapter extends BaseQuickAdapter<Room_GiftMap, BaseViewHolder> {

        public StoreBaseAdapter(int layoutResId, List<Room_GiftMap> data) {
            super(layoutResId, data);
        }

        public ItemBinder convertListener;

        @Override
        public void convert(BaseViewHolder helper, Room_GiftMap item) {
            if (convertListener != null) {
                convertListener.bindItem(helper, item);
            }
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            super.onViewRecycled(holder);
            SVGAImageView imageView = holder.getView(R.id.svga_level);
            if (imageView != null) {
                if (imageView.getVisibility() == View.VISIBLE) {
                    imageView.stopAnimation();
                }
            }
        }

        public void setOnConvertListener(ItemBinder convertListener) {
            this.convertListener = convertListener;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            SVGAImageView imageView = holder.getView(R.id.svga_level);
            if (imageView != null) {
                if (imageView.getVisibility() == View.VISIBLE) {
                    if (imageView.getTag() != null && imageView.getTag().equals("ss")) {
                        SvgaHelper.playByName(AppContext.getContext(), "store_ss_level.svga", imageView);
                    } else {
                        SvgaHelper.playByName(AppContext.getContext(), "store_s_level.svga", imageView);
                    }

                }
            }
        }
    }

}
