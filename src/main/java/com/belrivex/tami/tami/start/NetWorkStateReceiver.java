/*
 * Reacts to a connectivity broadcast by checking the networks the system reports. If one of them
 * is connected, it asks the shared ServiceManager to reconnect its socket, but only when that
 * socket is not already connected.
 */
package com.belrivex.tami.tami.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import tami.network.ServiceManager;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = manager.getAllNetworks();
        StringBuilder sb = new StringBuilder();
        boolean isConnected = false;
        for (Network network : networks) {
            NetworkInfo networkInfo = manager.getNetworkInfo(network);
            if (networkInfo == null) continue;
            sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            // The loop stops at the first connected network, so the flag ends true exactly when
            // some reported network is connected. Networks that return no info are skipped and do
            // not reset the flag.
            isConnected = networkInfo.isConnected();
            if (networkInfo.isConnected()) {
                break;
            }
        }
        if (isConnected) {
            ServiceManager serviceManager=ServiceManager.getInstance();
            if(!serviceManager.isSocketConnected()){
                serviceManager.reconnectSocket();
            }
        }
    }
}
