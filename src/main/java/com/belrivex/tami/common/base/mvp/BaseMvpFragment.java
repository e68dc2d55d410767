/*
 * Fragment base that creates its presenter in onCreate and registers it as a lifecycle observer
 * right away. It attaches the fragment as the presenter's view only later, in onDataStart. Until
 * then the presenter's view and model are still null.
 */
package com.belrivex.tami.common.base.mvp;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.belrivex.tami.common.base.BaseFragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    public P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
    }

    @Override
    public void onDataStart() {
        super.onDataStart();
        // Attaching runs after the base class's onDataStart has finished. It is skipped when
        // initPresenter returned null.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
    }

    public abstract BasePresenter initPresenter();
}
