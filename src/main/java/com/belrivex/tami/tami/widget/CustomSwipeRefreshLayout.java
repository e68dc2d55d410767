/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger has moved sideways past
 * the system touch slop, leaving horizontal drags to its children while other moves still go to
 * the normal refresh interception.
 */
package com.belrivex.tami.tami.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private int touchSlop;

    public CustomSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Touch slop is the scaled pixel distance a move must exceed to count as a drag; both
        // constructors read it.
        touchSlop = configuration.getScaledTouchSlop();
    }

    public CustomSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent aCopy = MotionEvent.obtain(event);
                // Only the X of the down point is kept; the copied event is recycled right after
                // it is read.
                downX = aCopy.getX();
                aCopy.recycle();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动超过阈值时不拦截，交给子视图处理
                float xDistance = Math.abs(event.getX() - downX);
                // Example: slop 16 px, down at x=100; a move to x=120 gives 20 > 16, so false is
                // returned without consulting super, while a move to x=110 gives 10 and falls
                // through to super.
                if (xDistance > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
