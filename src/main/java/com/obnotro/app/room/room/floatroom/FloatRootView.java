/*
 * Tracks one touch gesture at a time. ACTION_DOWN records the raw pointer position and the view's
 * starting position. ACTION_MOVE starts a drag once the pointer passes the touch slop. ACTION_UP
 * reports a click only if no drag began. The move listener fires once per gesture, at the first
 * move past the slop and before the view shifts, and the view's position stays clamped inside its
 * parent.
 */
package com.obnotro.app.room.room.floatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.room.floatroom.callback.FloatClickListener;
import app.room.floatroom.callback.FloatDismissListener;

/**
 * Floating badge that can be dragged around its parent; a touch that does not move is a click.
 * A drag tells the move listener first, so the window drops its toast.
 */
public class FloatRootView extends FrameLayout {
    private FloatClickListener   floatClickListener;
    private FloatDismissListener floatMoveListener;
    private float                downX;
    private float                downY;
    private float                startX;
    private float                startY;
    private boolean              moved;

    public FloatRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatClickListener(FloatClickListener listener) {
        floatClickListener = listener;
    }

    public void setFloatMoveListener(FloatDismissListener listener) {
        floatMoveListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so the offsets stay correct even though the
                // view itself moves under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example: with a slop of 8 px, a 3 px by 4 px move has length 5 and is ignored.
                // Once moved is set, even small moves drag the view.
                if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                if (!moved && floatMoveListener != null) {
                    floatMoveListener.onFloatDismiss(this);
                }
                moved = true;
                View parent = (View) getParent();
                if (parent != null) {
                    // Clamps to the parent's bounds: with a parent 1080 wide and a view 200 wide,
                    // x stays between 0 and 880.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && floatClickListener != null) {
                    floatClickListener.onFloatClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
