/*
 * Holds the single static event source that DebugServer subscribes to when it starts.
 */
package app.debug;

public class EventLogRegistry {

    private static EventLogSource listener;

    public static EventLogSource getListener() {
        return listener;
    }

    public static void setListener(EventLogSource l) {
        listener = l;
    }
}
