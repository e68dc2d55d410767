/*
 * Implements NotificationClient on top of Firebase. init must run FirebaseApp.initializeApp before
 * the other methods reach the FirebaseInstanceId and FirebaseMessaging singletons. Each method
 * catches its own exceptions, so a failure shows up only as a printed stack trace or an empty
 * token.
 */
package app.push.client;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class FcmNotificationClient implements NotificationClient {
    private static final String TAG = "FCMNotificationClient";

    @Override
    public String getToken2() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            // A null token and an empty token both become "", and the catch also returns "", so
            // this method never returns null.
            return TextUtils.isEmpty(token)?"":token;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void deleteToken() {
        // deleteInstanceId blocks on network I/O, so it runs on a new thread. This method returns
        // before the deletion finishes, and an IOException is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void subscribeTopic(String tag) {
        try {
            // The tag is prefixed with "/topics/", so tag "news" subscribes to "/topics/news".
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribeTopic(String tag) {
        try {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/" + tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context mContext) {
        try {
            // Elapsed time is measured around initializeApp only; ts is the start in milliseconds.
            long ts = System.currentTimeMillis();
            FirebaseApp.initializeApp(mContext);
            String t = "FirebaseApp.initializeApp timestamp:" + (System.currentTimeMillis() - ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
