package com.melriza.socialname.Utils;

/**
 * A camera capture request failed.
 */
public final class CameraException extends Exception {
}
