package app.photo.crop;

import android.content.Context;
import android.net.Uri;

import app.photo.picker.UriPathResolver;

/**
 * The file path behind a picked uri.
 */
public class FilePathResolver {

    public static String getPath(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }
}
