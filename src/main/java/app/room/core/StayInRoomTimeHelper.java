package app.room.core;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Measures how long the user stays in a room: counting starts when it is made and ends at stop.
 */
public class StayInRoomTimeHelper {

    private final long startTime;
    private long endTime;

    public StayInRoomTimeHelper(Activity activity) {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (endTime == 0) {
            endTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Seconds in the room, up to stop or up to now while still counting.
     */
    public int getStayTime() {
        long end = endTime == 0 ? SystemClock.elapsedRealtime() : endTime;
        return (int) ((end - startTime) / 1000);
    }
}
