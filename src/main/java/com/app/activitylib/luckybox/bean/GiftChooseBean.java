package com.app.activitylib.luckybox.bean;

import java.io.Serializable;

/**
 * A chip the lucky wheel can be played for, parsed from ActivityBean.chip. chipType 0 is free.
 */
public class GiftChooseBean implements Serializable {
    private int chipId;
    private int chipType;
    private int chipNum;
    private String chipUrl;
    private boolean check;

    public int getChipId() {
        return chipId;
    }

    public int getChipType() {
        return chipType;
    }

    public int getChipNum() {
        return chipNum;
    }

    public String getChipUrl() {
        return chipUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
