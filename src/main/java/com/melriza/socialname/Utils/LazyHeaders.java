/*
 * Glide header set that keeps each header name's list of HeaderValue entries. On the first
 * getHeaders call it joins each list into one comma-separated string and caches the resulting
 * read-only map. Equality and hashing use the raw lists, not the cache.
 */
package com.melriza.socialname.Utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements Headers {
    public volatile Map cachedHeaders;
    public final Map headers;

    @Override
    public final Map getHeaders() {
        // Double-checked locking on a volatile field: the map is built at most once, and other
        // threads see it only after it is fully assigned.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    public final HashMap buildHeaders() {
        HashMap hashMap = new HashMap();
        // Empty values are skipped when joining, so ["a", "", "b"] gives "a,b"; a name whose
        // values are all empty is left out of the result.
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String headerValue = ((HeaderValue) list.get(i)).value;
                if (!TextUtils.isEmpty(headerValue)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(headerValue);
                }
            }
            String sb2 = sb.toString();
            if (!TextUtils.isEmpty(sb2)) {
                hashMap.put(entry.getKey(), sb2);
            }
        }
        return hashMap;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof LazyHeaders) {
            return this.headers.equals(((LazyHeaders) obj).headers);
        }
        return false;
    }

    public final int hashCode() {
        return this.headers.hashCode();
    }

    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }

    public LazyHeaders(Map map) {
        // The map passed in is stored behind a read-only wrapper, so the headers cannot be changed
        // through this object.
        this.headers = Collections.unmodifiableMap(map);
    }
}
