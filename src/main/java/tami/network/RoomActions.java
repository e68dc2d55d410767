/*
 * Holds two action strings for going back from or closing a room.
 */
package tami.network;

public class RoomActions {

    public static final String BACK_ACTION = "ACTION_HAYA_ROOM_BACK";

    public static final String CLOSE_ACTION = "ACTION_HAYA_ROOM_CLOSE";

}
