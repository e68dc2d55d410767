// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth, not
// served): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private boolean requestEmail;
    private boolean requestId;
    private String serverClientId;

    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.requestEmail = base.requestEmail;
            options.requestId = base.requestId;
            options.serverClientId = base.serverClientId;
        }

        public Builder requestEmail() {
            options.requestEmail = true;
            return this;
        }

        public Builder requestId() {
            options.requestId = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            options.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
