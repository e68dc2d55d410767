/*
 * Holds a single string constant, FILTER_ALL, whose value is "ALL".
 */
package app.room.filter;

public final class RoomFilter {

    public final static String FILTER_ALL = "ALL";
}
