/*
 * A full-screen popup window whose layout id comes from a subclass through getLayoutId. After
 * inflating that layout, it looks up an optional background image and an optional body layout and
 * routes clicks on both to its own onClick. Showing fades the background in, slides the body up
 * from one body-height below, then shows the window. Tapping the background or calling
 * dismissWithAnimation(true) plays the exit animations and closes the window only when the last of
 * them ends.
 */
package com.belrivex.tami.tami.widget;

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

import app.ui2.R;

public abstract class BasePopView extends PopupWindow implements View.OnClickListener{
    /**
     * Base duration in milliseconds: the slides and the fade-out take 200, and the fade-in takes
     * half of it, 100.
     */
    private static final int ANIMATION_DURATION = 200;
    /**
     * Assigned in the constructor before initView runs, so getLayoutId and onContentViewCreated
     * can already use it.
     */
    public Context context;
    private View contentView;
    private LinearLayout bodyLayout;
    private ImageView backgroundImage;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    public BasePopView(Context context) {
        this(context, null);
    }

    public BasePopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, so a subclass's getLayoutId and onContentViewCreated
     * are called before that subclass's own constructor body and field initializers have run.
     */
    public BasePopView(Context context, AttributeSet attrs, int defStyle) {
        // 调用父类构造方法
        super(context, attrs, defStyle);
        // 获取参数
        this.context = context;
        // 创建视图
        initView();
    }

    /**
     * 获得布局Id，子类实现
     *
     * @return 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    private void initView() {
        // 加载视图
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), null);
        setContentView(contentView);
        // 设置
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable together with focusable and outside-touchable lets PopupWindow
        // close itself on outside touches and the back key; that path calls dismiss directly,
        // without the exit animations.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // 获取其他视图
        backgroundImage = (ImageView) contentView.findViewById(R.id.img_background);
        bodyLayout = (LinearLayout) contentView.findViewById(R.id.body_layout);
        // 设置点击事件
        if (bodyLayout != null) {
            // A clickable body consumes its own taps, and onClick ignores them, so only the
            // background closes the popup.
            bodyLayout.setOnClickListener(this);
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(this);
        }
        // 创建动画
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0f);
        // Y offsets are fractions of the body's own height: slide-in goes from 1 to 0 and
        // slide-out from 0 to 1, so a 600 px body starts 600 px lower; fill-after holds the end
        // position until dismiss.
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        // 设置动画变化模式
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        fadeInAnimation.setDuration(ANIMATION_DURATION / 2);
        fadeOutAnimation.setDuration(ANIMATION_DURATION);
        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimation.setDuration(ANIMATION_DURATION);
        slideOutAnimation.setDuration(ANIMATION_DURATION);
        slideOutAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);
        // 动画监听
        // The window is closed only when the slide-out finishes, so the exit animation is
        // visible before the popup disappears.
        slideOutAnimation.setAnimationListener(createDismissListener());
        // 通知已经创建视图
        onContentViewCreated(contentView);
    }

    // 通知创建视图，子类重写
    public void onContentViewCreated(View conentView) {
    }


    /**
     * 设置动画
     *
     * @param showAnimation 显示动画
     * @param hideAnimation 隐藏动画
     */
    public void setAnimations(Animation showAnimation, Animation hideAnimation) {
        // Replaces only the body animations; the background fades stay the same, and the new ones
        // are used by the next show or dismiss.
        slideInAnimation = showAnimation;
        slideOutAnimation = hideAnimation;
        if (hideAnimation != null) {
            // Without the dismiss listener the window would stay open after the new hide animation
            // ends.
            hideAnimation.setAnimationListener(createDismissListener());
        }
    }

    private Animation.AnimationListener createDismissListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        };
    }

    /**
     * 消失窗口
     *
     * @param withAnimation 是否使用动画消失
     */
    public void dismissWithAnimation(boolean withAnimation) {
        if (withAnimation) {
            if (backgroundImage != null) {
                // With no body, the background fade is the only exit animation and must close the
                // window; with a body, closing waits on the slide-out instead.
                if (bodyLayout == null) {
                    fadeOutAnimation.setAnimationListener(createDismissListener());
                }
                backgroundImage.startAnimation(fadeOutAnimation);
            }
            if (bodyLayout != null) {
                bodyLayout.startAnimation(slideOutAnimation);
            }
        } else {
            dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Background taps close with animation; body taps land in the empty branch and have no
        // effect.
        if (v.equals(backgroundImage)) {
            // 关闭窗口
            dismissWithAnimation(true);
        } else if (v.equals(bodyLayout)) {

        }
    }

    /**
     * 在指定位置显示Popwindow
     *
     * @param parent  parent view to get binder token from
     * @param gravity the gravity which controls the placement of the container body relative to the specified location
     * @param x       the popup's x location offset
     * @param y       the popup's y location offset
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundImage != null) {
            // Both entrance animations are started before super.showAtLocation attaches the
            // window.
            backgroundImage.startAnimation(fadeInAnimation);
        }
        if (bodyLayout != null) {
            bodyLayout.startAnimation(slideInAnimation);
        }
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception ignored) {
        }
    }
}
