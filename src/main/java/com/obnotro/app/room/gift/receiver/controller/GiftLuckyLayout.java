/*
 * Shows a lucky-gift result as a row of digit images: the multiplier count, or the total rebate in
 * the coin layout. Each setLuckyTimes call rebuilds the digits and flies the body toward a target
 * view while shrinking it over 300 ms. It then spins a light image until a 4-second timer hides
 * the layout and calls the listener. Only the (Context, int) constructor inflates content. The
 * timer and the two views reached through the static getters are the state shared between a call
 * and its animation callbacks.
 */
package com.obnotro.app.room.gift.receiver.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.widget.ResizableImageView;

import app.ui.callback.ConfirmListener;
import app.room.R;
import app.util.StackTraceLogger;
import app.util.StringUtils;
import app.util.ScreenUtils;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class GiftLuckyLayout extends RelativeLayout {

    private View contentView;
    private Context context;

    private RelativeLayout bodyLayout;
    private ResizableImageView lightImage;

    /**
     * Holds the pending hide from the latest setLuckyTimes call; null when none is running.
     */
    private CountDownTimer countDownTimer;

    private RecyclerView timesRecycler;

    private LuckyTimesAdapter timesAdapter;

    // 1 -> coin layout showing the total rebate, otherwise the lucky times
    private int layoutType;

    /**
     * layoutType is set before initView because it chooses which layout to inflate; the two- and
     * three-argument constructors do not inflate content.
     */
    public GiftLuckyLayout(Context context, int type) {
        this(context, null);
        layoutType = type;
        initView(context);
    }

    /**
     * Each item is a drawable resource id for one digit, shown in order in a horizontal list.
     */
    public static class LuckyTimesAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public LuckyTimesAdapter() {
            super(R.layout.lucky_gift_times_item);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Integer item) {
            ImageView imageView = baseViewHolder.getView(R.id.lucky_gift_item_image);
            imageView.setImageResource(item);
        }
    }

    public GiftLuckyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLuckyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Maps a one-character string "0" to "9" to its digit drawable; anything else, including null
     * or empty, yields -1, which the caller skips.
     */
    private Integer digitToResId(String number) {
        if (StringUtils.isNotEmpty(number)) {
            switch (number) {
                case "0":
                    return R.drawable.lucky_number_0;
                case "1":
                    return R.drawable.lucky_number_1;
                case "2":
                    return R.drawable.lucky_number_2;
                case "3":
                    return R.drawable.lucky_number_3;
                case "4":
                    return R.drawable.lucky_number_4;
                case "5":
                    return R.drawable.lucky_number_5;
                case "6":
                    return R.drawable.lucky_number_6;
                case "7":
                    return R.drawable.lucky_number_7;
                case "8":
                    return R.drawable.lucky_number_8;
                case "9":
                    return R.drawable.lucky_number_9;
            }
        }

        return -1;
    }

    private void initTimesList() {
        timesRecycler = contentView.findViewById(R.id.lucky_gift_times);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        timesRecycler.setLayoutManager(linearLayoutManager);
        timesAdapter = new LuckyTimesAdapter();
        timesRecycler.setAdapter(timesAdapter);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (layoutType == 1) {
            // Inflating with a null root drops the XML root's layout params; addView then applies
            // RelativeLayout's default wrap-content params.
            contentView = inflater.inflate(R.layout.gift_lucky_layout_coin, null);
        } else {
            contentView = inflater.inflate(R.layout.gift_lucky_layout, null);
        }
        addView(contentView);
        lightImage = contentView.findViewById(R.id.iv_light);
        bodyLayout = contentView.findViewById(R.id.rl_body);

        initTimesList();

        setVisibility(View.GONE);
    }

    /**
     * Stopping the timer here means the pending hide and confirmListener call never happen.
     */
    public void cancelTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * totalRebate is shown in the coin layout and times otherwise; view is the target the body
     * flies toward, and confirmListener runs once when the timer ends unless cancelled first.
     */
    public void setLuckyTimes(int totalRebate, int times, View view, ConfirmListener confirmListener) {
        // A new call drops the previous timer, so only the latest call's listener fires, 4 s after
        // that call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // && binds tighter than ||, so this hides when the value for the current layout type is
        // zero or negative; for example, type 0 with times 0 returns here.
        if (layoutType == 0 && times <= 0 || layoutType == 1 && totalRebate <= 0) {
            setVisibility(View.GONE);
            return;
        }
       
        timesRecycler.clearAnimation();
        timesRecycler.setVisibility(GONE);

        setVisibility(View.VISIBLE);

        List<Integer> imageList = new ArrayList<>();
        String str;
        if (layoutType == 1) {
            str = String.valueOf(totalRebate);
        } else {
            str = String.valueOf(times);
        }

        // Each character maps to a digit image, so times 25 gives lucky_number_2 then
        // lucky_number_5; characters without an image are skipped.
        for (int i = 0; i < str.length(); i++) {
            String num = String.valueOf(str.charAt(i));
            Integer id = digitToResId(num);
            if (id != -1) {
                imageList.add(id);
            }
        }
        timesAdapter.setNewData(imageList);
        timesRecycler.setVisibility(VISIBLE);

        // 动画逻辑
        int moveX = ScreenUtils.dp2px(AppContext.getContext(), 70);
        int moveY = ScreenUtils.dp2px(AppContext.getContext(), 175);
        int[] startPosition = new int[2];
        int[] endPosition = new int[2];

        int[] controlPosition = new int[2];
        final float[] currentPosition = new float[2];

        // Translation and scale are reset so the measured window position is the body's resting
        // place, not where the last flight left it.
        bodyLayout.setTranslationX(0);
        bodyLayout.setTranslationY(0);
        bodyLayout.setScaleX(1f);
        bodyLayout.setScaleY(1f);
        bodyLayout.getLocationInWindow(startPosition);
        view.getLocationInWindow(endPosition);
        int[] parentPosition = new int[2];
        ((View) bodyLayout.getParent()).getLocationInWindow(parentPosition);
        // Start and end are made relative to the body's parent, the space that setX and setY work
        // in below.
        startPosition[0] = startPosition[0] - parentPosition[0];
        startPosition[1] = startPosition[1] - parentPosition[1];

        // The end point sits moveX to the left of and moveY above the target view's top-left
        // corner.
        endPosition[0] = endPosition[0] - parentPosition[0] - moveX;
        endPosition[1] = endPosition[1] - parentPosition[1] - moveY;
        // With the control point equal to the end point, the quadratic curve lies on the straight
        // segment from start to end.
        controlPosition[0] = endPosition[0];
        controlPosition[1] = endPosition[1];


        final Path bezierPath = new Path();
        bezierPath.moveTo(startPosition[0], startPosition[1]);
        bezierPath.quadTo(controlPosition[0], controlPosition[1], endPosition[0], endPosition[1]);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(bezierPath, false);
        // Animates distance along the path rather than a curve parameter, so with a linear
        // interpolator the body moves at constant speed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan turns the distance into a point, which is written straight into the
                // body's X and Y.
                pathMeasure.getPosTan(value, currentPosition, null);
                StackTraceLogger.logTagged("GiftAnimation", "startPosition currentPosition " + currentPosition[0] + "  y " + currentPosition[1]);
                getBodyLayout(GiftLuckyLayout.this).setX(currentPosition[0]);
                getBodyLayout(GiftLuckyLayout.this).setY(currentPosition[1]);
            }
        });

        // Scale runs from 1.5 to 0.45 alongside the move, and the duration set on the AnimatorSet
        // makes all three animators last 300 ms.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(bodyLayout, "scaleX", 1.5f, 0.45f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(bodyLayout, "scaleY", 1.5f, 0.45f);

        AnimatorSet animatorSet = new AnimatorSet();       //组合动画
        animatorSet.playTogether(valueAnimator, scaleAnimationX, scaleAnimationY);//设置动画
        animatorSet.setDuration(300);    //设置动画时间

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getLightImage(GiftLuckyLayout.this).setVisibility(VISIBLE);
                // After the flight, the light turns a full circle about its own centre every
                // second, repeating with no end.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setInterpolator(new LinearInterpolator());

                getLightImage(GiftLuckyLayout.this).setAnimation(rotateAnimation);
            }
        });
        animatorSet.start();//启动动画

        // Starts at the same moment as the flight, so after 300 ms of movement the spin shows for
        // about 3.7 s before the layout hides; onTick does nothing.
        countDownTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setVisibility(View.GONE);
                confirmListener.onConfirm();
            }
        };

        countDownTimer.start();
    }

    /**
     * Static accessors let the anonymous listeners above reach the current body and light views.
     */
    public static ResizableImageView getLightImage(GiftLuckyLayout giftLuckyLayout) {
        return giftLuckyLayout.lightImage;
    }

    public static RelativeLayout getBodyLayout(GiftLuckyLayout giftLuckyLayout) {
        return giftLuckyLayout.bodyLayout;
    }
}
