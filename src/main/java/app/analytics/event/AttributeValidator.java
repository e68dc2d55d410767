package app.analytics.event;

import android.util.Log;

import java.util.Locale;
import java.util.Map;

/**
 * Checks the keys and values put into an AttributeStore: nulls are refused, strings are cut to
 * the maximum length, and no more than MAX_NUM_ATTRIBUTES keys are kept.
 */
public class AttributeValidator {

    private static final String TAG = "Answers";

    // Max number of attributes one event keeps.
    public static final int MAX_NUM_ATTRIBUTES = 20;

    private final int maxKeyLength;
    private final int maxValueLength;
    // In debug builds a bad attribute throws instead of being only logged.
    private final boolean failFast;

    public AttributeValidator(int maxKeyLength, int maxValueLength, boolean failFast) {
        this.maxKeyLength = maxKeyLength;
        this.maxValueLength = maxValueLength;
        this.failFast = failFast;
    }

    public String limitLength(String value) {
        if (value.length() > maxValueLength) {
            logOrThrow(new IllegalArgumentException(String.format(Locale.US,
                    "String is too long, truncating to %d characters", maxValueLength)));
            return value.substring(0, maxValueLength);
        }
        return value;
    }

    public boolean isNull(Object object, String paramName) {
        if (object == null) {
            logOrThrow(new NullPointerException(paramName + " must not be null"));
            return true;
        }
        return false;
    }

    public boolean shouldReject(Map<String, Object> attributes, String key) {
        if (attributes.size() >= MAX_NUM_ATTRIBUTES && !attributes.containsKey(key)) {
            logOrThrow(new IllegalArgumentException(String.format(Locale.US,
                    "Limit of %d attributes reached, skipping attribute", MAX_NUM_ATTRIBUTES)));
            return true;
        }
        return false;
    }

    private void logOrThrow(RuntimeException ex) {
        if (failFast) {
            throw ex;
        }
        Log.e(TAG, "Invalid user input detected", ex);
    }
}
