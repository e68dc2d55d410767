/*
 * Shows a two-column grid of rooms that are loaded page by page from TamiApi, with an optional
 * horizontal strip above it that is filled from a separate status list. refreshData reloads page 1
 * and the strip together, and each load-more appends a later page. The loadFilterData flag decides
 * whether requests carry the user's filter; when a filtered request returns nothing, loading falls
 * back to unfiltered page 1. After each load, users whose ids are stored as reported are removed,
 * and in session version 2 the anchors' room membership is fetched into
 * RuntimeState.anchorStatusMap. A timer and EventBus events patch the online status of listed rows
 * in place, and mData is shared by the adapter and every callback.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.base.LazyLoadFragment;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.home.data.GetUserAo;
import com.belrivex.tami.tami.home.data.GetUserOnlineStatusAo;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.home.data.TamiMemberAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.obnotro.app.room.filter.FilterBean;
import com.obnotro.app.room.filter.FilterCallPriceBean;
import com.obnotro.app.room.filter.FilterCountryBean;
import com.obnotro.app.room.filter.FilterGroupBean;
import com.obnotro.app.room.filter.FilterLanguageBean;
import com.obnotro.app.room.filter.IFilterManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.SpUtils;
import app.config.ConfigManager;
import app.prefs.PrefKeys;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.tami.ui.CustomLoadMoreView;
import app.tami.ui.SpacingItemDecoration;
import app.ui2.R;
import app.net.TamiApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is lazily loaded: afterInject wires the views and registers on EventBus, lazyLoad
 * starts the first load, and onDestroy unregisters and stops the timer.
 */
public class AnchorPopularListFragment extends LazyLoadFragment {

    /**
     * Backs anchorTopAdapter1. It is replaced once in afterInject before that adapter is built;
     * after that it is only cleared and refilled, so the adapter keeps holding the same list.
     */
    public List<QueryStatusListBean> topList = new ArrayList<>();
    public AnchorTopAdapter anchorTopAdapter1;
    /**
     * Maps userId to its row from the last page-1 load. loadData rebuilds it, and loadMore does
     * not add to it.
     */
    public HashMap<String, TamiRoomBean> listIds = new HashMap<>();
    /**
     * This is the same list object the adapter was built with, so every change must mutate it in
     * place (clear, add, remove) and then notify the adapter; assigning a new list would leave the
     * adapter showing the old one.
     */
    public List<TamiRoomBean> mData = new ArrayList<>();
    /**
     * Numeric ids parsed from each loaded row's getId(). A page-1 load resets them, loadMore adds
     * only ids not yet present, and queryAnchorIsInParty sends them to searchRooms.
     */
    private List<Integer> anchorIds = new ArrayList<>();
    public AnchorPopularAdapter adapter = new AnchorPopularAdapter(mData);
    /**
     * True while requests should carry the filter from IFilterManager. refreshData sets it, and an
     * empty filtered response clears it so that later requests go out unfiltered.
     */
    private boolean loadFilterData = false;
    /**
     * Runs on the main looper, which lets the polling runnables touch mData and the adapter.
     * onDestroy removes all of its callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onFilter when the fragment is not resumed; onResume consumes it and clears it.
     */
    public boolean needRefreshData = false;
    /**
     * Holds the last searchRooms result; updateList reads it to fill RuntimeState.anchorStatusMap.
     */
    private List<RoomBean> roomBeanList = new ArrayList<>();
    public View headView;
    private View rootView;

