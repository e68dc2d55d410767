/*
 * Plain entity for one free-call record between a caller and a callee, read and written by
 * FreeCallBeanDao through its getters and setters.
 */
package com.belrivex.db.manager;

/**
 * Row of table FREE_CALL_BEAN; id is the autoincrement key greenDAO fills on insert.
 */
public class FreeCallBean {
    /**
     * Boxed, so null marks a row not yet inserted; hasKey tests it and updateKeyAfterInsert fills
     * it.
     */
    private Long id;
    private String fromUserId;
    private String toUserId;
    /**
     * Primitive long to match the NOT NULL TIME_STAMP column; it defaults to 0, never null.
     */
    private long timeStamp;

    public FreeCallBean() {
    }

    public FreeCallBean(Long id, String fromUserId, String toUserId, long timeStamp) {
        this.id = id;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
