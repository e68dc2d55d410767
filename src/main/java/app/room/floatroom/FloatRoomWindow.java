/*
 * Shows a floating room badge inside an activity's content FrameLayout, with an optional text
 * toast that slides out to the left of the badge and hides itself after a delay. It is used
 * builder-style: set the icon and text, then create attaches the badge, measures the toast and
 * wires the close and badge-click handlers. bindRoomInfo must run after create, because it reads
 * getView(). Its roomInfo is then used by both click handlers. Toast state lives in toastShowing
 * and a single autoHideTask posted on the container. remove detaches everything on the main looper
 * and clears floatView so a later create can build a new badge.
 */
package app.room.floatroom;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.room.RoomService;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.floatroom.FloatRootView;
import com.obnotro.app.room.room.floatroom.FloatView;

import app.R;
import app.room.floatroom.callback.FloatClickListener;
import app.room.floatroom.callback.FloatDismissListener;
import app.room.floatroom.callback.FloatWindowApi;
import app.common.ClickUtils;
import app.service.ServiceLocator;
import app.util.ImageLoader;
import app.base.AppContext;

public class FloatRoomWindow implements FloatWindowApi, FloatDismissListener {
    /**
     * Stays null unless create ran with non-empty toast text; toggleToast checks for this.
     */
    private View               toastView;
    /**
     * Null when the activity is null or its content view cannot be read as a FrameLayout; the
     * badge is then never attached.
     */
    private FrameLayout        container;
    private FloatView          floatView;
    private RoomAo  roomInfo;
    private Activity           activity;
    private int                iconRes;
    private String             toastText;
    private boolean            toastShowing            = false;
    /**
     * Delay before autoHideTask hides a shown toast.
     */
    private int                hideDelayMs             = 3000;
    /**
     * Measured badge height, copied onto the toast so both are the same height.
     */
    private float              viewHeight;
    /**
     * Measured toast width, used as the slide distance when the toast appears and hides.
     */
    private float              toastWidth;
    private boolean            firstLayout             = true;
    /**
     * One shared instance, so removeCallbacks can cancel the pending hide.
     */
    private AutoHideTask       autoHideTask            = new AutoHideTask();


    public FloatRoomWindow(Activity activity) {
        container = findContentFrame(activity);
        this.activity = activity;
    }

