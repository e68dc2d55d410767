package com.belrivex.tami.common.base;

import a.t.n_2;

import android.view.View;

public abstract class BaseBindingActivity  extends BaseActivity implements n_2 {

    @Override
    public void initLayout() {
        // Uses the binding view instead of the layout id, so getLayoutId is not used here.
        setContentView(getBindingView());
    }

    public abstract View getBindingView();
}
