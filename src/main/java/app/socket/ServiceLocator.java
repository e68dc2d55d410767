/*
 * Keeps one instance per class key in a static map; put replaces any earlier entry, and get or
 * remove give null for an absent key.
 */
package app.socket;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

    private static Map<Class, Object> registry = new HashMap<>();

    public static <T> T get(Class<T> clazz) {
        return (T) registry.get(clazz);
    }

    public static <T> T put(Class<T> clazz, T instance) {
        registry.put(clazz, instance);
        return instance;
    }

    // clear instance
    public static <T> T remove(Class<T> key) {
        return (T) registry.remove(key);
    }

}
