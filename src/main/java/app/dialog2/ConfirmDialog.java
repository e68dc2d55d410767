/*
 * General confirmation dialog whose views are inflated in every constructor, so the public setters
 * and view fields work right after construction. Setters fill in the title, logo, description and
 * up to two buttons. Each button click is passed to its listener without closing the dialog.
 * show() and dismiss() both run a 200 ms scale-and-fade on the content, and the animating flag
 * keeps a dismissal from starting twice.
 */
package app.dialog2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.util.R;
import app.common.ClickUtils;

/**
 * 通用确认弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Public so callers can style views that no setter covers; all five are assigned in initViews.
     */
    public ImageView logoView;

    public TextView titleView;

    public TextView descView;

    public TextView startButton;

    public TextView endButton;

    private OnStartClickListener startListener;
    private OnEndClickListener endListener;

    /**
     * True from the start of a dismiss animation until its end callback; further dismiss requests
     * are ignored meanwhile.
     */
    private boolean animating;

    private View llDialog;
    private View rootView;
    public ConfirmDialog(@NonNull Context context) {
        super(context);
        initViews();

    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent and then calling setContentView makes this view the whole
        // content, so rootView is what fades in and out.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.a_dialog, null, false);
        setContentView(rootView);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so the back key does not close it; only code that calls dismiss() does.
        setCancelable(false);

        llDialog = rootView.findViewById(R.id.ll_dialog);

        logoView = (ImageView) rootView.findViewById(R.id.dialog_logo);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        descView = (TextView) rootView.findViewById(R.id.dialog_des);
        startButton = (TextView) rootView.findViewById(R.id.dialog_button_start);
        endButton = (TextView) rootView.findViewById(R.id.dialog_button_end);

        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    /**
     * The real close happens in onAnimationEnd through super.dismiss(), after the fade finishes,
     * and the completion then runs from that callback.
     */
    public void dismissWithAnimation(final Runnable completion) {
        if (animating) {
            return;
        }
        animating = true;

        // Shrinks the card from full size to 80% around its center while the root fades out, both
        // over 200 ms, so the alpha listener marks the end of both.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        llDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls Dialog's own dismiss, since this.dismiss() would start another animation
                // instead of closing.
                ConfirmDialog.super.dismiss();
                if (completion != null) {
                    completion.run();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every dismissal, including cancel(), goes through the animation; completion is null, so
        // nothing runs afterwards.
        dismissWithAnimation(null);
    }

    public void setStartText(String text) {
        if (startButton != null) {
            startButton.setText(text);
        }
    }

    public void setDescriptionRes(int resId) {
        descView.setText(resId);
        descView.setVisibility(View.VISIBLE);
    }

    public void setDescriptionText(String str) {
        descView.setText(str);
        descView.setVisibility(View.VISIBLE);
    }



    public void setDescriptionGravity(int gravity) {
        descView.setGravity(gravity);
    }

    /**
     * Showing a logo hides the title; a later setTitle or setTitleText makes the title visible
     * again.
     */
    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * The int is a string resource id, and the listener is stored even when the button is missing.
     */
    public void setEndButton(int i, OnEndClickListener listener) {
        if (endButton != null) {
            endButton.setText(i);
            endButton.setVisibility(View.VISIBLE);
        }
        endListener = listener;
    }

    public void setStartButton(int i, OnStartClickListener listener) {
        if (startButton != null) {
            startButton.setText(i);
            startButton.setVisibility(View.VISIBLE);
        }
        startListener = listener;
    }

    public void setDescriptionSpanned(Spanned spanned) {
        descView.setText(spanned);
        descView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String rechargeFailed) {
        titleView.setText(rechargeFailed);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick are dropped before either listener runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Clicks only notify the listener; a listener that should close the dialog must call
        // dismiss() itself.
        if (v.equals(startButton)) {
            if (startListener != null) {
                startListener.onClick();
            }
        } else if (v.equals(endButton)) {
            if (endListener != null) {
                endListener.onClick();
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }

        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // Showing on a finishing or destroyed activity would fail when the window is added, so
        // such calls return without showing.
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }

        // isDestroyed exists only from API level 17, hence the version check before calling it.
        if (Build.VERSION.SDK_INT >= 17 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }
        super.show();

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        // OvershootInterpolator lets the card grow slightly past full size before settling, the
        // reverse of the anticipate curve used when closing.
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        llDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
    }

    public interface OnStartClickListener {
        void onClick();
    }

    public interface OnEndClickListener {
        void onClick();
    }
}
