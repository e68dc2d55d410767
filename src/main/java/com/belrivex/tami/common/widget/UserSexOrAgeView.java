/*
 * Shows an age label inside a badge whose icon and background depend on sex, using a layout
 * inflated in the constructor and added as the only child of this LinearLayout. setAgeSex sets the
 * text on every call, then picks the female icon and its background for 0 or the male icon and its
 * background for 1.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.R;

/**
 * @explain：用于显示年龄和性别的 view
 */

public class UserSexOrAgeView extends LinearLayout {
    private TextView ageText;
    private ImageView sexIcon;
    private LinearLayout sexBackground;
    /**
     * Kept so that initView can inflate with the same context the constructor received.
     */
    private Context context;

    public UserSexOrAgeView(Context context) {
        this(context, null);
    }

    public UserSexOrAgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSexOrAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sex_or_age, null);
        sexBackground = (LinearLayout) rootView.findViewById(R.id.lin_sex_bg);
        sexIcon = (ImageView) rootView.findViewById(R.id.iv_user_sex);
        ageText = (TextView) rootView.findViewById(R.id.tv_user_age);
        addView(rootView);
    }

    /**
     * Sex values other than 0 or 1 change only the text, so the icon and background keep whatever
     * an earlier call set, or the layout's defaults.
     */
    public void setAgeSex(int sex, String age) {
        ageText.setText(String.valueOf(age));
        if (sex == 0) {
            sexIcon.setImageResource(R.drawable.user_sex_female);
            sexBackground.setBackgroundResource(R.drawable.shape_12r_ff5f9d);
        } else if (sex == 1) {
            sexIcon.setImageResource(R.drawable.user_sex_male);
            sexBackground.setBackgroundResource(R.drawable.shape_12r_4d94ff);
        }
    }
}
