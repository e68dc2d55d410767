/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the PushListener held by
 * PushManager2. onMessageReceived recognises four payload shapes and turns each into a
 * NotificationMessage. An IM payload is parsed into fields, and the other three become a JSON
 * string tagged with message_type. Each result, and each refreshed token, is posted as a Runnable
 * to the main looper, and the listener is looked up only when that Runnable runs. If no listener
 * is registered then, the item is dropped.
 */
package com.belrivex.tami.tami.fcm;

import androidx.core.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.StackTraceLogger;
import app.push.client.NotificationMessage;
import app.push.client.PushListener;
import app.push.client.PushManager2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {
    /**
     * Log tag used when the extras payload fails to parse.
     */
    private static final String TAG = "FCMMessagingService";

    /**
     * Android instantiates the service itself, which needs this public no-argument constructor.
     */
    public FCMMessagingService() {

    }

    /**
     * The token reaches the listener asynchronously on the main thread, so it arrives after this
     * method has returned.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        sendTokenToListener(token);

        String tokenLog = "New Refreshed token: " + token;
    }

    /**
     * Branches are checked in order and only the first match is dispatched. A non-empty data map
     * with a message key is IM, else an extras key is a data message, else a notification with
     * push_json. With an empty data map, only a notification with a non-empty title is dispatched,
     * and anything else is ignored.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Debug texts; they are built but not written anywhere.
        String fromLog = "From: " + remoteMessage.getFrom();
        String fromDebugLog = "=== remoteMessage.getFrom() " + remoteMessage.getFrom();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            String dataLog = "Message data payload: " + remoteMessage.getData();
            String dataDebugLog = "=== remoteMessage.getData() " + remoteMessage.getData();
            String extras = remoteMessage.getData().get("extras");
            String message = remoteMessage.getData().get("message");
            if (!TextUtils.isEmpty(message)) {
                String messageLog = "message:" + message;
                // parseImMessage returns null when message is not a JSON object, and that null is
                // still passed to dispatchImMessage.
                NotificationMessage notificationMessage = parseImMessage(message);
                dispatchImMessage(notificationMessage);
            } else if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject jSONObject = new JSONObject(extras);
                    // Tags the extras copy so the listener can tell it from notification_msg
                    // payloads; any message_type already present in extras is overwritten.
                    jSONObject.put("message_type", "data_msg");

                    dispatchDataMessage(remoteMessage.getMessageId(), jSONObject.toString());
                } catch (JSONException e) {
                    StackTraceLogger.logTagged(TAG, "=== Message data JSONException: " + e.getMessage());
                    e.printStackTrace();
                }
            } else if (remoteMessage.getNotification() != null) {
                String pushJson = remoteMessage.getData().get("push_json");
                String messageBody = remoteMessage.getNotification().getBody();
                String messageTitle = remoteMessage.getNotification().getTitle();
                String titleLog = "=== Message Notification Title: " + messageTitle;
                String bodyLog = "=== Message Notification Body: " + messageBody;
                String iconLog = "=== Message Notification Icon: " + remoteMessage.getNotification().getIcon();
                String pushJsonLog = "=== Message Notification pushJson: " + pushJson;
                String pushJsonDebugLog = "=== Message Notification pushJson: " + pushJson;
                try {
                    JSONObject jsonObject = new JSONObject(pushJson);
                    String todoCode = jsonObject.getString("todoCode");
                    String todoEvent = jsonObject.getString("todoEvent");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("messageId", remoteMessage.getMessageId());
                    jsonObject1.put("event", "{'a': " + Integer.parseInt(todoCode) + ", 'b': " + todoEvent + "}");
                    jsonObject1.put("title", messageTitle);
                    jsonObject1.put("content", messageBody);
                    jsonObject1.put("message_type", "notification_msg");
                    dispatchDataMessage(remoteMessage.getMessageId(), jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
            if (remoteNotification != null) {
                String messageTitle = remoteNotification.getTitle();
                String messageBody = remoteNotification.getBody();
                // An empty or null title drops the message. A null body is still dispatched, but
                // org.json removes a key put with a null value, so content is then absent.
                if (!TextUtils.isEmpty(messageTitle)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", messageTitle);
                        jsonObject.put("content", messageBody);
                        jsonObject.put("messageId", remoteMessage.getMessageId());
                        jsonObject.put("message_type", "notification_msg");

                        dispatchDataMessage(remoteMessage.getMessageId(), jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Maps an IM JSON object onto a NotificationMessage with fixed conversation type, status,
     * type, source and flag. Absent fields read as empty strings through optString. fromUserId
     * must be a decimal integer, or Integer.valueOf throws.
     */
    private NotificationMessage parseImMessage(String message) {
        try {
            JSONObject receive = new JSONObject(message);
            NotificationMessage notificationMessage = new NotificationMessage();
            notificationMessage.setConversationType("GROUP");
            notificationMessage.setTargetId(receive.optString("fromUserId"));
            notificationMessage.setStatus(0);
            notificationMessage.setMessageType("message_type_im");
            notificationMessage.setSenderName(receive.optString("fromUserName"));
            notificationMessage.setContent(receive.optString("content"));
            // An empty or absent fromUserPo becomes a null portrait URL rather than an empty
            // string.
            notificationMessage.setPortraitUrl(TextUtils.isEmpty(receive.optString("fromUserPo")) ? null : receive.optString("fromUserPo"));
            notificationMessage.setSource("IM");
            notificationMessage.setUserId(Integer.valueOf(receive.optString("fromUserId")));
            notificationMessage.setMessageFlag(61010);

            // Extra and userInfo receive the same user JSON. Because put with null removes the
            // key, portraitUri and thumbUrl are left out when there is no portrait.
            JSONObject userJsonObject = new JSONObject();
            try {
                userJsonObject.put("userId", receive.optString("fromUserId"));
                userJsonObject.put("name", receive.optString("fromUserName"));
                userJsonObject.put("portraitUri", TextUtils.isEmpty(receive.optString("fromUserPo")) ? null : receive.optString("fromUserPo"));
                userJsonObject.put("thumbUrl", TextUtils.isEmpty(receive.optString("fromUserPo")) ? null : receive.optString("fromUserPo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            notificationMessage.setExtra(userJsonObject.toString());
            notificationMessage.setUserInfo(userJsonObject.toString());
            return notificationMessage;
        } catch (JSONException e) {
            StackTraceLogger.logTagged("PushUtils", e.getMessage());
        }
        return null;
    }

    /**
     * Hands the message to whichever listener is registered when the Runnable runs on the main
     * thread; with none registered, the message is lost.
     */
    private void dispatchImMessage(final NotificationMessage notificationMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PushListener pushListener = PushManager2.getInstance().getListener();
                if (pushListener != null) {
                    pushListener.onMessageReceived(notificationMessage);
                }
            }
        });
    }

    /**
     * Same main-thread hand-off as dispatchImMessage, wrapping the message id and the JSON string
     * in a NotificationMessage.
     */
    private void dispatchDataMessage(final String messageId, final String dataMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PushListener pushListener = PushManager2.getInstance().getListener();
                if (pushListener != null) {
                    pushListener.onMessageReceived(new NotificationMessage(messageId, dataMessage));
                }
            }
        });
    }

    /**
     * Shows a local notification with a fixed title that opens an ACTION_MAIN intent. The fixed id
     * 0 means each call replaces the previous notification.
     */
    private void showNotification(String message) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        String title = "Title";
        String content = message;

        String channelId = "channelId";
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * The new token is delivered through the listener's onTagDeleted callback on the main thread,
     * and it is dropped when no listener is registered.
     */
    private void sendTokenToListener(final String token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PushListener pushListener = PushManager2.getInstance().getListener();
                if (pushListener != null) {
                    pushListener.onTagDeleted(token);
                }
            }
        });
    }

    private void noop() {}
}
