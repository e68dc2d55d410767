/*
 * Feeds FCMMessagingService a RemoteMessage built from a Bundle with Firebase's keys for id, title
 * and body plus a push_json payload. It then drains the main looper and reads the posted
 * notifications back through the shadow NotificationManager. Exactly one must be there, with a
 * content intent whose saved intent targets WelcomeActivity.
 */
package com.belrivex.tami.tami.fcm;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A data push with a pushJson todo reaches the listener the app registers at start-up, which shows
 * it as a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    @Test
    public void notificationPushIsShownAndOpensTheApp() {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "m-1");
        bundle.putString("gcm.notification.title", "Gift");
        bundle.putString("gcm.notification.body", "You got a gift");
        bundle.putString("push_json", "{\"todoCode\":\"3\",\"todoEvent\":\"\\\"room_1\\\"\"}");

        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage(bundle));
        // The notification is shown from main looper work; idling runs it before the manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The push's title is the notification's title.
        assertEquals("Gift", shadowOf(notification).getContentTitle().toString());
        assertEquals("com.belrivex.tami.WelcomeActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
