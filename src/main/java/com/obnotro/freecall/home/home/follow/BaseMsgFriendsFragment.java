/*
 * A base screen for a paged list of people. afterInject wires the RecyclerView, the adapter and
 * the pull-to-refresh. It then lets the subclass register its observers, registers with EventBus
 * and asks for the first page. Subclasses supply the adapter, the request and the observers that
 * fill the adapter. They read and advance pageNo through the accessors; initCustomRequest runs for
 * the first page, for load more, and for refresh after pageNo is reset to 1. Tapping a follow
 * button stores that row in indexItem and indexPos, then follows or offers to unfollow; the answer
 * reaches customEventBus as an event.
 */
package com.obnotro.freecall.home.home.follow;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.tami.home.follow.MyFriendsFollowerAdapter;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.TamiApi;
import app.service.ServiceLocator;
import app.ui2.R;
import app.user.AppConfig;
import app.user.RuntimeState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A paged list of people (friends, following, followers, joined fan clubs): pull to refresh, load
 * more, the follow button of each row and the in-room mark of those who sit in a room.
 */
public abstract class BaseMsgFriendsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private MsgFriendsViewModel mModel;
    private MyFriendsFollowerAdapter mAdapter;
    private SwipeRefreshLayout srf;
    /**
     * Starts at 1, and refresh sets it back to 1; moving to later pages is left to subclasses
     * through setPageNo.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    /** The row whose follow button was pressed last, told of the answer by customEventBus. */
    private FansFollowBean indexItem;
    /**
     * The adapter position of indexItem, so a subclass can redraw that row once the follow answer
     * comes.
     */
    private int indexPos;

    public abstract MyFriendsFollowerAdapter initAdapter();

    public abstract void initCustomRequest();

    public abstract void initObserver();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        mModel = new ViewModelProvider(this).get(MsgFriendsViewModel.class);
        // The root of fragment_my_fans is cast here, so that layout must have a SwipeRefreshLayout
        // as its root.
        srf = (SwipeRefreshLayout) view;
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = initAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Load more runs the same request as refresh and the first load, with pageNo as the
        // subclass left it.
        mAdapter.setOnLoadMoreListener(this::initCustomRequest, rv);
        rv.setAdapter(mAdapter);
        srf.setOnRefreshListener(() -> {
            pageNo = 1;
            initCustomRequest();
        });
        // initObserver runs before the first initCustomRequest, so the observers are in place when
        // the first page is posted.
        initObserver();
        // EventBus rejects a second registration of the same subscriber, so this checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initCustomRequest();
    }

    @Override
    public void onDestroyView() {
        // Balances the registration in afterInject, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBaseData eventBusBaseData) {
        customEventBus(eventBusBaseData);
    }

    /** Subclasses that show the follow state update indexItem here. */
    public void customEventBus(EventBusBaseData eventBusBaseData) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FansFollowBean item = mAdapter.getItem(position);
        if (item != null) {
            ServiceLocator.getService(TamiService.class).startPersonalPage(mContext, String.valueOf(item.getUid()), item.getNickName(), false, AppConfig.getCurrentAppId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the follow button of a row is handled; other child views do nothing.
        if (view.getId() != R.id.ll_follow) {
            return;
        }
        // Both values are stored before the null check, so a tap on a missing item still replaces
        // the last remembered row.
        indexItem = mAdapter.getItem(position);
        indexPos = position;
        if (indexItem == null) {
            return;
        }
        TamiService tamiService = ServiceLocator.getService(TamiService.class);
        // Only an explicit false follows. A null or true state opens the unfollow dialog, which
        // then decides the follow state.
        if (Boolean.FALSE.equals(indexItem.getFollowing())) {
            tamiService.clickLike(AppConfig.getCurrentAppId(), String.valueOf(indexItem.getUid()));
        } else {
            tamiService.showUnFollowDialog(getChildFragmentManager(), AppConfig.getCurrentAppId(), String.valueOf(indexItem.getUid()));
        }
    }

    /** Marks the rows of those who sit in a room now (only with session version 2). */
    public void queryAnchorIsInParty(List<FansFollowBean> list) {
        if (list == null) {
            return;
        }
        List<Integer> uids = new ArrayList<>();
        for (FansFollowBean bean : list) {
            uids.add((int) bean.getUid());
        }
        // The adapter's map links each uid string to its row position, so markInRoom can redraw
        // the rows it finds.
        markInRoom(uids, mAdapter.getUidHashMap(), mAdapter);
    }

    /** Looks up which of uids sit in a room, keeps their status and redraws their rows. */
    public static void markInRoom(List<Integer> uids, final Map<String, Integer> uidPositions, final RecyclerView.Adapter<?> adapter) {
        // Does nothing unless sessionVersion is 2, and sends no request for an empty uid list.
        if (RuntimeState.sessionVersion != 2 || uids.isEmpty()) {
            return;
        }
        RoomAo roomAo = new RoomAo();
        roomAo.users = uids;
        TamiApi.searchRooms(roomAo, new RetrofitCallback<List<RoomBean>>() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                if (roomBeans == null) {
                    return;
                }
                for (RoomBean roomBean : roomBeans) {
                    // A room without a roomId does not count, so no status is stored for it.
                    if (TextUtils.isEmpty(roomBean.roomId)) {
                        continue;
                    }
                    AnchorInRoomStatus status = new AnchorInRoomStatus();
                    // The numeric room fields are turned into strings with + "", because
                    // AnchorInRoomStatus keeps them as text.
                    status.type = roomBean.type + "";
                    status.appId = roomBean.appId;
                    status.userId = roomBean.userId;
                    status.uid = roomBean.uid + "";
                    status.roomId = roomBean.roomId;
                    status.roomMode = roomBean.roomMode + "";
                    status.ownerAppId = roomBean.ownerAppId + "";
                    status.ownerUserId = roomBean.ownerUserId + "";
                    status.needPassword = roomBean.needPassword + "";
                    // The status goes into the shared anchorStatusMap under the uid string, the
                    // same key used to find the row in uidPositions.
                    RuntimeState.anchorStatusMap.put(status.uid, status);
                    Integer pos = uidPositions.get(status.uid);
                    // A uid that has no row on this page is stored but nothing is redrawn.
                    if (pos != null) {
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        });
    }

    public MsgFriendsViewModel getMModel() {
        return mModel;
    }

    public MyFriendsFollowerAdapter getMAdapter() {
        return mAdapter;
    }

    public SwipeRefreshLayout getSrf() {
        return srf;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public FansFollowBean getIndexItem() {
        return indexItem;
    }

    public int getIndexPos() {
        return indexPos;
    }
}
