/*
 * Wraps an int status. STATUS_ON is 1 and STATUS_OFF is 0, and the constructor does not check its
 * argument against them.
 */
package app.push.model;

public class UserStatus {
    public static final  int  STATUS_ON = 1;
    public static final  int  STATUS_OFF = 0;
    public int status;
    public UserStatus(int status) {
        this.status = status;
    }
}
