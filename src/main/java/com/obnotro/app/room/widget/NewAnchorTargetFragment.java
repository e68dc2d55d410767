/*
 * Parses the JSON list of target beans passed in the arguments and fills two card pagers. Beans of
 * type 4 feed the live pager and beans of type 5 feed the fans pager. It also runs a
 * once-per-second countdown built from a type-4 bean's remaining milliseconds. afterInject sets
 * everything up in a fixed order: parse, find the pagers, fill or hide them, then start the timer.
 * dismiss stops the timer.
 */
package com.obnotro.app.room.widget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.tami.common.base.BaseFragment;
import com.obnotro.app.room.room.data.TargetBean;

import app.util.ScreenUtils;
import app.base.AppContext;
import app.room.R;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NewAnchorTargetFragment extends BaseFragment {

  public View rootView;
  public TargetViewPager_New liveTarget;
  public TargetViewPager_New fansTarget;
  public List<TargetBean.Card> anchorTargetList = new ArrayList<>();
  public List<TargetBean.Card> fansTargetList = new ArrayList<>();
  public TargetBean.Card targetAnchorTargetCard = null;
  public TargetBean.Card fansCard = null;
  public List<TargetBean> targetBeans; //指标展示内容
  private CountDownTimer startDownTimer;//开播任务倒计时
  private String json;
  private TextView tv_target_countDownTime;//开播任务倒计时时间
  private long currentTime = 0, totalTime = 0;

  public NewAnchorTargetFragment() {
  }

  /**
   * Stores the JSON in the arguments Bundle rather than a field, because afterInject reads it back
   * from there.
   */
  public NewAnchorTargetFragment(String json) {
    Bundle args = new Bundle();
    args.putString("json", json);
    setArguments(args);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_newanchor_target;
  }

  @Override
  public void afterInject(View view) {
    super.afterInject(view);
    rootView = view;
    json = getArguments().getString("json");
    Gson gson = new Gson();
    // Type 4 and type 5 beans are kept as separate lists; beans of any other type are parsed but
    // show no cards.
    targetBeans = gson.fromJson(json, new TypeToken<ArrayList<TargetBean>>() {
    }.getType());
    TargetBean startLiveTaskBean = null;
    for (TargetBean targetBean : targetBeans) {
      if (targetBean.type == 4) {
        // If several beans have type 4, all their cards are shown, but only the last one's
        // restTimeMills drives the countdown.
        startLiveTaskBean = targetBean;
        anchorTargetList.addAll(targetBean.cards);
      } else if (targetBean.type == 5) {
        fansTargetList.addAll(targetBean.cards);
      }
    }
    // initView must run before initData, because initData uses the pagers that initView looks up.
    initView();
    initData();

    tv_target_countDownTime = rootView.findViewById(R.id.tv_countdown_time);
    if (startLiveTaskBean != null) {
      // Integer division drops sub-second remainders, e.g. 90500 ms gives 90 seconds and a 90000
      // ms timer. With no type-4 bean, totalTime stays 0 and the timer length is 0.
      totalTime = startLiveTaskBean.restTimeMills / 1000;
    }
    currentTime = totalTime;
    startDownTimer = new CountDownTimer(totalTime * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // The shown value is kept in the separate counter currentTime, which drops by one per
        // tick, rather than being taken from millisUntilFinished.
        currentTime--;
        tv_target_countDownTime.setText(AppContext.getContext()
            .getString(R.string.str_countdown_s,
                DateUtils.formatDurationWithDays(currentTime)));
      }

      @Override
      public void onFinish() {
      }
    };

    // Sets the full remaining time before start so the label is filled before the first tick.
    tv_target_countDownTime.setText(AppContext.getContext()
        .getString(R.string.str_countdown_s,
            DateUtils.formatDurationWithDays(currentTime)));
    startDownTimer.start();
  }

  /**
   * 初始化view
   */
  private void initView() {
    liveTarget = rootView.findViewById(R.id.live_target);
    fansTarget = rootView.findViewById(R.id.fans_target);

    liveTarget.setPageMargin(ScreenUtils.dp2px(mContext, 10));
    fansTarget.setPageMargin(ScreenUtils.dp2px(mContext, 10));
  }

  private void initData() {
    if (anchorTargetList.size() > 0) {
      liveTarget.setVisibility(View.VISIBLE);
      liveTarget.setCards(anchorTargetList, 4, false);
      // Page limit equals the card count, so every card page is kept alive once created.
      liveTarget.setOffscreenPageLimit(anchorTargetList.size());
    } else {
      liveTarget.setVisibility(View.GONE);
    }
    if (fansTargetList.size() > 0) {
      fansTarget.setVisibility(View.VISIBLE);
      fansTarget.setCards(fansTargetList, 5, false);
      fansTarget.setOffscreenPageLimit(fansTargetList.size());
    } else {
      fansTarget.setVisibility(View.GONE);
    }
  }

  /**
   * Cancels the timer and nulls it, so a second call does nothing.
   */
  public void dismiss(){
    if (startDownTimer != null){
      startDownTimer.cancel();
      startDownTimer = null;
    }
  }
}
