/*
 * Dialog that holds off account deletion behind a 10-second countdown. The confirm label shows the
 * seconds left. When the countdown reaches zero, confirmReady is set and a tap sends the user id
 * through TamiApi.updateBase. On success, login opens from the top activity in ActivityStack.
 * Cancel only dismisses the dialog.
 */
package com.belrivex.tami.tami.mine;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.ActivityMgr;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.belrivex.tami.common.ActivityStack;
import app.tami.ui.BaseDialog;
import app.user.UserInfoUtils2;
import app.ui2.R;
import app.net.TamiApi;
import app.base.AppContext;

public class DeleteDialog extends BaseDialog {
    /**
     * Gates the confirm tap. It is set only by the timer, so taps before the countdown ends do
     * nothing.
     */
    public boolean confirmReady = false;

    public DeleteDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    public void initViews() {
        TextView confirmText = findViewById(R.id.tv_confirm);
        // Shows 10 right away so the label is filled before the first tick arrives.
        confirmText.setText(AppContext.getContext().getString(R.string.str_confirm_time, String.valueOf(10)));
        // The 10000 ms total with 1000 ms ticks gives integer seconds, for example 9950 ms left
        // shows 9.
        CountDownTimer timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                confirmText.setText(AppContext.getContext().getString(R.string.str_confirm_time, String.valueOf(millisUntilFinished / 1000)));
                // confirmReady is set on a tick with under 1000 ms left, or by onFinish when the
                // last tick came with a second or more left.
                if (millisUntilFinished / 1000 == 0) {
                    confirmText.setText(AppContext.getContext().getString(R.string.str_confirm));
                    confirmText.setAlpha(1f);
                    confirmReady = true;
                }
            }

            @Override
            public void onFinish() {
                // Reusing onTick with 0 goes through the same zero-second branch that enables
                // confirm.
                onTick(0);
            }
        };
        timer.start();
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmReady) {
                    UserBaseAo userBaseAo = new UserBaseAo();
                    // Only userId is assigned before the request is sent. Nothing happens on the
                    // success path until the server replies.
                    userBaseAo.userId = UserInfoUtils2.getUserIdString();
                    TamiApi.updateBase(userBaseAo, new RetrofitCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            ActivityMgr.startLogin(ActivityStack.getInstance().getCurrentActivity());
                        }
                    });
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_account;
    }
}
