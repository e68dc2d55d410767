/*
 * Runs an onboarding screen through three panels in turn. The talking panel has three rows of
 * endlessly scrolling images and an animated count. The search panel has a timed count-up and
 * fade-ins, and the match panel ends the guide by switching HomeActivity to tab 0. A buy banner
 * also shows a one-hour discount countdown kept in preferences, refreshed when a clickBaoNum event
 * arrives on EventBus. handler carries row scrolling and match timers, mRepeatHandler the count
 * jitter and timehandler the countdown, and hadDown stops the repeating work once the guide ends
 * or the fragment is destroyed.
 */
package com.belrivex.tami.tami.guide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.AppContext;
import app.util.ScreenUtils;
import app.common.SpUtils;
import app.analytics.events.UserBehaviorTracker;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.DateUtils;
import app.main.module.feature.R;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.dialog.LuckBuyVipDialog2;
import com.belrivex.tami.tami.home.HomeActivity;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TamiGuideTalkingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Length in ms of one scroll pass and also the delay before the next pass, so each pass starts
     * as the previous one ends.
     */
    public static final int time = 20000;
    private ImageView mImageViewOne0;
    private ImageView mImageViewOne1;
    private ImageView mImageViewTwo0;
    private ImageView mImageViewTwo1;
    private ImageView mImageViewThree0;
    private ImageView mImageViewThree1;
    private TextView mTvNumber;
    private TextView mTvContinue;
    private TextView mTvMatchNum;
    /**
     * The flow shows these panels one at a time, from talking to search to match; onHiddenChanged
     * can reset it to talking.
     */
    public View mParentTalking;
    public View mParentSearch;
    public View mParentMatch;
    /**
     * Drives the discount countdown. All three handlers are cleared in onDestroy, and handler and
     * mRepeatHandler are also cleared in guideFinish.
     */
    public Handler timehandler = new Handler(Looper.getMainLooper());
    /**
     * Kept from afterInject for the view lookups in showSearch.
     */
    private View rootView;

    /**
     * Created without a looper, so it binds to the looper of the thread that constructs the
     * fragment; it carries only the count jitter chain.
     */
    private Handler mRepeatHandler = new Handler();

    /**
     * Kept so hiding or destroying the fragment can cancel the search count-up.
     */
    public ValueAnimator valueAnimator;
    /**
     * guideFinish acts only once the match panel is visible, which follows showSearch, so this is
     * set by then.
     */
    public CamdyImageView webpBg;
    /**
     * Carries the three row runnables and both match-panel timers, so one
     * removeCallbacksAndMessages stops them all.
     */
    public Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Both images of a row move two of their own widths: the first from -0.5 to 1.5 and
            // the second from -2.5 to -0.5. The second ends where the first began, so each restart
            // continues the loop seamlessly, provided both images share one width.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                    , -0.5f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(time);
            TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                    , -2.5f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation1.setInterpolator(new LinearInterpolator());
            translateAnimation1.setDuration(time);

            mImageViewOne0.startAnimation(translateAnimation);
            mImageViewOne1.startAnimation(translateAnimation1);

            handler.postDelayed(runnable, time);

        }
    };
    public Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // Mirror of the first row, moving the other way: 0.5 to -1.5 and 2.5 to 0.5 widths.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(time);
            TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                    , 2.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation1.setInterpolator(new LinearInterpolator());
            translateAnimation1.setDuration(time);

            mImageViewTwo0.startAnimation(translateAnimation);
            mImageViewTwo1.startAnimation(translateAnimation1);

            handler.postDelayed(runnable1, time);

        }
    };
    public Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Same offsets and direction as the first row.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                    , -0.5f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(time);
            TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                    , -2.5f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation1.setInterpolator(new LinearInterpolator());
            translateAnimation1.setDuration(time);

            mImageViewThree0.startAnimation(translateAnimation);
            mImageViewThree1.startAnimation(translateAnimation1);

            handler.postDelayed(runnable2, time);

        }
    };

    @Override
    public void afterInject(View views) {
        EventBus.getDefault().register(this);        // register this fragment to receive events
        rootView = views;
        mImageViewOne0 = views.findViewById(R.id.iv_one0);
        mImageViewOne1 = views.findViewById(R.id.iv_one1);
        mImageViewTwo0 = views.findViewById(R.id.iv_two0);
        mImageViewTwo1 = views.findViewById(R.id.iv_two1);
        mImageViewThree0 = views.findViewById(R.id.iv_three0);
        mImageViewThree1 = views.findViewById(R.id.iv_three1);
        mTvNumber = views.findViewById(R.id.tv_number);
        mTvContinue = views.findViewById(R.id.tv_continue);
        mTvMatchNum = views.findViewById(R.id.tv_match_num);
        mParentTalking = views.findViewById(R.id.parent_talking);
        mParentSearch = views.findViewById(R.id.parent_search);
        mParentMatch = views.findViewById(R.id.parent_perfect_match);

        // Each runnable starts its row at once and then reschedules itself every time ms until
        // guideFinish or onDestroy clears handler. Hiding clears it too, and showing restarts them.
        handler.post(runnable);
        handler.post(runnable1);
        handler.post(runnable2);

        // Counts the number up once, then hands over to the jitter chain.
        setNum();

        mTvContinue.setOnClickListener(this);

        // These must be found before the showBaoXiangBuy call below, which sets their visibility.
        iv_buy_svip = views.findViewById(R.id.iv_buy_svip);
        tv_time = views.findViewById(R.id.tv_time);
        iv_buy_svip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LuckBuyVipDialog2(getActivity()).show();
            }
        });
        // Sets the banner from preferences and starts the countdown when the banner is shown.
        if (showBaoXiangBuy()) {
        }
    }

    public ImageView iv_buy_svip;
    public TextView tv_time;

    /**
     * Runs on the main thread because it touches views; only the clickBaoNum key is handled, and
     * it re-reads the banner state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {
        if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.clickBaoNum)) {
            showBaoXiangBuy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide_talking;
    }

    @Override
    public void onClick(View v) {
        // Switches from talking to search and starts the search step. The rows keep scrolling
        // behind the hidden panel because handler is not cleared.
        if (v.equals(mTvContinue)) {
            mParentTalking.setVisibility(View.GONE);
            mParentSearch.setVisibility(View.VISIBLE);
            showSearch();
            clickBehavior();
        }
    }

    private void clickBehavior() {
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_starttalking_click", null);
    }

    /**
     * Set once the guide finishes or the fragment is destroyed; it stops the jitter chain and
     * disables the hide and show handling.
     */
    private boolean hadDown;
    /**
     * Set when the search count-up is cancelled and cleared each time a search starts.
     */
    private boolean isAnimationCancel = false;

    /**
     * Both the tap and the auto-finish timer call this. Clearing handler removes the pending timer
     * after a tap, and setClickable(false) blocks taps after the timer fires.
     */
    private void guideFinish() {
        if (mParentMatch.getVisibility() != View.VISIBLE)
            return;
        hadDown = true;

        mParentMatch.setClickable(false);
        HomeActivity.showRoomList = true;

        // The cast requires the host activity to be a HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).switchTab(0);
        }
        mRepeatHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        timehandler.removeCallbacksAndMessages(null);
        webpBg.clearAnimation();
    }

    /**
     * A stored 0 means no window exists yet, so the current time is stored. Example: a window
     * started at 10:00 and read at 11:30 is 90 minutes old, over 60, so it restarts at 11:30 and
     * is saved.
     */
    private void initDiscountTime() {
        discountStartTime = SpUtils.getLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, 0L);
        if (discountStartTime == 0) {
            discountStartTime = (System.currentTimeMillis());
            SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - discountStartTime > 60 * 60 * 1000) {
            discountStartTime = (System.currentTimeMillis());
            SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }

        if (System.currentTimeMillis() - discountStartTime > 60 * 60 * 1000) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            String s = DateUtils.formatTimeToHourEnd(discountStartTime, System.currentTimeMillis());
            tv_time.setText(s);
            timehandler.removeCallbacksAndMessages(null);
            // Each tick restarts an expired window, updates the text and reposts itself while the
            // user is not VIP. Once the user is VIP, it stops and hides both banner views.
            timehandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((System.currentTimeMillis() - discountStartTime) > 60 * 60 * 1000) {
                        discountStartTime = (System.currentTimeMillis());
                        SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
                    }
                    String s = DateUtils.formatTimeToHourEnd(discountStartTime, System.currentTimeMillis());
                    tv_time.setText(s);

                    if (!UserInfoUtils2.isVip()) {
                        timehandler.postDelayed(this, 1000);
                    } else {
                        tv_time.setVisibility(View.GONE);
                        iv_buy_svip.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Start of the current discount window in epoch ms, mirrored in BaoVIPSTARTTIME so it carries
     * across launches.
     */
    public long discountStartTime = 0;

    /**
     * Returns true only when clickBaoNum is unset, after hiding the buy views. It returns false
     * for the tertiary app id, leaving the views untouched, and false when the views are shown.
     * Every call that reaches initDiscountTime restarts the one ticker on timehandler.
     */
    private boolean showBaoXiangBuy() {
        if (AppConfig.isTertiaryAppId()) {
            return false;
        }
        String showBaoNum = SpUtils.getString(AppContext.getContext(), PrefKeys.clickBaoNum, "");
        if (TextUtils.isEmpty(showBaoNum)) {
            iv_buy_svip.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            return true;
        } else {
            iv_buy_svip.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);

            // Values other than 0, 1 and 2 leave the current image in place.
            String click = SpUtils.getString(AppContext.getContext(), PrefKeys.clickBaoNum, "0");
            switch (click) {
                case "0":
                    iv_buy_svip.setImageResource(R.drawable.iv_baotop_0);
                    break;
                case "1":
                    iv_buy_svip.setImageResource(R.drawable.iv_baotop_1);
                    break;
                case "2":
                    iv_buy_svip.setImageResource(R.drawable.iv_baotop_2);
                    break;
            }

            initDiscountTime();
            return false;
        }
    }

    /**
     * Target is nextInt(4953) % 2608 + 2346, within 2346..4953; a draw of 3000 gives 392 + 2346 =
     * 2738. The count rises from 0 over 5 s, and its end starts the jitter chain.
     */
    private void setNum() {
        ValueAnimator anim = ValueAnimator.ofInt(0, new Random().nextInt(4953) % 2608 + 2346);
        anim.setDuration(5000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mTvNumber != null) {
                    mTvNumber.setText(animation.getAnimatedValue().toString());
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startAnimationRepeat();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * The background is sized to a square the width of the screen. The fade-ins are posted on the
     * views themselves, not on handler, so clearing handler does not stop them.
     */
    private void showSearch() {
        isAnimationCancel = false;
        TextView numberView = rootView.findViewById(R.id.tv_search_number);
        webpBg = rootView.findViewById(R.id.iv_webp_bg);
        ImageView webpView1 = rootView.findViewById(R.id.iv_webp_1);
        ImageView webpView2 = rootView.findViewById(R.id.iv_webp_2);
        ImageView webpView3 = rootView.findViewById(R.id.iv_webp_3);
        ViewGroup.LayoutParams params = webpBg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenWidth(mContext);
        webpBg.setLayoutParams(params);
        ImageLoader.loadFrescoResource(R.drawable.animation_searching, webpBg);
        webpView3.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWebP(webpView3);
            }
        }, 800);
        webpView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWebP(webpView2);
            }
        }, 2400);
        webpView1.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWebP(webpView1);
            }
        }, 4000);

        // nextInt(899) gives 0..898, and modulo 498 plus 402 gives 402..899. Example: 600 % 498 =
        // 102, so 504.
        int matchNumber = new Random().nextInt(899) % (900 - 402) + 402;
        valueAnimator = ValueAnimator.ofInt(0, matchNumber);
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (numberView != null) {
                    numberView.setText(animation.getAnimatedValue().toString());
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animator, so onAnimationEnd runs after onAnimationCancel;
                // the flag keeps a cancelled search from moving on to the match panel.
                if (isAnimationCancel)
                    return;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvMatchNum.setText(String.valueOf(matchNumber));
                        mParentSearch.setVisibility(View.GONE);
                        mParentMatch.setVisibility(View.VISIBLE);

                        // Auto-finish delay is randomNum * 10 ms, 2000..2990 ms; a draw giving 250
                        // waits 2.5 s.
                        int randomNum = new Random().nextInt(100) + 200;

                        mParentMatch.setClickable(true);
                        mParentMatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guideFinish();
                            }
                        });
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                guideFinish();
                            }
                        }, randomNum * 10);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimationCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Shows the view and fades it in over 200 ms.
     */
    private void showWebP(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(200);
        view.startAnimation(alphaAnim);
    }

    /**
     * Starts 1500 ms after the previous step ends and moves the counter by a small random amount
     * over 1 s. The chain continues until guideFinish or onDestroy ends it.
     */
    private void startAnimationRepeat() {
        if (hadDown)
            return;
        mRepeatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // nextInt(20) is 0..19, so the modulo 21 changes nothing, and even draws are
                // negated. A draw of 6 gives -6 and 7 gives +7, so steps range from -18 to +19 and
                // can be 0.
                int num = new Random().nextInt(20) % 21;
                if (num % 2 == 0) {
                    num = -num;
                }
                // The animators only ever write plain integers into this text, so it parses.
                int number = Integer.parseInt(mTvNumber.getText().toString());
                ValueAnimator anim = ValueAnimator.ofInt(number, number + num);
                anim.setDuration(1000);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mTvNumber != null) {
                            mTvNumber.setText(animation.getAnimatedValue().toString());
                        }
                    }
                });
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startAnimationRepeat();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                anim.start();
            }
        }, 1500);
    }

    /**
     * Unregistering pairs with the register call in afterInject. hadDown keeps a jitter animator
     * that ends later from reposting, and cancelling valueAnimator sets isAnimationCancel so its
     * end callback does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hadDown = true;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        mRepeatHandler.removeCallbacksAndMessages(null);
        timehandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding before the guide finishes resets to the talking panel and cancels the search
        // count-up and the pending steps. After guideFinish, the panels are left as they are.
        if (hidden) {
            if (hadDown)
                return;
            mParentTalking.setVisibility(View.VISIBLE);
            mParentSearch.setVisibility(View.GONE);
            mParentMatch.setVisibility(View.GONE);
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            handler.removeCallbacksAndMessages(null);
        } else if (!hadDown) {
            // Rows restart from their start offsets because hiding cleared handler.
            handler.post(runnable);
            handler.post(runnable1);
            handler.post(runnable2);
        }
    }
}
