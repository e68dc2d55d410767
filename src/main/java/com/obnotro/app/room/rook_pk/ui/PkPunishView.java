/*
 * Vertical, centred list on a translucent black background, rebuilt from scratch by each
 * setPunishInfo call: a bold title, then one row per punishment.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;

import java.util.List;

import app.ui2.R;

/**
 * Shown over the room after a PK with a punishment: every punishment of the list, the drawn one
 * (option) stressed.
 */
public class PkPunishView extends LinearLayout {

    public PkPunishView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xCC000000);
    }

    public void setPunishInfo(List<RoomPkInfoMsg.PunishBean> punishList, int option) {
        // Clears the previous rows so that repeated calls do not stack lists.
        removeAllViews();
        addView(newText(getContext().getString(R.string.str_pk_punish), true));
        for (int i = 0; i < punishList.size(); i++) {
            // Only the row whose index equals option is bold and fully opaque; the others are
            // normal at half alpha, so option -1 leaves every row dimmed.
            TextView item = newText(punishList.get(i).content, i == option);
            item.setAlpha(i == option ? 1f : 0.5f);
            addView(item);
        }
    }

    private TextView newText(String text, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, 8, 0, 8);
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        textView.setText(text);
        return textView;
    }
}
