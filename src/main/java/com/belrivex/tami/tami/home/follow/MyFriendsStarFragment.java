package com.belrivex.tami.tami.home.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.freecall.home.home.follow.BaseMsgFriendsFragment;

import app.ui2.R;
import ui.popup.LoadMoreHelper;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\u0007J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\t\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u000b\u0010\u0007\u00a8\u0006\r", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsStarFragment;", "Lcom/obnotro/freecall/home/home/follow/BaseMsgFriendsFragment;", "", "getLayoutId", "()I", "Lh/u1;", "initObserver", "()V", "Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initAdapter", "()Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initCustomRequest", "<init>", "tamihome_release"}, k = 1, mv = {1, 5, 1})
public final class MyFriendsStarFragment extends BaseMsgFriendsFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    @NotNull
    public MyFriendsFollowerAdapter initAdapter() {
        return new MyFriendsStarAdapter(getContext(), 0, R.layout.item_friedns_my_fans);
    }

    @Override
    public void initCustomRequest() {
        getMModel().queryFans(getPageNo(), getPageSize());
    }

    @Override
    public void initObserver() {
        getMModel().getFansData().observe(this, list -> {
            // The first page replaces the list, later pages are appended
            if (getPageNo() == 1) {
                getMAdapter().setNewData(list);
            } else {
                BaseQuickAdapter mAdapter = getMAdapter();
                Intrinsics.checkNotNull(list);
                mAdapter.addData(list);
            }
            SwipeRefreshLayout srf = getSrf();
            if (srf != null) {
                srf.setRefreshing(false);
            }
            LoadMoreHelper.Companion.updateLoadMore(list, getMAdapter(), getPageSize());
            setPageNo(getPageNo() + 1);
            queryAnchorIsInParty(list);
        });
    }
}
