package com.melriza.socialname.Utils;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Library remnant under one name. As a class: a certificate chain cleaner (okhttp's
 * CertificateChainCleaner role), which turns a server's chain into a verified path. Its statics:
 * the optional QQ stat service, found by reflection when the QQ auth starts, through which calls
 * of the QQ share are reported once it has started.
 */
public abstract class ChainCleaner {
    public static Class<?> statConfigClass;
    public static Class<?> statServiceClass;
    public static Method trackCustomEventMethod;
    public static Method setEnableMethod;
    public static boolean started;

    /** The verified path from the leaf of chain up to a trusted certificate. */
    public abstract List clean(String hostname, List chain) throws SSLPeerUnverifiedException;

    /** Turns the stat service on for the app of config. */
    public static void init(Context context, SdkConfig config) throws Exception {
        if (setEnableMethod != null) {
            setEnableMethod.invoke(statConfigClass, true);
        }
    }

    /** Reports one call of the QQ share (name) for the token's app, once the service runs. */
    public static void reportCall(Context context, ShareToken token, String name) {
        if (!started || trackCustomEventMethod == null) {
            return;
        }
        try {
            trackCustomEventMethod.invoke(statServiceClass, context, "requireApi", new String[]{name, String.valueOf(token.appId)});
        } catch (Exception e) {
            SdkLog.error("OpenConfig", "reportCall exception: " + e);
        }
    }

    /** Hands every value on unchanged. */
    public static final ImageListener defaultConverter = input -> input;

    /** Tells callback, on executor, the value or the failure of future once it is done. */
    public static void addCallback(ListenableFuture future, FutureCallback2 callback, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = getUninterruptibly(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /** The value of future, waiting through interrupts, which are restored afterwards. */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A future already done with value. */
    public static ListenableFuture immediateFuture(Object value) {
        ResultFuture future = new ResultFuture();
        future.set(value);
        return future;
    }

    /**
     * Completes completer with the outcome of source once it is done (on executor); with
     * propagateCancel, cancelling completer's future also cancels source.
     */
    public static void cancelPropagation(boolean propagateCancel, ListenableFuture source, CaptureError completer, Executor executor) {
        source.addListener(() -> {
            if (source.isCancelled()) {
                completer.future.cancel(false);
                return;
            }
            try {
                completer.onResult(getUninterruptibly(source));
            } catch (ExecutionException e) {
                completer.onFailure(e.getCause());
            } catch (RuntimeException | Error e) {
                completer.onFailure(e);
            }
        }, executor);
        if (propagateCancel) {
            completer.callback.addListener(() -> source.cancel(true), executor);
        }
    }
}
