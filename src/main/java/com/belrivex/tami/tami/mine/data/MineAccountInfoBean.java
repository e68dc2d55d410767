package com.belrivex.tami.tami.mine.data;

import java.io.Serializable;

/**
 * The account a quick-login user can also sign in with: account id, password and the login link.
 */
public class MineAccountInfoBean implements Serializable {
    public String account;
    public String password;
    public String link;
}
