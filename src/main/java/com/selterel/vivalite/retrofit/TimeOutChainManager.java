/*
 * Concurrent map from a request name to the interceptor chain of a request that timed out. Each
 * local broadcast with action REFRESH_TIME_OUT_CHAIN queues a pass on this instance's single
 * background thread. That pass replays every stored request and removes those that get a
 * successful response. Storing a chain under a name already present replaces the earlier chain.
 * The constructor needs AppContext.getContext() to be ready, because it registers the receiver
 * there.
 */
package com.selterel.vivalite.retrofit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrivex.tami.common.util.Logger;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.AppContext;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * <p>Description: 用来保存超时请求
 */
public class TimeOutChainManager extends ConcurrentHashMap<String, Interceptor.Chain> {

    private static final String TAG = "TimeOutChainManager";

    /**
     * A sender must send this action through LocalBroadcastManager to trigger a replay pass.
     */
    public static final String REFRESH_TIME_OUT_CHAIN = "refresh_time_out_chain";

    public TimeOutChainManager() {
        // One worker thread per instance, so broadcasts queue up and this instance's passes never
        // overlap.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        IntentFilter timeOutRefresh = new IntentFilter();
        timeOutRefresh.addAction(REFRESH_TIME_OUT_CHAIN);
        // Registered for the app's local refresh broadcasts for the life of the process.
        BroadcastReceiver receiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        executor.submit(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Locking on the class object also makes passes from
                                        // different instances run one at a time. Puts do not take
                                        // this lock, so a chain added during a pass may or may not
                                        // be visited, since ConcurrentHashMap iteration is weakly
                                        // consistent.
                                        synchronized (TimeOutChainManager.class) {
                                            // Keys that succeed are collected here and removed
                                            // only after the whole map has been tried.
                                            Set<String> removeSet = new HashSet<>();
                                            Set<String> keySet = TimeOutChainManager.this.keySet();
                                            Iterator<String> iterator = keySet.iterator();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                Logger.debug(TAG, "request :" + key);
                                                // The entry can be removed after its key was seen by
                                                // the iterator, so get may return null and that key
                                                // is skipped.
                                                Interceptor.Chain chain = TimeOutChainManager.this.get(key);
                                                if (chain == null) {
                                                    continue;
                                                }
                                                try {
                                                    // This resends the stored request synchronously on
                                                    // the executor thread, as a copy of its call, since
                                                    // the stored call has ended and cannot proceed again.
                                                    // A non-successful response or an IOException leaves
                                                    // the chain in the map, so the next broadcast tries
                                                    // it again.
                                                    Response response =
                                                            chain.call().clone().execute();
                                                    if (response.isSuccessful()) {
                                                        Logger.debug(TAG, "success request:" + key);
                                                        removeSet.add(key);
                                                    }
                                                    // Closed for both successful and failed responses to
                                                    // release the response body.
                                                    response.close();
                                                } catch (IOException e) {
                                                    Log.e(TAG, "ioException", e);
                                                }
                                            }
                                            iterator = removeSet.iterator();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                // Removal is by name, so a chain stored again under
                                                // the same name during the pass is removed as well.
                                                removeChain(key);
                                            }
                                        }
                                    }
                                });
                    }
                };
        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(receiver, timeOutRefresh);
    }

    /**
     * Takes no lock and replaces any chain already stored under the same name.
     */
    public void putTimeOutChain(String name, Interceptor.Chain chain) {
        Logger.debug(TAG, "putTimeOutChain request String:" + name);
        put(name, chain);
    }

    public void removeChain(String name) {
        Logger.debug(TAG, "removeChain request String:" + name);
        remove(name);
    }

    public void onSaveTimeOutChina() {
    }
}
