/*
 * Request parameters holding a user's identity-document name and number, email and ids.
 */
package com.obnotro.app.room.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class UserInfoBankcardParamAo extends BaseAo {
    public String cname;//	证件姓名
    public String id;
    public String citizenIdNo;//	证件号
    public String email;//	邮箱
    public String userId;//	用户id
}
