// Stand-in for com.facebook.fresco.animation.drawable.AnimatedDrawable2 (Fresco animated-drawable
// 2.6.0, not served): the drawable that plays an animated image through its backend. Nothing in
// this build decodes animations, so no instance is made; the app only swaps its backend.
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.fresco.animation.backend.AnimationBackend;

public class AnimatedDrawable2 extends Drawable implements Animatable {
    private AnimationBackend animationBackend;
    private boolean running;

    public AnimationBackend getAnimationBackend() {
        return animationBackend;
    }

    public void setAnimationBackend(AnimationBackend animationBackend) {
        this.animationBackend = animationBackend;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
