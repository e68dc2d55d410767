/*
 * An immutable description of one purchase, made through Builder from the channel and the goods
 * id. extra starts empty, and getExtra returns the same Bundle, so callers add channel-specific
 * values to it directly.
 */
package com.quvideo.xiaoying.vivaiap.payment;

import android.os.Bundle;

/**
 * What to buy: the pay channel ("google"), the goods id in that channel, and channel-specific
 * extras.
 */
public class PayParam {
    private final String channel;
    private final String resId;
    /**
     * Each PayParam gets its own Bundle, so extras never leak from one purchase into another.
     */
    private final Bundle extra = new Bundle();

    private PayParam(String channel, String resId) {
        this.channel = channel;
        this.resId = resId;
    }

    public String getChannel() {
        return channel;
    }

    public String getResId() {
        return resId;
    }

    public Bundle getExtra() {
        return extra;
    }

    public static class Builder {
        private final String channel;
        private final String resId;

        public Builder(String channel, String resId) {
            this.channel = channel;
            this.resId = resId;
        }

        public PayParam build() {
            return new PayParam(channel, resId);
        }
    }
}
