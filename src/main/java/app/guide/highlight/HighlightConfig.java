/*
 * Holds the settings for one guide overlay: the highlighted views with their shapes and tip
 * layouts, the mask colour, the two click listeners and whether a touch dismisses it. Each
 * addHighlight call measures the view's on-screen bounds into a HighlightInfo and also appends a
 * touch rectangle to rectList, so both lists grow together in the same order. The guide view reads
 * the highlights to cut holes and place tips, and tests touches against rectList. Setters return
 * this so calls can be chained.
 */
package app.guide.highlight;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import com.belrivex.tami.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HighlightConfig {

    private List<HighlightInfo> highlights;
    /**
     * Touch targets, one per highlight and in the same order as highlights; for circles the target
     * differs from the highlight's rect (see addRect).
     */
    private List<RectF> rectList;//实现contains

    private View.OnClickListener onClickListener;
    private View.OnClickListener overlayClickListener;
    private int overlayColor;
    private boolean dismissOnTouch; // default is true

    public HighlightConfig() {
        this.dismissOnTouch = true;
        this.highlights = new ArrayList<>();
        // Default mask colour in ARGB form: black with alpha 0x80, so roughly half opaque.
        this.overlayColor = Color.parseColor("#80000000");
        this.rectList = new ArrayList<>();
    }

    /**
     * 添加高亮区域，保存到rectList
     */
    private void addRect(HighlightInfo highlight) {
        RectF rect = highlight.getRect();
        // Non-circle shapes are hit-tested against their expanded bounds unchanged. A circle keeps
        // the horizontal span, but its vertical span becomes centerY ± radius, where radius is the
        // larger half-side. Example: bounds 100..300 by 50..110 give radius 100 and centerY 80, so
        // the touch rect is 100..300 by -20..180.
        if (highlight.getShape() != HighlightGuideBuilder.SHAPE_CIRCLE) {
            rectList.add(rect);
        } else {
            rectList.add(new RectF(rect.left, rect.centerY() - highlight.getRadius(), rect.right, rect.centerY() + highlight.getRadius()));
        }

    }

    /**
     * 点击空白处
     */
    public HighlightConfig setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * 添加高亮区域
     */
    public HighlightConfig addHighlight(View view, int[] expand, @HighlightGuideBuilder.HighlightShape int shape, HighlightTips tips) {
        // The view's size and screen position are read now, so it must already be laid out and
        // placed; later moves of the view are not reflected in the highlight or its touch rect.
        HighlightConfig.HighlightInfo info = new HighlightConfig.HighlightInfo(view, expand, shape, tips);
        this.highlights.add(info);

        addRect(info);

        return this;
    }

    /**
     * 点击高亮区域
     */
    public HighlightConfig setOverlayClickListener(View.OnClickListener overlayClickListener) {
        this.overlayClickListener = overlayClickListener;
        return this;
    }

    /**
     * 设置蒙层背景颜色
     */
    public HighlightConfig setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    public int getOverlayColor() {
        return this.overlayColor;
    }

    public List<RectF> getRects() {
        return this.rectList;
    }

    public List<HighlightInfo> getHighlights() {
        return this.highlights;
    }

    public View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    public View.OnClickListener getOverlayClickListener() {
        return this.overlayClickListener;
    }

    public boolean isDismissOnTouch() {
        return this.dismissOnTouch;
    }

    public HighlightConfig setDismissOnTouch(boolean isDismiss) {
        this.dismissOnTouch = isDismiss;
        return this;
    }


    /**
     * Describes the tip layout shown next to a highlight and how it is placed. anchor and align
     * default to 0, which equals ANCHOR_NONE, so the constructors that take no anchor get the
     * ANCHOR_NONE placement.
     */
    public static class HighlightTips {

        public @interface AnchorType {
        }

        public @interface AlignType {
        }

        public static final int ANCHOR_NONE = 0;
        public static final int ANCHOR_RIGHT = 1;
        public static final int ANCHOR_LEFT = 2;

        public static final int ALIGN_TOP = 3;
        public static final int ALIGN_BOTTOM = 4;


        @AnchorType
        public int anchor;
        @AlignType
        public int align;
        @LayoutRes
        public int layoutRes;

        /**
         * Optional extra offsets; the guide view substitutes all-zero margins when this is null.
         */
        public TipsMargin margin;

        public HighlightTips(int layoutRes) {
            this.layoutRes = -1;
            this.layoutRes = layoutRes;
        }

        public HighlightTips(@LayoutRes int layoutRes, @Nullable TipsMargin margin) {
            this.layoutRes = -1;
            this.layoutRes = layoutRes;
            this.margin = margin;
        }

        public HighlightTips(@LayoutRes int layoutRes, @AnchorType int to, @AlignType int align) {
            this.layoutRes = -1;
            this.layoutRes = layoutRes;
            this.anchor = to;
            this.align = align;
        }

        public HighlightTips(@LayoutRes int layoutRes, @AnchorType int to, @AlignType int align, @Nullable TipsMargin margin) {
            this.layoutRes = -1;
            this.layoutRes = layoutRes;
            this.anchor = to;
            this.align = align;
            this.margin = margin;
        }

        /**
         * Pixel offsets used directly as layout margins; the constructor order is left, top,
         * bottom, right, not the usual left, top, right, bottom.
         */
        public static class TipsMargin {
            public int left;
            public int top;
            public int bottom;
            public int right;

            public TipsMargin(int left, int top, int bottom, int right) {
                this.left = left;
                this.top = top;
                this.bottom = bottom;
                this.right = right;
            }
        }

    }

    /**
     * Snapshot of one highlighted view's on-screen bounds widened by expand, plus its shape,
     * circle radius and tip.
     */
    public static class HighlightInfo {
        private View view;
        @HighlightGuideBuilder.HighlightShape
        private int shape;
        private RectF rect;
        private float radius;
        private HighlightTips tips;

        public HighlightInfo(View view, int[] expand, @HighlightGuideBuilder.HighlightShape int shape, HighlightTips tips) {
            // With a null view the constructor returns before setting anything, so rect and tips
            // stay null.
            if (view == null) {
                return;
            }

            this.view = view;
            this.shape = shape;
            this.rect = new RectF();

            int[] location = new int[2];
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            Logger.D("HightLight", "HightLight: w =  " + w + ", h =" + h);
            view.getLocationOnScreen(location);
            // expand[0] widens both the left and right sides, expand[1] both top and bottom; null
            // means no widening.
            if (expand == null) {
                expand = new int[2];
            }

            rect.left = location[0] - expand[0];
            rect.top = location[1] - expand[1];
            rect.right = location[0] + w + expand[0];
            rect.bottom = location[1] + h + expand[1];
            // Half of the longer side, so a circle centred on the rect covers all of it. Example:
            // a 200 by 60 rect gives radius 100.
            radius = Math.max((rect.right - rect.left) / 2, (rect.bottom - rect.top) / 2);
            this.tips = tips;
        }

        public float getRadius() {
            return radius;
        }

        public RectF getRect() {
            return rect;
        }

        @HighlightGuideBuilder.HighlightShape
        public int getShape() {
            return shape;
        }

        public HighlightTips getTips() {
            return tips;
        }

        public View getView() {
            return view;
        }
    }

}
