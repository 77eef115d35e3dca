package com.melriza.socialname;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatDelegate;

import com.canhub.cropper.BitmapUtils;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melriza.socialname.Utils.EventBusManager;
import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app under Robolectric as a phone would: starts the launcher activity of the manifest,
 * lets the main thread run while the app works, follows each activity it starts, and clicks and
 * types on what is shown, popups included. Used by the tests and by the start (AppHost).
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private int toastsSeen;

    /** Starts the launcher activity, as the launcher of a phone does. */
    public AppDriver start() {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        return settle();
    }

    /**
     * Robolectric runs each test in the same JVM, so what a phone loses when the process ends stays:
     * the bus's subscribers (but this test's application) and pending deliveries of the last test
     * (its main-thread poster waits on a message that the reset looper dropped), the night-mode
     * delegates of its activities, and the picker's last-tap time on a clock that starts again.
     * They are cleared here, as a new process would have them.
     */
    private static void freshProcess() {
        try {
            EventBus bus = EventBusManager.getDefault();
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
                if (subscriber != RuntimeEnvironment.getApplication()) {
                    bus.unregister(subscriber);
                }
            }
            bus.removeAllStickyEvents();
            Object poster = field(EventBus.class, "mainThreadPoster").get(bus);
            Object queue = field(poster.getClass(), "queue").get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // dropped
            }
            field(poster.getClass(), "handlerActive").setBoolean(poster, false);
            ((java.util.Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
            field(DoubleUtils.class, "lastClickTime").setLong(null, 0);
            // The cropper asks the GPU (OpenGL) for its largest texture, which Robolectric lacks:
            // the answer a phone gives is put where the cropper keeps it.
            field(BitmapUtils.class, "mMaxTextureSize").setInt(null, 4096);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread and the app's background work run until the app is quiet. */
    public AppDriver settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() && !onlyTickers();
            // The app's clock runs with the real one, so its timers and countdowns fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            busy |= followActivities();
            collectToasts();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                break;
            }
            sleep(20);
        }
        return this;
    }

    /** Whether the due messages are only ones that come back forever (Bugly's, a cursor's blink). */
    private static boolean onlyTickers() {
        try {
            Field f = field(android.os.MessageQueue.class, "mMessages");
            Field next = field(android.os.Message.class, "next");
            long now = android.os.SystemClock.uptimeMillis();
            for (android.os.Message m = (android.os.Message) f.get(Looper.getMainLooper().getQueue()); m != null && m.getWhen() <= now; m = (android.os.Message) next.get(m)) {
                String name = m.getCallback() == null ? "" : m.getCallback().getClass().getName();
                if (!name.startsWith("com.tencent.bugly") && !name.equals("android.widget.Editor$Blink")) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** Lets the app run for this long, then until it is quiet. */
    public AppDriver waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            followActivities();
            collectToasts();
            sleep(20);
        }
        return settle();
    }

    private boolean followActivities() {
        boolean changed = false;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            if (started != null) {
                next = started;
            }
        }
        if (next != null && next.getComponent() != null) {
            open(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private void collectToasts() {
        int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        if (shown > toastsSeen) {
            toastsSeen = shown;
            toasts.add(String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The activity on top, or null when the app has closed. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<String> toasts() {
        return toasts;
    }

    /** The root views of all windows shown: the activities' and the popups'. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.isShown()) {
                    roots.add(v);
                }
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with this id name (as in R.id) or showing this text, on top first. */
    public View find(String idOrText) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not shown: " + idOrText + " on " + screenText());
    }

    private static View find(View view, String idOrText) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && idOrText.equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public AppDriver click(String idOrText) {
        View view = find(idOrText);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    public AppDriver type(String id, String text) {
        EditText edit = (EditText) find(id);
        edit.requestFocus();
        edit.setText(text);
        return settle();
    }

    public AppDriver back() {
        current().onBackPressed();
        return settle();
    }

    /** The texts shown, window by window, one line each. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            collect(root, out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = view.getId() == View.NO_ID ? null : idName(view);
                out.append(id == null ? "" : "[" + id + "] ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The user taps the button that opens the album and picks these pictures: the picker hands
     * them to the callback the app gave it, and closes itself.
     */
    public AppDriver pick(String button, String... paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The picker ignores a tap within 600 ms of the phone's start (or of its last one).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        find(button).performClick();
        OnResultCallbackListener<LocalMedia> picker = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        settle();
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = LocalMedia.generateLocalMedia(path, "image/jpeg");
            media.setRealPath(path);
            chosen.add(media);
        }
        picker.onResult(chosen);
        if (current().getClass().getName().startsWith("com.luck.picture")) {
            current().finish();
        }
        return settle();
    }

    /** A JPEG picture of one colour in the phone's storage, as the album holds one; its path. */
    public static String picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Draws every window shown, bottom first, into one PNG. */
    public void screenshot(File file) throws IOException {
        View base = current() == null ? null : current().getWindow().getDecorView();
        int width = base == null || base.getWidth() == 0 ? 1080 : base.getWidth();
        int height = base == null || base.getHeight() == 0 ? 1920 : base.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
