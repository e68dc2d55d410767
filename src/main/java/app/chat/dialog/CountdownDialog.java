/*
 * Shows a ten-second card with a charge button, a close button, a seconds label and a round
 * progress bar, and closes itself when the count runs out. A Handler drives two self-rescheduling
 * loops: one raises the bar every 100 ms, and the other counts secondsLeft down every second and
 * calls dismiss at zero. show starts both loops through startCountdown, and dismissAnimated clears
 * all pending messages first, so no tick runs once a close begins. The charge button closes the
 * card and opens a PayDialog with the same head image.
 */
package app.chat.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.R;
import app.common.ClickUtils;
import app.util.ImageLoader;

import io.agora.openlive.ui.RoundnessProgressBar;

public class CountdownDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View dialogLayout;
    /**
     * Rewritten by the countdown loop each second as the remaining seconds followed by s, for
     * example 7s.
     */
    public TextView timeText;
    public RoundnessProgressBar progressBar;
    private ChargeCallback chargeCallback;
    private CloseCallback closeCallback;
    private String headImg;
    private boolean dismissing;
    /**
     * Reset to 10 by startCountdown and lowered by one on each countdown tick.
     */
    private int secondsLeft = 10;
    /**
     * The what codes of the two loops; the values only need to differ from each other.
     */
    private static final int progressMessage = 272;
    private static final int countdownMessage = 288;

    public CountdownDialog(@NonNull Context context,String headImg) {
        super(context);
        this.headImg = headImg;
        initViews();
    }

    public CountdownDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the thread that
     * constructed the dialog, which must have a Looper. Both loops post to this one handler, so
     * removeCallbacksAndMessages(null) stops both at once.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case progressMessage:
                    // Each tick adds 1 to the current progress and reposts after 100 ms while
                    // progress is under 100; from 0 the bar needs 100 ticks, about 10 s, to fill.
                    int oldPro = progressBar.getProgress();
                    progressBar.setProgress(oldPro);
                    progressBar.setProgress(++oldPro);
                    if(progressBar.getProgress() < 100){
                        handler.sendEmptyMessageDelayed(progressMessage,100);
                    }
                    break;
                case countdownMessage:
                    // The first tick arrives at once, so 10 becomes 9 and the label reads 9s right
                    // after show; later ticks come every 1000 ms, so 0s arrives about nine seconds
                    // later.
                    secondsLeft--;
                    timeText.setText(secondsLeft + "s");
                    if (secondsLeft >0){
                        handler.sendEmptyMessageDelayed(countdownMessage,1000);
                    }else {
                        // At zero the card closes through the animated dismiss, which also cancels
                        // the progress loop.
                        CountdownDialog.this.dismiss();
                    }
                    break;

            }
        }
    };

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chatmygirl_remain10s, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key leaves it open; it closes through the buttons or when
        // the count reaches zero.
        setCancelable(false);

        dialogLayout = rootView.findViewById(R.id.ll_dialog);

        // 设置点击事件
        findViewById(R.id.iv_go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountdownDialog.this.dismiss();
                new PayDialog(getContext(), headImg).show();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountdownDialog.this.dismiss();
            }
        });

        // startCountdown and the handler use these views without null checks, so they rely on this
        // constructor path having run.
        progressBar = rootView.findViewById(R.id.rounProgressBar);
        timeText = rootView.findViewById(R.id.tv_time);

        SimpleDraweeView imageView =  findViewById(R.id.iv_hand);
        ImageLoader.loadFrescoResource(R.drawable.loading_text, imageView);
    }

    /**
     * Clearing pending messages first keeps a repeated show from running two copies of a loop at
     * double rate. Both loops then restart from 10 seconds and progress 0, with their first
     * messages sent without delay.
     */
    private void startCountdown() {
        handler.removeCallbacksAndMessages(null);
        secondsLeft = 10;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        handler.sendEmptyMessage(progressMessage);
        handler.sendEmptyMessage(countdownMessage);
    }

    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    /**
     * Cancels both loops before anything else. If the card is not on screen, it dismisses at once
     * with nothing to fade; otherwise it runs the 200 ms shrink and fade and dismisses when the
     * fade ends. While dismissing is set, a further call only clears messages and returns.
     */
    public void dismissAnimated(final Runnable listener) {
        handler.removeCallbacksAndMessages(null);
        if (!isShowing()) {
            // Resetting the flag here keeps a hidden card from carrying a stale dismissing value
            // into its next show.
            dismissing = false;
            dismissDirectly();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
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
                // Clearing the flag lets the next show-and-dismiss cycle animate again.
                dismissing = false;
                dismissDirectly();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface ChargeCallback {
        void onClick();
    }

    public interface CloseCallback {
        void onClick();
    }

    public void setChargeCallback(ChargeCallback chargeCallback) {
        this.chargeCallback = chargeCallback;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Reaches the Dialog implementation directly, since dismiss here would loop back into
     * dismissAnimated.
     */
    private void dismissDirectly() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        // Any exception while showing, starting the loops or animating is swallowed.
        try {
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot host the window, so neither the card nor
            // the countdown starts.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            super.show();
            // Both handler loops start only once the dialog is on screen.
            startCountdown();

            // The card grows from 80% to full size about its centre while the root fades in, both
            // over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);

            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {
            //ignore
        }
    }
}
