package app.activity.lib.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.belrivex.tami.message.pojo.LuckyCoinsInfo;

import app.activity.lib.R;

/**
 * Tells a grabber that got nothing: the red packet was already grabbed (3015048) or is empty
 * (3015049). With info, it names whose packet it was.
 */
public class LuckyResultDialog {
    private final AlertDialog dialog;

    public LuckyResultDialog(Context context, LuckyCoinsInfo info, int code) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(info != null ? context.getString(R.string.lucky_coins_who, info.nickname)
                        : context.getString(R.string.lucky_coins_title))
                .setMessage(context.getString(R.string.lucky_result_no_one))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
