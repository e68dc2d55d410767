/*
 * Stacks cards for a RecyclerView. Each layout pass scraps all views and lays out only the last
 * visibleCount adapter positions, each centered horizontally and either centered vertically or
 * placed at topOffset. Views are added in position order, so the last item draws on top.
 * stackOffset is a static 20dp pixel value, so every constructor call overwrites it for all
 * instances.
 */
package com.belrivex.tami.tami.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TamiOverLayCardLayoutManager extends RecyclerView.LayoutManager {

    private static final String TAG = "swipecard";
    public static int visibleCount = 2;
    public static float scaleStep = .05f;
    public static int stackOffset;

    public int topOffset = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public TamiOverLayCardLayoutManager(Context context) {
        super();
        float density = context.getResources().getDisplayMetrics().density;
        stackOffset = (int) (density * 20);
    }

    public TamiOverLayCardLayoutManager setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        return this;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping everything first lets each pass rebuild the stack from scratch.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();

        // With no items there is nothing to lay out.
        if (itemCount < 1) {
            return;
        }
        // only the last visibleCount items are laid out, centered horizontally
        int start = itemCount < visibleCount? 0 : itemCount - visibleCount;
        // With 5 items and visibleCount 2, start is 3, so positions 3 and 4 are laid out and 4
        // covers 3.
        for(int i = start; i < itemCount; i++) {

            View view = recycler.getViewForPosition(i);
            addView(view);

            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);


            int left = widthSpace / 2;
            // A topOffset of 0 means center vertically; any other value is used as the absolute
            // top. For example, a height of 1000 and a card of 600 gives a top of 200.
            int top = topOffset == 0?  heightSpace / 2: topOffset;
            layoutDecoratedWithMargins(view, left, top,
                    left + getDecoratedMeasuredWidth(view),
                    topOffset == 0? heightSpace / 2 + getDecoratedMeasuredHeight(view): topOffset + getDecoratedMeasuredHeight(view));
        }

    }

}
