/*
 * Builds a weekly-target panel from a JSON array of TargetBean entries. getLayoutId parses the
 * JSON kept in the arguments and sorts each entry's cards into one list per type (0 room, 1
 * anchor, 2 cp room, 3 fans), deciding the lock flag on the way. afterInject then binds the views
 * in initView and fills them in initData. A CountDownTimer started in initView shows the seconds
 * left from DateUtils.getSecondsUntilWeekStart until dismiss cancels it. When the current user
 * owns the room and the anchor target is locked, a lock panel filled from the first anchor card
 * takes the place of the anchor pager.
 */
package com.obnotro.app.room.widget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.widget.RoundHorizontalProgressBar;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.TargetBean;

import app.base.AppContext;
import app.user.UserInfoUtils2;
import app.util.DateUtils;
import app.service.ServiceLocator;
import lib.resource.app.room.R;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekTargetFragment extends BaseFragment {

    /**
     * Cards of type-0 entries; initData hides the room section when this list stays empty.
     */
    public List<TargetBean.Card> roomTargetList = new ArrayList<>();

    public List<TargetBean.Card> anchorTargetList = new ArrayList<>();
    public List<TargetBean.Card> cpRoomTargetList = new ArrayList<>();
    public List<TargetBean.Card> fansTargetList = new ArrayList<>();

    /**
     * The whole parsed list is kept here, but the views are driven by the per-type lists.
     */
    public List<TargetBean> targetBeans;

    public RelativeLayout ll_room_target;
    public RelativeLayout ll_anchor_target;
    public RelativeLayout ll_cpRoom_target;
    public RelativeLayout ll_fans_target;

    public TargetViewPager_New room_target;
    public TargetViewPager_New anchor_target;
    public TargetViewPager_New cp_room_target;
    public TargetViewPager_New fans_target;

    public TextView tv_countdown_time;
    public View rootView;
    private CountDownTimer startDownTimer;

    /**
     * Seconds shown by the countdown label; initView seeds it and each timer tick lowers it by
     * one.
     */
    private long currentTime = 0;
    private long totalTime = 0;
    /**
     * Passed as the last argument to every setCards call; nothing shown here changes it from
     * false.
     */
    private boolean isOld = false;
    /**
     * Set in getLayoutId for type-1 entries: true only when the entry's state is 0 and the current
     * user is the room owner; with several type-1 entries the last one decides.
     */
    public boolean lock = false;

    private String json;

    public WeekTargetFragment() {
    }

    /**
     * The JSON is only kept in the arguments here; getLayoutId parses it.
     */
    public WeekTargetFragment(String json) {
        Bundle args = new Bundle();
        args.putString("json", json);
        setArguments(args);
    }

    /**
     * Shows each of the four sections only when its list has cards, and hands those cards to the
     * section's pager with a type index matching the JSON type; the lists are read as getLayoutId
     * left them.
     */
    private void initData() {
        if (roomTargetList.size() > 0) {
            ll_room_target.setVisibility(View.VISIBLE);
            room_target.setCards(roomTargetList, 0,isOld);
            // An off-screen limit equal to the card count keeps every card page of this pager
            // alive while swiping.
            room_target.setOffscreenPageLimit(roomTargetList.size());
        } else {
            ll_room_target.setVisibility(View.GONE);
        }
        // Owner-only branch that chooses between the lock panel and the anchor pager; for other
        // users rl_target_lock keeps whatever visibility the layout declares.
        if (TextUtils.equals(UserInfoUtils2.getUserIdString(),
                RoomManager.getInstance().getRoomData().getRoomBean().userId)) {
            if (anchorTargetList != null && anchorTargetList.size()>0) {
                if (lock){
                    // Tapping the lock panel calls goApplyHostWeb on the TamiService found through
                    // ServiceLocator.
                    rootView.findViewById(R.id.rl_target_lock).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TamiService service = ServiceLocator.getService(TamiService.class);
                            service.goApplyHostWeb();
                        }
                    });
                    setLockData(anchorTargetList);
                    anchor_target.setVisibility(View.GONE);
                }else {
                    anchor_target.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rl_target_lock).setVisibility(View.GONE);
                }
            }
        }

        // Runs for every user; when locked, the pager stays hidden and gets no cards, so anchor
        // data appears only on the owner's lock panel.
        if (anchorTargetList != null && anchorTargetList.size()>0) {
            ll_anchor_target.setVisibility(View.VISIBLE);
            if (lock) {
                anchor_target.setVisibility(View.GONE);
            } else {
                anchor_target.setVisibility(View.VISIBLE);
                anchor_target.setCards(anchorTargetList,1, isOld);
                anchor_target.setOffscreenPageLimit(anchorTargetList.size());
            }
        } else {
            ll_anchor_target.setVisibility(View.GONE);
        }
        if (cpRoomTargetList.size() > 0) {
            ll_cpRoom_target.setVisibility(View.VISIBLE);
            cp_room_target.setCards(cpRoomTargetList, 2, isOld);
            cp_room_target.setOffscreenPageLimit(cpRoomTargetList.size());
        } else {
            ll_cpRoom_target.setVisibility(View.GONE);
        }
        if (fansTargetList.size() > 0) {
            ll_fans_target.setVisibility(View.VISIBLE);
            fans_target.setCards(fansTargetList,3, isOld);
            fans_target.setOffscreenPageLimit(fansTargetList.size());
        } else {
            ll_fans_target.setVisibility(View.GONE);
        }
    }

    private void initView() {
        room_target = rootView.findViewById(R.id.room_target);
        cp_room_target = rootView.findViewById(R.id.cpRoom_target);
        fans_target = rootView.findViewById(R.id.fans_target);
        anchor_target = rootView.findViewById(R.id.anchor_target);

        ll_room_target = rootView.findViewById(R.id.ll_room_target);
        ll_anchor_target = rootView.findViewById(R.id.ll_anchor_target);
        ll_cpRoom_target = rootView.findViewById(R.id.ll_cpRoom_target);
        ll_fans_target = rootView.findViewById(R.id.ll_fans_target);

        tv_countdown_time = rootView.findViewById(R.id.tv_countdown_time);
        // The timer length is derived from this value: for example, 3,600 seconds left gives a
        // 3,600,000 ms timer ticking every 1,000 ms.
        currentTime = DateUtils.getSecondsUntilWeekStart();
        totalTime = currentTime;
        startDownTimer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The label uses this field rather than millisUntilFinished, so it drops by
                // exactly one second per tick.
                currentTime--;
                tv_countdown_time.setText(AppContext.getContext().getString(R.string.str_countdown_s, DateUtils.formatDurationWithDays(currentTime)));

            }
        };
        // Set once before start so the label is filled before the first tick arrives.
        tv_countdown_time.setText(AppContext.getContext().getString(R.string.str_countdown_s, DateUtils.formatDurationWithDays(currentTime)));
        startDownTimer.start();

        // Each listener is a no-op; each pager only gets a 10 dp page margin converted to pixels
        // for the current screen.
        room_target.setOnItemChangeListener(new TargetViewPager_New.OnItemChangeListener() {
            @Override
            public void onItemChanged(int index) {

            }
        });
        room_target.setPageMargin(ScreenUtils.dp2px(mContext, 10));
        anchor_target.setOnItemChangeListener(new TargetViewPager_New.OnItemChangeListener() {
            @Override
            public void onItemChanged(int index) {

            }
        });
        anchor_target.setPageMargin(ScreenUtils.dp2px(mContext, 10));
        cp_room_target.setOnItemChangeListener(new TargetViewPager_New.OnItemChangeListener() {
            @Override
            public void onItemChanged(int index) {

            }
        });
        cp_room_target.setPageMargin(ScreenUtils.dp2px(mContext, 10));
        fans_target.setOnItemChangeListener(new TargetViewPager_New.OnItemChangeListener() {
            @Override
            public void onItemChanged(int index) {

            }
        });
        fans_target.setPageMargin(ScreenUtils.dp2px(mContext, 10));

    }

    /**
     * Fills the lock panel from the first card only; an empty list returns before the panel is
     * made visible.
     */
    private void setLockData(List<TargetBean.Card> cards){
        if (cards.size()==0)   return;
        TargetBean.Card card = cards.get(0);
        rootView.findViewById(R.id.rl_target_lock).setVisibility(View.VISIBLE);

        ImageView ivReward = rootView.findViewById(R.id.iv_lock_reward);
        TextView tvReward = rootView.findViewById(R.id.tv_lock_reward);
        if (card.reward==null) {
            tvReward.setVisibility(View.GONE);
            ivReward.setVisibility(View.GONE);
        } else {
            // For example, a reward of 50 shows "+50 " with a trailing space before the icon.
            tvReward.setText("+" + card.reward + " ");
            tvReward.setVisibility(View.VISIBLE);
            // A rewardType of 0 picks icon_target_reward; any other value picks
            // icon_target_reward_2.
            if (card.rewardType==0) {
                ivReward.setBackgroundResource(R.drawable.icon_target_reward);
            } else {
                ivReward.setBackgroundResource(R.drawable.icon_target_reward_2);
            }
        }

        TextView tvLuckExp = rootView.findViewById(R.id.tv_lock_exp_3);
        TextView tvLuckExpProgress = rootView.findViewById(R.id.tv_lock_exp_2);
        // Valid days appear as e.g. "3/7" followed by the days string, and gift experience as
        // current/limit.
        tvLuckExp.setText(card.validDays+ "/" + card.validDaysLimit + AppContext.getContext().getResources().getString(R.string.str_days));
        tvLuckExpProgress.setText(card.giftCurExp + "/" + card.giftExpLimit);

        RoundHorizontalProgressBar progressBar1 = rootView.findViewById(R.id.lock_progress_bar_1);
        // The max is set before the progress so the progress is measured against this card's own
        // limit.
        progressBar1.setMax(card.giftExpLimit);
        progressBar1.setProgress(card.giftCurExp);

        TextView todayVideoLiveTotalDuration = rootView.findViewById(R.id.tv_lock_today_video_live_duration);
        // Both durations are divided by 60 before display; with integer fields, 150 and 3,600
        // appear as "2/60" followed by the minutes string, with the remainder dropped.
        todayVideoLiveTotalDuration.setText(card.onMicWeeklyDuration/60 + "/" +
                card.onMicWeeklyDurationLimit/60 + AppContext.getContext().getResources().getString(R.string.str_mins));
    }

    @Override
    public void afterInject(View rootView) {
        // rootView must be stored before initView and initData because both look up views through
        // it; initView must run first because initData uses the pagers it binds.
        super.afterInject(rootView);
        this.rootView = rootView;
        initView();
        initData();
    }


    @Override
    public int getLayoutId() {
        // Reads the JSON put there by the one-argument constructor.
        json = getArguments().getString("json");
        List<TargetBean> datas = new Gson().fromJson(json, new TypeToken<ArrayList<TargetBean>>() {
        }.getType());
        targetBeans = datas;
        // Cards are appended and never cleared, so each call adds the parsed cards to the lists
        // again; types other than 0 to 3 are ignored.
        for (TargetBean data : datas) {
            switch (data.type) {
                // 房间目标
                case 0:
                    roomTargetList.addAll(data.cards);
                    break;
                // 主播目标
                case 1:
                    if (data.state == 0) {
                        if (TextUtils.equals(UserInfoUtils2.getUserIdString(),
                                RoomManager.getInstance().getRoomData().getRoomBean().userId)) {
                            lock = true;
                        } else {
                            lock = false;
                        }
                    } else {
                        lock = false;
                    }
                    anchorTargetList.addAll(data.cards);
                    break;
                // cp 房间目标
                case 2:
                    cpRoomTargetList.addAll(data.cards);
                    break;
                // 粉丝目标
                case 3:
                    fansTargetList.addAll(data.cards);
                    break;
                default:
                    break;
            }
        }
        return R.layout.fragment_weektarget_new;
    }

    /**
     * Stops the countdown and drops the timer, so a second call does nothing; after this the label
     * no longer updates.
     */
    public void dismiss() {
        if (startDownTimer != null) {
            startDownTimer.cancel();
            startDownTimer = null;
        }
    }

}
