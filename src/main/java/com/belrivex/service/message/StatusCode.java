/*
 * Wraps one integer status that is set at construction; the CODE_ constants are named ints, each
 * equal to its own number, for comparison against it.
 */
package com.belrivex.service.message;

public class StatusCode {

    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_20000 = 20000;

    /**
     * The field is public and non-final, so it can be changed after construction without going
     * through the constructor.
     */
    public int status;

    public StatusCode(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
