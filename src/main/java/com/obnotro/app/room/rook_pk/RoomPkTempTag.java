package com.obnotro.app.room.rook_pk;

/**
 * Tag set on the temporary PK view added to the room root.
 */
public class RoomPkTempTag {
}
