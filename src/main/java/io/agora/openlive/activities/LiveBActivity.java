/*
 * Full-screen call screen showing the local camera preview. onCreate secures and wakes the window,
 * reads the peer and display details from intent extras, builds LiveActivityUiHelper, then starts
 * the preview as broadcaster and subscribes to EventBus. The screen closes when preview setup
 * throws or when a PayFinishEvent arrives. onDestroy drops pending handler work, releases the
 * helper's player and unsubscribes.
 */
package io.agora.openlive.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.ui2.R;
import app.live.LiveActivityUiHelper;

import app.logging.Logger2;
import base.app.common.util.tools.ScreenTracker;
import com.belrivex.service.pay.PayFinishEvent;
import app.base.AppContext;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveBActivity extends RtcBaseActivity {
    private static final String LOG_TAG = LiveBActivity.class.getSimpleName();
    /**
     * Both values come from intent extras in onCreate and are null when the extra is absent.
     */
    public String otherVsId,fromSource2;
    public LiveActivityUiHelper liveRoom;
    /**
     * Any callbacks still queued on this handler are discarded in onDestroy.
     */
    private Handler handler = new Handler();

    private void configureWindow() {
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenTracker.trackEnter(this);
        ScreenTracker.trackStart(this);
        // These flags keep the screen on and let the call screen wake the device and show over the
        // lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void setupLocalPreview() {
        // The broadcaster role is set before video is enabled and the preview started.
        getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        getRtcEngine().setLocalVideoMirrorMode(0);
        SurfaceView preview = RtcEngine.CreateRendererView(AppContext.getContext());
        // RENDER_MODE_HIDDEN fills the view with the video and crops any overflow.
        getRtcEngine().setupLocalVideo(new VideoCanvas(preview, io.agora.rtc.Constants.RENDER_MODE_HIDDEN, 0));
        // With both Z-order flags set, the preview surface draws above other surfaces in the
        // window.
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true);
        getRtcEngine().enableVideo();
        getRtcEngine().startPreview();
        // liveRoom must already exist, so onCreate builds it before calling this.
        liveRoom.addPreviewSurface(preview);
    }

    public void startPreviewSafely() {
        // Any failure in engine or view setup ends the activity instead of leaving it without a
        // preview.
        try {
            setupLocalPreview();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info("LiveActivity","LiveActivity onCreate");
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.activity_live_room_b);
        // Extras are read under these exact keys, so the sender must use the same spellings.
        otherVsId=getIntent().getStringExtra("ohterVsId");
        String from1=getIntent().getStringExtra("from");
        fromSource2=getIntent().getStringExtra("from2");
        String videoImg=getIntent().getStringExtra("vedioUrl");
        String img=getIntent().getStringExtra("privateImageUrl");
        boolean rejectMesg=getIntent().getBooleanExtra("rejectNotify",false);
        String msgId=getIntent().getStringExtra("msgId");
        String like_age=getIntent().getStringExtra("age");
        String headImg=getIntent().getStringExtra("headImg");
        String like_name=getIntent().getStringExtra("nickname");
        liveRoom = new LiveActivityUiHelper(LiveBActivity.this, otherVsId, from1,rejectMesg,fromSource2);
        liveRoom.setUserInfo(videoImg, img, like_age, headImg, like_name);
        startPreviewSafely();
        // Registration comes last, so payFinish cannot run before liveRoom and the preview exist.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
        liveRoom.releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Delivered on the main thread; any pay completion closes this screen.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent eventPayFinish){
        finish();
    }

}
