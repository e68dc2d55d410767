package auth;

import android.os.Bundle;

/**
 * Callbacks of the sign-in providers. The int passed first is the provider's auth id (25 Google,
 * 28 Facebook).
 */
public class AuthListeners {

    public interface ResultListener {
        /**
         * The bundle carries "accesstoken" and, where the provider has them, the account fields.
         */
        void onResult(int snsId, Bundle bundle);

        void onErrorCode(int snsId, int errorCode, String message);

        void onCancelled(int snsId);
    }

    public interface StatusListener {
        void onStatus(int snsId);
    }

    public interface ErrorListener {
        void onError(int snsId, int errorCode, String message);
    }
}
