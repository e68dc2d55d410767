/*
 * Builds and shows a new AlertDialog with the bean's name each time show is called. No dialog
 * reference is kept, so the dialog cannot be closed from outside.
 */
package app.activity.lib.priority;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.activitylib.priority.bean.ActivityPopBean;

/**
 * One activity popup: a dialog with the activity's name. Opening it tells the listener; closing
 * it, either way, lets PopupManager show the next one.
 */
public class PopupItem {
    private final Context context;
    private final ActivityPopBean bean;
    private final CommonListener listener;

    public PopupItem(Context context, ActivityPopBean bean, CommonListener listener) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * onClosed must not be null: it runs on every dismissal, whether by OK, by Cancel or by
     * backing out of the dialog.
     */
    public void show(final Runnable onClosed) {
        new AlertDialog.Builder(context)
                .setMessage(bean.name)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK reports the bean first; the AlertDialog then dismisses itself, which
                        // fires onClosed.
                        if (listener != null) {
                            listener.onClick(bean);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs once per show call, because each call builds its own dialog.
                        onClosed.run();
                    }
                })
                .show();
    }
}
