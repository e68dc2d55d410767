/*
 * Shows an age label with a sex icon on a badge, sized from XML attributes. The constructor reads
 * the text size and icon size, both defaulting to 8, then inflates the layout, applies the sizes
 * and hides the view. setAgeAndSex then shows the view only for sex 0 or 1, and fills in the age
 * and the badge.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.R;
import app.util.ScreenUtils;

/**
 * <p>Description: 年龄和性别布局</p>
 *
 */

public class UserSexOrCountryView extends LinearLayout {
    public static final String TAG = UserSexOrCountryView.class.getSimpleName();

    private View rootView;
    private TextView ageText;
    private ImageView sexIcon;

    /**
     * Text size in sp and icon edge in dp, read once in the constructor and applied in initView.
     */
    private int sexTextSize;
    private int sexImageSize;

    public UserSexOrCountryView(Context context) {
        this(context, null);
    }

    public UserSexOrCountryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSexOrCountryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.userSexView_size);
        // getInt returns the attribute as an integer, falling back to 8 when the attribute is
        // absent.
        sexTextSize = array.getInt(R.styleable.userSexView_size_sex_text_size, 8);
        sexImageSize = array.getInt(R.styleable.userSexView_size_sex_image_size, 8);
        array.recycle();
        // initView runs after the attribute reads because it applies sexTextSize and sexImageSize;
        // calling it earlier would apply zero sizes.
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.user_sex_view, null);
        sexIcon = (ImageView) rootView.findViewById(R.id.user_sex_icon);
        ageText = (TextView) rootView.findViewById(R.id.user_sex_age);

        addView(rootView);

        ageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sexTextSize);

        // The cast holds only while the icon's parent in the inflated layout is a LinearLayout.
        // With the default of 8, the icon becomes 8 dp square, converted to pixels by
        // ScreenUtils.dp2px.
        LinearLayout.LayoutParams params = (LayoutParams) sexIcon.getLayoutParams();
        params.width = ScreenUtils.dp2px(sexImageSize);
        params.height = ScreenUtils.dp2px(sexImageSize);
        sexIcon.setLayoutParams(params);

        setVisibility(View.GONE);
    }

    public void setAgeAndSex(String age, int sex) {
        // Any sex other than 0 or 1 hides the whole view and returns before the age or badge is
        // touched.
        if (sex == 0 || sex == 1) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        if (age != null) {
            ageText.setText(age);
            ageText.setVisibility(View.VISIBLE);
        } else {
            // The age text is hidden here and shown again when a later call passes a non-null
            // age.
            ageText.setVisibility(View.GONE);
        }

        // The badge colour goes on rootView, while the sex drawable is set as sexIcon's background
        // rather than its image source.
        if (sex == 0) {
            rootView.setBackgroundResource(R.drawable.shape_12r_ff5f9d);
            sexIcon.setBackgroundResource(R.drawable.user_sex_female);
        } else if (sex == 1) {
            rootView.setBackgroundResource(R.drawable.shape_12r_4d94ff);
            sexIcon.setBackgroundResource(R.drawable.user_sex_male);
        }
    }

}
