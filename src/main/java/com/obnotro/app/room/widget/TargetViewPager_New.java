/*
 * A ViewPager that shows one page per target card, built by the inner adapter from a layout chosen
 * by a type number and filled from the card's progress, reward and state fields. setCards is the
 * entry point: it stores the list, installs a fresh adapter, replaces the page listener and, after
 * a 200 ms delay, moves to the adapter's focused position. The page listener checks the index
 * against the stored item count, swaps indicator images when indicators are present, and then
 * forwards the index to the item change listener. showDurationTip is a static helper that the
 * pages' question icons call to show a small popup below the tapped icon.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.AppContext;
import app.res.room.main.R;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;

import com.belrivex.tami.common.widget.RoundHorizontalProgressBar;
import com.belrivex.tami.common.widget.RtlViewPager;
import com.obnotro.app.room.room.data.TargetBean;

import java.util.ArrayList;
import java.util.List;

public class TargetViewPager_New extends RtlViewPager {

    /**
     * Only read by the page listener, which skips the indicator update while this is null.
     */
    private ViewGroup container                = null;
    private List<TargetBean.Card> cards               = null;
    /**
     * Size of the list from the last setCards call; onPageSelected uses it to drop out-of-range
     * positions.
     */
    private int itemCount;
    public boolean enabled = false;
    /**
     * Type and flag from the last setCards call; the type is passed on to the adapter, which picks
     * a layout and a field set from it.
     */
    private int targetType = -1;
    private boolean isOld = false;

    public TargetViewPager_New(Context context) {
        super(context);
        init(context);
    }

    public TargetViewPager_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        // pager points at this same instance, so every pager call in setCards acts on this view;
        // both constructors set it before setCards can run.
        this.pager = this;

    }

    /**
     * Receives the index of a newly selected page, after onPageSelected has checked it is within
     * the card count.
     */
    public interface OnItemChangeListener {
        void onItemChanged(int position);
    }


    private TargetViewPager_New pager;

    private TargetCardAdapter adapter;

    /**
     * Kept so the next setCards call can remove it before adding a new one, which leaves at most
     * one listener from this class on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Inflates one view per card and returns that view as the page key, which isViewFromObject and
     * destroyItem rely on.
     */
    public class TargetCardAdapter extends PagerAdapter {

        private Context context;
        private List<TargetBean.Card> cards;
        private int type;
        private int focusedPosition = 0;

        /**
         * A null list is accepted and makes getCount report 0; the list is kept by reference, not
         * copied.
         */
        public TargetCardAdapter(@NonNull Context mContext, List<TargetBean.Card> mData, int type) {
            this.context = mContext;
            cards = mData;
            this.type = type;
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).state == 1) {
                        focusedPosition = i;
                    }
                }
            }
        }

        /**
         * After this, getCount reports 0 for any later count query.
         */
        public void release() {
            cards = null;
        }

        public int getFocusedPosition() {
            return focusedPosition;
        }

        /**
         * Fills the list in a fixed order of 26 labels, each with a trailing space;
         * instantiateItem picks the entry whose index equals the page position, so page 0 gets the
         * first label and page 2 the third.
         */
        private void fillClassNames(List<String> classNames) {
            classNames.add(AppContext.getContext().getString(R.string.str_class_a)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_b)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_c)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_d)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_e)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_f)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_g)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_h)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_i)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_j)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_k)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_l)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_m)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_n)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_o)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_p)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_q)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_r)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_s)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_t)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_u)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_v)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_w)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_x)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_y)+" ");
            classNames.add(AppContext.getContext().getString(R.string.str_class_z)+" ");
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, so it can be cast back and
            // removed from the container directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return cards != null ? cards.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View targetView;
            // Types 1, 2 and 3 each have their own layout; 0, 4, 5 and every other value share the
            // same room layout. Inflating with a null parent leaves the view detached until it is
            // added to the container at the end of this method.
            switch (type) {
                case 0:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_room_target_view, null);
                    break;
                case 1:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_anchor_target_view_new, null);
                    break;
                case 2:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_cproom_target_view_new, null);
                    break;
                case 3:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_fans_target_view_new, null);
                    break;
                case 4:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_room_target_view, null);
                    break;
                case 5:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_room_target_view, null);
                    break;
                default:
                    targetView = LayoutInflater.from(context).inflate(R.layout.item_room_target_view, null);
                    break;
            }

            final TargetBean.Card card = cards.get(position);


            TextView classTv = targetView.findViewById(R.id.tv_class);
            TextView rewardTv = targetView.findViewById(R.id.tv_reward);

            // The label list is rebuilt from string resources for every page that is created.
            List<String> classs = new ArrayList<>();
            fillClassNames(classs);

            classTv.setText(classs.get(position));
            ImageView ivReward = (ImageView) targetView.findViewById(R.id.iv_reward);
            // The reward text and icon are looked up by id and null-checked, because not every
            // layout has to contain them; a null reward hides both.
            if (null==card.reward) {
                if (null!=rewardTv) {
                    rewardTv.setVisibility(View.GONE);
                }
                if (null!=ivReward) {
                    ivReward.setVisibility(View.GONE);
                }
            } else {
                if (null!=rewardTv) {
                    // For example, a reward of 50 shows as "+50 ", with the trailing space kept.
                    rewardTv.setText("+" + card.reward+" ");
                    rewardTv.setVisibility(View.VISIBLE);
                }
                if (null!=ivReward) {
                    ivReward.setVisibility(View.VISIBLE);
                    // rewardType 0 selects the first reward icon, and any other value selects the
                    // second.
                    if (0==card.rewardType) {
                        ivReward.setBackgroundResource(R.drawable.icon_target_reward);
                    } else {
                        ivReward.setBackgroundResource(R.drawable.icon_target_reward_2);
                    }

                }
            }

            ImageView alphaImageView = (ImageView) targetView.findViewById(R.id.iv_body_bg);
            // The background image is sized to 83.2% of the screen width, truncated to int: on a
            // 1080 px wide screen that is 898.56, which becomes 898. The cast on the next line
            // requires its parent to be a ConstraintLayout in every layout used here.
            int imageViewwidth = (int) (ScreenUtils.getScreenWidth(context)*0.832);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)alphaImageView.getLayoutParams();
            params.width = imageViewwidth;
            alphaImageView.setLayoutParams(params);

            ImageView ivBodyBgRight = (ImageView) targetView.findViewById(R.id.iv_body_bg_right);
            // State 1 marks the focused card, 0 a completed one, and any other value a locked one.
            // focusedPosition starts at the last state 1 card in the list, or 0 if there is none,
            // and then keeps the position of the most recently instantiated state 1 card.
            if (card.state == 1) {    // focused
                // This overwrites the value set in the constructor, so the delayed jump in
                // setCards goes to whichever state 1 page was instantiated last before it runs.
                focusedPosition = position;
                targetView.findViewById(R.id.view_black_bg).setVisibility(View.GONE);
                targetView.findViewById(R.id.iv_target_state).setVisibility(View.GONE);
                // In right-to-left layouts the left-side shape is used and otherwise the
                // right-side one, so the highlight follows reading direction.
                if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                    ivBodyBgRight.setBackgroundResource(R.drawable.shape_room_target_item_left_incomplete);
                } else {
                    ivBodyBgRight.setBackgroundResource(R.drawable.shape_room_target_item_right_incomplete);
                }

            } else {
                // Every card that is not focused gets the dark overlay and a state icon; the icon
                // is a check for state 0 and a lock for any other value.
                targetView.findViewById(R.id.view_black_bg).setVisibility(View.VISIBLE);
                targetView.findViewById(R.id.iv_target_state).setVisibility(View.VISIBLE);
                ImageView stateView = (ImageView) targetView.findViewById(R.id.iv_target_state);
                if (card.state == 0) {            // complete
                    stateView.setBackgroundResource(R.drawable.icon_target_item_complete);

                    if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                        ivBodyBgRight.setBackgroundResource(R.drawable.shape_room_target_item_left_complete);
                    } else {
                        ivBodyBgRight.setBackgroundResource(R.drawable.shape_room_target_item_right_complete);
                    }


                } else {
                    stateView.setBackgroundResource(R.drawable.icon_target_item_lock);
                    if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                        ivBodyBgRight.setBackgroundResource(R.drawable.shape_room_target_item_left_incomplete);
                    } else {
                        ivBodyBgRight.setBackgroundResource(R.drawable.shape_room_target_item_right_incomplete);
                    }

                }
            }
            TextView exp = (TextView) targetView.findViewById(R.id.tv_exp);
            TextView exp_2 = (TextView) targetView.findViewById(R.id.tv_exp_2);
            // Each type fills a different set of ids, so every branch assumes those views exist in
            // the layout chosen above for the same type.
            if (type == 0) {
                // Type 0 shows raw experience as "current/limit", for example "30/100", with the
                // progress bar max set to the limit.
                exp.setText(card.giftCurExp + "/" + card.giftExpLimit);
                RoundHorizontalProgressBar roomTargetProgressBar = (RoundHorizontalProgressBar) targetView.findViewById(R.id.room_target_progressbar);
                roomTargetProgressBar.setMax(card.giftExpLimit);
                roomTargetProgressBar.setProgress(card.giftCurExp);

            } else if (type == 1) {
                TextView exp_3 = (TextView) targetView.findViewById(R.id.tv_exp_3);
                // Shows valid days against their limit followed by the days string, for example 3
                // and 7 give "3/7" plus that string.
                exp_3.setText(card.validDays + "/" + card.validDaysLimit + AppContext.getContext().getResources().getString(R.string.str_days));
                exp_2.setText(card.giftCurExp + "/" + card.giftExpLimit);
                RoundHorizontalProgressBar roomTargetProgressBar = (RoundHorizontalProgressBar) targetView.findViewById(R.id.progress_bar_1);
                roomTargetProgressBar.setMax(card.giftExpLimit);
                roomTargetProgressBar.setProgress(card.giftCurExp);

                TextView TvVideoLiveDuration = (TextView) targetView.findViewById(R.id.tv_today_video_live_duration);
                // The duration fields are integral and divided by 60 with whole-number division,
                // so 150 and 3600 show as "2/60" followed by the minutes string.
                TvVideoLiveDuration.setText(card.onMicWeeklyDuration / 60 + "/" + card.onMicWeeklyDurationLimit / 60 +
                        AppContext.getContext().getResources().getString(R.string.str_mins));
                ImageView ivQuestion = (ImageView) targetView.findViewById(R.id.iv_question);

                // Tapping the question icon opens the popup anchored to that icon, with text for
                // the microphone duration target.
                ivQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDurationTip(view, AppContext.getContext().getResources().getString(R.string.str_complete_mic_duraction));
                    }
                });

                // The question icon shows only on the first page; every other page hides it.
                if(position == 0){
                    ivQuestion.setVisibility(VISIBLE);
                }else {
                    ivQuestion.setVisibility(GONE);
                }

                // 赠送礼物奖品
                ImageView goods = (ImageView) targetView.findViewById(R.id.iv_cproom_target_pic_url);
                TextView giftAwardNum = targetView.findViewById(R.id.tv_cproom_target_pic_num);
                View picParent = targetView.findViewById(R.id.ll_cproom_target_pic_parent);
                // The gift award block appears only when the award URL is neither null nor empty;
                // a count of 3 shows as "x3 ".
                if (!TextUtils.isEmpty(card.giftAwardUrl)) {
                    picParent.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlResized(goods, card.giftAwardUrl);
                    giftAwardNum.setText("x" + card.giftAwardNum+ " ");
                } else {
                    picParent.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                // The minute text uses the divided values, while the live progress bar below gets
                // the raw duration and its raw limit, so its fill ratio is the same either way.
                long curExpTime = card.onMicWeeklyDuration / 60;
                long targetTime = card.onMicWeeklyDurationLimit / 60;
                exp.setText(curExpTime + "/" + targetTime+AppContext.getContext().getResources().getString(R.string.str_mins));
                exp_2.setText(card.pickTimesCurExp + "/" + card.pickTimesExpLimit);
                RoundHorizontalProgressBar exp_progress = (RoundHorizontalProgressBar) targetView.findViewById(R.id.progress_bar_3);
                RoundHorizontalProgressBar live_progress = (RoundHorizontalProgressBar) targetView.findViewById(R.id.progress_bar_1);
                RoundHorizontalProgressBar fresh_progress = (RoundHorizontalProgressBar) targetView.findViewById(R.id.progress_bar_2);
                // Type 2 fills three bars: duration, valid days and pick times, each with its own
                // limit as max.
                live_progress.setMax(card.onMicWeeklyDurationLimit);
                live_progress.setProgress(card.onMicWeeklyDuration);
                exp_progress.setMax(card.validDaysLimit);
                exp_progress.setProgress(card.validDays);
                fresh_progress.setMax(card.pickTimesExpLimit);
                fresh_progress.setProgress(card.pickTimesCurExp);
                TextView exp_3 = (TextView) targetView.findViewById(R.id.tv_exp_3);
                exp_3.setText(card.validDays + "/" + card.validDaysLimit + AppContext.getContext().getResources().getString(R.string.str_days));
                // This view gets the same minute text as exp above.
                TextView TvVideoLiveDuration = (TextView) targetView.findViewById(R.id.tv_today_video_live_duration);
                TvVideoLiveDuration.setText(card.onMicWeeklyDuration / 60 + "/" + card.onMicWeeklyDurationLimit / 60 +
                        AppContext.getContext().getResources().getString(R.string.str_mins));

                ImageView ivQuestion = (ImageView) targetView.findViewById(R.id.iv_question);

                ivQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDurationTip(view, AppContext.getContext().getResources().getString(R.string.str_complete_video_live));
                    }
                });

                if(position == 0){
                    ivQuestion.setVisibility(VISIBLE);
                }else {
                    ivQuestion.setVisibility(GONE);
                }
            }else if (type == 3) {
                // Type 3 uses the fans counters for the text and bar in place of gift experience.
                exp_2.setText(card.fansCurExp + "/" + card.fansExpLimit);
                RoundHorizontalProgressBar roomTargetProgressBar = (RoundHorizontalProgressBar) targetView.findViewById(R.id.progress_bar_1);
                roomTargetProgressBar.setMax(card.fansExpLimit);
                roomTargetProgressBar.setProgress(card.fansCurExp);

                // Despite the variable name, this view shows valid days; the next view shows the
                // minute text.
                TextView tvVideoLiveDuration = (TextView) targetView.findViewById(R.id.tv_exp_3);
                tvVideoLiveDuration.setText(card.validDays + "/" + card.validDaysLimit + AppContext.getContext().getResources().getString(R.string.str_days));
                TextView TvVideoLiveDuration = (TextView) targetView.findViewById(R.id.tv_today_video_live_duration);
                TvVideoLiveDuration.setText(card.onMicWeeklyDuration / 60 + "/" + card.onMicWeeklyDurationLimit / 60 +
                        AppContext.getContext().getResources().getString(R.string.str_mins));

                ImageView ivQuestion = (ImageView) targetView.findViewById(R.id.iv_question);

                ivQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDurationTip(view, AppContext.getContext().getResources().getString(R.string.str_complete_video_live));
                    }
                });

                if(position == 0){
                    ivQuestion.setVisibility(VISIBLE);
                }else {
                    ivQuestion.setVisibility(GONE);
                }

                // 赠送礼物奖品
                ImageView goods = (ImageView) targetView.findViewById(R.id.iv_cproom_target_pic_url);
                TextView tvAwardNum = targetView.findViewById(R.id.tv_cproom_target_pic_num);
                View picParent = targetView.findViewById(R.id.ll_cproom_target_pic_parent);
                if (!TextUtils.isEmpty(card.giftAwardUrl)) {
                    picParent.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlResized(goods, card.giftAwardUrl);
                    tvAwardNum.setText("x" + card.giftAwardNum + " ");
                } else {
                    picParent.setVisibility(View.GONE);
                }
            } else if (type == 4) {   // 主播开播时长
                // Types 4 and 5 reuse the room layout and replace its title and left icon, so one
                // layout serves several target kinds.
                TextView tvName = targetView.findViewById(R.id.tv_item_title);
                ImageView ivLeft = targetView.findViewById(R.id.iv_left);
                RoundHorizontalProgressBar roomTargetProgressBar = (RoundHorizontalProgressBar) targetView.findViewById(R.id.room_target_progressbar);
                tvName.setText(AppContext.getContext().getString(R.string.str_live_duration));
                ivLeft.setImageResource(R.drawable.icon_cproom_target_live);
                roomTargetProgressBar.setMax(card.freshLiveExpLimit);
                roomTargetProgressBar.setProgress(card.freshLiveCurExp);
                // Here the bar gets the raw values while the text shows them divided by 60, for
                // example 1800 and 7200 give "30/120" plus the minutes string.
                exp.setText(card.freshLiveCurExp / 60 + "/" + card.freshLiveExpLimit / 60 + AppContext.getContext().getString(R.string.str_mins));
                // Clears any compound drawables the layout put around the text.
                exp.setCompoundDrawables(null, null, null, null);
            } else if (type == 5) {   // 新增粉丝数
                TextView tvName = targetView.findViewById(R.id.tv_item_title);
                ImageView ivLeft = targetView.findViewById(R.id.iv_left);
                RoundHorizontalProgressBar roomTargetProgressBar = (RoundHorizontalProgressBar) targetView.findViewById(R.id.room_target_progressbar);
                tvName.setText(AppContext.getContext().getString(R.string.str_new_fans));
                ivLeft.setImageResource(R.drawable.icon_fans_target);
                roomTargetProgressBar.setMax(card.fansExpLimit);
                roomTargetProgressBar.setProgress(card.fansCurExp);
                exp.setText(card.fansCurExp + "/" + card.fansExpLimit);
                exp.setCompoundDrawables(null, null, null, null);
            }

            // The page must be added to the container here; the ViewPager expects instantiateItem
            // to attach the view it returns.
            container.addView(targetView);

            return targetView;
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Matches because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }


    private OnItemChangeListener onItemChangeListener;

    /**
     * Returns the listener currently stored, which may be null.
     */
    public OnItemChangeListener getmOnItemChangeListener() {
        return onItemChangeListener;
    }


    /**
     * Indicator images and the two drawable ids the page listener swaps between; it touches them
     * only when container and indicators are both non-null.
     */
    private List<ImageView> indicators = null;
    private int selectedResId = -1;
    private int normalResId   = -1;

    /**
     * The list must be non-null, since its size is read first. Each call builds a new adapter and
     * listener, so calling it again replaces the pages rather than appending to them.
     */
    public final void setCards(List<TargetBean.Card> cards, int type, boolean is_old) {

        itemCount = cards.size();
        this.cards = cards;
        this.targetType = type;
        this.isOld = is_old;
        // The adapter gets the same list reference, so changes to that list reach both the adapter
        // and the cards field.
        adapter = new TargetCardAdapter(getContext(), cards, targetType);
        pager.setAdapter(adapter);
        // Removing the previous listener before adding the new one stops earlier listeners from
        // also firing after a reload.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Each new listener starts at 0, so after a reload the first indicator is the one
            // reset on the next selection.
            public int lastPosition = 0;

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // itemCount is the size recorded by setCards, so indexes outside that range return
                // without updating anything or calling the listener.
                if(position < 0 || position >= itemCount) {
                    // 错误的角标
                    return;
                }

                if (container == null || indicators == null) {
                    // 没有角标
                } else {
                    // Both index checks guard against an indicator list shorter than the card
                    // list; pages past the end of the indicators change no image.
                    if (lastPosition < indicators.size()) {
                        indicators.get(lastPosition).setImageResource(normalResId);
                    }

                    lastPosition = position;

                    if (position < indicators.size()) {
                        indicators.get(position).setImageResource(selectedResId);
                    }
                }

                // The item change listener is read at selection time, so it can be set before or
                // after setCards.
                if (null != onItemChangeListener) {
                    onItemChangeListener.onItemChanged(position);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);


        //默认选中要完成的任务卡片
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // By this time instantiateItem may already have updated the focused position from
                // the pages it created.
                int focusPos = adapter.getFocusedPosition();
                pager.setCurrentItem(focusPos);
            }
        } , 200);
    }

    /**
     * Static, so the page click listeners can call it. It inflates with the application context
     * from AppContext instead of the anchor view's context.
     */
    public static void showDurationTip(View view, String text) {
        Context context = AppContext.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.pop_video_live_duration, null);
        // Measures with unspecified size before the popup gets its fixed size.
        layout.measure(0, 0);

        TextView tv = layout.findViewById(R.id.tv);
        tv.setText(text);

        PopupWindow popupWindow;
        // The popup is 194 by 47 dp and focusable, and the true flag lets it take input focus
        // while open.
        popupWindow = new PopupWindow(layout, ScreenUtils.dp2px(AppContext.getContext(), 194), ScreenUtils.dp2px(AppContext.getContext(), 47),true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        // The offsets move the popup 155 dp left and 61 dp up from the anchor's bottom-left
        // corner, so it appears above and to the left of the tapped icon.
        popupWindow.showAsDropDown(view,-ScreenUtils.dp2px(AppContext.getContext(), 155),
                -ScreenUtils.dp2px(AppContext.getContext(), 61));
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding, because onPageSelected
     * checks for null.
     */
    public void setOnItemChangeListener(OnItemChangeListener mOnItemChangeListener) {
        this.onItemChangeListener = mOnItemChangeListener;
    }

}
