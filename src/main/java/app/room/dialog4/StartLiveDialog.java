/*
 * Two-button confirmation dialog on the start-live layout: the left button only closes it, and the
 * right one closes it and then calls the optional listener given to the constructor. Exceptions
 * thrown while showing are caught and dropped.
 */
package app.room.dialog4;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;

import app.room.util.R;
import app.tami.ui.BaseDialog;

public class StartLiveDialog extends BaseDialog {
    public OnRightClickListener rightClickListener;

    public interface OnRightClickListener {
        void onRightClick();
    }

    public StartLiveDialog(@NonNull Context context, OnRightClickListener clickRightListenr) {
        super(context);
        this.rightClickListener = clickRightListenr;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_startlive;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener may be null, in which case the right button only closes the dialog.
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
    }
}
