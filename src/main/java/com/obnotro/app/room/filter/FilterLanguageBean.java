/*
 * A language choice in the filter dialog. IFilterManager.save keeps the last language whose select
 * is set, and clearLanguageSelect unselects them all. The three-argument constructor takes name
 * before languageType; the no-argument one leaves the strings null and languageType 0.
 */
package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class FilterLanguageBean implements Serializable {
    public String code;
    public int languageType;
    public String name;
    public boolean select;

    public FilterLanguageBean() {
    }

    public FilterLanguageBean(String code, String name, int languageType) {
        this.code = code;
        this.name = name;
        this.languageType = languageType;
    }

    public String getCode() {
        return code;
    }

    public int getLanguageType() {
        return languageType;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
