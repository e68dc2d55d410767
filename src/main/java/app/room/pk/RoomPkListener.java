package app.room.pk;

import com.belrivex.tami.message.pojo.RoomPkInfoMsg;

/**
 * Room PK events from RoomPkHelper to the room screen; each screen overrides what it shows.
 */
public interface RoomPkListener {

    default void onPkStart(RoomPkInfoMsg roomPkInfoMsg) {
    }

    default void onPkEnd() {
    }

    /**
     * Remaining PK time as text, every second.
     */
    default void onCountDown(String time) {
    }

    /**
     * The other room's owner was muted or unmuted for this room.
     */
    default void onMuteChanged(boolean muted) {
    }

    default void onPkViewRemoved() {
    }

    default void onPunish() {
    }
}
