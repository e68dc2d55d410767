/*
 * Fills a layout with the packet sender's name and one text row per grabber, built from the result
 * passed at construction.
 */
package app.activity.lib.luckycoins;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrivex.tami.message.pojo.LuckyCoinsResult;

import app.ui2.R;

/**
 * Result of a lucky-coins packet: who sent it and how many coins each grabber got.
 */
public class LuckyCoinsDetailDialog extends Dialog {
    private final LuckyCoinsResult result;

    public LuckyCoinsDetailDialog(@NonNull Context context, LuckyCoinsResult result) {
        super(context);
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can be looked up only after the layout is set, which is why the filling happens
        // here and not in the constructor.
        setContentView(R.layout.dialog_lucky_coins_detail);
        ((TextView) findViewById(R.id.tv_sender)).setText(result.getNickName());
        LinearLayout list = findViewById(R.id.ll_packets);
        // With no packet list, only the sender's name is shown.
        if (result.getRedPackets() == null) return;
        for (LuckyCoinsResult.RedPacketsBean packet : result.getRedPackets()) {
            TextView row = new TextView(getContext());
            // Each row is the grabber's name, two spaces, then the coin count, for example the
            // name followed by "  50" for 50 coins.
            row.setText(packet.getNickName() + "  " + packet.getCoin());
            list.addView(row);
        }
    }
}
