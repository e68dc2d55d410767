/*
 * Request payload that sends a typed notification from one user to a target user.
 */
package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

public class NotifyAo extends BaseAo {
    public String userId;
    public int type;
    public String content;
    public String targetUserId;
    public String targetAppId;
}
