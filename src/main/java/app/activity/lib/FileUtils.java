package app.activity.lib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the room music: on Android 9+ a picked song is copied into the app's own music
 * folder so the voice engine can read it.
 */
public class FileUtils {

    /**
     * Copies the file at path into the app's "music" folder; returns the copy, or null when the
     * source is missing or the copy fails. An existing copy of the same size is reused.
     */
    public static File copySongFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "music");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, source.getName());
        if (target.isFile() && target.length() == source.length()) {
            return target;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }
}
