/*
 * Broadcast receiver that logs the action of each intent it gets, plus one extra log line when the
 * action is the device-unlock broadcast ACTION_USER_PRESENT.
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
        String action = intent.getAction() ;
        Logger.d(logTag,"action="+action);
        if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            Logger.d(logTag,"竟然可以解锁") ;
        }
    }
}
