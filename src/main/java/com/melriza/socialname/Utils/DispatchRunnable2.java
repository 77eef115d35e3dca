/*
 * Bundles many small, unrelated jobs into one Runnable type. The constructor fixes a task number,
 * and run() casts owner and payload to the types that case needs before doing the job: showing and
 * updating popups, removing text watchers, binding a camera, crash-report trace handling, fetching
 * config, decoding cached images, delivering events or draining a task queue in batches. Each task
 * number must be paired with objects of the matching types, because a mismatch only shows up as a
 * ClassCastException when run() executes. Any throwable escaping a case is rethrown unchanged, and
 * only case 25 changes this object, by replacing payload.
 */
package com.melriza.socialname.Utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.luck.picture.lib.magical.MagicalView;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.melriza.socialname.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Runnable whose work is selected by {@link #taskType}; {@link #owner} and
 * {@link #payload} carry the objects that task works on.
 */
public final class DispatchRunnable2 implements Runnable {

    public final Object owner;
    public final int taskType;
    /**
     * Not final because case 25 swaps in the next queued task after each run and then hands this
     * same object back to the dispatcher.
     */
    public Object payload;

    public DispatchRunnable2(Object owner, int taskType, Object payload) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Takes the same three values as the constructor above in a different order; the order only
     * decides which overload a caller uses, and the resulting object is the same.
     */
    public DispatchRunnable2(Object payload, Object owner, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Prebuilt for task 26: owner is the event bus and payload is a fresh PickerContext built with
     * 26, from which run() polls exactly one pending post.
     */
    public DispatchRunnable2(EventBusManager eventBus) {
        this.taskType = 26;
        this.owner = eventBus;
        this.payload = new PickerContext(26);
    }

    @Override
    public final void run() {
        try {
            switch (taskType) {
                case 0: {
                    // Dismiss callbacks are notified first. The task becomes current only when the
                    // anchor is still attached to a window and the task is either ready or has
                    // something pending, in which case it is shown at offset 0, 0. pendingTask is
                    // cleared in every outcome, even when the anchor is detached.
                    PopupHolder holder = (PopupHolder) owner;
                    PopupState state = holder.state;
                    if (state != null) {
                        PopupCallbacks callbacks = state.callbacks;
                        if (callbacks != null) {
                            callbacks.notifyDismiss(state);
                        }
                    }
                    View anchor = (View) holder.anchor;
                    if (anchor != null && anchor.getWindowToken() != null) {
                        PopupTaskBase task = (PopupTask) payload;
                        boolean shown = true;
                        if (!task.isReady()) {
                            if (task.pending == null) {
                                shown = false;
                            } else {
                                task.show(0, 0, false, false);
                            }
                        }
                        if (shown) {
                            holder.currentTask = (PopupTask) payload;
                        }
                    }
                    holder.pendingTask = null;
                    return;
                }
                case 1:
                    ((Runnable) payload).run();
                    return;
                case 2:
                    ((LifecycleHolder) payload).currentActivity = owner;
                    return;
                case 3:
                    ((Application) payload).unregisterActivityLifecycleCallbacks((LifecycleHolder) owner);
                    return;
                case 4: {
                    try {
                        // The reflective stop method is tried first in its three-argument form,
                        // which carries a reason string; the two-argument fallback runs only when
                        // that method is absent.
                        Method stopMethod = ActivityRecreationHelper.stopMethod;
                        if (stopMethod != null) {
                            stopMethod.invoke(payload, owner, Boolean.FALSE, "AppCompat recreation");
                            return;
                        }
                        ActivityRecreationHelper.stopMethodFallback.invoke(payload, owner, Boolean.FALSE);
                    } catch (RuntimeException e) {
                        // Only the framework's own "Unable to stop" failure is passed on
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable e) {
                        // Any other failure, checked reflection errors included, is logged instead
                        // of propagated, while RuntimeExceptions of other classes or messages are
                        // dropped silently by the branch above.
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                    }
                    return;
                }
                case 5:
                    // Lowers this thread to background priority before running the task; nothing
                    // here restores the earlier priority afterward.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    ((Runnable) payload).run();
                    return;
                case 6: {
                    StrictModeConfig config = (StrictModeConfig) owner;
                    if (config.strictMode) {
                        // With strict mode on, any network access from this thread kills the
                        // process, so the wrapped task must do no network I/O here.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork()
                                .penaltyDeath().build());
                    }
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable e) {
                        // Errors from the task go to the reporter and never reach the outer
                        // rethrow.
                        config.reporter.reportError(e);
                    }
                    return;
                }
                case 7: {
                    EditText editText = (EditText) payload;
                    WatcherHolder holder = (WatcherHolder) owner;
                    // The watcher's TextWatcher is detached from the field before the watcher is
                    // marked active again.
                    editText.removeTextChangedListener(((AutoCompleteWatcher) holder.watcher).textWatcher);
                    ((AutoCompleteWatcher) holder.watcher).setActive(true);
                    return;
                }
                case 8: {
                    // The showing state is read from the view first; the callback runs before the
                    // stored flag is written, so during the call popupShowing still holds the
                    // previous value.
                    boolean popupShowing = ((AutoCompleteTextView) payload).isPopupShowing();
                    PopupWatcherHolder holder = (PopupWatcherHolder) owner;
                    ((SearchPopupWatcher) holder.watcher).onPopupShowingChanged(popupShowing);
                    ((SearchPopupWatcher) holder.watcher).popupShowing = popupShowing;
                    return;
                }
                case 9:
                    ((AutoCompleteTextView) payload).removeTextChangedListener(
                            ((SearchPopupWatcher) ((WatcherHolder) owner).watcher).textWatcher);
                    return;
                case 10:
                    ((EditText) payload).removeTextChangedListener(
                            ((EditTextWatcher) ((WatcherHolder) owner).watcher).textWatcher);
                    return;
                case 11: {
                    // get() blocks until the future completes; if it fails, bind() is skipped and
                    // the error is only printed.
                    try {
                        ((VideoPlayerHost) owner).camera =
                                (androidx.camera.lifecycle.b) ((ListenableFuture) payload).get();
                        ((VideoPlayerHost) owner).bind();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                case 12: {
                    try {
                        CameraState cameraState = (CameraState) ((ListenableFuture) payload).get();
                        ((VideoPlayerHost) ((PopupBuilder) owner).host).controlView.setDisappear(true);
                        if (cameraState.enabled) {
                            ((VideoPlayerHost) ((PopupBuilder) owner).host).controlView.show();
                        } else {
                            ((VideoPlayerHost) ((PopupBuilder) owner).host).controlView.hide();
                        }
                    } catch (Exception e) {
                        // a failed state lookup leaves the controls as they are
                    }
                    return;
                }
                case 13: {
                    MediaListHost host = (MediaListHost) owner;
                    ArrayList items = (ArrayList) payload;
                    host.setItems(items);
                    return;
                }
                case 14: {
                    MagicalView magicalView = ((PreviewHost) owner).magicalView;
                    int[] values = (int[]) payload;
                    // Only the first two ints are passed on, so the array must hold at least two
                    // elements.
                    magicalView.k(values[0], values[1]);
                    return;
                }
                case 15: {
                    BackgroundTask task = (BackgroundTask) owner;
                    Throwable error = (Throwable) payload;
                    // The failure is only logged; the task is completed all the same.
                    Log.e("ThreadUtils", "onFail: ", error);
                    task.complete();
                    return;
                }
                case 16:
                    com.tencent.bugly.proguard.ag.c((List) payload);
                    return;
                case 17:
                    ((Runnable) payload).run();
                    // The payload runs outside the lock, and only the follow-up call is
                    // synchronized.
                    synchronized (com.tencent.bugly.proguard.ai.a((com.tencent.bugly.proguard.ai) owner)) {
                        com.tencent.bugly.proguard.ai.b((com.tencent.bugly.proguard.ai) owner);
                        return;
                    }
                case 18:
                    try {
                        com.tencent.bugly.proguard.al.a(com.tencent.bugly.proguard.aq.b().getClass(),
                                "Register broadcast receiver of Bugly.");
                        synchronized ((com.tencent.bugly.proguard.aq) payload) {
                            // The four-argument registerReceiver delivers only broadcasts from
                            // senders that hold the named permission, and the null handler makes
                            // onReceive run on the main thread.
                            com.tencent.bugly.proguard.aq.b((com.tencent.bugly.proguard.aq) owner)
                                    .registerReceiver(com.tencent.bugly.proguard.aq.b(),
                                    com.tencent.bugly.proguard.aq.a((com.tencent.bugly.proguard.aq) owner),
                                    "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return;
                case 19: {
                    com.tencent.bugly.proguard.ay tracker = ((com.tencent.bugly.proguard.c) owner).b;
                    String tracePath = (String) payload;
                    // All trace handling below runs only when this check passes; otherwise the
                    // path is ignored.
                    if (tracker.a(true)) {
                        try {
                            com.tencent.bugly.proguard.al.c("read trace first dump for create time!");
                            TraceFileHelper.a dumpInfo = TraceFileHelper.readFirstDumpInfo(tracePath, false);
                            long dumpTime;
                            if (dumpInfo != null) {
                                dumpTime = dumpInfo.c;
                            } else {
                                // A null result is given -1, so it takes the same current-time
                                // fallback as a -1 from the dump info.
                                dumpTime = -1L;
                            }
                            if (dumpTime == -1L) {
                                com.tencent.bugly.proguard.al.d("trace dump fail could not get time!");
                                dumpTime = System.currentTimeMillis();
                            }
                            if (!tracker.a(dumpTime)) {
                                tracker.a(dumpTime, tracePath);
                            }
                        } catch (Throwable e) {
                            if (!com.tencent.bugly.proguard.al.a(e)) {
                                e.printStackTrace();
                            }
                            com.tencent.bugly.proguard.al.e("handle anr error %s", e.getClass().toString());
                        }
                    }
                    return;
                }
                case 20:
                    com.tencent.bugly.proguard.s.b((Context) payload, (BuglyStrategy) owner);
                    return;
                case 21: {
                    // The item is queued before the network check, so when offline it stays in
                    // pendingItems; a flush failure is logged, not rethrown.
                    AttaReporter reporter = (AttaReporter) owner;
                    ((List) reporter.pendingItems).add((AttaReportItem) payload);
                    if (!OpenSdkUtils.isNetworkAvailable(GlobalContext.appContext)) {
                        SdkLog.warn("AttaReporter", "attaReport net disconnect, " + (AttaReportItem) payload);
                    } else {
                        try {
                            AttaReporter.flush(reporter);
                        } catch (Exception e) {
                            SdkLog.error("AttaReporter", "Exception", e);
                        }
                    }
                    return;
                }
                case 22: {
                    // Any exception from the request, parsing or applying is logged, and
                    // updateState is reset to 0 after the try in both outcomes.
                    try {
                        ConfigResponse response = HttpClientManager.getInstance()
                                .request("https://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", (Map) payload);
                        String body = response.body();
                        SdkLog.info("openSDK_LOG.OpenConfig", "update: get config statusCode " + response.statusCode());
                        JSONObject object = OpenSdkUtils.parseJson(body);
                        SdkConfig.applyConfig((SdkConfig) owner, object);
                    } catch (Exception e) {
                        SdkLog.error("openSDK_LOG.OpenConfig", "get config error ", e);
                    }
                    ((SdkConfig) owner).updateState = 0;
                    return;
                }
                case 23: {
                    // finally guarantees onTaskDone even when the task throws; the exception then
                    // continues to the outer rethrow.
                    try {
                        ((Runnable) payload).run();
                    } finally {
                        ((TaskTracker) owner).onTaskDone();
                    }
                    return;
                }
                case 24: {
                    // payload is a file name relative to the cache directory and owner is the key
                    // used for the output path and the event; a null read skips decoding, saving
                    // and the event.
                    byte[] bytes = FileUtils.readBytes(ImageCache.cacheDir + "/" + (String) payload);
                    if (bytes != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Turns off density scaling; RGB_565 stores 2 bytes per pixel with no
                        // alpha, half of what ARGB_8888 needs.
                        options.inScaled = false;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        String key = (String) owner;
                        ImageCache.saveBitmap(bitmap, ImageCache.getFilePath(key));
                        EventBusManager.getDefault().post(new BusEvent(EventType.GlideJob, key));
                    }
                    return;
                }
                case 25: {
                    // Runs queued tasks; after 16 of them yields back to the dispatcher if it asks for it
                    int runCount = 0;
                    LimitedTaskQueue queue;
                    do {
                        try {
                            ((Runnable) payload).run();
                        } catch (Throwable e) {
                            // A throwing task goes to the handler and does not stop the tasks
                            // after it.
                            AppState.handleException(EmptyContext.INSTANCE, e);
                        }
                        queue = (LimitedTaskQueue) owner;
                        Runnable next = queue.nextTask();
                        // An empty queue ends the drain without re-dispatching.
                        if (next == null) {
                            return;
                        }
                        payload = next;
                    } while (++runCount < 16 || !queue.dispatcher.isDispatchNeeded());
                    queue.dispatcher.dispatch(queue, this);
                    return;
                }
                case 26: {
                    PendingPost pendingPost = ((PickerContext) payload).poll();
                    // Each run consumes exactly one post; an empty PickerContext raises
                    // IllegalStateException, which the outer catch rethrows.
                    if (pendingPost == null) {
                        throw new IllegalStateException("No pending post available");
                    }
                    ((EventBusManager) owner).invokeSubscriber(pendingPost);
                    return;
                }
                case 27: {
                    BasePopupWindow popup = (BasePopupWindow) owner;
                    popup.l = null;
                    View contentView = (View) payload;
                    popup.h = contentView;
                    PopupHelper helper = popup.c;
                    if (contentView != null) {
                        // -1 is View.NO_ID, so a view without an id gets the popup content-root id
                        // before that id is recorded on the helper.
                        if (contentView.getId() == -1) {
                            contentView.setId(R.id.base_popup_content_root);
                        }
                        helper.contentViewId = contentView.getId();
                    }
                    popup.i = popup.h;
                    // A stored width or height of 0 leaves the helper's matching layout param
                    // untouched.
                    int width = popup.j;
                    if (width != 0) {
                        helper.getParams().width = width;
                    }
                    int height = popup.k;
                    if (height != 0) {
                        helper.getParams().height = height;
                    }
                    // The window proxy is created only once and then reused, while its content
                    // view and dismiss listener are set again on every run.
                    if (popup.g == null) {
                        popup.g = new PopupWindowProxy(new PopupContextWrapper(popup.d, helper));
                    }
                    popup.g.setContentView(popup.h);
                    popup.g.setOnDismissListener(popup);
                    helper.state = 0;
                    if (popup.h != null) {
                        popup.j();
                    }
                    return;
                }
                default: {
                    // Any task number outside 0 to 27 lands here; with no helper nothing happens,
                    // and without anchor info the update gets a null anchor and false.
                    PopupHelper helper = ((PopupUpdater) owner).helper;
                    if (helper != null) {
                        AnchorInfo anchorInfo = helper.anchorInfo;
                        helper.update(anchorInfo != null ? (View) anchorInfo.anchor : null,
                                anchorInfo != null && anchorInfo.relative);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler's flow analysis; sneakyThrow itself
            // always throws, so it never returns a value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed there,
        // while the erased cast lets any throwable through unchanged.
        throw (T) thrown;
    }

}
