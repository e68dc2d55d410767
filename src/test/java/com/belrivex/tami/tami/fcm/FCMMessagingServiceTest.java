package com.belrivex.tami.tami.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.push.client.NotificationMessage;
import app.push.client.PushListener;
import app.push.client.PushManager2;

import static org.robolectric.Shadows.shadowOf;

/**
 * A data push with a pushJson todo reaches the PushManager2 listener as a notification message
 * carrying the todo code and event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCMMessagingServiceTest {

    @Test
    public void notificationPushReachesPushListener() {
        final List<NotificationMessage> received = new ArrayList<>();
        PushManager2.getInstance().setListener(new PushListener() {
            @Override
            public void onTagDeleted(String result) {
            }

            @Override
            public void onTagSetFailed(String tagName) {
            }

            @Override
            public void onMessageReceived(NotificationMessage message) {
                received.add(message);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "m-1");
        bundle.putString("gcm.notification.title", "Gift");
        bundle.putString("gcm.notification.body", "You got a gift");
        bundle.putString("push_json", "{\"todoCode\":\"3\",\"todoEvent\":\"\\\"room_1\\\"\"}");

        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        NotificationMessage message = received.get(0);
        assertNotNull(message);
        assertEquals("m-1", message.getMsgId());
        assertEquals("notification_msg", message.getMsgType());
        assertEquals(3, message.getEventTodoCode());
        assertEquals("room_1", message.getEventTodoContent());
    }
}
