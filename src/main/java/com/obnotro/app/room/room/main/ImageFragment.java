/*
 * Supplies the fragment_image layout to BaseFragment and adds no behaviour of its own.
 */
package com.obnotro.app.room.room.main;

import com.belrivex.tami.common.base.BaseFragment;

import app.room.util.R;

public class ImageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }
}
