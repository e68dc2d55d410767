package com.belrivex.db.manager;

/**
 * Row of table ROBOT_EBEAN; id is the autoincrement key greenDAO fills on insert.
 */
public class RobotEBean {
    private Long id;
    private String msgId;

    public RobotEBean() {
    }

    public RobotEBean(Long id, String msgId) {
        this.id = id;
        this.msgId = msgId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
