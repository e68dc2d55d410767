/*
 * Serializable per-entry result with an id, an int grade, and role, state, time text and affinity
 * strings; it has no logic.
 */
package com.belrivex.tami.common.bean;

import java.io.Serializable;

public class BatchQueryRoleAndStateInfoBean implements Serializable {

    public String id;
    public int grade;
    public String role;
    public String state;
    public String timeStr;
    public String affinity;
}
