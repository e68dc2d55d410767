package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * The IM token the chat service connects with.
 */
public class IMUserTokenBean implements Serializable {
    public String imToken;
}
