package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.r.fainLink: a matched link that failed.
 */
public class FainLinkAo extends BaseAo {
    public String userId;
    public String cname;
    public String linkAppId;
    public String linkUserId;
}
