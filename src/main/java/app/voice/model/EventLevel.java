/*
 * Three int level constants, from LOW at 0 up to HIGH at 2.
 */
package app.voice.model;

public class EventLevel {
    public static final int LOW = 0;
    public static final int MEDIUM = 1;
    public static final int HIGH = 2;
}
