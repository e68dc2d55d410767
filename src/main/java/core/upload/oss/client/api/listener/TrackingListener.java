package core.upload.oss.client.api.listener;

import java.util.HashMap;

/**
 * Receives the uploader's tracking events (upload started, finished, failed).
 */
public interface TrackingListener {
    void onEvent(String eventId, HashMap<String, String> map);
}
