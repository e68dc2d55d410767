package com.ixdenex.live.player.base;

/**
 * What a player is playing: its url, length, position and size.
 */
public abstract class MediaSourceDescriptor {

    public abstract String getUrl();

    public abstract long totalTime();

    public abstract long curPositionMs();

    public abstract long size();
}
