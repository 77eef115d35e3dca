package com.melriza.socialname.Utils;

/**
 * One entry of a chained hash table bucket: key, value, the key's hash and the next entry.
 */
public final class HashEntry {
    public final Object key;
    public Object value;
    public final int hash;
    public final Object next;

    public HashEntry(Object key, Object value, int hash, Object next) {
        this.key = key;
        this.value = value;
        this.hash = hash;
        this.next = next;
    }
}
