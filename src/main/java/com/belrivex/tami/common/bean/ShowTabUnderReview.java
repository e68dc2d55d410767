package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * Remote config: 1 shows the call or live tab while the build is under review.
 */
public class ShowTabUnderReview implements Serializable {
    private int callTab;
    private int liveTab;

    public int getCallTab() {
        return callTab;
    }

    public int getLiveTab() {
        return liveTab;
    }
}
