package com.quvideo.auth.core;

import android.app.Activity;
import android.content.Intent;

import auth.AuthListeners;

/**
 * Sign-in service: runs the provider for snsId (25 Google, 28 Facebook) in AuthActivity, which
 * receives the provider's activity results, and hands the outcome to the listener.
 */
public class AuthServiceImpl {

    public void auth(int snsId, Activity activity, AuthListeners.ResultListener listener) {
        AuthActivity.pendingSnsId = snsId;
        AuthActivity.pendingListener = listener;
        activity.startActivity(new Intent(activity, AuthActivity.class));
    }
}
