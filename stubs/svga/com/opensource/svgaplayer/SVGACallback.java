// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGA player, not served): what an
// SVGAImageView reports while it plays.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    default void onStep(int frame, double percentage) {
    }
}
