// Stand-in for com.google.android.exoplayer2.Timeline (ExoPlayer 2.x, not served): the periods of the prepared media (one
// period of the stand-in player's length).
package com.google.android.exoplayer2;

public class Timeline {
    private final long durationUs;

    public Timeline(long durationUs) {
        this.durationUs = durationUs;
    }

    public int getPeriodCount() {
        return 1;
    }

    public Period getPeriod(int periodIndex, Period period) {
        period.durationUs = durationUs;
        return period;
    }

    public static final class Period {
        public long durationUs = C.TIME_UNSET;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }
}
