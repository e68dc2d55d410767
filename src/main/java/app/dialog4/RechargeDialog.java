/*
 * Shows a pop-up with a "got it" button and a close button, each of which dismisses with an
 * animation and then notifies an optional caller listener. "Got it" additionally opens the diamond
 * dialog that TamiService supplies for this dialog's context. show() refuses a finishing or
 * destroyed owner activity and plays a 200 ms scale-and-fade entrance. dismiss() routes through
 * dismissWithAnimation, which can run a task after the real dismissal.
 */
package app.dialog4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.belrivex.service.tami.TamiService;

import app.service.ServiceLocator;
import app.ui2.R;
import app.common.ClickUtils;

public class RechargeDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private View llDialog;
    private OnGotItListener gotItListener;
    private OnCloseListener closeListener;

    public RechargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Inflation failures are printed and swallowed, leaving the views unset.
     */
    public RechargeDialog(@NonNull Context context) {
        super(context);
        try {
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge_7, null, false);
        setContentView(contentView);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);

        llDialog = contentView.findViewById(R.id.ll_dialog);

        // The exit animation is only started here, so the listener and the new diamond dialog run
        // while this dialog is still fading.
        contentView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (gotItListener != null) {
                    gotItListener.onClick();
                }
                ServiceLocator.getService(TamiService.class).getDiamondDialog(getContext(), null).show();
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick();
                }
            }
        });
    }

    /**
     * True while the exit animation runs; calls made meanwhile return at once, and their tasks are
     * dropped.
     */
    private boolean dismissing;
    private long timeoutMillis = DateUtils.MINUTE_IN_MILLIS;
    public Handler handler;
    {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Scales the panel from 1 to 0.8 and fades the root to 0 over 200 ms. When the fade ends, the
     * real dismissal happens first and then dismissTask runs if it is non-null. For example, a
     * Runnable passed in runs about 200 ms later, after the window is gone.
     */
    public void dismissWithAnimation(final Runnable dismissTask) {
        if (dismissing) {
            return;
        }

        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        llDialog.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                dismissSuper();
                if (dismissTask != null) {
                    dismissTask.run();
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

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    /**
     * Same owner-activity checks as the other animated dialogs here, but with no daily counter or
     * service check before showing.
     */
    @Override
    public void show() {
        try {
            if (!isShowing()) {
                // The dialog's context is a theme wrapper; the activity is its base.
                Context owner = ((ContextWrapper) getContext()).getBaseContext();
                if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                        return;
                    }
                }
                super.show();

                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                llDialog.startAnimation(scaleAnimation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(200);
                contentView.startAnimation(alphaAnimation);
            }
        }catch (Exception e){

        }

    }

    public RechargeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Bypasses the overridden dismiss, which would otherwise restart the animation.
     */
    private void dismissSuper() {
        super.dismiss();
    }

    /**
     * Replaces any earlier listener; null means no callback after "got it".
     */
    public void setOnGotItListener(OnGotItListener onGotItListener) {
        this.gotItListener = onGotItListener;
    }

    /**
     * Replaces any earlier listener; null means no callback after closing.
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    public RechargeDialog setText(String text) {
        return this;
    }

    public RechargeDialog setStartText(String text) {
        return this;
    }

    public interface OnGotItListener {
        void onClick();
    }

    public interface OnCloseListener{

        void onClick();
    }
}
