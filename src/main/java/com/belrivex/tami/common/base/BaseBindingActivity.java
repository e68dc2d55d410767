/*
 * BaseActivity variant whose layout is the view from getBindingView, so getLayoutId goes unused.
 */
package com.belrivex.tami.common.base;

import androidx.lifecycle.LifecycleObserver;

import android.view.View;

public abstract class BaseBindingActivity  extends BaseActivity implements LifecycleObserver {

    @Override
    public void initLayout() {
        setContentView(getBindingView());
    }

    public abstract View getBindingView();
}
