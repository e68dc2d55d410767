package com.belrivex.db.manager;

/**
 * Row of table ROBOT_ABBEAN; id is the autoincrement key greenDAO fills on insert.
 */
public class RobotABBean {
    private Long id;
    private String uid;

    public RobotABBean() {
    }

    public RobotABBean(Long id, String uid) {
        this.id = id;
        this.uid = uid;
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
}
