/*
 * Plain Dialog built entirely in its constructor from the shared tip layout with the PK-close
 * text. Cancel only dismisses, while confirm dismisses and then calls the listener's onClose.
 */
package com.obnotro.app.room.rook_pk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui2.R;

/**
 * Confirms ending the running room PK; the listener closes it.
 */
public class RoomPkCloseDialog extends Dialog {

    public RoomPkCloseDialog(Context context, final OnCloseListener listener) {
        super(context);
        setContentView(R.layout.dialog_room_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.str_room_pk_close_tip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when onClose runs.
                dismiss();
                listener.onClose();
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }
}
