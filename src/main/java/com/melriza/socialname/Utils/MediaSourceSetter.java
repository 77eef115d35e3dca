package com.melriza.socialname.Utils;

import android.media.MediaExtractor;

import java.io.IOException;

/**
 * Points a media extractor or metadata retriever at a source (a ParcelFileDescriptor).
 */
public interface MediaSourceSetter {
    void setRetrieverSource(android.media.MediaMetadataRetriever retriever, Object source);

    void setExtractorSource(MediaExtractor extractor, Object source) throws IOException;
}
