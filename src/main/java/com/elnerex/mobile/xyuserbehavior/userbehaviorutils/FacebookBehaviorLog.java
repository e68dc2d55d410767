/*
 * Sends KV events to Facebook App Events. The constructor activates app-event tracking for the
 * application and creates a logger. Map-based events are turned into a Bundle of string
 * parameters, and valued events pass their sum and bundle straight through. If the logger field is
 * ever null, it is created again from the context of the current call.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FacebookBehaviorLog extends BaseBehaviorLog {
    private static final String TAG = "FacebookBehaviorLog";

    private AppEventsLogger mAppEventsLogger;

    public FacebookBehaviorLog(Context context, Map<String, Object> initParamMap) {
        // getApplicationContext() must return an Application, or the cast throws
        // ClassCastException.
        AppEventsLogger.activateApp((Application) context.getApplicationContext());
        mAppEventsLogger = AppEventsLogger.newLogger(context.getApplicationContext());
    }

    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> strAttr) {
        super.onKVEvent(context, eventID, strAttr);

        Bundle resultBundle = new Bundle();
        // A null or empty map gives an empty Bundle, and the event is still logged under its ID.
        if (strAttr != null && !strAttr.isEmpty()) {
            Set<String> keySet = strAttr.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                resultBundle.putString(key, strAttr.get(key));
            }
        }
        if (mAppEventsLogger == null) {
            mAppEventsLogger = AppEventsLogger.newLogger(context.getApplicationContext());
        }
        mAppEventsLogger.logEvent(eventID, resultBundle);
    }

    @Override
    public void onKVEvent(Context context, String eventID, double valueSum, Bundle extraParams) {
        if (mAppEventsLogger == null) {
            mAppEventsLogger = AppEventsLogger.newLogger(context.getApplicationContext());
        }
        mAppEventsLogger.logEvent(eventID, valueSum, extraParams);

    }


}
