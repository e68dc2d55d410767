/*
 * Shows a list of text tips one at a time, sliding the current tip up and out while the next
 * slides up into place. Two stacked TextViews take turns: one gets the next tip and slides in
 * while the other slides out. The end of each slide-in animation triggers the next flip, so after
 * setTipList starts the first flip the cycle keeps going on its own. A shared index both picks the
 * next tip and decides which view is shown next.
 */
package com.belrivex.tami.tami.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ScreenUtils;
import app.ui2.R;

import java.util.List;

public class LooperTextView extends FrameLayout {

    private static final int START_DELAY_MS         = 2000;
    
    /**
     * Used both as the length of each slide and as the minimum gap between flips in tryFlip.
     */
    private static final int FLIP_INTERVAL_MS       = 1000;
    
    private static final String DEFAULT_TEXT_COLOR_HEX = "#2F4F4F";
    
    private static final String SEPARATOR = " ";

    private Animation slideInAnimation;

    private Animation slideOutAnimation;

    private TextView firstTipView;
    private TextView secondTipView;
    private TextView lastTipView;

    /**
     * Incremented on every tip fetch; its parity chooses which view receives the next tip in
     * flipTips.
     */
    private int tipIndex = 0;
    private List tipList;
    private int tipTextSize = 16;
    private int tipTextColor = -1;

    private long lastFlipTime;
    
    /**
     * This constructor skips applyStyle, so the tip views use the default size 16 and color -1.
     */
    public LooperTextView(Context context) {
        super(context);
        addTipViews();       
        initAnimations();
    }
    
    public static void advance(LooperTextView looperTextView) {
        looperTextView.tryFlip();
    }

    private void initAnimations() {
        slideOutAnimation = createSlideAnimation(0.0f, -1.0f);
        // Slides from one view height below into place, while the outgoing view moves one height
        // up.
        slideInAnimation = createSlideAnimation(1.0f, 0.0f);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the next flip, throttled by tryFlip.
                advance(LooperTextView.this);
            }
        });
    }
    
    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs, 0);
        addTipViews();       
        initAnimations();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Style must be read before addTipViews, because createTipView applies tipTextColor and
        // tipTextSize.
        applyStyle(attrs, defStyle);
        addTipViews();       
        initAnimations();
    }
    
    private void applyStyle(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.LoopTextStyle, defStyle, 0);
        
        tipTextColor = typedArray.getColor(R.styleable.LoopTextStyle_mTextColor,
                tipTextColor);
        tipTextSize = typedArray.getDimensionPixelSize(R.styleable.LoopTextStyle_mTextSize,
                tipTextSize);
        
        // TextView.setTextSize interprets its argument in sp, so the pixel value read above, or
        // the fallback 16, is passed through ScreenUtils.px2sp first.
        tipTextSize = ScreenUtils.px2sp(getContext(), tipTextSize);

        typedArray.recycle();
    }
  
    private void addTipViews() {
        firstTipView = createTipView();
        secondTipView = createTipView();
        // secondTipView is added first, so firstTipView starts on top in the FrameLayout.
        addView(secondTipView);
        addView(firstTipView);
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private Drawable loadScaledDrawable(int imgId) {
        Drawable drawable = getResources().getDrawable(imgId);
        // The bounds are 10 pixels smaller than the drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 10, drawable.getMinimumHeight() - 10);
        return drawable;
    }

    private Animation createSlideAnimation(float fromYValue, float toYValue) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(FLIP_INTERVAL_MS);
        // Each slide waits 2000 ms before moving, which sets how long each tip stays visible.
        animation.setStartOffset(START_DELAY_MS);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    private Object getNextTip() {    
        if (isListEmpty(tipList)) {
            return null;
        }
        // Wraps around the list; for example, with 3 tips, tipIndex 4 returns element 1 and then
        // becomes 5.
        return tipList.get((tipIndex++) % tipList.size());
    }

    private TextView createTipView() {
        // lastTipView ends up holding whichever view was created last.
        lastTipView = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        lastTipView.setLayoutParams(params);
        lastTipView.setCompoundDrawablePadding(10);
        lastTipView.setGravity(Gravity.CENTER);
        lastTipView.setLines(1);
        lastTipView.setEllipsize(TextUtils.TruncateAt.END);
        lastTipView.setTextColor(tipTextColor);
        lastTipView.setTextSize(tipTextSize);
        return lastTipView;
    }

    private void showNextTip(TextView textView) {
        Object tip = getNextTip();
        // Only non-empty Strings and Spanned values are applied; null or other types leave the
        // previous text in place, although the index has still advanced.
        if (tip instanceof String) {
            String tipText = (String) tip;
            if (!TextUtils.isEmpty(tipText)) {
                textView.setText(tipText);
            }
        } else if (tip instanceof Spanned) {
            Spanned tipSpanned = (Spanned) tip;
            if (tipSpanned != null) {
                textView.setText(tipSpanned);
            }
        }
    }

    private void flipTips() {
        // After setTipList the index is 1, so the first flip fills secondTipView and slides it in;
        // the next flip sees 2 and fills firstTipView, and so on.
        if (tipIndex % 2 == 0) {
            showNextTip(firstTipView);
            secondTipView.startAnimation(slideOutAnimation);
            firstTipView.startAnimation(slideInAnimation);
            bringChildToFront(secondTipView);
        } else {
            showNextTip(secondTipView);
            firstTipView.startAnimation(slideOutAnimation);
            secondTipView.startAnimation(slideInAnimation);
            bringChildToFront(firstTipView);
        }
    }

    private void tryFlip() {
        // Uses wall-clock time; a call within 1000 ms of the last flip does nothing.
        if (System.currentTimeMillis() - lastFlipTime < FLIP_INTERVAL_MS) {
            return;
        }
        lastFlipTime = System.currentTimeMillis();
        flipTips();
    }

    public void setTipList(List tipList) {
        this.tipList = tipList;
        // Resetting the index restarts from the first tip: it goes into firstTipView, then
        // flipTips fills secondTipView with the second tip and starts the animation cycle.
        tipIndex = 0;
        showNextTip(firstTipView);
        flipTips();
    }
}
