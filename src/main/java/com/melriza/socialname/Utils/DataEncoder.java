package com.melriza.socialname.Utils;

import java.io.File;

/**
 * Writes loaded data to a cache file; false when it could not be written (Glide's encoder).
 */
public interface DataEncoder {
    boolean encode(Object data, File file, LoadOptions options);
}
