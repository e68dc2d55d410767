/*
 * Adds one vsId string to whatever BaseAo carries.
 */
package com.belrivex.tami.common.user;

public class VsUserAo extends BaseAo {
    public String vsId;
}
