/*
 * Records analytics when an anchor click-accept message arrives and does nothing else. It returns
 * early unless the current activity exists and is neither destroyed nor finishing. It then parses
 * the extra as JSON and, if the JSON has an anchorId, logs that id together with
 * UserHolder.lastLiveUid. When the current activity is not LiveActivity, the same fields are
 * parsed again and logged under a second event name.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivex.tami.common.ActivityStack;
import com.belrivex.tami.common.analytics.Analytics;
import com.belrivex.tami.common.user.UserHolder;

import io.rong.imkit.custommessage.IMAnchorClickAcceptMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAnchorClickAccpetProvider extends UnUIProvider<IMAnchorClickAcceptMessage> {
    @Override
    void getData(IMAnchorClickAcceptMessage content) {
        // Without a usable current activity, no event is logged at all.
        if (ActivityStack.getInstance().getCurrentActivity() == null
                || ActivityStack.getInstance().getCurrentActivity().isDestroyed()
                || ActivityStack.getInstance().getCurrentActivity().isFinishing()) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        try {
            HashMap<String, String> lianmaiMap = new HashMap<String, String>();
            String extra = content.getExtra();
            // A non-JSON extra throws JSONException, which is printed and swallowed. This skips
            // only the first log; the second block parses the same text again.
            JSONObject jsonObject = new JSONObject(extra);
            if(jsonObject.has("anchorId")){
                String anchorId = jsonObject.getString("anchorId");
                lianmaiMap.put("lastLiveUId",UserHolder.lastLiveUid);
                lianmaiMap.put("nowUId",String.valueOf(anchorId));
                Analytics.getInstance().logEvent("Tami_GetClickAcceptIMFromAnchorApk",lianmaiMap);
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The activity was already checked above, so this branch turns only on an exact match of
        // the simple class name with "LiveActivity".
        if(activity != null && !TextUtils.equals(activity.getClass().getSimpleName(),"LiveActivity")){
            try {
                HashMap<String, String> lianmaiMap = new HashMap<String, String>();
                String extra = content.getExtra();
                JSONObject jsonObject = new JSONObject(extra);
                if(jsonObject.has("anchorId")){
                    String anchorId = jsonObject.getString("anchorId");
                    lianmaiMap.put("lastLiveUId",UserHolder.lastLiveUid);
                    lianmaiMap.put("nowUId",String.valueOf(anchorId));
                    Analytics.getInstance().logEvent("Tami_GetClickAcceptIMFromAnchorApkNotLiveActivity",lianmaiMap);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

    }
}
