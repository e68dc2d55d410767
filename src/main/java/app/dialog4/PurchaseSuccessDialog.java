/*
 * Shows a full-screen purchase result dialog with the coins gained, the cards gained when there
 * are any, and the account's gold balance. The constructor stores both counts before calling
 * setupViews, which writes them into the text views. The get button and the background both close
 * the dialog through dismissAnimated(), which fades it out and runs an optional callback once it
 * has closed. show() fades and scales the dialog in unless the owning activity is finishing or
 * destroyed.
 */
package app.dialog4;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.user.UserInfoUtils2;
import com.app.main.ui.R;

import app.common.ClickUtils;

public class PurchaseSuccessDialog extends Dialog implements View.OnClickListener {

    private View llDialog;
    private View rootView;
    private boolean dismissing;
    private int cardGet;
    private int coinsGet;

    public PurchaseSuccessDialog(@NonNull Context context, int coinsGet, int cardGet) {
        super(context, R.style.MyDialogStyle);
        this.cardGet = cardGet;
        this.coinsGet = coinsGet;
        setupViews();
    }


    private void setupViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_purchase_success, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removing the decor padding and setting both window sizes to MATCH_PARENT makes the
        // content cover the whole screen, so view_bg can work as a tap-to-close backdrop.
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        setCancelable(true);
        llDialog = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvCoinsGet = (TextView) rootView.findViewById(R.id.tv_coins_get);
        TextView tvCardGet = (TextView) rootView.findViewById(R.id.tv_card_get);
        TextView tvBalance = (TextView) rootView.findViewById(R.id.tv_balance);

        // Counts are concatenated into Strings, so 50 coins shows as +50.
        tvCoinsGet.setText("+" + coinsGet);
        // A card count of 0 or less hides the card line entirely; 3 shows as +3.
        if (cardGet > 0) {
            tvCardGet.setVisibility(View.VISIBLE);
            tvCardGet.setText("+" + cardGet);
        } else {
            tvCardGet.setVisibility(View.GONE);
        }
        // The balance is read once here, so it shows the account detail as it was at construction,
        // not later changes; appending "" turns it into a String for setText.
        tvBalance.setText(UserInfoUtils2.getAccountDetail(getContext()).gold + "");
    }

    public void dismissAnimated(final Runnable callback) {
        // A call made while a close is already animating returns without running its own callback.
        if (dismissing) return;
        // When the dialog is not on screen there is nothing to animate, so it closes at once and
        // the callback still runs.
        if (!isShowing()) {
            super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // Set for the 200 ms animation and cleared when the fade ends.
        dismissing = true;

        // The card shrinks to 80% around its centre while rootView fades out, both over 200 ms.
        ScaleAnimation anim = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        llDialog.startAnimation(anim);

        AlphaAnimation anim2 = new AlphaAnimation(1,0);
        anim2.setDuration(200);
        rootView.startAnimation(anim2);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The window closes only at the end of the fade, and the callback runs after that,
                // so it sees the dialog already dismissed.
                dismissing = false;
                PurchaseSuccessDialog.super.dismiss();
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
        // A plain dismiss, such as from either tap target or a cancel, passes no callback.
        dismissAnimated(null);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
    }

    @Override
    public void show() {
        // Any exception thrown by the checks or by showing is caught and ignored, so a failed show
        // leaves no error for the caller.
        try {
            if (!isShowing()) {
                // The dialog is skipped on a finishing or destroyed activity. isDestroyed is
                // checked only from API 17.
                // The dialog's context is a theme wrapper; the activity is its base.
                Context owner = ((ContextWrapper) getContext()).getBaseContext();
                if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    // Ignore.
                } else if (Build.VERSION.SDK_INT >= 17 &&
                        owner instanceof Activity &&
                        ((Activity) owner).isDestroyed()) {
                    // Ignore.
                } else {
                    // After the window is shown, the card grows from 80% around its centre and the
                    // root fades in, both over 200 ms.
                    super.show();
                    /* 自定义dialog show的动画 */
                    ScaleAnimation anim = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(200);//动画的执行时间
                    llDialog.startAnimation(anim);

                    AlphaAnimation anim2 = new AlphaAnimation(0,1);
                    anim2.setDuration(200);
                    rootView.startAnimation(anim2);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
