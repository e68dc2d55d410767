/*
 * Wraps a SimpleExoPlayer behind the VideoPlayer interface and plays progressive media through a
 * local caching proxy. A caller creates the render view with getRenderView, creates the player
 * with init, then calls prepare, which binds the view to the player, routes the URL through the
 * proxy and starts playback. Player and video callbacks become VideoPlayerListener events, and
 * timeline changes are copied into the current ExoMediaSourceDescriptor so its total time can be
 * read. release drops the player, view, context, listener and descriptor, so getRenderView and
 * init must run again before the next prepare.
 */
package com.ixdenex.live.player.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import com.ixdenex.live.player.base.MediaSourceDescriptor;
import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;
import com.ixdenex.live.player.proxy.CacheProxy;

import java.io.File;

public class ExoVideoPlayer implements VideoPlayer {

    private static final String TAG = ExoVideoPlayer.class.getName();

    /**
     * Null until init and again after release; several methods use it without a check, so they
     * need a prior init.
     */
    public SimpleExoPlayer player;
    public Context mContext;
    public PlayerView mRenderView;
    /**
     * Replaced on each prepare and read by the timeline callback, so it has to exist before the
     * player is prepared.
     */
    public ExoMediaSourceDescriptor mediaSourceDescriptor;

    public VideoPlayerListener playerStateListener;
    public String url;
    /**
     * Read only in createPlayer; it stays false unless init(Context, boolean) set it, and false
     * mutes the new player.
     */
    private boolean needVoice;
    public String MEDIA_URI = "http://wxsnsdy.tc.qq.com/105/20210/snsdyvideodownload?filekey=30280201010421301f0201690402534804102ca905ce620b1241b726bc41dcff44e00204012882540400&bizid=1023&hy=SH&fileparam=302c020101042530230204136ffd93020457e3c4ff02024ef202031e8d7f02030f42400204045a320a0201000400";

    /**
     * Written only by clearPlaybackProgress, which sets it to -1 while setting the progress
     * position to TIME_UNSET.
     */
    public int mStartPosition = 0;
    public long mPlaybackProgressPosition = 0;
    /**
     * Resize selector that the factory passes in as showRate: 1 means fixed width, 2 means fixed
     * height, and any other value means zoom.
     */
    public int mMaxType;

    /**
     * Built lazily by newProxy and kept through prepare and release, so one proxy serves every URL
     * this instance plays.
     */
    private CacheProxy proxyCacheServer;

    /**
     * Set by release and cleared by createPlayer; hasRealease also reports true whenever player is
     * null.
     */
    private boolean isRelease = false;

    public ExoVideoPlayer(int maxType) {
        mMaxType = maxType;
    }

    /**
     * Needs mRenderView from getRenderView and player from init, so a view made before init still
     * gets the player when prepare runs.
     */
    private void attachToPlayer() {
        mRenderView.setPlayer(player);
        mRenderView.requestFocus();
        mRenderView.setPlaybackPreparer(playbackPreparer);
    }

    /**
     * Needs a non-null player, because stop is called on it without a check.
     */
    private void clearPlaybackProgress() {
        mStartPosition = -1;
        mPlaybackProgressPosition = C.TIME_UNSET;
        player.stop();
    }

    private void test() {
        mRenderView.getUseController();
    }

    /**
     * Drives the periodic progress loop on the Handler's thread; it is created with the instance
     * and never replaced.
     */
    private final VideoProgressUpdater updater = new VideoProgressUpdater();

    @SuppressLint("HandlerLeak")
    public final class VideoProgressUpdater extends Handler {

        private VideoProgressUpdater() {
        }

