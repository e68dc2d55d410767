// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGA player, not served): a loaded
// animation; it keeps the bytes it was read from and plays for frames / fps seconds.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private final int frames;
    private final int fps;

    public SVGAVideoEntity(byte[] data, int frames, int fps) {
        this.data = data;
        this.frames = frames;
        this.fps = fps;
    }

    public byte[] getData() {
        return data;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
