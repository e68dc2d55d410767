/*
 * Keeps callers on logical page numbers while, in an RTL layout, the ViewPager underneath works on
 * reversed physical positions. setAdapter wraps the adapter in ReversingAdapter and moves to the
 * physical last page, getAdapter unwraps it, getCurrentItem and both setCurrentItem forms mirror
 * the index, and each page-change listener is wrapped so its callbacks arrive in logical terms.
 * The ownMove flag lets the pager's own key and accessibility moves, which pass physical indexes,
 * skip the mirroring. isRtl() is checked on every call rather than stored.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import app.util.RtlLayoutUtils;

/**
 * ViewPager that runs right to left in RTL layouts: page 0 sits on the right. Callers keep
 * using logical positions; the adapter and the current item are mirrored inside.
 */
public class RtlViewPager extends ViewPager {

    /**
     * The wrapper registered for each caller's listener, so that removing the listener removes it.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> reversedListeners = new HashMap<>();

    /**
     * Set while the pager's own key or accessibility handling runs: its next setCurrentItem call
     * passes a physical index, which is not mirrored again.
     */
    private boolean ownMove;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return RtlLayoutUtils.isRtlLayout(getContext());
    }

    /**
     * Reads the count from the adapter held by super; with 5 pages logical 0 maps to 4 and 4 to 0,
     * and applying it twice gives back the start.
     */
    private int mirror(int position) {
        PagerAdapter adapter = super.getAdapter();
        return adapter == null ? position : adapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // A null adapter is passed through without a wrapper.
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        if (adapter != null && isRtl()) {
            // Physical index count - 1 holds logical page 0, so an RTL pager opens on the first
            // page at its right end; calling super keeps the index from being mirrored a second
            // time.
            super.setCurrentItem(mirror(0), false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get back the adapter they set, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).inner : adapter;
    }

    @Override
    public int getCurrentItem() {
        return isRtl() ? mirror(super.getCurrentItem()) : super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        // Reading and clearing the flag first means only the first setCurrentItem call during a
        // key or accessibility action is treated as physical.
        boolean physical = ownMove;
        ownMove = false;
        super.setCurrentItem(isRtl() && !physical ? mirror(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        boolean physical = ownMove;
        ownMove = false;
        super.setCurrentItem(isRtl() && !physical ? mirror(item) : item, smoothScroll);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        ownMove = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            ownMove = false;
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, @Nullable Bundle arguments) {
        // Only the two scroll actions set the flag; for any other action it stays false.
        ownMove = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD;
        try {
            return super.performAccessibilityAction(action, arguments);
        } finally {
            ownMove = false;
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        if (!isRtl()) {
            super.addOnPageChangeListener(listener);
            return;
        }
        OnPageChangeListener reversed = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0) {
                    // Between two pages the logical pair starts at the right one (mirror(position) - 1)
                    // and the offset runs from it towards the left one.
                    int widthWithMargin = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
                    // With page width plus margin of 1000, physical position 1 at offset 0.25 (250
                    // px) in a 5-page pager becomes logical 3 - 1 = 2 at offset 0.75 and 750 px,
                    // the same point seen from the other side.
                    listener.onPageScrolled(mirror(position) - 1, 1 - positionOffset, widthWithMargin - positionOffsetPixels);
                } else {
                    // At rest the offset is 0, so only the position needs mirroring.
                    listener.onPageScrolled(mirror(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(mirror(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        // Kept so removeOnPageChangeListener can find the wrapper that was actually registered.
        reversedListeners.put(listener, reversed);
        super.addOnPageChangeListener(reversed);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        OnPageChangeListener reversed = reversedListeners.remove(listener);
        // Listeners added while not RTL were registered as they are, so with no wrapper found the
        // original is removed.
        super.removeOnPageChangeListener(reversed != null ? reversed : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        // Clearing the map as well keeps it from holding wrappers that are no longer registered.
        reversedListeners.clear();
        super.clearOnPageChangeListeners();
    }

    /**
     * Serves the wrapped adapter's pages in reverse order.
     */
    private static class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter inner;

        ReversingAdapter(PagerAdapter inner) {
            this.inner = inner;
            // The pager observes only this wrapper, so changes reported on the wrapped adapter are
            // passed on to it.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // The wrapper's own notifyDataSetChanged makes the pager ask this wrapper
                    // again for count and item positions.
                    notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return inner.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return inner.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each physical slot is filled with the wrapped adapter's page at the mirrored index,
            // so physical 0 holds the caller's last page.
            return inner.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.destroyItem(container, reverse(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(reverse(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = inner.getItemPosition(object);
            // Negative results such as POSITION_UNCHANGED (-1) and POSITION_NONE (-2) pass through
            // unchanged; a real index is mirrored, so index 0 of 5 is reported as physical 4.
            return position < 0 ? position : reverse(position);
        }
    }
}
