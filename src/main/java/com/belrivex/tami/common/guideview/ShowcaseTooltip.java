/*
 * Wraps a TextView made in create() and offers chained setters that style it and return the same
 * tooltip, so calls can be strung together.
 */
package com.belrivex.tami.common.guideview;

import android.content.Context;
import android.widget.TextView;

/**
 * Text bubble for a guide step.
 */
public class ShowcaseTooltip {

    private final TextView textView;

    private ShowcaseTooltip(Context context) {
        textView = new TextView(context);
    }

    public static ShowcaseTooltip create(Context context) {
        return new ShowcaseTooltip(context);
    }

    public ShowcaseTooltip setBackgroundColor(int color) {
        textView.setBackgroundColor(color);
        return this;
    }

    public ShowcaseTooltip setPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
        return this;
    }

    public ShowcaseTooltip setText(String text) {
        textView.setText(text);
        return this;
    }

    public ShowcaseTooltip setTextSize(int size) {
        // The int goes to TextView.setTextSize(float), which reads it as scaled pixels (sp).
        textView.setTextSize(size);
        return this;
    }

    public ShowcaseTooltip setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }
}
