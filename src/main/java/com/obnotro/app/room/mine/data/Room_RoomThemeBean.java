/*
 * Serializable bean for one room theme: id, URL, name, and using and unlock flags.
 */
package com.obnotro.app.room.mine.data;

import java.io.Serializable;
import java.util.List;

public class Room_RoomThemeBean implements Serializable {
    public boolean using;
    public boolean unlock;
    public int themeId;
    public String themeUrl;
    public String themeName;

    public boolean isUsing() {
        return using;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public int getThemeId() {
        return themeId;
    }

    /**
     * using is the only field with a setter; the other fields are public but exposed only through
     * getters.
     */
    public void setUsing(boolean using) {
        this.using = using;
    }

    public String getThemeUrl() {
        return themeUrl;
    }

    public String getThemeName() {
        return themeName;
    }
}
