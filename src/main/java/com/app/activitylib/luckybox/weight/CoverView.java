/*
 * Draws a dimmed rounded overlay that shows either a three-step pop-up countdown or, for two
 * seconds, the avatar and name of an eliminated player, then hides itself and notifies a listener.
 * startCountdown and showPlayer set flags and start a CountDownTimer, while the timers, a 300 ms
 * ValueAnimator and onDraw share those flags and the current text size. setCenterSize must run
 * before drawing, because it fixes the center and the background, avatar and badge rectangles from
 * the size the parent passes in.
 */
package com.app.activitylib.luckybox.weight;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.belrivex.tami.message.pojo.UpdateGameInfoBean;

import base.module.core.R;
import app.util.BitmapUtils;
import app.util.ScreenUtils;

public class CoverView extends View {
    public static final String TAG = CoverView.class.getSimpleName();
    private Paint textPaint;
    private Paint circlePaint;
    private Paint bitmapPaint;
    private Bitmap iconBitmap;
    private float textSize;
    /**
     * Static, so every instance shares the pixel values set by the most recent init.
     */
    public static int roundRadius;
    public static int avatarSize;
    private static int avatarOffset;
    private static int textOffset;
    private RectF bgRect;
    private RectF avatarRect;
    private RectF iconRect;
    private int remainingCount = 0;
    private float baseTextSize;
    private Context context;
    private boolean counting = false;
    private boolean showingPlayer = false;
    private boolean isLastOne = false;
    private UpdateGameInfoBean.PlayerInfoBean playerInfo;
    private CountDownFinishListener countDownFinishListener;
    private SelectListener selectListener;
    private ValueAnimator animator;
    private int centerX;
    private int centerY;

