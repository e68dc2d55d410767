/*
 * Compound card that shows either a charm or a rich level: an icon, a name, a formatted level, a
 * number and a description. The constructor inflates view_level_or_charm once and keeps references
 * to its children. setCharmer and setContributor fill the number and description. setUserCharmView
 * and setUserLevelView set the name and level text, and pick the icon and background by level
 * bands of ten.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.R;

import app.base.AppContext;

public class UserLevelOrCharmBigView extends LinearLayout {

  private Context context;
  private FrameLayout container;
  private View rootView;
  private ImageView icon;
  private TextView nameText;
  private TextView levelText;
  private TextView numText;
  private TextView descText;

  public UserLevelOrCharmBigView(Context context) {
    this(context, null);
  }

  public UserLevelOrCharmBigView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UserLevelOrCharmBigView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initViews();
  }

  private void initViews() {
    //加载布局文件
    rootView = LayoutInflater.from(context).inflate(R.layout.view_level_or_charm, null);
    icon = rootView.findViewById(R.id.iv_view_icon);
    nameText = rootView.findViewById(R.id.tv_view_name);
    levelText = rootView.findViewById(R.id.tv_view_level);
    numText = rootView.findViewById(R.id.tv_num);
    descText = rootView.findViewById(R.id.tv_desc);
    addView(rootView);
  }

  /**
   * Shows num exactly as given, under the monthly-received label.
   */
  public void setCharmer(String num) {
    descText.setText(R.string.str_mthly_received);
    numText.setText(num);
  }

  /**
   * Same as setCharmer but with the monthly-sent label.
   */
  public void setContributor(String num) {
    descText.setText(R.string.str_mthly_sent);
    numText.setText(num);
  }

  public void setUserCharmView(int charmLevel, float sScale) {
    nameText.setText(context.getString(R.string.str_charm));
    String levelFormat = AppContext.getContext().getResources().getString(R.string.str_lv);
    // Formats the level into the str_lv pattern using the default locale.
    levelText.setText(String.format(levelFormat, charmLevel));

    // Level 0 gets one background; every other value, including negatives and values above 50,
    // gets the other.
    if (charmLevel == 0) {
      setBackgroundResource(R.drawable.iv_charm_bg_0);
    } else {
      setBackgroundResource(R.drawable.iv_charm_bg_1);
    }

    // Icon bands are 0, 1 to 10, 11 to 20, up to 41 to 50; 15 selects ic_charm_2. Values outside 0
    // to 50 leave the icon as it was.
    if (charmLevel == 0) {
      icon.setImageResource(R.drawable.ic_charm_0);
    } else if (charmLevel > 0 && charmLevel <= 10) {
      icon.setImageResource(R.drawable.ic_charm_1);
    } else if (charmLevel > 10 && charmLevel <= 20) {
      icon.setImageResource(R.drawable.ic_charm_2);
    } else if (charmLevel > 20 && charmLevel <= 30) {
      icon.setImageResource(R.drawable.ic_charm_3);
    } else if (charmLevel > 30 && charmLevel <= 40) {
      icon.setImageResource(R.drawable.ic_charm_4);
    } else if (charmLevel > 40 && charmLevel <= 50) {
      icon.setImageResource(R.drawable.ic_charm_5);
    }
  }

  public void setUserLevelView(int richLevel, float sScale) {
    String levelFormat = AppContext.getContext().getResources().getString(R.string.str_lv);
    nameText.setText(context.getString(R.string.str_rich));

    levelText.setText(String.format(levelFormat, richLevel));

    // Icon and background are chosen together in the same bands, and level 0 reuses the charm
    // background. For example, 37 selects ic_level_4 with iv_level_bg_4. Values outside 0 to 50
    // change neither.
    if (richLevel == 0) {
      icon.setImageResource(R.drawable.ic_level_0);
      setBackgroundResource(R.drawable.iv_charm_bg_0);
    } else if (richLevel > 0 && richLevel <= 10) {
      icon.setImageResource(R.drawable.ic_level_1);
      setBackgroundResource(R.drawable.iv_level_bg_1);
    } else if (richLevel > 10 && richLevel <= 20) {
      icon.setImageResource(R.drawable.ic_level_2);
      setBackgroundResource(R.drawable.iv_level_bg_2);
    } else if (richLevel > 20 && richLevel <= 30) {
      icon.setImageResource(R.drawable.ic_level_3);
      setBackgroundResource(R.drawable.iv_level_bg_3);
    } else if (richLevel > 30 && richLevel <= 40) {
      icon.setImageResource(R.drawable.ic_level_4);
      setBackgroundResource(R.drawable.iv_level_bg_4);
    } else if (richLevel > 40 && richLevel <= 50) {
      icon.setImageResource(R.drawable.ic_level_5);
      setBackgroundResource(R.drawable.iv_level_bg_5);
    }
  }

}
