/*
 * Static source of app ids, server hosts, the environment flag and fixed strings. The environment
 * and the chosen app id live in shared prefs through SpUtils, so isQaBuild and getCurrentAppId
 * read them on each call, and saveEnvConfig and saveAppId affect later calls without a restart.
 * Hosts are chosen by isQaBuild, and a system property overrides both the QA and the production
 * defaults. Region checks combine the country PhoneInfoUtils derives from the server IP with the
 * stored app id.
 */
package app.user;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.base.AppContext;
import app.common.SpUtils;
import app.util.PhoneInfoUtils;

/**
 * App ids, keys, hosts and the build environment.
 * The HTTP base URL comes from the system property tami.baseUrl and the socket host from
 * tami.staticHost; without them the service.example hosts are used.
 */
public class AppConfig {

    private static final String KEY_APP_ID = "app_config_app_id";
    private static final String KEY_APP_ID_SOURCE = "app_config_app_id_source";
    private static final String KEY_ENV = "app_config_env";

    /** Environment code of the QA servers (saveEnvConfig). */
    private static final int ENV_QA = 1;

    private static final String PRIMARY_APP_ID = "1";
    private static final String SECONDARY_APP_ID = "2";
    private static final String TERTIARY_APP_ID = "3";
    private static final String THIRD_PARTY_APP_ID = "4";

    /**
     * Lower-case two-letter country codes, matched against the lower-cased country in
     * isSouthAsiaRegion.
     */
    private static final List<String> SOUTH_ASIA = Arrays.asList("in", "pk", "bd", "np", "lk", "bt", "mv", "af");

    public static int configVersion = 1;

    public static final String FANS_TEAM_RULES_URL = "http://h5.service.example/vm/fans-team-rules/index.html";

    /**
     * The same system property overrides both this method and getQaApiUrl. Once it is set, the
     * environment no longer changes the base URL.
     */
    public static String getProdApiUrl() {
        return System.getProperty("tami.baseUrl", "http://api.service.example/");
    }

    public static String getQaApiUrl() {
        return System.getProperty("tami.baseUrl", "http://api-qa.service.example/");
    }

    public static String getProdStaticHost() {
        return System.getProperty("tami.staticHost", "socket.service.example");
    }

    public static String getQaStaticHost() {
        return System.getProperty("tami.staticHost", "socket-qa.service.example");
    }

    public static String getStaticHost() {
        return isQaBuild() ? getQaStaticHost() : getProdStaticHost();
    }

    /** The host name of the HTTP base URL. */
    public static String getApiHost() {
        // Parses the whole base URL and keeps only its host part. Uri.getHost returns null if the
        // property holds a string with no scheme and host.
        return android.net.Uri.parse(isQaBuild() ? getQaApiUrl() : getProdApiUrl()).getHost();
    }

    public static void saveEnvConfig(int env) {
        SpUtils.putInt(AppContext.getContext(), KEY_ENV, env);
    }

    public static boolean isQaBuild() {
        // Any stored value other than ENV_QA counts as production, including the default 0 when
        // nothing was saved.
        return SpUtils.getInt(AppContext.getContext(), KEY_ENV, 0) == ENV_QA;
    }

    public static String getPrimaryAppId() {
        return PRIMARY_APP_ID;
    }

    public static String getSecondaryAppId() {
        return SECONDARY_APP_ID;
    }

    public static String getTertiaryAppId() {
        return TERTIARY_APP_ID;
    }

    public static String getThirdPartyAppId() {
        return THIRD_PARTY_APP_ID;
    }

    public static String getDefaultAppId() {
        return TERTIARY_APP_ID;
    }

    /**
     * source: 5 the user picked a language, 6/7/8 the server's country chose the id.
     */
    public static void saveAppId(String appId, int source) {
        SpUtils.putString(AppContext.getContext(), KEY_APP_ID, appId);
        SpUtils.putInt(AppContext.getContext(), KEY_APP_ID_SOURCE, source);
    }

    public static String getCurrentAppId() {
        // Falls back to the tertiary id until saveAppId has stored one, so isTertiaryAppId is true
        // on a fresh install.
        return SpUtils.getString(AppContext.getContext(), KEY_APP_ID, getDefaultAppId());
    }

    public static boolean isPrimaryAppId() {
        return PRIMARY_APP_ID.equals(getCurrentAppId());
    }

    public static boolean isSecondaryAppId() {
        return SECONDARY_APP_ID.equals(getCurrentAppId());
    }

    public static boolean isTertiaryAppId() {
        return TERTIARY_APP_ID.equals(getCurrentAppId());
    }

    /** The language dialog is shown until the user has picked a language once. */
    public static boolean shouldShowLanguageDialog() {
        // The pref defaults to false, so the dialog is shown until that flag is stored as true.
        return !SpUtils.getBoolean(AppContext.getContext(), "has_show_language_dialog", false);
    }

    public static boolean isSouthAsiaRegion() {
        // Lower-casing with Locale.US keeps the match stable in locales such as Turkish, where
        // default lower-casing changes the letter I.
        return SOUTH_ASIA.contains(PhoneInfoUtils.getCountryByServerIp().toLowerCase(Locale.US));
    }

    public static boolean isIndiaRegion() {
        // Also true whenever the stored id is the primary one, whatever the server-IP country. For
        // example, country "pk" with app id "1" still counts as India.
        return "in".equalsIgnoreCase(PhoneInfoUtils.getCountryByServerIp()) || isPrimaryAppId();
    }

    public static boolean isArabicLanguage() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isRouterQueryDisabled() {
        return false;
    }

    public static String getProjectName() {
        return "tami";
    }

    public static String getProjectSlug() {
        return "tami-android";
    }

    public static String getDeviceCode() {
        return getProjectSlug();
    }

    public static String getSignSecret() {
        return getProjectName() + "-sign";
    }

    public static String getIMRongKey() {
        return getProjectName() + "-im";
    }

    public static String getAnalyticsId() {
        return getProjectName() + "-analytics";
    }

    public static String getBlankValueA() {
        return "";
    }

    public static String getBlankValueB() {
        return "";
    }

    public static String getImageProductId() {
        return "image";
    }

    public static String getVideoProductId() {
        return "video";
    }

    public static String getGiftProductId() {
        return "gift";
    }

    public static String getPrivacyUrl() {
        return "http://h5.service.example/vm/privacy/index.html";
    }

    public static String getAgreementUrl() {
        return "http://h5.service.example/vm/agreement/index.html";
    }
}
