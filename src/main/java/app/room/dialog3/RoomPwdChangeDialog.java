/*
 * Shows a dialog that cannot be cancelled, with a title or logo, a description and two text
 * buttons, each reporting its clicks to its own listener. The Context-only constructor inflates
 * the layout and attaches one click handler to both buttons; the setters fill in text and make the
 * matching views visible. Button clicks only call the listeners, so closing is left to them.
 * dismiss plays a 200 ms scale-and-fade exit and removes the window when the fade ends, and the
 * dismissing flag ignores repeat calls in the meantime. show does nothing for a finishing or
 * destroyed activity; otherwise it plays the matching enter animation.
 */
package app.room.dialog3;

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
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.util.R;
import app.common.ClickUtils;

public class RoomPwdChangeDialog extends Dialog implements View.OnClickListener {

    public ImageView logoView;
    public TextView titleView;
    public TextView descView;
    public TextView startButton;
    public TextView changeButton;
    private View rootView;
    private View dialogLayout;
    /**
     * Null until setStartButton is called; a click on the start button with no listener does
     * nothing.
     */
    private OnStartClickListener startListener;
    private OnChangeClickListener changeListener;
    /**
     * Set while the exit animation runs and cleared in its end callback; it blocks overlapping
     * dismiss calls.
     */
    private boolean dismissing;

    /**
     * Only this constructor builds the views. The other two leave the view fields null, and show,
     * the dismiss animation and the setters without null checks dereference them.
     */
    public RoomPwdChangeDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RoomPwdChangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RoomPwdChangeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.a_dialog_room_pwd_change, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches leave the dialog open. It closes only through dismiss,
        // which neither button calls itself.
        setCancelable(false);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        logoView = (ImageView) rootView.findViewById(R.id.dialog_logo);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        descView = (TextView) rootView.findViewById(R.id.dialog_des);
        startButton = (TextView) rootView.findViewById(R.id.dialog_button_start);
        changeButton = (TextView) rootView.findViewById(R.id.dialog_button_change);
        startButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    /**
     * A second call during the 200 ms exit animation is ignored. The window is removed only when
     * the fade ends, and then the flag is reset; a dialog that is not showing closes at once.
     */
    public void dismissWithAnimation(Runnable outAnimFinished) {
        if (dismissing) {
            return;
        }
        // With no window to animate, the dialog is dismissed and outAnimFinished runs at once, so
        // the callback fires on both paths.
        if (!isShowing()) {
            super.dismiss();
            if (outAnimFinished != null) {
                outAnimFinished.run();
            }
            return;
        }
        dismissing = true;
        // Shrinks the card to 80 percent around its centre, with an outward pull first from the
        // anticipate interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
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
                dismissing = false;
                // The qualified super call reaches Dialog.dismiss; a plain dismiss would re-enter
                // the animated path.
                RoomPwdChangeDialog.super.dismiss();
                if (outAnimFinished != null) {
                    outAnimFinished.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Changes only the text: unlike setStartButton, it neither shows the button nor sets a
     * listener.
     */
    public void setStartText(String startText) {
        if(startButton!=null){
            startButton.setText(startText);
        }
    }

    public void setDescText(int resId) {
        descView.setText(resId);
        descView.setVisibility(View.VISIBLE);
    }

    public void setDescText(String descText) {
        descView.setText(descText);
        descView.setVisibility(View.VISIBLE);
    }

    /**
     * The logo replaces the title; a later setTitleText or setTitle shows the title again.
     */
    public void setLogo(int drawableRes) {
        logoView.setImageResource(drawableRes);
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Text and visibility are applied only when the button exists, but the listener is stored
     * either way; passing null clears the previous one.
     */
    public void setChangeButton(int resId, OnChangeClickListener changeListener) {
        if(changeButton!=null){
            changeButton.setText(resId);
            changeButton.setVisibility(View.VISIBLE);
        }
        this.changeListener = changeListener;
    }

    public void setStartButton(int resId, OnStartClickListener startListener) {
        if(startButton!=null){
            startButton.setText(resId);
            startButton.setVisibility(View.VISIBLE);
        }
        this.startListener = startListener;
    }

    public void setDescSpanned(Spanned spanned) {
        descView.setText(spanned);
        descView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as too fast are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Buttons are matched by equals against the stored views; any other view is ignored.
        if (v.equals(startButton)) {
            if (startListener != null) {
                startListener.onClick();
            }
        } else if (v.equals(changeButton)) {
            if (changeListener != null) {
                changeListener.onClick();
            }
        }
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // A dialog that is already showing returns here, so the enter animation is not replayed.
        if (isShowing()) {
            return;
        }
        // Showing on a finishing or destroyed activity cannot attach a window, so show returns
        // without effect. isDestroyed is only available from API 17.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }


        super.show();
        // Scales from 80 to 100 percent around the centre, with an overshoot interpolator, while
        // the root fades in over the same 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        dialogLayout.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
    }

    public interface OnStartClickListener {
        void onClick();
    }

    public interface OnChangeClickListener {
        void onClick();
    }
}
