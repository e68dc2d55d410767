/*
 * Shows a confirm-and-cancel dialog with a message and a picture, set up through chainable
 * setters. Each button calls its listener only and leaves closing to that listener. show() refuses
 * to open over a finishing or destroyed activity, then scales and fades in. dismiss() plays the
 * reverse animation and closes the window when the fade ends, or closes at once if the dialog is
 * hidden.
 */
package app.chat.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.R;
import app.common.ClickUtils;

public class VipDialog extends Dialog implements View.OnClickListener {
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;
    private View dialogContainer;
    private View contentView;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    /**
     * True from the start of the exit animation until it ends. It makes repeat animateDismiss
     * calls return early.
     */
    private boolean dismissing;

    public VipDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Only the one-argument constructor calls this. The other constructors leave every view field
     * null.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_vip_dialog, null, false);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Back presses and outside touches do not close the dialog, so it closes only through
        // dismiss().
        setCancelable(false);
        dialogContainer = contentView.findViewById(R.id.ll_dialog);
        contentText = (TextView) contentView.findViewById(R.id.content);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_ensure);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Both buttons route to this class's onClick, which tells them apart by comparing the
        // view.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Closes the dialog and runs finishAction if it is not null. A visible dialog closes only when
     * its 200 ms fade ends, while the scale shrinks to 0.8 about its centre.
     */
    public void animateDismiss(final Runnable finishAction) {
        if (dismissing) {
            return;
        }
        // A dialog that is not showing skips the animation, and finishAction runs immediately.
        if (!isShowing()) {
            super.dismiss();
            if (finishAction != null) {
                finishAction.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // super.dismiss() is used because this class's dismiss() would start the animation
                // again.
                VipDialog.super.dismiss();
                if (finishAction != null) {
                    finishAction.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void dismiss() {
        animateDismiss(null);
    }


    /**
     * Returns this, so calls can be chained. When initViews was skipped, the button is null and
     * nothing changes.
     */
    public VipDialog setCancelText(String content) {
        if (cancelButton != null) {
            cancelButton.setText(content);
        }
        return this;
    }

    public VipDialog setConfirmText(String content) {
        if (confirmButton != null) {
            confirmButton.setText(content);
        }
        return this;
    }


    /**
     * Each call also forces the message to VISIBLE.
     */
    public VipDialog setContentText(String content) {
        contentText.setText(content);
        contentText.setVisibility(View.VISIBLE);
        return this;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Looks up the picture view in the dialog's content on each call.
     */
    public VipDialog setPictureResource(int resId) {
        ((ImageView) findViewById(R.id.iv_vip_pic)).setImageResource(resId);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick rejects are dropped. Neither branch closes the dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(confirmButton)) {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        } else if (v.equals(cancelButton)) {
            if (cancelListener != null) {
                cancelListener.onClick();
            }
        }
    }




    @Override
    public void show() {
        // Any exception during the checks, the showing or the animations is swallowed, and the
        // method simply returns.
        try {
            if (isShowing()) {
                return;
            }

            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity) {
                Activity activity = (Activity) owner;
                if (activity.isFinishing()) {
                    return;
                }
            }
            // Activity.isDestroyed exists only from API 17, so this check runs only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (owner instanceof Activity)) {
                Activity activity = (Activity) owner;
                if (activity.isDestroyed()) {
                    return;
                }
            }

            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogContainer.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            contentView.startAnimation(alphaAnimation);
        } catch (Exception e) {
        }

    }

    public interface CancelListener {
        public void onClick();
    }

    public interface ConfirmListener {
        public void onClick();
    }

    /**
     * These constructors skip initViews, so no view is inflated or wired, and the null-checking
     * text setters do nothing.
     */
    public VipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public VipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
