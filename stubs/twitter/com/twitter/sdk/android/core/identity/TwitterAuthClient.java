// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit, not served).
// There is no Twitter app or server here: authorize starts the login intent, and its result (passed
// to onActivityResult) answers with the session set by setSession (a test or the start sets it);
// RESULT_CANCELED or no session set is a failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_LOGIN = "com.twitter.sdk.android.LOGIN";
    private static final int REQUEST_CODE = 140;
    private static volatile TwitterSession answerSession;
    private static volatile TwitterSession activeSession;
    private Callback<TwitterSession> callback;

    /** The account the next sign-in answers with (null: sign-ins fail). */
    public static void setSession(TwitterSession session) {
        answerSession = session;
    }

    public static TwitterSession getActiveSession() {
        return activeSession;
    }

    public static void clearActiveSession() {
        activeSession = null;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> cb = callback;
        callback = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            cb.failure(new TwitterException("Authorization failed, request was canceled."));
        } else if (answerSession == null) {
            cb.failure(new TwitterException("No Twitter account to sign in with"));
        } else {
            activeSession = answerSession;
            cb.success(new Result<>(answerSession));
        }
    }
}
