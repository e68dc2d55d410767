package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of the link calls (request, accept, refuse, cancel) and of v.a.getLinkPrice: the other
 * user's userId and appId.
 */
public class LinkRequestAo extends BaseAo {
    public String userId;
    public String uid;
    public String reason;
}
