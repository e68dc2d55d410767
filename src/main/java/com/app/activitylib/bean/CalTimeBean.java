/*
 * Serializable duration option: a length in seconds, an int mode and a checked flag. The
 * calculator dialog builds a list of these for its selectable grid.
 */
package com.app.activitylib.bean;

import java.io.Serializable;

public class CalTimeBean implements Serializable {

    private long seconds; // 模式对应的时长
    /**
     * The calculator dialog sets 1 for durations copied from the server and 0 for the extra entry
     * it appends.
     */
    private int mode;
    /**
     * Not set by the constructor, so it starts false.
     */
    private boolean isCheck;

    public CalTimeBean(long seconds, int mode) {
        this.seconds = seconds;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public long getSeconds() {
        return seconds;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }
}
