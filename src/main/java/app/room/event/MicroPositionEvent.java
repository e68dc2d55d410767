/*
 * Carries a position index paired with a MicroBean as one event object; both fields are public and
 * mutable.
 */
package app.room.event;

import com.obnotro.app.room.room.data.MicroBean;

public class MicroPositionEvent {
    public int position;
    public MicroBean micro;

    public MicroPositionEvent(int position, MicroBean micro) {
        this.position = position;
        this.micro = micro;
    }
}
