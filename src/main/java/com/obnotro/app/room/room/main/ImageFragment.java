package com.obnotro.app.room.room.main;

import com.belrivex.tami.common.base.BaseFragment;

import app.room.util.AppResources;

/**
 * Fragment with no behavior of its own; it only inflates fragment_image.
 */
public class ImageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.fragment_image;
    }
}
