/*
 * Shows a looping carousel of banner entries, each page holding an image, a title and a
 * description, with a dot indicator row, an "n/total" counter and timed auto-advance. Callers pass
 * data to setImages, may attach a click listener, then call start or startAt. startAt refreshes
 * the indicator visibility, builds count + 2 image views and attaches the adapter, then starts the
 * timer. The pager holds one extra page at each end (a copy of the last entry before the first, a
 * copy of the first after the last), and onPageScrollStateChanged jumps without animation from a
 * copy to its real page, so swiping and auto-play wrap around. A shared Handler drives auto-play,
 * and touches pause it on down and restart it on up or cancel.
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
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrivex.tami.tami.home.data.TamiBannerInfo;
import com.belrivex.tami.tami.widget.banner.BannerViewPager;

import com.belrivex.tami.tami.widget.banner.BannerClickListener;
import com.belrivex.tami.tami.widget.banner.BannerHandler;
import com.belrivex.tami.tami.widget.banner.BannerPageClickListener;
import com.belrivex.tami.tami.widget.banner.BannerScroller;
import app.ui2.R;
import app.util.ImageLoader;
import app.util.ScreenUtils;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class USVipPagerBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public String bannerTag = "banner";
    private Context context;
    private List<TamiBannerInfo> bannerInfos;   //轮播数据

    /**
     * Fallback size for the indicator width and height attributes, one eightieth of the screen
     * width in pixels; a 1080 px wide screen gives 13.
     */
    private int defaultIndicatorSize;
    private int indicatorWidth;//指示器宽度
    private int indicatorHeight;//指示器高度
    /**
     * Pixels placed on each side of every dot. The field default is 5 raw pixels, while the
     * attribute value is read as a dimension already converted to pixels.
     */
    private int indicatorMargin = 5;//指示器间距
    /**
     * Types 1 and 4 add the dots to the indicator row. Type 5 builds and updates dots without
     * adding them to the row, and types 3, 4 and 5 require as many titles as entries.
     */
    private int indicatorType = 1;//指示器样式

    /**
     * Milliseconds between auto-play advances; also the pause before the first advance and after
     * each touch is released.
     */
    private int delayTime = 5000;
    private int scrollTime = 800;//切换所用时间
    private boolean autoPlay = true;//是否自动播放
    private boolean scrollable = true;//是否可滑动

    private int selectedDot = R.drawable.white_dot;
    private int unselectedDot = R.drawable.white_dot_20;

    /**
     * Inflated into this view, so it must contain the ids bannerViewPager, circleIndicator,
     * tv_number, tv_tip and tv_tip_99 that init looks up.
     */
    private int layoutRes = R.layout.layout_us_vip_banner;

    private List<String> titles;         //标题
    private BannerViewPager viewPager;

    /**
     * Number of real entries, set by setImages; the pager itself has count + 2 pages.
     */
    private int count = 0;                //数量
    /**
     * Pager index including the two copy pages, so it ranges over 0..count + 1.
     */
    private int currentPage;               //当前页
    /**
     * -1 leaves the indicator row's gravity as the layout sets it.
     */
    private int gravity = -1;              //指示器位置
    /**
     * Pager index whose dot is currently drawn as selected; starts at 1, the first real page, to
     * match dot 0 being selected when the dots are built.
     */
    private int lastPosition = 1;

    private List<ImageView> indicators;   //指示器
    private List<ImageView> images;      //图片组件
    private LinearLayout indicatorLayout;   //指示器布局
    private TextView numberText, titleText, descText;   //数字指示文字（如“1/5”）
    private ImagePagerAdapter adapter;     //适配器
    private DisplayMetrics displayMetrics;  //显示尺寸
    private BannerScroller scroller;        //ViewPager切换动画和时间

    /**
     * Code mapped by setScaleType; the default 6 is FIT_XY.
     */
    private int scaleType = 6;           //图片缩放

    private BannerHandler handler = new BannerHandler();
    private BannerClickListener clickListener;
    private BannerPageClickListener pageClickListener;

    public USVipPagerBanner(Context context) {
        this(context, null);
    }

    public USVipPagerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lists are created before init because init clears images, and defaultIndicatorSize is
     * computed first because handleTypedArray uses it as a fallback.
     */
    public USVipPagerBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        titles = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        images = new ArrayList<>();
        indicators = new ArrayList<>();
        displayMetrics = context.getResources().getDisplayMetrics();
        defaultIndicatorSize = displayMetrics.widthPixels / 80;
        init(context, attrs);
    }

    /**
     * Builds one 6 dp square dot per real entry, with the first drawn as selected. Every dot is
     * kept in indicators so onPageSelected can swap its drawable, even when the type does not add
     * it to the row.
     */
    private void addIndicators() {
        indicators.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 6.0F), ScreenUtils.dp2px(context, 6.0F));
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            if (i == 0) {
                imageView.setImageResource(selectedDot);
            } else {
                imageView.setImageResource(unselectedDot);
            }
            indicators.add(imageView);
            if (indicatorType == 1 || indicatorType == 4) {
                indicatorLayout.addView(imageView, params);
            }
        }
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Without attributes, every field keeps its declared default. With attributes, an unset
        // delay_time keeps the field's 5000.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_width, defaultIndicatorSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_height, defaultIndicatorSize);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
        selectedDot = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.white_dot );
        unselectedDot = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.white_dot_20);
        scaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, scaleType);
        String scaleTypeLog = "scaleType  " + scaleType;
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, delayTime);
        // An unset scroll_time falls back to 800 here, not to the field's current value.
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        autoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        layoutRes = typedArray.getResourceId(R.styleable.Banner_banner_layout, layoutRes);
        typedArray.recycle();

        String abc = "handleTypedArray: " + indicatorWidth;

    }

    /**
     * Only types 1, 4 and 5 have per-entry indicator views to rebuild; the other types leave the
     * dot row untouched.
     */
    private void resetImages() {
        images.clear();

        String abc = "initImages: " + indicatorType;
        switch (indicatorType) {
            case 1:
            case 4:
            case 5:
                addIndicators();
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        images.clear();
        handleTypedArray(context, attrs);
        // Attributes are read before inflating because they may replace layoutRes; the Scroller is
        // swapped only after viewPager has been found.
        View view = LayoutInflater.from(context).inflate(layoutRes, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        ScreenUtils.init(getContext());
        indicatorLayout = (LinearLayout) view.findViewById(R.id.circleIndicator);
        numberText = (TextView) view.findViewById(R.id.tv_number);
        titleText = (TextView) view.findViewById(R.id.tv_tip);
        descText = (TextView) view.findViewById(R.id.tv_tip_99);
        replaceScroller();
    }

    //通过反射替换ViewPager的Scroller以控制切换时间
    private void replaceScroller() {
        try {
            // Looks up ViewPager's private mScroller field; if the lookup or assignment fails, the
            // exception is caught and the pager keeps its own Scroller and default page-switch
            // duration.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * With zero or one entry the dot row is hidden. For types 3, 4 and 5, checkTitleCount throws
     * when the title count differs from the entry count, which stops startAt before any pages are
     * built.
     */
    private void updateIndicator() {
        int visibility = count > 1 ? View.VISIBLE : View.GONE;
        switch (indicatorType) {
            case 1:
                indicatorLayout.setVisibility(visibility);
                break;
            case 2:
                break;
            case 3:
                checkTitleCount();
                break;
            case 4:
                indicatorLayout.setVisibility(visibility);
                checkTitleCount();
                break;
            case 5:
                checkTitleCount();
                break;
            default:
                break;
        }
    }

    private void setData(int i) {
        // The adapter and the page listener are created only once, so calling start again does not
        // register this view as a listener a second time.
        if (adapter == null) {
            adapter = new ImagePagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(i);
        if (gravity != -1) {
            indicatorLayout.setGravity(gravity);
        }

        // Swiping is enabled only when the scrollable flag is set and there is more than one entry
        // to move between.
        if (scrollable && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }

        if (autoPlay) {
            startAutoPlay();
        }
    }

    /**
     * Returns before resetting anything when the list is null or empty, so views from an earlier
     * start are left in place.
     */
    private void setImageList(List<TamiBannerInfo> imagesUrl) {
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            return;
        }
        resetImages();
        //首尾各补一页以实现循环滚动
        for (int i = 0; i <= count + 1; i++) {
            ImageView imageView = new ImageView(context);
            setScaleType(imageView);
            Object url = null;
            if (i == 0) {
                url = imagesUrl.get(count - 1);
            } else if (i == count + 1) {
                url = imagesUrl.get(0);
            } else {
                url = imagesUrl.get(i - 1);
            }
            images.add(imageView);
            // Each entry's configDrawable is loaded with a corner radius of 20.
            ImageLoader.loadResourceRounded(imageView, ((TamiBannerInfo) url).configDrawable, 20);
        }
    }

    private void setScaleType(View imageView) {
        if (imageView instanceof ImageView) {
            ImageView view = (ImageView) imageView;
            // Codes outside 0..7 leave the ImageView's default scale type.
            switch (scaleType) {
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

    private void checkTitleCount() {
        if (titles.size() != bannerInfos.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN cancels the pending advance, and release or cancel reschedules it, so a full
        // delayTime passes after the finger lifts. super is always called, so the pager still
        // receives every event.
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With count 3, settling on page 4 (the copy of A) jumps to page 1, and settling on page 0
        // (the copy of C) jumps to page 3. The same jump runs when a drag starts on a copy, so the
        // user never drags past a copy page.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentPage == count + 1) {
                    viewPager.setCurrentItem(1, false);
                    return;
                }
                if (currentPage == 0) {
                    viewPager.setCurrentItem(count, false);
                    return;
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentPage == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentPage == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
            default:
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        switch (indicatorType) {
            case 1:
            case 4:
            case 5:
                // Maps a pager index to a dot index: with count 3, position 0 gives dot 2,
                // positions 1..3 give dots 0..2 and position 4 gives dot 0.
                indicators.get((lastPosition - 1 + count) % count).setImageResource(unselectedDot);
                indicators.get((position - 1 + count) % count).setImageResource(selectedDot);
                lastPosition = position;
                break;
            case 2:
            case 3:
            default:
        }
        // Copy pages are folded onto their real pages before the counter and the view-level title
        // and description are filled in; with count 3, position 0 shows "3/3" and position 4 shows
        // "1/3".
        if (position == 0){
            position = count;
        }
        if (position > count) {
            position = 1;
        }
        if (position <= count) {
            numberText.setText(position + "/" + count);
            titleText.setText(bannerInfos.get(position - 1).configTitle);
            descText.setText(bannerInfos.get(position - 1).configDesc);
        }
    }

    /**
     * Supplies count + 2 pages, each a fresh item layout that holds one of the prebuilt image
     * views.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Maps each position to the page view most recently instantiated there; an entry is
         * replaced when its position is instantiated again.
         */
        public HashMap<Integer, View> viewCache = new HashMap();

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View v = View.inflate(container.getContext(),R.layout.us_vipbanner_item,null);
            final ConstraintLayout frameLayout = v.findViewById(R.id.parent);
            TextView t1 = v.findViewById(R.id.tv_tip);
            TextView t2 = v.findViewById(R.id.tv_tip_99);
            // Picks the title and description with the same wrap mapping setImageList uses for
            // images, so each copy page shows the text of the entry it mirrors.
            if (position == 0){
                t1.setText(bannerInfos.get(bannerInfos.size()-1).configTitle);
                t2.setText(bannerInfos.get(bannerInfos.size()-1).configDesc);
            }else if (position == images.size()-1){
                t1.setText(bannerInfos.get(0).configTitle);
                t2.setText(bannerInfos.get(0).configDesc);
            }
            else{
                t1.setText(bannerInfos.get(position-1).configTitle);
                t2.setText(bannerInfos.get(position-1).configDesc);
            }

            ImageView imageView = images.get(position);
            // The same ImageView is reused whenever a position is instantiated again, so it must
            // be detached from its previous page before it can be added to the new one.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            // Index 0 places the image first among the item's children, so the item's title and
            // description are drawn over it.
            frameLayout.addView(imageView,0);
            viewCache.put(position, v);
            container.addView(v);
            // clickListener gets the raw pager index. If both listeners are set, the page click
            // listener replaces it, because it is set second and passes the 0-based entry index
            // from toRealPosition.
            if (clickListener != null) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onBannerClick(position);
                    }
                });
            }
            if (pageClickListener != null) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageClickListener.onPageClick(toRealPosition(position));
                    }
                });
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }



    }

    public USVipPagerBanner setImages(List<TamiBannerInfo> imgUrlList) {
        bannerInfos = imgUrlList;
        count = bannerInfos.size();
        return this;
    }

    @Deprecated
    public USVipPagerBanner setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public USVipPagerBanner setPageClickListener(BannerPageClickListener pageClickListener){
        this.pageClickListener = pageClickListener;
        return this;
    }

    public USVipPagerBanner start() {
        return startAt(0);
    }

    /**
     * index is a 0-based entry index; the + 1 turns it into a pager index past the leading copy.
     * Images are built before setData so the adapter sees count + 2 pages when it is attached.
     */
    public USVipPagerBanner startAt(int index) {
        try {
            updateIndicator();
            setImageList(bannerInfos);
            setData(index + 1);
        } catch (OutOfMemoryError e) {
        }
        return this;
    }

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                // Cycles through pager indices 1..count + 1. With count 3 the steps are 1→2→3→4,
                // all animated; from 4 (or from 0) the result is 1, and that step jumps without
                // animation and runs again at once, which moves animated to 2. When count is 1 or
                // less or autoPlay is off, nothing is rescheduled and the cycle stops.
                currentPage = currentPage % (count + 1) + 1;
                if (currentPage == 1) {
                    viewPager.setCurrentItem(currentPage, false);
                    handler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentPage);
                    handler.postDelayed(autoPlayRunnable, delayTime);
                }
            }
        }
    };

    public void startAutoPlay() {
        // Removing the pending callback first keeps at most one advance scheduled, however often
        // this is called.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    public int toRealPosition(int position) {
        // count is the divisor, so it must be non-zero. With count 3, pager index 0 gives -1,
        // corrected to 2, and index 4 gives 0.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }
}
