/*
 * Holds the backend client's settings in one shared, mutable instance whose setters chain.
 * ApiClient.start reads the base URL and the extra interceptor once, when it builds the client.
 * ApiClient's header interceptor reads language, region, channel and device id again on every
 * request, so changing those later takes effect at once. Changing the hosts, the secure flag or
 * the interceptor needs a new start.
 */
package api.client.config;

import app.network.ApiBase;

import okhttp3.Interceptor;

/**
 * Settings of the backend client. There is one instance: ApiClient.config() and create() both
 * return it, so settings made through either reach ApiClient.start.
 */
public class ApiConfig {

    /**
     * Built eagerly, and create never builds another, so a setter called from anywhere changes the
     * settings every caller sees.
     */
    private static final ApiConfig INSTANCE = new ApiConfig();

    private boolean debug;
    private boolean secure;
    private ApiBase.Callback callback;
    private String language;
    private String region;
    private String channel;
    private String deviceId;
    private String qaHost;
    private String proHost;
    private String appVersion;
    private Interceptor interceptor;

    public static ApiConfig create() {
        return INSTANCE;
    }

    public ApiConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ApiConfig setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public ApiConfig setCallback(ApiBase.Callback callback) {
        this.callback = callback;
        return this;
    }

    public ApiConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public ApiConfig setRegion(String region) {
        this.region = region;
        return this;
    }

    public ApiConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ApiConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ApiConfig setQaHost(String qaHost) {
        this.qaHost = qaHost;
        return this;
    }

    public ApiConfig setProHost(String proHost) {
        this.proHost = proHost;
        return this;
    }

    public ApiConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public ApiConfig setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public ApiBase.Callback getCallback() {
        return callback;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * ServiceManager passes "not a QA build" as debug: then the production host is used.
     * A secure config asks for https.
     */
    public String getBaseUrl() {
        // A true debug flag picks proHost and a false one picks qaHost; the picked host must be
        // set, since startsWith is called on it.
        String url = debug ? proHost : qaHost;
        if (secure && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        // Retrofit requires a base URL ending in a slash, so one is added when it is missing.
        return url.endsWith("/") ? url : url + "/";
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