        /**
         * Each handled message runs one progress update and posts the next message 500 ms later,
         * so after start the loop repeats every half second until stop removes the pending
         * message.
         */
        @Override
        public void handleMessage(Message msg) {
            updateVideoProgress();
            sendEmptyMessageDelayed(0, 500);
        }

        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }
    }

    /**
     * Turns the position into a whole percent of the duration with long integer division and then
     * seeks to that percent; 12345 ms of 60000 gives 20, so seekVideo goes to 12000 ms. A zero
     * duration makes the division throw ArithmeticException.
     */
    private void updateVideoProgress() {
        videoProgress = player.getCurrentPosition() * 100 / player.getDuration();
        seekVideo();
    }


    /**
     * Maps the stored percent back to milliseconds of the current duration; a percent of 0 seeks
     * to the start.
     */
    public void seekVideo() {
        long mediaDuration = player.getDuration();
        long targetPosition = mediaDuration * videoProgress / 100;
        player.seekTo(targetPosition);
    }

    /**
     * Returns null when there is no context, as before init or after release, and prepare then
     * skips playback; otherwise the source reads from the proxy's URL, not the given one.
     */
    private MediaSource buildMediaSource(String url) {
        if (mContext == null) {
            return null;
        }
        String proxyUrl = newProxy().getProxyUrl(url);
        return newVideoSource(proxyUrl);
    }

    /**
     * Builds a progressive extractor source over a default data source whose user agent comes from
     * the app's package name.
     */
    private MediaSource newVideoSource(String proxyUrl) {
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, mContext.getPackageName()));
        return new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(proxyUrl));
    }

    /**
     * attachToPlayer installs this on the view; its preparePlayback does nothing, so a prepare
     * request from the view has no effect.
     */
    private PlaybackPreparer playbackPreparer = new PlaybackPreparer() {
        @Override
        public void preparePlayback() {
        }
    };

    /**
     * READY and ENDED are forwarded. Entering and leaving BUFFERING is reported as buffering.
     */
    private Player.EventListener eventListener = new Player.DefaultEventListener() {
        // Lives on the single listener instance, so it persists across prepare calls until a state
        // other than BUFFERING clears it; the sequence BUFFERING, BUFFERING, READY gives
        // onBuffering once, then onBufferingEnd, then onReady.
        private boolean buffering = false;

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            if (playerStateListener != null) {
                if (playbackState == Player.STATE_BUFFERING) {
                    if (!buffering) {
                        buffering = true;
                        playerStateListener.onBuffering();
                    }
                } else if (buffering) {
                    buffering = false;
                    playerStateListener.onBufferingEnd();
                }
                // Runs after the buffering check, so on leaving BUFFERING onBufferingEnd always
                // comes before onReady or onCompletion.
                switch (playbackState) {
                    case Player.STATE_READY:
                        playerStateListener.onReady();
                        break;
                    case Player.STATE_ENDED:
                        playerStateListener.onCompletion();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            super.onTimelineChanged(timeline, manifest, reason);
            // Keeps the descriptor's timeline current for totalTime; prepare creates the
            // descriptor before preparing the player, which is what makes it non-null here.
            mediaSourceDescriptor.setTimeline(timeline);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            super.onPlayerError(error);
            // Passes the ExoPlaybackException type code and its message; nothing is sent when no
            // listener is registered.
            if (playerStateListener != null) {
                playerStateListener.onError(error.type, error.getMessage());
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onSeekProcessed() {
            super.onSeekProcessed();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            super.onRepeatModeChanged(repeatMode);
        }
    };

    private VideoListener videoListener = new VideoListener() {

        // Width divided by height of the default display, so 1080 by 1920 pixels gives 0.5625;
        // without a context it returns 1.
        private float getScreenWidthHeightRatio() {
            if (mContext == null) {
                return 1f;
            }
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            return (float) (outMetrics.widthPixels * 1.0 / outMetrics.heightPixels);
        }

        @Override
        public void onRenderedFirstFrame() {
            // The first rendered frame, not the READY state, is what reports onStart.
            if (playerStateListener != null) {
                playerStateListener.onStart();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            getScreenWidthHeightRatio();
            // The view exists only after getRenderView and is cleared by release, so a size change
            // at those times leaves the resize mode alone.
            if (mRenderView == null) {
                return;
            }
            // The resize mode follows the scale type given at construction.
            switch (mMaxType) {
                case 1:
                    mRenderView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    break;
                case 2:
                    mRenderView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    break;
                default:
                    mRenderView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    break;
            }
        }
    };

    /**
     * Adaptive track selection, driven by a bandwidth meter, picks the track quality, and the
     * default load control handles buffering. Listeners are attached to each new player here, so
     * events come only from players made by init.
     */
    private void createPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector, new DefaultLoadControl());
        if (!needVoice) {
            player.setVolume(0f);
        }
        player.addListener(eventListener);
        player.addVideoListener(videoListener);
        isRelease = false;
    }

    /**
     * On first use it needs a non-null context; it builds the proxy with a cache limit of 1024 *
     * 1024 * 1024 = 1073741824 bytes in the directory from getVideoCacheDir, and later calls
     * return that same proxy.
     */
    private CacheProxy newProxy() {
        if (proxyCacheServer == null) {
            proxyCacheServer = new CacheProxy.Builder(mContext)
                    .setCacheDir(getVideoCacheDir(mContext))
                    .setMaxCacheSize(1024 * 1024 * 1024)
                    .build();
        }
        return proxyCacheServer;
    }

    public File getVideoCacheDir(Context context) {
        // getExternalCacheDir can return null, and then the internal cache dir is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only builds the path of the video-cache subdirectory; the File constructor creates
        // nothing on disk.
        return new File(dir, "video-cache");
    }

    @Override
    public View getRenderView(Context context) {
        // The view is built once with its playback controls hidden; later calls ignore the given
        // context and return the same view until release clears it.
        if (mRenderView == null) {
            mRenderView = new PlayerView(context);
            mRenderView.setUseController(false);
            test();
        }
        return mRenderView;
    }


    @Override
    public void init(Context context) {
        // Keeps the earlier needVoice value, which is false on a new instance, so the player
        // starts muted unless init(Context, boolean) ran earlier with true.
        mContext = context;
        createPlayer();
    }

    @Override
    public void init(Context context, boolean needVoice) {
        this.needVoice = needVoice;
        mContext = context;
        createPlayer();
    }

    @Override
    public void registeStateListener(VideoPlayerListener stateListener) {
        playerStateListener = stateListener;
    }

    @Override
    public void seekTo(long position) {
        // Needs a player from init; the position is in milliseconds.
        player.seekTo(position);
    }

    @Override
    public long getTime() {
        // ExoPlayer's duration in milliseconds, which is C.TIME_UNSET while it is still unknown.
        return player.getDuration();
    }

    @Override
    public void onStop() {
        // Pauses without stopping, so the loaded media and position are kept; it does nothing when
        // there is no player.
        if (player == null) {
            return;
        }
        player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }

    @Override
    public void prepare(String mediaSource) {
        // Must come after getRenderView and init, because attachToPlayer uses both the view and
        // the player.
        url = mediaSource;
        attachToPlayer();
        mediaSourceDescriptor = new ExoMediaSourceDescriptor(mediaSource);
        // The type is inferred from the URI alone, with no extension override; a path ending in
        // .mp4 gives TYPE_OTHER, while .m3u8 gives TYPE_HLS and falls through without playing.
        int type = Util.inferContentType(Uri.parse(url), null);
        MediaSource mediaSourceObj;
        // Only progressive media is played; adaptive formats are ignored.
        switch (type) {
            case C.TYPE_OTHER:
                mediaSourceObj = buildMediaSource(url);
                if (mediaSourceObj == null) {
                    return;
                }
                // Resets both position and state so each prepare starts the new media from the
                // beginning, then asks playback to start as soon as it is ready.
                player.prepare(mediaSourceObj, true, true);
                player.setPlayWhenReady(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // The player is released before the references are dropped; after this buildMediaSource
        // returns null, and calls that use player without a check need init again.
        if (player != null) {
            player.release();
            player = null;
        }
        isRelease = true;
        mRenderView = null;
        mContext = null;
        playerStateListener = null;
        mediaSourceDescriptor = null;
    }

    @Override
    public void pause() {
        if (player != null) {
            // Only clears playWhenReady, so the position and buffered data stay in place for
            // resume.
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public MediaSourceDescriptor getResourceDescripor() {
        return mediaSourceDescriptor;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no player, so callers need not check hasRealease first.
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void setNeedVoice(boolean needVoice) {

        // Needs an existing player and changes only that player's volume; the needVoice field that
        // createPlayer reads is left unchanged.
        if (needVoice) {
            player.setVolume(1f);
        } else {
            player.setVolume(0f);
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean hasRealease() {
        // Reports released both before init and after release.
        return player == null ? true : isRelease;
    }

    /**
     * Whole percent of the duration, written by updateVideoProgress and read by seekVideo.
     */
    private long videoProgress = 0;

}
