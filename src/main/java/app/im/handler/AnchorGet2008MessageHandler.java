/*
 * Logs analytics for an anchor 2008 IM message. The first event fires whenever the JSON extra has
 * anchorId, whatever activity is showing. A second event fires only when a tracked activity other
 * than LiveActivity is in front and is neither finishing nor destroyed. Both carry the anchorId as
 * nowUId and RuntimeState.lastMessage as lastLiveUId.
 */
package app.im.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.rong.imkit.custommessage.IMAnchorGet2008Message;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.user.RuntimeState;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorGet2008MessageHandler  extends MessageHandler<IMAnchorGet2008Message> {
    @Override
    public void handle(IMAnchorGet2008Message messageContent) {
        String nowUid = null;
        // Read once up front; unlike the click-accept handler, a missing or finishing activity
        // does not stop the first event.
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        try {
            HashMap<String, String> map = new HashMap<>();
            String extraString = messageContent.getExtra();
            JSONObject extraJSONObject = new JSONObject(extraString);
            if (extraJSONObject.has("anchorId")) {
                nowUid = extraJSONObject.getString("anchorId");
                map.put("lastLiveUId", RuntimeState.lastMessage);
                map.put("nowUId", String.valueOf(nowUid));
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_Get2008IMFromAnchorApk", map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Needs a tracked activity that is neither finishing nor destroyed and whose simple class
        // name is not LiveActivity.
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()
                && !TextUtils.equals(currentActivity.getClass().getSimpleName(), "LiveActivity")) {
            try {
                HashMap<String, String> map = new HashMap<>();
                String extraString = messageContent.getExtra();
                JSONObject extraJSONObject = new JSONObject(extraString);
                if (extraJSONObject.has("anchorId")) {
                    nowUid = extraJSONObject.getString("anchorId");
                    map.put("lastLiveUId", RuntimeState.lastMessage);
                    map.put("nowUId", String.valueOf(nowUid));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_Get2008IMFromAnchorApkNotLiveActivity", map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
