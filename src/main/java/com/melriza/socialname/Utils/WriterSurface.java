package com.melriza.socialname.Utils;

/**
 * The surface images are written back to for reprocessing.
 */
public interface WriterSurface {
}
