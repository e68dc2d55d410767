/*
 * Reads package facts through the PackageManager: whether a package is installed, and this app's
 * version name, package name and manifest channel. The app key is the device code from AppConfig.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.base.AppContext;
import app.user.AppConfig;

/**
 * Facts about this app and other installed apps.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackageName() {
        return AppContext.getContext().getPackageName();
    }

    public static String getAppKey(Context context) {
        // The context is not used; the key comes only from AppConfig.
        return AppConfig.getDeviceCode();
    }

    /** The "channel" meta-data of the manifest, "google" when there is none. */
    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data, or without a string under "channel", the value is null and the
            // default below applies.
            String channel = info.metaData == null ? null : info.metaData.getString("channel");
            return channel == null ? "google" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "google";
        }
    }
}
