package com.melriza.socialname.Utils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Each query is offered for both an InputStream and a ByteBuffer. The orientation reads also take
 * an ArrayPool.
 */
public interface ImageTypeParser {
    ImageHeaderParser.ImageType getImageType(InputStream inputStream) throws IOException;

    int getOrientation(InputStream inputStream, ArrayPool bytePool) throws IOException;

    ImageHeaderParser.ImageType getImageType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(ByteBuffer byteBuffer, ArrayPool bytePool) throws IOException;
}
