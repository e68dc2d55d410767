/*
 * Holds one ROBOT_LINK_BEAN row: a nullable id key, a uid text and a num count.
 */
package com.belrivex.db.manager;

/**
 * Row of table ROBOT_LINK_BEAN; id is the autoincrement key greenDAO fills on insert.
 */
public class RobotLinkBean {
    private Long id;
    private String uid;
    /**
     * num is a primitive int, so it is 0 until set and can never be null, which matches the NOT
     * NULL column.
     */
    private int num;

    public RobotLinkBean() {
    }

    public RobotLinkBean(Long id, String uid, int num) {
        this.id = id;
        this.uid = uid;
        this.num = num;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
