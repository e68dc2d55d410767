/*
 * Two white text lines built in code, a fixed title and the chosen punishment's content;
 * setPunishInfo picks the entry by index or hides the whole view.
 */
package com.obnotro.app.room.rook_pk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;

import java.util.List;

import app.ui2.R;

/**
 * The punishment the losing room drew: the entry at option in the punish list. Hidden when there
 * is none (no list, or option -1).
 */
public class PkPunishResultView extends LinearLayout {

    private final TextView punishText;

    public PkPunishResultView(Context context) {
        this(context, null);
    }

    public PkPunishResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.str_pk_punish);
        addView(title);
        punishText = new TextView(context);
        punishText.setTextColor(Color.WHITE);
        punishText.setPaddingRelative(16, 0, 0, 0);
        addView(punishText);
    }

    public void setPunishInfo(List<RoomPkInfoMsg.PunishBean> punishList, int option) {
        // Any index outside the list hides the view: with 3 punishments, option 3 or -1 gives
        // GONE, while option 2 shows the third entry.
        if (punishList == null || option < 0 || option >= punishList.size()) {
            setVisibility(GONE);
            return;
        }
        // Made visible again here, since an earlier call may have hidden it.
        setVisibility(VISIBLE);
        punishText.setText(punishList.get(option).content);
    }
}
