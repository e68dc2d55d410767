/*
 * Holds integer constants, each named after its own value, including -1, 0 and 1. The names attach
 * no further meaning to the numbers.
 */
package app.push.client;

/**
 * Every field is a compile-time constant, so the codes can serve as case labels in a switch over
 * an int.
 */
public class PushErrorCodes {


    public static final int CODE_62006 = 62006;
    public static final int CODE_630000 = 630000;
    public static final int CODE_902 = 902;
    public static final int CODE_630001 = 630001;
    public static final int CODE_630002 = 630002;
    public static final int CODE_630003 = 630003;
    public static final int CODE_630004 = 630004;
    public static final int CODE_1202 = 1202;
    public static final int CODE_61006 = 61006;
    public static final int CODE_62001 = 62001;
    public static final int CODE_61008 = 61008;
    public static final int CODE_61012 = 61012;
    public static final int CODE_61013 = 61013;
    public static final int CODE_503 = 503;
    public static final int CODE_1201 = 1201;
    public static final int CODE_6101 = 6101;
    public static final int CODE_6102= 6102;
    public static final int CODE_6103 = 6103;
    public static final int CODE_6104 = 6104;
    public static final int CODE_6105 = 6105;
    public static final int CODE_6113 = 6113;
    public static final int CODE_61011 = 61011;
    public static final int CODE_61014 = 61014;
    public static final int  CODE_61010 = 61010;
    public static final int CODE_61015 = 61015;
    public static final int CODE_61016 = 61016;
    public static final int CODE_61009 = 61009;

    public static final int CODE_6106 = 6106;
    public static final int CODE_6107 = 6107;
    public static final int CODE_6110 = 6110;
    public static final int CODE_6111 = 6111;

    public static final int CODE_6108 = 6108;
    public static final int CODE_6109 = 6109;

    /**
     * CODE_ONE is the int 1, the same number that PushConstants.CODE_ONE_STR holds as the string
     * "1".
     */
    public static final int CODE_MINUS_ONE = -1;
    public static final int  CODE_ZERO = 0;
    public static final int  CODE_ONE = 1;


    public static final int  CODE_61002 = 61002;
    public static final int CODE_61003 = 61003;

    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;


}
