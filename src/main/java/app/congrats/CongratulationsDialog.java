/*
 * Shows a non-cancelable dialog that fades in and fades out when dismissed. Tapping the confirm
 * view first posts two EventBus events, keyed closeVipActivity and CloseAllUnHomeActivity, then
 * dismisses the dialog. If the tracked current activity is still alive, it then records a marker
 * in RuntimeState and asks IArgoraService to open the live screen for the registered user's id.
 * Every dismiss() goes through dismissAnimated, where the dismissing flag makes overlapping calls
 * do nothing until the fade ends and the real Dialog.dismiss runs.
 */
package app.congrats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.rong.imkit.config.R;
import app.activity.ActivityTracker;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.user.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

public class CongratulationsDialog extends Dialog {

    public interface ConfirmListener{
        void onClick();
    }
    public interface CancelListener{
        void onClick();
    }

    private static final int DEFAULT_VALUE = 272;


    /**
     * Root view from initView. Both fades run on this view rather than on the window, so it must
     * be set before show() or dismissAnimated() runs.
     */
    public View contentView;

    private String userId;

    /**
     * This constructor and the theme-id one build contentView, which show() and dismissAnimated()
     * both need.
     */
    public CongratulationsDialog(@NonNull Context context, String userId) {
        super(context);
        this.userId = userId;
        initView();
    }

    public CongratulationsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public CongratulationsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    private void initView(){
        // It is inflated with a null parent, so the root's layout params are not resolved against
        // a parent; setContentView then places it in the dialog window.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_congratulations,null,false);
        setContentView(contentView);
        // A color drawable of 0 (fully transparent) replaces the default window background, so
        // only the layout's own shapes are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps cannot close it, which leaves the confirm handler or an
        // explicit dismiss call.
        setCancelable(false);
        contentView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.closeVipActivity;
                EventBus.getDefault().post(eventBusBaseData);


                EventBusBaseData closeAllEvent = new EventBusBaseData();
                closeAllEvent.KEY = EventBusBaseData.CloseAllUnHomeActivity;
                EventBus.getDefault().post(closeAllEvent);
                // This only starts the 200 ms fade. The window is still attached while the launch
                // code below runs.
                dismiss();

                // The current activity is the launch context for the live screen, so a null,
                // destroyed or finishing one skips the launch completely.
                if(ActivityTracker.getInstance().getCurrentActivity() != null && !ActivityTracker.getInstance().getCurrentActivity().isDestroyed() && !ActivityTracker.getInstance().getCurrentActivity().isFinishing()){
                    // The registered user's own id is turned into a String by concatenation and
                    // passed with the FromRandomMatch source tag.
                    UserInfoBean registerBean =UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                    // The marker is set before goLiveActivity runs, so anything that reads it
                    // during that launch already sees this dialog's value.
                    RuntimeState.pendingMessage = "CongratulationsDialog";
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(ActivityTracker.getInstance().getCurrentActivity(),registerBean.id + "","FromRandomMatch");
                }


            }
        });
    }

    /**
     * True only while a fade-out is running; onAnimationEnd clears it.
     */
    private boolean dismissing;

    /**
     * Closes the dialog and then runs callb, which may be null. There are three cases: if a fade
     * is already running, the call is ignored and callb never runs; if the dialog is not showing,
     * it is dismissed at once and callb runs; if it is showing, alpha fades from 1 to 0 over 200
     * ms, then the dialog is dismissed and callb runs.
     */
    public void dismissAnimated(final Runnable callb){
        if (dismissing){
            return;
        }
        if (!isShowing()) {
            // Calling super avoids re-entering the overridden dismiss(), which would loop back
            // here.
            super.dismiss();
            if (callb != null) {
                callb.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation a = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(200);
        AlphaAnimation a2 = new AlphaAnimation(1.0f, 0.0f);
        a2.setDuration(200);
        contentView.startAnimation(a2);
        a2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared first so that a later show and dismiss cycle can animate
                // again.
                dismissing = false;
                // The qualified super call reaches Dialog.dismiss from inside the anonymous
                // listener; a plain dismiss() here would start another fade.
                CongratulationsDialog.super.dismiss();
                if (callb != null) {
                    callb.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss(){
        // Plain dismiss calls, including the confirm handler's, get the fade with no callback.
        dismissAnimated(null);
    }

    @Override
    public void show(){
        // Showing twice or on a finishing activity is skipped; adding a window for a dead activity
        // throws.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (isShowing() || (owner instanceof Activity && ((Activity)owner).isFinishing())){
            return;
        }

        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so the check is gated on
        // the SDK version.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed()){
            return;
        }
        // The window is attached first, and only then does the content fade from alpha 0 to 1 over
        // 200 ms.
        super.show();

        ScaleAnimation a = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(200);
        AlphaAnimation a2 = new AlphaAnimation(0.0f, 1.0f);
        a2.setDuration(200);
        contentView.startAnimation(a2);
    }

}
