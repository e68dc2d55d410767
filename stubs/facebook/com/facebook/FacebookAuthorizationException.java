// Stand-in for com.facebook.FacebookAuthorizationException (Facebook SDK, see FacebookException).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
