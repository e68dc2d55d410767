package com.belrivex.tami.tami.home.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.freecall.home.home.follow.BaseMsgFriendsFragment;

import app.ui2.R;
import ui.popup.LoadMoreHelper;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004J\r\u0010\u0005\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0007\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\t\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\t\u0010\u0004\u00a8\u0006\u000b", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerFragment;", "Lcom/obnotro/freecall/home/home/follow/BaseMsgFriendsFragment;", "Lh/u1;", "initObserver", "()V", "queryAnchorFollowers", "Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initAdapter", "()Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initCustomRequest", "<init>", "tamihome_release"}, k = 1, mv = {1, 5, 1})
public final class MyFriendsFollowerFragment extends BaseMsgFriendsFragment {
    @Override
    @NotNull
    public MyFriendsFollowerAdapter initAdapter() {
        return new MyFriendsFollowerAdapter(getContext(), 2, R.layout.item_friends_my_follower);
    }

    @Override
    public void initCustomRequest() {
        queryAnchorFollowers();
    }

    @Override
    public void initObserver() {
        getMModel().getFollowerData().observe(this, list -> {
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

    public final void queryAnchorFollowers() {
        getMModel().queryFollowers(getPageNo(), getPageSize());
    }
}
