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

    public static void l(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMsg(String text) {
        show(text);
    }

    public static void showShortToast(String text) {
        show(text);
    }

    public static void showToastMessage(String text) {
        show(text);
    }

    public static void showToastText(String text) {
        show(text);
    }

    public static void f(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showShortRes(int resId) {
        show(resId);
    }

    public static void showStringRes(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void j(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showMessage(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showText(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void h(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showMessageRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        show(context, resId, duration);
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
