/*
 * Password prompt for entering a room, with a code input, a confirm view and a close icon. The
 * confirm view is enabled only when the input reports a six-character code, and each completed
 * code is forwarded to CodeChangeListener. Confirm and close clicks both pass the current code to
 * ViewClickListener, and close also dismisses. Showing and dismissing use the same 200 ms
 * scale-and-fade animations as RoomLevelDialog. Only the context-only constructor sets context and
 * calls initViews.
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

import app.common.ClickUtils;
import app.room.R;
import com.obnotro.app.room.login.Room_VerifyCodeEditText;

public class RoomPwdDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept only by the context-only constructor; the input callbacks use it to resolve colors.
     */
    private Context context;
    private View contentView, dialogRoot;

    public TextView titleView;
    public ImageView closeView;
    public TextView confirmView;

    private Room_VerifyCodeEditText codeInput;
    /**
     * Notified only from onCodeComplete, not on every keystroke.
     */
    private CodeChangeListener inputListener;
    /**
     * Blocks a second exit animation until the first one finishes.
     */
    private boolean animating;

    private ViewClickListener viewClickListener;

    public RoomPwdDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RoomPwdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RoomPwdDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void dismissFromAnimation(){
        super.dismiss();
    }

    /**
     * The dialog is non-cancelable, so the close icon and the dismiss calls are the only ways out.
     * The code input is looked up through the dialog after setContentView, while the other views
     * come from contentView.
     */
    private void initViews(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.a_room_pwd_enter_dialog, null, false);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        dialogRoot = contentView.findViewById(R.id.ll_dialog);

        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);

        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        codeInput = findViewById(R.id.et_pwd);
        codeInput.setOnInputListener(new Room_VerifyCodeEditText.OnInputListener() {
            @Override
            public void onTextChanged(CharSequence text, int t1, int t2, int t3) {
                String str = codeInput.getCodes();
                if (TextUtils.isEmpty(str)||str.length() != 6) {
                    confirmView.setBackgroundResource(R.drawable.live_a_button_uncheck_bg);
                    confirmView.setTextColor(context.getResources().getColor(R.color.white_50));
                    confirmView.setClickable(false);
                }
            }

            @Override
            public void onCodeComplete(String codeNum) {
                // Six characters enable confirm and any other length disables it. The code is
                // forwarded to inputListener in both cases, so a listener can receive an empty or
                // short code.
                if (TextUtils.isEmpty(codeNum)||(codeNum.length()) != 6) {
                    confirmView.setBackgroundResource(R.drawable.live_a_button_uncheck_bg);
                    confirmView.setTextColor(context.getResources().getColor(R.color.white_50));
                    confirmView.setClickable(false);
                } else {
                    confirmView.setTextColor(context.getResources().getColor(R.color.white));
                    confirmView.setBackgroundResource(R.drawable.live_a_button_bg);
                    // While the view is not clickable its clicks are not delivered, so onClick
                    // sees confirm only after a six-character code.
                    confirmView.setClickable(true);
                }
                if (inputListener != null) {
                    inputListener.onCodeChanged(codeNum);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    /**
     * The panel shrinks to 0.8 while the root fades out. The real dismiss and completeCallback run
     * only when the fade ends, and calls made during a running exit are ignored.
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
                if (completeCallback != null) {
                    completeCallback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Null-checked because codeInput is set only when initViews has run.
     */
    public void clearCodes() {
        if (codeInput != null) {
            codeInput.clearCodes();
        }
    }

    public void setInputListener(CodeChangeListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setViewClickListener(ViewClickListener viewClickListener){
        this.viewClickListener = viewClickListener;
    }

    public void setTitleText(String text){
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);;
    }

    @Override
    public void setTitle(int resid) {
        titleView.setText(resid);
        titleView.setVisibility(View.VISIBLE);;
    }

    /**
     * Fast clicks are dropped. Confirm hands the current code to the listener without dismissing,
     * leaving that decision to the caller; close also passes the code and then runs the animated
     * dismiss.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick())
            return;
        if (v.equals(confirmView)){
            if (viewClickListener != null){
                viewClickListener.onViewClick(v,codeInput.getCodes());
            }
        } else if (v.equals(closeView)){
            if (viewClickListener != null){
                viewClickListener.onViewClick(v,codeInput.getCodes());
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // Showing over a finishing or destroyed Activity would fail to attach a window, so the
        // call is skipped. isDestroyed exists only from API 17.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // The isShowing check also prevents the entry animation from replaying on a second show.
        if (isShowing() || (owner instanceof Activity && ((Activity) owner).isFinishing()))
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed())
            return;
        super.show();

        // Scale from 0.8 to 1 with overshoot plus a fade-in, both over 200 ms and started after
        // super.show so that the views are attached.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.8f, 1f, .8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        dialogRoot.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    /**
     * Receives the code reported by onCodeComplete, whatever its length.
     */
    public interface CodeChangeListener{
        void onCodeChanged(String code);
    }

    /**
     * view tells confirm from close; code is the input's current content at click time.
     */
    public interface ViewClickListener{
        void  onViewClick(View view, String code);
    }
}
