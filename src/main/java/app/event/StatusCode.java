/*
 * Wraps an int status passed around as an event; the constants give four codes from 10001 to 10004
 * and a default of 20000.
 */
package app.event;

public class StatusCode {
    public static final int CODE_FIRST = 10001;

    public static final int CODE_SECOND = 10002;

    public static final int CODE_THIRD = 10003;

    public static final int CODE_FOURTH = 10004;

    public static final int CODE_DEFAULT = 20000;

    public int status;

    public StatusCode(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
