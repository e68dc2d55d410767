/*
 * Shows a two-column grid of anchors fetched page by page from TamiApi.loadUserRooms, optionally
 * narrowed by the saved filter, and keeps it in step with reports and status events. refreshData
 * replaces the list with page 1 and rebuilds the id lists, while the adapter's load-more callback
 * appends later pages through loadMore, which drops users already seen. After each load,
 * deleteReportPerson strips reported entries and queryAnchorIsInParty asks which anchors in
 * anchorIds are in a room, adjusting RuntimeState.anchorStatusMap before updateList redraws. The
 * fragment registers with EventBus in afterInject and unregisters in onDestroy.
 */
package com.belrivex.tami.tami.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.base.LazyLoadFragment;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页 人气主播
 */
public class AnchorStarFragment extends LazyLoadFragment {
    /**
     * Given mData through setNewData in afterInject; the code then edits mData directly and calls
     * the adapter's notify methods to redraw.
     */
    public AnchorStarAdapter adapter = new AnchorStarAdapter();
    /**
     * User ids of rows loaded since the last refresh; loadMore uses it to drop rows that a later
     * page repeats.
     */
    public List<String> listIds = new ArrayList<>();
    public List<String> topListIds = new ArrayList<>();

    public List<TamiRoomBean> mData = new ArrayList<>();

