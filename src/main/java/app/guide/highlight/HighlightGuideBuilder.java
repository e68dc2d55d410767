/*
 * Builds a queue of guide overlays on the activity's decor view and shows them one at a time. The
 * builder's setters and addHighlight configure only the first overlay, created in the constructor;
 * addOverlay appends overlays that were configured beforehand. show displays the head of the
 * queue, and when that view removes itself its callback drops the head and calls show again, so
 * overlays appear in the order they were added. The context must be an Activity, since it is cast
 * to one.
 */
package app.guide.highlight;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.room.util.R;

import java.util.ArrayList;
import java.util.List;

public class HighlightGuideBuilder {
    public @interface HighlightShape {
    }

    /**
     * 圆形镂空，自动取宽高中最长的为直径
     */
    public static final int SHAPE_CIRCLE = 33;

    /**
     * 椭圆镂空
     */
    public static final int SHAPE_OVAL = 34;

    /**
     * 矩形圆角镂空
     */
    public static final int SHAPE_ROUND_RECT = 35;
    private Context context;
    private ViewGroup decorView;
    private boolean isMultiple;//多个蒙层
    private List<HighlightConfig> highlights;//蒙层信息列表
    /**
     * The first overlay in highlights; every builder setter writes to it, never to overlays added
     * later.
     */
    private HighlightConfig currentHighlight;
    /**
     * The view currently displayed; null before show and again after it is removed.
     */
    private HighlightGuideView guideView;//具体实现视图


    public HighlightGuideBuilder(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        highlights = new ArrayList<>();
        currentHighlight = new HighlightConfig();
        highlights.add(currentHighlight);
    }

    /**
     * 点击空白处
     */
    public HighlightGuideBuilder setOnClickListener(View.OnClickListener onClickListener) {
        currentHighlight.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 添加高亮区域，从初始化蒙层后，设置
     */
    public HighlightGuideBuilder addHighlight(View view, int[] expand, @HighlightShape int shape, HighlightConfig.HighlightTips tips) {
        //初始化一个HighlightInfo
        currentHighlight.addHighlight(view, expand, shape, tips);
        return this;
    }

    /**
     * 点击高亮区域
     */
    public HighlightGuideBuilder setOverlayClickListener(View.OnClickListener overlayClickListener) {
        currentHighlight.setOverlayClickListener(overlayClickListener);
        return this;
    }

    /**
     * 设置蒙层背景颜色
     */
    public HighlightGuideBuilder setOverlayColor(int overlayColor) {
        currentHighlight.setOverlayColor(overlayColor);
        return this;
    }

    public HighlightGuideView getGuideView() {
        if (guideView != null) {
            return guideView;
        }
        // After removal the field is cleared, so this falls back to a lookup by the id given in
        // show.
        return ((Activity) context).findViewById(R.id.guide_view);
    }

    /**
     * Removing the view fires the remove callback, which shows the next queued overlay if one
     * exists, so this advances the sequence rather than ending it.
     */
    public void dismiss() {
        if (guideView != null) {
            guideView.removeGuide();
        }

    }

    public HighlightGuideBuilder addOverlay(HighlightConfig overlay) {
        this.highlights.add(overlay);
        return this;
    }

    /***
     * 展示蒙层
     */
    public void show() {
        // Recomputed on each show: true while more than one overlay is queued. Example with three
        // overlays: the first two shows see true, the third sees false, so after the last is
        // removed the list still holds it and nothing more is shown.
        isMultiple = highlights.size() > 1;

        HighlightConfig overlay = highlights.get(0);

        guideView = new HighlightGuideView(context, overlay);
        guideView.setId(R.id.guide_view);

        // A FrameLayout decor view stacks the guide view above all its current children at full
        // size; otherwise the decor view is moved into a new FrameLayout that takes its place in
        // the parent.
        if (decorView instanceof FrameLayout) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(guideView, decorView.getChildCount(), params);
        } else {
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup parent = (ViewGroup) decorView.getParent();
            parent.removeView(decorView);
            parent.addView(frameLayout, decorView.getLayoutParams());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.addView(decorView, params);

        }

        guideView.addTipViews();
        // On removal the field is cleared, and if other overlays were queued at show time the head
        // is dropped and the next one is shown.
        guideView.setRemoveCallback(new HighlightGuideView.OnRemoveCallback() {
            @Override
            public void onRemoved() {
                guideView = null;
                if (isMultiple) {
                    highlights.remove(0);
                    //递归添加引导图
                    show();
                }
            }
        });

    }

    public HighlightGuideBuilder setDismissOnTouch(boolean isDismiss) {
        this.currentHighlight.setDismissOnTouch(isDismiss);
        return this;
    }
}
