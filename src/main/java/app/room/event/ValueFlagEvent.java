/*
 * Carries an int value and a clean flag; the one-argument constructor leaves clean at false.
 */
package app.room.event;

public class ValueFlagEvent {
    public int value;
    public boolean clean;

    public ValueFlagEvent(int value) {
        this.value = value;
    }

    public ValueFlagEvent(int value, boolean clean) {
        this.value = value;
        this.clean = clean;
    }
}
