/*
 * Static helpers for copying, creating, moving, reading, writing and deleting files and for saving
 * a bitmap as JPEG. Most report errors through return values instead of throwing: -1 for sizes and
 * lengths, null for files and bytes, false for yes/no results, with caught I/O errors at most
 * printed. Single-file deletion and directory deletion first rename the target to a timestamped
 * "_tmp" name in the same folder via renameToTemp, then delete under that name. writeStream and
 * writeBytes create missing parent directories before opening the file, and the stream-based
 * methods close what they opened in finally blocks.
 */
package app.gift.download;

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
     * 复制文件
     *
     * @param srcFile 源文件路径
     * @param dstFile 目标文件路径
     * @return 成功:长度 失败:-1
     */
    public static long copyFile(String srcFile, String dstFile) {
        long success = -1;
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(dstFile)) {
            return success;
        }

        File src = new File(srcFile);
        // 源文件不存在
        if (!src.exists()) {
            return success;
        }

        // 源文件和目标文件相同
        if (srcFile.equals(dstFile)) {
            // Only identical path strings count as the same file; then nothing is copied and the
            // source length is returned.
            return src.length();
        }

        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(src).getChannel();
            // createFile keeps an existing destination; the FileOutputStream opened next truncates
            // it before copying.
            File dst = createFile(dstFile);
            if (dst == null) {
                return success;
            }
            out = new FileOutputStream(dst).getChannel();
            // flip makes the bytes just read available to write, and clear resets the buffer for
            // the next read; both are needed on every pass.
            ByteBuffer buffer = ByteBuffer.allocateDirect(4096);
            while (in.read(buffer) != -1) {
                buffer.flip();
                out.write(buffer);
                buffer.clear();
            }
            // Reports the source length, not a count of bytes actually written.
            success = src.length();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 创建文件
     */
    public static File createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Parent directories are made first because createNewFile throws when they are missing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            // createNewFile returns false for an existing file, which is still returned unchanged;
            // only an IOException deletes whatever exists and returns null.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            if (file.exists()) {
                file.delete();
            }
        }
        return null;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }
        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }
        // If the rename fails the original File comes back and is deleted directly; when it
        // succeeds the original path is already free even if the delete then fails.
        file = renameToTemp(file);
        return file.delete();
    }

    /**
     * 删除文件夹
     *
     * @param filePath 文件夹路径
     * @return 成功:true 失败:false
     */
    public static boolean deleteDir(String filePath) {
        return deleteRecursive(filePath, true);
    }

    /**
     * Only the top directory is renamed, since deleteDir passes true and nested directories
     * recurse with false. Returns false when the path does not exist or when a plain file directly
     * inside fails to delete, in which case that directory is left in place.
     */
    private static boolean deleteRecursive(String filePath, boolean shouldRename) {
        boolean deleted = false;
        File file = new File(filePath);
        if (file.exists()) {
            // 重命名
            if (shouldRename) {
                file = renameToTemp(file);
            }
            deleted = true;
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteRecursive(child.getPath(), false);
                    } else if (!child.delete()) {
                        deleted = false;
                    }
                }
            }
        }
        // File.delete removes a directory only once it is empty, and its result does not change
        // the returned value.
        if (deleted) {
            file.delete();
        }
        return deleted;
    }

    public static void deleteOnExit(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return;
        }
        File file = new File(srcPath);
        if (!file.exists()) {
            return;
        }
        // Nothing is deleted now; deletion is registered for when the virtual machine exits
        // normally.
        file.deleteOnExit();
    }

    /**
     * 获取文件Size
     *
     * @param srcFile 源文件路径
     * @return 文件大小 失败:-1
     */
    public static long getFileSize(String srcFile) {
        if (TextUtils.isEmpty(srcFile)) {
            return -1;
        }
        File src = new File(srcFile);
        if (!src.exists()) {
            return -1;
        }
        return src.length();
    }

    /**
     * 文件是否存在
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 读取文件
     *
     * @param fileName 文件绝对路径
     * @return null如果文件不存在或者读取失败
     */
    public static byte[] readBytes(String fileName) {
        try {
            File fileInfo = new File(fileName);
            // The length is cast to int and each pass asks for exactly the bytes still missing; a
            // zero-length file yields an empty array, and a missing file throws
            // FileNotFoundException, caught below as null.
            int len = (int) fileInfo.length();
            byte[] temp = new byte[len];
            FileInputStream fileInputStream = new FileInputStream(fileInfo);
            try {
                int offset = 0;
                while (true) {
                    int read = fileInputStream.read(temp, offset, len);
                    len -= read;
                    offset += read;
                    if (len == 0) {
                        break;
                    }
                }
            } finally {
                fileInputStream.close();
            }
            return temp;
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(String fileAbsolName) {
        String str = null;
        if (fileExists(fileAbsolName)) {
            byte[] bts = readBytes(fileAbsolName);
            if (bts != null) {
                // Decoded with the platform default charset.
                return new String(bts);
            }
        }
        return str;
    }

    /**
     * 移动文件
     *
     * @param fromPath 源文件路径
     * @param toPath   目标文件路径
     */
    public static boolean moveFile(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File from = new File(fromPath);
        // Directories and missing sources are rejected; renameTo reports any failure, such as
        // crossing file systems, only as false.
        if (from.exists() && from.isFile()) {
            File to = new File(toPath);
            // A bare name with no parent component returns false here instead of reaching mkdirs.
            if (to.getParentFile() == null) {
                return false;
            }
            if (!to.getParentFile().exists()) {
                to.getParentFile().mkdirs();
            }
            return from.renameTo(to);
        }
        return false;
    }

    /**
     * 重命名文件
     *
     * @param file 要重命名的文件
     * @return 重命名后的文件，重命名失败时返回原文件
     */
    private static File renameToTemp(File file) {
        // Example: "/data/x/a.webp" becomes "/data/x/<millis>_tmp", a name that depends only on
        // the clock.
        String newPath = file.getParent() + "/" + System.currentTimeMillis() + "_tmp";
        File tempFile = new File(newPath);
        if (file.renameTo(tempFile)) {
            return tempFile;
        }
        return file;
    }

    /**
     * Closes the given input stream in finally, so callers must not reuse it. Returns the written
     * file's length, or -1 after deleting the partial file on IOException.
     */
    public static long writeStream(InputStream is, String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8091];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            return file.length();
        } catch (IOException e) {
            if (file.exists()) {
                file.delete();
            }
            return -1;
        } finally {
            try {
                is.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    public static long writeString(String path, String str) {
        // Encodes with the platform default charset before writing.
        return writeBytes(str.getBytes(), path);
    }

    /**
     * 写字节数组
     *
     * @return 返回写文件的大小，为-1表示写入失败。
     */
    public static long writeBytes(byte[] bytes, String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        if (file.getParentFile() == null) {
            return -1;
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        long flen = -1;
        try {
            // An existing file is overwritten because FileOutputStream truncates it; flen stays -1
            // if any step throws.
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            flen = file.length();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flen;
    }

    /**
     * 保存Bitmap到指定路径
     *
     * @param bm      Bitmap对象
     * @param path    保存路径
     * @param recycle 是否回收Bitmap
     */
    public static boolean saveBitmap(Bitmap bm, String path, boolean recycle) {
        if (bm == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean isSuccess = false;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            // JPEG at quality 80 keeps no transparency. No parent directories are created, so a
            // missing folder ends in the FileNotFoundException catch with false.
            isSuccess = bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (FileNotFoundException e) {
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    isSuccess = false;
                }
            }
            // Recycling happens whether or not saving worked, so with recycle true the bitmap must
            // not be used afterwards.
            if (recycle) {
                bm.recycle();
            }
        }
        return isSuccess;
    }
}
