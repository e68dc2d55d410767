package app.tracking;

import android.app.Application;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.google.gson.Gson;
import com.synoza.tracking.SlsHelper;
import com.belrivex.tami.common.user.UserInfoBean;

import app.prefs.PrefKeys;
import app.common.SpUtils;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ThreadUtils;

import com.blankj.utilcode.util.FileUtils;
import app.base.AppContext;
import app.util2.AppUtils;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

@Metadata(bv = { 1, 0, 3 }, d1 = { "\0P\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0011\u0018\0 J2\u00020\u0001:\u0002J7B\t\b\u0002\u00a2\u0006\u0004\bI\u0010\fJ\u001f\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\t\u001a\u00020\bH\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001b\u0010\u000f\u001a\u0004\u0018\u00010\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\rH\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u000f\u0010\u0011\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0017\u0010\u0014\u001a\u00020\u00052\b\u0010\u0013\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u0015\u0010\u0017\u001a\u00020\u00052\u0006\u0010\u0016\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0017\u0010\u0015J\u001d\u0010\u001b\u001a\u00020\u00052\u0006\u0010\u0019\u001a\u00020\u00182\u0006\u0010\u001a\u001a\u00020\b\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\u001f\u0010\u001f\u001a\u00020\u00052\u0006\u0010\u001d\u001a\u00020\u00022\b\u0010\u001e\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u001f\u0010\u0007R\u0018\u0010\"\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b \u0010!R$\u0010*\u001a\u0004\u0018\u00010#8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b$\u0010%\u001a\u0004\b&\u0010'\"\u0004\b(\u0010)R\u0016\u0010,\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b+\u0010!R\u0018\u0010\u0019\u001a\u0004\u0018\u00010\u00188\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b&\u0010-R\u0016\u0010\u0016\u001a\u00020\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b.\u0010!R\u0016\u00101\u001a\u00020/8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0011\u00100R\u0016\u00104\u001a\u0002028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001f\u00103R\u0016\u00106\u001a\u00020\b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000f\u00105R\u0016\u00108\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b7\u0010!R\u0016\u00109\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\t\u0010!R\u0018\u0010=\u001a\u0004\u0018\u00010:8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b;\u0010<R\u0016\u0010>\u001a\u00020\b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001b\u00105R\u0018\u0010\u000e\u001a\u0004\u0018\u00010\r8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b?\u0010@R\u0016\u0010B\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\bA\u0010!R\"\u0010\u0013\u001a\u00020\b8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b(\u00105\u001a\u0004\b.\u0010\n\"\u0004\bC\u0010DR\u0016\u0010F\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\bE\u0010!R\u0016\u0010H\u001a\u00020\u00028\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\bG\u0010!\u00a8\u0006K" }, d2 = { "Ld/s/a/c;", "", "", "eventId", "slsException", "Lh/u1;", "t", "(Ljava/lang/String;Ljava/lang/String;)V", "", "f", "()Z", "u", "()V", "Lcom/aliyun/sls/android/producer/LogProducerConfig;", "config", "o", "(Lcom/aliyun/sls/android/producer/LogProducerConfig;)Lcom/aliyun/sls/android/producer/LogProducerConfig;", "l", "()Ljava/lang/String;", "useTracking", "w", "(Ljava/lang/String;)V", "commonParams", "v", "Landroid/app/Application;", "context", "qa", "j", "(Landroid/app/Application;Z)V", "eventID", "map", "p", "m", "Ljava/lang/String;", "logDir", "Ld/s/a/h;", "q", "Ld/s/a/h;", "h", "()Ld/s/a/h;", "r", "(Ld/s/a/h;)V", "trackingInitInterface", "n", "fileName", "Landroid/app/Application;", "i", "", "J", "lastRequestTime", "", "I", "errorTimes", "Z", "isQa", "b", "endpoint", "accessKeySecret", "Lcom/aliyun/sls/android/producer/LogProducerClient;", "g", "Lcom/aliyun/sls/android/producer/LogProducerClient;", "logClient", "isRequest", "k", "Lcom/aliyun/sls/android/producer/LogProducerConfig;", "d", "logStore", "s", "(Z)V", "e", "accessKeyId", "c", "project", "<init>", "a", "lib_tracking_release" }, k = 1, mv = { 1, 5, 1 })
public final class SlsTracker
{
    @NotNull
    public static final Companion Companion;
    @NotNull
    private final String endpoint;
    @NotNull
    private final String project;
    @NotNull
    private final String logStore;
    @NotNull
    private final String accessKeyId;
    @NotNull
    private final String accessKeySecret;
    @Nullable
    private Application application;
    @Nullable
    private LogProducerClient producerClient;
    @Nullable
    private LogProducerConfig producerConfig;
    @Nullable
    private TokenSupplier tokenSupplier;
    @NotNull
    private String commonParams;
    @NotNull
    private final String fileName;
    @Nullable
    private String persistentFilePath;
    private boolean enabled;
    private boolean isQa;
    private boolean paused;
    private int errorTimes;
    private long lastRequestTime;
    private boolean errorReported;
    
