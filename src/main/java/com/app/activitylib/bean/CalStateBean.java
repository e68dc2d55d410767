/*
 * Serializable mutable pair of an int state code and a long time value.
 */
package com.app.activitylib.bean;

import java.io.Serializable;

public class CalStateBean implements Serializable {

    private int state;
    private long timeOption;

    /**
     * The arguments are in the order time first, then state, which is the reverse of the field
     * order.
     */
    public CalStateBean(long timeOption, int state) {
        this.timeOption = timeOption;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public long getTimeOption() {
        return timeOption;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeOption(long timeOption) {
        this.timeOption = timeOption;
    }
}
