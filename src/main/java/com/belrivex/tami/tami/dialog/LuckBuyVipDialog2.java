/*
 * Full-screen dialog that offers a VIP subscription product and shows a countdown that restarts
 * every hour. The constructor inflates the layout, picks a header image from a stored preference,
 * takes a product from the pay service and wires the click handlers. Attaching to the window
 * starts a one-second ticker based on a start time kept in preferences, and detaching or the
 * animated dismiss stops it. When the dialog closes without a purchase and a preference flag is
 * still unset, it requests a sign-in reward; an award shows a match-card dialog and sets that
 * flag. Show and dismiss both run 200 ms scale and fade animations, and the real dismiss waits for
 * the fade to end.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.tami.home.data.JoinActivityCardBean;
import com.belrivex.tami.tami.home.data.JoinActivityCardBeanExtra;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.activity.ActivityTracker;
import app.dialog4.MatchCardDialog;
import app.net.TamiApi;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.DateUtils;

import java.util.List;

public class LuckBuyVipDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Main-thread handler used only by the countdown ticker; removeCallbacksAndMessages(null)
     * clears every pending tick in one call.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView tvTime;
    private View dialogLayout;
    private View rootView;
    /**
     * Epoch millis at which the current one-hour window began, persisted under BaoVIPSTARTTIME so
     * the countdown continues across dialog instances.
     */
    public long startTime;
    /**
     * The buy button clears this so that closing the dialog to open payment does not also trigger
     * the reward request in the dismiss listener.
     */
    public boolean shouldShowOnDismiss = true;
    /**
     * Stays null when the pay service returns no items, because initViews returns early before
     * assigning it.
     */
    public LiveProductItem productItem;
    public LuckBuyVipDialog2(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initViews();
    }



    private void initViews() {
        // Inflated without a parent, so the root's own layout params are ignored; the window is
        // sized to full screen just below.
        setContentView(rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_luckbuyvip2, null, false));
        // A transparent window background lets only the layout's own drawing show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window dialogWin = getWindow();
        // Removing decor padding and using MATCH_PARENT in both directions makes the layout cover
        // the whole screen, so view_bg can act as the outside-tap area.
        dialogWin.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWin.setAttributes(lp);
        setCancelable(true);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);

        ImageView ivTop = (ImageView) rootView.findViewById(R.id.iv_top);
        // The stored value defaults to "0"; any value other than "0", "1" or "2" leaves the image
        // set in the layout.
        switch (SpUtils.getString(AppContext.getApplication(),PrefKeys.clickBaoNum,"0")){
            case "0":
                ivTop.setImageResource(R.drawable.iv_baotop_0);
                break;
            case "1":
                ivTop.setImageResource(R.drawable.iv_baotop_1);
                break;
            case "2":
                ivTop.setImageResource(R.drawable.iv_baotop_2);
                break;
        }

        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        // The countdown starts when the window attaches, so it runs even when the early return
        // below skips the rest of setup.

        List<LiveProductItem> productItems = ServiceLocator.getService(IPayService.class).getSubProductItemsVip();
        // With no products, the method returns here, so no click handlers, texts or dismiss
        // listener are set, and closing the dialog never requests a reward.
        if (productItems == null || productItems.size() ==0){
            return;
        }
        productItem = productItems.get(0);
        // The loop does not break, so the last item with showType 1 wins. For example, showTypes
        // [0,1,1] select index 2, and [0,0] keep index 0.
        for(int i =0;i< productItems.size();i++){
            if (productItems.get(i).showType == 1){
                productItem = productItems.get(i);
            }
        }
        rootView.findViewById(R.id.view_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldShowOnDismiss = false;
                dismiss();
                // The pay dialog opens on the tracked current activity right away, while this
                // dialog is still fading out.
                ServiceLocator.getService(IPayService.class).showPayDialog(ActivityTracker.getInstance().getCurrentActivity(), productItem, 11, "", "", null, 1);
            }
        });
        // This empty listener consumes taps on the card image so they do not reach view_bg, which
        // dismisses.
        rootView.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A tap on the backdrop leaves shouldShowOnDismiss true, so the reward path can still run.
        rootView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_vip_name);
        TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvName.setText(productItem.getName());
        // The first character of the title is used as the price prefix. For example, a title
        // starting with "$" and a price of 4.99 display "$4.99".
        tvPrice.setText(productItem.getTitle().substring(0,1)+productItem.getPrice());

        // This fires only when superDismiss finally runs, which is after the 200 ms fade-out.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After an award, requestSignInReward sets this flag, so later dismissals of any
                // instance skip the request.
                boolean isShow = SpUtils.getBoolean(AppContext.getApplication(), PrefKeys.showMatchCardDialog,false);
                if (!isShow){
                    if (shouldShowOnDismiss){
                        requestSignInReward(0,0);
                    }
                }
            }
        });

    }

    /**
     * Loads or seeds the window start, restarts it if more than an hour has passed, shows the
     * first text, and then schedules the ticker.
     */
    private void updateCountdown() {
        startTime = SpUtils.getLong(AppContext.getApplication(), PrefKeys.BaoVIPSTARTTIME,0);
        if (startTime ==0){
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getApplication(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }
        // 60*60*1000 is 3,600,000 ms. For example, a stored start 90 minutes old is reset to now,
        // so the countdown begins a fresh hour.
        if (System.currentTimeMillis()-startTime > 60*60*1000){
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getApplication(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }
        if (System.currentTimeMillis()-startTime > 60*60*1000){
            tvTime.setVisibility(View.GONE);
            return;
        }
        tvTime.setVisibility(View.VISIBLE);
        // The text is computed by DateUtils from the window start and the current time.
        String spendTime = DateUtils.formatTimeToHourEnd(startTime, System.currentTimeMillis());
        tvTime.setText(spendTime);
        // Ticks every second and reposts itself. removeCallbacksAndMessages in
        // dismissWithAnimation or on window detach stops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ticker applies the same hourly rollover, so the display restarts rather than
                // running past the hour.
                if (System.currentTimeMillis()-startTime > 60*60*1000){
                    startTime = System.currentTimeMillis();
                    SpUtils.putLong(AppContext.getApplication(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
                }
                String spendTime = DateUtils.formatTimeToHourEnd(startTime, System.currentTimeMillis());
                tvTime.setText(spendTime);

                // The runnable reposts itself, so there is one tick per second until the handler
                // is cleared.
                handler.postDelayed(this,1000);
            }
        },1000);
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending ticks are cleared first, so a second attach does not stack two tickers.
        handler.removeCallbacksAndMessages(null);
        updateCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        // The ticker stops before detach, so it no longer updates a view that has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * True for the 200 ms between the start of the exit animation and the real dismiss; it blocks
     * repeated dismiss calls.
     */
    private boolean isDismissing;

    /**
     * Stops the ticker, scales the card from 1.0 to 0.8 around its centre, and fades the root from
     * 1 to 0. When the fade ends, it resets the guard and performs the real dismiss.
     */
    public void dismissWithAnimation(final Runnable runnableEnd) {
        if (isDismissing)
            return;
        handler.removeCallbacksAndMessages(null);
        isDismissing = true;
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(200);//设置动画持续时间
        dialogLayout.startAnimation(scaleAnimation1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(200);//设置动画持续时间
        rootView.startAnimation(alphaAnimation);


        // The listener is attached after startAnimation; animation callbacks are delivered as the
        // view draws, so onAnimationEnd still arrives.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()){
            return;
        }
    }

    /**
     * Sends the daily sign-in request with the user id, activity type "108" and an extra JSON
     * built from the two ints; this class always passes 0, 0.
     */
    private void requestSignInReward(int recType, int downloadWafa) {
        QueryDailySignInAo ao = new QueryDailySignInAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.activityType = "108";
        QueryDailySignInAo.ExtraBean extraBean = new QueryDailySignInAo.ExtraBean();
        extraBean.recType = recType;
        extraBean.downloadWafa = downloadWafa;
        ao.extra = JsonUtils.toJson(extraBean);
        TamiApi.signInDaily(ao, new RetrofitCallback<JoinActivityCardBeanExtra>(){
            @Override
            public void onSuccess(JoinActivityCardBeanExtra joinActivityCardBean) {

                // The response can arrive after the activity has gone, and a new dialog needs a
                // live activity, so this case is skipped.
                if (ActivityTracker.getInstance().getCurrentActivity() == null
                        || ActivityTracker.getInstance().getCurrentActivity().isDestroyed()
                        || ActivityTracker.getInstance().getCurrentActivity().isFinishing()){
                    return;
                }
                if (joinActivityCardBean == null){
                    return;
                }
                // The response's extra field is itself a JSON string, parsed here into the award
                // bean.
                JoinActivityCardBean bean = JsonUtils.fromJson(joinActivityCardBean.getExtra(), JoinActivityCardBean.class);
                if (bean != null){
                    // Only the first award is considered, and only when its awardId is positive.
                    if (bean.receivedAwards != null && bean.receivedAwards.size()>0 && bean.receivedAwards.get(0).awardId > 0){
                        // The flag is set before the match-card dialog is shown, which stops
                        // further reward requests from this dialog.
                        SpUtils.putBoolean(AppContext.getApplication(), PrefKeys.showMatchCardDialog,true);
                        MatchCardDialog dialog = new MatchCardDialog(ActivityTracker.getInstance().getCurrentActivity(), bean.receivedAwards.get(0).awardId,false);
                        dialog.show();
                    }
                }
            }
        });

    }

    @Override
    public void show() {
        // Any exception while showing is swallowed, and the caller gets no signal.
        try {
            if (isShowing()){
                return;
            }
            // Showing on a finishing or destroyed activity would fail for lack of a valid window.
            // isDestroyed needs API 17.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }}
            // The entry animations mirror the exit: the card scales from 0.8 to 1 and the root
            // fades from 0 to 1, each over 200 ms.
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,   //先放大
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);//设置动画持续时间
            dialogLayout.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
            alphaAnimation.setDuration(200);//设置动画持续时间
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }
    }

    /**
     * Gives the animation listener access to Dialog.dismiss, because dismiss() is overridden to
     * animate.
     */
    private void superDismiss(){
        super.dismiss();
    }
}
