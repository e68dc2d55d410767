/*
 * Carries one chip's id, type, count and image url, which have getters only, plus a checked flag
 * that callers set to mark selection; being Serializable, it can be put into a Bundle.
 */
package com.app.activitylib.coins;

import java.io.Serializable;

/**
 * A chip lucky coins can be sent with, parsed from ActivityBean.chip.
 */
public class CoinsConfigBean implements Serializable {
    private int chipId;
    private int chipType;
    private int chipNum;
    private String chipUrl;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
