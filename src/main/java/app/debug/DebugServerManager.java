/*
 * Keeps the app's debug server and its status in static state, creating and starting the server on
 * request.
 */
package app.debug;

import android.content.Context;

public class DebugServerManager {

    private static final String TAG = "a";
    private static final int DEFAULT_PORT = 9099;
    private static String status = "not available";
    private static DebugServer server;

    private DebugServerManager() {
    }

    public static void start(Context context, int port) {
        // A port of 0 selects DEFAULT_PORT, and the same resolved port is passed to the status
        // lookup.
        server = new DebugServer(context, port == 0 ? DEFAULT_PORT: port);
        server.start();
        status = DebugInfoProvider.getStatus(context, port == 0 ? DEFAULT_PORT: port);
    }
}
