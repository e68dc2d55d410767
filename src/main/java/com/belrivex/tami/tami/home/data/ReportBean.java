/*
 * One selectable report option: its text and whether it is selected.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class ReportBean implements Serializable {

    /**
     * The sole constructor requires both values up front.
     */
    public ReportBean(String reportContent, boolean isSelect) {
        this.reportContent = reportContent;
        this.isSelect = isSelect;
    }

    public String reportContent;
    public boolean isSelect;
}
