/*
 * Lays out children like a FrameLayout and paints a gradient shadow inside its own bounds along
 * the sides picked by a bit mask, padding those sides by the shadow width so children sit inward
 * of it. The constructor chain reads the color, shadow width, corner radius, side mask, shape mode
 * and corner mask from XML once; onMeasure turns the side mask into padding, onSizeChanged stores
 * the size, and onDraw picks one branch from the mode and the two masks. Each branch builds the
 * shadow from gradient-filled rectangles (drawLinearEdge) and gradient-filled pie wedges
 * (drawRadialCorner) drawn with one shared Paint. The named draw* helpers only fix coordinates
 * from the stored size and the two radii, and the create* helpers supply the gradient stops. In
 * both masks 0x1, 0x10, 0x100 and 0x1000 mean left, top, right and bottom for sides, and top-left,
 * bottom-left, top-right and bottom-right for corners.
 */
package com.belrivex.tami.common.widget.showlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import app.activity.R;

/**
 * @apiNote 带阴影的FrameLayout容器
 */
public class FpShadowLayout extends FrameLayout {
    /**
     * 是否显示全部边
     */
    public static final int SIDE_ALL = 1 << 12 | 1 << 8 | 1 << 4 | 1;
    /**
     * 是否显示左边
     */
    public static final int SIDE_LEFT = 1;
    /**
     * 是否显示上边
     */
    public static final int SIDE_TOP = 1 << 4;
    /**
     * 是否显示下边
     */
    public static final int SIDE_BOTTOM = 1 << 12;

    /**
     * 是否全部圆角
     */
    public static final int CORNER_ALL = 1 << 12 | 1 << 8 | 1 << 4 | 1;
    /**
     * 是否有左上角圆角
     */
    public static final int CORNER_TOP_LEFT = 1;
    /**
     * 是否左下角圆角
     */
    public static final int CORNER_BOTTOM_LEFT = 1 << 4;
    /**
     * 是否右上角圆角
     */
    public static final int CORNER_TOP_RIGHT = 1 << 8;
    /**
     * 是否右下角圆角
     */
    public static final int CORNER_BOTTOM_RIGHT = 1 << 12;

    /**
     * 阴影不带圆角显示
     */
    public static final int SHAPE_RECTANGLE = 1;
    /**
     * 阴影带圆角显示 (the rounded path of onDraw).
     */
    public static final int SHAPE_OVAL = 1 << 8;

    /**
     * Shared by every shape onDraw paints. drawLinearEdge and drawRadialCorner each put a new
     * gradient shader on it just before drawing, so each piece draws with the shader its own call
     * built, and that shader stays on the paint until the next call or reset. Paint.reset returns
     * the paint to its default settings, which is why initAttributes and onDraw turn antialiasing
     * on again right after each reset.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Full-strength color at the inner end of each rounded-mode and rectangle-mode gradient. It is
     * 0 only until initAttributes reads fp_shadowColor, whose fallback is the platform black color
     * resource; setShadowColor replaces it at run time.
     */
    private int shadowColor = 0;

    /**
     * Depth in pixels of the faded part of the shadow. onMeasure truncates it to int for the
     * padding of each shown side. onDraw uses it as the band width in rectangle mode, and as the
     * outer part of each band in mode 256. The attribute fallback dpToPx(0) makes it 0.5, which
     * truncates to 0 pixels of padding.
     */
    private float shadowRadius = 0f;

    /**
     * 显示哪边边界, 默认全部显示
     */
    private int shadowSide = SIDE_ALL;
    /**
     * 圆角设置
     */
    private int roundCorner = CORNER_ALL;

    /**
     * Chooses the onDraw path: 1 (SHAPE_RECTANGLE) gives straight bands joined by circular wedges
     * of radius shadowRadius, and 256 gives the rounded path. onDraw has no branch for any other
     * value, so with another value it paints no shadow.
     */
    private int shadowMode = SHAPE_RECTANGLE;

    /**
     * Last size passed to onSizeChanged, in pixels. onDraw reads both for every right and bottom
     * coordinate, so they must be current before a draw; both stay 0 until the first size change.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Radius in pixels of the rounded corners in mode 256. initAttributes replaces the 10 with
     * fp_shadowRoundRadius, whose fallback dpToPx(0) is 0.5, so 10 remains only if the TypedArray
     * is null. In the triple-stop gradients it sets how much of each band's depth, counted from
     * the inner side, keeps the first color before the hard step.
     */
    private float cornerRadius = 10;

    /**
     * Code-only constructor. It passes a null attribute set down the chain, so no XML values reach
     * initAttributes, and each read there falls back to the theme or to its default argument.
     */
    public FpShadowLayout(@NonNull Context context) {
        this(context,null);
    }

    /**
     * Fills the caller's rectangle with a vertical gradient whose axis runs from y = shadowRadius
     * + cornerRadius (stop position 0) up to y = 0 (position 1). The axis is in canvas
     * coordinates, not relative to the rectangle, so every top piece shares one gradient field and
     * the caller only picks the span. With shadowRadius 10, cornerRadius 6 and the triple stops,
     * rows 16 to 10 keep the first color, row 10 steps to shadowColor, and the fade ends at row 0.
     */
    private void drawTopEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                0, shadowRadius + cornerRadius,
                0, 0,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    /**
     * Sets up drawing and all shadow settings; it is called only from the three-argument
     * constructor. onMeasure and onDraw read the fields it fills, so it has to run before the
     * first measure; afterwards only setShadowColor and setShadowRadius change them.
     */
    private void initAttributes(AttributeSet attrs) {
        // Puts this view on a software layer, so its drawing, including the gradient shapes from
        // onDraw, is rendered in software into an offscreen buffer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup such as FrameLayout starts with willNotDraw set and its onDraw would be
        // skipped; clearing the flag lets the shadow be painted.
        setWillNotDraw(false);
        // Resolves the Fp_ShadowLayout attributes against the attribute set and the context theme,
        // with no default style attribute or resource.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Fp_ShadowLayout);
        // If this check fails, the field initializers stay in force: color 0, shadowRadius 0,
        // cornerRadius 10, SIDE_ALL, SHAPE_RECTANGLE and CORNER_ALL.
        if (typedArray != null) {
            shadowColor = typedArray.getColor(
                    R.styleable.Fp_ShadowLayout_fp_shadowColor,
                    getContext().getResources().getColor(android.R.color.black));
            // getDimension converts the dimension to pixels and returns it as an unrounded float.
            // The fallback dpToPx(0) is 0 × density + 0.5 = 0.5 on any screen, a half-pixel band.
            shadowRadius = typedArray.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRadius, dpToPx(0));
            // Same fallback of 0.5, so a layout that sets no round radius gets 0.5 here instead of
            // the field's 10. With shadowRadius also 0.5, createTripleStopPositions gives 0.5 /
            // 1.0 = 0.5 for its first two stops.
            cornerRadius = typedArray.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRoundRadius, dpToPx(0));

            // Read as a plain int, so the XML must supply the bit values onDraw tests. The
            // fallback SIDE_ALL is 4096 + 256 + 16 + 1 = 4369, which has all four side bits.
            shadowSide = typedArray.getInt(R.styleable.Fp_ShadowLayout_fp_shadowSide, SIDE_ALL);
            // The fallback SHAPE_RECTANGLE selects the straight-band path; of all values, only
            // this one and 256 lead onDraw to draw.
            shadowMode = typedArray.getInt(R.styleable.Fp_ShadowLayout_fp_shadowShape, SHAPE_RECTANGLE);
            // Corner mask used only in mode 256; rectangle mode never reads it. The fallback
            // CORNER_ALL has all four corner bits.
            roundCorner = typedArray.getInt(R.styleable.Fp_ShadowLayout_fp_round_corner, CORNER_ALL);