    /**
     * Numeric getId() values of loaded rows, sent as the user list of the room lookup; refreshData
     * rebuilds it and loadMore adds only ids not yet present.
     */
    private List<Integer> anchorIds = new ArrayList<>();
    /**
     * True while requests carry the saved filter criteria; refreshData sets it from whether a
     * filter bean exists, and it is cleared when a filtered query comes back empty so paging falls
     * back to unfiltered results.
     */
    private boolean loadFilterData = false;
    /**
     * Rooms from the latest searchRooms reply, read by updateList.
     */
    private List<RoomBean> roomBeanList = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Set by onFilter when the fragment is not resumed, so onResume performs one reload and clears
     * it.
     */
    public boolean needRefreshData = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Removes rows whose uid is in the stored reportVsIdList JSON, then rows whose userId is in
     * reportUserIdList. Walking mData from the end keeps unvisited indices stable; the size check
     * in the inner loop matters because after a removal at the last index, e.g. i = 2 in a
     * three-row list, further ids would otherwise read index 2 of a two-row list. An empty
     * preference parses to null and skips that pass.
     */
    private void deleteReportPerson() {
        String reportIds = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>() {}.getType();
        List<String> resultIds = gson.fromJson(reportIds, listType);
        if (resultIds != null && mData.size() > 0) {
            if (resultIds.size() > 0) {
                for (int i = mData.size() - 1; i >= 0; i--) {
                    for (String s : resultIds) {
                        if (mData.size() > i && TextUtils.equals(mData.get(i).uid, s)) {
                            mData.remove(i);
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        reportIds = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
        listType = new TypeToken<List<String>>() {}.getType();
        List<String> reportUserIds = gson.fromJson(reportIds, listType);
        if (reportUserIds != null && reportUserIds.size() > 0 && mData.size() > 0) {
            for (int i = mData.size() - 1; i >= 0; i--) {
                for (String s : reportUserIds) {
                    if (mData.size() > i && TextUtils.equals(mData.get(i).userId, s)) {
                        mData.remove(i);
                    }
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches page p and appends it; each row's status is cached by uid first, even for rows then
     * dropped. Rows are walked from the end so dataWrapper.remove(i) does not skip any.
     */
    private void loadMore(int p) {
        TamiApi.loadUserRooms(requestAo(p), new RetrofitCallback<List<TamiRoomBean>>() {
            @Override public void onSuccess(List<TamiRoomBean> dataWrapper) {
                if (dataWrapper != null && dataWrapper.size() != 0) {
                    for (int i = dataWrapper.size() - 1; i >= 0; i--) {
                        // 更新UserState 状态
                        RuntimeState.cachedUsers.put(dataWrapper.get(i).uid, String.valueOf(dataWrapper.get(i).status));
                        if (listIds.contains(dataWrapper.get(i).userId)) {
                            dataWrapper.remove(i);
                        } else {
                            if (dataWrapper.size() > i
                                    && !anchorIds.contains(Integer.parseInt(dataWrapper.get(i).getId()))) {
                                anchorIds.add(Integer.parseInt(dataWrapper.get(i).getId()));
                            }
                            listIds.add(dataWrapper.get(i).userId);

                        }
                    }

                    // The scroll listener always asks for page 2 or later, so page 1 arrives here
                    // only on the unfiltered fallback; an entry of item type 10003 is then added
                    // after whatever filtered rows are already in mData.
                    if (p == 1 && !loadFilterData && dataWrapper.size() > 0) {
                        TamiRoomBean roomBean = new TamiRoomBean();
                        roomBean.setItemType(10003);
                        mData.add(roomBean);
                    }

                    mData.addAll(dataWrapper);
                    adapter.loadMoreComplete();
                    // Report filtering and the room lookup run again over the whole list after
                    // every page.
                    deleteReportPerson();
                    queryAnchorIsInParty();
                } else {
                    // An empty filtered page ends the filtered results: e.g. filtered pages 1 and
                    // 2 return 30 and 12 rows, page 3 is empty, so the filter is switched off and
                    // paging restarts with unfiltered page 1. An empty unfiltered page turns
                    // load-more off.
                    if (loadFilterData) {
                        loadFilterData = false;
                        adapter.setEnableLoadMore(true);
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

    /**
     * Runs only when RuntimeState.sessionVersion is 2. Sends every id in anchorIds to searchRooms;
     * an id already in anchorStatusMap that matches no returned room's uid is removed from the
     * map, and a null reply removes the entries of all ids. New entries are added afterwards by
     * updateList from roomBeanList.
     */
    private void queryAnchorIsInParty() {
        if (RuntimeState.sessionVersion != 2) {
            return;
        }
        RoomAo ao = new RoomAo();
        ao.users = anchorIds;
        TamiApi.searchRooms(ao, new RetrofitCallback<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                roomBeanList.clear();
                if (roomBeans != null) {
                    for (int id : anchorIds) {
                        if (RuntimeState.anchorStatusMap.containsKey("" + id)) {
                            boolean isInParty = false;
                            for (RoomBean roomBean : roomBeans) {
                                if (roomBean.uid == id) {
                                    isInParty = true;
                                    break;
                                }
                            }

                            if (!isInParty) {
                                RuntimeState.anchorStatusMap.remove("" + id);
                            }
                        }
                    }

                    roomBeanList.addAll(roomBeans);
                } else {
                    for (Integer id : anchorIds) {
                        RuntimeState.anchorStatusMap.remove("" + id);
                    }
                }


                updateList();
            }
        });


    }

    //人气主播 列表请求参数
    private UserBaseAo requestAo(int p) {
        // Page size is fixed at 30, matching what loadMore appends per page.
        UserBaseAo ao = new UserBaseAo();
        ao.pageNo = p;
        ao.pageSize = 30;
        ao.querySign = 1;

        if (RuntimeState.sessionVersion == 2) {
            ao.sortRule = 1;
        }

        ao.userId = UserInfoUtils2.getUserIdString();
        ao.underReview = !RuntimeState.isFloatingWindowShown();

        // Each filter part is copied only when present, so a missing part leaves that request
        // field at its default.
        if (loadFilterData) {
            FilterBean filterBean = IFilterManager.Companion.getInstance().getFilterBean(1);

            if (filterBean != null) {
                FilterCountryBean countryBean = filterBean.getCountryBean();
                if (countryBean != null) {
                    ao.countryCode = countryBean.getCode();
                }

                FilterCallPriceBean callPriceBean = filterBean.getCallPriceBean();
                if (callPriceBean != null) {
                    ao.linkPriceFloor = callPriceBean.getFloor();
                    ao.linkPriceCeil = callPriceBean.getCeil();
                }

                FilterLanguageBean languageBean = filterBean.getLanguageBean();
                if (languageBean != null) {
                    ao.lang = languageBean.getCode();

                }

                FilterGroupBean groupBean = filterBean.getGroupBean();
                if (groupBean != null) {
                    ao.group = Integer.valueOf(groupBean.getGroup());

                }
            }
        } else {
            // In the unfiltered branch a filter bean exists only after a filtered query ran dry,
            // so extra is true just for those fallback requests.
            ao.extra = IFilterManager.Companion.getInstance().getFilterBean(1)
                    != null;
        }
        return ao;
    }


    /**
     * Reloads at once if resumed; otherwise copies isLoad into needRefreshData, so onResume
     * reloads only if isLoad was true when the filter changed.
     */
    public void onFilter() {
        if (isResumed()) {
            refreshData();
        } else {
            needRefreshData = isLoad;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshData) {
            refreshData();
            needRefreshData = false;
        }
    }

    /**
     * Runs only when sessionVersion is 2. For each adapter row, looks for a room whose uid string
     * equals the row's getId(); the first such room with a roomId that is neither empty nor the
     * text "null" is stored as an AnchorInRoomStatus in anchorStatusMap under that uid, with
     * numeric fields turned into strings. Rows with no such room keep whatever entry
     * queryAnchorIsInParty left.
     */
    private void updateList() {
        if (RuntimeState.sessionVersion != 2) {
            return;
        }
        if (adapter != null) {
            if (roomBeanList != null && roomBeanList.size() > 0) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    TamiRoomBean data = adapter.getData().get(i);
                    String uid = data.getId();

                    for (RoomBean roomBean : roomBeanList) {
                        if (uid.equals(String.valueOf(roomBean.uid))) {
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
                                // Rooms with the same uid but no usable roomId do not stop the
                                // search.
                                break;
                            }
                        }
                    }
                }
            }

            // The whole grid is redrawn even when roomBeanList is empty.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_popular_list;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // Paired with the unregister in onDestroy; getPostEvent receives events from here on.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);
        // Six dp on every side of each cell.
        int space = ScreenUtils.dp2px(AppContext.getContext(), 6);
        recyclerView.addItemDecoration(new SpacingItemDecoration(space, space, space, space));
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#D35AFF"));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // The spinner stays on until refreshData's request calls onFinish.
                refreshData();
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo only grows here; refreshData and the empty-filter fallback reset it to 1.
                pageNo++;
                loadMore(pageNo);
            }
        }, recyclerView);
    }

    /**
     * Delivered on the main thread, so mData and the adapter are touched from the same thread as
     * the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData msg) {
        // Updates the status of the first row with the given userId and redraws only that row,
        // passing the status string as payload; the status value must parse as an integer.
        if ((msg.KEY).equals(EventBusBaseData.anchorStatusUpdate)) {
            if (null != mData) {
                int index = -1;
                String userID = msg.map.get("userId");
                String status = msg.map.get("status");

                for (int pos = 0; pos < mData.size(); pos++) {
                    if (mData.get(pos).userId.equals(userID)) {
                        mData.get(pos).status = Integer.parseInt(status);
                        index = pos;
                        break;
                    }
                }

                if (index != -1) {
                    adapter.notifyItemChanged(index, status);
                }
            }
        } else if (msg.KEY.equals(EventBusBaseData.anchorInRoomStatusUpdate)) {
            // In-room changes are handled only when sessionVersion is 2; the matching row is
            // redrawn with the ANCHOR_INROOM_STATUS_CHANGE payload so the adapter can rebind just
            // that part.
            if (RuntimeState.sessionVersion != 2) {
                return;
            }
            if (null != mData) {

                String uid = msg.map.get("uid");
                int index = -1;
                for (int pos = 0; pos < mData.size(); pos++) {
                    if (mData.get(pos).uid.equals(uid)) {
                        index = pos;
                        break;
                    }
                }
                if (index != -1) {
                    adapter.notifyItemChanged(index, EventBusBaseData.ANCHOR_INROOM_STATUS_CHANGE);
                }
            }
        } else if (msg.KEY.equals(EventBusBaseData.refreshFreeLinkState)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (msg.KEY.equals(EventBusBaseData.requestLinkRefreshState)) {
            // Compares RuntimeState.onlineState with the row of the same userId; a differing
            // status is only written to the log.
            if (mData == null || RuntimeState.onlineState == null) {
                return;
            }

            boolean needRefresh = false;
            for (int pos = 0; pos < mData.size(); pos++) {
                if (mData.get(pos).userId.equals(RuntimeState.onlineState.userId)
                        && mData.get(pos).status != RuntimeState.onlineState.status) {
                    needRefresh = true;
                    break;
                }
            }

            if (needRefresh) {
                StackTraceLogger.logTagged("needRefresh", "need " + needRefresh);
            }
        } else if (TextUtils.equals(msg.KEY, EventBusBaseData.ReprotEvent)) {
            // A new report removes the reported users from the current list without reloading.
            deleteReportPerson();
        }
    }

    @Override
    public void lazyLoad(View view) {
        refreshData();
    }

    public void refreshFilter() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses filter mode by whether a saved filter bean exists, resets paging and requests page
     * 1; the success path clears mData, listIds and anchorIds even when the reply is empty. If
     * filtered page 1 is empty, it falls back to unfiltered loadMore(1), which adds the 10003
     * entry first. Report filtering and the room lookup run right after, before that fallback
     * reply arrives.
     */
    public void refreshData() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadFilterData = IFilterManager.Companion.getInstance().getFilterBean(1)
                != null;
        pageNo = 1;
        TamiApi.loadUserRooms(requestAo(1), new RetrofitCallback<List<TamiRoomBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish hides the spinner after the reply is handled.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override public void onSuccess(List<TamiRoomBean> dataWrapper) {
                if (mData != null) {
                    mData.clear();
                }

                listIds.clear();
                anchorIds.clear();

                if (dataWrapper != null && dataWrapper.size() > 0) {
                    mData.addAll(dataWrapper);

                    // Ids are added without duplicate checks because the lists were just cleared.
                    for (int i = 0; i < mData.size(); i++) {
                        listIds.add(mData.get(i).userId);
                        anchorIds.add(Integer.parseInt(mData.get(i).getId()));
                        // 更新UserState 状态
                        RuntimeState.cachedUsers.put(mData.get(i).uid, String.valueOf(mData.get(i).status));
                    }

                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                } else if (loadFilterData) {
                    loadFilterData = false;
                    pageNo = 1;
                    loadMore(pageNo);
                }

                deleteReportPerson();
                queryAnchorIsInParty();
            }
        });


    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any exception from the tracker is caught and printed so the visibility change still
        // completes.
        try {
            if (getUserVisibleHint()) {
                // 在这里进行相关的事件统计
                UserBehaviorTracker.getInstance().trackEventDefault("AnchorStarFragmentShow", null);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }
}
