package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.r.fainLink: the user likes the anchor of a match, which goes on as a paid call.
 */
public class FainLinkAo extends BaseAo {
    public String userId;
    public String cname;
    public String linkAppId;
    public String linkUserId;
}
