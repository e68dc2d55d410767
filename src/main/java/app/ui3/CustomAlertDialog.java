/*
 * Dialog subclass with a fluent Builder that collects texts, listeners and flags and applies them
 * only when create() runs. create() inflates the dialog_base_leave layout, sets its content text
 * and shows or hides the confirm and cancel buttons. show() then sizes the window to 72% of the
 * screen width with wrapped height. Callers build with the Builder, call create(), then call
 * show() on the result. Button clicks go to the Builder's listeners, which receive the dialog
 * itself.
 */
package app.ui3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.activity.R;
import app.util.RtlLayoutUtils;

/**
 * <pre>
 *     desc  : 自定义对话框
 * </pre>
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Delegates to the themed constructor, so this path also gets the tips window animation.
     */
    public CustomAlertDialog(@NonNull Context context) {
        this(context, R.style.app_custom_dialog);
    }

    public CustomAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        Window window = getWindow();
        if (window != null) {
            // The animation is set only here, so dialogs made with the cancelable/listener
            // constructor keep the theme's default animation.
            window.getAttributes().windowAnimations = R.style.app_custom_dialog_tips_anim;
        }
    }

    public CustomAlertDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Repeated calls while showing return early, so super.show() is not called twice and the
        // size is not reapplied.
        if (isShowing()) {
            return;
        }

        try {
            super.show();
            Window window = getWindow();
            if (null != window) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // For a 1080 px wide screen the width becomes 1080 * 0.72 = 777.6, cast down to
                // 777 px.
                int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
                //宽设置为72%
                attributes.width = (int) (widthPixels * 0.72);
                //高自适应
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The size is set after super.show(), and writing the attributes back makes the
                // window apply it.
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            // Any exception from showing or resizing is printed and swallowed, so the caller keeps
            // running without the dialog.
            e.printStackTrace();
        }
    }

    /**
     * Holds settings until create(); each setter returns this for chaining, and every create()
     * call builds a new dialog from the current settings.
     */
    public static class Builder {

        private Context context;

        private String title;

        private SpannableString spannableContent;

        private String content;

        private String cancelText;

        private String confirmText;

        private OnClickListener cancelListener;

        private OnClickListener confirmListener;

        private OnDismissListener dismissListener;

        private boolean closeEnabled = false;

        /**
         * Defaults to true, so both the back key and touches outside dismiss the dialog unless
         * turned off.
         */
        private boolean cancelable = true;

        public Builder(Context mContext) {
            this.context = mContext;
        }

        /**
         * 设置标题
         *
         * @param title :title
         * @return Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置弹框内容
         *
         * @param content :content
         * @return Builder
         */
        public Builder setContent(String content) {
            // In create(), a non-null plain string wins over any spannable content.
            this.content = content;
            return this;
        }

        /**
         * 设置弹框spannable内容
         *
         * @param content :spannable
         * @return Builder
         */
        public Builder setSpannableContent(SpannableString content) {
            this.spannableContent = content;
            return this;
        }

        /**
         * 设置确定按钮文字和监听事件
         *
         * @param text     confirm text
         * @param listener listener
         * @return Builder
         */
        public Builder setConfirmButton(String text, OnClickListener listener) {
            // The confirm button is shown only when both the text and the listener are non-null.
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * 设置取消按钮文字和监听事件
         *
         * @param text     cancel text
         * @param listener listener
         * @return Builder
         */
        public Builder setCancelButton(String text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * 设置是否支持取消
         *
         * @param cancelable param
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            // create() applies this to both back-key cancel and outside-touch cancel.
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置是否支持关闭按钮
         *
         * @param close param
         * @return Builder
         */
        public Builder setCloseEnabled(boolean close) {
            this.closeEnabled = close;
            return this;
        }


        /**
         * 创建弹框
         *
         * @return CustomAlertDialog
         */
        public CustomAlertDialog create() {
            // Uses the one-argument constructor, so the default theme and tips animation apply.
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            // Inflated without a parent, so addContentView gives it MATCH_PARENT layout params.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_base_leave, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            //设置是否支持外部点击取消
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            //dismiss 监听器
            if (null != dismissListener) {
                dialog.setOnDismissListener(dismissListener);
            }

            //内容设置
            TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
            TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_exit);
            TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
            //RTL布局时，tvCancel使用左圆角背景
            if (RtlLayoutUtils.isRtlLayout(context)) {
                tvCancel.setBackgroundResource(R.drawable.shape_16r_b_l_7c40ff);
            } else {
                tvCancel.setBackgroundResource(R.drawable.shape_16r_b_r_7c40ff);
            }
            // The text view shows the plain string if set, otherwise the spannable; with neither
            // it is GONE.
            if (null != content) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            } else if (null != spannableContent) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(spannableContent);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            //设置 view visible or gone
            if (null != confirmText && null != confirmListener) {
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText(confirmText);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read from the builder at click time, with which = 1 for
                        // confirm and 0 for cancel. Clicks do not dismiss the dialog, so the
                        // listener must do so itself.
                        getConfirmListener(Builder.this).onClick(dialog, 1);
                    }
                });
            } else {
                tvConfirm.setVisibility(View.GONE);
            }
            //设置 view visible or gone
            if (null != cancelText && null != cancelListener) {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText(cancelText);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCancelListener(Builder.this).onClick(dialog, 0);
                    }
                });
            } else {
                tvCancel.setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Static accessors that the click handlers in create() use to fetch the current listeners.
         */
        public static OnClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public static OnClickListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }
    }

}