    /**
     * Spins the view endlessly at one turn per 2 s, at even speed about its centre. It is attached
     * with setAnimation and begins after a 10 ms offset.
     */
    private void startRotate(View view) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setRepeatCount(-1);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        animation.setStartOffset(10);//执行前的等待时间
        view.setAnimation(animation);
    }

    public class AutoHideTask implements Runnable {
        private AutoHideTask() {
        }

        @Override
        public void run() {
            // A toast already hidden by a tap or by remove is left alone.
            if (!toastShowing)
                return;
            animateHideToast();
        }
    }

    /**
     * Removes the toast at once, without animation.
     */
    private void hideToastNow() {
        toastShowing = false;
        container.removeView(toastView);
    }

    /**
     * 隐藏Toast动画
     */
    private void animateHideToast() {
        // Cancels the scheduled auto-hide so it cannot fire after this manual hide.
        container.removeCallbacks(autoHideTask);
        toastShowing = false;
        float pianyiLiang = floatView.getX();
        //动画
        AnimatorSet animSet = new AnimatorSet();
        // Slides the toast back from left of the badge to the badge's X while fading out. The
        // toast is removed from the container when the slide ends.
        ObjectAnimator animWidth = ObjectAnimator.ofFloat(toastView, "X", pianyiLiang - toastWidth, pianyiLiang);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(toastView, "alpha", 1, 0);
        animWidth.setInterpolator(new AnticipateInterpolator());
        animWidth.setDuration(500);
        animSet.play(animWidth).with(animAlpha);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(toastView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
  

    private int dpToPx(float dp) {
        // Scales by densityDpi / 160 and rounds to nearest. Example: 16dp at 480 dpi gives 16 * 3
        // + 0.5 = 48.5, which truncates to 48 px.
        return (int) ((dp * (activity.getResources().getDisplayMetrics().densityDpi / 160f)) + 0.5f);
    }

    /**
     * 获取Activity中的content
     */
    private FrameLayout findContentFrame(Activity activity) {
        if (activity == null) return null;
        FrameLayout contentParent = null;
        try {
            // Any exception, such as a failed cast, leaves the result null.
            contentParent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentParent;
    }

    /**
     * 创建浮动View布局参数
     */
    private FrameLayout.LayoutParams createToastParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom-right corner, 16dp from the end and 150dp from the bottom; the left and top
        // margins keep their defaults.
        params.gravity = Gravity.BOTTOM | Gravity.END;//右下角
        params.setMargins(params.leftMargin, params.topMargin, dpToPx(16), dpToPx(150));
        return params;
    }

    /**
     * 测量Toast长高
     */
    private void measureToast() {
        floatView.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);//辅助测量
        // The badge is measured before layout so the toast can copy its height.
        viewHeight = floatView.getMeasuredHeight();
        toastView = LayoutInflater.from(activity).inflate(R.layout.daldelor_view_floating_toast, null);
        View rl_toast = toastView.findViewById(R.id.rl_totst);

        ViewGroup.LayoutParams layoutParams = rl_toast.getLayoutParams();
        // Makes the toast's inner layout as tall as the badge so the two line up.
        layoutParams.height = (int) viewHeight;

        ((TextView) toastView.findViewById(R.id.tv_toast)).setText(toastText);
        toastView.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Measured after the text is set, so the width fits the text.
        toastWidth = toastView.getMeasuredWidth();
    }

    /**
     * 添加浮动View
     */
    private void attachFloatView(Context context) {
        synchronized (this) {
            // A repeated create reuses the existing badge instead of adding a second one.
            if (floatView != null) return;
            floatView = new FloatView(context.getApplicationContext());
            floatView.setFloatMoveListener(this);
            floatView.setLayoutParams(createToastParams());
            // Without a container the badge object exists but is never added, and no layout
            // listener is set.
            if (container == null) return;//注意：为空就结束
            container.addView(floatView);//添加到Activity布局
            firstLayout = true;
            // This listener removes itself on the first layout pass; firstLayout limits the toggle
            // to that pass.
            // Removed through the container's observer: the badge's own observer, when taken before
            // the activity's window is attached, is merged into the window's and dies.
            floatView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //默认执行一次动画
                    if (firstLayout && floatView != null) {
                        // The toast is positioned from the badge's X and Y, which are only known
                        // after layout, so the first automatic show waits for this pass.
                        toggleToast();
                        firstLayout = false;
                    }
                }
            });
        }
    }

    /**
     * 显示Toast
     */
    private void showToast() {
        toastShowing = true;
        // Detaches any earlier copy first, because a view that already has a parent cannot be
        // added again.
        container.removeView(toastView);
        float pianyiLiang = floatView.getX();
        float shangyi = floatView.getY();
        toastView.setX(pianyiLiang - toastWidth);
        toastView.setY(shangyi);
        // Inserted at child index 1 of the container.
        container.addView(toastView, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        AnimatorSet set = new AnimatorSet();
        // Slides from the badge's X to X minus toastWidth. Example: badge at X 900 and toast width
        // 300 move the toast from 900 to 600.
        ObjectAnimator widthAnim = ObjectAnimator.ofFloat(toastView, "X", pianyiLiang, pianyiLiang - toastWidth);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(toastView, "alpha", 0, 1);
        widthAnim.setInterpolator(new OvershootInterpolator());
        widthAnim.setDuration(500);
        set.play(alphaAnim).with(widthAnim);
        set.start();
        // Schedules the automatic hide hideDelayMs later; animateHideToast cancels it if the toast
        // is hidden sooner.
        container.postDelayed(autoHideTask, hideDelayMs);//隐藏Toast
    }

    /**
     * 设置toast显示隐藏
     */
    private void toggleToast() {
        // Without toast text there is no toast view, so toggling does nothing.
        if (toastView == null) return;
        if (!toastShowing) {
            showToast();
        } else {
            animateHideToast();
        }
    }

    @Override
    public FloatRoomWindow setIconResource(@DrawableRes int iconRes) {

        // Applied only inside create, so it must be set before create.
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public FloatRoomWindow setToastText(String text) {

        // Null or empty text means create builds no toast.
        this.toastText = text;
        return this;
    }

    @Override
    public FloatRoomWindow create() {
        //初始化FloatView
        attachFloatView(activity);
        //头像
        if (floatView != null)
            floatView.setIconImage(this.iconRes);
        //Toast
        if (!TextUtils.isEmpty(this.toastText)) {
            // Needs floatView, so it comes after attachFloatView.
            measureToast();
        }
        //事件
        floatView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Without a RoomManager instance the close tap does nothing.
                if (RoomManager.getInstance() == null) {
                    return;
                }
                // Closing leaves the voice channel, finishes the secret room activity and exits
                // the room, then only hides the badge; remove is what detaches it.
                ServiceLocator.getService(IArgoraService.class).leaveChannel();
                //结束秘密房
                ServiceLocator.getService(RoomService.class).finishSecretRoomActivity(activity);

                RoomManager.getInstance().exitRoom(activity, roomInfo);
                dismiss();
            }
        });
        floatView.setFloatClickListener(new FloatClickListener() {
            @Override
            public void onFloatClick(FloatRootView floatView) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // When the voice service is running, an intent is sent through LocalBroadcastManager instead of
                // entering the room again by id.
                if (RoomManager.isVoiceServiceRunning(activity)){
                    // A running voice service is told to bring back its room through a local
                    // broadcast.
                    Intent intent = new Intent("ACTION_HAYA_ROOM_ENTER_SECRET");
                    LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
                }else {
                    // Otherwise the room is entered again by id, which needs bindRoomInfo to have
                    // set roomInfo.
                    RoomManager.getInstance().enterRoomById(activity, roomInfo.roomId, roomInfo.streamType);
                }

            }
        });
        return this;
    }

    @Override
    public void onFloatDismiss(FloatRootView floatView) {
        // The badge reports its dismissal here, through the listener set in attachFloatView, and
        // the toast is dropped at once.
        hideToastNow();
    }

    @Override
    public FloatRoomWindow dismiss() {
        // Only hides the badge; it stays attached and the toast is not touched.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public FloatView getView() {
        return floatView;
    }

    @Override
    public FloatRoomWindow remove() {
        // Posted to the main looper so it may be called from any thread; floatView is checked
        // again when the task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (floatView == null) return;
                if (container != null) {
                    // Cancels the pending auto-hide before removing the toast.
                    container.removeCallbacks(autoHideTask);
                    hideToastNow();
                }
                // Detached only if still attached to a window.
                if (ViewCompat.isAttachedToWindow(floatView)) {
                    if (container != null) {
                        container.removeView(floatView);
                    }
                }
                // Clearing floatView lets a later create build a fresh badge.
                floatView = null;
            }
        });
        return this;
    }

    @Override
    public FloatRoomWindow show() {
        if (floatView != null)
            floatView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Grows the badge from nothing to full size about its centre while fading it in. This runs for
     * 600 ms after a 300 ms delay, with overshoot, and the avatar then starts spinning. floatView
     * must exist.
     */
    public void playEntryAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.setDuration(600);
        animationSet.setStartOffset(300);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        animationSet.setInterpolator(overshootInterpolator);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        floatView.startAnimation(animationSet);
        startRotate(floatView.findViewById(R.id.iv_avatar));
    }

    public void bindRoomInfo(RoomAo  roomInfo) {
        this.roomInfo=roomInfo;
        // The cover image comes from RoomManager's current room data, not from the roomInfo
        // argument, and is drawn with 15dp rounded corners.
        ImageLoader.loadRoundedUrlWithDp(getView().getIvCover(), RoomManager.getInstance().getRoomData().getRoomBean().cover,15);
    }

}
