package io.agora.openlive.data;

import java.io.Serializable;

/**
 * Answer of v.a.getLinkPrice: the anchor's price per minute, in gold.
 */
public class LinkPriceResult implements Serializable {
    public int price;
}
