package app.core.shared.common.util;

import com.google.gson.Gson;

/**
 * Turns parsed json (a map, or a json string) into a bean.
 */
public class BeanToMap {

    private static final Gson GSON = new Gson();

    public static <T> T toBean(Object value, Class<T> clazz) {
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
