package api.client;

import api.client.config.ApiConfig;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: one Retrofit over OkHttp with Gson and RxJava 2, built by start from the
 * ApiConfig. Every request carries the config's language, region, channel and device id; the
 * config's interceptor (the request signer) runs after that.
 */
public class ApiClient {

    private static ApiConfig apiConfig;
    private static Retrofit retrofit;

    public static ApiConfig config() {
        return ApiConfig.create();
    }

    public static synchronized void start(ApiConfig config) {
        apiConfig = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    if (config.getLanguage() != null) request.header("language", config.getLanguage());
                    if (config.getRegion() != null) request.header("region", config.getRegion());
                    if (config.getChannel() != null) request.header("channel", config.getChannel());
                    if (config.getDeviceId() != null) request.header("deviceId", config.getDeviceId());
                    return chain.proceed(request.build());
                });
        if (config.getInterceptor() != null) {
            builder.addInterceptor(config.getInterceptor());
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Drops the client; the next start builds a new one.
     */
    public static synchronized void reset() {
        retrofit = null;
        apiConfig = null;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static ApiConfig getConfig() {
        return apiConfig;
    }
}
