/*
 * Collects integer protocol codes as public compile-time constants, plus one string key. The class
 * attaches no meaning to any value and enforces no grouping; blank lines only separate runs of
 * declarations. Most codes are decimal, from 204 up to nine-digit values such as 103041023, while
 * a few are written in hex, and several small values repeat under different names.
 */
package app.socket.protocol;

public class ProtocolConstants {
    /**
     * Every field except KEY is static final with a constant initializer, so each can serve as a
     * switch case label. The compiler inlines such values into the classes that use them, so
     * changing one here requires recompiling those classes.
     */
    public static final int CODE_2012 = 2012;
    public static final int CODE_3109 = 3109;
    public static final int CODE_2019 = 2019;
    public static final int CODE_2314 = 2314;

    public static final int CODE_2020 = 2020;

    public static final int CODE_2315 = 2315;

    public static final int CODE_2022 = 2022;
    public static final int CODE_3201001 = 3201001;
    public static final int CODE_2013 = 2013;
    public static final int CODE_30130001 = 30130001;
    public static final int CODE_2014 = 2014;
    public static final int CODE_3015003 = 3015003;
    public static final int CODE_2015 = 2015;


    public static final int CODE_2106 = 2106;
    public static final int CODE_2017 = 2017;
    public static final int CODE_2107 = 2107;

    public static final int CODE_2018 = 2018;
    public static final int CODE_2112 = 2112;


    public static final int CODE_2101 = 2101;
    public static final int CODE_2408 = 2408;
    public static final int CODE_2102 = 2102;
    public static final int CODE_2410 = 2410;

    public static final int CODE_2103 = 2103;
    public static final int CODE_103041003 = 103041003;
    public static final int CODE_2104 = 2104;
    public static final int CODE_3002005 = 3002005;
    public static final int CODE_2105 = 2105;


    public static final int CODE_3015004 = 3015004;


    public static final int CODE_2108 = 2108;
    public static final int CODE_103041004 = 103041004;


    public static final int CODE_2201 = 2201;
    public static final int CODE_103041005 = 103041005;

    public static final int CODE_2202 = 2202;
    public static final int CODE_103041006 = 103041006;

    public static final int CODE_2203 = 2203;
    public static final int CODE_103041007 = 103041007;
    public static final int CODE_103041014 = 103041014;
    public static final int CODE_103041008 = 103041008;

    public static final int CODE_2301 = 2301;
    public static final int CODE_2306 = 2306;
    public static final int CODE_2302 = 2302;
    public static final int CODE_103041010 = 103041010;
    public static final int CODE_2305 = 2305;
    public static final int CODE_3015002 = 3015002;

    public static final int CODE_2400 = 2400;
    public static final int CODE_103041009 = 103041009;

    public static final int CODE_2411 = 2411;
    public static final int CODE_2321 = 2321;
    public static final int CODE_2404 = 2404;


    public static final int CODE_2322 = 2322;
    public static final int CODE_2405 = 2405;
    public static final int CODE_2323 = 2323;
    public static final int CODE_204 = 204;
    public static final int CODE_2406 = 2406;
    public static final int CODE_2324 = 2324;
    /**
     * CODE_1_B equals 1, the same value as CODE_1_D. Duplicate case labels do not compile, so a
     * single switch cannot branch on both names, and an equality test cannot tell them apart.
     */
    public static final int CODE_1_B = 0x01;
    public static final int CODE_2407 = 2407;
    public static final int CODE_2325 = 2325;
    /**
     * CODE_0_C is 0, like CODE_0_Q below; 0X0, with a capital X, is still a valid hex literal.
     */
    public static final int CODE_0_C = 0X0;
    public static final int CODE_2403 = 2403;

    public static final int CODE_103041000 = 103041000;
    public static final int CODE_1_D = 0x1;
    public static final int CODE_2308 = 2308;


    public static final int CODE_103041001 = 103041001;
    /**
     * CODE_2_E is 2, the same value as the decimal CODE_2_O.
     */
    public static final int CODE_2_E = 0x2;
    public static final int CODE_2307 = 2307;


    public static final int CODE_103041002 = 103041002;
    public static final int CODE_3 = 0x3;
    public static final int CODE_2309 = 2309;


    public static final int CODE_103041011 = 103041011;
    public static final int CODE_5 = 0x05;
    public static final int CODE_2310 = 2310;
    public static final int CODE_103041012 = 103041012;
    public static final int CODE_2457 = 2457;
    public static final int CODE_2311 = 2311;
    public static final int CODE_103041013 = 103041013;

    /**
     * 0x8001 is 32769 in decimal, as the name says, and 0x8002, 0x8003 and 0x8005 give 32770,
     * 32771 and 32773. These are above 32767, so cast to a Java short they would turn negative,
     * while as ints they stay positive.
     */
    public static final int CODE_32769 = 0x8001;
    public static final int CODE_2501 = 2501;
    public static final int CODE_103041017 = 103041017;


    public static final int CODE_32770 = 0x8002;
    public static final int CODE_2327 = 2327;
    public static final int CODE_103041018 = 103041018;


    public static final int CODE_32771 = 0x8003;
    public static final int CODE_2328 = 2328;
    public static final int CODE_103041020 = 103041020;

    public static final int CODE_32773 = 0x8005;
    public static final int CODE_2329 = 2329;
    public static final int CODE_103041019 = 103041019;


    /**
     * 0x8999 is 0x8000 plus 0x999, that is 32768 + 2457 = 35225.
     */
    public static final int CODE_35225 = 0x8999;
    public static final int CODE_2338 = 2338;
    public static final int CODE_103041022 = 103041022;

    /**
     * CODE_15 is 0x0f, which is 15; as with the 0x8000-range codes above, the name carries the
     * decimal value of the hex literal.
     */
    public static final int CODE_15 = 0x0f;
    public static final int CODE_2326 = 2326;
    public static final int CODE_103041021 = 103041021;


    public static final int CODE_2_O = 2;
    public static final int CODE_2316 = 2316;
    public static final int CODE_3015006 = 3015006;



    public static final int CODE_2317 = 2317;
    public static final int CODE_2502 = 2502;
    public static final int CODE_0_Q = 0;
    public static final int CODE_2304 = 2304;


    public static final int CODE_3002010 = 3002010;
    public static final int CODE_2003 = 2003;
    public static final int CODE_3001 = 3001;
    public static final int CODE_103041023 = 103041023;

    public static final int CODE_2004 = 2004;
    public static final int CODE_3102 = 3102;
    public static final int CODE_3006001 = 3006001;
    public static final int CODE_2005 = 2005;
    public static final int CODE_3103 = 3103;
    public static final int CODE_2412 = 2412;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2312 = 2312;
    public static final int CODE_3015011 = 3015011;
    public static final int CODE_2007 = 2007;
    public static final int CODE_2313 = 2313;
    public static final int CODE_3015009 = 3015009;
    public static final int CODE_2008 = 2008;
    public static final int CODE_3104 = 3104;
    public static final int CODE_3015010 = 3015010;
    public static final int CODE_2009 = 2009;
    public static final int CODE_3106 = 3106;
    public static final int CODE_3015012 = 3015012;
    public static final int CODE_2010 = 2010;
    public static final int CODE_3107 = 3107;

    public static final int CODE_2011 = 2011;
    public static final int CODE_3108 = 3108;

    /**
     * KEY is not final, unlike every other field, so any code may reassign it at run time, and
     * readers see whatever value is current. It is also not a compile-time constant, so it is read
     * from this class rather than inlined.
     */
    public static String KEY = "YOUR_PROTOCOL_KEY";
}
