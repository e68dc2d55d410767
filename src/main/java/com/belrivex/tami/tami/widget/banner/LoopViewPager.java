/*
 * Shows a list of TamiBannerInfo as image pages that can loop and advance on their own, with an
 * optional row of dots that follows the shown banner. setData fills the list, builds a fresh
 * adapter and restarts the auto-play runnable on a main-thread handler. setupDots builds one dot
 * per banner, so it needs setData first. Looping gives the adapter a huge page count and maps each
 * adapter position back with position modulo the banner count.
 */
package com.belrivex.tami.tami.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.data.TamiBannerInfo;

import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of TamiBannerInfo pictures (configUrl) that can loop and play by itself every few
 * seconds, with optional dots below it. A tap reports the banner shown.
 */
public class LoopViewPager extends ViewPager {
    /**
     * Milliseconds between auto-play steps, and before the first one.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    public interface OnBannerClickListener {
        void onBannerClick(TamiBannerInfo bean);
    }

    private final List<TamiBannerInfo> banners = new ArrayList<>();
    private final BannerHandler handler = new BannerHandler();
    private OnBannerClickListener clickListener;
    private boolean loop;
    private boolean autoPlay;
    private LinearLayout dotLayout;
    private int dotFocusRes;
    private int dotNormalRes;

    /**
     * Moves one page on and always reposts itself, so once posted it runs until removeCallbacks;
     * with no adapter or one page it only reposts. A non-looping banner of three pages goes 0, 1,
     * 2, 0.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1 < getAdapter().getCount() ? getCurrentItem() + 1 : 0);
            }
            handler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public LoopViewPager(@NonNull Context context) {
        this(context, null);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Keeps the dots in step with any page change, from a swipe or from auto-play.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(realPosition(position));
            }
        });
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the banners. A looping banner pages on past the last one to the first.
     */
    public void setData(List<TamiBannerInfo> data, boolean autoPlay, boolean loop) {
        banners.clear();
        banners.addAll(data);
        this.autoPlay = autoPlay;
        this.loop = loop;
        setAdapter(new BannerAdapter());
        if (loop && !banners.isEmpty()) {
            // Starts in the middle so the user can swipe both ways.
            int middle = Integer.MAX_VALUE / 4;
            // Rounds down to a multiple of the banner count so banner 0 shows first: with 3
            // banners, 536870911 % 3 is 1, so the pager starts at 536870910.
            setCurrentItem(middle - middle % banners.size(), false);
        }
        // Clears any earlier post first, so repeated setData calls never stack several auto-play
        // loops.
        handler.removeCallbacks(autoPlayRunnable);
        if (autoPlay && banners.size() > 1) {
            handler.postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY);
        }
    }

    /**
     * One dot per banner in dotLayout; the shown banner's dot uses focusRes.
     */
    public void setupDots(int focusRes, int normalRes, LinearLayout dotLayout) {
        this.dotFocusRes = focusRes;
        this.dotNormalRes = normalRes;
        this.dotLayout = dotLayout;
        dotLayout.removeAllViews();
        // The dot count follows banners.size(), so this needs setData first; the dots get their
        // images only from the updateDots call below.
        for (int i = 0; i < banners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 3dp on each side leaves 6dp between neighbouring dots.
            params.setMarginStart(ScreenUtils.dp2px(3));
            params.setMarginEnd(ScreenUtils.dp2px(3));
            dotLayout.addView(dot, params);
        }
        updateDots(realPosition(getCurrentItem()));
    }

    private void updateDots(int position) {
        // Does nothing until setupDots has given a dot row.
        if (dotLayout == null) {
            return;
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == position ? dotFocusRes : dotNormalRes);
        }
    }

    private int realPosition(int position) {
        // Adapter position modulo banner count; without looping the position is already below the
        // count and comes back unchanged. An empty list gives 0 and avoids a modulo by zero.
        return banners.isEmpty() ? 0 : position % banners.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops auto-play so the main-thread handler does not keep paging a view that has left the
        // window.
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-play on reattach, since detaching removed the pending step.
        if (autoPlay && banners.size() > 1) {
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A looping, non-empty banner reports Integer.MAX_VALUE / 2 pages, 1073741823, leaving
            // room to swipe far both ways from the start.
            return loop && !banners.isEmpty() ? Integer.MAX_VALUE / 2 : banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView; realPosition maps even very large adapter positions
            // into the list.
            final TamiBannerInfo bean = banners.get(realPosition(position));
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadUrl(imageView, bean.configUrl);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the pages were built
                    // still gets the tap.
                    if (clickListener != null) {
                        clickListener.onBannerClick(bean);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
