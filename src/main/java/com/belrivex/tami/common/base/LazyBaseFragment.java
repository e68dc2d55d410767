/*
 * Fragment base that defers lazyInit until the first onResume while not hidden. It then sets
 * isLoaded so lazyInit runs once per view lifetime. The inflated root view is kept across view
 * recreation. onDestroyView clears isLoaded, so the next resume runs lazyInit again on the same
 * view.
 */
package com.belrivex.tami.common.base;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment基类
 */
public abstract class LazyBaseFragment extends Fragment {
    public abstract int getLayoutId();

    public Context mContext;

    /**
     * False until lazyInit runs in onResume. It is reset in onDestroyView.
     */
    public boolean isLoaded = false;

    public View mRootView;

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
            mRootView = inflater.inflate(getLayoutId(), null);
        }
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
        // A hidden fragment skips loading here. For example, a fragment hidden at its first resume
        // loads only on a later resume while shown.
        if (!isLoaded && !isHidden()) {
            lazyInit(mRootView);
            isLoaded = true;
        }
    }

    public abstract void lazyInit(View rootView);

    /**
     * Empty hook that nothing in this class calls.
     */
    public void onRefresh() {

    }
}
