/*
 * A call price range offered in the filter dialog. IFilterManager.save keeps the last entry whose
 * select is set, and IFilterManager.reset clears every select flag.
 */
package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class FilterCallPriceBean implements Serializable {
    public boolean select;
    public boolean all;
    public String floor;
    public String ceil;

    public boolean isSelect() {
        return select;
    }

    public boolean isAll() {
        return all;
    }

    public String getFloor() {
        return floor;
    }

    public String getCeil() {
        return ceil;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
