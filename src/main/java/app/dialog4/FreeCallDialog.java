/*
 * Shows a non-cancelable message dialog with a single confirm button. initView inflates the layout
 * and keeps public references to the content text and the button. Callers fill these through the
 * chainable setEnsureText and setContentText, and a click on the button closes the dialog and
 * calls the ensure listener. show and dismiss add a 200 ms scale-and-fade, and the animating flag
 * stops a second exit from overlapping a running one.
 */
package app.dialog4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.ui2.R;

import app.common.ClickUtils;

/**
 * 普通的dialog
 */

public class FreeCallDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View bodyView;
    private boolean animating;
    /**
     * Set by initView; null if inflation failed in the constructor.
     */
    public TextView ensureButton;
    public TextView contentText;
    private OnFreeCallCancelListener cancelListener;
    private OnFreeCallEnsureListener ensureListener;

    public FreeCallDialog(@NonNull Context context) {
        super(context);
        try {
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        final Context context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.freecall_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key does nothing and the confirm button is the only built-in
        // way to close the dialog.
        setCancelable(false);

        bodyView = rootView.findViewById(R.id.ll_dialog);
        contentText = rootView.findViewById(R.id.tv_content);

        ensureButton = rootView.findViewById(R.id.tv_ensure);
        // The dialog itself is the listener, and onClick tells the button apart by comparing the
        // clicked view with it.
        ensureButton.setOnClickListener(this);

    }

    public void dismissWithAnimation(final Runnable runnable) {
        if (animating) {
            return;
        }
        // A dialog that never opened skips the animation: it closes and runs the runnable at once,
        // because the fade would have nothing to show.
        if (!isShowing()) {
            super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        animating = true;

        ScaleAnimation scaleAnim = new ScaleAnimation(
                1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnim.setDuration(200);
        bodyView.startAnimation(scaleAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(200);
        rootView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls Dialog.dismiss directly, because this class's dismiss would call back into
                // this method.
                FreeCallDialog.super.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public FreeCallDialog setEnsureText(String startText) {
        // ensureButton is null when initView threw; the text is then dropped and the chain still
        // returns this.
        if (ensureButton != null) {
            ensureButton.setText(startText);
        }
        return this;
    }

    public FreeCallDialog setContentText(String text) {
        contentText.setText(text);
        // Made visible whatever its starting visibility in the layout, so setting content always
        // shows the text view.
        contentText.setVisibility(View.VISIBLE);
        return this;
    }

    public void setCancelListener(OnFreeCallCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setEnsureListener(OnFreeCallEnsureListener ensureListener) {
        this.ensureListener = ensureListener;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils.isFastClick reports as fast is ignored entirely.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(ensureButton)) {
            // The listener runs right after the exit fade starts, not when it ends, so it still
            // sees the dialog as showing.
            dismiss();
            if (ensureListener != null) {
                ensureListener.onClick();
            }
        }
    }

    @Override
    public void show() {
        try {
            // Returns while visible so the entry animation is not replayed.
            if (isShowing()) return;

            // A finishing or destroyed Activity cannot host the window; isDestroyed exists only
            // from API 17.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity) {
                if (((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            // On entry the body grows from 80% to full size around its centre while the root fades
            // in, each over 200 ms.
            super.show();
            ScaleAnimation scaleAnim = new ScaleAnimation(
                    0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnim.setDuration(200);
            bodyView.startAnimation(scaleAnim);

            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);

        } catch (Exception e) {
        }
    }

    public FreeCallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public FreeCallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnFreeCallCancelListener {
        void onClick();
    }

    public interface OnFreeCallEnsureListener {
        void onClick();
    }
}
