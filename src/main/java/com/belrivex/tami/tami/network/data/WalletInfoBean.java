package com.belrivex.tami.tami.network.data;

import java.io.Serializable;

/**
 * The user's wallet: coin balance, level and whether the account holds a special id.
 */
public class WalletInfoBean implements Serializable {
    public int balance;
    public int grade;
    public boolean specialId;
}