    /**
     * The last page requested. refreshData resets it to 1, each load-more request raises it by
     * one, and loadMore lowers it again when that page fails.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_popular_list;
    }

    public RecyclerView recyclerViewTop;
    public RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        this.rootView = rootView;
        // Registering here and unregistering in onDestroy brackets the lifetime of getPostEvent.
        // Events that arrive before any data has loaded just scan an empty mData.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // Two columns, so the rows at indexes 0 and 1 of mData form the first visual row; the tip
        // item inserted at index 2 in loadData depends on this.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);

        recyclerView.setLayoutManager(manager);
        int spacing = ScreenUtils.dp2px(AppContext.getContext(), 6);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(spacing, spacing, spacing, spacing);
        recyclerView.addItemDecoration(spacingItemDecoration);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#D35AFF"));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.daldelor_status_empty);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request is made, and the failure path in
                // loadMore rolls it back so the same page is asked for again.
                pageNo++;
                loadMore(pageNo);
            }
        }, recyclerView);

        // Inflated once with no parent. Elsewhere, headView.getParent() being non-null is the test
        // for whether the adapter currently shows it as a header.
        headView = View.inflate(getActivity(), R.layout.layout_head_status, null);
        recyclerViewTop = headView.findViewById(R.id.recyclerView_top);
        topList = new ArrayList<>();
        anchorTopAdapter1 = new AnchorTopAdapter(topList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
        int gap = ScreenUtils.dp2px(AppContext.getContext(), 9);
        // The first item gets no left offset and every item gets a right offset of gap. Between
        // two neighbours the space is therefore gap + gap, which is 18dp for a 9dp gap.
        recyclerViewTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutManager service = parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = gap;
                }
                outRect.right = gap;
            }
        });
        recyclerViewTop.setLayoutManager(layoutManager);
        recyclerViewTop.setAdapter(anchorTopAdapter1);
    }

    @Override
    public void lazyLoad(View view) {
        refreshData();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String timeOut = ConfigManager.getConfigValue("anchorTimeRefreshTime");
                int timeOutC = 0;
                // A missing or non-numeric value leaves timeOutC at 0, and the timeOutC > 0 check
                // then skips polling entirely.
                try {
                    timeOutC = Integer.parseInt(timeOut);
                } catch (Exception e) {

                }
                if (timeOutC > 0) {
                    int finalTimeOutC = timeOutC;
                    // The runnable reposts itself with the same delay, so polling continues until
                    // onDestroy clears the handler. With a value of 30000, the first poll runs 40
                    // s after lazyLoad and the next ones every 30 s.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An empty mData skips the request for this round, but the repost
                            // below still runs, so polling resumes once rows exist.
                            if (mData != null && mData.size() > 0) {
                                List<GetUserAo> userAoList = new ArrayList<>();
                                for (int i = 0; i < mData.size(); i++) {
                                    GetUserAo getUserAo = new GetUserAo();
                                    getUserAo.appId = mData.get(i).appId;
                                    getUserAo.userId = mData.get(i).userId;
                                    userAoList.add(getUserAo);
                                }
                                refrshState(userAoList);
                            }
                            handler.postDelayed(this, finalTimeOutC);
                        }
                    }, timeOutC);
                }
            }
        }, 10 * 1000);
    }

    private void loadData(int no) {
        // Handles a page-1 load, which replaces mData: it refills the rows, rebuilds listIds and
        // anchorIds, tags the rows and may insert the tip item; an empty filtered result instead
        // restarts unfiltered. It then redraws, drops reported users, queries room membership and
        // may hide the header.
        TamiApi.loadRoomList(requestAo(no), new RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>>() {
            @Override
            public void onSuccess(TamiRoomDataWrapper<List<TamiRoomBean>> tamiRoomDataWrapper) {
                // mData is cleared before the response is checked, so an empty unfiltered response
                // leaves the grid with no rows.
                if (mData != null) {
                    mData.clear();
                }

                if (adapter != null && tamiRoomDataWrapper != null && tamiRoomDataWrapper.getData() != null && tamiRoomDataWrapper.getData().size() > 0) {
                    mData.addAll(tamiRoomDataWrapper.getData());

                    listIds.clear();
                    anchorIds.clear();

                    for (int i = 0; i < mData.size(); ++i) {
                        listIds.put(mData.get(i).userId, mData.get(i));
                        // getId() must be numeric text here, because it goes through
                        // Integer.parseInt.
                        anchorIds.add(Integer.parseInt(mData.get(i).getId()));
                        mData.get(i).setItemType(10001);
                    }

                    // A row of item type 10002 is added only when all of these hold: the user's
                    // level is at least 2, the "is_show_userinfo_update_tip" switch is 1,
                    // checkIsUpdate finds an empty or default name or avatar, and today's
                    // dismissal flag is not set.
                    UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(mContext).userInfo; // 当前用户信息
                    if (userInfo.level >= 2) { // 等级2及以上 才显示提示信息
                        if (!TextUtils.isEmpty(ConfigManager.getConfigValue("is_show_userinfo_update_tip"))) {
                            if (Integer.parseInt(ConfigManager.getConfigValue("is_show_userinfo_update_tip")) == 1) { // 当前开关是打开的
                                if (checkIsUpdate(userInfo.nickname, userInfo.headImg) != 0) {
                                    Calendar calendar=Calendar.getInstance();
                                    int year=calendar.get(Calendar.YEAR);
                                    int month=calendar.get(Calendar.MONTH)+1;
                                    int day=calendar.get(Calendar.DAY_OF_MONTH);
                                    Calendar yesterday = (Calendar) calendar.clone();
                                    yesterday.add(Calendar.DAY_OF_MONTH, -1);
                                    // Calendar.MONTH is zero-based, hence the +1 on both keys. The
                                    // parts are not zero-padded, so a date in year Y, month M and
                                    // day D gives the key "hasCloseTipToday" followed by "Y/M/D".
                                    String yestodayKey= yesterday.get(Calendar.YEAR)+"/"+(yesterday.get(Calendar.MONTH)+1) +"/"+yesterday.get(Calendar.DAY_OF_MONTH);
                                    String todayKey= year+"/"+month +"/"+day;

                                    // Only the previous day's key is deleted, on each load that
                                    // reaches this point.
                                    if (SpUtils.contains(mContext,  "hasCloseTipToday" + yestodayKey)) { // 移除掉昨天的key
                                        SpUtils.remove(mContext,  "hasCloseTipToday" + yestodayKey);
                                    }
                                    boolean isCloseTip = SpUtils.getBoolean(mContext, "hasCloseTipToday" + todayKey, false);
                                    if (!isCloseTip) { // 当天没关闭
                                        // With exactly 2 rows the tip is appended at index 2, and
                                        // with more rows it is inserted at index 2, placing it
                                        // right after the first grid row. With 30 rows the list
                                        // grows to 31 and the tip sits at index 2; with 0 or 1 row
                                        // no tip is added.
                                        if (mData.size() == 2) {
                                            TamiRoomBean tamiRoomBean = new TamiRoomBean();
                                            tamiRoomBean.setItemType(10002);
                                            mData.add(tamiRoomBean);
                                        } else if (mData.size() > 2) {
                                            TamiRoomBean tamiRoomBean = new TamiRoomBean();
                                            tamiRoomBean.setItemType(10002);
                                            mData.add(2, tamiRoomBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (loadFilterData) {
                    loadFilterData = false;
                    /**适配筛选没有结果直接展示随机匹配列表*/
                    pageNo = 1;
                    loadMore(pageNo);
                }
                adapter.notifyDataSetChanged();
                // Load-more is re-enabled because an earlier loadMore may have switched it off
                // after reaching the end of the list.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                deleteReportPerson();

                queryAnchorIsInParty();
                // The header is removed only when both slide-guide preferences are true and
                // "popular_guide" is 0. A missing or non-numeric value also counts as 0, because
                // the parse failure leaves popularGuide at 0.
                boolean isSlide=SpUtils.getBoolean(AppContext.getContext(), PrefKeys.showSlideGuideView,false);
                boolean isHadShow=SpUtils.getBoolean(AppContext.getContext(), PrefKeys.hadShowSlideGuide,false);
                if (isSlide&&isHadShow){
                    int popularGuide=0;
                    String popularGuideStr = ConfigManager.getConfigValue("popular_guide");
                    try {
                         popularGuide= Integer.parseInt(popularGuideStr);
                    }
                    catch (Exception e){}
                    if (popularGuide==0) {
                        if (headView != null && headView.getParent() != null) {
                            adapter.removeHeaderView(headView);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads two JSON string arrays from preferences and removes matching entries: by vsId from
     * mData and by uid from topList, then by userId from both lists. Both adapters are redrawn at
     * the end.
     */
    private void deleteReportPerson(){
        String reportVsIdListStr = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        String jsonlist = "mData reportVsIdList " + reportVsIdListStr;

        // An empty stored string makes Gson return null, which skips this block.
        List<String> reportVsIdList = gson.fromJson(reportVsIdListStr, listType);
        if (reportVsIdList != null && mData.size() > 0 ) { // 过滤掉被举报的人

            if (reportVsIdList.size() > 0) {
                // Walking backwards means a removal only shifts indexes that have already been
                // visited. The size check covers a repeated id: if the list holds the same vsId
                // twice and the last row matches, the first match removes it and the second check
                // finds i no longer below the size.
                for (int i = mData.size() - 1; i >= 0; i--) {
                    for (String reportVsId : reportVsIdList) {
                        if (mData.size() > i && TextUtils.equals(mData.get(i).vsId, reportVsId)) {
                            mData.remove(i);
                        }
                    }
                }
                if (topList != null && topList.size() > 0) {
                    for (int i = topList.size() - 1; i >= 0; i--) {
                        for (String reportVsId : reportVsIdList) {
                            if (topList.size() > i && TextUtils.equals(topList.get(i).uid, reportVsId)) {
                                topList.remove(i);
                            }
                        }
                    }
                }
            }
            if (anchorTopAdapter1 != null) {
                anchorTopAdapter1.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        jsonlist = "mData size " + mData.size();

        String reportUserIdListStr = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
        jsonlist = "mData reportUserIdList " + reportUserIdListStr;

        List<String> reportUserIdList = gson.fromJson(reportUserIdListStr, listType);
        if (reportUserIdList != null && reportUserIdList.size() > 0 && mData.size() > 0 ) { // 过滤掉被举报的人

            for (int i = mData.size() - 1; i >= 0; i--) {
                for (String reportVsId : reportUserIdList) {
                    if (mData.size() > i && TextUtils.equals(mData.get(i).userId, reportVsId)) {
                        mData.remove(i);
                    }
                }
            }
            if (topList != null && topList.size() > 0) {
                for (int i = topList.size() - 1; i >= 0; i--) {
                    for (String reportVsId : reportUserIdList) {
                        if (topList.size() > i && TextUtils.equals(topList.get(i).userId, reportVsId)) {
                            topList.remove(i);
                        }
                    }
                }
            }
        }
        jsonlist = "mData2 size  " + mData.size();
        // This final redraw runs on every call, even when nothing was removed, so the callers that
        // append rows rely on it to show them.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (anchorTopAdapter1 != null) {
            anchorTopAdapter1.notifyDataSetChanged();
        }
    }

    private void queryAnchorIsInParty() {
        // Room membership is tracked only in session version 2.
        if (RuntimeState.sessionVersion != 2) {
            return;
        }
        RoomAo roomAo = new RoomAo();
        // The request is given anchorIds itself, not a copy, and the loops below read anchorIds
        // when the response arrives, so ids added by a load-more in the meantime are checked as
        // well.
        roomAo.users = anchorIds;
        TamiApi.searchRooms(roomAo, new RetrofitCallback<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                roomBeanList.clear();
                if (roomBeans != null) {
                    // Only anchors that already have an entry in anchorStatusMap are checked. An
                    // entry is dropped when no returned room has that anchor's uid; updateList
                    // then adds entries for the rooms that were returned.
                    for (int id : anchorIds) {
                        if (RuntimeState.anchorStatusMap.containsKey("" + id)) {
                            boolean needRemove = true;
                            for (RoomBean roomBean : roomBeans) {
                                if (roomBean.uid == id) {
                                    needRemove = false;
                                    break;
                                }
                            }

                            // 主播如果不在群里
                            if (needRemove) {
                                RuntimeState.anchorStatusMap.remove("" + id);
                            }
                        }
                    }
                    roomBeanList.addAll(roomBeans);
                } else {
                    // A null body is treated as no listed anchor being in any room, so every
                    // listed anchor's entry is removed.
                    for (int id : anchorIds) { // 如果群拉取失败，所有主播都不在群里
                        RuntimeState.anchorStatusMap.remove("" + id);
                    }
                }
                updateList();
            }
        });
    }

    public void refreshData() {
        // mSwipeRefreshLayout is assigned in afterInject, which has to run first.
        mSwipeRefreshLayout.setRefreshing(true);
        // Filter mode is on whenever IFilterManager holds a filter bean for key 1. The status
        // strip and page 1 are then requested together, and their callbacks can arrive in either
        // order.
        loadFilterData = IFilterManager.Companion.getInstance().getFilterBean(1) != null;
        queryStatusList();
        pageNo = 1;
        loadData(pageNo);
    }

    private void loadMore(int pageNO) {
        // Appends one page. The parameter pageNO stays fixed for this request, while the field
        // pageNo may change before the response arrives.
        TamiApi.loadRoomList(requestAo(pageNO), new RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>>() {
            // Set only in onSuccess; onFinish treats a request without it as failed.
            private boolean succeeded;

            @Override
            public void onFinish() {
                super.onFinish();
                // A failed page is rolled back so the next load-more asks for it again.
                if (!succeeded) {
                    // The rollback applies only if no newer page or refresh has moved pageNo. If
                    // page 3 fails while pageNo is still 3, pageNo goes back to 2 and the next
                    // scroll asks for 3 again; if a refresh has reset pageNo to 1, it is left
                    // alone.
                    if (pageNo == pageNO) {
                        pageNo = pageNO - 1;
                    }
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(TamiRoomDataWrapper<List<TamiRoomBean>> tamiRoomGroupDataWrapper) {
                succeeded = true;
                if (tamiRoomGroupDataWrapper != null && tamiRoomGroupDataWrapper.getData() != null && !tamiRoomGroupDataWrapper.getData().isEmpty()) {
                    List<TamiRoomBean> newList = tamiRoomGroupDataWrapper.getData();
                    // 更新用户全局的在线状态
                    for (int i = newList.size() - 1; i >= 0; i--) {
                        // The global status cache here is keyed by uid, and the status is stored
                        // as text.
                        RuntimeState.cachedUsers.put(newList.get(i).uid, String.valueOf(newList.get(i).status));
                        // The contains check keeps anchorIds free of duplicates when pages
                        // overlap.
                        if (!anchorIds.contains(Integer.parseInt(newList.get(i).getId()))) {
                            anchorIds.add(Integer.parseInt(newList.get(i).getId()));
                        }
                        newList.get(i).setItemType(10001);
                    }
                    // Load-more normally asks for page 2 or higher, so page 1 arrives here mainly
                    // through the filter fallback (or a retry of that page). The divider therefore
                    // goes in front of the unfiltered rows that follow it.
                    if (pageNO == 1 && !loadFilterData && newList.size() > 0) { // 热门页面 第一页 添加随机分割线
                        TamiRoomBean tamiRoomBean = new TamiRoomBean();
                        tamiRoomBean.setItemType(10003);
                        mData.add(tamiRoomBean);
                    }
                    // No redraw is made here because deleteReportPerson, called just below, ends
                    // by notifying the adapter.
                    mData.addAll(newList);
                    adapter.loadMoreComplete();
                    deleteReportPerson();
                    queryAnchorIsInParty();
                } else {
                    // In filter mode an empty page switches the filter off and restarts unfiltered
                    // from page 1, so these rows are appended after any filtered rows already
                    // shown. In unfiltered mode it means the list has ended, and load-more stays
                    // off until loadData turns it back on.
                    if (loadFilterData) {
                        adapter.setEnableLoadMore(true);
                        loadFilterData = false;
                        /**适配筛选没有结果直接展示随机匹配列表*/
                        pageNo = 1;
                        loadMore(pageNo);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    adapter.loadMoreComplete();
                }
            }
        });

    }

    private List<TamiRoomBean> realList(List<TamiRoomBean> newList) {
        List<TamiRoomBean> t = new ArrayList<>();
        if (newList != null) {

            for (TamiRoomBean tamiRoomBean : newList) {
            }
        }
        return t;
    }

    private TamiMemberAo requestAo(int pageNo) {
        // Builds a request for 30 rows per page. sortRule is set only in session version 2, and
        // underReview is the inverse of whether the floating window is shown.
        TamiMemberAo tamiMemberAo = new TamiMemberAo();
        tamiMemberAo.underReview = !RuntimeState.isFloatingWindowShown();
        tamiMemberAo.pageNo = pageNo;
        tamiMemberAo.pageSize = 30;
        tamiMemberAo.querySign = 1;
        if (RuntimeState.sessionVersion == 2) {
            tamiMemberAo.sortRule = 1;
        }
        tamiMemberAo.abandonRobotFlag = true;
        tamiMemberAo.userId = UserInfoUtils2.getUserIdString();
        // Each filter part (country, call price floor and ceiling, language, group) is copied only
        // when it is present. Outside filter mode, extra records whether a filter bean exists, so
        // after a fallback it is true.
        if (loadFilterData) {
            FilterBean filterBean = IFilterManager.Companion.getInstance().getFilterBean(1);
            if (filterBean != null) {
                FilterCountryBean countryBean = filterBean.getCountryBean();
                if (countryBean != null) {
                    tamiMemberAo.countryCode = countryBean.getCode();
                }
                FilterCallPriceBean callPriceBean = filterBean.getCallPriceBean();
                if (callPriceBean != null) {
                    tamiMemberAo.linkPriceFloor = callPriceBean.getFloor();
                    tamiMemberAo.linkPriceCeil = callPriceBean.getCeil();
                }
                FilterLanguageBean languageBean = filterBean.getLanguageBean();
                if (languageBean != null) {
                    tamiMemberAo.lang = languageBean.getCode();
                }
                FilterGroupBean groupBean = filterBean.getGroupBean();
                if (groupBean != null) {
                    tamiMemberAo.group = Integer.valueOf(groupBean.getGroup());
                }
            }
        } else {
            tamiMemberAo.extra = IFilterManager.Companion.getInstance().getFilterBean(1) != null;
        }
        return tamiMemberAo;
    }

    private void queryStatusList() {
        // Asks for the first 100 status entries for the horizontal strip and refills topList in
        // place. The free-call card is also updated here.
        UserBaseAo ao = new UserBaseAo();
        ao.pageNo = 1;
        ao.pageSize = 100;
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.underReview = !RuntimeState.isFloatingWindowShown();
        TamiApi.queryStatusList(ao, new RetrofitCallback<List<QueryStatusListBean>>() {
            @Override
            public void onSuccess(final List<QueryStatusListBean> r) {
                // A null response is treated as an empty list, which clears the strip and detaches
                // the header.
                List<QueryStatusListBean> queryStatusListBeans = r == null ? new ArrayList<>() : r;

                topList.clear();
                topList.addAll(queryStatusListBeans);
                if (anchorTopAdapter1 != null) {
                    anchorTopAdapter1.notifyDataSetChanged();
                }
                deleteReportPerson();
                // The show-or-hide decision uses the response size, measured before
                // deleteReportPerson removed any reported entries from topList.
                if (queryStatusListBeans.size() == 0) { // 数据是空的 根本没必要显示
                    if (headView != null && headView.getParent() != null) {
                        adapter.removeHeaderView(headView);
                    }
                } else {
                    // The header is added only when it is not already attached, so repeated
                    // refreshes do not add it twice.
                    if (headView != null && headView.getParent() == null) {
                        adapter.addHeaderView(headView);
                    }
                }

                // The free-call card is hidden when volumeLevel is 0 or less; otherwise it shows
                // the count. The same rule is repeated in getPostEvent for two events.
                if (RuntimeState.volumeLevel <= 0) {// 免费电话次数
                    rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_freelink_num)).setText(String.valueOf(RuntimeState.volumeLevel));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData post) {
        if (post.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (mData != null) {
                String userId = post.map.get("userId");
                String status = post.map.get("status");
                String id = post.map.get("id");
                // The global status cache is keyed by the event's "id", which refrshState fills
                // from getId().
                RuntimeState.cachedUsers.put(id, status);
                int foundPosition = -1;
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.equals(mData.get(i).userId, userId)) {
                        foundPosition = i;
                        // status must be numeric text. refrshState, which posts this event, writes
                        // it with String.valueOf.
                        mData.get(i).status = Integer.parseInt(status);
                        break;
                    }
                }
                if (foundPosition != -1) {
                    if (headView != null && headView.getParent() != null) {
                        // Adapter positions count the attached header, so the row at index 4 is
                        // notified at position 5 while the header is shown. The status string is
                        // passed as the payload.
                        adapter.notifyItemChanged(foundPosition + 1, status);
                    } else {
                        adapter.notifyItemChanged(foundPosition, status);
                    }
                }
            }
        } else if (post.KEY.equals(EventBusBaseData.anchorInRoomStatusUpdate)) {
            if (RuntimeState.sessionVersion != 2) {
                return;
            }
            if (mData != null) {
                String vsId = post.map.get("uid");
                int foundPosition = -1;
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.equals(mData.get(i).vsId, vsId)) {
                        foundPosition = i;
                        break;
                    }
                }

                // The header count comes from the adapter, while getData().size() counts only
                // rows. With one header and 30 rows, the row at index 29 gives 30, which is not
                // above 30, so it is still notified.
                int headCoount = adapter.getHeaderLayoutCount();
                int size = adapter.getData().size();

                if (foundPosition + headCoount > size) return;
                if (foundPosition != -1) {
                    List<String> change = new ArrayList<>();
                    change.add(EventBusBaseData.ANCHOR_INROOM_STATUS_CHANGE);
                    // The single-key payload lets the adapter's partial bind tell this change
                    // apart from a status change.
                    adapter.notifyItemChanged(foundPosition + headCoount, change);
                }
            }
        } else if (post.KEY.equals(EventBusBaseData.clickVideo)) {
            if (anchorTopAdapter1 != null) {
                anchorTopAdapter1.notifyDataSetChanged();
            }
        } else if (post.KEY.equals(EventBusBaseData.refreshFreeLinkState)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (RuntimeState.volumeLevel <= 0) {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_freelink_num)).setText(String.valueOf(RuntimeState.volumeLevel));
            }
        } else if (post.KEY.equals(EventBusBaseData.getMatchCard)) {
            if (RuntimeState.volumeLevel <= 0) {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_freelink_num)).setText(String.valueOf(RuntimeState.volumeLevel));
            }
        } else if (post.KEY.equals(EventBusBaseData.requestLinkRefreshState)) {
            // Finds the first row for RuntimeState.onlineState.userId whose status differs from
            // onlineState. It then requests fresh status for up to four rows on each side of that
            // row.
            if (mData != null && RuntimeState.onlineState != null) {
                int foundPosition = -1;
                boolean needRefresh = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.equals(mData.get(i).userId, RuntimeState.onlineState.userId)) {
                        if (mData.get(i).status != RuntimeState.onlineState.status) {
                            foundPosition = i;
                            needRefresh = true;
                            break;
                        }
                    }
                }

                if (needRefresh) {
                    StackTraceLogger.logTagged("needRefresh", "need "+ needRefresh);
                    // The window is clamped at both ends. With the match at index 10 of 30 rows it
                    // covers rows 6 to 14; with the match at index 2 of 5 rows the end becomes 5
                    // and the loop covers rows 0 to 4.
                    int startIndex = foundPosition - 4;
                    startIndex = startIndex < 0 ? 0 : startIndex;
                    int endIndex = foundPosition + 4;
                    endIndex = endIndex > (mData.size() - 1) ? mData.size() : endIndex;
                    List<GetUserAo> userAoList = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        if (i >= startIndex && i <= endIndex) {
                            GetUserAo getUserAo = new GetUserAo();
                            getUserAo.appId = mData.get(i).appId;
                            getUserAo.userId = mData.get(i).userId;
                            userAoList.add(getUserAo);
                        }
                    }
                    refrshState(userAoList);
                }
            }
        } else if (TextUtils.equals(post.KEY, EventBusBaseData.ReprotEvent)) {
            deleteReportPerson();
        }
    }

    private void updateList() {
        // For each row, the first returned room whose uid equals the row's id and whose roomId is
        // set and is not the text "null" is stored in anchorStatusMap under that uid. The grid is
        // then fully redrawn.
        if (RuntimeState.sessionVersion != 2) {
            return;
        }

        if (adapter == null) return;
        if (roomBeanList != null && roomBeanList.size() > 0) {
            for (int pos = 0; pos < adapter.getData().size(); pos++) {
                // adapter.getItem takes a data index without any header offset, which matches the
                // loop over getData().
                String pRoomUid = adapter.getItem(pos).getId();
                for (RoomBean roomBean : roomBeanList) {
                    if (TextUtils.equals(pRoomUid, String.valueOf(roomBean.uid))) {
                        // A roomId that is empty or is the text "null" counts as not being in a
                        // room.
                        if (!TextUtils.isEmpty(roomBean.roomId) && !TextUtils.equals(roomBean.roomId, "null")) {
                            AnchorInRoomStatus anchorInRoomStatus = new AnchorInRoomStatus();
                            anchorInRoomStatus.needPassword = roomBean.needPassword + "";
                            anchorInRoomStatus.type = roomBean.type + "";
                            anchorInRoomStatus.appId = roomBean.appId;
                            anchorInRoomStatus.userId = roomBean.userId;
                            anchorInRoomStatus.uid = roomBean.uid + "";
                            anchorInRoomStatus.roomId = roomBean.roomId;
                            anchorInRoomStatus.roomMode = roomBean.roomMode + "";
                            anchorInRoomStatus.ownerAppId = roomBean.ownerAppId + "";
                            anchorInRoomStatus.ownerUserId = roomBean.ownerUserId + "";
                            RuntimeState.anchorStatusMap.put(roomBean.uid + "", anchorInRoomStatus);
                            break;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the self-reposting status runnable started in lazyLoad.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Only the show event is tracked; any exception is printed and not passed on.
            if (getUserVisibleHint()) {
                UserBehaviorTracker.getInstance().trackEventDefault("AnchorPopularListFragmentShow", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refrshState(final List<GetUserAo> userAoList) {
        // An empty or null list sends no request.
        if (userAoList == null || userAoList.size() == 0) return;
        GetUserOnlineStatusAo getUserOnlineStatusAo = new GetUserOnlineStatusAo();
        getUserOnlineStatusAo.users = userAoList;

        TamiApi.queryOnlineStatus(getUserOnlineStatusAo, new RetrofitCallback<List<GetUserAo>>() {
            @Override
            public void onSuccess(List<GetUserAo> getUserAos) {
                if (mData != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        // For each row, the first response entry with the same userId supplies the
                        // new status. An anchorStatusUpdate event is then posted, which
                        // getPostEvent in this fragment receives to redraw that row.
                        for (int j = 0; j < getUserAos.size(); j++) {
                            GetUserAo getUserAo = getUserAos.get(j);
                            if (TextUtils.equals(mData.get(i).userId, getUserAo.userId)) {
                                if (headView != null && headView.getParent() != null) {
                                    mData.get(i).status = getUserAo.status;
                                } else {
                                    mData.get(i).status = getUserAo.status;
                                }

                                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                eventBusBaseData.KEY = EventBusBaseData.anchorStatusUpdate;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("appId", getUserAo.appId);
                                map.put("userId", getUserAo.userId);
                                map.put("id", mData.get(i).getId());
                                map.put("status", String.valueOf(getUserAo.status));
                                eventBusBaseData.map = map;
                                EventBus.getDefault().post(eventBusBaseData);
                                break;
                            }
                        }

                    }

                }
            }
        });
    }

    /**
     * 检查用户名和头像是否为默认值，返回命中默认值的个数
     */
    public int checkIsUpdate(String userName, String headImg) {
        // An empty name or avatar returns 1 right away, even when both are empty.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(headImg)) { // 用户名字和 头像是空的 默认 强制更新
            return 1;
        } else {
            // The name adds at most 1 and the avatar at most 1, so the result is 0 to 2, with
            // exact case-sensitive matches. For example, "Jack" with an avatar outside the list
            // gives 1, and "Jack" with a listed avatar gives 2.
            int defaultCount = 0;
            String[] userNames = new String[]{"Nicholas", "Charles", "Claire", "Matthew", "Jack", "Richard", "Frankie", "Roger", "Thomas", "David"};
            String[] headimgs = new String[]{"http://video.sample-media.example/default/head/1.jpg", "http://video.sample-media.example/default/head/2.jpg", "http://video.sample-media.example/default/head/3.jpg", "http://video.sample-media.example/default/head/4.jpg", "http://video.sample-media.example/default/head/5.jpg", "http://video.sample-media.example/default/head/6.jpg"};
            for (int j = 0; j < userNames.length; j++) {
                if (userNames[j].equals(userName)) {
                    defaultCount = 1;
                    break;
                }
            }
            for (int j = 0; j < headimgs.length; j++) {
                if (headimgs[j].equals(headImg)) {
                    return defaultCount + 1;
                }
            }
            return defaultCount;
        }
    }

    public void onFilter() {
        // While resumed, the reload happens at once. Otherwise needRefreshData takes isLoad's
        // value, so a deferred reload is kept only when isLoad is true.
        if (isResumed()) {
            refreshData();
        } else {
            needRefreshData = isLoad;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred filter reload runs once here, and the flag is then cleared so later resumes
        // do not reload again.
        if (needRefreshData) {
            refreshData();
            needRefreshData = false;
        }
    }
}
