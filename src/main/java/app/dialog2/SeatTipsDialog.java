/*
 * Dialog prompting the user to take a seat; tapping the seat button posts a String event on the
 * default EventBus and then closes. The dialog registers itself with EventBus in show() and
 * unregisters as soon as a dismissal starts. show() and dismiss() use a 200 ms scale-and-fade, and
 * the animating flag blocks a second dismissal while one is running.
 */
package app.dialog2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.belrivex.service.data.EventBusBaseData;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import app.common.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开箱上麦提示弹窗
 */
public class SeatTipsDialog extends Dialog implements View.OnClickListener {

    private boolean animating;

    private View llDialog;
    private View rootView;
    public Handler handler = new Handler(Looper.getMainLooper());

    public SeatTipsDialog(@NonNull Context context) {
        super(context);
        // A failure while building the views is printed, and the dialog is still constructed.
        try {

            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public SeatTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SeatTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_openbox_seattips, null, false);
        setContentView(rootView);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);

        llDialog = rootView.findViewById(R.id.ll_dialog);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_seat).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read at tap time. When INT_TAKE_MICRO_MODE is 0, every user posts
                // "applyOnSeat". Otherwise owners and admins post "applyOnSeat" and other users
                // post "showApplyer".
                if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0){
                    // Posting a String delivers it to every registered subscriber method whose
                    // parameter accepts a String.
                    EventBus.getDefault().post("applyOnSeat");
                } else {
                    if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()){
                        EventBus.getDefault().post("applyOnSeat");
                    } else {
                        EventBus.getDefault().post("showApplyer");
                    }
                }
                dismiss();
            }
        });
    }

    public void dismissWithAnimation(final Runnable completion) {
        if (animating) {
            return;
        }

        // Unregistering at the start of the dismissal, not at its end, stops events from reaching
        // the dialog during the 200 ms close animation.
        EventBus.getDefault().unregister(this);
        animating = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        llDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls Dialog's own dismiss; this.dismiss() would start another animation rather
                // than close.
                SeatTipsDialog.super.dismiss();
                if (completion != null) {
                    completion.run();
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

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }


    @Override
    public void show() {
        // Every step, including registration, is inside a try whose catch discards exceptions
        // without logging.
        try {
            if (isShowing()) {
                return;
            }

            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot host the window, so show() returns before
            // registering; isDestroyed is called only on API 17 and later.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= 17 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            super.show();


            // The isRegistered check keeps a repeated show from registering twice, which EventBus
            // rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        }catch (Exception e){
        }


    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {

    }

}
