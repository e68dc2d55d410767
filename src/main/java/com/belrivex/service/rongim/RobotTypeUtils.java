/*
 * Maps the shared robotType code to a label. Codes 0 to 3 become A to D, with a trailing
 * underscore in the prefix form, null gives an empty string, and any other code becomes other_
 * followed by the code.
 */
package com.belrivex.service.rongim;

public class RobotTypeUtils {

    /**
     * These fields are static and shared; the get methods read them each time they are called.
     */
    public static String robotType;
    public static String extendType;

    public static String getRobotPrefix() {
        return toRobotPrefix(robotType);
    }

    public static String toRobotPrefix(String robotType) {
        if (robotType == null) return "";

        switch (robotType) {
            case "0":
                return "A_";
            case "1":
                return "B_";
            case "2":
                return "C_";
            case "3":
                return "D_";

            default:
                // For example, code "7" gives "other_7", with no underscore added after the code.
                return "other_" + robotType;
        }
    }

    public static String getRobotLetter() {
        return toRobotLetter(robotType);
    }

    public static String toRobotLetter(String robotType) {
        if (robotType == null) return "";

        switch (robotType) {
            case "0":
                return "A";
            case "1":
                return "B";
            case "2":
                return "C";
            case "3":
                return "D";

            default:
                return "other_" + robotType;
        }
    }


}
