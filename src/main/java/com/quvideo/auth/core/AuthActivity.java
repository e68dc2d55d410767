package com.quvideo.auth.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.auth.AuthProvider;

import auth.AuthListeners;

/**
 * Invisible host of one sign-in: starts the provider's login here so that its activity results
 * come back to this screen, passes them to the provider, and closes once the provider answers.
 */
public class AuthActivity extends Activity {
    static int pendingSnsId;
    static AuthListeners.ResultListener pendingListener;

    private AuthProvider provider;
    private Activity[] host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Object[] retained = (Object[]) getLastNonConfigurationInstance();
        if (retained != null) {
            provider = (AuthProvider) retained[0];
            host = (Activity[]) retained[1];
            host[0] = this;
            return;
        }
        final AuthListeners.ResultListener listener = pendingListener;
        pendingListener = null;
        // Recreated after the process died: nobody is waiting for the result any more.
        if (listener == null) {
            finish();
            return;
        }
        provider = AuthProvider.AuthProviderFactory.create(pendingSnsId);
        host = new Activity[] { this };
        provider.login(this, getIntent(), new AuthListeners.ResultListener() {
            @Override
            public void onResult(int snsId, Bundle bundle) {
                host[0].finish();
                listener.onResult(snsId, bundle);
            }

            @Override
            public void onErrorCode(int snsId, int errorCode, String message) {
                host[0].finish();
                listener.onErrorCode(snsId, errorCode, message);
            }

            @Override
            public void onCancelled(int snsId) {
                host[0].finish();
                listener.onCancelled(snsId);
            }
        });
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return provider != null ? new Object[] { provider, host } : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
