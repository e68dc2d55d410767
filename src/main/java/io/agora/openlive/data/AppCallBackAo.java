package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.r.appCallBackOneToOne: a state of the one-to-one link in a channel.
 */
public class AppCallBackAo extends BaseAo {
    public String userId;
    public String cname;
    public String uid;
    public String eventType;
}
