/*
 * Wraps a SparseIntArray in an event object; toString prints it under the label
 * Room_MsgMicroSpeak, with the array's own string form inside the braces.
 */
package app.room.event;

import android.util.SparseIntArray;

public class MicroSpeakEvent {
    public SparseIntArray sparseIntArray;

    public MicroSpeakEvent(SparseIntArray sparseIntArray) {
        this.sparseIntArray = sparseIntArray;
    }

    @Override
    public String toString() {
        return "Room_MsgMicroSpeak{" +
                "sparseIntArray=" + sparseIntArray +
                "}";
    }
}
