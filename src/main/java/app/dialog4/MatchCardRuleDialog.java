/*
 * Shows a static rules popup with a single confirm button that closes it. Each constructor
 * inflates the layout. show() plays a scale-and-fade entrance after checking that the owning
 * activity is alive. dismiss() plays the matching exit and defers the platform dismiss until the
 * 200 ms fade ends. The dismissing flag keeps overlapping dismiss calls from restarting the exit.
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

import app.common.ClickUtils;

public class MatchCardRuleDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View dialogLayout;

    private ResultListener resultListener;

    private CloseListener closeListener;

    /**
     * True while the exit animation runs, so repeated dismiss calls in that window are ignored.
     */
    private boolean dismissing;


    /**
     * Every constructor inflates the layout, and a failure there is swallowed silently. The views
     * are used by show() and dismiss().
     */
    public MatchCardRuleDialog(@NonNull Context context) {
        super(context);
        try {
            initViews();
        } catch (Exception e) {

        }

    }


    public MatchCardRuleDialog(@NonNull Context context, int theme) {
        super(context, theme);
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    public MatchCardRuleDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    private void initViews() {
        // The view is inflated with no parent and installed as the whole content. The transparent
        // window background leaves only the layout's own drawing visible.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard_rule, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);


        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the animated dismiss without notifying any listener.
                dismiss();
            }
        });
    }

    /**
     * Relies on rootView and dialogLayout having been set by initViews(), since both are animated
     * without a null check.
     */
    public void animateDismiss(final Runnable runnable) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // Shrinks the panel from full size to 80% around its own centre while the root fades to
        // clear. Both animations run for 200 ms, so the fade's end marks the end of the exit.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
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
                // The flag is cleared before the real dismiss so a dialog shown again later can
                // animate its exit again.
                dismissing = false;
                superDismiss();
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
     * would loop back into animateDismiss().
     */
    private void superDismiss() {
        super.dismiss();
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public MatchCardRuleDialog setStartText(String s) {
        return this;
    }

    public MatchCardRuleDialog setMessageText(String s) {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
        }
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void show() {
        try {
            // A visible dialog is left alone so the entrance animation is not replayed.
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // An activity that is finishing, or destroyed on API 17 and later, cannot host the
            // window, so the call returns quietly.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }

            // The window must be shown before its views are animated. Any exception here is
            // swallowed, so the dialog may appear without its entrance animation.
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8F, 1F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(200);
            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }

    }

    public interface ResultListener {
        void onClick();

    }

    public interface CloseListener {
        void onClick();

    }

}
