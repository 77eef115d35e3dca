/*
 * A single class serving many unrelated callbacks: stream reading, UPC-A encoding, swipe
 * dismissal, a JavaScript bridge, HTTP results, camera events and button clicks. The tag picks the
 * branch in release, onClick and onConfirm, while the other methods cast payload to the one type
 * they expect. Each instance must therefore only be handed to a callback its payload fits. The
 * int-only constructor creates the payload container the tag needs, and the SwipeDismissBehavior
 * constructor configures the behaviour and remembers its direction for dismissView. onResponse and
 * dispatchResult move their work to the main thread or a handler instead of finishing it on the
 * calling thread.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.melriza.socialname.UI.Channel.ChannelEditNoticeActivity;
import com.melriza.socialname.UI.Channel.ChannelProfileActivity;
import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;
import com.melriza.socialname.UI.Channel.CreateChannel;
import com.melriza.socialname.UI.FriendUpdate.FriendUpdateActivity;
import com.melriza.socialname.UI.Friends.FriendsSettingActivity;
import com.melriza.socialname.UI.Friends.SecretManageActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiHandler implements ByteReader, PermissionResultCallback, ViewCommand, Encoder, ResultListener, CaptureListener, FailureListener, ClickAction2, ActionCallback2, ReleaseListener {

    // Selects which of the implemented callbacks this instance serves
    public final int tag;
    /**
     * Untyped object each callback acts on; a payload of the wrong type fails with
     * ClassCastException at the first cast.
     */
    public Object payload;
    // The swipe direction last given to a SwipeDismissBehavior here (the behaviour has no getter)
    private int swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;

    public MultiHandler(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Fades the view out between 10% and 60% of the swipe distance and allows only start-to-end
     * swipes. The direction is also copied into swipeDirection because dismissView reads it from
     * there.
     */
    public MultiHandler(SwipeDismissBehavior swipeDismissBehavior) {
        this.tag = 6;
        this.payload = swipeDismissBehavior;
        // A null behaviour fails here with NullPointerException before any setter runs.
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END;
    }

    /**
     * Tag 7 gets a UPC encoder for encode, 16 a LinkedHashMap for recordTimestamp, 17 a HashMap of
     * bridge objects for handleJsBridgeUrl, and any other tag an empty ArrayDeque.
     */
    public MultiHandler(int i) {
        this.tag = i;
        if (i != 7) {
            if (i != 16) {
                if (i != 17) {
                    char[] chars = ThreadAssert.chars;
                    this.payload = new ArrayDeque(0);
                    return;
                } else {
                    payload = new HashMap();
                    return;
                }
            } else {
                payload = new LinkedHashMap();
                return;
            }
        } else {
            this.payload = new UpcEncoder(0);
        }
    }

    /**
     * Schedules the view's tick runnable 500 ms ahead, then refreshes the view at once, so the
     * first refresh does not wait for the tick.
     */
    @Override 
    public void onGranted() {
        DispatchRunnable3 runnable = (DispatchRunnable3) payload;
        Object host = runnable.target;
        ((TimedView) host).postDelayed(((TimedView) host).tickRunnable, 500L);
        TimedView.refresh((TimedView) runnable.target);
    }

    /**
     * The delivered list is ignored.
     */
    @Override 
    public void onItems(List list) {
    }

    /**
     * Codes 6 and 2 resume the recorder from 0 instead of showing a message; every other code
     * shows the message as a long toast on the application context. Nothing happens when the
     * player has no listener.
     */
    @Override 
    public void onError(int i, String str, Throwable th) {
        RecorderCallback callback = (RecorderCallback) payload;
        CaptureHost host = callback.player.listener;
        if (host != null) {
            if (i == 6 || i == 2) {
                callback.resume(0L);
            } else {
                Toast.makeText(((CaptureHostImpl) host).context.getApplicationContext(), str, 1).show();
            }
        }
    }

    @Override 
    public void onDenied() {
        // Sends message 1103 to the owner of the view held by the payload runnable.
        PostDraftState.sendMessage(((TimedView) ((DispatchRunnable3) payload).target).owner, 1103);
    }

    /**
     * Accepts only UPC-A and passes the dimensions and hints through unchanged; a 12-digit code
     * such as 012345678905 becomes the 13-digit EAN-13 input 0012345678905.
     */
    @Override 
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map map) throws EncodeException {
        if (barcodeFormat == BarcodeFormat.UPC_A) {
            // UPC-A is EAN-13 with a leading zero
            return ((UpcEncoder) payload).encode("0".concat(String.valueOf(str)), BarcodeFormat.EAN_13, i, i2, map);
        }
        // Any other format, EAN-13 included, is rejected.
        throw new IllegalArgumentException("Can only encode UPC-A, but got " + String.valueOf(barcodeFormat));
    }

    /**
     * Fills buffer from offset 0 until length bytes arrive or the stream ends, and returns the
     * count even when it is short. It throws EndOfStreamException only when the stream ends before
     * a single byte; with length 10 and 4 bytes left it returns 4, and with length 0 it returns 0
     * without reading.
     */
    @Override 
    public int readFully(byte[] buffer, int length) throws IOException {
        int total = 0;
        int read = 0;
        for (; total < length; total += read) {
            read = ((InputStream) payload).read(buffer, total, length - total);
            if (read == -1) {
                break;
            }
        }
        if (total != 0 || read != -1) {
            return total;
        }
        throw new EndOfStreamException();
    }

    /**
     * Returns the next byte as an unsigned value from 0 to 255; end of stream throws instead of
     * returning -1.
     */
    @Override 
    public short readByte() throws IOException {
        int read = ((InputStream) payload).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    /**
     * Big-endian: the left operand is read first, so bytes 0x12 then 0x34 give 0x1234, that is
     * 4660.
     */
    @Override 
    public int readUShort() throws IOException {
        return (readByte() << 8) | readByte();
    }

    /**
     * Returns how many bytes were actually skipped, and 0 for a negative count; for a count of 100
     * on a stream with 30 bytes left it returns 30.
     */
    @Override 
    public long skipBytes(long count) throws IOException {
        if (count >= 0) {
            long remaining = count;
            while (remaining > 0) {
                InputStream inputStream = (InputStream) this.payload;
                long skip = inputStream.skip(remaining);
                if (skip > 0) {
                    remaining -= skip;
                } else {
                    // skip made no progress; fall back to reading a single byte
                    if (inputStream.read() == -1) {
                        // A read of -1 means end of stream, so the shortfall stays in remaining
                        // and lowers the returned count.
                        break;
                    }
                    remaining--;
                }
            }
            return count - remaining;
        }
        return 0L;
    }

    /**
     * Only logs the failure; no list changes and no event is posted.
     */
    @Override 
    public void onFailure(IOException iOException) {
        ReplyModeHelper.logException(iOException);
    }

    /**
     * The body is read on the calling thread, while parsing and list updates run on the main
     * thread; payload is the AskBoxType whose list is filled.
     */
    @Override 
    public void onResponse(HttpResponse httpResponse) {
        try {
            String string = httpResponse.body.string();
            // The lists are the ones the ask box tabs show, so they change on the main thread,
            // together with the event that redraws the tab.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    int status = jSONObject.getInt("status");
                    Object type = this.payload;
                    // Only status 0 touches the list, but any status still posts the loaded event
                    // below.
                    if (status == 0) {
                        // While refreshing, the list is cleared before the new items are added;
                        // otherwise the items are appended to what is already there.
                        if (AskBoxState.refreshing) {
                            ((List) AskBoxState.itemsByType.get((AskBoxType) type)).clear();
                        }
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject item = jSONArray.getJSONObject(i);
                            ((List) AskBoxState.itemsByType.get((AskBoxType) type)).add(new AskItem(item));
                        }
                    }
                    // Posted whatever the status, so listeners redraw the tab even when nothing
                    // was added.
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoadAskBoxOk, ((AskBoxType) type).toString()));
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            });
        } catch (Exception e) {
            // A failure while reading the body lands here, and then nothing is posted.
            Logger2.error(e.toString());
        }
    }

    /**
     * Needs the tag-16 LinkedHashMap. Only values 0 to 6 are kept, keyed by the current time in
     * milliseconds. A second call in the same millisecond replaces the value but keeps the key's
     * first insertion position.
     */
    public void recordTimestamp(int i) {
        if (i < 0 || i > 6) {
            return;
        }
        ((LinkedHashMap) payload).put(System.currentTimeMillis(), i);
    }

    /**
     * Stops the source's tracker and releases the lock only if it is still pending. It then posts
     * an ExecutorTask with mode 21, carrying the item, to the handler, so the result is delivered
     * on the handler's thread.
     */
    @Override 
    public void dispatchResult(LabeledItem labeledItem) {
        ((ResultDispatcher) payload).source.tracker.stop();
        ResultLock lock = ((ResultDispatcher) payload).lock;
        synchronized (lock) {
            // The pending check and the release happen while holding the lock's monitor, so other
            // threads synchronizing on the same lock see them as one step.
            if (lock.pending) {
                lock.release();
            }
        }
        ((ResultDispatcher) payload).handler.post(new ExecutorTask(this, 21, labeledItem));
    }

    /**
     * Dismisses only views the behaviour allows: the view is pushed one full width sideways, made
     * transparent, and true is returned.
     */
    @Override 
    public boolean dismissView(View view) {
        boolean s = ((SwipeDismissBehavior) payload).canSwipeDismissView(view);
        if (s) {
            WeakHashMap weakHashMap = ViewRegistry.viewMap;
            // Layout direction 1 is right-to-left.
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = swipeDirection;
            // Direction 0 is start-to-end and 1 is end-to-start. A 300-pixel view swiped
            // start-to-end moves +300 in a left-to-right layout and -300 in a right-to-left one.
            // The any-direction value 2 always moves right.
            boolean toStart = ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) ? true : false;
            int width = view.getWidth();
            if (toStart) {
                width = -width;
            }
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            ((SwipeDismissBehavior) payload).getClass();
            return true;
        }
        return s;
    }

    // Handles URLs of the form jsbridge://<object>/<method>/<arg>/... by invoking the named method reflectively
    public void handleJsBridgeUrl(BridgeWebView webView, String url) {
        // Every call that gets past the scheme and segment checks ends with exactly one success or
        // fail on the result; URLs that fail those checks return with no result.
        SdkLog.verbose("openSDK_LOG.JsBridge", "-->canHandleUrl---url = " + url);
        if (url == null || !Uri.parse(url).getScheme().equals("jsbridge")) {
            return;
        }
        ArrayList parts = new ArrayList(Arrays.asList((url + "/#").split("/")));
        if (parts.size() < 6) {
            return;
        }
        String objName = (String) parts.get(2);
        String methodName = (String) parts.get(3);
        // subList is a view of parts, so the decoding below writes into the same list.
        List args = parts.subList(4, parts.size() - 1);
        BridgeResult result = new BridgeResult(webView);
        SdkLog.verbose("openSDK_LOG.JsBridge", "getResult---objName = " + objName + " methodName = " + methodName);
        int size = args.size();
        for (int i = 0; i < size; i++) {
            try {
                // An argument that fails to decode stays in its raw form.
                args.set(i, URLDecoder.decode((String) args.get(i), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Bridge objects are looked up by name in the tag-17 map; an unknown name fails without
        // any call.
        BridgeObject target = (BridgeObject) ((HashMap) payload).get(objName);
        if (target != null) {
            SdkLog.debug("openSDK_LOG.JsBridge", "call----");
            // Only methods declared on BridgeObject itself are searched, and the first with the
            // right name and parameter count wins. getDeclaredMethods has no fixed order, so
            // overloads of the same arity are not told apart by type.
            Method[] declaredMethods = BridgeObject.class.getDeclaredMethods();
            int length = declaredMethods.length;
            Method method = null;
            int index = 0;
            while (true) {
                if (index < length) {
                    Method candidate = declaredMethods[index];
                    if (candidate.getName().equals(methodName) && candidate.getParameterTypes().length == args.size()) {
                        method = candidate;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            if (method != null) {
                try {
                    // Every argument is passed as a String; counts 0 to 5 map to calls of that
                    // arity, and any other count passes the first six.
                    Object invoke = args.size() != 0 ? args.size() != 1 ? args.size() != 2 ? args.size() != 3 ? args.size() != 4 ? args.size() != 5 ? method.invoke(target, args.get(0), args.get(1), args.get(2), args.get(3), args.get(4), args.get(5)) : method.invoke(target, args.get(0), args.get(1), args.get(2), args.get(3), args.get(4)) : method.invoke(target, args.get(0), args.get(1), args.get(2), args.get(3)) : method.invoke(target, args.get(0), args.get(1), args.get(2)) : method.invoke(target, args.get(0), args.get(1)) : method.invoke(target, args.get(0)) : method.invoke(target, new Object[0]);
                    Class<?> returnType = method.getReturnType();
                    SdkLog.debug("openSDK_LOG.JsBridge", "-->call, result: " + invoke + " | ReturnType: " + returnType.getName());
                    // Primitive void reports the name void, and the boxed Void class is also
                    // treated as no value.
                    if ("void".equals(returnType.getName()) || returnType == Void.class) {
                        result.success();
                        return;
                    }
                    result.success(invoke);
                    return;
                } catch (Exception e) {
                    // Any reflection failure, or an exception thrown by the method itself, ends in
                    // fail.
                    SdkLog.error("openSDK_LOG.JsBridge", "-->handler call mehtod ex. targetMethod: " + method, e);
                    result.fail();
                    return;
                }
            }
            // No declared method matched the name and the argument count.
            result.fail();
            return;
        }
        SdkLog.debug("openSDK_LOG.JsBridge", "not call----objName NOT FIND");
        result.fail();
    }

    /**
     * Ignores recordings shorter than the minimum duration (1500 ms when the host's own minimum is
     * 0 or less) and results without a URI. Otherwise it stores the URI as the activity's output
     * extra, swaps the camera view for the texture view and plays the recording.
     */
    @Override 
    public void onPictureSelected(CaptureResult captureResult) {
        Uri uri;
        RecorderCallback callback = (RecorderCallback) this.payload;
        VideoPlayerHost videoPlayerHost = callback.player;
        long minDuration = videoPlayerHost.minDuration;
        if (minDuration <= 0) {
            minDuration = 1500;
        }
        if (videoPlayerHost.duration < minDuration || (uri = captureResult.uri) == null) {
            return;
        }
        videoPlayerHost.activity.getIntent().putExtra("output", uri);
        String path = uri.toString();
        // Content URIs are passed on as their full string, other URIs as their path.
        if (!AppState.isContentUri(path)) {
            path = uri.getPath();
        }
        // 0 is VISIBLE and 8 is GONE.
        callback.player.textureView.setVisibility(0);
        callback.player.cameraView.setVisibility(8);
        // Plays at once when the surface is ready; otherwise it installs the host's surface
        // listener and leaves playback to it.
        if (callback.player.textureView.isAvailable()) {
            VideoPlayerHost.playVideo(callback.player, path);
        } else {
            VideoPlayerHost player = callback.player;
            player.textureView.setSurfaceTextureListener(player.surfaceListener);
        }
    }

    /**
     * Tag 11 dismisses the comment item's action menu, and any other tag treats payload as a reply
     * item; nothing happens when no menu is set.
     */
    @Override 
    public void release() {
        int i = this.tag;
        Object obj = this.payload;
        switch (i) {
            case 11:
                CommentItemView commentItemView = (CommentItemView) obj;
                ActionMenu actionMenu = commentItemView.actionMenu;
                if (actionMenu != null) {
                    actionMenu.dismiss();
                }
                return;
            default:
                ReplyItemView replyItemView = (ReplyItemView) obj;
                ActionMenu replyActionMenu = replyItemView.actionMenu;
                if (replyActionMenu != null) {
                    replyActionMenu.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Tags 21 and 27 ignore payload, and any tag not listed falls to the default and must carry a
     * FriendsSettingActivity.
     */
    @Override 
    public void onClick() {
        int i = this.tag;
        Object obj = this.payload;
        switch (i) {
            case 19:
                // The selected ask and its adapter type are stored before the event is posted, so
                // handlers of IgnoreAsk can read them.
                AskBoxState.selectedAskId = ((AskCard) obj).ask.id;
                AskBoxState.currentType = ((AskCard) obj).adapter.type;
                EventBusManager.getDefault().post(new MessageEvent(EventType.IgnoreAsk));
                return;
            case 20:
                ChannelEditNoticeActivity channelEditNoticeActivity = (ChannelEditNoticeActivity) obj;
                String notice = channelEditNoticeActivity.input.getText().toString();
                // The notice may be up to 200 characters, counted as UTF-16 units; 201 is rejected
                // with a toast and nothing is sent.
                if (notice.length() > 200) {
                    Toast.makeText(channelEditNoticeActivity, "\u8bf7\u68c0\u67e5\u516c\u544a\u957f\u5ea6", 0).show();
                    return;
                }
                // A notice that fails the content check is also stopped here with a toast.
                if (!AppState.isAllowed(notice)) {
                    Toast.makeText(channelEditNoticeActivity, "\u542b\u6709\u4e0d\u7b26\u5408\u6cd5\u5f8b\u89c4\u5b9a\u7684\u5185\u5bb9", 0).show();
                    return;
                }
                long channelId = AppData.currentChannel.id;
                HashMap hashMap = new HashMap();
                hashMap.put("cid", String.valueOf(channelId));
                hashMap.put("s", notice);
                // Sends the current channel id as cid and the text as s; the response goes to a
                // helper with tag 23.
                HttpClient.post("/channel/enotice", hashMap, new AppHelper(23));
                return;
            case 21:
                EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelSelectPicToReply));
                return;
            case 23:
                ((ChannelReactNoticeActivity) obj).finish();
                return;
            case 24:
                UserProfileAction userProfileAction = (UserProfileAction) obj;
                ChannelUserProfileActivity channelUserProfileActivity = userProfileAction.activity;
                channelUserProfileActivity.getClass();
                // Any open popup is closed first, so the confirmation is the only one showing.
                PostDraftState.dismissActivePopup();
                new AssertPopup(channelUserProfileActivity, "\u79fb\u51fa", "\u5c06\u8fd9\u4f4d\u5708\u53cb\u79fb\u51fa\uff1f", "\u79fb\u51fa", "\u53d6\u6d88", new RemoveUserConfirm(userProfileAction.activity)).showPopupWindow();
                return;
            case 25:
                ((CreateChannel) obj).finish();
                return;
            case 26:
                ((FriendUpdateActivity) obj).finish();
                return;
            case 27:
                HttpClient.get("/user/loadsuid", null, new ApiCallback2(11));
                return;
            // Opens the secret management screen from the friends settings screen.
            default:
                Intent intent = new Intent();
                FriendsSettingActivity friendsSettingActivity = (FriendsSettingActivity) obj;
                intent.setClass(friendsSettingActivity, SecretManageActivity.class);
                friendsSettingActivity.startActivity(intent);
                return;
        }
    }

    /**
     * Tag 22 asks for confirmation before leaving the current channel. Any other tag posts a
     * refuse-and-ban event for the selected friend, or does nothing if none is selected.
     */
    @Override 
    public void onConfirm() {
        int i = this.tag;
        Object obj = this.payload;
        switch (i) {
            case 22:
                ChannelProfileActionHandler channelProfileActionHandler = (ChannelProfileActionHandler) obj;
                ChannelProfileActivity channelProfileActivity = channelProfileActionHandler.activity;
                int role = ChannelProfileActivity.ROLE_OWNER_NONE;
                channelProfileActivity.getClass();
                // Role 0 is the channel owner: leaving also dissolves the channel
                if (AppData.findChannel(AppData.currentChannel.id).role == 0) {
                    // The owner's confirmation goes to ChannelProfileActions with 1, and a
                    // member's to a new ChannelProfileActionHandler with 1, so the two paths run
                    // different handlers.
                    new AssertPopup(channelProfileActionHandler.activity, "\u9000\u51fa\u5708\u5b50", "\u60a8\u662f\u5708\u4e3b\uff0c\u9000\u51fa\u5c06\u81ea\u52a8\u89e3\u6563\u8fd9\u4e2a\u5708\u5b50\uff0c\u662f\u5426\u9000\u51fa\uff1f", "\u9000\u51fa\u5e76\u89e3\u6563", "\u53d6\u6d88", new ChannelProfileActions(channelProfileActionHandler.activity, 1)).showPopupWindow();
                    return;
                } else {
                    new AssertPopup(channelProfileActionHandler.activity, "\u9000\u51fa\u5708\u5b50", "\u786e\u8ba4\u9000\u51fa\u8fd9\u4e2a\u5708\u5b50\uff1f", "\u9000\u51fa", "\u53d6\u6d88", new ChannelProfileActionHandler(channelProfileActionHandler.activity, 1)).showPopupWindow();
                    return;
                }
            default:
                FriendSelectAction friendSelectAction = (FriendSelectAction) obj;
                if (friendSelectAction.owner.selected != null) {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.SelectFriendRefuseAndBan, friendSelectAction.owner.selected.id));
                    return;
                }
                return;
        }
    }
}
