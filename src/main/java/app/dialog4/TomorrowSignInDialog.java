/*
 * Shows a sign-in dialog that displays a day count and has a continue button, with callers
 * notified through two single-method listener interfaces. It uses the same 200 ms scale-and-fade
 * pattern on show and dismiss, and a dismissing flag stops exits from overlapping. The main
 * constructor and show() wrap their work in try blocks that discard any exception, so a failed
 * setup leaves the views null. In that case dismissWithAnimation falls back to a plain dismiss.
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

public class TomorrowSignInDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View dialogLayout;
    private OnCloseListener closeListener;
    private OnContinueListener continueListener;
    /**
     * Shown as given in tv_num, so passing "3" displays 3.
     */
    private String signDays;

    public TomorrowSignInDialog(@NonNull Context context, String days) {
        super(context);
       // The field is assigned before initViews, which reads it.
       try { this.signDays = days;
        initViews();
       }catch (Exception e){

       }
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.tomorrow_signin_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        TextView days = (TextView) rootView.findViewById(R.id.tv_num);
        days.setText(signDays);
        View btn_continue = rootView.findViewById(R.id.tv_continue);
        // The continue listener runs before the exit animation starts, while the dialog is still
        // on screen.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continueListener != null) {
                    continueListener.onClick();
                }
                dismiss();
            }
        });
    }


    private boolean dismissing;

    /**
     * Hide the dialog box after the animation ends
     */
    public void dismissWithAnimation(Runnable endActionRunnable) {
        if (dismissing) {
            return;
        }
        // The views are null when initViews threw, or when one of the theme or cancelable
        // constructors built the dialog, because those never inflate the layout.
        if (dialogLayout == null || rootView == null) {
            super.dismiss();
            return;
        }
        dismissing = true;
        float scale = 0.8f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Goes straight to Dialog.dismiss, so the call does not re-enter the overridden
                // dismiss.
                TomorrowSignInDialog.super.dismiss();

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

    /**
     * Each setter replaces any earlier listener; passing null turns the callback off.
     */
    public void setContinueListener(OnContinueListener continueListener) {
        this.continueListener = continueListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A fast repeat click returns above, so neither the close listener nor dismiss runs for
        // it.
        if (closeListener != null) {
            closeListener.onClick();
        }
        dismiss();
    }

    @Override
    public void show() {
       // Repeats the guards used elsewhere in this package: already showing, finishing activity,
       // or destroyed activity on API 17 and up.
       try { if (isShowing()) {
            return;
        }
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }
        super.show();
        float scale = 0.8f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
       }catch (Exception e){

       }
    }

    /**
     * Does not inflate the layout or set signDays, so rootView and dialogLayout stay null.
     */
    public TomorrowSignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TomorrowSignInDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnCloseListener {
        void onClick();
    }

    public interface OnContinueListener {
        void onClick();
    }
}
