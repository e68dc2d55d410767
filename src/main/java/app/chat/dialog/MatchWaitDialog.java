/*
 * Shows a waiting dialog with a person's avatar, nickname and a progress bar that counts up by
 * itself. Once show() has opened the window, startProgress resets the bar to 0 and starts a
 * Handler loop that adds 1 every 20 ms. The loop closes the dialog through the animated dismiss
 * once the bar reaches 100. The window stays until the fade-out ends, and a second dismiss during
 * the fade is ignored.
 */
package app.chat.dialog;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.R;
import app.util.ImageLoader;

import io.agora.openlive.ui.RoundnessProgressBar;

public class MatchWaitDialog extends Dialog implements View.OnClickListener {
    public View contentView;
    private RoundnessProgressBar progressBar;
    public ImageView avatarView;
    public TextView nicknameView;
    /**
     * True while the fade-out runs. It blocks repeat animateDismiss calls.
     */
    private boolean dismissing;
    private String avatarUrl;
    private String nickName;


    private static final int MSG_PROGRESS = 0x110;
    // Advances the progress bar every 20 ms and dismisses the dialog once it reaches 100.
    private Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that builds the dialog, so
            // construction must happen on a looper thread such as the main thread.
            switch (msg.what){
                case MSG_PROGRESS:
                    // Each message adds 1. Starting from 0, it takes 100 messages about 20 ms
                    // apart, so roughly two seconds, to reach 100.
                    int progress =  progressBar.getProgress();
                    progressBar.setProgress(progress);
                    progressBar.setProgress(progress+1);
                    // Below 100 the next step is scheduled. At 100 no message is queued, so the
                    // loop ends.
                    if (progressBar.getProgress()<100){
                        progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 20);
                    }else {

                        // The dialog closes itself through the animated dismiss, with no callback.
                        MatchWaitDialog.this.dismiss();

                    }
                    break;
            }

        }
    };

    /**
     * The fields are assigned before initViews, which reads them to fill the avatar and the
     * nickname.
     */
    public MatchWaitDialog(@NonNull Context context,String avatarUrl,String nickName) {
        super(context);
        this.avatarUrl=avatarUrl;
        this.nickName=nickName;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchwait, null, false);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Back presses and outside touches do not close it, so it ends only through the progress
        // loop or a dismiss() call.
        setCancelable(false);
        progressBar = (RoundnessProgressBar) contentView.findViewById(R.id.progress);
        avatarView = (ImageView) contentView.findViewById(R.id.iv_head);
        nicknameView =  (TextView) contentView.findViewById(R.id.tv_nickname);

        ImageLoader.loadUrlResized(avatarView,avatarUrl);
        nicknameView.setText(nickName);
    }

    /**
     * Closes the dialog and runs finishAction if it is not null. A visible dialog closes only when
     * its 200 ms fade ends. A hidden one closes at once.
     */
    public void animateDismiss(final Runnable finishAction) {
        if (dismissing) {
            return;
        }
        // A dialog that is not showing skips the animation, and finishAction runs immediately.
        if (!isShowing()) {
            super.dismiss();
            if (finishAction != null) {
                finishAction.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        // Only the fade is started, on contentView. Its end closes the window.
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // super.dismiss() is used because this class's dismiss() would start the animation
                // again.
                MatchWaitDialog.super.dismiss();
                if (finishAction != null) {
                    finishAction.run();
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
     * Makes the bar visible, resets it to 0 and queues the first step with no delay.
     */
    public void startProgress(){
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        // A second show() while visible is ignored, so the progress loop is not started twice this
        // way.
        if (isShowing()) {
            return;
        }

        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            if (activity.isFinishing()) {
                return;
            }
        }
        // Activity.isDestroyed exists only from API 17, so this check runs only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (owner instanceof Activity)) {
            Activity activity = (Activity) owner;
            if (activity.isDestroyed()) {
                return;
            }
        }
        super.show();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        // The countdown starts only after the window is shown, so the two seconds are measured
        // from when the dialog appears.
        startProgress();
    }

    public interface CancelListener {
        public void onClick();
    }

    public interface ConfirmListener {
        public void onClick();
    }
}
