package com.obnotro.app.room.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.room.util.view.photo.PhotoViewListeners;

/**
 * A photo that is closed by dragging it down: while dragged it follows the finger and shrinks
 * (not below the min scale); let go past MAX_EXIT_Y it reports the exit with its place and size,
 * else it springs back. A single tap goes to both tap listeners; a long press to the view's
 * long-click listener.
 */
public class DragPhotoView extends AppCompatImageView {

    private static final float MAX_EXIT_Y = 300f;

    private final GestureDetector gestureDetector;
    private float downX, downY;
    private float minScale = 0.5f;
    private boolean dragging;
    private OnTapListener onTapListener;
    private OnExitListener onExitListener;
    private PhotoViewListeners.OnPhotoTapListener onPhotoTapListener;

    public DragPhotoView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onTap(DragPhotoView.this);
                }
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onPhotoTap(DragPhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (dragging || dy > 20) {
                    dragging = true;
                    setTranslationX(event.getRawX() - downX);
                    setTranslationY(dy);
                    float scale = Math.max(minScale, 1f - Math.abs(dy) / getHeight());
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getTranslationY() > MAX_EXIT_Y && onExitListener != null) {
                        onExitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth() * getScaleX(), getHeight() * getScaleY());
                    } else {
                        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Stops following the finger before the exit animation moves the view.
     */
    public void prepareExit() {
        dragging = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setOnPhotoTapListener(PhotoViewListeners.OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float x, float y, float w, float h);
    }
}
