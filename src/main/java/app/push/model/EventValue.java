/*
 * Wraps one public int eventType, set at construction.
 */
package app.push.model;

public class EventValue {
    public int eventType;

    public EventValue(int eventType) {
        this.eventType = eventType;
    }
}
