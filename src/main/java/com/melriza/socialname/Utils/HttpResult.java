package com.melriza.socialname.Utils;

/**
 * A reply of the QQ SDK's HTTP service: status code, body text, body length and the try it took.
 */
public interface HttpResult {
    String getBody();

    int getContentLength();

    int getAttempt();

    int getCode();
}
