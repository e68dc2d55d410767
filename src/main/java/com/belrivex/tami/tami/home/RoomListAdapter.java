/*
 * Runs a stacked card list in which only the last item in the list is live. onBindViewHolder fills
 * the profile fields for every position, but only the last position goes through bindItemView.
 * That call attaches the single shared video player's render view to the card, starts a ten-second
 * countdown bar and a looping heart pulse, and sends analytics. When the bar shrinks to zero the
 * fragment is told to move left, while a heart tap cancels the bar and moves right after one
 * second. Three Handlers, created on the thread that builds the adapter, carry the timers:
 * uiHandler for player callbacks, videoHandler for delayed reveals and the heart-tap move, and
 * delayHandler for the heart loop. currentHolder, isAnimating and hidden are shared by the bind
 * path, the player listener and the fragment's visibility callbacks.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdenex.live.player.api.DefaultVideoPlayerFactory;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.mine.data.TamiReportMatchAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;
import app.common.SpUtils;
import app.base.AppContext;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.dialog4.FreeCallDialog;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.service.api.TamiUserApi;
import app.source.SourceTag;
import app.ui2.R;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView Adapter
 */
public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.ViewHolder> {

    /**
     * Tag for this adapter's StackTraceLogger lines, except the missing-avatar line in
     * onBindViewHolder, which uses its own tag.
     */
    public static String TAG = "NewRoomListAdapter";

    /**
     * The constructor stores the caller's list reference, so the caller and this adapter see the
     * same list; its last element is the card that gets the player, the countdown and the click
     * handlers.
     */
    private List<TamiRoomBean> roomList;

    /**
     * When false, bindItemView hides the card's overlay group and starts no playback or countdown;
     * setShowAll clears all pending timers before changing it.
     */
    private boolean showAll = true;
    /**
     * Chooses, during bindItemView, between preparing the item's video (true) and only showing the
     * avatar on the cover (false).
     */
    private boolean isRunning = false;
    private ItemListener itemListener;
    /**
     * Player listener callbacks post their view work here instead of touching views directly.
     */
    private Handler uiHandler;
    /**
     * Receives toLeft when the countdown ends or the report icon is tapped, and toRight one second
     * after a heart tap.
     */
    public RoomListFragment fragment;

    /**
     * isRunning is a boxed Boolean unboxed into the field, so it must not be null. Any exception
     * from initPlayer is swallowed; the player then stays null and bindItemView tries to create it
     * again.
     */
    public RoomListAdapter(RoomListFragment room, List<TamiRoomBean> roomBeanList, Boolean isRunning) {
        roomList = roomBeanList;
        uiHandler = new Handler();
        fragment = room;
        this.isRunning = isRunning;
        try {
            initPlayer();
        } catch (Exception e){
        }
    }

    /**
     * Reports that a non-VIP user was shown this room, sending the item's hasVideo and index with
     * the user's id; VIP users return before anything is sent, and the server result is ignored.
     */
    private void reportMatch(TamiRoomBean model) {
        RegisterBean rb = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        if(rb.userInfo.isVip())
            return;

        UserInfoBean userInfoBean = rb.userInfo;
        TamiReportMatchAo reportMatchAo = new TamiReportMatchAo();
        reportMatchAo.hasVideo = model.hasVideo;
        reportMatchAo.userId = userInfoBean.userId;
        reportMatchAo.index = model.index;
        TamiUserApi.reportMatchWatch(reportMatchAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Keys anchorid by the item's userId, whereas trackLikeClick and trackView put vsId under the
     * same key.
     */
    private void trackAnchorView(TamiRoomBean model) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", model.userId);
        map.put("anchorname", model.nickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_anchor_view", map);
    }

    /**
     * Set true only when a countdown bar reaches zero width, and reset to false whenever a new
     * countdown starts; onHiddenChanged uses it to perform a leftward move that was skipped while
     * hidden.
     */
    private boolean isAnimating = false;

    /**
     * One player shared by all cards; null until initPlayer succeeds and again after
     * releasePlayer.
     */
    private VideoPlayer player;

    /**
     * Shrinks the view's width from fromWidth to 0 over duration milliseconds as a countdown bar.
     * Any earlier countdown in the widthAnimator field is cancelled first, and cancel stops an
     * animator where it is, so a cancelled bar never reaches the zero branch. With fromWidth 1080
     * and duration 10000, the width falls by about 108 px per second.
     */
    private void animateViewWidth(final View view, int fromWidth, int duration) {
        isAnimating = false;
        view.setVisibility(View.VISIBLE);
        if(widthAnimator != null){
            widthAnimator.cancel();
        }
        // The local shadows the field only until the next line stores it there, which is what
        // later cancel calls reach.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(fromWidth, 0).setDuration(duration);
        this.widthAnimator = widthAnimator;
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = (int) animation.getAnimatedValue();
                view.requestLayout();
                // The final frame delivers the end value 0, so this branch runs once per countdown
                // that is not cancelled.
                if ((int) animation.getAnimatedValue() == 0) {
                    trackTimeDelay();
                    view.setVisibility(View.GONE);
                    isAnimating = true;
                    // While hidden the move is skipped, but isAnimating stays true so
                    // onHiddenChanged can do it when the screen is shown again with userLeft.
                    if (!hidden) {
                        fragment.toLeft();
                    }
                }
            }
        });
        widthAnimator.start();
    }

    /**
     * Time of the latest player.prepare call; onStart measures from it to keep the cover up for at
     * least 2000 ms.
     */
    private long lastPlayTime = 0;

    /**
     * Pulses the heart to 1.3x and back over 700 ms, then reschedules itself on delayHandler after
     * 700 ms. The loop runs until releasePlayer, setShowAll or onHiddenChanged(true) clears
     * delayHandler. Clearing the handler and cancelling a running set first keeps two loops from
     * driving the same view when this is called again.
     */
    private void playHeartAnimation(final ViewHolder viewHolder) {
        if(delayHandler != null){
            delayHandler.removeCallbacksAndMessages(null);
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
                viewHolder.heartView.clearAnimation();
            }
        }
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.heartView, "scaleY", 1f, 1.3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.heartView, "scaleX", 1f, 1.3f, 1f);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.play(scaleY).with(scaleX);
        set.setDuration(700);
        set.start();
        animatorSet = set;
        // The delay 0 + 700 / 1 evaluates to 700, the set's duration, so each pulse starts as the
        // previous one ends.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playHeartAnimation(viewHolder);
            }
        }, 0 + 700 / 1);
    }

    private void trackLikeClick(TamiRoomBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", bean.vsId);
        map.put("anchorname", bean.nickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_like_click", map);
    }

    /**
     * Reads lastRoomBean, the last-position item from the latest full bind; if no card has been
     * bound yet, the event is sent with an empty map.
     */
    private void trackTimeDelay() {
        HashMap<String, String> map = new HashMap<>();
        if(lastRoomBean != null){
            map.put("anchorid", lastRoomBean.userId);
            map.put("anchorname", lastRoomBean.nickName);
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_time_delay", map);
    }
    private void trackView(TamiRoomBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", bean.vsId);
        map.put("anchorname", bean.nickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_view", map);
    }

    /**
     * Creates the player only when a current activity exists and is neither destroyed nor
     * finishing; otherwise it returns with player unchanged, and bindItemView calls it again on
     * the next live bind.
     */
    private void initPlayer() {
        if (ActivityTracker.getInstance().getCurrentActivity() == null || ActivityTracker.getInstance().getCurrentActivity().isDestroyed() || ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
            return;
        }
        player = new DefaultVideoPlayerFactory().create(0, 0);
        player.init(ActivityTracker.getInstance().getCurrentActivity());
        player.registeStateListener(new VideoPlayerListener() {
            @Override
            public void onReady() {
                StackTraceLogger.logTagged(TAG, "onReady");
            }

            @Override
            public void onStart() {
                StackTraceLogger.logTagged(TAG, "onStart");
                // currentHolder is read when this Runnable runs, not when onStart fires, so it
                // targets whichever card was bound last.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentHolder == null) {
                            return;
                        }
                        // Keeps the cover up for at least 2000 ms after prepare. Example: prepare
                        // at 10000 ms and onStart at 10600 ms give an elapsed 600, so the reveal
                        // and countdown are posted 2000 − 600 = 1400 ms later, at 12000 ms; with
                        // an elapsed 2500 they run at once.
                        if (System.currentTimeMillis() - lastPlayTime > 2000) {
                            currentHolder.videoCover.setVisibility(View.GONE);
                            currentHolder.cameraImage.setVisibility(View.GONE);
                            delayTime = 10000;
                            isAnimating = false;
                            animateViewWidth(currentHolder.lineView, ScreenUtils.getScreenWidth(AppContext.getContext()), delayTime);
                            playHeartAnimation(currentHolder);
                        } else {
                            // Posted on videoHandler, so a rebind, which clears videoHandler, or a
                            // setShowAll call before it fires drops this reveal.
                            videoHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    currentHolder.videoCover.setVisibility(View.GONE);
                                    currentHolder.cameraImage.setVisibility(View.GONE);
                                    delayTime = 10000;
                                    isAnimating = false;
                                    animateViewWidth(currentHolder.lineView, ScreenUtils.getScreenWidth(AppContext.getContext()), delayTime);
                                    playHeartAnimation(currentHolder);
                                }
                            }, 2000
                                    - (System.currentTimeMillis() - lastPlayTime));
                        }
                    }
                });

            }

            @Override
            public void onBuffering() {

                StackTraceLogger.logTagged(TAG, "onLoadding");
            }

            @Override
            public void onBufferingEnd() {
                StackTraceLogger.logTagged(TAG, "onLoaded");

            }

            // The player is released, which sets it to null and clears the heart loop, and then
            // the countdown and heart loop are started anyway. The card therefore still advances
            // after ten seconds without video, and the next bindItemView tries to create a new
            // player.
            @Override
            public void onError(int code, String message) {
                StackTraceLogger.logTagged(TAG, "onEror  " + message);
                HashMap<String, String> params = new HashMap<>();
                params.put("error", message);
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_Player_Error", params);
                //播放出错释放掉播放器
                releasePlayer();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delayTime = 10000;
                        isAnimating = false;
                        animateViewWidth(currentHolder.lineView, ScreenUtils.getScreenWidth(AppContext.getContext()), delayTime);
                        playHeartAnimation(currentHolder);
                    }
                });

            }

            @Override
            public void onCompletion() {
            }

        });
    }

    /**
     * Shows or hides the overlay: the constraint Group plus the countdown line and both heart
     * views, which are set individually alongside it.
     */
    private void setGroupVisibility(ViewHolder viewHolder, int visibility) {
        viewHolder.viewGroup.setVisibility(visibility);
        viewHolder.lineView.setVisibility(visibility);
        viewHolder.heartView.setVisibility(visibility);
        viewHolder.heartBgView.setVisibility(visibility);
    }

    /**
     * Current countdown animator, also returned by getWidthAnimator; a heart tap, setShowAll and
     * each new countdown cancel it.
     */
    public ValueAnimator widthAnimator;
    /**
     * Carries the delayed cover reveal and the heart-tap move; bindItemView and setShowAll drop
     * all its pending callbacks.
     */
    private Handler videoHandler = new Handler();

    /**
     * Limits the forced VIP-page jump in bindItemView to once for the life of this adapter.
     */
    private boolean hasJumped = false;
    /**
     * Called only from bindItemView when showAll is true, so holders bound at other positions keep
     * whatever listeners an earlier live bind left on them.
     */
    private void bindClickListeners(@NonNull final ViewHolder holder, final TamiRoomBean item) {
        holder.vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag makes bindItemView hide the VIP icon from now on.
                // Hiding it here makes the icon disappear at once.
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadClickIVBox, true);
                new FreeCallDialog(ActivityTracker.getInstance().getCurrentActivity()).show();
                holder.vipIcon.setVisibility(View.GONE);
            }
        });
        // Delegates to itemListener when one is set; with none set the tap does nothing.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(item);
                }
            }
        });
        // Shows the click animation in simpleView in place of the heart and cancels the countdown
        // so it never reaches the leftward move. After 1000 ms it hides the animation and moves
        // the fragment right.
        holder.itemView.findViewById(R.id.viewheart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackLikeClick(item);
                View view = holder.itemView.findViewById(R.id.simpleView);
                view.setVisibility(View.VISIBLE);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.itemView.findViewById(R.id.simpleView);
                ImageLoader.loadFrescoResource(R.drawable.iv_heart_when_click, simpleDraweeView);
                holder.itemView.findViewById(R.id.viewheart).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.viewheartbg).setVisibility(View.INVISIBLE);
                if (widthAnimator != null) {
                    widthAnimator.cancel();
                }
                // Posted on videoHandler, so a rebind or setShowAll within that second drops the
                // rightward move.
                videoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.findViewById(R.id.simpleView).setVisibility(View.GONE);
                        fragment.toRight();
                    }
                }, 1000L);
            }
        });


        // Opens the VIP page and records this card as the source; the SourceTag fields are written
        // after startNewVip returns.
        holder.vipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMgr.startNewVip();
                SourceTag.sourceTertiary = "FromNewRoomListAdapter_ClickmCardView";
                SourceTag.sourceSecondary = item.nickName;
                SourceTag.sourcePrimary = item.vsId;
            }
        });

        // The whole card acts as the VIP button only while vipTextView is shown, which
        // bindItemView does for non-VIP users on items without a video; this path leaves SourceTag
        // unchanged.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.vipTextView.getVisibility() == View.VISIBLE) {
                    ActivityMgr.startNewVip();
                }
            }
        });

        // Moves the card away first, then opens the report screen for the item's vsId and userId.
        holder.reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.toLeft();
                ServiceLocator.getService(TamiService.class).goReportActivity(item.vsId, item.userId);
            }
        });
    }

    /**
     * Both lifecycle hooks forward to the player only when one exists, so after an error or
     * releasePlayer they do nothing.
     */
    public void onResume(){
        if(player != null){
            player.resume();
        }
    }

    public void onPause(){
        if(player != null){
            player.onStop();
        }
    }


    /**
     * Besides dropping the player, clears delayHandler, which stops the heart loop; the countdown
     * animator and videoHandler callbacks keep running.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only stores the flag; it takes effect on the next bindItemView.
     */
    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Cancels the countdown, every pending reveal and heart-tap move, and the heart loop before
     * storing the flag, which the next bindItemView reads.
     */
    public void setShowAll(boolean show) {
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        videoHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        showAll = show;
    }

    public void pausePlayer() {
        // the player is released after a playback error
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    /**
     * Countdown length in milliseconds; every start path sets it back to 10000 before using it.
     */
    private int delayTime = 10000;
    /**
     * Holder of the card most recently bound with showAll true; player callbacks and
     * onHiddenChanged act on it.
     */
    private ViewHolder currentHolder;

    public ValueAnimator getWidthAnimator() {
        return widthAnimator;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * The heart pulse that is playing or played last; onHiddenChanged restarts the loop only when
     * this is non-null, that is, after at least one pulse.
     */
    public AnimatorSet animatorSet;
    private Handler delayHandler = new Handler();

    public boolean isShowAll() {
        return showAll;
    }

    private long lastUpdateTime;

    /**
     * Makes the given card the live one. With showAll set, it detaches the player's render view
     * from any earlier card and inserts it at index 0 of this card, behind the card's other
     * children. It resets the countdown bar to screen width and lets isRunning choose between
     * playback and an avatar cover. The match report and view event are sent whether or not
     * showAll is set.
     */
    public void bindItemView(@NonNull final ViewHolder holder, final TamiRoomBean item) {
        StackTraceLogger.logTagged(TAG, "item" + " headImg " + item.headImg + "  hasVideo " + item.hasVideo + "  videoUrl " + item.videoUrl);
        // The VIP icon shows only for VIP users who have not yet tapped it, since the tap stores
        // hadClickIVBox.
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (userInfo.isVip()) {
            boolean hadClickVipBox = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.hadClickIVBox, false);
            if (!hadClickVipBox) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Drops any reveal or heart-tap move still pending from an earlier live card.
        if (videoHandler != null) {
            videoHandler.removeCallbacksAndMessages(null);
        }

        if (showAll) {
            setGroupVisibility(holder, View.VISIBLE);
            StackTraceLogger.logTagged(TAG, "gruopShowOrGone    VISIBLE    1");
            currentHolder = holder;
            holder.videoCover.setVisibility(View.VISIBLE);
            holder.cameraImage.setVisibility(View.VISIBLE);
            if (player == null) {
                initPlayer();
            }
            View view = null;
            // A view can have only one parent, so the render view is removed from its earlier card
            // before addView puts it into this one.
            if (player != null) {
                view = player.getRenderView(AppContext.getContext());
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
            // Resets the bar to full width so a bar left partly shrunk on a reused holder does not
            // show.
            currentHolder.lineView.getLayoutParams().width = ScreenUtils.getScreenWidth(AppContext.getContext());
            currentHolder.lineView.requestLayout();

            if (isRunning) {
                holder.videoCover.setImageResource(R.drawable.iv_video_cover);
                // prepare starts loading; the cover and camera image stay up until onStart, and
                // lastPlayTime starts the 2000 ms minimum.
                if (player != null && !TextUtils.isEmpty(item.videoUrl) && view != null) {
                    holder.card.addView(view, 0);
                    StackTraceLogger.logTagged(TAG, "prepare  " + item.videoUrl);
                    player.prepare(item.videoUrl);
                    lastPlayTime = System.currentTimeMillis();
                } else if (player == null && !TextUtils.isEmpty(item.videoUrl) && view != null) {
                    initPlayer();
                    holder.card.addView(view, 0);
                    StackTraceLogger.logTagged(TAG, "prepare  " + item.videoUrl);
                    player.prepare(item.videoUrl);
                    lastPlayTime = System.currentTimeMillis();
                }

                // For a video item the countdown waits for onStart or onError; for an item without
                // a URL it starts here at once.
                if (!TextUtils.isEmpty(item.videoUrl)) {
                    holder.cameraImage.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.vipTextView.setVisibility(View.GONE);
                } else {
                    // Without a video URL there is nothing to wait for, so the countdown and heart
                    // loop start immediately.
                    holder.lineView.setVisibility(View.VISIBLE);
                    delayTime = 10000;
                    isAnimating = false;
                    animateViewWidth(currentHolder.lineView, ScreenUtils.getScreenWidth(AppContext.getContext()), delayTime);
                    playHeartAnimation(currentHolder);

                    // Without video, VIP users still see the camera icon; other users see the VIP
                    // prompt and the second camera image instead, and the card becomes a VIP
                    // button.
                    if (userInfo.isVip()) {
                        holder.cameraImage.setVisibility(View.VISIBLE);
                        holder.vipTextView.setVisibility(View.GONE);
                    } else {
                        holder.vipTextView.setVisibility(View.VISIBLE);
                        holder.camera2Image.setVisibility(View.VISIBLE);
                        holder.cameraImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // No playback: the cover shows the avatar when headImg is set, otherwise it keeps
                // the image it already had.
                holder.vipTextView.setVisibility(View.GONE);
                holder.cameraImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.headImg)) {
                    ImageLoader.loadUrlResized(holder.videoCover, item.headImg);
                }
            }

            bindClickListeners(holder, item);
        } else {
            // Hidden mode: the overlay is hidden and no player, countdown or click wiring is set
            // up.
            setGroupVisibility(holder, View.GONE);
            StackTraceLogger.logTagged(TAG, "gruopShowOrGone    GONE    2");
        }
        reportMatch(item);
        trackAnchorView(item);
        // Non-VIP users are sent to the VIP page once per adapter when an item has needGo;
        // hasJumped is set first, so later binds skip this.
        if (item.needGo && !userInfo.isVip() && !hasJumped) {
            hasJumped = true;
            ActivityMgr.startNewVip();
            SourceTag.sourceTertiary = "FromNewRoomListAdapter_VediotoPic";
            SourceTag.sourcePrimary = item.vsId;
            SourceTag.sourceSecondary = item.nickName;
        }
    }

    /**
     * Fills the profile fields for every position, but only the last position becomes live through
     * bindItemView, and every other position has its overlay hidden. Example: with 5 rooms,
     * position 4 is live and positions 0 to 3 are static.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StackTraceLogger.logTagged(TAG, "position  " + position + " mList " + roomList.size());
        // A reused holder may carry a rotation, so it is set back to 0 to show the card upright.
        holder.itemView.setRotation(0);
        // Starts hidden; only bindItemView's branch for non-VIP users on items without video shows
        // it.
        holder.camera2Image.setVisibility(View.GONE);
        TamiRoomBean item = roomList.get(position);
        //名字设置
        holder.nameText.setText(item.nickName + " " + item.age);
        //地区设置
        String areaTmp = item.regionName;
        // An empty region or the literal string "null" falls back to "India".
        if (TextUtils.isEmpty(item.regionName) || "null".equals(item.regionName)) {
            areaTmp = "India";
        }
        holder.areaText.setText(areaTmp);
        // An empty description writes "" so a reused holder does not keep the previous card's
        // text.
        if (!TextUtils.isEmpty(item.description)) {
            holder.contentText.setText(item.description);
        } else {
            holder.contentText.setText("");
        }

        ImageLoader.loadFrescoResource(R.drawable.iv_match_cemara_en, holder.cameraImage);

        String coverToLoad = item.cover;
        // Appends the query unless it is already present: "a.jpg" becomes
        // "a.jpg?x-oss-process=image/resize,w_400/format,webp", while a URL already containing
        // "?x-oss-process" is used as it is.
        if (!item.cover.contains("?x-oss-process")) {
            coverToLoad = item.cover + "?x-oss-process=image/resize,w_400/format,webp";
        }
        ImageLoader.loadUrlResized(holder.backgroundImage, coverToLoad);
        if (!TextUtils.isEmpty(item.headImg)) {
            ImageLoader.loadUrlResized(holder.avatarImage, item.headImg);
        } else {
            StackTraceLogger.logTagged("headImg", "headImg" + "  " + item.nickName + "  " +  item.vsId);
        }

        // Non-VIP users always see status 0. This writes into the bean held by roomList, so the
        // item keeps 0 afterwards.
        if (!UserInfoUtils2.isVip()) {
            item.status = 0;
        }

        // 0 is online, 1 busy and 2 offline; any other value leaves the label and dot from the
        // holder's previous bind.
        switch (item.status) {
            case 0: {
                holder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_online));
                holder.lineBgView.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot));
                break;
            }
            case 1:{
                holder.lineBgView.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_busy));
                holder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_busy));
                break;
            }
            case 2:{
                holder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_offline));
                holder.lineBgView.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_offline));
                break;
            }
        }

        int lastPosition = roomList.size() - 1;
        if (position == lastPosition) {
            // Saved for trackTimeDelay, which reports it when this card's countdown ends.
            lastRoomBean = item;
            bindItemView(holder, item);
            trackView(item);
        } else {
            setGroupVisibility(holder, View.GONE);
            StackTraceLogger.logTagged(TAG, "gruopShowOrGone    GONE    1");
        }
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is used, and it
     * must be a String holding an integer status or the cast or parse throws. Non-VIP users again
     * get 0, and the bean is written back before only the status label and dot are updated.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 只更新部分字段
            TamiRoomBean item = roomList.get(position);
            item.status = Integer.parseInt((String) payloads.get(0));;
            if(!UserInfoUtils2.isVip()){
                item.status = 0;
            }

            roomList.set(position, item);
            switch (item.status) {
                case 0: {
                    holder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_online));
                    holder.lineBgView.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot));
                    break;
                }
                case 1:{
                    holder.lineBgView.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_busy));
                    holder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_busy));
                    break;
                }
                case 2:{
                    holder.onlineText.setText(AppContext.getContext().getResources().getString(R.string.str_offline));
                    holder.lineBgView.setBackground(AppContext.getContext().getDrawable(R.drawable.live_dateu_online_dot_offline));
                    break;
                }
            }
        }

    }

    /**
     * Every holder is inflated from item_room_list; viewType is not consulted.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_list, parent, false);
        return new ViewHolder(view);
    }

    private TamiRoomBean lastRoomBean;

    /**
     * True while the fragment is hidden; the end of a countdown checks it before moving the
     * fragment.
     */
    private boolean hidden;

    /**
     * Hiding stops the heart loop but lets the countdown run. On showing again, the pulse restarts
     * on the current card when showAll is set and a pulse has played before. If the countdown
     * already finished and userLeft is true, the deferred leftward move is performed.
     */
    public void onHiddenChanged(boolean hidden, boolean userLeft) {
        String message = "onHiddenChanged:" + hidden + "   " + userLeft;
        this.hidden = hidden;
        if (hidden) {
            delayHandler.removeCallbacksAndMessages(null);
        } else if (showAll && currentHolder != null && animatorSet != null) {
            playHeartAnimation(currentHolder);
        }
        if(!hidden && isAnimating && userLeft){
            fragment.toLeft();
        }
    }

    /**
     * Receives taps on the live card's parent view.
     */
    public interface ItemListener {
        void onItemClick(TamiRoomBean bean);
    }

    /**
     * Looks up the item layout's views once per holder; heartView has the same viewheart id that
     * the heart-tap listener finds again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView areaText;
        public TextView contentText;
        public ImageView avatarImage;
        public SimpleDraweeView backgroundImage;
        public View cardBg;
        public TextView onlineText;
        public View lineBgView;

        public ImageView videoCover;
        public CardView card;

        public ImageView camera2Image;
        public SimpleDraweeView cameraImage;

        public Group viewGroup;
        public View parentView;
        public View lineView;
        public View vipIcon;
        public View heartView;
        public View heartBgView;
        public View vipTextView;
        public View reportIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            areaText = itemView.findViewById(R.id.tv_area);
            contentText = itemView.findViewById(R.id.tv_content);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            backgroundImage = itemView.findViewById(R.id.iv_bg);
            videoCover = itemView.findViewById(R.id.iv_video_cover);
            card = itemView.findViewById(R.id.viewCard);
            cardBg = itemView.findViewById(R.id.cardView_bg);
            camera2Image = itemView.findViewById(R.id.iv_camera2);
            cameraImage = itemView.findViewById(R.id.iv_camera);
            viewGroup = itemView.findViewById(R.id.viewGrop);
            parentView = itemView.findViewById(R.id.parent);
            lineView = itemView.findViewById(R.id.view_line);
            heartView = itemView.findViewById(R.id.viewheart);
            vipTextView = itemView.findViewById(R.id.tv_vip);
            heartBgView = itemView.findViewById(R.id.viewheartbg);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            onlineText = itemView.findViewById(R.id.tv_online);
            lineBgView = itemView.findViewById(R.id.view_line_bg);
            reportIcon = itemView.findViewById(R.id.iv_report);
        }

    }
}
