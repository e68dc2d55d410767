package com.belrivex.tami.common.widget.showlayer;

import a.b.NonNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.activity.AppResourceIds;

/**
 * @apiNote 带阴影的FrameLayout容器
 */
public class FpShadowLayout extends FrameLayout {

    /**
     * Shared by every draw helper. Each helper replaces its shader before drawing, so the draws
     * must run one after another.
     */
    private Paint shadowPaint = new Paint(1);

    private int shadowColor = Color.TRANSPARENT;
    private float shadowRadius = 0;
    /**
     * 阴影需要展示的位置
     */
    private int shadowSide = SIDE_ALL;
    /**
     * 上边阴影
     */
    public static final int SIDE_TOP = 1 << 4;
    /**
     * 左边阴影
     */
    public static final int SIDE_LEFT = 1 << 8;

    /**
     * 右边阴影
     */
    public static final int SIDE_RIGHT = 1 << 12;

    /**
     * 底部阴影
     */
    public static final int SIDE_BOTTOM = 1;
    /**
     * 完整四个边的参数
     */
    public static final int SIDE_ALL = SIDE_TOP | SIDE_LEFT | SIDE_RIGHT | SIDE_BOTTOM;

    /**
     * 圆角边
     */
    private int roundCorner = CORNER_ALL;
    /**
     * 上边圆角
     */
    public static final int CORNER_TOP = 1 << 4;
    /**
     * 左边圆角
     */
    public static final int CORNER_LEFT = 1 << 8;
    /**
     * 右边圆角
     */
    public static final int CORNER_RIGHT = 1 << 12;
    /**
     * 底部圆角
     */
    public static final int CORNER_BOTTOM = 1;
    /**
     * 完整四个边的参数
     */
    public static final int CORNER_ALL = CORNER_TOP | CORNER_LEFT | CORNER_RIGHT | CORNER_BOTTOM;

    /**
     * Shape values live in their own field. SHAPE_OVAL has the same bit as SIDE_LEFT and
     * CORNER_LEFT, so these fields must never be mixed. The side and corner flags use bits 0, 4, 8
     * and 12, so SIDE_ALL and CORNER_ALL both equal 0x1111 (4369).
     */
    public static final int SHAPE_RECTANGLE = 1;
    public static final int SHAPE_OVAL = 1 << 8;

    private int shadowMode = SHAPE_RECTANGLE;

    /**
     * These stay 0 until assigned. The bottom and right helpers compute their positions from them.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Only a field default; initAttributes replaces it with the attribute value.
     */
    private float cornerRadius = 10;


    public FpShadowLayout(@NonNull Context context) {
        this(context,null);
    }

