/*
 * Activity base that gets its presenter from the subclass's createPresenter during initListeners.
 * It passes this activity to the presenter as its view, then registers the presenter as a
 * lifecycle observer so the presenter's callbacks follow the activity.
 */
package com.belrivex.tami.common.base.mvp;

import com.belrivex.tami.common.base.BaseActivity;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {

    public P presenter;

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = (P) createPresenter();
        // A null presenter is allowed; it skips both the attach and the observer registration.
        if (presenter != null) {
            presenter.attachView(BaseMVPActivity.this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    public abstract BasePresenter createPresenter();
}
