package com.melveria.pay.response;

import java.io.Serializable;

/**
 * The old order and purchase token of the active subscription, for an upgrade.
 */
public class GPTokenAndOrderId implements Serializable {
    public String oldOrdId;
    public String oldPurchaseToken;
}
