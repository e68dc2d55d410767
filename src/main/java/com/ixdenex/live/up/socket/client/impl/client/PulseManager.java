/*
 * Sends a heartbeat on a fixed schedule through the connection's send queue and disconnects when
 * too many beats go unanswered. pulse restarts the schedule, feed resets the miss count and dead
 * stops it; the connection calls dead when it closes.
 */
package com.ixdenex.live.up.socket.client.impl.client;

import com.ixdenex.live.up.socket.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 心跳管理：按频率发送心跳，收到回复时 feed；连续 pulseFeedLoseTimes 次未 feed 则断开
 */
public class PulseManager {

    private final ConnectionManagerImpl connection;
    private ScheduledExecutorService executor = newExecutor();
    private ScheduledFuture<?> task;
    private volatile IPulseSendable pulseSendable;
    private volatile int loseTimes;

    PulseManager(ConnectionManagerImpl connection) {
        this.connection = connection;
    }

    private static ScheduledExecutorService newExecutor() {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "OkSocket-pulse");
            thread.setDaemon(true);
            return thread;
        });
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        pulseSendable = sendable;
        return this;
    }

    /**
     * dead shuts the executor down, so pulse builds a new one; the first beat goes out at once,
     * then one every getPulseFrequency ms.
     */
    public synchronized void pulse() {
        dead();
        if (executor.isShutdown()) {
            executor = newExecutor();
        }
        long frequency = connection.getOption().getPulseFrequency();
        task = executor.scheduleAtFixedRate(this::pulseOnce, 0, frequency, TimeUnit.MILLISECONDS);
    }

    private void pulseOnce() {
        // Counts a miss before each beat: with getPulseFeedLoseTimes at 3 and no feed, beats go
        // out on ticks 1 to 4 and tick 5 disconnects.
        if (loseTimes++ > connection.getOption().getPulseFeedLoseTimes()) {
            connection.disconnect(new IOException("pulse lost"));
            return;
        }
        if (pulseSendable != null) {
            connection.send(pulseSendable);
        }
    }

    public void feed() {
        loseTimes = 0;
    }

    public synchronized void dead() {
        // Resets the miss count so a later pulse starts fresh.
        loseTimes = 0;
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        executor.shutdown();
    }
}
