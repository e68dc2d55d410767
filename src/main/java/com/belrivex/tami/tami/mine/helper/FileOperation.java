package com.belrivex.tami.tami.mine.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain file helpers: create a file with its folders, write a text file.
 */
public class FileOperation {

    public static boolean createFile(File file) throws IOException {
        if (file.exists()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.createNewFile();
    }

    /**
     * Replaces the file's content with the given text (UTF-8).
     */
    public static void writeTxtFile(String content, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file, false);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
