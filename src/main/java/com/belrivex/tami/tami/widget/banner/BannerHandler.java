package com.belrivex.tami.tami.widget.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a banner's auto-play on the main thread.
 */
public class BannerHandler extends Handler {
    public BannerHandler() {
        super(Looper.getMainLooper());
    }
}
