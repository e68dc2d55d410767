package com.melveria.pay.requestAo;

import java.io.Serializable;

/**
 * Payload sent with a Google purchase check: the server order, app and user it belongs to.
 */
public class PayloadBean implements Serializable {
    public String orderId;
    public String appId;
    public String userId;
}
