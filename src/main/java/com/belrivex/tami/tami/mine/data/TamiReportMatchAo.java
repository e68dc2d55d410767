/*
 * BaseAo request with a user id, an index and hasVideo, all strings.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class TamiReportMatchAo extends BaseAo {
    public String userId;
    public String index;
    public String hasVideo;
}
