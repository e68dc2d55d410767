/*
 * Shows a full-width popup whose confirm button calls ActivityMgr.startNewVip and then closes,
 * while the close icon only closes. Its description text changes when the dialog is built with the
 * source "create". Construction inflates the layout and sizes the window. show and dismiss add a
 * 200 ms scale-and-fade, and the animating flag stops a second dismiss from starting another exit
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
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.ui2.R;

import com.belrivex.tami.tami.ActivityMgr;

import app.common.ClickUtils;

/**
 * vip dialog
 */

public class VipJoinDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View bodyView;
    private boolean animating;
    /**
     * Compared only against "create" in initView; null, as from the one-argument constructor,
     * keeps the layout's default description.
     */
    private String source;

    public VipJoinDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        try {
            initView();
        } catch (Exception e) {
        }
    }

    public VipJoinDialog(@NonNull Context context, String source) {
        super(context, R.style.MyDialogStyle);
        // Stored before initView runs, so the description choice can see it.
        this.source = source;
        try {
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        final Context context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_game_join_vip, null, false);
        setContentView(rootView);

        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width span the screen, while the height
        // wraps the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setCancelable(true);

        bodyView = rootView.findViewById(R.id.ll_dialog);
        TextView get = rootView.findViewById(R.id.tv_gotit);
        // TextUtils.equals is null-safe, so a missing source simply skips the swap.
        if (TextUtils.equals(source, "create")) {
            TextView desc = rootView.findViewById(R.id.tv_desc);
            desc.setText(R.string.str_join_vip_create_party);
        }
        // The confirm button goes through this dialog's onClick, which matches it by the tv_gotit
        // id.
        get.setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void dismissWithAnimation(final Runnable runnable) {
        if (animating) {
            return;
        }
        // When not showing, the dialog closes at once and runs the runnable synchronously,
        // skipping the fade.
        if (!isShowing()) {
            super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        animating = true;

        ScaleAnimation scaleAnim = new ScaleAnimation(
                1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnim.setDuration(200);
        bodyView.startAnimation(scaleAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(200);
        rootView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before closing so that a later show and dismiss can animate again.
                animating = false;
                // Calls Dialog.dismiss directly, because the override would route back into this
                // method.
                VipJoinDialog.super.dismiss();
                if (runnable != null) {
                    runnable.run();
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

    public VipJoinDialog setText3(String text) {
        return this;
    }

    public VipJoinDialog setStartText(String startText) {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick flags are ignored before any action runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_gotit) {
            // startNewVip is called before the exit fade begins, and the window closes 200 ms
            // later.
            ActivityMgr.startNewVip();
            dismiss();
        }
    }

    @Override
    public void show() {
        try {
            // Returns while visible so the entry animation is not replayed.
            if (isShowing()) return;

            // A finishing or destroyed Activity cannot host the window; isDestroyed exists only
            // from API 17.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity) {
                if (((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            // The entry mirrors the exit: the body scales from 80% to full size around its centre
            // and the root fades in, both over 200 ms.
            super.show();
            ScaleAnimation scaleAnim = new ScaleAnimation(
                    0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnim.setDuration(200);
            bodyView.startAnimation(scaleAnim);

            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);

        } catch (Exception e) {
        }
    }

    /**
     * Skips initView, so nothing is inflated and source stays null.
     */
    public VipJoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Also skips initView; the cancelable flag and the cancel listener go straight to Dialog.
     */
    public VipJoinDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
