package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Anchor goes on or off line (state).
 */
public class AnchorNotifyOnOrOffLineAo extends BaseAo {
    public String userId;
    public int state;
}
