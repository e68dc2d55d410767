/*
 * Keeps the current robot type, tag and bean in static fields and maps type codes to letter
 * labels. getRobotPrefix and getRobotCode read the shared robotType, so they give "" until it is
 * set.
 */
package com.belrivex.service.rongim;

import android.text.TextUtils;

import java.io.Serializable;

public class RobotMessageInfo {
    public static RobotBean robotBean;
    public static String robotType;
    public static String robotTag;

    /**
     * TextUtils.equals is null-safe, so a null robotType gives false.
     */
    public static boolean isRobotZType() {
        return TextUtils.equals(robotType, "10");
    }
    /**
     * 获取机器人类型对应的前缀
     */
    public static String getRobotPrefix() {
        return robotPrefixOf(robotType);
    }

    /**
     * Null gives ""; "0" to "3" give "A_" to "D_"; any other value, such as "10", gives
     * "other_10".
     */
    public static String robotPrefixOf(String robotType) {
        if(null == robotType) return "";
        switch (robotType) {
            case "0":
                return "A_";
            case "1":
                return "B_";
            case "2":
                return "C_";
            case "3":
                return "D_";
        }
        return "other_"+robotType;
    }

    public static String getRobotCode() {
        return robotCodeOf(robotType);
    }

    /**
     * Same mapping without the underscore, yet unknown values still become "other_" plus the type,
     * so "7" returns "other_7" here too.
     */
    public static String robotCodeOf(String robotType) {
        if(null == robotType) return "";
        switch (robotType) {
            case "0":
                return "A";
            case "1":
                return "B";
            case "2":
                return "C";
            case "3":
                return "D";
        }
        return "other_"+robotType;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing RobotMessageInfo instance.
     */
    public class RobotBean implements Serializable {
        public String extendType;
        public String message;
        public String angleUserId;
        public String msgId;
        public String robotType;
        public boolean rejectNotify;
        public String privatePhotoUrl = "";
        public String privateVideoUrl = "";
        public String robotStyleAbVersion = ""; // robot AB版本
        public boolean isRobotZ = false; // 是否 Robot Z
    }
}
