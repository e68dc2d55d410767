/*
 * Holds the delay, jitter, loss and audio quality figures for one remote user, set through its
 * setters.
 */
package media.live.rtc.stats;

/**
 * Stats of a remote user.
 */
public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    /**
     * Stored as text, unlike the integer figures above; it stays null until set.
     */
    private String audioQuality;

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}
