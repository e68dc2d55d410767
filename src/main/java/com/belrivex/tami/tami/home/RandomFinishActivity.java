/*
 * Shows a matched profile's media full screen and offers call, match-again, report and profile
 * actions. initData parses the detail JSON from the intent and picks a play mode: secret videos
 * played in turn by one shared player, a three-second cover slideshow when there is more than one
 * cover, or a single still image. Both moving modes share currentIndex, a row of progress bars in
 * ll_parent sized by itemWidth, and startProgressTimer, which either polls the player every 100 ms
 * or runs a CountDownTimer, and then advances to the next item. Dialog and button paths pause
 * through the player or the timer and resume through resumePlayback, while onStop, onRestart and
 * onDestroy stop, re-prepare and release that same state. Past two thirds of a video,
 * checkRandomFinishDialog can start a call flow, at most once per activity instance.
 */
package com.belrivex.tami.tami.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import app.base.AppContext;
import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.source.VipState;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.LevelIconHelper;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.prefs.PrefKeys;
import app.core.common.ui.R;
import app.dialog4.DownloadWafaDialog;
import app.dialog4.PopularUsersDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RandomFinishActivity extends BaseActivity {
    /**
     * Dismissed by payFinish when a VipState event arrives while it is showing.
     */
    public Dialog payDialog;
    /**
     * One inflated bar per cover or secret, in the same order as the children of
     * progressContainer, so an index into this list matches currentIndex.
     */
    public List<View> progressViews;
    /**
     * When true, initSecrets loads the first image but holds back playback until the VIP dialog
     * opened in initData calls back.
     */
    public boolean showVipDialog;
    public LinearLayout progressContainer;
    /**
     * Full width in pixels of one progress bar; the bars, the 4 dp gaps between them and 16 dp on
     * each side together fill the screen width.
     */
    public int itemWidth;
    /**
     * Last position read from the player by the 100 ms loop; onRestart seeks back to it after
     * re-preparing.
     */
    public long playPosition;
    /**
     * Position seen on the previous progress tick; updateProgress compares against it to count
     * ticks where playback did not move.
     */
    public long lastPosition;
    public CountDownTimer countDownTimer;
    public Handler handler;
    /**
     * 0 shows one still image with no timer, 1 runs the cover slideshow and 2 plays secret videos;
     * startProgressTimer only acts in modes 1 and 2.
     */
    private int playMode;
    public TamiGoddessDetail detail;
    public ImageView bigImage;
    public String logTag;
    /**
     * Index into whichever list is active, covers in mode 1 or secrets in mode 2; every step that
     * changes it wraps to 0 past the end.
     */
    private int currentIndex;
    public VideoPlayer player;
    public SimpleDraweeView stopImage;
    public int stuckCount;
    private List<TamiSecretPicBean> secrets;
    private List<String> covers;
    /**
     * URL last passed to the player, kept so onRestart can prepare the same video again after
     * onStop stopped it.
     */
    private String playerUrl;

    /**
     * True until the first playVideo call has registered the listener and attached the render
     * view, so both happen only once per activity.
     */
    private boolean needAddPlayerView;
    private long startTime;
    /**
     * Set once checkRandomFinishDialog has acted, so the two-thirds check fires at most once even
     * though the loop calls it every 100 ms.
     */
    private boolean probabilityChecked;
    public boolean autoPlay;

    public RandomFinishActivity() {
        this.progressViews = new ArrayList();
        this.playMode = 0;
        // Bound to the main looper, so posted runnables touch views on the UI thread;
        // removeCallbacksAndMessages(null) on it stops the progress loop.
        this.handler = new Handler(Looper.getMainLooper());
        this.logTag = "RandomFinishActivity";
        this.currentIndex = 0;
        this.secrets = new ArrayList<>();
        this.covers = new ArrayList<>();
        this.needAddPlayerView = true;
        this.startTime = 0L;
        this.probabilityChecked = false;
        this.autoPlay = true;
    }

    private void initCoverProgress() {
        // Reads covers from detail and builds one bar per cover, then starts the slideshow at
        // once, unlike initSecrets, whose timer waits for the player to start.
        this.covers = this.detail.getCovers();
        if (this.covers == null || this.covers.size() == 0) {
            return;
        }
        this.progressContainer = (LinearLayout) findViewById(R.id.ll_parent);
        this.progressContainer.removeAllViews();
        this.progressViews.clear();
        // Example: a 1080 px screen at density 3 with four covers gives 1080 - 96 - 12 * 3 = 948,
        // and 948 / 4 = 237 px per bar.
        this.itemWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 32)
                - ScreenUtils.dp2px(AppContext.getContext(), 4) * (this.covers.size() - 1);
        this.itemWidth = this.itemWidth / this.covers.size();
        for (int i = 0; i < this.covers.size(); i++) {
            View view = View.inflate(this, R.layout.layout_video_progress, null);
            // The first bar takes no left margin so the 4 dp gaps sit only between bars, matching
            // the gap count subtracted above.
            if (i == 0) {
                view.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth,
                        ScreenUtils.dp2px(AppContext.getContext(), 2)));
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth,
                        ScreenUtils.dp2px(AppContext.getContext(), 2));
                layoutParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 4);
                view.setLayoutParams(layoutParams);
            }
            this.progressContainer.addView(view);
            this.progressViews.add(view);
        }
        // An index left over from before is reset to 0 when the list is now shorter than it.
        if (this.covers.size() <= this.currentIndex) {
            this.currentIndex = 0;
        }
        if (this.currentIndex >= 0 && this.currentIndex < this.covers.size()) {
            if (bigImage != null) {
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(this.bigImage, this.covers.get(this.currentIndex), R.drawable.iv_common_default_video);
            }
            startProgressTimer();
        }
    }

    private void playPreviousSecret() {
        // While the cover image is still showing the next video has not started yet; onStart hides
        // it, so stepping is blocked until playback begins.
        if (findViewById(R.id.iv_big_image).getVisibility() == View.VISIBLE) {
            return;
        }

        // At the first secret there is nothing earlier, so the index does not wrap backward here
        // the way completion wraps forward.
        if (this.currentIndex == 0) {
            return;
        }
        this.currentIndex--;
        if (this.currentIndex <= -1) {
            return;
        }
        if (this.currentIndex >= 0 && this.currentIndex < this.detail.getSecrets().size()) {
            if (bigImage != null) {
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(this.bigImage, this.detail.getSecrets().get(this.currentIndex).url, R.drawable.iv_common_default_video);
            }
            // Playback restarts through playVideo; the listener's onStart then hides the image and
            // restarts the progress loop for the new index.
            playVideo(this.detail.getSecrets().get(this.currentIndex).videoAddress);
        }
    }

    private void playNextSecret() {
        if (findViewById(R.id.iv_big_image).getVisibility() == View.VISIBLE) {
            return;
        }

        if (this.detail == null || this.detail.getSecrets() == null) {
            return;
        }
        // At the last secret the right arrow does nothing; only natural completion wraps back to
        // the first video.
        if (this.currentIndex + 1 >= this.detail.getSecrets().size()) {
            return;
        }
        this.currentIndex++;
        if (this.currentIndex >= 0 && this.currentIndex < this.detail.getSecrets().size()) {
            if (bigImage != null) {
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(bigImage, this.detail.getSecrets().get(this.currentIndex).url, R.drawable.iv_common_default_video);
            }
            playVideo(this.detail.getSecrets().get(this.currentIndex).videoAddress);
        }
    }

    /**
     * Called once from playVideo; the listener drives the video sequence, with onStart restarting
     * the progress loop and onCompletion choosing the next URL.
     */
    private void registerPlayerListener() {
        this.player.registeStateListener(new VideoPlayerListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onError(int code, String error) {
            }

            // Moves on to the next secret video, wrapping around after the last one.
            @Override
            public void onCompletion() {
                StackTraceLogger.logTagged(logTag, "url finish  名字 " + detail.getNickName() + " playerPosition " + currentIndex);
                // Stops the 100 ms progress loop of the finished video before the next one is
                // prepared, so two loops never run at once.
                handler.removeCallbacksAndMessages(null);
                // Case of the last secret: the index wraps to 0 and the first video plays again.
                if (detail.getSecrets().size() == currentIndex + 1) {
                    currentIndex = 0;
                    // The image change is posted to the main-thread handler so it runs on the UI
                    // thread; the runnable reads currentIndex when it runs, not when posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bigImage != null) {
                                bigImage.setVisibility(View.VISIBLE);
                                ImageLoader.loadUrlWithPlaceholder(bigImage, detail.getSecrets().get(currentIndex).url, R.drawable.iv_common_default_video);
                            }
                        }
                    });
                    playVideo(detail.getSecrets().get(currentIndex).videoAddress);
                    return;
                }
                // Normal case, e.g. index 1 of 3 finishes and index 2 plays next; the range checks
                // below keep a later get() within bounds.
                currentIndex = currentIndex + 1;
                if (currentIndex >= detail.getSecrets().size()) {
                    currentIndex = 0;
                } else if (currentIndex <= -1) {
                    currentIndex = 0;
                }
                if (currentIndex >= 0 && currentIndex < detail.getSecrets().size()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bigImage != null) {
                                bigImage.setVisibility(View.VISIBLE);
                                ImageLoader.loadUrlWithPlaceholder(bigImage, detail.getSecrets().get(currentIndex).url, R.drawable.iv_common_default_video);
                            }
                        }
                    });
                    playVideo(detail.getSecrets().get(currentIndex).videoAddress);
                }
            }

            @Override
            public void onStart() {
                // Hiding the cover image here also unblocks the left and right arrows, which
                // return while it is visible.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bigImage != null) {
                            bigImage.setVisibility(View.GONE);
                        }
                    }
                });
                startTime = System.currentTimeMillis();
                // Rebuilds the bars for the current index and starts a fresh 100 ms polling loop
                // for the video that just started.
                startProgressTimer();
                StackTraceLogger.logTagged(logTag, "startplayer  " + detail.getNickName() + " playerPositin " + currentIndex);
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onBufferingEnd() {
            }
        });
    }

    // Once most of the video has played, either opens a live call (non-VIP, by configured chance)
    // or lets a robot call a VIP user who is low on gold. Runs at most once.
    private void checkRandomFinishDialog(float ratio) {
        if (!UserInfoUtils2.isVip()) {
            // Ratio is position over duration, e.g. 14000 of 20000 ms gives 0.7, which passes.
            if (ratio > 0.66 && !probabilityChecked) {
                probabilityChecked = true;
                String randomfinish_probability = ServiceLocator.getService(TamiService.class).getAppConfigByKey("randomfinish_probability");
                Random random = new Random();
                int probability = 80;
                int randomValue = 0;
                try {
                    // randomValue is drawn before the parse, so a missing or non-numeric config
                    // value throws, leaves probability at 80 and still keeps the roll.
                    randomValue = random.nextInt(100);
                    probability = Integer.parseInt(randomfinish_probability);
                } catch (Exception e) {

                }
                // With probability 80, the 81 values 0 through 80 pass, so the call opens on about
                // 81 of 100 rolls; a value of 100 or more always passes.
                if (randomValue <= probability) {
                    RuntimeState.pendingMessage = "fromRandomFinishProbability";
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(this, this.detail.vsId, "FromRandomFinishActivity");
                }
            }
        }
        else {

            // VIP users with 200 or more gold get neither branch, and probabilityChecked stays
            // false for them.
            if (UserInfoUtils2.getGold() < 200L) {

                if (ratio > 0.66 && !probabilityChecked) {
                    probabilityChecked = true;
                    ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(this.detail.vsId);
                }
            }
        }
    }

    private void onMatchClicked() {
        // The same map is sent under two event names, and the simple class name is also left in
        // RuntimeState.draftText for other code to read.
        HashMap<String, String> map = new HashMap();

        map.put("from", this.getClass().getSimpleName());
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new", map);

        RuntimeState.draftText = this.getClass().getSimpleName();

        UserBehaviorTracker.getInstance().trackEventDefault("Tami_home_random_click", map);
        // Only VIP users who have reached a retryCount of 3 or more see the popular-users dialog;
        // everyone else goes straight to a live call and this screen closes.
        if (RuntimeState.retryCount >= 3 && UserInfoUtils2.isVip()) {
            PopularUsersDialog popularUsersDialog = new PopularUsersDialog(RandomFinishActivity.this);
            // Playback was paused by the caller before this method ran, so closing the dialog must
            // resume it.
            DialogInterface.OnDismissListener resumePlayback = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resumePlayback();
                }
            };
            popularUsersDialog.setOnDismissListener(resumePlayback);
            popularUsersDialog.show();
            // show() declines past the daily limit, so playback resumes at once then.
            if (!popularUsersDialog.isShowing()) {
                resumePlayback.onDismiss(popularUsersDialog);
            }
        } else {
            RuntimeState.pendingMessage = "fromRandomFinish";
            // The id is turned into a string by concatenation, and finish() removes this screen so
            // the user does not come back to a paused video.
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(this, this.detail.vsId + "", "FromRandomMatch");
            finish();
        }
    }

    /**
     * Wires every button once from initData; match and call paths pause media first, and each
     * dialog they open resumes it on dismiss.
     */
    private void bindClickListeners() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.rl_match_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An anchor viewing a profile whose role is 3 gets no action from this button.
                if (UserInfoUtils2.isAnchor() && RandomFinishActivity.this.detail.role == 3) {

                } else {


                    QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
                        @Override
                        public void onCardExpireTime(long expireTime) {
                            // The card query answers asynchronously, so the screen may already be
                            // closing by the time the callback runs.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // Pauses whichever driver is active: a player exists only in mode 2,
                            // and the timer is used only in mode 1.
                            if (player != null) {
                                player.pause();
                                handler.removeCallbacksAndMessages(null);
                            } else if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            // When RuntimeState.unreadCount is 0 or less, non-VIP users see the
                            // VIP dialog, and VIP users whose gold is below RuntimeState.pageLimit
                            // see the diamond dialog; either dialog resumes playback on close and
                            // stops the match.
                            if (RuntimeState.unreadCount <= 0) {
                                if (!UserInfoUtils2.isVip()) {
                                    ServiceLocator.getService(TamiService.class).getVipDialog(RandomFinishActivity.this, 15, new Runnable() {
                                        @Override
                                        public void run() {
                                            resumePlayback();
                                        }
                                    });
                                    return;
                                } else {
                                    if (UserInfoUtils2.getGold() < RuntimeState.pageLimit) {
                                        ServiceLocator.getService(TamiService.class).getDiamondDialog(RandomFinishActivity.this, new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                resumePlayback();
                                            }
                                        }).show();
                                        return;
                                    }
                                }
                            }
                            // Registers this profile's name and cover for the id before the match
                            // flow starts.
                            ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(detail.vsId, detail.getNickName(), detail.getCover());

                            onMatchClicked();
                        }
                    });
                }



            }
        });
        findViewById(R.id.iv_call_me_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoUtils2.isAnchor() && RandomFinishActivity.this.detail.role == 3) {

                } else {

                    // Pauses media before the call check or live screen, as the match button does.
                    if (player != null) {
                        player.pause();
                        handler.removeCallbacksAndMessages(null);
                    } else if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    if (UserInfoUtils2.isVip()) {
                        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(detail.vsId, detail.getNickName(), detail.getCover());
                        RuntimeState.pendingMessage = "fromRandomFinish";
                        // The dismiss listener repeats resumePlayback: it resumes the player with
                        // a new progress loop, or restarts the cover countdown from three seconds.
                        ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(activity, detail.vsId, "FromMySelfCall", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                StackTraceLogger.logTagged(logTag, "       33333");
                                if (player != null) {
                                    player.resume();
                                    startProgressTimer();
                                    StackTraceLogger.logTagged(logTag, "       44444444");
                                } else if (countDownTimer != null) {
                                    countDownTimer.start();
                                }
                            }
                        });
                    } else {
                        // Non-VIP users go to the live screen without a resume callback; playback
                        // then stays paused until onStop and onRestart prepare the video again.
                        ServiceLocator.getService(IArgoraService.class).goLiveActivity(RandomFinishActivity.this, RandomFinishActivity.this.detail.vsId, "FromMySelfCall");
                    }
                }

            }
        });
        findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getService(TamiService.class).goReportActivity(RandomFinishActivity.this.detail.vsId, RandomFinishActivity.this.detail.getUserId());
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrows step through secrets only; they do not move the cover slideshow.
                playPreviousSecret();
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNextSecret();
            }
        });
        findViewById(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityMgr.startPersonal(RandomFinishActivity.this, detail.getUserId(), false, detail.appId, "RandomFinishActivity");
            }
        });
    }

    private void initSecrets() {
        // Stores the list in the secrets field, which the VIP dialog callback in initData later
        // indexes.
        this.secrets = this.detail.getSecrets();
        if (this.secrets == null || this.secrets.size() == 0) {
            return;
        }
        // The whole list is logged as JSON before the bars are built.
        String gson = new Gson().toJson(this.secrets);
        StackTraceLogger.logTagged(logTag, gson);

        this.progressContainer = findViewById(R.id.ll_parent);
        this.progressContainer.removeAllViews();
        this.progressViews.clear();
        // Same bar sizing as initCoverProgress, divided by the number of secrets instead of
        // covers.
        this.itemWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 32)
                - ScreenUtils.dp2px(AppContext.getContext(), 4) * (this.secrets.size() - 1);
        this.itemWidth = this.itemWidth / this.secrets.size();
        for (int i = 0; i < this.secrets.size(); i++) {
            View view = View.inflate(this, R.layout.layout_video_progress, null);
            if (i == 0) {
                view.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth,
                        ScreenUtils.dp2px(AppContext.getContext(), 2)));
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth,
                        ScreenUtils.dp2px(AppContext.getContext(), 2));
                layoutParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 4);
                view.setLayoutParams(layoutParams);
            }
            this.progressContainer.addView(view);
            this.progressViews.add(view);
        }
        if (this.secrets.size() <= this.currentIndex) {
            this.currentIndex = 0;
        }
        if (this.currentIndex >= 0 && this.currentIndex < this.secrets.size()) {
            if (bigImage != null) {
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(bigImage, this.secrets.get(this.currentIndex).url, R.drawable.iv_common_default_video);
            }
            // While the VIP dialog is pending, the first video is not prepared; the dialog's
            // callback starts it.
            if (!this.showVipDialog) {
                playVideo(this.secrets.get(this.currentIndex).videoAddress);
            }
        }
    }

    // Fills the bars before the current item and clears the bars after it.
    private void updateProgressBars(int childCount) {
        // Example with four bars and currentIndex 2: bars 0 and 1 are filled to full width, bar 3
        // is cleared, and bar 2 is left for the running timer to grow.
        if (childCount > this.currentIndex) {
            int index = 0;
            while (true) {
                if (index >= this.currentIndex) {
                    break;
                }
                View lineView = this.progressViews.get(index).findViewById(R.id.constraintLayout_line);
                if (lineView instanceof ConstraintLayout) {
                    View childAt = ((ConstraintLayout) lineView).getChildAt(0);
                    // Multiplying by 1.0f and casting back yields itemWidth unchanged.
                    final int width = (int) (this.itemWidth * 1.0f);

                    if (width != 0) {
                        childAt.setLayoutParams(new ConstraintLayout.LayoutParams(width,
                                ScreenUtils.dp2px(AppContext.getContext(), 2)));
                        childAt.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                    }
                }
                index++;
            }
            for (int next = this.currentIndex + 1; next < childCount; next++) {
                View lineView = this.progressViews.get(next).findViewById(R.id.constraintLayout_line);
                if (lineView instanceof ConstraintLayout) {
                    View childAt = ((ConstraintLayout) lineView).getChildAt(0);
                    final int width = (int) (this.itemWidth * 1.0f);
                    if (width != 0) {
                        childAt.setLayoutParams(new ConstraintLayout.LayoutParams(width,
                                ScreenUtils.dp2px(AppContext.getContext(), 2)));
                        // Cleared bars keep their full width but get a transparent background, so
                        // they look empty.
                        childAt.setBackgroundResource(R.color.color_00000000);
                    }
                }
            }
        }
    }

    // Shows the loading image once the position has stopped moving for several ticks.
    private void updateProgress(long position) {
        // Called every 100 ms for videos, so nine unchanged reads in a row mean about 0.9 s
        // without progress; any movement resets the count.
        if (position == this.lastPosition) {
            this.stuckCount++;
        } else {
            this.stuckCount = 0;
        }
        if (this.stuckCount >= 9) {
            if (this.stopImage != null) {
                this.stopImage.setVisibility(View.VISIBLE);
            }
            // The bars are hidden while the loading image shows and come back on the first tick
            // that moves.
            this.progressContainer.setVisibility(View.INVISIBLE);
        } else {
            if (this.stopImage != null) {
                this.stopImage.setVisibility(View.GONE);
            }
            this.progressContainer.setVisibility(View.VISIBLE);
        }
        this.lastPosition = position;
    }

    /**
     * Creates the player on first use, attaches its view once, then stops any current video and
     * prepares the new URL; the listener's onStart then starts the progress loop.
     */
    public void playVideo(final String url) {
        if (this.player == null) {
            this.player = (VideoPlayer) ServiceLocator.getService(TamiService.class).getIjkPlayer();
        }
        if (this.needAddPlayerView) {
            registerPlayerListener();
            View renderView = this.player.getRenderView(this);
            // A view can have only one parent, so the render view is detached from any earlier
            // parent before it is added.
            ViewParent parent = renderView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(renderView);
            }

            ((ConstraintLayout) findViewById(R.id.parent)).addView(renderView, 0);
            this.needAddPlayerView = false;
        }
        if (this.player != null) {
            this.player.stop();
        }
        this.player.prepare(url);
        this.playerUrl = url;
        StackTraceLogger.logTagged(this.logTag, "playerUrl  " + url + " 名字 " + this.detail.getNickName());
        StackTraceLogger.logTagged(this.logTag, "createVideoViewThenAdd position  " + this.currentIndex + "  ");
    }

    /** Resumes the video, or restarts the cover timer, that was paused while a dialog showed. */
    private void resumePlayback() {
        if (player != null) {
            player.resume();
            startProgressTimer();
        } else if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void startProgressTimer() {

        StackTraceLogger.logTagged(this.logTag, "startListener position    " + this.currentIndex);
        // Bars are redrawn for currentIndex on every call, so a wrap to 0 also clears the bars
        // that were filled before it.
        final int childCount = this.progressContainer.getChildCount();
        updateProgressBars(childCount);
        if (this.playMode == 2) {
            // The runnable re-posts itself every 100 ms, even when its guard fails, and stops only
            // when the handler's callbacks are removed on completion, pause, onStop or onDestroy.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player != null && progressContainer.getChildCount() > currentIndex && currentIndex >= 0) {
                        View lineView = progressViews.get(currentIndex).findViewById(R.id.constraintLayout_line);
                        if (lineView instanceof ConstraintLayout) {
                            View childAt = ((ConstraintLayout) lineView).getChildAt(0);
                            playPosition = player.getCurrentPosition();
                            // Bar width is the played share of itemWidth; e.g. 5000 of 10000 ms
                            // with a 237 px bar gives 118 px.
                            final int time = (int) (((itemWidth * 1.0f) * playPosition) / player.getTime());
                            if (time != 0) {
                                childAt.setLayoutParams(new ConstraintLayout.LayoutParams(time,
                                        ScreenUtils.dp2px(AppContext.getContext(), 2)));
                                childAt.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                            }
                            updateProgress(playPosition);
                            // The same position and duration give the ratio for the two-thirds
                            // check, e.g. 0.5 here.
                            checkRandomFinishDialog(playPosition * 1.0f / player.getTime());
                        }
                    }
                    handler.postDelayed(this, 100);
                }
            }, (long) 100);
        } else if (this.playMode == 1 && childCount > this.currentIndex && this.currentIndex >= 0) {
            View lineView = this.progressViews.get(this.currentIndex).findViewById(R.id.constraintLayout_line);
            if (!(lineView instanceof ConstraintLayout)) {
                return;
            }
            final View childAt = ((ConstraintLayout) lineView).getChildAt(0);
            // Any earlier countdown is cancelled first so only one timer advances the slideshow.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Each cover is shown for three seconds before moving to the next one.
            this.countDownTimer = new CountDownTimer(3000, 200) {
                public void onFinish() {
                    // After the last cover the index wraps to 0, and the recursive call redraws
                    // the bars and starts a new countdown.
                    if (detail.getCovers().size() == currentIndex + 1) {
                        currentIndex = 0;
                        if (bigImage != null) {
                            bigImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrlWithPlaceholder(bigImage, detail.getCovers().get(currentIndex), R.drawable.iv_common_default_video);
                        }
                        RandomFinishActivity.this.startProgressTimer();
                        return;
                    }
                    currentIndex = currentIndex + 1;
                    if (currentIndex >= detail.getCovers().size()) {
                        currentIndex = 0;
                    } else if (currentIndex <= -1) {
                        currentIndex = 0;
                    }
                    if (currentIndex >= 0 && currentIndex < detail.getCovers().size()) {
                        if (bigImage != null) {
                            bigImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrlWithPlaceholder(bigImage, detail.getCovers().get(currentIndex), R.drawable.iv_common_default_video);
                        }
                        RandomFinishActivity.this.startProgressTimer();
                    }
                }

                public void onTick(long millisUntilFinished) {
                    // Elapsed time as a share of three seconds; e.g. 1800 ms left gives 1200
                    // elapsed and 237 * 1200 / 3000 = 94 px.
                    int i = (int) (itemWidth * 1.0f * (3000 - millisUntilFinished) / 3000.0f);
                    StackTraceLogger.logTagged("aaaaa", "      width = " + i);
                    if (i != 0) {
                        childAt.setLayoutParams(new ConstraintLayout.LayoutParams(i,
                                ScreenUtils.dp2px(AppContext.getContext(), 2)));
                        childAt.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                    }
                    // Passes the elapsed milliseconds so the loading-image check uses the same
                    // counter as video mode.
                    updateProgress(3000 - millisUntilFinished);
                }
            }.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusBaseData) {
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ReprotEvent)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_finish;
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // The profile arrives as JSON in the myItem extra; if it does not parse to a detail, the
        // screen closes before any view is bound.
        String stringExtra = getIntent().getStringExtra("myItem");
        this.showVipDialog = getIntent().getBooleanExtra("needShowVipDialog", false);
        this.detail = JsonUtils.fromJson(stringExtra, TamiGoddessDetail.class);
        bigImage = findViewById(R.id.iv_big_image);
        if (this.detail == null) {
            finish();
            return;
        }
        // Mode choice: any secrets give mode 2, more than one cover gives mode 1, one cover gives
        // mode 0, and otherwise the head image, or the cover when there is no head image, shows as
        // a still in mode 0.
        if (this.detail.getSecrets() != null && this.detail.getSecrets().size() > 0) {
            ImageLoader.loadUrlWithPlaceholder(bigImage, this.detail.getSecrets().get(0).url, R.drawable.iv_common_default_video);
            this.playMode = 2;
            initSecrets();
        } else if (this.detail.getCovers() != null && this.detail.getCovers().size() > 0) {
            ImageLoader.loadUrlWithPlaceholder(bigImage, this.detail.getCovers().get(0), R.drawable.iv_common_default_video);
            this.playMode = 0;
            if (this.detail.getCovers().size() > 1) {
                this.playMode = 1;
                initCoverProgress();
            }
        } else {
            if (this.detail.getHeadImg() == null) {
                ImageLoader.loadUrlWithPlaceholder(bigImage, this.detail.getCover(), R.drawable.iv_common_default_video);
            } else {
                ImageLoader.loadUrlWithPlaceholder(bigImage, this.detail.getHeadImg(), R.drawable.iv_common_default_video);
            }
            this.playMode = 0;
        }
        ImageView headView = (ImageView) findViewById(R.id.iv_head);
        if (this.detail.getHeadImg() == null) {
            ImageLoader.loadCircleUrl(headView, this.detail.getCover());
        } else {
            ImageLoader.loadCircleUrl(headView, this.detail.getHeadImg());
        }
        TextView textView = (TextView) findViewById(R.id.tv_name);
        TextView textView2 = (TextView) findViewById(R.id.tv_age);
        ImageView levelView = findViewById(R.id.iv_level);
        LevelIconHelper.setLevelIcon(this.detail.grade, levelView);
        textView.setText(this.detail.getNickName());
        textView2.setText("" + this.detail.getAge());
        ((TextView) findViewById(R.id.tv_link_price)).setText(String.valueOf(this.detail.getPrice()));
        this.stopImage = (SimpleDraweeView) findViewById(R.id.simpleView_video_stop);
        ImageLoader.loadFrescoResource(R.drawable.iv_video_load, this.stopImage);
        bindClickListeners();

        // When RuntimeState.bitrate is not 1, the download dialog shows only if today's date
        // differs from the stored one and the install time is within the fixed window; today's
        // date is stored either way, so it is checked at most once per calendar day.
        if (RuntimeState.bitrate != 1) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = simpleDateFormat.format(date);
            String lastShowDate = SpUtils.getString(AppContext.getContext(), PrefKeys.everyDayShowWafaDialog, "");
            long installTime = SpUtils.getLong(AppContext.getContext(), PrefKeys.appInstallTime, 0L);
            if (!format.equals(lastShowDate) && System.currentTimeMillis() - installTime < 60480000) {
                DownloadWafaDialog downloadWafaDialog = new DownloadWafaDialog(this);
                downloadWafaDialog.show();
            }
            SpUtils.putString(AppContext.getContext(), PrefKeys.everyDayShowWafaDialog, format);
        }
        if (showVipDialog) {
            // Closing this dialog clears showVipDialog and starts the video that initSecrets held
            // back, only in mode 2.
            ServiceLocator.getService(TamiService.class).getVipDialog(this, 0, new Runnable() {
                @Override
                public void run() {
                    if (playMode == 2) {
                        showVipDialog = false;
                        playVideo(secrets.get(currentIndex).videoAddress);
                    }
                }
            });
        }
        // The group view is shown only to VIP users.
        if (UserInfoUtils2.isVip()) {
            findViewById(R.id.group).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.group).setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors that take the activity and read or change its private state, or call its
     * private methods, from outside this class.
     */
    public static int getPlayMode(RandomFinishActivity randomFinishActivity) {
        return randomFinishActivity.playMode;
    }

    public static int getIndex(RandomFinishActivity randomFinishActivity) {
        return randomFinishActivity.currentIndex;
    }

    /**
     * Returns the index it stored, unchanged.
     */
    public static int setIndex(RandomFinishActivity randomFinishActivity, int index) {
        randomFinishActivity.currentIndex = index;
        return index;
    }

    public static List getSecrets(RandomFinishActivity randomFinishActivity) {
        return randomFinishActivity.secrets;
    }

    public static void startMatch(RandomFinishActivity randomFinishActivity) {
        randomFinishActivity.onMatchClicked();
    }

    public static void showPrevious(RandomFinishActivity randomFinishActivity) {
        randomFinishActivity.playPreviousSecret();
    }

    public static void showNext(RandomFinishActivity randomFinishActivity) {
        randomFinishActivity.playNextSecret();
    }

    /**
     * Only sets the field; the listener's onStart also writes it when a video starts.
     */
    public static long setStartTime(RandomFinishActivity randomFinishActivity, long time) {
        randomFinishActivity.startTime = time;
        return time;
    }

    public static void refreshProgress(RandomFinishActivity randomFinishActivity, long position) {
        randomFinishActivity.updateProgress(position);
    }

    public static void updateProgressRatio(RandomFinishActivity randomFinishActivity, float ratio) {
        randomFinishActivity.checkRandomFinishDialog(ratio);
    }

    /**
     * Unregisters from EventBus, as required after the register in initData, then stops the
     * progress loop, releases the player and cancels the timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * onStop stopped the player, so the last URL is prepared again and sought to the last polled
     * position; the cover countdown instead restarts from its full three seconds.
     */
    public void onRestart() {
        super.onRestart();

        if (player != null) {
            if (!TextUtils.isEmpty(playerUrl)) {
                player.prepare(playerUrl);
                player.seekTo(playPosition);
            }
        } else if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Stops the player along with its progress loop, or cancels the countdown, so nothing advances
     * while the screen is not visible.
     */
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
            handler.removeCallbacksAndMessages(null);
        } else if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(final VipState eventPayFinish) {
        if (this.payDialog != null && this.payDialog.isShowing()) {
            this.payDialog.dismiss();
        }
    }
}
