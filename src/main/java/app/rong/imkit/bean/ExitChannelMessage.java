/*
 * Describes why a call channel was left. It carries a reason code from the REASON constants, a
 * message, and the live and channel identifiers.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class ExitChannelMessage implements Serializable {
    //由于余额不足而挂断；其中当用户是余额不足时，无论是主动挂断，被动挂断，time - match.creatTime > match.answerTime(主播接听时长)
    public static final int REASON_OWE = 1;
    //由于未接听而挂断，其中，timer - match.creatTime > match.answerTime(主播接听时间，本地存储)
    public static final int REASON_MATCH_OUTTIME = 2;
    //由于对方挂断、匹配失败、自己超时挂断而挂断
    public static final int REASON_OTHER_OUT = 3;
    //对方主动挂断的人
    public static final int REASON_OTHER_HANG_UP = 4;

    public String liveId;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String cname;

    public String message;//消息描述

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    /**
     * Expected to hold REASON_OWE through REASON_OTHER_HANG_UP (1 to 4); left unset it stays 0,
     * which matches none of them.
     */
    public int reason;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
