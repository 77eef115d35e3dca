package com.melriza.socialname.Utils;

/**
 * The capture session images are reprocessed in.
 */
public interface ReprocessSession {
}
