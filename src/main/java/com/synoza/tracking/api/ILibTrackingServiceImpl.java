/*
 * Adapts ILibTrackingService to the SlsTracker singleton and forwards init, key-value events and
 * common parameters to it.
 */
package com.synoza.tracking.api;

import android.app.Application;

import com.belrivex.service.tracking.ILibTrackingService;

import app.tracking.SlsTracker;
import app.user.AppConfig;

import java.io.Serializable;

public class ILibTrackingServiceImpl implements ILibTrackingService, Serializable {
    @Override
    public void init(Application application, boolean isDebug) {
        // The isDebug argument is ignored; the QA-build flag from AppConfig is passed in its
        // place.
        SlsTracker.getInstance().init(application, AppConfig.isQaBuild());
    }

    @Override
    public void onKVEvent(String eventName, String pairsString) {
        SlsTracker.getInstance().logEvent(eventName, pairsString);
    }

    @Override
    public void updateCommonParams(String pairsString) {
        SlsTracker.getInstance().setCommonParams(pairsString);
    }
}
