package app.analytics.event;

public final class EventUtils {

    // Private to prevent instantiation.
    private EventUtils() {
    }
}
