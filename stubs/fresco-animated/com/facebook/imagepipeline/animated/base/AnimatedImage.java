// Stand-in for com.facebook.imagepipeline.animated.base.AnimatedImage (Fresco animated-base 2.6.0,
// not served): the type of an animated image (GIF or WebP). The app only names the class (it looks
// up its loop-count field by reflection, and carries on when there is none).
package com.facebook.imagepipeline.animated.base;

public interface AnimatedImage {
}
