/*
 * Asks the user to confirm or cancel. A toggle row's state is loaded from and saved to the
 * keepNeverNotify preference. Tapping the row flips the local neverNotify flag and swaps the check
 * icon. The flag is written back only on confirm, so cancel discards any toggling. Both buttons
 * call the optional OnKeepClickListener before dismissing, and confirm also sets
 * RuntimeState.isSilentMode to false.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.room.util.R;
import app.prefs.PrefKeys;
import app.tami.ui.BaseDialog;
import app.user.RuntimeState;

import app.common.SpUtils;

public class NotifyKeepDialog extends BaseDialog {
    private Context context;

    private boolean neverNotify;

    private ImageView notifyIcon;

    /**
     * Callbacks for the two buttons; each one runs before the dialog dismisses.
     */
    public interface OnKeepClickListener {
        void onCancel();

        void onConfirm();
    }

    public OnKeepClickListener keepListener;

    public NotifyKeepDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        LinearLayout linEverNotify = findViewById(R.id.lin_never_notify);
        notifyIcon = findViewById(R.id.iv_notify);
        TextView tvCancel = findViewById(R.id.tv_keep_cancel);
        TextView tvConfirm = findViewById(R.id.tv_keep_confirm);

        // Defaults to false when the preference has never been saved.
        neverNotify = SpUtils.getBoolean(context, PrefKeys
                .keepNeverNotify, false);
        linEverNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the in-memory flag and the icon change here; nothing is persisted until
                // confirm.
                neverNotify = !neverNotify;
                notifyIcon.setImageResource(neverNotify ? R.drawable
                        .ic_choose_notify :
                        R.drawable.ic_un_choose_notify);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keepListener != null) {
                    keepListener.onCancel();
                }
                dismiss();
            }

        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keepListener != null) {
                    keepListener.onConfirm();
                }
                // Set after the listener runs, so onConfirm still sees the old isSilentMode value.
                RuntimeState.isSilentMode = false;
                SpUtils.putBoolean(context, PrefKeys.keepNeverNotify, neverNotify);
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_call_keep;
    }

    /**
     * Passing null removes the callbacks. Both buttons then only dismiss, and confirm still saves
     * the flag.
     */
    public void setOnKeepClickListener(OnKeepClickListener l) {
        keepListener = l;
    }


}
