package com.belrivex.service.tami;

/**
 * The "from" value the purchase and VIP pages report in their events: the source code the page
 * was opened with ("from" extra), as text.
 */
public class FromSourceHelper {

    public static String getFromName(int fromSource) {
        return String.valueOf(fromSource);
    }
}
