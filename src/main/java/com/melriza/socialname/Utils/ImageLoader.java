package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads pictures into views with Glide. Lists that keep their own picture cache (PicCache) queue
 * views in waitingRequests under a key (file path or url); when the picture for a key is ready a
 * GlideJob event with that key is posted and the registered instance fills the queued views.
 */
public final class ImageLoader {

    // Registered on the bus at start-up (NetworkTask 8).
    public static ImageLoader instance;
    // Keys whose picture is being read or downloaded; touched on the main thread only.
    public static final HashSet<String> loadingKeys = new HashSet<>();
    public static final ConcurrentHashMap<String, List<ImageRequest>> waitingRequests = new ConcurrentHashMap<>();

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * Reads a cached picture file off the main thread into PicCache's memory cache, then posts
     * GlideJob with the path as key.
     */
    public static void download(String filePath) {
        loadingKeys.add(filePath);
        new Thread(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                PicCache.putBitmap(bitmap, PicCache.getFileName(filePath));
            }
            // Posted on failure too, so the key leaves loadingKeys and a later bind can retry.
            EventBusManager.getDefault().post(new MessageEvent(EventType.GlideJob, filePath));
        }).start();
    }

    // Downloads a picture into PicCache; AlterUploader.cacheImage posts GlideJob with the url.
    public static void fetch(String url) {
        loadingKeys.add(url);
        AlterUploader.cacheImage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type != EventType.GlideJob || event.data == null) {
            return;
        }

        String key = event.data;
        loadingKeys.remove(key);
        List<ImageRequest> waiting = waitingRequests.remove(key);
        if (waiting == null) {
            return;
        }

        String fileName = PicCache.getFileName(key);
        Bitmap bitmap = PicCache.getFromMemory(fileName);
        File file = new File(PicCache.getFilePath(fileName));
        for (ImageRequest request : waiting) {
            RequestManager glide = Glide.with(request.context);
            RequestBuilder<Drawable> builder;
            if (bitmap != null) {
                builder = glide.load(bitmap);
            } else if (file.exists()) {
                builder = glide.load(file);
            } else {
                continue;
            }
            if (request.resize) {
                builder = builder.override(request.width, request.height);
            }
            builder.into(request.imageView);
        }
    }
}
