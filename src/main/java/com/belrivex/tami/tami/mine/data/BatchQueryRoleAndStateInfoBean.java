/*
 * Serializable result record with public fields for an id's grade, affinity, role, state and time
 * text.
 */
package com.belrivex.tami.tami.mine.data;

import java.io.Serializable;

public class BatchQueryRoleAndStateInfoBean implements Serializable {
    public String id;
    public int grade;
    public String affinity;
    public String role;
    public String state;
    public String timeStr;
}
