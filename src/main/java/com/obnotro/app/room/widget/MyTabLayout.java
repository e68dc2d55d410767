/*
 * Builds one equally weighted TextView per title and keeps currentTab as the one selected index.
 * setCurrentTab only restyles the children and never calls the listener. A tap either restyles and
 * calls onTabSelect or, on the tab already current, calls onTabReselect alone. setTabData rebuilds
 * every tab and clamps the kept index to the new count.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text tabs of equal width; the current one is white and bold. A tap selects a tab
 * (or reports it reselected) and tells the listener.
 */
public class MyTabLayout extends LinearLayout {

    private int currentTab;
    private OnTabSelectListener listener;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // This padding is in pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab leaves the styling as it is and only reports a
                    // reselect.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // This keeps the old index when it still fits. If tab 3 was current and 2 titles arrive,
        // min(3, 1) selects tab 1. With an empty list, max(0, -1) gives 0 and there is nothing to
        // style.
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.size() - 1)));
    }

    /**
     * The index is stored without a bounds check. A value past the last child leaves every tab in
     * the normal style.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == currentTab ? Color.WHITE : Color.LTGRAY);
            tab.setTypeface(null, i == currentTab ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
