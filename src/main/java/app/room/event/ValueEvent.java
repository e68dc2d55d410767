/*
 * Carries an int value and a clean flag; the one-argument constructor leaves clean at false.
 */
package app.room.event;

public class ValueEvent {
    public int value;
    public boolean clean;
    public ValueEvent(int value) {
        this.value = value;
    }

    public ValueEvent(int value, boolean clean) {
        this.value = value;
        this.clean = clean;
    }

}
