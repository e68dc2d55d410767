/*
 * A non-cancelable dialog with one confirm button. It scales up from 0.8 with an overshoot and
 * fades in when shown, and it plays the reverse animation on every dismiss. show does nothing when
 * the dialog is already showing or its activity is finishing or destroyed, and it logs a view
 * event each time the dialog actually appears. dismiss goes through dismissWithAnimation, which
 * uses the animating flag to ignore repeated requests and closes the window only when the fade
 * ends. Confirm taps are debounced and passed to ConfirmListener; the dialog does not close itself
 * on confirm.
 */
package app.telmelix.ui;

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
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.analytics.events.UserBehaviorTracker;
import app.common.ClickUtils;
import app.ui2.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View dialogLayout;
    public TextView confirmView;

    /**
     * True from the start of the exit animation until it ends; while true, further dismiss
     * requests are dropped.
     */
    private boolean animating;

    /**
     * Only this constructor calls initView, which inflates the layout and wires the confirm button
     * that show and dismissWithAnimation animate.
     */
    public PermissionDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dateu_permission_dialog, null, false);
        setContentView(rootView);
        // The transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close it, so closing relies on code calling
        // dismiss or dismissWithAnimation.
        setCancelable(false);

        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    public void dismissWithAnimation(final Runnable runnable) {
        if (animating) {
            return;
        }
        // A dialog that is not on screen has nothing to animate, so it is closed at once and the
        // callback still runs.
        if (!isShowing()) {
            super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        animating = true;

        // Shrinks the content to 80% around its centre over 200 ms; the anticipate interpolator
        // first pulls it slightly outward.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls Dialog's own dismiss directly. Going through this class's dismiss would
                // route back into dismissWithAnimation and start another animation.
                PermissionDialog.super.dismiss();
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
     * Every dismiss of a showing dialog, including ones triggered by the framework, goes through
     * the exit animation.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public interface ConfirmListener {

        void onClick();
    }

    public interface CancelListener {

        void onClick();
    }

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Repeated taps are ignored whenever ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Only the confirm view is wired to this listener. The dialog stays open after notifying,
        // so the listener must dismiss it if needed.
        if (v.equals(confirmView)) {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        }
    }

    @Override
    public void show() {
        //is showing or add to window manager
        if (isShowing()) {
            return;
        }
        // Showing is skipped for a finishing or destroyed activity, where adding a window fails.
        // isDestroyed only exists from API 17, hence the version check.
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

        // The entry animation mirrors the exit one: it grows from 0.8 to full size with an
        // overshoot while fading from 0 to 1 over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        // Sent only after the early returns, so it counts real appearances and not repeated calls
        // while the dialog is showing.
        UserBehaviorTracker.getInstance().trackEvent(getContext(), "Tami_permission_view", null);
    }
}
