/*
 * A confirmation dialog with two buttons, built on BaseDialog, which inflates the layout returned
 * by getLayoutId and calls initViews to wire the buttons. Both buttons close the dialog, but only
 * the confirm button then runs the callback given to the constructor.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.tami.ui.BaseDialog;
import app.ui.R;

public class DeleteAccountDialog extends BaseDialog {
    public Runnable onConfirm;

    public DeleteAccountDialog(@NonNull Context context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so any new screen or dialog
                // the callback opens is not covered by this one; a null callback just closes the
                // dialog.
                dismiss();
                if(onConfirm != null){
                    onConfirm.run();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_account_reset;
    }
}
