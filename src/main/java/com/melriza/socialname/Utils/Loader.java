package com.melriza.socialname.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens the data of a file and closes it again.
 */
public interface Loader {
    Object load(File file) throws FileNotFoundException;

    void release(Object data) throws IOException;
}
