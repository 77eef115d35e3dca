package com.melriza.socialname;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.app.AppCompatDelegate;

import com.canhub.cropper.BitmapUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melriza.socialname.Utils.EventBusManager;
import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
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
    private final List<String> intents = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int toastsSeen;
    private Intent capture;
    private Activity captureFrom;

    /** Starts the launcher activity, as the launcher of a phone does. */
    public AppDriver start() {
        freshProcess();
        // A phone's screen (Robolectric's own is 470dp high, lower than the app's screens are).
        RuntimeEnvironment.setQualifiers("+w360dp-h800dp");
        return launch();
    }

    /** The phone's icon is tapped: the launcher activity starts (again) in this process. */
    public AppDriver launch() {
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
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        ResolveInfo to = next == null || next.getComponent() != null ? null : app.getPackageManager().resolveActivity(next, 0);
        if (to != null && to.activityInfo.packageName.equals(app.getPackageName())) {
            next.setComponent(new ComponentName(app, to.activityInfo.name));
        } else if (next != null && next.getComponent() == null) {
            // No activity of this project takes it: the system hands it to another app (or asks the
            // user for permissions, which allow/deny answer).
            String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            intents.add(next.getAction() + " " + (asked == null ? next.getDataString() : String.join(",", asked)));
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                capture = next;
                captureFrom = current();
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

    /** The intents handed to other apps of the phone, as `ACTION data`. */
    public List<String> intents() {
        return intents;
    }

    /**
     * The root views of the windows a user sees, bottom first: the top screen's and those of its
     * popups over it (the screens under it and their popups are hidden).
     */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = (List<View>) views.get(instance);
            View screen = current() == null ? null : current().getWindow().getDecorView();
            List<View> roots = new ArrayList<>();
            for (View v : all.subList(all.contains(screen) ? all.indexOf(screen) : all.size(), all.size())) {
                Activity owner = activityOf(v.getContext());
                boolean otherScreen = ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                if (v.isShown() && (v == screen || !otherScreen && (owner == null || owner == current()))) {
                    roots.add(v);
                }
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** What a user sees, top first: each window's popups shown in it (last first), then the window. */
    private List<View> layers() {
        List<View> layers = new ArrayList<>();
        for (View root : windows()) {
            layers.add(0, root);
            View content = root.findViewById(android.R.id.content);
            for (int i = 0; content instanceof ViewGroup && i < ((ViewGroup) content).getChildCount(); i++) {
                if (((ViewGroup) content).getChildAt(i) instanceof BasePopupView) {
                    layers.add(0, ((ViewGroup) content).getChildAt(i));
                }
            }
        }
        return layers;
    }

    /**
     * The first view in reading order, popups over the screen first, with this id name (as in R.id)
     * or showing this text (an empty field shows its hint); "outer/inner" is the inner one inside
     * the outer one, "inner@text" the inner one inside the row that shows the text.
     */
    public View find(String query) {
        for (View layer : layers()) {
            View found = find(layer, query);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not shown: " + query + " on " + screenText());
    }

    private static View find(View layer, String query) {
        View found = first(layer, query);
        int at = query.lastIndexOf('@');
        int slash = query.indexOf('/');
        if (found == null && at > 0) {
            for (View row = first(layer, query.substring(at + 1)); found == null && row != null; row = row == layer ? null : (View) row.getParent()) {
                found = first(row, query.substring(0, at));
            }
        } else if (found == null && slash > 0) {
            View outer = first(layer, query.substring(0, slash));
            found = outer == null ? null : find(outer, query.substring(slash + 1));
        }
        return found;
    }

    private static View first(View view, String idOrText) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && idOrText.equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && !(view instanceof EditText && ((EditText) view).length() > 0) && TextUtils.equals(idOrText, shown((TextView) view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The linked part (a ClickableSpan) of a text shown, with this text, popups first; null if none. */
    private TextView linked(String text, int[] span) {
        for (View layer : layers()) {
            TextView found = linked(layer, text, span);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView linked(View view, String text, int[] span) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
                span[0] = s.getSpanStart(link);
                span[1] = s.getSpanEnd(link);
                if (text.contentEquals(s.subSequence(span[0], span[1]))) {
                    return (TextView) view;
                }
            }
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = linked(((ViewGroup) view).getChildAt(i), text, span);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() >>> 24 == 0) {
            return null; // an id the code gave, not a resource's (a lookup would print "Invalid ID")
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A finger taps the view (or the linked part of a text) at its centre. */
    public AppDriver click(String query) {
        return touch(query, 50);
    }

    /** A finger presses the view (or the linked part of a text) at its centre, long. */
    public AppDriver longClick(String query) {
        return touch(query, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private AppDriver touch(String query, long hold) {
        frame();
        float[] at = new float[2];
        int[] span = new int[2];
        TextView link = null;
        try {
            Rect seen = seen(find(query), query);
            at[0] = seen.exactCenterX();
            at[1] = seen.exactCenterY();
        } catch (AssertionError notShown) {
            link = linked(query, span);
            if (link == null) {
                throw notShown;
            }
        }
        if (link != null) {
            // The middle of the linked part (of its first line, when it wraps).
            Layout layout = link.getLayout();
            int line = layout.getLineForOffset(span[0]);
            int last = Math.min(span[1], layout.getLineVisibleEnd(line)) - 1;
            int[] on = new int[2];
            link.getLocationOnScreen(on);
            at[0] = on[0] + link.getTotalPaddingLeft() - link.getScrollX() + (layout.getPrimaryHorizontal(span[0])
                    + layout.getPrimaryHorizontal(last) + link.getPaint().measureText(link.getText(), last, last + 1)) / 2;
            at[1] = on[1] + link.getTotalPaddingTop() - link.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        }
        View window = windowAt(at);
        long down = SystemClock.uptimeMillis();
        send(window, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        send(window, down, MotionEvent.ACTION_UP, at[0], at[1]);
        return settle();
    }

    /**
     * The part of the view on the screen, in the screen's pixels; a view below the fold of a
     * scrolling view is scrolled into sight first, as the user swipes to it.
     */
    private Rect seen(View view, String query) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        if (!view.getGlobalVisibleRect(seen)) {
            throw new AssertionError("off the screen (swipe to it): " + query);
        }
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        seen.offset(window[0], window[1]);
        return seen;
    }

    /** The window a finger at this point of the screen touches: the top one, unless it lets touches outside it through. */
    private View windowAt(float[] at) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i > 0; i--) {
            View root = roots.get(i);
            int[] on = new int[2];
            root.getLocationOnScreen(on);
            boolean inside = at[0] >= on[0] && at[1] >= on[1] && at[0] < on[0] + root.getWidth() && at[1] < on[1] + root.getHeight();
            if (inside || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                return root;
            }
        }
        return roots.get(0);
    }

    private static void send(View window, long down, int action, float x, float y) {
        int[] on = new int[2];
        window.getLocationOnScreen(on);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - on[0], y - on[1], 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A finger dragged over the view: up moves the content up (a list scrolls on, or loads more at
     * its end), down pulls it down (a refresh), half the screen's height up, the whole of it down;
     * left and right drag it sideways over most of its width (a pager turns to the next page or
     * the one before).
     */
    public AppDriver swipe(String query, String way) {
        frame();
        Rect seen = seen(find(query), query);
        boolean down = way.equals("down"), side = way.equals("left") || way.equals("right");
        float[] at = {seen.exactCenterX(), down ? seen.top + seen.height() / 10f : seen.bottom - seen.height() / 10f};
        View window = windowAt(at);
        float[] to = {at[0], at[1] + (down ? 1 : -0.5f) * window.getHeight()};
        if (side) {
            float edge = seen.width() * (way.equals("left") ? 0.4f : -0.4f);
            at[0] = seen.exactCenterX() + edge;
            at[1] = to[1] = seen.exactCenterY();
            to[0] = seen.exactCenterX() - edge;
        }
        long start = SystemClock.uptimeMillis();
        send(window, start, MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (int step = 1; step <= 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
            send(window, start, MotionEvent.ACTION_MOVE, at[0] + (to[0] - at[0]) * step / 20, at[1] + (to[1] - at[1]) * step / 20);
        }
        // The finger rests before it leaves, so nothing flings on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        send(window, start, MotionEvent.ACTION_MOVE, to[0], to[1]);
        send(window, start, MotionEvent.ACTION_UP, to[0], to[1]);
        return settle();
    }

    public AppDriver type(String id, String text) {
        EditText edit = (EditText) find(id);
        edit.requestFocus();
        edit.setText(text);
        return settle();
    }

    /** The user pastes what the clipboard holds into the field, as its menu's "paste" does. */
    public AppDriver paste(String id) {
        EditText edit = (EditText) find(id);
        edit.requestFocus();
        edit.onTextContextMenuItem(android.R.id.paste);
        return settle();
    }

    /** The phone's back key, to the top window or popup: a popup shown closes first, then the screen. */
    public AppDriver back() {
        View top = layers().get(0);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /**
     * The user answers the system's dialog for the top screen's last permission request (its own
     * or a fragment's, which the activity hands on): the result goes to the activity's
     * onRequestPermissionsResult, as the system hands it back.
     */
    public AppDriver answerPermission(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            throw new AssertionError("no permission dialog is shown");
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /**
     * The phone's camera app answers the app's last capture request: a picture of this colour is
     * written to the request's EXTRA_OUTPUT and RESULT_OK goes back to the activity that asked.
     */
    public AppDriver camera(int color) throws IOException {
        if (capture == null) {
            throw new AssertionError("no camera is open");
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(captureFrom).receiveResult(capture, Activity.RESULT_OK, null);
        capture = null;
        return settle();
    }

    /** The phone has this app installed, as EJobsTest installs QQ. */
    public AppDriver install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "8.9.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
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
            CharSequence text = shown((TextView) view);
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

    /** The text a view shows: an empty field shows its hint. */
    private static CharSequence shown(TextView view) {
        return view instanceof EditText && view.length() == 0 ? view.getHint() : view.getText();
    }

    /**
     * The user taps the button that opens the album and picks these pictures: the picker hands
     * them to the callback the app gave it, and closes itself.
     */
    public AppDriver pick(String button, String... paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The picker ignores a tap within 600 ms of the phone's start (or of its last one).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(button);
        OnResultCallbackListener<LocalMedia> picker = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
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

    /**
     * Draws every window shown, bottom first, into one picture of the screen, as the phone draws a
     * frame (scrolls and animations run on to now as they are drawn).
     */
    private Bitmap frame() {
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
        return bitmap;
    }

    /** Draws every window shown, bottom first, into one PNG. */
    public void screenshot(File file) throws IOException {
        Bitmap bitmap = frame();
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
