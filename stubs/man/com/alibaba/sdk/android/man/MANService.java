// Stand-in for com.alibaba.sdk.android.man.MANService (Aliyun Mobile Analytics, not served): there is
// no analytics server here; the tracker keeps the hits it is sent.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();
    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }

    public static class MANAnalytics {
        private final MANTracker tracker = new MANTracker();
        private boolean debug;
        private String userNick;
        private String userId;

        /**
         * The body is empty in this stub, whereas the Mobile Analytics SDK's init starts the SDK
         * for the application.
         */
        public void init(Application application, Context context) {
        }

        public MANTracker getDefaultTracker() {
            return tracker;
        }

        public void turnOnDebug() {
            debug = true;
        }

        public void userRegister(String userNick) {
            this.userNick = userNick;
        }

        public void updateUserAccount(String userNick, String userId) {
            this.userNick = userNick;
            this.userId = userId;
        }
    }

    public static class MANTracker {
        private final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

        public void send(Map<String, String> hit) {
            hits.add(hit);
        }
    }

    public static class MANPageHitHelper {
        private Map<String, String> pageProperties;

        public void updatePageProperties(Map<String, String> properties) {
            this.pageProperties = properties;
        }
    }
}
