/*
 * Holds a login callback so that running it resends that callback's original bundle.
 */
package com.belrivex.tami.tami.login;

// Retries the login with the undelete flag set
public class RetryLoginRunnable implements Runnable{
    public final LoginResultCallback loginCallback;

    public RetryLoginRunnable(LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        // The flag is set before startLogin because loginWithBundle copies it into the request.
        LoginActivity.setUndeleteFlag(loginCallback.loginActivity, true);
        LoginActivity.startLogin(loginCallback.loginActivity, loginCallback.bundle);
    }
}
