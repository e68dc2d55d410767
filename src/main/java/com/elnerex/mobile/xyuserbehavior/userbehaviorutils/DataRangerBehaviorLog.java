/*
 * Logger whose constructor does nothing and whose KV handler copies a KV event's attributes into a
 * local JSONObject. setDebugMode stores the flag in this instance after the base call.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRangerBehaviorLog extends BaseBehaviorLog {
    private static final String TAG = "DataRangerBehaviorLog";

    private boolean debuggable = false;

    private boolean openCacheWhenNoDid = false;
    private String did = null;

    private List<Pair<String, Map<String, String>>> cacheEventList;

    public DataRangerBehaviorLog(Application applicationContext, Map<String, Object> initParamMap) {
    }

    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> strAttr) {
        super.onKVEvent(context, eventID, strAttr);
        JSONObject json = new JSONObject();
        // A null or empty map skips the copy, leaving the object empty.
        if (strAttr != null && !strAttr.isEmpty()) {
            try {
                Set<String> keySet = strAttr.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    json.put(key, strAttr.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * setDebugMode
     * bDebuggable：true/false,默认为false
     */
    @Override
    public void setDebugMode(boolean bDebuggable) {
        super.setDebugMode(bDebuggable);
        debuggable = bDebuggable;
    }


}
