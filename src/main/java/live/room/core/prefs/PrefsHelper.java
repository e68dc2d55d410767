/*
 * Opens the private SharedPreferences file that holds the call engine settings.
 */
package live.room.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences of the call engine settings.
 */
public class PrefsHelper {
    /**
     * Every caller shares this one file name, so their keys share one namespace.
     */
    private static final String PREF_NAME = "io.agora.openlive";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
