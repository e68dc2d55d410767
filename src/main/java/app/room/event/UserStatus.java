/*
 * Carries an int user status, with constants 0 for disabled and 1 for enabled, though the
 * constructor accepts any int.
 */
package app.room.event;

public class UserStatus {
    public static final int STATUS_DISABLED = 0;
    public static final int STATUS_ENABLED = 1;

    public int userStatus;

    public UserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
