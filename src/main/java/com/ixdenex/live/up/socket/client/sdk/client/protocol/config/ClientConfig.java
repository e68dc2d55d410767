/*
 * Wraps the OkSocketOptions passed to the constructor and hands back that same reference; no
 * setter replaces it.
 */
package com.ixdenex.live.up.socket.client.sdk.client.protocol.config;

import com.ixdenex.live.up.socket.client.sdk.client.OkSocketOptions;

public class ClientConfig {

    private OkSocketOptions options;

    public ClientConfig(OkSocketOptions options) {
        this.options = options;
    }

    public OkSocketOptions getOptions() {
        return options;
    }
}
