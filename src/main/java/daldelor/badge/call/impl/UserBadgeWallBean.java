/*
 * Holds the badge list of a badge-wall answer; getBadges returns null if the field was never
 * filled.
 */
package daldelor.badge.call.impl;

import java.io.Serializable;
import java.util.List;

/**
 * A user's badge wall.
 */
public class UserBadgeWallBean implements Serializable {
    private List<BadgeListBean> badges;

    public List<BadgeListBean> getBadges() {
        return badges;
    }
}
