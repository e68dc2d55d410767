/*
 * A region group in the filter dialog, with its list of country codes. When it is the only pick,
 * IFilterManager.save turns it into a type 2 filter. clearAreaSelect unselects it along with every
 * country.
 */
package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class FilterGroupBean implements Serializable {
    public String group;
    public List<String> countryCodes;
    public boolean select;
    /** The entry that stands for every region. */
    public boolean all;

    public String getGroup() {
        return group;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAll() {
        return all;
    }

    public List<String> getCountryCodes() {
        return countryCodes;
    }
}
