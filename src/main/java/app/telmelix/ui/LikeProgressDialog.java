/*
 * Shows a borderless dialog that the user cannot cancel, with a room's cover and nickname above a
 * round progress bar that fills itself and then closes the dialog. show() does nothing when the
 * owner activity is finishing or destroyed; otherwise it fades the content in over 200 ms and
 * starts a Handler loop that adds one to the bar per message. At 100 the loop calls dismiss(),
 * which becomes dismissAnimated(): a 200 ms fade of rootView, then the real Dialog.dismiss and an
 * optional callback. The dismissing flag, shared by these calls, stops a second dismiss from
 * starting another fade.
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
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.widget.RoundnessProgressBar;

import app.ui2.R;
import app.util.ImageLoader;

public class LikeProgressDialog extends Dialog implements View.OnClickListener {
    private RoundnessProgressBar progressBar;
    public ImageView headImage;
    public TextView nicknameText;
    public View rootView;

    public interface CancelCallback {
        void onClick();
    }

    public interface ConfirmCallback {
        void onClick();
    }

    private TamiRoomBean roomBean;


    public LikeProgressDialog(@NonNull Context context, TamiRoomBean bean) {
        super(context);
        roomBean = bean;
        initViews();
    }


    public LikeProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LikeProgressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Reads roomBean, so the bean constructor stores it first. rootView and progressBar, which
     * show, dismissAnimated and the progress loop all use, are assigned only here.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_like, null, false);
        setContentView(rootView);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it; it closes through dismiss, which the
        // progress loop calls at 100.
        setCancelable(false);
        progressBar = rootView.findViewById(R.id.progress);
        headImage = rootView.findViewById(R.id.iv_head);
        nicknameText = rootView.findViewById(R.id.tv_nickname);


        // With a null bean the head image and nickname keep what the layout defines.
        if(roomBean!=null){
            ImageLoader.loadUrlResized(headImage,roomBean.cover);
            nicknameText.setText(roomBean.nickName);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss of a showing dialog goes through the fade-out.
        dismissAnimated(null);
    }

    private boolean dismissing;

    public void dismissAnimated(final Runnable onDismiss) {
        // A call made while a fade is running returns at once, and its onDismiss is never run.
        if (dismissing) return;
        // A dialog that is not showing closes without animation, and the callback runs
        // synchronously.
        if (!isShowing()) {
            super.dismiss();
            if (onDismiss != null) onDismiss.run();
            return;
        }
        dismissing = true;

        Animation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);

        rootView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                LikeProgressDialog.super.dismiss();
                if (onDismiss != null) onDismiss.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private static final int MSG_PROGRESS = 0x110;
    /**
     * Handler() binds to the Looper of the thread that constructs the dialog, so each step runs
     * there. From 0, the first step runs at once and about 99 more follow at 20 ms each, so the
     * bar fills in roughly two seconds before the 200 ms fade-out.
     */
    private  Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                int progress = progressBar.getProgress();
                progressBar.setProgress(progress);
                progressBar.setProgress(progress + 1 );
                // advance one step every 20 ms until full, then close
                if (progressBar.getProgress() < 100) {
                    progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 20);
                } else {
                    dismiss();

                }
            }
        }
    };

    public void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // Dropping pending steps keeps a single chain. Without it, two startProgress calls would
        // run two chains and fill the bar twice as fast.
        progressHandler.removeMessages(MSG_PROGRESS);
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    public void show() {
        if(isShowing())return;

        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if(owner instanceof Activity){
            if(((Activity)owner).isFinishing())return;
        }

        // Activity.isDestroyed exists only from API 17, so older releases rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT>=17){
            if(owner instanceof Activity){
                if(((Activity)owner).isDestroyed())return;
            }
        }


        super.show();




        Animation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        rootView.startAnimation(animation);



        startProgress();

    }
}
