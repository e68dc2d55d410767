// Stand-in for com.facebook.fresco.animation.backend.AnimationBackendDelegate (Fresco
// animated-drawable 2.6.0, not served): a backend that hands each call on to the backend it wraps.
package com.facebook.fresco.animation.backend;

public class AnimationBackendDelegate<T extends AnimationBackend> implements AnimationBackend {
    private final T animationBackend;

    public AnimationBackendDelegate(T animationBackend) {
        this.animationBackend = animationBackend;
    }

    @Override
    public int getLoopCount() {
        return animationBackend == null ? 0 : animationBackend.getLoopCount();
    }
}
