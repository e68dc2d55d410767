/*
 * Asks a user on the boss seat to confirm leaving. It uses the room-tip layout, with one of two
 * strings chosen by leaveSeat, and reports the choice to a LeaveListener.
 */
package d.g0.a.a.r.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui2.R;

/**
 * 老板位离开确认：leaveSeat 为 true 时是下老板麦，为 false 时是退出房间
 */
public class BossSeatLeaveDialog extends Dialog {

    public BossSeatLeaveDialog(boolean leaveSeat, Context context, final LeaveListener listener) {
        super(context);
        setContentView(R.layout.dialog_room_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(leaveSeat ? R.string.str_boss_leave_seat_tip : R.string.str_boss_leave_room_tip);
        // Both buttons dismiss first and then call the listener, so the listener runs with the
        // dialog already closed; a null listener would throw on either tap.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onExit();
            }
        });
    }

    /**
     * onExit answers confirm and onCancel answers cancel; closing the dialog any other way calls
     * neither.
     */
    public interface LeaveListener {
        void onExit();

        void onCancel();
    }
}
