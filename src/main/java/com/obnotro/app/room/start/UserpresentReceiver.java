/*
 * Logs the action of every broadcast it receives under its tag, and writes one extra log line when
 * the action is the user-present broadcast sent after the device is unlocked.
 */
package com.obnotro.app.room.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrivex.tami.common.util.Logger;

public class UserpresentReceiver extends BroadcastReceiver {
    private String logTag = "UserpresentReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        Logger.log(logTag,"action="+action);
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Logger.log(logTag,"竟然可以解锁");
        }
    }

}
