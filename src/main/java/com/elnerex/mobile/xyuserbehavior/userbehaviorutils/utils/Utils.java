/*
 * Holds one helper for the analytics code that looks up a manifest meta-data entry through
 * PackageManager.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * Reads a meta-data value of the application from the manifest, or returns defValue.
     */
    public static String getMetaDataValue(Context context, String name, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is turned into text with String.valueOf, so an integer entry comes
            // back as its digits; a missing entry or no meta-data at all falls through to
            // defValue.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
