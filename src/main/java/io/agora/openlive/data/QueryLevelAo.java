package io.agora.openlive.data;

import com.belrivex.tami.common.user.BaseAo;

/**
 * Request of v.a.queryAnchorOrUserLevel. AnchorOrUser 0 asks an anchor's level, 1 a user's.
 */
public class QueryLevelAo extends BaseAo {
    public String userId;
    public int AnchorOrUser;
    public String targetUserId;
    public String targetAppId;
}
