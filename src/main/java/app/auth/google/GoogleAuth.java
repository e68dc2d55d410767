/*
 * Google sign-in through Play services: init() builds a GoogleSignInClient that asks for email, id
 * and an ID token for the configured server client id, and startLogin launches its sign-in
 * activity. The host must forward the activity result to onActivityResult. That method turns the
 * returned task into a Bundle passed to loginCallback with tag 25, or into a cancel or error
 * report. logout signs out asynchronously and notifies logoutListener when that completes.
 */
package app.auth.google;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.base.AppContext;
import app.auth.config.ConfigStore;

import app.auth.AuthProvider;
import app.util.LogUtil;

public class GoogleAuth extends AuthProvider {
    private static final String TAG = "AuthGoogle";
    public static final String SERVER_CLIENT_ID_KEY = "google_server_client_id";
    /**
     * Overwritten by init() with the value stored under SERVER_CLIENT_ID_KEY, keeping the current
     * value when none is stored.
     */
    private static String serverClientId = "YOUR_GOOGLE_SERVER_CLIENT_ID";
    /**
     * Request code for the sign-in activity; onActivityResult parses only results that carry it.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int SIGN_IN_CANCELED_CODE = 12501;
    private volatile static GoogleAuth instance;

    private GoogleSignInClient client;

    private GoogleAuth() {

    }

    public static GoogleAuth getInstance() {
        if (instance == null) {
            synchronized (GoogleAuth.class) {
                if (instance == null) {
                    instance = new GoogleAuth();
                }
            }
        }
        return instance;
    }


    @Override
    public void init() {
        serverClientId = ConfigStore.getString(AppContext.getContext(), SERVER_CLIENT_ID_KEY, serverClientId);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(serverClientId)
                .build();

        client = null;
        // Each init() builds a new client, so a changed server client id takes effect the next
        // time init runs; startLogin and logout call init only when no client exists.
        client = GoogleSignIn.getClient(AppContext.getContext(), gso);

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        Bundle bundle = new Bundle();
        if (null == completedTask || completedTask.isCanceled()) {
            // a missing or cancelled task counts as a cancelled login
            if (loginCallback != null) {
                loginCallback.onCancelled(25);
            }
            return;
        }
        try {
            // getResult throws ApiException for a failed sign-in, which sends control to the catch
            // block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // A null account reports nothing to the callback.
            if (null != account) {
                // Unlike the Facebook flow, no expiredtime is put and readAuthInfo is not called,
                // so nothing here fills the cached UserInfo2.
                bundle.putString("accesstoken", account.getIdToken());
                bundle.putString("uid", account.getId());
                bundle.putString("name", account.getDisplayName());
                bundle.putString("nickname", account.getDisplayName());
                bundle.putString("gender", "");
                Uri avatarUri = account.getPhotoUrl();
                bundle.putString("avatar", avatarUri == null ? "" : avatarUri.toString());
                bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                bundle.putString("location", "");
                bundle.putString("description", "");
                if (null != loginCallback) {
                    loginCallback.onResult(25, bundle);
                }
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            LogUtil.log(TAG, "ApiException code:" + e.getStatusCode());
            if (null != loginCallback) {
                // Status 16 is reported as a cancellation rather than an error; every other status
                // goes to onErrorCode with the library's text for that code.
                if (16 == e.getStatusCode()) {
                    loginCallback.onCancelled(25);
                } else {
                    loginCallback.onErrorCode(25, e.getStatusCode(), CommonStatusCodes.getStatusCodeString(e.getStatusCode()));
                }
            }
        }
    }

    @Override
    public void startLogin(Activity activity, Intent intent) {
        // Lazy init lets login work without an explicit init() call.
        if (null == client) {
            init();
        }
        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void logout(final boolean include) {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(AppContext.getContext());
        // With no signed-in account the method returns at once, so logoutListener is not notified
        // in that case.
        if (null == signInAccount) {
            return;
        }
        if (client == null) {
            init();
        }
        client.signOut()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        LogUtil.log(TAG, "signOut onComplete");
                        // Runs when signOut finishes, whether or not it succeeded, so the listener
                        // may fire after login() has already stored a new callback.
                        if (null != logoutListener) {
                            logoutListener.onStatus(25);
                        }
                        // A full logout also revokes access and drops the client, so the next
                        // startLogin or logout rebuilds it via init(); the cached auth info is not
                        // reset here.
                        if (include && client != null) {
                            client.revokeAccess();
                            client = null;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        // Runs for every request code, not only RC_SIGN_IN, clearing loginCallback and
        // logoutListener after any forwarded result.
        reset();
    }

    @Override
    public void reset() {
        super.reset();
    }
}
