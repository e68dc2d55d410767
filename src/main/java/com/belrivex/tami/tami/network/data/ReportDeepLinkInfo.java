package com.belrivex.tami.tami.network.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Install campaign and channel from the deep link, reported once per user.
 */
public class ReportDeepLinkInfo extends BaseAo {
    public String userId;
    public String campaign;
    public String channel;
}
