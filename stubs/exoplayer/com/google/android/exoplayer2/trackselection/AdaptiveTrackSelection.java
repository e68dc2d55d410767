// Stand-in for com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection (ExoPlayer 2.x, not served).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory {
        /**
         * Ignores the bandwidth meter, which ExoPlayer uses to choose track bitrates.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
