/*
 * A Runnable that performs one of several deferred actions chosen by kind, using target, argument
 * and payload as the inputs to that action. Kind 0 passes a result code and Bundle to a
 * ResourceEncoder, and kind 1 records one finished future into a PopupHolder's aggregate of
 * results. Kind 2 reports current permission states to the activity's result callback, 3 signals a
 * font failure, and 4 notifies init callbacks. Kind 6 sets a bottom sheet state, and any kind
 * without its own case drains up to argument tasks from a queue.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchTask implements Runnable {
    /**
     * What this holds depends on kind: for example a PopupHolder, Activity, ResourceEncoder or
     * BottomSheetBehavior.
     */
    public final Object target;
    /**
     * Depending on kind, this is a request code, result index, error code, success flag, sheet
     * state or run limit.
     */
    public final int argument;
    /**
     * Depending on kind, this is a Bundle, future, permission array, CameraError, callback list or
     * task queue.
     */
    public final Object payload;
    // selects which task run() performs
    public int kind;

    public DispatchTask(Object target, int argument, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Sets the same fields as the other four-argument constructor, but takes payload before
     * argument.
     */
    public DispatchTask(Object target, Object payload, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    /**
     * Wraps one InitCallback in a one-element list and builds a kind 4 task; a null callback fails
     * the check.
     */
    public DispatchTask(InitCallback callback, int argument) {
        this(singletonCallbacks(callback), argument, null);
    }

    /**
     * Builds a kind 4 task over the given list with a null throwable as target.
     */
    public DispatchTask(int argument, ArrayList list) {
        this(list, argument, null);
    }

    /**
     * Kind 4 constructor. It copies the list, so later changes by the caller do not alter which
     * callbacks run.
     */
    public DispatchTask(List list, int argument, Throwable target) {
        this.kind = 4;
        FriendDataHolder.checkNotNull(list, "initCallbacks cannot be null");
        this.payload = new ArrayList(list);
        this.argument = argument;
        this.target = target;
    }

    private static List singletonCallbacks(InitCallback callback) {
        FriendDataHolder.checkNotNull(callback, "initCallback cannot be null");
        return Arrays.asList(callback);
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int i = 0;
        Object target = this.target;
        int argument = this.argument;
        Object payload = this.payload;
        switch (kind){
            case 0:
                ((ResourceEncoder) target).onResult(argument, (Bundle) payload);
                return;
            case 1:
                PopupHolder popupHolder = (PopupHolder) target;
                ResultFuture future = (ResultFuture) payload;
                AtomicInteger pendingCount = popupHolder.pendingCount;
                ArrayList results = popupHolder.results;
                // If the aggregate is already done or its results list is gone, nothing is stored;
                // checkState only receives the cancelOnFailure flag.
                if (popupHolder.isDone() || results == null) {
                    boolean cancelOnFailure = popupHolder.cancelOnFailure;
                    FriendDataHolder.checkState("Future was done before all dependencies completed", cancelOnFailure);
                    return;
                } else {
                    boolean cancelOnFailure = popupHolder.cancelOnFailure;
                    try {
                        FriendDataHolder.checkState("Tried to set value from future which is not done", future.isDone());
                        // Stores this future's value at slot argument, so results keep input order
                        // whatever the completion order; for example, argument 2 fills results[2].
                        results.set(argument, ChainCleaner.getUninterruptibly(future));
                    } catch (CancellationException e) {
                        if (cancelOnFailure) {
                            popupHolder.cancel(false);
                        }
                    } catch (ExecutionException e) {
                        if (cancelOnFailure) {
                            popupHolder.callback.onFailure(e.getCause());
                        }
                    } catch (RuntimeException e) {
                        if (cancelOnFailure) {
                            popupHolder.callback.onFailure(e);
                        }
                    } catch (Error e) {
                        popupHolder.callback.onFailure(e);
                    } finally {
                        // Runs after every outcome, so the pending count falls once per input
                        // future. The call that reaches zero delivers a copy of the results: with
                        // three futures, the third completion fires onResult.
                        int decrementAndGet = pendingCount.decrementAndGet();
                        FriendDataHolder.checkState("Less than 0 remaining futures", decrementAndGet >= 0);
                        if (decrementAndGet == 0) {
                            ArrayList currentResults = popupHolder.results;
                            if (currentResults != null) {
                                popupHolder.callback.onResult(new ArrayList(currentResults));
                            } else {
                                // With the results list gone, reaching zero is only accepted once
                                // the aggregate is done.
                                FriendDataHolder.checkState(null, popupHolder.isDone());
                            }
                        }
                    }
                    return;
                }
            case 2:
                String[] permissions = (String[]) payload;
                // Fills the grant results by asking the package manager about each permission,
                // with no prompt. It then hands them to the activity as a request result, so the
                // activity must implement OnRequestPermissionsResultCallback.
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) target;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = permissions.length;
                while (i < length) {
                    grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    i++;
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(argument, permissions, grantResults);
                return;
            case 3:
                CameraError cameraError = (CameraError) payload;
                // The callback is optional; when it is absent, the error code is dropped.
                FontCallback fontCallback = (FontCallback) cameraError.callback;
                if (fontCallback != null) {
                    fontCallback.onFailed(argument);
                    return;
                }
                return;
            case 4:
                List list = (List) payload;
                int size = list.size();
                // Argument 1 calls onInitialized on every callback in list order; any other value
                // takes the failure branch.
                if (argument != 1) {
                    while (i < size) {
                        // on failure the callbacks are only null-checked
                        ((InitCallback) list.get(i)).getClass();
                        i++;
                    }
                    return;
                }
                while (i < size) {
                    ((InitCallback) list.get(i)).onInitialized();
                    i++;
                }
                return;
            case 5:
                TaskFailures.fail(target);
                throw null;
            case 6:
                ((BottomSheetBehavior) target).setState(argument);
                return;
            default:
                // Runs at most argument queued tasks on this thread and stops early once poll
                // finds the queue empty; for example, argument 5 with two queued tasks runs two.
                while (i < argument) {
                    Runnable runnable = (Runnable) ((LinkedBlockingQueue) payload).poll();
                    if (runnable == null) {
                        return;
                    }
                    runnable.run();
                    i++;
                }
                return;
        }
    }
}
