// Stand-in for com.facebook.accountkit.AccountKit (Facebook Account Kit, discontinued and not served).
package com.facebook.accountkit;

import android.content.Context;

public final class AccountKit {
    private static volatile boolean initialized;

    private AccountKit() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Sets the flag and calls back at once on the calling thread; Account Kit initializes
     * asynchronously.
     */
    public static void initialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
