/*
 * Reports that a co-streaming invitation was turned down, carrying the reason code, a message, and
 * the link, live and channel identifiers.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

/**
 * 连麦拒绝
 */
public class RejectedForLianM implements Serializable {
    public static final int REASON_REFUSE = 1;
    public static final int REASON_HANG_UP = 2;


    /**
     * Set to REASON_REFUSE or REASON_HANG_UP; when left unset it is 0, which matches neither.
     */
    public int reason;  //拒绝方式
    public String message;
    public String linkAppId;
    public String linkUserId; // 表示是AppId 和 userId的组合。
    public String liveId;
    public String cname;

    public String getLinkAppId() {
        return linkAppId;
    }

    public void setLinkAppId(String linkAppId) {
        this.linkAppId = linkAppId;
    }

    public String getLinkUserId() {
        return linkUserId;
    }

    public void setLinkUserId(String linkUserId) {
        this.linkUserId = linkUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean userRefuse() {
        // True only for REASON_REFUSE; a hang-up (2) or an unset reason (0) gives false.
        return reason == REASON_REFUSE;
    }

}
