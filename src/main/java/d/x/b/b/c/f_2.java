package d.x.b.b.c;

import android.content.Context;

/**
 * The deep-link module: e registers the listener, f asks for a deferred deep link. No deep-link
 * service is reachable here, so none is found and the listener is not called.
 */
public class f_2 {

    private static g_2 listener;

    public static void e(Context context, boolean debug, g_2 deepLinkListener) {
        listener = deepLinkListener;
    }

    public static void f() {
    }
}
