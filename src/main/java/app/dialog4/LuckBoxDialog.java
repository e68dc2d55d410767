/*
 * Shows a full-screen dialog of three tappable boxes and, once one is tapped, plays a timed reveal
 * before handing over to LuckBuyVipDialog2. initViews builds the window and picks the product from
 * the pay service. With no product, the box taps are never wired, and show closes the dialog right
 * after opening it. A tap runs one of the three open methods, which chain delayed steps on the
 * shared main-thread handler. The tap also stores the tapped index and posts an EventBus event.
 * dismiss and animateDismiss first clear every pending step on that handler, so closing early
 * stops the reveal sequence.
 */
package app.dialog4;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.tami.dialog.LuckBuyVipDialog2;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.effect.EffectRenderer;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.ui2.R;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LuckBoxDialog extends Dialog implements View.OnClickListener {
    private View dialogContainer;
    private View rootView;
    /**
     * True from the start of the closing animation until its end, so repeated dismiss calls during
     * those 200 ms start no second animation.
     */
    private boolean dismissing;
    /**
     * Never set on this dialog itself; it is only forwarded to the follow-up dialog, so the caller
     * hears when LuckBuyVipDialog2 closes, not when this one does.
     */
    private OnDismissListener dismissListener;
    /**
     * Step delays in milliseconds. With these values a tap reveals the row at 0 ms, shows the
     * spinning glow at 800 ms, and closes this dialog and opens the follow-up at 0 + 800 + 3000 =
     * 3800 ms.
     */
    private int startDelay = 0;
    private int scaleDuration = 800;
    private int stayDuration = 3000;
    /**
     * Bound to the main looper so every posted step touches views on the UI thread; animateDismiss
     * empties it with removeCallbacksAndMessages(null), which drops all pending steps at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Chosen in initViews and checked in show; it stays null when the pay service returns no
     * items, which makes show close the dialog again.
     */
    public LiveProductItem product;

    /**
     * Builds the whole view tree during construction, so product is already decided before show is
     * called.
     */
    public LuckBoxDialog(@NonNull Context context, OnDismissListener dismissListener) {
        super(context, R.style.MyDialogStyle);

        this.dismissListener = dismissListener;
        initViews();
    }

    /**
     * Without a listener, nothing is forwarded to the follow-up dialog.
     */
    public LuckBoxDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initViews();
    }

    /**
     * The three open methods differ only in the row views they use. A change to the timing has
     * to be made in all three.
     */
    private void openFirstRow(SimpleDraweeView bao) {
        // R.id and R.drawable are read through null locals; the fields are static, so Java
        // resolves them by type and no null dereference occurs.
        R.id id = null;
        // Hides the pre-tap group and shows the bao view at once; everything else waits for
        // startDelay.
        rootView.findViewById(id.grop_click_before).setVisibility(View.GONE);
        bao.setVisibility(View.VISIBLE);
        R.drawable drawableRes = null;
        EffectRenderer.loadResourceInto(drawableRes.iv_luck_bao, bao);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reveals this row's container but keeps the glow hidden until the boxes have
                // finished growing.
                View parent_click_after_0 = rootView.findViewById(id.parent_click_after_0);
                parent_click_after_0.setVisibility(View.VISIBLE);
                final View iv_guang = rootView.findViewById(id.iv_click_after_0_guang);
                iv_guang.setVisibility(View.GONE);
                final View iv_click_after_0_box_open = rootView.findViewById(id.iv_click_after_0_box_open);
                final View iv_click_after_0_box_off = rootView.findViewById(id.iv_click_after_0_box_off);
                final View iv_click_after_1_box_open = rootView.findViewById(id.iv_click_after_1_box_open);
                final View iv_click_after_1_box_off = rootView.findViewById(id.iv_click_after_1_box_off);
                final View iv_click_after_2_box_open = rootView.findViewById(id.iv_click_after_2_box_open);
                final View iv_click_after_2_box_off = rootView.findViewById(id.iv_click_after_2_box_off);
                // All six box views share one ScaleAnimation that grows them from zero to full
                // size about their centres over scaleDuration.
                List<View> views = new ArrayList<>();
                views.add(iv_click_after_0_box_open);
                views.add(iv_click_after_0_box_off);
                views.add(iv_click_after_1_box_open);
                views.add(iv_click_after_1_box_off);
                views.add(iv_click_after_2_box_open);
                views.add(iv_click_after_2_box_off);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(scaleDuration);
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).startAnimation(scaleAnimation);
                }
                // Fires when the scale ends, scaleDuration after it started.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_guang.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        // Rotates 0 to 359 degrees so the restart at 0 shows no repeated frame;
                        // repeat count -1 is Animation.INFINITE, so with the shared linear
                        // interpolator it turns once every 1500 ms at even speed with no end of
                        // its own.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setRepeatCount(-1);
                        rotateAnimation.setStartOffset(0);
                        rotateAnimation.setDuration(1500);
                        animationSet.setInterpolator(new LinearInterpolator());
                        animationSet.addAnimation(rotateAnimation);
                        iv_guang.startAnimation(animationSet);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This dismiss clears only steps still pending; the follow-up
                                // dialog is built from the same context and shown at once while
                                // this one is still fading out for 200 ms.
                                dismiss();
                                LuckBuyVipDialog2 luckBuyVipDialog2 = new LuckBuyVipDialog2(getContext());
                                if (dismissListener != null) {
                                    luckBuyVipDialog2.setOnDismissListener(dismissListener);
                                }
                                luckBuyVipDialog2.show();
                            }
                        }, stayDuration);
                    }
                }, scaleDuration);
            }
        }, startDelay);
    }

    /**
     * Same sequence and timing as openFirstRow, using the mid row's container, glow and six box
     * views.
     */
    private void openMidRow(SimpleDraweeView bao) {
        R.id id = null;
        rootView.findViewById(id.grop_click_before).setVisibility(View.GONE);
        bao.setVisibility(View.VISIBLE);
        R.drawable drawableRes = null;
        EffectRenderer.loadResourceInto(drawableRes.iv_luck_bao, bao);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the container and view ids differ from the first row; the delays come from
                // the same three fields.
                View parent_click_after_mid = rootView.findViewById(id.parent_click_after_mid);
                parent_click_after_mid.setVisibility(View.VISIBLE);
                final View iv_guang = rootView.findViewById(id.iv_click_after_mid1_guang);
                iv_guang.setVisibility(View.GONE);
                final View iv_click_after_mid1_box_open = rootView.findViewById(id.iv_click_after_mid1_box_open);
                final View iv_click_after_mid1_box_off = rootView.findViewById(id.iv_click_after_mid1_box_off);
                final View iv_click_after_mid2_box_open = rootView.findViewById(id.iv_click_after_mid2_box_open);
                final View iv_click_after_mid2_box_off = rootView.findViewById(id.iv_click_after_mid2_box_off);
                final View iv_click_after_mid3_box_open = rootView.findViewById(id.iv_click_after_mid3_box_open);
                final View iv_click_after_mid3_box_off = rootView.findViewById(id.iv_click_after_mid3_box_off);
                List<View> views = new ArrayList<>();
                views.add(iv_click_after_mid1_box_open);
                views.add(iv_click_after_mid1_box_off);
                views.add(iv_click_after_mid2_box_open);
                views.add(iv_click_after_mid2_box_off);
                views.add(iv_click_after_mid3_box_open);
                views.add(iv_click_after_mid3_box_off);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(scaleDuration);
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).startAnimation(scaleAnimation);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_guang.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setRepeatCount(-1);
                        rotateAnimation.setStartOffset(0);
                        rotateAnimation.setDuration(1500);
                        animationSet.setInterpolator(new LinearInterpolator());
                        animationSet.addAnimation(rotateAnimation);
                        iv_guang.startAnimation(animationSet);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                LuckBuyVipDialog2 luckBuyVipDialog2 = new LuckBuyVipDialog2(getContext());
                                // Every box passes dismissListener on to the follow-up dialog.
                                if (dismissListener != null) {
                                    luckBuyVipDialog2.setOnDismissListener(dismissListener);
                                }
                                luckBuyVipDialog2.show();
                            }
                        }, stayDuration);
                    }
                }, scaleDuration);
            }
        }, startDelay);
    }

    /**
     * Same sequence and timing as openFirstRow, using the right row's container, glow and six box
     * views.
     */
    private void openRightRow(SimpleDraweeView bao) {
        R.id id = null;
        rootView.findViewById(id.grop_click_before).setVisibility(View.GONE);
        bao.setVisibility(View.VISIBLE);
        R.drawable drawableRes = null;
        EffectRenderer.loadResourceInto(drawableRes.iv_luck_bao, bao);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View parent_click_after_right = rootView.findViewById(id.parent_click_after_right);
                parent_click_after_right.setVisibility(View.VISIBLE);
                final View iv_guang = rootView.findViewById(id.iv_click_after_right0_guang);
                iv_guang.setVisibility(View.GONE);
                final View iv_click_after_right0_box_open = rootView.findViewById(id.iv_click_after_right0_box_open);
                final View iv_click_after_right0_box_off = rootView.findViewById(id.iv_click_after_right0_box_off);
                final View iv_click_after_right1_box_open = rootView.findViewById(id.iv_click_after_right1_box_open);
                final View iv_click_after_right1_box_off = rootView.findViewById(id.iv_click_after_right1_box_off);
                final View iv_click_after_right2_box_open = rootView.findViewById(id.iv_click_after_right2_box_open);
                final View iv_click_after_right2_box_off = rootView.findViewById(id.iv_click_after_right2_box_off);
                List<View> views = new ArrayList<>();
                views.add(iv_click_after_right0_box_open);
                views.add(iv_click_after_right0_box_off);
                views.add(iv_click_after_right1_box_open);
                views.add(iv_click_after_right1_box_off);
                views.add(iv_click_after_right2_box_open);
                views.add(iv_click_after_right2_box_off);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(scaleDuration);
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).startAnimation(scaleAnimation);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_guang.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setRepeatCount(-1);
                        rotateAnimation.setStartOffset(0);
                        rotateAnimation.setDuration(1500);
                        animationSet.setInterpolator(new LinearInterpolator());
                        animationSet.addAnimation(rotateAnimation);
                        iv_guang.startAnimation(animationSet);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                LuckBuyVipDialog2 luckBuyVipDialog2 = new LuckBuyVipDialog2(getContext());
                                if (dismissListener != null) {
                                    luckBuyVipDialog2.setOnDismissListener(dismissListener);
                                }
                                luckBuyVipDialog2.show();
                            }
                        }, stayDuration);
                    }
                }, scaleDuration);
            }
        }, startDelay);
    }

    /**
     * Called from both constructors; besides the layout, it fixes which product the dialog offers
     * and wires the three box taps only when one exists.
     */
    private void initViews() {
        R.layout layout = null;
        // rootView is kept for later lookups and for the fade animations in show and
        // animateDismiss.
        setContentView(rootView = LayoutInflater.from(getContext())
                .inflate(layout.dialog_luckbuyvip, null, false));
        // Colour 0 is fully transparent, so only the layout's own background is seen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Window window = getWindow();
        // Removing the decor padding, together with the MATCH_PARENT size below, lets the layout
        // cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗口
        window.setAttributes(lp);

        // The back key and outside touches do not close it; it closes only through dismiss, the
        // timed reveal, or show when product is null.
        setCancelable(false);
        R.id id = null;
        dialogContainer = rootView.findViewById(id.ll_dialog);

        // A null or empty list ends setup here, leaving product null and the boxes without click
        // listeners.
        List<LiveProductItem> productItems = ServiceLocator.getService(IPayService.class).getProductItemsWithOnlyCheck();
        if (productItems == null || productItems.size() == 0) {
            return;
        }

        // The loop does not stop at a match, so the last item with showType 1 wins: for showType
        // values [0, 1, 1] product is the third item.
        for (int i = 0; i < productItems.size(); i++) {
            if (productItems.get(i).showType == 1) {
                product = productItems.get(i);
            }
        }

        // With no showType 1 item, the first item is taken; for showType values [0, 2] that is the
        // first entry.
        if (product == null) {
            product = productItems.get(0);
        }

        // Still null only if the list's first entry is itself null.
        if (product == null) {
            return;
        }

        final SimpleDraweeView box1 = rootView.findViewById(id.iv_luck_box_open_0);
        final SimpleDraweeView box2 = rootView.findViewById(id.iv_luck_box_open_1);
        final SimpleDraweeView box3 = rootView.findViewById(id.iv_luck_box_open_2);
        R.drawable drawableRes = null;
        // All three boxes load the same drawable.
        EffectRenderer.loadResourceInto(drawableRes.iv_open_donghua, box1);
        EffectRenderer.loadResourceInto(drawableRes.iv_open_donghua, box2);
        EffectRenderer.loadResourceInto(drawableRes.iv_open_donghua, box3);

        // The single bao view is shared by all three open methods.
        final SimpleDraweeView bao = rootView.findViewById(id.iv_bao);

        // The three tap handlers differ only in which open method they run and which index text
        // they store.
        box1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openFirstRow(bao);
                // The tapped index is saved as the text "0", "1" or "2" under clickBaoNum. After
                // that, an event with KEY clickBaoNum is handed to EventBus.getDefault().post.
                SpUtils.putString(AppContext.getContext(), PrefKeys.clickBaoNum, "0");


                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.clickBaoNum;
                EventBus.getDefault().post(data);
            }
        });
        box2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openMidRow(bao);
                SpUtils.putString(AppContext.getContext(), PrefKeys.clickBaoNum, "1");
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.clickBaoNum;
                EventBus.getDefault().post(data);
            }
        });
        box3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRightRow(bao);
                SpUtils.putString(AppContext.getContext(), PrefKeys.clickBaoNum, "2");
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.clickBaoNum;
                EventBus.getDefault().post(data);
            }
        });
    }


    /**
     * Overridden so every close, including the one at the end of the timed reveal, goes through
     * the 200 ms exit animation.
     */
    @Override
    public void dismiss() {
        animateDismiss(null);
    }

    public void animateDismiss(final Runnable runnable) {
        // Pending steps are cleared before the dismissing check, so even a repeated call stops the
        // reveal chain.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The container shrinks to 80 % about its centre while the root fades out, both over 200
        // ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is reset before the real close so a later close can animate again.
                dismissing = false;
                // LuckBoxDialog.super.dismiss reaches Dialog.dismiss directly; calling dismiss
                // here would re-enter animateDismiss.
                LuckBoxDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
    }

    @Override
    public void show() {
        // Any exception in this block, such as a ClassCastException when the context is not a
        // ContextWrapper, is caught and dropped, so the caller sees no error.
        try {
            // A second show while visible does nothing, so the entry animation does not restart.
            if (this.isShowing()) return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot host the window, so show returns without
            // showing.
            if (owner instanceof Activity) {
                if (((Activity) owner).isFinishing()) {
                    return;
                }
            }
            // Activity.isDestroyed exists only from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                if (owner instanceof Activity) {
                    if (((Activity) owner).isDestroyed()) {
                        return;
                    }
                }
            }
            super.show();
            // The entry animation mirrors animateDismiss: the container grows from 80 % while the
            // root fades in, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogContainer.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);

            // When initViews found no product, the dialog is dismissed right after appearing,
            // through the exit animation.
            if (product == null) {
                dismiss();
                return;
            }
        } catch (Exception e) {
        }
    }
}
