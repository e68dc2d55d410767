package com.belrivex.tami.common.bean;

import java.io.Serializable;

/**
 * Remote config choosing the first home tab, the call tab and the room tab.
 */
public class HomeTabChooseBean implements Serializable {
    private int homeTab;
    private int callTab;
    private int roomTab;

    public int getHomeTab() {
        return homeTab;
    }

    public int getCallTab() {
        return callTab;
    }

    public int getRoomTab() {
        return roomTab;
    }
}
