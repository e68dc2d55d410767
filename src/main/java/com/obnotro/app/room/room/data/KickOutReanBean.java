/*
 * Serializable reason option: its text, an int type and a selected flag.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class KickOutReanBean implements Serializable {
    public int type;
    public boolean isSelect;
    public String reason;

    /**
     * Takes isSelect first and type last, which is a different order from the field declarations.
     */
    public KickOutReanBean(boolean isSelect, String reason, int type) {
        this.isSelect = isSelect;
        this.reason = reason;
        this.type = type;
    }
}
