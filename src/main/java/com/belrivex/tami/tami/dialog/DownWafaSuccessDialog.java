/*
 * Shows a full-width dialog that plays an SVGA animation, sends a sign-in request carrying a
 * download flag, and displays the first award's id when the response grants one. Construction
 * inflates the layout and starts the request right away, so the network call runs even if the
 * dialog is never shown. Showing and dismissing both run a 200 ms scale-and-fade on the two stored
 * views, and a dismissing flag keeps a second dismiss from restarting the exit animation. After
 * any non-null response it refreshes match cards and posts an event bus message once a card expiry
 * time is reported.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.home.data.JoinActivityCardBean;
import com.belrivex.tami.tami.home.data.JoinActivityCardBeanExtra;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.effect.SvgaHelper;
import app.net.TamiApi;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class DownWafaSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * True only while the exit animation runs; it is reset in the fade's end callback just before
     * the real dismiss.
     */
    private boolean dismissing;
    /**
     * Inner card that gets the scale animation; it stays null if inflation failed or a constructor
     * without inflation was used, and then dismiss closes without animating.
     */
    private View dialogLayout;
    /**
     * Inflated root that gets the fade animation; the end of that fade completes the dismiss.
     */
    private View rootView;
    public String downloadUrl = "https://download.example/app";
    private DismissListener dismissListener;
    private ConfirmListener confirmListener;

    public DownWafaSuccessDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        // Any exception from inflating, window setup or starting the request is swallowed, leaving
        // the dialog constructed but possibly without views.
        try {
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_downwafa_success, null, false);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width let the content span the full
        // window width instead of being inset by the decor's padding.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCancelable(true);

        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        SVGAImageView svgaImageView = rootView.findViewById(R.id.svga);
        SvgaHelper.playByName(getContext(), "iv_freecard_bottom.svga", svgaImageView);
        // The button goes through the overridden dismiss, so it closes with the exit animation.
        dialogLayout.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        loadDailySignIn();

    }

    private void loadDailySignIn() {
        QueryDailySignInAo queryDailySignInAo = new QueryDailySignInAo();
        queryDailySignInAo.userId = UserInfoUtils2.getUserIdString();
        queryDailySignInAo.activityType = "108";
        QueryDailySignInAo.ExtraBean extraBean = new QueryDailySignInAo.ExtraBean();
        extraBean.recType = 1;
        extraBean.downloadWafa = 1;
        queryDailySignInAo.extra = JsonUtils.toJson(extraBean);
        // The response's extra is itself JSON text, and it is parsed a second time into
        // JoinActivityCardBean below.
        TamiApi.signInDaily(queryDailySignInAo, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra retrofitBeanAo) {
                // A null response closes the dialog, while a non-null one keeps it open even when
                // no award is present.
                if (retrofitBeanAo != null) {
                    JoinActivityCardBean joinActivityCardBean = JsonUtils.fromJson(retrofitBeanAo.getExtra(), JoinActivityCardBean.class);
                    if (joinActivityCardBean != null) {
                        // Only the first award is shown: awards with ids 7 and 9 put "7" into
                        // tv_num, and the preference flag is set to true for any non-empty list.
                        if (joinActivityCardBean.receivedAwards != null && joinActivityCardBean.receivedAwards.size() > 0) {
                            SpUtils.put(AppContext.getContext(), PrefKeys.getWafaRewardFromHttp, true);
                            TextView textView = (TextView) findViewById(R.id.tv_num);
                            textView.setText(String.valueOf(joinActivityCardBean.receivedAwards.get(0).awardId));
                        }

                    }
                    // Match cards are queried after every non-null response, award or not; the
                    // event fires only when the helper reports an expiry time, and it carries just
                    // the source tag, not the time value.
                    QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
                        @Override
                        public void onCardExpireTime(long time) {
                            EventBusBaseData eventBusBaseData = new EventBusBaseData();
                            eventBusBaseData.KEY = EventBusBaseData.getMatchCard;
                            eventBusBaseData.map = new HashMap<>();
                            eventBusBaseData.map.put("from", "downWafaSuccess");
                            EventBus.getDefault().post(eventBusBaseData);
                        }
                    });
                } else {
                    dismiss();

                }
            }
        });
    }

    public DownWafaSuccessDialog setText2(String finish) {
        return this;
    }

    public DownWafaSuccessDialog setStartText(String finish) {
        return this;
    }

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added. When no app resolves the intent, the call does nothing
     * instead of throwing.
     */
    public static void openUrl(String testurl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri url = Uri.parse(testurl);
        intent.setData(url);
        if (intent.resolveActivity(AppContext.getContext().getPackageManager()) != null) {
            AppContext.getContext().startActivity(intent);
        }
    }

    /**
     * Does not inflate the layout or start the request, so dialogLayout stays null and dismiss
     * closes immediately without animation.
     */
    public DownWafaSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Like the theme constructor, this inflates no views, so dismiss skips the animation.
     */
    public DownWafaSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every dismiss, the button included, takes the animated path.
     */
    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    /**
     * A repeated call while animating returns at once, and without a card view or when not
     * showing, the base dismiss runs directly. Otherwise the card shrinks from 1.0 to 0.8 around
     * its center while the root fades from 1 to 0, both over 200 ms, and only the fade's end
     * callback performs the real dismiss.
     */
    public void dismissAnimated(final Runnable callback) {
        if (dismissing) {
            return;
        }
        if (dialogLayout == null || !isShowing()) {
            DownWafaSuccessDialog.super.dismiss();
            return;
        }
        dismissing = true;
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        dialogLayout.startAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag before the base dismiss lets a later show-and-dismiss cycle
                // animate again.
                dismissing = false;
                DownWafaSuccessDialog.super.dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity) {
                Activity activity = (Activity) owner;
                if (activity.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                }
            }
            // The entrance mirrors the exit: the card grows from 0.8 to 1.0 around its center and
            // the root fades in from 0 to 1, each over 200 ms. Any exception in this method is
            // swallowed without logging.
            super.show();
            ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            dialogLayout.startAnimation(animation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }
    }

    public interface ConfirmListener {
        void onClick();
    }

    public interface DismissListener {
        void onClick();
    }

}
