/*
 * Shows a dialog with a say-hi text. Tapping the text dismisses the dialog and then calls the
 * ConfirmListener's onConfirm, which is skipped when no listener was given.
 */
package app.activity.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.activity.room.R;
import app.ui.callback.ConfirmListener;
import app.tami.ui.BaseDialog3;

public class SayHiPopup extends BaseDialog3 {
    private ConfirmListener listener;

    public SayHiPopup(Context context, ConfirmListener listener) {
        super(context, false);
        this.listener = listener;
    }

    @Override
    public void initViews(View contentView) {
        TextView textView = contentView.findViewById(R.id.tv_say_hi);
        // dismiss comes first, so onConfirm runs after the dialog has closed.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_pop_sai_hi;
    }
}
