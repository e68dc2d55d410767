/*
 * Counts calls per target id for the signed-in user and reports when a cap is hit. The limit
 * config is read once and split on commas into a per-target cap and a cap on distinct targets. The
 * counts map is reloaded from preferences when the signed-in user changes and is written back as
 * JSON after each allowed call, so refused calls leave stored state unchanged. Any exception, such
 * as a malformed config, ends in returning false.
 */
package app.ai.talk;

import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.base.AppContext;
import app.common.SpUtils;
import app.config.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AiTalkLimiter {

    private static final HashMap<String, String> teTalkCountMap = new HashMap<>();
    private static String limitConfig = null;
    private static String loadedUserId = null;

    private static void loadState(String ownerId) {
        // Loaded under the given user id, and loaded again when the current user changes.
        teTalkCountMap.clear();
        loadedUserId = ownerId;
        // A missing or non-JSON stored value throws inside the try, which leaves the map empty.
        String result = SpUtils.getString(AppContext.getContext(),
                ownerId + "_AI_TALK_MESSAGE_STATE", "");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                teTalkCountMap.put(key, jsonObject.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private AiTalkLimiter() {
    }

    public static boolean isTalkLimited(String userId) {
        try {
            String currentUserId = UserInfoUtils2.getUserIdString();
            if (loadedUserId == null || !loadedUserId.equals(currentUserId)) {
                loadState(currentUserId);
            }
            // Fetched only once; nothing here resets it.
            if (limitConfig == null) {
                limitConfig = ConfigManager.getAiTalkLimitConfig();
            }
            String[] limitConstants = limitConfig.split(",");

            int limitCount = Integer.parseInt(limitConstants[0]);
            int limitForEverPerson = Integer.parseInt(limitConstants[1]);

            if (teTalkCountMap.containsKey(userId)) {
                int count = 1;
                if (teTalkCountMap.get(userId) != null)
                    count = Integer.parseInt(teTalkCountMap.get(userId));
                count++;
                // The stored count is incremented before the check, so with a cap of 5 the stored
                // values run 1 to 4 and the fifth call for that id is refused.
                if (count >= limitCount) {
                    return true;
                } else {
                    teTalkCountMap.put(userId, String.valueOf(count));
                }
            } else {
                // A new id is admitted only while fewer ids than the second config value are
                // tracked; e.g. with a cap of 3 and three ids already stored, a fourth id is
                // refused.
                if (teTalkCountMap.size() < limitForEverPerson) {
                    teTalkCountMap.put(userId, "1");
                } else {
                    return true;
                }
            }

            SpUtils.putString(AppContext.getContext(), UserInfoUtils2.getUserIdString() + "_AI_TALK_MESSAGE_STATE",
                    JsonUtils.toJson(teTalkCountMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
