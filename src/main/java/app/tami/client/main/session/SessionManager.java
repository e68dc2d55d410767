package app.tami.client.main.session;

/**
 * The signed-in session of this process: when it began, set when home opens for a stored user
 * and on each login.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private long startTime;

    public static SessionManager getInstance() {
        return instance;
    }

    /** A user signed in (or was found stored): the session starts now. */
    public void onLogin() {
        startTime = System.currentTimeMillis();
    }

    /** Home is set up: a session not started by a login starts now. */
    public void init() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }
}
