/*
 * Logs analytics for an anchor 2008 message. It parses the extra JSON and, if the JSON has an
 * anchorId, records that id with UserHolder.lastLiveUid. A second event with the same fields is
 * logged only when the current activity is alive and is not LiveActivity. No state is changed and
 * no event is posted.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.custommessage.IMAnchorGet2008Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAnchorGet2008Provider extends UnUIProvider<IMAnchorGet2008Message> {
    @Override
    void getData(IMAnchorGet2008Message content) {
        // The activity is read once, before parsing. The first log happens even when there is no
        // current activity.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        try {
            HashMap<String, String> lianmaiMap = new HashMap<String, String>();
            String extra = content.getExtra();
            // A malformed extra throws JSONException, which is printed and swallowed, so the
            // method still goes on to the activity check.
            JSONObject jsonObject = new JSONObject(extra);
            if(jsonObject.has("anchorId")){
                String anchorId = jsonObject.getString("anchorId");
                lianmaiMap.put("lastLiveUId",UserHolder.lastLiveUid);
                lianmaiMap.put("nowUId",String.valueOf(anchorId));
                Analytics.getInstance().logEvent("Tami_Get2008IMFromAnchorApk",lianmaiMap);
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // Null, finishing and destroyed activities are all excluded here rather than by an early
        // return.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && !TextUtils.equals(activity.getClass().getSimpleName(),"LiveActivity")){
            try {
                HashMap<String, String> lianmaiMap = new HashMap<String, String>();
                String extra = content.getExtra();
                JSONObject jsonObject = new JSONObject(extra);
                if(jsonObject.has("anchorId")){
                    String anchorId = jsonObject.getString("anchorId");
                    lianmaiMap.put("lastLiveUId",UserHolder.lastLiveUid);
                    lianmaiMap.put("nowUId",String.valueOf(anchorId));
                    Analytics.getInstance().logEvent("Tami_Get2008IMFromAnchorApkNotLiveActivity",lianmaiMap);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

    }
}