    /**
     * Each tick decrements the digit, shrinks the text back to a quarter of full size and restarts
     * the grow animation, so each number pops in; on finish the overlay hides and the countdown
     * listener runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long mi) {
            String message = "onTick: mi = " + mi;
            remainingCount--;
            textSize = baseTextSize * 0.25f;
            if (!animator.isRunning()) {
                animator.start();
            }
            invalidate();
        }

        @Override
        public void onFinish() {
            counting = false;
            setVisibility(GONE);
            if (countDownFinishListener != null) {
                countDownFinishListener.onCountDownFinish();
            }
        }
    };

    /**
     * Keeps an eliminated player on screen for two seconds, then hides and passes on whether that
     * was the last elimination.
     */
    private CountDownTimer finishTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showingPlayer = false;
            setVisibility(GONE);
            if (selectListener != null) {
                selectListener.onSelectSome(isLastOne);
            }
        }
    };


    /**
     * Does nothing on null. A player without a bitmap gets the default avatar scaled to
     * avatarSize, stored on the bean itself so later draws reuse it.
     */
    public void showPlayer(UpdateGameInfoBean.PlayerInfoBean sectorEntity, boolean isLastOne) {
        if (sectorEntity == null)
            return;
        if (sectorEntity.getBitmap() == null) {
            Bitmap fillBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_fill_avatar);
            fillBitmap = BitmapUtils.scaleBitmapTo(fillBitmap, avatarSize, avatarSize);
            sectorEntity.setBitmap(fillBitmap);
        }
        playerInfo = sectorEntity;
        setVisibility(VISIBLE);
        showingPlayer = true;
        this.isLastOne = isLastOne;
        finishTimer.start();
        invalidate();
    }

    public void startCountdown() {
        setVisibility(VISIBLE);
        counting = true;
        // Starts at 4 because each tick decrements before redrawing, so the first tick shows 3.
        remainingCount = 4;
        countDownTimer.start();
        animator.start();
    }


    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textSize = ScreenUtils.dp2px(context, 60);
        // The full size is 60 dp; drawing starts at a quarter of it, the same size each tick
        // resets to.
        baseTextSize = textSize;
        textSize = textSize * 0.25f;
        this.context = context;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#FFF5D7"));
        setVisibility(GONE);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bitmapPaint = new Paint();
        bgRect = new RectF();
        avatarRect = new RectF();
        iconRect = new RectF();

        roundRadius = ScreenUtils.dp2px(16);
        avatarSize = ScreenUtils.dp2px(98);
        avatarOffset = ScreenUtils.dp2px(30);
        textOffset = ScreenUtils.dp2px(30);

        animator = ValueAnimator.ofFloat(0, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Grows from 25% to 100% of the base size over 300 ms; e.g. at fraction 0.5 the
                // size is 0.25 + 0.375 = 0.625 of the base.
                textSize = baseTextSize * 0.25f + animation.getAnimatedFraction() * baseTextSize * 0.75f;
                invalidate();
            }
        });
        animator.setDuration(300);

        // Loaded in the constructor because setCenterSize reads its width and height to place the
        // badge.
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lucky_out_icon);
        iconBitmap = BitmapUtils.scaleBitmapTo(iconBitmap, ScreenUtils.dp2px(46), ScreenUtils.dp2px(48));
    }

    private void drawCountdown(Canvas canvas) {
        if (remainingCount > 0 && counting) {
            textPaint.setTextSize(textSize);
            String value = String.valueOf(remainingCount);
            float width = textPaint.measureText(value);
            // ascent is negative, so subtracting half of ascent + descent centers the glyphs
            // vertically on centerY.
            float fontHeight = textPaint.ascent() + textPaint.descent();
            canvas.drawText(value, centerX - width / 2, centerY - fontHeight / 2, textPaint);
        }
    }

    private void drawPlayer(Canvas canvas) {

        if (playerInfo == null) {
            return;
        }
        textPaint.setTextSize(ScreenUtils.dp2px(context, 20));
        Bitmap playerBitmap = playerInfo.getBitmap();
        if (playerBitmap == null) {
            playerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_fill_avatar);
        }
        circlePaint.setColor(Color.parseColor("#FFF5D7"));
        //思路：先画一个稍微大一点的圆作为边框，再画头像
        float avatarX = (avatarRect.left + avatarRect.right) / 2;
        float avatarY = (avatarRect.top + avatarRect.bottom) / 2;
        // The disk's radius is 4 px larger than the avatar's, leaving a light ring around it.
        canvas.drawCircle(avatarX, avatarY, avatarSize / 2 + 4, circlePaint);
        canvas.drawBitmap(playerBitmap, null, avatarRect, bitmapPaint);
        canvas.drawBitmap(iconBitmap, null, iconRect, bitmapPaint);
        String name = playerInfo.getNickname();
        float width = textPaint.measureText(name);
        float fontHeight = textPaint.ascent() + textPaint.descent();
        // The name sits one textOffset below center and the fixed message two below, both centered
        // horizontally.
        canvas.drawText(name, centerX - width / 2, centerY - fontHeight / 2 + textOffset, textPaint);
        String msg = context.getString(R.string.lucky_wheel_out);
        width = textPaint.measureText(msg);
        canvas.drawText(msg, centerX - width / 2, centerY - fontHeight / 2 + textOffset * 2, textPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == VISIBLE) {
            circlePaint.setColor(Color.parseColor("#B3000000"));
            canvas.drawRoundRect(bgRect, roundRadius, roundRadius, circlePaint);
            // The countdown takes priority; the player view shows only when no countdown runs.
            if (counting) {
                drawCountdown(canvas);
            } else if (showingPlayer) {
                drawPlayer(canvas);
            }
        }
    }

    public void setCenterSize(int centerX, int centerY, int w_size, int h_size) {
        this.centerX = centerX;
        this.centerY = centerY;
        bgRect.set(0, 0, w_size, h_size);
        // The avatar square is centered horizontally and raised by avatarOffset from the middle,
        // so the text lines fit below it.
        avatarRect.set(w_size / 2 - avatarSize / 2, h_size / 2 - avatarSize / 2 - avatarOffset, w_size / 2 + avatarSize / 2, h_size / 2 + avatarSize / 2 - avatarOffset);
        // The badge straddles the avatar's right edge, half on each side, with its bottom on the
        // avatar's bottom.
        iconRect.set(avatarRect.right - iconBitmap.getWidth() / 2, avatarRect.bottom - iconBitmap.getHeight(), avatarRect.right + iconBitmap.getWidth() / 2, avatarRect.bottom);
        setMeasuredDimension(w_size, h_size);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops timer and animator callbacks from hiding the view or calling
        // listeners after detachment.
        countDownTimer.cancel();
        finishTimer.cancel();
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public void setOnCountDownFinish(CountDownFinishListener listener) {
        this.countDownFinishListener = listener;
    }

    public void setOnSelectSomeListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    public interface SelectListener {
        void onSelectSome(boolean isLastOne);
    }
}
