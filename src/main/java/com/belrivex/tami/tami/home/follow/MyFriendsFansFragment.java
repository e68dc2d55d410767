package com.belrivex.tami.tami.home.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ui.popup.LoadMoreHelper;
import app.ui2.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\u0007J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\t\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u000b\u0010\u0007\u00a8\u0006\r", d2 = {"Lcom/belrivex/tami/tami/home/follow/MyFriendsFansFragment;",
        "Lcom/belrivex/tami/tami/home/follow/BaseMsgFansFragment;", "", "getLayoutId", "()I", "Lh/u1;", "initObserver",
        "()V", "Lcom/belrivex/tami/tami/home/follow/MyFriendsFansAdapter;", "initAdapter",
        "()Lcom/belrivex/tami/tami/home/follow/MyFriendsFansAdapter;", "initCustomRequest", "<init>", "tamihome_release"}, k = 1, mv = {1,
        5, 1})
public final class MyFriendsFansFragment extends BaseMsgFansFragment
{

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_my_fans;
    }

    @Override
    public void initObserver()
    {
        this.getMModel().getFansListData().observe(this, it -> {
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

    @Override
    @NotNull
    public MyFriendsFansAdapter initAdapter() {
        return new MyFriendsFansAdapter();
    }

    @Override
    public void initCustomRequest() {
        this.getMModel()
                .requestFansList(this.getPageNo(), this.getPageSize());
    }
}
