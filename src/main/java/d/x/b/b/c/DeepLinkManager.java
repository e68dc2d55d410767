package d.x.b.b.c;

import android.content.Context;

/**
 * The deep-link module: init registers the listener, fetchDeferredDeepLink asks for a deferred deep
 * link. No deep-link service is reachable here, so none is found and the listener is not called.
 */
public class DeepLinkManager {

    private static DeepLinkListener listener;

    public static void init(Context context, boolean debug, DeepLinkListener deepLinkListener) {
        listener = deepLinkListener;
    }

    public static void fetchDeferredDeepLink() {
    }
}
