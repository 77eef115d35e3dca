package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.Map;

/**
 * The QQ SDK's HTTP service: a GET of its config url with a query, a form POST, and the timeouts.
 */
public interface HttpService {
    HttpResult get(String query) throws IOException;

    HttpResult post(String url, Map data) throws IOException;

    void setTimeout(long connectTimeout, long readTimeout);
}
