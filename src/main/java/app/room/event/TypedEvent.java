/*
 * Carries an int event type; create is a static shorthand that calls the constructor.
 */
package app.room.event;

public class TypedEvent {

    public int eventType;

    public TypedEvent(int eventType) {
        this.eventType = eventType;
    }

    public static TypedEvent create(int eventType){
        return new TypedEvent(eventType);
    }

}
