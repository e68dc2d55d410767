/*
 * Holds one user's role, online state and levels from a batch query. Small helpers derive fan data
 * and robot or anchor status from the stored fields.
 */
package app.rong.imkit.bean;

import android.text.TextUtils;

import app.core.base.common.util.RobotUtils;

import java.io.Serializable;

public class BatchQueryRoleAndStateInfoBean implements Serializable {
    public String id;// 用户 Id string
    public String timeStr;
    public String role;
    public String roles;// 1,2,3 角色之间用 ,分割
    public String state;// 当前用户状态： 1在线，２通话中，３不在线 int
    public String affinity;// 亲密度等级
    public AllLevelBean mAllLevelBean;

    public int charmLevel;
    public int grade;
    public int level;

    public int getFansLevel() {
        // Returns -1 when no level bean is attached, so a missing value stays distinct from level
        // 0.
        return mAllLevelBean != null ? mAllLevelBean.fansLevel : -1;
    }

    public String getFansTitle() {
        return mAllLevelBean != null ? mAllLevelBean.fansTitle : null;
    }

    public boolean isRobot() {
        return RobotUtils.isRobot(roles);
    }

    /**
     * Reads role, while isRobot reads roles. This is a substring test: "3" or "13" both count as
     * anchor, and null or empty does not.
     */
    public boolean isAnchor() {
        return !TextUtils.isEmpty(role) && role.contains("3");
    }

}
