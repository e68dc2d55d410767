/*
 * Presenter base that holds a view of type V and a model of type M. attachView builds the model
 * through createModel, stores the view and then calls onViewAttached. onDestroy, fired by the
 * host's lifecycle, clears both. The Intent and Bundle are only stored here for subclasses to read
 * back.
 */
package com.belrivex.tami.common.base.mvp;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;

import com.belrivex.tami.common.base.interfaces.IPresenter;

public abstract class BasePresenter<M, V> extends IPresenter {
    private Intent intent;
    private Bundle bundle;
    public V view;
    public M model;

    public BasePresenter() {
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, view and model are null, so any callback that runs later must expect
        // nulls.
        detachView();
    }


    /**
     * 创建model并绑定view引用
     *
     * @param baseUiInterface view引用
     */
    public void attachView(@NonNull V baseUiInterface) {
        // The model is rebuilt on every attach, so a second attachView replaces the earlier model.
        model = createModel();
        this.view = baseUiInterface;
        // Runs last, so subclasses find both model and view already set.
        onViewAttached();
    }

    public abstract void onViewAttached();

    public abstract M createModel();

    public void detachView() {
        this.view = null;
        this.model = null;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Intent getIntent() {
        return intent;
    }

    // 空实现，子类可按需重写
    public void loadData() {
    }
}
