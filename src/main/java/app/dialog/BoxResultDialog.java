/*
 * Shows a pop-up with the current user's reward from a box result message and animates it in and
 * out. The constructor stores the message and then builds the views. The views show a coin count,
 * an animated goods picture, or an alternate block when the user has no award entry. show() will
 * not open over a finishing or destroyed activity and plays a scale-and-fade entrance. Calls to
 * dismiss(), including those from the two confirm buttons, go through dismissAnimated, which plays
 * the reverse animation and closes the window through the base Dialog only when the fade ends.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ClickUtils;
import app.effect.EffectRenderer;
import app.room.util.R;
import app.user.UserInfoUtils2;
import app.util.RtlLayoutUtils;

import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.BoxResultDetailMsg;

/**
 * 通用弹窗
 */
public class BoxResultDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private View rootView;
    /**
     * Whole inflated layout. It is faded while rootView, the ll_dialog child, is scaled at the
     * same time.
     */
    private View contentView;
    /**
     * True from the start of the exit animation until its end callback, so repeated dismiss calls
     * during those 200 ms do nothing.
     */
    private boolean animating;
    public ImageView logoView;
    public TextView titleView;
    public CamdyImageView picView;
    public TextView confirmView;
    public TextView confirmSecondView;
    public LinearLayout coinsLayout;
    public TextView coinsView;
    /**
     * Must be set before initViews runs, because initViews iterates its award user list.
     */
    private BoxResultDetailMsg awardMsg;

    public BoxResultDialog(@NonNull Context context,BoxResultDetailMsg boxResultDetailMsg) {
        super(context);
        this.context = context;
        this.awardMsg = boxResultDetailMsg;
        // Taps outside do not close the dialog, while initViews still lets the back key cancel it
        // through setCancelable(true).
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // The inflated root is kept in contentView so the show and dismiss animations can fade the
        // whole layout.
        setContentView(contentView = LayoutInflater.from(getContext()).inflate(R.layout.daldelor_dialog_box_gift_get, null, false));
        // Color 0 is fully transparent, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);

        rootView = contentView.findViewById(R.id.ll_dialog);
        logoView = contentView.findViewById(R.id.dialog_logo);
        titleView = contentView.findViewById(R.id.dialog_title);
        picView = contentView.findViewById(R.id.iv_pic);
        coinsLayout = contentView.findViewById(R.id.ll_coins);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        confirmSecondView = contentView.findViewById(R.id.tv_confirm_2);
        coinsView = contentView.findViewById(R.id.tv_coins);

        confirmView.setOnClickListener(this);
        confirmSecondView.setOnClickListener(this);
        // Picks the first award entry whose user id equals the logged-in user's id string. The
        // break makes later duplicates ignored, and the value stays null when nothing matches.
        BoxResultDetailMsg.AwardUsersBean awardUsersBean = null;
        for (BoxResultDetailMsg.AwardUsersBean userBean : awardMsg.getAwardUsers()) {
            if (userBean.getUserId().equals(UserInfoUtils2.getUserIdString())) {
                awardUsersBean = userBean;
                break;
            }
        }
        if (awardUsersBean != null) {
            // Goods type 1 shows a numeric count instead of a picture. INVISIBLE rather than GONE
            // keeps the hidden view's space, so the dialog keeps one size in both cases.
            if (awardUsersBean.getGoodsType() == 1) {
                picView.setVisibility(View.INVISIBLE);
                coinsLayout.setVisibility(View.VISIBLE);
                // A goods value of 50 gives "x50 " in left-to-right layouts and "50x " in
                // right-to-left ones, each with a trailing space.
                if (RtlLayoutUtils.isRtlLayout(context)){
                    coinsView.setText(awardUsersBean.getGoodsValue()+"x ");
                }else{
                    coinsView.setText("x"+awardUsersBean.getGoodsValue()+" ");
                }
            } else {
                picView.setVisibility(View.VISIBLE);
                coinsLayout.setVisibility(View.INVISIBLE);
                // Any goods type other than 1 plays the effect at goodsUrl, with Integer.MAX_VALUE
                // passed as the repeat count.
                EffectRenderer.loadEffectRepeated(awardUsersBean.getGoodsUrl(), picView, Integer.MAX_VALUE);
            }
        } else {
            // With no entry for the current user, the ll_2 block replaces ll_1, and picView and
            // coinsLayout keep the visibility the layout gives them.
            contentView.findViewById(R.id.ll_2).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.ll_1).setVisibility(View.GONE);
        }
    }


    /**
     * Closes with an exit animation and then runs callback, which may be null. If an exit is
     * already running, the call returns at once and this callback is never run. If the dialog is
     * not showing, it closes immediately and runs the callback synchronously.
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
        // Shrinks to 80% around the view's center, and the anticipate interpolator pulls slightly
        // outward first.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        rootView.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        // Only the fade's end triggers the close, which works because both animations share the
        // 200 ms duration.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Must be the base Dialog.dismiss. Calling this.dismiss() would re-enter
                // dismissAnimated with animating just cleared and start another exit while still
                // showing.
                BoxResultDialog.super.dismiss();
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
        // Sends plain dismiss() calls through the animated path with no callback.
        dismissAnimated(null);
    }

    @Override
    public void onClick(View v) {
        // ClickUtils drops taps that come too quickly, so a double tap does not trigger a second
        // dismiss.
        if (ClickUtils.isFastClick()) return;
        if (v.equals(confirmView) || v.equals(confirmSecondView)) {
            this.dismiss();
        }
    }

    public interface ActionCallback {
        void onClick();
    }

    @Override
    public void setTitle(int title) {
        // Takes a string resource id like the base method, but writes it into the layout's title
        // view instead of the window title and makes that view visible.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Returns early if already showing, so the entrance animation does not replay.
        if (isShowing()) return;
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity) {
            if (((Activity) owner).isFinishing()) return;
        }
        if (owner instanceof Activity) {
            if (((Activity) owner).isDestroyed()) return;
        }
        super.show();
        // The entrance mirrors the exit. It scales from 80% to full size around the center with an
        // overshoot past 100% and fades from 0 to 1, both over 200 ms, after super.show() has
        // attached the window.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        rootView.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    public BoxResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BoxResultDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
