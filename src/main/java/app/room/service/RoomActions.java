/*
 * Shared string constants naming room actions, so code that sends an action and code that matches
 * it use identical values.
 */
package app.room.service;

public class RoomActions {
    public static final String ROOM_BACK = "ACTION_HAYA_ROOM_BACK";
    public static final String ROOM_CLOSE = "ACTION_HAYA_ROOM_CLOSE";
    public static final String ROOM_CLOSE_SECRET = "ACTION_HAYA_ROOM_CLOSE_SECRET";
    public static final String ROOM_CLOSE_SECRET_SUCCESS = "ACTION_HAYA_ROOM_CLOSE_SECRET_SUCCESS";
    public static final String ROOM_ENTER_SECRET = "ACTION_HAYA_ROOM_ENTER_SECRET";
}
