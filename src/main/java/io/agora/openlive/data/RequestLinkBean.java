package io.agora.openlive.data;

import java.io.Serializable;

/**
 * Answer of v.r.requestLink: the channel the caller joins while the other side rings.
 */
public class RequestLinkBean implements Serializable {
    public String token;
    public String cname;
    public String liveId;
}
