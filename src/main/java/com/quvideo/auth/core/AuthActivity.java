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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AuthListeners.ResultListener listener = pendingListener;
        pendingListener = null;
        // Recreated after the process died: nobody is waiting for the result any more.
        if (listener == null) {
            finish();
            return;
        }
        provider = AuthProvider.AuthProviderFactory.create(pendingSnsId);
        provider.login(this, getIntent(), new AuthListeners.ResultListener() {
            @Override
            public void onResult(int snsId, Bundle bundle) {
                finish();
                listener.onResult(snsId, bundle);
            }

            @Override
            public void onErrorCode(int snsId, int errorCode, String message) {
                finish();
                listener.onErrorCode(snsId, errorCode, message);
            }

            @Override
            public void onCancelled(int snsId) {
                finish();
                listener.onCancelled(snsId);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
