/*
 * Provides a full-screen popup base whose subclass supplies the layout through getLayoutId(). The
 * constructor inflates that layout, sizes the window to match its parent, and makes it focusable
 * and closable by an outside touch. It then looks up two optional views by id, img_background and
 * body_layout. showAtLocation slides the body up from below while the background fades in. Tapping
 * the background runs the reverse animations, and the window closes when the body's slide-out
 * ends. onViewCreated is the subclass hook, called last in setup but still inside the superclass
 * constructor, so subclass field initializers have not run yet.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.activity.R;

/**
 * Description PopupWindow的基类
 */

public abstract class BasePopView extends PopupWindow implements View.OnClickListener {
    public Context context;
    /**
     * All animations last 200 ms except the background fade-in, which runs for ANIMATION_DURATION
     * / 2 = 100 ms.
     */
    private static final int ANIMATION_DURATION = 200;

    private View bodyLayout;
    private ImageView backgroundView;

    private Animation showAnimation;
    private Animation backgroundShowAnimation;
    private Animation hideAnimation;
    private Animation backgroundHideAnimation;

    public View contentView;

    public BasePopView(Context context) {
        this(context, null);
    }

    public BasePopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initView(), which reads it to obtain the inflater service.
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so layout_ attributes on the XML root are not applied; the
        // window size is set explicitly just below.
        contentView = layoutInflater.inflate(getLayoutId(), null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Either view may be absent from a subclass layout, so every later use checks for null.
        backgroundView = contentView.findViewById(R.id.img_background);

        bodyLayout = contentView.findViewById(R.id.body_layout);
        if (bodyLayout != null) {
            bodyLayout.setOnClickListener(this);
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(this);
        }

        // RELATIVE_TO_SELF with a fromY of 1f starts the body one full body-height below its
        // resting place and slides it to 0; hideAnimation runs the same path in reverse.
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        backgroundShowAnimation = new AlphaAnimation(0f, 1f);
        backgroundHideAnimation = new AlphaAnimation(1f, 0f);

        backgroundShowAnimation.setInterpolator(new LinearInterpolator());
        backgroundHideAnimation.setInterpolator(new LinearInterpolator());
        backgroundShowAnimation.setDuration(ANIMATION_DURATION / 2);
        backgroundHideAnimation.setDuration(ANIMATION_DURATION);

        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimation.setDuration(ANIMATION_DURATION);
        hideAnimation.setDuration(ANIMATION_DURATION);

        // fillAfter holds the body off-screen and the background faded out after the animation
        // ends, so they do not snap back before dismiss() closes the window.
        hideAnimation.setFillAfter(true);
        backgroundHideAnimation.setFillAfter(true);

        // On the animated path the window closes when the body's hide animation ends; without
        // body_layout, dismissWithAnimation(true) closes the window at once.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs after both views and all four animations exist, so an override may start them or
        // replace their listeners.
        onViewCreated(contentView);
    }

    /**
     * Empty by default; override it to bind views inside the inflated content.
     */
    public void onViewCreated(View conentView) {

    }

    /**
     * Resource inflated as the whole window content; it may contain img_background and
     * body_layout.
     */
    public abstract int getLayoutId();

    /**
     * false closes at once; true plays both hide animations and leaves the dismiss() call to the
     * end of hideAnimation, or closes at once when the layout has no body_layout.
     */
    public void dismissWithAnimation(boolean useAnimation) {
        // With a background but no body, the background fade starts and the window still closes at
        // once through the else branch.
        if(useAnimation) {
            if (backgroundView != null) {
                backgroundView.startAnimation(backgroundHideAnimation);
            }
            if (bodyLayout != null) {
                bodyLayout.startAnimation(hideAnimation);
            } else {
                dismiss();
            }
        }else{
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the background dismisses. The body was given this listener in initView so that it
        // handles its own taps, which end here without effect.
        if (v.equals(backgroundView)) {
            dismissWithAnimation(true);
        } else if (v.equals(bodyLayout)) {
            // clicks on the body do not close the window
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Animations are started before the window is shown and play once the views are attached
        // and drawn.
        if (backgroundView != null) {
            backgroundView.startAnimation(backgroundShowAnimation);
        }
        if (bodyLayout != null) {
            bodyLayout.startAnimation(showAnimation);
        }
        try {
            super.showAtLocation(parent, gravity, x, y);
        }catch (Exception e){
            // failures to show the window are ignored
        }

    }
}
