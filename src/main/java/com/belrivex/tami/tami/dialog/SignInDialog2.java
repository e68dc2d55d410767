/*
 * Shows a seven-day sign-in dialog. On construction it queries the user's daily sign-in awards,
 * merges award entries that share a day, and lays them out in a four-column grid with a state for
 * each day. The claim button sends a join request; on success it shows a reward dialog for today's
 * entry, then a lucky wheel dialog, broadcasts card refresh events and notifies the claim
 * listener. The query callback fills signData and signBeans, and the claim handler reads both, so
 * claiming only works after the query has returned. Showing and dismissing both run 200 ms
 * scale-and-fade animations, and the real Dialog dismissal waits until the fade ends.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppContext;
import app.common.ClickUtils;
import com.belrivex.tami.common.ActivityStack;
import app.anim.SpaceItemDecoration;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import common.module.core.main.R;
import app.network.api.ApiRequests;
import common.module.core.main.dialog.NoticeDialog;
import common.module.core.main.dialog.RewardDialog;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.home.data.SignBean;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.tami.network.data.QueryDailySignInBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignInDialog2 extends Dialog implements View.OnClickListener {
    private View rootView, llDialog;
    /**
     * Filled once by the query callback with seven entries in day order, and read again by the
     * claim handler to find the entry in state "1".
     */
    public final List<SignBean> signBeans = new ArrayList<>();
    private DismissListener dismissListener;
    private ClaimListener claimListener;
    /**
     * Set while the exit animation runs, so repeated dismiss calls during those 200 ms do not
     * start a second animation.
     */
    private boolean dismissing;
    private int signDays;
    /**
     * Only set by the Activity constructor; the other constructors leave it null, and the
     * callbacks then return early or skip their dialogs.
     */
    public Activity activity;

    /**
     * Null until the sign-in query succeeds with a non-null award list, so a claim tap before then
     * throws inside onClick and is caught there.
     */
    public QueryDailySignInBean signData;

    /**
     * Only this constructor inflates the layout and starts the query; any exception during that
     * setup is swallowed, which can leave the dialog partly built.
     */
    public SignInDialog2(@NonNull Activity context) {
        super(context);
        this.activity = context;
        try {
            initView();
        } catch (Exception e) {
        }
    }

    /**
     * Inflates nothing, so rootView and llDialog stay null; show and dismiss then end in their
     * catch blocks.
     */
    public SignInDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SignInDialog2(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds the layout and immediately starts the award query, so the grid is filled
     * asynchronously after construction, possibly after show() has already run.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.signin_dialog2, null, false);
        setContentView(rootView);
        // A color of 0 is fully transparent, so only the inflated layout is visible, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close the dialog; only the close button, the wheel
        // area or code paths that call dismiss do.
        setCancelable(false);
        llDialog = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_claim).setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_luckpan_num);
        QueryDailySignInAo queryLuckPanSignInAo = new QueryDailySignInAo();
        queryLuckPanSignInAo.activityType = "19";
        queryLuckPanSignInAo.userId = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.userId;
        // Closes this dialog and opens the lucky wheel on whatever activity is on top of
        // ActivityStack, not on the stored activity field.
        findViewById(R.id.view_pan_click).setOnClickListener(v -> {
            dismiss();
            LuckWeelDialog luckWeelDialog = new LuckWeelDialog(ActivityStack.getInstance().getTopActivity());
            luckWeelDialog.show();
        });
        //查询当前的签到奖励
        ApiRequests.requestDailyLucky(queryLuckPanSignInAo, new RetrofitCallback<QueryDailySignInBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(QueryDailySignInBean queryDailySignInBean) {
                // The response can arrive after the host activity has gone, so the callback then
                // touches no views.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (queryDailySignInBean == null || queryDailySignInBean.awards == null) {
                    dismiss();
                    return;
                }
                // A true flag means today's award was already claimed; the half-transparent claim
                // button signals that, and onClick answers it with a toast.
                if (queryDailySignInBean.flag) {
                    findViewById(R.id.tv_claim).setAlpha(0.5f);
                }
                // Merges entries with the same sort value into one per day, keeping the entry seen
                // first when walking from the end of the list. For example, with A(sort 1, type
                // 30, value 2) before B(sort 1, type 31, value 3), B is visited first and gets
                // panNum 3; then A adds mixCardNum 2 to B and is removed, leaving only B. Walking
                // backwards means each removal only shifts entries that were already visited.
                Map<Integer, QueryDailySignInBean.AwardsBean> map = new HashMap<>();
                for (int i = queryDailySignInBean.awards.size() - 1; i >= 0; i--) {
                    QueryDailySignInBean.AwardsBean awardsBean = queryDailySignInBean.awards.get(i);
                    if (map.containsKey(awardsBean.sort)) {
                        QueryDailySignInBean.AwardsBean value = map.get(awardsBean.sort);
                        if (awardsBean.goodsType == 30) {
                            value.mixCardNum = awardsBean.goodsValue;
                        } else if (awardsBean.goodsType == 31) {
                            value.panNum = awardsBean.goodsValue;
                        }
                        queryDailySignInBean.awards.remove(awardsBean);
                    } else {
                        if (awardsBean.goodsType == 30) {
                            awardsBean.mixCardNum = awardsBean.goodsValue;
                        } else if (awardsBean.goodsType == 31) {
                            awardsBean.panNum = awardsBean.goodsValue;
                        }
                        // A single-entry day still gets its mixCardNum or panNum set here, so the
                        // adapter can choose the card or wheel icon; other goods types leave both
                        // counts untouched.
                        map.put(awardsBean.sort, awardsBean);
                    }
                }
                // Stored before the size check, so signData is set even when a malformed response
                // closes the dialog.
                signData = queryDailySignInBean;
                // The grid and day states assume exactly seven merged days; any other count closes
                // the dialog instead of drawing a partial week.
                if (queryDailySignInBean.awards.size() != 7) {
                    dismiss();
                    return;
                }

                textView.setText("X" + queryDailySignInBean.luckyWheelBalance);

                for (int i = 0; i < queryDailySignInBean.awards.size(); i++) {
                    QueryDailySignInBean.AwardsBean awardsBean = queryDailySignInBean.awards.get(i);
                    SignBean signBean = new SignBean();
                    signBean.mixCardNum = awardsBean.mixCardNum;
                    signBean.panNum = awardsBean.panNum;
                    // Shows the kept entry's own goodsValue, so a merged day displays only that
                    // value; the adapter replaces this text when either count is positive.
                    signBean.num = "+" + awardsBean.goodsValue;
                    signBean.dayName = getContext().getResources().getString(R.string.str_sign_day, String.valueOf(i + 1));
                    signBean.dayNum = i + 1;
                    signBeans.add(signBean);
                }
                signDays = queryDailySignInBean.days;
                // Day states follow days and flag. With days = 3 and flag false, the states are
                // 0,0,0,1,2,2,2: index 3 is today and is claimable. With flag true, no index gets
                // "1", giving 0,0,0,2,2,2,2. With days = 7 and flag false, all are "0", so the
                // claim handler finds no entry to reward.
                for (int i = 0; i < signBeans.size(); i++) {
                    //0：已签 1：签到当日 2未签
                    if (!queryDailySignInBean.flag) {
                        if (i < queryDailySignInBean.days) {
                            signBeans.get(i).state = "0";
                        } else if (i == queryDailySignInBean.days) {
                            signBeans.get(i).state = "1";
                        } else {
                            signBeans.get(i).state = "2";
                        }
                    } else {
                        if (i < queryDailySignInBean.days) {
                            signBeans.get(i).state = "0";//已领取
                        } else {
                            signBeans.get(i).state = "2";//不可领取
                        }
                    }
                }
                RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                // Four columns put seven days into rows of four and three.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                // Spacing values are given in dp and converted to pixels with the app context.
                recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(AppContext.getContext(), 2), ScreenUtils.dp2px(AppContext.getContext(), 2), ScreenUtils.dp2px(AppContext.getContext(), 8), 0));
                // The adapter gets its own list, so changes the adapter makes to its data do not
                // alter signBeans, which the claim handler still reads.
                List<SignBean> beans = new ArrayList<>();
                for (int i = 0; i < signBeans.size(); i++) {
                    beans.add(signBeans.get(i));
                }

                SignAdapter adapter = new SignAdapter(getContext(), beans);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Re-queries match cards; once the helper reports an expiry time, whose value is ignored, it
     * posts a getMatchCard event tagged with a "from" entry and a refreshFreeLinkState event on
     * the default EventBus for other screens to refresh.
     */
    private void postCardEvents() {
        QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
            @Override
            public void onCardExpireTime(long endTime) {
                EventBusBaseData countEventNew = new EventBusBaseData();
                countEventNew.KEY = EventBusBaseData.getMatchCard;
                countEventNew.map = new HashMap<>();
                countEventNew.map.put("from", "bevip");
                EventBus.getDefault().post(countEventNew);
                EventBusBaseData free = new EventBusBaseData();
                free.KEY = EventBusBaseData.refreshFreeLinkState;
                EventBus.getDefault().post(free);
            }
        });
    }

    /**
     * Routes every dismissal, including internal ones, through the exit animation.
     */
    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    /**
     * Scales the panel from 1 to 0.8 around its center and fades the root from opaque to clear
     * over 200 ms; the window is only removed when the fade ends. The onCompleted argument is not
     * called by this code.
     */
    public void dismissAnimated(Runnable onCompleted) {
        try {
            if (dismissing) return;
            dismissing = true;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200L);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(200L);
            rootView.startAnimation(alphaAnimation);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissing = false;
                    // Calls Dialog.dismiss directly, because calling this class's dismiss would
                    // restart the animation instead of closing the window.
                    SignInDialog2.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            dismissing = false;
            super.dismiss();
        }
    }


    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setClaimListener(ClaimListener claimListener) {
        this.claimListener = claimListener;
    }

    @Override
    public void onClick(View v) {
        // Debounces rapid taps so a double tap cannot send two claim requests.
        if (ClickUtils.isFastClick()) return;
        if (v.getId() == R.id.iv_close) {
            // The listener runs before the exit animation starts, while the dialog is still on
            // screen.
            if (dismissListener != null) {
                dismissListener.onClick();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_claim) {//领取
            try {
                if (signData.flag) {
                    ToastUtils.show(getContext().getString(R.string.str_you_have_received_it));
                    return;
                }
                QueryDailySignInAo queryDailySignInAo = new QueryDailySignInAo();
                // The claim uses a different activityType than the award query, together with the
                // same stored user id.
                queryDailySignInAo.activityType = "43";
                queryDailySignInAo.userId = UserInfoStore.loadRegisterBean(AppContext.getContext()).userInfo.userId;
                ApiRequests.requestJoinActivity(queryDailySignInAo, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object rawData) {
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        // Only the entry marked "1" (today) is rewarded: this dialog closes, the
                        // reward dialog shows that entry, and closing the reward dialog opens the
                        // lucky wheel. If no entry is in state "1", no reward dialog appears, but
                        // the events and claim listener below still run.
                        for (SignBean signBean : signBeans) {
                            if (!signBean.state.equals("1")) continue;
                            dismiss();
                            RewardDialog rewardDialog = new RewardDialog(activity, signBean);
                            rewardDialog.show();
                            rewardDialog.setOnDismissListener(dialog -> {
                                LuckWeelDialog luckWeelDialog = new LuckWeelDialog(activity);
                                luckWeelDialog.show();
                            });
                            break;
                        }
                        // Runs after every successful claim, whether or not a reward dialog was
                        // shown.
                        postCardEvents();
                        if (claimListener != null) {
                            claimListener.onClick();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Only this one error code, and only while the activity is alive, replaces
                        // this dialog with a NoticeDialog; any other error is left to the base
                        // callback.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && errorCode == 3015105) {
                            dismiss();
                            NoticeDialog noticeDialog = new NoticeDialog(activity);
                            noticeDialog.show();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Skips showing when already visible or when the activity is finishing or destroyed;
     * isDestroyed only exists from API 17, hence the version check.
     */
    @Override
    public void show() {
        try {
            if (isShowing()) {
                return;
            }

            if (activity != null && activity.isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity != null && activity.isDestroyed()) {
                return;
            }

            super.show();
            // The entrance mirrors the exit: the panel scales from 0.8 to 1 and the root fades in
            // over the same 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200L);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200L);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the close button before the dialog dismisses itself.
     */
    public interface DismissListener {
        void onClick();
    }

    /**
     * Called after a claim request succeeds, once any reward dialog has been opened.
     */
    public interface ClaimListener {
        void onClick();
    }

    /**
     * Binds one grid cell per day, with two registered item layouts; which one a cell uses depends
     * on the item type the SignBean reports.
     */
    public class SignAdapter extends BaseMultiItemQuickAdapter<SignBean, BaseViewHolder> {

        public SignAdapter(Context context, List<SignBean> signBeans) {
            super(signBeans);
            addItemType(0, R.layout.layout_item_sign_day_normal);
            addItemType(1, R.layout.layout_item_sign_day_seven);
        }

        /**
         * First styles the cell by state, then chooses the reward display from the two counts. The
         * reward branches run second, so they can make the icon and price visible again for a day
         * in state "0".
         */
        @Override
        public void convert(BaseViewHolder holder, SignBean signBean) {
            ImageView ivSignDayIcon = holder.getView(R.id.iv_sign_0);
            View mIvDay1Bg = holder.getView(R.id.iv_day1_bg);
            TextView mTvPrice = holder.getView(R.id.tv_price);
            mTvPrice.setText(signBean.num);
            holder.setText(R.id.tv_day1, signBean.dayName);
//            0：已签 1：签到当日 2未签
            if (TextUtils.equals(signBean.state, "1")) {
                mTvPrice.setVisibility(View.VISIBLE);
                ivSignDayIcon.setVisibility(View.VISIBLE);
                mIvDay1Bg.setBackgroundResource(R.drawable.shape_42ffff5_px8);
                ((TextView) holder.getView(R.id.tv_sign_2_1)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.white));
                ((TextView) holder.getView(R.id.tv_sign_2_2)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.white));
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.white));
                TextView tv_sign_2_1 = ((TextView) holder.getView(R.id.tv_sign_2_1));
                TextView tv_sign_2_2 = ((TextView) holder.getView(R.id.tv_sign_2_2));
                tv_sign_2_1.setAlpha(1.0f);
                tv_sign_2_2.setAlpha(1.0f);
                (holder.getView(R.id.iv_sign_2_1)).setAlpha(1.0f);
                (holder.getView(R.id.iv_sign_2_2)).setAlpha(1.0f);
                holder.getView(R.id.iv_sign_0).setAlpha(1.0f);
                holder.getView(R.id.tv_price).setAlpha(1.0f);
                holder.getView(R.id.iv_sign_done).setVisibility(View.GONE);
            } else if (TextUtils.equals(signBean.state, "0")) {
                mIvDay1Bg.setBackgroundResource(R.drawable.shape_f1f4f8_r8);
                mTvPrice.setVisibility(View.GONE);
                ivSignDayIcon.setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_sign_2_1)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.color_131b23));
                ((TextView) holder.getView(R.id.tv_sign_2_2)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.color_131b23));
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.color_131b23));
                holder.getView(R.id.iv_sign_done).setVisibility(View.VISIBLE);
                TextView tv_sign_2_1 = ((TextView) holder.getView(R.id.tv_sign_2_1));
                TextView tv_sign_2_2 = ((TextView) holder.getView(R.id.tv_sign_2_2));
                tv_sign_2_1.setAlpha(0.4f);
                tv_sign_2_2.setAlpha(0.4f);
                (holder.getView(R.id.iv_sign_2_1)).setAlpha(0.4f);
                (holder.getView(R.id.iv_sign_2_2)).setAlpha(0.4f);
                holder.getView(R.id.iv_sign_0).setAlpha(0.4f);
                holder.getView(R.id.tv_price).setAlpha(0.4f);
            } else {
                mIvDay1Bg.setBackgroundResource(R.drawable.shape_f1f4f8_r8);
                ivSignDayIcon.setVisibility(View.VISIBLE);
                mTvPrice.setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_sign_done).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_sign_2_1)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.color_131b23));
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.color_131b23));
                ((TextView) holder.getView(R.id.tv_sign_2_2)).setTextColor(SignInDialog2.this.getContext().getResources().getColor(R.color.color_131b23));
                TextView tv_sign_2_1 = ((TextView) holder.getView(R.id.tv_sign_2_1));
                TextView tv_sign_2_2 = ((TextView) holder.getView(R.id.tv_sign_2_2));
                tv_sign_2_1.setAlpha(1.0f);
                tv_sign_2_2.setAlpha(1.0f);
                (holder.getView(R.id.iv_sign_2_1)).setAlpha(1.0f);
                (holder.getView(R.id.iv_sign_2_2)).setAlpha(1.0f);
                holder.getView(R.id.iv_sign_0).setAlpha(1.0f);
                holder.getView(R.id.tv_price).setAlpha(1.0f);
            }
            TextView mTvPanNum = ((TextView) holder.getView(R.id.tv_sign_2_1));
            TextView mTvCardNum = ((TextView) holder.getView(R.id.tv_sign_2_2));
            // With both counts positive, the two-line group shows the wheel and card counts, and
            // the single icon and price are hidden.
            if (signBean.mixCardNum > 0 && signBean.panNum > 0) {
                holder.getView(R.id.viewGrop).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_sign_0).setVisibility(View.GONE);
                holder.getView(R.id.tv_price).setVisibility(View.GONE);
                mTvPanNum.setText("x" + signBean.panNum);
                mTvCardNum.setText("x" + signBean.mixCardNum);
            } else if (signBean.mixCardNum > 0 && signBean.panNum == 0) {
                holder.getView(R.id.viewGrop).setVisibility(View.GONE);
                holder.getView(R.id.iv_sign_0).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.iv_sign_0)).setImageResource(R.drawable.iv_live_freecard_left);
                mTvPrice.setText("x" + signBean.mixCardNum);
            } else if (signBean.mixCardNum == 0 && signBean.panNum > 0) {
                holder.getView(R.id.viewGrop).setVisibility(View.GONE);
                holder.getView(R.id.iv_sign_0).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.iv_sign_0)).setImageResource(R.drawable.iv_sign_luck_pan);
                mTvPrice.setText("x" + signBean.panNum);
            }

        }
    }

}
