/*
 * Stacks a white level label above a horizontal progress bar, both made in code. updateBoxLevel
 * fills the label and scales the bar: its maximum is the energy the level needs and its progress
 * is the energy gathered.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrivex.tami.message.pojo.BoxLevleMessage;

/**
 * The room's lightning blind box: its current level and the energy collected towards the next one.
 */
public class RoomBoxLayout extends LinearLayout {
    private final TextView tvLevel;
    private final ProgressBar pbEnergy;

    public RoomBoxLayout(Context context) {
        this(context, null);
    }

    public RoomBoxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvLevel = new TextView(context);
        tvLevel.setTextColor(Color.WHITE);
        pbEnergy = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(tvLevel);
        addView(pbEnergy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateBoxLevel(BoxLevleMessage message) {
        tvLevel.setText("Lv." + message.curBoxLevel);
        // The maximum must be set before the progress. If progress 200 came first under the
        // default maximum of 100, it would be clamped to 100. Then max 500 would show 20% instead
        // of 40%.
        pbEnergy.setMax(message.boxLevelEnergy);
        pbEnergy.setProgress(message.curEnergy);
    }
}
