/*
 * Draws a list as a vertical text wheel and turns it with touch drags. currentPosition is the
 * centred item and offset is the part of a drag, in pixels, not yet turned into whole items;
 * onDraw places rows around the centre shifted by offset, fading with distance. During a drag,
 * whole items move from offset into currentPosition; on release the remainder is rounded to the
 * nearest item and setCurrentPosition clears offset and notifies the listener. The listener is
 * called only from setCurrentPosition, so setDataList and mid-drag moves report nothing.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected one in the middle, two above and two below, fading out.
 * Dragging turns it item by item; the item it rests on is reported to the listener.
 */
public class WheelPicker<T> extends View {

    /**
     * Rows drawn on each side of the centre; the measured height is 2 * 2 + 1 = 5 rows.
     */
    private static final int HALF_VISIBLE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setDataList stores the given list itself, so later changes to it show on the next draw.
     */
    private List<T> dataList = new ArrayList<>();
    private int currentPosition;
    /**
     * 40dp in pixels, set once; on a screen of density 3 this is 120px.
     */
    private float itemHeight;
    /**
     * Y of the previous touch event, so each move adds only the new distance.
     */
    private float lastY;
    /**
     * Positive when content is dragged down. onTouchEvent keeps it under one item height in size,
     * and clears it when the drag hits either end.
     */
    private float offset;
    private OnWheelChangeListener<T> onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Goes back to the first item but keeps the old offset and does not call the listener.
        currentPosition = 0;
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }

    /**
     * Moves to position (clamped to the list) and reports it. Moves are drawn at once, so
     * smoothScroll changes nothing here.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        // Without this guard the clamp below would give 0 and get(0) would throw on an empty list.
        if (dataList.isEmpty()) {
            return;
        }
        // With 5 items, position 7 becomes 4 and -2 becomes 0.
        currentPosition = Math.max(0, Math.min(position, dataList.size() - 1));
        // Drops any leftover drag so the chosen item sits exactly in the middle.
        offset = 0;
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(dataList.get(currentPosition), currentPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With itemHeight 120 this asks for 600px; resolveSize gives an exact parent size instead,
        // or the parent's limit if smaller.
        int height = (int) (itemHeight * (HALF_VISIBLE * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Runs i from -3 to 3, one row beyond each visible side, so a row sliding in with the
        // offset is already drawn at the edge.
        for (int i = -HALF_VISIBLE - 1; i <= HALF_VISIBLE + 1; i++) {
            int position = currentPosition + i;
            if (position < 0 || position >= dataList.size()) {
                continue;
            }
            // Row i sits i item heights from the centre, moved by the drag offset.
            float y = centerY + i * itemHeight + offset;
            // 0 at the centre and 1 from three item heights out; with itemHeight 120, a row 180px
            // away gets 180 / 360 = 0.5 and alpha 127.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (HALF_VISIBLE + 1)));
            // Colour goes by row index, so the centred item stays white even while dragged off
            // centre; setColor also resets alpha, which is why setAlpha follows it.
            paint.setColor(i == 0 ? Color.WHITE : Color.LTGRAY);
            paint.setAlpha((int) (255 * (1f - distance)));
            // Subtracting half of ascent plus descent centres the text on y instead of using y as
            // the baseline.
            canvas.drawText(String.valueOf(dataList.get(position)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only records the start point; returning true below makes the later move and up
                // events reach this view.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole items dragged past the middle turn the wheel; the rest stays as offset.
                int steps = (int) (offset / itemHeight);
                if (steps != 0) {
                    // Dragging down moves toward earlier items. With itemHeight 120, offset 250
                    // gives 2 steps and leaves 10; offset -130 gives -1 step and leaves -10.
                    int position = Math.max(0, Math.min(currentPosition - steps, dataList.size() - 1));
                    // If the clamp changed the target, the drag ran past an end, so the remainder
                    // is dropped and the wheel cannot be pulled beyond the first or last item.
                    offset = position == currentPosition - steps ? offset - steps * itemHeight : 0;
                    currentPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the remainder to the nearest item: with itemHeight 120, offset 70 rounds
                // 0.58 to 1 and selects the previous item, while offset 50 rounds to 0 and keeps
                // the current one.
                setCurrentPosition(currentPosition - Math.round(offset / itemHeight), true);
                break;
        }
        // Every event is consumed, other action types included.
        return true;
    }

    /**
     * Called on each setCurrentPosition, even when a drag ends on the item that was already
     * selected.
     */
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
