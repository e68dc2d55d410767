/*
 * Plays a room-entry ride effect from an EnterRoom message on one of two views: SVGA files on the
 * SVGAImageView and MP4 files on the AnimView. Playback happens only when getEffectFile returns a
 * local file for the URL. Otherwise a download is started so a later entry can play it. release()
 * stops both views and drops the SVGA view.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.message.pojo.EnterRoom;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.effect.EffectDownloader;
import app.effect.EffectPaths;
import app.effect.SvgaHelper;

import app.util.StackTraceLogger;

import java.io.File;

public class RideEffectPlayer {

    private Context context;

    private SVGAImageView svgaView;
    private AnimView animView;


    public RideEffectPlayer(Context context, SVGAImageView svga, AnimView anim) {
        this.context = context;
        this.svgaView = svga;
        // One loop, so each SVGA ride plays once per showRide call.
        this.svgaView.setLoops(1);
        this.animView = anim;
    }

    public static final String TAG = "p";

    private synchronized void playRide(final EnterRoom enterRoom) {
        if (enterRoom.rideUrl != null && EffectPaths.getEffectFile(enterRoom.rideUrl) != null) {
            // The type is picked by substring, checking ".svga" before ".mp4". A URL containing
            // both goes to SVGA, and a URL with neither plays nothing.
            if (enterRoom.rideUrl.contains(".svga")) {
                svgaView.setVisibility(View.VISIBLE);
                SvgaHelper.playEffectWithCallback(enterRoom.rideUrl, svgaView, null);
            } else if (enterRoom.rideUrl.contains(".mp4")) {
                animView.setScaleType(ScaleType.FIT_CENTER);

                File file = EffectPaths.getEffectFile(enterRoom.rideUrl);
                // If the local file no longer exists, nothing plays and no download is started.
                if (file.exists())
                    animView.startPlay(file);
            }
        } else {
            // Effect not available locally yet: fetch it for next time
            if (enterRoom.rideUrl != null) {
                EffectDownloader.download(enterRoom.rideUrl);
            }
            clearState();
        }
    }

    /**
     * Must not run after release() for an SVGA ride, because svgaView is null then and
     * setVisibility would throw NullPointerException.
     */
    public void showRide(EnterRoom enterRoom) {
        playRide(enterRoom);
    }

    private void clearState() {
    }

    /**
     * svgaView is set to null here, so repeated calls skip the SVGA block. animView stays
     * referenced and is stopped on every call.
     */
    public void release() {
        if (svgaView != null) {
            StackTraceLogger.traceCallerMethod("clearSVGA   " + hashCode());
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
            svgaView.setVisibility(View.GONE);
            svgaView.clear();
            svgaView = null;
        }
        if (animView != null) {
            animView.stopPlay();
        }
    }
}
