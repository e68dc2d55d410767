/*
 * Serializable event carrying a source code and an optional vsId, used for opening a gift popup.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class OpenGiftPopEvent implements Serializable {
    public String vsId;
    public int from;

    public OpenGiftPopEvent(int from, String vsId) {
        this.from = from;
        this.vsId = vsId;
    }

    /**
     * This constructor leaves vsId null.
     */
    public OpenGiftPopEvent(int from) {
        this.from = from;
    }
}
