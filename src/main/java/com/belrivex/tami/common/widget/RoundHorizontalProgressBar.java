/*
 * Horizontal progress bar that draws the unreached and reached parts as round-capped lines, with
 * an optional percentage label. Colors, sizes and label visibility come from the
 * HorizontalProgressBar styleable attributes, which the constructor reads before it configures the
 * shared paint. onMeasure and onSizeChanged both set barWidth, the width inside the horizontal
 * padding. onDraw scales progress to barWidth and draws everything about the vertical center line,
 * with fixed pixel insets at the ends. The one Paint is reused for every element, so its color and
 * stroke width are set again before each draw call.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.activity.R;

public class RoundHorizontalProgressBar extends ProgressBar {
    // 画笔对象
    public Paint paint = new Paint();

    // 文字的颜色,默认为白色，可以通过额外的XML属性进行设置
    public int textColor = DEFAULT_TEXT_COLOR;

    // 文字的大小,默认为10sp，可以通过额外的XML属性进行设置
    public int textSize = spToPx(DEFAULT_TEXT_SIZE);


    // 文字和进度条的间距,默认为0sp,可以通过额外的XML属性进行设置
    public int textOffset = 0;

    // 已加载部分进度条的高度,默认为4dp,可以通过额外的XML属性进行设置
    public int reachedBarHeight = dpToPx(DEFAULT_REACHED_BAR_HEIGHT);

    // 已加载部分进度条的颜色,默认为白色,可以通过额外的XML属性进行设置
    public int reachedColor = DEFAULT_TEXT_COLOR;

    // 未加载部分进度条的高度,默认为4dp,可以通过额外的XML属性进行设置
    public int unreachedBarHeight = dpToPx(DEFAULT_UNREACHED_BAR_HEIGHT);

    // 未加载部分进度条的颜色,默认为灰色,可以通过额外的XML属性进行设置
    public int unreachedColor = DEFAULT_UNREACHED_COLOR;

    // 判断是否要显示提示文字,默认为不显示,可以通过额外的XML属性进行设置
    public boolean textVisible = false;

    // 默认文字颜色
    private static final int DEFAULT_TEXT_COLOR = 0XFFFFFFFF;

    // 默认未加载部分的进度条颜色
    private static final int DEFAULT_UNREACHED_COLOR = 0x66d8d8d8;

    // 默认的文字大小，单位:sp
    private static final int DEFAULT_TEXT_SIZE = 10;

    // 默认的已加载部分的进度条高度,单位:dp
    private static final int DEFAULT_REACHED_BAR_HEIGHT = 4;

    // 默认的未加载部分的进度条高度,单位:dp
    private static final int DEFAULT_UNREACHED_BAR_HEIGHT = 4;

    // 默认的文字和进度条的间距,单位:dp
    private static final int DEFAULT_SPACING = 10;

    // 默认是否显示提示文字
    public static final int DEFAULT_TEXT_VISIBILITY = 0;
    /**
     * Width in pixels between left and right padding. Written by onMeasure and onSizeChanged, read
     * by onDraw to turn progress into an x position.
     */
    public int barWidth;

    public RoundHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ResourceAsColor")
    public RoundHorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取XML中定义好的属性,初始化值
        this.readAttributes(attrs);

        // Runs after readAttributes so XML values take effect. The round cap ends each line in a
        // half circle of half the stroke width, and makes a zero-length line draw a dot.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * EXACTLY returns the spec size. Otherwise the content height is vertical padding plus the
     * largest of the two bar heights and the text height. AT_MOST caps that at the spec size, and
     * UNSPECIFIED uses it as is.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);  // 获取测量类型
        int val = MeasureSpec.getSize(measureSpec);  // 获取测量值
        if (mode != MeasureSpec.EXACTLY) {
            // 计算出paint的高度
            float textHeight = (paint.descent() - paint.ascent());
            // 对比自定义的已到达、未到达的线条宽度，找出最大值
            // 加上padding距离
            // 用于最后的测量值设定
            int result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                val = Math.min(result, val);
            } else {
                val = result;
            }
        }
        return val;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        textColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_text_color, DEFAULT_TEXT_COLOR);
        textSize = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_text_size, textSize);

        // The reached color falls back to textColor, so textColor must be read first.
        reachedColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_reached_color, textColor);
        unreachedColor = attributes.getColor(R.styleable.HorizontalProgressBar_progress_unreached_color, DEFAULT_UNREACHED_COLOR);
        reachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_unreached_bar_height, unreachedBarHeight);
        textOffset = (int) attributes.getDimension(R.styleable.HorizontalProgressBar_progress_text_offset, textOffset);

        // Any value other than 0 turns the label on. 0 or a missing attribute keeps the default of
        // hidden.
        int textVisible = attributes.getInt(R.styleable.HorizontalProgressBar_progress_text_visibility, DEFAULT_TEXT_VISIBILITY);
        if (textVisible != DEFAULT_TEXT_VISIBILITY) {
            this.textVisible = true;
        }

        // Recycled only after the last read, since the array cannot be used afterwards.
        attributes.recycle();
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // 移动到paddingLeft，垂直居中的位置
        canvas.save();
        // After this translate, y = 0 is the vertical middle of the view and x = 0 is the start of
        // the bar.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        float currentPercent;
        float reachX;
        float reachY = 20;

        // 加载的数据百分比
        currentPercent = getProgress() * 1.0f / getMax();

        // 计算出已经加载的进度条X轴坐标值
        reachX = (int) (barWidth * currentPercent);

        // 设置加载进度的百分比
        String text = getProgress() + "%";

        // 计算Y轴的的基准值
        // 通过基线来测量Y轴的值
        float baseLineY = -((paint.descent() + paint.ascent()) / 2);

        // 判断是否需要将进度条设定为满
        boolean need_to_full;
        // True only when progress exceeds max. At exactly max reachX equals barWidth, so the
        // unreached line is still drawn underneath.
        need_to_full = reachX > barWidth;
        if (need_to_full) {
            // 将加载进度条设定为Max
            reachX = barWidth;
        }

        // 若设置了显示文字才进行绘制
        if (textVisible) {
            // 确定画笔的颜色
            paint.setColor(textColor);
            // The label's left edge follows the end of the reached part.
            canvas.drawText(text, reachX, baseLineY, paint);
        }

        // 不需要Full直接绘制未加载进度条
        if (!need_to_full) {
            // 绘制未加载进度条
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedBarHeight);
            // Inset 20 px at each end, with round caps added beyond that.
            canvas.drawLine(20, 0, barWidth - 20, 0, paint);
        }

        // 绘制已经加载进度条的直线
        reachX = reachX - textOffset / 2;
        // reachY is only a threshold here: nothing of the reached part is drawn until it passes 20
        // px.
        if (reachX > reachY) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);
            // Below 40 px, the end point reachX - 23 would fall left of the start at 23, so a
            // single round dot is drawn instead. For example, reachX 180 draws a line from 23 to
            // 157.
            if (reachX < 40) {
                canvas.drawLine(23, 0, 23, 0, paint);
            } else {
                canvas.drawLine(23, 0, reachX - 23, 0, paint);
            }
        }
        // Undoes the translate so later drawing uses the view's own coordinates.
        canvas.restore();
    }


    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
        barWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed from the final size, which can differ from the last measured width.
        barWidth = w - getPaddingRight() - getPaddingLeft();
    }

}
