package com.belrivex.tami.common.details;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.R;

/**
 * The rule line of a PK mode: the earning mode (2) counts coins, the other modes count votes.
 */
public class RoomDetailsLayout extends LinearLayout {

    private final TextView ruleView;

    public RoomDetailsLayout(Context context) {
        this(context, null);
    }

    public RoomDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ruleView = new TextView(context);
        ruleView.setTextColor(Color.WHITE);
        addView(ruleView);
    }

    public void setMode(int mode) {
        ruleView.setText(mode == 2 ? R.string.str_pk_rule_number_of_coins : R.string.str_pk_rule_number_of_votes);
    }
}
