/*
 * Shows a list of secret-picture beans as a looping, swipeable pager with dot indicators and timed
 * autoplay. Callers store the beans with setImages and then call start or startAt. That sizes the
 * dots, builds pageBeans as the real items with a copy of the last at the front and of the first
 * at the end, and attaches the adapter. The page callbacks jump without animation from either copy
 * to the real page it mirrors, so swiping and autoplay loop. Locked beans show a blurred image
 * with a price label, and unlockPage flips a bean and rebuilds every page.
 */
package com.belrivex.tami.tami.vip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.widget.banner.BannerViewPager;

import com.belrivex.tami.tami.widget.banner.BannerClickListener;
import com.belrivex.tami.tami.widget.banner.BannerHandler;
import com.belrivex.tami.tami.widget.banner.BannerPageClickListener;
import com.belrivex.tami.tami.widget.banner.BannerScroller;
import app.util.ImageLoader;
import app.util.StackTraceLogger;
import app.util.ScreenUtils;
import app.ui2.R;
import app.base.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pager's page-change listener, registered once when setData first creates the
 * adapter.
 */
public class SecretPicPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    private boolean autoPlay = true;
    private BannerViewPager bannerPager;
    private DisplayMetrics displayMetrics;
    /**
     * Milliseconds between autoplay steps; when XML attributes exist, readAttributes replaces it
     * with the attribute or 2000.
     */
    private int delayTime = 4000;
    private Context pagerContext;
    /**
     * -1 leaves the dot container's gravity as the layout set it; any other value is applied in
     * setData.
     */
    private int indicatorGravity = -1;
    /**
     * Styles 1, 4 and 5 build and update dots, but only styles 1 and 4 add them to the layout;
     * nothing shown here changes the value from 1.
     */
    private int indicatorStyle = 1;
    private BannerClickListener clickListener;
    private BannerPageClickListener unlockListener;
    private BannerHandler handler = new BannerHandler();
    private final Runnable autoPlayRunnable;
    private LinearLayout indicatorLayout;
    /**
     * Index in the padded page list, 0 to pageCount + 1, kept by onPageSelected and the autoplay
     * runnable.
     */
    private int currentPosition;
    private TextView numberText;
    private int indicatorMargin = 5;
    /**
     * Screen width / 80, e.g. 1080 px gives 13 px, used as dot size when the attributes give none.
     */
    private int defaultIndicatorSize;
    private BannerScroller scroller;
    /**
     * Duration in milliseconds of an animated page change, handed to the replacement scroller.
     */
    private int scrollTime = 800;
    private boolean scrollable = true;
    private int selectedDrawable = R.drawable.white_dot_20;
    private int unselectedDrawable = R.drawable.white_dot;
    private int layoutId = R.layout.item_secret_pic_pager;
    private FrameLayout contentLayout;
    private SecretPicPager.SecretPicAdapter pagerAdapter;
    /**
     * Number of real images from setImages; pageBeans holds pageCount + 2 entries once built.
     */
    private int pageCount = 0;
    private List<TamiSecretPicBean> images;
    private List<TamiSecretPicBean> pageBeans;
    private List<String> titles;
    private List<ImageView> indicatorViews;
    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * Padded index whose dot is currently drawn as selected; 1 is the first real page.
     */
    private int lastPosition;
    private int imageScaleType;
    public String logTag;


    public SecretPicPager(Context context) {
        this(context, (AttributeSet)null);
    }

    public SecretPicPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretPicPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.logTag = "banner";
        this.lastPosition = 1;
        this.imageScaleType = 6;
        // Advances one page per delay. With pageCount 3 the index goes 1, 2, 3, then 4 (the copy
        // of the first); from 4 the formula gives 4 % 4 + 1 = 1, which is set without animation
        // and re-posted at once so the step to 2 follows without waiting.
        this.autoPlayRunnable = new Runnable() {
            public void run() {
                // With one or zero pages, or autoplay off, the runnable stops by not re-posting
                // itself.
                if (SecretPicPager.this.pageCount > 1 && SecretPicPager.this.autoPlay) {
                    SecretPicPager.this.currentPosition = SecretPicPager.this.currentPosition % (SecretPicPager.this.pageCount + 1) + 1;
                    if (SecretPicPager.this.currentPosition == 1) {
                        SecretPicPager.this.bannerPager.setCurrentItem(SecretPicPager.this.currentPosition, false);
                        SecretPicPager.this.handler.post(SecretPicPager.this.autoPlayRunnable);
                    } else {
                        SecretPicPager.this.bannerPager.setCurrentItem(SecretPicPager.this.currentPosition);
                        SecretPicPager.this.handler.postDelayed(SecretPicPager.this.autoPlayRunnable, SecretPicPager.this.delayTime);
                    }
                }

            }
        };
        this.pagerContext = context;
        this.titles = new ArrayList();
        this.images = new ArrayList();
        this.pageBeans = new ArrayList();
        this.indicatorViews = new ArrayList();
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.defaultIndicatorSize = this.displayMetrics.widthPixels / 80;
        // Must come after the lists and defaultIndicatorSize are set, since readAttributes uses
        // that size as its fallback.
        this.initView(context, attrs);
    }

    /**
     * Rebuilds the dots from scratch, one per real image, with the first marked selected. Dots are
     * kept in indicatorViews even when not added to the layout, so onPageSelected can always index
     * them.
     */
    private void createIndicators() {
        this.indicatorViews.clear();
        this.indicatorLayout.removeAllViews();

        for(int i = 0; i < this.pageCount; ++i) {
            ImageView indicator = new ImageView(this.pagerContext);
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.indicatorWidth, this.indicatorHeight);
            params.leftMargin = this.indicatorMargin;
            params.rightMargin = this.indicatorMargin;
            if (i == 0) {
                indicator.setImageResource(this.selectedDrawable);
            } else {
                indicator.setImageResource(this.unselectedDrawable);
            }

            this.indicatorViews.add(indicator);
            if (this.indicatorStyle == 1 || this.indicatorStyle == 4) {
                this.indicatorLayout.addView(indicator, params);
            }
        }

    }

    /**
     * Without attrs, as with the one-argument constructor, fields keep their declared defaults,
     * including a dot size of 0. With attrs, missing attributes fall back to the values given
     * here, which differ from the field initialisers for the delay and both drawables. This runs
     * before inflation because it can change layoutId.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Banner);
            this.indicatorWidth = array.getDimensionPixelSize(R.styleable.Banner_indicator_width, this.defaultIndicatorSize);
            this.indicatorHeight = array.getDimensionPixelSize(R.styleable.Banner_indicator_height, this.defaultIndicatorSize);
            this.indicatorMargin = array.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
            this.selectedDrawable = array.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.white_shape_24);
            this.unselectedDrawable = array.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.white_dot_20);
            this.imageScaleType = array.getInt(R.styleable.Banner_image_scale_type, this.imageScaleType);
            this.delayTime = array.getInt(R.styleable.Banner_delay_time, 2000);
            this.scrollTime = array.getInt(R.styleable.Banner_scroll_time, 800);
            this.autoPlay = array.getBoolean(R.styleable.Banner_is_auto_play, true);
            this.layoutId = array.getResourceId(R.styleable.Banner_banner_layout, this.layoutId);
            array.recycle();
        }

    }

    /**
     * Clearing pageBeans first lets setImageList rebuild the padded list without duplicates on a
     * repeated start.
     */
    private void refreshIndicators() {
        this.pageBeans.clear();
        int mode = this.indicatorStyle;
        if (this.indicatorStyle == 1 || mode == 4 || mode == 5) {
            this.createIndicators();
        }
    }

    /**
     * The inflated layout must contain bannerViewPager, circleIndicator, tv_number and fl_content;
     * the pager is looked up before initScroller, which needs it.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.pageBeans.clear();
        this.readAttributes(context, attrs);
        View view = LayoutInflater.from(context).inflate(this.layoutId, this, true);
        this.bannerPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        this.indicatorLayout = (LinearLayout) view.findViewById(R.id.circleIndicator);
        this.numberText = (TextView) view.findViewById(R.id.tv_number);
        this.numberText.setVisibility(View.GONE);
        this.contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        this.initScroller();
    }

    // Replaces the pager's private scroller so the page switch takes scrollTime
    private void initScroller() {
        try {
            // Any failure of the reflective swap is only logged, and the pager keeps its own
            // scroller and speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            this.scroller = new BannerScroller(this.bannerPager.getContext());
            this.scroller.setDuration(this.scrollTime);
            field.set(this.bannerPager, this.scroller);
        } catch (Exception e) {
            StackTraceLogger.logTagged(this.logTag, e.getMessage());
        }

    }

    private void updateIndicatorVisibility() {
        // The assignment after the switch decides the final visibility: the dots show only with
        // more than one image.
        int visibility = this.pageCount > 1 ? View.VISIBLE : View.GONE;
        switch(this.indicatorStyle) {
            case 1:
                this.indicatorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // checkTitleCount throws when the titles and images lists differ in size.
                this.checkTitleCount();
                break;
            case 4:
                this.indicatorLayout.setVisibility(View.GONE);
                this.checkTitleCount();
                break;
            case 5:
                this.checkTitleCount();
        }

        this.indicatorLayout.setVisibility(visibility);
    }

    /**
     * posi is an index into the padded list. The adapter and the listener are created only on the
     * first call, so repeated starts do not register the listener twice.
     */
    private void setData(int posi) {
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new SecretPicPager.SecretPicAdapter();
            this.bannerPager.addOnPageChangeListener(this);
        }

        this.bannerPager.setAdapter(this.pagerAdapter);
        this.bannerPager.setFocusable(true);
        this.bannerPager.setCurrentItem(posi);
        if (this.indicatorGravity != -1) {
            this.indicatorLayout.setGravity(this.indicatorGravity);
        }

        // Swiping stays off for a single image, so there is nothing to loop through.
        if (this.scrollable && this.pageCount > 1) {
            this.bannerPager.setScrollable(true);
        } else {
            this.bannerPager.setScrollable(false);
        }

        if (this.autoPlay) {
            this.startAutoPlay();
        }

    }

    // Pages are laid out as [last, 1..n, first] so the pager can loop
    private void setImageList(List<TamiSecretPicBean> imagesUrl) {
        if (imagesUrl != null && imagesUrl.size() > 0) {
            this.refreshIndicators();

            for(int i = 0; i <= this.pageCount + 1; ++i) {
                new ImageView(this.pagerContext);
                Object url = null;
                if (i == 0) {
                    url = imagesUrl.get(this.pageCount - 1);
                } else if (i == this.pageCount + 1) {
                    url = imagesUrl.get(0);
                } else {
                    url = imagesUrl.get(i - 1);
                }

                // The copies are the same bean objects as their real pages, so unlocking one also
                // changes its mirror.
                this.pageBeans.add((TamiSecretPicBean)url);
            }

        } else {
            // On null or empty input, pageBeans and the dots are cleared.
            this.refreshIndicators();
            StackTraceLogger.logTagged(this.logTag, "The image data set is empty.");
        }
    }

    /**
     * Throws unchecked, stopping startAt before any pages are built.
     */
    private void checkTitleCount() {
        if (this.titles.size() != this.images.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }
    }

    /**
     * Maps a padded index to a 0-based real index and requires pageCount above zero. With
     * pageCount 3, index 0 gives -1, corrected to 2; 1 gives 0; 4 gives 3 % 3 = 0.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % this.pageCount;
        if (realPosition < 0) {
            realPosition += this.pageCount;
        }

        return realPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager settles on a copy, it jumps without animation to
        // the real page the copy duplicates: 0 goes to pageCount, and pageCount + 1 goes to 1.
        switch(state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (this.currentPosition == 0) {
                    this.bannerPager.setCurrentItem(this.pageCount, false);
                } else if (this.currentPosition == this.pageCount + 1) {
                    this.bannerPager.setCurrentItem(1, false);
                }
                break;
            // The same jump at drag start lets the user keep swiping
            // past either end.
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (this.currentPosition == this.pageCount + 1) {
                    this.bannerPager.setCurrentItem(1, false);
                } else if (this.currentPosition == 0) {
                    this.bannerPager.setCurrentItem(this.pageCount, false);
                }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // With pageCount 3, positions 0 and 4 light dots 2 and 0, the same ones as the pages they
        // mirror. The old dot is reset before the new one is set, so reselecting the same page
        // leaves it selected.
        this.currentPosition = position;
        int mode = this.indicatorStyle;
        if (this.indicatorStyle == 1 || mode == 4 || mode == 5) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.indicatorWidth, this.indicatorHeight);
            // The selected dot is widened to 24 dp, and the others use indicatorWidth.
            LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(),24), this.indicatorHeight);
            params.leftMargin = this.indicatorMargin;
            params.rightMargin = this.indicatorMargin;
            selectedParams.leftMargin = this.indicatorMargin;
            selectedParams.rightMargin = this.indicatorMargin;
            this.indicatorViews.get((this.lastPosition - 1 + this.pageCount) % this.pageCount).setLayoutParams(params);
            this.indicatorViews.get((this.lastPosition - 1 + this.pageCount) % this.pageCount).setImageResource(this.unselectedDrawable);
            this.indicatorViews.get((position - 1 + this.pageCount) % this.pageCount).setLayoutParams(selectedParams);
            this.indicatorViews.get((position - 1 + this.pageCount) % this.pageCount).setImageResource(this.selectedDrawable);
            this.lastPosition = position;
        }

    }

    /**
     * Copies the caller's list, so later changes to it do not reach the pager; nothing is shown
     * until start or startAt.
     */
    public SecretPicPager setImages(List<TamiSecretPicBean> imgUrlList) {
        ArrayList list = new ArrayList();

        for(int i = 0; i < imgUrlList.size(); ++i) {
            list.add(imgUrlList.get(i));
        }

        this.images = list;
        this.pageCount = list.size();
        return this;
    }

    /**
     * Both views must sit directly in a ConstraintLayout for these casts to hold. It clears the
     * pager's margins and lifts the dots 8 dp from the bottom.
     */
    public void setMargin() {
        if (this.bannerPager != null) {
            MarginLayoutParams mlp = (MarginLayoutParams)((ConstraintLayout.LayoutParams)this.bannerPager.getLayoutParams());
            mlp.setMargins(0, 0, 0, 0);
            this.bannerPager.setLayoutParams(mlp);
        }

        if (this.indicatorLayout != null) {
            MarginLayoutParams mlp = (MarginLayoutParams)((ConstraintLayout.LayoutParams)this.indicatorLayout.getLayoutParams());
            mlp.setMargins(0, 0, 0, ScreenUtils.dp2px(AppContext.getContext(),8));
            this.indicatorLayout.setLayoutParams(mlp);
        }

    }

    /**
     * Listeners are attached when a page is built, so one set later affects only pages built
     * afterwards.
     */
    @Deprecated
    public SecretPicPager setOnImageClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public SecretPicPager setOnUnlockClickListener(BannerPageClickListener listener) {
        this.unlockListener = listener;
        return this;
    }

    public SecretPicPager start() {
        return this.startAt(0);
    }

    /**
     * pos is a 0-based real index; + 1 skips the leading copy.
     */
    public SecretPicPager startAt(int pos) {
        this.updateIndicatorVisibility();
        this.setImageList(this.images);
        this.setData(pos + 1);
        return this;
    }

    /**
     * Removing any pending run first keeps at most one autoplay runnable queued.
     */
    public void startAutoPlay() {
        this.handler.removeCallbacks(this.autoPlayRunnable);
        this.handler.postDelayed(this.autoPlayRunnable, this.delayTime);
    }

    public void stopAutoPlay() {
        this.handler.removeCallbacks(this.autoPlayRunnable);
    }

    /**
     * posi indexes pageBeans, where 0 and pageCount + 1 are the copies and real items start at 1.
     * Out-of-range indexes are ignored.
     */
    public void unlockPage(int posi) {
        if (this.pageBeans != null && this.pageBeans.size() > posi && this.pagerAdapter != null) {
            this.pageBeans.get(posi).unLock();
            this.pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Autoplay pauses while a finger is down. The event is always passed on.
        if (this.autoPlay) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    this.startAutoPlay();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public class SecretPicAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // pageCount + 2 after a start with images, 0 before or when the list was empty.
            return SecretPicPager.this.pageBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added to the container below, so destroyItem can
            // remove it by identity.
            View view = LayoutInflater.from(SecretPicPager.this.pagerContext).inflate(R.layout.item_secret_pic, (ViewGroup)null);
            CamdyImageView bannerItemImage = (CamdyImageView) view.findViewById(R.id.secretImageView);
            TextView unlockTv = (TextView) view.findViewById(R.id.tv_unlock);
            TamiSecretPicBean bean = SecretPicPager.this.pageBeans.get(position);
            unlockTv.setText(bean.price + " diamonds\nunlock");
            if (bean.isUnlock()) {
                unlockTv.setVisibility(View.GONE);

                try {
                    ImageLoader.loadUrlWithPlaceholder(bannerItemImage, bean.url, R.drawable.iv_common_white_png);
                } catch (OutOfMemoryError e) {
                    ;
                }
            } else {
                unlockTv.setVisibility(View.VISIBLE);
                // Locked beans get a blurred image and the visible price label.
                ImageLoader.loadBlurredImage(bean.url, bannerItemImage);
            }

            view.findViewById(R.id.iv_play).setVisibility(bean.isVideo()?View.VISIBLE:View.GONE);
            container.addView(view);
            if (SecretPicPager.this.clickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The listener receives the real index, not the padded one.
                        SecretPicPager.this.clickListener.onBannerClick(SecretPicPager.this.toRealPosition(position));
                    }
                });
            }

            if (SecretPicPager.this.unlockListener != null) {
                unlockTv.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        SecretPicPager.this.unlockListener.onPageClick(SecretPicPager.this.toRealPosition(position));
                    }
                });
            }

            return view;
        }

        /**
         * Every page is rebuilt on notifyDataSetChanged, so unlock state
         * changes appear immediately.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
