package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * Call-price reply.
 */
public class LinkPriceBean implements Serializable {
}
