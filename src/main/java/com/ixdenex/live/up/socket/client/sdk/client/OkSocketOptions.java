/*
 * Configuration for a socket client. getDefaultOptions fills the settings with starting values,
 * and Builder changes one OkSocketOptions instance through chained setters before build returns
 * it. The IOptions getters give the IO core buffer sizes, byte orders, queue size, IO adapter and
 * debug flag. The other getters carry connection, reconnection, heartbeat, protocol and callback
 * settings. Builder never copies, so setters called after build still change the object that build
 * returned.
 */
package com.ixdenex.live.up.socket.client.sdk.client;

import com.ixdenex.live.up.socket.client.impl.io.data.packet.Packet;
import com.ixdenex.live.up.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.ixdenex.live.up.socket.client.sdk.client.protocol.DefaultProtocolAdapter;
import com.ixdenex.live.up.socket.client.sdk.client.protocol.ProtocolAdapter;
import com.ixdenex.live.up.socket.client.sdk.client.protocol.config.ClientConfig;
import com.ixdenex.live.up.socket.common.io.DefaultIoAdapter;
import com.ixdenex.live.up.socket.core.io.IoAdapter;
import com.ixdenex.live.up.socket.core.iocore.interfaces.IOptions;
import com.ixdenex.live.up.socket.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

/**
 * 直播框架连接配置类
 */
@SuppressWarnings("WeakerAccess")
public class OkSocketOptions implements IOptions {
    /**
     * Static, so setDebug changes what isDebug returns for every instance at once.
     */
    private static boolean isDebug = false;//是否是调试模式
    public static void setDebug(boolean isDebug) {//设置调试模式
        OkSocketOptions.isDebug = isDebug;
    }
    private int pendingQueueSize;//接管队列的大小
    private ProtocolAdapter protocolAdapter;//协议
    private IOThreadMode ioThreadMode;//线程模式
    private IoAdapter ioAdapter;//数据操作类型
    private int readBufferSize;//读入的长度
    private int writeBufferSize;//写入的长度
    private ByteOrder readByteOrder;//读入的类型
    private ByteOrder writeByteOrder;//写入的类型
    private long connectTimeout;//连接时间
    private boolean reconnectEnabled;
    /**
     * Defaults to 5. Unlike connectTimeout, it has no seconds-based setter.
     */
    private int readTimeout;
    private int connectionRetries;//失败次数
    private SendPolicy sendPolicy;
    private ReceivePolicy receivePolicy;
    private boolean showLog;
    private Callback callback;//返回方式
    private IReaderProtocol readerProtocol;//包头协议
    private AbsReconnectionManager reconnectionManager;//重连管理
    private long pulseFrequency;//心跳间隔（毫秒）
    private int pulseFeedLoseTimes;//允许未回复的心跳次数

    /**
     * The class's only instantiation is in getDefaultOptions, so every instance starts from those
     * defaults.
     */
    private OkSocketOptions() {

    }

