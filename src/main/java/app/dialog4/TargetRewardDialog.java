/*
 * Builds a reward dialog from a TargetRewardBean and animates it in and out. The constructor reads
 * the bean once to fill the title, class labels, progress text, reward amount, icon and optional
 * gift, so later changes to the bean do not reach the views. show() and dismissWithAnimation()
 * animate the same two views over 200 ms: the inner layout scales between 80% and full size, and
 * the root view fades. Every plain dismiss() goes through the animated path, and a dismissing flag
 * stops a second request from starting another exit while the first fade is running.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.R;
import app.util.ImageLoader;
import app.common.ClickUtils;

import com.belrivex.tami.tami.home.data.TargetRewardBean;

import app.base.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TargetRewardDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View dialogLayout;

    private TextView titleView;
    private TextView totalGiftView;
    private TextView rewardGemsView;
    private ImageView rewardIcon;
    private TextView tvClass1;
    private TextView tvClass2;
    private TextView tvClass3;
    private TextView tvClass4;
    private TextView tvClass5;
    private TextView tvClass6;
    private TextView getButton;
    /**
     * Read only inside initViews: type chooses the title and the hidden sections, and rewardType
     * chooses the icon.
     */
    private TargetRewardBean rewardBean;

    public TargetRewardDialog(@NonNull Context context, TargetRewardBean rewardBean) {
        super(context);
        this.rewardBean = rewardBean;
        // The bean has to be stored before this call, because every branch in initViews reads it.
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_target_reward, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // The type value picks which one of four title views in the layout is made visible; the
        // other three keep the visibility set in the layout.
        if (rewardBean.type==0) {
            titleView = (TextView) findViewById(R.id.tv_title_room);
        } else if (rewardBean.type == 1) {
            titleView = (TextView) findViewById(R.id.tv_title_anchor);
        }else if (rewardBean.type == 2) {
            titleView = (TextView) findViewById(R.id.tv_title_cproom);
        }else if (rewardBean.type == 3) {
            titleView = (TextView) findViewById(R.id.tv_title_new_fans);
        }
        titleView.setVisibility(View.VISIBLE);


        totalGiftView = (TextView) findViewById(R.id.tv_total_gift);
        rewardGemsView = (TextView) findViewById(R.id.tv_reward_gems);
        rewardIcon = (ImageView) findViewById(R.id.iv_reward);

        tvClass1 = (TextView) findViewById(R.id.tv_class_1);
        tvClass2 = (TextView) findViewById(R.id.tv_class_2);
        tvClass3 = (TextView) findViewById(R.id.tv_class_3);
        tvClass4 = (TextView) findViewById(R.id.tv_class_4);
        tvClass5 = (TextView) findViewById(R.id.tv_class_5);
        tvClass6 = (TextView) findViewById(R.id.tv_class_6);

        List<TextView> views=new ArrayList<>();
        views.add(tvClass1);
        views.add(tvClass2);
        views.add(tvClass3);
        views.add(tvClass4);
        views.add(tvClass5);
        views.add(tvClass6);

        // The 26 labels are indexed 0 to 25 in the order a to z, and indexList entries refer to
        // these positions.
        List<String> showString=new ArrayList<>();
        showString.add(AppContext.getContext().getString(R.string.str_class_a)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_b)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_c)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_d)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_e)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_f)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_g)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_h)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_i)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_j)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_k)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_l)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_m)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_n)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_o)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_p)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_q)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_r)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_s)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_t)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_u)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_v)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_w)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_x)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_y)+" ");
        showString.add(AppContext.getContext().getString(R.string.str_class_z)+" ");
        // Each indexList entry selects a label by position. For example, {0, 3} makes tvClass1
        // show label a and tvClass2 show label d, and leaves the other four views as the layout
        // set them.
        int[] numClass = rewardBean.indexList;
        if (numClass!=null){
            // at most six class labels can be shown
            int length=numClass.length;
            if (length>6){length=6;}
            for (int i=0;i<length;i++){
                views.get(i).setVisibility(View.VISIBLE);
                views.get(i).setText(showString.get(rewardBean.indexList[i]));
            }
        }

        // Type 2 hides the total-gift row here; type 3 hides the same row further down, together
        // with the top block.
        if (rewardBean.type == 2) {
            findViewById(R.id.ll_tltal_gift).setVisibility(View.GONE);
        } else {
            // The progress is formatted as current/limit, so giftCurExp 30 and giftExpLimit 100
            // put "30/100" into the str_total_room_gift text.
            totalGiftView.setText(getContext().getString(R.string.str_total_room_gift, rewardBean.giftCurExp + "/" + rewardBean.giftExpLimit));
        }
        rewardGemsView.setText("+"+rewardBean.reward+" ");
        // A rewardType of 0 shows the gem icon; any other value shows the diamond icon.
        if (rewardBean.rewardType == 0) {
            rewardIcon.setBackgroundResource(R.drawable.icon_gem_80);
        } else {
            rewardIcon.setBackgroundResource(R.drawable.icon_diamond_80);
        }
        // dialogLayout is the scale target and rootView is the fade target, in both show and
        // dismissWithAnimation.
        dialogLayout = rootView.findViewById(R.id.ll_dialog);

        getButton = (TextView) rootView.findViewById(R.id.btn_get);
        // dismiss() is overridden, so tapping this button plays the exit animation instead of
        // closing at once.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //领取
                dismiss();
            }
        });
        if(rewardBean.type == 3){
            findViewById(R.id.rel_top1).setVisibility(View.GONE);
            findViewById(R.id.ll_tltal_gift).setVisibility(View.GONE);
        }
        // the last key of the gift map is used as the gift picture
        String key= null;
        if (rewardBean.giftReward!=null){
            // Which key counts as last depends on the iteration order of the map implementation.
            // An empty or null map leaves key null, and the gift section then keeps its layout
            // visibility.
            Iterator iterator=rewardBean.giftReward.keySet().iterator();
            while (iterator.hasNext()){
                key= (String) iterator.next();
            }
        }

        if (!TextUtils.isEmpty(key)){
            findViewById(R.id.parent_gift).setVisibility(View.VISIBLE);
            // The key is used as the image URL and also to look up the count, so a value of 5
            // shows "x5 ".
            ImageLoader.loadUrlResized((ImageView) findViewById(R.id.iv_gift_pic),key);
            ((TextView) findViewById(R.id.tv_gift_num)).setText("x"+rewardBean.giftReward.get(key)+" ");
        }


    }


    /**
     * Set while the fade-out runs and cleared in onAnimationEnd; it is the only thing that keeps
     * dismissals from overlapping.
     */
    private boolean dismissing;

    /**
     * Hide the dialog box after the animation ends
     */
    public void dismissWithAnimation(Runnable endActionRunnable) {
        // A call made while an exit is already running returns here without running its own
        // endActionRunnable.
        if (dismissing) {
            return;
        }
        // A dialog that is not showing is dismissed at once, and the callback runs synchronously
        // with no animation.
        if (!isShowing()) {
            super.dismiss();
            if (endActionRunnable != null) {
                endActionRunnable.run();
            }
            return;
        }
        dismissing = true;
        float scale = 0.8f;
        // Shrinks the layout from full size to 80% around its centre, while the root view fades at
        // the same 200 ms length.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        // The listener is on the fade only, and the real dismissal waits for that fade to end.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Calls Dialog.dismiss directly; calling this.dismiss would loop back into
                // dismissWithAnimation and return early because dismissing is still set at that
                // point.
                TargetRewardDialog.super.dismiss();
                if (endActionRunnable != null) {
                    endActionRunnable.run();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Sends every plain dismiss, including the get button and Dialog's cancel path, through
        // the animated exit.
        dismissWithAnimation(null);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

    }

    @Override
    public void show() {
        // Returning when the dialog is already visible keeps the entrance animation from
        // replaying.
        if (isShowing()) {
            return;
        }
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        // Showing is skipped when the owning activity is finishing, because a dialog window needs
        // a live activity.
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }

        // Activity.isDestroyed exists only from API 17, which is why the version check comes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }
        super.show();
        float scale = 0.8f;
        // The reverse of the exit: the layout grows from 80% to full size while the root view
        // fades in.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
    }
}
