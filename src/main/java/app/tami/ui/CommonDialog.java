/*
 * Builder stores each part in a field and builds nothing until create. create makes a new
 * CommonDialog and applies the parts that were set: the title and each button only when their text
 * is non-null, and the check box as the dialog's custom view. The returned dialog is not shown;
 * the caller must show it.
 */
package app.tami.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * An alert dialog with a title, a message, an optional check box and up to two buttons.
 */
public class CommonDialog extends AlertDialog {

    /**
     * Being protected, the constructor is reachable only from this package and subclasses, so
     * other code gets its dialogs from Builder.
     */
    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence checkBoxText;
        private CompoundButton.OnCheckedChangeListener checkListener;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The text decides whether a check box appears at all; the listener may be null, and the
         * box starts unchecked.
         */
        public Builder setCheckBox(CharSequence text, CompoundButton.OnCheckedChangeListener listener) {
            this.checkBoxText = text;
            this.checkListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            // The message is set even when it is null.
            dialog.setMessage(message);
            if (checkBoxText != null) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(checkBoxText);
                checkBox.setOnCheckedChangeListener(checkListener);
                // The check box is the dialog's custom view, and its checked state reaches the
                // caller only through checkListener.
                dialog.setView(checkBox);
            }
            if (positiveText != null) {
                // A button appears only when its text was given. A null listener still gives a
                // working button, which just closes the dialog when pressed.
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
