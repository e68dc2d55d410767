/*
 * Push receiver that logs the push channel's name when a notification arrives and returns false
 * from both the arrival and click callbacks, so neither event is marked as handled here.
 */
package app.rong.imkit.receiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import app.util.StackTraceLogger;

public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                PushNotificationMessage pushNotificationMessage) {
        StackTraceLogger.logTagged("PushType", "pushType  " + pushType.getName());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
