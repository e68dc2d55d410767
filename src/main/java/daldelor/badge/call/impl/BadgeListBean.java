package daldelor.badge.call.impl;

import java.io.Serializable;

/**
 * One badge a user holds: its id, name and icon.
 */
public class BadgeListBean implements Serializable {
    public String badgeId;
    public String name;
    public String icon;
}
