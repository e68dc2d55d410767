/*
 * Shows a looping, auto-advancing pager of banner cards, each with a title, description and
 * drawable from a TamiBannerInfo list, plus dot indicators and an "n/total" counter. Construction
 * inflates the layout and swaps in a BannerScroller; callers then set the list with
 * setImageUrlList, optionally a click listener, and call start or startAt. The adapter pads the
 * real items with a copy of the last item at page 0 and a copy of the first at page itemCount + 1,
 * and onPageScrollStateChanged jumps off those pads without animation so the loop looks seamless.
 * autoPlayRunnable, posted on a BannerHandler, moves one page forward about every 5000 ms, and
 * touches pause and resume it.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.belrivex.tami.tami.widget.banner.BannerViewPager;

import app.util.StackTraceLogger;
import app.ui2.R;
import com.belrivex.tami.tami.widget.banner.BannerClickListener;
import com.belrivex.tami.tami.widget.banner.BannerHandler;
import com.belrivex.tami.tami.widget.banner.BannerPageClickListener;
import com.belrivex.tami.tami.widget.banner.BannerScroller;

import app.util.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipPagerBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public String tag = "banner";

    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorMargin = 5;
    /**
     * Picks which indicator parts are built and shown: styles 1 and 4 put dots into
     * indicatorLayout, and styles 3, 4 and 5 call checkTitles; no code in this class assigns it,
     * so it keeps the value 1.
     */
    private int indicatorStyle = 1;
    /**
     * ViewPager的当前位置
     */
    private int currentPosition;
    private int delayTime = 5000;
    /**
     * ViewPager滚动时间
     */
    private int scrollTime = 800;
    /**
     * 是否允许自动轮播
     */
    private boolean autoPlay = true;
    /**
     * 是否允许手动滚动
     */
    private boolean scrollable = true;
    /**
     * 自定义ImageView的布局和指示器的样式
     */
    private int indicatorSelectedDrawable = R.drawable.white_dot;
    private int indicatorUnselectedDrawable = R.drawable.white_dot_20;
    private int layoutId = R.layout.live_onetoone_vip_banner;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 图片资源总数
     */
    private int itemCount = 0;
    /**
     * 指示器的位置
     */
    private int indicatorGravity = -1;
    /**
     * ViewPager上一次选中的页面
     */
    private int lastPosition = 1;

    /**
     * ImageView ScaleType
     */
    private int imageScaleType = 6;


    private BannerScroller scroller;
    private BannerViewPager viewPager;
    private DisplayMetrics displayMetrics;
    private int indicatorDefaultSize;

    private BannerPagerAdapter adapter;
    private BannerHandler handler = new BannerHandler();

    /**
     * Holds one dot per real item, indexed by bannerInfos index; onPageSelected turns adapter
     * pages into these indexes, so the list needs itemCount entries before the first page is
     * selected.
     */
    private List<ImageView> indicatorViews;
    private List<String> titles;
    private List<TamiBannerInfo> bannerInfos;
    private LinearLayout indicatorLayout;
    private BannerClickListener itemClickListener;
    private BannerPageClickListener bannerClickListener;
    private TextView numberText;
    private TextView titleText;
    private TextView descText;

    public VipPagerBanner(Context context) {
        this(context, null);
    }

    public VipPagerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPagerBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        titles = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        indicatorViews = new ArrayList<>();

        // Computed before initView because parseAttributes uses it as the fallback indicator width
        // and height; on a 1080-pixel-wide screen it is 1080 / 80 = 13 pixels.
        displayMetrics = context.getResources().getDisplayMetrics();
        indicatorDefaultSize = displayMetrics.widthPixels/80;
        initView(context, attrs);
    }

    /**
     * Builds a 6dp square dot per item with indicatorMargin on both sides and marks the first as
     * selected; the list is filled for every style so onPageSelected can index it, but dots join
     * indicatorLayout only for styles 1 and 4.
     */
    private void initIndicators() {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 6.0F), ScreenUtils.dp2px(context, 6.0F));
            params.rightMargin = params.leftMargin = indicatorMargin;
            if (i == 0) {
                imageView.setImageResource(indicatorSelectedDrawable);
            } else {
                imageView.setImageResource(indicatorUnselectedDrawable);
            }
            indicatorViews.add(imageView);
            if (indicatorStyle == 1 || indicatorStyle == 4) {
                indicatorLayout.addView(imageView, params);
            }
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Banners created from code pass null and keep the field initializers, so delayTime stays
        // 5000 instead of the XML default of 2000.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);

        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_width, indicatorDefaultSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_height, indicatorDefaultSize);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);

        indicatorSelectedDrawable = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.white_dot);
        indicatorUnselectedDrawable = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.white_dot_20);
        this.imageScaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, this.imageScaleType);
        StackTraceLogger.logTagged("VipPagerBanner", "scaleType  " + this.imageScaleType);
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 2000);
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        autoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);

        // Read before initView inflates layoutId, so a banner_layout attribute swaps the whole
        // layout; that layout still has to contain the ids initView looks up.
        layoutId = typedArray.getResourceId(R.styleable.Banner_banner_layout, layoutId);
        typedArray.recycle();


        String logMessage = "handleTypedArray: " + indicatorWidth;
    }

    private void initView(Context context, AttributeSet attrs) {
        parseAttributes(context, attrs);

        // attachToRoot is true, so the returned view is this FrameLayout and the lookups below
        // search its new children.
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);

        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.circleIndicator);
        numberText = view.findViewById(R.id.tv_number);
        titleText = view.findViewById(R.id.tv_tip);
        descText = view.findViewById(R.id.tv_tip_99);
        initScroller();
    }

    private void initImages() {
        String logMessage = "initImages: "+indicatorStyle ;

        switch (indicatorStyle) {
            case 1:
                initIndicators();
                break;
            case 4:
                initIndicators();
                break;
            case 5:
                initIndicators();
                break;
        }
    }

    private void initScroller() {
        try {
            // mScroller is a private ViewPager field, hence reflection; if the lookup or
            // assignment fails, the exception is only logged and the pager keeps its own scroller
            // and timing, ignoring scrollTime.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            StackTraceLogger.logTagged(tag, e.getMessage());
        }
    }

    private void updateIndicator() {
        int visibility = itemCount > 1 ? View.VISIBLE : View.GONE;
        switch (indicatorStyle) {
            case 1:
                indicatorLayout.setVisibility(visibility);
                break;
            case 3:
                checkTitles();
                break;
            case 4:
                indicatorLayout.setVisibility(visibility);
                checkTitles();
                break;
            case 5:
                checkTitles();
                break;
        }
    }

    private void setData(int startPosition) {
        // The adapter and the page-change listener are created once, so a second startAt reuses
        // them without registering this listener twice; setAdapter still runs each time so the
        // pager re-reads getCount after itemCount changes.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(startPosition);

        if (indicatorGravity != -1)
            indicatorLayout.setGravity(indicatorGravity);

        // Swiping is allowed only with two or more items.
        if (scrollable && itemCount > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }

        if (autoPlay)
            startAutoPlay();
    }

    private void setImageList(List<TamiBannerInfo> imagesUrl) {
        // A null or empty list stops before any dots are built; startAt then skips setData too,
        // because itemCount is 0.
        if (imagesUrl == null || imagesUrl.size() <= 0 ) {
            StackTraceLogger.logTagged(tag, "The image data set is empty.");
            return;
        }

        initImages();
    }


    /**
     * Pages run [copy of last, item 0 … item n−1, copy of first], hence getCount of itemCount + 2;
     * with 3 items, pages 0..4 show items 2, 0, 1, 2, 0.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        public HashMap<Integer, View> views = new HashMap<>();

        @Override
        public int getCount() {
            return itemCount + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View queueView = null;

            View inflate = View.inflate(container.getContext(), R.layout.vipbanner_item, null);
            TextView new_user_tv_tip = (TextView) inflate.findViewById(R.id.tv_tip);
            TextView new_user_tv_tip_99 =  inflate.findViewById(R.id.tv_tip_99);
            ImageView new_user_price =  inflate.findViewById(R.id.iv_pic);

            int realPosition = 0;
            if (position == 0) {
                realPosition = itemCount - 1;
            } else if (position > itemCount) {
                realPosition = 0;
            } else {
                realPosition = position - 1;
            }

            new_user_tv_tip.setText(bannerInfos.get(realPosition).configTitle);
            new_user_tv_tip_99.setText(bannerInfos.get(realPosition).configDesc);
            new_user_price.setImageResource(bannerInfos.get(realPosition).configDrawable);
            queueView = inflate;


            views.put(position, queueView);
            container.addView(queueView);
            // If both listeners are set, the second setOnClickListener replaces this one, so only
            // bannerClickListener fires; itemClickListener gets the raw adapter position, padding
            // pages included.
            if (itemClickListener != null) {
                queueView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onBannerClick(position);
                    }
                });
            }

            if (bannerClickListener != null) {
                queueView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bannerClickListener.onPageClick(toRealPosition(position));
                    }
                });
            }
            return queueView;
        }
    }

    /**
     * With 3 items, currentPosition 1, 2 and 3 become 2, 3 and 4 with animation, and the next run
     * follows 5000 ms later. The result is 1 only when currentPosition was a padding page (0 or
     * itemCount + 1); the pager then jumps to page 1 without animation and reposts at once, so the
     * next animated step comes without a pause.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling with at most one item or with autoPlay off; only startAutoPlay
            // restarts it.
            if (itemCount > 1 && autoPlay) {
                currentPosition = currentPosition % (itemCount + 1) + 1;

                if (currentPosition == 1) {
                    viewPager.setCurrentItem(currentPosition, false);
                    handler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(autoPlayRunnable, 5000L);
                }
            }
        }
    };

    /**
     * Requires one title per banner entry; a mismatch throws a RuntimeException out of startAt,
     * whose OutOfMemoryError catch does not intercept it.
     */
    private void checkTitles() {
        if (titles.size() != bannerInfos.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }
    }

    /**
     * Translates imageScaleType (XML image_scale_type, default 6, which maps to FIT_XY) into an
     * ImageView.ScaleType; values outside 0..7 and views that are not ImageViews are left
     * unchanged.
     */
    private void setScaleType(View imageView) {
        if (imageView instanceof ImageView) {
            ImageView view = ((ImageView) imageView);
            switch (imageScaleType) {
                case 0:
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 1:
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    view.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 6:
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 7:
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
            }

        }
    }

    /**
     * With 3 items, page 0 gives −1 % 3 = −1, corrected to 2, and page 4 gives 3 % 3 = 0. The
     * fix-up is needed because Java's % keeps the dividend's sign; itemCount 0 would divide by
     * zero, but pages exist only after startAt has seen itemCount > 0.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % itemCount;
        if (realPosition < 0)
            realPosition += itemCount;

        return realPosition;
    }

    /**
     * Pauses auto-play while a finger is down and reschedules it 5000 ms out once the gesture
     * ends; the event always reaches super, so the ViewPager still scrolls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When a drag starts or the pager settles on a padding page, it jumps without animation to
        // the real page with the same content: page 0 goes to itemCount and page itemCount + 1
        // goes to 1, so with 3 items, settling on page 4 lands on page 1.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentPosition == itemCount + 1)
                    viewPager.setCurrentItem(1, false);
                else if (currentPosition == 0)
                    viewPager.setCurrentItem(itemCount, false);

                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentPosition == 0)
                    viewPager.setCurrentItem(itemCount, false);
                else if (currentPosition == itemCount + 1)
                    viewPager.setCurrentItem(1, false);

                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        if (indicatorStyle == 1 || indicatorStyle == 4 || indicatorStyle == 5) {
            // (page − 1 + itemCount) % itemCount turns a page into a dot index; with 3 items, page
            // 0 gives 2 and page 4 gives 0, so padding pages light the dot of the item they copy.
            indicatorViews.get((lastPosition - 1 + itemCount) % itemCount).setImageResource(indicatorUnselectedDrawable);
            indicatorViews.get((position - 1 + itemCount) % itemCount).setImageResource(indicatorSelectedDrawable);
            lastPosition = position;
        }
        // Folds padding pages onto 1..itemCount for the counter and texts: with 3 items, page 0
        // shows "3/3" with item 2's texts and page 4 shows "1/3".
        position = position == 0 ? itemCount : position > itemCount ? 1 : position;
        if (position <= itemCount) {
            numberText.setText(position + "/" + itemCount);
            titleText.setText(bannerInfos.get(position - 1).configTitle);
            descText.setText(bannerInfos.get(position - 1).configDesc);
        }
    }
    /**
     * Keeps the given list itself and takes its size once into itemCount, so later changes to the
     * list are not seen until this is called again; a null list throws here.
     */
    public VipPagerBanner setImageUrlList(List<TamiBannerInfo> imgUrlList) {
        this.bannerInfos = imgUrlList;
        this.itemCount = imgUrlList.size();
        return this;
    }

    @Deprecated
    public VipPagerBanner setItemClickListener(BannerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public VipPagerBanner setBannerClickListener(BannerPageClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
        return this;
    }

    public VipPagerBanner start() {
        return startAt(0);
    }

    /**
     * startPosition is a zero-based bannerInfos index, and adding 1 skips the leading padding
     * page; the dots are rebuilt before setData so that onPageSelected can index them.
     */
    public VipPagerBanner startAt(int startPosition) {
        try {
            updateIndicator();
            setImageList(bannerInfos);
            if (itemCount > 0)
                setData(startPosition + 1);
        } catch (OutOfMemoryError e) {
            // Out-of-memory errors during setup are ignored
        }
        return this;
    }


    /**
     * Removing first leaves at most one pending run from these calls, so repeated touches do not
     * stack up faster advances.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, 5000L);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }
}
