/*
 * Shows a user's level or charm value as a number beside a tier icon, inside an inflated layout
 * that this RelativeLayout hosts. The constructor inflates the layout, keeps its icon and text
 * children, and hides the view. A later call to setUserLevel or setCharmLevel fills both children
 * and decides whether the view is visible. The two icon lookups map a value to one of eleven
 * drawables in bands five values wide.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activity.R;

/**
 * <p>Description:  用户等级/魅力值 view 布局</p>
 *
 */

public class UserLevelView extends RelativeLayout {

    private View rootView;
    private ImageView iconView;
    private TextView levelText;

    public UserLevelView(Context context) {
        this(context, null);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.userLevelView_size);
        array.recycle();

        initView(context);
    }

    private void initImageView(Context context) {
        if (iconView == null) {
            iconView = new ImageView(context);
            addView(iconView);
        }
    }

    private void initView(Context context) {
            // root view
        rootView = LayoutInflater.from(context).inflate(R.layout.view_user_level, null);
        // Both children are looked up inside the inflated layout, so the icon and text set later
        // sit inside rootView, not directly in this view.
        iconView = (ImageView) rootView.findViewById(R.id.user_level_charisma_url);
        levelText = (TextView) rootView.findViewById(R.id.user_level_charisma_num);
        addView(rootView);
        // Stays hidden until a setter receives a value it accepts, so an unset view takes no
        // space.
        setVisibility(View.GONE);
    }
    /**
     * Picks the charm tier icon. Zero gets tier 0, and each band of five after that moves up one
     * tier, so 1–5 give tier 1 and 23 falls in 21–25 for tier 5. Anything from 46 upward, and any
     * value no band matches, lands on tier 10.
     */
    public int getCharmIcon(int chamedLevel){
        int resId =R.drawable.icon_charm_0;
        if(chamedLevel==0) {
            resId =R.drawable.icon_charm_0;
        }else if(chamedLevel>0&&chamedLevel<=5) {
            resId =R.drawable.icon_charm_1;
        }else if(chamedLevel>=6&&chamedLevel<=10) {
            resId = R.drawable.icon_charm_2;
        }else if(chamedLevel>=11&&chamedLevel<=15) {
            resId=R.drawable.icon_charm_3;
        }else if(chamedLevel>=16&&chamedLevel<=20) {
            resId=R.drawable.icon_charm_4;
        }else if(chamedLevel>=21&&chamedLevel<=25) {
            resId=R.drawable.icon_charm_5;
        }else if(chamedLevel>=26&&chamedLevel<=30) {
            resId=R.drawable.icon_charm_6;
        }else if(chamedLevel>=31&&chamedLevel<=35) {
            resId=R.drawable.icon_charm_7;
        }else if(chamedLevel>=36&&chamedLevel<=40) {
            resId=R.drawable.icon_charm_8;
        }else if(chamedLevel>=41&&chamedLevel<=45) {
            resId=R.drawable.icon_charm_9;
        }else{
            resId=R.drawable.icon_charm_10;
        }
        return resId;
    }
    /**
     * Same banding as getCharmIcon but with the level drawables: for example 7 is in 6–10 and
     * returns icon_level_2, while 50 returns icon_level_10.
     */
    public int getLevelIcon(int level){
        int resId =R.drawable.icon_level_0;
        if(level==0) {
            resId =R.drawable.icon_level_0;
        }else if(level>0&&level<=5) {
            resId =R.drawable.icon_level_1;
        }else if(level>=6&&level<=10) {
            resId = R.drawable.icon_level_2;
        }else if(level>=11&&level<=15) {
            resId=R.drawable.icon_level_3;
        }else if(level>=16&&level<=20) {
            resId=R.drawable.icon_level_4;
        }else if(level>=21&&level<=25) {
            resId=R.drawable.icon_level_5;
        }else if(level>=26&&level<=30) {
            resId=R.drawable.icon_level_6;
        }else if(level>=31&&level<=35) {
            resId=R.drawable.icon_level_7;
        }else if(level>=36&&level<=40) {
            resId=R.drawable.icon_level_8;
        }else if(level>=41&&level<=45) {
            resId=R.drawable.icon_level_9;
        }else{
            resId=R.drawable.icon_level_10;
        }
        return resId;
    }

    /**
     * 魅力值
     */
    public void setCharmLevel(int level) {
        //魅力等级小于0 隐藏显示
        if (level < 0) {
            setVisibility(View.GONE);
        } else {
            // Zero is accepted here and shown with the tier-0 icon, unlike setUserLevel, which
            // hides zero.
            setVisibility(View.VISIBLE);
            if (levelText != null) {
                // Concatenating with an empty string turns the number into its decimal text, so 12
                // becomes "12".
                levelText.setText(level + "");
            }
            iconView.setImageResource(getCharmIcon(level));

        }
    }


    /**
     * 设置个人等级图片
     */
    public void setUserLevel(int userLevel) {
        // 用户等级小于等于0  不显示
        if (userLevel <=0) {
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
            if (levelText != null) {
                levelText.setText(userLevel + "");
            }
                // The icon is chosen from the same value as the text, so both change together
                // whenever the level is set.
                iconView.setImageResource(getLevelIcon(userLevel));
        }
    }


}
