/*
 * Draws a vertical A–Z index bar. Its width is the width of "M" plus horizontal padding, and its
 * height comes from the parent. Each letter gets an equal slot of the height left after vertical
 * padding, with slots counted from y = 0, and the selected letter is drawn with a second paint.
 * Touch down and move map the y coordinate to a slot and report the letter only when the slot
 * changes; release reports onRelease. itemHeight is computed in onDraw and reused by onTouchEvent.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtils;

/**
 * Description: 字母索引栏
 */

public class LetterView extends View {
    //所有字母
    private String letters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * These initial values are replaced in the constructor by the parsed colours.
     */
    private int normalColor = 0xFFFF0000;
    private int selectedColor = 0xFF00FF00;

    private Paint normalPaint, selectedPaint;

    //选中位置
    private int selectedIndex = -1;

    //每个字母的高度
    private int itemHeight;

    //字母大小
    private int textSize = ScreenUtils.dp2px(12);

    //选中监听
    private LetterListener listener;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        normalColor = Color.parseColor("#1D2129");
        selectedColor = Color.parseColor("#7C40FF");

        normalPaint = new Paint();
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setTextSize(textSize);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextSize(textSize);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //宽度
        int width = (int) (normalPaint.measureText("M") + getPaddingLeft() + getPaddingRight());
        //每个字母占的高度
        itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (letters.length);
        for (int i = 0; i < letters.length; i++) {

            //字符绘制的起始x坐标
            int centerX = (int) (width / 2 - normalPaint.measureText(letters[i]) / 2f);

            //中心y坐标。 每个字符占的中心y坐标 = （每个字符的高度 * 索引） +（每个字符的高度 / 2）
            int centerY = i * itemHeight + itemHeight / 2;

            //居中显示文字 计算文字正中间显示，需要中心坐标Y 
            Paint.FontMetricsInt fm = normalPaint.getFontMetricsInt();
            // Places the middle of the font's top-to-bottom box on centerY. With top = −30 and
            // bottom = 8, baseline = centerY + 38/2 − 8 = centerY + 11, so the box spans centerY −
            // 19 to centerY + 19.
            int baseline = centerY + (fm.bottom - fm.top) / 2 - fm.bottom;

            if (selectedIndex == i) {
                canvas.drawText(letters[i], centerX, baseline, selectedPaint);
            } else {
                canvas.drawText(letters[i], centerX, baseline, normalPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //高用系统的，宽自己的
        setMeasuredDimension((int) (normalPaint.measureText("M") + getPaddingLeft() + getPaddingRight()), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //触摸到的视图的y坐标 / 每个字符的高度，算出y坐标对应的item索引
                int index = (int) Math.floor(event.getY() / itemHeight);
                if (index < 0) {
                    index = 0;
                }

                if (index > letters.length - 1) {
                    index = letters.length - 1;
                }
                //相邻相等不更新
                if (selectedIndex == index) {
                    return true;
                }

                if (listener != null) {
                    listener.onLetterChanged(letters[index]);
                }
                selectedIndex = index;
                invalidate();
                break;
            // The highlight remains after release. A cancelled gesture (ACTION_CANCEL) does not
            // trigger onRelease.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onRelease();
                }
                break;
        }
        return true;
    }

    public void setListener(LetterListener listener) {
        this.listener = listener;
    }


    /**
     * onLetterChanged runs before selectedIndex is updated and the view redraws.
     */
    public interface LetterListener {
        void onLetterChanged(String letter);

        void onRelease();
    }
}
