// Stand-in for com.google.firebase.analytics.connector.AnalyticsConnector (firebase-analytics-connector,
// not served), as the decompiled com.google.firebase.abt copy calls it: the conditional user
// properties that A/B test experiments are kept as.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

import java.util.List;

public interface AnalyticsConnector {
    int getMaxUserProperties(String origin);

    void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty);

    void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams);

    List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix);

    class ConditionalUserProperty {
        public String origin;
        public String name;
        public Object value;
        public String triggerEventName;
        public long triggerTimeout;
        public long timeToLive;
        public long creationTimestamp;
    }
}
