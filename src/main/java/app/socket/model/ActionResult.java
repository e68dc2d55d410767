/*
 * Carries an action name and an optional error message, which stays null when the one-argument
 * constructor is used.
 */
package app.socket.model;

public class ActionResult {

    public String error;

    public String action;

    public ActionResult(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getError() {
        return error;
    }

    public ActionResult(String action, String error) {
        this.action = action;
        this.error = error;
    }
}
