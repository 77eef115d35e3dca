/*
 * Stores a downloaded picture and announces it. A reply body that decodes as a bitmap is saved
 * both as file bytes and as an in-memory bitmap under fileName. A GlideJob event with the url is
 * posted after every failure or response, so waiting views hear of the outcome either way.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of AlterUploader.cacheImage: stores the downloaded picture in PicCache (file and memory)
 * under fileName and posts GlideJob with the url, also on failure so waiting views are released.
 */
public final class DownloadCallback implements Callback {
    public final String url;
    public final String fileName;

    public DownloadCallback(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.error(e.toString());
        EventBusManager.getBus().post(new MessageEvent(EventType.GlideJob, url));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful() && response.body() != null) {
                byte[] data = response.body().bytes();
                // Decoding checks that the bytes form an image; inScaled off keeps the pixel size,
                // and RGB_565 takes two bytes per pixel.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (bitmap != null) {
                    PicCache.saveBytes(fileName, data);
                    PicCache.putBitmap(bitmap, fileName);
                }
            }
        } finally {
            // Closed in finally so the connection is released even if reading the body throws.
            response.close();
            EventBusManager.getBus().post(new MessageEvent(EventType.GlideJob, url));
        }
    }
}
