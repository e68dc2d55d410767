/*
 * Runs one TCP connection on plain java.net sockets. connect starts a thread that opens the
 * socket, starts a writer thread that drains the queue filled by send, and then becomes the
 * reader. The socket field is the shared state: both loops run only while it still holds their own
 * socket, and close clears it under the lock, so a socket is torn down and reported once. Every
 * event reaches the listeners through a main-thread Handler.
 */
package com.ixdenex.live.up.socket.client.impl.client;

import android.os.Handler;
import android.os.Looper;

import com.ixdenex.live.up.socket.client.impl.exceptions.ManuallyDisconnectException;
import com.ixdenex.live.up.socket.client.sdk.client.ConnectionInfo;
import com.ixdenex.live.up.socket.client.sdk.client.OkSocketOptions;
import com.ixdenex.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.ixdenex.live.up.socket.client.sdk.client.connection.IConnectionManager;
import com.ixdenex.live.up.socket.core.iocore.interfaces.IPulseSendable;
import com.ixdenex.live.up.socket.core.iocore.interfaces.ISendable;
import com.ixdenex.live.up.socket.core.pojo.OriginalData;
import com.ixdenex.live.up.socket.core.protocol.IReaderProtocol;
import com.ixdenex.live.up.socket.core.utils.SLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 一条 TCP 连接：读线程按包头协议切包，写线程按队列发送；回调都投递到主线程
 */
public class ConnectionManagerImpl implements IConnectionManager {

    private final ConnectionInfo info;
    private final List<ISocketActionListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PulseManager pulseManager = new PulseManager(this);
    private OkSocketOptions options = OkSocketOptions.getDefaultOptions();
    /**
     * Null when not connected; the read and write loops compare it with their own socket to know
     * when to stop.
     */
    private volatile Socket socket;
    private volatile boolean connecting;
    /**
     * Set together with socket and cleared at close; send drops anything offered while it is null.
     */
    private volatile BlockingQueue<ISendable> queue;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        // A reconnection manager registers itself as a listener through attach, so it hears the
        // disconnection and failure events.
        if (options.getReconnectionManager() != null) {
            options.getReconnectionManager().attach(this);
        }
        return this;
    }

    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public synchronized void connect() {
        // Ignores the call while a socket is open or a connect is under way; connecting is set
        // under this lock, so two quick calls start only one thread.
        if (socket != null || connecting) {
            return;
        }
        connecting = true;
        new Thread(this::run, "OkSocket-read " + info).start();
    }

    private void run() {
        Socket s = new Socket();
        try {
            // Blocks this new thread for at most getConnectTimeout milliseconds, cast to int.
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), (int) options.getConnectTimeout());
        } catch (Exception e) {
            // Cleared so a later connect can try again.
            connecting = false;
            SLog.e("connect failed " + info + " " + e);
            post(l -> l.onSocketConnectionFailed(info, ISocketActionListener.ACTION_CONNECTION_FAILED, e));
            return;
        }
        BlockingQueue<ISendable> sendQueue = new LinkedBlockingQueue<>();
        // The queue is set before socket, so by the time isConnect can report true, send already
        // has a queue to fill.
        queue = sendQueue;
        socket = s;
        connecting = false;
        post(l -> l.onSocketConnectionSuccess(info, ISocketActionListener.ACTION_CONNECTION_SUCCESS));
        new Thread(() -> write(s, sendQueue), "OkSocket-write " + info).start();
        read(s);
    }

    private void read(Socket s) {
        post(l -> l.onSocketIOThreadStart(ISocketActionListener.ACTION_READ_THREAD_START));
        IReaderProtocol protocol = options.getReaderProtocol();
        try {
            InputStream in = s.getInputStream();
            while (socket == s) {
                // Each packet is a header of the protocol's fixed length, then a body whose length
                // the protocol reads from that header using the configured byte order.
                byte[] head = options.getIoAdapter().read(in, protocol.getHeaderLength());
                int bodyLength = protocol.getBodyLength(head, options.getReadByteOrder());
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                // A negative body length is read as zero, which gives an empty body.
                data.setBodyBytes(options.getIoAdapter().read(in, Math.max(bodyLength, 0)));
                post(l -> l.onSocketReadResponse(info, ISocketActionListener.ACTION_READ_COMPLETE, data));
            }
        } catch (IOException e) {
            // Any read error, including the one a closed socket raises in a blocked read, ends the
            // loop; close then does nothing more if the socket was already closed.
            post(l -> l.onSocketIOThreadShutdown(ISocketActionListener.ACTION_READ_THREAD_SHUTDOWN, e));
            close(s, e);
        }
    }

    private void write(Socket s, BlockingQueue<ISendable> sendQueue) {
        try {
            OutputStream out = s.getOutputStream();
            while (socket == s) {
                // Waits at most 200 ms, so the loop notices within that time that its socket was
                // replaced or cleared.
                ISendable sendable = sendQueue.poll(200, TimeUnit.MILLISECONDS);
                if (sendable == null) {
                    continue;
                }
                options.getIoAdapter().write(out, sendable.parse());
                if (sendable instanceof IPulseSendable) {
                    post(l -> l.onPulseSend(info, (IPulseSendable) sendable));
                } else {
                    post(l -> l.onSocketWriteResponse(info, ISocketActionListener.ACTION_WRITE_COMPLETE, sendable));
                }
            }
        } catch (IOException e) {
            close(s, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and ends the writer without closing the socket.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void disconnect() {
        // The exception marks the close as requested, so listeners can tell it from an I/O
        // failure.
        disconnect(new ManuallyDisconnectException());
    }

    void disconnect(Exception e) {
        Socket s = socket;
        if (s != null) {
            close(s, e);
        }
    }

    /**
     * 只有第一次关闭同一个 socket 时才回调断开
     */
    private void close(Socket s, Exception e) {
        synchronized (this) {
            // Only the first close of a given socket gets past here; the read and write threads
            // may both fail on the same socket, and an old thread can never close a newer socket.
            if (socket != s) {
                return;
            }
            socket = null;
            queue = null;
        }
        pulseManager.dead();
        try {
            s.close();
        } catch (IOException ignored) {
        }
        post(l -> l.onSocketDisconnection(info, ISocketActionListener.ACTION_DISCONNECTION, e));
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        // Reads the field once, so all three checks apply to the same socket.
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        BlockingQueue<ISendable> sendQueue = queue;
        if (sendQueue != null) {
            sendQueue.offer(sendable);
        }
        return this;
    }

    @Override
    public void registerReceiver(ISocketActionListener listener) {
        // Duplicates are skipped, so registering twice still gives one callback per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    private interface Action {
        void on(ISocketActionListener listener);
    }

    private void post(Action action) {
        // Listeners run on the main thread in registration order; the copy-on-write list lets a
        // listener register another during dispatch without an iteration error.
        handler.post(() -> {
            for (ISocketActionListener listener : listeners) {
                action.on(listener);
            }
        });
    }
}
