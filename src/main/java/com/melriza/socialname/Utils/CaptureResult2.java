package com.melriza.socialname.Utils;

/**
 * The result of a finished capture request.
 */
public interface CaptureResult2 {
}
