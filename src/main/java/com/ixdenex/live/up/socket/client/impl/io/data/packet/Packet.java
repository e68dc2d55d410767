package com.ixdenex.live.up.socket.client.impl.io.data.packet;

import com.ixdenex.live.up.socket.core.pojo.OriginalData;

/**
 * 交给 OkSocketOptions.Callback 的数据包
 */
public class Packet extends OriginalData {
}
