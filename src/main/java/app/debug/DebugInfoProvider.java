package app.debug;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Tells where the debug server can be reached: the device's first non-loopback IPv4 address and the port.
 */
public class DebugInfoProvider {

    private DebugInfoProvider() {
    }

    public static String getStatus(Context context, int port) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return "http://" + address.getHostAddress() + ":" + port;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "http://127.0.0.1:" + port;
    }
}
