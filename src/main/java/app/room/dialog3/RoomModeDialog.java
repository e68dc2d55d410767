/*
 * Shows a dialog that cannot be cancelled, with two radio choices, and reports the text of the
 * chosen button as the selected mode. The Context-only constructor inflates the layout and wires
 * up the close icon and the radio group. show and dismiss are overridden, so the window appears
 * with a scale-and-fade animation and goes away only after a matching 200 ms exit animation. When
 * a radio button becomes checked, the group, the checked id and that button's text go to the
 * registered listener and the dialog dismisses. dismiss and the animation end callback share the
 * dismissing flag, so repeated close calls during the exit are ignored.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.room.util.R;
import app.common.ClickUtils;

public class RoomModeDialog extends Dialog implements View.OnClickListener {

    public ImageView logoView;
    public TextView titleView;
    private View rootView;
    private View dialogLayout;
    public ImageView closeView;
    public RadioButton micro5Radio;
    public RadioButton micro10Radio;
    private RadioGroup modeGroup;
    /**
     * True from the start of the exit animation until its end callback; dismissWithAnimation
     * returns at once while it is set.
     */
    private boolean dismissing;
    /**
     * Read only when the checked radio changes; with no listener set, a selection neither reports
     * nor dismisses.
     */
    private OnModeSelectedListener listener;

    /**
     * Only this constructor inflates the layout. The other two leave every view field null, yet
     * show, the setters and the click handlers all dereference those fields.
     */
    public RoomModeDialog(@NonNull Context context) {
        super(context);
        initViews();
    }
    public RoomModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RoomModeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.a_room_mode_setting_dialog, null, false);
        setContentView(rootView);
        // The window's default background is made transparent, so only the shape drawn by the
        // layout shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches no longer close the dialog. It leaves through the close
        // icon, a mode selection or a direct dismiss call.
        setCancelable(false);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        logoView = (ImageView) rootView.findViewById(R.id.dialog_logo);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);

        micro5Radio = (RadioButton) rootView.findViewById(R.id.tv_micro_5);
        micro10Radio = (RadioButton) rootView.findViewById(R.id.tv_micro_10);
        modeGroup = (RadioGroup) rootView.findViewById(R.id.rg_room_mode);
        closeView.setOnClickListener(this);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    String mode="";
                    // Any id other than the 5 button takes the text of the 10 button, including
                    // the -1 a cleared group reports.
                    if(checkedId==R.id.tv_micro_5){
                        mode = micro5Radio.getText().toString();
                        dismiss();
                    }else{
                        mode=micro10Radio.getText().toString();
                    }
                    listener.onModeSelected(group, checkedId, mode);
                    dismiss();
                }
            }
        });
    }

    /**
     * The value 10 checks the second button and every other value checks the first, so
     * selectMode(8) checks the 5 button. RadioGroup.check notifies the change listener when the
     * selection changes. So, with a listener set, this reports the mode and dismisses just as a
     * tap does; checking the button that is already checked does nothing.
     */
    public void selectMode(int mode) {
        if(modeGroup!=null){
            if(mode==10){
                modeGroup.check(R.id.tv_micro_10);
            }else{
                modeGroup.check(R.id.tv_micro_5);
            }
        }
    }

    /**
     * Sends every close, including the close icon and a mode selection, through the animated path.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    /**
     * Calls made while the 200 ms exit animation runs are ignored. The real dismiss happens when
     * the fade ends, and then the flag is cleared; a dialog that is not showing closes at once.
     */
    public void dismissWithAnimation(final Runnable outAnimFinished) {
        if (dismissing) {
            return;
        }
        // A dialog that is not showing has nothing to animate; outAnimFinished is not run on this
        // path.
        if (!isShowing()) {
            super.dismiss();
            return;
        }
        dismissing = true;
        // Shrinks the card from full size to 80 percent around its centre. The anticipate
        // interpolator pulls it slightly outward before it shrinks.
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
                // The qualified super call reaches Dialog.dismiss directly; a plain dismiss here
                // would re-enter dismissWithAnimation.
                RoomModeDialog.super.dismiss();
                if (outAnimFinished != null) {
                    outAnimFinished.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface OnCancelListener {
        void onClick();
    }

    public interface OnConfirmListener {
        void onClick();
    }

    /**
     * Shows the logo in place of the title; a later setTitleText or setTitle makes the title
     * visible again next to it.
     */
    public void setLogo(int drawableRes) {
        logoView.setImageResource(drawableRes);
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    public void setOnModeSelectedListener(OnModeSelectedListener onViewClickListener) {
        listener = onViewClickListener;
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any handling.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(closeView)) {
            dismiss();
        }
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // A second show while already visible returns before the enter animation, so the animation
        // is not replayed.
        if (isShowing()) {
            return;
        }
        // Showing on a finishing or destroyed activity would fail to attach the window, so show
        // quietly does nothing. isDestroyed exists only from API 17.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }


        super.show();
        // Mirrors the exit: the card scales from 80 to 100 percent around its centre, and the
        // overshoot interpolator lets it pass full size briefly before it settles. The root fades
        // in over the same 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        dialogLayout.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
    }

    /**
     * Receives the group, the checked radio id and that radio button's text.
     */
    public interface OnModeSelectedListener {
        void onModeSelected(RadioGroup g, int id, String mode);
    }
}
