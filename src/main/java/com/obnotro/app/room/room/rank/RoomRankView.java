/*
 * A compact rank badge made of an icon and a rank number, which stays hidden until setRoomRank
 * receives a contribution entry. Text size in sp and icon size in dp come from XML attributes,
 * defaulting to 10 and 14. The constructor reads them before initView applies them.
 */
package com.obnotro.app.room.room.rank;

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

import app.room.util.R;
import app.util.ScreenUtils;

public class RoomRankView extends LinearLayout {

    public static final String TAG = RoomRankView.class.getSimpleName();

    private ImageView rankIcon;
    private TextView levelText;
    private View rootView;


    public RoomRankView(Context context) {
        this(context, null);
    }

    public RoomRankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roomRankView_size);
        textSize = typedArray.getInt(R.styleable.roomRankView_size_rank_text_size, 10);
        imageSize = typedArray.getInt(R.styleable.roomRankView_size_rank_image_size, 14);
        typedArray.recycle();
        initView(context);
    }


    private int textSize;
    private int imageSize;

    private void initView(Context context) {
        // The layout is inflated without a parent and then added, so it gets LinearLayout's
        // default wrap-content parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.room_rank_view, null);
        rootView.setVisibility(VISIBLE);
        rankIcon = rootView.findViewById(R.id.room_rank_icon);
        levelText = rootView.findViewById(R.id.room_rank_level);
        addView(rootView);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The cast requires the icon's parent in room_rank_view to be a LinearLayout, and would
        // throw otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rankIcon.getLayoutParams();
        params.width = ScreenUtils.dp2px(imageSize);
        params.height = ScreenUtils.dp2px(imageSize);
        rankIcon.setLayoutParams(params);
        // The view starts hidden, so it takes no space until a bean arrives.
        setVisibility(GONE);
    }


    public void setRoomRank(RoomContributionBean.ContributionBean bean) {
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        levelText.setText(String.valueOf(bean.rank));
        // listType 1 selects the weekly icon and background; any other value, including 0, uses
        // the daily style.
        if (bean.listType == 1) {
            rankIcon.setImageResource(R.drawable.rank_view_weekly);
            rootView.setBackgroundResource(R.drawable.shape_6r_3f89ff);
        } else {
            rankIcon.setImageResource(R.drawable.rank_view_daily);
            rootView.setBackgroundResource(R.drawable.shape_6r_16d388);
        }
    }
}
