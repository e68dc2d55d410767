package com.belrivex.tami.tami.home.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.network.data.FansFollowBean;
import com.obnotro.freecall.home.home.follow.BaseMsgFriendsFragment;

import app.ui2.R;
import ui.popup.LoadMoreHelper;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u000f\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0007H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\n\u0010\u0005J\u0017\u0010\r\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\u000bH\u0016\u00a2\u0006\u0004\b\r\u0010\u000e\u00a8\u0006\u0010", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowingFragment;", "Lcom/obnotro/freecall/home/home/follow/BaseMsgFriendsFragment;", "Lcom/chad/library/adapter/base/BaseQuickAdapter$OnItemClickListener;", "Lh/u1;", "queryUserFollowing", "()V", "initObserver", "Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initAdapter", "()Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initCustomRequest", "Lcom/belrivex/service/data/EventBusBaseData;", "eventBusBaseData", "customEventBus", "(Lcom/belrivex/service/data/EventBusBaseData;)V", "<init>", "tamihome_release"}, k = 1, mv = {1, 5, 1})
public final class MyFriendsFollowingFragment extends BaseMsgFriendsFragment implements BaseQuickAdapter.OnItemClickListener {
    private final void queryUserFollowing() {
        getMModel().queryFollowing(getPageNo(), getPageSize());
    }

    @Override
    public void customEventBus(@NotNull EventBusBaseData eventBusBaseData) {
        Intrinsics.checkNotNullParameter(eventBusBaseData, "eventBusBaseData");
        super.customEventBus(eventBusBaseData);
        if (Intrinsics.areEqual(eventBusBaseData.KEY, EventBusBaseData.showUnlikeButton)) {
            FansFollowBean indexItem = getIndexItem();
            if (indexItem != null) {
                indexItem.setFollowing(Boolean.TRUE);
            }
            getMAdapter().notifyItemChanged(getIndexPos());
        } else if (Intrinsics.areEqual(eventBusBaseData.KEY, EventBusBaseData.showLikeButton)) {
            FansFollowBean indexItem = getIndexItem();
            if (indexItem != null) {
                indexItem.setFollowing(Boolean.FALSE);
            }
            getMAdapter().notifyItemChanged(getIndexPos());
        }
    }

    @Override
    @NotNull
    public MyFriendsFollowerAdapter initAdapter() {
        return new MyFriendsFollowerAdapter(getContext(), 1, R.layout.item_friends_my_follower);
    }

    @Override
    public void initCustomRequest() {
        queryUserFollowing();
    }

    @Override
    public void initObserver() {
        getMModel().getFollowingData().observe(this, list -> {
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
