/*
 * Shows a seven-day check-in dialog and claims today's reward. The one-argument constructor builds
 * the views and requests the user's sign-in record. Unless the record has exactly 7 awards, the
 * dialog closes. Otherwise each day gets a state: claimed, today or upcoming. The first six days
 * go into a 3-column grid and the seventh has its own tile. Claiming sends a join request; on
 * success it shows the next day's reward in a follow-up dialog, closes this one, posts a sign-in
 * event and calls the claim listener. Showing and closing animate a 200 ms scale and fade.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppContext;
import app.common.ClickUtils;
import app.dialog4.TomorrowSignInDialog;
import app.network.api.ApiRequests;
import app.tami.ui.BaseListAdapter;
import app.tami.ui.ViewHolder;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.home.data.SignBean;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.tami.network.data.QueryDailySignInBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View dialogView;
    private OnCloseListener closeListener;
    private OnClaimListener claimListener;
    /**
     * Set while the dismiss animation runs, so repeated dismiss calls in that window do nothing;
     * cleared when the fade ends.
     */
    private boolean dismissing;

    /**
     * Only this constructor builds the views and starts the sign-in request; errors from either
     * are swallowed.
     */
    public SignInDialog(@NonNull Context context) {
        super(context);
        try {
            initView();
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the one-argument constructor, this one and the next inflate nothing and send no
     * request.
     */
    public SignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * One entry per award, in day order; index 6 is the day-seven reward.
     */
    public final List<SignBean> signs = new ArrayList<>();


    public SignInDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Days already signed, copied from the response and used after a claim to find the next day's
     * reward.
     */
    private int signedDays;

    /**
     * The request runs asynchronously, so signs, signedDays and signInData stay empty until its
     * response arrives.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.signin_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps do not close the dialog; only the close button and code do.
        setCancelable(false);
        dialogView = rootView.findViewById(R.id.ll_dialog);

        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_claim).setOnClickListener(this);

        QueryDailySignInAo ao = new QueryDailySignInAo();
        ao.activityType = "19";
        ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;

        ApiRequests.requestDailySignIn(ao, new RetrofitCallback<QueryDailySignInBean>() {
            @Override
            public void onSuccess(QueryDailySignInBean bean) {
                // Any response without exactly 7 awards closes the dialog before the lists or
                // views are filled.
                if (bean == null || bean.awards == null || !(bean.awards!=null&&bean.awards.size() == 7)) {
                    SignInDialog.this.dismiss();
                    return;
                }
                signInData = bean;
                for (int i = 0; i < bean.awards.size(); i++) {
                    QueryDailySignInBean.AwardsBean awardsBean = bean.awards.get(i);
                    SignBean signBean = new SignBean();
                    // Each award becomes a card with "+" plus its goods value and a label from
                    // "DAY 1" to "DAY 7".
                    signBean.num = "+" + awardsBean.goodsValue;
                    signBean.dayName = "DAY " + (i + 1);
                    signs.add(signBean);
                }
                signedDays = bean.days;
                // State "0" is claimed, "1" today's claimable day and "2" upcoming. With days 3
                // and flag false, indices 0–2 get "0", index 3 "1" and 4–6 "2". With flag true no
                // day gets "1", so 3–6 are "2".
                for (int i = 0; i < signs.size(); i++) {
                    if (!bean.flag) {
                        if (i < bean.days) {
                            signs.get(i).state = "0";
                        } else if (i == bean.days) {
                            signs.get(i).state = "1";
                        } else {
                            signs.get(i).state = "2";
                        }
                    } else {
                        if (i < bean.days) {
                            signs.get(i).state = "0";
                        } else {
                            signs.get(i).state = "2";
                        }
                    }
                }

                TextView tvSignDays = rootView.findViewById(R.id.tv_signdays);
                tvSignDays.setText(AppContext.getContext().getString(R.string.str_signed_days, String.valueOf(bean.days)));

                TextView tvSignPrice = rootView.findViewById(R.id.tv_day7_num);
                // The day-seven reward is shown in its own tile, not in the grid.
                tvSignPrice.setText(signs.get(6).num);

                RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // All entries except the last go to the grid, giving six cards in two rows of
                // three.
                List<SignBean> realSignData = new ArrayList<>();
                for (int i = 0; i < signs.size(); i++) {
                    if (i != signs.size() - 1) {
                        realSignData.add(signs.get(i));
                    }
                }
                SignAdapter adapter = new SignAdapter(getContext(), realSignData);
                recyclerView.setAdapter(adapter);

                ImageView ivBgDay7 = rootView.findViewById(R.id.iv_day7_bg);

                // Six days signed and today not yet claimed means day seven is today's claimable
                // day.
                if (bean.days == 6 && !bean.flag) {
                    ivBgDay7.setImageResource(R.drawable.iv_sign_day7_select);
                }


                // With all seven days signed, the day-seven tile shows its done image and hides
                // its price.
                if (bean.days == 7) {
                    ivBgDay7.setImageResource(R.drawable.iv_sign_day7_done);
                    tvSignPrice.setVisibility(View.GONE);
                }


            }
        });


    }


    /**
     * Every dismiss goes through the closing animation; the real close happens when the fade ends.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public void dismissWithAnimation(final Runnable runnable) {

        if (dismissing) {
            return;
        }

        try {

            dismissing = true;
            // Scales the dialog body from 1 to 0.8 around its centre while the whole root fades
            // from 1 to 0, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogView.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                // Dialog's own dismiss is called here, after the fade, so the animation can play
                // before the window goes.
                public void onAnimationEnd(Animation animation) {
                    dismissing = false;
                    SignInDialog.super.dismiss();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
        }

    }


    public void setOnClaimListener(OnClaimListener listener) {
        claimListener = listener;
    }


    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }




    /**
     * Draws one grid day: today's card is larger at 68×78 dp with white price text; claimed and
     * upcoming cards are 60×72 dp.
     */
    public class SignAdapter extends BaseListAdapter<SignBean> {

        public SignAdapter(Context context, List<SignBean> list) {
            super(context, R.layout.layout_item_sign, list);
        }

        @Override
        public void convert(ViewHolder holder, int position, SignBean bean) {

            ImageView ivDay1Bg = holder.getView(R.id.iv_day1_bg);
            ImageView ivDay1Hadget = holder.getView(R.id.iv_day1_hadget);
            TextView tvPrice = holder.getView(R.id.tv_price);
            tvPrice.setText(bean.num);

            holder.setText(R.id.tv_day1, bean.dayName);

            // Claimed cards hide the price and show the claimed mark; today's and upcoming cards
            // show the price and hide the mark.
            if (TextUtils.equals(bean.state, "1")) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 68), ScreenUtils.dp2px(AppContext.getContext(), 78));
                ivDay1Bg.setLayoutParams(params);
                ivDay1Bg.setImageResource(R.drawable.iv_sign_get_today);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setTextColor(Color.WHITE);
                ivDay1Hadget.setVisibility(View.GONE);
            } else if (TextUtils.equals(bean.state, "0")) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 60), ScreenUtils.dp2px(AppContext.getContext(), 72));
                ivDay1Bg.setLayoutParams(params);
                ivDay1Bg.setImageResource(R.drawable.iv_sign_had_get_bg);
                tvPrice.setVisibility(View.GONE);
                ivDay1Hadget.setVisibility(View.VISIBLE);

            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(AppContext.getContext(), 60), ScreenUtils.dp2px(AppContext.getContext(), 72));
                ivDay1Bg.setLayoutParams(params);
                ivDay1Bg.setImageResource(R.drawable.iv_sing_get_not_get_bg);
                tvPrice.setVisibility(View.VISIBLE);
                ivDay1Hadget.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {


        // Taps that ClickUtils.isFastClick reports as too quick are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }


        // The close listener runs before the closing animation starts.
        if (v.getId() == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.onClick();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_claim) {

            try {
                // Taps do nothing if today is already claimed; before the response arrives
                // signInData is null, and the exception is caught, so the tap also does nothing.
                if (signInData.flag) {
                    return;
                }

                // 领取之，
                QueryDailySignInAo ao = new QueryDailySignInAo();
                ao.activityType = "19";
                ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
                // Only success is handled; the follow-up dialog, dismissal, event and claim
                // listener all wait for it.
                ApiRequests.requestJoinActivity(ao, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        String tomorrowSignPrice = "";
                        // signedDays is the count before this claim, so the next day is index
                        // signedDays + 1. With 2 signed, today is index 2 and "DAY 4" at index 3
                        // is shown. With 6 it wraps to day one; with 7 nothing further happens.
                        if (signedDays == 6) {
                            tomorrowSignPrice = signs.get(0).num;
                        } else if (signedDays == 7) {
                            return;
                        } else {
                            tomorrowSignPrice = signs.get(signedDays + 1).num;
                        }
                        TomorrowSignInDialog dialog = new TomorrowSignInDialog(getContext(), tomorrowSignPrice);
                        dialog.show();
                        dismiss();
                        // Posts a signSuccess event on the default EventBus for other screens to
                        // react to.
                        EventBusBaseData event = new EventBusBaseData();
                        event.KEY = EventBusBaseData.signSuccess;
                        EventBus.getDefault().post(event);
                        if (claimListener != null) {
                            claimListener.onClick();
                        }
                    }
                });

            } catch (Exception e) {

            }
        }
    }

    /**
     * Last sign-in response; onClick reads its flag to block a second claim.
     */
    public QueryDailySignInBean signInData;

    @Override
    public void show() {

        try {
            // Showing is skipped if the dialog is already visible or its Activity is finishing.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (isShowing() || (owner instanceof Activity) && ((Activity) owner).isFinishing()) {
                return;
            }

            // isDestroyed exists only from API 17, so older devices check only isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if ((owner instanceof Activity) && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            super.show();
            // Mirrors the closing animation: the body scales from 0.8 to 1 and the root fades in,
            // both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogView.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);
        } catch (Exception e) {
        }

    }


    /**
     * Called when the close button is tapped, before the dialog animates out.
     */
    public interface OnCloseListener {
        void onClick();
    }

    /**
     * Called after a successful claim, once the follow-up dialog and event have been posted.
     */
    public interface OnClaimListener {
        void onClick();
    }
}
