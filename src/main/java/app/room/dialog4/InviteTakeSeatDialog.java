/*
 * Invite dialog that shows the name and avatar from the current room's data, with a take-seat
 * action and a reject button counting down from 5 seconds. The timer starts as soon as the dialog
 * is constructed and dismisses it when time runs out; taking the seat dismisses first and then
 * runs the supplied action. Every close path goes through dismiss, which cancels the timer.
 */
package app.room.dialog4;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import app.util.ImageLoader;
import app.base.AppContext;

public class InviteTakeSeatDialog extends Dialog {
    public CountDownTimer countDownTimer;

    public InviteTakeSeatDialog(@NonNull Context context, Runnable runnable) {
        super(context, R.style.app_custom_dialog);
        setContentView(R.layout.dialog_common_invite_takeseat);
        RoomData roomData = RoomManager.getInstance().getRoomData();
        TextView rejectView = findViewById(R.id.tv_reject);
        rejectView.setText(AppContext.getContext().getString(R.string.str_reject_s, "5"));
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, by integer division; for example, 3999 ms shows 3.
                rejectView.setText(AppContext.getContext().getString(R.string.str_reject_s, String.valueOf(millisUntilFinished / 1000)));

            }

            @Override
            public void onFinish() {
                // Timing out closes the dialog without running the take-seat action.
                dismiss();
            }
        };
        countDownTimer.start();
        findViewById(R.id.ll_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                runnable.run();
            }
        });
        findViewById(R.id.tv_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(roomData.getRoomBean().userName);
        ImageView ivTop = findViewById(R.id.iv_top);
        ImageLoader.loadUrlResized(ivTop, roomData.getRoomBean().avatarUrl);
    }


    @Override
    public void dismiss() {
        // Cancelling here stops further ticks and onFinish from acting after a manual close.
        countDownTimer.cancel();
        super.dismiss();
    }
}
