package com.obnotro.app.room.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button room dialog; the listener decides what the confirm and cancel buttons do.
 */
public class RoomCustomDialog {

    public interface OnActionListener {
        void onConfirm(RoomCustomDialog dialog);

        void onCancel(RoomCustomDialog dialog);
    }

    private final Context context;
    private final OnActionListener listener;
    private CharSequence title;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private AlertDialog dialog;

    public RoomCustomDialog(Context context, OnActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public RoomCustomDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public RoomCustomDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public RoomCustomDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** Labels the same cancel button, unless setCancelText already did. */
    public RoomCustomDialog setNegativeText(CharSequence negativeText) {
        if (cancelText == null) {
            this.cancelText = negativeText;
        }
        return this;
    }

    /** The buttons leave dismissing to the listener. */
    public void show() {
        dialog = new AlertDialog.Builder(context).setTitle(title).setCancelable(false)
                .setPositiveButton(confirmText, null).setNegativeButton(cancelText, null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(this));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onCancel(this));
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
