package app.platform.common.module.popup;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The Google advertising id. Blocks: call it off the main thread.
 */
public class AdvertisingIdUtils {

    public static String getAdvertisingId(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
