/*
 * Schedules socket reconnects on the main thread. A disconnect that was not manual, or a failed
 * connect, posts one delayed task, and a successful connect cancels it. The task reconnects
 * through the inherited mConnectionManager only if that is set and not already connected.
 */
package app.socket;

import android.os.Handler;
import android.os.Looper;

import com.ixdenex.live.up.socket.client.impl.exceptions.ManuallyDisconnectException;
import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.client.sdk.client.connection.AbsReconnectionManager;

/**
 * 断开或连接失败后延时重连；主动断开不重连
 */
public class ReconnectionManager extends AbsReconnectionManager {

    /**
     * Three seconds pass between a drop or failure and the retry.
     */
    private static final long RECONNECT_DELAY = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (mConnectionManager != null && !mConnectionManager.isConnect()) {
                mConnectionManager.connect();
            }
        }
    };

    public void reconnectDelay() {
        // Removing the pending task first keeps at most one retry waiting, so several failures in
        // a row restart the 3-second wait instead of queuing several connects.
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, RECONNECT_DELAY);
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        if (!(e instanceof ManuallyDisconnectException)) {
            reconnectDelay();
        }
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        reconnectDelay();
    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        handler.removeCallbacks(reconnectTask);
    }
}
