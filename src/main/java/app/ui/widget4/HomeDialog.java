/*
 * Shows a non-cancelable dialog with a transparent window, inflated from home_dialog, with an
 * optional logo or title, a description and start and end buttons. Every constructor runs
 * initViews, so the public view fields and setters work as soon as the object exists. Button taps
 * pass a fast-click filter and go to whichever start or end listener was set last; a tap never
 * closes the dialog by itself. Show and dismiss each run 200 ms scale and fade animations, and
 * every dismiss goes through dismissWithAnimation, which closes the window only when the fade
 * ends.
 */
package app.ui.widget4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ClickUtils;
import app.ui.R;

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

public class HomeDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View dialogLayout;
    public TextView titleView;//标题
    public TextView startButton;//开始按钮
    public TextView endButton;//结束
    public ImageView logoView;//标题logo
    public TextView descriptionView;//描述信息

    /**
     * The setters need initViews to have run. Every constructor calls it, so the view fields are
     * set before any setter runs.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setDescription(String des) {
        descriptionView.setText(des);
        descriptionView.setVisibility(View.VISIBLE);
    }

    public void setDescriptionSpanned(Spanned des) {
        descriptionView.setText(des);
        descriptionView.setVisibility(View.VISIBLE);
    }

    public void setDescriptionRes(int redId) {
        descriptionView.setText(redId);
        descriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the label; visibility and the listener stay as setStartButton or the layout
     * left them.
     */
    public void setStartText(String text) {
        if (startButton != null) startButton.setText(text);
    }

    //隐藏标题
    public void setLogo(int logoId) {
        logoView.setImageResource(logoId);
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    private OnEndClickListener endListener;

    /**
     * Passing null clears the end listener, and the listener is stored even when the button view
     * is missing.
     */
    public void setEndButton(int strId, OnEndClickListener endClickListener) {
        if (endButton != null) {
            endButton.setText(strId);
            endButton.setVisibility(View.VISIBLE);
        }
        this.endListener = endClickListener;
    }

    private OnStartClickListener startListener;

    /**
     * The argument named endClickListener is stored as the start listener and replaces any earlier
     * one.
     */
    public void setStartButton(int strId, OnStartClickListener endClickListener) {
        if (startButton != null) {
            startButton.setText(strId);
            startButton.setVisibility(View.VISIBLE);
        }
        this.startListener = endClickListener;
    }

    public HomeDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public HomeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's own layout attributes are not applied;
        // setContentView gives it the window's default parameters.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs after the superclass constructor, so back presses and outside taps never close the
        // dialog, even when the three-argument constructor was given cancelable true.
        setCancelable(false);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        logoView = rootView.findViewById(R.id.dialog_logo);
        titleView = rootView.findViewById(R.id.dialog_title);
        descriptionView = rootView.findViewById(R.id.dialog_des);
        startButton = rootView.findViewById(R.id.dialog_button_start);
        endButton = rootView.findViewById(R.id.dialog_button_end);
        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick reports as too close together are dropped before any
        // listener runs.
        if (ClickUtils.isFastClick()){
            return;
        }
        if (v.equals(startButton)) {
            if (startListener != null) {
                startListener.onClick();
            }
        } else if (v.equals(endButton)) {
            if (endListener != null) {
                endListener.onClick();
            }
        }
    }

    /**
     * True from the start of a dismiss animation until its fade ends; while set, further dismiss
     * calls return at once, so only one animation and one action run.
     */
    private boolean animating;

    public void dismissWithAnimation(final Runnable action) {
        if (animating) {
            return;
        }
        // When the dialog is not showing there is nothing to animate, so the window is dismissed
        // and the action runs at once, on this call.
        if (!isShowing()) {
            // Calls Dialog.dismiss directly; the overridden dismiss would route back here, find
            // the dialog still not showing and recurse without end.
            HomeDialog.super.dismiss();
            if (action != null) {
                action.run();
            }
            return;
        }
        animating = true;
        // Shrinks the box from full size to 80% about its centre; the anticipate curve first
        // swells it slightly before it shrinks.
        ScaleAnimation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new AnticipateInterpolator());
        dialogLayout.startAnimation(animation);
        // The fade runs on the root for the same 200 ms, and only its end callback closes the
        // dialog, so the scale animation needs no listener.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                HomeDialog.super.dismiss();
                if (action != null) {
                    action.run();
                }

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
    public void show() {
        // Skipped when already showing, so repeated calls neither re-show the window nor restart
        // the animation.
        if (!isShowing()) {
            // Nothing is shown over an activity that is finishing or destroyed. isDestroyed needs
            // API 17, hence the version check.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (!(owner instanceof Activity) || !((Activity) owner).isFinishing()) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
                super.show();
                // The reverse of the exit animation: grows from 80% to full size about the centre
                // with a slight overshoot, while the root fades in from transparent.
                ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setInterpolator(new OvershootInterpolator());
                dialogLayout.startAnimation(animation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
                alphaAnimation.setDuration(200);
                rootView.startAnimation(alphaAnimation);
            }

        }
    }


    /**
     * Both callbacks take no arguments; a listener that wants the dialog closed must call dismiss
     * itself.
     */
    public interface OnStartClickListener {
        void onClick();
    }

    public interface OnEndClickListener {
        void onClick();
    }

}
