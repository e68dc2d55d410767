/*
 * Wraps one shared Gson instance for writing and reading JSON. The fromJson overloads return null
 * on any exception, and parseList returns whatever it has collected, so callers check for null or
 * an empty list instead of catching. toMap flattens an object's top-level fields into strings.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers. Parse failures come back as null (or an empty list) instead of throwing.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // Elements are converted one at a time. If a later element fails, the returned list
            // keeps the elements parsed before it. A null or non-array input gives an empty list.
            for (JsonElement element : GSON.fromJson(json, com.google.gson.JsonArray.class)) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            // not a json array: empty list
        }
        return list;
    }

    /**
     * The object's json fields as strings (nested values as their json text).
     */
    public static HashMap<String, String> toMap(Object object) {
        HashMap<String, String> map = new HashMap<>();
        // getAsJsonObject throws IllegalStateException, which is not caught here, for a null input
        // or a value that serializes to something other than an object, such as a String or a
        // list. Fields that are null are left out by Gson's default settings, so they are absent
        // from the map.
        JsonObject json = GSON.toJsonTree(object).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
