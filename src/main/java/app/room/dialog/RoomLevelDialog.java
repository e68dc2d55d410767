/*
 * Modal room-level prompt with a logo, title, description and up to two buttons, each filled by a
 * setter. show plays a scale-and-fade entry. Every dismissal plays a reverse animation, and the
 * window closes only when the fade ends. Button clicks are throttled and forwarded to optional
 * listeners; the buttons do not close the dialog themselves. Only the context-only constructor
 * calls initViews, so with the other two constructors the view fields stay null.
 */
package app.room.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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

import app.common.ClickUtils;
import app.room.R;

public class RoomLevelDialog extends Dialog implements View.OnClickListener{
    /**
     * contentView is the inflated root and carries the fade; dialogRoot is the inner ll_dialog
     * panel and carries the scale.
     */
    private View contentView, dialogRoot;

    public ImageView logoView;
    public TextView titleView, descView, endButton, startButton;

    private StartClickListener startListener;
    private EndClickListener endListener;

    /**
     * Set while the exit animation runs so that repeated dismiss calls do not start a second one;
     * it is cleared in onAnimationEnd.
     */
    private boolean animating;

    public RoomLevelDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RoomLevelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RoomLevelDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Calls Dialog.dismiss directly, because this class's own dismiss override would only restart
     * the exit animation.
     */
    private void dismissFromAnimation(){
        super.dismiss();
    }

    /**
     * The dialog is made non-cancelable, so back presses and outside touches do not close it. The
     * transparent window background leaves only the layout's own background visible.
     */
    private void initViews(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.a_dialog_room_level, null, false);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        dialogRoot = contentView.findViewById(R.id.ll_dialog);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden dismiss, so closing with the icon is animated
                // as well.
                RoomLevelDialog.this.dismiss();
            }
        });

        logoView = (ImageView) contentView.findViewById(R.id.dialog_logo);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        descView = (TextView) contentView.findViewById(R.id.dialog_des);
        startButton = (TextView) contentView.findViewById(R.id.dialog_button_start);
        endButton = (TextView) contentView.findViewById(R.id.dialog_button_end);

        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Routes every dismissal, including the framework's, through the animated path without a
        // completion callback.
        dismissWithAnimation(null);
    }

    /**
     * The panel scales from 1 to 0.8 around its center while the root fades from 1 to 0, both over
     * 200 ms. Only the fade's end closes the window and then runs completeCallback. A call made
     * during a running exit is ignored together with its callback.
     */
    public void dismissWithAnimation(final Runnable completeCallback){
        if (animating)
            return;
        animating = true;

        ScaleAnimation animation = new ScaleAnimation(1.f, 0.8f, 1.f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new AnticipateInterpolator());
        dialogRoot.startAnimation(animation);


        AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                dismissFromAnimation();
                if (completeCallback != null)
                    completeCallback.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Changes only the text; unlike setStartButton it does not make the button visible.
     */
    public void setStartText(String text){
        if (startButton != null){
            startButton.setText(text);
        }
    }

    /**
     * Each description setter also forces the description view visible.
     */
    public void setDescRes(int resId){
        descView.setText(resId);
        descView.setVisibility(View.VISIBLE);
    }

    public void setDescSpanned(Spanned spanned){
        descView.setText(spanned);
        descView.setVisibility(View.VISIBLE);
    }

    public void setDescText(String desc){
        descView.setText(desc);
        descView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the logo and hides the title, so a later setTitle or setTitleText call makes the title
     * visible again; the order of calls decides the result.
     */
    public void setLogoRes(int resId){
        logoView.setImageResource(resId);
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * The listener is stored even when the button view is missing, and the button is made visible
     * with the given text.
     */
    public void setStartButton(int resId, StartClickListener listener){
        if (startButton != null){
            startButton.setText(resId);
            startButton.setVisibility(View.VISIBLE);
        }
        startListener = listener;
    }

    public void setEndButton(int resId, EndClickListener listener){
        if (endButton  != null){
            endButton.setText(resId);
            endButton.setVisibility(View.VISIBLE);
        }
        endListener = listener;
    }

    public void setTitleText(String text){
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);;
    }

    /**
     * Overridden so that the title goes into the layout's own title view instead of the window
     * title.
     */
    @Override
    public void setTitle(int resid) {
        titleView.setText(resid);
        titleView.setVisibility(View.VISIBLE);;
    }

    /**
     * Clicks that ClickUtils reports as too fast are dropped. A button without a listener does
     * nothing, and neither button dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick())
            return;
        if (v.equals(startButton)){
            if (startListener != null){
                startListener.onClick();
            }
        } else if (v.equals(endButton)){
            if (endListener != null){
                endListener.onClick();
            }
        }
    }

    @Override
    public void show() {
        // Showing over a finishing or destroyed Activity would fail to attach a window, so the
        // call is skipped. isDestroyed exists only from API 17.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // The isShowing check also stops a second show from replaying the entry animation.
        if (isShowing() || (owner instanceof Activity && ((Activity) owner).isFinishing()))
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed())
            return;
        super.show();

        // The entry reverses the exit: the panel scales from 0.8 to 1 with overshoot while the
        // root fades in, both over 200 ms. They start after super.show so that the views are
        // attached.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.8f, 1f, .8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        dialogRoot.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    /**
     * Invoked for a start-button click that passes the fast-click check.
     */
    public interface StartClickListener{
        void onClick();
    }

    /**
     * Invoked for an end-button click that passes the fast-click check.
     */
    public interface EndClickListener{
        void onClick();
    }
}
