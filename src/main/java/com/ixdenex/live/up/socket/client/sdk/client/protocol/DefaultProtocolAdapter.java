/*
 * An empty ProtocolAdapter; it adds no members of its own.
 */
package com.ixdenex.live.up.socket.client.sdk.client.protocol;

public class DefaultProtocolAdapter implements ProtocolAdapter {
}