    public IOThreadMode getIoThreadMode() {
        return ioThreadMode;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public SendPolicy getSendPolicy() {
        return sendPolicy;
    }

    public ReceivePolicy getReceivePolicy() {
        return receivePolicy;
    }

    public int getConnectionRetries() {
        return connectionRetries;
    }

    public boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public ProtocolAdapter getProtocolAdapter() {
        return protocolAdapter;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public int getReadBufferSize() {
        return readBufferSize;
    }

    @Override
    public int getWriteBufferSize() {
        return writeBufferSize;
    }

    @Override
    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    @Override
    public IoAdapter getIoAdapter() {
        return ioAdapter;
    }

    @Override
    public int getPendingQueueSize() {
        return pendingQueueSize;
    }

    @Override
    public ByteOrder getWriteByteOrder() {
        return writeByteOrder;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public Callback getCallback() {
        return callback;
    }

    public boolean isShowLog() {
        return showLog;
    }

    /**
     * readerProtocol and reconnectionManager are never assigned here and stay null. sendPolicy,
     * receivePolicy and callback are set to null explicitly. Callers must supply whichever of
     * these they need through Builder.
     */
    public static OkSocketOptions getDefaultOptions() {
        OkSocketOptions okOptions = new OkSocketOptions();
        {
            // This is 5000 ms, the same value setConnectTimeoutSecond(5) produces.
            okOptions.connectTimeout = 5000;

            okOptions.ioThreadMode = IOThreadMode.DUPLEX;//线程模式
            okOptions.ioAdapter = new DefaultIoAdapter();
            okOptions.pendingQueueSize = 5;
            okOptions.connectionRetries = 3;//失败次数

            // The read buffer defaults to 100 and the write buffer to 50.
            okOptions.readBufferSize = 100;//读入的长度
            okOptions.writeBufferSize = 50;//写入的长度

            okOptions.writeByteOrder = ByteOrder.BIG_ENDIAN;//写入的类型
            okOptions.readByteOrder = ByteOrder.BIG_ENDIAN;//读入的类型
            okOptions.reconnectEnabled = true;
            okOptions.readTimeout = 5;
            okOptions.protocolAdapter = new DefaultProtocolAdapter();
            okOptions.sendPolicy = null;
            okOptions.receivePolicy = null;
            okOptions.showLog = true;
            okOptions.callback = null;
            // 5000 ms between pulses. Five missed pulses at that rate span 25,000 ms.
            okOptions.pulseFrequency = 5000;
            okOptions.pulseFeedLoseTimes = 5;
        }
        return okOptions;
    }

    public static class Builder {

        private OkSocketOptions okOptions;

        /**
         * Wraps the given options without copying; every setter writes straight into that object.
         */
        public Builder(OkSocketOptions okOptions) {
            this.okOptions = okOptions;
        }

        /**
         * Starts from a fresh set of defaults, so it shares no state with other builders.
         */
        public Builder() {
            this(OkSocketOptions.getDefaultOptions());
        }

        /**
         * Wraps whatever config.getOptions returns, so setters here change that object.
         */
        public Builder(ClientConfig config) {
            this(config.getOptions());
        }

        /**
         * 设置IOThreadMode
         */
        public Builder setIOThreadMode(IOThreadMode ioThreadMode) {
            okOptions.ioThreadMode = ioThreadMode;
            return this;
        }

        /**
         * 设定接管队列的大小
         */
        public Builder setPendingQueueSize(int pendingQueueSize) {
            okOptions.pendingQueueSize = pendingQueueSize;
            return this;
        }

        public Builder setSendPolicy(SendPolicy sendPolicy) {
            okOptions.sendPolicy = sendPolicy;
            return this;
        }

        /**
         * 设置Io的适配器
         */
        public Builder setIoAdapter(IoAdapter ioAdapter) {
            okOptions.ioAdapter = ioAdapter;
            return this;
        }

        /**
         * 设置连接超时时间
         */
        public Builder setConnectTimeout(long connectTimeout) {
            okOptions.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            // The int seconds value is multiplied as a long, so 5 becomes 5000 ms and large values
            // such as 3,000,000 do not overflow int.
            okOptions.connectTimeout = connectTimeoutSecond * 1000L;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            okOptions.readerProtocol = readerProtocol;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            okOptions.reconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            okOptions.pulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            okOptions.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public Builder setReconnectEnabled(boolean reconnectEnabled) {
            okOptions.reconnectEnabled = reconnectEnabled;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            okOptions.readTimeout = readTimeout;
            return this;
        }

        public Builder setReadByteOrder(ByteOrder byteOrder) {
            // Delegates to applyReadByteOrder, which performs the assignment, so the two methods
            // have the same effect.
            return applyReadByteOrder(byteOrder);
        }

        public Builder applyReadByteOrder(ByteOrder byteOrder) {
            okOptions.readByteOrder = byteOrder;
            return this;
        }

        public Builder setWriteByteOrder(ByteOrder byteOrder) {
            okOptions.writeByteOrder = byteOrder;
            return this;
        }

        /**
         * 设置输入流缓冲区大小
         */
        public Builder setReadBufferSize(int bufferSize) {
            okOptions.readBufferSize = bufferSize;
            return this;
        }

        /**
         * 设置输出流缓冲区大小
         */
        public Builder setWriteBufferSize(int bufferSize) {
            okOptions.writeBufferSize = bufferSize;
            return this;
        }

        /**
         * 设定尝试重入的次数
         */
        public Builder setConnectionRetries(int retries) {
            okOptions.connectionRetries = retries;
            return this;
        }

        /**
         * 设定数据格式
         */
        public Builder setProtocolAdapter(ProtocolAdapter protocolAdapter) {
            okOptions.protocolAdapter = protocolAdapter;
            return this;
        }

        public Builder setReceivePolicy(ReceivePolicy styleChain) {
            okOptions.receivePolicy = styleChain;
            return this;
        }

        public Builder setCallback(Callback callback) {
            okOptions.callback = callback;
            return this;
        }

        public OkSocketOptions build() {
            // Returns the wrapped instance itself, so two build calls give the same object.
            return okOptions;
        }

    }

    /**
     * inputStream数据的返回方式
     */
    public abstract static class Callback {

        /**
         * Implemented by callers and stored through setCallback; the defaults leave callback null.
         */
        public abstract void onPacket(Packet data);

    }

    /**
     * 线程模式
     */
    public enum IOThreadMode {
        /**
         * DUPLEX is the mode getDefaultOptions selects.
         */
        SIMPLEX,
        DUPLEX
    }

}
