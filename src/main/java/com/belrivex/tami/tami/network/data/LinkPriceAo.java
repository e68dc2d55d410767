package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Call-price query.
 */
public class LinkPriceAo extends BaseAo {
}
