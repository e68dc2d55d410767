/*
 * Built with a bonus amount, this is a non-cancelable dialog showing the signed-in user's avatar
 * and the bonus diamonds, with a close button and a link to a web page. The close button posts an
 * EventBus message before dismissing. The link opens an H5 page whose URL carries the user's
 * identifiers, token, an app signature and the bonus amount. Both paths dismiss through
 * dismissAnimated, which fades the root view out over 200 ms, calls the platform dismiss and then
 * runs an optional callback; when the dialog is not showing, it dismisses at once.
 */
package app.dialog4;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.quvideo.xiaoying.common.MD5;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.ActivityMgr;

import org.greenrobot.eventbus.EventBus;

import app.service.ServiceLocator;
import app.ui2.R;
import app.ui.widget3.SignedUrlBuilder;
import app.ui.widget3.WebUrls;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

public class SvipDialog extends Dialog {

    private static final int DIALOG_CODE = 272;
    private String bonusDiamonds;
    public View rootView;


    /**
     * bonusDiamonds must be assigned before initView, which reads it for the label; the link
     * listener also reads it later, when clicked.
     */
    public SvipDialog(@NonNull Context context, String bonusDiamonds) {
        super(context);
        this.bonusDiamonds = bonusDiamonds;
        initView();
    }

    public SvipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.svip_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Posts an event keyed goMineFragmentWithGuide on the default EventBus so
                    // subscribers can react, then dismisses.
                    EventBusBaseData message = new EventBusBaseData();
                    message.KEY = EventBusBaseData.goMineFragmentWithGuide;
                    EventBus.getDefault().post(message);

                    SvipDialog.this.dismiss();
            }
        });

        // Fetched once here and captured by the click listener below, which reads the app id and
        // app secret from it.
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);

        rootView.findViewById(R.id.tv_learn_more_svip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String svipInviteUrl = WebUrls.svipInviteUrl();
                // The parameters below are concatenated straight onto this signed URL with no
                // separator before "userId", so it must already end ready to take another query
                // parameter.
                String inviteUrl = SignedUrlBuilder.buildSignedUrl(svipInviteUrl);
// 1. userId  2. uid 3. token 4. sign 5. appId 6. gold
                RegisterBean registerBean = UserInfoUtils2.getRegisterBean(getContext());
                // sign is the upper-cased MD5 of the app id followed by the app secret; none of
                // the values are URL-encoded.
                inviteUrl = inviteUrl +
                        "userId" + "=" + registerBean.userInfo.userId + "&"
                        + "uid" + "=" + registerBean.userInfo.id + "&"
                        + "token" + "=" + registerBean.token + "&"
                        + "sign" + "=" + MD5.md5(appInfoService.getAppId() + appInfoService.getAppSecret()).toUpperCase() + "&"
                        + "appId" + "=" + registerBean.userInfo.appId + "&"
                        + "gold" + "=" + bonusDiamonds;

                // Opens the page with the NO_TITLE option, then closes this dialog.
                ActivityMgr.openH5Url(getContext(), inviteUrl, "NO_TITLE");
                SvipDialog.this.dismiss();

            }
        });

        TextView svipDiamonds = findViewById(R.id.tv_bonus_diamonds);
        // A null or empty amount leaves the layout's own text in place.
        if ( !TextUtils.isEmpty(bonusDiamonds)) {
            svipDiamonds.setText(bonusDiamonds);
        }

        RadiusImageView ivAvatar = rootView.findViewById(R.id.iv_avatar_svip);
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(getContext());
        String headImg = registerBean.userInfo.headImg;
        // A null image URL skips loading and leaves the view's default image.
        if (headImg != null) {
            ImageLoader.loadUrlResized(ivAvatar, headImg);
        }

    }

    private boolean dismissing;
    public void dismissAnimated(Runnable runnable) {
        if (dismissing) return;
        // When the dialog is not on screen there is nothing to animate, so it dismisses
        // immediately and runs the callback at once.
        if (!isShowing()) {
            super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.8F,1,0.8F,ScaleAnimation.RELATIVE_TO_SELF,0.5F,ScaleAnimation.RELATIVE_TO_SELF,0.5F);
        scaleAnimation.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        // On exit only rootView is animated here, with a 200 ms fade to transparent.
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                SvipDialog.super.dismiss();
                // The callback runs after the window is dismissed, so it observes the dialog as
                // closed.
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    @Override
    public void show() {
        // Any exception, such as a ClassCastException for a context that is not a ContextWrapper,
        // is caught and discarded.
        try {
            if (isShowing()) return;
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A dialog is not shown for an activity that is finishing, or for one that is
            // destroyed, which is checked only from API 17, where isDestroyed exists.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            super.show();

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F,1,0.8F,1,ScaleAnimation.RELATIVE_TO_SELF,0.5F,ScaleAnimation.RELATIVE_TO_SELF,0.5F);
            scaleAnimation.setDuration(200);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            // Entry fades rootView from 0 to 1 over 200 ms, right after the window appears.
            rootView.startAnimation(alphaAnimation);


        } catch (Exception e){
        }
    }

}
