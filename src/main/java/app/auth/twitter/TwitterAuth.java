/*
 * Signs in through the Twitter SDK: startLogin creates the auth client if init has not run,
 * authorizes in the given activity, and turns the session into a result bundle for the login
 * callback. The hosting activity must forward onActivityResult so that the SDK can finish the
 * flow. Success and failure both end with reset, and logout clears the SDK's active session before
 * reporting type 3.
 */
package app.auth.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.auth.AuthProvider;
import app.util.LogUtil;

/**
 * Twitter sign-in provider (auth type 3). The result bundle carries the OAuth token as
 * "accesstoken"; the token does not expire, so no expiry is sent.
 */
public class TwitterAuth extends AuthProvider {
    private static final String TAG = "AuthTwitter";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static TwitterAuth instance;
    private TwitterAuthClient client;

    private TwitterAuth() {
    }

    public static TwitterAuth getInstance() {
        if (instance == null) {
            synchronized (TwitterAuth.class) {
                if (instance == null) {
                    instance = new TwitterAuth();
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
        client = new TwitterAuthClient();
    }

    @Override
    public void logout(boolean include) {
        LogUtil.log(TAG, "logout");
        TwitterAuthClient.clearActiveSession();
        if (null != logoutListener) {
            logoutListener.onStatus(3);
        }
        if (include) {
            reset();
        }
    }

    @Override
    public void startLogin(Activity activity, Intent intent) {
        if (null == client) {
            init();
        }
        client.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                Bundle bundle = new Bundle();
                bundle.putString("accesstoken", session.getAuthToken().token);
                bundle.putString("uid", String.valueOf(session.getUserId()));
                bundle.putString("name", session.getUserName());
                // The session's user name fills both name and nickname, and gender and avatar are
                // sent empty.
                bundle.putString("nickname", session.getUserName());
                bundle.putString("gender", "");
                bundle.putString("avatar", "");
                // The time of this sign-in in epoch milliseconds.
                bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                // readAuthInfo runs only when a callback is set to receive the bundle.
                if (null != loginCallback) {
                    readAuthInfo(bundle);
                    loginCallback.onResult(3, bundle);
                }
                // Runs whether or not a callback was set.
                reset();
            }

            @Override
            public void failure(TwitterException exception) {
                LogUtil.log(TAG, "failure " + exception);
                if (null != loginCallback) {
                    // Reported with auth type 3 and error code 1, carrying the SDK's message.
                    loginCallback.onErrorCode(3, 1, exception.getMessage());
                }
                reset();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before startLogin or init has created the client are ignored.
        if (null != client) {
            client.onActivityResult(requestCode, resultCode, data);
        }
    }
}
