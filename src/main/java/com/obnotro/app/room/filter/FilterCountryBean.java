/*
 * A country choice in the filter dialog. IFilterManager.save takes the last country whose select
 * is set, and clearAreaSelect clears the countries together with the region groups. The
 * no-argument constructor leaves code null and countryType 0.
 */
package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class FilterCountryBean implements Serializable {
    public String code;
    public int countryType;
    public boolean select;

    public FilterCountryBean() {
    }

    public FilterCountryBean(String code, int countryType) {
        this.code = code;
        this.countryType = countryType;
    }

    public String getCode() {
        return code;
    }

    public int getCountryType() {
        return countryType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
