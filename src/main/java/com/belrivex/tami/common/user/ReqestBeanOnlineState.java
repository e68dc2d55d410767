/*
 * Serializable request body pairing a user id with an online status code.
 */
package com.belrivex.tami.common.user;

import java.io.Serializable;

public class ReqestBeanOnlineState implements Serializable{
    public int status ;
    public String userId;
}
