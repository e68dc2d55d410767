/*
 * Serializable registration result holding user info, an outRole value and the token that
 * BusinessAo reads.
 */
package com.belrivex.tami.common.user;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    private static final long serialVersionUID = -2813777415540258396L;

    public UserInfoBean userInfo;
    public int outRole;
    public String token;

}
