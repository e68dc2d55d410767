/*
 * Defines an event source that DebugServer subscribes to; each event arrives as an id, a creation
 * time and string parameters.
 */
package app.debug;

import java.util.Map;

public interface EventLogSource {

    interface EventLogListener {
        void onEvent(String eventId, String createTime, Map<String, String> params);
    }

    void onEventLog(EventLogListener l);

    EventLogListener getListener();
}
