/*
 * Shows a non-cancelable card with a remote head image, a Fresco image view, a charge button and a
 * close button. The card grows and fades in on show, and shrinks and fades out on dismiss. Only
 * the (Context, String) constructor builds the views, and show and dismissAnimated depend on the
 * fields it sets. Every dismiss runs the 200 ms exit animation, and the dismissing flag ignores
 * repeat requests until that animation ends. The charge button closes this card that way and opens
 * a PayDialog with the same image.
 */
package app.chat.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.R;
import app.common.ClickUtils;
import app.util.ImageLoader;

public class ChatHeadDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View dialogLayout;
    private ChargeCallback chargeCallback;
    private ActionCallback actionCallback;
    private String headImg;

    /**
     * Set while an exit animation runs; dismiss requests made during that time return at once.
     */
    private boolean dismissing;

    /**
     * headImg is stored before initViews runs because initViews passes it to the image loader.
     */
    public ChatHeadDialog(@NonNull Context context, String headImg) {
        super(context);
        this.headImg = headImg;
        initViews();
    }

    public ChatHeadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChatHeadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chatmygirl, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key does not close the card; only the buttons or an outside
        // dismiss call do.
        setCancelable(false);

        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_head);
        ImageLoader.loadUrlResized(imageView,headImg);

        // 设置点击事件
        findViewById(R.id.iv_go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PayDialog appears at once while this card is still fading out over its 200
                // ms.
                ChatHeadDialog.this.dismiss();
                new PayDialog(getContext(), headImg).show();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatHeadDialog.this.dismiss();
            }
        });

        // The hand view is a Fresco SimpleDraweeView, so the local drawable is loaded through
        // ImageLoader's Fresco helper.
        SimpleDraweeView imageView2 =  findViewById(R.id.iv_hand);;
        ImageLoader.loadFrescoResource(R.drawable.loading_text,imageView2);
}
    /**
     * Starts the shrink and the fade together and calls Dialog.dismiss only when the fade ends.
     * Example: with two close taps 100 ms apart, the first sets dismissing and animates, the
     * second returns at once, and the window closes once, 200 ms after the first tap.
     */
    public void dismissAnimated(final Runnable listener) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        // Only the fade carries a listener; both animations last 200 ms, so its end marks the end
        // of the whole exit.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag lets a later show-and-dismiss cycle animate again.
                dismissing = false;
                dismissDirectly();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Routes every dismiss call through the exit animation; the real dismissal happens only in
     * dismissDirectly.
     */
    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    public interface ActionCallback{
        void onClick();
    }

    public interface ChargeCallback{
        void onClick();
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setChargeCallback(ChargeCallback chargeCallback) {
        this.chargeCallback = chargeCallback;
    }

    /**
     * Calls the Dialog implementation directly, since calling dismiss here would re-enter
     * dismissAnimated.
     */
    private void dismissDirectly(){
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        // Any exception while showing or animating is swallowed, leaving the dialog as it was.
        try {
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot host the window, so show does nothing in
            // those cases.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            super.show();

            // Pivots at 0.5 of the card's own width and height keep the growth from 80% to full
            // size centred while the root fades in from transparent.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);

            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);

            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {
            //ignore
        }

    }
}
