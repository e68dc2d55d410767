package app.photo.picker;

import android.webkit.MimeTypeMap;

/**
 * Whether a picked file is a video, by its extension.
 */
public class VideoPathChecker {

    public static boolean isVideo(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null && type.startsWith("video/");
    }
}
