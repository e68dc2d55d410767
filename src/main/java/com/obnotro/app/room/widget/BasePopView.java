/*
 * Base for full-screen popups whose layout comes from the subclass's getLayoutId. The constructor
 * inflates that layout, sets it as the content and wires the views with ids img_background and
 * body_layout if the layout has them. showAtLocation fades the background in and slides the body
 * up. A background tap fades the background out and slides the body down, and the end of the slide
 * calls dismiss. onContentViewCreated is the subclass hook, called once construction has built all
 * the animations.
 */
package com.obnotro.app.room.widget;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.room.util.R;

public abstract class BasePopView extends PopupWindow implements View.OnClickListener {
    public Context context;

    public View contentView;

    /**
     * 背景视图
     */
    private ImageView backgroundView;

    /**
     * 主要body
     */
    private LinearLayout bodyLayout;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private static final int ANIMATION_DURATION = 200;

    public BasePopView(Context context) {
        this(context, null);
    }

    public BasePopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, so a subclass's getLayoutId and onContentViewCreated
     * run before the subclass's own field initializers.
     */
    public BasePopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout root's own layout params are ignored, and the popup takes
        // its size from setWidth and setHeight.
        contentView = inflater.inflate(getLayoutId(), null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable together with outside-touchable lets PopupWindow dismiss
        // on outside touches.
        setBackgroundDrawable(new BitmapDrawable());

        backgroundView = (ImageView) contentView
                .findViewById(R.id.img_background);
        bodyLayout = (LinearLayout) contentView.findViewById(R.id.body_layout);

        // Both views are optional. A layout without them still shows, just without these clicks or
        // animations.
        if (null != bodyLayout) {
            bodyLayout.setOnClickListener(this);
        }

        if (null != backgroundView) {
            backgroundView.setOnClickListener(this);
        }

        // 创建动画
        slideInAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // slideIn starts one body height below its resting place and rises to it, and slideOut
        // does the reverse, moving from rest down by its own height.
        slideOutAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        // The fade-in takes 100 ms (200 / 2) while both slides take 200 ms, so the background is
        // fully shown before the body settles.
        fadeInAnimation.setDuration(ANIMATION_DURATION / 2);
        fadeOutAnimation.setDuration(ANIMATION_DURATION);
        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimation.setDuration(ANIMATION_DURATION);
        slideOutAnimation.setDuration(ANIMATION_DURATION);
        // fillAfter holds the final frame, so the body stays off-screen and the background stays
        // transparent until dismiss takes effect, instead of snapping back.
        slideOutAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal follows only the slide-out. fadeOut has the same 200 ms length, so
                // both end together.
                BasePopView.this.dismiss();
            }
        });
        onContentViewCreated(contentView);

    }

    public abstract int getLayoutId();

    public void onContentViewCreated(View conentView) {

    }

    /**
     * When isAnim is true, closing waits for the body slide. If the body view is missing, the
     * popup closes at once and the background fade is cut short.
     */
    public void dismissWithAnimation(boolean isAnim) {

        if (isAnim) {
            if (null != backgroundView) {
                backgroundView.startAnimation(fadeOutAnimation);
            }
            if (null != bodyLayout) {
                bodyLayout.startAnimation(slideOutAnimation);
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Because bodyLayout has a click listener, it takes taps on itself, so only taps that land
        // on the background view reach this dismiss path.
        if (v.equals(backgroundView)) {
            dismissWithAnimation(true);
            return;
        }
        if (v.equals(bodyLayout)) {
            // clicks on the body are consumed without dismissing
            return;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animations are queued before the window is shown and run once the views are drawn.
        // Only this show method animates, so showAsDropDown opens without them.
        if (null != backgroundView) {
            backgroundView.startAnimation(fadeInAnimation);
        }
        if (null != bodyLayout) {
            bodyLayout.startAnimation(slideInAnimation);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
