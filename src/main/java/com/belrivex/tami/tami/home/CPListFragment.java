/*
 * Shows a paged, pull-to-refresh list of FindSweetiesBean entries loaded through
 * TamiApi.findSweeties, and swaps in an empty view or a no-network view with a retry button when
 * needed. afterInject wires the views, adapter, refresh and scroll listeners and registers with
 * EventBus, and lazyInit starts the first load. Every load goes through getData, which is guarded
 * by isRequestList. Its success callback fills mList and anchorIds, and onFinish hands off to
 * updateData, which sets the visible views and the footer state on the main thread. Retry,
 * VipState and anchor-status events re-enter the same path, and onDestroy unregisters and clears
 * pending handler work.
 */
package com.belrivex.tami.tami.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.home.data.FindSweetiesBean;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.ClickUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.source.VipState;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.ui2.R;
import app.push.model.EventValue;
import app.telmelix.ui.LocationHelper;
import app.telmelix.ui.TelmelixListAdapter;
import app.net.TamiApi;
import app.analytics.events.UserBehaviorTracker;
import app.core.main.ui.widget.scroll.OnLoadMoreScrollListener;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CPListFragment extends LazyBaseFragment{



    /**
     * Read from the "isPopular" argument in afterInject; it only chooses the empty-view text and
     * drawable in refreshEmptyUI.
     */
    private boolean isPopular;

    private CustomSwipeRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;



    /**
     * Cleared when a page comes back null or empty, which stops onLoadMore and makes updateData
     * set footer state 3; it becomes true again only after a non-empty page.
     */
    private boolean hasMore = true;

   
    /**
     * The 1-based page sent with each request. refreshData and the auto-refresh task reset it to
     * 1, and onLoadMore increments it before a loadMore request.
     */
    private int pageNo = 1;
    private int pageSize = 30;

    private TextView ivEmpty;
    private TextView ivRetry;

    /**
     * Delay between auto-refresh runs in milliseconds: 30 * 1000 = 30000, so one run every 30
     * seconds.
     */
    private int refreshTime = 30 * 1000;

    private TelmelixListAdapter roomListAdapter;

    /**
     * The adapter holds this same list instance, so the success callback changes it in place
     * rather than replacing it.
     */
    private List<FindSweetiesBean> mList = new ArrayList<>();

    /**
     * Holds the uid of every row in mList, in the same order. It is used to drop duplicate uids
     * and for the 10-entry threshold in onLoadMore, and it is cleared together with mList.
     */
    private List<String> anchorIds = new ArrayList<>();


    /**
     * Refresh types passed to getData: personFefresh shows the spinner, personFefresh and
     * autoFresh both replace the list, and loadMore appends to it.
     */
    public static final int personFefresh = 1;
    public static final int autoFresh = 2;
    public static final int loadMore = 3;

    /**
     * True while a request is in flight; getData returns early while it is set, and every callback
     * resets it so later loads are not blocked.
     */
    public boolean isRequestList;

    private LinearLayout dotLayout;

    private Handler mHandler = new Handler();
    /**
     * Reset before each request and set by onError; updateData reads it to show the no-network
     * view instead of the list.
     */
    private boolean requestFailed;

    public UserInfoBean mUserInfoBean = UserInfoUtils2.getRegisterBean(
            AppContext.getContext()).userInfo;


    /**
     * Set in afterInject only when both the register bean and its userInfo are non-null; otherwise
     * it stays null.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_list;
    }

    @Override
    public void afterInject(View view) {
        // The isRegistered check keeps a repeated afterInject from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments to be set on the fragment; a missing key reads as false.
        isPopular = getArguments().getBoolean("isPopular");
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(getContext());
        if (registerBean != null && registerBean.userInfo != null) {
            this.userId = registerBean.userInfo.userId;
        }
        ivEmpty = view.findViewById(R.id.tv_empty);
        ivRetry = view.findViewById(R.id.tv_retry);
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid taps are dropped. The posted EventValue reaches onNetRetry in this
                // fragment, so the reload runs through the same event path as other retries.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                EventBus.getDefault().post(new EventValue(0));

            }
        });

        mRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#6D28FF"));
        mRecyclerView = view.findViewById(R.id.rv_room_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        initRoomListAdapter();



        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                StackTraceLogger.logTagged("OkHttpResult", "onLoadMore  " + hasMore);
                if (!hasMore) {
                    return;
                }
                if (isRequestList) {
                    return;
                }
                // Paging continues only once at least 10 distinct anchor ids are held and the
                // network is available. Otherwise the scroll stops here.
                if (anchorIds.size() < 10 || !NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                // The footer switches to state 1 only when a request follows.
                roomListAdapter.updateLoadState(1);
                pageNo++;
                getData(loadMore);
                StackTraceLogger.logTagged("queryCpList", "loadMore  ");
            }

            @Override
            public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is turned off on every scroll and back on only while fewer than
                // 12 children are attached. For example, 8 rows on screen keeps it on, while 20
                // turns it off until onScrollToTop.
                mRefreshLayout.setEnabled(false);
                if (recyclerView.getChildCount() == 0 || recyclerView.getChildCount() < 12) { //子项较少时允许下拉刷新
                    mRefreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onScrollToTop() {
                StackTraceLogger.logTagged("OkHttpResult", "mRefreshLayout true");
                mRefreshLayout.setEnabled(true);
            }
        });

        mRecyclerView.setAdapter(roomListAdapter);

        // When the device is offline at setup, the no-network view is shown before any request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            refreshNetwork(false);
        }
    }

    private void initRoomListAdapter() {
        // The adapter receives mList by reference. onRetryClick scrolls back to the first row.
        roomListAdapter = new TelmelixListAdapter(mList, new TelmelixListAdapter.ItemActionListener() {
            @Override
            public void onRetryClick() {
                mRecyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onItemChanged(int state, FindSweetiesBean findSweetiesBean) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
            }
        });
    }

    private void getData(final int refreshType) {
        // The location refresh runs before the offline check, so it is attempted even when the
        // request is then skipped.
        getLocationInfo();
        // When offline, the no-network view is shown and any spinner is stopped, so a pull gesture
        // does not leave it spinning.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {//判断下网络连接
            refreshNetwork(false);
            mRefreshLayout.setRefreshing(false);
            return;
        }
        if (isRequestList) {
            return;
        }
        isRequestList = true;
        // Fake mode is entered only while there are no real rows, and every success path turns it
        // off.
        if (mList.size() == 0) {
            roomListAdapter.setFakeMode(true);
        }
        // Only personFefresh shows the spinner; autoFresh and loadMore load without it.
        if (personFefresh == refreshType) {
            mRefreshLayout.setRefreshing(true);
        }

        UserBaseAo ao = new UserBaseAo();
        ao.pageNo = pageNo;
        ao.pageSize = 30;
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.scene = 0;
        // Clearing this here keeps a previous failure from hiding a later successful list.
        requestFailed = false;

        TamiApi.findSweeties(ao, new RetrofitCallback<List<FindSweetiesBean>>(){
            @Override
            public void onSuccess(List<FindSweetiesBean> retData) {
                isRequestList = false;
                // An empty page stops paging and leaves mList untouched, so a refresh that returns
                // nothing keeps the old rows on screen.
                if (retData == null || retData.size() <= 0) {
                    hasMore = false;
                    Map<String, String> map = new HashMap<>();
                    roomListAdapter.setFakeMode(false);
                    return;
                }
                // Clearing before the loop makes both refresh types replace the list, while
                // loadMore appends to it.
                if (refreshType == autoFresh || refreshType == personFefresh) {
                    mList.clear();
                    anchorIds.clear();
                    roomListAdapter.notifyDataSetChanged();
                }
                hasMore = retData != null && retData.size() > 0;
                // Rows whose uid is already in anchorIds are skipped. For example, if page 2
                // returns 30 items and 5 of their uids are already held, 25 rows are added.
                for (int i = 0; i < retData.size(); i++) {
                    FindSweetiesBean t = retData.get(i);
                    if (!anchorIds.contains(t.uid)) {
                        anchorIds.add(t.uid);
                        mList.add(t);
                    }
                    // The cache is updated for every returned item, including the skipped
                    // duplicates.
                    RuntimeState.cachedUsers.put(t.uid, String.valueOf(t.state));
                }
                roomListAdapter.setFakeMode(false);
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                isRequestList = false;
                requestFailed = true;
                refreshNetwork(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isRequestList = false;
                updateData();
            }

            @Override
            public void onException(Throwable throwable) {
                isRequestList = false;
                super.onException(throwable);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                isRequestList = false;
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void getLocationInfo() {
        if (hasLocationPermission()) {
            LocationHelper locationHelper = new LocationHelper();
            locationHelper.refreshLocation(mContext);
        }
    }

    private boolean hasLocationPermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(mContext, PermissionConstants.LOCATION);
    }


    /**
     * false shows the no-network text, icon and retry button and hides the list. true hides those
     * views and shows the list but does not handle the empty case, which refreshEmptyUI covers
     * afterwards.
     */
    private void refreshNetwork(boolean state) {
        if (!state) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setText(R.string.str_no_network_room);
            ivEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.live_no_network_room, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
            ivRetry.setVisibility(View.VISIBLE);

        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ivRetry.setVisibility(View.GONE);
        }
    }

    /**
     * This stops the spinner and shows the list, or the empty view if mList is empty, or the
     * no-network view after a server error. The footer is set to state 2 while hasMore holds,
     * otherwise to 3.
     */
    private void updateData() {
        // Wrapping the UI work in an Observable observed on the main thread moves it there,
        // whatever thread the callback runs on.
        Observable.just(Boolean.TRUE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) throws Exception {
                        mRefreshLayout.setRefreshing(false);
                        if (requestFailed) {
                            refreshNetwork(false);
                        } else {
                            refreshNetwork(true);
                            refreshEmptyUI();
                        }

                        if (hasMore) {
                            roomListAdapter.setLoadStateSilently(2);
                        } else {
                            roomListAdapter.setLoadStateSilently(3);
                        }
                        roomListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The empty text and drawable depend on isPopular; a non-empty list hides the empty view and
     * shows the RecyclerView.
     */
    private void refreshEmptyUI() {
        if (mList.size() == 0) { //无数据
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setText(isPopular ? R.string.str_no_popular_room
                    : R.string.str_no_joined_room);
            ivEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    isPopular ? R.drawable.live_no_popular_room : R.drawable.live_no_joined_room, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData event) {

        if (event.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (mList == null) return;
            String userId = event.map.get("userId");
            String status = event.map.get("status");
            String category_id = event.map.get("id");
            RuntimeState.cachedUsers.put(category_id, status);
            int position = -1;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).userId.equals(userId)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                roomListAdapter.notifyItemChanged(position, status);
            }
        }
    }

    private void refreshData() {
        // The footer state is reset without a redraw; updateData redraws the list after the
        // request.
        roomListAdapter.setLoadStateSilently(2);
        pageNo = 1;
        getData(personFefresh);
        StackTraceLogger.logTagged("queryCpList", "refreshData  ");

    }

    /**
     * Set in onStop and cleared in onResume; while it is true the auto-refresh task skips the
     * fetch but still reschedules itself.
     */
    public boolean isStop = false;

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }

    /**
     * Runs only for anchors. The runnable reposts itself every refreshTime and stops only when
     * onDestroy clears the handler.
     */
    private void AutoRefresh() {
        if (UserInfoUtils2.isAnchor()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    pageNo = 1;
                    if (!isStop)
                    {
                        getData(autoFresh);
                    }
                    mHandler.postDelayed(this, refreshTime);
                }
            }, refreshTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState payFinish) {
        refreshData();
    }



    @Override
    public void lazyInit(View view) {
        getData(personFefresh);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing all callbacks stops a self-reposting auto-refresh runnable from firing after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetRetry(EventValue update) {
        // Offline retries are ignored. Otherwise the list view is restored and personFefresh
        // reloads the data, replacing the current rows.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        refreshNetwork(true);
        getData(personFefresh);
    }


    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Exceptions from the tracker are caught and printed, so a failed show event does not
        // break the visibility change.
        try {
            if (getUserVisibleHint()) {
                UserBehaviorTracker.getInstance().trackEventDefault("CpListFragmentShow", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
