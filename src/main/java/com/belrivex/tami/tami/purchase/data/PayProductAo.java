/*
 * Pay product query built on BaseAo, carrying the last synced config id, user key, channel, type
 * and item type.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class PayProductAo extends BaseAo {
    //上次同步的配置id
    public String configId;
    //用户id
    public Long userPrimaryKey;
    //支付类型
    public Integer channel;
    //商品类型
    public Integer type;
    //订阅类型
    public Integer itemType;

    {
        // Runs after BaseAo's constructor, so the inherited appKey and productId always start out
        // null.
        appKey = null;
        productId = null;
    }

}
