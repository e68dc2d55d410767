/*
 * Pops up a level-change notice that plays the effect at prewUrl and offers a close icon, an OK
 * button and a see-more button. The constructor stores the url before initViews reads it. show()
 * is skipped over a finishing or destroyed activity, and otherwise scales and fades the layout in.
 * dismiss() plays the reverse animation and closes through the base Dialog only when the fade
 * ends, following the same pattern as BoxResultDialog.
 */
package app.dialog;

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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ClickUtils;
import app.effect.EffectRenderer;
import app.room.util.R;
import app.user.UserInfoUtils2;

import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.obnotro.app.room.level.Room_RoomPersonalLevelActivity;

/**
 * 通用弹窗
 */
public class UserLevelChangedDialog extends Dialog implements View.OnClickListener {
    public Context context;
    /**
     * Effect address handed to EffectRenderer in initViews, so it must be assigned before
     * initViews runs.
     */
    public String prewUrl;
    private View rootView;
    private View contentView;
    /**
     * Set for the 200 ms exit animation, so repeated dismiss calls during it do nothing.
     */
    private boolean animating;
    public ImageView logoView;
    public TextView titleView;
    public ImageView avatarView;
    public CamdyImageView picView;
    public TextView seeMoreView;
    public TextView okView;

    public UserLevelChangedDialog(@NonNull Context context, String prewUrl) {
        super(context);
        this.context = context;
        this.prewUrl = prewUrl;
        initViews();
    }

    private void initViews() {
        setContentView(contentView = LayoutInflater.from(getContext()).inflate(R.layout.a_dialog_user_level_changed, null, false));
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The back key may cancel. Touch-outside behaviour is not changed here, so it keeps the
        // dialog's default.
        setCancelable(true);

        rootView = contentView.findViewById(R.id.ll_dialog);
        // The close icon is bound inline with no field and takes the same animated dismiss as OK.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLevelChangedDialog.this.dismiss();
            }
        });
        logoView = contentView.findViewById(R.id.dialog_logo);
        titleView = contentView.findViewById(R.id.dialog_title);
        avatarView = contentView.findViewById(R.id.ic_avatar);
        picView = contentView.findViewById(R.id.iv_pic);
        seeMoreView = contentView.findViewById(R.id.tv_see_more);
        okView = contentView.findViewById(R.id.tv_ok);

        seeMoreView.setOnClickListener(this);
        okView.setOnClickListener(this);
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(context).userInfo;
        // Integer.MAX_VALUE is passed as the repeat count for the preview effect.
        EffectRenderer.loadEffectRepeated(prewUrl, picView, Integer.MAX_VALUE);
    }


    /**
     * Ignored while an exit runs. When the dialog is not showing, it closes and runs the callback
     * immediately. Otherwise it scales down and fades out, then closes and runs the callback.
     */
    public void dismissAnimated(final Runnable callback) {
        if (animating) return;
        if (!isShowing()) {
            super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }
        animating = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        rootView.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Uses the base dismiss so the close does not loop back through the overridden
                // dismiss().
                UserLevelChangedDialog.super.dismiss();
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
        dismissAnimated(null);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        // OK closes the dialog. See more opens the personal level screen with argument 0 and
        // leaves this dialog open behind it.
        if (v.equals(okView)) {
            dismiss();
        } else if (v.equals(seeMoreView)) {
            Room_RoomPersonalLevelActivity.start(context, 0);
        }
    }

    public interface ClickCallback {
        void onClick();
    }

    @Override
    public void setTitle(int title) {
        // Writes the resource string into the layout's title view, not the window title, and shows
        // that view.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Returns early if already showing, so the entrance animation does not restart.
        if (isShowing()) return;
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // A finishing or destroyed activity cannot host a new window, so the dialog stays hidden
        // in that case.
        if (owner instanceof Activity) {
            if (((Activity) owner).isFinishing()) return;
        }
        if (owner instanceof Activity) {
            if (((Activity) owner).isDestroyed()) return;
        }
        // Scales from 80% to full size with an overshoot and fades from 0 to 1, both over 200 ms,
        // once the window is attached.
        super.show();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        rootView.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    public UserLevelChangedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UserLevelChangedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
