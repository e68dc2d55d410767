/*
 * Gives the path of the call engine's log file inside the app's external files folder.
 */
package live.room.core.prefs;

import android.content.Context;

import java.io.File;

/**
 * Where the call engine writes its log.
 */
public class LogFileHelper {
    public static String getLogFile(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "logs");
        // Creates the logs folder, with parents, before the path is handed out.
        folder.mkdirs();
        return new File(folder, "agora-rtc.log").getAbsolutePath();
    }
}
