// Stand-in for com.facebook.FacebookException (Facebook SDK; the served 5.15.3 is built on the old
// support library, and a Facebook login can't finish here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
