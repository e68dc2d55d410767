/*
 * Collects device and app facts and keeps location settings sent by the server. A static
 * TelephonyManager is fetched from AppContext when the class loads, so AppContext must already
 * hold a context before any member is first used; the instance SIM and carrier methods share it.
 * checkRouterDomains asks the server for routing data, stores the returned country under the key
 * that getCountryCodeIos reads, and saves the first domain URL as the "server" remote domain. It
 * then notifies the caller. The other methods are standalone reads of the package manager, build
 * fields or preferences.
 */
package com.obnotro.app.room.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.config.RoomNetRemoteConfigHelper;
import app.base.AppContext;
import app.common.SpUtils;
import app.ui.callback.ConfirmListener;
import app.user.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class Room_PhoneInfoUtils {
    /**
     * Shared by every instance and filled once, in the static block below.
     */
    private static TelephonyManager telephonyManager;
    /**
     * Written only by getCarrierName, which reloads it on each call.
     */
    private String networkOperator;
    private static String logTag = Room_PhoneInfoUtils.class.getSimpleName();

    static {
        telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex, or null if any step
     * throws. SHA-1 yields 20 bytes, so a successful result is 40 characters.
     */
    public static String getAppSignatureSha1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // toHexString drops leading zeros, so byte 0x0A becomes "A" and is padded to "0A",
                // keeping exactly two characters per byte.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getCountryByServerIp() {
        String countryByServerIp = SpUtils.getString(AppContext.getContext(), "country_by_server_ip", "");
        return countryByServerIp;
    }

    /**
     * Returns an empty string when nothing was saved; saveCountryCode writes this same key.
     */
    public static String getCountryCodeIos() {
        String countryCodeIos = SpUtils.getString(AppContext.getContext(), "country_code_ios", "");
        return countryCodeIos;
    }

    /**
     * Reports true if any build field matches a listed emulator marker, if the network operator
     * name is "android", or if no activity can handle a dial intent. An exception while reading
     * those fields gives false, but the dial check runs before the try block and is not covered by
     * it.
     */
    public static boolean isEmulator(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        // 是否可以处理跳转到拨号的 Intent
        boolean canCallPhone = intent.resolveActivity(context.getPackageManager()) != null;
        try {
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase()
                    .equals("android")
                    || !canCallPhone;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Both getters read straight from the shared static manager, with no caching.
     */
    public String getSimSerial() {
        return telephonyManager.getSimSerialNumber();
    }

    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }

    /**
     * Builds a multi-line dump with one "name = value" line per field, each starting with a
     * newline. It uses a freshly fetched manager rather than the static one.
     */
    public String describeSimInfo() {
        TelephonyManager telManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        StringBuffer sb = new StringBuffer();
        sb.append("\nLine1Number = " + telManager.getLine1Number());
        sb.append("\nNetworkOperator = " + telManager.getNetworkOperator());
        sb.append("\nNetworkOperatorName = " + telManager.getNetworkOperatorName());
        sb.append("\nSimCountryIso = " + telManager.getSimCountryIso());
        sb.append("\nSimOperator = " + telManager.getSimOperator());
        sb.append("\nSimOperatorName = " + telManager.getSimOperatorName());
        sb.append("\nSimSerialNumber = " + telManager.getSimSerialNumber());
        sb.append("\nSubscriberId(IMSI) = " + telManager.getSubscriberId());
        return sb.toString();
    }

    /**
     * Maps three fixed network operator codes to the carrier names written beside them; any other
     * code gives an empty string.
     */
    public String getCarrierName() {
        // 获取网络供应商信息
        networkOperator = telephonyManager.getNetworkOperator();
        String tmpString = "";
        if (networkOperator.equals("46000") || networkOperator.equals("46002")) {
            tmpString = "中国移动"; // "中国移动"
        } else if (networkOperator.equals("46001")) {
            tmpString = "中国联联通"; //"中国联联通"
        } else if (networkOperator.equals("46003")) {
            tmpString = "中国电信"; //"中国电信"
        }
        return tmpString;
    }


    /**
     * Calls the listener at once, without a request, when router queries are disabled in
     * AppConfig. Otherwise the listener is called from onFinish, after the response has been
     * handled.
     */
    public static void checkRouterDomains(ConfirmListener commonListener) {

        if(AppConfig.isRouterQueryDisabled()){
            if (commonListener != null) {
                commonListener.onConfirm();
            }
            return;
        }
        Room_QueryRouterDomainsAo domainsAo = new Room_QueryRouterDomainsAo();
        RoomServiceProxy.queryRouterDomains(domainsAo, new RetrofitCallback<Room_QueryRouterDomainsBean>() {
            @Override
            public void onSuccess(Room_QueryRouterDomainsBean queryRouterDomainsBean) {
                if (queryRouterDomainsBean != null) {
                    // Skips an empty country and the literal text "null", so neither one
                    // overwrites a stored code.
                    if (!TextUtils.isEmpty(queryRouterDomainsBean.country) && !TextUtils.equals(queryRouterDomainsBean.country, "null")) {
                        saveCountryCode(queryRouterDomainsBean.country);
                    }
                    List<Room_QueryRouterDomainsBean.DomainBean> domainList = queryRouterDomainsBean.domainList;
                    // Only the first entry is used; a null entry or a null URL leaves the saved
                    // domain unchanged.
                    if (domainList != null && domainList.size() > 0) {
                        Room_QueryRouterDomainsBean.DomainBean domainBean = domainList.get(0);
                        if(domainBean != null){
                            String cdnVal = domainBean.url;
                            if(cdnVal != null){
                                RoomNetRemoteConfigHelper.saveRemoteDomain(cdnVal, "server");
                            }
                        }
                    }
                }
            }
            @Override
            public void onFinish() {
                // onConfirm runs here rather than in onSuccess, so it does not depend on the
                // response being non-null.
                super.onFinish();
                if (commonListener != null) {
                    commonListener.onConfirm();
                }
            }
        });
    }

    /**
     * Written by checkRouterDomains after a response; read back through getCountryCodeIos.
     */
    public static void saveCountryCode(String country) {
        SpUtils.putString(AppContext.getContext(), "country_code_ios", country);
    }


}
