/*
 * Classifies the device's connection as WIFI, MOBILE or unknown and, when it is not Wi-Fi, adds
 * the SIM and network operator names from TelephonyManager. collectNetworkInfo is the entry point.
 * It calls getNetworkType, which uses a scan over Network objects on Lollipop and later and
 * per-type lookups on older releases. It then wraps the results in an immutable
 * NetworkInfoSnapshot. One shared instance is reached through getInstance.
 */
package com.appsflyer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

final class NetworkInfoCollector {
    public static NetworkInfoCollector getInstance() {
        return InstanceHolder.instance;
    }

    private static boolean isConnected(NetworkInfo networkInfo) {
        // Null info counts as disconnected, so lookup results can be passed straight in.
        return (networkInfo != null) && networkInfo.isConnectedOrConnecting();
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getNetworkTypeFromAllNetworks(@NonNull ConnectivityManager connectivityManager) {
        // The first connected network that is Wi-Fi or mobile decides, in the order getAllNetworks
        // returns them; connected networks of other types are skipped, and no match gives unknown.
        final Network[] allNetworks = connectivityManager.getAllNetworks();
        for (final Network network : allNetworks) {
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (isConnected(networkInfo)) {
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    return "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return "MOBILE";
                } else {
                    continue;
                }
            }
        }
        return "unknown";
    }

    private static String getNetworkTypeLegacy(@NonNull ConnectivityManager connectivityManager) {
        // Wi-Fi is checked before mobile, so a device with both up reports WIFI; the active
        // network is only consulted when neither lookup is connected.
        final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (isConnected(wifiInfo)) {
            return "WIFI";
        }
        final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (isConnected(mobileInfo)) {
            return "MOBILE";
        }
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (isConnected(networkInfo)) {
            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                return "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE";
            }
        }
        return "unknown";
    }

    private static String getNetworkType(@NonNull Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the type stays unknown rather than failing.
        if (connectivityManager == null) {
            return "unknown";
        }
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            return getNetworkTypeFromAllNetworks(connectivityManager);
        }
        return getNetworkTypeLegacy(connectivityManager);
    }

    /**
     * Wi-Fi returns early with both operator names null. Any throwable, including one from a
     * missing TelephonyManager, is handed to recordException, and the snapshot keeps whatever
     * fields were set before it.
     */
    final NetworkInfoSnapshot collectNetworkInfo(@NonNull final Context context) {
        String networkType = "unknown";
        String operatorName = null;
        String simOperator = null;
        try {
            networkType = getNetworkType(context);
            if ("WIFI".equals(networkType)) {
                return new NetworkInfoSnapshot(networkType, operatorName, simOperator);
            }
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = tm.getSimOperatorName();
            operatorName = tm.getNetworkOperatorName();
            // An empty or missing network operator name on a CDMA phone is replaced with the
            // literal CDMA.
            if (!((operatorName != null) && !operatorName.isEmpty()) &&
                    (TelephonyManager.PHONE_TYPE_CDMA == tm.getPhoneType())) {
                operatorName = "CDMA";
            }
        } catch (final Throwable e) {
            AFLogger.recordException("Exception while collecting network info. ", e);
        }
        return new NetworkInfoSnapshot(networkType, operatorName, simOperator);
    }

    /**
     * Immutable result; only the connection type is guaranteed non-null, since the Wi-Fi path and
     * failures leave the operator fields null.
     */
    static final class NetworkInfoSnapshot {
        private final String simOperator;
        private final String operatorName;
        private final String networkType;

        NetworkInfoSnapshot(@NonNull String networkType, @Nullable String operatorName, @Nullable String simOperator) {
            this.networkType = networkType;
            this.operatorName = operatorName;
            this.simOperator = simOperator;
        }

        final String getConnectionType() {
            return networkType;
        }

        @Nullable
        final String getOperatorName() {
            return operatorName;
        }

        @Nullable
        final String getSimOperator() {
            return simOperator;
        }
    }

    /**
     * Holder class: the instance is built when getInstance first touches it, and class
     * initialization makes that creation happen once even across threads.
     */
    static final class InstanceHolder {
        static final NetworkInfoCollector instance = new NetworkInfoCollector();
    }
}
