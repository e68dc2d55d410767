/*
 * Looks up config values in a list parsed lazily from the JSON stored under the "AppConfig"
 * preference and kept in a static field after the first successful parse; a missing list or key
 * yields an empty string.
 */
package app.room.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotro.app.room.home.data.Room_ConfigBean;

import app.base.AppContext;
import app.common.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoomConfigCache {
    /**
     * Formats the current date as year-month-day in the default time zone.
     */
    public static String getTodayDate(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
    public static List<Room_ConfigBean> configList;
    public static Object getConfigValue(String key) {
        if (configList == null) {
            String root = SpUtils.getString(AppContext.getContext(), "AppConfig", "");
            Gson gson = new Gson();
            configList = gson.fromJson(root, new TypeToken<List<Room_ConfigBean>>() {
            }.getType());
            // An empty preference parses to null, leaving configList null so the next call tries
            // reading it again.
            if (configList == null) {
                return "";
            } else {
                for (int i = 0; i < configList.size(); i++) {
                    if (configList.get(i).getKey().equals(key)) {
                        return configList.get(i).getValue();
                    }
                }
            }
        } else {
            for (int i = 0; i < configList.size(); i++) {
                if (configList.get(i).getKey().equals(key)) {
                    return configList.get(i).getValue();

                }
            }
        }
        return "";
    }
}
