/*
 * Android screen that shows the activity_test layout; its initData does nothing and its click
 * handler returns early when ClickUtils.isFastClick is true.
 */
package com.belrivex.tami.tami.mine;

import android.view.View;

import com.belrivex.tami.common.base.BaseActivity;

import app.ui2.R;
import app.common.ClickUtils;

public class TestActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

    }
}
