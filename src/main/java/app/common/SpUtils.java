/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, with typed getters and setters, a
 * put and get pair that dispatch on type, and a JSON-backed list of room guide records. Every
 * method reopens the file through sp, and every write goes through an editor that ends in apply,
 * which updates the in-memory copy at once and saves to disk in the background. The guide helpers
 * read the whole list, change it and write it back as one JSON string under the given key.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.RoomUnJoinGuideBean;

import java.util.concurrent.CopyOnWriteArrayList;

import app.base.AppContext;

/**
 * Key-value settings kept in one SharedPreferences file.
 * The forms without a Context use the application context.
 */
public class SpUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * The application context is used so that a passed Activity is not held, and every caller
     * reaches the same file whatever context it gives.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(AppContext.getContext(), key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(AppContext.getContext(), key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    /**
     * Stores the value with the editor method that matches its type.
     */
    public static void put(Context context, String key, Object value) {
        // One editor collects the single write. A value of any other type, including null, falls
        // to the last branch and is stored in its string form, so 2.5d is saved as the string
        // "2.5".
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value with the getter that matches the type of the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = sp(context);
        Object value;
        // The type of defValue picks the getter, so get(ctx, "n", 0) reads an int. A null default
        // goes to the string branch and returns null when the key is absent.
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else {
            value = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        return (T) value;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static CopyOnWriteArrayList<RoomUnJoinGuideBean> getGuideList(Context context, String key) {
        String json = getString(context, key, "");
        // An empty string means nothing was stored yet, and returning a new list here gives
        // callers a non-null list to add to.
        if (json.isEmpty()) {
            return new CopyOnWriteArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<CopyOnWriteArrayList<RoomUnJoinGuideBean>>() {
        }.getType());
    }

    /**
     * type 0 records the room once; type 1 replaces its entry (a dismissed guide).
     */
    public static void putGuideBean(Context context, String key, RoomUnJoinGuideBean bean, int type) {
        CopyOnWriteArrayList<RoomUnJoinGuideBean> list = getGuideList(context, key);
        if (containsRoom(list, bean.roomId)) {
            // For type 0, a room that is already recorded ends the call with nothing written.
            if (type == 0) {
                return;
            }
            // Removing inside this loop is allowed because a CopyOnWriteArrayList iterator walks a
            // snapshot. Every entry with the same roomId is removed and the new bean is then
            // appended at the end, so a replaced room moves to the back of the list.
            for (RoomUnJoinGuideBean item : list) {
                if (item.roomId.equals(bean.roomId)) {
                    list.remove(item);
                }
            }
        }
        list.add(bean);
        putString(context, key, new Gson().toJson(list));
    }

    public static boolean containsRoom(CopyOnWriteArrayList<RoomUnJoinGuideBean> list, String roomId) {
        for (RoomUnJoinGuideBean item : list) {
            if (item.roomId != null && item.roomId.equals(roomId)) {
                return true;
            }
        }
        return false;
    }
}
