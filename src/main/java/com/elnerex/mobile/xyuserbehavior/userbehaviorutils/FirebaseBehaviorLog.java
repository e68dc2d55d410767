/*
 * Sends KV events to Firebase Analytics as a Bundle of string parameters. Before sending, it
 * notifies the EventLogRegistry listener, when one is present, with the event ID, the current time
 * in milliseconds as text, and the original map.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.debug.EventLogRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FirebaseBehaviorLog extends BaseBehaviorLog {
    private static final String TAG = "FirebaseBehaviorLog";

    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> strAttr) {
        super.onKVEvent(context, eventID, strAttr);

        Bundle resultBundle = new Bundle();
        if (strAttr != null && !strAttr.isEmpty()) {
            Set<String> keySet = strAttr.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                resultBundle.putString(key, strAttr.get(key));
            }
        }

        // Both the registry entry and its inner listener must be non-null; otherwise the
        // notification is skipped and the event is still logged.
        if (EventLogRegistry.getListener()!=null && EventLogRegistry.getListener().getListener()!=null){
            EventLogRegistry.getListener().getListener().onEvent(eventID,String.valueOf(System.currentTimeMillis()),strAttr);
        }

        // The Firebase instance is looked up from the given context on every call instead of being
        // kept in a field.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(eventID, resultBundle);
    }
}
