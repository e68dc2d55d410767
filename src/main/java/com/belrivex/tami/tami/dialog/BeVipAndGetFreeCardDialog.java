/*
 * A full-screen dialog that the user cannot cancel. Once built, it sends two daily sign-in
 * requests at once and fills its card sections from their replies. The first reply supplies
 * match-card awards; the second supplies chat cards and, when sessionVersion is 2, a bag gift.
 * Both callbacks set the shared awardLoaded and chatCardLoaded flags, and whichever finishes last
 * calls queryMatchCard, which posts EventBus events once a match-card expiry arrives. Dismissing
 * posts navigation events, then either switches HomeActivity to tab 1 or finishes any other owner,
 * and finally scales and fades out before the real dismiss.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.data.JoinActivityCardBean;
import com.belrivex.tami.tami.home.data.JoinActivityCardBeanExtra;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.net.TamiApi;
import app.prefs.PrefKeys;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BeVipAndGetFreeCardDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private SecondaryClickListener secondaryListener;
    private PrimaryClickListener primaryListener;
    /**
     * Blocks animateDismiss from starting again while the 200 ms exit animation is running; it is
     * reset when the fade ends.
     */
    private boolean dismissing;
    public String shareUrl = "https://share.example/invite";
    private View rootView;
    /**
     * Count from the constructor, written into tv_beannum as "+N". For example, 5 becomes "+5".
     */
    private int presentCount;

    /**
     * Owner activity that dismiss() switches tabs on or finishes.
     */
    private Activity ownerActivity;

    public BeVipAndGetFreeCardDialog(@NonNull Activity context, int prsents) {
        super(context, R.style.MyDialogStyle);
        this.presentCount = prsents;
        this.ownerActivity = context;
        // Failures in initViews are swallowed, so the constructor always returns an instance.
        try {
            initViews();
        } catch (Exception e) {

        }
    }

    private void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bevipandgetfreecard, null, false);
        rootView = inflate;
        setContentView(inflate);

        final Window window = getWindow();
        // Removing the decor padding lets the MATCH_PARENT layout reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 让窗口充满
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Back presses and outside touches cannot close the dialog. tv_got_it closes it through
        // the overridden dismiss().
        setCancelable(false);
        contentView = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView view = findViewById(R.id.tv_beannum);
        if (presentCount == 0) {
            findViewById(R.id.iv_bean).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_bean).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            view.setText("+" + presentCount);
        }

        loadCards();

    }

    /**
     * Each callback sets its own flag, and queryMatchCard runs only once both are true. The
     * match-card query therefore waits for whichever request replies last.
     */
    public boolean chatCardLoaded;
    public boolean awardLoaded;

    private void loadCards() {
        QueryDailySignInAo ao1 = new QueryDailySignInAo();
        ao1.userId = UserInfoUtils2.getUserIdString();
        // This first request sends ExtraBean serialized as JSON in extra; the second request sends
        // no extra.
        ao1.activityType = "108";
        QueryDailySignInAo.ExtraBean bean = new QueryDailySignInAo.ExtraBean();
        bean.recType = 1;
        bean.downloadWafa = 0;
        ao1.extra = JsonUtils.toJson(bean);
        TamiApi.signInDaily(ao1, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra joinActivityCardBeanExtra) {
                // The flag is set before any branching, so the completion check below sees it even
                // when the reply is null.
                awardLoaded = true;
                if (joinActivityCardBeanExtra != null) {
                    // The reply's extra string is parsed again as a JoinActivityCardBean. Only the
                    // first received award is shown; for example, awardId 3 renders as "Match
                    // Card\n×3".
                    JoinActivityCardBean joinActivityCardBean = JsonUtils.fromJson(
                            joinActivityCardBeanExtra.getExtra(), JoinActivityCardBean.class);
                    if (joinActivityCardBean != null) {
                        if (joinActivityCardBean.receivedAwards != null
                                && joinActivityCardBean.receivedAwards.size() > 0) {
                            ((TextView) findViewById(R.id.tv_match_card))
                                    .setText("Match Card\n×" + (joinActivityCardBean.receivedAwards.get(0).awardId));
                        } else {
                            findViewById(R.id.rl_match_cards).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.rl_match_cards).setVisibility(View.GONE);
                    }
                } else {
                    // A null reply closes the dialog through the overridden dismiss(), which also
                    // posts the navigation events.
                    dismiss();
                }
                if (chatCardLoaded && awardLoaded) {
                    queryMatchCard();
                }
            }
        });

        QueryDailySignInAo ao2 = new QueryDailySignInAo();
        ao2.userId = UserInfoUtils2.getUserIdString();
        ao2.activityType = "109";
        // Second request; the extra in its reply is read as raw JSON for count, pickGoodsNum and
        // pickGoodsUrl.
        TamiApi.signInDaily(ao2, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra joinActivityCardBeanExtra) {
                chatCardLoaded = true;
                if (joinActivityCardBeanExtra == null) {
                    findViewById(R.id.rl_chat_cards).setVisibility(View.GONE);
                    findViewById(R.id.rl_chat_cards2).setVisibility(View.GONE);
                    // The both-loaded check runs here before the early return, so a null
                    // response that finishes second still starts queryMatchCard.
                    if (chatCardLoaded && awardLoaded) {
                        queryMatchCard();
                    }
                    return;
                } else {
                    String extra = joinActivityCardBeanExtra.getExtra();
                    try {
                        JSONObject jsonObject = new JSONObject(extra);
                        String num = null;
                        // count is optional. Without it both chat-card rows are hidden. With it
                        // both rows show, so count "2" gives "x 2" and "Video Chat\nCards x 2".
                        if (jsonObject.has("count")) {
                            num = jsonObject.getString("count");
                        }

                        if (num == null) {
                            findViewById(R.id.rl_chat_cards).setVisibility(View.GONE);
                            findViewById(R.id.rl_chat_cards2).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.rl_chat_cards).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_chat_cards2).setVisibility(View.VISIBLE);
                        }
                        if (num != null) {
                            ((TextView) findViewById(R.id.tv_chat_card_num))
                                    .setText("x " + num);
                            ((TextView) findViewById(R.id.tv_chat_card))
                                    .setText("Video Chat\nCards x " + num);
                        }
                        // For sessionVersion 2 the bag gift needs both pickGoodsNum and
                        // pickGoodsUrl. With both present the gift shows and rl_chat_cards hides,
                        // leaving rl_chat_cards2. With either missing, the gift and rl_chat_cards2
                        // hide. Other versions hide both.
                        if (RuntimeState.sessionVersion == 2) {
                            String pickGoodsUrl = null;
                            String pickGoodsNum = null;
                            if (jsonObject.has("pickGoodsNum") && jsonObject.has("pickGoodsUrl")) {
                                pickGoodsNum = jsonObject.getString("pickGoodsNum");
                                pickGoodsUrl = jsonObject.getString("pickGoodsUrl");
                            }
                            if (pickGoodsUrl == null || pickGoodsNum == null) {
                                findViewById(R.id.rl_boss_gift).setVisibility(View.GONE);
                                findViewById(R.id.rl_chat_cards2).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.rl_boss_gift).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_chat_cards).setVisibility(View.GONE);
                            }

                            // Reads the visibility back rather than testing the strings again; the
                            // gift is VISIBLE only when both values were found above.
                            if (findViewById(R.id.rl_boss_gift).getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.tv_boss_gift_num))
                                        .setText("Bag Gift\n×" + pickGoodsNum);
                                ImageLoader.loadUrlResized((ImageView) findViewById(R.id.iv_boss_gift),
                                        pickGoodsUrl);
                            }
                        } else {
                            findViewById(R.id.rl_boss_gift).setVisibility(View.GONE);
                            findViewById(R.id.rl_chat_cards2).setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (chatCardLoaded && awardLoaded) {
                    queryMatchCard();
                }
            }
        });
    }

    private void queryMatchCard() {
        // The expiry time is not used. The listener posts a getMatchCard event tagged with
        // from=bevip, then a refreshFreeLinkState event.
        QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
            @Override
            public void onCardExpireTime(long time) {
                // 抛出直接匹配卡
                EventBusBaseData busBaseData = new EventBusBaseData();
                busBaseData.KEY = EventBusBaseData.getMatchCard;
                busBaseData.map = new HashMap<>();
                busBaseData.map.put("from", "bevip");
                EventBus.getDefault().post(busBaseData);

                EventBusBaseData busBaseData2 = new EventBusBaseData();
                busBaseData2.KEY = EventBusBaseData.refreshFreeLinkState;
                EventBus.getDefault().post(busBaseData2);
            }
        });
    }

    public void animateDismiss(final Runnable runnable) {
        // Runs a 200 ms scale-down on the content and a fade-out on the root together; the window
        // closes when the fade ends.
        if (dismissing) {
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        contentView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Calls the base Dialog.dismiss() directly, because this.dismiss() would post the
                // events again and start another animation.
                BeVipAndGetFreeCardDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every close, whether from the button or a null award reply, posts getVip, navigates,
        // posts ViewPage0 and then animates out.
        EventBusBaseData busBaseData = new EventBusBaseData();
        busBaseData.KEY = EventBusBaseData.getVip;
        EventBus.getDefault().post(busBaseData);
        // On HomeActivity the dialog switches to tab 1. Any other owner is finished, and
        // goRecommend is posted.
        if (ownerActivity instanceof HomeActivity) {
            ((HomeActivity) ownerActivity).switchTab(1);
        } else {
            ownerActivity.finish();
            EventBusBaseData busBaseData2 = new EventBusBaseData();
            busBaseData2.KEY = EventBusBaseData.goRecommend;
            EventBus.getDefault().post(busBaseData2);
        }
        EventBusBaseData busBaseData3 = new EventBusBaseData();
        busBaseData3.KEY = EventBusBaseData.ViewPage0;
        EventBus.getDefault().post(busBaseData3);
        animateDismiss(null);
    }

    public interface PrimaryClickListener {
        void onClick();
    }

    public void setPrimaryListener(PrimaryClickListener onPrimaryClickListener) {
        this.primaryListener = onPrimaryClickListener;
    }

    public interface SecondaryClickListener {
        void onClick();
    }

    public void setSecondaryListener(SecondaryClickListener onSecondaryClickListener) {
        this.secondaryListener = onSecondaryClickListener;
    }

    public BeVipAndGetFreeCardDialog setStartText(String startText) {
        return this;
    }

    public BeVipAndGetFreeCardDialog setButtonText(String text) {
        return this;
    }



    @Override
    public void onClick(View v) {
        // Returns early on rapid repeated taps.
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            // A dialog that is already showing is left alone, so the entry animation and the flag
            // are not redone.
            if (isShowing())
                return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // Skips owners that are finishing or, from API 17 where isDestroyed exists, destroyed,
            // because adding a window to them fails.
            if (owner instanceof Activity && ((Activity) owner).isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed())
                    return;
            }
            super.show();

            // The flag is written only after super.show() returns, so a skipped or failed show
            // leaves it unset.
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.localBuyVip, true);

            // The entry animation mirrors the exit: the content scales from 0.8 to 1 while the
            // root fades in, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            scaleAnimation.setDuration(200);
            contentView.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {
        }
    }
}
