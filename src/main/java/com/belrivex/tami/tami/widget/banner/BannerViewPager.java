/*
 * ViewPager whose swiping can be switched off with setScrollable. While it is off, both touch
 * hooks return false before the pager's own handling runs, so the pager neither takes touches from
 * its pages nor drags.
 */
package com.belrivex.tami.tami.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager that can be locked: with scrolling off (a banner of one page) swipes are ignored.
 */
public class BannerViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts as a plain ViewPager until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
