/*
 * Shows a dialog with one got-it button that closes it, with animations on opening and closing.
 * Every constructor calls setupViews, which inflates the layout and assigns llDialog and rootView,
 * and any exception it throws is swallowed. show() declines to open over a finishing or destroyed
 * activity, then scales and fades the card in over 200 ms. dismiss() goes to dismissAnimated(),
 * which plays the reverse animation and only then calls Dialog.dismiss().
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
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.app.main.ui.R;

import app.common.ClickUtils;

public class MatchCardTomorrowDialog extends Dialog implements View.OnClickListener {
    private long remainingMillis = 1000*60L;
    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;
    private View llDialog;
    private View rootView;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set for the length of the closing animation, so a repeated dismiss cannot start a second
     * one.
     */
    private boolean dismissing;

    public MatchCardTomorrowDialog(@NonNull Context context) {
        super(context);
        try {
            // Exceptions from inflation or window setup are caught, which may leave the views
            // unassigned.
            setupViews();
        } catch (Exception ignored) {
        }
    }

    /**
     * This constructor and the next also call setupViews, so the layout is set and llDialog and
     * rootView are assigned; show() and dismissAnimated() both use those views.
     */
    public MatchCardTomorrowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        try {
            setupViews();
        } catch (Exception ignored) {
        }
    }

    public MatchCardTomorrowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        try {
            setupViews();
        } catch (Exception ignored) {
        }
    }

    private void setupViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard_tomorrow, null, false);
        setContentView(rootView);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cancel the dialog, and Dialog.cancel ends in dismiss(), so they take the
        // animated path too.
        setCancelable(true);
        llDialog = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the overridden dismiss, so a close from the button is animated as
                // well.
                dismiss();
            }
        });
    }

    public void dismissAnimated(final Runnable callback) {
        // A call made while the close animation is running returns at once.
        if (dismissing) return;
        dismissing = true;

        // The card shrinks to 80% around its centre while rootView fades out; both last 200 ms, so
        // they end together.
        ScaleAnimation anim = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        llDialog.startAnimation(anim);

        AlphaAnimation anim2 = new AlphaAnimation(1,0);
        anim2.setDuration(200);
        rootView.startAnimation(anim2);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Only here does the window really close, 200 ms after dismiss was asked for.
                // Resetting the flag first lets a later show-and-dismiss cycle animate again.
                dismissing = false;
                MatchCardTomorrowDialog.super.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void dismiss() {
        // Every close request, the button included, goes through the animation.
        dismissAnimated(null);
    }

    public MatchCardTomorrowDialog withStartText(String startText) {
        return this;
    }

    public MatchCardTomorrowDialog withMessage(String message) {
        return this;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
    }

    @Override
    public void show() {
        // Exceptions during the checks or the show are caught and ignored, including a context
        // that is not a ContextWrapper.
        try {
            if (!isShowing()) {
                // A finishing or destroyed activity gets no dialog. The isDestroyed call is
                // limited to API 17 and up.
                // The dialog's context is a theme wrapper; the activity is its base.
                Context owner = ((ContextWrapper) getContext()).getBaseContext();
                if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    // Ignore.
                } else if (Build.VERSION.SDK_INT >= 17 &&
                        owner instanceof Activity &&
                        ((Activity) owner).isDestroyed()) {
                    // Ignore.
                } else {
                    // Showing attaches the views first; then the card grows from 80% and the root
                    // fades in, both over 200 ms.
                    super.show();
                    /* 自定义dialog show的动画 */
                    ScaleAnimation anim = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(200);//动画的执行时间
                    llDialog.startAnimation(anim);

                    AlphaAnimation anim2 = new AlphaAnimation(0,1);
                    anim2.setDuration(200);
                    rootView.startAnimation(anim2);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public interface OnConfirmListener {
        void onClick();
    }

    public interface OnCloseListener {
        void onClick();
    }
}