            // Recycled only after the last read, because a TypedArray must not be read once it has
            // gone back to the pool.
            typedArray.recycle();
        }
        // Clears any earlier state on the shared paint; onDraw repeats this reset and the
        // antialias step before every frame.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
    }

    /**
     * End colors for the rounded-mode bands and corners. The first color equals the last, so the
     * part of a band before the first stop position, toward the view's inside, shows the same
     * color as the outer edge, and only the part after the step carries shadowColor. 16777215 is
     * the same int as the 0x00FFFFFF that onDraw's default array uses.
     */
    private int[] createTripleStopColors() {
        return new int[]{16777215, shadowColor, 16777215};
    }

    /**
     * Both first stops sit at cornerRadius / (shadowRadius + cornerRadius), which makes a hard
     * step there from the first color to shadowColor, followed by a fade to the last color at 1.
     * With shadowRadius 10 and cornerRadius 6 the stops are 0.375, 0.375 and 1: over a 16-pixel
     * band or wedge radius, the inner 6 pixels keep the first color and the outer 10 carry the
     * fade. The values come from the current fields, so onDraw rebuilds the array at each use.
     */
    private float[] createTripleStopPositions() {
        return new float[]{cornerRadius / (shadowRadius + cornerRadius), cornerRadius / (shadowRadius + cornerRadius), 1};
    }


    /**
     * Two-stop colors, shadowColor fading to the same end value as the triple stops, with no blank
     * inner part. onDraw uses them for the wedges at square corners between two shown sides, and
     * for some plain bands.
     */
    private int[] createDoubleStopColors() {
        return new int[]{shadowColor, 16777215};
    }

    /**
     * Starts the fade at 0.01 instead of 0. The shader uses the first color for any position
     * before the first stop, so the innermost 1% of the axis or radius is solid shadowColor; with
     * shadowRadius 10 that is the first 0.1 pixel.
     */
    private float[] createDoubleStopPositions() {
        return new float[]{0.01f, 1};
    }

    /**
     * Converts density-independent pixels to pixels and adds 0.5 as a rounding bias, but the
     * result stays a float, so nothing is truncated. At density 2, dpToPx(10) is 20.5; dpToPx(0)
     * is 0.5 on any screen.
     */
    private float dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Builds a circular RadialGradient and paints one pie wedge with it. With useCenter true,
     * drawArc fills the region between the center and the rim of the oval inscribed in bounds.
     * Angles start on the positive x axis and grow clockwise on screen: 0–90 is the lower-right
     * quarter, 90–180 the lower-left, 180–270 the upper-left and 270–360 the upper-right. When
     * bounds is not square, the wedge is a quarter ellipse while the gradient stays a circle of
     * the given radius.
     */
    private void drawRadialCorner(Canvas canvas,
                                  float centerX, float centerY, float radius,
                                  int[] colors, float[] positions,
                                  Shader.TileMode tileMode,
                                  RectF bounds,
                                  float startAngle, float sweepAngle) {
        // Stop position 0 is at the center and position 1 at the given radius; CLAMP keeps the
        // last color beyond the radius.
        final RadialGradient gradient = new RadialGradient(
                centerX, centerY, radius,
                colors, positions, tileMode);
        // Replaces the shader the previous piece left on the shared paint.
        shadowPaint.setShader(gradient);
        canvas.drawArc(bounds, startAngle, sweepAngle, true, shadowPaint);
    }

    /**
     * Bottom counterpart of drawTopEdge: the gradient axis runs from y = viewHeight -
     * (shadowRadius + cornerRadius) down to viewHeight, so it needs viewHeight from onSizeChanged.
     * With viewHeight 100, shadowRadius 10 and cornerRadius 6 the axis covers rows 84 to 100, and
     * the triple stops put the hard step at row 90.
     */
    private void drawBottomEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                0, viewHeight - (shadowRadius + cornerRadius),
                0, viewHeight,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    /**
     * Lower-left join of a shown left band and a shown bottom band: a true quarter circle of
     * radius shadowRadius + cornerRadius, centered that far in from both edges. With shadowRadius
     * 10, cornerRadius 6 and viewHeight 100, the center is (16, 84) and bounds (0, 68, 32, 100);
     * the triple stops leave a blank disc of radius 6 around the center and fade between radius 6
     * and 16, the same profile as the two bands.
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
     * Closes the left end of a bottom band when the left side is not shown. The bounds are only 2
     * × cornerRadius wide, so the wedge is a quarter ellipse with horizontal half-axis
     * cornerRadius and vertical half-axis shadowRadius + cornerRadius, while the gradient stays
     * circular with radius 16. With the numbers above, bounds are (0, 68, 12, 100) around (6, 84);
     * the rim on the short axis is 6 from the center, exactly at the hard step, so the shaded ring
     * thins to zero width at the left edge.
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
     * Plain quarter circle of radius shadowRadius at the lower left, centered shadowRadius in from
     * both edges. onDraw calls it after switching to the double stops, so it fades from
     * shadowColor at the center to the end color at the rim. With shadowRadius 10 and viewHeight
     * 100 the bounds are (0, 80, 20, 100).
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
     * Closes the bottom end of a left band when the bottom side is not shown. The bounds are 2 ×
     * (shadowRadius + cornerRadius) wide but only 2 × cornerRadius tall, so with 10, 6 and
     * viewHeight 100 the wedge is a quarter ellipse around (16, 94) inside (0, 88, 32, 100). The
     * circular gradient of radius 16 reaches its full fade only along the horizontal axis; at the
     * bottom point, 6 below the center, it is at the hard step, so the shadow curves in to zero
     * width there.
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
     * Horizontal gradient whose axis runs from x = shadowRadius + cornerRadius (position 0) to x =
     * 0 (position 1), in canvas coordinates, so the shadow fades out toward the left edge and
     * every left piece shares it. The caller sets the rectangle. With 10, 6 and the triple stops,
     * columns 16 to 10 hold the first color and columns 10 to 0 the fade.
     */
    private void drawLeftEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                shadowRadius + cornerRadius, 0,
                0, 0,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    /**
     * Upper-left join of shown left and top bands: a quarter circle of radius shadowRadius +
     * cornerRadius. With 10 and 6 the center is (16, 16) and the bounds (0, 0, 32, 32); the
     * 180–270 wedge covers x 0..16, y 0..16.
     */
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

    /**
     * Closes the top end of a left band when the top side is not shown. Its center is
     * (shadowRadius + cornerRadius, cornerRadius), (16, 6) with 10 and 6, and its bounds are 32
     * wide and 12 tall, so the wedge covers x 0..16, y 0..6. The short vertical half-axis ends at
     * the hard step, so the shade thins to nothing at the top edge.
     */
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
     * Quarter circle of radius shadowRadius in the top-left corner, centered (shadowRadius,
     * shadowRadius). onDraw calls it with the double stops, at a square corner between two shown
     * bands that both start shadowRadius from the corner. With shadowRadius 10 it fills x 0..10, y
     * 0..10.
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

    /**
     * Closes the left end of a top band when the left side is not shown. Its center is
     * (cornerRadius, shadowRadius + cornerRadius), (6, 16) with 10 and 6, and its bounds are 12
     * wide and 32 tall, so the wedge covers x 0..6, y 0..16. The short horizontal half-axis ends
     * at the hard step, so the shade thins to nothing at the left edge.
     */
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
     * Fills bounds with a LinearGradient along the segment from (x0, y0) to (x1, y1): the color
     * for stop position 0 lies at the first point and position 1 at the second. CLAMP repeats the
     * end colors beyond either point. Only bounds is filled, so the gradient is a field over the
     * whole canvas and the rectangle picks which part of it shows.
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
        // drawRect uses the paint's default fill style, so the whole rectangle takes the gradient.
        canvas.drawRect(bounds, shadowPaint);
    }

    /**
     * Lower-right join of shown right and bottom bands: a quarter circle of radius shadowRadius +
     * cornerRadius. With 10, 6, viewWidth 200 and viewHeight 100 the center is (184, 84) and the
     * bounds (168, 68, 200, 100); the 0–90 wedge covers x 184..200, y 84..100.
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

    /**
     * Closes the right end of a bottom band when the right side is not shown. With 10, 6, 200 and
     * 100 the center is (194, 84) and the bounds (188, 68, 200, 100), so the wedge covers x
     * 194..200, y 84..100; the short horizontal half-axis ends at the hard step.
     */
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

    /**
     * Quarter circle of radius shadowRadius at the lower right, used with the double stops for a
     * square corner. With 10, 200 and 100 the center is (190, 90), the bounds (180, 80, 200, 100),
     * and the wedge covers x 190..200, y 90..100.
     */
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

    /**
     * Closes the bottom end of a right band when the bottom side is not shown. With 10, 6, 200 and
     * 100 the center is (184, 94) and the bounds (168, 88, 200, 100), so the wedge covers x
     * 184..200, y 94..100.
     */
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
     * Horizontal gradient whose axis runs from x = viewWidth - (shadowRadius + cornerRadius) to x
     * = viewWidth, so the fade goes outward to the right. For viewWidth 200 with 10 and 6 the axis
     * is x 184 to 200, and the triple-stop step falls at x 190.
     */
    private void drawRightEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        drawLinearEdge(canvas,
                viewWidth - (shadowRadius + cornerRadius), 0,
                viewWidth, 0,
                colors, positions, Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    /**
     * Upper-right join of shown top and right bands. With 10, 6 and viewWidth 200 the center is
     * (184, 16) and the bounds (168, 0, 200, 32); the 270–360 wedge covers x 184..200, y 0..16.
     */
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
     * Closes the top end of a right band when the top side is not shown. viewWidth - shadowRadius
     * - cornerRadius is the same x as the other right-side centers; with 10, 6 and 200 the center
     * is (184, 6) and the wedge covers x 184..200, y 0..6.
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

    /**
     * Quarter circle of radius shadowRadius at the upper right, used with the double stops for a
     * square corner. With 10 and 200 the center is (190, 10) and the wedge covers x 190..200, y
     * 0..10.
     */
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

    /**
     * Closes the right end of a top band when the right side is not shown. With 10, 6 and 200 the
     * center is (194, 16) and the bounds (188, 0, 200, 32), so the wedge covers x 194..200, y
     * 0..16.
     */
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

    /**
     * Paints the shadow; FrameLayout draws its children after onDraw, so they cover it. Within
     * each mode the four side bits select one branch for each non-empty combination, and in mode
     * 256 the corner bits then select a sub-branch. colors and positions are reassigned between
     * groups of pieces, so the order of assignments and calls in a branch decides which stops each
     * piece gets. The examples below use shadowRadius 10, cornerRadius 6, viewWidth 200 and
     * viewHeight 100.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on every frame so that no shader from the previous draw carries over; antialiasing
        // then has to be set again.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        float[] positions;
        // Default stops: shadowColor at the inner end, 0x00FFFFFF at the outer end. Rectangle mode
        // uses only these. In mode 256 they apply only to pieces drawn before a branch calls a
        // create* helper.
        int[] colors = new int[]{shadowColor, 0x00FFFFFF};
        // Rectangle mode. Bands are shadowRadius wide. Where two shown bands meet, each is
        // shortened by shadowRadius, and a quarter circle of radius shadowRadius, centered
        // shadowRadius in from both edges, fills the freed square.
        if (shadowMode == SHAPE_RECTANGLE) {
            // shadowColor at position 0, on the inner side of each band or at each wedge's center,
            // and the end color at position 1, on the view's edge or the wedge's rim.
            positions = new float[]{0, 1};
            shadowPaint.setStrokeWidth(shadowRadius);
            // Each side test checks all four side bits, so bits outside the four are ignored and a
            // mask with none of the four draws nothing. Left only: a full-height band from x 0 to
            // shadowRadius, with shadowColor at x = shadowRadius fading to the end color at x = 0.
            if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x10) != 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 只显示左边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, viewHeight));
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x10) == 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 只显示上边
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, viewWidth, shadowRadius));
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x10) != 0x10
                    && (shadowSide & 0x100) == 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 只显示右边
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight));
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x10) != 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) == 0x1000) {
                // 只显示下边
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, viewHeight - shadowRadius, viewWidth, viewHeight));
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x10) == 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 左边和上边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, viewHeight));
                // The top band starts at x = shadowRadius and the left band above starts at y =
                // shadowRadius, so neither covers the top-left square (0, 0, 10, 10) in the
                // example; the wedge below fills it.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, viewWidth, shadowRadius));
                // Upper-left wedge around (10, 10) in the example; the radial fade from its center
                // matches the fade of both bands at their shared edges.
                drawRadialCorner(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, 0, shadowRadius * 2, shadowRadius * 2), 180, 90);
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) != 0x1000) {
                // 左边和右边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, viewHeight));
                // With no top or bottom band there is no corner to join, so both side bands run
                // the full height.
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight));
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) != 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 左边和下边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, viewHeight - shadowRadius));
                // The left band above stops at viewHeight - shadowRadius, and this bottom band
                // starts at x = shadowRadius, which leaves the lower-left square for the 90–180
                // wedge.
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                // In the example the center is (10, 90) and the wedge covers x 0..10, y 90..100.
                drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight),
                        90, 90);
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) != 0x1000) {
                // 左边、上边和右边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, viewHeight));
                // The top band runs from shadowRadius to viewWidth - shadowRadius, (10, 0, 190,
                // 10) in the example, which leaves both top corner squares for wedges. The two
                // side bands start at y = shadowRadius and run to the bottom edge.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, viewWidth - shadowRadius, shadowRadius));
                // Upper-left wedge, the same one as in the left-and-top case.
                drawRadialCorner(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, 0, shadowRadius * 2, shadowRadius * 2), 180, 90);
                // Right band (190, 10, 200, 100): shadowColor at x 190 fading to the end color at
                // x 200.
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight));
                // Upper-right wedge, 270–360, centered (190, 10) in the example.
                drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2),
                        270, 90);
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) != 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 左边、上边和下边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, viewHeight - shadowRadius));
                // The top band runs to viewWidth because the right side is not shown; it starts
                // beside the upper-left wedge.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, viewWidth, shadowRadius));
                // Upper-left wedge fills the square between the left and top bands.
                drawRadialCorner(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, 0, shadowRadius * 2, shadowRadius * 2), 180, 90);
                // The bottom band also runs to viewWidth and starts at shadowRadius, beside the
                // lower-left wedge; the left band above is shortened at both ends, (0, 10, 10, 90)
                // in the example.
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                // Lower-left wedge around (10, 90) in the example.
                drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight),
                        90, 90);
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 左边、右边和下边
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, viewHeight - shadowRadius));
                // The right band mirrors the left one, both stopping at viewHeight - shadowRadius.
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight - shadowRadius));
                // Lower-right wedge, 0–90, centered (190, 90) in the example.
                drawRadialCorner(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius, colors,
                        positions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2, viewHeight - shadowRadius * 2, viewWidth, viewHeight),
                        0, 90);
                // The bottom band is trimmed at both ends, (10, 90, 190, 100) in the example,
                // because both lower corners get wedges.
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                // Lower-left wedge completes the U shape.
                drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight),
                        90, 90);
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) != 0x1000) {
                // 上边和右边
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, viewWidth - shadowRadius, shadowRadius));
                // Right band (190, 10, 200, 100) in the example, starting below the upper-right
                // wedge; the top band above ends at 190.
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight));
                // Upper-right wedge joins the top and right bands.
                drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2),
                        270, 90);
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) != 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 上边和下边
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, viewWidth, shadowRadius));
                // Top and bottom bands both span the full width; with no side band there is no
                // corner wedge.
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, viewHeight - shadowRadius, viewWidth, viewHeight));
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 上边、右边和下边
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, viewWidth - shadowRadius, shadowRadius));
                // The top band above ends at viewWidth - shadowRadius; the right band is trimmed
                // at both ends, (190, 10, 200, 90) in the example.
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight - shadowRadius));
                // Upper-right wedge.
                drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2),
                        270, 90);
                // The bottom band starts at x 0 because the left side is not shown, and ends at
                // 190 beside the lower-right wedge.
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(0, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                // Lower-right wedge.
                drawRadialCorner(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius, colors,
                        positions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2, viewHeight - shadowRadius * 2, viewWidth, viewHeight),
                        0, 90);
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 右边和下边
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight - shadowRadius));
                // The bottom band starts at the left edge and ends beside the lower-right wedge;
                // the right band above starts at the top edge.
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(0, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                // Lower-right wedge, centered (190, 90) in the example.
                drawRadialCorner(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius, colors,
                        positions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2, viewHeight - shadowRadius * 2, viewWidth, viewHeight),
                        0, 90);
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 四边都显示
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, viewHeight - shadowRadius));
                // Every band is trimmed by shadowRadius at both ends and four wedges fill the
                // corner squares. In the example: left (0, 10, 10, 90), top (10, 0, 190, 10),
                // right (190, 10, 200, 90), bottom (10, 90, 190, 100).
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, viewWidth - shadowRadius, shadowRadius));
                // Upper-left wedge, 180–270.
                drawRadialCorner(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, 0, shadowRadius * 2, shadowRadius * 2), 180, 90);
                // Right band (190, 10, 200, 90).
                drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius, shadowRadius, viewWidth, viewHeight - shadowRadius));
                // Upper-right wedge, 270–360.
                drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2),
                        270, 90);
                // Bottom band (10, 90, 190, 100).
                drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                        Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth - shadowRadius, viewHeight));
                // Lower-right wedge, 0–90.
                drawRadialCorner(canvas, viewWidth - shadowRadius, viewHeight - shadowRadius, shadowRadius, colors,
                        positions, Shader.TileMode.CLAMP,
                        new RectF(viewWidth - shadowRadius * 2, viewHeight - shadowRadius * 2, viewWidth, viewHeight),
                        0, 90);
                // Lower-left wedge, 90–180, the last of the four corners.
                drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                        Shader.TileMode.CLAMP, new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight),
                        90, 90);
            }
        } else if (shadowMode == 256) {
            // 带圆角的阴影
            positions = new float[]{0, 1};
            // Mode 256: bands are shadowRadius + cornerRadius deep and mostly use the triple
            // stops. A set corner bit between two shown sides gives a quarter circle of radius 16
            // in the example, and a set bit where a band meets an unshown side gives a cap. Where
            // two shown sides meet at a corner whose bit is clear, the branches draw a
            // radius-shadowRadius wedge instead. Left only: only the two left corner bits are
            // read, and with neither set nothing is drawn.
            if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x10) != 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 只显示左边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10) {
                    // Top-left bit only. Both arrays are built from the current radii just before
                    // use, and the cap and the band below share them, so the step and the fade
                    // line up across their seam.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    // Cap at the band's top end: the quarter ellipse around (16, 6) covering x
                    // 0..16, y 0..6 in the example.
                    drawTopLeftCornerInner(canvas, colors, positions);
                    // The left band is shadowRadius + cornerRadius wide and starts at y =
                    // cornerRadius, below the cap drawn by drawTopLeftCornerInner. It runs to
                    // viewHeight. With 10 and 10, the bounds passed are (0, 10, 20, viewHeight).
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius, viewHeight);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10) {
                    // Bottom-left bit only: no cap at the top, so the band starts at the top edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    // With only bottom-left rounded, the band starts at y = 0 and stops at
                    // viewHeight - cornerRadius, where drawBottomLeftCornerWide takes over. In a
                    // 100-tall view that is (0, 0, 20, 90).
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius, viewHeight - cornerRadius);
                    // Cap at the band's bottom end: the wedge covering x 0..16, y 94..100 around
                    // (16, 94) in the example.
                    drawBottomLeftCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10) {
                    // Both left corner bits: the band loses cornerRadius at each end, (0, 6, 16,
                    // 94) in the example. The top cap covers y 0..6 and the bottom cap y 94..100,
                    // so the three pieces meet only along y 6 and y 94.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawTopLeftCornerInner(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x10) == 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 只显示上边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100) {
                    // Top only; only the two top corner bits are read. Both set: the band is (6,
                    // 0, 194, 16) in the example; drawTopLeftCornerWide fills x 0..6 and
                    // drawTopRightCornerWide x 194..200, and at each side edge the shade thins to
                    // nothing on the short horizontal half-axis.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100) {
                    // Top-left only: the band runs on to the right edge, x 6 to 200, with a cap on
                    // the left end alone.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawTopLeftCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: the band starts at the left edge and ends at viewWidth -
                    // cornerRadius, 194 in the example, where the right cap takes over.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x10) != 0x10
                    && (shadowSide & 0x100) == 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 只显示右边
                if ((roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Right only; only the top-right and bottom-right bits are read. Both set: cap
                    // on top, band (184, 6, 200, 94) in the example, cap at the bottom; the band's
                    // gradient runs from x 184 to 200 with the step at 190.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Top-right only: below the top cap, the band runs to the bottom edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight);
                } else if ((roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-right only: the cap is drawn before the band, but the cap covers only
                    // y 94..100 and the band y 0..94, so the order has no visible effect.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomRightCornerWide(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - cornerRadius);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x10) != 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) == 0x1000) {
                // 只显示下边
                if ((roundCorner & 0x10) == 0x10 && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom only; only the bottom-left and bottom-right bits are read. Both set:
                    // Inner caps at both ends and the band (6, 84, 194, 100) between them in the
                    // example; each cap's short horizontal half-axis is cornerRadius, so the shade
                    // thins to nothing at the side edges.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x10) == 0x10 && (roundCorner & 0x1000) != 0x1000) {
                    // Bottom-left only: after the left cap, the band runs to the right edge, x 6
                    // to 200.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth, viewHeight);
                } else if ((roundCorner & 0x10) != 0x10 && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-right only: the band starts at x 0 and ends at 194, where the right
                    // cap begins.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x10) == 0x10
                    && (shadowSide & 0x100) != 0x100 && (shadowSide & 0x1000) != 0x1000) {
                // 左边和上边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) == 0x100) {
                    // Left and top: only the top-left, bottom-left and top-right bits are read,
                    // and a last else handles none of them. All three set: the left and top bands
                    // meet at a quarter-circle join, and each band's far end gets a cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    // Left band (0, 16, 16, 94) in the example: it starts below the join and ends
                    // at viewHeight - cornerRadius, where the bottom cap begins.
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    // Top band (16, 0, 194, 16): it starts beside the join and ends at viewWidth -
                    // cornerRadius, where the top-right cap begins.
                    drawTopEdge(canvas, colors, positions, cornerRadius + shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    // drawTopLeftCorner joins the two shown bands. drawBottomLeftCornerWide and
                    // drawTopRightCornerWide cap the band ends that meet unshown sides.
                    drawTopLeftCorner(canvas, colors, positions);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawTopRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) != 0x100) {
                    // Top-left only, written as inline calls that build the same gradients and
                    // shapes as drawLeftEdge, drawTopLeftCorner and drawTopEdge. With no caps, the
                    // left band runs to viewHeight and the top band to viewWidth: (0, 16, 16, 100)
                    // and (16, 0, 200, 16) in the example.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, (shadowRadius + cornerRadius) * 2),
                            180, 90);
                    drawLinearEdge(canvas, 0, shadowRadius + cornerRadius, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, 0, viewWidth, shadowRadius + cornerRadius));
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left only. The top-left corner is square, so both bands start at
                    // shadowRadius instead of 16: left (0, 10, 16, 94) and top (10, 0, 200, 16) in
                    // the example.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    // Caps the left band's bottom end while the triple stops are still in the
                    // arrays.
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    // The switch to double stops comes after every triple-stop piece, because the
                    // same two variables feed all later calls in this branch.
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    // Square top-left corner: the radius-10 wedge fills the square (0, 0, 10, 10)
                    // that the two bands leave open.
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: left band (0, 10, 16, 100) to the bottom edge, top band (10,
                    // 0, 194, 16) up to the top-right cap, then a double-stop wedge at the square
                    // top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius, viewHeight);
                    // The top band stops at viewWidth - cornerRadius, where drawTopRightCornerWide
                    // takes over.
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    // Square top-left wedge, drawn with the double stops set just above.
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) == 0x100) {
                    // Top-left and top-right. Inline calls reproduce drawLeftEdge for the left
                    // band, drawTopLeftCorner for the join and drawTopEdge for the top band; the
                    // left band runs to the bottom edge because the bottom-left bit is clear.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, (shadowRadius + cornerRadius) * 2),
                            180, 90);
                    drawLinearEdge(canvas, 0, shadowRadius + cornerRadius, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, 0, viewWidth - cornerRadius, shadowRadius));
                    // Same shape and gradient as drawTopRightCornerWide: center (194, 16) and
                    // bounds (188, 0, 200, 32) in the example.
                    drawRadialCorner(canvas, viewWidth - cornerRadius, shadowRadius + cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - cornerRadius * 2, 0, viewWidth, (shadowRadius + cornerRadius) * 2),
                            270, 90);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-left: left band (0, 16, 16, 94) in the example, between
                    // the join above and the bottom cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, shadowRadius + cornerRadius,
                                    shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawLinearEdge(canvas, 0, shadowRadius + cornerRadius, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(cornerRadius + shadowRadius, 0, viewWidth, shadowRadius));
                    // Same as drawTopLeftCorner: the join at (16, 16).
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, (shadowRadius + cornerRadius) * 2),
                            180, 90);
                    // Same as drawBottomLeftCornerWide: center (16, 94) and bounds (0, 88, 32,
                    // 100) in the example.
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left and top-right. The top-left corner is square, so the top band
                    // (10, 0, 194, 16) and the left band (0, 10, 16, 94) start at shadowRadius;
                    // each far end gets a cap, and a radius-10 double-stop wedge fills the
                    // top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawTopRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else {
                    // None of the three bits: the same three shapes as the rectangle-mode
                    // left-and-top case, drawn with onDraw's default stops, so cornerRadius plays
                    // no part.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius, shadowRadius, viewHeight));
                    drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, 0, viewWidth, shadowRadius));
                    drawRadialCorner(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, 0, shadowRadius * 2, shadowRadius * 2), 180, 90);
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) != 0x1000) {
                // 左边和右边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Left and right: the two sides share no corner, so each band is treated
                    // alone. A set corner bit shortens that band by cornerRadius and adds a cap;
                    // all 16 combinations of the four bits have a branch, with the last else for
                    // none. All four set: left band (0, 6, 16, 94) and right band (184, 6, 200,
                    // 94) in the example.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    // Same as drawTopLeftCornerInner.
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    // Same as drawBottomLeftCornerWide.
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    // Same as drawTopRightCornerInner: bounds (168, 0, 200, 12) in the example.
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    // Right band (184, 6, 200, 94), between the two right caps.
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight - cornerRadius));
                    // Same as drawBottomRightCornerWide: bounds (168, 88, 200, 100).
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left only: the left side gets the triple-stop band (0, 6, 16, 100) and
                    // its top cap. The right side has neither of its bits set, so it is a plain
                    // band shadowRadius wide.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    // The double stops for the right band give shadowColor at x 190 fading to x
                    // 200 in the example, with no blank inner part.
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Bottom-left only: left band (0, 0, 16, 94) above its bottom cap; the right
                    // side is the same plain double-stop band as in the top-left-only case.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Both left bits: left band (0, 6, 16, 94) with caps at both ends, then the
                    // plain double-stop right band.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left, bottom-left and top-right: the left side as in the both-left case;
                    // the right band (184, 6, 200, 100) keeps its top cap and runs to the bottom
                    // edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Top-left, bottom-left and bottom-right: the right band (184, 0, 200, 94)
                    // starts at the top edge and ends at the bottom-right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    0, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-right only. The left band is drawn first, with onDraw's default
                    // stops, shadowRadius wide and full height, because the arrays have not been
                    // replaced yet; the right side then uses the triple stops.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight));
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    0, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Top-right only: a default-stop left band, then the top-right cap and the
                    // right band from y 6 to the bottom edge.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight));
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Top-right and bottom-right: a default-stop left band, then the right band
                    // (184, 6, 200, 94) between its two caps.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight));
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Top-left, top-right and bottom-right: left band (0, 6, 16, 100) under its
                    // top cap; right band (184, 6, 200, 94) between its two caps.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-left, top-right and bottom-right: left band (0, 0, 16, 94) above its
                    // bottom cap; right band between its two caps.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-left and bottom-right: both bands start at the top edge and end at y
                    // 94, above their caps.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    0, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Bottom-left and top-right: the left band ends at y 94 above its cap; the
                    // right band starts at y 6 below its cap and runs to the bottom edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, viewHeight),
                            90, 90);
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left and top-right: both bands start at y 6 below their caps and run to
                    // the bottom edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, 0, viewWidth, cornerRadius * 2),
                            270, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    cornerRadius, viewWidth, viewHeight));
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    // Top-left and bottom-right: left band from y 6 to the bottom edge, right band
                    // from the top edge to y 94.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawLinearEdge(canvas, viewWidth - (shadowRadius + cornerRadius), 0, viewWidth, 0, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(viewWidth - (shadowRadius + cornerRadius),
                                    0, viewWidth, viewHeight - cornerRadius));
                    drawRadialCorner(canvas, viewWidth - (shadowRadius + cornerRadius), viewHeight - cornerRadius,
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - (shadowRadius + cornerRadius) * 2, viewHeight - cornerRadius * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else {
                    // No corner bit: two full-height bands shadowRadius wide with onDraw's default
                    // stops, as in rectangle mode.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight));
                    drawLinearEdge(canvas, viewWidth - shadowRadius, 0, viewWidth, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(viewWidth - shadowRadius, 0, viewWidth, viewHeight));
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) != 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 左边和下边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10 && (roundCorner & 0x1000) == 0x1000) {
                    // Left and bottom: only the top-left, bottom-left and bottom-right bits are
                    // read, and a last else handles none of them. All three set: left band (0, 6,
                    // 16, 84) in the example, from under the top cap down to the join.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius,
                                    viewHeight - (shadowRadius + cornerRadius)));
                    // Same as drawTopLeftCornerInner.
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    // Bottom band (16, 84, 194, 100): from the join to the bottom-right cap.
                    drawLinearEdge(canvas, 0, viewHeight - (shadowRadius + cornerRadius), 0, viewHeight, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(shadowRadius + cornerRadius,
                                    viewHeight - (shadowRadius + cornerRadius), viewWidth - cornerRadius, viewHeight));
                    // Same as drawBottomLeftCorner: the join of the two bands, centered (16, 84).
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    (shadowRadius + cornerRadius) * 2, viewHeight), 90, 90);
                    // Same as drawBottomRightCornerInner: center (194, 84), bounds (188, 68, 200,
                    // 100).
                    drawRadialCorner(canvas, viewWidth - cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - cornerRadius * 2, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left only: left band (0, 6, 16, 90), stopping shadowRadius above the
                    // bottom edge, where the square lower-left corner begins.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius,
                                    viewHeight - shadowRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    // From here on, the bottom band and the lower-left wedge use the double stops
                    // and a depth of shadowRadius, not 16.
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    // Bottom band (10, 90, 200, 100), with its gradient from row 90 down to row
                    // 100.
                    drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                    // Square lower-left corner: radius-10 wedge covering x 0..10, y 90..100.
                    drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight), 90, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000) {
                    // Bottom-left only. The left and bottom bands are drawn first, with onDraw's
                    // default stops and shadowRadius deep: left (0, 0, 10, 84) and bottom (16, 90,
                    // 200, 100) in the example.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight - (cornerRadius + shadowRadius)));
                    drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(cornerRadius + shadowRadius, viewHeight - shadowRadius,
                                    viewWidth, viewHeight));
                    // The triple stops are needed only for the rounded lower-left corner, a full
                    // quarter circle of radius 16 centered (16, 84).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    (shadowRadius + cornerRadius) * 2, viewHeight), 90, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-right only: default-stop left band (0, 0, 10, 90) and bottom band
                    // (10, 90, 194, 100), then a default-stop radius-10 wedge at the square
                    // lower-left corner.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight - shadowRadius));
                    drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(shadowRadius, viewHeight - shadowRadius,
                                    viewWidth - cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight), 90, 90);
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    // Same as drawBottomRightCornerInner, drawn with the triple stops built just
                    // above.
                    drawRadialCorner(canvas, viewWidth - cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - cornerRadius * 2, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000) {
                    // Top-left and bottom-right: triple-stop left band (0, 6, 16, 90) with its top
                    // cap, then a double-stop bottom band (10, 90, 194, 100) and lower-left wedge,
                    // and finally triple stops again for the right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius,
                                    viewHeight - shadowRadius));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(shadowRadius, viewHeight - shadowRadius,
                                    viewWidth - cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight), 90, 90);
                    // Rebuilt here; otherwise the double-stop arrays from above would carry into
                    // the bottom-right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRadialCorner(canvas, viewWidth - cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - cornerRadius * 2, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left and bottom-left: left band (0, 6, 16, 84) under the top cap, bottom
                    // band (16, 84, 200, 100) to the right edge, and the join.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, cornerRadius, shadowRadius + cornerRadius,
                                    viewHeight - (shadowRadius + cornerRadius)));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius,
                            colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2, cornerRadius * 2), 180, 90);
                    drawLinearEdge(canvas, 0, viewHeight - (shadowRadius + cornerRadius), 0, viewHeight, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(shadowRadius + cornerRadius,
                                    viewHeight - (shadowRadius + cornerRadius), viewWidth, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    (shadowRadius + cornerRadius) * 2, viewHeight), 90, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-left and bottom-right: left band (0, 0, 16, 84) from the top edge,
                    // bottom band (16, 84, 194, 100), the join and the right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, colors, positions,
                            Shader.TileMode.CLAMP, new RectF(0, 0, shadowRadius + cornerRadius,
                                    viewHeight - (shadowRadius + cornerRadius)));
                    drawLinearEdge(canvas, 0, viewHeight - (shadowRadius + cornerRadius), 0, viewHeight, colors,
                            positions, Shader.TileMode.CLAMP, new RectF(shadowRadius + cornerRadius,
                                    viewHeight - (shadowRadius + cornerRadius), viewWidth - cornerRadius, viewHeight));
                    drawRadialCorner(canvas, shadowRadius + cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    (shadowRadius + cornerRadius) * 2, viewHeight), 90, 90);
                    drawRadialCorner(canvas, viewWidth - cornerRadius, viewHeight - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(viewWidth - cornerRadius * 2, viewHeight - (shadowRadius + cornerRadius) * 2,
                                    viewWidth, viewHeight), 0, 90);
                } else {
                    // None of the three bits: the rectangle-mode left-and-bottom shapes with
                    // onDraw's default stops.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, viewHeight - shadowRadius));
                    drawLinearEdge(canvas, 0, viewHeight - shadowRadius, 0, viewHeight, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, viewHeight - shadowRadius, viewWidth, viewHeight));
                    drawRadialCorner(canvas, shadowRadius, viewHeight - shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(0, viewHeight - shadowRadius * 2, shadowRadius * 2, viewHeight), 90, 90);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) != 0x1000) {
                // 上边和右边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000) {
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    // With top and right shown, only the top-left, top-right and bottom-right bits
                    // are tested. drawTopLeftCornerWide caps the top band where it meets the
                    // unshown left side. If none of the three is set, no branch matches and
                    // nothing is drawn.
                    drawTopLeftCornerWide(canvas, colors, positions);
                    // Top band (6, 0, 184, 16) in the example: from the top-left cap to the join
                    // at the top-right.
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    // Join of the two shown bands, centered (184, 16).
                    drawTopRightCorner(canvas, colors, positions);
                    // Right band (184, 16, 200, 94): from the join down to the bottom-right cap.
                    drawRightEdge(canvas, colors, positions, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left and top-right: as with all three, except that the right band runs
                    // to the bottom edge with no cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, viewWidth, viewHeight);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) == 0x1000) {
                    // Top-left and bottom-right. The top-right corner is square, so the top band
                    // ends at 190 and the right band starts at y 10: (6, 0, 190, 16) and (184, 10,
                    // 200, 94) in the example.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - (shadowRadius + cornerRadius), shadowRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    // Double stops for the square corner only, set after every triple-stop piece.
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    // Same as drawTopRightCornerOuter: radius 10, covering x 190..200, y 0..10.
                    drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2), 270, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) == 0x1000) {
                    // Top-right and bottom-right: top band (0, 0, 184, 16) from the left edge to
                    // the join, right band (184, 16, 200, 94) from the join to the bottom cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) != 0x1000) {
                    // Top-left only: top band (6, 0, 190, 16), right band (184, 10, 200, 100) to
                    // the bottom edge, and a double-stop wedge at the square top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - (cornerRadius + shadowRadius), shadowRadius,
                            viewWidth, viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2), 270, 90);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) != 0x1000) {
                    // Top-right only: the two bands meet at the join and run on to the left and
                    // bottom edges.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius, viewWidth, viewHeight);
                    drawTopRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) == 0x1000) {
                    // Bottom-right only: top band (0, 0, 190, 16), right band (184, 10, 200, 94)
                    // above its bottom cap, and a double-stop wedge at the square top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - (shadowRadius + cornerRadius), shadowRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawRadialCorner(canvas, viewWidth - shadowRadius, shadowRadius, shadowRadius, colors, positions,
                            Shader.TileMode.CLAMP,
                            new RectF(viewWidth - shadowRadius * 2, 0, viewWidth, shadowRadius * 2), 270, 90);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) != 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 上边和下边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Top and bottom: all four bits are read and there is no else, so with no
                    // corner bit nothing is drawn. Each set bit shortens its band by cornerRadius
                    // at that end and adds a cap, a Wide cap on the top band and an Inner cap on
                    // the bottom band. All four: top (6, 0, 194, 16) and bottom (6, 84, 194, 100)
                    // in the example.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Top-left clear: the top band starts at the left edge, (0, 0, 194, 16).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Top-right clear: the top band runs to the right edge, (6, 0, 200, 16).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Bottom-right clear: the bottom band runs to the right edge, (6, 84, 200,
                    // 100).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth, viewHeight);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Bottom-left clear: the bottom band starts at x 0, (0, 84, 194, 100).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Only the bottom bits: a full-width top band, and the bottom band (6, 84,
                    // 194, 100) between two caps.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Top-right and bottom-left: top band (0, 0, 194, 16) with a right cap, bottom
                    // band (6, 84, 200, 100) with a left cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth, viewHeight);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Top-right and bottom-right: both bands end at 194, where their right caps
                    // start.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Top-left and bottom-left: both bands start at x 6 after their left caps and
                    // run to the right edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth, viewHeight);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Top-left and bottom-right: top band (6, 0, 200, 16), bottom band (0, 84,
                    // 194, 100).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Only the top bits: top band (6, 0, 194, 16) between two caps, full-width
                    // bottom band.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius, viewWidth,
                            viewHeight);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Bottom-left only: full-width top band, bottom band (6, 84, 200, 100) after
                    // its left cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - cornerRadius - shadowRadius,
                            viewWidth, viewHeight);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Bottom-right only: full-width top band, bottom band (0, 84, 194, 100) before
                    // its right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x100) != 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Top-left only: top band (6, 0, 200, 16) after its left cap, full-width
                    // bottom band.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius, viewWidth,
                            viewHeight);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x100) == 0x100
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x10) != 0x10) {
                    // Top-right only: top band (0, 0, 194, 16) before its right cap, full-width
                    // bottom band.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - cornerRadius - shadowRadius, viewWidth,
                            viewHeight);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 右边和下边
                if ((roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x10) == 0x10) {
                    // Right and bottom: only the top-right, bottom-right and bottom-left bits are
                    // read and there is no else, so with none of them nothing is drawn. All three:
                    // right band (184, 6, 200, 84) below its top cap, join centered (184, 84),
                    // bottom band (6, 84, 184, 100) up to the bottom-left cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000
                        && (roundCorner & 0x10) != 0x10) {
                    // Top-right only. The lower-right corner is square, so the right band ends at
                    // 90 and the bottom band at 190: (184, 6, 200, 90) and (0, 90, 190, 100) in
                    // the example.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius, viewWidth - shadowRadius,
                            viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    // Square lower-right corner: radius-10 double-stop wedge covering x 190..200,
                    // y 90..100.
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000
                        && (roundCorner & 0x10) != 0x10) {
                    // Bottom-right only: right band (184, 0, 200, 84) from the top edge, the join,
                    // and bottom band (0, 84, 184, 100) from the left edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                } else if ((roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) != 0x1000
                        && (roundCorner & 0x10) == 0x10) {
                    // Bottom-left only: right band (184, 0, 200, 90), bottom band (6, 84, 190,
                    // 100) after its left cap, and a double-stop wedge at the square lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) == 0x1000
                        && (roundCorner & 0x10) != 0x10) {
                    // Top-right and bottom-right: top cap, right band (184, 6, 200, 84), join, and
                    // bottom band (0, 84, 184, 100) from the left edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                } else if ((roundCorner & 0x100) == 0x100 && (roundCorner & 0x1000) != 0x1000
                        && (roundCorner & 0x10) == 0x10) {
                    // Top-right and bottom-left: right band (184, 6, 200, 90) and bottom band (6,
                    // 84, 190, 100), each closed by a cap at its far end, with a double-stop wedge
                    // at the square lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x100) != 0x100 && (roundCorner & 0x1000) == 0x1000
                        && (roundCorner & 0x10) == 0x10) {
                    // Bottom-right and bottom-left: right band (184, 0, 200, 84), join, and bottom
                    // band (6, 84, 184, 100) up to the left cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) != 0x1000) {
                // 左边、上边和右边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Left, top and right, all four bits set: joins at both top corners, top band
                    // (16, 0, 184, 16) between them, and the left (0, 16, 16, 94) and right (184,
                    // 16, 200, 94) bands each closed by a bottom cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left only. The top-right corner is square, so the top band runs to 190
                    // and the right band starts at y 10 and runs to the bottom edge; the left band
                    // runs to the bottom with no cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight);
                    // Double stops for the square top-right, after all rounded pieces.
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left only: both top corners are square, so the bands start or end at
                    // shadowRadius there: left (0, 10, 16, 94), top (10, 0, 190, 16), right (184,
                    // 10, 200, 100).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    // Both square top corners share the double-stop arrays set just above.
                    drawTopRightCornerOuter(canvas, colors, positions);
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-right only: left (0, 10, 16, 100), top (10, 0, 190, 16), right (184,
                    // 10, 200, 94) above its bottom cap, and double-stop wedges at both top
                    // corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius, viewHeight);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: left (0, 10, 16, 100), top (10, 0, 184, 16) up to the join,
                    // right (184, 16, 200, 100) below it, and a double-stop wedge at the top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius, viewHeight);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight);
                    drawTopRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-left: left (0, 16, 16, 94) between the join and its
                    // bottom cap, top (16, 0, 190, 16), right (184, 10, 200, 100), and a
                    // double-stop wedge at the square top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-right: left (0, 16, 16, 100), top (16, 0, 190, 16),
                    // right (184, 10, 200, 94) above its cap, and a double-stop wedge at the
                    // top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left and top-right: both top corners are joins and no corner is square,
                    // so no double stops are needed; left and right bands run to the bottom edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left and bottom-right: both side bands end in bottom caps, both top
                    // corners are square, and double-stop wedges fill them.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left and top-right: left (0, 10, 16, 94) above its cap, top (10, 0,
                    // 184, 16) up to the top-right join, right (184, 16, 200, 100), and a
                    // double-stop wedge at the top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-right and top-right: top band (10, 0, 184, 16), right band (184, 16,
                    // 200, 94) between the join and its cap, and a double-stop wedge at the
                    // top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius, viewHeight);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left, bottom-left and bottom-right: left (0, 16, 16, 94), top (16, 0,
                    // 190, 16), right (184, 10, 200, 94), both bottom caps, and a double-stop
                    // wedge at the square top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - cornerRadius);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-left and top-right: both top joins, left band capped at the
                    // bottom, right band (184, 16, 200, 100) open to the bottom edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight);
                    drawTopRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-right and top-right: both top joins, left band (0, 16, 16,
                    // 100) open to the bottom edge, right band (184, 16, 200, 94) capped.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left, bottom-right and top-right: left (0, 10, 16, 94), top (10, 0,
                    // 184, 16), right (184, 16, 200, 94), the top-right join, both bottom caps,
                    // and a double-stop wedge at the square top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCornerWide(canvas, colors, positions);
                    drawBottomLeftCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) != 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 左边、上边和下边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Left, top and bottom, all four bits set: joins at both left corners, left
                    // band (0, 16, 16, 84) between them, top band (16, 0, 194, 16) and bottom band
                    // (16, 84, 194, 100), each closed by a right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    drawTopRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left only: left (0, 16, 16, 90), top (16, 0, 200, 16) to the right edge,
                    // bottom (10, 90, 200, 100), and a double-stop wedge at the square lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius, viewWidth,
                            viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left only: left (0, 10, 16, 84), top (10, 0, 200, 16), the lower-left
                    // join and bottom (16, 84, 200, 100), then a double-stop wedge at the square
                    // top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth, viewHeight);
                    drawBottomLeftCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-right only: left (0, 10, 16, 90), top (10, 0, 200, 16), bottom (10,
                    // 84, 194, 100) with its right cap, and double-stop wedges at both left
                    // corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: left (0, 10, 16, 90), top (10, 0, 194, 16) with its right
                    // cap, bottom (10, 84, 200, 100), and double-stop wedges at both left corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth, viewHeight);
                    drawTopRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-left: both left corners are joins, and the top and
                    // bottom bands run to the right edge with no caps.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth,
                            shadowRadius + cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth, viewHeight);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-right: left (0, 16, 16, 90), top (16, 0, 200, 16),
                    // bottom (10, 84, 194, 100) with its right cap, and a double-stop wedge at the
                    // lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth,
                            shadowRadius + cornerRadius);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius, viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left and top-right: left (0, 16, 16, 90), top (16, 0, 194, 16) with its
                    // right cap, bottom (10, 84, 200, 100), and a double-stop wedge at the
                    // lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth, viewHeight);
                    drawTopRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left and bottom-right: left (0, 10, 16, 84), full top (10, 0, 200,
                    // 16), bottom (16, 84, 194, 100) between the join and its cap, and a
                    // double-stop wedge at the top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius, viewHeight);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left and top-right: left (0, 10, 16, 84), top (10, 0, 194, 16) with
                    // its right cap, bottom (16, 84, 200, 100) after the join, and a double-stop
                    // wedge at the top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth, viewHeight);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawTopRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-right and top-right: both right ends capped, both left corners square
                    // and filled with double-stop wedges.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    drawTopRightCornerWide(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left, bottom-left and bottom-right: both left joins, top band to the
                    // right edge, bottom band (16, 84, 194, 100) up to its right cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth,
                            shadowRadius + cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius, viewHeight);
                    drawBottomRightCornerInner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-left and top-right: both left joins, top band (16, 0, 194,
                    // 16) up to its right cap, bottom band to the right edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth, viewHeight);
                    drawTopRightCornerWide(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-right and top-right: top-left join, both right caps, and a
                    // double-stop wedge at the square lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius, viewHeight);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left, bottom-right and top-right: lower-left join, both right caps,
                    // and a double-stop wedge at the square top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius, viewHeight);
                    drawTopRightCornerWide(canvas, colors, positions);
                    drawBottomRightCornerInner(canvas, colors, positions);
                    drawBottomLeftCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) != 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 左边、右边和下边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Left, right and bottom, all four bits set: joins at both bottom corners,
                    // bottom band (16, 84, 184, 100) between them, left (0, 6, 16, 84) and right
                    // (184, 6, 200, 84) bands each closed by a top cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    // drawTopLeftCornerInner caps the left band where it meets the unshown top.
                    drawTopLeftCornerInner(canvas, colors, positions);
                    // Lower-left join of the left and bottom bands.
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius + shadowRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius - shadowRadius,
                            viewHeight);
                    // Caps the right band at the top.
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    // Lower-right join.
                    drawBottomRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left only: left (0, 6, 16, 90), bottom (10, 84, 190, 100), right (184,
                    // 0, 200, 90), and double-stop wedges at both square bottom corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left only: left (0, 0, 16, 84), the lower-left join, bottom (16, 84,
                    // 190, 100), right (184, 0, 200, 90), and a double-stop wedge at the
                    // lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-right only: left (0, 0, 16, 90), bottom (10, 84, 184, 100), right
                    // (184, 0, 200, 84), the lower-right join, and a double-stop wedge at the
                    // lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: left (0, 0, 16, 90), bottom (10, 84, 190, 100), right (184,
                    // 6, 200, 90) below its top cap, and double-stop wedges at both bottom
                    // corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawTopRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-left: left band between its top cap and the lower-left
                    // join, bottom (16, 84, 190, 100), right (184, 0, 200, 90), and a double-stop
                    // wedge at the lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius + shadowRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-right: left (0, 6, 16, 90) below its cap, bottom (10,
                    // 84, 184, 100), right (184, 0, 200, 84), the lower-right join, and a
                    // double-stop wedge at the lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left and top-right: both side bands start at y 6 under caps and end at
                    // 90, with double-stop wedges at both square bottom corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawTopRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left and bottom-right: both side bands run from the top edge to y 84,
                    // with joins at both bottom corners and no double stops.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - (cornerRadius + shadowRadius));
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius - cornerRadius,
                            viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left and top-right: left (0, 0, 16, 84) to the lower-left join,
                    // bottom (16, 84, 190, 100), right (184, 6, 200, 90) under its cap, and a
                    // double-stop wedge at the lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - (cornerRadius + shadowRadius));
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawTopRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-right and top-right: left (0, 0, 16, 90), bottom (10, 84, 184, 100),
                    // right (184, 6, 200, 84) between its cap and the lower-right join, and a
                    // double-stop wedge at the lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left, bottom-left and bottom-right: left band capped at the top, both
                    // bottom joins, and the right band (184, 0, 200, 84) from the top edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius + shadowRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius - shadowRadius,
                            viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, 0, viewWidth,
                            viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-left and top-right: both side bands capped at the top,
                    // lower-left join, bottom (16, 84, 190, 100), and a double-stop wedge at the
                    // lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius + shadowRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawTopRightCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-right and top-right: both side bands capped at the top,
                    // lower-right join, bottom (10, 84, 184, 100), and a double-stop wedge at the
                    // lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawTopLeftCornerInner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius - shadowRadius, viewHeight);
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left, bottom-right and top-right: left band from the top edge, right
                    // band capped at the top, and both bottom joins.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawLeftEdge(canvas, colors, positions, 0, 0, shadowRadius + cornerRadius,
                            viewHeight - (shadowRadius + cornerRadius));
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius + shadowRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius - shadowRadius,
                            viewHeight);
                    drawTopRightCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, cornerRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                }
            } else if ((shadowSide & 0x01) != 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 上边、右边和下边
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top, right and bottom, all four bits set: joins at both right corners, right
                    // band (184, 16, 200, 84) between them, top (6, 0, 184, 16) and bottom (6, 84,
                    // 184, 100) bands each closed by a left cap.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius - shadowRadius, viewHeight);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left only: top (6, 0, 190, 16) after its cap, right (184, 10, 200, 90),
                    // bottom (0, 84, 190, 100), and double-stop wedges at both square right
                    // corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left only: top (0, 0, 190, 16), right (184, 10, 200, 90), bottom (6,
                    // 84, 190, 100) after its cap, and double-stop wedges at both right corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-right only: top (0, 0, 190, 16), right (184, 10, 200, 84), the
                    // lower-right join, bottom (0, 84, 184, 100), and a double-stop wedge at the
                    // top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: top (0, 0, 184, 16), the top-right join, right (184, 16,
                    // 200, 90), bottom (0, 84, 190, 100), and a double-stop wedge at the
                    // lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawTopRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-left: both left ends capped, both right corners square
                    // and filled with double-stop wedges.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-right: top capped at the left, right (184, 10, 200, 84)
                    // to the lower-right join, bottom from the left edge, and a double-stop wedge
                    // at the top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left and top-right: top (6, 0, 184, 16) between its cap and the join,
                    // right (184, 16, 200, 90), bottom from the left edge, and a double-stop wedge
                    // at the lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left and bottom-right: top from the left edge to 190, right (184, 10,
                    // 200, 84), the lower-right join, bottom capped at the left, and a double-stop
                    // wedge at the top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left and top-right: top from the left edge to the join, right (184,
                    // 16, 200, 90), bottom capped at the left, and a double-stop wedge at the
                    // lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-right and top-right: joins at both right corners; top and bottom
                    // bands run from the left edge to x 184, and no double stops are needed.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left, bottom-left and bottom-right: both left ends capped, lower-right
                    // join, right (184, 10, 200, 84), and a double-stop wedge at the square
                    // top-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius - shadowRadius, viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-left and top-right: both left ends capped, top-right join,
                    // right (184, 16, 200, 90), and a double-stop wedge at the lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-right and top-right: both right joins, top capped at the
                    // left, and bottom (0, 84, 184, 100) from the left edge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCornerWide(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, cornerRadius, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, 0, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius - shadowRadius, viewHeight);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left, bottom-right and top-right: both right joins, top from the left
                    // edge, and bottom capped at the left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopEdge(canvas, colors, positions, 0, 0, viewWidth - (shadowRadius + cornerRadius),
                            shadowRadius + cornerRadius);
                    drawBottomLeftCornerInner(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, cornerRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - cornerRadius - shadowRadius, viewHeight);
                }
            } else if ((shadowSide & 0x01) == 0x01 && (shadowSide & 0x100) == 0x100
                    && (shadowSide & 0x10) == 0x10 && (shadowSide & 0x1000) == 0x1000) {
                // 四边都显示
                if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // All four sides and all four bits: four joins of radius 16 and four bands
                    // between them. In the example: top (16, 0, 184, 16), left (0, 16, 16, 84),
                    // bottom (16, 84, 184, 100), right (184, 16, 200, 84).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius - shadowRadius,
                            viewHeight);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - cornerRadius - shadowRadius);
                    drawTopRightCorner(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left only: a join at the top-left, and double-stop wedges of radius 10
                    // at the other three corners. Bands: top (16, 0, 190, 16), left (0, 16, 16,
                    // 90), bottom (10, 90, 190, 100), right (184, 10, 200, 90).
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius);
                    // The three square corners share the double-stop arrays set here.
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left only: lower-left join; top (10, 0, 190, 16), left (0, 10, 16,
                    // 84), bottom (16, 90, 190, 100), right (184, 10, 200, 90); double-stop wedges
                    // at the other three corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-right only: lower-right join; top (10, 0, 190, 16), left (0, 10, 16,
                    // 90), bottom (10, 90, 184, 100), right (184, 10, 200, 84); double-stop wedges
                    // elsewhere.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomRightCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-right only: top-right join; top (10, 0, 184, 16), left (0, 10, 16, 90),
                    // bottom (10, 90, 190, 100), right (184, 16, 200, 90); double-stop wedges
                    // elsewhere.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-left: joins at both left corners; top (16, 0, 190, 16),
                    // left (0, 16, 16, 84), bottom (16, 84, 190, 100), right (184, 10, 200, 90);
                    // double-stop wedges at both right corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left and bottom-right: the two joins are drawn before the bands; top
                    // (16, 0, 190, 16), left (0, 16, 16, 90), bottom (10, 84, 184, 100), right
                    // (184, 10, 200, 84); double-stop wedges at the top-right and lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left and top-right: both top joins; top (16, 0, 184, 16), left (0, 16,
                    // 16, 90), bottom (10, 84, 190, 100), right (184, 16, 200, 90); double-stop
                    // wedges at both bottom corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopRightCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Bottom-left and bottom-right: both bottom joins; top (10, 0, 190, 16), left
                    // (0, 10, 16, 84), bottom (16, 84, 184, 100), right (184, 10, 200, 84);
                    // double-stop wedges at both top corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomRightCorner(canvas, colors, positions);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius - cornerRadius,
                            viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - shadowRadius - cornerRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left and top-right: joins at those two corners; top (10, 0, 184, 16),
                    // left (0, 10, 16, 84), bottom (16, 84, 190, 100), right (184, 16, 200, 90);
                    // double-stop wedges at the top-left and lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-right and top-right: both right joins; top (10, 0, 184, 16), left (0,
                    // 10, 16, 90), bottom (10, 84, 184, 100), right (184, 16, 200, 84);
                    // double-stop wedges at both left corners.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius - cornerRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) != 0x100) {
                    // Top-left, bottom-left and bottom-right: three joins; right band (184, 10,
                    // 200, 84) and top band (16, 0, 190, 16) stop short of the square top-right,
                    // which gets the double-stop wedge.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0, viewWidth - shadowRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - cornerRadius - shadowRadius,
                            viewHeight);
                    drawBottomRightCorner(canvas, colors, positions);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius, shadowRadius,
                            viewWidth, viewHeight - cornerRadius - shadowRadius);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) != 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-left and top-right: three joins; bottom (16, 84, 190, 100)
                    // and right (184, 16, 200, 90) stop short of the square lower-right.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomRightCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) == 0x01 && (roundCorner & 0x10) != 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Top-left, bottom-right and top-right: three joins; left (0, 16, 16, 90) and
                    // bottom (10, 84, 184, 100) stop short of the square lower-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawTopLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius + cornerRadius, 0,
                            viewWidth - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius, viewHeight - shadowRadius - cornerRadius,
                            viewWidth - shadowRadius - cornerRadius, viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawBottomLeftCornerOuter(canvas, colors, positions);
                } else if ((roundCorner & 0x01) != 0x01 && (roundCorner & 0x10) == 0x10
                        && (roundCorner & 0x1000) == 0x1000 && (roundCorner & 0x100) == 0x100) {
                    // Bottom-left, bottom-right and top-right: three joins; top (10, 0, 184, 16)
                    // and left (0, 10, 16, 84) stop short of the square top-left.
                    positions = createTripleStopPositions();
                    colors = createTripleStopColors();
                    drawBottomLeftCorner(canvas, colors, positions);
                    drawTopEdge(canvas, colors, positions, shadowRadius, 0, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, colors, positions, 0, shadowRadius, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, colors, positions, shadowRadius + cornerRadius,
                            viewHeight - shadowRadius - cornerRadius, viewWidth - shadowRadius - cornerRadius,
                            viewHeight);
                    drawRightEdge(canvas, colors, positions, viewWidth - shadowRadius - cornerRadius,
                            shadowRadius + cornerRadius, viewWidth, viewHeight - shadowRadius - cornerRadius);
                    drawTopRightCorner(canvas, colors, positions);
                    drawBottomRightCorner(canvas, colors, positions);
                    positions = createDoubleStopPositions();
                    colors = createDoubleStopColors();
                    drawTopLeftCornerOuter(canvas, colors, positions);
                }
            }
        }
    }

    /**
     * Measures twice so that the children see the shadow padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass uses the padding in place before this call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 给显示阴影的边留出内边距
        setPadding((shadowSide & 0x01) == 0x01 ? (int) shadowRadius : 0,
                (shadowSide & 0x10) == 0x10 ? (int) shadowRadius : 0,
                (shadowSide & 0x100) == 0x100 ? (int) shadowRadius : 0,
                (shadowSide & 0x1000) == 0x1000 ? (int) shadowRadius : 0);
        // Measures again with the new padding so that this view and its children reflect it.
        // setPadding replaces any padding from XML or code on every side, including sides with no
        // shadow, which get 0. With shadowRadius 12.7 and SIDE_ALL each side gets 12 pixels,
        // because the cast truncates.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the new size for onDraw, which reads viewWidth and viewHeight for every right and
     * bottom coordinate.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    /**
     * Stores the color and asks for a layout pass and a redraw; postInvalidate queues the redraw
     * through the view's message queue. The rounded-mode stops read shadowColor on each draw, so
     * nothing else needs to be rebuilt.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        requestLayout();
        postInvalidate();
    }

    /**
     * The new radius changes the padding set in onMeasure and the size of every shadow piece in
     * onDraw, so both a layout pass and a redraw are requested.
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        requestLayout();
        postInvalidate();
    }

    /**
     * Constructor used for XML inflation; passes 0 as defStyleAttr to the three-argument
     * constructor.
     */
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // FrameLayout applies its own attributes here, including any XML padding, which onMeasure
        // later replaces.
        super(context, attrs, defStyleAttr);
        // initAttributes runs after the FrameLayout constructor, on the attribute set passed in.
        initAttributes(attrs);
    }
}
