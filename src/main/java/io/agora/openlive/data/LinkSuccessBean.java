package io.agora.openlive.data;

import java.io.Serializable;

/**
 * Answer of v.r.acceptLink: the channel both sides join.
 */
public class LinkSuccessBean implements Serializable {
    public String token;
    public String cname;
    public String liveId;
}
