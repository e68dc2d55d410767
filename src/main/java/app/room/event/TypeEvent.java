/*
 * Carries an int event type; create is a static shorthand that calls the constructor.
 */
package app.room.event;

public class TypeEvent {
    public int eventType;

    public TypeEvent(int eventType) {
        this.eventType = eventType;
    }

    public static TypeEvent create(int eventType) {
        return new TypeEvent(eventType);
    }

}
