/*
 * Holds a zero preferred APN id, and loading the class also parses the preferred-APN content URI
 * without keeping it.
 */
package com.melriza.socialname.Utils;

import android.net.Uri;

public abstract class ApnConstants {
    public static final int PREFERRED_APN_ID = 0;

    static {
        Uri.parse("content://telephony/carriers/preferapn");
    }
}
