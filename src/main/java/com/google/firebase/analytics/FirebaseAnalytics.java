package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzbt;
import com.google.android.gms.measurement.internal.zzk;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Entry point for Firebase Analytics.
 *
 * <p>Call {@link #getInstance} to obtain the singleton and {@link #logEvent} to log events.
 */
public final class FirebaseAnalytics {
    /**
     * Volatile so a thread that skips the lock still sees a fully constructed instance.
     */
    private static volatile FirebaseAnalytics dwy;

    final zzbt zzadj;

    /**
     * Lock guarding zzbsb and dwz together, so the id and its timestamp always match.
     */
    private final Object dwA;
    private String zzbsb;
    /**
     * elapsedRealtime when zzbsb was last set. It is compared against a one-second window.
     */
    private long dwz;

    @Keep
    @NonNull
    @RequiresPermission(allOf = {
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK"})
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        if (dwy == null) {
            synchronized (FirebaseAnalytics.class) {
                // Checked again under the lock, so racing threads create only one instance.
                if (dwy == null) {
                    zzbt measurement = zzbt.zza(context, null);
                    dwy = new FirebaseAnalytics(measurement);
                }
            }
        }
        return dwy;
    }

    private FirebaseAnalytics(zzbt measurement) {
        // Throws at once if no measurement instance was obtained.
        Preconditions.checkNotNull(measurement);
        this.zzadj = measurement;
        this.dwA = new Object();
    }

    /**
     * Logs an event.
     *
     * @param name the name of the event being logged.
     * @param params a Bundle of parameters describing the event.
     */
    public final void logEvent(
            @NonNull @Size(min = 1, max = 40) String name, @Nullable Bundle params) {
        zzadj.zzki().logEvent(name, params);
    }

    /**
     * Sets a user property.
     *
     * @param name the name of the property being set.
     * @param value the new String value of the property being set.
     */
    public final void setUserProperty(
            @NonNull @Size(min = 1, max = 24) String name,
            @Nullable @Size(max = 36) String value) {
        zzadj.zzki().setUserProperty(name, value);
    }

    /**
     * Sets the current screen name and screen class. Must be called from the main thread;
     * otherwise the call is only logged.
     *
     * @param activity the activity currently in view.
     * @param name the screen name.
     * @param screenClassOverride the screen class to use instead of the activity's.
     */
    @Keep
    @MainThread
    public final void setCurrentScreen(
            @NonNull Activity activity,
            @Nullable @Size(min = 1, max = 36) String name,
            @Nullable @Size(min = 1, max = 36)
                    String screenClassOverride) {
        // Off the main thread the call is dropped and only a message is logged.
        if (!zzk.isMainThread()) {
            this.zzadj.zzgo().zzjg().zzbx("setCurrentScreen must be called from the main thread");
        } else {
            this.zzadj.zzgh().setCurrentScreen(activity, name, screenClassOverride);
        }
    }

    /**
     * Enables or disables measurement.
     *
     * @param enabled The enabled state of analytics.
     */
    public final void ev(boolean enabled) {
        zzadj.zzki().setMeasurementEnabled(enabled);
    }

    /**
     * Sets the user ID property.
     *
     * @param id The user ID associated with the user of this app on this device.
     */
    public final void setUserId(@Nullable String id) {
        // The user ID is stored as the internal property "_id" with origin "app".
        zzadj.zzki().setUserPropertyInternal("app", "_id", id);
    }

    /**
     * Sets the minimum engagement time required before starting a session.
     *
     * @param milliseconds Engagement time in milliseconds.
     */
    public final void setMinimumSessionDuration(long milliseconds) {
        zzadj.zzki().setMinimumSessionDuration(milliseconds);
    }

    /**
     * Sets the duration of inactivity that terminates the current session.
     *
     * @param milliseconds The duration of inactivity that terminates the current session.
     */
    public final void setSessionTimeoutDuration(long milliseconds) {
        zzadj.zzki().setSessionTimeoutDuration(milliseconds);
    }

    /** Resets the analytics data and clears the cached app instance id. */
    public final void resetAnalyticsData() {
        // Clears the cached id before the reset, so ahD cannot return the old id afterwards.
        zzcm(null);
        zzadj.zzge().resetAnalyticsData(zzadj.zzbx().currentTimeMillis());
    }

    /**
     * Retrieves the Firebase Instance Id.
     *
     * @return the instance id
     */
    @Keep
    public final String getFirebaseInstanceId() {
        // Uses the default FirebaseInstanceId instance, not the one behind this analytics object.
        return FirebaseInstanceId.getInstance().getId();
    }

    /**
     * Retrieves the app instance id, from the cache if it was set recently, else from the service.
     *
     * @return app instance id
     */
    @NonNull
    public final Task<String> ahD() {
        // Any exception while scheduling is returned as a failed task instead of being thrown to
        // the caller.
        try {
            String id = zzfx();
            if (id != null) {
                return Tasks.forResult(id);
            }
            // On a cache miss, runs on the executor from zzkc. The callable checks the cache again
            // before fetching.
            return Tasks.call(zzadj.zzgn().zzkc(), new com.google.firebase.analytics.a_2(this));
        } catch (Exception e) {
            zzadj.zzgo().zzjg().zzbx("Failed to schedule task for getAppInstanceId");
            return Tasks.forException(e);
        }
    }

    /** Constants for event names. */
    public static class a_2 {

        public static final String SEARCH = "search";

        public static final String bbV = "add_payment_info";

        public static final String bbW = "add_to_cart";

        public static final String dwB = "add_to_wishlist";

        public static final String dwC = "app_open";

        public static final String dwD = "begin_checkout";

        public static final String dwE = "campaign_details";

        public static final String dwZ = "checkout_progress";

        public static final String dwM = "present_offer";

        public static final String dwY = "remove_from_cart";

        public static final String dwU = "view_item";

        public static final String dwV = "view_item_list";

        public static final String dwW = "view_search_results";

        public static final String dwX = "earn_virtual_currency";

        public static final String dwG = "generate_lead";

        public static final String dwH = "join_group";

        public static final String dwI = "level_end";

        public static final String dwJ = "level_start";

        public static final String dwK = "level_up";

        public static final String dwF = "ecommerce_purchase";

        public static final String dwN = "purchase_refund";

        public static final String dwO = "select_content";

        public static final String dxa = "set_checkout_option";

        public static final String dwP = "sign_up";

        public static final String dwQ = "spend_virtual_currency";

        public static final String bch = "share";

        public static final String dwR = "tutorial_begin";

        public static final String dwS = "tutorial_complete";

        public static final String dwL = "post_score";

        public static final String dwT = "unlock_achievement";

        public static final String bcj = "login";

        /**
         * Protected so that only subclasses and this package can create instances.
         */
        protected a_2() {}
    }

    /** Constants for event parameter names. */
    public static class b {
        public static final String bbj = "achievement_id";

        public static final String dxE = "affiliation";

        public static final String dxb = "character";

        public static final String dxw = "cp1";

        public static final String dxv = "aclid";

        public static final String dxs = "campaign";

        public static final String CONTENT = "content";
        public static final String CONTENT_TYPE = "content_type";

        public static final String dxB = "checkout_option";

        public static final String dxA = "checkout_step";

        public static final String dxd = "coupon";

        public static final String dxC = "creative_name";

        public static final String dxD = "creative_slot";

        public static final String CURRENCY = "currency";

        public static final String DESTINATION = "destination";

        public static final String dxe = "end_date";

        public static final String dxf = "flight_number";

        public static final String GROUP_ID = "group_id";

        public static final String LOCATION = "location";

        public static final String dxF = "index";

        public static final String dxh = "item_id";

        public static final String dxj = "item_name";

        public static final String dxy = "item_variant";

        public static final String baL = "level";

        public static final String dxk = "level_name";

        public static final String dxt = "medium";

        public static final String METHOD = "method";

        public static final String dxm = "number_of_nights";

        public static final String ORIGIN = "origin";

        public static final String dxo = "number_of_rooms";

        public static final String dxn = "number_of_passengers";

        public static final String baN = "price";

        public static final String dxq = "search_term";

        public static final String SUCCESS = "success";

        public static final String dxp = "shipping";

        public static final String baM = "score";

        public static final String SOURCE = "source";

        public static final String START_DATE = "start_date";

        public static final String dxr = "tax";

        public static final String TRANSACTION_ID = "transaction_id";

        public static final String dxu = "term";

        public static final String dxc = "travel_class";

        public static final String VALUE = "value";

        public static final String bbk = "virtual_currency_name";

        /**
         * Same value as c.dxl.
         */
        @Deprecated
        public static final String dxl = "sign_up_method";

        public static final String dxg = "item_category";
        public static final String dxi = "item_location_id";
        public static final String dxx = "item_brand";
        public static final String dxz = "item_list";

        public static final String baP = "quantity";

        protected b() {
        }
    }

    /** Sign-up parameter constant. */
    public static class c {
        /**
         * Same value as the deprecated b.dxl.
         */
        public static final String dxl = "sign_up_method";

        protected c() {}
    }

    /**
     * Caches the app instance id together with the time it was set.
     *
     * @param appInstanceId the app instance id to cache, or null to clear it
     */
    final void zzcm(String appInstanceId) {
        // Also stamps the time when clearing, so a null id counts as fresh and zzfx returns null.
        synchronized (dwA) {
            this.zzbsb = appInstanceId;
            this.dwz = zzadj.zzbx().elapsedRealtime();
        }
    }

    /** Returns the cached app instance id if it was set less than a second ago, else null. */
    final String zzfx() {
        synchronized (dwA) {
            long now = zzadj.zzbx().elapsedRealtime();
            // Fresh means set less than 1000 ms ago. Example: set at 5000, read at 5999 gives 999,
            // so the id is returned. Read at 6000 gives null. Math.abs treats a gap in either
            // direction the same.
            if (Math.abs(now - dwz) < 1000) {
                return zzbsb;
            }
        }
        // Also reached when the window has passed. Callers cannot tell this apart from a cached
        // null.
        return null;
    }
}
