/*
 * Request parameters for listing payable products, where every field is boxed and may be null.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class Room_PayProductAo extends BaseAo {

    public Integer type;
    public String configId;//	配置id
    public Integer channel;
    public Integer itemType;
}
