/*
 * Purchase-check request built on BaseAo, carrying the purchase token, product ids, package name,
 * signed data and extra fields.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class GoogleCheckAo extends BaseAo {

    public String receipt;//购买令牌

    public String payProductId; // 谷歌商品ID

    public String packageName;// 应用唯一标识

    public String sign; //数据消息体

    public String subscriptionId;// 产品唯一 id

    public String payToken;

    public String extra;

    {
        // Instance initializers run after BaseAo's constructor, so any value it gave these two
        // inherited fields is cleared.
        appKey = null;
        productId = null;
    }

}
