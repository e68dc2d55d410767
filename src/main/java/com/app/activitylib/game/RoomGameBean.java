package com.app.activitylib.game;

import java.io.Serializable;

/**
 * queryGameDetail reply: the game running in a voice room; subCategory 0 means none.
 */
public class RoomGameBean implements Serializable {
    private int subCategory;

    public int getSubCategory() {
        return subCategory;
    }
}
