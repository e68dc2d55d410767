/*
 * Fixed build flags for the room module; debug and logging are both off.
 */
package app.room.util;

public final class RoomConstants {
    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.obnotro.app.room";
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLE_LOG = false;
}
