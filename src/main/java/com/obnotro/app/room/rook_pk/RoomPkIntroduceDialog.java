/*
 * Dialog whose layout is set in onCreate rather than in the constructor, so the start button is
 * wired the first time the dialog is created or shown. Tapping start dismisses the dialog and then
 * calls the callback's onStartPk.
 */
package com.obnotro.app.room.rook_pk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui2.R;

/**
 * First-time introduction of room PK; its start button closes it and starts a PK.
 */
public class RoomPkIntroduceDialog extends Dialog {

    /**
     * Listener only namespaces the Callback interface; it holds no state.
     */
    public static class Listener {
        public interface Callback {
            void onStartPk();
        }
    }

    /**
     * Kept from the constructor and used only by the start button.
     */
    private final Listener.Callback callback;

    public RoomPkIntroduceDialog(@NonNull Context context, Listener.Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_pk_introduce);
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onStartPk();
            }
        });
    }
}
