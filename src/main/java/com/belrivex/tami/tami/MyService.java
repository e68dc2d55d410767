/*
 * Keeps the app running as a foreground service by posting a persistent notification as soon as
 * the service is created. On Android 8.0 and later it does this through a notification channel,
 * and on older versions through a plain Notification.Builder. onStartCommand keeps the default
 * behaviour, and onBind returns null.
 */
package com.belrivex.tami.tami;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.ui2.R;
import app.util.StackTraceLogger;

public class MyService extends Service {

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForegroundWithChannel() {
        NotificationChannel channel = new NotificationChannel("com.ixdenex.tami.Tamiservice",
                "MyService",
                NotificationManager.IMPORTANCE_NONE);
        channel.enableLights(true);
        // The importance is raised from NONE to HIGH before createNotificationChannel, so the
        // channel is registered with high importance.
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        Notification notification = new NotificationCompat.Builder(this, "com.ixdenex.tami.Tamiservice")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Tami")
                .setContentText("To receive a message, do not close it")
                .setPriority(2)
                .setAutoCancel(false)
                .setSound(null)
                .setDefaults(-1)
                .build();
        // Promotes the service with notification id 10000; the pre-O branch uses id 1.
        startForeground(10000, notification);
    }

    @Override
    public void onCreate() {
        StackTraceLogger.logTagged("MyService", "MyService");
        super.onCreate();
        //创建服务的时候，设置了在通知栏显示通知，需要startForeground，而startForeground方法需要传一个Notification对象，那么我们就来创建一个。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundWithChannel();
        } else {
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
            builder.setContentText("To receive a message, do not close it")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients get no binder for this service.
        return null;
    }

}
