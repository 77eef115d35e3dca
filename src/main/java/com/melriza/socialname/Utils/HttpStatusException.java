/*
 * An IOException whose message ends with the HTTP status code and that keeps the given exception
 * as its cause.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;

final public class HttpStatusException extends IOException
{
    public HttpStatusException(int statusCode, String errorMsg, IOException e)
    {
        super(errorMsg + ", status code: " + statusCode, e);
    }
}
