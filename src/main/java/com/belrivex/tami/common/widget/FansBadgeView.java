/*
 * setFansLevel is the only input, and it sets visibility and text together, so callers need not
 * toggle the badge themselves.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Fans-club badge: the fans level with the club title. Hidden while the level is 0 or less.
 */
public class FansBadgeView extends AppCompatTextView {

    public FansBadgeView(Context context) {
        this(context, null);
    }

    public FansBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFansLevel(int fansLevel, String fansTitle) {
        if (fansLevel <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // An empty or null title leaves only the number: level 5 with title "Fan" shows "5 Fan",
        // and with no title shows "5".
        setText(TextUtils.isEmpty(fansTitle) ? String.valueOf(fansLevel) : fansLevel + " " + fansTitle);
    }
}
