/*
 * Holds the providers a dispatcher walks to find callbacks.
 */
package app.socket.provider;

import java.util.List;

/**
 * 接收者管理器
 */
public interface ProviderManager {

    void addProvider(Provider provider);

    void removeProvider(Provider provider);

    List<Provider> getProviders();
}
