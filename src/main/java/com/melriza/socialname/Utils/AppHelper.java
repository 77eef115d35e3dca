package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Selection;
import android.text.format.DateUtils;
import android.view.inputmethod.InputConnection;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.lib.camerax.PictureCameraActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppHelper implements
        BarcodeWriter, DataFetcher, Loader,
        ResourceEncoder, Encoder, Decoder,
        FailureListener {

    public static AppHelper instance;
    public final int type;

    public AppHelper(int type){
        this.type = type;
    }

    public static boolean hasPermissions(Context context,String[]permissions){
        boolean result = false;
        for (String permission : permissions){
            if(ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED){
                return result;
            }
        }
        result = true;
        return  result;

    }



    public static StateViewModel newViewModel(StateHolder owner) {
        ArgChecks.checkNotNull(owner, "owner");

        StateViewModel vm = new StateViewModel(owner);
        return vm;
    }



    static public AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper(0);
                }
            }
        }
        return instance;
    }



    public static boolean deleteSpansAroundSelection(InputConnection ic, Editable editable, int spanBefore, int spanAfter, boolean isCodePoint) {
        Object lock = KeyConstants.lock;
        if (editable == null || ic == null || spanBefore < 0 || spanAfter < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        boolean isCursor = selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd;
        if (!isCursor) {
            return false;
        }
        int startPosition;
        int endPosition;
        if (isCodePoint) {
            startPosition = findStartPosition(editable, selectionStart, Math.max(spanBefore, 0));
            endPosition = findEndPosition(editable, selectionEnd, Math.max(spanAfter, 0));
            if (startPosition == -1 || endPosition == -1) {
                return false;
            }
        } else {
            startPosition = Math.max(selectionStart - spanBefore, 0);
            endPosition = Math.min(selectionEnd + spanAfter, editable.length());
        }
        boolean deleted = false;
        TextSpan[] spans = editable.getSpans(startPosition, endPosition, TextSpan.class);
        if (spans != null && spans.length > 0) {
            for (TextSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                startPosition = Math.min(spanStart, startPosition);
                endPosition = Math.max(spanEnd, endPosition);
            }
            startPosition = Math.max(startPosition, 0);
            endPosition = Math.min(endPosition, editable.length());
            ic.beginBatchEdit();
            editable.delete(startPosition, endPosition);
            ic.endBatchEdit();
            return true;
        } else {
            return deleted;
        }
    }

    private static int findStartPosition(Editable editable, int selectionStart, int codePointCount) {
        int codePointsBefore = 0;
        boolean bSeenHighSurrogate = false;
        int i = selectionStart;
        while (i >= 0 && editable.length() >= i) {
            if (codePointsBefore == codePointCount) {
                return i;
            }
            char leadCharacter;
            i--;
            if (i < 0) {
                if (!bSeenHighSurrogate) {
                    return 0;
                }
                return -1;
            } else {
                leadCharacter = editable.charAt(i);
            }
            if (bSeenHighSurrogate) {
                if (!Character.isHighSurrogate(leadCharacter)) {
                    return -1;
                }
                bSeenHighSurrogate = false;
                codePointsBefore++;
            } else if (!Character.isSurrogate(leadCharacter)) {
                codePointsBefore++;
            } else if (Character.isHighSurrogate(leadCharacter)) {
                return -1;
            } else {
                bSeenHighSurrogate = true;
            }
        }
        return -1;
    }

    private static int findEndPosition(Editable editable, int selectionEnd, int codePointCount) {
        int codePointsBefore = 0;
        boolean bSeenHighSurrogate = false;
        int i = selectionEnd;
        while (i >= 0 && editable.length() >= i) {
            if (codePointsBefore == codePointCount) {
                return i;
            }
            char leadCharacter;
            if (i >= editable.length()) {
                if (!bSeenHighSurrogate) {
                    return editable.length();
                }
                return -1;
            } else {
                leadCharacter = editable.charAt(i);
            }
            if (bSeenHighSurrogate) {
                if (!Character.isLowSurrogate(leadCharacter)) {
                    return -1;
                }
                bSeenHighSurrogate = false;
                codePointsBefore++;
            } else if (!Character.isSurrogate(leadCharacter)) {
                codePointsBefore++;
            } else if (Character.isLowSurrogate(leadCharacter)) {
                return -1;
            } else {
                bSeenHighSurrogate = true;
            }
            i++;
        }
        return -1;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionResultCallback callback) {

        ArrayList<String[]> permissionGroup = new ArrayList<>();
        permissionGroup.add(permissions);

        if (activity instanceof PictureCameraActivity) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String[] permissionArray : permissionGroup) {
                for (String permission : permissionArray) {
                    if (ContextCompat.checkSelfPermission(activity, permission) !=
                            PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
            }
            boolean isHasPermissions = deniedPermissions.size() > 0;
            if (isHasPermissions) {
                ((PictureCameraActivity) activity).A = callback;
                String[] requestPermissions = new String[deniedPermissions.size()];
                deniedPermissions.toArray(requestPermissions);
                ActivityCompat.requestPermissions(activity, requestPermissions, 10086);
            } else {
                callback.onGranted();
            }
        }
    }
    


    // Packs three buffered values (base 40) into two output bytes.
    public static void flushTriplet(DecoderBitStream context, StringBuilder buffer) {
        char first = buffer.charAt(0);
        char second = buffer.charAt(1);
        char third = buffer.charAt(2);
        int value = first * 1600 + second * 40 + third + 1;
        char high = (char)(value / 256);
        char low = (char)(value % 256);
        String packed = new String(new char[]{high, low});
        context.output.append(packed);
        buffer.delete(0, 3);
    }


    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Object load(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public void cancel(ViewTarget target) {
        // Do nothing.
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onResult(int code, Object result) {
    }

    @Override
    public void start(ViewTarget target){
        target.onStart();
    }


    @Override
    public void release(Object data) throws IOException {
        InputStream stream = (InputStream)data;
        stream.close();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        Encoder writer;
        switch(format.ordinal()) {
            case 0:
                writer = new ModeDispatcher(18);
                break;
            case 1:
                writer = new CodabarEncoder();
                break;
            case 2:
                writer = new LinearEncoder(1);
                break;
            case 3:
                writer = new LinearEncoder(2);
                break;
            case 4:
                writer = new LinearEncoder(0);
                break;
            case 5:
                writer = new AvatarCallback(18);
                break;
            case 6:
                writer = new UpcEncoder(1);
                break;
            case 7:
                writer = new UpcEncoder(0);
                break;
            case 8:
                writer = new ItfEncoder();
                break;
            case 10:
                writer = new AvatarCallback(19);
                break;
            case 11:
                writer = new AppConfig(19);
                break;
            case 14:
                writer = new MultiHandler(7);
                break;
            case 15:
                writer = new UpcEncoder(2);
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        return writer.encode(contents, format, width, height, hints);
    }



    @Override
    public void decodeSegment(DecoderBitStream d) {
        StringBuilder buffer = new StringBuilder();

        while (d.hasMore()) {
            char current = d.currentChar();
            d.pos++;
            int lastCharSize = this.encodeChar(current, buffer);
            int unwritten = buffer.length() / 3 * 2;
            int curCodewordCount = d.getCodewordCount() + unwritten;
            d.updateSymbolInfo(curCodewordCount);
            int available = d.symbolInfo.dataCapacity - curCodewordCount;

            if (!d.hasMore()) {
                StringBuilder removed = new StringBuilder();
                if (buffer.length() % 3 == 2 && available != 2) {
                    int length = buffer.length();
                    buffer.delete(length - lastCharSize, length);
                    d.pos--;
                    lastCharSize = this.encodeChar(d.currentChar(), removed);
                    d.symbolInfo = null;
                }

                while (buffer.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    int length = buffer.length();
                    buffer.delete(length - lastCharSize, length);
                    d.pos--;
                    lastCharSize = this.encodeChar(d.currentChar(), removed);
                    d.symbolInfo = null;
                }
                break;
            }

            if (buffer.length() % 3 != 0) {
                continue;
            }
            int pos = d.pos;
            int mode = this.getEncodeVersion();
            if (AppSettings.lookAhead(d.message, pos, mode) != this.getEncodeVersion()) {
                d.mark = 0;
                break;
            }
        }

        this.finishEncoding(d, buffer);
    }

    public int encodeChar(char c, StringBuilder buffer) {
        if (c == 32) {
            buffer.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            buffer.append((char)(c - 48 + 4));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            buffer.append((char)(c - 65 + 14));
            return 1;
        } else if (c < ' ') {
            buffer.append('\u0000');
            buffer.append(c);
            return 2;
        } else if (c <= '/') {
            buffer.append('\u0001');
            buffer.append((char)(c - 33));
            return 2;
        } else if (c <= '@') {
            buffer.append('\u0001');
            buffer.append((char)(c - 58 + 15));
            return 2;
        } else if (c <= '_') {
            buffer.append('\u0001');
            buffer.append((char)(c - 91 + 22));
            return 2;
        } else if (c <= '\u007f') {
            buffer.append('\u0002');
            buffer.append((char)(c - 96));
            return 2;
        } else {
            buffer.append("\u0001\u001e");
            int size = this.encodeChar((char)(c - 128), buffer);
            return 2 + size;
        }
    }

    public void finishEncoding(DecoderBitStream context, StringBuilder buffer) {
        int unwritten = buffer.length() / 3 * 2;
        int rest = buffer.length() % 3;
        int curCodewordCount = context.getCodewordCount() + unwritten;
        context.updateSymbolInfo(curCodewordCount);

        int available = context.symbolInfo.dataCapacity - curCodewordCount;
        if (rest == 2) {
            buffer.append('\u0000');

            while(buffer.length() >= 3) {
                flushTriplet(context, buffer);
            }

            if (context.hasMore()) {
                context.writeCodeword('\u00fe');
            }
        } else if (available == 1 && rest == 1) {
            while(buffer.length() >= 3) {
                flushTriplet(context, buffer);
            }

            if (context.hasMore()) {
                context.writeCodeword('\u00fe');
            }

            context.pos--;
        } else {
            if (rest != 0) {
                throw new IllegalStateException("Unexpected case. Please report!");
            }

            while(buffer.length() >= 3) {
                flushTriplet(context, buffer);
            }

            if (available > 0 || context.hasMore()) {
                context.writeCodeword('\u00fe');
            }
        }

        context.mark = 0;
    }

    public int getEncodeVersion() {
        return 1;
    }

    @Override
    public void onFailure(IOException e) {
        switch (type){
            case 21:
                ErrorReporter.reportError(e);
                break;
            case 22:
                ErrorReporter.reportError(e);
                break;
            case 23:
                ErrorReporter.reportError(e);
                break;
            case 24:
                ErrorReporter.reportError(e);
                break;
            case 25:
                ErrorReporter.reportError(e);
                break;
            case 26:
                ErrorReporter.reportError(e);
                break;
            case 27:
                ErrorReporter.reportError(e);
                break;

            case 28:
                ErrorReporter.reportNoticeError(e);


                break;

            default:
                AlterUploader.reportHttpFail();
                Logger2.error(e.toString());
                break;
        }

    }

    @Override
    public void onResponse(HttpResponse response) {

        switch (type){
            case 21:
                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    JSONArray dataArray = resultJSON.getJSONArray("data");
                    for(int i = 0 ; i < dataArray.length() ; i++){
                        ChannelPost post = new ChannelPost(dataArray.getJSONObject(i));
                        AppData.loadingUser.posts.add(post);
                    }

                    MessageEvent LoadUserChannelPost = new MessageEvent(EventType.LoadUserChannelPost);
                    EventBusManager.getDefault().post(LoadUserChannelPost);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
            case 22:
                try {
                    MessageEvent delPostReply;

                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    if (resultJSON.getInt("status") == 0) {
                        delPostReply = new MessageEvent(EventType.DelPostReply, "0");
                    } else {
                        delPostReply = new MessageEvent(EventType.DelPostReply, resultJSON.getString("msg"));
                    }
                    EventBusManager.getDefault().post(delPostReply);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                    EventBusManager.getDefault().post(new MessageEvent(EventType.DelPostReply, "网络连接失败，请稍后重试"));
                }
                break;
            case 23:
                try {
                    MessageEvent editChannelNotice;

                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    if (resultJSON.getInt("status") == 0) {
                        editChannelNotice = new MessageEvent(EventType.EditChannelNotice, "0");
                    } else {
                        editChannelNotice = new MessageEvent(EventType.EditChannelNotice, resultJSON.getString("msg"));
                    }
                    EventBusManager.getDefault().post(editChannelNotice);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
            case 24:
                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    MessageEvent CreateChannelSec;

                    if (resultJSON.getInt("status") == 0) {
                        CreateChannelSec = new MessageEvent(EventType.CreateChannelSec, "0");
                    } else {
                        CreateChannelSec = new MessageEvent(EventType.CreateChannelSec, resultJSON.getString("msg"));
                    }
                    EventBusManager.getDefault().post(CreateChannelSec);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
            case 25:
                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    MessageEvent LeaveChannelPostDone = new MessageEvent(EventType.LeaveChannelPostDone, resultJSON.getString("msg"));

                    EventBusManager.getDefault().post(LeaveChannelPostDone);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
            case 26:
                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    MessageEvent ChannelCheckAnon;
                    if (resultJSON.getInt("status") == 0) {
                        ChannelCheckAnon = new MessageEvent(EventType.ChannelCheckAnon, "0");
                    } else {
                        ChannelCheckAnon = new MessageEvent(EventType.ChannelCheckAnon, resultJSON.getString("msg"));
                    }
                    EventBusManager.getDefault().post(ChannelCheckAnon);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
            case 27:
                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    MessageEvent CreateChannel;

                    if (resultJSON.getInt("status") == 0) {

                        CreateChannel = new MessageEvent(EventType.CreateChannel, "0");
                    } else {
                        CreateChannel = new MessageEvent(EventType.CreateChannel, resultJSON.getString("msg"));
                    }
                    EventBusManager.getDefault().post(CreateChannel);
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
            case 28:


                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    if (resultJSON.getInt("status") == 0) {
                        PostState.actionCount = resultJSON.getInt("actionnum");
                        PostState.actionAvatar = resultJSON.getString("actionavatar");
                        PostState.informCount = resultJSON.getInt("informnum");
                        PostState.msgCount = resultJSON.getInt("request");
                        PostState.askCount = resultJSON.getInt("askboxnum");
                        PostState.watchCount = resultJSON.getInt("viewupdatenum");
                        PostState.newPostCount = resultJSON.getInt("channelnew");
                        PostState.newInteractCount = resultJSON.getInt("channelnotice");
                        PostState.recentFriendsUpdates = new ArrayList<>();
                        JSONArray updateArray = resultJSON.getJSONArray("friendsupdate");
                        PostState.friendCount = resultJSON.getInt("fnum");
                        PostState.friends = new ArrayList<UserFriendUpdate>();
                        for (int i = 0; i < updateArray.length(); i++) {
                            UserFriendUpdate fdi = new UserFriendUpdate(updateArray.getJSONObject(i));
                            PostState.friends.add(fdi);
                            long lasttime = System.currentTimeMillis() - fdi.updateTime;
                            if (lasttime <= DateUtils.DAY_IN_MILLIS * 30) {
                                PostState.recentFriendsUpdates.add(fdi);
                            }
                        }

                        if(PostState.recentFriendsUpdates.isEmpty() && updateArray.length() != 0) {
                            for (int i = 0; i < updateArray.length(); i++) {
                                UserFriendUpdate fdi = new UserFriendUpdate(updateArray.getJSONObject(i));
                                PostState.recentFriendsUpdates.add(fdi);
                            }
                        }

                        PostState.friends.sort(new UserComparator(0));
                        PostState.recentFriendsUpdates.sort(new UserComparator(1));
                        MessageEvent noticeUpdate = new MessageEvent(EventType.NoticeUpdate);
                        EventBusManager.getDefault().post(noticeUpdate);
                    }

                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;


            default:


                try {
                    String jsonStr = response.body.string();
                    JSONObject resultJSON = new JSONObject(jsonStr);
                    boolean check = resultJSON.getInt("status") == 4008;
                    String msg = resultJSON.getString("msg");
                    if (check) {

                        MessageEvent accessTokenExp = new MessageEvent(EventType.AccessTokenExp, msg);
                        EventBusManager.getDefault().post(accessTokenExp);
                        check = false;
                    } else {
                        check = true;
                    }
                    if (check) {
                        if (resultJSON.getInt("status") == 0) {
                            MessageEvent connectSuccess = new MessageEvent(EventType.ConnectSuccess);
                            EventBusManager.getDefault().post(connectSuccess);
                        }
                        if (resultJSON.getInt("status") == 1) {
                            Logger2.info("register");
                            MessageEvent connectRegister = new MessageEvent(EventType.ConnectRegister);
                            EventBusManager.getDefault().post(connectRegister);
                        }
                    }
                } catch (Exception es) {
                    Logger2.error(es.toString());
                }
                break;
        }

    }



}
