// Stand-in for com.facebook.fresco.animation.backend.AnimationBackend (Fresco animated-drawable
// 2.6.0, not served): what plays an animated image's frames; the app reads only its loop count.
package com.facebook.fresco.animation.backend;

public interface AnimationBackend {
    int getLoopCount();
}
