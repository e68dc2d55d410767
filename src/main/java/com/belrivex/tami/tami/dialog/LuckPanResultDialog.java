/*
 * Dialog that shows a lucky-wheel prize, with its image and a count, and routes the user by the
 * result's redirectType when "got it" is tapped. Types 1, 2, 3, 4 and 8 enter a chat room id read
 * from app config, and 6, 7, 9 and 10 enter a room chosen per type. Type 5 posts a goPopular
 * event. An empty configured id, or an exception while entering, falls back to a server-assigned
 * room. After entry, a poller dismisses the dialog every 500 ms until a room activity is current,
 * then posts a sticky EnterRoomWithAction carrying the redirectType. Show and dismiss use 200 ms
 * scale and fade animations.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.EnterRoomWithAction;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.tami.network.data.LuckWeelResult;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.common.ClickUtils;
import app.activity.ActivityTracker;
import app.room.module.main.api.RoomJoinApi;
import app.service.ServiceLocator;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

public class LuckPanResultDialog extends Dialog implements View.OnClickListener {

    private View dialogLayout;
    private View rootView;
    /**
     * Read by every routing branch; only the (Context, LuckWeelResult) constructor assigns it and
     * builds the views.
     */
    public LuckWeelResult result;
    private PanelCallback panelCallback;
    private SpecialCallback specialCallback;
    /**
     * Set after the first handled tap on "got it", so later taps do nothing.
     */
    public boolean clicked;
    public interface PanelCallback {
        void onClick();
    }

    public interface SpecialCallback {
        void onClick();
    }

    public LuckPanResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LuckPanResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LuckPanResultDialog(@NonNull Context context, LuckWeelResult bean) {
        super(context);
        // Errors during setup are printed and swallowed, so the dialog can be returned partly
        // built.
        try {
            this.result = bean;
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LuckPanResultDialog withText(String text) {

        return this;
    }

    public LuckPanResultDialog withStartText(String text) {


        return this;
    }

    private void initViews() {
        setContentView(rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_luckpan_result, null, false));
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so back and outside taps do nothing; the only way to close the dialog is
        // through the button's routing paths.
        setCancelable(false);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicked){
                    return;
                }
                // These types do not dismiss the dialog here; enterConfiguredRoom or the fallback
                // join dismisses it once entry proceeds.
                if (result.redirectType == 1
                        || result.redirectType == 2
                        || result.redirectType == 8
                        || result.redirectType == 3 || result.redirectType == 4){

                    enterConfiguredRoom(false);

                } else {
                    if (result.redirectType == 5) {
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goPopular;
                        EventBus.getDefault().post(data);
                    }
                    // Special rooms begin entry, and dismiss() below also starts the fade at once;
                    // any other type, such as 0, simply closes.
                    if(result.redirectType == 6|| result.redirectType == 7||result.redirectType == 9|| result.redirectType == 10){
                        enterConfiguredRoom(true);
                    }

                    dismiss();
                }
                clicked = true;
            }
        });
        ImageView ivPan = (ImageView) findViewById(R.id.iv_pan);
        TextView tvPanNum = (TextView) findViewById (R.id.tv_pan_num);
        ImageLoader.loadUrlResized(ivPan,result.imgUrl);
        // A count of 0 hides the label; otherwise a count of 3 shows "x3".
        if (result.count == 0){
            tvPanNum.setVisibility(View.GONE);
        }else {
            tvPanNum.setVisibility(View.VISIBLE);
            tvPanNum.setText("x" + result.count);
        }

    }

    private boolean isDismissing;

    /**
     * The guard blocks re-entry during the 200 ms exit animation. The card scales to 0.8 and the
     * root fades out, and the real dismiss runs when the fade ends.
     */
    public void dismissWithAnimation(final Runnable runnableEnd) {
        if (isDismissing)
            return;
        isDismissing = true;
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(200);//设置动画持续时间
        dialogLayout.startAnimation(scaleAnimation1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(200);//设置动画持续时间
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }


    public void setSpecialCallback(SpecialCallback specialCallback) {
        this.specialCallback = specialCallback;
    }

    public void setPanelCallback(PanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

    }

    /**
     * For special rooms, type 7 reads the dating room key and types 6, 9 and 10 read the cp key;
     * any other type gets an empty id and goes to the fallback. Non-special rooms read the chat
     * room key.
     */
    private void enterConfiguredRoom(boolean special) {
        String roomId;
        //判断是不是特殊房间
        if (special) {
            if (result.redirectType == 7) {
                roomId = ServiceLocator.getService(TamiService.class).getAppConfigByKey("weel_to_game_roomId_dating");
            } else if (result.redirectType == 6 || result.redirectType ==9 || result.redirectType == 10){
                roomId = ServiceLocator.getService(TamiService.class).getAppConfigByKey("weel_to_game_roomId_cp");
            }else {
                roomId = "";
            }
        }else {
            roomId = ServiceLocator.getService(TamiService.class).getAppConfigByKey("weel_to_game_roomId_chat");
        }

        // An id that is empty after trimming whitespace is treated as unconfigured and uses the
        // server-assigned room.
        if (TextUtils.isEmpty(roomId.trim())) {
            joinRoomFallback(special);
        } else {
            // Only an exception thrown synchronously by enterRoom reaches the fallback.
            try {
                ServiceLocator.getService(RoomService.class).enterRoom(ActivityTracker.getInstance().getCurrentActivity(), roomId, 1, false, new Runnable() {
                    @Override
                    public void run() {
                        // Every 500 ms the poller calls dismiss and checks the current activity's
                        // simple class name, reposting until it is RoomActivity, CPRoomActivity or
                        // OrderRoomActivity.
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                String simpleName = ActivityTracker.getInstance().getCurrentActivity().getClass().getSimpleName();
                                if (!TextUtils.equals(simpleName,"RoomActivity") && !TextUtils.equals(simpleName,"CPRoomActivity") && !TextUtils.equals(simpleName,"OrderRoomActivity")){
                                    ThreadUtils.postDelayed(this,500);
                                }else {
                                    // A sticky post is kept by EventBus and delivered to
                                    // subscribers that register later, so the room screen still
                                    // receives the action.
                                    EventBus.getDefault().postSticky(new EnterRoomWithAction(result.redirectType));
                                }
                            }
                        }, 500);
                    }
                });
            } catch (Exception e) {
                joinRoomFallback(special);
            }
        }
    }

    /**
     * Asks the server to join a room for this user, sending both the id string and the numeric
     * uid, then enters the room it returns.
     */
    private void joinRoomFallback(boolean special) {

        JoinRoomAo ao = new JoinRoomAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.uid = UserInfoUtils2.getUserId();
        RoomJoinApi.requestJoinRoom(ao, new RetrofitCallback<InviteRoomMsg>() {

            @Override
            public void onSuccess(InviteRoomMsg joinRoomBean) {
                // needPassword is 1 when the room needs a password; that becomes the boolean
                // passed to enterRoom.
                ServiceLocator.getService(RoomService.class).enterRoom(ActivityTracker.getInstance().getCurrentActivity(), joinRoomBean.roomId, 1, joinRoomBean.needPassword == 1, new Runnable() {
                    @Override
                    public void run() {
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                String simpleName = ActivityTracker.getInstance().getCurrentActivity().getClass().getSimpleName();
                                if (!TextUtils.equals(simpleName,"RoomActivity") && !TextUtils.equals(simpleName,"CPRoomActivity") && !TextUtils.equals(simpleName,"OrderRoomActivity")){
                                    ThreadUtils.postDelayed(this,500);
                                }else {
                                    EventBus.getDefault().postSticky(new EnterRoomWithAction(result.redirectType));
                                }
                            }
                        }, 500);
                    }
                });
                // The dialog starts closing as soon as entry begins, in addition to the poller's
                // dismiss calls.
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                // On a join error the dialog only closes, and no room is entered.
                super.onError(code, msg);
                dismiss();
            }
        });
    }

    /**
     * Reaches Dialog.dismiss past the animated override; only the fade listener calls it.
     */
    private void superDismiss(){
        super.dismiss();
    }

    @Override
    public void show() {
        // Skips showing when already visible or when the owning activity is finishing or
        // destroyed. Exceptions are swallowed, and the 200 ms entry scale and fade run only after
        // a successful super.show.
        try {
            if (isShowing()){
                return;
            }
            // Showing on a finishing or destroyed activity would fail for lack of a valid window.
            // isDestroyed needs API 17.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }}
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,   //先放大
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);//设置动画持续时间
            dialogLayout.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
            alphaAnimation.setDuration(200);//设置动画持续时间
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }
    }
}
