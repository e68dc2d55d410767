/*
 * Dialog showing the time left before a box can be opened, counting down once a second from the
 * seconds given to the constructor. The countdown is posted on the main-thread handler during
 * construction, so it runs from then, not from show(). Each tick updates the text and calls
 * dismiss() once the count reaches zero or below. The close icon and the got-it text dismiss too,
 * and the end of the dismiss animation removes everything queued on the handler.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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

import app.room.util.R;
import app.util.DateUtils;
import app.common.ClickUtils;

/**
 * 开箱倒计时弹窗
 */
public class OpenBoxTimeDialog extends Dialog implements View.OnClickListener {

    private boolean animating;

    private View llDialog;
    private View rootView;
    public Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMillis;
    public OpenBoxTimeDialog(@NonNull Context context, long remainingSeconds) {
        super(context);
        // Example: 90 seconds become 90000 ms, so after ninety one-second ticks the count reaches
        // 0 and the dialog closes.
        this.remainingMillis = remainingSeconds * 1000;
        // Any exception while building the views is printed, and the constructor still returns
        // normally.
        try {

            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_openbox_time, null, false);
        setContentView(rootView);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);

        llDialog = rootView.findViewById(R.id.ll_dialog);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView timeView = (TextView) rootView.findViewById(R.id.tv_time);
        // The first value is drawn right away; the runnable below changes it only after the first
        // full second.
        timeView.setText(DateUtils.formatMinutesSeconds(this.remainingMillis));
        // 每秒刷新一次剩余时间，归零后自动关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable posts itself again at most once per run, so only one tick is
                // pending at a time until the count reaches zero.
                remainingMillis -= 1000;
                timeView.setText(DateUtils.formatMinutesSeconds(remainingMillis));
                // A start of 0 seconds or less still waits one tick before closing, and shows the
                // value minus 1000 on the way.
                if (remainingMillis <= 0){
                    dismiss();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    public void dismissWithAnimation(final Runnable completion) {
        if (animating) {
            return;
        }
        // When not on screen, the dialog closes immediately without animation and runs the
        // completion.
        if (!isShowing()) {
            super.dismiss();
            if (completion != null) {
                completion.run();
            }
            return;
        }
        animating = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        llDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                OpenBoxTimeDialog.super.dismiss();
                if (completion != null) {
                    completion.run();
                }
                // Removing all handler callbacks here stops the countdown runnable, which would
                // otherwise keep posting every second after the dialog closed.
                handler.removeCallbacksAndMessages(null);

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


    @Override
    public void show() {
        try {
            // Repeat calls while visible return early, so the entry animation does not restart.
            if (isShowing()) {
                return;
            }

            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot take a new window, so show() returns
            // quietly; isDestroyed is checked only from API 17, where it was added.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= 17 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            super.show();


            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        }catch (Exception e){
            // Exceptions from the checks, super.show() or the animations are printed, not
            // rethrown.
            e.printStackTrace();
        }


    }

}
