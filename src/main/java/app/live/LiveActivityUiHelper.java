/*
 * Fills a call preview screen's views, found by id on the activity, with the other user's details,
 * an optional video and the local camera surface. The activity's layout must already contain
 * iv_bg, iv_head, tv_name, tv_age, fl_video and fl_preview when these methods run. setUserInfo
 * creates a VideoPlayer only for a non-empty url. releasePlayer frees that player and clears the
 * field, so a second call, or a call when there was no video, does nothing.
 */
package app.live;

import android.app.Activity;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdenex.live.player.api.DefaultVideoPlayerFactory;
import com.ixdenex.live.player.base.VideoPlayer;

import app.ui2.R;
import app.util.ImageLoader;

/**
 * Views of the call preview screen (LiveBActivity): the caller's own camera in a corner, and the
 * other user's video, picture, name and age.
 */
public class LiveActivityUiHelper {
    private final Activity activity;
    public final String otherVsId;
    public final String from;
    public final boolean rejectNotify;
    public final String from2;
    /**
     * Null until setUserInfo gets a non-empty video url, and null again after releasePlayer.
     */
    private VideoPlayer videoPlayer;

    public LiveActivityUiHelper(Activity activity, String otherVsId, String from, boolean rejectNotify, String from2) {
        this.activity = activity;
        this.otherVsId = otherVsId;
        this.from = from;
        this.rejectNotify = rejectNotify;
        this.from2 = from2;
    }

    /**
     * Plays the other user's video when there is one, over her picture.
     */
    public void setUserInfo(String videoUrl, String imageUrl, String age, String headImg, String name) {
        ImageLoader.loadUrlResized((ImageView) activity.findViewById(R.id.iv_bg), imageUrl);
        ImageLoader.loadRoundedUrl((ImageView) activity.findViewById(R.id.iv_head), headImg);
        ((TextView) activity.findViewById(R.id.tv_name)).setText(name);
        ((TextView) activity.findViewById(R.id.tv_age)).setText(age);
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer = new DefaultVideoPlayerFactory().create(0, 0);
            videoPlayer.init(activity, true);
            View renderView = videoPlayer.getRenderView(activity);
            ((FrameLayout) activity.findViewById(R.id.fl_video)).addView(renderView);
            videoPlayer.prepare(videoUrl);
        }
    }

    /**
     * Each call adds the given surface as another child of fl_preview.
     */
    public void addPreviewSurface(SurfaceView preview) {
        ((FrameLayout) activity.findViewById(R.id.fl_preview)).addView(preview);
    }

    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }
}
