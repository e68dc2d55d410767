/*
 * Sends and listens for two in-process broadcasts: one asks activities to finish themselves, and
 * the other asks the login screen to finish. Registration and sending go through
 * LocalBroadcastManager bound to the application context from AppContext, so the activity and
 * context arguments play no part in delivery. A send reaches every receiver registered for that
 * action. unregisterReceiver detaches a receiver from both actions at once.
 */
package app.room.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.AppContext;

public class BroadcastHelper {
    /**
     * The IntentFilters below match these strings exactly, so senders and receivers must both use
     * these constants.
     */
    public static final String ACTION_FINISH_SELF = "intent.action.finish.activity.self";
    public static final String ACTION_FINISH_LOGIN = "intent.action.finish.login.activity";

    /**
     * 结束自身的 Action
     */
    public static void registerFinishSelfReceiver(Activity activity, BroadcastReceiver receiver) {
        // A null receiver is ignored without error.
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FINISH_SELF);
            LocalBroadcastManager.getInstance(
                    AppContext.getContext()).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 结束登录页面的 Action
     */
    public static void registerFinishLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FINISH_LOGIN);
            LocalBroadcastManager.getInstance(
                    AppContext.getContext()).registerReceiver(receiver, intentFilter);
        }
    }

    public static void sendFinishSelf(Context context) {
        // The intent carries only its action, with no extras.
        Intent intent = new Intent(ACTION_FINISH_SELF);
        LocalBroadcastManager.getInstance(
                AppContext.getContext()).sendBroadcast(intent);
    }

    public static void sendFinishLogin(Context context) {
        Intent intent = new Intent(ACTION_FINISH_LOGIN);
        LocalBroadcastManager.getInstance(
                AppContext.getContext()).sendBroadcast(intent);
    }

    public static void unregisterReceiver(Activity activity, BroadcastReceiver receiver) {
        // If activity is null, nothing is unregistered and the receiver stays registered.
        if (receiver != null && activity != null) {
            LocalBroadcastManager.getInstance(
                    AppContext.getContext()).unregisterReceiver(receiver);
        }
    }
}
