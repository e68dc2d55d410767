package app.base.lib.io.file;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris of the app's own files that other apps (camera, cropper) may open, through the app's
 * FileProvider.
 */
public class UriHelper {

    private static final String AUTHORITY = "com.belrivex.tami.provider";

    public static Uri getUriForFile(Context context, String path) {
        return FileProvider.getUriForFile(context, AUTHORITY, new File(path));
    }

    /** A content uri from API 24 on, a file uri before. */
    public static Uri getUri(Context context, String path) {
        return Build.VERSION.SDK_INT >= 24 ? getUriForFile(context, path) : Uri.fromFile(new File(path));
    }
}