    static {
        Companion = new Companion(null);
    }
    
    private SlsTracker() {
        this.endpoint = "https://ap-southeast-1.log.aliyuncs.com";
        this.project = "example-monitor";
        this.logStore = "example-mon-store";
        this.accessKeyId = "";
        this.accessKeySecret = "";
        this.commonParams = "";
        this.fileName = "log_data.dat";
        this.enabled = true;
    }
    
    public SlsTracker(final DefaultConstructorMarker marker) {
        this();
    }
    
    // true once more than a minute has passed since the last token request ended
    private final synchronized boolean isRequestIntervalElapsed() {
        return System.currentTimeMillis() - this.lastRequestTime > 60000L;
    }
    
    private final String buildCommonParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>(16);
        final UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(this.application).userInfo;
        hashMap.put("UserId", userInfo.id + "");
        hashMap.put("AppId", AppConfig.getCurrentAppId());
        hashMap.put("versionName", AppUtils.getVersionName(AppContext.getContext()));
        hashMap.put("packageName", AppUtils.getAppPackageName());
        String source;
        if ((source = userInfo.source) == null) {
            source = "";
        }
        hashMap.put("mysource", source);
        hashMap.put("device", SpUtils.get(this.application, PrefKeys.device_id, "").toString());
        hashMap.put("selfTime", String.valueOf(System.currentTimeMillis()));
        final String json = new Gson().toJson(hashMap);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(commonParams)");
        return json;
    }
    
    private final LogProducerConfig applyConfig(final LogProducerConfig logProducerConfig) {
        if (logProducerConfig != null) {
            logProducerConfig.setTopic(this.isQa ? "qa" : "release");
        }
        if (logProducerConfig != null) {
            logProducerConfig.setConnectTimeoutSec(30);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setSendTimeoutSec(30);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setDestroyFlusherWaitSec(2);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setDestroySenderWaitSec(2);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setPacketLogBytes(5242880);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setPacketLogCount(4096);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setPacketTimeout(2000);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setMaxBufferLimit(67108864);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setSendThreadCount(3);
        }
        if (logProducerConfig != null) {
            logProducerConfig.setPersistentMaxLogCount(65536);
        }
        // keep unsent logs in a file when a file path is set
        if (FileUtils.createOrExistsFile(this.persistentFilePath)) {
            if (logProducerConfig != null) {
                logProducerConfig.setPersistent(1);
            }
            if (logProducerConfig != null) {
                logProducerConfig.setPersistentFilePath(this.persistentFilePath);
            }
            if (logProducerConfig != null) {
                logProducerConfig.setPersistentMaxFileCount(10);
            }
            if (logProducerConfig != null) {
                logProducerConfig.setPersistentMaxFileSize(1048576);
            }
        }
        else if (logProducerConfig != null) {
            logProducerConfig.setPersistent(0);
        }
        return logProducerConfig;
    }
    
    private final void reportSlsException(final String type, final String message) {
        Companion.instance().logEvent("slsException", type + message);
    }
    
    private final synchronized void requestToken() {
        // stop asking for tokens after too many failures
        if (this.errorTimes > 20) {
            return;
        }
        if (this.tokenSupplier == null) {
            this.tokenSupplier = new SlsTokenProvider();
        }
        SlsHelper.fetchSlsToken(new TokenCallback() {
            @Override
            public void onFailure() {
                SlsTracker.this.lastRequestTime = System.currentTimeMillis();
                SlsTracker.this.paused = false;
                SlsTracker.this.errorTimes++;
            }

            @Override
            public void onSuccess(@Nullable final String accessKeyId, @Nullable final String accessKeySecret, @Nullable final String securityToken) {
                final LogProducerConfig config = SlsTracker.this.producerConfig;
                if (config != null) {
                    config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
                }
                SlsTracker.this.lastRequestTime = System.currentTimeMillis();
                SlsTracker.this.paused = false;
            }
        }, this.tokenSupplier);
    }
    
    public final synchronized void setCommonParams(@NotNull final String commonParams) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonParams, "commonParams");
        this.commonParams = commonParams;
    }
    
    public final void setUseTracking(@Nullable final String useTracking) {
        this.enabled = !kotlin.jvm.internal.Intrinsics.areEqual(useTracking, "0");
    }
    
    @Nullable
    public final TokenSupplier getTokenSupplier() {
        return this.tokenSupplier;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void init(@NotNull final Application application, final boolean isQa) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "context");
        this.isQa = isQa;
        this.application = application;
        this.persistentFilePath = application.getExternalCacheDir() + "/sls_log/" + this.fileName;
        try {
            final LogProducerConfig producerConfig = new LogProducerConfig(application, this.endpoint, this.project, this.logStore, this.accessKeyId, this.accessKeySecret);
            this.producerConfig = producerConfig;
            this.producerClient = new LogProducerClient(this.applyConfig(producerConfig), (resultCode, reqId, errorMessage, logBytes, compressedBytes) -> {
                final LogProducerResult result = LogProducerResult.fromInt(resultCode);
                // a rejected token starts a refresh, unless one is running or the last ended within a minute
                synchronized (this) {
                    if (!this.paused && this.isRequestIntervalElapsed() && (result == LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID || result == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED)) {
                        this.paused = true;
                        this.requestToken();
                    }
                }
                String.format("%s %s %s %s %s", Arrays.copyOf(new Object[] { result, reqId, errorMessage, Integer.valueOf(logBytes), Integer.valueOf(compressedBytes) }, 5));
                final boolean reportError;
                synchronized (this) {
                    if (result != LogProducerResult.LOG_PRODUCER_OK) {
                        reportError = !this.errorReported;
                        this.errorReported = true;
                    }
                    else {
                        reportError = false;
                        this.errorReported = false;
                    }
                }
                if (reportError) {
                    Companion.instance().logEvent("slsLogError", result.toString());
                }
            });
        }
        catch (LogProducerException ex) {
            this.reportSlsException("LogProducerException", ex.toString());
            ex.printStackTrace();
        }
        catch (Exception e) {
            this.reportSlsException("Exception", e.toString());
            e.printStackTrace();
        }
    }
    
    public final synchronized void logEvent(@NotNull final String eventID, @Nullable final String content) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventID, "eventID");
        if (!this.enabled) {
            return;
        }
        ThreadUtils.execute(() -> {
            try {
                final Log log = new Log();
                if (TextUtils.isEmpty(this.commonParams)) {
                    this.commonParams = this.buildCommonParams();
                }
                log.putContent("commonParams", this.commonParams);
                log.putContent("eventID", eventID);
                log.putContent("content", content);
                final LogProducerClient client = this.producerClient;
                if (client != null) {
                    client.addLog(log, 1);
                }
            }
            catch (Exception ignored) {
                // the event is dropped
            }
        });
    }
    
    @JvmStatic
    @NotNull
    public static final SlsTracker getInstance() {
        return SlsTracker.Companion.instance();
    }
    
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public final void setTokenSupplier(@Nullable final TokenSupplier tokenSupplier) {
        this.tokenSupplier = tokenSupplier;
    }
    
    @Metadata(bv = { 1, 0, 3 }, d1 = { "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007" }, d2 = { "d/s/a/c$b", "", "Ld/s/a/c;", "a", "()Ld/s/a/c;", "<init>", "()V", "lib_tracking_release" }, k = 1, mv = { 1, 5, 1 })
    public static final class Companion
    {
        private Companion() {
        }
        
        @JvmStatic
        @NotNull
        public final SlsTracker instance() {
            return Holder.INSTANCE.getHolder();
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
    
    @Metadata(bv = { 1, 0, 3 }, d1 = { "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\b\b\u00c2\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tR\u0019\u0010\u0007\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n" }, d2 = { "d/s/a/c$a", "", "Ld/s/a/c;", "b", "Ld/s/a/c;", "a", "()Ld/s/a/c;", "holder", "<init>", "()V", "lib_tracking_release" }, k = 1, mv = { 1, 5, 1 })
    public static final class Holder
    {
        @NotNull
        public static final Holder INSTANCE;
        @NotNull
        private static final SlsTracker holder;
        
        static {
            INSTANCE = new Holder();
            holder = new SlsTracker(null);
        }
        
        private Holder() {
        }
        
        @NotNull
        public final SlsTracker getHolder() {
            return holder;
        }
    }
}
