/*
 * Shows a pop-up that lets the user grab the coins described by a LuckyCoinsInfo. The public
 * constructor applies the theme and window animation through the private one. onCreate sets the
 * title from info.nickname and wires the close and grab buttons, and show sizes the window and
 * starts an auto-dismiss timer. A grab sends info.gameId to the server: success dismisses the
 * dialog and hands the response to the LuckyTipsListener, while errors show a result dialog or a
 * toast.
 */
package com.app.activitylib.coins;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.lib.R;
import app.activity.api.GameRequests;
import app.activity.lucky.LuckyTaskUtils;
import app.activity.lib.ui.LuckyResultDialog;
import app.analytics.events.UserBehaviorTracker;

public class LuckyCoinsDialog extends Dialog {
    public static final String TAG = LuckyCoinsDialog.class.getSimpleName();
    private LuckyTipsListener listener;
    private LuckyCoinsInfo info;

    private Context context;
    /**
     * Created on the first matching error and then reused; the isShowing check keeps repeated
     * errors from stacking copies.
     */
    private LuckyResultDialog resultDialog;

    /**
     * listener may be null, since it is checked before use; info must be non-null by onCreate,
     * which reads its gameId and nickname.
     */
    public LuckyCoinsDialog(@NonNull Context context, LuckyCoinsInfo info, LuckyTipsListener listener) {
        this(context, R.style.a_lucky_coins_bg);
        this.listener = listener;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_coins_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView closeView = (ImageView) findViewById(R.id.lucky_coins_close);
        final ImageView redButton = (ImageView) findViewById(R.id.lucky_coins_red_click);
        TextView titleView = (TextView) findViewById(R.id.lucky_coins_title);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        redButton.setClickable(false);
        redButton.setOnClickListener(null);
        redButton.setClickable(true);
        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // block repeated taps until the request finishes
                redButton.setClickable(false);
                UpdateGameAo updateGameAo = LuckyTaskUtils.createGameInfoAo(info.gameId);
                UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_room_luckycoins_grab", null);
                GameRequests.updateGameInfoCoins(updateGameAo, new RetrofitCallback<LuckyCoinsInfo>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Two codes open the result dialog with the code passed through; any other
                        // code toasts the server message.
                        if (code == 3015048 || code == 3015049) {
                            if (resultDialog == null) {
                                resultDialog = new LuckyResultDialog(context, null, code);
                            }
                            if (!resultDialog.isShowing()) {
                                resultDialog.show();
                            }
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Re-enables the button that the tap disabled, so a failed grab can be
                        // retried.
                        redButton.setClickable(true);
                    }

                    @Override
                    public void onSuccess(LuckyCoinsInfo luckyCoins) {
                        // The dialog is dismissed before the listener runs.
                        dismiss();
                        if (listener != null) {
                            listener.onGrabbed(luckyCoins);
                        }
                    }
                });
            }
        });
        titleView.setText(context.getString(R.string.lucky_coins_who, info.nickname));
    }

    // dismisses the dialog automatically 11 seconds after it is shown
    private CountDownTimer autoDismissTimer = new CountDownTimer(11000L, 11000L) {
         @Override
         public void onFinish() {
            // Does nothing if the dialog is already closed or its Activity is finishing; the cast
            // relies on the dialog having been built with an Activity context.
            if (isShowing() && context != null && !((Activity) context).isFinishing()) {
                dismiss();
            }
         }

         @Override
         public void onTick(long millisUntilFinished) {}
    };

    @Override
    public void show() {
        // Returning early keeps a second show from restarting the timer.
        if(isShowing()){
            return;
        }
        // Exceptions from showing are only logged, and because the timer starts after super.show,
        // a failed show never starts it.
        try {
            super.show();
            Window window = getWindow();
            if (null != window) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The window fills the screen's width, and its height wraps the content.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
            autoDismissTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LuckyCoinsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Sets the enter and exit animation style for this dialog's window.
            attributes.windowAnimations = R.style.app_custom_dialog_tips_anim;
        }
    }

    /**
     * Called once a grab succeeds, with the server's LuckyCoinsInfo.
     */
    public interface LuckyTipsListener {
        void onGrabbed(LuckyCoinsInfo luckyCoins);
    }
}
