/*
 * Turns each pushed message into a system notification whose tap opens the app's launch activity.
 * IM messages go to one channel id and all others to a default id. On Android O and later the
 * channel is created on every message, which leaves an existing channel's importance as it was.
 * The message id's hash serves as both the notification id and the PendingIntent request code.
 */
package app.push.client;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The app's push listener: each message the FCM service hands over is shown as a notification,
 * and tapping it opens the app.
 */
public class AppPushListener implements PushListener {

    private final Context context;

    public AppPushListener(Context context) {
        // Only the application context is kept, so the listener holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onTagDeleted(String result) {
    }

    @Override
    public void onTagSetFailed(String tagName) {
    }

    @Override
    public void onMessageReceived(NotificationMessage message) {
        if (message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = message.isImMessage() ? PushConstants.IM_CHANNEL_ID : PushConstants.DEFAULT_CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Equal ids give equal hashes, so a repeated id updates the same PendingIntent and
        // replaces the shown notification instead of adding a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.getMsgId().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(message.getMsgId().hashCode(), new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getMsgTitle())
                .setContentText(message.getMsgContent())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
