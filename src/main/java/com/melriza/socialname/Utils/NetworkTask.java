/*
 * Runs one of several unrelated jobs chosen by index, using target as the object that job works
 * on. The jobs finish an activity, adjust or dismiss dialogs, send a batched stats report with
 * retries, and download and cache a share image. Others clear the Glide disk cache, prepare avatar
 * or upload bitmaps, load startup config and the sw word list, evict idle pooled connections,
 * dismiss a popup, forward a deferred dispatch or execute a request. Each branch casts target to
 * its own type, so index and target must be paired or a ClassCastException follows. Results go
 * back through a Handler message, event bus posts or static holder fields that other code reads.
 */
package com.melriza.socialname.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.connect.common.AssistActivity;
import com.melriza.socialname.UI.Support.Custome.SNImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public final class NetworkTask implements Runnable {
    /**
     * The object the selected branch casts and acts on. Case 9 also uses it as the monitor it
     * waits on between eviction scans.
     */
    public final Object target;
    /**
     * Selects the branch in run(). Values other than 0 through 11 reach the default branch, which
     * expects a RequestTask target.
     */
    public final int index;

    public NetworkTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    public void run() {
        // Every branch runs synchronously on the calling thread, and case 5 throws if that thread
        // is the main looper's.
        switch (this.index) {
            case 0 -> {
                SdkLog.info("openSDK_LOG.AssistActivity", "onActivityResult finish delay");
                ((AssistActivity)this.target).finish();
            }
            case 1 -> {
                // Each level is null-checked, so the task does nothing if the window, decor view
                // or content container is not there.
                Window wind = ((SdkDialog)this.target).getWindow();
                if (wind != null)
                {
                    // Remove the padding of the dialog's content container
                    View parent = wind.getDecorView();
                    if (parent != null)
                    {
                        // Assumes the decor view is a ViewGroup; its first child is the container
                        // whose padding is zeroed.
                        View container = ((ViewGroup)parent).getChildAt(0);
                        if (container != null)
                        {
                            container.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }
            case 2 -> {
                try
                {
                    ((Dialog)this.target).dismiss();
                }
                catch (Exception e)
                {
                    // Any exception from dismissing is logged and swallowed so it does not
                    // propagate out of run().
                    SdkLog.error("openSDK_LOG.DialogUtils", "dismiss dialog exception", e);
                }
            }
            case 3 -> {
                StatReporter reporter = (StatReporter)this.target;
                try
                {
                    HashMap params = reporter.buildParams();
                    // A null parameter map means there is nothing to send, so the whole report,
                    // including the stat below, is skipped.
                    if (params != null)
                    {
                        SdkLog.debug("openSDK_LOG.ReportManager",
                                "-->doReportVia, params: " + params);
                        // Query max try from config
                        int maxTry = SdkConfig.getInstance(ArgChecks.appContext, null).getInt(
                                "Common_HttpRetryCount"
                        );
                        // A retry count of 0 is replaced by 2. Unless a non-200 status, a success
                        // or a generic exception ends the loop earlier, that many attempts are
                        // made.
                        if (maxTry == 0) maxTry = 2;
                        // timeAll and timeSize come from the last response and are zeroed after a
                        // failed attempt. timeReq is the start time and is restarted after a
                        // socket timeout. All three go into the stat sent after the loop.
                        long timeAll = 0, timeSize = 0, timeReq = SystemClock.elapsedRealtime();
                        boolean bSuccess = false;
                        int status = 0;
                        int tryCount = 0;
                        // Each pass makes one POST. With maxTry 2 and two socket timeouts,
                        // tryCount goes 1 then 2, the check at the bottom ends the loop, and
                        // status stays -8.
                        while (true)
                        {
                            tryCount++;
                            try
                            {
                                // Report via HTTP
                                HttpResult rsp = ((HttpService) HttpManager.getInstance().client).post(
                                        "https://appsupport.qq.com/" + "cgi-bin/appstage/mstats_batch_report",
                                        params
                                );
                                SdkLog.debug("openSDK_LOG.ReportManager",
                                        "-->reportVia: statusCode " + rsp.getCode());
                                JSONObject jsonRsp = SdkUtil.parseJson(rsp.getBody());
                                timeAll = rsp.getAttempt();
                                timeSize = rsp.getContentLength();
                                // A non-200 status ends the loop at once with that code as status;
                                // it is not retried.
                                if (rsp.getCode() != HttpURLConnection.HTTP_OK)
                                {
                                    // HTTP error
                                    status = rsp.getCode();
                                    break;
                                }
                                int ret;
                                try
                                {
                                    ret = jsonRsp.getInt("ret");
                                }
                                catch (JSONException e)
                                {
                                    // A missing or non-integer ret is treated as -4. That fails
                                    // the success check below unless the response reported a
                                    // nonzero content length.
                                    ret = -4;
                                }
                                // Success needs ret 0 or a nonzero content length. Otherwise the
                                // attempt counts as failed and is retried while below the limit.
                                if (ret == 0 || timeSize != 0)
                                {
                                    // Success!
                                    bSuccess = true;
                                    break;
                                }
                            }
                            catch (SocketTimeoutException e)
                            {
                                // A timeout restarts the request timer and records -8, then falls
                                // through to the retry check.
                                timeReq = SystemClock.elapsedRealtime();
                                status = -8;
                                timeAll = 0;
                                timeSize = 0;
                            }
                            catch (JSONException e)
                            {
                                status = -4;
                                timeAll = 0;
                                timeSize = 0;
                            }
                            catch (IOException e)
                            {
                                // Other I/O failures are mapped to a status code by AlterUploader
                                // and retried like timeouts.
                                status = AlterUploader.mapExceptionCode(e);
                                timeAll = 0;
                                timeSize = 0;
                            }
                            catch (Exception e)
                            {
                                // Any other exception records -6 and forces tryCount to the limit,
                                // so the loop exits after this attempt.
                                status = -6;
                                timeAll = 0;
                                timeSize = 0;
                                // Give up retrying
                                tryCount = maxTry;
                            }
                            if (tryCount >= maxTry)
                            {
                                break;
                            }
                        }
                        // The stat is sent once per report, after the loop, with the last status
                        // and the timing of the final attempt.
                        StatReporter.reportStat("mapp_apptrace_sdk", timeReq, timeAll, timeSize, status, null);
                        if (!bSuccess)
                        {
                            Object pending = reporter.logList;
                        }
                        ((List) reporter.logList).clear();
                        SdkLog.debug("openSDK_LOG.ReportManager", "-->doReportVia, uploadSuccess: " + bSuccess
                                + " resultCode: " + status);
                    }
                }
                catch (Throwable e)
                {
                    // Throwable is caught, so even an unexpected runtime error anywhere in the
                    // report is only logged.
                    SdkLog.getInstance().log(1, "openSDK_LOG.ReportManager",
                            "-->doReportVia, exception in serial executor.", e);
                }
            }
            case 4 -> {
                SdkLog.debug("AsynLoadImg", "saveFileRunnable:");

                ShareImageLoader loadImg = (ShareImageLoader)this.target;
                // The cache file name comes from a hash of the URL. The same URL therefore maps to
                // the same file, and a second call finds it on disk.
                String strName = TextUtil.concat("share_qq_", SdkUtil.hash(loadImg.url), ".jpg");
                String strFilePath = BuilderUtil.append(
                        new StringBuilder(),
                        ShareImageLoader.cacheDir,
                        strName
                );
                File file = new File(strFilePath);
                // One message is always sent to the loader's handler. On success it carries arg1 0
                // and the file path in obj; on failure it carries arg1 1 and no path.
                Message msg = loadImg.handler.obtainMessage();
                // An existing file is reported as a success without checking its contents or age.
                if (file.exists())
                {
                    msg.arg1 = 0;
                    msg.obj = strFilePath;

                    SdkLog.debug("AsynLoadImg", "file exists: time:" + (System.currentTimeMillis() - loadImg.startTime));
                }
                else
                {
                    // 下载并保存图片
                    String strUrl = loadImg.url;
                    boolean bSuccess = false;
                    SdkLog.debug("AsynLoadImg", "getbitmap:" + strUrl);
                    Bitmap bitmap = null;
                    HttpURLConnection con = null;
                    InputStream issPic = null;
                    try {
                        URL url = new URL(strUrl);
                        con = (HttpURLConnection) url
                                .openConnection();
                        con.setDoInput(true);
                        con.connect();
                        issPic = con.getInputStream();
                        // decodeStream returns null for data it cannot decode, and that is then
                        // handled like a download failure.
                        bitmap = BitmapFactory.decodeStream(issPic);
                        SdkLog.debug("AsynLoadImg", "image download finished." + strUrl);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        bitmap = null;
                        SdkLog.debug("AsynLoadImg", "getbitmap bmp fail---");
                    } catch (IOException e) {
                        bitmap = null;
                        e.printStackTrace();
                        SdkLog.debug("AsynLoadImg", "getbitmap bmp fail---");
                    } finally {
                        // The stream and the connection are closed in finally, whether or not the
                        // download succeeded.
                        if (issPic != null) {
                            try {
                                issPic.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                    if (bitmap != null)
                    {
                        // 保存图片
                        String fileName = strName;
                        String dirPath = ShareImageLoader.cacheDir;
                        BufferedOutputStream fos = null;
                        try {
                            File dir = new File(dirPath);
                            if (!dir.exists()) {
                                // mkdir creates only the last directory level and its result is
                                // not checked. A missing parent surfaces as the IOException from
                                // opening the file below.
                                dir.mkdir();
                            }
                            // The save path is cacheDir followed by the file name, the same two
                            // parts that strFilePath, the path sent to the handler, is built from.
                            fileName = dirPath + fileName;
                            SdkLog.debug("AsynLoadImg", "saveFile:" + strName);
                            File imageFile = new File(fileName);
                            fos = new BufferedOutputStream(new FileOutputStream(imageFile));
                            // The image is written as JPEG at quality 80, whatever the downloaded
                            // format was.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            bSuccess = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            SdkLog.error("AsynLoadImg", "saveFile bmp fail---", e);
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    else
                    {
                        SdkLog.debug("AsynLoadImg", "saveFileRunnable:get bmp fail---");
                    }
                    // bSuccess is set only after the compressed data was flushed, so a write
                    // failure reports arg1 1 even though the download worked.
                    if (bSuccess)
                    {
                        msg.arg1 = 0;
                        msg.obj = strFilePath;
                    }
                    else
                    {
                        msg.arg1 = 1;
                    }
                    SdkLog.debug("AsynLoadImg", "file not exists: download time:" + (System.currentTimeMillis() - loadImg.startTime));
                }
                loadImg.handler.sendMessage(msg);
            }
            case 5 -> {
                // Clears Glide's cache; only allowed off the main thread.
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get((Context)this.target);
                // Glide.get is called before this check, so a main-thread call still obtains the
                // Glide instance before the exception is thrown.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
            }
            case 6 -> {
                // Each path is decoded into the shared bitmap map. Only paths that produced a
                // bitmap get a compressed JPEG byte array, and failed paths get no entry here.
                Iterator<String> it = AvatarHolder.picPaths.iterator();
                while (it.hasNext()) {
                    String url = it.next();
                    SNImageView.loadBitmap(url, AvatarHolder.bitmaps);
                    if (AvatarHolder.bitmaps.get(url) != null)
                    {
                        AvatarHolder.bitmapBytes.put(
                                url,
                                AlterUploader.compressJpeg(Objects.requireNonNull(AvatarHolder.bitmaps.get(url)))
                        );
                    }
                }

                // PostPicPrepareOk is posted once after every path is handled, even if some or all
                // of them failed, so listeners must check the maps themselves.
                EventBusManager.getDefault().post(new MessageEvent(EventType.PostPicPrepareOk));
            }
            case 7 -> {
                // Same preparation as case 6, but over the upload state's paths and maps. It posts
                // the same event, so a listener cannot tell the two cases apart from the event
                // alone.
                Iterator<String> it = PicUploadState.imagePaths.iterator();
                while (it.hasNext()) {
                    String url = it.next();
                    SNImageView.loadBitmap(url, PicUploadState.bitmaps);
                    if (PicUploadState.bitmaps.get(url) != null)
                    {
                        PicUploadState.bitmapBytes.put(
                                url,
                                AlterUploader.compressJpeg(Objects.requireNonNull(PicUploadState.bitmaps.get(url)))
                        );
                    }
                }

                EventBusManager.getDefault().post(new MessageEvent(EventType.PostPicPrepareOk));
            }
            case 8 -> {
                // Loads the remote config and the sw word list
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A 5-second connect timeout and no retry on connection failure make requests on
                // an unreachable network fail quickly.
                builder.connectTimeout(5L, TimeUnit.SECONDS);
                // Force direct access
                builder.proxy(Proxy.NO_PROXY);
                builder.retryOnConnectionFailure(false);
                // The client is stored in FriendsState, and both requests below fetch it back from
                // there.
                FriendsState.netClient = builder.build();

                // /cfg
                {
                    {
                        try {
                            final HashMap<String, String> pm = new HashMap<>();
                            // The brand is lowercased, so the sent value does not depend on the
                            // letter case the device reports.
                            pm.put("brand", AlterUploader.brand.toLowerCase());
                            final Request.Builder requestBuilder = new Request.Builder();
                            HttpClient.prepare(requestBuilder, "/cfg", pm);
                            // A system property can override the config endpoint; otherwise the
                            // built-in default is used.
                            HttpClient.post(requestBuilder, System.getProperty("sn.cfg", "https://app.example/api/cfg"), pm);
                            // A null body or a reply that is not JSON throws and is caught below,
                            // leaving the previous config values in place.
                            final String json = FriendsState.getNetClient().newCall(requestBuilder.build()).execute().body().string();
                            final JSONObject jo = new JSONObject(json);
                            // Fields are assigned one at a time, so a key missing part-way leaves
                            // the earlier fields updated and the later ones unchanged.
                            AlterUploader.icFlag = jo.getBoolean("ic");
                            AlterUploader.swVersion = jo.getString("sw");
                            AlterUploader.latestVersion = jo.getInt("v");
                            AlterUploader.versionStep = jo.getInt("t");
                            Logger2.log("config setup");
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // /sw
                {
                    {
                        String fPath = PicCache.cacheDir;
                        // The word list file name embeds swVersion, so this step depends on the
                        // config step above. A new version leads to a fresh download, and older
                        // files are left on disk.
                        String filename = "sw_" + AlterUploader.swVersion + ".txt";
                        String file2Path = fPath + "/" + filename;

                        File swFileExists = new File(file2Path);
                        // A cached file for this version is used as is, with no network request.
                        if (swFileExists.exists())
                        {
                            byte[] buf = FileUtils.readBytes(file2Path);
                            String sBuf = new String(buf, StandardCharsets.UTF_8);
                            // Lines are trimmed, so CRLF endings work. For "a\r\n\r\nb" the pieces
                            // "a\r", "\r" and "b" become "a", "" and "b", and the list holds a and
                            // b.
                            String[] lines = sBuf.split("\n");
                            // swList is replaced with a new list rather than appended to.
                            AppState.swList = new ArrayList<>();
                            for (String line : lines) {
                                String filtLine = line.trim();
                                if (!filtLine.isEmpty()) {
                                    AppState.swList.add(filtLine);
                                }
                            }
                        }
                        else {
                            try {
                                final Request.Builder requestBuilder = new Request.Builder();
                                requestBuilder.method("GET", null);
                                final String sewordsVer = "sw_" + AlterUploader.swVersion + ".txt";
                                // Like the config endpoint, the asset base can be overridden by a
                                // system property.
                                requestBuilder.url(System.getProperty("sn.assets", "https://assets.app.example/") + sewordsVer);
                                final ResponseBody resBody = FriendsState.getNetClient().newCall(requestBuilder.build()).execute().body();
                                if (resBody != null)
                                {
                                    byte[] swBuf = resBody.bytes();
                                    // Write failures are only printed and the downloaded bytes are
                                    // still parsed, so the list is set for this run but no cached
                                    // file is left for a later one.
                                    try
                                    {
                                        File swFile = new File(file2Path);
                                        try (FileOutputStream out = new FileOutputStream(swFile)) {
                                            out.write(swBuf);
                                            out.flush();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    String sBuf = new String(swBuf, StandardCharsets.UTF_8);
                                    String[] lines = sBuf.split("\n");
                                    AppState.swList = new ArrayList<>();
                                    for (String line : lines) {
                                        String filtLine = line.trim();
                                        if (!filtLine.isEmpty()) {
                                            AppState.swList.add(filtLine);
                                        }
                                    }
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // This log runs whether or not a list was loaded; on failure swList keeps
                        // whatever value it had before.
                        Logger2.log("sw setup");
                    }
                }

                // The image loader is created and registered only after the config and word list
                // steps. SplashBKTaskFinish is posted last, even when both steps failed.
                ImageLoader.instance = new ImageLoader();
                EventBusManager.getDefault().register(ImageLoader.instance);

                EventBusManager.getDefault().post(new MessageEvent(EventType.SplashBKTaskFinish));
            }
            case 9 -> {
                // Clean up old connections
                while (true) {
                    IdleConnectionPool cleaner = (IdleConnectionPool) this.target;
                    long now = System.nanoTime();
                    long waitNanos = -1;
                    PooledConnection longest = null;

                    PooledConnection expiredConnection = null;
                    // Scanning and removal happen under the pool's lock, while the evicted socket
                    // is closed afterwards, outside the lock.
                    synchronized (cleaner) {
                        int inUseConnections = 0;
                        int idleConnections = 0;
                        long longestIdleDuration = Long.MIN_VALUE;

                        // Find either a connection to evict, or the time that the next eviction is due.
                        for (PooledConnection connection : cleaner.connections) {
                            // If the connection is in use, keep searching.
                            if (cleaner.activeCount(connection, now) > 0) {
                                inUseConnections++;
                                continue;
                            }

                            idleConnections++;

                            long idleDurationNs = now - connection.idleAtNanos;

                            if (idleDurationNs > longestIdleDuration) {
                                longestIdleDuration = idleDurationNs;
                                longest = connection;
                            }
                        }

                        // A connection is evicted when the longest idle time reaches
                        // keepAliveNanos or there are more idle connections than allowed, and the
                        // longest-idle one goes first. Exceeding the limit implies at least one
                        // idle connection, so longest is then non-null.
                        if (longestIdleDuration >= cleaner.keepAliveNanos
                                || idleConnections > cleaner.maxIdleConnections) {
                            // Evict the connection that has been idle the longest.
                            expiredConnection = longest;
                            cleaner.connections.remove(longest);
                        } else if (idleConnections > 0) {
                            // A connection will be ready to evict soon.
                            waitNanos = cleaner.keepAliveNanos - longestIdleDuration;
                        } else if (inUseConnections > 0) {
                            // All connections are in use; wait the full keep-alive time.
                            waitNanos = cleaner.keepAliveNanos;
                        } else {
                            // No connections, idle or in use.
                            cleaner.cleanupRunning = false;
                            waitNanos = -1;
                        }
                    }

                    if (expiredConnection != null) {
                        NetUtil.closeQuietly(expiredConnection.socket);
                        // After an eviction the loop scans again at once, since more connections
                        // may already be due.
                        continue;
                    }

                    if (waitNanos == -1) {
                        return;
                    }

                    if (waitNanos > 0) {
                        // Object.wait takes milliseconds plus a nanosecond part below one million.
                        // For 180,000,000,123 ns this gives 180,000 ms and 123 ns.
                        long waitMillis = waitNanos / 1000000L;
                        waitNanos -= waitMillis * 1000000L;
                        synchronized (this.target) {
                            try {
                                // Waiting on the target's monitor lets a notify on that object
                                // wake the cleaner early. An interrupt is ignored and simply leads
                                // to the next scan.
                                this.target.wait(waitMillis, (int) waitNanos);
                            } catch (InterruptedException ignored1) {
                            }
                        }
                    }
                }
            }
            case 10 -> {
                PopupHelper helper = (PopupHelper)this.target;
                int mask = 8388608;
                // The mask bit is cleared from the helper's flags before the popup is dismissed.
                helper.flags &= ~mask;
                BasePopupWindow popupWindow = helper.popupWindow;
                // dismiss(false) is called only when the helper still holds a popup.
                if (popupWindow != null)
                    popupWindow.dismiss(false);
            }
            case 11 -> {
                DeferredDispatch deferred = (DeferredDispatch)this.target;
                // Replays the stored dispatch with its two saved arguments on whatever thread runs
                // this task.
                deferred.target.dispatch(deferred.first, deferred.second);
            }
            default -> {
                // Any index not matched above lands here, so an unexpected index paired with
                // another target type fails with a ClassCastException.
                RequestTask task = (RequestTask)this.target;
                task.execute(task.request);
            }
        }
    }
}
