/*
 * Implements a tap-to-send gift button. It inflates batter_gift_layout, which holds a looping
 * default SVGA, a click SVGA played once per tap, and a BatterBgView countdown ring. Each tap
 * release plays a scale bounce, starts the click effect if it is idle, restarts the ring's 5 s
 * countdown, and sends the gift unless a request is already in flight.
 * GiftSendStateListener.complete() fires when the ring's countdown runs out or when a request
 * fails with certain codes. A successful response writes senderGold into the stored user record.
 */
package com.belrivex.tami.common.widget;

import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.activity.R;
import app.base.AppContext;
import app.effect.SvgaHelper;
import app.roomapi.RoomRequests;
import app.user.UserInfoUtils2;
import app.util.StackTraceLogger;

import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.Map;

/**
 * Description: 点击送礼的布局
 */

public class BatterGiftLayout extends RelativeLayout {
    public static final String TAG = BatterGiftLayout.class.getSimpleName();

    private Context context;
    private SVGAImageView clickView;
    private BatterBgView bgView;
    private GiftAo gift;
    /**
     * Blocks overlapping requests: set in sendGift and cleared in each request callback's
     * onFinish. Taps while a request is pending still animate and restart the ring but send
     * nothing.
     */
    private boolean sending = false;

    private GiftSendStateListener giftSendStateListener;

    /**
     * The only constructor that sets gift; instances built from XML keep gift null, and sendGift
     * then does nothing.
     */
    public BatterGiftLayout(Context context, GiftAo gift) {
        this(context, (AttributeSet) null);
        // Assigned after initViews() has already run through the chained constructor; initViews
        // does not read gift.
        this.gift = gift;
    }

    public BatterGiftLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BatterGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public void setGiftSendStateListener(GiftSendStateListener giftSendStateListener) {
        this.giftSendStateListener = giftSendStateListener;
    }


    /**
     * 初始化布局
     */
    private void initViews() {
        // Inflated with a null root and added as the single child, so the XML root's layout_
        // attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.batter_gift_layout, null);
        bgView = view.findViewById(R.id.batter_gift_bg_view);
        // BatterBgView starts its countdown when constructed, so complete() fires about 5 s after
        // creation even if the button is never tapped.
        bgView.setAnimatorEndListener(new BatterBgView.AnimatorEndListener() {
            @Override
            public void onEnd() {
                if (giftSendStateListener != null) {
                    giftSendStateListener.complete();
                }

            }
        });
        clickView = view.findViewById(R.id.batter_gift_click_view);
        // One loop per play, so each tap's effect plays once and isAnimating() becomes false
        // afterwards.
        clickView.setLoops(1);
        SVGAImageView defView = view.findViewById(R.id.batter_gift_def_view);
        SvgaHelper.playByName(context, "batter_gift_default.svga", defView);
        addView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Shrinks to 90% while pressed. ACTION_UP animates back with a bounce, and
                // ACTION_CANCEL snaps straight back to full size.
                setScaleX(0.9f);
                setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
                playScaleAnimation();
                // The click effect is started only when clickView.isAnimating() returns false.
                if (clickView != null && !clickView.isAnimating()) {

                    SvgaHelper.playByName(context, "batter_gift_click.svga", clickView);
                }
                if (bgView != null) {
                    bgView.startProgressAnimation();
                }

                sendGift();
                break;
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture,
        // including UP.
        return true;
    }

    private void sendGift() {
        if (gift != null && !sending) {
            sending = true;
            // The isBossGift flag selects between the two request endpoints; both update gold the
            // same way on success.
            if (gift.isBossGift) {
                sendBossGift();
            } else {
                StackTraceLogger.logTagged("OkHttpResult", "goodsNum=" + gift.goodsNum);
                sendNormalGift();
            }

        }
    }

    private void playScaleAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(200);
        // An OvershootInterpolator with tension 4 lets the interpolated fraction pass 1 before
        // settling, so the scale briefly exceeds 1.0.
        valueAnimator.setInterpolator(new OvershootInterpolator(4f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                // Maps fraction 0 to 0.9 and fraction 1 to 1.0, matching the pressed size set on
                // ACTION_DOWN.
                setScaleX(0.9f + progress * 0.1f);
                setScaleY(0.9f + progress * 0.1f);
            }
        });
        valueAnimator.start();
    }

    /**
     * 发送网络请求
     */
    private void sendNormalGift() {
        RoomRequests.sendGiftVc(gift, new RetrofitCallback<Map>() {
            @Override
            public void onFinish() {
                super.onFinish();
                sending = false;
            }


            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // The first two codes end the session silently through complete(). 3002039 ends it
                // and also shows the server message. Any other code only shows the message, and
                // the session continues.
                switch (errCode) {
                    case 3002009:
                    case 3002003:
                        if (giftSendStateListener != null) {
                            giftSendStateListener.complete();
                        }
                        break;
                    case 3002039:
                        if (giftSendStateListener != null) {
                            giftSendStateListener.complete();
                        }
                        ToastUtils.show(context, errMsg, Toast.LENGTH_SHORT);
                        break;
                    default:
                        ToastUtils.show(context, errMsg, Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onSuccess(Map map) {
                try {
                    // senderGold is cast to String and parsed to int before the stored register
                    // bean is saved. A wrong type, a bad number or a null bean is swallowed by the
                    // catch, leaving the stored gold unchanged.
                    if (map.containsKey("senderGold")) {
                        String senderGold = (String) map.get("senderGold");
                        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        registerBean.userInfo.gold = Integer.parseInt(senderGold);

                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    }
                } catch (Exception ignored) {
                }
            }

        });
    }

    /**
     * 发送 boss 礼物请求
     */
    private void sendBossGift() {
        RoomRequests.sendBossGift(gift, new RetrofitCallback<Map>() {
            @Override
            public void onFinish() {
                super.onFinish();
                sending = false;
            }


            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Error handling is identical to sendNormalGift.
                switch (errCode) {
                    case 3002009:
                    case 3002003:
                        if (giftSendStateListener != null) {
                            giftSendStateListener.complete();
                        }
                        break;
                    case 3002039:
                        if (giftSendStateListener != null) {
                            giftSendStateListener.complete();
                        }
                        ToastUtils.show(context, errMsg, Toast.LENGTH_SHORT);
                        break;
                    default:
                        ToastUtils.show(context, errMsg, Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onSuccess(Map map) {
                try {
                    if (map.containsKey("senderGold")) {
                        String senderGold = (String) map.get("senderGold");
                        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        registerBean.userInfo.gold = Integer.parseInt(senderGold);
                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Callback that carries a selected GiftAo.
     */
    public interface GiftSelectListener {
        void onGiftSelected(GiftAo giftAo);
    }

    /**
     * Can be called more than once per instance, for example once by an error code and again when
     * the ring's countdown ends.
     */
    public interface GiftSendStateListener {
        void complete();
    }
}
