/*
 * Exposes one static, non-final key string; any reassignment is seen by all readers.
 */
package com.belrivex.service.rongim;

public class RongTokenHolder {

    public static String tokenKey = "RONGIMTOKENKEY";
}
