package live.call.core.stats;

import java.util.HashMap;
import java.util.Map;

import media.live.rtc.stats.LocalStatsData;
import media.live.rtc.stats.RemoteStatsData;
import media.live.rtc.stats.StatsData;

/**
 * Keeps the stats of each user of a call while stats are enabled: uid 0 is the local user.
 */
public class StatsManager {
    private static final String[] QUALITIES = {"unknown", "excellent", "good", "poor", "bad", "very bad", "down"};

    private final Map<Integer, StatsData> dataMap = new HashMap<>();
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The stats of uid, made when first asked for.
     */
    public StatsData getStatsData(int uid) {
        StatsData data = dataMap.get(uid);
        if (data == null) {
            data = uid == 0 ? new LocalStatsData() : new RemoteStatsData();
            data.setUid(uid);
            dataMap.put(uid, data);
        }
        return data;
    }

    public String qualityToString(int quality) {
        return quality >= 0 && quality < QUALITIES.length ? QUALITIES[quality] : QUALITIES[0];
    }

    public void clearAllData() {
        dataMap.clear();
    }
}
