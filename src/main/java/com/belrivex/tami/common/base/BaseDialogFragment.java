/*
 * Base for dialog fragments. onCreateView inflates the subclass's layout and keeps the view, then
 * onViewCreated calls initView, which can use getContentView.
 */
package com.belrivex.tami.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog fragment: inflates getLayoutId() as the content view, then initView() sets it up.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Stays null until onCreateView runs.
     */
    private View contentView;

    public abstract int getLayoutId();

    public abstract void initView();

    public View getContentView() {
        return contentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so getContentView is non-null inside initView.
        initView();
    }
}
