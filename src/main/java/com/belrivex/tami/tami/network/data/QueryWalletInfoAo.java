package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Wallet query: whose wallet and which wallet type.
 */
public class QueryWalletInfoAo extends BaseAo {
    public String userId;
    public int walletType;
}
