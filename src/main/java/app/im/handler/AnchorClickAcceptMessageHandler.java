/*
 * Records analytics for an anchor click-accept IM message. When a tracked activity that is neither
 * finishing nor destroyed is in front, the anchorId from the JSON extra is logged together with
 * RuntimeState.lastMessage. A second event with the same data is logged when that activity is not
 * LiveActivity. An extra without anchorId logs nothing, and bad JSON is only printed.
 */
package app.im.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.rong.imkit.custommessage.IMAnchorClickAcceptMessage;

import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.user.RuntimeState;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorClickAcceptMessageHandler extends MessageHandler<IMAnchorClickAcceptMessage> {
    @Override
    public void handle(IMAnchorClickAcceptMessage messageContent) {
        // Returns with no event at all when no activity is tracked or it is finishing or
        // destroyed, so the null check further down always passes.
        if (ActivityTracker.getInstance().getCurrentActivity() == null || ActivityTracker.getInstance().getCurrentActivity().isDestroyed() ||
                ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
            return;
        }
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        try {
            String nowUid = null;
            HashMap<String, String> map = new HashMap<>();
            String extraString = messageContent.getExtra();
            JSONObject extraJSONObject = new JSONObject(extraString);
            // getString turns a numeric anchorId into its text form, so both "12" and 12 log the
            // same nowUId.
            if (extraJSONObject.has("anchorId")) {
                nowUid = extraJSONObject.getString("anchorId");
                map.put("lastLiveUId", RuntimeState.lastMessage);
                map.put("nowUId", String.valueOf(nowUid));
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_GetClickAcceptIMFromAnchorApk", map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Compared by simple class name; this second event fires for a subset of the cases of the
        // first, namely those where the user was not on the live screen.
        if (currentActivity != null && !TextUtils.equals(currentActivity.getClass().getSimpleName(), "LiveActivity")) {
            try {
                String nowUid = null;
                HashMap<String, String> map = new HashMap<>();
                String extraString = messageContent.getExtra();
                JSONObject extraJSONObject = new JSONObject(extraString);
                if (extraJSONObject.has("anchorId")) {
                    nowUid = extraJSONObject.getString("anchorId");
                    map.put("lastLiveUId", RuntimeState.lastMessage);
                    map.put("nowUId", String.valueOf(nowUid));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_GetClickAcceptIMFromAnchorApkNotLiveActivity",
                            map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
