package com.melriza.socialname.Utils;

import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two fields mean different things per use: a bucket mask and HashEntry array for get/put, a
 * number and ChatPresenter for apply, an id and ProxyRegistry for runWithTag (registering a proxy).
 */
public final class IdentityHashTable implements ResultCallback,ValueConsumer {

    public int mask;
    public Object table;

    public IdentityHashTable(int mask, Object table) {
        this.table = table;
        this.mask = mask;
    }

    public IdentityHashTable(JSONObject jsonObject) throws JSONException {
        Object object = jsonObject.getString("link");
        this.table = object;
        this.mask = jsonObject.getInt("linkbk_use_avatar");
    }

    public IdentityHashTable(int type) {
        initFromType(type);
    }

    public IdentityHashTable() {
        initDefault();
    }

    public IdentityHashTable(ArrayList arrayList) {
        this.mask = 0;
        this.table = arrayList;
    }

    // Buckets are chained HashEntry lists indexed by the key's identity hash masked to the table size.
    public final Object get(Object key) {
        // The mask must be the table length minus one, with a power-of-two length; 1023 with 1024
        // buckets keeps every index in range.
        int i = System.identityHashCode(key) & this.mask;
        // Only instances whose table is a HashEntry array, as initDefault builds, can use get/put;
        // other tables throw ClassCastException here.
        HashEntry entry = ((HashEntry[]) this.table)[i];
        while (entry != null) {
            if (key == entry.key) {
                return entry.value;
            }
             entry = (HashEntry) entry.next;
        }
        return null;
    }

    // Returns true when an existing entry was updated, false when a new one was inserted.
    public final boolean put(Object obj,Object obj2) {
        int identityHashCode = System.identityHashCode(obj);
        int i = this.mask & identityHashCode;
        HashEntry entry = ((HashEntry[]) this.table)[i];
        while (entry != null) {
            // Keys compare by reference, so two equal but distinct objects are separate keys.
            if (obj == entry.key) {
                entry.value = obj2;
                return true;
            }
             entry = (HashEntry) entry.next;
        }
        Object obj3 = this.table;

        HashEntry hashEntry = ((HashEntry[]) obj3)[i];
        ((HashEntry[]) obj3)[i] = new HashEntry(obj, obj2, identityHashCode, hashEntry);
        return false;
    }

    @Override
    public final void apply(Object obj2) {
        int[] iArr = (int[]) obj2;
        ChatPresenter.applyRange((ChatPresenter) this.table, iArr[0], iArr[1], this.mask);
    }

    @Override
    public final String runWithTag(CaptureError captureError) {
        // The SparseArray write is done under the registry's lock because SparseArray is not
        // thread-safe.
        synchronized (((ProxyRegistry) this.table).lock) {
            ((SparseArray) ((ProxyRegistry) this.table).proxies).put(this.mask, captureError);
        }
        return LayoutUtils.appendInt(new StringBuilder("getImageProxy(id: "), this.mask, ")");
    }
    private void initFromType(int type) {
        // Type 3 gets no hash table: mask 0 and KeyType.NUMERIC, so get/put fail their cast.
        if (type!= 3) {
            initDefault();
        } else {
            mask = 0;
            table = KeyType.NUMERIC;
        }
    }

    private void initDefault() {
        mask = 1023;
        table = new HashEntry[1024];
    }


}
