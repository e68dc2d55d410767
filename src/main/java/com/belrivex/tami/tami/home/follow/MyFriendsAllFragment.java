package com.belrivex.tami.tami.home.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.freecall.home.home.follow.BaseMsgFriendsFragment;

import app.ui2.R;
import ui.popup.LoadMoreHelper;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0007\u00a2\u0006\u0004\b\u000b\u0010\u0006J\u000f\u0010\u0005\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\b\u001a\u00020\u0007H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\n\u0010\u0006\u00a8\u0006\f", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsAllFragment;",
        "Lcom/obnotro/freecall/home/home/follow/BaseMsgFriendsFragment;",
        "Lcom/chad/library/adapter/base/BaseQuickAdapter$OnItemClickListener;",
        "Lcom/chad/library/adapter/base/BaseQuickAdapter$OnItemChildClickListener;", "Lh/u1;", "initObserver", "()V",
        "Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initAdapter",
        "()Lcom/belrivex/tami/tami/home/follow/MyFriendsFollowerAdapter;", "initCustomRequest", "<init>",
        "tamihome_release"}, k = 1, mv = {1, 5, 1})
public final class MyFriendsAllFragment extends BaseMsgFriendsFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener
{

    @Override
    @NotNull
    public com.belrivex.tami.tami.home.follow.MyFriendsFollowerAdapter initAdapter()
    {
        return new MyFriendsFollowerAdapter(this.getContext(), 0, R.layout.item_friends_my_follower);
    }

    @Override
    public void initCustomRequest()
    {
        this.getMModel().requestFriendList(this.getPageNo(), this.getPageSize());
    }

    @Override
    public void initObserver()
    {
        this.getMModel().getFriendListData().observe(this, it -> {
            if (this.getPageNo() == 1) {
                this.getMAdapter().setNewData(it);
            } else {
                BaseQuickAdapter adapter = this.getMAdapter();
                Intrinsics.checkNotNull(it);
                adapter.addData(it);
            }
            SwipeRefreshLayout srf = this.getSrf();
            if (srf != null) {
                srf.setRefreshing(false);
            }

            LoadMoreHelper.Companion.updateLoadMore(it, this.getMAdapter(), this.getPageSize());
            this.setPageNo(this.getPageNo() + 1);
            this.queryAnchorIsInParty(it);
        });
    }
}
