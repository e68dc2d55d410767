/*
 * A non-cancelable, undimmed loading dialog that plays an SVGA animation and is handed out as one
 * shared instance. getInstance creates that instance on first use and keeps it until hide()
 * dismisses a showing dialog and clears it. The next getInstance then builds a fresh dialog with
 * the caller's context. show() skips a destroyed or finishing Activity and swallows any failure.
 */
package app.tami.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.opensource.svgaplayer.SVGAImageView;

import app.base.AppContext;
import app.main.common.core.R;
import app.effect.SvgaHelper;
import app.util.StackTraceLogger;

public class LoadingDialog2 extends Dialog {

    private SVGAImageView svgaView;
    /**
     * Shared dialog, which holds the Context of the caller that created it until hide() clears it.
     */
    private static LoadingDialog2 instance;
    private AnimationSet rotateSet;
    private Context context;

    public static LoadingDialog2 getInstance(Context context) {
        // While an instance exists, later calls ignore their context argument.
        if (instance == null) {
            instance = new LoadingDialog2(context);
        }
        return instance;
    }

    public LoadingDialog2(@NonNull Context context) {
        super(context);
        // Kept for the Activity checks in show(); the private constructors leave it null, and
        // show() then skips those checks.
        this.context = context;
    }

    private LoadingDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private LoadingDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Builds an endlessly repeating linear spin from 0 to 359 degrees about the centre, one turn
     * per 1500 ms, into rotateSet.
     */
    private void initRotateAnimation() {
        rotateSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1500);
        rotateSet.setInterpolator(new LinearInterpolator());
        rotateSet.addAnimation(rotateAnimation);
    }

    @Override
    public void hide() {
        StackTraceLogger.traceCallerMethod("TamiLoadingView hide");
        // Read before super.hide() so the check below uses the state at entry.
        boolean wasShowing = this.isShowing();
        super.hide();
        if (instance != null && wasShowing) {
            try {
                if (wasShowing) {
                    // Dismissing releases the window, and clearing instance makes the next
                    // getInstance create a new dialog; if dismiss throws, the exception is ignored
                    // and instance stays set.
                    dismiss();
                    instance = null;
                }
            } catch (Exception exception) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView; the platform throws if content has
        // already been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // 背景透明
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim of zero keeps the screen behind the dialog fully visible.
        this.getWindow().setDimAmount(0f);
        this.setContentView(R.layout.loading_view_layout);
        this.setCancelable(false);
        svgaView = (SVGAImageView)findViewById(R.id.ivLoading);
        // The SVGA file loading.svga starts playing as soon as the dialog is created.
        SvgaHelper.playByName(AppContext.getContext(), "loading.svga", svgaView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
       try {
           StackTraceLogger.traceCallerMethod("TamiLoadingView show");
             // Only an Activity context is checked; with any other context the dialog is shown
             // without these checks.
             if (context instanceof Activity) {
                 Activity activity = (Activity) context;
                 if (activity.isDestroyed() || activity.isFinishing()) {
                     return;
                 }
             }
            // Any exception, such as a WindowManager.BadTokenException for a window whose activity
            // is gone, is swallowed, so show never throws.
            super.show();
        } catch (Exception exception) {

       }
    }
}
