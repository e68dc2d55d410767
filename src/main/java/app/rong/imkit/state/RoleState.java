/*
 * Holds one user's role code and display fields. isHost and isManager compare roleCode against the
 * codes documented on that field.
 */
package app.rong.imkit.state;

import android.text.TextUtils;

public class RoleState {

    public String stateCode;
    /**
     * 角色编码，"12" 为主持，"11" 为管理
     */
    public String roleCode;

    public String title = "";

    public String subtitle = "";

    public String remark = "";

    public boolean visible;

    public String nickname;

    public String avatar;

    public boolean muted = false;


    /**
     * TextUtils.equals returns false when roleCode is null, so a user with no role is neither host
     * nor manager.
     */
    public boolean isHost() {
        return TextUtils.equals(roleCode, "12");
    }

    public boolean isManager() {
        return TextUtils.equals(roleCode, "11");
    }
}
