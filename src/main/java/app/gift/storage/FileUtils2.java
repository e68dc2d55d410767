package app.gift.storage;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {

    /**
     * Resolve external private file path.
     *
     * @param context Context
     * @param fileName File name
     * @return File path, or an empty string if the external files directory is unavailable
     */
    public static String resolveExternalFile(Context context, String fileName) {
        if (fileName == null) {
            return "";
        }
        // getExternalFilesDir returns null when external storage is unavailable, which gives an
        // empty result.
        File moduleFile = context.getApplicationContext().getExternalFilesDir("");
        if (moduleFile == null) {
            return "";
        }
        return moduleFile.getAbsolutePath() + File.separator + fileName;
    }

    @NonNull
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Without a slash, lastIndexOf is -1 and the whole url is kept; "a/b/c.png" gives "c.png",
        // and a trailing slash gives "".
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
