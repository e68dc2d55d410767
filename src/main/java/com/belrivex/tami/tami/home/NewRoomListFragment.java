/*
 * Shows one tab's rooms as a paged two-column grid, with pull-to-refresh, load-more paging, an
 * optional banner carousel and an image that opens a web page dialog. afterInject reads the tab
 * arguments and wires the views and adapter. If the network is up it fetches page 1 and the
 * banner; otherwise it shows the no-network state. getData fills the shared mList, skipping
 * repeated userIds through anchorIds, and sets hasMore and requestFailed; its onFinish calls
 * updateData, which rebuilds the visible state from those fields on the main thread. EventBus
 * events drive retries, reloads after payment, per-anchor status changes and closing the web page;
 * registration happens in afterInject and ends in onDestroy.
 */
package com.belrivex.tami.tami.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quvideo.base.util.VersionUtils;
import app.common.ClickUtils;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import app.base.AppContext;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.PayResult;
import app.service.ServiceLocator;
import app.prefs.PrefKeys;
import com.belrivex.tami.common.analytics.BehaviorTracker;
import com.belrivex.tami.common.base.BaseFragment;
import app.util.ImageLoader;
import com.belrivex.tami.common.user.QaChecker;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserInfoHolder;
import com.belrivex.tami.tami.GameWebPage;
import com.belrivex.tami.tami.R;
import com.belrivex.tami.tami.event.NetRetryEvent;
import com.belrivex.tami.tami.helper.ConfigHelper;
import com.belrivex.tami.tami.home.api.RoomService;
import com.belrivex.tami.tami.home.data.TamiBannerAo;
import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.belrivex.tami.tami.home.data.TamiMemberAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.belrivex.tami.tami.mine.PersonalActivity;
import app.util.PermissionConstants;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.belrivex.tami.tami.widget.banner.LoopViewPager;
import com.belrivex.tami.tami.widget.recyclerview.OnLoadMoreListener;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class NewRoomListFragment extends BaseFragment {
    private TextView ivEmpty;
    private TextView ivRetry;

    private CustomSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RoomListAdapter roomListAdapter;

    /**
     * Refresh kinds passed to getData: personFefresh shows the swipe spinner and replaces the
     * list, autoFresh replaces the list without the spinner, and loadMore appends the next page.
     */
    public static final int personFefresh = 1;
    public static final int autoFresh = 2;
    public static final int loadMore = 3;

    private String tabName;
    private boolean isPopular;
    private int querySign;
    private String userId;

    /**
     * True while the last page came back full; onLoadMore does nothing once it is false. With
     * pageSize 50, a reply of 50 rooms keeps it true and a reply of 37 makes it false.
     */
    private boolean hasMore = true;
    /**
     * 1-based page index sent to the server. refreshData resets it to 1 and onLoadMore increments
     * it before requesting.
     */
    private int pageNo = 1;
    private int pageSize = 50;
    private int refreshTime = 30 * 1000;
    /**
     * The adapter is built around this same list, so anything added or cleared here shows up after
     * the next notify call.
     */
    private List<TamiRoomBean> mList = new ArrayList<>();
    /**
     * The userIds already in mList, used to drop a room that appears again on a later page.
     */
    private List<String> anchorIds = new ArrayList<>();

    private LoopViewPager mBannerView;
    private LinearLayout dotLayout;//banner下面圆点布局

    private Handler mHandler = new Handler();
    /**
     * Cleared before each request and set only by onError; updateData reads it to choose between
     * the no-network view and the content view.
     */
    private boolean requestFailed;
    GameWebPage gameWebPage;

    UserInfoBean mUserInfoBean = UserInfoHolder.get(AppContext.getContext()).userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_list;
    }

    @Override
    protected void afterInject(View rootView) {

        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // afterInject call on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The arguments bundle must be set. Missing keys give querySign 0, tabName null and
        // isPopular false.
        Bundle bundle = getArguments();
        querySign = bundle.getInt("querySign");
        tabName = bundle.getString("tabName");
        isPopular = bundle.getBoolean("isPopular");
        RegisterBean bean = UserInfoHolder.get(getContext());
        if (bean != null) {
            if (bean.userInfo != null) {
                userId = bean.userInfo.userId;
            }
        }
        // initBanner finds its views through getView() rather than rootView, so it depends on
        // getView() already returning this layout here.
        initBanner();

        ivEmpty = rootView.findViewById(R.id.tv_empty);
        ivRetry = rootView.findViewById(R.id.tv_retry);
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The retry is posted as an event instead of called directly, so every subscriber
                // registered for NetRetryEvent, including onNetRetry below, reacts to it.
                EventBus.getDefault().post(new NetRetryEvent(0));
            }
        });

        mRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#6D28FF"));

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_room_list);

        initRecyclerView();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        initRoomListAdapter();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Shows the load-more footer, advances pageNo and requests that page. The reply is
        // appended because loadMore is neither refresh kind.
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i("onLoadMore", "onLoadMore");
                if (hasMore) {
                    roomListAdapter.showLoadMore(1);
                    pageNo++;
                    getData(loadMore);
                }
            }
        });

        mRecyclerView.setAdapter(roomListAdapter);

        // With a network: list page 1, the banner and AutoRefresh. Without one: the no-network
        // text and retry button, and nothing is requested.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getData(personFefresh);
            requestBanner();
            AutoRefresh();
            return;
        }
        refreshNetwork(false);
    }

    private void initRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even adapter positions are the left column. They get 10dp on the outer edge and
                // 5dp toward the middle, so the gap between columns (5 + 5) equals the outer
                // margins. For example, position 0 gets left 10 and right 5, and position 1 gets
                // left 5 and right 10.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = ScreenUtils.dp2px(mContext, 5);
                    outRect.left = ScreenUtils.dp2px(mContext, 10);
                } else {
                    outRect.right = ScreenUtils.dp2px(mContext, 10);
                    outRect.left = ScreenUtils.dp2px(mContext, 5);
                }
                outRect.top = ScreenUtils.dp2px(mContext, 10);
            }
        });
    }

    private void initRoomListAdapter() {
        roomListAdapter = new RoomListAdapter(mList, new RoomListAdapter.RoomActionListener() {
            @Override
            public void onScrollToTop() {
                mRecyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onItemClick(int position, TamiRoomBean bean) {
                // Taps while offline are dropped before tracking or navigation.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("anchorid", bean.userId);
                map.put("anchorname", bean.nickName);
                BehaviorTracker.getInstance().onKVEvent(getActivity(), "Tami_home_anchor_click", map);
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                intent.putExtra("userId", bean.userId);
                intent.putExtra("canEdit", false);
                intent.putExtra("targetAppId", bean.appId);
                getActivity().startActivity(intent);
            }

            @Override
            public void onGoLiveClick(int position, TamiRoomBean bean) {
                // Opens the live screen for the room's vsId through the looked-up service, then
                // records the tab the jump came from.
                ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), bean.vsId, "FromPerson");

                HashMap<String, String> map = new HashMap<>();
                map.put("from", "fromTab_" + tabName);
                map.put("ohterVsId", bean.vsId);
                BehaviorTracker.getInstance().trackEvent("Tami_GoLiveActivity", map);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isStop is false while resumed and true from onStop until the next onResume.
        isStop = false;
    }

    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
    }

    boolean isStop = false;

    /**
     * Any posted PayResult reloads page 1, whatever the result holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayResult payResult) {
        refreshData();
    }

    private void refreshData() {
        // Puts the footer into the same state updateData uses when more pages exist. It then
        // restarts paging from page 1 with a spinner refresh that replaces mList.
        roomListAdapter.setFooterState(2);
        pageNo = 1;
        getData(personFefresh);
    }

    private void initBanner() {
        ImageView lvpIv = getView().findViewById(R.id.lvp_iv);

        String greedyUrl = ConfigHelper.getString("greedy_image_url");
        // The image stays hidden when no URL is configured. Otherwise it is loaded, but it stays
        // visible only when the pay switch is on and the user is VIP.
        if (TextUtils.isEmpty(greedyUrl)) {
            lvpIv.setVisibility(View.GONE);
        } else {
            lvpIv.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(lvpIv, greedyUrl);
            if (ServiceLocator.getService(IPayService.class).isPaySwitch() && UserInfoHolder.isVip()) {
                lvpIv.setVisibility(View.VISIBLE);
            } else {
                lvpIv.setVisibility(View.GONE);
            }
        }
        lvpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGreedy();
            }
        });

        mBannerView = getView().findViewById(R.id.lvp_banner);
        mBannerView.setVisibility(isPopular ? View.VISIBLE : View.GONE);
        if (isPopular) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mBannerView.getLayoutParams();
            // Sizes the banner at 345:100 of the screen width minus 30dp. For example, 990px of
            // usable width gives 990 * 100 / 345 = 286px after integer division.
            int width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 30);
            rl.height = width * 100 / 345;
        }
        dotLayout = getView().findViewById(R.id.ll_pager_dot_layout);
        int padding = ScreenUtils.dp2px(getContext(), 5);
        dotLayout.setPadding(padding, 0, padding, 0);
    }

    private void showGreedy() {
        Configuration configuration = null;
        Locale locale = null;
        // On API 24 and up the language comes from the first entry of the locale list; on older
        // versions it comes from the single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration = AppContext.getContext().getResources().getConfiguration();
            locale = configuration.getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }

        String url = ConfigHelper.getString("uri_game_greedy");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uses "&" when the configured URL already has a query string, and "?" otherwise.
        String flag = url.contains("?") ? "&" : "?";
        StringBuilder builder = new StringBuilder();
        // The query carries appId, the current userId, a roomId of 0, the session token, a fixed
        // version value and the language code. The holder's userInfo must be non-null here.
        builder.append(url).append(flag + "appId=").append(QaChecker.getAppId()).append("&userId=").append(UserInfoHolder.get(AppContext.getContext()).userInfo.userId).append("&roomId=").append("0").append("&token=").append(UserInfoHolder.get(AppContext.getContext()).token).append("&version=10010").append("&lang=").append(locale.getLanguage());
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Reuses a page already added under the "gameWebPage" tag. A reused page keeps the URL it
        // was created with, and the URL built above is used only for a new instance.
        gameWebPage = (GameWebPage) manager.findFragmentByTag("gameWebPage");
        if (gameWebPage == null) {
            gameWebPage = new GameWebPage(builder.toString());
        }
        // Any exception from show is caught, so a failed show leaves gameWebPage set while nothing
        // is displayed.
        try {
            gameWebPage.show(manager, "gameWebPage");

        } catch (Exception e) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetRetry(NetRetryEvent netRetryEvent) {
        // A retry while still offline is dropped. Otherwise the content view is shown before the
        // request, and the list and banner are fetched again.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        refreshNetwork(true);
        getData(personFefresh);
        requestBanner();
    }

    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionConstants.LOCATION);
    }

    private void getData(int freshType) {
        // Offline: shows the no-network view and stops the spinner. No request is made, so
        // updateData does not run for this call.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            refreshNetwork(false);
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Only an empty list gets the adapter's loading state, so the first load shows it and a
        // reload over existing rooms does not.
        if (mList.size() == 0) {
            roomListAdapter.setLoading(true);
        }
        if (personFefresh == freshType) {
            mRefreshLayout.setRefreshing(true);
        }
        TamiMemberAo ao = new TamiMemberAo();
        ao.pageNo = pageNo;
        ao.pageSize = pageSize;
        ao.userId = userId;
        ao.querySign = querySign;
        requestFailed = false;
        new RoomService().getRoomList(true, ao, new RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>>() {
            @Override
            public void onSuccess(TamiRoomDataWrapper<List<TamiRoomBean>> data) {
                if (data != null && data.getData() != null) {
                    // The list is cleared only once a refresh succeeds with data, so a failed
                    // refresh leaves the old rooms in place. Notifying right after clear keeps the
                    // adapter in step before rooms are added again.
                    if (freshType == autoFresh || freshType == personFefresh) {
                        mList.clear();
                        anchorIds.clear();
                        roomListAdapter.notifyDataSetChanged();
                    }
                    // Taken from the raw reply size before duplicates are removed. For example, 50
                    // rooms with 3 repeats adds 47 but keeps hasMore true.
                    hasMore = data.getData().size() >= pageSize;
                    for (int i = 0; i < data.getData().size(); i++) {
                        TamiRoomBean bean = data.getData().get(i);
                        // Keeps the first room seen for each userId across all loaded pages.
                        // anchorIds is a list, so each check scans every stored id.
                        if (!anchorIds.contains(bean.userId)) {
                            anchorIds.add(bean.userId);
                            mList.add(bean);
                        }
                    }
                } else {
                    // A null wrapper or null payload is reported as "empty" and leaves mList and
                    // hasMore unchanged.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("errorMessage", "empty");
                    BehaviorTracker.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", map);
                }
                // Only the success path clears the adapter's loading state.
                roomListAdapter.setLoading(false);
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                HashMap<String, String> map = new HashMap<>();
                // Exceptions and no-network callbacks are only reported; requestFailed stays
                // false, so updateData still shows the content or empty view.
                map.put("errorMessage", throwable.getMessage());
                BehaviorTracker.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", map);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                HashMap<String, String> map = new HashMap<>();
                map.put("errorMessage", "onNoNetWork");
                BehaviorTracker.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", map);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The only path that sets requestFailed, which makes updateData keep the
                // no-network view and retry button.
                requestFailed = true;
                refreshNetwork(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("errorMessage", msg);
                BehaviorTracker.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", map);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // All visible state is re-derived here from mList, hasMore and requestFailed.
                updateData();
            }
        });
    }

    private void requestBanner() {
        // Banners are requested only for the popular tab, the only one that shows mBannerView.
        if (!isPopular) {
            return;
        }
        // Reads the stored device id, with an empty-string default, and turns it into a String
        // with String.valueOf.
        String deviceId = String.valueOf(SpUtils.get(getContext(), PrefKeys.deviceIdKey, ""));
        TamiBannerAo tamiBannerAo = new TamiBannerAo();
        tamiBannerAo.userId = userId;
        tamiBannerAo.lang = "ar";
        tamiBannerAo.modelCode = 1;
        tamiBannerAo.device = deviceId;
        tamiBannerAo.version = VersionUtils.getVersionName(mContext);
        tamiBannerAo.appType = 2;

        RoomService.getBannerList(tamiBannerAo, new RetrofitCallback<List<TamiBannerInfo>>() {
            @Override
            public void onSuccess(List<TamiBannerInfo> data) {
                // Moves the reply onto the Android main thread before touching views.
                Single.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handle((Boolean) o);
                    }

                    public void handle(Boolean aBoolean) throws Exception {
                        // The third argument is true only for more than one banner, and the dots
                        // under the pager are built only in that same case.
                        mBannerView.setData(data, true, data.size() > 1);
                        if (data.size() > 1) {
                            mBannerView.setupDots(R.drawable.haya_banner_dot_focus, R.drawable.haya_banner_dot, dotLayout);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    private void updateData() {
        // Runs on the main thread through a Single, so view updates are safe whichever thread
        // delivered the callback.
        Single.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handle((Boolean) o);
            }

            public void handle(Boolean aBoolean) throws Exception {
                // Order matters: a failed request shows the no-network view. Otherwise the content
                // view is shown first and refreshEmptyUI may replace it with the empty message.
                // The footer then gets state 2 when more pages exist and 3 when none do.
                mRefreshLayout.setRefreshing(false);
                if (requestFailed) {
                    refreshNetwork(false);
                } else {
                    refreshNetwork(true);
                    refreshEmptyUI();
                }
                if (hasMore) {
                    roomListAdapter.setFooterState(2);
                } else {
                    roomListAdapter.setFooterState(3);
                }
                roomListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshEmptyUI() {
        // An empty list shows a tab-specific message and icon (popular or joined) and hides the
        // grid and banner. Otherwise the grid is shown and the banner follows isPopular.
        if (mList.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setText(isPopular ? R.string.str_no_popular_room : R.string.str_no_joined_room);
            ivEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isPopular ? R.drawable.live_no_popular_room : R.drawable.live_no_joined_room, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
            mBannerView.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mBannerView.setVisibility(isPopular ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * false shows the no-network text, its icon and the retry button and hides the grid and
     * banner. true hides the message and retry and restores the grid, with the banner shown only
     * on the popular tab.
     */
    private void refreshNetwork(boolean isOk) {
        if (!isOk) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setText(R.string.str_no_network_room);
            ivEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.live_no_network_room, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
            mBannerView.setVisibility(View.GONE);
            ivRetry.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mBannerView.setVisibility(isPopular ? View.VISIBLE : View.GONE);
            ivRetry.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData eventBusBaseData) {
        // Only anchorStatusUpdate events are handled. The status string must parse as an int or
        // parseInt throws.
        if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            String uid = eventBusBaseData.map.get("userId");
            String status = eventBusBaseData.map.get("status");
            int index = -1;
            // Stops at the first room with a matching userId, which is the only one since
            // anchorIds keeps ids unique in mList. index stays -1 when no room matches.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).userId.equals(uid)) {
                    mList.get(i).status = Integer.parseInt(status);
                    index = i;
                    break;
                }
            }
            Log.e("parseObject", "notifyItemChanged  " + status + "  inDex  " + index);
            // Passes the status as a payload so the adapter can update just that item.
            roomListAdapter.notifyItemChanged(index, status);
        }
    }

    private void AutoRefresh() {


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExitGame(String eventMsg) {
        if (gameWebPage == null) {
            return;
        }
        if ("handleExitGame".equals(eventMsg)) {
            // dismissAllowingStateLoss also works after the activity has saved its state. Clearing
            // the field makes the next showGreedy look up or create the page again.
            gameWebPage.dismissAllowingStateLoss();
            gameWebPage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in afterInject, and drops any callbacks still
        // queued on mHandler.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
