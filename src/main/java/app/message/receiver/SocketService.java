package app.message.receiver;

import com.belrivex.service.message.ITokenCallback;

import app.event.StatusListener;
import app.socket.ConnectionConfig;
import app.socket.provider.Provider;

/**
 * The room socket connection of the process, as SocketServiceImp and the parsers use it.
 *
 * @param <T> what send takes
 */
public interface SocketService<T> {

    void init(ConnectionConfig config);

    void connect();

    void disConnect();

    void reConnect();

    boolean isConnected();

    void send(T sendable);

    void registerProvider(Provider provider);

    void unregisterProvider(Provider provider);

    void registerTokenCallback(ITokenCallback callback);

    void registerStatusListener(StatusListener listener);
}
