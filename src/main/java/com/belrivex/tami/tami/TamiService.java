/*
 * Android service that makes itself a foreground service as soon as it is created, keeping a
 * persistent notification that asks the user not to close it so messages keep arriving. On API 26
 * and above it first registers a notification channel, which those versions require for any
 * notification, then posts through NotificationCompat with id 10000. Below 26 it builds a plain
 * Notification with id 1. It refuses binding and keeps the default start behaviour.
 */
package com.belrivex.tami.tami;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class TamiService extends Service {

   @Override
   public void onCreate() {
      Log.e("TamiService", "TamiService");
      super.onCreate();
      // Channels exist only from API 26, so the channel path is gated by the version check and
      // marked RequiresApi.
      if(Build.VERSION.SDK_INT >= 26) {
         startForegroundWithChannel();
      }else{
         startForeground(1,
             new Notification.Builder(getApplicationContext()).
                 setContentText("To receive a message, do not close it")
                 .setSmallIcon(R.drawable.ic_launcher)
                 .setWhen(System.currentTimeMillis()).build());
      }

   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      return super.onStartCommand(intent, flags, startId);
   }

   @Override
   @Nullable
   public IBinder onBind(Intent intent) {
      // Returning null means clients cannot bind; the service is only started.
      return null;
   }

   @RequiresApi(api = 26)
   private void startForegroundWithChannel() {
      String CHANNEL_ID = "com.double.daldelor.Tamiservice";
      // The channel is built with IMPORTANCE_NONE but raised to IMPORTANCE_HIGH before
      // createNotificationChannel, so high importance is what gets registered.
      NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
          "TamiService", NotificationManager.IMPORTANCE_NONE);

      chan.enableLights(true);
      chan.setImportance(NotificationManager.IMPORTANCE_HIGH);
      NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannel(chan);

      Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
          .setSmallIcon(R.drawable.ic_launcher)
          .setContentTitle("Tami")
          .setContentText("To receive a message, do not close it")
          .setPriority(2)
          .setAutoCancel(false)
          .setSound(null)
          .setDefaults(-1)
          .build();
      // The id must be nonzero for startForeground; it differs from the id 1 used on older
      // versions.
      startForeground(10000, notification);

   }
}
