/*
 * Account request object made of BaseAo's fields plus a user id.
 */
package com.belrivex.tami.common.user;

public class AccountAo extends BaseAo {

    public String userId;

    public  AccountAo(){
        // Runs after BaseAo's initializer, so these nulls overwrite the config values it set.
        productId = null;
        appKey = null;
    }
}
