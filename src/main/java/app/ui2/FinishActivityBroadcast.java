/*
 * Lets screens be closed from elsewhere in the app by sending in-process local broadcasts on two
 * actions, one for self-finishing screens and one for the login screen, with matching register and
 * unregister helpers.
 */
package app.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class FinishActivityBroadcast {

    public static final String FINISH_SELF_ACTION = "intent.action.finish.activity.self";
    public static final String FINISH_LOGIN_ACTION = "intent.action.finish.login.activity";


    /**
     * A null receiver is ignored silently; the receiver hears only FINISH_SELF_ACTION and is
     * removed through unregisterFinishReceiver.
     */
    public static void registerFinishSelfReceiver(Activity activity, BroadcastReceiver receiver) {

        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(FINISH_SELF_ACTION);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 注册销毁登陆页面广播
     * @param activity
     * @param receiver
     */
    public static void registerFinishLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(FINISH_LOGIN_ACTION);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * LocalBroadcastManager delivers this asynchronously on the main thread, so receivers run
     * after this call returns, and only receivers registered in this process can hear it.
     */
    public static void sendFinishSelf(Context context) {
        Intent intent = new Intent(FINISH_SELF_ACTION);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 发送 销毁登陆页面
     * @param context
     */
    public static void sendFinishLogin(Context context) {
        Intent intent = new Intent(FINISH_LOGIN_ACTION);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * One call removes the receiver from every action it was registered for, so a receiver added
     * through both register methods needs a single unregister; null arguments are skipped.
     */
    public static void unregisterFinishReceiver(Activity activity, BroadcastReceiver receiver) {
        if (receiver != null && activity != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }
}
