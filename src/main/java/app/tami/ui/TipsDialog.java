/*
 * A tip dialog built through its Builder, with an optional title, text, confirm and cancel
 * buttons, and a close icon. The constructor applies the custom theme and a window animation
 * style. create() inflates the layout, fills in or hides each part from the builder's values and
 * wires the clicks. show() sizes the window to 72% of the screen width each time the dialog
 * appears.
 */
package app.tami.ui;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.common.core.R;

public class TipsDialog extends Dialog {

    public TipsDialog(@NonNull Context context) {
        this(context, R.style.daldelor_custom_dialog);
    }

    public TipsDialog(@NonNull Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Picks the style the window uses for its open and close animations.
            layoutParams.windowAnimations = R.style.daldelor_custom_dialog_tips_anim;
        }
    }

    @Override
    public void show() {
        // A second show() while the dialog is visible is ignored.
        if (this.isShowing()) {
            return;
        }
        try {
            super.show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // For example, a 1080 px wide screen gives (int)(1080 * 0.72) = 777 px.
                layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.72);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects values and builds a new dialog on each create() call. cancelable defaults to true
     * and the close icon to hidden.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private SpannableString spannableContent;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean cancelable = true;
        private boolean closeButtonEnabled = false; // 展示关闭方式

        public Builder(Context mContext) {
            this.context = mContext;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public Builder setCloseButtonEnabled(boolean closeButtonEnabled) {
            this.closeButtonEnabled = closeButtonEnabled;
            return this;
        }

        public Builder setContentSpannable(SpannableString spannable) {
            this.spannableContent = spannable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public TipsDialog create() {
            TipsDialog dialog = new TipsDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.daldelor_new_tips_dialog, null);
            // Added at MATCH_PARENT in both directions, so the layout fills the window whose width
            // show() sets later.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // One flag controls both back-press cancel and touch-outside cancel.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            TextView titleTV = (TextView) layout.findViewById(R.id.tv_custom_tips_title);
            TextView contentTV = (TextView) layout.findViewById(R.id.tv_custom_tips_content);
            TextView positiveTV = (TextView) layout.findViewById(R.id.tv_custom_tips_confirm);
            TextView negativeTV = (TextView) layout.findViewById(R.id.tv_custom_tips_cancel);
            ImageView closeIV = (ImageView) layout.findViewById(R.id.custom_tips_close);
            // The title is hidden only when it is null; an empty string still leaves the view
            // visible.
            if (title != null) {
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText(title);
            } else {
                titleTV.setVisibility(View.GONE);
            }
            // A plain string takes priority over the spannable text when both are set; with
            // neither, the content view is hidden.
            if (content != null) {
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(content);
            } else if (spannableContent != null){
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(spannableContent);
            } else {
                contentTV.setVisibility(View.GONE);
            }
            // the listeners get 1 for confirm and 0 for cancel
            if (confirmText != null && confirmListener != null) {
                // A button appears only when both its text and its listener are set. Clicking it
                // does not close the dialog, so the listener must dismiss it.
                positiveTV.setVisibility(View.VISIBLE);
                positiveTV.setText(confirmText);
                positiveTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These values differ from DialogInterface.BUTTON_POSITIVE (-1) and
                        // BUTTON_NEGATIVE (-2), so a listener that compares against those
                        // constants will not match.
                        confirmListener.onClick(dialog, 1);
                    }
                });
            } else {
                positiveTV.setVisibility(View.GONE);
            }
            if (cancelText != null && cancelListener != null) {
                negativeTV.setVisibility(View.VISIBLE);
                negativeTV.setText(cancelText);
                negativeTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelListener.onClick(dialog, 0);
                    }
                });
            } else {
                negativeTV.setVisibility(View.GONE);
            }
            // The close handler is set either way, but a GONE icon receives no clicks.
            closeIV.setVisibility(closeButtonEnabled ? View.VISIBLE : View.GONE);
            closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing here also fires the dismissListener if one was given.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
