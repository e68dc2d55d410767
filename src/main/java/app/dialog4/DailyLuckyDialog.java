/*
 * Shows a daily reward popup built from a SignBean: the constructor stores the bean and inflates
 * the layout, initView decides which of the panNum and mixCardNum rows are visible, and show and
 * dismiss wrap the window in a 200 ms scale-and-fade. Both buttons and every dismiss call go
 * through dismissWithAnimation. That method closes the window when the fade ends, runs the
 * optional runnable and then notifies the close listener. The animating flag is the shared state
 * that stops a second dismiss from starting a second fade while one is running.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.R;

import com.belrivex.tami.tami.home.data.SignBean;

import app.common.ClickUtils;

public class DailyLuckyDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View bodyView;
    private boolean animating;
    private OnLuckyCloseListener closeListener;
    private OnLuckyClickListener clickListener;

    /**
     * Read only by initView during construction, so assigning a new bean afterwards does not
     * redraw the counts.
     */
    public SignBean signBean2;

    public DailyLuckyDialog(@NonNull Context context, SignBean bean) {
        super(context);
        // Any exception from inflating or binding is printed and swallowed. A null bean, for
        // example, fails inside initView after the layout is already set, and the constructor
        // still returns normally.
        try {
            signBean2 = bean;
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        final Context context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_dailylucky, null, false);
        setContentView(rootView);
        // A transparent window background lets the layout's own shape show instead of the theme's
        // window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable means the back key cancels the dialog, and Dialog.cancel goes through the
        // overridden dismiss, so that path also fades out.
        setCancelable(true);

        bodyView = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView ivPan = (ImageView) findViewById(R.id.iv_pan);
        ImageView ivMixcard = (ImageView) findViewById(R.id.iv_mixcard);
        TextView tvPanNum = (TextView) findViewById(R.id.tv_pan_num);
        TextView tvMixcardNum = (TextView) findViewById(R.id.tv_mixcard_num);

        // There are three cases by count. When both are positive, both rows show. When one is
        // positive and the other is zero, only that row shows with its "x" label, so mixCardNum 3
        // and panNum 0 gives only the mix-card icon and "x3". When both are zero, or either is
        // negative, no branch runs and the views keep the visibility set in the layout.
        if (signBean2.mixCardNum > 0 && signBean2.panNum > 0) {
            ivPan.setVisibility(View.VISIBLE);
            ivMixcard.setVisibility(View.VISIBLE);
            tvPanNum.setVisibility(View.VISIBLE);
            tvMixcardNum.setVisibility(View.VISIBLE);
            tvPanNum.setText("x" + signBean2.panNum);
            tvMixcardNum.setText("x" + signBean2.mixCardNum);
        } else if (signBean2.mixCardNum > 0 && signBean2.panNum == 0) {
            ivPan.setVisibility(View.GONE);
            ivMixcard.setVisibility(View.VISIBLE);
            tvPanNum.setVisibility(View.GONE);
            tvMixcardNum.setVisibility(View.VISIBLE);
            tvPanNum.setText("x" + signBean2.panNum);
            tvMixcardNum.setText("x" + signBean2.mixCardNum);
        }else if (signBean2.mixCardNum == 0 && signBean2.panNum > 0) {
            ivPan.setVisibility(View.VISIBLE);
            ivMixcard.setVisibility(View.GONE);
            tvPanNum.setVisibility(View.VISIBLE);
            tvMixcardNum.setVisibility(View.GONE);
            tvPanNum.setText("x" + signBean2.panNum);
            tvMixcardNum.setText("x" + signBean2.mixCardNum);
        }
    }

    /**
     * Fades the root from opaque to clear while shrinking the body to 80% around its centre, both
     * over 200 ms. While a fade runs, further calls return at once, so any runnable passed to them
     * is dropped.
     */
    public void dismissWithAnimation(final Runnable runnable) {
        if (animating) {
            return;
        }
        animating = true;

        ScaleAnimation scaleAnim = new ScaleAnimation(
                1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnim.setDuration(200);
        bodyView.startAnimation(scaleAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(200);
        rootView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls Dialog.dismiss directly, because this class's dismiss would come back here
                // and start another fade. The runnable runs before the close listener.
                DailyLuckyDialog.super.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
                if (closeListener != null) {
                    closeListener.onClick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every close path, including both buttons and a back-key cancel, uses the animated
        // version with no follow-up runnable.
        dismissWithAnimation(null);
    }

    public DailyLuckyDialog setText(String text) {
        return this;
    }

    public DailyLuckyDialog setStartText(String startText) {
        return this;
    }

    public void setClickListener(OnLuckyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseListener(OnLuckyCloseListener closeListener) {
        this.closeListener = closeListener;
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
            // Returns while visible so the entry animation is not replayed.
            if (isShowing()) return;

            // Showing on the window of a finishing or destroyed Activity fails, so the dialog
            // stays hidden then. isDestroyed exists only from API 17.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity) {
                if (((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            // The entry mirrors the exit: the body grows from 80% to full size around its centre
            // while the root fades in, both over 200 ms, starting right after the window is shown.
            super.show();
            ScaleAnimation scaleAnim = new ScaleAnimation(
                    0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnim.setDuration(200);
            bodyView.startAnimation(scaleAnim);

            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);

        } catch (Exception e) {
        }
    }

    /**
     * Passes straight to Dialog without calling initView, so no layout or counts are set by this
     * constructor.
     */
    public DailyLuckyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DailyLuckyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnLuckyCloseListener {
        void onClick();
    }

    public interface OnLuckyClickListener {
        void onClick();
    }
}
