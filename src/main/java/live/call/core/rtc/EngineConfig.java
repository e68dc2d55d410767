package live.call.core.rtc;

/**
 * Settings of the call engine: the video profile (an index into VideoConstants.VIDEO_DIMENSIONS),
 * whether stats are kept, and the channel being joined.
 */
public class EngineConfig {
    private int profileIndex;
    private boolean statsEnabled;
    private String channelName;

    public int getVideoDimenIndex() {
        return profileIndex;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public boolean isStatsEnabled() {
        return statsEnabled;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
