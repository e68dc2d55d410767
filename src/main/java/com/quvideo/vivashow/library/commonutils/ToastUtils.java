package com.quvideo.vivashow.library.commonutils;

import android.content.Context;
import android.widget.Toast;

import app.base.AppContext;

/**
 * Shows short toasts, from a text or a string resource, with the application context unless a
 * context is given.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void show(CharSequence text) {
        show(AppContext.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(AppContext.getContext(), resId, Toast.LENGTH_SHORT);
    }

    /**
     * A toast with the icon left of the text; the caller shows it.
     */
    public static Toast makeIconToast(Context context, String text, int iconRes) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        android.widget.TextView view = new android.widget.TextView(context);
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        toast.setView(view);
        return toast;
    }
}
