/*
 * Horizontal tug-of-war bar for PK votes: a blue left bar and a pink right bar split the width by
 * the two counts, and each count is drawn as white text near its end. Bars are recomputed in
 * onMeasure and on each setPkVoteNum call with a non-zero total. With no votes yet, the width is
 * split in half.
 */
package com.obnotro.app.room.pk;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtils;

public class PkVoteView extends View {

    private Paint barPaint;
    private Paint textPaint;
    private int totalWidth, totalHeight;
    private int leftNum = 0, rightNum = 0;
    private RectF leftRect, rightRect;
    /**
     * Narrowest width either bar may have, 45dp in pixels, computed once when the class loads.
     */
    private static int minBarWidth = ScreenUtils.dp2px(45);

    public PkVoteView(Context context) {
        this(context, null);
    }

    public PkVoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkVoteView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * The left width is its share of the full width, clamped so each side keeps at least
     * minBarWidth. With totalWidth 300 and minBarWidth 90, votes 1 to 9 give 30, raised to 90;
     * votes 9 to 1 give 270, lowered to 210.
     */
    private void updateBars(float weight, int total) {
        int a = (int) (weight / total * totalWidth);
        a = Math.max(minBarWidth, a);
        a = Math.min(a, totalWidth - minBarWidth);
        leftRect.set(0, 0, a, totalHeight);
        rightRect.set(a, 0, totalWidth, totalHeight);
    }

    private void initPaints() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ScreenUtils.sp2px(getContext(), 16));
        textPaint.setColor(Color.WHITE);

        leftRect = new RectF();
        rightRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        barPaint.setColor(Color.parseColor("#53B8F8"));
        canvas.drawRect(leftRect, barPaint);

        barPaint.setColor(Color.parseColor("#EC4FA1"));
        canvas.drawRect(rightRect, barPaint);

        // The left count starts 25dp from the left edge. The right count ends 25dp from the right
        // edge, placed by its measured text width. Both baselines sit at 15dp.
        canvas.drawText(String.valueOf(leftNum), ScreenUtils.dp2px(25), ScreenUtils.dp2px(15), textPaint);

        String str = String.valueOf(rightNum);
        int textWidth = (int) textPaint.measureText(str);
        canvas.drawText(str, totalWidth - ScreenUtils.dp2px(25) - textWidth, ScreenUtils.dp2px(15), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Both counts are 0 only until setPkVoteNum first gets a non-zero total, so this is the
        // starting even split.
        if (leftNum == 0 && rightNum == 0) {
            leftRect.set(0, 0, totalWidth / 2, totalHeight);
            rightRect.set(totalWidth / 2, 0, totalWidth, totalHeight);
        } else {
            updateBars(leftNum, leftNum + rightNum);
        }
        setMeasuredDimension(totalWidth, totalHeight);
    }

    /**
     * A zero total returns without storing the counts, so the last numbers stay. Before the first
     * measure totalWidth is 0, so only the counts are stored and onMeasure builds the bars from
     * them.
     */
    public void setPkVoteNum(int left, int right) {
        int total = left + right;
        if (total == 0) {
            return;
        }
        leftNum = left;
        rightNum = right;
        if (totalWidth != 0) {
            updateBars(leftNum, total);
        }
        invalidate();
    }
}
