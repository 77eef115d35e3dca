package com.melriza.socialname.Utils;

import android.util.SparseArray;

/**
 * Pending image proxies by id; proxies is written under lock.
 */
public final class ProxyRegistry {
    public final Object lock = new Object();
    public final SparseArray proxies = new SparseArray();
}
