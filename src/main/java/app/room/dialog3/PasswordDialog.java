/*
 * Shows a non-cancelable dialog where the user types a six-character code and confirms it with a
 * lock button, or closes it with the close button. Typing in the code field switches the lock
 * button between a dimmed, unclickable look and an active one. A click on the active button hands
 * the entered code to the registered OnCodeConfirmListener and then closes the dialog. Showing and
 * hiding both run a 200 ms scale on the inner layout together with a fade on the whole root view,
 * and the dismissing flag keeps a repeated dismiss from restarting the exit animation.
 */
package app.room.dialog3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.common.ClickUtils;

import com.obnotro.app.room.login.Room_VerifyCodeEditText;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor; the input listener reads button colors through it.
     */
    private Context context;
    private View rootView;
    public TextView titleView;
    private View contentLayout;
    /**
     * True from the start of the exit animation until its end callback, so dismiss calls in
     * between are ignored.
     */
    private boolean dismissing;
    public ImageView closeButton;
    private OnCodeConfirmListener listener;
    private Room_VerifyCodeEditText codeInput;
    public TextView lockButton;

    /**
     * Only this constructor inflates the layout and wires the listeners; the other two leave every
     * view field null.
     */
    public PasswordDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PasswordDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.a_room_pwd_setting_dialog, null, false);
        setContentView(rootView);
        // A transparent window background keeps the default dialog frame from showing around the
        // inflated layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do nothing, so the close and lock buttons are the only
        // ways out.
        setCancelable(false);

        contentLayout = rootView.findViewById(R.id.ll_dialog);
        titleView = rootView.findViewById(R.id.dialog_title);
        closeButton = rootView.findViewById(R.id.iv_close);
        lockButton = rootView.findViewById(R.id.tv_lock_pwd_room);

        closeButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        // The button starts unclickable and becomes clickable only through onCodeComplete.
        lockButton.setClickable(false);

        // The lock button is only enabled once a full 6-digit code has been entered
        codeInput = (Room_VerifyCodeEditText) findViewById(R.id.et_pwd);
        codeInput.setOnInputListener(new Room_VerifyCodeEditText.OnInputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This path only ever disables: deleting one character from a full code turns the
                // button off again, while turning it on is left to onCodeComplete.
                String pwdStr = codeInput.getCodes();
                if (TextUtils.isEmpty(pwdStr) || pwdStr.length() != 6) {
                    lockButton.setBackgroundResource(R.drawable.live_a_button_uncheck_bg);
                    lockButton.setTextColor(context.getResources().getColor(R.color.white_50));
                    lockButton.setClickable(false);
                }
            }

            @Override
            public void onCodeComplete(String pwdStr) {
                // For example, "12345" has length 5 and keeps the button dimmed, while a
                // six-character code makes it white and clickable.
                if (TextUtils.isEmpty(pwdStr) || pwdStr.length() != 6) {
                    lockButton.setBackgroundResource(R.drawable.live_a_button_uncheck_bg);
                    lockButton.setTextColor(context.getResources().getColor(R.color.white_50));
                    lockButton.setClickable(false);
                } else {
                    lockButton.setBackgroundResource(R.drawable.live_a_button_bg);
                    lockButton.setTextColor(context.getResources().getColor(R.color.white));
                    lockButton.setClickable(true);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    /**
     * endCallback runs after the window is really dismissed; if an exit is already running, the
     * call returns at once and its callback never runs.
     */
    public void dismissAnimated(final Runnable endCallback) {
        if (dismissing) {
            return;
        }
        dismissing = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        contentLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        // The end of the fade marks the end of the exit, since both animations last 200 ms.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // The superclass dismiss is called directly because the overridden dismiss would
                // start the exit animation again instead of closing the window.
                PasswordDialog.super.dismiss();
                if (endCallback != null) {
                    endCallback.run();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setOnCodeConfirmListener(OnCodeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Also makes the title visible, so text set here shows even if the layout starts the title
     * hidden.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.isFastClick reports are dropped before either button is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.equals(lockButton)) {
            if (listener != null) {
                // The code is read at click time and passed to the listener before the dialog
                // starts closing.
                listener.onConfirm(view, codeInput.getCodes());
            }
            dismiss();
        }
        if (view.equals(closeButton)) {
            dismiss();
        }
    }

    /**
     * Overridden to write into the layout's own title view instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Prevents a second show from replaying the entry animation on a dialog that is already
        // visible.
        if (isShowing()) {
            return;
        }
        // Never show on an activity that is finishing or already destroyed
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }

        // The window is shown first so the views are attached before their entry animations start.
        super.show();

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        contentLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
    }

    public interface OnCodeConfirmListener {
        void onConfirm(View view, String pwdStr);
    }

}
