/*
 * Plays one video passed in the launching intent, over an optional blurred cover image. The intent
 * must carry a non-empty videoUrl; otherwise the screen shows an error toast and closes. Playback
 * creates the player lazily, inserts its render view at the back of the container and prepares the
 * URL. The player is released on completion, error or destroy.
 */
package com.belrivex.tami.tami.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdenex.live.player.api.DefaultVideoPlayerFactory;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.widget.CamdyImageView;

import app.ui2.R;
import app.util.ImageLoader;

import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;

public class PlayerActivity extends BaseActivity {

    private VideoPlayer player;
    private LinearLayout playerContainer;
    private static final String DEFAULT_VIDEO_URL = "http://media.example/test/video.mp4";

    @Override
    public void initData() {
        super.initData();
        String coverUrl = getIntent().getStringExtra("coverUrl");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        boolean isUnLcok = getIntent().getBooleanExtra("isUnLcok", false);

        playerContainer = findViewById(R.id.parent);
        CamdyImageView bluerImage = findViewById(R.id.iv_bluer);
            // The blurred cover is loaded only when the isUnLcok extra is true and a cover URL is
            // present.
            if (isUnLcok && !TextUtils.isEmpty(coverUrl)) {
                ImageLoader.loadBlurredImage(coverUrl, bluerImage);
            }

        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.show("player error");
            finish();
            return;
        }
        startPlayback(videoUrl);
    }

    private void initPlayer() {
        player = new DefaultVideoPlayerFactory().create(0, 0);
        player.init(this);

        player.registeStateListener(new VideoPlayerListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onCompletion() {
                // Completion and errors release the player right away, so a later releasePlayer
                // call from onDestroy finds it null and does nothing.
                releasePlayer();
            }

            @Override
            public void onError(int error, String errorMsg) {
                releasePlayer();
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRelease() {

            }

        });
    }


    private void startPlayback(String url) {
        if (player == null) {
            initPlayer();
        }

        View renderView = player.getRenderView(this);
        // Index 0 places the render view beneath the container's other children in drawing order.
        playerContainer.addView(renderView, 0);

        player.prepare(url);
    }

    /**
     * Nulling the field after release makes repeated calls no-ops and lets startPlayback create a
     * fresh player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }
}
