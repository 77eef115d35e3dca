/*
 * Collects static helpers that many screens call. Request builders send GET or POST calls through
 * HttpClient, each with a callback object built from a numeric code. Media helpers scan a folder
 * into picture-selector items, and bitmap helpers scale, JPEG-encode, capture and blur images.
 * Several paged loads take their cursor from the smallest id in a cached list, so the next page
 * follows on from what is already cached. The blur code shares the lazily created RenderScript and
 * the lastBlurTime field, and sendLog fills AppState.token from the same SNdata preferences that
 * saveString and getSharedString use.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.os.ExecutorCompat;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.SortUtils;
import okhttp3.Request;
import com.melriza.socialname.R;
import com.melriza.socialname.SNApp;

import razerdp.util.PopupUiUtils;

import java.io.ByteArrayOutputStream;
import java.io.CharConversionException;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.io.WriteAbortedException;
import java.math.BigInteger;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.MappedByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.zip.ZipException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public abstract class AlterUploader {

    public static String emptyText = "";
    public static String emptyLabel = "";

    /**
     * Start time of the latest blurBitmap call, in epoch milliseconds. The elapsed time logged at
     * the end of a blur is measured from it, so overlapping blurs on different threads overwrite
     * this one shared value.
     */
    public static long lastBlurTime;
    /**
     * Created lazily by blurBitmap under a lock on AlterUploader.class. It is volatile so the
     * unlocked first null check sees a fully published instance, and that one instance is reused
     * by every later blur.
     */
    public static volatile RenderScript renderScript;

    public static int minIndex = -1;
    public static int maxIndex = -1;

    public static int counter = 0;

    public static boolean loaded = false;
    public static String defaultId = "0";
    public static boolean ready = false;

    public static UploadState state;

    /** Set by SNApp from the package info and Build.BRAND. */
    public static String versionName;
    public static int versionCode;
    public static String brand;
    /** From /cfg: ic, sw (word list version), v (latest version) and t (the step a newer version needs). */
    public static boolean icFlag;
    public static String swVersion;
    public static int latestVersion;
    public static int versionStep;
    /** The QQ SDK instance SNApp creates; null when creation failed. */
    public static Tencent qqClient;
    /** Set when a profile field was saved, so EditProfileActivity redraws its rows. */
    public static boolean profileChanged;

    /**
     * Lists the files of one directory as LocalMedia items for the picture selector, filtered by
     * the selector's global config. Returns null for an empty path, and an empty list when the
     * directory is missing or cannot be listed. Zero-length files are dropped. Items are not
     * sorted and keep the order listFiles returns.
     */
    public static ArrayList scanDirectory(Context context, String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return null;
        ArrayList mediaList = new ArrayList();

        File directory = new File(dirPath);
        if (directory.exists()) {
            File[] files = directory.listFiles(new ImageFileFilter());
            if (files == null) {
                return mediaList;
            }
            SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
            MessageDigest messageDigest;
            try {
                // MD5 only turns the path into a stable numeric id. When the algorithm is
                // unavailable, the file time in seconds becomes the id, and that value can repeat
                // across files.
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                messageDigest = null;
            }
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                String mimeType = MediaUtils.getMimeTypeFromMediaUrl(filePath);
                // chooseMode 1, 2 and 3 require image, video and audio types respectively; any
                // other mode lets every type through this first check.
                if (!(config.chooseMode == 1 && !PostDraftState.isImage(mimeType)
                        || config.chooseMode == 2 && !PostDraftState.isVideo(mimeType)
                        || config.chooseMode == 3 && !PostDraftState.isAudio(mimeType))) {
                    // In modes 1 to 3 a null or empty queryOnlyList accepts every type of that
                    // kind; GIFs are dropped unless config.isGif.
                    if ((config.chooseMode < 1 || config.chooseMode > 3 || config.queryOnlyList == null
                            || config.queryOnlyList.size() <= 0 || config.queryOnlyList.contains(mimeType))
                            && (config.isGif || !PictureMimeType.isHasGif(mimeType))) {
                        long size = file.length();
                        if (size > 0L) {
                            long mediaId;
                            if (messageDigest != null) {
                                messageDigest.update(filePath.getBytes());
                                // digest() resets the MessageDigest, so the same instance serves
                                // every file. longValue keeps only the low 64 bits of the 128-bit
                                // hash, so the id can be negative.
                                mediaId = new BigInteger(1, messageDigest.digest()).longValue();
                            } else {
                                mediaId = file.lastModified() / 1000L;
                            }
                            // Every file of the directory gets the same bucket id, derived from
                            // the directory name's hashCode.
                            long groupId = AppState.hashToLong(directory.getName().hashCode());
                            long timestamp = file.lastModified() / 1000L;
                            int width, height;
                            long duration;
                            if (PostDraftState.isVideo(mimeType)) {
                                MediaExtraInfo mediaInfo = MediaUtils.getVideoSize(context, filePath);
                                width = mediaInfo.getWidth();
                                height = mediaInfo.getHeight();
                                duration = mediaInfo.getDuration();
                            } else if (PostDraftState.isAudio(mimeType)) {
                                MediaExtraInfo mediaInfo = MediaUtils.getAudioSize(context, filePath);
                                width = mediaInfo.getWidth();
                                height = mediaInfo.getHeight();
                                duration = mediaInfo.getDuration();
                            } else {
                                MediaExtraInfo mediaInfo = MediaUtils.getImageSize(context, filePath);
                                width = mediaInfo.getWidth();
                                height = mediaInfo.getHeight();
                                duration = 0L;
                            }
                            // Video and audio files without a duration are skipped
                            if ((PostDraftState.isVideo(mimeType) || PostDraftState.isAudio(mimeType)) && duration == 0L) continue;
                            LocalMedia mediaItem = new LocalMedia();
                            mediaItem.setId(mediaId);
                            mediaItem.setPath(filePath);
                            mediaItem.setRealPath(filePath);
                            mediaItem.setFileName(file.getName());
                            mediaItem.setParentFolderName(directory.getName());
                            mediaItem.setDuration(duration);
                            mediaItem.setChooseModel(config.chooseMode);
                            mediaItem.setMimeType(mimeType);
                            mediaItem.setWidth(width);
                            mediaItem.setHeight(height);
                            mediaItem.setSize(size);
                            mediaItem.setBucketId(groupId);
                            mediaItem.setDateAddedTime(timestamp);
                            // The sandbox path is set only from API 29, where it equals the real
                            // path; older versions leave it null.
                            mediaItem.setSandboxPath(Build.VERSION.SDK_INT >= 29 ? filePath : null);
                            mediaList.add(mediaItem);
                        }
                    }
                }
            }
        }
        return mediaList;
    }

    /**
     * Builds one folder entry from scanDirectory's result. After SortUtils.sortLocalMediaAddedTime
     * orders the items, the first item supplies the folder name, cover path, MIME type and bucket
     * id, and the whole list becomes the folder data. Returns null when the path is empty or no
     * usable media was found.
     */
    public static LocalMediaFolder getLatestSummary(Context context, String folderPath) {
        ArrayList folders = scanDirectory(context, folderPath);
        LocalMediaFolder summary = null;
        if (folders != null && folders.size() > 0) {
            SortUtils.sortLocalMediaAddedTime(folders);
            LocalMedia item = (LocalMedia) folders.get(0);
            summary = new LocalMediaFolder();
            summary.setFolderName(item.getParentFolderName());
            summary.setFirstImagePath(item.getPath());
            summary.setFirstMimeType(item.getMimeType());
            summary.setBucketId(item.getBucketId());
            summary.setFolderTotalNum(folders.size());
            summary.setData(folders);
        }
        return summary;
    }

    /**
     * Pages notices older than the cache. The cursor is the smallest id in
     * InformNoticeCache.listcache, for example 42 for cached ids 50, 42 and 47. A null or empty
     * cache leaves Long.MAX_VALUE, which asks for the newest page.
     */
    public static void loadNotices() {
        HashMap params = new HashMap();
        ArrayList cache = InformNoticeCache.listcache;
        long maxId = Long.MAX_VALUE;
        if (cache != null) {
            for (NoticeItem item : (ArrayList<NoticeItem>) cache) {
                if (item.id < maxId) {
                    maxId = item.id;
                }
            }
        }
        params.put("max", String.valueOf(maxId));
        HttpClient.get("/user/inotice", params, new AvatarCallback(28));
    }

    /**
     * Passes category as type and the caller's start index as last, unchanged; NetCallback with
     * code 10 handles the reply.
     */
    public static void loadBackgrounds(int category, int startIndex) {
        HashMap params = new HashMap();
        params.put("type", String.valueOf(category));
        params.put("last", String.valueOf(startIndex));
        HttpClient.get("/bg/more", params, new NetCallback(10));
    }

    /**
     * Uses the same smallest-id cursor as loadNotices, over PostState.myPosts, starting from
     * Integer.MAX_VALUE.
     */
    public static void loadMyPosts() {
        HashMap params = new HashMap();
        int maxId = Integer.MAX_VALUE;
        ArrayList posts = PostState.myPosts;
        // Cached ids are used as the cursor only while PostState.loadingMe is false; otherwise
        // Integer.MAX_VALUE requests from the top.
        if (posts != null && !PostState.loadingMe) {
            for (PostData story : (ArrayList<PostData>) posts) {
                if (story.postId < maxId) {
                    maxId = (int) story.postId;
                }
            }
        }
        params.put("value", String.valueOf(maxId));
        HttpClient.get("/post/me", params, new ApiCallback2(2));
    }

    /**
     * When the image is already in PicCache's memory layer, the GlideJob event is posted at once
     * and nothing is downloaded. Otherwise the download runs asynchronously on the shared OkHttp
     * client, and DownloadCallback gets both the URL and the cache file name.
     */
    public static void cacheImage(String url) {
        String fileName = PicCache.getFileName(url);
        if (PicCache.getFromMemory(fileName) != null) {
            EventBusManager.getBus().post(new MessageEvent(EventType.GlideJob, url));
            return;
        }
        DownloadCallback callback = new DownloadCallback(url, fileName);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        FriendsState.getNetClient().newCall(requestBuilder.build()).enqueue(callback);
    }

    public static void loadReplies(String openid, String postId) {
        HashMap params = LayoutUtils.mapOf("openid", openid);
        params.put("pid", String.valueOf(postId));
        HttpClient.get("/post/reply/load", params, new NetCallback(2));
    }

    /**
     * The list already cached under the tag/openid key is handed to PickerContext together with
     * the key, so the response handler can work with the earlier pages.
     */
    public static void loadTagPosts(int max, long tagId, String openid) {
        HashMap params = LayoutUtils.mapOf("openid", openid);
        params.put("tagid", String.valueOf(tagId));
        params.put("max", String.valueOf(max));
        String cacheKey = CacheRegistry.buildKey(tagId, openid);
        List context = (List) CacheRegistry.cache.get(cacheKey);
        HttpClient.get("/post/tag", params, new PickerContext(cacheKey, context));
    }

    /**
     * Builds the same /post/tag request as loadTagPosts; only the parameter order and the int tag
     * id differ.
     */
    public static void loadTagPostsWithFilter(String openid, int tagId, int lastId) {
        HashMap params = LayoutUtils.mapOf("openid", openid);
        params.put("tagid", String.valueOf(tagId));
        params.put("max", String.valueOf(lastId));
        String cacheKey = CacheRegistry.buildKey(tagId, openid);
        List context = (List) CacheRegistry.cache.get(cacheKey);
        HttpClient.get("/post/tag", params, new PickerContext(cacheKey, context));
    }

    /**
     * Maps the whole content behind a URI read-only into memory. The buffer stays usable after
     * try-with-resources closes the channel and the descriptor, because a MappedByteBuffer does
     * not depend on its channel once it is created. Returns null when the resolver gives no
     * descriptor or any IOException occurs.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (fd == null) {
                return null;
            }

            try (
                    FileInputStream in = new FileInputStream(fd.getFileDescriptor());
                    FileChannel channel = in.getChannel()
            ) {

                long size = channel.size();

                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * type must be nonzero, since 0 throws NullPointerException. The server receives type - 1, so
     * type 1 is sent as mod 0 and type 2 as mod 1.
     */
    public static void setNoticeFriend(String openid, int type) {
        HashMap params = LayoutUtils.mapOf("openid", openid);
        if (type == 0) {
            throw new NullPointerException();
        }
        params.put("mod", String.valueOf(type - 1));
        HttpClient.get("/user/noticefriend", params, new ApiCallback(5));
    }

    /**
     * Logs the failure and broadcasts HttpFail on the event bus so subscribed screens can react;
     * nothing is retried here.
     */
    public static void reportHttpFail() {
        Logger2.warn("http fail");
        EventBusManager.getBus().post(new MessageEvent(EventType.HttpFail));
    }

    public static void likePost(String openid, String postId) {
        HashMap params = new HashMap();
        params.put("openid", openid);
        params.put("pid", postId);
        HttpClient.get("/post/like", params, new CodeResponseHandler(2));
    }

    /**
     * Asks the server for count upload tokens. ApiResultCallback is given the caller's two event
     * types, so the caller chooses which events signal success and failure.
     */
    public static void requestFileToken(int count, EventType onSuccess, EventType onFail) {
        HashMap params = new HashMap();
        params.put("num", String.valueOf(count));
        HttpClient.get("/file/token", params, new ApiResultCallback(2, onSuccess, onFail));
    }

    /**
     * Uploads the bytes asynchronously to the sn-pic bucket under fileName through the OSS client
     * held in ArgChecks.ossClient. OssUploadCallback gets the caller's success and failure event
     * types.
     */
    public static void uploadPicture(String fileName, byte[] data, EventType onSuccess, EventType onFail) {
        PutObjectRequest request = new PutObjectRequest("sn-pic", fileName, data);
        ArgChecks.ossClient.asyncPutObject(request, new OssUploadCallback(onSuccess, onFail));
    }

    /**
     * Only 3, 5, 9, 14, 15 and 16 are recognised; every other value, negative ones included,
     * returns defaultMode unchanged.
     */
    public static PorterDuff.Mode toPorterDuffMode(int colorMode, PorterDuff.Mode defaultMode) {
        switch (colorMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Sends a usage log before the post request: code 14 when isPrivate is 0, and 21 for any other
     * value. The post then goes as a form POST with mediaId as picnum, the upload token as ticket
     * and isPrivate as real.
     */
    public static void makePost(String content, int mediaId, long tagId, String token, int isPrivate, EventType onSuccess, EventType onFail) {
        if (isPrivate == 0) {
            sendLog(14);
        } else {
            sendLog(21);
        }
        HashMap params = LayoutUtils.mapOf("content", content);
        params.put("tagid", String.valueOf(tagId));
        params.put("picnum", String.valueOf(mediaId));
        params.put("ticket", token);
        params.put("real", String.valueOf(isPrivate));
        HttpClient.post("/post/make", params, new ApiResultCallback(1, onSuccess, onFail));
    }

    /**
     * Validates and filters the request before handing it to Activity.requestPermissions. Below
     * API 33, POST_NOTIFICATIONS is not a runtime permission, so it is removed. If nothing
     * remains, the method returns without requesting and no result callback follows. For example,
     * [CAMERA, POST_NOTIFICATIONS] on API 31 becomes [CAMERA].
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        HashSet ignoredIndices = new HashSet();
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.isEmpty(permissions[i])) {
                // Any null or empty entry aborts the whole request before anything is filtered or
                // sent.
                throw new IllegalArgumentException("Permission request for permissions "
                        + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            if (Build.VERSION.SDK_INT < 33
                    && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                ignoredIndices.add(i);
            }
        }
        int ignoredCount = ignoredIndices.size();
        String[] filteredPermissions = permissions;
        if (ignoredCount > 0) {
            if (ignoredCount == permissions.length) {
                return;
            }
            // Copies the kept entries in their original order; index counts only the kept entries.
            filteredPermissions = new String[permissions.length - ignoredIndices.size()];
            int index = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (!ignoredIndices.contains(i)) {
                    filteredPermissions[index] = permissions[i];
                    index++;
                }
            }
        }
        if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
            ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).getClass();
        }
        activity.requestPermissions(filteredPermissions, requestCode);
    }

    /**
     * Writes to the private SNdata preferences that getSharedString reads. apply() makes the value
     * visible in memory at once and writes it to disk asynchronously.
     */
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("SNdata", 0).edit().putString(key, value).apply();
    }

    public static void selectFriend(int action, String targetOpenid) {
        HashMap params = LayoutUtils.mapOf("openid", targetOpenid);
        params.put("op", String.valueOf(action));
        HttpClient.get("/user/selectfriend", params, new ChannelUseResponseHandler(29));
    }

    /**
     * On the main thread the toast uses the application context, so it does not keep the caller
     * alive. From another thread it is posted through the activity's runOnUiThread. With a
     * non-Activity context off the main thread, nothing is shown. myLooper is null on threads
     * without a looper, which is why it is checked first.
     */
    public static void showToast(Context context, String message) {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            android.widget.Toast.makeText(context.getApplicationContext(), message, android.widget.Toast.LENGTH_SHORT).show();
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable(2, context, message));
        }
    }

    /**
     * ReplyModeHelper.modeToString turns configType into the op string; value is sent as it is.
     */
    public static void setAskConfig(int configType, int value) {
        HashMap params = new HashMap();
        params.put("op", ReplyModeHelper.modeToString(configType));
        params.put("val", String.valueOf(value));
        HttpClient.get("/askme/config/set", params, new ApiCallback(8));
    }

    /**
     * The position argument is sent as the post id pid, with operation as op.
     */
    public static void setPostTop(String openid, int position, int operation) {
        HashMap params = LayoutUtils.mapOf("openid", openid);
        params.put("pid", String.valueOf(position));
        params.put("op", String.valueOf(operation));
        HttpClient.get("/post/uptop", params, new NetCallback(4));
    }

    /**
     * Throws IllegalStateException off the main thread. assertMainThread makes the same check
     * through Preconditions with a different message.
     */
    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    /**
     * The box type's mode selects the list and lastId is the paging cursor. MultiHandler gets the
     * type so it knows which list the response belongs to.
     */
    public static void loadAskBox(AskBoxType boxType, long lastId) {
        HashMap params = new HashMap();
        params.put("mod", String.valueOf(boxType.mode));
        params.put("max", String.valueOf(lastId));
        HttpClient.get("/askbox/load", params, new MultiHandler(18, boxType));
    }

    /**
     * Sends one usage event straight through the shared OkHttp client rather than HttpClient.get,
     * with Connection: close and a signed X-S header. The token comes from AppState.token, or else
     * from the SNdata preferences of the current activity or the application context. The lookup
     * result is stored back into AppState.token.
     */
    public static void sendLog(int eventCode) {
        HashMap params = new HashMap();
        params.put("value", String.valueOf(ReplyModeHelper.modeToValue(eventCode)));
        CodeResponseHandler callback = new CodeResponseHandler(7);
        Request.Builder builder = new Request.Builder();
        // Timestamp in seconds. now % 4, a value from 0 to 3, is passed as sign's first argument,
        // and the same timestamp as a string is passed with the path and parameters.
        long now = System.currentTimeMillis() / 1000L;
        String token = AppState.token;
        if (token == null) {
            BaseActivity activity = AppState.currentActivity;
            if (activity != null) {
                // getSharedString returns an empty string when no token was saved, so
                // AppState.token then becomes empty rather than null. Only when neither context
                // exists does it stay null.
                token = getSharedString(activity, "token");
            } else {
                Context appContext = SNApp.appContext;
                if (appContext != null) {
                    token = getSharedString(appContext, "token");
                }
            }
            AppState.token = token;
        }
        builder.addHeader("X-T", AppState.token);
        builder.addHeader("Connection", "close");
        builder.addHeader("X-S", HttpClient.sign((int) (now % 4L), "/log", String.valueOf(now), params));
        // The log URL comes from the sn.log system property, with the built-in address as
        // fallback.
        HttpClient.attachParams(builder, System.getProperty("sn.log", "https://server.example/log"), params);
        FriendsState.getNetClient().newCall(builder.build()).enqueue(callback);
    }

    /**
     * Scales by the smaller of targetSize/width and targetSize/height, but never below 0.7, and
     * enlarges small images. For 4000x3000 with target 2400 the factor min(0.6, 0.8) = 0.6 is
     * raised to 0.7, giving about 2800x2100. A 32x32 bitmap with target 64 is doubled.
     * createBitmap gets the source size, and the matrix does the scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetSize) {
        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();
        float scaleFactor = Math.max(0.7f,
                (float) Math.min(targetSize * 1.0 / originalWidth, targetSize * 1.0 / originalHeight));
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        int scaledWidth = (int) originalWidth;
        int scaledHeight = (int) originalHeight;
        return Bitmap.createBitmap(bitmap, 0, 0, scaledWidth, scaledHeight, matrix, true);
    }

    public static void alter(int mediaId, int action, String secret, String content) {
        HashMap params = LayoutUtils.mapOf("sec", secret);
        params.put("picnum", String.valueOf(mediaId));
        params.put("content", content);
        params.put("type", String.valueOf(action));
        HttpClient.post("/alter", params, new ApiCallback2(6));
    }

    /**
     * Only bitmaps with a side over 3000 pixels are scaled first, through scaleBitmap with target
     * 2400, so a 4000x3000 photo is encoded at about 2800x2100. It encodes at JPEG quality 70. A
     * failed compress is only logged, and the possibly empty byte array is still returned.
     */
    public static byte[] compressJpeg(Bitmap bitmap) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        float width = (float) bitmap.getWidth();
        Bitmap processedBitmap = (!((float) bitmap.getHeight() > 3000.0f || width > 3000.0f) ? bitmap : scaleBitmap(bitmap, 2400));
        if (!processedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, buffer)) {
            Logger2.error("jpg compress fail");
        }
        return buffer.toByteArray();
    }

    /**
     * Starts at target 64 and quality 40, then retries while the bytes exceed 65536. Each retry
     * lowers the target by 8 and the quality by 5, so at most eight retries run, ending at quality
     * 0. Because scaleBitmap never goes below 0.7, a lower target changes the size only for small
     * images; larger ones just lose quality. The result can still exceed 64 KB.
     */
    public static byte[] compressThumbnail(Bitmap bitmap) {
        int targetSize = 64;
        int quality = 40;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (!scaleBitmap(bitmap, 64).compress(Bitmap.CompressFormat.JPEG, 40, buffer)) {
            Logger2.error("jpg compress fail");
        }
        byte[] result = buffer.toByteArray();
        // Shrink size and quality step by step until the thumbnail fits in 64 KB
        while (result.length > 65536 && quality > 0) {
            targetSize -= 8;
            quality -= 5;
            buffer = new ByteArrayOutputStream();
            Bitmap scaledBitmap = scaleBitmap(bitmap, targetSize);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int compressQuality = quality;
            if (!scaledBitmap.compress(format, compressQuality, buffer)) {
                Logger2.error("jpg compress fail");
            }
            result = buffer.toByteArray();
        }
        // These are the same bytes as result, since buffer still holds the last encoding.
        return buffer.toByteArray();
    }

    /**
     * Blurs with RenderScript when possible, otherwise with a software stack blur, then scales to
     * targetWidth x targetHeight. On the RenderScript path the blurred pixels are written back
     * into the passed bitmap, which is then recycled, so callers must not use it afterwards. The
     * software path works on a copy and does not recycle the input. Returns null for a null or
     * recycled input.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int targetWidth, int targetHeight) {
        lastBlurTime = System.currentTimeMillis();
        LogHelper.log(1, "BlurHelper", "脚本模糊");
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (renderScript == null) {
            synchronized (AlterUploader.class) {
                if (renderScript == null) {
                    renderScript = RenderScript.create(context.getApplicationContext());
                }
            }
        }
        RenderScript rs = renderScript;
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());

        ScriptIntrinsicBlur scriptBlur = null;
        try {
            // Only an unsupported-element message triggers the retry with RGBA8888 elements. Any
            // other rejection leaves scriptBlur null, and the software path runs.
            scriptBlur = ScriptIntrinsicBlur.create(rs, input.getElement());
        } catch (RSIllegalArgumentException e) {
            if (e.getMessage() != null && e.getMessage().contains("Unsuported element type")) {
                scriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            }
        }

        if (scriptBlur != null) {
            float radius = 20.0f;
            // The requested 20 is clamped to 10, so both paths blur with an effective radius of
            // 10.
            float clampedRadius = Math.max(0.0f, Math.min(10.0f, radius));
            scriptBlur.setRadius(clampedRadius);
            scriptBlur.setInput(input);
            scriptBlur.forEach(output);
            // The blur result overwrites the source bitmap's pixels, and only then is the scaled
            // copy taken from it.
            output.copyTo(bitmap);
            input.destroy();
            output.destroy();
            Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            bitmap.recycle();

            long elapsed = System.currentTimeMillis() - lastBlurTime;
            if (LogHelper.enabled.get()) {
                showToast(context, "模糊用时：【" + elapsed + "ms】");
            }
            LogHelper.log(1, "BlurHelper", "模糊用时：【" + elapsed + "ms】");
            return resultBitmap;
        } else {
            LogHelper.log(4, "BlurHelper", "脚本模糊失败，转fastBlur");
            input.destroy();
            output.destroy();
        }

        // Reached only after the RenderScript path gave up; its allocations are already destroyed
        // here.
        if (bitmap.isRecycled()) {
            return null;
        }
        // Software stack blur on a copy, used when the RenderScript blur is unavailable
        float radius = 20.0f;
        float clampedRadius = Math.max(0.0f, Math.min(10.0f, radius));
        int radiusInt = (int) clampedRadius;
        Bitmap bluredBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (radiusInt < 1) {
            bluredBitmap = null;
        } else {
            int width = bluredBitmap.getWidth();
            int height = bluredBitmap.getHeight();
            int[] pixels = new int[width * height];
            bluredBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxIndexX = width - 1;
            int maxIndexY = height - 1;
            // For radius 10 the window spans 21 pixels. kernelStack keeps those 21 RGB triples as
            // a ring, so each pixel costs a constant amount of work whatever the radius.
            int kernelSize = radiusInt + radiusInt + 1;
            int[] redChannel = new int[width * height];
            int[] greenChannel = new int[width * height];
            int[] blueChannel = new int[width * height];
            int[] indexArray = new int[Math.max(width, height)];
            // Weights rise from 1 at the window edges to radius+1 at the centre, so they add up to
            // (radius+1)^2: for radius 10, divisor is 11 and divisorSquared is 121.
            // lookupTable[sum] equals sum / 121, and the table holds 121 * 256 entries to cover
            // the largest sum, 255 * 121.
            int divisor = (kernelSize + 1) >> 1;
            int divisorSquared = divisor * divisor;
            int[] lookupTable = new int[divisorSquared * 256];
            for (int i = 0; i < lookupTable.length; i++) {
                lookupTable[i] = i / divisorSquared;
            }
            int[][] kernelStack = new int[kernelSize][3];
            int stackIndex = radiusInt + 1;
            int pixelIndex = 0;
            int rowOffset = 0;
            for (int y = 0; y < height; y++) {
                // Horizontal pass: each row is read from pixels, and the results go to the
                // separate red, green and blue arrays, leaving pixels intact so the original alpha
                // survives.
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;
                int outSumR = 0;
                int outSumG = 0;
                int outSumB = 0;
                int inSumR = 0;
                int inSumG = 0;
                int inSumB = 0;
                for (int i = -radiusInt; i <= radiusInt; i++) {
                    // Positions left of the row start are clamped to column 0, repeating the edge
                    // pixel; the weight is radius+1-|i|.
                    int pixel = pixels[Math.min(maxIndexX, Math.max(i, 0)) + pixelIndex];
                    int[] kernel = kernelStack[i + radiusInt];
                    kernel[0] = (pixel & 0xFF0000) >> 16;
                    kernel[1] = (pixel & 0x00FF00) >> 8;
                    kernel[2] = pixel & 0x0000FF;
                    int weight = stackIndex - Math.abs(i);
                    sumR += kernel[0] * weight;
                    sumG += kernel[1] * weight;
                    sumB += kernel[2] * weight;
                    // outSum collects the centre and left half, inSum the right half. Each step
                    // subtracts outSum and adds inSum, which shifts the triangular weighted sum by
                    // one pixel.
                    if (i > 0) {
                        inSumR += kernel[0];
                        inSumG += kernel[1];
                        inSumB += kernel[2];
                    } else {
                        outSumR += kernel[0];
                        outSumG += kernel[1];
                        outSumB += kernel[2];
                    }
                }
                int kernelIndex = radiusInt;
                for (int x = 0; x < width; x++) {
                    redChannel[pixelIndex] = lookupTable[sumR];
                    greenChannel[pixelIndex] = lookupTable[sumG];
                    blueChannel[pixelIndex] = lookupTable[sumB];
                    sumR -= outSumR;
                    sumG -= outSumG;
                    sumB -= outSumB;
                    // The ring slot leaving the window on the left is reused for the pixel
                    // entering on the right.
                    int[] outgoingKernel = kernelStack[(kernelIndex - radiusInt + kernelSize) % kernelSize];
                    outSumR -= outgoingKernel[0];
                    outSumG -= outgoingKernel[1];
                    outSumB -= outgoingKernel[2];
                    // During the first row, indexArray caches the clamped column of the pixel
                    // entering the window at each x; later rows reuse it.
                    if (y == 0) {
                        indexArray[x] = Math.min(x + radiusInt + 1, maxIndexX);
                    }
                    int nextPixel = pixels[rowOffset + indexArray[x]];
                    outgoingKernel[0] = (nextPixel & 0xFF0000) >> 16;
                    outgoingKernel[1] = (nextPixel & 0x00FF00) >> 8;
                    outgoingKernel[2] = nextPixel & 0x0000FF;
                    inSumR += outgoingKernel[0];
                    inSumG += outgoingKernel[1];
                    inSumB += outgoingKernel[2];
                    sumR += inSumR;
                    sumG += inSumG;
                    sumB += inSumB;
                    kernelIndex = (kernelIndex + 1) % kernelSize;
                    int[] incomingKernel = kernelStack[kernelIndex % kernelSize];
                    outSumR += incomingKernel[0];
                    outSumG += incomingKernel[1];
                    outSumB += incomingKernel[2];
                    inSumR -= incomingKernel[0];
                    inSumG -= incomingKernel[1];
                    inSumB -= incomingKernel[2];
                    pixelIndex++;
                }
                rowOffset += width;
            }
            // Vertical pass: reads the horizontal results column by column and writes RGB back
            // into pixels, keeping each pixel's original alpha byte.
            for (int x = 0; x < width; x++) {
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;
                int outSumR = 0;
                int outSumG = 0;
                int outSumB = 0;
                int inSumR = 0;
                int inSumG = 0;
                int inSumB = 0;
                int pixelPosition = -radiusInt * width;
                for (int i = -radiusInt; i <= radiusInt; i++) {
                    int index = Math.max(0, pixelPosition) + x;
                    int[] kernel = kernelStack[i + radiusInt];
                    kernel[0] = redChannel[index];
                    kernel[1] = greenChannel[index];
                    kernel[2] = blueChannel[index];
                    int weight = stackIndex - Math.abs(i);
                    sumR += redChannel[index] * weight;
                    sumG += greenChannel[index] * weight;
                    sumB += blueChannel[index] * weight;
                    if (i > 0) {
                        inSumR += kernel[0];
                        inSumG += kernel[1];
                        inSumB += kernel[2];
                    } else {
                        outSumR += kernel[0];
                        outSumG += kernel[1];
                        outSumB += kernel[2];
                    }
                    // Window rows above the top are clamped to row 0 by Math.max. The row pointer
                    // then advances while i is below the last row index.
                    if (i < maxIndexY) {
                        pixelPosition += width;
                    }
                }
                pixelIndex = x;
                int kernelIndex = radiusInt;
                for (int y = 0; y < height; y++) {
                    pixels[pixelIndex] = (pixels[pixelIndex] & 0xFF000000) | (lookupTable[sumR] << 16) | (lookupTable[sumG] << 8) | lookupTable[sumB];
                    sumR -= outSumR;
                    sumG -= outSumG;
                    sumB -= outSumB;
                    int[] outgoingKernel = kernelStack[(kernelIndex - radiusInt + kernelSize) % kernelSize];
                    outSumR -= outgoingKernel[0];
                    outSumG -= outgoingKernel[1];
                    outSumB -= outgoingKernel[2];
                    if (x == 0) {
                        // Cached as a row offset already multiplied by width, so the entering
                        // pixel's index is simply indexArray[y] + x.
                        indexArray[y] = Math.min(y + stackIndex, maxIndexY) * width;
                    }
                    int offset = indexArray[y] + x;
                    outgoingKernel[0] = redChannel[offset];
                    outgoingKernel[1] = greenChannel[offset];
                    outgoingKernel[2] = blueChannel[offset];
                    inSumR += outgoingKernel[0];
                    inSumG += outgoingKernel[1];
                    inSumB += outgoingKernel[2];
                    sumR += inSumR;
                    sumG += inSumG;
                    sumB += inSumB;
                    kernelIndex++;
                    kernelIndex = kernelIndex % kernelSize;
                    int[] incomingKernel = kernelStack[kernelIndex];
                    outSumR += incomingKernel[0];
                    outSumG += incomingKernel[1];
                    outSumB += incomingKernel[2];
                    inSumR -= incomingKernel[0];
                    inSumG -= incomingKernel[1];
                    inSumB -= incomingKernel[2];
                    pixelIndex += width;
                }
            }
            bluredBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        if (bluredBitmap == null || bluredBitmap.isRecycled()) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bluredBitmap, targetWidth, targetHeight, true);
        long elapsed = System.currentTimeMillis() - lastBlurTime;
        // Timing is measured from lastBlurTime and shown as a toast only when LogHelper.enabled is
        // set; it is always logged.
        if (LogHelper.enabled.get()) {
            showToast(context, "模糊用时：【" + elapsed + "ms】");
        }
        LogHelper.log(1, "BlurHelper", "模糊用时：【" + elapsed + "ms】");
        return newBitmap;
    }

    public static void assertMainThread() {
        Preconditions.checkState(isMainThread(), "Not in application's main thread");
    }

    /**
     * Below API 33, POST_NOTIFICATIONS is not a runtime permission, so its state comes from
     * whether notifications are enabled: 0 when enabled and -1 otherwise, the values of
     * PERMISSION_GRANTED and PERMISSION_DENIED. Every other permission is checked for this
     * process's pid and uid.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            NotificationManagerCompat helper = NotificationManagerCompat.from(context);
            return helper.areNotificationsEnabled() ? 0 : -1;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Only IOException is swallowed and null is ignored; runtime exceptions from close still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * When one argument is null, the other is returned as it is, not copied, and two nulls give
     * null. Otherwise a new list holds first's elements followed by second's.
     */
    public static List mergeLists(ArrayList first, ArrayList second) {
        if (first == null) return second;
        if (second == null) return first;
        ArrayList merged = new ArrayList(first.size() + second.size());
        merged.addAll(first);
        merged.addAll(second);
        ArrayList result = new ArrayList(merged);
        return result;
    }

    /**
     * The raw stream is opened here and closed in finally whether or not copying succeeds. A bad
     * resource id throws Resources.NotFoundException out of this method before any file is
     * written.
     */
    public static boolean copyRawResource(File file, Resources resources, int resId) {
        InputStream rawStream = null;
        boolean isCopied = false;
        try {
            rawStream = resources.openRawResource(resId);
            isCopied = copyStreamToFile(file, rawStream);
        } finally {
            closeQuietly(rawStream);
        }
        return isCopied;
    }

    /**
     * Overwrites the file (append is false) in 1 KB chunks and returns true only after reading to
     * the end of the stream. StrictMode disk writes are allowed meanwhile, and the earlier policy
     * is restored in finally. On an IOException it returns false and may leave the file partly
     * written; inputStream is not closed here.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        boolean isCopied = false;
        FileOutputStream fos = null;
        try {
            FileOutputStream fos2 = new FileOutputStream(file, false);
            fos = fos2;
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fos2.write(buffer, 0, bytesRead);
            }
            isCopied = true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
        } finally {
            closeQuietly(fos);
            StrictMode.setThreadPolicy(oldPolicy);
        }
        return isCopied;
    }

    /**
     * Reads from the SNdata file that saveString writes; a missing key yields the empty string.
     */
    public static String getSharedString(Context context, String key) {
        return context.getSharedPreferences("SNdata", 0).getString(key, "");
    }

    /**
     * Maps an IOException to a negative error code by its concrete type, in this order. For
     * example, SocketTimeoutException gives -8 and MalformedURLException gives -3. Any type not
     * listed, including a plain IOException, gives -2.
     */
    public static int mapExceptionCode(IOException e) {
        if (e instanceof CharConversionException) return -20;
        if (e instanceof MalformedInputException) return -21;
        if (e instanceof UnmappableCharacterException) return -22;
        if (e instanceof ClosedChannelException) return -24;
        if (e instanceof EOFException) return -26;
        if (e instanceof FileLockInterruptionException) return -27;
        if (e instanceof FileNotFoundException) return -28;
        if (e instanceof HttpRetryException) return -29;
        if (e instanceof SocketTimeoutException) return -8;
        if (e instanceof InvalidPropertiesFormatException) return -30;
        if (e instanceof MalformedURLException) return -3;
        if (e instanceof InvalidClassException) return -33;
        if (e instanceof InvalidObjectException) return -34;
        if (e instanceof NotActiveException) return -35;
        if (e instanceof NotSerializableException) return -36;
        if (e instanceof OptionalDataException) return -37;
        if (e instanceof StreamCorruptedException) return -38;
        if (e instanceof WriteAbortedException) return -39;
        if (e instanceof ProtocolException) return -40;
        if (e instanceof SSLHandshakeException) return -41;
        if (e instanceof SSLKeyException) return -42;
        if (e instanceof SSLPeerUnverifiedException) return -43;
        if (e instanceof SSLProtocolException) return -44;
        if (e instanceof BindException) return -45;
        if (e instanceof ConnectException) return -46;
        if (e instanceof NoRouteToHostException) return -47;
        if (e instanceof PortUnreachableException) return -48;
        if (e instanceof SyncFailedException) return -49;
        if (e instanceof UTFDataFormatException) return -50;
        if (e instanceof UnknownHostException) return -51;
        if (e instanceof UnknownServiceException) return -52;
        if (e instanceof UnsupportedEncodingException) return -53;
        if (e instanceof ZipException) return -54;
        return -2;
    }

    /**
     * Returns the stored point for an index inside the list, or a new point past either end. Every
     * coordinate, y1 and y2 included, shifts by offset times (x2 - x1) of the nearest end point.
     * Example: three points, the last with x1=20, x2=30, y1=5, y2=7; index 4 gives offset 2, so
     * x1=40, x2=50, y1=25, y2=27. points must not be empty.
     */
    public static CurvePoint extrapolateSegment(int index, List points) {
        if (index >= 0 && index <= points.size() - 1) {
            return (CurvePoint) points.get(index);
        }
        // Out of range: continue from the nearest end point by whole segment widths
        CurvePoint result = new CurvePoint();
        CurvePoint endPoint;
        int offset;
        if (index < 0) {
            endPoint = (CurvePoint) points.get(0);
            offset = index;
        } else {
            // An index equal to size gives offset 1, one width past the last point. Negative
            // indexes use the index itself, so -1 lies one width before the first point.
            offset = (index - points.size()) + 1;
            endPoint = (CurvePoint) points.get(points.size() - 1);
        }
        result.x1 = endPoint.x1 + ((endPoint.x2 - endPoint.x1) * offset);
        result.type = endPoint.type;
        result.x2 = endPoint.x2 + ((endPoint.x2 - endPoint.x1) * offset);
        result.y1 = endPoint.y1 + ((endPoint.x2 - endPoint.x1) * offset);
        result.y2 = endPoint.y2 + ((endPoint.x2 - endPoint.x1) * offset);
        return result;
    }

    public static Executor createExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the context's main executor is used. Earlier versions post each task
            // through a Handler on the main looper.
            return context.getMainExecutor();
        }
        Handler handler = new Handler(context.getMainLooper());
        return ExecutorCompat.create(handler);
    }

    public static ArrayList copyList(ArrayList original) {
        if (original == null) return null;
        ArrayList clone = new ArrayList(original.size());
        Iterator it = original.iterator();
        // Any element ends in an exception; only an empty list is copied
        if (it.hasNext()) {
            ReplyModeHelper.validate(it.next());
            throw new NullPointerException();
        }
        return clone;
    }

    /**
     * Creates a new empty file in the cache directory named .font<pid>-<tid>-<n>, trying n from 0
     * to 99. createNewFile is atomic and returns false when the name exists, so concurrent callers
     * get different files, and an IOException moves on to the next n. Returns null when the cache
     * directory is null or all 100 names are taken.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // This local counter shadows the static field of the same name, which stays untouched.
        int counter = 0;
        while (counter < 100) {
            File tempFile = new File(cacheDir, prefix + counter);
            try {
                if (tempFile.createNewFile()) {
                    return tempFile;
                }
            } catch (IOException ignored) {
            }
            counter++;
        }
        return null;
    }

    /**
     * Always requests mode 1 and hands AskBoxType.Answer to the handler; lastId is the paging
     * cursor.
     */
    public static void loadAskBoxUser(String openid, long lastId) {
        AskBoxType boxType = AskBoxType.Answer;
        HashMap params = LayoutUtils.mapOf("openid", openid);
        params.put("mod", String.valueOf(1));
        params.put("max", String.valueOf(lastId));
        HttpClient.get("/askbox/loadu", params, new MultiTypeHolder(28, boxType));
    }

    /**
     * Renders the view at one eighth of its size into an ARGB_8888 bitmap to serve as a blur
     * source; a 1080x2340 view gives 135x292. The background, or #FAFAFA when there is none, is
     * drawn first, then optionally a strip in the window's status bar colour, then the view.
     * Returns null for a view without size or when allocation runs out of memory.
     */
    public static Bitmap captureViewBitmap(View view, boolean includeStatusBar, int cropTop, int cropBottom) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            LogHelper.log(4, "getViewBitmap  >>  宽或者高为空");
            return null;
        }
        int statusBarHeight = PopupUiUtils.getStatusBarHeight();
        LogHelper.log(1, "BasePopup", "模糊原始图像分辨率 [" + view.getWidth() + " x " + view.getHeight() + "]");
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) (0.125f * view.getWidth()), (int) (0.125f * view.getHeight()), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            System.gc();
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Drawing stays in full view coordinates because the canvas matrix shrinks everything by
        // 0.125, so the status bar rectangle below uses unscaled sizes.
        matrix.preScale(0.125f, 0.125f);
        canvas.setMatrix(matrix);
        Drawable background = view.getBackground();
        if (background == null) {
            canvas.drawColor(Color.parseColor("#FAFAFA"));
        } else {
            background.draw(canvas);
        }
        if (includeStatusBar && statusBarHeight > 0 && view.getContext() instanceof Activity) {
            Window window = ((Activity) view.getContext()).getWindow();
            int statusBarBgColor = window.getStatusBarColor();
            Paint paint = new Paint(1);
            paint.setColor(statusBarBgColor);
            Rect rect = new Rect(0, 0, view.getWidth(), statusBarHeight);
            canvas.drawRect(rect, paint);
        }
        view.draw(canvas);
        LogHelper.log(1, "BasePopup", "模糊缩放图像分辨率 [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "]");
        // cropTop, scaled by 0.125, is cut from the left edge, and cropBottom, scaled the same
        // way, from the top. If the crop fails, the uncropped bitmap is returned.
        if (cropTop > 0 || cropBottom > 0) {
            int offsetX = (int) (cropTop * 0.125f);
            int offsetY = (int) (cropBottom * 0.125f);
            try {
                bitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY,
                        bitmap.getWidth() - offsetX, bitmap.getHeight() - offsetY,
                        null, false);
            } catch (Exception e) {
                System.gc();
            }
        }
        return bitmap;
    }

    /**
     * lastId is sent under the name value, whereas the load requests send their cursor as max.
     */
    public static void ignoreAskBox(long lastId) {
        HashMap params = new HashMap();
        params.put("value", String.valueOf(lastId));
        HttpClient.get("/askbox/ignore", params, new ApiCallback(6));
    }

    /**
     * Adds fragment to R.id.fragment_container under tag and puts the transaction on the back
     * stack under the same tag, so Back removes it. Nothing happens when the activity is finishing
     * or destroyed, or when a fragment with that tag already exists, so repeated calls do not
     * stack duplicates. commitAllowingStateLoss commits even after state was saved, but the
     * addition can then be lost if the activity is restored.
     */
    public static void addFragment(FragmentActivity fragmentHost, String tag, Fragment fragment) {
        if (fragmentHost.isFinishing() || fragmentHost.isDestroyed()
                || fragmentHost.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        FragmentManager fragmentManagerState = fragmentHost.getSupportFragmentManager();
        fragmentManagerState.getClass();
        FragmentTransaction transaction = fragmentManagerState.beginTransaction();
        int containerViewId = R.id.fragment_container;
        transaction.add(containerViewId, fragment, tag);
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Right-to-left is detected from getLayoutDirection() == 1, the value of
     * View.LAYOUT_DIRECTION_RTL.
     */
    public static boolean isRtl(View view) {
        WeakHashMap weakHashMap = ViewCache.tags;
        boolean isRtl = view.getLayoutDirection() == 1;
        return isRtl;
    }

    /**
     * Compares threads rather than loopers, so it works on threads that never prepared a looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Uses the same smallest-id cursor as loadNotices, over AppSettings.actions, starting from
     * Long.MAX_VALUE.
     */
    public static void loadActions() {
        HashMap params = new HashMap();
        ArrayList actions = AppSettings.actions;
        long maxId = Long.MAX_VALUE;
        if (actions != null) {
            for (ActionNotice item : (ArrayList<ActionNotice>) actions) {
                if (item.id < maxId) {
                    maxId = item.id;
                }
            }
        }
        params.put("max", String.valueOf(maxId));
        HttpClient.get("/user/action", params, new ModeDispatcher(28));
    }

    /**
     * Sends the request with no parameters; ApiCallback with code 7 handles the reply.
     */
    public static void loadAskMeLink() {
        HttpClient.get("/askmelink", null, new ApiCallback(7));
    }
}
