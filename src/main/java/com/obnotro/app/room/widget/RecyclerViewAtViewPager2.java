/*
 * Records where a touch starts and, on each move, compares the horizontal and vertical distance
 * from that point. It asks the parents not to intercept while the drag runs along the layout
 * manager's own scroll axis. On down it claims the gesture at once, and on up or cancel it hands
 * it back.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView inside a ViewPager2 page: while a drag runs along its own scroll direction, the
 * parents are kept from intercepting it.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {
    private float startX;
    private float startY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // This claim is made before any movement, so the parents cannot take the first
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With no layout manager, the axis is taken as vertical. In a horizontal list, dx
                // 30 and dy 10 keep the parents out, while dx 10 and dy 30 let them intercept.
                boolean vertical = getLayoutManager() == null || getLayoutManager().canScrollVertically();
                getParent().requestDisallowInterceptTouchEvent(vertical ? dy > dx : dx > dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is always passed on. The parents' interception is all that changes.
        return super.dispatchTouchEvent(ev);
    }
}
