/*
 * Reports device and region facts for the app: telephony lookups read one shared TelephonyManager,
 * country resolution walks stored preferences and the SIM before falling back to a default, and
 * the language lists tag each entry with a regional app id from AppConfig. Resolved countries are
 * cached in RuntimeState, and the server-reported country also decides which app id AppConfig
 * saves.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belrivex.tami.common.bean.LanguageBean;

import app.base.AppContext;
import app.common.SpUtils;

import app.user.AppConfig;
import app.user.RuntimeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneInfoUtils {
    private static String TAG = "PhoneInfoUtils";

    private PhoneInfoUtils() {
    }

    public static PhoneInfoUtils getInstance() {
        return instance;
    }

    public static PhoneInfoUtils instance = new PhoneInfoUtils();

    /**
     * Fetched once when the class loads, from the application context, so every telephony method
     * shares it and AppContext must be ready before this class is first touched.
     */
    private static TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * Shared value overwritten by both isChineseNetwork and getOperatorCarrierCode; it holds
     * whichever operator code was read last.
     */
    private static String operatorCode = "";

    /**
     * The network matches when the operator code falls in one of three carrier groups or the
     * network country ISO equals "CN" in any letter case. For example "46006" sets carrierCode to
     * "2" and the result is true even when the ISO is empty.
     */
    public static boolean isChineseNetwork() {
        String countryIso;
        countryIso = telephonyManager.getNetworkCountryIso();
        operatorCode = telephonyManager.getNetworkOperator();
        String carrierCode = "";
        if (operatorCode.equals("46000") || operatorCode.equals("46002")
                || operatorCode.equals("46011"))
            carrierCode = "1";
        else if (operatorCode.equals("46001") || operatorCode.equals("46006"))
            carrierCode = "2";
        else if (operatorCode.equals("46003") || operatorCode.equals("46005"))
            carrierCode = "3";

        return !TextUtils.isEmpty(carrierCode) || countryIso.equalsIgnoreCase("CN");
    }

    public static boolean isEmulator(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        Boolean isEmulator = false;
        try {
            // A single match among the build, serial and operator-name checks flags an emulator;
            // the fingerprint is lowercased for the "vbox" and "test-keys" checks, and the
            // operator name is lowercased before it is compared with "android".
            isEmulator = (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || (Build.SERIAL.equalsIgnoreCase("android"))
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || (((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase().equals("android"))
            );
        } catch (Exception e) {
            // a failed check counts as a real device
        }

        return isEmulator;
    }

    /**
     * Accepts fewer operator codes than isChineseNetwork: "46006" gives "" here although
     * isChineseNetwork treats it as carrier "2". Any unmatched or empty code yields "".
     */
    public String getOperatorCarrierCode() {
        operatorCode = telephonyManager.getNetworkOperator();
        String carrierCode = "";
        if (operatorCode.equals("46000") || operatorCode.equals("46002"))
            carrierCode = "1";
        else if (operatorCode.equals("46001"))
            carrierCode = "2";
        else if (operatorCode.equals("46003"))
            carrierCode = "3";
        return carrierCode;
    }

    public String getNetworkOperator() {
        return telephonyManager.getNetworkOperator();
    }

    public static String getRawSimCountryIso() {
        String simCountryIso = telephonyManager.getSimCountryIso();
        return simCountryIso;
    }

    /**
     * Unlike getRawSimCountryIso, an empty ISO comes back as null, so callers must test for null
     * rather than for an empty string.
     */
    public static String getSimCountryCode() {
        String simCountry = telephonyManager.getSimCountryIso();
        if (!TextUtils.isEmpty(simCountry)) {
            return simCountry;
        }
        return null;
    }

    public static void logCountryCode(String countryCode) {
    }

    /**
     * Lookup order is the stored "country_code_ios" value, then the SIM ISO, then that stored
     * value again, then the stored server-IP country; the first non-empty one is written to
     * RuntimeState.countryCode and returned. If all are empty, or a lookup throws, "US" is
     * returned without touching RuntimeState. Holding the class lock keeps concurrent callers from
     * interleaving these steps.
     */
    public static String getCountryCode() {
        synchronized (PhoneInfoUtils.class) { // 同步块上锁
            String code = "US";
            try {
                String simCode = getCountryCodeIos();
                if (!TextUtils.isEmpty(simCode)) {
                    RuntimeState.countryCode = simCode;
                    return simCode;
                }
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(simCountryIso)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("code", simCountryIso);
                    logCountryCode(simCountryIso);
                    RuntimeState.countryCode = simCountryIso;
                    return simCountryIso;
                }

                simCode = getCountryCodeIos();
                if (!TextUtils.isEmpty(simCode)) {
                    RuntimeState.countryCode = simCode;
                    return simCode;
                }

                String countryCodeByIp = getCountryByServerIp();//获取当前服务器所在的国家
                if (!TextUtils.isEmpty(countryCodeByIp)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("code", simCountryIso);
                    hashMap.put("ip", countryCodeByIp);
                    RuntimeState.countryCode = countryCodeByIp;
                    logCountryCode(countryCodeByIp);
                    code = countryCodeByIp;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = "US";
            }
            return code;
        }
    }

    /**
     * An absent preference yields an empty string, so callers check it with TextUtils.isEmpty.
     */
    public static String getCountryCodeIos() {
        return SpUtils.getString(AppContext.getContext(), "country_code_ios", "");
    }


    /**
     * Stores the country first, then picks the app id to save from the region and language checks
     * in turn: South Asia wins, then Arabic, otherwise the tertiary id. The second argument to
     * saveAppId differs per branch and is passed as is.
     */
    public static void saveServerCountry(String country) { // 保存服务器返回的当前国家
        SpUtils.putString(AppContext.getContext(), "country_by_server_ip", country);
        if (AppConfig.isSouthAsiaRegion()){
            AppConfig.saveAppId(AppConfig.getPrimaryAppId(),6);
        }else if (AppConfig.isArabicLanguage()){
            AppConfig.saveAppId(AppConfig.getSecondaryAppId(), 7);
        }else {
            AppConfig.saveAppId(AppConfig.getTertiaryAppId(),8);
        }
    }
    public static String getCountryByServerIp() {
        return SpUtils.getString(AppContext.getContext(), "country_by_server_ip", "");
    }

    /**
     * A language code already set in RuntimeState takes priority; otherwise the default follows
     * the active app id, falling back to "English" when neither the primary nor the secondary id
     * is active.
     */
    public static String getPreferredLanguage() {
        if (!TextUtils.isEmpty(RuntimeState.languageCode)) {
            return RuntimeState.languageCode;
        }
        if(AppConfig.isPrimaryAppId()){
            return "Hindi";
        }else if (AppConfig.isSecondaryAppId()){
            return "Arabic";
        }
        return "English";
    }

    /**
     * Each entry carries the primary app id, an English name and the native name;
     * getMiddleEastLanguages and getWesternLanguages build the same shape with the secondary and
     * tertiary ids.
     */
    public static List<LanguageBean> getIndianLanguages() {
        List<LanguageBean> list = new ArrayList<>();
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Hindi", "हिन्दी"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Tamil", "தமிழ்"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Telugu", "తెలుగు"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Malayalam", "മലയാളം"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Gujarati", "ગુજરાતી"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Marathi", "मराठी"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Punjabi", "ਪੰਜਾਬੀ"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Bengali", "বাংলা"));
        list.add(new LanguageBean(AppConfig.getPrimaryAppId(),"Urdu", "اردو"));
        return list;
    }

    public static List<LanguageBean> getMiddleEastLanguages() {
        List<LanguageBean> list = new ArrayList<>();
        list.add(new LanguageBean(AppConfig.getSecondaryAppId(),"Arabic","عربي"));
        list.add(new LanguageBean(AppConfig.getSecondaryAppId(),"Turkish", "Türk"));
        return list;
    }

    public static List<LanguageBean> getWesternLanguages() {
        List<LanguageBean> list = new ArrayList<>();
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"English", "English"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Spanish", "Español"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Portuguese","português"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Indonesian", "Bahasa Indonesia"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Malay", "Bahasa Melayu"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Filipino", "Filipino"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Vietnamese", "Tiếng Việt"));
        list.add(new LanguageBean(AppConfig.getTertiaryAppId(),"Russian", "P\u0443\u0441\u0441\u043a\u0438\u0439"));
        return list;
    }
}
