/*
 * Shows a popup that cannot be cancelled, displaying a bonus number and closing from either its OK
 * text or its close icon. The constructor only stores the value, onCreate inflates the layout and
 * fills it, and show() widens the window to 80% of the screen once it appears.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.R;

public class BonusTipsDialog extends Dialog {
    private Context context;
    private int bonus;

    public BonusTipsDialog(@NonNull Context context, int bonus) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.bonus = bonus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_tips_layout);
        // Both flags stop back presses and outside taps from closing it, so only the two buttons
        // below end the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ImageView dialog_close = (ImageView) findViewById(R.id.bonus_close);
        TextView bonus_win = (TextView) findViewById(R.id.bonus_win_num);
        TextView bonus_tips_ok = (TextView) findViewById(R.id.bonus_tips_ok);
        // String.valueOf keeps setText from treating the int as a string resource id.
        bonus_win.setText(String.valueOf(bonus));

        bonus_tips_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A second call while visible returns early and leaves the window as it is.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Width is 80% of the display width in pixels, truncated: on a screen 1080 pixels
                // wide, lp.width becomes 864.
                lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
        } catch (Exception e) {
            // A failing show, such as one whose window token is no longer valid, is printed and
            // swallowed so the caller carries on.
            e.printStackTrace();
        }
    }
}
