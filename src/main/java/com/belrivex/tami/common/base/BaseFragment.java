/*
 * Fragment base that runs the init hook in onCreate and inflates getLayoutId once, keeping the
 * view for reuse. It then calls afterInject and onDataStart each time onViewCreated runs.
 */
package com.belrivex.tami.common.base;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Context mContext;

    /**
     * Kept after onDestroyView, so a recreated view hierarchy reuses the same inflated view and
     * its state.
     */
    public View mRoomView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = inflater.getContext();
        if (mRoomView == null) {
            // Inflated with a null parent, so the layout params of the root XML element are not
            // applied.
            mRoomView = inflater.inflate(getLayoutId(), null);
        }
        return mRoomView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 子类若想做初始化可以重写这个方法
     */
    public void init(){

    }

    public abstract int getLayoutId();
    public void afterInject(View view){

    }
    public void onDataStart() {}
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterInject runs before onDataStart, so view setup is done when data loading begins.
        afterInject(view);
        onDataStart();
    }

}
