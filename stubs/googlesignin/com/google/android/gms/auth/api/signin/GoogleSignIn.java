// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not served;
// GoogleSignInAccount and GoogleSignInOptions come from the served play-services-base). There is no
// Google account service here: a sign-in answers with the account set by setAccount (a test or the
// start sets it), or fails as cancelled (status 12501) when none is set.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static volatile GoogleSignInAccount answer;
    static volatile GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    /** The account the next sign-ins answer with (a null id: sign-ins are cancelled). */
    public static void setAccount(String id, String idToken, String displayName, String email, Uri photoUrl) {
        // zab is play-services-base's own factory for an account with these fields.
        answer = id == null ? null : GoogleSignInAccount.zab(id, idToken, email, displayName, null, null, photoUrl,
                Long.MAX_VALUE / 1000, id, new HashSet<Scope>());
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = answer;
        if (data == null || account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        signedIn = account;
        return Tasks.forResult(account);
    }
}
