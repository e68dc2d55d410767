/*
 * Shows an opened box whose image is chosen by the box level, with a looping background animation,
 * and opens BoxResultDialog when confirm is tapped. show plays a scale-and-fade entry on the
 * content. dismiss always goes through dismissWithAnim, which fades out and calls the real
 * Dialog.dismiss only when the fade ends. The dismissing flag keeps a second dismissal from
 * starting while one runs. Only the constructor that takes the message inflates the views.
 */
package app.room.dialog2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.tami.message.pojo.BoxResultDetailMsg;

import app.R;
import app.dialog.BoxResultDialog;
import app.common.ClickUtils;

public class BoxOpenDialog extends Dialog implements View.OnClickListener {
    private View            contentView;
    private View            rootView;
    public  ImageView       boxImage;
    public  ImageView       boxBg;
    public  TextView        confirmButton;
    public  Context         context;
    /**
     * True from the start of the exit animation until its end callback.
     */
    private boolean         dismissing;
    private BoxResultDetailMsg boxResult;

    public BoxOpenDialog(@NonNull Context context,BoxResultDetailMsg msg) {
        super(context);
        this.context = context;
        this.boxResult=msg;

        // Outside touches do not close the dialog, but setCancelable(true) below keeps the back
        // key working.
        setCanceledOnTouchOutside(false);
        initViews();


    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.daldelor_dialog_box_get, null, false);
        setContentView(rootView);

        Window window = getWindow();
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);//允许用户点击手机返回键关闭对话框
        contentView = rootView.findViewById(R.id.ll_dialog);

        // This looping animation runs on boxBg and is cleared when the exit animation finishes.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.box_open_bg_anim);
        animation.setInterpolator(new LinearInterpolator());

        boxImage = rootView.findViewById(R.id.iv_box_img);
        boxBg = rootView.findViewById(R.id.iv_box_bg);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(BoxOpenDialog.this);

        // Levels 0, 1 and 2 map to box images 1, 2 and 3; any other level falls back to image 1.
        switch (boxResult.getBoxLevel()) {
            case 0:
                boxImage.setBackground(context.getResources().getDrawable(R.drawable.gem_big_box_1));
                break;
            case 1:
                boxImage.setBackground(context.getResources().getDrawable(R.drawable.gem_big_box_2));
                break;
            case 2:
                boxImage.setBackground(context.getResources().getDrawable(R.drawable.gem_big_box_3));
                break;
            default:
                boxImage.setBackground(context.getResources().getDrawable(R.drawable.gem_big_box_1));
                break;

        }


        boxBg.startAnimation(animation);
    }


    @Override
    public void show() {
        // A second show while visible is ignored, so the entry animation is not replayed.
        if (isShowing()) return;
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // Showing a dialog on a finishing or destroyed activity cannot attach its window, so show
        // returns quietly in those cases.
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) return;
        if (owner instanceof Activity && ((Activity) owner).isDestroyed())
            return;
        super.show();
        // The content grows from 80% to full size about its centre with overshoot for 200 ms,
        // while the root fades in from transparent over the same 200 ms.
        ScaleAnimation animator = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animator.setDuration(200);
        animator.setInterpolator(new OvershootInterpolator());
        contentView.startAnimation(animator);
        AlphaAnimation dismissAnimation = new AlphaAnimation(0f, 1f);
        dismissAnimation.setDuration(200);
        rootView.startAnimation(dismissAnimation);
    }


    @Override
    public void dismiss() {
        // Every dismissal, including back-key cancel, is routed through the animated path.
        dismissWithAnim(null);
    }




    public void dismissWithAnim(final Runnable runnable) {
        // Calls made while the exit animation runs are dropped.
        if (dismissing) return;
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);    //中心缩放，逐渐小时，0.5f相对中间
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        contentView.startAnimation(scaleAnimation);
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        rootView.startAnimation(animation);
        // The end of the root fade is the point where the window is actually removed.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets the flag, stops the background loop, then removes the window.
                dismissing = false;
                boxBg.clearAnimation();
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
    /**
     * Lets the listener reach Dialog.dismiss directly, since the overridden dismiss would start
     * the exit animation again.
     */
    private void superDismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(confirmButton)) {
            // The exit animation starts, and the result dialog is shown at once without waiting
            // for it to end.
            dismiss();
            new BoxResultDialog(context, boxResult).show();

        }

    }

    /**
     * These two constructors do not inflate the layout or set boxResult, so the view fields stay
     * null.
     */
    public BoxOpenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BoxOpenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public interface BoxOpenCallback {
        void onClick();
    }
}
