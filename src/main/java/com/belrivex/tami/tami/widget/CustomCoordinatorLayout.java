/*
 * A CoordinatorLayout that, while setCanTouch(false) is in effect, drops move events instead of
 * dispatching them, so children still see downs and ups but no drags.
 */
package com.belrivex.tami.tami.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CustomCoordinatorLayout extends CoordinatorLayout {
    private boolean canTouch = true;

    public CustomCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every non-move action, such as down, up or cancel, is always dispatched, so gestures
        // still start and end normally.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return super.dispatchTouchEvent(event);
        }
        // 禁止触摸时不分发滑动事件
        if (canTouch) return super.dispatchTouchEvent(event);
        // The move is reported as unhandled and reaches no child.
        return false;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
