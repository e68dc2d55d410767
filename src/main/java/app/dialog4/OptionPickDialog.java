/*
 * Shows a non-cancelable dialog with five check boxes plus cancel and submit buttons, all wired in
 * initViews from one layout. The boxes act as a cumulative picker: tapping box n checks boxes 0 to
 * n and clears the rest, so the checked count equals the tapped position plus one. onClick reads
 * that count back from the container when submit is pressed. Cancel only forwards to its listener
 * and does not close the dialog itself. show and dismiss wrap the platform calls in a 200 ms
 * scale-and-fade.
 */
package app.dialog4;
import app.dialog2.ConfirmDialog;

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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.tami.tami.ActivityMgr;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.ui2.R;

/**
 * A dialog whose five check boxes act as a level picker. Submit calls the submit listener only
 * when all five are checked. With fewer checked, submit closes the dialog and calls
 * ActivityMgr.startFeedback(1) instead.
 */
public class OptionPickDialog extends Dialog implements View.OnClickListener {

    private View dialogContainer;
    private View contentView;
    public TextView cancelView;
    public TextView submitView;
    public LinearLayout checkboxContainer;
    /**
     * Set through setCancelListener and setSubmitListener; either may stay null, and onClick
     * checks for null before calling.
     */
    private ConfirmDialog.OnEndClickListener cancelListener;
    private ConfirmDialog.OnStartClickListener submitListener;
    /**
     * True while the exit animation runs, so further dismiss calls return at once.
     */
    private boolean dismissing;

    public interface CancelListener {
        void onClick();
    }

    public interface SubmitListener {
        void onClick();
    }

    /**
     * Each constructor builds the views at once, so the public view fields are set before the
     * caller can reach them.
     */
    public OptionPickDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public OptionPickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public OptionPickDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // R.layout and R.id are read through null locals; the fields are static, so they resolve
        // by type without a null dereference.
        R.layout layout = null;
        setContentView(contentView = LayoutInflater.from(getContext())
                .inflate(layout.dialog_gogp, null, false));
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The back key and outside taps do not close it; only dismiss or the button handling can.
        setCancelable(false);
        R.id id = null;
        dialogContainer = contentView.findViewById(id.ll_dialog);
        cancelView = contentView.findViewById(id.tv_cancel);
        submitView = contentView.findViewById(id.tv_submit);
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Submit casts each child of this container to CheckBox, so it must hold only check boxes.
        checkboxContainer = contentView.findViewById(id.ll);
        final CheckBox checkBox0 = contentView.findViewById(id.checkbox0);
        final CheckBox checkBox1 = contentView.findViewById(id.checkbox1);
        final CheckBox checkBox2 = contentView.findViewById(id.checkbox2);
        final CheckBox checkBox3 = contentView.findViewById(id.checkbox3);
        final CheckBox checkBox4 = contentView.findViewById(id.checkbox4);

        // A click already toggles the box; each listener then sets all five states explicitly, so
        // tapping a checked box keeps it checked. Tapping box 2 gives checked, checked, checked,
        // clear, clear.
        checkBox0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
            }
        });

        checkBox1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
            }
        });

        checkBox2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
            }
        });

        checkBox3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(false);
            }
        });

        checkBox4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(true);
            }
        });
    }

    /**
     * Runs the given runnable after the dialog is gone: at once when it is not showing, or when
     * the 200 ms fade ends.
     */
    public void animateDismiss(final Runnable runnable) {
        // A call made while an exit is running is ignored, and its runnable is never run.
        if (dismissing) {
            return;
        }
        // A hidden dialog has nothing visible to animate, so it is closed directly.
        if (!isShowing()) {
            super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Calls Dialog.dismiss directly; plain dismiss would loop back into
                // animateDismiss.
                OptionPickDialog.super.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every close goes through the exit animation with no follow-up action.
     */
    @Override
    public void dismiss() {
        animateDismiss(null);
    }

    public void setCancelListener(ConfirmDialog.OnEndClickListener l) {
        this.cancelListener = l;
    }

    public void setSubmitListener(ConfirmDialog.OnStartClickListener l) {
        this.submitListener = l;
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before either button is handled.
        if (ClickUtils.isFastClick()) return;
        if (v.equals(submitView)) {
            // only when every box in the container is checked does the submit listener run
            int i = 0;
            for (int index = 0; index < checkboxContainer.getChildCount(); index++) {
                if (((CheckBox) checkboxContainer.getChildAt(index)).isChecked()) {
                    i++;
                }
            }
            // Under the picker rules, tapping box 3 gives a count of 4 and takes this branch; only
            // tapping box 4 gives 5 and reaches the submit listener.
            if (i <= 4) {
                dismiss();
                ActivityMgr.startFeedback(1);
            } else {
                if (submitListener != null) {
                    submitListener.onClick();
                }
                // The flag is stored even when no submit listener is set, and the dialog is not
                // closed on this path.
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadClickGoGp, true);
            }
        } else if (v.equals(cancelView)) {
            // Closing is left to the listener.
            if (this.cancelListener != null) {
                this.cancelListener.onClick();
            }
        }
    }

    @Override
    public void show() {
        try {
            // A repeated call while visible, or an owner activity that is finishing or destroyed,
            // makes show return without showing; exceptions in this block are caught and dropped.
            if (this.isShowing()) return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity) {
                if (((Activity) owner).isFinishing()) {
                    return;
                }
            }
            // Activity.isDestroyed is only available from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                if (owner instanceof Activity) {
                    if (((Activity) owner).isDestroyed()) {
                        return;
                    }
                }
            }
            super.show();
            // The entry animation reverses the exit: the container grows from 80 % and the content
            // fades in, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogContainer.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(200);
            contentView.startAnimation(alphaAnimation);
        } catch (Exception e) {
        }
    }
}
