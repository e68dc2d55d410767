package app.activity.lib.coins;

import android.app.AlertDialog;
import android.content.Context;

import com.belrivex.tami.message.pojo.LuckyCoinsInfo;

import app.activity.lib.R;

/**
 * Shows what a lucky coins grab gave: the coins and whose red packet they came from.
 */
public class LuckyCoinsPopup {
    private final AlertDialog dialog;

    /**
     * @param type 0 for the grabber's own result
     */
    public LuckyCoinsPopup(Context context, LuckyCoinsInfo info, int type) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.lucky_coins_who, info.nickname))
                .setMessage(context.getString(R.string.lucky_coins_number, String.valueOf(info.redPacketAmount)))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
