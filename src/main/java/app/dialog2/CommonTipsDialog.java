/*
 * Shows a cancelable tip dialog in the app's custom dialog style. Its layout is inflated in
 * onCreate, and the ok view only dismisses it. show() does nothing while the dialog is already
 * visible. Otherwise it shows the dialog, then sizes the window to 80 percent of the screen width
 * with a height that wraps its content. Any exception from showing or resizing is printed and
 * swallowed, so callers never see a failure.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import uikit.res.R;

public class CommonTipsDialog extends Dialog {
    private Context context;

    public CommonTipsDialog(@NonNull Context context) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commom_tips_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        TextView tv_tips_ok = findViewById(R.id.common_tips_ok);
        tv_tips_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A second call while the dialog is visible returns here, so the size is not applied
        // again.
        if (isShowing()) return;
        try {
            super.show();

            Window dialogWindow = this.getWindow();

            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();

                // For example, a 1080 px wide screen gives (int)(1080 * 0.8) = 864 px; the cast
                // drops any fraction instead of rounding.
                int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                lp.width = width;
                lp.height = height;

                dialogWindow.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
