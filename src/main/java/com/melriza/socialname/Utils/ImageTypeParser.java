package com.melriza.socialname.Utils;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Each query is offered for both an InputStream and a ByteBuffer. The orientation reads also take
 * a BytePool.
 */
public interface ImageTypeParser {
    ImageHeaderParser$ImageType getImageType(InputStream inputStream) throws IOException;

    int getOrientation(InputStream inputStream, BytePool bytePool) throws IOException;

    ImageHeaderParser$ImageType getImageType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(ByteBuffer byteBuffer, BytePool bytePool) throws IOException;
}
