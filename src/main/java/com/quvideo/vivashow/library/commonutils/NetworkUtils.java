/*
 * Static helpers that answer connectivity questions and gather device and network facts as
 * strings. Each one reads the platform when it is called and keeps no state. The address, DNS and
 * ping helpers catch any exception and return an empty string instead.
 */
package com.quvideo.vivashow.library.commonutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

import app.base.AppContext;
import app.user.UserInfoUtils2;
import app.util2.AppUtils;

/**
 * Connectivity checks and the facts the network test screen reports.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A disconnected network gives "NONE"; otherwise the result is the type name that
        // NetworkInfo reports.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /** The device's first non-loopback IPv4 address, "" if it has none. */
    public static String getIpAddress() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match wins; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces
        }
        // Also the result when the only IPv4 addresses are loopback ones.
        return "";
    }

    public static String getTimeZoneId() {
        // The zone id, such as "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getUserId() {
        return UserInfoUtils2.getUserIdString();
    }

    public static String getDeviceModel() {
        // The manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getChannelName() {
        return AppUtils.getAppChannel(AppContext.getContext());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The DNS servers from the net.dns1 and net.dns2 system properties. */
    public static String getDnsServers2() {
        StringBuilder dns = new StringBuilder();
        try {
            // SystemProperties is a hidden platform class, so its get method is found through
            // reflection.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (String key : new String[]{"net.dns1", "net.dns2"}) {
                String value = (String) get.invoke(null, key);
                if (value != null && !value.isEmpty()) {
                    // Empty values are skipped, and a comma goes only between values: "a" and then
                    // "b" give "a,b".
                    dns.append(dns.length() == 0 ? "" : ",").append(value);
                }
            }
        } catch (Exception e) {
            // not readable
        }
        return dns.toString();
    }

    /** The output of "ping -c count host", "" if ping cannot run. */
    public static String pingOutput(String host, int count) {
        StringBuilder out = new StringBuilder();
        try {
            // The arguments go in as an array, so host is not parsed by a shell; by default ping
            // sends one probe per second, so this blocks for about count seconds.
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), host});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append("\n");
                }
            }
            // Reached only after all output is read, so waitFor only collects the exit of a
            // process that is already ending.
            process.waitFor();
        } catch (Exception e) {
            // no ping
        }
        return out.toString();
    }
}
