package com.melriza.socialname.Utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects camera images by timestamp under lock and hands them on in order to onImage; once
 * closed it takes no more.
 */
public final class MetadataReader {
    public final Object lock = new Object();
    public boolean closed;
    public final Map<Long, ImageProxy> images = new LinkedHashMap<>();
    public final ImageListener onImage;

    public MetadataReader(ImageListener onImage) {
        this.onImage = onImage;
    }

    /** Hands every collected image to onImage, oldest first, and forgets it. */
    public void drain() {
        synchronized (lock) {
            Iterator<ImageProxy> it = images.values().iterator();
            while (it.hasNext()) {
                ImageProxy image = it.next();
                it.remove();
                onImage.apply(image);
            }
        }
    }
}
