/*
 * Draws a fixed-size round start button whose image, text colour and label come from the game info
 * held by AppActivityManager. setStartValue reads that info, picks a red or grey drawable and a
 * label, scales the bitmap and requests a redraw. onDraw then paints the bitmap with centred text,
 * adding a smaller coin price line when getJoinHint returns one. Clicks reach the OnStartListener
 * only while the red drawable is selected, and ClickUtils drops fast repeats.
 */
package com.app.activitylib.luckybox.weight;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.activitylib.AppActivityManager;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;

import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.res.R;
import app.common.ClickUtils;

/**
 * Round start button drawn as a fixed square of 100dp, inside the players' avatars on the wheel: a
 * background bitmap with centred text, plus a coin price line for the join state. Nothing is drawn until setStartValue has run.
 */
public class LuckyStartView extends View {

    public static final String TAG = LuckyStartView.class.getSimpleName();

    private Context context;

    private Paint paint;

    private Bitmap bitmap;

    private String startText;
    private int size;
    private RectF rect;
    /**
     * Drawable id picked in setStartValue; the click handler compares it with the red drawable to
     * decide whether to call onStart.
     */
    private int buttonRes;

    private OnStartListener startListener;

    public LuckyStartView(Context context) {
        this(context, null);
    }

    public LuckyStartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the coin price line shown under the "join" text, or null when no price applies.
     */
    private String getJoinHint() {
        // The hint appears only when the label equals the join string, so the start and wait
        // labels never get a price line.
        if (!TextUtils.equals(context.getString(R.string.lucky_wheel_join), startText)) {
            return null;
        }
        UpdateGameInfoBean info = AppActivityManager.getInstance().getUpdateGameInfo();
        if (info == null) {
            return null;
        }
        // A chip type of 0 suppresses the price line even for the join label.
        if (info.getChipType() == 0) {
            return null;
        }
        int price = info.getChipPrice();
        return context.getString(R.string.lucky_wheel_join_coins, price);
    }

    private void init(Context context) {
        this.context = context;
        // One value sets both the measured width and height and the bitmap scale target; onMeasure
        // ignores the parent's specs.
        size = ScreenUtils.dp2px(100);
        rect = new RectF();
        rect.set(0, 0, size, size);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ScreenUtils.sp2px(context, 18));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (buttonRes == R.drawable.lucky_bt_red && startListener != null) {
                    startListener.onStart();
                }
            }
        });
    }

    public String getStartText() {
        return startText;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, rect, null);

        // The size is reset on every draw because the hint branch leaves the paint at 14sp.
        paint.setTextSize(ScreenUtils.sp2px(context, 18));
        float w = paint.measureText(startText);
        // Ascent is negative, so subtracting half this sum centres the text; with ascent -40,
        // descent 10 and size 300, the baseline is 150 + 15 = 165.
        float h = paint.ascent() + paint.descent();

        if (getJoinHint() != null) {
            // In the two-line layout the label's baseline sits 5px above the centre, and the
            // hint's baseline sits below the centre by its own height plus 5px.
            canvas.drawText(startText, size / 2 - w / 2, size / 2 - 5, paint);
            paint.setTextSize(ScreenUtils.sp2px(context, 14));
            w = paint.measureText(getJoinHint());
            h = paint.ascent() + paint.descent();
            canvas.drawText(getJoinHint(), size / 2 - w / 2, size / 2 - h + 5, paint);
        } else {
            canvas.drawText(startText, size / 2 - w / 2, size / 2 - h / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setOnStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    public void setStartValue() {
        UpdateGameInfoBean info = AppActivityManager.getInstance().getUpdateGameInfo();
        if (info == null) {
            return;
        }
        // Status 1 hides the button and returns, leaving the old bitmap and label. Status 0 shows
        // it, and any other status keeps the current visibility but still updates the button.
        if (info.getStatus() == 1) {
            setVisibility(GONE);
            return;
        }
        if (info.getStatus() == 0) {
            setVisibility(VISIBLE);
        }
        buttonRes = -1;
        int userType = info.getUserType();
        if (userType == 1) {
            // A host gets the red, clickable button only with more than one player; otherwise
            // grey, so clicks are ignored.
            buttonRes = info.getPlayerInfo() != null && info.getPlayerInfo().size() > 1 ? R.drawable.lucky_bt_red
                    : R.drawable.lucky_bt_grey;
            startText = context.getString(R.string.lucky_wheel_start);
        } else if (userType == 2) {
            buttonRes = R.drawable.lucky_bt_grey;
            startText = context.getString(R.string.lucky_wheel_wait);
        } else {
            buttonRes = R.drawable.lucky_bt_red;
            startText = context.getString(R.string.lucky_wheel_join);
        }
        if (buttonRes == R.drawable.lucky_bt_grey) {
            paint.setColor(Color.parseColor("#E3E1E1"));
        } else if (buttonRes == R.drawable.lucky_bt_red) {
            paint.setColor(Color.parseColor("#FFF5D7"));
        }
        bitmap = BitmapFactory.decodeResource(context.getResources(), buttonRes);
        // The bitmap is scaled once here rather than on each frame. If decoding yields null, no
        // invalidate is issued and onDraw draws nothing.
        if (bitmap != null && size != 0) {
            bitmap = BitmapUtils.scaleBitmapTo(bitmap, size, size);
            invalidate();
        }
    }

    public interface OnStartListener {
        void onStart();
    }

}
