/*
 * A BaseDialog subclass that shows the dialog_game_why layout and closes itself when the
 * tv_game_why_ok view is clicked.
 */
package app.room.dialog2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.tami.ui.BaseDialog;
import app.ui2.R;

/**
 * Tells what a game room is; its button closes it.
 */
public class GameWhyDialog extends BaseDialog {

    public GameWhyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // This runs from BaseDialog.onCreate after setContentView, so the button is found in the
        // inflated layout.
        findViewById(R.id.tv_game_why_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_why;
    }
}
