/*
 * Base for a paged list of fans. afterInject fetches the view model, takes the root view as the
 * swipe refresh layout and wires a RecyclerView to the subclass's adapter. It then calls
 * initObserver before the first initCustomRequest, so observers exist before any response comes
 * back. Pull-to-refresh resets pageNo to 1 and load-more leaves it as it is, and both go through
 * initCustomRequest. The base never advances pageNo; subclass request code reads getPageNo and
 * getPageSize and moves on with setPageNo.
 */
package com.belrivex.tami.tami.home.follow;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrivex.tami.common.base.BaseFragment;
import com.obnotro.app.room.room.data.FansListBean;
import com.obnotro.freecall.home.home.follow.BaseMsgFriendsFragment;
import com.obnotro.freecall.home.home.follow.MsgFriendsViewModel;

import app.ui2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of the fans of the signed-in user: pull to refresh, load more and the in-room mark
 * of the fans who sit in a room.
 */
public abstract class BaseMsgFansFragment extends BaseFragment {

    private MsgFriendsViewModel mModel;
    private MyFriendsFansAdapter mAdapter;
    private SwipeRefreshLayout srf;
    private int pageNo = 1;
    /**
     * Each page request asks for 20 rows.
     */
    private final int pageSize = 20;

    public abstract MyFriendsFansAdapter initAdapter();

    public abstract void initCustomRequest();

    public abstract void initObserver();

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        mModel = new ViewModelProvider(this).get(MsgFriendsViewModel.class);
        // The cast requires the layout's root to be a SwipeRefreshLayout; any other root throws
        // ClassCastException.
        srf = (SwipeRefreshLayout) view;
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = initAdapter();
        // Load-more calls the same request as refresh but does not touch pageNo, so which page
        // comes next depends on the subclass.
        mAdapter.setOnLoadMoreListener(this::initCustomRequest, rv);
        rv.setAdapter(mAdapter);
        srf.setOnRefreshListener(() -> {
            pageNo = 1;
            initCustomRequest();
        });
        initObserver();
        initCustomRequest();
    }

    /**
     * Gathers the non-null uids of a page and hands them, with the adapter's uid map, to
     * markInRoom. A null list does nothing. Example: beans with uids 5, null and 9 give [5, 9].
     */
    public void queryAnchorIsInParty(List<FansListBean.ListBean> list) {
        if (list == null) {
            return;
        }
        List<Integer> uids = new ArrayList<>();
        for (FansListBean.ListBean bean : list) {
            if (bean.uid != null) {
                uids.add(bean.uid);
            }
        }
        BaseMsgFriendsFragment.markInRoom(uids, mAdapter.getUidHashMap(), mAdapter);
    }

    public MsgFriendsViewModel getMModel() {
        return mModel;
    }

    public MyFriendsFansAdapter getMAdapter() {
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
}
