/*
 * An update prompt with two modes chosen at construction. A required update shows only the
 * must-update text; otherwise a smaller update option and a skip button show. Clicks on either
 * update text go to UpdateListener and clicks on skip go to SkipListener. The dialog does not
 * dismiss itself on these clicks, so the listeners decide what happens. Show and dismiss use a 200
 * ms scale-and-fade. The animating flag keeps dismissals from overlapping, and show checks the
 * owning Activity first.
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
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.common.ClickUtils;
import app.ui2.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View dialogLayout;
    public TextView skipText;
    public View skipBackground;
    public TextView updateSmallText;
    public TextView mustUpdateText;
    /**
     * Only the boolean constructor sets it; the other two constructors leave it false and so show
     * the optional-update mode.
     */
    public boolean mustUpdate;
    private SkipListener skipListener;
    private UpdateListener updateListener;
    /**
     * Set during the fade-out; further dismiss calls return without effect until onAnimationEnd
     * clears it.
     */
    private boolean animating;

    public UpdateDialog(@NonNull Context context, boolean mustUpdate) {
        super(context);
        this.mustUpdate = mustUpdate;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null, false);
        setContentView(rootView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside taps do nothing; the dialog closes only when dismiss is called.
        setCancelable(false);

        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        skipText = (TextView) rootView.findViewById(R.id.tv_skip);
        skipBackground = rootView.findViewById(R.id.tv_skip_bg);
        updateSmallText = rootView.findViewById(R.id.tv_update_small);
        mustUpdateText = rootView.findViewById(R.id.tv_mustupdate);

        if (mustUpdate) {
            // INVISIBLE rather than GONE keeps the hidden views' space, so both modes keep the
            // same layout size.
            updateSmallText.setVisibility(View.INVISIBLE);
            skipBackground.setVisibility(View.INVISIBLE);
            skipText.setVisibility(View.INVISIBLE);
            mustUpdateText.setVisibility(View.VISIBLE);
        } else {
            updateSmallText.setVisibility(View.VISIBLE);
            skipBackground.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
            mustUpdateText.setVisibility(View.INVISIBLE);
        }

        // All three views share this class's onClick, which tells them apart by identity.
        mustUpdateText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        updateSmallText.setOnClickListener(this);
    }

    public void animateDismiss(final Runnable runnable) {
        if (animating)
            return;
        // A dialog that is not showing has nothing to animate, so it is dismissed at once.
        if (!isShowing()) {
            superDismiss();
            return;
        }
        animating = true;
        // Shrinks the card to 80% around its center while the root fades out, both over 200 ms;
        // superDismiss runs when the fade ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls Dialog.dismiss directly; the overridden dismiss would start the animation
                // again.
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        animateDismiss(null);
    }

    private void superDismiss() {
        super.dismiss();
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped before either listener runs.
        if (ClickUtils.isFastClick())
            return;

        // Both update views map to the same listener; an unset listener makes the click a no-op.
        if (view.equals(updateSmallText) || view.equals(mustUpdateText)) {
            if (updateListener != null)
                updateListener.onClick();
        } else if (view.equals(skipText)) {
            if (skipListener != null)
                skipListener.onClick();
        }
    }

    @Override
    public void show() {
        // Any exception while showing, including the cast of the context to ContextWrapper, is
        // swallowed and nothing appears.
        try {
            if (isShowing())
                return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing Activity, or on API 17 and above a destroyed one, makes show return
            // early, since showing then can throw.
            if (owner instanceof Activity && ((Activity) owner).isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity) {
                    if (((Activity) owner).isDestroyed())
                        return;
                }
            }
            super.show();
            // The reverse of the dismiss animation: the card grows from 80% to full size while the
            // root fades in.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception ex) {

        }
    }

    /**
     * Runs initViews with mustUpdate still false, so the optional-update mode is shown.
     */
    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * The cancelable argument is overridden by setCancelable(false) inside initViews.
     */
    public UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    public interface SkipListener {
        void onClick();
    }

    public interface UpdateListener {
        void onClick();
    }
}
