/*
 * A fragment whose only role is to give BaseFragment the fragment_test layout.
 */
package com.obnotro.app.room.home;

import com.belrivex.tami.common.base.BaseFragment;

import app.room.util.R;

public class TestFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }
}
