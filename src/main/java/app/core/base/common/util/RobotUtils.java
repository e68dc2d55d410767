package app.core.base.common.util;

import android.text.TextUtils;

import com.belrivex.tami.common.user.UserInfoBean;

import java.util.Arrays;

public class RobotUtils {
    /**
     * roles is a comma-separated role list such as "1,4"; role 4 is the robot.
     */
    public static boolean isRobot(String roles) {
        return !TextUtils.isEmpty(roles) && Arrays.asList(roles.split(",")).contains(UserInfoBean.ROLE_ROBOT);
    }
}
