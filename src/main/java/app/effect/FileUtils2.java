/*
 * File-system helpers that report failure through return values instead of exceptions: sizes come
 * back as -1 and booleans as false on empty paths, missing files or I/O errors. Deletion first
 * renames the target to a timestamped temp name in the same directory and then deletes that,
 * keeping the original name if the rename fails. Most writers create missing parent directories
 * before writing. No state is kept between calls.
 */
package app.effect;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils2 {
    /**
     * Returns the source length read after the copy. Copying a path onto itself returns that
     * length without opening either file.
     */
    public static long copyFile(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return -1;
        }
        File sFile = new File(srcPath);
        if (!sFile.exists()) {
            return -1;
        }

        if (srcPath.equals(dstPath)) {
            return sFile.length();
        }
        FileChannel fci = null;
        FileChannel fco = null;
        try {
            fci = new FileInputStream(sFile).getChannel();
            File dstFile = createFile(dstPath);
            fco = new FileOutputStream(dstFile).getChannel();

            // Each read fills up to 4096 bytes. flip limits the buffer to the bytes just read for
            // the write, and clear resets it for the next read.
            ByteBuffer buffer = ByteBuffer.allocateDirect(4096);
            while (fci.read(buffer) != -1) {
                buffer.flip();
                fco.write(buffer);
                buffer.clear();
            }
            return sFile.length();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Both channels are closed whether the copy succeeded or not; a failed close is only
            // logged.
            try {
                if (fci != null) {
                    fci.close();
                }
                if (fco != null) {
                    fco.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates parent directories as needed and an empty file if none exists; an existing file is
     * returned unchanged. On an I/O error any file at the path is deleted and null is returned.
     */
    public static File createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File parentFile = null;
        File file = new File(filePath);
        parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            if (file.exists()) {
                file.delete();
            }
            return null;
        }
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (file.exists()) {
            // Renaming first frees the original name even if the delete then fails, so a new file
            // can be written under that name at once.
            file = renameToTemp(file);
            return file.delete();
        }
        return false;
    }

    public static boolean deleteDirectory(String path) {
        return deleteRecursive(path, true);
    }

    /**
     * Only the root is renamed to a temp name, and nested directories are deleted in place. The
     * result reflects only the plain files directly inside the root, because results from nested
     * calls are not used. The root itself is removed only when every one of those files was
     * deleted, and a missing path returns false.
     */
    private static boolean deleteRecursive(String path, boolean isRootDir) {
        File rootFile = new File(path);
        boolean success = true;
        if (rootFile.exists()) {
            if (isRootDir) {
                rootFile = renameToTemp(rootFile);
            }
            File subFiles[] = rootFile.listFiles();
            if (subFiles != null) {
                for (File val : subFiles) {
                    if (val.isDirectory()) {
                        deleteRecursive(val.getPath(), false);
                    } else {
                        if (!val.delete()) {
                            success = false;
                        }
                    }
                }
            }
        } else {
            success = false;
        }
        if (success) {
            rootFile.delete();
        }
        return success;
    }

    /**
     * Registers the file for deletion when the JVM exits normally; an empty path or a missing file
     * does nothing.
     */
    public static void deleteOnExit(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.deleteOnExit();
        }
    }

    /**
     * -1 tells a missing file apart from an existing empty one, which returns 0.
     */
    public static long getFileSize(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return -1;
        }
        File file = new File(srcPath);
        if (!file.exists()) {
            return -1;
        }
        return file.length();
    }

    public static boolean fileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public static byte[] readBytes(String filePath) {
        try {
            File file = new File(filePath);
            // The length is cast to int and the whole file is read into a single array of that
            // size.
            int size = (int) file.length();
            int offset = 0;

            byte[] bytes = new byte[size];
            FileInputStream fis = new FileInputStream(file);
            try {
                // One read may return fewer bytes than asked for, so the loop advances offset and
                // shrinks size. For example, with 10000 bytes and a first read of 8192, the next
                // read asks for 1808 at offset 8192.
                do {
                    int ret = fis.read(bytes, offset, size);
                    offset += ret;
                    size -= ret;
                } while (size != 0);
            } finally {
                fis.close();
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(String filePath) {
        if (fileExists(filePath)) {
            byte[] data = readBytes(filePath);
            // The bytes are decoded with the platform default charset.
            return new String(data);
        }
        return null;
    }

    /**
     * Only an existing regular file can be moved. The target's parent directories are created
     * first, and the result of File.renameTo is returned as is.
     */
    public static boolean renameFile(String srcFilePath, String dstFilePath) {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
            return false;
        }
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        File dstFile = new File(dstFilePath);
        if (dstFile.getParentFile() == null) {
            return false;
        }

        if (!dstFile.getParentFile().exists()) {
            dstFile.getParentFile().mkdirs();
        }
        return srcFile.renameTo(dstFile);
    }

    /**
     * The temp path is the parent directory plus "/", the current time in milliseconds and "_tmp".
     * If the rename fails, the original File is returned so the caller deletes it under its old
     * name.
     */
    private static File renameToTemp(File srcFile) {
        String path = srcFile.getParent();
        path += "/" + System.currentTimeMillis() + "_tmp";
        File tmpFile = new File(path);
        if (srcFile.renameTo(tmpFile)) {
            return tmpFile;
        } else {
            return srcFile;
        }
    }

    /**
     * Copies the stream into the file and returns the resulting file length, or deletes the file
     * and returns -1 on an I/O error. The input stream is closed in every case, so the caller must
     * not reuse it.
     */
    public static long writeStream(InputStream input, String filePath) {
        File f = new File(filePath);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            f.createNewFile();
            fos = new FileOutputStream(f);
            int buf_size = 8091;
            byte beatBuf[] = new byte[buf_size];
            int len = 0;
            while (-1 != (len = input.read(beatBuf))) {
                fos.write(beatBuf, 0, len);
            }
            return f.length();
        } catch (IOException e) {
            if (f.exists()) {
                f.delete();
            }
            return -1;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static long writeString(String filePath, String data) {
        // getBytes encodes with the platform default charset.
        return writeBytes(data.getBytes(), filePath);
    }

    /**
     * Returns the written file's length. A path with no parent component is rejected with -1
     * before anything is created.
     */
    public static long writeBytes(byte[] data, String filePath) {
        if (TextUtils.isEmpty(filePath)) return -1L;

        File file = new File(filePath);
        if (file.getParentFile() == null) {
            return -1L;
        }

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return -1L;
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1L;
        }
        return file.length();
    }

    /**
     * Writes a JPEG at quality 80 and returns true once the output stream has opened. With
     * needRecycle the bitmap is recycled in the finally block even after a failure, so the caller
     * must not draw it afterwards.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, boolean needRecycle) {
        if (TextUtils.isEmpty(filePath) || bitmap == null) {
            return false;
        }

        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }

            if (needRecycle) {
                bitmap.recycle();
            }
        }
    }
}
