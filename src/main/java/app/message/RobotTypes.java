/*
 * Maps robot type codes "0" to "4" onto the letters A to E, either bare or followed by an
 * underscore. The getters apply this to the static robotType field. null or any other value maps
 * to an empty string.
 */
package app.message;

public class RobotTypes {

    public static String robotType;
    public static String robotTypeName;


    public static String getRobotPrefix() {
        // For example, robotType "2" gives "C_", and "7" gives "".
        return toPrefix(robotType);
    }

    public static String toPrefix(String type) {
        if (type == null) {
            return "";
        }

        switch (type) {
            case "0":
                return "A_";
            case "1":
                return "B_";
            case "2":
                return "C_";
            case "3":
                return "D_";
            case "4":
                return "E_";
            default:
                return "";
        }
    }

    public static String getRobotCode(){
        return toCode(robotType);
    }

    public static String toCode(String type) {
        if (type == null) {
            return "";
        }

        switch (type) {
            case "0":
                return "A";
            case "1":
                return "B";
            case "2":
                return "C";
            case "3":
                return "D";
            case "4":
                return "E";
            default:
                return "";
        }
    }

}
