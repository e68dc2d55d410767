package com.obnotro.app.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Room cover in the room lists. A game room's cover is dimmed so the game badge on top of it reads.
 */
public class RoomCoverView extends AppCompatImageView {

    private final Paint dimPaint = new Paint();
    private boolean gameMode;

    public RoomCoverView(Context context) {
        super(context);
    }

    public RoomCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gameMode) {
            dimPaint.setColor(0x4D000000);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        }
    }
}
