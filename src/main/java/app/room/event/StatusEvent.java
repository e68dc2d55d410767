/*
 * Pairs an int status with a subscribed flag; the two-argument constructor takes subscribed first,
 * and the empty one leaves 0 and false.
 */
package app.room.event;

public class StatusEvent {
    public int status;
    public boolean subscribed;

    public StatusEvent(boolean subscribed, int status) {
        this.status = status;
        this.subscribed = subscribed;
    }

    public StatusEvent() {
    }
}
