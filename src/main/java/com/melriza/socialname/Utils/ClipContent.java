/*
 * Abstracts clipboard-style content: its data, content and plain URIs, its description, and
 * release.
 */
package com.melriza.socialname.Utils;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipContent {
    Object getData();

    Uri getContentUri();

    void release();

    Uri getUri();

    ClipDescription getDescription();
}