    /**
     * The gradient runs in view coordinates from y = shadowRadius + cornerRadius (stop 0) up to y
     * = 0 (stop 1). The rect only limits where paint lands. With the triple stops, the shadow
     * starts at y = shadowRadius.
     */
    private void drawTopEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                0, shadowRadius + cornerRadius,
                0, 0,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    private void initAttributes(AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResourceIds.Styleable.Fp_ShadowLayout);
        if (typedArray != null) {
            shadowColor = typedArray.getColor(
                    AppResourceIds.Styleable.Fp_ShadowLayout_fp_shadowColor,
                    getContext().getResources().getColor(android.R.color.black));
            // dpToPx(0) returns 0.5, not 0, so a missing attribute yields half a pixel.
            shadowRadius = typedArray.getDimension(AppResourceIds.Styleable.Fp_ShadowLayout_fp_shadowRadius, dpToPx(0));
            cornerRadius = typedArray.getDimension(AppResourceIds.Styleable.Fp_ShadowLayout_fp_shadowRoundRadius, dpToPx(0));

            // Read with getInt, so the attribute must hold an integer or flags built from the
            // SIDE_* bits.
            shadowSide = typedArray.getInt(AppResourceIds.Styleable.Fp_ShadowLayout_fp_shadowSide, SIDE_ALL);
            shadowMode = typedArray.getInt(AppResourceIds.Styleable.Fp_ShadowLayout_fp_shadowShape, SHAPE_RECTANGLE);
            roundCorner = typedArray.getInt(AppResourceIds.Styleable.Fp_ShadowLayout_fp_round_corner, CORNER_ALL);

            // No read of typedArray may follow this.
            typedArray.recycle();
        }
        // reset clears the anti-alias flag set at construction, and any shader, so anti-aliasing
        // has to be set again.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
    }

    /**
     * Must stay three entries long to match createTripleStopPositions.
     */
    private int[] createTripleStopColors() {
        return new int[]{16777215, shadowColor, 16777215};
    }

    /**
     * Two equal stops make a hard step at the rounded content edge. For example, cornerRadius 10
     * and shadowRadius 20 give 10 / 30 ≈ 0.333. Inside that, the first color applies; from it,
     * shadowColor fades out to the third color at 1. shadowRadius + cornerRadius must be above 0,
     * or the stops become NaN. Non-negative radii keep the stops ascending.
     */
    private float[] createTripleStopPositions() {
        return new float[]{cornerRadius / (shadowRadius + cornerRadius), cornerRadius / (shadowRadius + cornerRadius), 1};
    }


    private int[] createDoubleStopColors() {
        return new int[]{shadowColor, 16777215};
    }

    /**
     * shadowColor is clamped over the first 1% and fades to the second color at 1.
     */
    private float[] createDoubleStopPositions() {
        return new float[]{0.01f, 1};
    }

    /**
     * The + 0.5f is kept in the float result. With density 2.0, 4dp gives 8.5.
     */
    private float dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * useCenter true fills a pie wedge. Angles go clockwise from 3 o'clock: 180 is top-left, 270
     * top-right, 0 bottom-right and 90 bottom-left. A new gradient is allocated on every call.
     */
    private void drawRadialCorner(Canvas canvas,
                                  float centerX, float centerY, float radius,
                                  int[] colors, float[] positions,
                                  Shader.TileMode tileMode,
                                  RectF bounds,
                                  float startAngle, float sweepAngle) {
        final RadialGradient gradient = new RadialGradient(
                centerX, centerY, radius,
                colors, positions, tileMode);
        shadowPaint.setShader(gradient);
        canvas.drawArc(bounds, startAngle, sweepAngle, true, shadowPaint);
    }

    private void drawBottomEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                0, viewHeight - (shadowRadius + cornerRadius),
                0, viewHeight,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    /**
     * Circle centered shadowRadius + cornerRadius in from the left and bottom, with square bounds
     * of twice that.
     */
    private void drawBottomLeftCorner(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                0, viewHeight - (shadowRadius + cornerRadius) * 2,
                (shadowRadius + cornerRadius) * 2, viewHeight);
        drawRadialCorner(canvas,
                shadowRadius + cornerRadius,
                viewHeight - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 90, 90);
    }

    /**
     * The bounds are 2 * cornerRadius wide but 2 * (shadowRadius + cornerRadius) tall, so the
     * wedge is elliptical. The gradient stays circular, so color follows distance from the center,
     * not the ellipse.
     */
    private void drawBottomLeftCornerInner(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                0, viewHeight - (shadowRadius + cornerRadius) * 2,
                cornerRadius * 2, viewHeight);
        drawRadialCorner(canvas,
                cornerRadius,
                viewHeight - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 90, 90);
    }

    /**
     * Uses only shadowRadius; cornerRadius plays no part in this corner.
     */
    private void drawBottomLeftCornerOuter(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                0, viewHeight - shadowRadius * 2,
                shadowRadius * 2, viewHeight);
        drawRadialCorner(canvas,
                shadowRadius, viewHeight - shadowRadius,
                shadowRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 90, 90);
    }

    /**
     * The reverse of Inner: the wedge is 2 * (shadowRadius + cornerRadius) wide and 2 *
     * cornerRadius tall.
     */
    private void drawBottomLeftCornerWide(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                0, viewHeight - cornerRadius * 2,
                (shadowRadius + cornerRadius) * 2, viewHeight);
        drawRadialCorner(canvas,
                shadowRadius + cornerRadius,
                viewHeight - cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 90, 90);
    }

    /**
     * The gradient runs from x = shadowRadius + cornerRadius (stop 0) to x = 0 (stop 1).
     */
    private void drawLeftEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                shadowRadius + cornerRadius, 0,
                0, 0,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    private void drawTopLeftCorner(Canvas canvas, int[] colors, float[] positions) {
        drawRadialCorner(canvas,
                shadowRadius + cornerRadius,
                shadowRadius + cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(
                        0, 0,
                        (shadowRadius + cornerRadius) * 2, (shadowRadius + cornerRadius) * 2),
                180f, 90f);
    }

    private void drawTopLeftCornerInner(Canvas canvas, int[] colors, float[] positions) {
        drawRadialCorner(canvas,
                shadowRadius + cornerRadius,
                cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(0, 0,
                        (shadowRadius + cornerRadius) * 2, cornerRadius * 2),
                180f, 90f);
    }

    /**
     * Square wedge of radius shadowRadius at the top-left, independent of cornerRadius.
     */
    private void drawTopLeftCornerOuter(Canvas canvas, int[] colors, float[] positions) {
        drawRadialCorner(canvas,
                shadowRadius,
                shadowRadius,
                shadowRadius,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(
                        0, 0,
                        shadowRadius * 2, shadowRadius * 2),
                180f, 90f);
    }

    private void drawTopLeftCornerWide(Canvas canvas, int[] colors, float[] positions) {
        drawRadialCorner(canvas,
                cornerRadius,
                shadowRadius + cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(
                        0, 0,
                        cornerRadius * 2, (shadowRadius + cornerRadius) * 2),
                180f, 90f);
    }

    /**
     * The gradient line is in view coordinates, not relative to bounds. CLAMP paints any part of
     * bounds beyond the line's ends in the first or last color.
     */
    private void drawLinearEdge(Canvas canvas,
                                float x0, float y0,
                                float x1, float y1,
                                int[] colors, float[] positions,
                                Shader.TileMode tileMode,
                                RectF bounds) {
        final LinearGradient gradient = new LinearGradient(
                x0, y0, x1, y1, colors, positions,
                tileMode);
        shadowPaint.setShader(gradient);
        canvas.drawRect(bounds, shadowPaint);
    }

    /**
     * Mirror of drawBottomLeftCorner. Its center sits shadowRadius + cornerRadius in from the
     * right and bottom, so it needs viewWidth and viewHeight set first.
     */
    private void drawBottomRightCorner(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - (shadowRadius + cornerRadius) * 2,
                viewWidth, viewHeight);
        drawRadialCorner(canvas,
                viewWidth - (shadowRadius + cornerRadius),
                viewHeight - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 0, 90);
    }

    private void drawBottomRightCornerInner(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - cornerRadius * 2, viewHeight - (shadowRadius + cornerRadius) * 2,
                viewWidth, viewHeight);
        drawRadialCorner(canvas,
                viewWidth - cornerRadius,
                viewHeight - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 0, 90);
    }

    private void drawBottomRightCornerOuter(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - shadowRadius * 2, viewHeight - shadowRadius * 2,
                viewWidth, viewHeight);
        drawRadialCorner(canvas,
                viewWidth - shadowRadius,
                viewHeight - shadowRadius,
                shadowRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 0, 90);
    }

    private void drawBottomRightCornerWide(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                viewWidth, viewHeight);
        drawRadialCorner(canvas,
                viewWidth - (shadowRadius + cornerRadius),
                viewHeight - cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 0, 90);
    }

    /**
     * The gradient runs from x = viewWidth - (shadowRadius + cornerRadius) to x = viewWidth,
     * fading toward the right edge.
     */
    private void drawRightEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                viewWidth - (shadowRadius + cornerRadius), 0,
                viewWidth, 0,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    private void drawTopRightCorner(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - (shadowRadius + cornerRadius) * 2, 0,
                viewWidth, (shadowRadius + cornerRadius) * 2);
        drawRadialCorner(canvas,
                viewWidth - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 270f, 90f);
    }

    /**
     * viewWidth - shadowRadius - cornerRadius is the same center as viewWidth - (shadowRadius +
     * cornerRadius) in the other right-side corners.
     */
    private void drawTopRightCornerInner(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - (shadowRadius + cornerRadius) * 2, 0,
                viewWidth, cornerRadius * 2);
        drawRadialCorner(canvas,
                viewWidth - shadowRadius - cornerRadius,
                cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 270f, 90f);
    }

    private void drawTopRightCornerOuter(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - shadowRadius * 2, 0,
                viewWidth, shadowRadius * 2);
        drawRadialCorner(canvas,
                viewWidth - shadowRadius,
                shadowRadius,
                shadowRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 270f, 90f);
    }

    private void drawTopRightCornerWide(Canvas canvas, int[] colors, float[] positions) {
        final RectF bounds = new RectF(
                viewWidth - cornerRadius * 2, 0,
                viewWidth, (shadowRadius + cornerRadius) * 2);
        drawRadialCorner(canvas,
                viewWidth - cornerRadius,
                shadowRadius + cornerRadius,
                shadowRadius + cornerRadius,
                colors, positions, Shader.TileMode.CLAMP,
                bounds, 270f, 90f);
    }

}
