/*
 * A bottom-aligned full-screen dialog with one OK button. Tapping it calls the listener given to
 * the constructor, if there is one, then dismisses. show refuses to display for a finishing or
 * destroyed Activity and swallows errors from the underlying show.
 */
package app.dialog4;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.ClickUtils;
import app.ui2.R;

public class TurnOffCallDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener listener;
    private View rootView;
    private TextView okButton;

    public TurnOffCallDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context, R.style.ActionSheetDialogStyle);
        // Stored before initView so the OK handler can read it; it may be null.
        listener = onClickListener;
        initView();
        // After initView has set the content, the window is stretched to match parent both ways
        // with no decor padding, and gravity is set to the bottom.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_turn_off_call, null, false);
        setContentView(rootView);
        okButton = rootView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the clicked OK view first, then the dialog dismisses; a
                // null listener just dismisses.
                if (listener != null)
                    listener.onClick(view);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only filters fast clicks through ClickUtils.
        if (ClickUtils.isFastClick())
            return;

    }

    @Override
    public void show() {
        if (isShowing())
            return;
        // Does nothing if the dialog is already showing or its Activity is finishing or destroyed.
        // Activity.isDestroyed exists only from API 17.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity && ((Activity) owner).isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (owner instanceof Activity) {
                if (((Activity) owner).isDestroyed())
                    return;
            }
        }
        // Only the window show is wrapped, so its exceptions are swallowed and nothing appears.
        try {
            super.show();
        } catch (Exception ex) {

        }
    }
}
