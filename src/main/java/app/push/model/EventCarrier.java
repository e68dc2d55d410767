/*
 * Wraps an int event type; of(int) is shorthand for the constructor.
 */
package app.push.model;

public class EventCarrier {
    public int eventType ;

    public EventCarrier(int eventType) {
        this.eventType = eventType;
    }

    public static EventCarrier of(int eventType) {
        return new EventCarrier(eventType);
    }
}
