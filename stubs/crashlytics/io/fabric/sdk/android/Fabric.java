// Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served): keeps the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static volatile Fabric singleton;
    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = Arrays.asList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    // Only stores the kits, whereas Fabric also initializes each kit it is started
                    // with.
                    singleton = new Fabric(context.getApplicationContext(), kits);
                }
            }
        }
        return singleton;
    }

    public static boolean isDebuggable() {
        Fabric fabric = singleton;
        return fabric != null && (fabric.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
