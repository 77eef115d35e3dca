package com.melriza.socialname.Utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps the files of a folder and drops its sub-folders.
 */
public final class ImageFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return !file.isDirectory();
    }
}
