/*
 * Extends BaseAo with a pick's price, tick time, pick time, state, id, padding time and per-user
 * details. Only pick time, state, padding time and tick time have setters. Price, id and details
 * have only getters, but every field is public and can still be assigned directly. paddingTime has
 * a setter but no getter here.
 */
package com.obnotro.app.room.room.data.Ao;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class QueryPickInfoBean extends BaseAo {
    public String price;
    public int tickTime;
    public int state;
    public List<PickDetail> pickDetails;
    public int pickId;
    public int pickTime;
    public String paddingTime;

    public String getPrice() {
        return price;
    }

    public int getTickTime() {
        return tickTime;
    }

    public int getState() {
        return state;
    }

    public List<PickDetail> getPickDetails() {
        return pickDetails;
    }

    public int getPickId() {
        return pickId;
    }

    public int getPickTime() {
        return pickTime;
    }

    public void setPickTime(int pickTime) {
        this.pickTime = pickTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPaddingTime(String paddingTime) {
        this.paddingTime = paddingTime;
    }

    public void setTickTime(int tickTime) {
        this.tickTime = tickTime;
    }

    /**
     * One user's entry in a pick: app and user ids, plus picked and selected flags that are held
     * separately and not tied to each other.
     */
    public static class PickDetail implements Serializable {
        public boolean picked;
        public String appId;
        public String userId;
        public boolean selected;

        public boolean isPicked() {
            return picked;
        }

        public String getAppId() {
            return appId;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
