/*
 * Describes one media URL for the player and works out its total length from the ExoPlayer
 * timeline, which ExoVideoPlayer hands in through setTimeline whenever the timeline changes.
 * Position and size are not tracked: curPositionMs returns 0 and size returns -1.
 */
package com.ixdenex.live.player.api;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

import com.ixdenex.live.player.base.MediaSourceDescriptor;

public class ExoMediaSourceDescriptor extends MediaSourceDescriptor {
    public Timeline timeline;

    private String mUrl;

    public ExoMediaSourceDescriptor(String mediaSource) {
        mUrl = mediaSource;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public long totalTime() {
        // Sums getDurationMs over each period whose duration is known, so the result is in
        // milliseconds; periods of 30000 ms and of unset length give 30000, and it returns 0 until
        // a timeline arrives.
        if (timeline != null) {
            long durationSec = 0;
            Timeline.Period period = new Timeline.Period();
            for (int i = 0; i < timeline.getPeriodCount(); i++) {
                timeline.getPeriod(i, period);
                if (period.durationUs != C.TIME_UNSET) {
                    durationSec += period.getDurationMs();
                }
            }
            return durationSec;
        }
        return 0;
    }

    @Override
    public long curPositionMs() {
        return 0;
    }

    @Override
    public long size() {
        return -1;
    }
}
