/*
 * Shows a paged two-column grid of anchors loaded from RoomApi.getAnchorList, with
 * pull-to-refresh, load-more on scroll, and empty or no-network views. afterInject reads the tab
 * arguments, wires the views and starts the first getData call. Each response is merged into
 * mList, which the adapter shares, with duplicates dropped by userId, and the anchor status map
 * and user info cache are filled as it goes. When the callback finishes, updateData runs on the
 * main thread and sets the refresh spinner, the empty or no-network view and the adapter footer.
 * EventBus events reload page 1 (payment, retry), patch a single anchor's status, or close the
 * game page; the fragment registers in afterInject and unregisters in onDestroy.
 */
package com.belrivex.tami.tami.home;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.AppContext;
import app.common.ClickUtils;
import app.util.ScreenUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import app.service.ServiceLocator;
import com.belrivex.service.pay.PayFinishEvent;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.base.BaseFragment;
import app.util.PermissionConstants;
import app.user.AppConfig;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserInfoCache;
import com.belrivex.tami.common.user.UserManager;
import com.belrivex.tami.tami.GameWebPage;
import com.belrivex.tami.tami.R;
import com.belrivex.tami.tami.event.RoomRefreshEvent;
import com.belrivex.tami.tami.helper.ConfigHelper;
import com.belrivex.tami.tami.home.api.RoomApi;
import com.belrivex.tami.tami.home.data.TamiMemberAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.belrivex.tami.tami.mine.PersonalActivity;
import com.belrivex.tami.tami.widget.CustomSwipeRefreshLayout;
import com.belrivex.tami.tami.widget.recyclerview.RecyclerViewScrollListener;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ViewPageAnchorListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private CustomSwipeRefreshLayout mRefreshLayout;
    /**
     * Set from whether the last response held any items. It gates onLoadMore and picks the footer
     * state in updateData.
     */
    private boolean hasMore = true;
    private RoomListAdapter roomListAdapter;
    /**
     * In-flight flag. It is set before the request and cleared in every callback branch and again
     * in onFinish, so a getData call made while a request is outstanding returns without doing
     * anything.
     */
    public boolean isRequestList;
    private TextView ivEmpty;
    private TextView ivRetry;
    private LinearLayout dotLayout;
    private String userId;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before requesting, and
     * the failure paths lower it again so the same page is asked for on the next scroll.
     */
    private int pageNo = 1;
    private int pageSize = 50;
    private int refreshTime = 30000;
    private int querySign;
    private String tabName;
    /**
     * Codes passed to getData as freshType. The same numbers also go to
     * roomListAdapter.updateLoadState as footer states, so changing a value affects both uses.
     */
    public static final int personFefresh = 1;
    public static final int autoFresh = 2;
    public static final int loadMore = 3;
    private boolean isPopular = true;
    /**
     * mList is handed to the adapter's constructor and is changed in place, then notified.
     * anchorIds holds the userIds already in mList for de-duplication, and the two are always
     * cleared together.
     */
    private List<TamiRoomBean> mList = new ArrayList<>();
    private List<String> anchorIds = new ArrayList<>();

    private Handler mHandler = new Handler();
    /**
     * Reset at the start of each request and set only in onError. updateData reads it to decide
     * whether the no-network view stays.
     */
    private boolean requestFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_list;
    }

    @Override
    protected void afterInject(View rootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final Bundle args = getArguments();
        // getArguments() must return a bundle here, or this line throws. A missing querySign reads
        // as 0. tabName must be non-null because onLiveClick calls equals on it.
        querySign = args.getInt("querySign");
        tabName = args.getString("tabName");

        // userId stays null when no registered user info exists, and null is then sent in each
        // request.
        RegisterBean registerBean = UserManager.getRegisterBean(getContext());
        if (registerBean != null && registerBean.userInfo != null) {
            userId = registerBean.userInfo.userId;

        }
        ivEmpty = rootView.findViewById(R.id.tv_empty);
        ivRetry = rootView.findViewById(R.id.tv_retry);
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped. The posted RoomRefreshEvent comes back to this
                // fragment's onNetRetry.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                EventBus.getDefault().post(new RoomRefreshEvent(0));
            }
        });

        mRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#6D28FF"));
        mRecyclerView = rootView.findViewById(R.id.rv_room_list);
        initRecyclerView();

        // The two-column grid matches the even/odd offsets set in initRecyclerView.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        initRoomListAdapter();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {

            @Override
            public void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is turned off during scrolling so a downward swipe inside the
                // list does not trigger it. It is turned back on when fewer than 6 children are
                // attached or when onScrolledToTop fires.
                mRefreshLayout.setEnabled(false);
                Log.e("OkHttpResult", "mRefreshLayout onMyScrolled false  "
                        + recyclerView.getChildCount());
                if (recyclerView.getChildCount()
                        < 6) {
                    mRefreshLayout.setEnabled(true);
                    Log.e("OkHttpResult", "mRefreshLayout onMyScrolled true  "
                            + recyclerView.getChildCount());

                }

            }

            @Override
            public void onScrolledToTop() {
                Log.e("OkHttpResult", "mRefreshLayout true");
                mRefreshLayout.setEnabled(true);
            }


            @Override
            public void onLoadMore() {
                Log.e("OkHttpResult", "onLoadMore  " + hasMore);
                // Only fires when more pages may exist and no request is running. The footer is
                // set to state 1 and pageNo is advanced before getData, e.g. from 2 to 3; if
                // getData finds no network it sets pageNo back to 2.
                if (hasMore) {
                    if (isRequestList) {
                        return;
                    }
                    roomListAdapter.setLoadState(1);
                    pageNo++;
                    getData(loadMore);
                }
            }
        });

        mRecyclerView.setAdapter(roomListAdapter);

        // When offline at start, the no-network view with its retry button is shown and no request
        // is made.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            refreshNetwork(false);

        } else {
            getData(personFefresh);
            AutoRefresh();
        }

    }

    private void AutoRefresh() {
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
                // Even adapter positions are the left column. Position 0 gets 10 dp left and 5 dp
                // right, and position 1 gets 5 dp left and 10 dp right, so the outer edges get 10
                // dp and the gap between columns adds up to 10 dp. A position of -1 gives -1 % 2
                // == -1, so it takes the else branch.
                int index = parent.getChildAdapterPosition(view);
                if (index % 2 == 0) {
                    outRect.right = ScreenUtils.dp2px(mContext, 5);//item之间的间隔
                    outRect.left = ScreenUtils.dp2px(mContext, 10);//item之间的间隔
                } else {
                    outRect.right = ScreenUtils.dp2px(mContext, 10);//item之间的间隔
                    outRect.left = ScreenUtils.dp2px(mContext, 5);//item之间的间隔
                }
                outRect.top = ScreenUtils.dp2px(mContext, 10);//item之间的间隔

            }
        });
    }

    private void initRoomListAdapter() {
        roomListAdapter = new RoomListAdapter(mList, new RoomListAdapter.RoomListAdapterListener() {
            @Override
            public void onBackToTop() {
                mRecyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onAnchorClick(int position, TamiRoomBean bean) {
                // Taps are ignored when offline. Otherwise an analytics event is logged and the
                // profile opens with canEdit false.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                HashMap<String, String> ext = new HashMap<>();
                ext.put("anchorid", bean.userId);
                ext.put("anchorname", bean.nickName);
                Analytics.getInstance().onKVEvent(getActivity(), "Tami_home_anchor_click", ext);
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                intent.putExtra("userId", bean.userId);
                intent.putExtra("canEdit", false);
                intent.putExtra("targetAppId", bean.appId);
                getActivity().startActivity(intent);
            }

            @Override
            public void onLiveClick(int position, TamiRoomBean bean) {
                // enterSource is set for every tab, but the live screen opens only for the
                // "Recommend" and "NEW" tab names. Any other tab name stops after setting
                // enterSource.
                UserHolder.enterSource = "fromTab_" + tabName;
                if (tabName.equals("Recommend")) {
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), bean.vsId, "FromPerson", "FromRecommend");
                } else if (tabName.equals("NEW")) {
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), bean.vsId, "FromPerson", "FromNew");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent event) {
        refreshData();
    }

    private void refreshData() {
        // pageNo goes back to 1 even when getData then returns early because a request is already
        // in flight.
        roomListAdapter.updateLoadState(autoFresh);
        pageNo = 1;
        getData(personFefresh);

    }

    GameWebPage gameWebPage;


    UserInfoBean mUserInfoBean
            = UserManager.getRegisterBean(AppContext.getContext()).userInfo;


    // 进入游戏
    private void showGreedy() {
        // On API 24 and later the first entry of the locale list is used; older versions read the
        // single locale field.
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContext.getContext().getResources().getConfiguration().locale;
        }
        String greedy_url = ConfigHelper.getConfig("uri_game_greedy");
        // When no game URL is configured, nothing is shown.
        if (TextUtils.isEmpty(greedy_url)) {
            return;
        }
        // Query parameters are joined with "?" unless the configured URL already has a query, in
        // which case "&" is used. For example, "base" becomes "base?appId=…", while "base?x=1"
        // becomes "base?x=1&appId=…".
        String preFix = "?";
        if (greedy_url.contains("?")) {
            preFix = "&";
        }
        String url = greedy_url + preFix + "appId=" + AppConfig.getCurrentAppId() + "&userId="
                + UserManager.getRegisterBean(AppContext.getContext()).userInfo.userId
                + "&roomId=" + "0" + "&token=" + UserManager.getRegisterBean(AppContext.getContext()).token + "&version=" + "10010" + "&lang=" + locale.getLanguage();

        androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // An existing page registered under the "gameWebPage" tag is reused. A new one is built
        // only when none is found.
        gameWebPage = (GameWebPage) fragmentManager.findFragmentByTag("gameWebPage");
        if (null == gameWebPage) {
            gameWebPage = new GameWebPage(url);
        }

        // Any exception thrown by show is caught and ignored, for example an IllegalStateException
        // when the activity state is already saved.
        try {
            gameWebPage.show(fragmentManager, "gameWebPage");
        } catch (Exception e) {

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetRetry(RoomRefreshEvent event) {
        // When offline, the retry does nothing and the current view stays. When online, the
        // no-network view is hidden at once, and then page 1 is requested.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        refreshNetwork(true);
        pageNo = 1;
        getData(personFefresh);
    }


    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionConstants.LOCATION);
    }


    /**
     * freshType is personFefresh, autoFresh or loadMore. Only loadMore changes pageNo back when
     * the request fails, and only the two refresh types clear the list when a response arrives.
     */
    private void getData(int freshType) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            refreshNetwork(false);
            mRefreshLayout.setRefreshing(false);
            // Reverts the increment made in onLoadMore, because no request goes out.
            if (freshType == loadMore) pageNo--;
            return;
        }
        if (isRequestList) {
            return;
        }
        isRequestList = true;
        // The adapter's loading placeholder is shown only when there are no items yet. During a
        // load-more, the existing items stay visible.
        if (mList.size() == 0) {
            roomListAdapter.setLoading(true);
        }
        // The pull spinner is shown only for personFefresh. updateData turns it off.
        if (personFefresh == freshType) {
            mRefreshLayout.setRefreshing(true);
        }
        TamiMemberAo tamiMemberAo = new TamiMemberAo();
        tamiMemberAo.pageNo = pageNo;
        tamiMemberAo.pageSize = pageSize;
        tamiMemberAo.userId = userId;
        tamiMemberAo.querySign = querySign;
        tamiMemberAo.abandonRobotFlag = true;
        // Clears a failure left from an earlier request, so only this request's onError can set
        // it.
        requestFailed = false;
        RoomApi.getAnchorList(tamiMemberAo, new RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>>() {
            @Override
            public void onSuccess(TamiRoomDataWrapper<List<TamiRoomBean>> dataWrapper) {
                isRequestList = false;
                // A null body or null data ends paging and is logged as an error. The list keeps
                // its current items.
                if (dataWrapper == null || dataWrapper.getData() == null) {
                    hasMore = false;
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("errorMessage", "empty");
                    Analytics.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", ext);
                } else {
                    // The refresh types empty the list and notify before adding items, so page 1
                    // replaces the contents. loadMore appends to them.
                    if (freshType == autoFresh || freshType == personFefresh) {
                        mList.clear();
                        anchorIds.clear();
                        roomListAdapter.notifyDataSetChanged();
                    }
                    // Any non-empty page allows another load-more, even if it is shorter than
                    // pageSize. For example, 50 items leads to another load-more, 12 items also
                    // does, and 0 items stops paging.
                    hasMore = dataWrapper.getData().size() > 0;
                    for (int i = 0; i < dataWrapper.getData().size(); i++) {
                        TamiRoomBean bean = dataWrapper.getData().get(i);
                        // For non-VIP users every anchor's status is forced to 0 before it is
                        // stored, as a string, in anchorStatusMap under the anchor's vsId.
                        if (!UserManager.isVip()) {
                            bean.status = 0;
                        }
                        UserHolder.anchorStatusMap.put(bean.vsId, String.valueOf(bean.status));
                        // Cache entries are added only for new vsIds and are never overwritten
                        // here. Long.parseLong throws NumberFormatException if vsId is not
                        // numeric.
                        if (!UserInfoCache.contains(bean.vsId)) {
                            final UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.appId = bean.appId;
                            userInfoBean.id = Long.parseLong(bean.vsId);
                            userInfoBean.privateVideoUrl = bean.videoUrl;
                            // When headImg is missing or empty, the cover image is used as the
                            // avatar.
                            if (bean.headImg != null && !TextUtils.isEmpty(bean.headImg)) {
                                userInfoBean.headImg = bean.headImg;

                            } else {
                                userInfoBean.headImg = bean.cover;
                            }
                            userInfoBean.userId = bean.userId;
                            userInfoBean.role = bean.role;
                            userInfoBean.nickname = bean.nickName;
                            userInfoBean.age = String.valueOf(bean.age);
                            UserInfoCache.put(bean.vsId, userInfoBean);
                        }

                        // De-duplication across pages is by userId, and the first occurrence wins.
                        // A repeated anchor on page 2 is skipped here, but the status map and
                        // cache steps above still run for it.
                        if (!anchorIds.contains(bean.userId)) {
                            anchorIds.add(bean.userId);
                            mList.add(bean);
                        }
                    }
                }
                roomListAdapter.setLoading(false);

            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                isRequestList = false;
                // pageNo is lowered only if it still equals the page that was requested. For
                // example, if page 3 failed and pageNo is still 3, it becomes 2. If a refresh has
                // meanwhile reset pageNo to 1, it is left alone.
                if (freshType == loadMore && pageNo == tamiMemberAo.pageNo) pageNo--;
                HashMap<String, String> ext = new HashMap<>();
                ext.put("errorMessage", throwable.getMessage());
                Analytics.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", ext);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                isRequestList = false;
                if (freshType == loadMore && pageNo == tamiMemberAo.pageNo) pageNo--;

                HashMap<String, String> ext = new HashMap<>();
                ext.put("errorMessage", "onNoNetWork");
                Analytics.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", ext);
            }

            @Override
            public void onError(int errCode, String throwable) {
                super.onError(errCode, throwable);
                isRequestList = false;
                if (freshType == loadMore && pageNo == tamiMemberAo.pageNo) pageNo--;
                // Only onError shows the no-network view and sets requestFailed. onException and
                // onNoNetWork leave requestFailed false, so updateData then shows the list or the
                // empty message.
                refreshNetwork(false);
                HashMap<String, String> ext = new HashMap<>();
                ext.put("errorMessage", throwable);
                Analytics.getInstance().onKVEvent(getContext(), "Tami_home_pageview_error", ext);
                requestFailed = true;


            }

            @Override
            public void onFinish() {
                super.onFinish();
                isRequestList = false;
                // updateData runs from here, so the views are brought up to date when the callback
                // finishes.
                updateData();
            }
        });
    }


    private void updateData() {

        // The single emitted value is observed on the Android main thread, so the view changes
        // below run there whatever thread called onFinish.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showUpdateResult((Boolean) o);
            }

            public void showUpdateResult(Boolean result) throws Exception {
                mRefreshLayout.setRefreshing(false);
                // After a server error the no-network view stays. Otherwise refreshEmptyUI runs
                // after this, so an empty list replaces the list view with the empty message.
                if (requestFailed) {
                    refreshNetwork(false);
                } else {
                    refreshNetwork(true);
                    refreshEmptyUI();
                }
                // The footer gets state autoFresh (2) while more pages may exist, and state
                // loadMore (3) once a page came back empty or without data.
                if (hasMore) {
                    roomListAdapter.updateLoadState(autoFresh);
                } else {
                    roomListAdapter.updateLoadState(loadMore);
                }

                // A full rebind after every request covers both the cleared-and-refilled case and
                // the appended case.
                roomListAdapter.notifyDataSetChanged();
            }
        });
    }

    boolean isStop = false;

    private void refreshEmptyUI() {

        if (mList.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
            // The text and icon depend on isPopular, which starts as true.
            ivEmpty.setText(isPopular ? R.string.str_no_popular_room : R.string.str_no_joined_room);
            ivEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isPopular ? R.mipmap.live_no_popular_room : R.mipmap.live_no_joined_room, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * false hides the list and shows the no-network message with its retry button. true shows the
     * list and hides both, and refreshEmptyUI may then replace the list with the empty message.
     */
    private void refreshNetwork(boolean isNetwork) {
        if (!isNetwork) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setText(R.string.str_no_network_room);
            ivEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_no_network_room, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
            ivRetry.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ivRetry.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData msg) {

        // Only the anchorStatusUpdate key is handled. The first item whose userId matches gets the
        // parsed int status, and the status string is passed as the change payload for that item.
        // Integer.parseInt throws if status is not numeric.
        if (msg.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            String userId = msg.map.get("userId");
            String status = msg.map.get("status");
            int index = -1;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).userId.equals(userId)) {
                    mList.get(i).status = Integer.parseInt(status);
                    index = i;
                    break;
                }
            }
            Log.e("parseObject", "notifyItemChanged  " + status+ "  inDex  " + index);
            roomListAdapter.notifyItemChanged(index, status);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExitGame(String type) {
        // This subscribes to every String posted on the bus. Only "handleExitGame" with an open
        // page dismisses it and clears the reference, so the next showGreedy looks it up again or
        // builds a new one.
        if (null != gameWebPage && "handleExitGame".equals(type)) {
            gameWebPage.dismissAllowingStateLoss();
            gameWebPage = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in afterInject. Pending handler messages are dropped too,
        // so none run after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
