/*
 * Request object extending BaseAo that names an anchor by app and user id, together with the
 * asking user's id.
 */
package com.belrivex.tami.common.bean;

import com.belrivex.tami.common.user.BaseAo;

public class AnchorLimitFansLevelAo extends BaseAo {
    public String anchorAppId;
    public String anchorUserId;
    public String userId;
}
