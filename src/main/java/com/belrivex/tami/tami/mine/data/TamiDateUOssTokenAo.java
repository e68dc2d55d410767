/*
 * Serializable request that does not extend BaseAo, so it declares its own timestamp, sign, appKey
 * and productId.
 */
package com.belrivex.tami.tami.mine.data;

import java.io.Serializable;

public class TamiDateUOssTokenAo implements Serializable {
    public String timestamp;
    public String sign;
    public String appKey;

    public String privatelyStore;
    public String fileName;

    public String productId;
}
