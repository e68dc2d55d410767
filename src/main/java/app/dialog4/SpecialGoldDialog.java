/*
 * A full-screen offer dialog that shows one purchasable product with its name and price, plus a
 * countdown that restarts every hour. The countdown's start time is kept in shared preferences, so
 * the same window carries over between dialog instances. A main-thread handler refreshes the text
 * each second until the dialog is dismissed or show() gives up. The product comes from the pay
 * service when the dialog is built; if there is none, no labels or click handlers are set and
 * show() declines to open. Tapping buy closes the dialog and opens the pay service's purchase
 * dialog for the chosen product.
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
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;

import app.activity.ActivityTracker;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.ui2.R;
import app.user.RuntimeState;
import app.util.DateUtils;
import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;

import java.util.List;

public class SpecialGoldDialog extends Dialog implements View.OnClickListener {

    private View container;
    public TextView timeText;
    private View rootView;
    /**
     * Chosen in initView; it stays null when the service returns no items, and show() then refuses
     * to open.
     */
    public LiveProductItem product;
    public boolean animateOnDismiss = true;
    /**
     * Runs the once-per-second countdown refresh; its queue is cleared on dismiss and whenever
     * show() returns without opening.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Epoch millis at which the current one-hour window began, mirrored in
     * SPECIAL_GOLD_START_TIME.
     */
    public long startTime;

    public SpecialGoldDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);

        initView();

    }
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_special_gold, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        // Removing the decor padding and setting both dimensions to MATCH_PARENT makes the window
        // fill the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Back presses may close this dialog, and that path also reaches the overridden dismiss.
        setCancelable(true);

        container = rootView.findViewById(R.id.ll_dialog);

        View viewBuy = rootView.findViewById(R.id.view_buy);

        timeText = rootView.findViewById(R.id.tv_time);

        // Started before the product check, so the refresh loop runs even when the early return
        // below leaves product null; show() clears it in that case.
        updateCountdown();

        IPayService payService = ServiceLocator.getService(IPayService.class);
        List<LiveProductItem> list = payService.getProductItemsBeans();
        // With no items, nothing else is wired up and product stays null.
        if(list==null || list.size()==0){
            return;
        }

        // Prefers the first item whose showType is 1 and otherwise falls back to the first item;
        // for example, showTypes [0, 1, 1] pick index 1 and [0, 0] pick index 0.
        product = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).showType == 1) {
                product = list.get(i);
                break;
            }
        }

        viewBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateOnDismiss = false;
                // Dismisses first, then opens the pay service's purchase dialog for the chosen
                // product on the activity that ActivityTracker reports as current.
                dismiss();

                ServiceLocator.getService(IPayService.class).showPayDialog(ActivityTracker.getInstance().getCurrentActivity(),
                        product, 11, "", "", null, 0);

            }
        });

        // An empty listener makes the image clickable, so taps on it are taken by the image
        // itself.
        rootView.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping view_bg closes the dialog through the animated dismiss.
        rootView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView nameText = rootView.findViewById(R.id.tv_vip_name);
        TextView priceText = rootView.findViewById(R.id.tv_price);

        nameText.setText(product.getName());

        // Shows the first character of the product title followed by the price; a title "Xmonthly"
        // and a price "30" give "X30". The title must be non-empty for substring(0, 1) to succeed.
        priceText.setText(product.getTitle().substring(0, 1) + product.getPrice());
    }

    /**
     * Loads the saved window start, or stores now when none is saved (0), and starts a new window
     * once more than 3,600,000 ms have passed, so the timer always counts within the current
     * hour-long window.
     */
    private void updateCountdown() {
        startTime = SpUtils.getLong(AppContext.getContext(), PrefKeys.SPECIAL_GOLD_START_TIME, 0L);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.SPECIAL_GOLD_START_TIME,
                    System.currentTimeMillis());
        }
        // Restart the one-hour window once it has run out
        if(System.currentTimeMillis() - startTime > 3600 * 1000){
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.SPECIAL_GOLD_START_TIME,
                    System.currentTimeMillis());
        }

        if(System.currentTimeMillis() - startTime > 3600 * 1000){
            timeText.setVisibility(View.GONE);
            return;
        } else {
            timeText.setVisibility(View.VISIBLE);
        }

        // formatTimeToHourEnd receives the window start and the current time; the text is set once
        // now and then every second by the runnable below.
        String time = DateUtils.formatTimeToHourEnd(startTime, System.currentTimeMillis());
        timeText.setText(time);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick repeats the expiry check, so the window rolls over in place: if
                // startTime is T, then at T + 3,600,001 ms the elapsed time exceeds 3,600,000 and
                // startTime becomes now.
                if (System.currentTimeMillis() -startTime > 3600 * 1000) {
                    startTime = System.currentTimeMillis();
                    SpUtils.putLong(AppContext.getContext(), PrefKeys.SPECIAL_GOLD_START_TIME,
                            System.currentTimeMillis());
                }
                String time = DateUtils.formatTimeToHourEnd(
                        startTime,
                        System.currentTimeMillis());
                timeText.setText(time);
                // Reposts itself one second later; the loop stops only when
                // removeCallbacksAndMessages(null) clears the handler.
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private boolean dismissing;
    public void dismissAnimated(Runnable runnable) {
        if (dismissing) return;
        // Stops the countdown loop before the exit animation, so no ticks run after the dialog
        // starts closing.
        handler.removeCallbacksAndMessages(null);
        dismissing = true;
        // Clears the shared RuntimeState.isSpeaking flag on every dismiss of this dialog.
        RuntimeState.isSpeaking = false;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.8F,1,0.8F,ScaleAnimation.RELATIVE_TO_SELF,0.5F,ScaleAnimation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        container.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Dialog.dismiss is reached through super because this class's dismiss() would
                // loop back into dismissAnimated.
                SpecialGoldDialog.super.dismiss();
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
        // The body has no action beyond the fast-click check.
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    /**
     * Each early return also clears the handler, because the countdown loop started in initView
     * would otherwise keep posting for a dialog that never appears.
     */
    @Override
    public void show() {
        try {
            if (isShowing()) return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            // Without a product there is nothing to sell, so the dialog is not shown.
            if(product == null){
                handler.removeCallbacksAndMessages(null);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            super.show();

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F,1,0.8F,1,ScaleAnimation.RELATIVE_TO_SELF,0.5F,ScaleAnimation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation.setDuration(200);
            container.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);


        } catch (Exception e){
            // On failure the countdown stops only if the window did not open; if super.show()
            // succeeded before the exception, the loop keeps refreshing the visible timer.
            if (!isShowing()) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
