/*
 * Confirmation dialog for removing a super admin, with a cancel and a confirm button. Both buttons
 * dismiss it, but only confirm then runs the task passed to the constructor. initViews wires the
 * buttons from the layout that getLayoutId names.
 */
package app.room.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;

import app.tami.ui.BaseDialog;
import app.room.R;

public class RemoveSuperAdminDialog extends BaseDialog {

    /**
     * Action run on confirm; cancel never runs it.
     */
    public Runnable confirmTask;

    public RemoveSuperAdminDialog(@NonNull Context context, Runnable confirmTask ) {
        super(context);
        this.confirmTask = confirmTask;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_keep_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_keep_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the task runs while the dialog is already
                // closing.
                dismiss();
                confirmTask.run();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remove_super_admin;
    }
}
