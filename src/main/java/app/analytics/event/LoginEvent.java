/*
 * Builds a login analytics event whose predefined attributes record the sign-in method and its
 * outcome, each setter returning the event for chaining.
 */
package app.analytics.event;

public class LoginEvent extends AbstractEvent<LoginEvent> {

    public static final String NAME = "login";

    /** Method used to log in. */
    public static final String METHOD_KEY = "method";
    /** Was the login successful? */
    public static final String SUCCESS_KEY = "success";

    public LoginEvent setMethod(String method) {
        predefinedAttributes.putString(METHOD_KEY, method);
        return this;
    }

    public LoginEvent setSuccess(boolean success) {
        // The flag is stored as the string "true" or "false" through putString, not as a number.
        predefinedAttributes.putString(SUCCESS_KEY, Boolean.toString(success));
        return this;
    }

    @Override
    public String getEventName() {
        return NAME;
    }
}
