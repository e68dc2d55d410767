/*
 * Fragment base like LazyBaseFragment, except its root comes from getBindingView instead of a
 * layout ID. The view is created once and reused, and afterInject runs on each view creation.
 * lazyInit runs on the first resume while not hidden, once per view lifetime, because
 * onDestroyView resets isLoaded.
 */
package com.belrivex.tami.common.base;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyBindingFragment extends Fragment {
    /**
     * Set after lazyInit in onResume and cleared in onDestroyView.
     */
    public boolean isLoaded = false;

    public Context mContext;

    public View mRootView;

    public abstract View getBindingView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = inflater.getContext();
        if (mRootView == null) {
            // getBindingView is called only while mRootView is null, and mRootView is never
            // cleared, so it runs once per fragment instance.
            mRootView = getBindingView();
        }
        // The returned view is mRootView, the same view lazyInit receives.
        return mRootView;
    }

    public void afterInject(View view) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterInject(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment waits for a later resume. Once loaded, later resumes do nothing until
        // the view is destroyed.
        if (!isLoaded && !isHidden()) {
            lazyInit(mRootView);
            isLoaded = true;
        }
    }

    public abstract void lazyInit(View rootView);
}
