/*
 * Builder wraps an AlertDialog.Builder for the title, message and positive button, and keeps its
 * own gravity, centre by default. create adds a show listener that applies that gravity to the
 * platform message view, android.R.id.message, once the dialog is on screen.
 */
package app.tami.common.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Alert dialog with a title, a message laid out with the given gravity and one button.
 */
public class TamiDialog {

    public static class Builder {

        private final AlertDialog.Builder builder;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = builder.create();
            // The message TextView exists only after the AlertDialog has built its content when it
            // is first shown, so the gravity cannot be set right after builder.create.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    ((TextView) dialog.findViewById(android.R.id.message)).setGravity(gravity);
                }
            });
            return dialog;
        }
    }
}
