/*
 * Lays a dimmed full-screen layer over the activity's content view, clears a circle or rounded
 * rectangle where the target view sits, and hosts an optional custom view on top. Builder writes
 * the target, shape and click listener straight into a private GuideView, and it attaches the
 * custom view only in build(), so build() must come after setCustomGuideView and
 * setCustomLayoutParams. show() adds the layer to android.R.id.content and hide() removes it; both
 * check the parent first, so a repeated call has no further effect.
 */
package com.belrivex.tami.common.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Dims the screen over the activity, leaves a hole around the target view and shows a custom view
 * on top. A tap anywhere on it goes to the guide click listener.
 */
public class GuideView extends RelativeLayout {
    /** Shape of the hole: 1 a circle, any other value a rounded rectangle. */
    public static final int SHAPE_CIRCLE = 1;

    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View targetView;
    private int shape;

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this call the mask and the hole would never
        // be drawn.
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR paint erases the mask
        // pixels it covers and the content beneath shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void show() {
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        if (getParent() == null) {
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Translucent black wash over the whole layer; it is drawn even when no target is set.
        canvas.drawColor(Color.parseColor("#99000000"));
        if (targetView == null) return;
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both locations are in window coordinates, so their difference places the target in this
        // layer's coordinates: a target at (300, 500) under a layer at (0, 80) gets a hole at
        // (300, 420).
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        RectF rect = new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        if (shape == SHAPE_CIRCLE) {
            // The radius is half the larger side, so a 200 by 100 target gets a radius of 100 that
            // spans its full width.
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, holePaint);
        } else {
            canvas.drawRoundRect(rect, 12, 12, holePaint);
        }
    }

    public static class Builder {
        private final GuideView guideView;
        private View customView;
        private RelativeLayout.LayoutParams customParams;

        public Builder(Context context) {
            guideView = new GuideView(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            customView = view;
            return this;
        }

        public Builder setCustomLayoutParams(RelativeLayout.LayoutParams params) {
            customParams = params;
            return this;
        }

        public Builder setShape(int shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setOnGuideClickListener(View.OnClickListener listener) {
            guideView.setOnClickListener(listener);
            return this;
        }

        public GuideView build() {
            if (customView != null) {
                // Without params the custom view wraps its content and sits at the layer's
                // top-left, where RelativeLayout puts children that have no rules.
                guideView.addView(customView, customParams != null ? customParams
                        : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
