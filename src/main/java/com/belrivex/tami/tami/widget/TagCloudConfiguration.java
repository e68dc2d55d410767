/*
 * Reads tag-cloud spacing, column count and fixed mode from the TagCloudLayout styleable, falling
 * back to built-in defaults, and exposes them through getters and setters so the values can be
 * changed after inflation.
 */
package com.belrivex.tami.tami.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.core.common.res.R;

public class TagCloudConfiguration {

    /**
     * Defaults are returned unchanged by getDimensionPixelSize, so these spacings are raw pixels,
     * not dp.
     */
    private static final int DEFAULT_TAG_SPACING = 10;
    private static final int DEFAULT_LINE_SPACING = 5;
    private static final int DEFAULT_COLUMN_SIZE = 3;

    private int columnSize;
    private boolean fixed;
    private int lineSpacing;
    private int tagSpacing;

    public TagCloudConfiguration(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            lineSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, DEFAULT_LINE_SPACING);
            tagSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, DEFAULT_TAG_SPACING);
            columnSize = a.getInteger(R.styleable.TagCloudLayout_columnSize, DEFAULT_COLUMN_SIZE);
            // Fixed mode is off unless the attribute sets it.
            fixed = a.getBoolean(R.styleable.TagCloudLayout_isFixed, false);
        } finally {
            a.recycle();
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
        return fixed;
    }

    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    public void setFixed(boolean isFixed) {
        this.fixed = isFixed;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setTagSpacing(int tagSpacing) {
        this.tagSpacing = tagSpacing;
    }
}
