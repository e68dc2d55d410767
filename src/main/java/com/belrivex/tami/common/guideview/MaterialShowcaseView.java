/*
 * Builds a guide overlay that paints a mask colour over its parent, erases either a circle of the
 * set radius or the exact rectangle of the target, and holds a content view. Builder sets fields
 * directly on the view it created. show() adds the layer to the given root after a delay, and
 * dismiss() detaches it and then calls each registered listener in the order they were added. The
 * hole is worked out again from window positions on each draw and each touch, so it follows the
 * target if the target moves.
 */
package com.belrivex.tami.common.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen guide layer: a mask with a hole over the target view and a content view on top.
 * It takes every touch; it is dismissed by any touch or, when asked, by a touch on the target.
 */
public class MaterialShowcaseView extends RelativeLayout {

    public static final String PREFS_NAME = "material_showcaseview_prefs";

    public interface DismissListener {
        void onDismiss();
    }

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DismissListener> dismissListeners = new ArrayList<>();
    private View target;
    private int radius;
    private boolean circle;
    private int maskColour;
    private boolean dismissOnTouch = true;
    private boolean dismissOnTargetTouch;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        // CLEAR reveals what lies beneath only because the layer is drawn into its own software
        // bitmap.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Makes every sequence saved under this id show again. */
    public static void resetSingleUse(Context context, String showcaseId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(showcaseId).apply();
    }

    public void addDismissListener(DismissListener listener) {
        dismissListeners.add(listener);
    }

    public void show(final ViewGroup root, long delayMillis) {
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layer is attached only when the posted runnable runs, after delayMillis has
                // passed.
                root.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delayMillis);
    }

    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        // Listeners run after removal, so they see the layer already detached.
        for (DismissListener listener : dismissListeners) {
            listener.onDismiss();
        }
    }

    private Rect targetRect() {
        int[] own = new int[2];
        int[] location = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        // Subtracting the window positions puts the rect in this view's coordinates, which matches
        // both onDraw and the event's getX and getY.
        int left = location[0] - own[0];
        int top = location[1] - own[1];
        return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColour);
        Rect rect = targetRect();
        if (circle) {
            // In circle mode the size comes only from setRadius, not from the target; with the
            // radius left at 0 no hole appears.
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, clearPaint);
        } else {
            canvas.drawRect(rect, clearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting finger decides; down and move events are still consumed below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // dismissOnTouch defaults to true, so a dismissal limited to the target needs
            // setDismissOnTouch(false) together with setDismissListener(true, ...); a tap lifted
            // at (50, 60) then closes the guide only if that point lies inside targetRect().
            if (dismissOnTouch || (dismissOnTargetTouch && targetRect().contains((int) event.getX(), (int) event.getY()))) {
                dismiss();
            }
        }
        // Returning true for every event keeps the views under the layer from getting touches
        // while the guide shows.
        return true;
    }

    public static class Builder {

        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setRadius(int radius) {
            view.radius = radius;
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentView(View contentView, ViewGroup.LayoutParams params) {
            view.addView(contentView, params);
            return this;
        }

        public Builder withCircleShape() {
            view.circle = true;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** dismissOnTargetTouch lets a touch on the target close the guide. */
        public Builder setDismissListener(boolean dismissOnTargetTouch, DismissListener listener) {
            view.dismissOnTargetTouch = dismissOnTargetTouch;
            // Each call adds one more listener; earlier listeners stay registered.
            view.addDismissListener(listener);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            view.maskColour = maskColour;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
