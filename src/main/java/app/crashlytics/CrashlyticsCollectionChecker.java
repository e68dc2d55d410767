/*
 * Decides whether crash collection runs by reading the app's own manifest metadata.
 */
package app.crashlytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CrashlyticsCollectionChecker implements CrashlyticsInitProvider.EnabledCheckStrategy {

    @Override
    public boolean isCrashlyticsEnabled(Context context) {
        boolean enable = true;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo confIfno = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = confIfno.metaData;
            // Collection stays on unless the metadata bundle exists and sets
            // firebase_crashlytics_collection_enabled to false; a missing bundle or a missing key
            // both give true, as does a failed package lookup below.
            enable = null == metaData
                    || metaData.getBoolean("firebase_crashlytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            // Should Never Happen
            enable = true;
        }
        return enable;
    }
}
