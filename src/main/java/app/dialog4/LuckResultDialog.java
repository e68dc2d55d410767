/*
 * Shows a lucky-wheel result popup whose layout is inflated by the first constructor and whose two
 * buttons each notify an optional listener before closing. show() first checks that the owning
 * activity is still alive. It then scales the inner panel up from 80% and fades the whole view in
 * over 200 ms. dismiss() goes through animateDismiss(), which plays the reverse animation and
 * calls the platform dismiss only once the fade ends. The dismissing flag is the state shared by
 * these paths, so repeated dismiss calls cannot stack exit animations.
 */
package app.dialog4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.ui2.R;

import com.belrivex.tami.tami.network.data.LuckWeelResult;

import app.common.ClickUtils;

public class LuckResultDialog extends Dialog implements View.OnClickListener {

    /**
     * Root view that receives the fade, while dialogLayout, found inside it by id, receives the
     * scale; the animated paths need both to be non-null.
     */
    private View rootView;
    private View dialogLayout;

    private ResultListener resultListener;

    /**
     * Result handed to the first constructor and exposed for callers to read.
     */
    public LuckWeelResult result;

    private CloseListener closeListener;

    /**
     * True from the start of the exit animation until it ends, so a second dismiss() during those
     * 200 ms returns at once instead of restarting the animation.
     */
    private boolean dismissing;

    public boolean canceled;

    /**
     * Only this constructor inflates the layout. The other two leave rootView and dialogLayout
     * unset; show() uses both, and dismiss() then closes without the animation.
     */
    public LuckResultDialog(@NonNull Context context, LuckWeelResult bean) {
        super(context);
        try {
            result = bean;
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LuckResultDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public LuckResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        // The view is inflated with no parent and then installed as the whole content. The
        // transparent window background drawable leaves only the layout's own drawing visible.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_luckpan_result_get_null, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);


        dialogLayout = rootView.findViewById(R.id.ll_dialog);

        // The result listener runs before dismiss(), so it fires before the exit animation starts;
        // with no listener set, the button just closes the dialog.
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    resultListener.onClick();
                }
                dismiss();
            }
        });

        // Mirrors the confirm button but notifies the close listener, again before the exit
        // animation begins.
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick();
                }
                dismiss();
            }
        });
    }

    public void animateDismiss(final Runnable runnable) {
        if (dismissing) {
            return;
        }
        // Without inflated views there is nothing to animate, so the dialog closes immediately and
        // the callback runs synchronously, before this method returns.
        if (dialogLayout == null || rootView == null) {
            superDismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        dismissing = true;
        // Shrinks the panel from full size to 80% around its own centre (pivots 0.5, 0.5 relative
        // to self) while the root fades from opaque to clear. Both animations last 200 ms, so the
        // end of the fade marks the end of the whole exit.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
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
                // The real dismiss waits until here so the window stays up while the fade plays.
                // The flag is cleared first so a later dismiss can animate again.
                superDismiss();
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
        animateDismiss(null);
    }

    /**
     * Gives the animation listener a way to close the window, because calling dismiss() there
     * would re-enter animateDismiss() instead.
     */
    private void superDismiss() {
        super.dismiss();
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public LuckResultDialog setStartText(String s) {
        return this;
    }

    public LuckResultDialog setMessageText(String s) {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
        }
    }

    @Override
    public void show() {
        try {
            // A dialog that is already visible is left alone, so the entrance animation is not
            // replayed.
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // Showing a dialog on a finishing or destroyed activity fails to attach its window, so
            // the call returns quietly. isDestroyed() only exists from API 17, hence the version
            // check.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }

            // The window has to be shown before its views are animated. Any exception in this
            // block is swallowed, so a failure after super.show() leaves the dialog visible
            // without its entrance animation.
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(200);
            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }

    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public interface ResultListener {
        void onClick();

    }

    public interface CloseListener {
        void onClick();

    }

}
