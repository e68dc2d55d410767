package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * A user's score for an anchor after a call.
 */
public class AnchorAppraisalAo extends BaseAo {
    public int type;
    public String liveId;
    public String userAppId;
    public String userUid;
    public String anchorAppId;
    public String anchorUid;
    public int score;
}
