package com.melriza.socialname.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small file helpers: read a whole file, check that a picked path is a readable file, delete a
 * folder tree and measure it.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The whole file; an empty array when it cannot be read. */
    public static byte[] readBytes(String path) {
        if (path == null) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            Logger2.error("read " + path + " fail: " + e);
            return new byte[0];
        }
    }

    /** The file at path when it is an existing, readable file; otherwise null. */
    public static File findFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? file : null;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The size in bytes of a file, or of all files under a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
