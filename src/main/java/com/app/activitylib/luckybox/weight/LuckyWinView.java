package com.app.activitylib.luckybox.weight;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrivex.tami.message.pojo.UpdateGameInfoBean;

import app.activity.core.R;
import app.util.BitmapUtils;
import app.util.ScreenUtils;

/**
 * Draws the winner card: background, yellow circle, avatar, then the crown on the avatar's top and
 * the ribbon across its foot. Nothing is drawn until a winner is set.
 */
public class LuckyWinView extends View {
    public static final String TAG = LuckyWinView.class.getSimpleName();
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Bitmap backgroundBitmap;
    private Bitmap avatarBitmap;
    private Bitmap ribbonBitmap;
    private Bitmap crownBitmap;
    private RectF avatarRect;
    private RectF backgroundRect;
    private RectF ribbonRect;
    private RectF crownRect;
    private int centerX;
    private int centerY;
    private int viewWidth, viewHeight;
    /**
     * Static, so all instances share the values from the most recent construction.
     */
    private static int avatarSize;
    private static int avatarTopOffset;
    private static int circleRadius;

    private UpdateGameInfoBean.PlayerInfoBean winner;
    private Context context;

    public LuckyWinView(Context context) {
        this(context, null);
    }

    public LuckyWinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void initResources(Context context) {
        this.context = context;
        avatarSize = ScreenUtils.dp2px(58);
        circleRadius = ScreenUtils.dp2px(60);
        avatarTopOffset = ScreenUtils.dp2px(47);
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lucky_win_bg);
        crownBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lucky_crown);
        ribbonBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lucky_ribbon);
        backgroundRect = new RectF();
        avatarRect = new RectF();
        ribbonRect = new RectF();
        crownRect = new RectF();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.YELLOW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (winner == null) return;
        // The background is stretched to fill the whole size given to setSize.
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, bitmapPaint);
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        canvas.drawBitmap(avatarBitmap, null, avatarRect, bitmapPaint);
        canvas.drawBitmap(crownBitmap, null, crownRect, bitmapPaint);
        canvas.drawBitmap(ribbonBitmap, null, ribbonRect, bitmapPaint);
    }

    public void setLuckyWin(UpdateGameInfoBean.PlayerInfoBean winner) {
        // A null winner is ignored and the previous winner stays drawn. A winner without a bitmap
        // gets the default avatar.
        if (winner == null) return;
        if (winner.getBitmap() == null) {
            avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.live_fill_avatar);
        } else {
            avatarBitmap = winner.getBitmap();
        }
        // Scaled to 2 × avatarSize, the full size of avatarRect, e.g. 116dp square.
        avatarBitmap = BitmapUtils.scaleBitmapTo(avatarBitmap, avatarSize * 2, avatarSize * 2);
        this.winner = winner;
        invalidate();
    }

    /**
     * Must be called before a winner is drawn, because it fills the rects used in onDraw. The
     * avatar centre sits avatarTopOffset above the middle, e.g. h = 600px at density 2 gives 300 −
     * 94 = 206.
     */
    public void setSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
        backgroundRect.set(0, 0, w, h);
        centerX = viewWidth / 2;
        centerY = h / 2 - avatarTopOffset;
        avatarRect.set(centerX - avatarSize, centerY - avatarSize,
                centerX + avatarSize, centerY + avatarSize);
        crownRect.set(centerX - avatarSize / 2, avatarRect.top - avatarSize / 2, centerX + avatarSize / 2, avatarRect.top + avatarSize / 4);
        ribbonRect.set(centerX - circleRadius * 3 / 2, avatarRect.bottom - avatarSize / 4, centerX + circleRadius * 3 / 2, avatarRect.bottom + avatarSize / 4);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
