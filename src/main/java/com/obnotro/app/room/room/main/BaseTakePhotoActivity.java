/*
 * Activity base that creates one TakePhotoImpl lazily. It forwards onCreate, onSaveInstanceState
 * and onActivityResult to that instance before its own handling, so the picker can restore its
 * state and receive its results. initData calls the subclass's initView after the base setup. The
 * result callbacks are empty here for subclasses to override.
 */
package com.obnotro.app.room.room.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrivex.tami.common.base.BaseActivity;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

import app.photo.crop.TakePhotoHelper;

/**
 * Room screen base: picks photos for the room chat through TakePhoto and hands the result to
 * takeSuccess. initView runs once the layout is set.
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    /**
     * Lazy creation means the lifecycle forwards and choosePhoto all share one instance, which is
     * first built in onCreate.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the picker has restored its saved state before the base
        // class runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        super.initData();
        initView();
    }

    public void initView() {
    }

    /**
     * 从相册选图（压缩后回调 takeSuccess）
     */
    public void choosePhoto(int count) {
        TakePhotoHelper.getInstance().takePhoto(getTakePhoto());
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
