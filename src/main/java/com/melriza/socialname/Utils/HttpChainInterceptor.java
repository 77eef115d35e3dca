/*
 * Implements four HTTP chain interceptors in one class, with type choosing the branch. Type 0 sets
 * a User-Agent, 1 chooses between cached and network responses, and 2 obtains a connection and
 * codec. Any other value fills in default request headers, passes response headers to a cookie
 * store and unzips gzip bodies. Each branch reads the current request from the chain, builds a new
 * request or response, and either proceeds down the chain or answers without it. data carries each
 * branch's input, cast to the type that branch expects.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public final class HttpChainInterceptor implements HttpInterceptor {
    /**
     * Case-insensitive test for the three headers that describe a body. In a 304 merge these are
     * always taken from the cached response.
     */
    public static boolean isContentHeader(String name) {
        return "Content-Length".equalsIgnoreCase(name)
                || "Content-Encoding".equalsIgnoreCase(name)
                || "Content-Type".equalsIgnoreCase(name);
    }
    /**
     * True for any header outside the hop-by-hop list below, compared case-insensitively. Only
     * such headers are merged between cached and network responses on a 304.
     */
    public static boolean isEndToEndHeader(String name) {
        return !"Connection".equalsIgnoreCase(name)
                && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name)
                && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name)
                && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name)
                && !"Upgrade".equalsIgnoreCase(name);
    }
    /**
     * Returns a body-less copy so a response can be attached to another as cacheResponse or
     * networkResponse carrying headers only. Null and bodiless responses come back unchanged.
     */
    public static HttpResponse stripBody(HttpResponse httpResponse) {
        if (httpResponse!=null&&httpResponse.body!=null){
            ResponseBuilder builder = new ResponseBuilder(httpResponse);
            builder.body = null;
            return builder.build();
        }else {
            return httpResponse;
        }
    }
    /**
     * Branch input, cast on use. It is a String for type 0, a value passed to
     * ReplyModeHelper.check for type 1, an HttpClientConfig for type 2, and a CookieStore
     * otherwise.
     */
    public final Object data;
    public final int type;

    public HttpChainInterceptor(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        switch(this.type) {
            case 0: {
                // Sets the configured User-Agent header
                HttpChain realChain_WithHeaderAppender = (HttpChain) chain;
                HttpRequest request = realChain_WithHeaderAppender.request;
                request.getClass();
                RequestBuilder builder = new RequestBuilder(request);
                String userAgent = (String) this.data;
                builder.header("User-Agent", userAgent);
                return realChain_WithHeaderAppender.proceed(builder.build());
            }
            case 1: {
                // Cache handling
                Object header = this.data;
                ReplyModeHelper.check(header);
                System.currentTimeMillis();
                HttpChain realChain_WithSourceFetcher = (HttpChain) chain;
                HttpRequest request_ = realChain_WithSourceFetcher.request;
                CacheDecision cacheStrategy = new CacheDecision(request_, null);
                // A planned network request marked only-if-cached turns the decision into neither
                // network nor cache, which ends in the 504 below.
                if ((HttpRequest) cacheStrategy.networkRequest != null) {
                    CacheDirectives requestCacheControl = request_.cacheControl;
                    // Cache-Control is parsed from the headers once and stored on the request for
                    // later reads.
                    if (requestCacheControl == null) {
                        requestCacheControl = CacheDirectives.parse(request_.headers);
                        request_.cacheControl = requestCacheControl;
                    }
                    if (requestCacheControl.onlyIfCached) {
                        cacheStrategy = new CacheDecision(null, null);
                    }
                }
                HttpRequest networkRequest = (HttpRequest) cacheStrategy.networkRequest;
                HttpResponse cacheResponse = (HttpResponse) cacheStrategy.cacheResponse;

                ReplyModeHelper.check(header);

                HttpResponse response;
                // With nothing to send and nothing cached, the chain is never called. A synthetic
                // 504 with an empty body is returned; sent time -1 records that no request went
                // out.
                if (networkRequest == null&& cacheResponse == null) {
                    ResponseBuilder builder = new ResponseBuilder();
                    builder.request = realChain_WithSourceFetcher.request;
                    builder.protocol = HttpProtocol.HTTP_1_1;
                    builder.code = 504;
                    builder.message = "Unsatisfiable Request (only-if-cached)";
                    builder.body = HttpUtil.emptyBody;
                    builder.sentRequestAtMillis = -1L;
                    builder.receivedResponseAtMillis = System.currentTimeMillis();
                    response = builder.build();
                    return response;
                }
                // Cache-only answer: the cached response is returned with a body-less copy of
                // itself attached as cacheResponse.
                if (networkRequest == null) {
                    ResponseBuilder builder = new ResponseBuilder(cacheResponse);
                    HttpResponse strippedCache = stripBody(cacheResponse);
                    if (strippedCache != null) {
                        ResponseBuilder.checkSupportResponse("cacheResponse", strippedCache);
                    }
                    builder.cacheResponse = strippedCache;
                    response = builder.build();
                    return response;
                }

                // The network response decides what follows. A 304 revalidates the cached copy,
                // and any other code replaces it.
                HttpResponse networkResponse = realChain_WithSourceFetcher.proceed(networkRequest);

                if (cacheResponse != null) {
                    if (networkResponse.code == 304) {
                        ResponseBuilder builder_ = new ResponseBuilder(cacheResponse);
                        ArrayList<String> headerTmp = new ArrayList<>(20);
                        HeaderList cachedHeader = cacheResponse.headers;
                        // namesAndValues alternates names and values, so half its length is the
                        // header count; 6 entries mean 3 headers.
                        int cachedHeaderSize = cachedHeader.namesAndValues.length / 2;
                        for (int i = 0; i < cachedHeaderSize; i++) {
                            String fieldName = cachedHeader.name(i);
                            String value = cachedHeader.value(i);
                            // Skips cached Warning headers whose value starts with 1, and any
                            // end-to-end, non-body header the network response also sends. With
                            // cached ETag: a and Content-Type: text/html and network ETag: b, the
                            // merge keeps Content-Type from the cache and takes ETag: b in the
                            // next loop.
                            if (("Warning".equalsIgnoreCase(fieldName)
                                    && value.startsWith("1"))
                                    || (!isContentHeader(fieldName)
                                    && isEndToEndHeader(fieldName)
                                    && networkResponse.headers.get(fieldName) != null)) {
                                continue;
                            }
                            ApiCallback3.instance.getClass();
                            headerTmp.add(fieldName);
                            headerTmp.add(value.trim());
                        }
                        // Adds each end-to-end, non-body network header, so those values replace
                        // cached ones; body headers from the network are not added.
                        int networkHeaderSize = networkResponse.headers.namesAndValues.length/2;
                        HeaderList networkHeaders = networkResponse.headers;
                        for (int i = 0; i < networkHeaderSize; i++) {
                            String fieldName = networkHeaders.name(i);
                            if (!isContentHeader(fieldName)
                                    && isEndToEndHeader(fieldName)) {
                                ApiCallback3 callback = ApiCallback3.instance;
                                String value = networkHeaders.value(i);
                                callback.getClass();
                                headerTmp.add(fieldName);
                                headerTmp.add(value.trim());
                            }
                        }
                        // The flat name/value list is copied into a fresh QuirkSet that becomes
                        // the merged response's headers.
                        String[] headerFull = headerTmp.toArray(new String[headerTmp.size()]);
                        QuirkSet headerData = new QuirkSet(5);
                        Collections.addAll(headerData.items, headerFull);
                        builder_.headers = headerData;
                        // Timing comes from the network exchange, while status and body come from
                        // the cached response.
                        builder_.sentRequestAtMillis = networkResponse.sentRequestAtMillis;
                        builder_.receivedResponseAtMillis = networkResponse.receivedResponseAtMillis;
                        HttpResponse strippedCache = stripBody(cacheResponse);
                        if (strippedCache != null) {
                            ResponseBuilder.checkSupportResponse("cacheResponse", strippedCache);
                        }
                        builder_.cacheResponse = strippedCache;
                        HttpResponse strippedNetwork = stripBody(networkResponse);
                        if (strippedNetwork != null) {
                            ResponseBuilder.checkSupportResponse("networkResponse", strippedNetwork);
                        }
                        builder_.networkResponse = strippedNetwork;
                        builder_.build();

                        networkResponse.body.close();
                        ReplyModeHelper.check(header);
                            throw null;
                    } else {
                        // A reply other than 304 replaces the cached copy, so its body is closed
                        // and the network response is used.
                        HttpUtil.closeQuietly(cacheResponse.body);
                    }
                }
                // The returned response is the network one, with body-less copies of the cached
                // response (possibly null) and the network response attached.
                ResponseBuilder finalBuilder = new ResponseBuilder(networkResponse);
                HttpResponse strippedCache = stripBody(cacheResponse);
                if (strippedCache != null) {
                    ResponseBuilder.checkSupportResponse("cacheResponse", strippedCache);
                }
                finalBuilder.cacheResponse = strippedCache;
                HttpResponse strippedNetwork = stripBody(networkResponse);
                if (strippedNetwork != null) {
                    ResponseBuilder.checkSupportResponse("networkResponse", strippedNetwork);
                }
                finalBuilder.networkResponse = strippedNetwork;
                response = finalBuilder.build();
                ReplyModeHelper.check(header);
                    return response;
            }

            case 2: {
                // Opens a connection and creates the codec for the request
                HttpChain realChain_WithNetworkInjector = (HttpChain) chain;
                HttpRequest request1_ = realChain_WithNetworkInjector.request;
                ConnectionAllocation streamAllocation = realChain_WithNetworkInjector.streamAllocation;
                // Any method other than GET sets the doExtensiveHealthChecks flag passed to the
                // connection lookup.
                boolean doExtensiveHealthChecks = !request1_.method.equals("GET");
                HttpClientConfig client = (HttpClientConfig) this.data;
                streamAllocation.getClass();
                HttpChain realChain1 = (HttpChain) chain;
                int connectTimeout = realChain1.connectTimeout;
                int readTimeout = realChain1.readTimeout;
                int writeTimeout = realChain1.writeTimeout;
                int pingInterval = client.pingInterval;
                boolean connectionRetryEnabled = client.retryOnConnectionFailure;
                ExchangeCodec httpCodec;
                try {
                    if (false)
                        throw new IOException();
                    // Timeouts come from the chain, and the ping interval and retry flag come from
                    // the client. The connection found then creates the codec for this exchange.
                    httpCodec = streamAllocation.findHealthyConnection(connectTimeout, readTimeout,
                            writeTimeout, pingInterval, connectionRetryEnabled,
                            doExtensiveHealthChecks).newCodec(client,
                            (HttpChain) chain, streamAllocation);
                    // The codec is stored on the allocation while holding the connection pool's
                    // monitor.
                    synchronized(streamAllocation.connectionPool) {
                        streamAllocation.codec = httpCodec;
                    }
                } catch(IOException e) {
                    // Connection failures surface as RouteFailureException instead of IOException.
                    throw new RouteFailureException(e);
                }
                // The next interceptor receives the same request together with the allocation, the
                // codec and the connection.
                return realChain_WithNetworkInjector.proceedWithCodec(request1_, streamAllocation,
                        httpCodec, streamAllocation.connection());
            }
            default: {
                // Adds default headers and cookies, and unzips gzip responses
                HttpChain realChain2 = (HttpChain) chain;
                HttpRequest request2 = realChain2.request;
                request2.getClass();
                RequestBuilder builder2 = new RequestBuilder(request2);
                RequestPayload requestBody = request2.body;
                // Body headers come from the body itself. A known length sets Content-Length and
                // drops Transfer-Encoding; -1 switches to chunked and drops Content-Length, so the
                // two never appear together.
                if (requestBody != null) {
                    MediaTypeInfo contentType = requestBody.contentType();
                    if (contentType != null) {
                        builder2.header("Content-Type", contentType.value);
                    }
                    long contentLength = requestBody.contentLength();
                    if (contentLength != -1L) {
                        builder2.header("Content-Length",Long.toString(contentLength));
                        builder2.removeHeader("Transfer-Encoding");
                    } else {
                        builder2.header("Transfer-Encoding", "chunked");
                        builder2.removeHeader("Content-Length");
                    }
                }
                // Host, Connection and User-Agent are added only when the caller did not set them.
                if (request2.header("Host") == null) {
                    builder2.header("Host", HttpUtil.hostHeader(request2.url, false));
                }
                if (request2.header("Connection") == null) {
                    builder2.header("Connection", "Keep-Alive");
                }
                boolean transparentGzip = false;
                // gzip is requested only when the caller set neither Accept-Encoding nor Range.
                // Only then is transparentGzip set, which later allows this branch to unzip the
                // reply.
                if (request2.header("Accept-Encoding") == null
                        && request2.header("Range") == null) {
                    transparentGzip = true;
                    builder2.header("Accept-Encoding", "gzip");
                }
                CookieStore cookieJar = (CookieStore) this.data;
                ((ApiCallback2)cookieJar).getClass();
                List<CookieEntry> cookies = Collections.emptyList();
                if (!cookies.isEmpty()) {
                    StringBuilder cookieHeader = new StringBuilder();
                    for (int i = 0, size = cookies.size(); i < size; i++) {
                        if (i > 0) cookieHeader.append("; ");
                        CookieEntry cookie = cookies.get(i);
                        cookieHeader.append(cookie.name);
                        cookieHeader.append('=');
                        cookieHeader.append(cookie.value);
                    }
                    builder2.header("Cookie", cookieHeader.toString());
                }
                if (request2.header("User-Agent") == null) {
                    builder2.header("User-Agent","okhttp/3.11.0");
                }
                HttpResponse networkResponse = realChain2.proceed(builder2.build());
                // Response headers go to the cookie store together with the request URL before the
                // response is rebuilt.
                HttpHeaderUtil.receiveHeaders(cookieJar, request2.url, networkResponse.headers);

                ResponseBuilder responseBuilder = new ResponseBuilder(networkResponse);
                responseBuilder.request = request2;
                // Unzips only when this branch asked for gzip, the server answered with
                // Content-Encoding gzip, and the response has a body.
                if (transparentGzip && "gzip".equalsIgnoreCase(networkResponse.header("Content-Encoding")) && HttpHeaderUtil.hasBody(networkResponse)) {
                    BufferedByteSource responseBody_ = networkResponse.body.source();
                    GzipByteSource gunzippedResponseBody = new GzipByteSource(responseBody_);
                    String contentType_ = networkResponse.header("Content-Type");
                    // Content-Encoding and Content-Length are removed because they describe the
                    // compressed bytes, not the unzipped stream.
                    QuirkSet quirkSet = networkResponse.headers.newBuilder();
                    quirkSet.removeAll("Content-Encoding");
                    quirkSet.removeAll("Content-Length");
                    ArrayList headerList = quirkSet.items;
                    String[] headerTmp = (String[]) headerList.toArray(new String[headerList.size()]);
                    QuirkSet headerBuilder = new QuirkSet(5);
                    Collections.addAll(headerBuilder.items, headerTmp);
                    responseBuilder.headers = headerBuilder;
                    Logger logger = IoLogging.logger;
                    BufferedByteSourceImpl bufferedSource = new BufferedByteSourceImpl(gunzippedResponseBody);
                    // The new body keeps the original Content-Type but reports length -1, since
                    // the unzipped size is not known in advance.
                    responseBuilder.body = new StreamResponseBody(contentType_, -1L, bufferedSource);
                }
                return responseBuilder.build();
            }
        }
    }
}
