/*
 * Reads the tag cloud's spacing, column count and fixed flag from a view's XML attributes, falling
 * back to built-in defaults. It then keeps them as mutable values behind getters and setters.
 */
package com.obnotro.app.room.room.create;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.room.lib.core.R;

public class TagCloudConfiguration {

    private static final int DEFAULT_LINE_SPACING = 5;

    private static final int DEFAULT_TAG_SPACING = 10;

    private static final int DEFAULT_COLUMN_SIZE = 3;

    private int lineSpacing;

    private int tagSpacing;

    private int columnSize;

    private boolean isFixed;

    public TagCloudConfiguration(Context context, AttributeSet attrs) {
        // The defaults passed to getDimensionPixelSize are used as raw pixels, not scaled from dp;
        // a missing lineSpacing gives 5 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        try {
            lineSpacing = typedArray.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, DEFAULT_LINE_SPACING);
            tagSpacing = typedArray.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, DEFAULT_TAG_SPACING);
            columnSize = typedArray.getInteger(R.styleable.TagCloudLayout_columnSize, DEFAULT_COLUMN_SIZE);
            isFixed = typedArray.getBoolean(R.styleable.TagCloudLayout_isFixed, false);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    public int getColumnSize() {
        return columnSize;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setTagSpacing(int tagSpacing) {
        this.tagSpacing = tagSpacing;
    }
}
