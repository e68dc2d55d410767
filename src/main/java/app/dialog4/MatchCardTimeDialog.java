/*
 * Shows a countdown dialog that starts from a number of seconds given at construction, ticks down
 * every 100 ms on a main-looper handler, and closes itself when the count reaches zero. The
 * constructor turns seconds into milliseconds before setupViews inflates the layout and posts the
 * first tick, so counting begins at construction rather than at show(). Each tick rewrites three
 * text views from DateUtils.splitCountdownParts and reposts itself. show() and dismissAnimated()
 * run 200 ms scale and fade animations on the shared llDialog and rootView, and the closing
 * animation also clears the handler.
 */
package app.dialog4;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import app.util.DateUtils;
import com.app.main.ui.R;

import app.common.ClickUtils;

import java.util.List;

public class MatchCardTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Milliseconds left; the constructor replaces this default, and each tick takes 100 off it.
     */
    private long remainingMillis = 1000*60L;
    private OnCloseListener closeListener;
    private OnGotItListener gotItListener;
    private View llDialog;
    private View rootView;
    /**
     * Main-looper handler that carries the tick runnable; dismissAnimated clears every message on
     * it once the fade ends.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the closing animation runs, so repeated dismiss calls start only one animation.
     */
    private boolean dismissing;

    public MatchCardTimeDialog(@NonNull Context context, long remainingTime) {
        super(context);
        try {
            // The tick reads the owner to stop once this activity is finishing or destroyed.
            if (context instanceof Activity) {
                setOwnerActivity((Activity) context);
            }
            // The caller passes seconds: 5 becomes 5000 ms, which the 100 ms ticks bring to zero
            // after 50 steps, about five seconds.
            remainingMillis = remainingTime * 1000;
            setupViews();
        } catch (Exception ignored) {
        }
    }

    private void setupViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard_time, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        llDialog = rootView.findViewById(R.id.ll_dialog);
        // The got-it button calls the overridden dismiss, so it gets the animated close.
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvMin = rootView.findViewById(R.id.tv_min);
        TextView tvS = rootView.findViewById(R.id.tv_s);
        TextView tvSS = rootView.findViewById(R.id.tv_s_s);
        // The text views are filled only when the split gives exactly three parts; any other size
        // leaves their layout text as it is.
        List<String> countDowns = DateUtils.splitCountdownParts(remainingMillis);
        if (countDowns.size() == 3) {
            tvMin.setText(countDowns.get(0));
            tvS.setText(countDowns.get(1));
            tvSS.setText(countDowns.get(2));
        }

        /* count down every 100 ms, close when time is up */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop ticking once the owning activity is finishing or destroyed.
                Activity owner = getOwnerActivity();
                if (owner != null && (owner.isFinishing()
                        || (Build.VERSION.SDK_INT >= 17 && owner.isDestroyed()))) {
                    // Returning without reposting ends the tick chain for good.
                    return;
                }
                remainingMillis = remainingMillis - 100;
                List<String> countDowns = DateUtils.splitCountdownParts(remainingMillis);
                if (countDowns.size() == 3) {
                    tvMin.setText(countDowns.get(0));
                    tvS.setText(countDowns.get(1));
                    tvSS.setText(countDowns.get(2));
                }

                // A value at or below zero closes the dialog: for the 5000 ms example the 50th
                // tick reads 0 and calls dismiss instead of reposting.
                if (remainingMillis > 0) {
                    handler.postDelayed(this, 100);
                } else {
                    dismiss();
                }
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    public void dismissAnimated(final Runnable callback) {
        // A second call during the 200 ms fade returns at once, and the first animation finishes
        // the close.
        if (dismissing) return;
        dismissing = true;

        // The card shrinks to 80% around its centre while the whole view fades out over the same
        // 200 ms.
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
                // The window really closes only when the fade ends; clearing the handler
                // afterwards drops any tick still pending, so no tick runs on the closed dialog.
                dismissing = false;
                MatchCardTimeDialog.super.dismiss();
                handler.removeCallbacksAndMessages(null);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setGotItListener(OnGotItListener gotItListener) {
        this.gotItListener = gotItListener;
    }

    public MatchCardTimeDialog withStartText(String startText) {
        return this;
    }

    public MatchCardTimeDialog withMessage(String message) {
        return this;
    }



    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
    }

    @Override
    public void show() {
        // Any exception thrown by the checks or by showing is caught and ignored.
        try {
            // Showing is skipped when the dialog is already visible or when the context activity
            // is finishing or destroyed; isDestroyed is asked only from API 17.
            if (!isShowing()) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    // Ignore.
                } else if (Build.VERSION.SDK_INT >= 17 &&
                        getContext() instanceof Activity &&
                        ((Activity) getContext()).isDestroyed()) {
                    // Ignore.
                } else {
                    // Once the window is shown, the card scales from 80% to full size around its
                    // centre while the root fades in, both over 200 ms.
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

    public interface OnGotItListener {
        void onClick();
    }

    public interface OnCloseListener {
        void onClick();
    }
}
