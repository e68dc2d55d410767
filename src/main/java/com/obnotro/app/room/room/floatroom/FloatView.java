/*
 * Shows a floating avatar over an animated wave image, and sends touches on the avatar into this
 * view's own touch handling, so the float reacts the same wherever it is pressed. onTouchEvent
 * lets the parent class process each event and then reports it as consumed.
 */
package com.obnotro.app.room.room.floatroom;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belrivex.tami.common.widget.CamdyImageView;

import app.effect.EffectRenderer;
import app.room.util.R;

public class FloatView extends FloatRootView {
    private ImageView ivCover;
    private CamdyImageView ivWave;

    public FloatView(@NonNull Context context) {
        super(context, null);
        inflate(context, R.layout.daldelor_view_floating, this);
        ivCover = findViewById(R.id.iv_avatar);
        ivWave = findViewById(R.id.iv_wave_floatView);
        // Routing the avatar's events through handleTouch, instead of letting the ImageView keep
        // them, makes a press on the avatar reach the inherited touch logic.
        ivCover.setOnTouchListener((view, event) -> handleTouch(view,event));
        //设置音频波形的动画
        EffectRenderer.loadResourceInto(R.drawable.ic_wave_keep_room, ivWave);
    }

    private boolean handleTouch(View view, MotionEvent event) {
        return FloatView.this.onTouchEvent(event);
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public void setOnClickListener() {
        // Intentionally does nothing
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true, whatever super returned, keeps this view receiving the rest of a gesture
        // after its first down event.
        return true;
    }

    public void setIconImage(@DrawableRes int resId) {
        ivCover.setImageResource(resId);
    }
}
