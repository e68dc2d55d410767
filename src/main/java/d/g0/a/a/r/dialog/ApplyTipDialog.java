/*
 * Shows a one-button dialog on the shared room-tip layout, with a message supplied by the caller;
 * the button only closes it.
 */
package d.g0.a.a.r.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui2.R;

/**
 * 上麦申请被拒的提示（type 1：申请队列相关的错误码），显示服务端消息
 */
public class ApplyTipDialog extends Dialog {

    /**
     * Kept for callers to read; the dialog itself never uses it.
     */
    public final int type;

    public ApplyTipDialog(Context context, int type, String message) {
        super(context);
        this.type = type;
        setContentView(R.layout.dialog_room_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        // Hides the layout's cancel button, leaving confirm as the single button.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
