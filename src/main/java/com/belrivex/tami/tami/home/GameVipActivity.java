/*
 * Hosts GameListFragment in fl_contains with "isActivity" set to true, so the fragment shows its
 * back-button header and its back tap finishes this activity.
 */
package com.belrivex.tami.tami.home;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lib.app.client.main.R;

import com.belrivex.tami.common.base.BaseActivity;

public class GameVipActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_game;
    }

    @Override
    public void initData() {
        super.initData();

        Fragment fragment = new GameListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity", true);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_contains, fragment);
        // The commit goes ahead even if state has already been saved.
        transaction.commitAllowingStateLoss();
    }
}
