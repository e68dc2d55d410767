package app.user;

import android.content.Context;
import android.text.TextUtils;

import com.belrivex.tami.common.bean.RoleAEntryRoomConfigBean;
import com.belrivex.tami.common.user.RegisterBean;

import app.base.AppContext;
import app.common.SpUtils;
import app.config.ConfigManager;
import app.util.JsonUtils;

/**
 * Holds the signed-in user's register bean in memory (loaded from prefs on first use) and the
 * role the server gave the user (outRole 1 is role A, 2 role B).
 */
public class RoleConfigManager {

    public static final RoleConfigManager INSTANCE = new RoleConfigManager();
    public static final Companion Companion = new Companion();

    private RegisterBean registerBean;
    private boolean enabled;

    public static final class Companion {
        /** Reloads the register bean from prefs. */
        public void load() {
            INSTANCE.registerBean = INSTANCE.readRegisterBean(AppContext.getContext());
        }
    }

    private RegisterBean readRegisterBean(Context context) {
        RegisterBean bean = JsonUtils.fromJson(SpUtils.getString(context, UserInfoUtils2.KEY_USER_INFO, ""), RegisterBean.class);
        return bean == null ? new RegisterBean() : bean;
    }

    public RegisterBean getRegisterBean(Context context) {
        if (registerBean == null) {
            registerBean = readRegisterBean(context);
        }
        return registerBean;
    }

    public void setRegisterBean(RegisterBean registerBean) {
        this.registerBean = registerBean;
    }

    public boolean isLoggedIn() {
        RegisterBean bean = getRegisterBean(AppContext.getContext());
        return bean.userInfo != null && !TextUtils.isEmpty(bean.userInfo.userId);
    }

    public void clear() {
        registerBean = null;
        enabled = false;
    }

    public boolean isRoleA() {
        return getRegisterBean(AppContext.getContext()).outRole == 1;
    }

    public boolean isRoleB() {
        return getRegisterBean(AppContext.getContext()).outRole == 2;
    }

    /** Free-card calls are offered to role B users. */
    public boolean isFreeCardEligible(String fromSource) {
        return isRoleB();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The room-entry limits for role A users, from the remote config. */
    public RoleAEntryRoomConfigBean getRoleAEntryRoomConfig() {
        return JsonUtils.fromJson(ConfigManager.getConfigValue("roleA_entry_room"), RoleAEntryRoomConfigBean.class);
    }

    /** The relations list (0 friends, 1 following, 2 followers) the messages tab opens on next; -1 none. */
    private static int relationType = -1;

    public static int getRelationType() {
        return relationType;
    }

    public static void setRelationType(int type) {
        relationType = type;
    }
}
