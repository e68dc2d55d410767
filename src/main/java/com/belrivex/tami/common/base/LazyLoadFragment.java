/*
 * Fragment base that calls lazyLoad only when the view exists and the user-visible hint is true,
 * at most once per view lifetime. onViewCreated and setUserVisibleHint both run the same check, so
 * loading starts on whichever of the two arrives last. onDestroyView resets both flags.
 */
package com.belrivex.tami.common.base;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {

    public Context mContext;

    /**
     * isInit marks that the view exists. isLoad marks that lazyLoad has already run for that view.
     */
    public boolean isInit = false;
    public boolean isLoad = false;
    public View mRootView;


    /**
     * Requires isInit, then a true visible hint and no earlier load. For example, a true hint that
     * arrives before the view exists does nothing here. The load happens when onViewCreated sets
     * isInit and calls this check again.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            if (!isLoad) {
                lazyLoad(mRootView);
                isLoad = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = inflater.getContext();
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next view creation load again once visible.
        isInit = false;
        isLoad = false;
    }

    public void afterInject(View view) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterInject(view);
        // isInit is set after afterInject, so lazyLoad sees a view that is already set up.
        isInit = true;
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint change. A false hint never loads, and a repeated true hint after
        // loading does nothing.
        isCanLoadData();
    }

    public abstract int getLayoutId();
    public abstract void lazyLoad(View view);

}
