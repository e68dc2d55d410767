/*
 * Shows a match-card reward popup that displays the reward count, loops a randomly chosen preview
 * video behind a cover image, and counts down to the card's expiry. The constructor fills the
 * video list before initViews(), which picks one entry, starts playback and asks
 * QueryMatchCardHelper for the expiry. That reply starts a countdown on countdownHandler, which
 * dismisses the dialog when it runs out. The Get button routes the user elsewhere through the
 * activity or EventBus events, and the close button may open a download dialog at most once a day.
 * dismiss() releases the player at once and plays the exit animation, whose end sets closed and
 * drops pending countdown ticks.
 */
package app.dialog4;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.effect.SvgaHelper;
import app.prefs.PrefKeys;
import app.user.RuntimeState;
import app.util.DateUtils;
import app.ui2.R;

import com.ixdenex.live.player.api.DefaultVideoPlayerFactory;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.home.HomeActivity;
import com.belrivex.tami.tami.home.data.VideoBean;

import app.base.AppContext;
import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;
import app.common.ClickUtils;
import app.common.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MatchCardDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View contentView;

    private ResultListener resultListener;

    private CloseListener closeListener;

    /**
     * Owning activity. It hosts the player and its render view, it is switched or finished by the
     * Get button, and it is the parent of the download dialog.
     */
    private Activity activity;

    public int rewardNum;

    /**
     * Selects the Get branch: true leads toward recommendations, false posts the match-tab event.
     */
    public boolean fromPreview;

    public ViewGroup videoParent;
    private VideoPlayer videoPlayer;

    public ImageView coverImage;

    /**
     * Filled with eight entries by the constructor; initViews() reads from it by random index.
     */
    public List<VideoBean> videos = new ArrayList<>();

    /**
     * Milliseconds left on the card. It starts at one hour, is replaced by the queried expiry
     * before the countdown begins, and drops by 100 on each tick.
     */
    private long remainingTime = 3600 * 1000L;

    public long lastTick;

    /**
     * Lets player callbacks change the cover image's visibility on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * URL of the clip being played. initViews() overwrites it with the chosen entry, and each
     * completion prepares it again so the clip loops.
     */
    public String videoUrl = "http://media.example/app/video/anchor.mp4";

    /**
     * Blocks a second exit animation while one is already running.
     */
    private boolean animating;

    /**
     * Set only when the exit animation finishes; the expiry reply checks it so a reply that
     * arrives after closing does not start the countdown.
     */
    private boolean closed;

    /**
     * Kept separate from mainHandler so the exit can drop every pending countdown tick with
     * removeCallbacksAndMessages(null) without touching other posts.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper());


    public MatchCardDialog(@NonNull Activity context, int rewardNum, boolean fromPreviewFragment) {
        super(context);
        this.activity = context;
        this.rewardNum = rewardNum;
        this.fromPreview = fromPreviewFragment;
        try {
            videos.add(new VideoBean("http://media.example/app/video/video2.mp4",
                    R.drawable.iv_video2));
            videos.add(new VideoBean("http://media.example/app/video/video3.mp4",
                    R.drawable.iv_video3));
            videos.add(new VideoBean("http://media.example/app/video/video4.mp4",
                    R.drawable.iv_video4));
            videos.add(new VideoBean("http://media.example/app/video/video5.mp4",
                    R.drawable.iv_video5));
            videos.add(new VideoBean("http://media.example/app/video/video6.mp4",
                    R.drawable.iv_video6));
            videos.add(new VideoBean("http://media.example/app/video/video7.mp4",
                    R.drawable.iv_video7));
            videos.add(new VideoBean("http://media.example/app/video/video8.mp4",
                    R.drawable.iv_video8));
            videos.add(new VideoBean("http://media.example/app/video/video9.mp4",
                    R.drawable.iv_video9));
            // initViews() indexes into the list, so it must run after the list is filled. Any
            // exception during setup is swallowed, leaving the dialog partly built.
            initViews();
        } catch (Exception e) {
        }
    }

    private void initPlayer() {
        videoPlayer = new DefaultVideoPlayerFactory().create(0, 0);
        videoPlayer.init(activity, false);
        videoPlayer.registeStateListener(new VideoPlayerListener() {

            @Override
            public void onReady() {

            }

            @Override
            public void onStart() {
                // The cover is hidden once playback starts; the change is posted to mainHandler so
                // that it happens on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        coverImage.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onCompletion() {
                // 显示封面并重新播放同一视频
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        coverImage.setVisibility(View.VISIBLE);
                    }
                });
                // Preparing the same URL again restarts the clip and makes it loop. The cover,
                // shown again just above, hides the gap until onStart removes it.
                videoPlayer.prepare(videoUrl);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(int what, String msg) {
                // On error the player is released and set to null, so the next playVideo() builds
                // a fresh one.
                releasePlayer();
            }
        });
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        contentView = rootView.findViewById(R.id.ll_dialog);


        TextView tvGotIt = rootView.findViewById(R.id.tv_gotit);

        tvGotIt.setText("Get");
        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fromPreview, a HomeActivity switches to tab 1 itself, while any other
                // activity is finished and a goRecommend event is posted. Without it, goMatchStab
                // is posted in both cases, and a non-home activity is also finished first. Every
                // branch ends in the animated dismiss.
                if (fromPreview) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).switchTab(1);
                        dismiss();
                    } else {
                        activity.finish();
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(data);
                        MatchCardDialog.this.dismiss();
                    }
                } else {
                    if (activity instanceof HomeActivity) {
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goMatchStab;
                        EventBus.getDefault().post(data);
                        MatchCardDialog.this.dismiss();
                    } else {
                        activity.finish();
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goMatchStab;
                        EventBus.getDefault().post(data);
                        MatchCardDialog.this.dismiss();
                    }
                }
            }
        });

        SVGAImageView svgaImageView = rootView.findViewById(R.id.svga);
        // Plays a bundled SVGA asset by name in the view found by the svga id.
        SvgaHelper.playByName(getContext(), "iv_freecard_bottom.svga", svgaImageView);

        rootView.findViewById(R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The download prompt is considered only when RuntimeState.bitrate is not 1. It is
                // considered at most once per calendar day: today's yyyy-MM-dd string is compared
                // with the stored one, then stored whether or not a dialog appeared. A second
                // close on the same day therefore skips the check.
                if (RuntimeState.bitrate != 1) {
                    // 当天未弹过且距安装时间不足 60480000 毫秒时弹出下载弹窗
                    Date date = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String format1 = format.format(date);
                    if (!format1.equals(SpUtils.getString(AppContext.getContext(),
                            PrefKeys.everyDayShowWafaDialog, "")
                    )) {
                        // With no stored install time the default is 0, so the elapsed value
                        // equals the current epoch time and stays above the threshold, and no
                        // dialog is shown.
                        long installTime = SpUtils.getLong(AppContext.getContext(), PrefKeys.appInstallTime, 0L);
                        if ((System.currentTimeMillis() - installTime) < 60480000L) {
                            new DownloadWafaDialog(activity).show();
                        }
                    }
                    SpUtils.putString(AppContext.getContext(),
                            PrefKeys.everyDayShowWafaDialog, format1
                    );
                }

            }
        });

        Random random = new Random();
        // nextInt(8) returns 0 to 7, one index for each of the eight entries; index 2, for
        // example, picks the third clip together with its cover drawable.
        int index = random.nextInt(8);
        VideoBean videoBean = videos.get(index);
        videoParent = rootView.findViewById(R.id.videoParent);
        coverImage = rootView.findViewById(R.id.iv_video_cover);
        coverImage.setImageResource(videoBean.imageRes);
        videoUrl = videoBean.url;
        // The chosen cover stays visible until the player reports onStart.
        playVideo(videoUrl);


        TextView tvNum = rootView.findViewById(R.id.tv_num);

        tvNum.setText(String.valueOf(rewardNum));
        // The expiry arrives asynchronously and is multiplied by 1000 to get milliseconds, so a
        // reply of 7200 gives 7,200,000 ms, a two-hour countdown.
        QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
            @Override
            public void onCardExpireTime(long cardEndTime) {
                remainingTime = cardEndTime * 1000;
                // Each reply broadcasts a getMatchCard event tagged with this source, even when
                // the dialog has already closed; only the countdown depends on closed.
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.getMatchCard;
                data.map = new HashMap<>();
                data.map.put("from", "MatchCardsDialog");
                EventBus.getDefault().post(data);
                if (!closed) {
                    startCountdown();
                }
            }
        });


    }

    /**
     * Shows the expiry line and schedules a tick on countdownHandler that posts itself again every
     * 100 ms; each tick subtracts 100 and redraws the text. Starting from 250 ms, the ticks read
     * 150, then 50, then -50, and that third tick dismisses the dialog instead of posting again.
     */
    private void startCountdown() {
        TextView timeView = rootView.findViewById(R.id.tv_time);
        timeView.setVisibility(View.VISIBLE);
        timeView.setText("Expiration time  " + DateUtils.formatCentiseconds(remainingTime));
        // 使用 Runnable 每 100 毫秒更新一次倒计时
        final Runnable countdownRunnable = new Runnable() {
            @Override
            public void run() {
                remainingTime -= 100;
                timeView.setText("Expiration time  " + DateUtils.formatCentiseconds(remainingTime));

                if (remainingTime > 0) {
                    countdownHandler.postDelayed(this, 100);
                } else {
                    MatchCardDialog.this.dismiss();
                }
            }
        };

        // 启动倒计时
        countdownHandler.postDelayed(countdownRunnable, 100);

    }


    /**
     * The player is released immediately rather than after the 200 ms fade; the window itself
     * closes only when the exit animation ends.
     */
    @Override
    public void dismiss() {
        animateDismiss(null);
        releasePlayer();
    }

    /**
     * Builds the player on first use, then attaches a new render view to videoParent and prepares
     * the URL, showing the cover until playback starts. Each call adds another render view to the
     * parent.
     */
    public void playVideo(String url) {
        videoUrl = url;
        if (videoPlayer == null) {
            initPlayer();
        }
        View renderView = videoPlayer.getRenderView(activity);
        videoParent.addView(renderView);
        coverImage.setVisibility(View.VISIBLE);
        videoPlayer.prepare(videoUrl);
    }

    /**
     * Shrinks the panel to 80% around its centre while the root fades out, both over 200 ms. This
     * relies on the views created by initViews().
     */
    public void animateDismiss(final Runnable runnable) {
        if (animating) {
            return;
        }
        animating = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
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
                // Setting closed and clearing countdownHandler here stop any pending tick, and any
                // later expiry reply, from restarting the countdown once the window is gone.
                animating = false;
                closed = true;
                superDismiss();
                countdownHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Lets the animation listener reach the platform dismiss without re-entering the overridden
     * dismiss().
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * The null check makes repeated calls do nothing after the first release.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public MatchCardDialog setStartText(String s) {
        return this;
    }

    public MatchCardDialog setMessageText(String s) {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
        }
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void show() {
        try {
            // Nothing happens if the dialog is already showing, or if the owning activity is
            // finishing or, on API 17 and later, destroyed.
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }

            // The window is shown before its views are animated. An exception here, such as a
            // missing contentView, is swallowed, leaving the dialog visible without its entrance
            // animation.
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8F, 1F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(200);
            contentView.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }

    }

    public interface ResultListener {
        void onClick();

    }

    public interface CloseListener {
        void onClick();

    }

}
