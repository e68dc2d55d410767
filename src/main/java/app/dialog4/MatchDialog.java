/*
 * A confirmation dialog that shows two avatars, a message and ensure and cancel buttons, with a
 * 200 ms scale-and-fade on entry and on exit. Callers chain the setters after construction,
 * register the two listeners, then call show(), which does nothing when the owning activity is
 * finishing or destroyed. Every dismiss, including the one from the cancel button, goes through
 * dismissAnimated. That method plays the exit animation and calls the platform dismiss only when
 * the animation ends. The dismissing flag stops a second request from starting another animation
 * while one is running.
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
import android.widget.TextView;

import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.widget.RadiusImageView;

import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.common.ClickUtils;

public class MatchDialog extends Dialog implements View.OnClickListener {

    public TextView ensureText;
    public TextView cancelText;
    /**
     * Inner layout that takes the scale animation, while rootView takes the fade.
     */
    private View container;
    private View rootView;
    public TextView contentText;

    public RadiusImageView mineAvatar;
    public RadiusImageView anchorAvatar;


    /**
     * Exceptions thrown by initView are caught and discarded here, whereas the other two
     * constructors let them propagate.
     */
    public MatchDialog(@NonNull Context context) {
        super(context);
        try {
            initView();
        } catch (Exception e) {

        }
    }

    public MatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public MatchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // initView forces setCancelable(false), so this call must come after it for the caller's
        // cancelable value to take effect.
        initView();
        setCancelable(cancelable);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.match_dialog, null, false);
        setContentView(rootView);
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击外部不可取消
        setCancelable(false);

        container = rootView.findViewById(R.id.ll_dialog);

        contentText = rootView.findViewById(R.id.tv_content);
        ensureText = rootView.findViewById(R.id.tv_ensure);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        // Both buttons route to onClick, which tells them apart by comparing the clicked view with
        // each field.
        ensureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);


        mineAvatar = findViewById(R.id.iv_avatar_mine);
        anchorAvatar = findViewById(R.id.iv_avatar_anchor);

    }

    /**
     * Set for the 200 ms of the exit animation and cleared when it ends; while it is set, further
     * dismiss calls return at once.
     */
    private boolean dismissing;
    public void dismissAnimated(Runnable runnable) {
        if (dismissing) return;
        dismissing = true;
        // Shrinks the container from full size to 80% about its own centre while rootView fades to
        // transparent, both over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.8F,1,0.8F,ScaleAnimation.RELATIVE_TO_SELF,0.5F,ScaleAnimation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        container.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Calls Dialog.dismiss directly, because this.dismiss() would re-enter
                // dismissAnimated instead of closing the window.
                MatchDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Routes every dismiss, including calls made by the platform, through the animated path.
        dismissAnimated(null);
    }

    /**
     * The anchor image comes from the given URL and the user's own image from the stored
     * registration record; returns this so the setters can be chained before show().
     */
    public MatchDialog setAvatars(String anchorHeadUrl) {
        ImageLoader.loadUrlResized(anchorAvatar, anchorHeadUrl);

        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(getContext());
        String mineHeadUrl = registerBean.userInfo.headImg;

        ImageLoader.loadUrlResized(mineAvatar, mineHeadUrl);

        return this;
    }

    public MatchDialog setCancelText(String content) {
        if (cancelText != null) {
            cancelText.setText(content);
        }
        return this;
    }

    public MatchDialog setEnsureText(String content) {
        if (ensureText != null) {
            ensureText.setText(content);
        }
        return this;
    }

    public MatchDialog setContentText(String content) {
        // Forces the message view visible each time content is set; unlike the button setters it
        // does not check the view for null.
        contentText.setText(content);
        contentText.setVisibility(View.VISIBLE);
        return this;
    }

    private CancelListener cancelListener;
    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public interface CancelListener {
        void onClick();
    }

    private EnsureListener ensureListener;
    public void setEnsureListener(EnsureListener listener) {
        this.ensureListener = listener;
    }

    public interface EnsureListener {
        void onClick();
    }
    @Override
    public void onClick(View v) {
        // When ClickUtils reports a fast click, the tap is ignored entirely.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The ensure button only notifies its listener and leaves the dialog open, so closing it
        // is up to that listener.
        if (v.equals(ensureText)) {
            if (ensureListener != null) {
                ensureListener.onClick();
            }
        } else if (v.equals(cancelText)) {
            // Cancel starts the exit animation first and then notifies, so the listener runs while
            // the dialog is still fading out.
            this.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick();
            }
        }
    }

    @Override
    public void show() {
        // Any exception, including a ClassCastException when the context is not a ContextWrapper,
        // is caught and discarded here.
        try {
            // Calling show() while the dialog is already visible does nothing, so the entry
            // animation is not replayed.
            if (isShowing()) return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A dialog is not attached to an activity that is already finishing.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }

            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version guard before
            // calling it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            super.show();

            // Entry mirrors the exit: the container scales from 0.8 to 1 and rootView fades from 0
            // to 1, 200 ms each, started right after the window is shown.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F,1,0.8F,1,ScaleAnimation.RELATIVE_TO_SELF,0.5F,ScaleAnimation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation.setDuration(200);
            container.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);


        } catch (Exception e){
        }
    }
}
