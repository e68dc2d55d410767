/*
 * A modal confirmation dialog with a title, a description and two buttons, which grows and fades
 * in when shown and shrinks and fades out when closed. The context-only constructor inflates the
 * layout and sends both button clicks to onClick, then the setters fill in the texts, make the
 * views visible and store the two listeners. Every close, including the one the end button starts,
 * goes through dismissWithAnimation, which removes the window only after the 200 ms fade has
 * finished.
 */
package app.tami.ui;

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
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.main.common.core.R;
import app.common.ClickUtils;

public class ActionDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private View rootLayout;
    public TextView titleView;
    public TextView descView;
    public TextView startButton, endButton;
    /**
     * True while the closing animation runs, so a second close request cannot start another
     * animation.
     */
    private boolean isDismissing = false;
    private OnStartClickListener startListener;
    private OnEndClickListener endListener;

    public ActionDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ActionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dateu_dialog, null, false);
        setContentView(contentView);
        // A transparent window background means only the layout's own shape is drawn, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches do not close the dialog; only the code paths below do.
        setCancelable(false);

        rootLayout = contentView.findViewById(R.id.ll_dialog);
        titleView = contentView.findViewById(R.id.dialog_title);
        descView = contentView.findViewById(R.id.dialog_des);
        startButton = contentView.findViewById(R.id.dialog_button_start);
        endButton = contentView.findViewById(R.id.dialog_button_end);
        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    /**
     * Shrinks the dialog to 80% about its centre and fades it to transparent over 200 ms, then
     * closes it and runs callback. A call made while a close is already animating returns without
     * running its callback.
     */
    public void dismissWithAnimation(final Runnable callback) {
        if (isDismissing) {
            return;
        }
        // A dialog that is not showing has no animation to run, so it closes at once.
        if (!isShowing()) {
            super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // Set before the animations start, so a close requested during them (for example from a
        // listener) is ignored.
        isDismissing = true;
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        rootLayout.startAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        // The fade's listener ends the close; both animations last 200 ms, so they finish
        // together.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Calls Dialog.dismiss directly, because this.dismiss() would re-enter
                // dismissWithAnimation and, with isDismissing just reset, start another animation.
                ActionDialog.super.dismiss();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Routes every close through the animation with no callback, whether the caller or the
        // Dialog base class asks for it.
        dismissWithAnimation(null);
    }

    public void setEndText(String endText) {
        // Changes the text only; visibility stays as the layout or an earlier call left it.
        if (endButton != null) {
            endButton.setText(endText);
        }
    }

    public void setStartText(String startText) {
        if (startButton != null) {
            startButton.setText(startText);
        }
    }

    public void setDescription(int stringID) {
        descView.setText(stringID);
        descView.setVisibility(View.VISIBLE);
    }
    public void setDescription(String desc) {
        descView.setText(desc);
        descView.setVisibility(View.VISIBLE);
    }
    /**
     * The int-resource setters also make the button visible and store its listener, even when the
     * button is null.
     */
    public void setEndText(int endTextId, OnEndClickListener endListener) {
        if (endButton != null) {
            endButton.setText(endTextId);
            endButton.setVisibility(View.VISIBLE);
        }
        this.endListener = endListener;
    }

    public void setStartText(int startTextId, OnStartClickListener startListener) {
        if (startButton != null) {
            startButton.setText(startTextId);
            startButton.setVisibility(View.VISIBLE);
        }
        this.startListener = startListener;
    }

    public void setDescription(Spanned spanned) {
        descView.setText(spanned);
        descView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickUtils.isFastClick() returns true are dropped before either
        // listener runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(startButton)) {
            // The start button leaves the dialog open, so its listener decides whether to close
            // it.
            if (startListener != null) {
                startListener.onClick();
            }
        } else if (v.equals(endButton)) {
            // The animated close begins first, so the end listener runs while the dialog is still
            // fading out.
            dismiss();
            if (endListener != null) {
                endListener.onClick();
            }
        }
    }
    @Override
    public void setTitle(int titleID){
        // Writes into the layout's own title view, not the window title, and reveals it.
        titleView.setText(titleID);
        titleView.setVisibility(View.VISIBLE);
    }
    @Override
    public void show() {
        Activity activity = findActivity();
        // Showing is refused when the dialog is already up or the host activity is finishing; if
        // no Activity is found, these checks are skipped.
        if (isShowing() || (activity != null && activity.isFinishing())) {
            return;
        }

        // Activity.isDestroyed exists only from API 17 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity != null && activity.isDestroyed())) {
            return;
        }
        super.show();
        // The entry mirrors the exit: it grows from 80% to full size about the centre and fades
        // from 0 to 1, both over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        rootLayout.startAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    @Nullable
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnStartClickListener {
        /**
         * Called from onClick; the dialog is not closed for it.
         */
        void onClick();
    }

    public interface OnEndClickListener {
        /**
         * Called after the animated close has started.
         */
        void onClick();
    }
}
