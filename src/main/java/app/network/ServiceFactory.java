/*
 * Caches one Retrofit-made instance per service interface in a static map. Both methods
 * synchronize on the class, so concurrent first requests build a single instance.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

import api.client.ApiClient;

/**
 * Makes (once per interface) the Retrofit implementation of a backend interface.
 */
public class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> service) {
        Object instance = SERVICES.get(service);
        if (instance == null) {
            instance = ApiClient.getRetrofit().create(service);
            SERVICES.put(service, instance);
        }
        return (T) instance;
    }

    /**
     * After this, the next create for each interface asks ApiClient's current Retrofit again.
     */
    public static synchronized void clear() {
        SERVICES.clear();
    }
}
