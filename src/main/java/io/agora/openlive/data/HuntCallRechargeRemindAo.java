package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.a.huntCallRechargeRemind: tells the anchor the caller is asked to recharge.
 */
public class HuntCallRechargeRemindAo extends BaseAo {
    public String userId;
    public String anchorAppId;
    public String anchorUid;
    public String anchorUserId;
    public String userAppId;
    public String userUserId;
}
