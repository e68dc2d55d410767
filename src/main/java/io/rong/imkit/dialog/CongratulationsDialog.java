/*
 * A non-cancelable dialog with a transparent window, whose inflated layout fades in over 200 ms on
 * show and fades out over 200 ms on dismiss. The real Dialog.dismiss is delayed until the fade-out
 * ends. show() does nothing when the dialog is already showing or its Activity context is
 * finishing or destroyed. The single tv_got_it button posts two EventBus events, starts the
 * dismiss, and, if a live top Activity exists, opens a live screen for the current user's id
 * through the IArgoraService found by ServiceLocator.
 */
package io.rong.imkit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.AppContext;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import app.service.ServiceLocator;
import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.user.UserHolder;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserManager;

import io.rong.imkit.R;

import org.greenrobot.eventbus.EventBus;

public class CongratulationsDialog extends Dialog {

    private static final int MSG_PROGRESS_UPDATE = 0x110;

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        // Activity.isDestroyed is only available from API 17, hence the version check before
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isDestroyed()) {
                    return;
                }
            }
        }
        super.show();
        ScaleAnimation scaleTranAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleTranAnim.setDuration(200);
        // Only the alpha animation is started, so the content fades from transparent to opaque
        // over 200 ms.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(200);
        mContentView.startAnimation(alphaAnim);
    }

    @Override
    public void dismiss() {
        // Sends every plain dismiss call, including the framework's, through the animated path
        // with no completion callback.
        dismiss(null);
    }

    /**
     * Set while the fade-out runs, so repeated dismiss calls in that 200 ms window are ignored; it
     * is cleared in onAnimationEnd.
     */
    private boolean isDismissing = false;

    /**
     * Starts the fade-out and defers both the real dismiss and the complete callback, which may be
     * null, until the animation ends.
     */
    public void dismiss(final Runnable complete) {
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        ScaleAnimation scaleTranAnim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleTranAnim.setDuration(200);
        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.0f);
        alphaAnim.setDuration(200);
        mContentView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Calls Dialog.dismiss directly; a plain dismiss() here would start another
                // fade-out instead of closing the window.
                CongratulationsDialog.super.dismiss();
                if (complete != null) {
                    complete.run();
                }
            }
        });
    }

    View mContentView;

    /**
     * This constructor and the theme-id one inflate the layout; show() and dismiss() depend on the
     * mContentView it sets.
     */
    public CongratulationsDialog(@NonNull Context context, String num) {
        super(context);
        this.num = num;
        init();
    }

    private String num;

    public CongratulationsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CongratulationsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        // Inflated with no parent and kept in mContentView, which the fade animations run on.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_congratulations, null, false);
        setContentView(mContentView);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close the dialog; only the tv_got_it button
        // does.
        setCancelable(false);
        mContentView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭VIP页面
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.closeVipActivity;
                EventBus.getDefault().post(eventBusBaseData);

                //关闭所有非首页的Activity
                EventBusBaseData eventBusBaseData2 = new EventBusBaseData();
                eventBusBaseData2.KEY = EventBusBaseData.CloseAllUnHomeActivity;
                EventBus.getDefault().post(eventBusBaseData2);

                // Only starts the 200 ms fade, so the navigation below runs immediately rather
                // than after the dialog is gone.
                dismiss();
                // Without a live, non-finishing top Activity, the dialog just closes and no screen
                // is opened.
                if (ActivityStack.getInstance().getTopActivity() == null) {
                    return;
                }

                if (ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
                    return;
                }

                UserInfoBean userInfoBean = UserManager.getInstance(AppContext.getContext()).userInfo;
                // These static UserHolder fields are set before navigation so they describe how
                // the live screen was reached.
                UserHolder.fromWhere = "CongratulationsDialog";
                UserHolder.fromPage = "CongratulationsDialog";
                // The user id is concatenated onto "" to pass it as a String.
                ServiceLocator.getService(IArgoraService.class).goLiveActivity(ActivityStack.getInstance().getTopActivity(), "" + userInfoBean.id, "FromMyPrevivew", "FromRandom");
            }
        });
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }
}
