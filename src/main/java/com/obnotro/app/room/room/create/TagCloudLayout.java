/*
 * Builds one child view per adapter item and places the children left to right in rows that wrap.
 * When the configuration is fixed, each row holds exactly columnSize cells of equal width;
 * otherwise a tag starts a new row when it would overflow the content width. The data-set observer
 * rebuilds every child on each adapter change. onMeasure and onLayout apply the same row rule, so
 * changing one of them means changing the other.
 */
package com.obnotro.app.room.room.create;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays the adapter's tags out in rows that wrap; in fixed mode every row has columnSize cells of
 * equal width. A tap on a tag reports its position to the item click listener.
 */
public class TagCloudLayout extends ViewGroup {

    private TagCloudConfiguration configuration;
    private BaseAdapter adapter;
    private ItemClickListener itemClickListener;
    /**
     * Rebuilds every child from scratch on any data change. It is registered in setAdapter and
     * unregistered when another adapter replaces this one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configuration = new TagCloudConfiguration(context, attrs);
    }

    /**
     * Unregisters from the previous adapter so its changes stop rebuilding this layout, then binds
     * the new adapter at once; the adapter must not be null.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindViews();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Passes null as convertView, so no view is ever reused, and each click listener captures the
     * index its view had at bind time.
     */
    private void bindViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int tagSpacing = configuration.getTagSpacing();
        // Clamped to at least 1 so the cell-width division never divides by zero.
        int columns = Math.max(1, configuration.getColumnSize());
        // Example: contentWidth 1000, tagSpacing 20 and 4 columns give (1000 - 60) / 4 = 235 per
        // cell.
        int cellWidth = (contentWidth - tagSpacing * (columns - 1)) / columns;
        int x = 0;
        int rowHeight = 0;
        int height = getPaddingTop();
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (configuration.isFixed()) {
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth();
            // Fixed mode wraps after the row's column count is reached. Free mode wraps when a tag
            // would pass the right edge, but never for the first tag of a row, so an over-wide tag
            // gets a row to itself. Example: contentWidth 300, spacing 10 and tags of 140, 140 and
            // 10: x is 150 after the first tag, 150 + 140 = 290 fits, then 300 + 10 > 300 wraps
            // the third tag.
            boolean newRow = configuration.isFixed() ? column == columns : x > 0 && x + w > contentWidth;
            if (newRow) {
                height += rowHeight + configuration.getLineSpacing();
                x = 0;
                rowHeight = 0;
                column = 0;
            }
            x += w + tagSpacing;
            column++;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row. resolveSize lets an exact or at-most height spec override the summed
        // height.
        height += rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int columns = Math.max(1, configuration.getColumnSize());
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Must match the wrap rule in onMeasure, or children would land in rows that the
            // measured height did not count.
            boolean newRow = configuration.isFixed() ? column == columns : x > 0 && x + w > contentWidth;
            if (newRow) {
                y += rowHeight + configuration.getLineSpacing();
                x = 0;
                rowHeight = 0;
                column = 0;
            }
            // Each child keeps its measured size and rows are top-aligned, so shorter tags leave
            // space below them.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + configuration.getTagSpacing();
            column++;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
