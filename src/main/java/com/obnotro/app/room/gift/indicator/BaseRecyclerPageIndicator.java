/*
 * Abstract View that turns a RecyclerView's scroll position into a page index for subclasses to
 * draw. setRecyclerView adds a scroll listener that maps the first completely visible item to a
 * page. getPageCount rounds the adapter's item count up to whole pages. A page holds the span
 * count times pageColumn items, with a span count of 1 unless the layout manager is a
 * GridLayoutManager. Each change of the recycler, pageColumn or currentItem calls invalidate so
 * the subclass redraws.
 */
package com.obnotro.app.room.gift.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page indicator for a horizontally paged grid: a page holds pageColumn columns of the grid's
 * spans. The current page follows the first visible item while the list scrolls.
 */
public abstract class BaseRecyclerPageIndicator extends View {

    protected RecyclerView recyclerView;
    protected int pageColumn = 1;
    /**
     * A page index, not an item position.
     */
    protected int currentItem;

    public BaseRecyclerPageIndicator(Context context) {
        super(context);
    }

    public BaseRecyclerPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // Mid-swipe no item may be fully visible and this returns -1, so the first >=
                    // 0 check keeps the current page.
                    int first = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
                    // Example: 2 spans and pageColumn 4 give 8 items per page, so item 17 maps to
                    // page 2.
                    if (first >= 0 && first / getItemsPerPage() != currentItem) {
                        currentItem = first / getItemsPerPage();
                        invalidate();
                    }
                }
            }
        });
        invalidate();
    }

    public void setPageColumn(int pageColumn) {
        // Clamped to at least 1 so that items per page is never zero and the divisions below
        // cannot fail.
        this.pageColumn = Math.max(pageColumn, 1);
        invalidate();
    }

    public void setCurrentItem(int page) {
        currentItem = page;
        invalidate();
    }

    protected int getItemsPerPage() {
        int spans = 1;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }
        return spans * pageColumn;
    }

    protected int getPageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        int count = recyclerView.getAdapter().getItemCount();
        // Ceiling division: 17 items at 8 per page gives (17 + 7) / 8 = 3 pages, and 0 items gives
        // 0.
        return (count + getItemsPerPage() - 1) / getItemsPerPage();
    }
}
