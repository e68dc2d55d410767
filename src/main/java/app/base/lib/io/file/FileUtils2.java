package app.base.lib.io.file;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File checks and creation by path.
 */
public class FileUtils2 {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** True when the file exists and is not empty (a capture or a pick was written). */
    public static boolean isFileValid(Context context, String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** An empty file at path, its folders created and an old file replaced. */
    public static void prepareFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.delete();
        file.createNewFile();
    }

    /** Writes the bitmap to path as a JPEG; false if that fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
