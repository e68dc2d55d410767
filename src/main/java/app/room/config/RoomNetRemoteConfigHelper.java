/*
 * Stores a remote domain and reports it as an analytics event, and starts the room connection when
 * an API string is given.
 */
package app.room.config;

import android.text.TextUtils;

import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.room.service.RoomConnectionManager;
import app.common.SpUtils;

import java.util.HashMap;

public class RoomNetRemoteConfigHelper {
    private static final String TAG = "Room_NetRemoteConfigHelper";

    public static void saveRemoteDomain(final String url, final String domainChannel) {
        // An empty or null url is ignored: nothing is stored and no event is sent.
        if (!TextUtils.isEmpty(url)) {
            SpUtils.putString(AppContext.getContext(), "Firebase_remote_config_url", url);
            HashMap<String, String> params = new HashMap<>();
            params.put("domainChannel", domainChannel);
            params.put("domainUrl", url);
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_domain_url_channel", params);
        }
    }


    public static void fetchRemoteConfig(String sAPI) {
        // sAPI only gates the call; its value is not passed on.
        if (!TextUtils.isEmpty(sAPI)) {
            RoomConnectionManager.getInstance().onStart();
        }
    }
}
