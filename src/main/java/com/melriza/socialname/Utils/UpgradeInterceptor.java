/*
 * Final interceptor step that writes a request to the exchange and reads back the response.
 * Headers go first. A body follows for methods that allow one, unless an Expect: 100-continue
 * request gets an early response, in which case the body is skipped. The response is stamped with
 * request, protocol and send/receive times, one interim 100 is skipped, and the body is attached.
 * It then stops new exchanges on Connection: close and rejects a 204 or 205 with a positive
 * content length.
 */
package com.melriza.socialname.Utils;

import java.net.ProtocolException;
import java.util.logging.Logger;

public final class UpgradeInterceptor implements Interceptor
{
    /**
     * When true, a 101 response gets an empty body instead of one read from the exchange. When
     * false, a 101 is handled like any other code.
     */
    public final boolean allowUpgrade;

    public UpgradeInterceptor(boolean allowUpgrade)
    {
        this.allowUpgrade = allowUpgrade;
    }

    @Override
    public HttpResponse intercept(InterceptorChain chain) {
        try {
            boolean expectContinue;
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            // Captured before the headers are written, and used as the response's sentAt.
            long sentTime = System.currentTimeMillis();
            realChain.call.getClass();
            Exchange exchange = realChain.exchange;
            Request request = realChain.request;

            exchange.writeRequestHeaders(request);

            boolean hasBody = HttpMethod.permitsRequestBody(request.method);
            ConnectionHolder holder = realChain.holder;
            ResponseBuilder continuationBuilder = null;

            if (hasBody) {
                RequestBody body = request.body;
                if (body != null) {
                    String expect = request.header("Expect");
                    expectContinue = "100-continue".equalsIgnoreCase(expect);
                    // The request is flushed and an early response read. A null builder lets the
                    // body be written below, and a non-null one means a response came first, so
                    // the body is never sent.
                    if (expectContinue) {
                        exchange.flushRequest();
                        continuationBuilder = exchange.readResponseHeaders(true);
                    }
                    if (continuationBuilder == null) {
                        long contentLength = body.contentLength();
                        Payload payload = new SinkWrapper(exchange.createRequestBody(request, contentLength));
                        Logger logger = Logging.LOGGER;
                        // The body is written through a buffered sink and closed, which ends the
                        // request body stream.
                        BufferedSinkWrapper sink = new BufferedSinkWrapper(payload);
                        body.writeTo(sink);
                        sink.close();
                    } else {
                        // When a response already arrived and the finder has no connection, the
                        // holder is told to take no new exchanges.
                        boolean hasNewConnection = realChain.finder.connection != null;
                        if (!hasNewConnection) holder.noNewExchanges();
                    }
                }
            }

            // Runs for every request, with or without a body, before the final response headers
            // are read.
            exchange.finishRequest();

            ResponseBuilder responseBuilder = continuationBuilder;
            // Reuses the early response's builder when one was read, and otherwise reads the
            // headers now.
            if (continuationBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }
            responseBuilder.request = request;
            responseBuilder.protocol = holder.connection().protocol;
            responseBuilder.sentAt = sentTime;
            responseBuilder.receivedAt = System.currentTimeMillis();

            HttpResponse response = responseBuilder.build();
            int code = response.code;

            // 处理100 Continue
            if (code == 100) {
                // Only one interim 100 is skipped. The next headers are read and stamped with the
                // same sentAt, so a second 100 would be returned as is.
                responseBuilder = exchange.readResponseHeaders(false);
                responseBuilder.request = request;
                responseBuilder.protocol = holder.connection().protocol;
                responseBuilder.sentAt = sentTime;
                responseBuilder.receivedAt = System.currentTimeMillis();
                response = responseBuilder.build();
                code = response.code;
            }

            // 处理协议升级
            if (allowUpgrade && code == 101) {
                // For an upgrade, the exchange's body stream is never opened.
                ResponseBuilder emptyBodyBuilder = new ResponseBuilder(response);
                emptyBodyBuilder.body = Util.EMPTY_BODY;
                response = emptyBodyBuilder.build();
            } else {
                ResponseBuilder bodyBuilder = new ResponseBuilder(response);
                BodyReader body = exchange.openResponseBody(response);
                bodyBuilder.body = body;
                response = bodyBuilder.build();
            }

            // If either side asks to close, further exchanges on this connection holder stop.
            if ("close".equalsIgnoreCase(response.request.header("Connection")) ||
                    "close".equalsIgnoreCase(response.header("Connection"))) {
                holder.noNewExchanges();
            }

            // Example: a 204 with Content-Length 12 throws ProtocolException, while a length of 0,
            // or a negative unknown length, passes.
            if (code == 204 || code == 205) {
                ResponseBody body = response.body;
                long length = body.contentLength();
                if (length > 0) {
                    throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + body.contentLength());
                }
            }

            return response;
        } catch (Throwable thrown) {
            // Every throwable, ProtocolException included, leaves unchanged and unwrapped,
            // although intercept declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and this
        // method never returns normally.
        throw (T) thrown;
    }
}
