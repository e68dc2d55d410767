/*
 * Shows a paged, swipe-refreshable list of voice rooms fetched through RoomApiClient. refreshData
 * loads page 1 and replaces the adapter's data. The adapter's load-more callback raises pageNo and
 * calls loadMore, which appends. Both paths pass results through realRoomBeanList, which shares
 * the roomIds list that a successful refresh clears. When a filtered request comes back empty,
 * loadFilterData is turned off and page 1 is fetched again without the filter. Refreshes come from
 * lazy init, pull-to-refresh, onRefresh at the top, onFilter, report events and the
 * "CreateRoomSuccess" event.
 */
package com.obnotro.app.room.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.obnotro.app.room.filter.FilterBean;
import com.obnotro.app.room.filter.FilterCountryBean;
import com.obnotro.app.room.filter.FilterGroupBean;
import com.obnotro.app.room.filter.FilterLanguageBean;
import com.obnotro.app.room.filter.IFilterManager;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.api.RoomApiClient;
import app.base.AppContext;
import app.util3.LayoutTopChecker;
import lib.app.core.common.refresh.HomeRefreshCallback;
import app.tami.ui.CustomLoadMoreView;
import lib.room.app.core.view.scroll.ScrollStateListener;
import app.user.UserInfoUtils2;
import app.prefs.PrefKeys;
import app.util.JsonUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import app.common.SpUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间列表
 */
public class Room_VoiceRoomListFragment extends LazyBaseFragment {

    /**
     * Host callback; onOwnRoomFound receives the current user's room, which realRoomBeanList takes
     * out of the first page when queryFlag is 1.
     */
    public interface UpdateListener {
        void onOwnRoomFound(RoomBean ownRoom);
        void onLoadingChanged(boolean isLoading);
    }

    public static final String TAG = Room_VoiceRoomListFragment.class.getSimpleName();
    private static final String ROOM_RECOMMAND = "room_recommand";
    private static final String ROOM_LIST_TAG = "room_list_tag";
    private static final String ROOM_COUNTRY_CODE = "room_country_code";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rv_roomList;
    private Room_RoomListAdapter roomListAdapter = new Room_RoomListAdapter();
    /**
     * Read from the arguments: -1 when missing, 3 from the country factory. Values 0 and 5 allow
     * the saved filter, and 1 turns on own-room extraction.
     */
    private int queryFlag;
    private String tagStr;
    private String countryCode;
    /**
     * Reset to 1 by refreshData, raised before each load-more request, and lowered again when that
     * page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Last reported top state; the scroll listener flips it only on a change, so onTopChanged
     * fires on transitions and again on every resume.
     */
    public boolean IsTop = true;
    private HomeRefreshCallback mHomeRefreshImp;
    private UpdateListener updateListener;
    /**
     * Room ids already shown, used to drop duplicates across pages; cleared only when a refresh
     * succeeds.
     */
    private List<String> roomIds = new ArrayList<>();
    /**
     * Decided at each refresh: true only if a saved filter exists and queryFlag is 0 or 5. While
     * true, the request carries the filter's country, language and group.
     */
    private boolean loadFilterData = false;
    /**
     * Set by onFilter while the fragment is not resumed, then consumed once by onResume.
     */
    private boolean needRefreshData = false;


    /**
     * Builds the request body. A non-empty tagStr is sent instead of queryFlag. With
     * loadFilterData set, the country, language and group codes are copied from filter bean 2
     * where present. Otherwise only extra is set, to whether that bean exists, e.g. extra=true
     * with no codes after the filtered fallback.
     */
    private MemberAo getMemberAo(int pageNo) {
        MemberAo memberAo = new MemberAo();
        memberAo.pageNo = pageNo;
        memberAo.pageSize = pageSize;
        memberAo.userId = UserInfoUtils2.getUserIdString();
        if(!TextUtils.isEmpty(tagStr)){
            memberAo.tagStr = tagStr;
        }else {
            memberAo.queryFlag = queryFlag;
        }

        if (!TextUtils.isEmpty(countryCode)) {
            memberAo.countryCode = countryCode;
        }

        MemberAo.FilterBeanAo filterCountry = new MemberAo.FilterBeanAo();
        if (loadFilterData) {
            FilterBean filterBean = IFilterManager.Companion.getInstance().getFilterBean(2);
            if (filterBean != null) {
                FilterCountryBean filterCountryBean = filterBean.getCountryBean();
                if(filterCountryBean != null){
                    filterCountry.countryCode = filterCountryBean.getCode();
                }
                FilterLanguageBean filterLanguageBean = filterBean.getLanguageBean();
                if(filterLanguageBean != null){
                    filterCountry.lang = filterLanguageBean.getCode();
                }

                FilterGroupBean filterGroupBean = filterBean.getGroupBean();
                if(filterGroupBean != null){
                    filterCountry.group = filterGroupBean.getGroup();
                }
            }
        } else {
            FilterBean filterBean = IFilterManager.Companion.getInstance().getFilterBean(2);
            filterCountry.extra = filterBean != null ;
        }
        memberAo.filter = filterCountry;
        return memberAo;
    }

