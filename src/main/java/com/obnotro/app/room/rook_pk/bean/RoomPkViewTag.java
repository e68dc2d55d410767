package com.obnotro.app.room.rook_pk.bean;

/**
 * Tag set on the PK views added to the room root, so they can be found and removed again.
 */
public class RoomPkViewTag {
}