    private void initSwipeAndRv(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.room_list_swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#D35AFF"));
        rv_roomList = (RecyclerView) view.findViewById(R.id.room_list_rv);
        roomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing offline or on the filter-tips row; a room with status 2 only
                // shows a toast instead of being entered.
                if(!NetworkUtils.isNetworkAvailable(mContext)){return;};
                RoomBean roomBean = roomListAdapter.getData().get(position);
                if (roomBean == null || roomBean.itemType == RoomBean.ROOM_FILTER) {
                    return;
                }
                if (roomBean.status == 2) {
                    ToastUtils.show("This room has been closed.");
                } else {
                    RoomManager.getInstance().enterRoomByBean(getActivity(), roomBean);
                }
            }
        });
        rv_roomList.setLayoutManager(new LinearLayoutManager(mContext));
        roomListAdapter.setLoadMoreView(new CustomLoadMoreView());
        roomListAdapter.setEmptyView(R.layout.a_status_empty, rv_roomList);

        rv_roomList.setAdapter(roomListAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        roomListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised before the request so that loadMore's onFinish can compare
                // against it and roll it back on failure.
                pageNo++;
                loadMore(pageNo);
            }
        }, rv_roomList);
        rv_roomList.addOnScrollListener(new ScrollStateListener() {
            @Override
            public void onScrollChanged() {
                // isAtTop is compared with the stored flag, so the host hears only changes, not
                // every scroll tick.
                if(IsTop != LayoutTopChecker.isAtTop(rv_roomList.getLayoutManager())){
                    IsTop = !IsTop;
                    if (mHomeRefreshImp != null) {
                        mHomeRefreshImp.onTopChanged(IsTop);
                    }
                }
            }

            @Override
            public void onScrollIdle() {

            }
        });

        // Only a host activity that implements HomeRefreshCallback receives top-state changes.
        if (getActivity() != null && getActivity() instanceof HomeRefreshCallback) {
            mHomeRefreshImp = (HomeRefreshCallback) getActivity();
        }

    }

    /**
     * 是否在举报列表里面，因为举报过的过滤掉
     */
    private boolean isInReportList(RoomBean roomBean) {
        // Runs for every room and re-reads two JSON id lists from preferences each time. The first
        // is matched against uid and the second against userId. A null or empty parsed list
        // filters nothing.
        String reportList = SpUtils.getString(AppContext.getContext(), PrefKeys.REPORT_UID_LIST, "");
        List<String> report = JsonUtils.parseList(reportList, String.class);
        if (report != null && report.size() > 0) {
            for (String reportUid : report) {
                if (TextUtils.equals(String.valueOf(roomBean.uid), reportUid)) {
                    return true;
                }
            }
        }
        String blockedList = SpUtils.getString(AppContext.getContext(), PrefKeys.REPORT_USER_ID_LIST, "");
        List<String> blocked = JsonUtils.parseList(blockedList, String.class);
        if (blocked != null && blocked.size() > 0) {
            for (String blockUid : blocked) {
                if (TextUtils.equals(String.valueOf(roomBean.userId), blockUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadMore(int pageNo) {
        RoomApiClient.requestJoinRoomList(queryFlag, getMemberAo(pageNo), new RetrofitCallback<CopyOnWriteArrayList<RoomBean>>() {
            // Only onSuccess sets this, so onFinish treats any finish with it still false as a
            // failure.
            private boolean succeeded;

            @Override
            public void onFinish() {
                super.onFinish();
                // A failed page is rolled back so the next load-more asks for it again.
                if (!succeeded) {
                    // Rolls back only if no newer request moved pageNo. For example, page 3 fails
                    // while pageNo is 3, so pageNo becomes 2 and the next load-more asks for 3
                    // again.
                    if (Room_VoiceRoomListFragment.this.pageNo == pageNo) {
                        Room_VoiceRoomListFragment.this.pageNo = pageNo - 1;
                    }
                    roomListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(CopyOnWriteArrayList<RoomBean> roomBeans) {
                succeeded = true;
                if (null != roomBeans && !roomBeans.isEmpty()) {
                    List<RoomBean> tmpList = realRoomBeanList(roomBeans);
                    // The filter-tips row goes first only on an unfiltered first page, which is
                    // reached through the filtered fallback, and only when at least one room
                    // survived filtering.
                    if(pageNo == 1 && !loadFilterData ){
                        if (tmpList.size() > 0){
                            RoomBean roomBean = new RoomBean();
                            roomBean.itemType = RoomBean.ROOM_FILTER;
                            tmpList.add(0, roomBean);
                        }
                    }
                    roomListAdapter.setEnableLoadMore(true);
                    roomListAdapter.addData(tmpList);
                } else {
                    // On an empty page, a filtered query falls back to unfiltered page 1, which is
                    // appended. An unfiltered query has reached the end, so load-more is switched
                    // off.
                    if(loadFilterData){
                        loadFilterData = false;
                        roomListAdapter.setEnableLoadMore(true);
                        Room_VoiceRoomListFragment.this.pageNo = 1;
                        loadMore(Room_VoiceRoomListFragment.this.pageNo);
                    }else{
                        roomListAdapter.setEnableLoadMore(false);
                    }
                }
                roomListAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * A null tag is left out, and afterInject then reads it as "".
     */
    public static Room_VoiceRoomListFragment newInstance(int recommandType, String tagStr) {
        Room_VoiceRoomListFragment fragment = new Room_VoiceRoomListFragment();
        Bundle args = new Bundle();
        args.putInt(ROOM_RECOMMAND, recommandType);
        if(tagStr != null){args.putString(ROOM_LIST_TAG, tagStr);}
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Country lists always use queryFlag 3.
     */
    public static Room_VoiceRoomListFragment newInstance(String countryCode) {
        Room_VoiceRoomListFragment fragment = new Room_VoiceRoomListFragment();
        Bundle args = new Bundle();
        args.putInt(ROOM_RECOMMAND, 3);
        args.putString(ROOM_COUNTRY_CODE, countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_fragment_room_list;
    }

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to -1, "" and "ar". Fragments from the tag factory therefore
            // also send countryCode "ar".
            queryFlag = args.getInt(ROOM_RECOMMAND, -1);
            tagStr = args.getString(ROOM_LIST_TAG, "");
            countryCode = args.getString(ROOM_COUNTRY_CODE, "ar");
        }

        if (roomListAdapter.getData().size() == 0) {
            initSwipeAndRv(rootView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the guarded register in afterInject.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The own room is removed from the input list before filtering, so its id never enters
     * roomIds. Removing inside the for-each works because callers pass a CopyOnWriteArrayList, and
     * break stops after the first match. The remaining rooms are kept in order, minus reported or
     * blocked owners and ids already seen.
     */
    private List<RoomBean> realRoomBeanList(List<RoomBean> list) {
        List<RoomBean> result = new ArrayList<>();
        if (list != null) {

            // In pull refresh
            // Found own room
            if (queryFlag == 1 && pageNo == 1) {
                for (RoomBean bean : list) {
                    if (TextUtils.equals(bean.userId, UserInfoUtils2.getUserIdString())) {
                        if (updateListener != null) {
                            updateListener.onOwnRoomFound(bean);
                        }
                        list.remove(bean);
                        break;
                    }
                }
            }

            for (RoomBean record : list) {
                if (isInReportList(record)) {
                    continue;
                }

                if (roomIds.contains(record.roomId)) {
                    continue;
                }

                roomIds.add(record.roomId);
                result.add(record);
            }
        }

        return result;
    }



    /**
     * A report event reloads the list, so rooms of newly reported users drop out through
     * isInReportList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData object) {
        if(TextUtils.equals(object.KEY, EventBusBaseData.ReprotEvent)){
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(String object) {
        if ("CreateRoomSuccess".equals(object)) {
            refreshData();
        }
    }


    /**
     * Offline, it only stops the spinner; the current list and pageNo stay as they are.
     */
    private void refreshData() {
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        this.pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        FilterBean filterBean = IFilterManager.Companion.getInstance().getFilterBean(2);
        // The filter choice is taken at each refresh, so a filter saved later applies on the next
        // refresh.
        loadFilterData = filterBean != null && (queryFlag == 0 || queryFlag == 5);
        RoomApiClient.requestJoinRoomList(queryFlag, getMemberAo(pageNo), new RetrofitCallback<CopyOnWriteArrayList<RoomBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(CopyOnWriteArrayList<RoomBean> recordList) {
                // Ids are cleared only on success, so after a failed refresh they still match the
                // list on screen.
                roomIds.clear();
                List<RoomBean> resultList = realRoomBeanList(recordList);
                roomListAdapter.setNewData(resultList);

                // A filtered first page that filters down to nothing falls back to unfiltered page
                // 1 through loadMore, which appends after the filter-tips row.
                if(roomListAdapter.getData().isEmpty() && loadFilterData){
                    loadFilterData = false;
                    Room_VoiceRoomListFragment.this.pageNo = 1;
                    loadMore(Room_VoiceRoomListFragment.this.pageNo);
                }
            }
        });
    }

    @Override
    public void lazyInit(View rootView) {
        refreshData();
    }

    /**
     * When not resumed, the refresh is deferred to onResume, with the base class's isLoaded flag
     * as the pending flag.
     */
    public void onFilter(){
        if(isResumed()){
            refreshData();
        }else{
            needRefreshData = isLoaded;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        if(needRefreshData){
            refreshData();
            needRefreshData = false;
        }
        if (mHomeRefreshImp != null) {
            mHomeRefreshImp.onTopChanged(IsTop);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (rv_roomList == null) {
            return;
        }
        // At the top it reloads; otherwise it scrolls back to the top first, and a second call
        // then reloads.
        boolean isTop = LayoutTopChecker.isAtTop(rv_roomList.getLayoutManager());
        if (isTop) {
            refreshData();
        } else {
            rv_roomList.smoothScrollToPosition(0);
        }
    }

}
